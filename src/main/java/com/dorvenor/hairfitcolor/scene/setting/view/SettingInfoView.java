/*
 * Settings header shown to a guest: its start button logs a sign-up event and opens
 * GuestLoginActivity, whose result is delivered to SettingActivity.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import app.hair.AccountManager;
import app.helper.Analytics;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.login.GuestLoginActivity;
import com.dorvenor.hairfitcolor.scene.setting.SettingActivity;

public class SettingInfoView extends RelativeLayout {
    public SettingInfoView(Context context) {
        super(context);
        initView();
    }
    void initView() {

        AccountManager.getInstance();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.settinginfo_view_layout, this);
        // Binding wires the start button to onClick through SettingInfoView_ViewBinding.
        ButterKnife.bind(this, view);
    }

    void onClick() {
        Analytics.getInstance().logEvent("ActSettingSignup");
        Intent intent = new Intent(getContext(), GuestLoginActivity.class);

        ((SettingActivity)getContext()).startActivityForResult(intent, SettingActivity.requestCode);
    }
    public SettingInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
