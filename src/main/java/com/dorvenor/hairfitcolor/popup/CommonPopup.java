/*
 * Shows a dimmed message dialog with no title in one of two modes, chosen by constructor: a
 * one-button confirm, or a two-button dialog. Each constructor stores the message and its callback
 * before building the views, because setupViews reads those fields to fill the text and to decide
 * whether the negative button appears. Each constructor sets only one of the two callbacks, so a
 * positive click reaches onConfirm or onPositive.
 */
package com.dorvenor.hairfitcolor.popup;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorvenor.hairfitcolor.R;

public class CommonPopup extends Dialog {
    TextView messageText;
    TextView subMessageText;
    TextView negativeButton;
    TextView positiveButton;

    String message;
    String subMessage;

    public interface ConfirmCallback {
        void onConfirm();
    }

    ConfirmCallback confirmCallback;

    public interface DialogCallback {
        void onPositive();

        void onNegative();
    }

    DialogCallback dialogCallback;

    public CommonPopup(Context context, String message, ConfirmCallback confirmCallback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        setContentAndConfirm(message, null, confirmCallback);

        setupViews();
    }

    void setContentAndConfirm(String message, String subMessage, ConfirmCallback confirmCallback) {
        this.message = message;
        this.subMessage = subMessage;

        this.confirmCallback = confirmCallback;
    }

    public CommonPopup(Context context, String message, DialogCallback dialogCallback) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        setContentAndDialog(message, null, dialogCallback);

        setupViews();
    }

    void setContentAndDialog(String message, String subMessage, DialogCallback dialogCallback) {
        this.message = message;
        this.subMessage = subMessage;

        this.dialogCallback = dialogCallback;
    }

    void setupViews() {
        // Dims whatever lies behind the dialog by 0.6 over the translucent theme.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);

        setContentView(R.layout.popup_common);

        messageText = findViewById(R.id.txt_message);
        messageText.setText(message);

        subMessageText = findViewById(R.id.txt_sub_message);
        // A null or empty subMessage leaves this view as the layout defines it. Both constructors
        // pass null.
        if (!TextUtils.isEmpty(subMessage)) {
            subMessageText.setVisibility(View.VISIBLE);
            subMessageText.setText(subMessage);
        }

        positiveButton = findViewById(R.id.txt_positive);
        // The dialog is dismissed before the callback runs. confirmCallback is checked before
        // dialogCallback.
        positiveButton.setOnClickListener((v) -> {
            dismiss();

            if (confirmCallback != null) {
                confirmCallback.onConfirm();
            } else if (dialogCallback != null) {
                dialogCallback.onPositive();
            }
        });

        negativeButton = findViewById(R.id.txt_negative);
        // Hidden in confirm mode, leaving only the positive button.
        negativeButton.setVisibility(dialogCallback == null ? View.GONE : View.VISIBLE);
        negativeButton.setOnClickListener((v) -> {
            dismiss();

            if (dialogCallback != null) {
                dialogCallback.onNegative();
            }
        });
    }

    /**
     * The views already exist once construction finishes. A null or empty string keeps that
     * button's layout text.
     */
    public void setButtonTexts(String negative, String positive) {
        if(!TextUtils.isEmpty(negative)){
            negativeButton.setText(negative);
        }

        if(!TextUtils.isEmpty(positive)){
            positiveButton.setText(positive);
        }
    }
}
