/*
 * Carries out the settings screen's actions for SettingActivity, which it reaches through
 * getView() from BasePresenter. Every public action first checks isAttachView and does nothing
 * when the view is detached. Navigation actions then start another screen, while logout and
 * withdrawal ask for confirmation in a popup before touching AccountManager. Both account exits
 * sign out of the matching social login, clear the local session, and restart at the login screen
 * in a fresh task. handleActivityResult lets the activity refresh its guest or signed-in layout
 * after a successful login result.
 */
package com.dorvenor.hairfitcolor.scene.setting;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.helper.Analytics;
import app.helper.KakaoLoginHelper;
import app.helper.NaverLoginHelper;
import app.helper.FacebookLoginHelper;
import app.hair.AccountManager;
import app.hair.AppManager;
import app.model.JoinType;

import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.data.Account;
import com.dorvenor.hairfitcolor.popup.CommonPopup;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.CenterActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.FaqActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.NoticeActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.TermsListActivity;

public class SettingPresenter extends BasePresenter<SettingActivity, SettingModel> {

    public SettingPresenter(SettingActivity view, SettingModel model) {
        super(view, model);
    }

    @Override
    public void init() {
        //do nothing

    }


    /**
     * Runs only from the withdrawal popup's positive button. The result arrives in a callback. On
     * success, the social and local sessions end and the login screen opens once the notice popup
     * is dismissed. On failure, only a notice is shown and no sign-out step runs.
     */
    private void withdrawAccount() {

        AccountManager.getInstance().withdrawAccount(result -> {
            if (result.isSuccess()) {
                logoutSocialAccount(AccountManager.getInstance());
                AccountManager.getInstance().logout();

                getView().alertPopup("회원탈퇴 되었습니다.", false, () -> {
                    Intent intent = new Intent(getView(), LoginActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with NEW_TASK; it drops
                    // every activity of the current task, so back from the login screen cannot
                    // return to screens of the removed account.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getView().startActivity(intent);
                    getView().finish();
                });

            } else {
                getView().alertPopup("회원탈퇴에 실패하였습니다.", true, () -> {

                });
            }
        });
    }

    /**
     * The analytics event is logged only when the confirmation popup is about to be shown; a
     * negative answer leaves the account untouched.
     */
    public void logout() {
        if (!isAttachView()) {
            return;
        }

        final AccountManager accountManager = AccountManager.getInstance();

        // Returns here for a guest. The confirmation dialog only appears for a signed-in account.
        if (accountManager.isGuestMode()) {
            return;
        }

        Analytics.getInstance().logEvent("ActSettingLogout");
        getView().commonPopup("로그아웃 하시겠습니까?", new CommonPopup.DialogCallback() {
            @Override
            public void onPositive() {
                // Social sign-out runs before accountManager.logout(), reading the join type from
                // the account still held at that moment.
                logoutSocialAccount(accountManager);
                accountManager.logout();
                //로그아웃 후 쌓여있던 모든 액티비티, 프래그먼트 뒤로 제낌
                Intent intent = new Intent(getView(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getView().startActivity(intent);
                getView().finish();
            }

            @Override
            public void onNegative() {

            }
        });
    }

    public void openNotice() {
        if (!isAttachView()) {
            return;
        }

        Intent intent = new Intent(getView(), NoticeActivity.class);
        getView().startActivity(intent);
    }

    public void openContact() {
        if (!isAttachView()) {
            return;
        }

        Analytics.getInstance().logEvent("ActSettingContact");

        Intent intent = new Intent(getView(), CenterActivity.class);
        getView().startActivity(intent);
    }

    public void openReview() {
        if (!isAttachView()) {
            return;
        }
        Analytics.getInstance().logEvent("ActSettingReview");

        final String appPackageName = getView().getPackageName();
        try {
            // Tries the store app first; if no activity handles the market scheme, startActivity
            // throws ActivityNotFoundException and the web page for the same package id opens
            // instead.
            getView().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            getView().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    public void openTerms() {
        if (!isAttachView()) {
            return;
        }

        Intent intent = new Intent(getView(), TermsListActivity.class);
        getView().startActivity(intent);
    }

    public void requestWithdraw() {
        if (!isAttachView()) {
            return;
        }

        AccountManager accountManager = AccountManager.getInstance();
        // Guests have no account to withdraw, so, as in logout, this returns without logging or
        // showing a popup.
        if (accountManager.isGuestMode()) {
            return;
        }

        Analytics.getInstance().logEvent("ActSettingWithdraw");
        getView().commonPopup("회원탈퇴 하시겠습니까?", new CommonPopup.DialogCallback() {
            @Override
            public void onPositive() {
                withdrawAccount();
            }

            @Override
            public void onNegative() {

            }
        });
    }

    public void openHairfit() {
        if (!isAttachView()) {
            return;
        }
        Analytics.getInstance().logEvent("ActSettingHairfit");

        AppManager.getInstance().openApp();
    }

    public void openFaq() {
        if (!isAttachView()) {
            return;
        }

        Intent intent = new Intent(getView(), FaqActivity.class);
        getView().startActivity(intent);
    }

    /**
     * Refreshes the layout only for SettingActivity.requestCode with RESULT_OK; for example, code
     * 1 with RESULT_OK calls updateLoginState, while RESULT_CANCELED or any other code changes
     * nothing. It returns false in every case, so the activity always passes the result on to its
     * superclass too.
     */
    public boolean handleActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (!isAttachView()) {
            return false;
        }

        if (requestCode == SettingActivity.requestCode && resultCode == Activity.RESULT_OK) {
            getView().updateLoginState();
        }

        return false;
    }

    /**
     * Logs its own close event because finish() here does not go through the activity's
     * onBackPressed.
     */
    public void close() {
        if (!isAttachView()) {
            return;
        }
        Analytics.getInstance().logEvent("ActSettingClose");
        getView().finish();
    }


    /**
     * Compares the account's join type string with each JoinType name and signs out of the helper
     * that matches; a join type matching none of the three calls no helper.
     */
    private void logoutSocialAccount(AccountManager accountManager) {

        Account account = accountManager.getAccount();

        if (account.getJoinType().equals(JoinType.facebook.toString())) {
            FacebookLoginHelper.getInstance().logOut();
        }
        if (account.getJoinType().equals(JoinType.kakao.toString())) {
            KakaoLoginHelper.getInstance().logout();
        }
        if (account.getJoinType().equals(JoinType.naver.toString())) {
            NaverLoginHelper.getInstance().logout();

        }
    }

}
