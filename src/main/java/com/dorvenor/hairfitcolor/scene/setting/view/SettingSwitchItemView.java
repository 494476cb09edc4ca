/*
 * A settings row whose switch turns push notifications on or off. Every constructor calls
 * setupView, which binds the label and switch, shows the stored preference and then listens for
 * toggles. For a guest, a toggle only stores the choice locally. For a signed-in account it goes
 * through requestPush, which sends the choice to the server and, on a validated result, saves it,
 * logs an analytics event and refreshes notification subscriptions.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import app.helper.Analytics;
import app.helper.ApiClient;
import app.helper.ErrorHelper;
import app.helper.NotificationHelper;
import app.helper.PreferenceHelper;
import app.hair.AccountManager;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.network.PushApi;
import com.dorvenor.hairfitcolor.request.RequestPushData;
import com.dorvenor.hairfitcolor.utils.InputValidator;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class SettingSwitchItemView extends RelativeLayout {
    /**
     * Kept for requestPush's callbacks, which validate results and report errors against it.
     */
    Context context = null;

    /**
     * Package-private so that the ButterKnife binding class in this package can assign it.
     */
    TextView textView = null;
    SwitchCompat pushSwitch = null;

    void setupView() {
        // Inflates the layout into this view and fills textView and pushSwitch, which stay null
        // until this call.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).
                inflate(R.layout.settingswitchitem_view_layout,this));
        // The switch starts checked only when the stored value equals "Y"; null or any other value
        // shows it off.
        pushSwitch.setChecked(TextUtils.equals("Y", PreferenceHelper.getPushYn()));
        // The listener is attached after setChecked, so showing the stored state does not send a
        // request.
        pushSwitch.setOnCheckedChangeListener((button, checked) -> {
            if (!AccountManager.getInstance().isGuestMode()) {
                requestPush(checked ? "Y" : "N");
            }
            else {
                // Guests skip the server, and the choice is written straight to preferences.
                PreferenceHelper.setPushYn(checked ? "Y" : "N");
            }
        });
    }

    /**
     * Works only after setupView has bound textView, which every constructor does first.
     */
    public void setText(String text){
        textView.setText(text);
    }

    public SettingSwitchItemView(Context context) {
        super(context);
        this.context = context;
        setupView();
    }

    public SettingSwitchItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
    }

    public SettingSwitchItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupView();
    }

    /**
     * 푸쉬 수신 여부를 서버에 등록
     */
    void requestPush(String pushYn) {
        RequestPushData request = new RequestPushData();
        request.setPush_yn(pushYn);

        ApiClient<PushApi> client = new ApiClient<>();
        client.createService(PushApi.class).updateAlarm(request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A rejected result leaves the stored preference unchanged.
                    if (!InputValidator.validate(context, result.getResult())) {
                        return;
                    }
                    Log.d("푸쉬","성공");
                    // The preference is written only after the server result has passed
                    // validation.
                    PreferenceHelper.setPushYn(pushYn);
                    HashMap<String, String> trackMap = new HashMap<>();
                    // The event records the new value, "Y" or "N", under the key type.
                    trackMap.put("type", pushYn);
                    Analytics.getInstance().logEvent("ActSettingNotiset", trackMap);
                    NotificationHelper.getInstance().updateSubscriptions();
                }, e -> {
                    // On failure the error is only reported, and nothing is saved.
                    ErrorHelper.getInstance().handleError(this.context, "reqeustPush", e);
                });
    }
}
