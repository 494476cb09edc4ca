/*
 * Holds two pixel helpers used with OpenCV matrices. remapMaskValues rewrites, in place, the first
 * channel of each pixel from a small label value to a visible grey level, leaving the other read
 * channels as they were. clamp255 limits an int to 0..255.
 */
package com.dorvenor.hairfitcolor.utils;

import org.opencv.core.Mat;

public class MatUtil {
    public static void remapMaskValues(Mat mat) {
        byte[] rgb = new byte[3];
        for (int y = 0; y < mat.rows(); ++y) {
            for (int x = 0; x < mat.cols(); ++x) {
                mat.get(y, x, rgb);
                // Mapping of the first channel: 0 stays 0, 2 becomes 85, 3 becomes 170 (0xaa), and
                // every other value, 1 included, becomes 255.
                if (rgb[0] == 0) {
                    rgb[0] = 0;
                } else if (rgb[0] == 2) {
                    rgb[0] = 85;
                } else if (rgb[0] == 3) {
                    rgb[0] = (byte) 0xaa;
                } else {
                    rgb[0] = (byte) 0xff;
                }
                mat.put(y, x, rgb);
            }
        }
    }

    /**
     * For example 300 returns 255, -5 returns 0 and 128 is returned unchanged.
     */
    public static int clamp255(int val) {
        if (val > 255) {
            val = 255;
        } else if (val < 0) {
            val = 0;
        }

        return val;
    }
}
