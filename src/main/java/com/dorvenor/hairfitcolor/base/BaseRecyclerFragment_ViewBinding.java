package com.dorvenor.hairfitcolor.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
    public BaseRecyclerFragment_ViewBinding(BaseRecyclerFragment target, View source) {
        // Throws if the root view has no R.id.recycler_view of type RecyclerView. unbind() leaves
        // the field set.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
