// Stand-in for ExpandableLayout (net.cachapa.expandablelayout.ExpandableLayout), which no registry serves: a
// FrameLayout that starts collapsed (height 0) and animates its height up to its content's (expand) and back
// (collapse), telling the listener each step (state 0 collapsed, 1 collapsing, 2 expanding, 3 expanded).
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private float expansion;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private OnExpansionUpdateListener listener;
    private ValueAnimator animator;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        // This constructor ignores attrs, unlike the library, which reads el_duration,
        // el_expanded, el_parallax and orientation from them, so here the layout always starts
        // collapsed and animates its height for 300 ms.
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    public void expand() {
        animateTo(1f);
    }

    public void collapse() {
        animateTo(0f);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        if (expansion == target) return;
        int moving = target > expansion ? 2 : 1;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(interpolator);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            expansion = (float) a.getAnimatedValue();
            requestLayout();
            if (listener != null) {
                listener.onExpansionUpdate(expansion, a.getAnimatedFraction() < 1 ? moving : target == 0 ? 0 : 3);
            }
        });
        animator.start();
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }
}
