// Stand-in for Fotoapparat's preview view (io.fotoapparat.view.CameraView): a FrameLayout that shows what the
// open lens sees (mirrored for the front lens, as phones show it), and nothing while the camera is stopped.
package io.fotoapparat.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

class CameraView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val preview = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    init {
        addView(preview, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    internal fun showPreview(image: Bitmap?, mirrored: Boolean) {
        preview.setImageBitmap(image)
        preview.scaleX = if (mirrored) -1f else 1f
    }
}
