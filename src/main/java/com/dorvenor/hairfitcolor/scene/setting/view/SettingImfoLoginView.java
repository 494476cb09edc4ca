/*
 * Settings header for a signed-in user that shows the account's profile image and name from
 * AccountManager. The profile is read when the layout is inflated and again each time the view is
 * made visible, so account changes appear on the next setVisibility(VISIBLE).
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.hair.AccountManager;
import app.helper.ImageLoader;

import com.makeramen.roundedimageview.RoundedImageView;
import com.dorvenor.hairfitcolor.R;

public class SettingImfoLoginView extends RelativeLayout{

    RoundedImageView image_profile;
    TextView name_text;

    /**
     * Each constructor inflates and binds, so views built in code or from XML both load the
     * profile on creation.
     */
    public SettingImfoLoginView(Context context) {
        super(context);
        initView();
    }
    void initView() {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.setting_info_login_layout, this);
        // loadProfile must follow the bind because it writes to image_profile and name_text.
        ButterKnife.bind(this,view);
        loadProfile();
    }
    /**
     * Returns early for a guest or without an account. Each field is set only when a value is present, so missing
     * values keep what the layout already shows.
     */
    void loadProfile() {
        if(AccountManager.getInstance().isGuestMode()) return;
        if(AccountManager.getInstance().getAccount() == null) return;

        if(AccountManager.getInstance().getAccount().getProfileImg() != null) {
            ImageLoader.getInstance().loadImage(getContext(),image_profile,
                    AccountManager.getInstance().getAccount().getProfileImg());
        }

        String name = AccountManager.getInstance().getAccount().getName();
        if(!TextUtils.isEmpty(name)){
            name_text.setText(name);
        }
    }
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Refreshes only on VISIBLE; GONE and INVISIBLE just hide the view.
        if(visibility == VISIBLE) {
            loadProfile();
        }
    }

    public SettingImfoLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingImfoLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

}
