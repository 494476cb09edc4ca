/*
 * Gives fragments one loading dialog, built by DialogFactory in onCreate, with show and dismiss
 * helpers that do nothing while the dialog is still null, such as before onCreate.
 */
package com.dorvenor.hairfitcolor.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.hair.DialogFactory;

import com.dorvenor.hairfitcolor.popup.LoadingPopup;

public class BaseFragment extends Fragment {
    protected LoadingPopup loadingDialog = null;

    protected void dismissLoading() {
        if (this.loadingDialog != null) loadingDialog.dismiss();
    }

    protected void showLoading() {
        if (this.loadingDialog != null) this.loadingDialog.show();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loadingDialog = DialogFactory.getInstance().createLoadingDialog(getContext());
    }
}
