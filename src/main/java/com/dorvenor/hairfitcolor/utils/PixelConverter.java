/*
 * Converts an Android Bitmap into a jcodec Picture in the RGB color space, writing interleaved R,
 * G, B bytes into the picture's first plane. Each thread gets its own PixelConverter from a
 * ThreadLocal, so the reusable int buffer for raw pixels is never shared across threads. The
 * static convertBitmap uses that per-thread instance to create and fill a new Picture.
 */
package com.dorvenor.hairfitcolor.utils;

import android.graphics.Bitmap;

import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class PixelConverter {
    private static final ThreadLocal<PixelConverter> instances = new ThreadLocal<PixelConverter>();

    /**
     * Scratch buffer for Bitmap.getPixels; reused while the pixel count stays the same.
     */
    private int[] pixelBuffer;

    private static PixelConverter getThreadInstance() {
        PixelConverter instance = instances.get();
        if (instance == null) {
            instance = new PixelConverter();
            instances.set(instance);
        }

        return instance;
    }

    public static Picture convertBitmap(Bitmap bitmap) {
        return getThreadInstance().createPicture(bitmap);
    }

    public Picture createPicture(Bitmap bitmap) {
        // A null bitmap yields null rather than an exception.
        if (bitmap == null) {
            return null;
        }

        Picture ret = Picture.create(bitmap.getWidth(), bitmap.getHeight(), ColorSpace.RGB);
        fillPicture(bitmap, ret);
        return ret;
    }

    public void fillPicture(Bitmap bitmap, Picture picture) {
        // The picture must already hold width * height * 3 bytes in plane 0, laid out as one RGB
        // triple per pixel in row order.
        byte[] buffer = picture.getPlaneData(0);
        int[] pixels = ensureBuffer(bitmap.getWidth(), bitmap.getHeight());

        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int ptr = 0;
        int bufPtr = 0;
        for (int y = 0; y < bitmap.getHeight(); ++y) {
            for (int x = 0; x < bitmap.getWidth(); ++x) {
                int pixel = pixels[ptr++];
                // Each 0..255 channel is shifted to -128..127 by subtracting 128; for pixel
                // 0xFF336699, R 51 becomes -77, G 102 becomes -26 and B 153 becomes 25, and alpha
                // is dropped.
                buffer[bufPtr++] = (byte)(((pixel >> 16) & 0xff) - 128);
                buffer[bufPtr++] = (byte)(((pixel >> 8) & 0xff) - 128);
                buffer[bufPtr++] = (byte)((pixel & 0xff) - 128);
            }
        }
    }

    private int[] ensureBuffer(int w, int h) {
        // Reallocates only when the pixel count changes, so 640x480 followed by 480x640 (both
        // 307200 pixels) reuses the same array.
        if (pixelBuffer == null || pixelBuffer.length != w * h) {
            pixelBuffer = new int[w * h];
        }

        return pixelBuffer;
    }
}
