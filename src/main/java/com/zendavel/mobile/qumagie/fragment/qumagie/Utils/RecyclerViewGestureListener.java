/*
 * Turns a fling into a vertical swipe callback. When vertical travel is larger than horizontal
 * travel, a positive Y change (finger moving down) calls onSwipeDown and anything else calls
 * onSwipeUp.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class RecyclerViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        float diffY = event2.getY() - event1.getY();
        float diffX = event2.getX() - event1.getX();
        // Mostly horizontal flings, and flings with equal travel on both axes, call neither hook;
        // the return value always comes from the base class.
        if (Math.abs(diffY) > Math.abs(diffX)) {
                if (diffY > 0) {
                    onSwipeDown();
                } else {
                    onSwipeUp();
                }
        }

        return super.onFling(event1, event2, velocityX, velocityY);
    }

    protected abstract void onSwipeDown();
    protected abstract void onSwipeUp();
}
