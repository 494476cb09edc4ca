/*
 * ButterKnife binding that fills BaseRecyclerFragment.recyclerView from the inflated view.
 */
package com.dorvenor.hairfitcolor.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
    public BaseRecyclerFragment_ViewBinding(BaseRecyclerFragment target, View source) {
        // findRequiredViewAsType throws if the view has no recycler_view or that view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
