package com.dorvenor.hairfitcolor.scene.tutorial.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

/**
 * Fills the fragment's view fields by id from the inflated layout. Those fields must stay
 * non-private so this class can assign them.
 */
public class TutorialFragment_ViewBinding implements Unbinder {
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    target.button = Utils.b(source, R.id.button, "field 'button'", Button.class);
    target.titleview = Utils.b(source, R.id.title, "field 'titleview'", TextView.class);
    target.imageView = Utils.b(source, R.id.image, "field 'imageView'", ImageView.class);
    target.textview = Utils.b(source, R.id.text, "field 'textview'", TextView.class);
  }
}
