/*
 * Keeps the signed-in account for the process and runs join, login, token login and withdrawal
 * against the account API. Each request builds its own Retrofit service, runs on an I/O thread and
 * calls back on the main thread. Join and both logins pass the returned account to setAccount,
 * which saves the token and push flag, subscribes to user push topics and sets the analytics user
 * id. getToken reads the in-memory account first and falls back to the saved token, and ApiClient
 * uses it to attach the token header to every request.
 */
package app.hair;

import android.text.TextUtils;

import app.callback.ResultCallback;
import app.helper.Analytics;
import app.helper.ApiClient;
import app.helper.ErrorHelper;
import app.helper.NotificationHelper;
import app.helper.PreferenceHelper;

import app.model.ErrorCode;
import app.model.JoinType;

import com.dorvenor.hairfitcolor.base.BaseApplication;
import com.dorvenor.hairfitcolor.data.Account;
import com.dorvenor.hairfitcolor.network.AccountApi;
import com.dorvenor.hairfitcolor.request.RequestLogin;

public class AccountManager {
    /**
     * Created by the first getInstance call and reused afterwards.
     */
    static AccountManager instance = null;
    /**
     * Null until a join or login response arrives, and set back to null when setAccount receives
     * null.
     */
    Account account;

    public static AccountManager getInstance() {
        if (instance == null)
            instance = new AccountManager();
        return instance;
    }

    public void setGuestMode(boolean enabled) {
        PreferenceHelper.setGuestMode(enabled);
    }

    /**
     * Before any login in this process the field is null, so the token saved by an earlier
     * setAccount is returned instead; ApiClient.TokenInterceptor sends this value as the token
     * header.
     */
    public String getToken() {
        if (account != null)
            return account.getToken();

        return PreferenceHelper.getAccountToken();
    }

    public boolean isGuestMode() {
        return PreferenceHelper.isGuestMode();
    }

    public void logout() {
        PreferenceHelper.setAccountToken(null);
        // The push flag goes back to Y until a later setAccount overwrites it with the account's
        // own value.
        PreferenceHelper.setPushYn("Y");

        NotificationHelper.getInstance().unsubscribeUserTopics();
    }

    public Account getAccount() {
        return account;
    }

    /**
     * Sends the saved Firebase messaging token as the push id, along with the name and profile
     * image that login does not send.
     */
    public void join(JoinType joinType, String email, String password, String name, String profileImg, ResultCallback<ErrorCode> cb) {
        RequestLogin params = new RequestLogin();
        params.setEmail(email);
        params.setPassword(password);
        params.setJoinType(joinType.getValue());
        params.setPushID(PreferenceHelper.getFirebaseMessageToken());
        params.setName(name);
        params.setProfileImg(profileImg);
        ApiClient<AccountApi> apiClient = new ApiClient<>();
        AccountApi api = apiClient.createService(AccountApi.class);
        api.join(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            // The account is stored before the callback runs, so the callback can
                            // already read getAccount and getToken; a null data field clears the
                            // saved token instead.
                            setAccount(response.getData());
                            if (cb != null) {
                                cb.onResult(ErrorCode.valueOf(response.getResult()));
                            }
                        },
                        error -> {
                            // On any error from the request only ErrorHelper is told; cb is not
                            // called, so callers get no failure result through it.
                            ErrorHelper.getInstance().handleError(BaseApplication.getInstance(), "AccountManager", error);
                        }
                );
    }

    /**
     * Only reports the server's result code; the account field and the saved token are left as
     * they are.
     */
    public void withdrawAccount(ResultCallback<ErrorCode> cb) {
        ApiClient<AccountApi> apiClient = new ApiClient<>();
        AccountApi api = apiClient.createService(AccountApi.class);
        api.withdraw()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (cb != null) {
                                cb.onResult(ErrorCode.valueOf(response.getResult()));
                            }
                        },
                        error -> {
                            ErrorHelper.getInstance().handleError(BaseApplication.getInstance(), "AccountManager", error);
                        }
                );
    }

    /**
     * Builds the same request as join without name and profile image, and sends it to the login
     * endpoint.
     */
    public void login(JoinType joinType, String email, String password, ResultCallback<ErrorCode> cb) {
        RequestLogin params = new RequestLogin();
        params.setEmail(email);
        params.setPassword(password);
        params.setJoinType(joinType.getValue());
        params.setPushID(PreferenceHelper.getFirebaseMessageToken());
        ApiClient<AccountApi> apiClient = new ApiClient<>();
        AccountApi api = apiClient.createService(AccountApi.class);
        api.login(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            setAccount(response.getData());
                            if (cb != null) {
                                cb.onResult(ErrorCode.valueOf(response.getResult()));
                            }
                        },
                        error -> {
                            ErrorHelper.getInstance().handleError(BaseApplication.getInstance(), "AccountManager", error);
                        }
                );
    }

    /**
     * Sends only the push id; the credential is the token header that ApiClient adds from
     * getToken, so without a saved token the request goes out with no token header.
     */
    public void loginWithToken(ResultCallback<ErrorCode> cb) {
        RequestLogin params = new RequestLogin();
        params.setPushID(PreferenceHelper.getFirebaseMessageToken());
        ApiClient<AccountApi> apiClient = new ApiClient<>();
        AccountApi api = apiClient.createService(AccountApi.class);
        api.loginToken(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            setAccount(response.getData());
                            if (cb != null) {
                                cb.onResult(ErrorCode.valueOf(response.getResult()));
                            }
                        },
                        error -> {
                            ErrorHelper.getInstance().handleError(BaseApplication.getInstance(), "AccountManager", error);
                        }
                );
    }

    /**
     * Called by the join and login handlers. For a non-null account it saves the token, stores the
     * push flag, subscribes to user push topics and sets the analytics id only when the index is
     * non-empty.
     */
    void setAccount(Account account) {
        this.account = account;
        // A null account clears the saved token and skips the push and analytics setup.
        if (account == null) {
            PreferenceHelper.setAccountToken(null);
            return;
        }

        // An empty token leaves the previously saved token in place, so the saved login survives
        // responses that omit it.
        if (!TextUtils.isEmpty(account.getToken()))
            PreferenceHelper.setAccountToken(account.getToken());

        // push
        PreferenceHelper.setPushYn(account.getPushYN());

        // subscribe push
        NotificationHelper.getInstance().subscribeUserTopic(true);

        // analytics
        if (!TextUtils.isEmpty(account.getIdx()))
            Analytics.getInstance().setUserId(account.getIdx());
    }
}
