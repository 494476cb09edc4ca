/*
 * Extends the base login binding with the close and guest buttons: the superclass constructor
 * binds LoginActivity's fields first, then this one binds its own, and unbind clears them in
 * reverse order.
 */
package com.dorvenor.hairfitcolor.scene.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class GuestLoginActivity_ViewBinding extends LoginActivity_ViewBinding {
    private GuestLoginActivity target;

    public GuestLoginActivity_ViewBinding(GuestLoginActivity target) {
        // Without an explicit root, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public GuestLoginActivity_ViewBinding(GuestLoginActivity target, View source) {
        super(target, source);

        this.target = target;

        target.btnClose = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'btnClose'", ImageView.class);
        target.btnGuest = Utils.findRequiredViewAsType(source, R.id.btn_guest_login, "field 'btnGuest'", TextView.class);
    }

    @Override
    public void unbind() {
        GuestLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.btnClose = null;
        target.btnGuest = null;

        super.unbind();
    }
}
