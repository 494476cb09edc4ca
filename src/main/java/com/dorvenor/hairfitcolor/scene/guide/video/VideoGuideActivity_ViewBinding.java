/*
 * Binds VideoGuideActivity's image and comment views from a given root view; each lookup throws if
 * the id is missing or the view is of another type, and the quoted field name goes into that
 * message.
 */
package com.dorvenor.hairfitcolor.scene.guide.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvenor.hairfitcolor.R;

public class VideoGuideActivity_ViewBinding implements Unbinder {

    public VideoGuideActivity_ViewBinding(VideoGuideActivity target, View source) {
        target.ivVideoGuide = Utils.findRequiredViewAsType(source, R.id.iv_video_guide, "field 'ivVideoGuide'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    }

    @Override
    public void unbind() {
        // No target is kept, so there is nothing to release.
    }
}
