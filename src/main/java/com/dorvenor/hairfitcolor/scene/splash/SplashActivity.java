/*
 * Sets up the splash screen and hands control to a presenter. Portrait is locked only below
 * Android O, general notifications are resubscribed and a page event is logged before the layout
 * is inflated and bound. The presenter is then built with a new model, and on destroy it is
 * detached before the base teardown.
 */
package com.dorvenor.hairfitcolor.scene.splash;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import butterknife.ButterKnife;

import app.helper.Analytics;
import app.helper.NotificationHelper;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BaseActivity;

public class SplashActivity extends BaseActivity{
    protected SplashPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation is locked only below API 26, and any IllegalStateException from the
        // request is swallowed so that startup still continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (IllegalStateException ignored) {
            }
        }

        NotificationHelper.getInstance().resubscribeGeneral();

        Analytics.getInstance().logEvent("PageSplash");

        setContentView(R.layout.splash_activity);

        ButterKnife.bind(this);

        // The field is protected so that a subclass can reach the presenter once this method has
        // returned.
        presenter = new SplashPresenter(this, new SplashModel(this));
    }

    @Override
    protected void onDestroy() {
        // Detaching first lets presenter callbacks that arrive late find no view, instead of
        // acting on a destroyed activity.
        presenter.detachView();
        super.onDestroy();
    }
}
