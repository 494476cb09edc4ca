package app.callback;

/**
 * 결과 반환 callback
 */
public interface ValueCallback<T> {
    void onValue(T value);
}
