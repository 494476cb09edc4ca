/*
 * Row view for one settings entry: a text label with a trailing arrow, inflated from
 * settingitem_view_layout. Callers set the label and the arrow's visibility after construction.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;

public class SettingItemView extends RelativeLayout {

    TextView setting_text;
    ImageView setting_arrow;

    public SettingItemView(Context context) {
        super(context);
        initView();
    }

    public void setArrowVisible(boolean visible) {
        // Hiding uses INVISIBLE rather than GONE, so the arrow keeps its space in the layout and
        // the row does not reflow.
        setting_arrow.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setSettingText(String text) {
        setting_text.setText(text);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.settingitem_view_layout, this);
        // Both setters depend on this bind having filled setting_text and setting_arrow.
        ButterKnife.bind(this, view);
    }
    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
