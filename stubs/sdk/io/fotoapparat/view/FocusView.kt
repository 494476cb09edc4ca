// Stand-in for Fotoapparat's tap-to-focus overlay (io.fotoapparat.view.FocusView): a plain FrameLayout here.
package io.fotoapparat.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class FocusView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
