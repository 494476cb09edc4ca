/*
 * Draws and offsets nothing: the constructor feeds the RecyclerView's touch events to a
 * GestureDetector and maps a tap or long press to the adapter position of the row under the
 * finger.
 */
package app.list;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Decoration that also reports taps (and long presses) on the rows of the given RecyclerView.
 * Either listener may be null.
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public ItemDecoration(Context context, OnItemClickListener clickListener, OnItemClickListener longClickListener, RecyclerView recyclerView) {
        GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True only when a row was reported to a listener.
                return notify(clickListener, e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                notify(longClickListener, e);
            }

            private boolean notify(OnItemClickListener listener, MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                // A touch between rows or a missing listener reports nothing.
                if (listener == null || child == null) return false;
                int position = recyclerView.getChildAdapterPosition(child);
                // NO_POSITION means the row has no adapter position yet, for example while a
                // change is pending layout, so no position is passed on.
                if (position == RecyclerView.NO_POSITION) return false;
                listener.onItemClick(child, position);
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Never intercepts, so rows still get their own touches and the list still
                // scrolls.
                return false;
            }
        });
    }
}
