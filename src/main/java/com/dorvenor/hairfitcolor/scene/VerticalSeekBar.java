/*
 * Shows a SeekBar standing upright, with its maximum at the top, by letting the base horizontal
 * bar measure, size and draw with width and height swapped on a canvas turned a quarter turn.
 * Touch input is handled here rather than by the base: a drag sets progress straight from the
 * finger's height. The listener kept by setOnSeekBarChangeListener is called directly, and only
 * when progress differs from lastProgress. setProgressAndThumb gives code the same path.
 */
package com.dorvenor.hairfitcolor.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class VerticalSeekBar extends SeekBar {

    private SeekBar.OnSeekBarChangeListener progressListener;
	private int lastProgress = 0;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public synchronized int getMaximum() {
        return getMax();
    }

    public synchronized void setMaximum(int maximum) {
        setMax(maximum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw the horizontal bar rotated so that it runs from bottom to top
        canvas.rotate(-90);
        // After the -90 degree rotation the bar would be drawn above the view, so shifting by the
        // height puts its start at the bottom edge and its end at the top.
        canvas.translate(-getHeight(), 0);

        super.onDraw(canvas);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Swapped specs let the base measure a horizontal bar whose length is this view's height;
        // the next line swaps the result back so the layout gets an upright size.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base lays out its track from these swapped sizes, so its width is the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        int progress = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                progressListener.onStartTrackingTouch(this);
                setPressed(true);
                setSelected(true);
                break;
            case MotionEvent.ACTION_MOVE:
                super.onTouchEvent(event);

                // Even if the user's finger slips outside the itemView, it should move thumb accordingly
                progress =  getMax() - (int) (getMax() * event.getY() / getHeight());
                // A finger above or below the view gives values outside 0..max, and these are clamped.
                if(progress<0 ) progress = 0;
                if(progress>getMax()) progress = getMax();
                // Example with max 200 and height 400: y 100 gives 200 - 50 = 150, y 400 gives 0,
                // and y -40 gives 220, which is clamped to 200.
                setProgress(progress);

                // Repeated move events at the same height send only one onProgressChanged, and
                // fromUser is always reported as true.
                if(progress != lastProgress) {
                    lastProgress = progress;
                    progressListener.onProgressChanged(this, progress, true);
                }
                // Re-running the size change with the current size makes the base recompute where
                // the thumb sits for the new progress.
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                setPressed(true);
                setSelected(true);
                break;
            case MotionEvent.ACTION_UP:
                progressListener.onStopTrackingTouch(this);
                setPressed(false);
                setSelected(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                super.onTouchEvent(event);
                setPressed(false);
                setSelected(false);
                break;
        }
        return true;

    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener l) {
        // The listener is not passed to super, so the base class's own progress callbacks never
        // reach it; only the touch handler and setProgressAndThumb call it.
        this.progressListener = l;
    }

	public synchronized void setProgressAndThumb(int progress) {
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if(progress != lastProgress) {
            lastProgress = progress;
            progressListener.onProgressChanged(this, progress, true);
        }
	}

}
