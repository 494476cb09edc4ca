/*
 * ButterKnife binding for FaqView: the constructor finds the three section layouts, the title row,
 * the title text, the arrow, the expandable layout and the answer text by id and stores them in
 * the view's fields, and unbind nulls them. FaqView.initView needs these fields set as soon as
 * bind returns, because it attaches listeners right afterward.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FaqView_ViewBinding implements Unbinder {
    private FaqView target;
    public FaqView_ViewBinding(FaqView target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when an id is missing from source or the view has another
        // type, and names the field in the message.
        target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", LinearLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_layout, "field 'expandableLayout'", ExpandableLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        FaqView target = this.target;
        // unbind may run only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutTop = null;
        target.layoutContent = null;
        target.layoutBottom = null;
        target.layoutTitle = null;
        target.tvTitle = null;
        target.ivArrow = null;
        target.expandableLayout = null;
        target.tvContent = null;
    }
}
