package com.lanmetro.base.ui.widget.fastscroll;

import android.view.View;
import android.view.WindowInsets;

/**
 * Passes the system-bar insets of a list on to its fast scroller, so the thumb stays clear of
 * the bars, and lets the view handle them as usual.
 */
public class QBU_FSScrollingViewOnApplyWindowInsetsListener implements View.OnApplyWindowInsetsListener {
    private final QBU_FastScroller mFastScroller;

    public QBU_FSScrollingViewOnApplyWindowInsetsListener(View view, QBU_FastScroller fastScroller) {
        mFastScroller = fastScroller;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        if (mFastScroller != null)
            mFastScroller.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        return view.onApplyWindowInsets(insets);
    }
}
