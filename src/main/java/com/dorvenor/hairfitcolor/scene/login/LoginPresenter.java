/*
 * Drives the login screen. Each SNS button logs an analytics event and starts a provider helper
 * whose success callback triggers a server login, falling back to a join when the account is not
 * registered; guest login skips the server and just turns guest mode on. Each successful path ends
 * in goMainActivity, which either returns RESULT_OK for GuestLoginActivity or opens the photo
 * guide or main camera. Every method except the constructor and init returns early when no view is
 * attached. The progress dialog is shown before a request and hidden when its callback arrives.
 */
package com.dorvenor.hairfitcolor.scene.login;

import android.app.Activity;
import android.content.Intent;

import app.callback.JoinSuccessListener;
import app.helper.Analytics;
import app.helper.ErrorHelper;
import app.helper.FacebookLoginHelper;
import app.helper.KakaoLoginHelper;
import app.helper.NaverLoginHelper;
import app.helper.NotificationHelper;
import app.helper.PreferenceHelper;
import app.model.JoinType;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.guide.photo.PhotoGuideActivity;
import com.dorvenor.hairfitcolor.scene.setting.view.TermsViewerActivity;

import java.util.HashMap;

public class LoginPresenter extends BasePresenter<LoginActivity, LoginModel> {

    /**
     * Shared by all three SNS helpers; on success the provider's user data goes into requestLogin,
     * and the nickname and profile image are carried along for a possible join.
     */
    JoinSuccessListener snsLoginListener = new JoinSuccessListener() {
        @Override
        public void onSuccess(JoinType joinType, String userId, String userName, String nickName, String profileImage) {
            requestLogin(joinType, userId, userName, nickName, profileImage);
        }

        @Override
        public void onFailure(JoinType joinType) {

        }
    };

    public LoginPresenter(LoginActivity view, LoginModel model) {
        super(view, model);
    }

    @Override
    public void init() {
    }

    void goMainActivity() {
        if (!isAttachView())
            return;

        // For the guest variant no new screen starts; it sets RESULT_OK and only the finish()
        // below runs, returning to whichever activity lies under it.
        if(getView() instanceof GuestLoginActivity)
            getView().setResult(Activity.RESULT_OK);
        else {
            // First-time users go to the photo guide before the camera; CLEAR_TOP drops any
            // activities above an existing instance of the target in the task.
            if (PreferenceHelper.isFirstCamera()) {
                Intent intent = new Intent(getView(), PhotoGuideActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getView().startActivity(intent);
            } else {
                Intent intent = new Intent(getView(), MainCameraActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getView().startActivity(intent);
            }
        }
        // Finishing in both branches keeps the login screen off the back stack.
        getView().finish();
    }

    public void goPrivacy(){
        if (!isAttachView())
            return;

        Intent intent = new Intent(getView(), TermsViewerActivity.class);
        intent.putExtra("PARAM_TERM_TITLE", getView().getString(R.string.term_2));
        intent.putExtra("PARAM_TERM_URL", getModel().getTermUrl(1));
        getView().startActivity(intent);
    }

    public void goTerms(){
        if (!isAttachView())
            return;

        Intent intent = new Intent(getView(), TermsViewerActivity.class);
        intent.putExtra("PARAM_TERM_TITLE", getView().getString(R.string.term_1));
        intent.putExtra("PARAM_TERM_URL", getModel().getTermUrl(0));
        getView().startActivity(intent);
    }

    public void loginFacebook(){
        if (!isAttachView())
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "facebook");
        Analytics.getInstance().logEvent("ActLogin", params);
        FacebookLoginHelper.getInstance().login(getView(), snsLoginListener);
    }
    public void loginGuest(){
        if (!isAttachView())
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "guest");
        // Guest login makes no server call and logs ActTutor rather than ActLogin; it turns guest
        // mode on, while a successful SNS join or login turns it off.
        Analytics.getInstance().logEvent("ActTutor", params);
        getModel().setGuestMode(true);

        goMainActivity();
    }
    public void loginKakao(){
        if (!isAttachView())
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "kakao");
        Analytics.getInstance().logEvent("ActLogin", params);
        KakaoLoginHelper.getInstance().login(getView(), snsLoginListener);
    }
    public void loginNaver(){
        if (!isAttachView())
            return;

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "naver");
        Analytics.getInstance().logEvent("ActLogin", params);
        NaverLoginHelper.getInstance().login(getView(), snsLoginListener);
    }

    void requestJoin(JoinType joinType, String userId, String userName, String nickName, String profileImage) {
        if (!isAttachView())
            return;

        getView().showProgressDialog();
        // The callback hides the dialog before checking the result, so it closes on both success
        // and error.
        getModel().requestJoin(joinType, userId, userName, nickName, profileImage, result -> {
            getView().hideProgressDialog();

            if (result.isSuccess()) {
                // The topic subscription happens only after a join, not after a plain login.
                NotificationHelper.getInstance().subscribeUserTopic(true);

                goMainActivity();
            } else {
                ErrorHelper.getInstance().showError(getView(), result);
            }
        });
    }

    /**
     * nickName and profileImage are used only for the join that follows if the account is not
     * registered.
     */
    void requestLogin(JoinType joinType, String userId, String userName, String nickName, String profileImage) {
        if (!isAttachView())
            return;

        getView().showProgressDialog();
        // The first dialog is hidden before requestJoin shows its own, so a not-registered result
        // moves straight into the join with a fresh dialog.
        getModel().requestLogin(joinType, userId, userName, result -> {
            getView().hideProgressDialog();

            if (result.isSuccess()) {
                goMainActivity();
            } else if (result.isNotRegistered()) {
                // No account yet: sign up with the same credentials
                requestJoin(joinType, userId, userName, nickName, profileImage);
            } else {
                ErrorHelper.getInstance().showError(getView(), result);
            }
        });
    }
}
