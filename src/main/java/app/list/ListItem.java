package app.list;

/**
 * One row of an ItemAdapter: the view type picks the row view, the data is handed to it.
 */
public class ListItem<T> {
    private int type;
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
