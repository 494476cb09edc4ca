/*
 * Base for list screens. onCreateView inflates a layout, binds the RecyclerView through
 * ButterKnife, wires pull-to-refresh and the list, and then asks the subclass for the first page
 * with REFRESH. Subclasses fetch in requestData and hand results to showItems, which passes them
 * to the adapter with their load type. Scrolling near the end requests LOAD_MORE, and a swipe runs
 * refreshList. The swipe spinner starts on and is turned off when showItems is called.
 */
package com.dorvenor.hairfitcolor.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import app.callback.ErrorView;
import app.callback.ProgressView;
import app.callback.ViewProvider;
import app.hair.DecorationFactory;
import app.list.EndlessScrollListener;
import app.list.ItemDecoration;
import app.list.ListItem;
import app.list.SpaceItemDecoration;
import app.load.LoadType;
import app.ui.ItemAdapter;

import com.dorvenor.hairfitcolor.R;

import java.util.List;

public abstract class BaseRecyclerFragment extends BaseFragment implements ViewProvider, ProgressView, ErrorView {


    /**
     * Package-private so the generated binding can assign it; it stays null until ButterKnife.bind
     * runs in onCreateView.
     */
    RecyclerView recyclerView;
    @Nullable
    protected SwipeRefreshLayout swipeRefreshLayout = null;
    private View rootView = null;

    private EndlessScrollListener scrollListener = null;

    @Nullable
    public ItemAdapter adapter = null;


    private void initSwipeRefresh() {
        // The layout need not contain swipe_layout; without it, every call to setRefreshing is a
        // no-op.
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_layout);
        if (swipeRefreshLayout != null) {
            // Starts spinning because onCreateView issues the first REFRESH right after setup.
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setColorSchemeResources(R.color.app_color, R.color.gray_858585);
            swipeRefreshLayout.setOnRefreshListener(() -> refreshList());
        }
    }

    protected void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout == null) return;
        swipeRefreshLayout.setRefreshing(refreshing);
    }


    protected RecyclerView.LayoutManager createLayoutManager() {
        // A null from the subclass hook selects a vertical LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = createCustomLayoutManager();
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        }
        return layoutManager;
    }

    protected void setupRecyclerView() {
        if (createItemDecoration(recyclerView) != null) {
            recyclerView.addItemDecoration(createItemDecoration(recyclerView));
        }
        List<RecyclerView.ItemDecoration> decorations = getExtraDecorations();
        // When the subclass returns null or an empty list, a single 1 dp spacing decoration is
        // added instead.
        if (decorations == null || decorations.isEmpty()) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(DecorationFactory.getInstance().dpToPx(getContext(), 1)));
        } else {
            for (RecyclerView.ItemDecoration decoration : decorations) {
                recyclerView.addItemDecoration(decoration);
            }
        }

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);

        // The listener is given the same layout manager the list uses, and each trigger requests
        // one more page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                requestData(LoadType.LOAD_MORE);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
        // An existing adapter is kept, so its items remain when the view is rebuilt.
        if (adapter == null) {
            adapter = new ItemAdapter(this);
        }
        recyclerView.setAdapter(adapter);

    }

    protected void refreshList() {
        if (adapter == null) {
            Log.d("BaseRecyclerFragment", "adapter is null");
            return;
        }
        setRefreshing(true);
        // Clearing before the request means the REFRESH reply fills an empty adapter.
        this.adapter.clearAndRefresh();
        requestData(LoadType.REFRESH);
    }


    protected abstract ItemDecoration createItemDecoration(RecyclerView recyclerView);

    protected abstract void requestData(LoadType loadType);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        beforeCreateView();
        // A result of 0 selects the shared base layout; a custom layout still needs a
        // recycler_view id, because the binding requires it.
        if (getLayoutResId() == 0)
            rootView = inflater.inflate(R.layout.base_recycler_fragment, container, false);
        else {
            rootView = inflater.inflate(getLayoutResId(), container, false);
        }
        // Must run before setupRecyclerView, which uses the recyclerView field that this call
        // fills.
        ButterKnife.bind(this, rootView);
        initSwipeRefresh();
        setupRecyclerView();
        requestData(LoadType.REFRESH);
        return rootView;
    }


    protected void beforeCreateView() {

    }

    protected abstract List<RecyclerView.ItemDecoration> getExtraDecorations();

    protected abstract RecyclerView.LayoutManager createCustomLayoutManager();

    protected abstract int getLayoutResId();


    public void showItems(List<ListItem> items, LoadType loadType) {
        // The spinner is stopped even when there is no adapter to receive the items.
        setRefreshing(false);
        if (adapter == null) return;
        // Only REFRESH clears the adapter first; any other load type leaves the existing items in
        // place before addItems.
        if (loadType.equals(LoadType.REFRESH)) {
            this.adapter.clear();
        }
        this.adapter.addItems(items, loadType);
    }


}
