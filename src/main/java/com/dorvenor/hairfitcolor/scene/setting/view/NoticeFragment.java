/*
 * Shows notices in a paged recycler list built on BaseRecyclerFragment. Each requestData call
 * fetches one page, with pageIndex holding the page number to send next, and passes every Notice
 * to showItems as a type-0 row. The base class builds each row through findViewById, which always
 * returns a new NoticeItemView. A failed request reports the error and closes the hosting
 * activity.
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
import com.dorvenor.hairfitcolor.data.Notice;
import com.dorvenor.hairfitcolor.network.SettingApi;
import com.dorvenor.hairfitcolor.utils.InputValidator;

import java.util.ArrayList;
import java.util.List;

public class NoticeFragment extends BaseRecyclerFragment {
    /**
     * Page number the next request will send; it starts at 1 and grows by one per request.
     */
    int pageIndex = 1;

    @Override
    protected void requestData(LoadType type) {
        // A refresh starts over from page 1, while other load types continue from the last page
        // sent.
        if (type == LoadType.REFRESH) {
            pageIndex = 1;
        }
        showLoading();
        ApiClient<SettingApi> client = new ApiClient<>();
        // The post-increment sends the current page and advances the counter at once. For example,
        // a refresh sends 1 and the following load-more sends 2, and the counter moves on whether
        // or not that page returns rows.
        client.createService(SettingApi.class).getNotice(1, pageIndex ++, 20)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The loading indicator is hidden before validation, so it also goes away when
                    // the result is rejected.
                    dismissLoading();
                    if (!InputValidator.validate(getContext(), result.getResult())) {
                        return;
                    }

                    List<Notice> items = result.getData().getDataList();
                    // An empty page adds no rows and leaves the list unchanged.
                    if (items == null || items.isEmpty()) {
                        return;
                    }
                    // List<ListItem>로 변환
                    List<ListItem> list = new ArrayList<>();
                    ListItem listItem ;

                    // Every row uses type 0, which findViewById ignores anyway.
                    for (Notice item : items) {
                        listItem = new ListItem<>();
                        listItem.setType(0);
                        listItem.setData(item);
                        list.add(listItem);
                    }

                    showItems(list, type);
                }, e -> {
                    // Once the user has left the screen there is nothing to report to or close.
                    if (!isAdded()) return;
                    ErrorHelper.getInstance().handleError(getContext(), "NoticeFragment", e);
                    // The hosting activity closes after the error has been reported.
                    getActivity().finish();
                });
    }

    @Override
    protected List<RecyclerView.ItemDecoration> getExtraDecorations() {
        List<RecyclerView.ItemDecoration> list = new ArrayList<>();
        list.add(new SpaceItemDecoration(DecorationFactory.getInstance().
                dpToPx(getContext(), 0)));
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View findViewById(int type) {
        // The type argument is ignored, and every row gets a fresh NoticeItemView.
        return new NoticeItemView(getContext());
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

}
