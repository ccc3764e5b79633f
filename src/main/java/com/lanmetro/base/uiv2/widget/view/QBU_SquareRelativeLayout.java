/*
 * RelativeLayout that always measures itself square by passing its width spec as the height spec
 * too, so the height follows the width and the height offered by the parent is ignored.
 */
package com.lanmetro.base.uiv2.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class QBU_SquareRelativeLayout extends RelativeLayout {
    public QBU_SquareRelativeLayout(Context context) {
        super(context);
    }

    public QBU_SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public QBU_SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an exact width of 300 px, the height spec is also exactly 300 px, giving a 300 by
        // 300 layout.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
