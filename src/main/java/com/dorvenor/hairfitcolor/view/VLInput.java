package com.dorvenor.hairfitcolor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenor.hairfitcolor.R;

/**
 * One form field: a single-line input with an error line under it that shows only while an error
 * is set.
 */
public class VLInput extends LinearLayout {
    private final EditText input;
    private final TextView error;

    public VLInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.vl_input, this);
        input = findViewById(R.id.et_input);
        error = findViewById(R.id.tv_error);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }

    public void setMinHeight(int px) {
        input.setMinHeight(px);
    }

    public void setSingleLine(boolean singleLine) {
        input.setSingleLine(singleLine);
    }

    public String getText() {
        return input.getText().toString();
    }

    /**
     * A null or empty message hides the error line.
     */
    public void setError(String message) {
        error.setText(message);
        error.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }
}
