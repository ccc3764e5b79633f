/*
 * Wraps a click listener so that a click arriving within an interval of the last accepted click is
 * dropped, and only clicks past that interval reach the wrapped listener.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist.listener;

import android.os.SystemClock;
import android.view.View;

public class QBU_OnSingleClickListener implements View.OnClickListener {
    public static final long MIN_CLICK_INTERVAL = 800;//ms
    /**
     * Starts at zero, so the first click is measured against the uptime since boot.
     */
    private long mLastClickTime;
    private View.OnClickListener mOnClickListener;

    private final long clickInterval;

    public QBU_OnSingleClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        this.clickInterval = MIN_CLICK_INTERVAL;
    }

    public QBU_OnSingleClickListener(Long clickInterval, View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        // The Long is unboxed into the final field, so it must not be null.
        this.clickInterval = clickInterval;
    }

    @Override
    public void onClick(View view) {
        // With no wrapped listener, clicks are ignored and the timestamp never moves.
        if (mOnClickListener != null) {
            long currentTime = SystemClock.uptimeMillis();
            long elapsedTime = currentTime - mLastClickTime;
            // With the default 800 ms, a click at 1000 ms after one accepted at 300 ms has 700 ms
            // elapsed and is dropped; the test is inclusive, so exactly 800 ms is dropped too.
            if (elapsedTime <= clickInterval)
                return;
            // only accepted clicks restart the interval
            mLastClickTime = currentTime;
            mOnClickListener.onClick(view);
        }
    }
}
