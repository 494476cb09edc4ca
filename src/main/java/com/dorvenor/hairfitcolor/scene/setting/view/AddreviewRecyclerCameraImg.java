/*
 * Image slot view that inflates recycler_camera_img into itself and, once onValue gives it an
 * image path or URL, swaps the placeholder image for the loaded picture. CenterActivity passes it
 * the path of the photo picked from the gallery.
 */
package com.dorvenor.hairfitcolor.scene.setting.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import app.callback.ValueCallback;

import com.bumptech.glide.Glide;
import com.dorvenor.hairfitcolor.R;

public class AddreviewRecyclerCameraImg extends FrameLayout implements ValueCallback<String> {

    ImageView imageView;
    ImageView setimgview;

    public AddreviewRecyclerCameraImg(Context context, String title) {
        super(context);
        Activity activity = (Activity) context;
        initView();


    }

    @Override
    public void onValue(String data) {

        // The result view is shown before the load starts. Nothing in this class shows imageView
        // again, so each later call only replaces the picture.
        setimgview.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(data)
                .into(setimgview);
        imageView.setVisibility(GONE);
    }

    public AddreviewRecyclerCameraImg(Context context, AttributeSet attrs) {
        super(context, attrs);
        Activity activity = (Activity) context;

        initView();

    }

    void initView() {
        // With a non-null root and attach set, inflate returns the root itself, so bind(view)
        // fills this view's own imageView and setimgview fields.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.recycler_camera_img, this);
        ButterKnife.bind(view);

    }

    public AddreviewRecyclerCameraImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Activity activity = (Activity) context;

        initView();

    }

}
