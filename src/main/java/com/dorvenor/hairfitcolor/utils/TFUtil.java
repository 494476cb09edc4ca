/*
 * Runs hair segmentation with a TensorFlow model. loadModel reads the model asset once into
 * memory, hands the raw bytes to the native ReadModel, then builds a shared
 * TensorFlowInferenceInterface from the same bytes and caches it in a static field. inferHair
 * needs that model loaded first: it normalizes each pixel's RGB values, feeds them to the model,
 * and writes the single-channel output back into the source bitmap as an opaque grey mask. Calls
 * to inferHair are serialized on the class lock because they all use the one shared model.
 */
package com.dorvenor.hairfitcolor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TFUtil {
    /**
     * Set once by loadModel and reused by every later call; null until loadModel has succeeded.
     */
    private static TensorFlowInferenceInterface model;

    /**
     * Implemented in the "native-lib" library loaded in the static block below, so the class
     * cannot be used if that library fails to load.
     */
    public static native void ReadModel(byte[] buffer);

    static {
        System.loadLibrary("native-lib");
    }

    public static TensorFlowInferenceInterface loadModel(Context context) {
        if (model == null ) {
            try {
                // Splitting off the asset URL prefix leaves the name relative to the assets
                // folder, which is what AssetManager.open expects.
                String assetName = "file:///android_asset/2019052518".split("file:///android_asset/")[1];
                InputStream is = context.getAssets().open(assetName);

                if (is == null) {
                    return null;
                }

                int bufferSize = 16384;
                try {
                    // The output buffer starts at least 16384 bytes large, or larger if
                    // available() already reports more.
                    int size = (is.available() > bufferSize) ? is.available() : bufferSize;
                    ByteArrayOutputStream buf = new ByteArrayOutputStream(size);

                    int nRead;
                    byte[] data = new byte[bufferSize];

                    while ((nRead = is.read(data, 0, data.length)) != -1) {
                        buf.write(data, 0, nRead);
                    }

                    is.close();
                    byte[] modelFile = buf.toByteArray();
                    // The native reader receives the complete model bytes before TensorFlow parses
                    // the same array.
                    ReadModel(modelFile);

                    ByteArrayInputStream dataStream = new ByteArrayInputStream(modelFile);
                    model = new TensorFlowInferenceInterface(dataStream);
                } catch (IOException e) {
                    // I/O failures are rethrown as RuntimeException, so callers do not receive
                    // null for a model that failed to read.
                    throw new RuntimeException("Failed to load model from the input stream", e);
                }
            } catch (IOException e) {
                throw new RuntimeException("Failed to load model from '" + "file:///android_asset/2019052518" + "'", e);
            }
        }
        return model;
    }


    /**
     * The arrays are sized for an inputSize by inputSize image, so source must have exactly that
     * width and height; it must also be mutable because the mask is written back into it and the
     * same bitmap is returned.
     */
    public static Bitmap inferHair(Bitmap source, int inputSize) {
        synchronized (TFUtil.class) {
            String TAG = "TFUtil";
            Log.i(TAG, "inferHair start");
            int[] intValues = new int[inputSize * inputSize];
            float[] floatValues = new float[inputSize * inputSize * 3];
            float[] output = new float[inputSize * inputSize];

            String inputName = "input_1";
            String outputName = "output_0";

            source.getPixels(intValues, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());

            // Normalize each channel by a shared mean and a per-channel deviation
            float mean = 29.244291F;
            double std_R = 69.8833313;
            double std_G = 63.37436676;
            double std_B = 61.38568878;

            // Each channel has the mean subtracted and is divided by its own deviation; a red
            // value of 200 becomes (200 - 29.244291) / 69.8833313, about 2.443.
            for (int i = 0; i < intValues.length; ++i) {
                final int val = intValues[i];
                floatValues[i * 3 + 0] = (float) ((((val >> 16) & 0xFF) - mean) / std_R);
                floatValues[i * 3 + 1] = (float) ((((val >> 8) & 0xFF) - mean) / std_G);
                floatValues[i * 3 + 2] = (float) (((val & 0xFF) - mean) / std_B);
            }

            Log.i(TAG, "inferHair feed start");
            // This nested block takes the class lock already held by the outer block, which Java
            // allows because monitors are reentrant.
            synchronized (TFUtil.class) {
                // Copy the input data into TensorFlow.
                model.feed(inputName, floatValues, 1, source.getWidth(), source.getHeight(), 3);

                String[] outputNames = new String[] {outputName};
                model.run(outputNames, false);

                // Copy the output Tensor back into the output array.
                model.fetch(outputName, output);
            }
            Log.i(TAG, "inferHair fetch end");

            for (int i = 0; i < intValues.length; ++i) {
                // The output is scaled by 255 and copied into R, G and B with full alpha; an
                // output of 0.5 gives grey 127, pixel 0xff7f7f7f.
                final int grey = (int) (output[i] * 255);
                intValues[i] = 0xff000000 | (grey << 16) | (grey << 8) | grey;
            }
            source.setPixels(intValues, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());

            Log.i(TAG, "inferHair end");
        }
        return source;
    }
}
