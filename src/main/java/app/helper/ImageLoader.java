/*
 * Thin Glide wrappers that load either a URL or a drawable resource into an ImageView, with each
 * load tied to the given context's lifecycle.
 */
package app.helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    private static ImageLoader instance = null;

    public static ImageLoader getInstance() {
        if (instance == null)
            instance = new ImageLoader();
        return instance;
    }

    public void loadImage(Context context, ImageView imageView, String url) {
        // Glide loads off the main thread and sets the image when it is ready.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Animated images (GIF) play.
     */
    public void loadImageResource(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }
}
