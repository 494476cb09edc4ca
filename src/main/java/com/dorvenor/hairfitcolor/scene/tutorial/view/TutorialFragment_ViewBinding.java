/*
 * Connects TutorialFragment's four view fields to views in an inflated layout and clears them
 * again. The constructor looks up each view by id and type and stores it on the fragment. unbind
 * nulls those fields and may be called only once per binding.
 */
package com.dorvenor.hairfitcolor.scene.tutorial.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so a layout change surfaces at bind time.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleview'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.text, "field 'textview'", TextView.class);
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.titleview = null;
    target.imageView = null;
    target.textview = null;
  }
}
