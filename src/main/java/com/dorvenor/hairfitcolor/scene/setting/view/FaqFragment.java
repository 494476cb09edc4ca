/*
 * Shows the FAQ list in a recycler screen built on BaseRecyclerFragment. requestData fetches the
 * entries off the main thread and places them between one leading row and one closing row. It
 * hands the rows to showItems, and the base class calls findViewById with each row's type to build
 * a FaqView for it. A failed request reports the error and closes the hosting activity.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.ApiClient;
import app.helper.ErrorHelper;
import app.hair.DecorationFactory;
import app.list.ItemDecoration;
import app.list.ListItem;
import app.list.SpaceItemDecoration;
import app.load.LoadType;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseRecyclerFragment;
import com.dorvenor.hairfitcolor.data.Faq;
import com.dorvenor.hairfitcolor.network.SettingApi;
import com.dorvenor.hairfitcolor.utils.InputValidator;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BaseRecyclerFragment {

    /**
     * Builds a fresh FaqView for one row type and tells it which type it is. requestData emits
     * type 1 for the leading row, 0 for each FAQ and 2 for the closing row.
     */
    @Override
    public View findViewById(int type) {
        FaqView faqView = new FaqView(getContext());
        faqView.setParentFragment(this);
        faqView.setType(type);
        return faqView;
    }

    @Override
    protected List<RecyclerView.ItemDecoration> getExtraDecorations() {
        List<RecyclerView.ItemDecoration> list = new ArrayList<>();
        // Converts 0 dp to pixels, which gives 0 on any screen density.
        list.add(new SpaceItemDecoration(DecorationFactory.getInstance().
                dpToPx(getContext(), 0)));
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.single_recycler_view;
    }

    @Override
    protected ItemDecoration createItemDecoration(RecyclerView recycler) {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createCustomLayoutManager() {
        return null;
    }

    @Override
    protected void requestData(LoadType type) {
        // Only non-load-more requests reach the network, and a load-more request does nothing. The
        // list is whatever one getFaq call returns.
        if (type == LoadType.LOAD_MORE) {
            return;
        }

        ApiClient<SettingApi> client = new ApiClient<>();
        client.createService(SettingApi.class).getFaq(1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // When validation of the result code fails, the handler stops here and leaves
                    // the list untouched.
                    if (!InputValidator.validate(getContext(), result.getResult())) {
                        return;
                    }

                    List<Faq> items = result.getData().getDataList();
                    // A null or empty FAQ list leaves the current rows as they are, because
                    // showItems is never called.
                    if (items == null || items.isEmpty()) {
                        return;
                    }

                    // List<ListItem>로 변환
                    List<ListItem> list = new ArrayList<>();
                    // Rows are one type-1 row, then one type-0 row per FAQ carrying that Faq as
                    // its data, then one type-2 row. For example, three FAQs give five rows typed
                    // 1, 0, 0, 0, 2.
                    ListItem listItem = new ListItem<>();
                    listItem.setType(1);
                    list.add(listItem);
                    for (Faq item : items) {
                        listItem = new ListItem<>();
                        listItem.setType(0);
                        listItem.setData(item);
                        list.add(listItem);
                    }
                    listItem = new ListItem<>();
                    listItem.setType(2);
                    list.add(listItem);

                    showItems(list, type);
                }, e -> {
                    // Once the user has left the screen there is nothing to report to or close.
                    if (!isAdded()) return;
                    ErrorHelper.getInstance().handleError(getContext(), "FaqFragment", e);
                    // The hosting activity closes after the error is reported, instead of showing
                    // an empty list.
                    getActivity().finish();
                });
    }
}
