/*
 * Makes a relative layout square whose side comes from its height: the height measure spec is
 * passed to the parent measure for both dimensions, so the width spec given by the parent view is
 * ignored.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class QBU_SquareHeightRelativeLayout extends RelativeLayout
{
    public QBU_SquareHeightRelativeLayout(Context context)
    {
        super(context);
    }

    public QBU_SquareHeightRelativeLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QBU_SquareHeightRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public QBU_SquareHeightRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Passing the height spec twice means a wide parent view cannot stretch this view past its
        // height.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
