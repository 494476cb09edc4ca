// Stand-in for Facebook's share SDK (see share/model/ShareHashtag): the share dialog hands the content to the
// Facebook app, and can show only when that app is installed.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.FacebookSdk;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    private static final String FACEBOOK_APP = "com.facebook.katana";
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<?> contentType) {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FACEBOOK_APP, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void show(SharePhotoContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(FACEBOOK_APP).setType("image/*");
        for (SharePhoto photo : content.getPhotos())
            intent.putExtra(Intent.EXTRA_STREAM, photo.getImageUrl());
        if (content.getShareHashtag() != null)
            intent.putExtra(Intent.EXTRA_TEXT, content.getShareHashtag().getHashtag());
        activity.startActivity(intent);
    }
}
