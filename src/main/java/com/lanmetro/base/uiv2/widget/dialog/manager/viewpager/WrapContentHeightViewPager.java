/*
 * Makes a ViewPager fit its children when its size is not fixed. When the height spec is
 * unspecified or at most, it measures each child with an unbounded height, then fixes the height
 * to the tallest child or the width to the widest child, depending on
 * QCL_ScreenUtil.isLandscapeMode.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lanmetro.common.library.util.QCL_ScreenUtil;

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
    boolean isPortrait = QCL_ScreenUtil.isLandscapeMode(mContext);
    // With an EXACTLY height the parent's size is kept, and the pager is measured once as usual.
    if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
        // This first pass creates and lays out the pages, so getChildCount sees them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int i = 0;
        int width = 0;
        int height = 0;
      for ( ; i < getChildCount(); i++) {
        View child = getChildAt(i);
        // An unbounded height lets each child report its full natural height.
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        if (!isPortrait)
        {
          int h = child.getMeasuredHeight();
          // Height keeps the largest child height, e.g. children 300 and 200 give 300.
          if (height == 0 || h > height)
            height = h;
        }else {
          int w = child.getMeasuredWidth();
          if (width == 0 || w > width)
            width = w;
        }

      }
      // A false value fixes the height to the tallest child; true fixes the width to the widest.
      if (!isPortrait)
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      else widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

    }

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
}
}
