/*
 * Decides, for a swipeable list, recycler or swipe view, whether a touch stream goes to a
 * sideways-swiped item or is taken by the parent for vertical scrolling. The owning view's
 * onInterceptTouchEvent override forwards each event here. A rest, horizontal or vertical state is
 * tracked by comparing the distance moved from an anchor point with the system touch slop.
 * Horizontal gestures are handed to the shared QBU_SwipeViewParentTouchListener, vertical ones
 * make the parent intercept, and other cases fall back to the parent's stock interception. The
 * same parent touch listener is also set as the parent's OnTouchListener and, for lists and
 * recyclers, its scroll listener, so both paths feed one object.
 */
package com.lanmetro.base.ui.widget.swipeview;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

public class QBU_OnInterceptTouchListener {
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING_X = 1;
    private static final int TOUCH_STATE_SCROLLING_Y = 2;
    /**
     * Current gesture class; it starts at rest and is set by checkInMoving. Once it is
     * SCROLLING_X, onInterceptTouchEvent returns before its switch, so even a new down or a cancel
     * does not reset it and only resetScrolling clears it.
     */
    private int mTouchState = TOUCH_STATE_REST;

    private Context mContext;
    private ViewGroup mParentView;
    private QBU_SwipeViewParentTouchListener mSwipeViewParentTouchListener = null;
    /**
     * Scaled touch slop read in the constructor; a move counts only once the whole-pixel distance
     * from the anchor is strictly greater than this.
     */
    private int mTouchSlop = 0;

    /**
     * Anchor point, set on each down and moved only when a move passes the slop, so small moves
     * add up against the same point.
     */
    private float mLastMotionX = 0;
    private float mLastMotionY = 0;

    /**
     * Returns null when context or parent is null or the swipe parent listener cannot be built, so
     * callers must null-check; the listener is wired onto the parent before being returned.
     */
    public static QBU_OnInterceptTouchListener getInstance(Context context, ViewGroup parentView) {
        if(context == null || parentView == null)
            return null;

        QBU_SwipeViewParentTouchListener swipeViewParentTouchListener = QBU_SwipeViewParentTouchListener.getInstance(context, parentView);
        if(swipeViewParentTouchListener == null)
            return null;

        QBU_OnInterceptTouchListener interceptTouchListener = new QBU_OnInterceptTouchListener(context, parentView);
        interceptTouchListener.setSwipeViewParentTouchListener(swipeViewParentTouchListener);
        return interceptTouchListener;
    }

    /**
     * Runs the parent's stock ListView, RecyclerView or swipe-view interception through
     * callSuperOnInterceptTouchEvent, because calling the parent's overridden
     * onInterceptTouchEvent would route straight back here; any other parent type gets false.
     */
    private boolean callParentOnInterceptTouchEvent(MotionEvent ev) {
        if(mParentView instanceof QBU_SwipeListView) {
            return ((QBU_SwipeListView) mParentView).callSuperOnInterceptTouchEvent(ev);
        } else if (mParentView instanceof QBU_SwipeRecyclerView) {
            return ((QBU_SwipeRecyclerView) mParentView).callSuperOnInterceptTouchEvent(ev);
        } else if (mParentView instanceof QBU_SwipeView) {
            return ((QBU_SwipeView) mParentView).callSuperOnInterceptTouchEvent(ev);
        }
        return false;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        float x = ev.getX();
        float y = ev.getY();
        // A disabled parent skips all swipe tracking and keeps its stock behaviour.
        boolean isListViewEnabled = mParentView.isEnabled();
        boolean parentInterceptTouchEvent = false;
        if(isListViewEnabled == true) {
            // While a horizontal swipe is under way, the swipe listener's return value decides
            // interception for every event, including up and cancel.
            if(mTouchState == TOUCH_STATE_SCROLLING_X) {
                Log.d("TouchTest", "onInterceptTouchEvent: touchState == TOUCH_STATE_SCROLLING_X");
                return mSwipeViewParentTouchListener.onTouch(mParentView, ev);
            }
            switch (action) {
                case MotionEvent.ACTION_DOWN :
                    Log.d("TouchTest", "onInterceptTouchEvent: MotionEvent.ACTION_DOWN");
                    // The stock implementation sees the down so its own scroll tracking starts,
                    // but its result is dropped; the down is never intercepted, leaving children
                    // free to receive it.
                    callParentOnInterceptTouchEvent(ev);
                    mSwipeViewParentTouchListener.onTouch(mParentView, ev);
                    mTouchState = TOUCH_STATE_REST;
                    mLastMotionX = x;
                    mLastMotionY = y;
                    parentInterceptTouchEvent = false;
                    break;
                case MotionEvent.ACTION_MOVE :
                    // Example with a slop of 8: down at (100, 200), move to (103, 212) gives xDiff
                    // 3 and yDiff 12, so the state becomes SCROLLING_Y and the parent intercepts
                    // to scroll.
                    checkInMoving(x, y);
                    if(mTouchState == TOUCH_STATE_SCROLLING_Y) {
                        parentInterceptTouchEvent = true;
                    } else {
                        parentInterceptTouchEvent = false;
                    }
                    Log.d("TouchTest", "onInterceptTouchEvent: MotionEvent.ACTION_MOVE, touchState == TOUCH_STATE_SCROLLING_Y =>"+(mTouchState == TOUCH_STATE_SCROLLING_Y));
                    break;
                case MotionEvent.ACTION_UP :
                    Log.d("TouchTest", "onInterceptTouchEvent: MotionEvent.ACTION_UP, touchState == TOUCH_STATE_SCROLLING_Y =>"+(mTouchState == TOUCH_STATE_SCROLLING_Y));
                    // The swipe listener always gets the up so it can finish any item it was
                    // tracking, while interception still follows the vertical state.
                    mSwipeViewParentTouchListener.onTouch(mParentView, ev);
                    if(mTouchState == TOUCH_STATE_SCROLLING_Y) {
                        parentInterceptTouchEvent = true;
                    } else {
                        parentInterceptTouchEvent = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL :
                    Log.d("TouchTest", "onInterceptTouchEvent: MotionEvent.ACTION_CANCEL");
                    // Cancel clears the gesture and defers to the stock implementation.
                    mTouchState = TOUCH_STATE_REST;
                    parentInterceptTouchEvent = callParentOnInterceptTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_OUTSIDE :
                default :
                    Log.d("TouchTest", "onInterceptTouchEvent: MotionEvent.???????");
                    parentInterceptTouchEvent = callParentOnInterceptTouchEvent(ev);
                    break;
            }
        } else { // NOT Enabled
            parentInterceptTouchEvent = callParentOnInterceptTouchEvent(ev);
        }

        return parentInterceptTouchEvent;
    }

    private void checkInMoving(float x, float y) {
        // Casting to int truncates, so a distance of 8.9 against a slop of 8 does not yet count as
        // moved.
        final int xDiff = (int) Math.abs(x - mLastMotionX);
        final int yDiff = (int) Math.abs(y - mLastMotionY);

        boolean xMoved = xDiff > mTouchSlop;
        boolean yMoved = yDiff > mTouchSlop;
        if (xMoved) {
            // Scroll if the user moved far enough along the X axis
            mTouchState = TOUCH_STATE_SCROLLING_X;
            mLastMotionX = x;
            mLastMotionY = y;
        }

        // The Y check runs after the X check, so if both axes pass the slop in one move the
        // vertical state wins; with slop 8 and diffs of 12 and 15 the result is SCROLLING_Y.
        if (yMoved) {
            // Scroll if the user moved far enough along the Y axis
            mTouchState = TOUCH_STATE_SCROLLING_Y;
            mLastMotionX = x;
            mLastMotionY = y;
        }
    }

    /**
     * Without this call after a horizontal swipe, later gestures keep going straight to the swipe
     * listener, since SCROLLING_X has no other way back to rest.
     */
    public void resetScrolling() {
        Log.d("TouchTest", "resetScrolling");
        mTouchState = TOUCH_STATE_REST;
    }

    public QBU_OnInterceptTouchListener(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        ViewConfiguration configuration = ViewConfiguration.get(mContext);
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * Stores the listener only when there is a parent view. It then makes the listener the
     * parent's OnTouchListener and, for AbsListView and RecyclerView parents, its scroll listener.
     * On a RecyclerView the scroll listener is added rather than set, so each call registers one
     * more.
     */
    public void setSwipeViewParentTouchListener(QBU_SwipeViewParentTouchListener swipeViewParentTouchListener) {
        if(mParentView != null) {
            mSwipeViewParentTouchListener = swipeViewParentTouchListener;
            if(mParentView instanceof AbsListView) {
                ((AbsListView) mParentView).setOnTouchListener(mSwipeViewParentTouchListener);
                ((AbsListView) mParentView).setOnScrollListener(mSwipeViewParentTouchListener.makeListViewScrollListener());
            } else if (mParentView instanceof RecyclerView) {
                ((RecyclerView) mParentView).setOnTouchListener(mSwipeViewParentTouchListener);
                ((RecyclerView) mParentView).addOnScrollListener(mSwipeViewParentTouchListener.makeRecyclerViewScrollListener());
            } else if (mParentView instanceof QBU_SwipeView) {
                ((QBU_SwipeView) mParentView).setOnTouchListener(mSwipeViewParentTouchListener);
            }
        }
    }

    /**
     * This and closeAllOpenedSwipeViewItems do nothing until a swipe parent listener has been set.
     */
    public void setSwipeViewListener(QBU_SwipeViewListener swipeViewListener) {
        if(mSwipeViewParentTouchListener != null) {
            mSwipeViewParentTouchListener.setSwipeViewListener(swipeViewListener);
        }
    }

    public void closeAllOpenedSwipeViewItems() {
        if(mSwipeViewParentTouchListener != null) {
            mSwipeViewParentTouchListener.closeAllOpenedSwipeViewItems();
        }
    }
}
