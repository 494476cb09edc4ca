/*
 * Wraps the account and app-config singletons for the login presenter. It picks the terms or
 * privacy URL from the CDN config and forwards join and login requests to AccountManager. On
 * success it clears the stored guest mode before passing the result on. It also holds a
 * guest-login flag kept apart from that stored guest mode.
 */
package com.dorvenor.hairfitcolor.scene.login;

import android.content.Context;

import app.callback.ResultCallback;
import app.hair.AccountManager;
import app.hair.AppManager;
import app.model.JoinType;
import app.model.ErrorCode;

public class LoginModel {

    boolean guestLoginMode;
    Context context;

    public LoginModel(Context context){
        this.context = context;
    }

    public String getTermUrl(int idx){
        // Index 1 gives term URL 2 and any other index gives term URL 1: goPrivacy passes 1,
        // goTerms passes 0. getCdn() must be non-null here.
        return idx == 1 ? AppManager.getInstance().getCdn().getUrl_term_2() : AppManager.getInstance().getCdn().getUrl_term_1();
    }

    public boolean isGuestLoginMode() {
        return guestLoginMode;
    }

    public void requestJoin(JoinType joinType, String userId, String userName, String nickName, String profileImage, ResultCallback<ErrorCode> callback) {
        // Guest mode is turned off after a successful join; the callback, if given, gets the result
        // either way.
        AccountManager.getInstance().join(joinType, userId, userName, nickName, profileImage, result -> {
            if (result.isSuccess()) {
                AccountManager.getInstance().setGuestMode(false);
            }

            if(callback != null)
                callback.onResult(result);
        });

    }
    public void requestLogin(JoinType joinType, String userId, String userName, ResultCallback<ErrorCode> callback) {
        AccountManager.getInstance().login(joinType, userId, userName, result -> {
            // Same success handling as requestJoin: guest mode goes off before the callback runs,
            // so the callback sees the signed-in state.
            if (result.isSuccess()) {
                AccountManager.getInstance().setGuestMode(false);
            }

            if(callback != null)
                callback.onResult(result);
        });
    }
    public void setGuestLoginMode(boolean guestLoginMode) {
        this.guestLoginMode = guestLoginMode;
    }

    /**
     * Only sets the stored guest mode; guestLoginMode is a separate field this leaves unchanged.
     */
    public void setGuestMode(boolean enabled){
        AccountManager.getInstance().setGuestMode(enabled);
    }
}
