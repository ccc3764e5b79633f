package com.lanmetro.base.ui.activity.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanmetro.common.library.util.QCL_ScreenUtil;

/**
 * ViewPager sized from its children: when not given an exact height it takes the widest child in
 * landscape, and the shortest child height in portrait.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private Context mContext;

    public WrapContentHeightViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        boolean isLandscape = QCL_ScreenUtil.isLandscapeMode(mContext);

        // Unspecified means that the ViewPager is in a ScrollView WRAP_CONTENT.
        // At Most means that the ViewPager is not in a ScrollView WRAP_CONTENT.
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {

            // super has to be called in the beginning so the child views can be initialized.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Zero means no child measured yet, so the first child always sets the value.
            int maxWidth = 0, minHeight = 0, size = 0;

            // landscape: widest child width; portrait: tallest child height
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);

                // Children are measured with unlimited height so each reports its natural size.
                view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                if (isLandscape) {
                    size = view.getMeasuredWidth();
                    if (maxWidth == 0 || size > maxWidth) {
                        maxWidth = size;
                    }
                } else {
                    size = view.getMeasuredHeight();
                    // Portrait picks the tallest child height, so no page is clipped.
                    if (minHeight == 0 || size > minHeight) {
                        minHeight = size;
                    }
                }
            }

            if (isLandscape) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.EXACTLY);
            }
        }

        // Measures again with the derived exact spec; with no children the derived value is 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
