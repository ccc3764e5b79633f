/*
 * A drag runs from setStartSelectPosition until reset. While it is active, onInterceptTouchEvent
 * claims the gesture, so each move reaches onTouchEvent, which stores the finger position, sets
 * the auto-scroll step and recomputes the range. The range runs from the anchor mStart to the item
 * under the finger, mEnd, and notifyRangeChange reports only how it differs from the previous one
 * (mLastStart..mLastEnd). mAutoScroller re-posts itself every animation frame while the step is
 * non-zero, so the range keeps growing when the finger holds still at an edge.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection on a RecyclerView: once a long press starts it (setStartSelectPosition), moving
 * the finger over the items reports the covered range to the listener, and holding the finger
 * near the top or bottom edge scrolls the list on. Lifting the finger ends it.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    /** Told which items the drag newly covers (selected) or leaves (not selected). */
    public interface OnDragSelectListener {
        void onSelectChange(int start, int end, boolean isSelected);
    }

    /** Also told where a drag starts and ends. */
    public interface OnAdvancedDragSelectListener extends OnDragSelectListener {
        void onSelectionStarted(int start);

        void onSelectionFinished(int end);
    }

    /**
     * Both values are dp, scaled by screen density in updateAutoScroll: the depth of each edge
     * zone, and the per-frame scroll in pixels at the very edge (before the extra 1).
     */
    private static final float HOTSPOT_DP = 56f;
    private static final int MAX_SCROLL_STEP_DP = 16;

    private OnDragSelectListener mListener;
    private int mOrientation = RecyclerView.VERTICAL;
    /**
     * Captured on every intercepted event so the auto-scroller and reset can reach the list; it
     * stays null until the first touch.
     */
    private RecyclerView mRecyclerView;
    private boolean mActive;
    /**
     * mStart is the anchor item and mEnd the item last under the finger; mLastStart..mLastEnd is
     * the ordered range last reported.
     */
    private int mStart = RecyclerView.NO_POSITION;
    private int mEnd = RecyclerView.NO_POSITION;
    private int mLastStart = RecyclerView.NO_POSITION;
    private int mLastEnd = RecyclerView.NO_POSITION;
    /**
     * The auto-scroller reuses this point to see which item moved under the still finger.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Pixels per frame, negative toward the start; 0 means no auto-scroll loop is running.
     */
    private int mScrollStep;

    private final Runnable mAutoScroller = new Runnable() {
        @Override
        public void run() {
            // This ends the self-posting loop once reset has zeroed the step or ended the drag.
            if (mRecyclerView == null || mScrollStep == 0 || !mActive) {
                return;
            }
            if (mOrientation == RecyclerView.HORIZONTAL) {
                mRecyclerView.scrollBy(mScrollStep, 0);
            } else {
                mRecyclerView.scrollBy(0, mScrollStep);
            }
            updateSelectedRange(mRecyclerView, mLastX, mLastY);
            mRecyclerView.postOnAnimation(this);
        }
    };

    public DragSelectTouchListener withSelectListener(OnDragSelectListener listener) {
        mListener = listener;
        return this;
    }

    /** RecyclerView.HORIZONTAL scrolls sideways near the edges; any other value up and down. */
    public DragSelectTouchListener withOrientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    /** Starts a drag selection at the long-pressed item. */
    public void setStartSelectPosition(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // reset reports onSelectionFinished for an active drag, so a new long press first finishes
        // the old drag.
        reset();
        mActive = true;
        mStart = position;
        // All four positions equal the pressed item, so the first move reports only the items
        // beyond it.
        mEnd = position;
        mLastStart = position;
        mLastEnd = position;
        if (mListener instanceof OnAdvancedDragSelectListener) {
            ((OnAdvancedDragSelectListener) mListener).onSelectionStarted(position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mRecyclerView = rv;
        if (!mActive || rv.getAdapter() == null || rv.getAdapter().getItemCount() == 0) {
            return false;
        }
        int action = e.getActionMasked();
        // A down, an up or a cancel ends the drag and lets the list handle it. Every other event
        // is claimed, so it goes to onTouchEvent instead of scrolling the list.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL) {
            reset();
            return false;
        }
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (!mActive) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mLastX = e.getX();
                mLastY = e.getY();
                updateAutoScroll(rv, mOrientation == RecyclerView.HORIZONTAL ? e.getX() : e.getY());
                updateSelectedRange(rv, mLastX, mLastY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                reset();
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void updateAutoScroll(RecyclerView rv, float pos) {
        float density = rv.getResources().getDisplayMetrics().density;
        float hotspot = HOTSPOT_DP * density;
        int size = mOrientation == RecyclerView.HORIZONTAL ? rv.getWidth() : rv.getHeight();
        int maxStep = (int) (MAX_SCROLL_STEP_DP * density);
        int step = 0;
        if (pos < hotspot) {
            // The step grows linearly with depth into the zone, and the extra 1 keeps it non-zero
            // at the inner border. At density 2, hotspot is 112px and maxStep 32, so a finger at
            // 56 gives -(int)(32*56/112)-1 = -17.
            step = -(int) (maxStep * (hotspot - pos) / hotspot) - 1;
        } else if (pos > size - hotspot) {
            step = (int) (maxStep * (pos - (size - hotspot)) / hotspot) + 1;
        }
        boolean wasScrolling = mScrollStep != 0;
        mScrollStep = step;
        // The scroller is posted only when scrolling starts, because while running it re-posts
        // itself and reads the new step; posting again would start a second loop.
        if (step != 0 && !wasScrolling) {
            rv.postOnAnimation(mAutoScroller);
        }
    }

    private void updateSelectedRange(RecyclerView rv, float x, float y) {
        View child = rv.findChildViewUnder(x, y);
        if (child == null) {
            return;
        }
        int position = rv.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION || position == mEnd) {
            return;
        }
        mEnd = position;
        // The anchor and current item are ordered, so dragging up from 10 to 7 gives 7..10.
        int newStart = Math.min(mStart, mEnd);
        int newEnd = Math.max(mStart, mEnd);
        notifyRangeChange(newStart, newEnd);
        mLastStart = newStart;
        mLastEnd = newEnd;
    }

    /** Reports the items that entered the range as selected and those that left it as not. */
    private void notifyRangeChange(int newStart, int newEnd) {
        if (mListener == null) {
            return;
        }
        // Each end is compared on its own. With anchor 5, going from 5..8 to 3..5 reports 3..4 as
        // selected and 6..8 as not.
        if (newStart < mLastStart) {
            mListener.onSelectChange(newStart, mLastStart - 1, true);
        } else if (newStart > mLastStart) {
            mListener.onSelectChange(mLastStart, newStart - 1, false);
        }
        if (newEnd > mLastEnd) {
            mListener.onSelectChange(mLastEnd + 1, newEnd, true);
        } else if (newEnd < mLastEnd) {
            mListener.onSelectChange(newEnd + 1, mLastEnd, false);
        }
    }

    private void reset() {
        // State is read before clearing, so onSelectionFinished gets the last item under the
        // finger, and only for a drag that was active.
        boolean wasActive = mActive;
        int end = mEnd;
        mActive = false;
        mScrollStep = 0;
        if (mRecyclerView != null) {
            mRecyclerView.removeCallbacks(mAutoScroller);
        }
        if (wasActive && mListener instanceof OnAdvancedDragSelectListener) {
            ((OnAdvancedDragSelectListener) mListener).onSelectionFinished(end);
        }
        mStart = mEnd = mLastStart = mLastEnd = RecyclerView.NO_POSITION;
    }
}
