/*
 * Holds the process-wide application singleton and starts the third-party SDKs once per process:
 * session tracking, Crashlytics through Fabric, Kakao with its config, and then the app's
 * Analytics helper.
 */
package com.dorvenor.hairfitcolor.base;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.igaworks.IgawCommon;
import com.kakao.auth.KakaoSDK;

import io.fabric.sdk.android.Fabric;

import app.helper.Analytics;
import app.ui.KakaoConfig;

public class BaseApplication extends MultiDexApplication {
    static volatile BaseApplication instance;

    public static BaseApplication getInstance() {
        // Fails fast when called before onCreate has stored the instance or after onTerminate has
        // cleared it.
        if (instance == null) throw new IllegalStateException("BaseApplication onCreate not yet");
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        IgawCommon.autoSessionTracking(this);
        Fabric.with(this, new Crashlytics());
        KakaoSDK.init(new KakaoConfig());
        Analytics.getInstance().init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = null;
    }
}
