/*
 * A ViewPager that lets outside code take part in touch handling and stop the pager from taking
 * over swipes meant for its children. Each incoming event first reaches dispatchTouchEvent, where
 * the dispatch listener may consume it outright. Otherwise it continues to onInterceptTouchEvent.
 * There the intercept listener may claim it, or the swipe flag may leave it with the child views.
 */
package com.lanmetro.base.ui.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class QBU_ViewPager extends ViewPager {
    /**
     * Null means no listener, so interception falls through to the flag and the normal ViewPager
     * logic.
     */
    private InterceptTouchEventListener mInterceptTouchListener = null;
    private DispatchTouchEventListener mDispatchTouchListener = null;
    /**
     * Defaults to false, so the pager swipes as a plain ViewPager until
     * disableParentSwipeControl(true) is called.
     */
    private boolean disableSwipe = false;
    public QBU_ViewPager(Context context) {
        super(context);
    }

    public QBU_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Checked before the flag, so a listener returning true makes the pager take the gesture
        // even while swiping is disabled.
        if(mInterceptTouchListener != null && mInterceptTouchListener.onInterceptTouchEvent(event)) {
            return true;
        }
        // Returning false keeps events with the children; only interception changes, and
        // onTouchEvent is inherited unchanged.
        if(disableSwipe) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A true result ends dispatch here, so neither the pager nor its children see the event.
        if(mDispatchTouchListener != null && mDispatchTouchListener.dispatchTouchEvent(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setInterceptTouchListener(InterceptTouchEventListener listener) {
        mInterceptTouchListener = listener;
    }

    public void setDispatchTouchEventListener(DispatchTouchEventListener listener) {
        mDispatchTouchListener = listener;
    }

    public void disableParentSwipeControl(boolean disableSwipe) {
        this.disableSwipe = disableSwipe;
    }

    public boolean isParentSwipeControlDisabled() {
        return disableSwipe;
    }

    public interface InterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    public interface DispatchTouchEventListener {
        boolean dispatchTouchEvent(MotionEvent event);
    }
}
