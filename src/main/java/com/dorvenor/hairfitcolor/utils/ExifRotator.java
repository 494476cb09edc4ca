package com.dorvenor.hairfitcolor.utils;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a photo upright as its EXIF orientation says.
 */
public class ExifRotator {

    /**
     * Reads the EXIF of path unless exif is given. Throws when the file's EXIF cannot be read.
     */
    public static Bitmap rotate(Bitmap bitmap, String path, ExifInterface exif) throws IOException {
        if (exif == null) {
            exif = new ExifInterface(path);
        }
        return BitmapUtils.rotateBitmap(bitmap, degrees(exif));
    }

    static int degrees(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }
}
