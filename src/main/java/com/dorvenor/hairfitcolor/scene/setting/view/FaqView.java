/*
 * Row view for the FAQ list that shows one of three sections, chosen by type: an expandable
 * question whose title tap toggles the answer, a top section, or a bottom section that opens
 * CenterActivity. onValue reads type to choose the section and resets the expanded state every
 * time, so a recycled row starts collapsed. setType has to come before onValue for a new type to
 * take effect.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.callback.ValueCallback;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.data.Faq;

import net.cachapa.expandablelayout.ExpandableLayout;

public class FaqView extends RelativeLayout implements ValueCallback<Faq>, ExpandableLayout.OnExpansionUpdateListener {

    LinearLayout layoutTop;
    LinearLayout layoutContent;
    LinearLayout layoutBottom;
    LinearLayout layoutTitle;
    TextView tvTitle;
    ImageView ivArrow;
    ExpandableLayout expandableLayout;
    TextView tvContent;

    /**
     * Defaults to 0, an FAQ entry; any value other than 0, 1 or 2 leaves every section hidden in
     * onValue.
     */
    int type = 0;

    Faq faq = null;

    public FaqView(Context context) {
        super(context);
        initView();
    }
    public void setParentFragment(FaqFragment parentFragment) {
    }
    public void setType(int type) {
        this.type = type;
    }

    void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.faq_item_view, this);
        ButterKnife.bind(this,view);
        layoutBottom.setOnClickListener((v) -> {

            Intent intent = new Intent(getContext(), CenterActivity.class);
            getContext().startActivity(intent);
        });
        layoutTitle.setOnClickListener((v) -> {
            // The title's selected state is the only record of open or closed, and the arrow icon
            // and the expansion follow it.
            tvTitle.setSelected(!tvTitle.isSelected());
            if(tvTitle.isSelected()) {
                ivArrow.setBackgroundResource(R.drawable.icon_drop_up);
                expandableLayout.expand();
            } else {
                ivArrow.setBackgroundResource(R.drawable.icon_drop_down);
                expandableLayout.collapse();
            }
        });
        // The overshoot makes the answer swing slightly past its end size when it opens or closes.
        expandableLayout.setInterpolator(new OvershootInterpolator());
        expandableLayout.setOnExpansionUpdateListener(this);
    }


    @Override
    public void onValue(Faq data) {
        faq = data;
        layoutTop.setVisibility(GONE);
        layoutContent.setVisibility(GONE);
        layoutBottom.setVisibility(GONE);
        // Reset before the type branch, so a view reused for another entry never keeps the
        // previous entry's answer open.
        tvTitle.setSelected(false);
        ivArrow.setBackgroundResource(R.drawable.icon_drop_down);
        expandableLayout.collapse();

        // type 0: FAQ entry, 1: top section, 2: bottom section linking to the inquiry screen
        if(type == 0) {
            layoutContent.setVisibility(VISIBLE);
            // With a null Faq, the title and answer keep their previous text.
            if(faq != null) {
                tvTitle.setText(faq.getTitle());
                tvContent.setText(faq.getContent());
            }
        } else if(type == 1) {
            layoutTop.setVisibility(VISIBLE);
        } else if(type == 2) {
            layoutBottom.setVisibility(VISIBLE);
        }

    }

    @Override
    public void onExpansionUpdate(float expansionFraction, int state) {
    }
}
