/*
 * Settings screen that shows the app version, menu rows and two switches, and hands every user
 * action to a SettingPresenter. onCreate logs a page event and inflates the layout. It then lets
 * ButterKnife fill the view fields through SettingActivity_ViewBinding and labels the items, and
 * only then creates the presenter, so the fields are bound before initView reads them. Which
 * profile layout and which account rows are shown depends on AccountManager's guest mode. Guest
 * mode is read once at start and again by updateLoginState when the presenter sees a successful
 * result for requestCode.
 */
package com.dorvenor.hairfitcolor.scene.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import app.hair.AccountManager;
import app.hair.AppManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingImfoLoginView;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingInfoView;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingItemView;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingSwitchItemView;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

import app.helper.Analytics;

import java.util.HashMap;

public class SettingActivity extends BaseActivity {

    /**
     * Request code of the guest login screen, which handleActivityResult compares against.
     */
    public static int requestCode = 1;
    /**
     * The view fields below are package-private so SettingActivity_ViewBinding can assign them;
     * they stay null until ButterKnife.bind runs in onCreate.
     */
    CommonToolbar toolbar;
    SettingInfoView guest_profile_layout;
    SettingImfoLoginView login_profile_layout;
    SettingItemView setting_noti;
    SettingItemView setting_help;
    SettingItemView setting_request;
    SettingItemView setting_review;
    SettingItemView setting_terms;
    SettingItemView setting_logout;
    SettingItemView setting_withdraw;
    SettingItemView setting_version;

    //음성사용
    SettingSwitchItemView setting_switch_sound;

    //PUSH 알람 동의
    SettingSwitchItemView setting_switch_alarm;

    SettingPresenter presenter;

    /**
     * Turns the version row into plain text without an arrow; for example, a version name of 1.2.0
     * and code 12 show as the prefix followed by "1.2.0 (12)".
     */
    void updateVersionInfo() {
        setting_version.setArrowVisible(false);
        setting_version.setSettingText(String.format("버전정보 : %s (%d)", AppManager.getInstance().getVersionName(), AppManager.getInstance().getVersionCode()));
    }

    /**
     * Toggles two groups as pairs: logout/withdraw items together with one profile layout, against
     * the other profile layout.
     */
    public void updateLoginState() {
        AccountManager accountManager = AccountManager.getInstance();
        if (accountManager.isGuestMode()) {
            setting_logout.setVisibility(View.GONE);
            setting_withdraw.setVisibility(View.GONE);
            login_profile_layout.setVisibility(View.GONE);
            guest_profile_layout.setVisibility(View.VISIBLE);
        } else {
            setting_logout.setVisibility(View.VISIBLE);
            setting_withdraw.setVisibility(View.VISIBLE);
            login_profile_layout.setVisibility(View.VISIBLE);
            guest_profile_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after ButterKnife.bind, since every step dereferences bound fields. The toolbar's back
     * button goes through onBackPressed, so it logs the same close event as the system back key.
     */
    void initView() {
        toolbar.setTitle(getString(R.string.setting));
        toolbar.setImageResourceBack(R.drawable.ic_setting_clear);
        toolbar.setListenerBack(view -> onBackPressed());

        initSettingItems();
        updateVersionInfo();

        // Logout and withdraw act through a confirmation popup rather than opening another screen,
        // so their arrows are hidden.
        setting_logout.setArrowVisible(false);
        setting_withdraw.setArrowVisible(false);

        updateLoginState();
    }

    /**
     * handleActivityResult returns false in every case, so after the presenter has checked the
     * result it always also reaches the base class.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (presenter.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Logged after super.onBackPressed(), which has already started finishing the activity.
        Analytics.getInstance().logEvent("ActSettingClose");
    }

    /**
     * Routes clicks by view id to the matching presenter action; any other id falls to default and
     * is ignored. It relies on presenter, which is only assigned at the end of onCreate.
     */
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.close:
                presenter.close();
                break;

            case R.id.setting_hairfit:
                presenter.openHairfit();
                break;

            case R.id.setting_help:
                presenter.openFaq();
                break;

            case R.id.setting_logout:
                presenter.logout();
                break;

            case R.id.setting_noti:
                presenter.openNotice();
                break;

            case R.id.setting_request:
                presenter.openContact();
                break;

            case R.id.setting_review:
                presenter.openReview();
                break;

            case R.id.setting_terms:
                presenter.openTerms();
                break;

            case R.id.setting_withdraw:
                presenter.requestWithdraw();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HashMap<String, String> map = new HashMap<>();
        // "tutor" is logged for a guest and "login" otherwise, recorded before the layout is
        // inflated.
        map.put("path", AccountManager.getInstance().isGuestMode() ? "tutor" : "login");
        Analytics.getInstance().logEvent("PageSetting", map);
        // The content view is set first because the binding looks up every field by id in the
        // inflated layout.
        setContentView(R.layout.setting_activity_layout);
        ButterKnife.bind(this);
        initView();
        // The presenter is created last, so it is still null while initView runs; nothing before
        // this line may call into it.
        presenter = new SettingPresenter(this, new SettingModel(this));
    }

    /**
     * Sets the label of each menu row and switch from string resources; the version row is
     * labelled separately by updateVersionInfo.
     */
    void initSettingItems() {
        setting_noti.setSettingText(getResources().getString(R.string.setting_noti));
        setting_help.setSettingText(getResources().getString(R.string.setting_faq));
        setting_request.setSettingText(getResources().getString(R.string.setting_request));
        setting_review.setSettingText(getResources().getString(R.string.setting_review));
        setting_terms.setSettingText(getResources().getString(R.string.setting_terms));
        setting_logout.setSettingText(getResources().getString(R.string.setting_logout));
        setting_withdraw.setSettingText(getResources().getString(R.string.setting_withdraw));
        setting_switch_sound.setText(getResources().getString(R.string.setting_switch_sound));
        setting_switch_alarm.setText(getResources().getString(R.string.setting_switch_alarm));

    }
}
