/*
 * A ListView whose touch interception is delegated to a QBU_OnInterceptTouchListener built in
 * every constructor, so rows can be swiped sideways while vertical drags still scroll the list.
 * When that helper could not be built, or setTouchEvent(false) was called, interception falls back
 * to ListView's own.
 */
package com.lanmetro.base.ui.widget.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class QBU_SwipeListView extends ListView {

    private QBU_OnInterceptTouchListener mOnInterceptTouchListener = null;
    private boolean mTouchEventEnabled = true;

    public QBU_SwipeListView(Context context) {
        super(context);
        init(context);
    }

    public QBU_SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QBU_SwipeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QBU_SwipeListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // getInstance may return null, and every method here then falls back to ListView behaviour
        // or does nothing.
        mOnInterceptTouchListener = QBU_OnInterceptTouchListener.getInstance(context, this);
    }

    public void setTouchEvent(boolean enable) {
        mTouchEventEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(mOnInterceptTouchListener != null && mTouchEventEnabled == true) {
            return mOnInterceptTouchListener.onInterceptTouchEvent(ev);
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * Exposes ListView's own interception to the helper, which cannot call the overridden method
     * without recursing back into itself.
     */
    public boolean callSuperOnInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void resetScrolling() {
        if(mOnInterceptTouchListener != null) {
            mOnInterceptTouchListener.resetScrolling();
        }
    }

    public void setSwipeViewListener(QBU_SwipeViewListener swipeViewListener) {
        if(mOnInterceptTouchListener != null) {
            mOnInterceptTouchListener.setSwipeViewListener(swipeViewListener);
        }
    }
}
