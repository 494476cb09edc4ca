/*
 * Assigns each view field of SettingActivity from the inflated layout, one required lookup per
 * field. ButterKnife.bind(this) in the activity finds this class by its name and calls the
 * constructor with the window's decor view. The layout set by setContentView must therefore
 * already contain every id listed here. The string argument only names the field in the error
 * raised when a lookup fails.
 */
package com.dorvenor.hairfitcolor.scene.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingImfoLoginView;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingInfoView;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingItemView;
import com.dorvenor.hairfitcolor.scene.setting.view.SettingSwitchItemView;
import com.dorvenor.hairfitcolor.view.CommonToolbar;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup finds the view by id under the given root and casts it to the stated class. A
     * missing id or a view of another class fails with an exception instead of leaving a null
     * field, so layout ids and field types must change together.
     */
    public SettingActivity_ViewBinding(SettingActivity settingActivity, View view) {
        settingActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CommonToolbar.class);
        settingActivity.guest_profile_layout = Utils.findRequiredViewAsType(view, R.id.guest_profile_layout, "field 'guest_profile_layout'", SettingInfoView.class);
        // The two profile views are distinct classes, SettingImfoLoginView here and
        // SettingInfoView above, and updateLoginState shows exactly one of them.
        settingActivity.login_profile_layout = Utils.findRequiredViewAsType(view,R.id.login_profile_layout, "field 'login_profile_layout'", SettingImfoLoginView.class);
        settingActivity.setting_noti = Utils.findRequiredViewAsType(view, R.id.setting_noti, "field 'setting_noti'", SettingItemView.class);
        settingActivity.setting_help = Utils.findRequiredViewAsType(view, R.id.setting_help, "field 'setting_help'", SettingItemView.class);
        settingActivity.setting_request = Utils.findRequiredViewAsType(view, R.id.setting_request, "field 'setting_request'", SettingItemView.class);
        settingActivity.setting_review = Utils.findRequiredViewAsType(view, R.id.setting_review, "field 'setting_review'", SettingItemView.class);
        settingActivity.setting_terms = Utils.findRequiredViewAsType(view, R.id.setting_terms, "field 'setting_terms'", SettingItemView.class);
        settingActivity.setting_logout = Utils.findRequiredViewAsType(view, R.id.setting_logout, "field 'setting_logout'", SettingItemView.class);
        settingActivity.setting_withdraw = Utils.findRequiredViewAsType(view, R.id.setting_withdraw, "field 'setting_withdraw'", SettingItemView.class);
        settingActivity.setting_version = Utils.findRequiredViewAsType(view,  R.id.setting_version, "field 'setting_version'", SettingItemView.class);
        settingActivity.setting_switch_sound = Utils.findRequiredViewAsType(view, R.id.setting_switch_sound, "field 'setting_switch_sound'", SettingSwitchItemView.class);
        settingActivity.setting_switch_alarm = Utils.findRequiredViewAsType(view, R.id.setting_switch_alarm, "field 'setting_switch_alarm'", SettingSwitchItemView.class);
    }

    @Override
    public void unbind() {
    }

}
