/*
 * Extends RecyclerView with list-end events, selection helpers and a drag-to-select touch handler.
 * Once prepare() registers the internal scroll listener, each scroll update uses position queries
 * that a subclass supplies to check whether the list end, or a point a set number of items before
 * it, is visible. Each of these fires a one-shot callback, and notifyDataSetChanged re-arms both.
 * Action mode and select-all go to the subclass's adapter. The nested touch listener, once armed
 * by enterDragSelect, takes over touch input, reports the range between the first and current
 * touched item, and auto-scrolls near the top or bottom edge; the outer class keeps a reference to
 * it so its auto-scroll direction can also fire the end-of-list event.
 */
package com.lanmetro.base.ui.widget.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSBuilder;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSPopupTextProvider;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSScrollingViewOnApplyWindowInsetsListener;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FastScroller;
import com.lanmetro.base.ui.widget.recycleview.adapter.QBU_BaseRecycleViewAdapter;

public abstract class QBU_RecycleView extends RecyclerView implements QBU_FSPopupTextProvider , QBU_FastScroller.FastScrollListener
{
    public static final String TAG = "QBU_RecycleView";
    /**
     * Popup text modes handed to the fast-scroll builder; setEnableFastScrollMode always passes
     * ONECHAR.
     */
    public static final int FS_POPUPTEXT_ONECHAR = 0;
    public static final int FS_POPUPTEXT_FULLNAME = FS_POPUPTEXT_ONECHAR + 1;
    /**
     * Drawable resources for checked and unchecked icons, left for subclasses to use.
     */
    protected static int DEFAULT_CHECKICON_CHECKED = R.drawable.qbu_ic_select_on;
    protected static int DEFAULT_CHECKICON_UNCHECKED = R.drawable.qbu_ic_select_off;
    protected OnImageLoadingListener mImageLoadingListener = null;
    protected OnItemClickListener mItemClickListener = null;
    protected OnItemLongClickListener mItemLongClickListener = null;
    protected OnItemSelectListener mItemSelectListener = null;
    protected OnItemInfoClickListener mItemInfoClickListener = null;
    protected OnDataEndReachedListener mDataReachEndListener = null;
    /**
     * One-shot guard for OnDataEndReached: set when the event fires and cleared only by
     * notifyDataSetChanged(boolean), so the callback runs once per data change even if scrolling
     * continues at the end.
     */
    protected boolean isDataReachedEndEventFired = false;
    protected InternalScrollListenerImpl mOnScrollListener = new InternalScrollListenerImpl();
    /**
     * Written by the internal scroll listener on every state change and read in onScrolled to tell
     * dragging or settling apart from idle.
     */
    protected volatile int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    private QBU_FastScroller qbuFastScroller;
    protected boolean enableFastScrollMode = false;
    /**
     * Last DragSelectTouchListener passed to addOnItemTouchListener; null until one is added.
     */
    private DragSelectTouchListener mDragSelectTouchListenerImp;
    /**
     * Count of items from the end of the adapter; the special-position event fires when the last
     * visible position reaches itemCount minus this value.
     */
    protected int specifyPos = 250;//default is 250 item.
    private int scrollPopTextMode = FS_POPUPTEXT_ONECHAR;
    /**
     * Same one-shot guard as isDataReachedEndEventFired, for the special-position callback.
     */
    private boolean isDataSpecialPosReachedEventFired = false;
    private OnDataSpecialPosReachedListener mDataSpecialPosReachedListener = null;

    public interface OnItemClickListener
    {
        void onItemClick(int position, Object attachObj);
    }

    public interface OnItemLongClickListener
    {
        void onItemLongClick(int position, Object attachObj);
    }

    public interface OnItemSelectListener
    {
        void onItemSelect(int position, boolean isChecked, Object attachObj);
    }

    public interface OnItemInfoClickListener
    {
        void OnItemInfoClick(int position, View infoBtn, Object attachObj);
    }

    public interface OnImageLoadingListener
    {
        void onImageLoadingRequest(int position, ImageView icon, Object attachObj);
    }

    public interface OnDataEndReachedListener
    {
        /**
         * Receives getTotalDataItemCount() at the moment the end is first seen after a data
         * change.
         */
        void OnDataEndReached(int totalDataItemCount);
    }

    public interface OnDataSpecialPosReachedListener
    {
        void OnDataSpecialPosReached(int totalDataItemCount);
    }

    public interface OnFastScrollPopupTextListener
    {
        /**
         * The fast scroller's popup shows the returned string; attachObj comes from getAttachData
         * for dataPos.
         */
        String OnPopupText(int dataPos, Object attachObj);
    }

    private OnFastScrollPopupTextListener mFastScrollPopupTextListener = null;

    /**
     * No constructor registers the scroll listener; without a call to prepare() neither the end
     * nor the special-position event can fire.
     */
    public QBU_RecycleView(Context context)
    {
        super(context);
    }

    public QBU_RecycleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public QBU_RecycleView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public void prepare()
    {
        addOnScrollListener(mOnScrollListener);
    }

    /**
     * Fires OnDataEndReached on three routes: turning idle after a non-upward move, a downward
     * move while dragging or settling, and a downward move while idle during drag-select
     * auto-scroll.
     */
    private class InternalScrollListenerImpl extends RecyclerView.OnScrollListener
    {
        /**
         * Last dy from onScrolled; onScrollStateChanged reads it so that coming to rest after an
         * upward move does not fire the end event.
         */
        private int mScrollDy = 0;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            log("onScrollStateChanged newState :" + newState);
            mScrollState = newState;

            // A dy of 0 also passes here, so an end reached without a recorded downward move still
            // fires when scrolling stops.
            if (mScrollState == RecyclerView.SCROLL_STATE_IDLE && mScrollDy >= 0 && (!isDataReachedEndEventFired) && mDataReachEndListener != null)
            {
                if (checkLastVisibleItemPositionAtEndOfList())
                {
                    isDataReachedEndEventFired = true;
                    mDataReachEndListener.OnDataEndReached(getTotalDataItemCount());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            mScrollDy = dy;
            // While the user drags or a fling settles, only downward movement (dy > 0) checks for
            // the end.
            if (((mScrollState == RecyclerView.SCROLL_STATE_DRAGGING) || (mScrollState == RecyclerView.SCROLL_STATE_SETTLING)) && mScrollDy > 0 && (!isDataReachedEndEventFired) && mDataReachEndListener != null)
            {
                if (checkLastVisibleItemPositionAtEndOfList())
                {
                    isDataReachedEndEventFired = true;
                    mDataReachEndListener.OnDataEndReached(getTotalDataItemCount());
                }
            }
            // Covers downward scrolling while the state is idle and drag-select auto-scroll is
            // heading down (BACKWARD, bottom edge) or continuing its last direction with the
            // finger outside the view (KEEP).
            if (mScrollState == RecyclerView.SCROLL_STATE_IDLE && dy > 0 && mDragSelectTouchListenerImp != null && (mDragSelectTouchListenerImp.getAutoScrollState() == DragSelectTouchListener.SCROLL_BACKWARD || mDragSelectTouchListenerImp.getAutoScrollState() == DragSelectTouchListener.SCROLL_KEEP) && (!isDataReachedEndEventFired) && mDataReachEndListener != null)
            {
                if (checkLastVisibleItemPositionAtEndOfList())
                {
                    isDataReachedEndEventFired = true;
                    mDataReachEndListener.OnDataEndReached(getTotalDataItemCount());
                }
            }
            // Needs fast-scroll mode on; checked on every scroll step in either direction.
            if (enableFastScrollMode && (!isDataSpecialPosReachedEventFired) && (mDataSpecialPosReachedListener != null))
            {
                if (isSpecifyPosInLastPage())
                {
                    isDataSpecialPosReachedEventFired = true;
                    mDataSpecialPosReachedListener.OnDataSpecialPosReached(getTotalDataItemCount());
                }
            }
        }
    }

    /**
     * Called by the fast scroller, which setFastScrollMode registers this view with as its popup
     * provider; returns null when no listener is set.
     */
    @Override
    public String getPopupText(int position)
    {
        if (mFastScrollPopupTextListener != null)
            return mFastScrollPopupTextListener.OnPopupText(position, getAttachData(position));
        else
            return null;
    }

    private boolean isSpecifyPosInLastPage()
    {
        if (specifyPos < 0)
            return false;
        int lastVisiableItemPos = getLastVisibleItemPosition();
        // A last visible position of 0 or NO_POSITION (-1) never counts.
        if (lastVisiableItemPos > 0)
        {
            // Example: 1000 items and specifyPos 250 give a threshold of 750, so last visible 760
            // fires and 700 does not. With fewer items than specifyPos the threshold is negative,
            // so any position above 0 passes.
            int specifyPosInLastPage = getInternalAdapter().getItemCount() - specifyPos;
            if (lastVisiableItemPos != RecyclerView.NO_POSITION && lastVisiableItemPos >= specifyPosInLastPage)
                return true;
        }
        return false;
    }

    public void setScrollPopTextMode(int mode)
    {
        scrollPopTextMode = mode;
    }

    /**
     * Negative values are ignored and the previous value is kept; 0 puts the threshold at the item
     * count itself.
     */
    public void setSpecifyPos(int specify)
    {
        if (specify < 0)
        {
            return;
        }
        specifyPos = specify;
    }

    public void setEnableFastScrollMode(boolean enable, int fsStyleId)
    {
        setFastScrollMode(enable, fsStyleId, FS_POPUPTEXT_ONECHAR);
    }
    /**
     * Disabling only clears enableFastScrollMode, which gates the special-position event, and
     * leaves any scroller already built in place. Each enabling call builds a new scroller.
     */
    public void setFastScrollMode(boolean enable, int fsStyleId, int popTextMode)
    {
        enableFastScrollMode = enable;
        // Negative style ids fall back to style 0.
        if(fsStyleId<0){
            fsStyleId = 0;//default
        }
        if (enableFastScrollMode)
        {
            // Any exception while building is printed and swallowed, so enableFastScrollMode stays
            // true and qbuFastScroller keeps its previous value.
            try
            {
                qbuFastScroller = new QBU_FSBuilder(this)
                        .setPopupTextProvider(popTextMode, this)
                        .setFastScrollListener(this)
                        .setUIStyle(fsStyleId)
                        .build();
                setOnApplyWindowInsetsListener(new QBU_FSScrollingViewOnApplyWindowInsetsListener(this, qbuFastScroller));
            } catch (Exception e)
            {
                try
                {
                    e.printStackTrace();
                } catch (Exception ee)
                {
                    ee.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards only when the adapter's mode differs, so repeated calls with the same value do
     * nothing; with no adapter the call is ignored.
     */
    public void setActionMode(boolean mode)
    {
        if (getInternalAdapter() != null)
        {
            if (getInternalAdapter().isActionMode() != mode)
            {
                getInternalAdapter().setActionMode(mode);
            }
        }
    }

    /**
     * Acts only in action mode. It refreshes through the adapter directly, so unlike
     * notifyDataSetChanged(boolean) it does not re-arm the end or special-position events.
     */
    public void selectAll(boolean isChecked)
    {
        if (getInternalAdapter() != null)
        {
            if (getInternalAdapter().isActionMode())
            {
                getInternalAdapter().selectAll(isChecked);
                if (getInternalAdapter() != null)
                {
                    getInternalAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    public void notifyDataSetChanged()
    {
        notifyDataSetChanged(false);
    }

    /**
     * Scrolls to position 0 before notifying. Both one-shot flags are cleared even when there is
     * no adapter, so the next scroll to the end or threshold fires again.
     */
    public void notifyDataSetChanged(boolean isToTop)
    {
        if (getInternalAdapter() != null)
        {
            if (isToTop)
            {
                if (getLayoutManager() != null)
                {
                    getLayoutManager().scrollToPosition(0);
                }
            }
            getInternalAdapter().notifyDataSetChanged();
        }
        isDataReachedEndEventFired = false;
        isDataSpecialPosReachedEventFired = false;
    }

    public void notifyItemChanged(int dataPos)
    {
        if (getInternalAdapter() != null)
        {
            getInternalAdapter().notifyItemChanged(dataPos);
        }
    }

    public void setOnFastScrollPopupTextListener(OnFastScrollPopupTextListener l)
    {
        mFastScrollPopupTextListener = l;
    }

    public void setOnItemClickListener(OnItemClickListener l)
    {
        mItemClickListener = l;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener l)
    {
        mItemLongClickListener = l;
    }

    public void setOnItemSelectListener(OnItemSelectListener l)
    {
        mItemSelectListener = l;
    }

    public void setOnItemInfoClickListener(OnItemInfoClickListener l)
    {
        mItemInfoClickListener = l;
    }

    public void setOnDataEndReachedListener(OnDataEndReachedListener l)
    {
        mDataReachEndListener = l;
    }

    public void setOnDataSpecialPosReachedListener(OnDataSpecialPosReachedListener l)
    {
        mDataSpecialPosReachedListener = l;
    }

    public void setOnImageLoadingListener(OnImageLoadingListener l)
    {
        mImageLoadingListener = l;
    }

    /**
     * Registers the listener as usual and, for a DragSelectTouchListener, keeps it so onScrolled
     * can read its auto-scroll state; adding another one replaces the reference.
     */
    @Override
    public void addOnItemTouchListener(OnItemTouchListener listener)
    {
        super.addOnItemTouchListener(listener);
        if (listener instanceof DragSelectTouchListener)
        {
            mDragSelectTouchListenerImp = (DragSelectTouchListener) listener;
        }
    }

    /**
     * The subclass decides what counts as the end; every route that fires OnDataEndReached asks
     * this first.
     */
    protected abstract boolean checkLastVisibleItemPositionAtEndOfList();

    /**
     * Compared in isSpecifyPosInLastPage against the adapter's item count, with NO_POSITION
     * treated as not visible.
     */
    protected abstract int getLastVisibleItemPosition();

    /**
     * Value passed to both the end and the special-position callbacks.
     */
    protected abstract int getTotalDataItemCount();

    protected abstract int getTotalInterfaceItemCount();

    protected abstract QBU_BaseRecycleViewAdapter getInternalAdapter();

    /**
     * Object handed to the popup text listener for a position.
     */
    protected abstract Object getAttachData(int pos);

    /**
     * Usage order: add it with addOnItemTouchListener, then call enterDragSelect. Move events then
     * call onEnterDragSelect, call onSelectRangeChange for each new end item and auto-scroll near
     * the edges, and lifting the finger calls onLeaveDragSelect.
     */
    public abstract class DragSelectTouchListener implements RecyclerView.OnItemTouchListener
    {
        private final String TAG = "DragSelectTouchListnr";
        /**
         * AccelerateInterpolator with a factor other than 1 returns t raised to twice the factor,
         * so here t cubed.
         */
        private final float AccelerateFector = 1.5f;
        /**
         * Largest per-frame step as a fraction of view height: a 1000 px view gives
         * maxScrollDistance 10.
         */
        private final float ScrollPercentageEachFrameUpdate = 0.01f;

        /**
         * FORWARD is set in the top region (negative distance, list moves toward the top),
         * BACKWARD in the bottom region (positive distance), KEEP when the finger leaves the view
         * and the last distance keeps applying.
         */
        private static final int SCROLL_IDLE = 0;
        private static final int SCROLL_FORWARD = 1;//from down to top.
        private static final int SCROLL_BACKWARD = 2;//from top to down.
        private static final int SCROLL_KEEP = 3;//keep the current scroll direction.
        private boolean isDragSelect = false;
        /**
         * Layout positions of the anchor and current touched items; -1 means unset and matches
         * NO_POSITION.
         */
        private int startPos = -1;
        private int endPos = -1;
        /**
         * Captured in onInterceptTouchEvent; startAutoScroll does nothing until it is set.
         */
        private RecyclerView mRecycleView;
        private int autoScrollState = SCROLL_IDLE;
        /**
         * Signed pixels per frame, set by triggerAutoScroll and read by scrollRun on each frame,
         * so changing it mid-scroll changes speed and direction on the next frame.
         */
        private int scrollDistance;
        private int maxScrollDistance;//max scroll distance;
        private int speedFactor;//speed value for scroll distance.
        /**
         * Last move coordinates; Float.MIN_VALUE marks that no move has been seen. reset() leaves
         * them as they are.
         */
        private float lastX = Float.MIN_VALUE, lastY = Float.MIN_VALUE;
        private Rect mLayoutRect;
        private RectF mTopRegion;
        private RectF mBottomRegion;
        private int scrollRegionHeight = 0;
        private float scrollRegionPercentage;
        private OverScroller scroller;
        private AccelerateInterpolator mScrollInterpolator;
        /**
         * Uses the OverScroller only as a timer: while computeScrollOffset reports it running,
         * scrolls by scrollDistance and reposts itself for the next animation frame;
         * abortAnimation or the end of its duration stops the loop.
         */
        private Runnable scrollRun = new Runnable()
        {
            @Override
            public void run()
            {
                if (scroller != null && scroller.computeScrollOffset())
                {
                    scrollBy(scrollDistance);
                    ViewCompat.postOnAnimation(mRecycleView, scrollRun);
                }
            }
        };

        /**
         * triggerRegionPercent is the fraction of view height at each edge that starts
         * auto-scroll, e.g. 0.1 for the top and bottom tenth.
         */
        public DragSelectTouchListener(float triggerRegionPercent)
        {
            super();
            scrollRegionPercentage = triggerRegionPercent;
            mScrollInterpolator = new AccelerateInterpolator(AccelerateFector);
        }

        public abstract void onEnterDragSelect();

        public abstract void onLeaveDragSelect();

        public abstract void onSelectRangeChange(int start, int end);

        /**
         * Only arms the listener; onEnterDragSelect runs later, on the first move that lands on an
         * item.
         */
        public void enterDragSelect()
        {
            if (!isDragSelect)
            {
                isDragSelect = true;
            }
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
        {
            mRecycleView = rv;
            if (!isDragSelect)
            {
                log("onInterceptTouchEvent return false");
                return false;
            }
            log("onInterceptTouchEvent return true");
            final int action = e.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    reset();
                    break;
            }
            return true;//consume all.
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e)
        {
            // Move records the finger position for later scrollBy re-checks, updates the range,
            // then decides auto-scroll; lifting or cancelling disarms and stops auto-scroll before
            // onLeaveDragSelect runs.
            if (isDragSelect)
            {
                log("onTouchEvent getAction():" + e.getAction());
                switch (e.getAction())
                {
                    case MotionEvent.ACTION_MOVE:
                        lastX = e.getX();
                        lastY = e.getY();
                        onTouchPositionChange(rv, e.getX(), e.getY());
                        triggerAutoScroll(rv, e);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        reset();
                        onLeaveDragSelect();
                        break;
                }
            }
        }

        private void onTouchPositionChange(RecyclerView rv, float x, float y)
        {
            // If no item is under the finger, startPos stays -1 and the next move repeats this
            // block, so onEnterDragSelect can run more than once per drag.
            if (startPos == -1)
            {
                onEnterDragSelect();
                startPos = findTouchItemPosition(rv, x, y);
                if (startPos == -1)
                {
                    return;
                }
                //update auto scroll region
                log(String.format("onTouchPositionChange - getStartPos: %d", startPos));
                // Edge regions are rebuilt only at the start of a drag and only when the view size
                // differs from the stored rect.
                if (checkLayoutChanged(rv))
                {
                    updateAutoScrollRegion(mLayoutRect);
                }
            }
            int pos = findTouchItemPosition(rv, x, y);
            // Positions between items (-1) or an unchanged item skip the callback. Example: anchor
            // 10 with the finger on item 4 reports (4, 10).
            if (pos != -1 && pos != endPos)
            {
                endPos = pos;
                log(String.format("onTouchPositionChange - endPos: %d", endPos));
                int start = Math.min(startPos, endPos);
                int end = Math.max(startPos, endPos);
                Long startT = System.currentTimeMillis();
                onSelectRangeChange(start, end);
                log("TimePass" + (System.currentTimeMillis() - startT));
            }
        }

        /**
         * Example for a 1000 px view and 0.1: top region 0–100, scrollRegionHeight 100,
         * maxScrollDistance 10. y=20 gives t=-0.8, cubed -0.512, distance -5; y=980 in the bottom
         * region 900–1000 gives t=0.8 and distance 5. Nearer the edge means faster. Nothing
         * happens before the regions exist.
         */
        private void triggerAutoScroll(RecyclerView rv, MotionEvent e)
        {
            if (mTopRegion != null && mBottomRegion != null)
            {
                if (mTopRegion.contains(e.getX(), e.getY()))
                {
                    log("triggerAutoScroll - auto Scroll backward");
                    // Inside the top region y lies above its bottom, so t is negative and cubing
                    // keeps the sign.
                    float t = (e.getY() - mTopRegion.bottom) / (float) scrollRegionHeight;
                    float ratio = mScrollInterpolator.getInterpolation(t);
                    scrollDistance = Math.round(ratio * maxScrollDistance);
                    autoScrollState = SCROLL_FORWARD;
                    startAutoScroll();
                } else if (mBottomRegion.contains(e.getX(), e.getY()))
                {
                    log("triggerAutoScroll - auto Scroll backward");
                    float t = (e.getY() - mBottomRegion.top) / (float) scrollRegionHeight;
                    float ratio = mScrollInterpolator.getInterpolation(t);
                    scrollDistance = Math.round(ratio * maxScrollDistance);
                    autoScrollState = SCROLL_BACKWARD;
                    startAutoScroll();
                } else
                {
                    // Between the regions but inside the view stops scrolling; outside the view
                    // the current scrollDistance keeps applying.
                    if (mLayoutRect.contains(Math.round(e.getX()), Math.round(e.getY())))
                    {
                        log("triggerAutoScroll - not perform auto scroll");
                        autoScrollState = SCROLL_IDLE;
                        stopAutoScroll();
                    } else
                    {
                        log("triggerAutoScroll - scroll outside the recycleView, keep scroll direction");
                        autoScrollState = SCROLL_KEEP;
                        startAutoScroll();
                    }
                }
            }
        }

        /**
         * Recomputes scrollRegionHeight and maxScrollDistance on every call, then returns true
         * only when the size rect at origin (0,0) differs from the stored one, which it replaces.
         * A null view returns false with nothing changed.
         */
        private boolean checkLayoutChanged(View rv)
        {
            Rect rect = new Rect();
            if (rv == null)
            {
                return false;
            }
            rect.left = 0;
            rect.top = 0;
            rect.right = rect.left + rv.getWidth();
            rect.bottom = rect.top + rv.getHeight();
            //update the calculation...
            scrollRegionHeight = Math.round(rv.getHeight() * scrollRegionPercentage);
            maxScrollDistance = Math.round(rv.getHeight() * ScrollPercentageEachFrameUpdate);
            if (mLayoutRect != null && mLayoutRect.equals(rect))
            {
                return false;
            }
            mLayoutRect = rect;
            return true;
        }

        private void updateAutoScrollRegion(Rect layoutRect)
        {
            Log.i(TAG, String.format("updateAutoScrollRegion - layoutRect: %s", layoutRect.toString()));
            int height = layoutRect.bottom - layoutRect.top;
            RectF topRegion = new RectF(layoutRect);
            topRegion.bottom = topRegion.top + (height * scrollRegionPercentage);
            mTopRegion = topRegion;
            log(String.format("updateAutoScrollRegion - TopRegion: %s", topRegion.toString()));
            RectF bottomRegion = new RectF(layoutRect);
            // Since the rect's top is 0, bottom times (1 − percent) equals height minus region
            // height: 1000 px and 0.1 give 900.
            bottomRegion.top = bottomRegion.bottom * (1.0f - scrollRegionPercentage);
            mBottomRegion = bottomRegion;
            log(String.format("updateAutoScrollRegion - BottomRegion: %s", bottomRegion.toString()));
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
        {
        }

        /**
         * Returns the layout position of the child under (x, y), or NO_POSITION (-1) over empty
         * space.
         */
        private int findTouchItemPosition(RecyclerView rv, float x, float y)
        {
            View item = rv.findChildViewUnder(x, y);
            int pos = RecyclerView.NO_POSITION;
            if (item != null)
            {
                pos = rv.getChildLayoutPosition(item);
            }
            return pos;
        }

        /**
         * Clears both positions so the next drag re-anchors; autoScrollState keeps its value.
         */
        private void reset()
        {
            isDragSelect = false;
            startPos = -1;
            endPos = -1;
            stopAutoScroll();
        }

        /**
         * Created once with a linear interpolator and reused for later auto-scrolls.
         */
        private void initScroller(Context context)
        {
            if (scroller == null)
            {
                scroller = new OverScroller(context, new LinearInterpolator());
            }
        }

        public void stopAutoScroll()
        {
            // Acts only while the scroller runs; mRecycleView is set by then because the scroller
            // is created only in startAutoScroll after that check.
            if (scroller != null && !scroller.isFinished())
            {
                mRecycleView.removeCallbacks(scrollRun);
                mRecycleView.stopScroll();
                scroller.abortAnimation();
            }
        }

        /**
         * Starts the timer only when none is running; otherwise the new scrollDistance takes
         * effect on the next frame. The scroller's offsets are never read; it runs for the 100000
         * ms duration unless aborted.
         */
        public void startAutoScroll()
        {
            if (mRecycleView != null)
            {
                initScroller(mRecycleView.getContext());
                if (scroller.isFinished())
                {
                    mRecycleView.removeCallbacks(scrollRun);
                    scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
                    ViewCompat.postOnAnimation(mRecycleView, scrollRun);
                }
            }
        }

        /**
         * Clamps to ±maxScrollDistance: with 10, -15 becomes -10, 7 stays 7 and 0 stays 0. It then
         * re-runs the range update at the last finger position so items moving under a still
         * finger join the selection.
         */
        private void scrollBy(int offset)
        {
            if (offset > 0)
            {
                offset = Math.min(offset, maxScrollDistance);
            } else
            {
                offset = Math.max(offset, -maxScrollDistance);
            }
            log("scrollBy - distance:" + offset);
            mRecycleView.scrollBy(0, offset);
            if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE)
            {
                onTouchPositionChange(mRecycleView, lastX, lastY);
            }
        }

        /**
         * Read by the outer onScrolled to decide whether idle downward scrolling can fire the end
         * event.
         */
        public int getAutoScrollState()
        {
            return autoScrollState;
        }
    }

    /**
     * No action is taken when fast-scroll dragging starts or stops.
     */
    @Override
    public void onFastScrollDragging(boolean isDragging)
    {
    }

    /**
     * Discards its message, so log calls print nothing; updateAutoScrollRegion also calls Log.i
     * directly, and that call does write.
     */
    private void log(String message)
    {
    }
}
