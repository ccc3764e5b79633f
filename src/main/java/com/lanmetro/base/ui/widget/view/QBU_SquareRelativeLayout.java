/*
 * Makes a relative layout square whose side comes from its width: the width measure spec is passed
 * to the parent measure for both dimensions, so the height spec given by the parent view is
 * ignored.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class QBU_SquareRelativeLayout extends RelativeLayout
{
    public QBU_SquareRelativeLayout(Context context) {
        super(context);
    }

    public QBU_SquareRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_SquareRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public QBU_SquareRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Passing the width spec twice gives the view the same height as width, whatever height
        // the parent view offers.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
