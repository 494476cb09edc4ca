/*
 * Asks a guest to log in and routes the answer. onCreateDialog logs a view event, inflates the
 * dialog body, binds its close and go_login buttons and wires both to onClick. Choosing login logs
 * another event, then lets the presenter open guest login if one was set, or otherwise starts
 * GuestLoginActivity from the activity given through setActivity. Either way the dialog then
 * dismisses itself.
 */
package com.dorvenor.hairfitcolor.scene.experience.dyeningList;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.helper.Analytics;

import com.dorvenor.hairfitcolor.R;
import com.dorvenor.hairfitcolor.scene.experience.ColorActivity;
import com.dorvenor.hairfitcolor.scene.experience.compare.CompareActivity;
import com.dorvenor.hairfitcolor.scene.login.GuestLoginActivity;

public class GotoLoginDialog extends DialogFragment implements View.OnClickListener {


    ConstraintLayout close;
    ConstraintLayout go_login;
    DyeingListItemPresenter presenter;
    Activity activity;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Analytics.getInstance().logEvent("PageGuestPopup");

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Null root, because the AlertDialog supplies the container through setView.
        View view = inflater.inflate(R.layout.goto_logindialog, null);
        ButterKnife.bind(this, view);

        builder.setView(view);
        // Listeners are attached only after ButterKnife.bind, so close and go_login are already
        // filled.
        setListeners();
        return builder.create();
    }

    public Activity getHostActivity() {
        return activity;
    }

    public void startLoginActivity() {
        // Any host that is not a ColorActivity is cast to CompareActivity, so the activity set
        // here must be one of the two; both routes start GuestLoginActivity with request code 1.
        if (getHostActivity() instanceof ColorActivity) {
            ColorActivity colorActivity = (ColorActivity) getHostActivity();
            colorActivity.startActivityForResult(new Intent(colorActivity, GuestLoginActivity.class), 1);
        } else {
            CompareActivity compareActivity = (CompareActivity) getHostActivity();
            compareActivity.startActivityForResult(new Intent(compareActivity, GuestLoginActivity.class), 1);
        }
    }

    public void goToLogin() {
        Analytics.getInstance().logEvent("ActExpGologin");
        // The presenter route wins whenever setPresenter was called, even if setActivity was
        // called too.
        if (presenter != null)
            presenter.openGuestLogin();
        else
            startLoginActivity();
        dismiss();
    }

    public void setListeners() {
        close.setOnClickListener(this::onClick);
        go_login.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two match neither case and do nothing.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.go_login:
                goToLogin();
                break;
        }
    }

    public void setPresenter(DyeingListItemPresenter presenter) {
        this.presenter = presenter;
    }

    public void setActivity(Activity hostActivity) {
        this.activity = hostActivity;
    }
}
