/*
 * Binds LoginActivity's Naver button and the terms and privacy links, keeping the target so unbind
 * can null those fields; findRequiredViewAsType throws if an id is absent from the layout or the
 * view has another type.
 */
package com.dorvenor.hairfitcolor.scene.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        target.btnNaverLogin = Utils.findRequiredViewAsType(source, R.id.btn_naver_login, "field 'btnNaverLogin'", LinearLayout.class);
        target.term = Utils.findRequiredViewAsType(source, R.id.term, "field 'term'", TextView.class);
        target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    }

    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a repeated unbind hits the check above and
        // throws.
        this.target = null;

        target.btnNaverLogin = null;
        target.term = null;
        target.privacy = null;
    }
}
