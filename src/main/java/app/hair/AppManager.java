/*
 * Holds app-wide settings and the version data fetched from the CDN, and answers questions about
 * the installed build and the network state. fetchCdn stores the response in the cdn field.
 * isUpdateRequired and isUpdateRecommended compare the installed version code with its minimum and
 * recommended codes, and both return false until a fetch has succeeded. The Firebase count and
 * token methods only pass through to PreferenceHelper.
 */
package app.hair;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.callback.ResultCallback;
import app.config.ApiConfig;
import app.helper.ApiClient;
import app.helper.ErrorHelper;
import app.helper.PreferenceHelper;

import com.dorvenor.hairfitcolor.base.BaseApplication;
import com.dorvenor.hairfitcolor.data.Cdn;
import com.dorvenor.hairfitcolor.network.CdnApi;

public class AppManager {
    private static AppManager instance = null;

    /**
     * Set and read only through this class's accessors; ApiClient takes its base URL from
     * ApiConfig instead.
     */
    private String apiUrl;

    /**
     * Null until fetchCdn receives a response.
     */
    private Cdn cdn;

    public static AppManager getInstance() {
        if (instance == null)
            instance = new AppManager();
        return instance;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public int getFirebaseMessageCount() {
        return PreferenceHelper.getFirebaseMessageCount();
    }

    /**
     * Falls back to 1 if the package lookup fails, so any minimum code above 1 would then report
     * an update as required.
     */
    public int getVersionCode() {
        int nVersionCode = 1;

        Context context = BaseApplication.getInstance();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        if (packageInfo != null) {
            nVersionCode = packageInfo.versionCode;
        }
        return nVersionCode;
    }

    /**
     * Falls back to the literal "version" if the package lookup fails.
     */
    public String getVersionName() {
        String strVersionName = "version";

        Context context = BaseApplication.getInstance();
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        if (packageInfo != null) {
            strVersionName = packageInfo.versionName;
        }
        return strVersionName;
    }

    /**
     * Example: installed code 12 and minimum code "15" gives 12 < 15, so true. The CDN value is a
     * string, and a non-numeric value throws NumberFormatException here.
     */
    public boolean isUpdateRequired() {
        if (cdn == null)
            return false;

        return getVersionCode() < Integer.parseInt(cdn.getMinimum_code());
    }

    /**
     * Only mobile and Wi-Fi networks are checked, so a device connected only through another
     * transport reports false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        return (mobileInfo != null && mobileInfo.isConnected()) || (wifiInfo != null && wifiInfo.isConnected());
    }

    public boolean isUpdateRecommended() {
        if (cdn == null)
            return false;

        return getVersionCode() < Integer.parseInt(cdn.getRecommend_code());
    }

    public void openApp() {
        Context context = BaseApplication.getInstance();

        String packageName = "com.dorvenor.hairfitapp";
        PackageManager manager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is not installed, which selects
        // the store branch.
        Intent i = manager.getLaunchIntentForPackage(packageName);
        if (i != null) {
            context.startActivity(i);
        } else {
            // not installed: open its store page
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
            // The application context is not an activity, so the store intent needs NEW_TASK to be
            // started from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    public void setFirebaseMessageCount(int count) {
        PreferenceHelper.setFirebaseMessageCount(count);
    }

    public void setFirebaseMessageToken(String token){
        PreferenceHelper.setFirebaseMessageToken(token);
    }

    public Cdn getCdn() {
        return cdn;
    }

    /**
     * Fetches JSON from ApiConfig.versionUrl and replaces cdn. The callback gets true when a body
     * was parsed. On an error cdn keeps its previous value and the callback is not called.
     */
    public void fetchCdn(ResultCallback<Boolean> cb) {
        ApiClient<CdnApi> apiClient = new ApiClient<>();
        CdnApi api = apiClient.createService(CdnApi.class);
        api.getData(ApiConfig.versionUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            cdn = response;
                            if (cb != null) {
                                cb.onResult(cdn != null);
                            }
                        },
                        error -> {
                            ErrorHelper.getInstance().handleError(BaseApplication.getInstance(), "AppManager", error);
                        }
                );
    }
}
