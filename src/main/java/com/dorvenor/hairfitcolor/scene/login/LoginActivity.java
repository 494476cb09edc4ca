/*
 * Login screen offering Facebook, Kakao, Naver and guest sign-in plus links to the terms and
 * privacy pages; each click is forwarded to LoginPresenter, which owns the login logic and
 * navigation. onCreate logs a page view, inflates and binds the layout, adjusts the views, then
 * creates the presenter with a LoginModel, and onDestroy detaches it. Activity results go to the
 * Facebook callback manager for its request code and to the Kakao session otherwise.
 */
package com.dorvenor.hairfitcolor.scene.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.Analytics;
import app.helper.FacebookLoginHelper;
import app.hair.AppManager;

import butterknife.ButterKnife;

import com.kakao.auth.Session;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;

public class LoginActivity extends BaseActivity {

    LinearLayout btnNaverLogin;

    TextView term;

    TextView privacy;

    LoginPresenter presenter;

    protected void initView() {
        // The Naver button is hidden only when the CDN config is loaded and turns Naver login off;
        // with no config yet it stays visible.
        if (AppManager.getInstance().getCdn() != null && !AppManager.getInstance().getCdn().isUseLoginNaver())
            btnNaverLogin.setVisibility(View.GONE);

        // setPaintFlags replaces the whole flag set, so both links show underlined and nothing else.
        term.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 64206 is the request code of the Facebook login flow
        if (requestCode == 64206) {
            FacebookLoginHelper.getInstance().getCallbackManager().onActivityResult(requestCode, resultCode, data);
        } else
            Session.getCurrentSession().handleActivityResult(requestCode, resultCode, data);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_facebook_login:
                presenter.loginFacebook();
                break;
            case R.id.btn_kakao_login:
                presenter.loginKakao();
                break;
            case R.id.btn_naver_login:
                presenter.loginNaver();
                break;
            case R.id.btn_guest_login:
                presenter.loginGuest();
                break;
            case R.id.term:
                presenter.goTerms();
                break;
            case R.id.privacy:
                presenter.goPrivacy();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.getInstance().logEvent("PageLogin");
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        initView();

        presenter = new LoginPresenter(this, new LoginModel(this));
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down; its methods check
        // isAttachView before touching the view.
        presenter.detachView();

        super.onDestroy();
    }
}
