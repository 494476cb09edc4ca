/*
 * Hosts one expandable row of the dye list and forwards all of its work to a
 * DyeingListItemPresenter. The presenter exists only after initPresenter builds it from this
 * layout and a DyeingMainCategoryState. Until that call, bind and refresh throw a
 * NullPointerException and getPresenter returns null.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;

public class DyeingListItemLayout extends RelativeLayout {

    Context context;
    RelativeLayout layout;
    DyeingListItemPresenter presenter;

    public DyeingListItemLayout(Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    public void initPresenter(DyeingMainCategoryState dataSource) {
        presenter = new DyeingListItemPresenter(this, dataSource);
    }

    void bindViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dyeninglist_itemview_layout, this);
        ButterKnife.bind(this, view);
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public DyeingListItemPresenter getPresenter() {
        return presenter;
    }

    public void bind(DyeingSmallCategory category) {
        presenter.selectCategoryItem(category);
    }

    public void refresh() {
        // refresh calls hideAllItems both before and after scheduleRefresh and closeOtherItems, so
        // hiding is the last step applied.
        presenter.hideAllItems();
        presenter.scheduleRefresh();
        presenter.closeOtherItems();
        presenter.hideAllItems();
    }
}
