/*
 * A login screen variant that shows a close button and hides the guest-login button;
 * LoginPresenter checks for this class, so a successful login here only sets RESULT_OK and
 * finishes, handing control back to the screen beneath it.
 */
package com.dorvenor.hairfitcolor.scene.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvenor.hairfitcolor.R;

public class GuestLoginActivity extends LoginActivity {
    ImageView btnClose;
    TextView btnGuest;
    LoginPresenter presenter;

    @Override
    protected void initView() {
        super.initView();
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(v -> finish());
        btnGuest.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.bind(this);
        initView();

        presenter = new LoginPresenter(this, new LoginModel(this));
    }
}
