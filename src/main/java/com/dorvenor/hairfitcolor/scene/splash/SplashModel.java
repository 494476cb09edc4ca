/*
 * Gives the splash presenter one place to query app and account state, passing each call to the
 * AppManager and AccountManager singletons. The constructor ignores its Context. The update and
 * emergency getters read the CDN config that AppManager holds. The presenter calls them only after
 * fetchConfig has reported success, so the config is loaded by then.
 */
package com.dorvenor.hairfitcolor.scene.splash;

import android.content.Context;
import android.text.TextUtils;

import app.callback.ResultCallback;
import app.hair.AccountManager;
import app.hair.AppManager;
import app.model.ErrorCode;

public class SplashModel {

    /**
     * The context is accepted but not kept or used.
     */
    public SplashModel(Context context) {
    }

    /**
     * The callback receives true or false from AppManager depending on whether the CDN config was
     * fetched.
     */
    public void fetchConfig(ResultCallback<Boolean> callback) {
        AppManager.getInstance().fetchCdn(callback);
    }

    public String getForceUpdateMessage() {
        return AppManager.getInstance().getCdn().getMessage_update_force();
    }

    public String getOptionalUpdateMessage() {
        return AppManager.getInstance().getCdn().getMessage_update_optional();
    }

    public boolean isEmergency() {
        return AppManager.getInstance().getCdn().isEmergency();
    }

    public boolean isUpdateRequired() {
        return AppManager.getInstance().isUpdateRequired();
    }

    public boolean isGuestMode() {
        return AccountManager.getInstance().isGuestMode();
    }

    public boolean isNetworkAvailable() {
        return AppManager.getInstance().isNetworkConnected();
    }

    public boolean isUpdateRecommended() {
        return AppManager.getInstance().isUpdateRecommended();
    }

    public String getEmergencyMessage() {
        return AppManager.getInstance().getCdn().getMessage_emergency();
    }

    /**
     * When the stored token is null or empty, the callback gets NOT_FOUND straight away and no
     * login request is made. A null callback is tolerated only in that branch. Otherwise the
     * callback goes unchanged to AccountManager.
     */
    public void loginWithToken(ResultCallback<ErrorCode> callback) {
        if(TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            if (callback != null) {
                callback.onResult(ErrorCode.NOT_FOUND);
            }
            return;
        }

        AccountManager.getInstance().loginWithToken(callback);
    }
}
