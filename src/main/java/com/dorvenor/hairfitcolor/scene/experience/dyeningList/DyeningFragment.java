/*
 * Hosts the horizontally scrolling dye list and owns a DyeingListPresenter for each view it
 * creates. onCreateView binds the views, builds a fresh presenter over a DyeingListModel, hands it
 * the DyeingItemState given through setDataSource, and registers its handler. onDestroyView
 * detaches and resets that presenter before the view goes away.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseFragment;
import com.dorvenor.hairfitcolor.data.DyeingSmallCategory;

public class DyeningFragment extends BaseFragment {

    LinearLayout linearLayout;
    HorizontalScrollView scrollView;
    DyeingItemState dataSource;
    public DyeingListPresenter presenter;

    /**
     * Needs onCreateView to have run first, since presenter is null before then.
     */
    public void selectCategory(DyeingSmallCategory category) {
        presenter.notifySmallCategory(category);
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.dyeninglist_fragment_layout, viewGroup, false);
        ButterKnife.bind(this, rootView);
        presenter = new DyeingListPresenter(this, new DyeingListModel(getContext()));
        // Only the dataSource value present at this moment reaches the presenter, so setDataSource
        // has to be called before the view is created.
        presenter.attachListState(dataSource);
        presenter.registerHandler();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Detach and reset run before super.onDestroyView(), while the fragment's views still
        // exist.
        presenter.detachView();
        presenter.resetAll();
        super.onDestroyView();
    }

    public void setDataSource(DyeingItemState state) {
        dataSource = state;
    }
}
