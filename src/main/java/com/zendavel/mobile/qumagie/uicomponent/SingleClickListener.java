/*
 * Passes a click through to onClickTrigger only when at least the set interval (500 ms by default)
 * has passed since the last click that was let through.
 */
package com.zendavel.mobile.qumagie.uicomponent;

import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private long lastClickTime;
    private static final long DEFAULT_CLICK_INTERVAL = 500;
    private final long mClickInterval;

    public SingleClickListener() {
        mClickInterval = DEFAULT_CLICK_INTERVAL;
    }

    public SingleClickListener(long clickInterval) {
        mClickInterval = clickInterval;
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        // Filter out multiple clicks
        if (currentClickTime - lastClickTime < mClickInterval) {
            return;
        }
        // Only accepted clicks move this mark, so with a 500 ms interval, clicks at 1000, 1300 and
        // 1600 ms fire at 1000 and 1600.
        lastClickTime = currentClickTime;
        onClickTrigger(v);
    }

    public abstract void onClickTrigger(View v);
}
