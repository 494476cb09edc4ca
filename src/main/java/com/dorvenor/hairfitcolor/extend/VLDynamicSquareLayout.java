/*
 * Frame layout whose measured height always equals the width it is offered.
 */
package com.dorvenor.hairfitcolor.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

// 가로에 맞춰서 동적으로 변경되는 정사각형 레이아웃
public class VLDynamicSquareLayout extends FrameLayout {
    public VLDynamicSquareLayout(Context context) {
        super(context);
    }

    public VLDynamicSquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VLDynamicSquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec for both axes measures the children as if the box were square.
        // setMeasuredDimension then replaces whatever size super chose; for example, an exact
        // width of 720 px gives 720 x 720.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
