/*
 * A RecyclerView that delegates touch interception to a QBU_OnInterceptTouchListener built in each
 * constructor, so items can be swiped sideways while vertical drags scroll. It falls back to
 * RecyclerView's own interception when the helper is missing or setTouchEvent(false) was called.
 * It also forwards reset, listener and close-all calls to the helper, each a no-op without it, and
 * follows every layout request with one extra posted layout pass.
 */
package com.lanmetro.base.ui.widget.swipeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class QBU_SwipeRecyclerView extends RecyclerView {
    private QBU_OnInterceptTouchListener mOnInterceptTouchListener = null;
    private boolean mTouchEventEnabled = true;

    public QBU_SwipeRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public QBU_SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QBU_SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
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
     * Gives the helper RecyclerView's stock interception without re-entering the override above.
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

    public void closeAllOpenedSwipeViewItems() {
        if(mOnInterceptTouchListener != null) {
            mOnInterceptTouchListener.closeAllOpenedSwipeViewItems();
        }
    }

    // After a layout request, lay the view out again once on the next message loop pass
    boolean mRequestedLayout = false;
    @Override
    public void requestLayout() {
        super.requestLayout();
        // The flag folds any number of requests made before the posted task runs into a single
        // extra pass.
        if (!mRequestedLayout) {
            mRequestedLayout = true;
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before laying out, so a request made during this pass schedules
                        // another one.
                        mRequestedLayout = false;
                        layout(getLeft(),  getTop(), getRight(), getBottom());
                        // onLayout is called directly with changed set to false, laying the
                        // children out again within the current bounds.
                        onLayout( false, getLeft(),  getTop(), getRight(), getBottom() );
                    }
                });
        }
    }
}
