/*
 * Decides where the app goes after the splash screen. init first checks the network, then waits
 * one second and either reads the launch intent (dynamic mode) or goes straight to loading config.
 * Intent handling logs a push open or a dynamic-link open and may store an API value taken from
 * the link. Either way it ends in loadConfigThenRoute, whose success leads to routeNext. That
 * checks emergency, then forced update, then optional update, then routeToStart. routeToStart
 * picks the main camera, tutorial or login screen from guest mode, a token login and the
 * first-start flag.
 */
package com.dorvenor.hairfitcolor.scene.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import app.helper.Analytics;
import app.helper.LogHelper;
import app.helper.PreferenceHelper;
import app.hair.AppManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.base.BasePresenter;
import com.dorvenor.hairfitcolor.popup.CommonPopup;
import com.dorvenor.hairfitcolor.scene.camera.MainCameraActivity;
import com.dorvenor.hairfitcolor.scene.login.LoginActivity;
import com.dorvenor.hairfitcolor.scene.tutorial.TutorialActivity;

import java.util.HashMap;

public class SplashPresenter extends BasePresenter<SplashActivity, SplashModel> {
    /**
     * This flag is read only inside the delayed runnable in init. That is why setting it after the
     * presenter is built still takes effect.
     */
    private boolean dynamicMode = false;

    public SplashPresenter(SplashActivity view, SplashModel model) {
        super(view, model);
    }

    private void handleIntent() {
        // Without a view the intent can't be read, so parsing is skipped. Config is still
        // requested, though the callback returns early if the view is still detached.
        if(!isAttachView()) {
            loadConfigThenRoute();
            return;
        }

        Intent intent = getView().getIntent();

        // A null intent, or one without the flag, is treated as a non-push open.
        boolean isPushOpen = (intent != null && intent.getBooleanExtra("is_noti", false));

        if(isPushOpen) {
            String title   = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            String link    = intent.getStringExtra("link");
            String type    = null;

            if(!TextUtils.isEmpty(link)) {
                // The link's type is its path with every slash removed; for example, a path of
                // /a/b/ gives the type "ab".
                String path = Uri.parse(link).getPath();

                if(!TextUtils.isEmpty(path)) {
                    type = path.replace("/", "");
                }
            }

            HashMap<String, String> map = new HashMap<>();

            // Empty or missing values are logged as "none", so every analytics key always has a
            // value.
            map.put("title", TextUtils.isEmpty(title) ? "none" : title);
            map.put("message", TextUtils.isEmpty(message) ? "none" : message);
            map.put("type", TextUtils.isEmpty(type) ? "none" : type);

            Analytics.getInstance().logEvent("PushOpen", map);

            // The deep link is applied before config loads, so any API value it sets is in place
            // before routing.
            if(!TextUtils.isEmpty(link)) {
                handleDeepLink(Uri.parse(link));
            }
            loadConfigThenRoute();
         } else {
            Analytics.getInstance().logEvent("DeepLinkOpen");

            // Both listeners take the activity, which ties them to its lifecycle. Success and
            // failure both end in loadConfigThenRoute, so routing goes ahead whether or not a link
            // exists.
            Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(intent);

            task.addOnSuccessListener(getView(), linkData -> {
                if (linkData != null && linkData.getLink() != null) {
                    handleDeepLink(linkData.getLink());
                }
                loadConfigThenRoute();
            });

            task.addOnFailureListener(getView(), this::onDynamicLinkFailure);
        }
    }

    void showForceUpdate() {
        if(getView()==null) return;

        // After the user chooses to update, the store opens and the splash finishes, so routing
        // goes no further.
        getView().alertPopup(getModel().getForceUpdateMessage(), getView().getString(R.string.update_now), false, () -> {
            openStore();
            getView().finish();
        });
    }

    void goToLogin() {

        if(getView()==null) return;

        Intent intent = new Intent(getView(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        getView().startActivity(intent);
        getView().finish();
    }

    void openStore() {
        if(getView()==null) return;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The market URI is built from this app's own package name, so the store opens on this
        // app's listing.
        intent.setData(Uri.parse("market://details?id=" + getView().getPackageName()));
        getView().startActivity(intent);
    }

    void goToTutorial() {
        if(getView()==null) return;

        Intent intent = new Intent(getView(), TutorialActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getView().startActivity(intent);
        getView().finish();
    }

    void goMainActivity() {
        if(getView()==null) return;

        Intent intent = new Intent(getView(), MainCameraActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getView().startActivity(intent);
        getView().finish();
    }

    @Override
    public void init() {
        // Without a network the splash only shows an error popup that finishes the activity.
        // Nothing is scheduled.
        if(!getModel().isNetworkAvailable()){
            getView().alertPopup(R.string.noti_error_network, false, () -> {getView().finish();});
            return;
        }

        // The no-argument Handler posts to the current thread's looper, the main thread here. The
        // one-second delay also gives a subclass time to set dynamicMode.
        new Handler().postDelayed(() -> {
            if(dynamicMode) {
                handleIntent();
            }else {
                loadConfigThenRoute();
            }
        }, 1000);
    }

    void showOptionalUpdate() {
        if (getView() == null) {
            return;
        }
        // Choosing later continues into routeToStart. Choosing to update opens the store and
        // finishes the splash.
        getView().commonPopup(getModel().getOptionalUpdateMessage(), getView().getString(R.string.update_later), getView().getString(R.string.update_now), new CommonPopup.DialogCallback() {
            @Override
            public void onPositive() {
                openStore();
                getView().finish();
            }

            @Override
            public void onNegative() {
                routeToStart();
            }
        });
    }

    void loadConfigThenRoute() {
        getModel().fetchConfig(success -> {
            // The fetch is asynchronous, so the activity may be gone by the time the result
            // arrives.
            if (!isAttachView()) return;
            if (success) {
                routeNext();
            } else {
                getView().alertPopup(R.string.noti_error_network, false, () -> {
                    getView().finish();
                });
            }
        });
    }

    void routeToStart() {
        if(getModel().isGuestMode()) {
            goMainActivity();
        } else {
            // Any non-success result leads to the first-start check: the tutorial on a first
            // launch, login otherwise.
            getModel().loginWithToken(errorCode -> {
                if (errorCode.isSuccess()) {
                    goMainActivity();
                } else {
                    if (PreferenceHelper.isFirstStart()) {
                        goToTutorial();
                    } else {
                        goToLogin();
                    }
                }
            });
        }
    }

    public void setDynamicMode(boolean dynamic){
        dynamicMode = dynamic;
    }

    public void onDynamicLinkFailure(Exception e) {
        LogHelper.logError(SplashPresenter.class.getName(), "getDynamicLink:onFailure", e);
        loadConfigThenRoute();
    }

    private void handleDeepLink(Uri uri) {
        LogHelper.logDebug(SplashPresenter.class.getName(),"deep link : " + uri.toString());

        // The stored value is cleared first so that one from an earlier link does not linger. It
        // is set only when the link text contains "colorIdx", from the "idx" query parameter.
        AppManager.getInstance().setApiUrl(null);

        if(uri.toString().contains("colorIdx")){
            AppManager.getInstance().setApiUrl(uri.getQueryParameter("idx"));
        }
    }

    void routeNext() {
        // The order sets precedence: an emergency blocks everything, a forced update beats an
        // optional one, and only when none apply does the app proceed to start.
        if (getModel().isEmergency()) {
            getView().alertPopup(getModel().getEmergencyMessage(), false, () -> getView().finish());
        } else if (getModel().isUpdateRequired()) {
            showForceUpdate();
        } else if (getModel().isUpdateRecommended()) {
            showOptionalUpdate();
        } else {
            routeToStart();
        }
    }
}
