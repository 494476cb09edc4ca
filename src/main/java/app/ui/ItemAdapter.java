package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ValueCallback;
import app.callback.ViewProvider;
import app.list.ListItem;
import app.load.LoadType;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over ListItems. The row view for a type comes from the provider's findViewById(type);
 * a row view that is a ValueCallback receives its item's data on every bind.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ListItem> items = new ArrayList<>();
    private final ViewProvider viewProvider;

    public ItemAdapter(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    public void clear() {
        items.clear();
    }

    public void clearAndRefresh() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * After a REFRESH (the list was cleared without notice) every row is redrawn; otherwise only
     * the appended rows are.
     */
    public void addItems(List<ListItem> newItems, LoadType loadType) {
        int start = items.size();
        items.addAll(newItems);
        if (loadType == LoadType.REFRESH) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(start, newItems.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewProvider.findViewById(viewType);
        // A provider may return null for a type it draws nothing for (an empty row).
        if (view == null) {
            view = new View(parent.getContext());
        }
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof ValueCallback) {
            ((ValueCallback<Object>) holder.itemView).onValue(items.get(position).getData());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
