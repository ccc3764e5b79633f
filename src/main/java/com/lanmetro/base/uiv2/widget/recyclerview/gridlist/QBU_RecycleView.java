/*
 * An abstract RecyclerView base that adds paging callbacks, selection and drag-sort modes, an
 * optional fast scroller and drag-to-select with edge auto-scroll, while subclasses supply
 * position and count queries through abstract methods. The internal scroll listener is registered
 * only by prepare(). It watches scroll direction and state and fires the end-of-data callback, and
 * in fast-scroll mode the special-position callback, at most once each until notifyDataSetChanged
 * re-arms both flags. Mode and selection calls forward to the adapter that subclasses return from
 * getInternalAdapter. A DragSelectTouchListener added through addOnItemTouchListener is remembered
 * so its auto-scroll state can also trigger the end-of-data check while the list reports idle.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSBuilder;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSPopupTextProvider;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FSScrollingViewOnApplyWindowInsetsListener;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FastScroller;

/**
 * Acts as the popup text provider and drag listener for its own fast scroller, so
 * setFastScrollMode passes this instance to the builder for both roles.
 */
public abstract class QBU_RecycleView extends RecyclerView
                                     implements  QBU_FSPopupTextProvider,
                                                 QBU_FastScroller.FastScrollListener {

    public final static String TAG  = "QBU_RecycleView";

    protected OnImageLoadingListener mImageLoadingListener = null;
    protected OnItemClickListener mItemClickListener = null;
    protected OnItemLongClickListener mItemLongClickListener = null;
    protected OnItemSelectListener mItemSelectListener = null;
    protected OnItemInfoClickListener mItemInfoClickListener = null;
    protected OnDataEndReachedListener mDataReachEndListener = null;
    protected OnItemEventListener  mItemEventListener = null;
    /**
     * One-shot guard for OnDataEndReached. It is set when the event fires and cleared only in
     * notifyDataSetChanged(boolean), so each load of new data allows exactly one more end-reached
     * event.
     */
    protected boolean isDataReachedEndEventFired = false;
    /**
     * Created eagerly but attached to the view only when prepare() is called; before that no
     * end-reached or special-position events are produced.
     */
    protected InternalScrollListenerImpl mOnScrollListener = new InternalScrollListenerImpl();
    /**
     * Mirrors the last state delivered to onScrollStateChanged. onScrolled reads it to tell finger
     * or fling movement apart from idle movement such as drag-select auto-scroll.
     */
    protected volatile int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public static final int  FS_POPUPTEXT_ONECHAR  = 0;
    public static final int  FS_POPUPTEXT_FULLNAME = 1;

    protected boolean enableFastScrollMode = false;
    protected static int DEFAULT_CHECKICON_CHECKED   = R.drawable.qbu_ic_item_checked;
    protected static int DEFAULT_CHECKICON_UNCHECKED = R.drawable.qbu_ic_item_unchecked;
    protected ItemTouchHelper itemTouchHelper;
    protected ItemTouchHelperCallback dragSortCallback;
    /**
     * Distance from the end of the adapter, in items, at which the special-position event fires;
     * with 1000 items and the default 250, it fires once the last visible position reaches 750.
     */
    protected int specifyPos = 250;
    private int scrollPopTextMode = 0;
    /**
     * One-shot guard for OnDataSpecialPosReached, re-armed together with the end-reached guard in
     * notifyDataSetChanged(boolean).
     */
    private boolean isDataSpecialPosReachedEventFired = false;
    private OnDataSpecialPosReachedListener mDataSpecialPosReachedListener = null;
    private OnFastScrollPopupTextListener mFastScrollPopupTextListener = null;
    private QBU_FastScroller qbuFastScroller;
    /**
     * Latest drag-select listener passed to addOnItemTouchListener; the scroll listener polls its
     * auto-scroll state.
     */
    private DragSelectTouchListener mDragSelectTouchListenerImp;
    private OnDragDropListener mDragDropListener = null;

    public QBU_RecycleView(Context context) {
        super(context);
    }

    public QBU_RecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_RecycleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses decide from their own layout manager whether the last visible item is the end of
     * the list; both end-reached paths depend on this answer.
     */
    protected abstract boolean checkLastVisibleItemPositionAtEndOfList();
    protected abstract int getLastVisibleItemPosition();
    protected abstract int getTotalDataItemCount();
    protected abstract int getTotalInterfaceItemCount();
    protected abstract QBU_BaseRecycleViewAdapter getInternalAdapter();
    protected abstract Object getAttachData(int position);

    /**
     * Must be called once the view is set up; calling it twice adds the same listener twice and
     * doubles every scroll callback.
     */
    public void prepare(){
        addOnScrollListener(mOnScrollListener);
    }



    @Override
    public void onFastScrollDragging(boolean isDragging){
    }

    /**
     * Falls back to an empty popup when no listener is set; otherwise the listener receives the
     * position and the subclass's data object for it.
     */
    @Override
    public String getPopupText(int position){
        if(mFastScrollPopupTextListener!=null) {
            return mFastScrollPopupTextListener.OnPopupText(position, getAttachData(position));
        }else{
            return "";
        }
    }

    /**
     * Returns false for a last visible position of 0 or less, including NO_POSITION. Otherwise it
     * compares that position with itemCount minus specifyPos. When the adapter holds fewer items
     * than specifyPos, the threshold is negative and any positive last visible position passes.
     */
    private boolean isSpecifyPosInLastPage(){
        if(specifyPos<0){
            return false;
        }
        int lastVisiblePos = getLastVisibleItemPosition();
        if(lastVisiblePos>0){
            int specifyPosIdx = getInternalAdapter().getItemCount()-specifyPos;
            if(lastVisiblePos != RecyclerView.NO_POSITION && lastVisiblePos>=specifyPosIdx){
                return true;
            }
        }
        return false;
    }

    public void setScrollPopTextMode(int mode){
        scrollPopTextMode = mode;
    }

    /**
     * Negative values are ignored and the previous distance stays in effect.
     */
    public void setSpecifyPos(int pos){
        if(pos<0){
            return;
        }
        specifyPos = pos;
    }

    public void setEnableFastScrollMode(boolean enable, int fsUIStyle) {
        setFastScrollMode(enable, fsUIStyle, FS_POPUPTEXT_ONECHAR);
    }

    /**
     * A negative UI style is clamped to 0. Enabling builds a new fast scroller and installs its
     * window-insets listener, and any exception from that setup is only printed. Disabling clears
     * the flag, which stops the special-position event, but leaves an already built scroller
     * attached.
     */
    public void setFastScrollMode(boolean enable, int fsUIStyle, int fsPopupTextMode) {
        enableFastScrollMode = enable;
        if(fsUIStyle<0){
            fsUIStyle = 0;
        }
        if(enable) {
            try {
                qbuFastScroller = new QBU_FSBuilder(this).setPopupTextProvider(fsPopupTextMode,this).setFastScrollListener(this).setUIStyle(fsUIStyle).build();
                this.setOnApplyWindowInsetsListener(new QBU_FSScrollingViewOnApplyWindowInsetsListener(this, qbuFastScroller));
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Forwards only a real change, so the adapter is not told to re-enter the mode it is already
     * in.
     */
    public void setActionMode(boolean value){
        if(getInternalAdapter()!=null && getInternalAdapter().isActionMode()!=value){
            getInternalAdapter().setActionMode(value);
        }
    }

    public boolean isActionMode(){
        if(getInternalAdapter()!=null){
            return getInternalAdapter().isActionMode();
        }
        return false;
    }

    /**
     * Has no effect outside action mode. When it applies, the whole adapter is refreshed so every
     * check mark is redrawn.
     */
    public void selectAll(boolean value){
        if(getInternalAdapter() != null){
            if(getInternalAdapter().isActionMode()==true){
                getInternalAdapter().selectAll(value);
                if(getInternalAdapter() != null){
                    getInternalAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    public void setDragSortMode(boolean dragSortMode){
        if(getInternalAdapter()!=null && getInternalAdapter().isDragSortMode()!=dragSortMode){
            getInternalAdapter().setDragSortMode(dragSortMode);
        }
    }

    public void notifyDataSetChanged() {
        notifyDataSetChanged(false);
    }
    /**
     * Jumps to position 0 before the refresh when asked. Both one-shot event flags are cleared
     * even without an adapter, so reaching the end or the special position again fires fresh
     * events for the new data.
     */
    public void notifyDataSetChanged(boolean isScrollToTop) {
        if ( getInternalAdapter() != null ) {
            if ( isScrollToTop ) {
                if ( getLayoutManager() !=null ) {
                    getLayoutManager().scrollToPosition(0);
                }
            }
            getInternalAdapter().notifyDataSetChanged();
        }
        isDataReachedEndEventFired = false;
        isDataSpecialPosReachedEventFired = false;
    }
    public void notifyItemChanged(int position) {
        if ( getInternalAdapter() != null ) {
            getInternalAdapter().notifyItemChanged(position);
        }
    }
    public void notifyItemChanged(int position, Object payload) {
        if ( getInternalAdapter() != null ) {
            getInternalAdapter().notifyItemChanged(position, payload);
        }
    }



    public void setOnFastScrollPopupTextListener(OnFastScrollPopupTextListener listener) {
        mFastScrollPopupTextListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        mItemClickListener = clickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        mItemLongClickListener = longClickListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener selectListener){

        mItemSelectListener = selectListener;
    }

    public void setOnItemInfoClickListener(OnItemInfoClickListener infoClickListener) {
        mItemInfoClickListener = infoClickListener;
    }

    public void setOnDataEndReachedListener(OnDataEndReachedListener listener) {
        mDataReachEndListener = listener;
    }
    public void setOnDataSpecialPosReachedListener(OnDataSpecialPosReachedListener listener) {
        mDataSpecialPosReachedListener = listener;
    }
    public void setOnImageLoadingListener(OnImageLoadingListener listener) {
        mImageLoadingListener = listener;
    }
    public void setOnItemEventListener(OnItemEventListener listener) {
        mItemEventListener = listener;
    }
    public void setOnDragDropListener(OnDragDropListener listener){
        mDragDropListener = listener;
    }

    /**
     * Keeps a reference to the newest drag-select listener in addition to registering it normally,
     * so onScrolled can read its auto-scroll state.
     */
    @Override
    public void addOnItemTouchListener(@NonNull OnItemTouchListener listener) {
        super.addOnItemTouchListener(listener);
        if(listener instanceof DragSelectTouchListener){
            mDragSelectTouchListenerImp = (DragSelectTouchListener)listener;
        }
    }

    /**
     * RecyclerView Callback Interface
     */
    public interface RecyclerViewCallback {
        public boolean getGroupCollapse(int position);
    }

    /**
     * Drag-sort support for ItemTouchHelper. Items move only vertically and swipe is disabled. The
     * adapter passed in must be a QBU_HeaderGridListViewV2.HeaderGridListAdapter, because onMove
     * casts to it to reorder the data source.
     */
    public class ItemTouchHelperCallback extends ItemTouchHelper.Callback{
        RecyclerView.Adapter mAdapter;
        /**
         * Positions of the most recent move, reset to -1 when the drag ends in clearView.
         */
        private int lastFrom = -1;
        private int lastTo = -1;
        private boolean isLongPressDrag;

        public ItemTouchHelperCallback(RecyclerView.Adapter adapter){
           mAdapter = adapter;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,0);
        }

        /**
         * Bubbles the dragged item through adjacent swaps so the data order matches the single
         * notifyItemMoved call. Moving from 2 to 5 swaps (2,3), (3,4) and (4,5), so the item lands
         * at 5 and items 3 to 5 each shift up by one. The drag-drop listener hears of the move
         * before the adapter is notified.
         */
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            lastFrom = fromPosition;
            lastTo = toPosition;
            if(fromPosition<toPosition){
                for(int i=fromPosition;i<toPosition;i++){
                    ((QBU_HeaderGridListViewV2.HeaderGridListAdapter)mAdapter).getDataSource().swap(i, i + 1);
                }
            }else{
                for (int i=fromPosition;i>toPosition;i--){
                    ((QBU_HeaderGridListViewV2.HeaderGridListAdapter)mAdapter).getDataSource().swap(i, i - 1);
                }
            }
            if(mDragDropListener!=null){
                mDragDropListener.OnDragDropSwapIdx(fromPosition,toPosition);
            }
            mAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {    // 非IDLE狀態, 就是有置換動作, 會換一個背景色
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.qbu_drag_item_bg_color));
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * Runs after the drop. It sets the drop background colour, clears the recorded move and
         * tells the listener the drag is over.
         */
        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.qbu_drop_item_bg_color) );
            lastFrom = -1;
            lastTo = -1;
            if(mDragDropListener!=null){
                mDragDropListener.OnDragDropFinish();
            }
        }

        /**
         * Off by default, so a long press starts a drag only after setLongPressDragEnabled(true).
         */
        @Override
        public boolean isLongPressDragEnabled() {
            return isLongPressDrag;
        }
        public void setLongPressDragEnabled(boolean isLongPressDrag) {
            this.isLongPressDrag = isLongPressDrag;
        }
    }

    public interface OnImageLoadingListener {
        public void onImageLoadingRequest(int index, ImageView imageView, Object info);
    }
    public interface OnItemClickListener {
        public void onItemClick(int index, Object info);
    }
    /**
     * The default implementation reports the long press as consumed by returning true.
     */
    public interface OnItemLongClickListener {
        default boolean onItemLongClick(int index, Object info) {
            return true;
        }
    }
    public interface OnItemSelectListener{
        public void onItemSelect(int index, boolean isSelect, Object info);
    }


    public interface OnItemInfoClickListener {
        public void OnItemInfoClick(int index, View itemView, Object info);
    }
    public interface OnDataEndReachedListener {
        public void OnDataEndReached(int totalInterfaceItemCount);
    }
    public interface OnDataSpecialPosReachedListener {
        public void OnDataSpecialPosReached(int totalItemCount);
    }
    public interface OnItemEventListener {
        public void OnItemEvent(int eventId, int index, View itemView, Object info);
    }

    /**
     * Turns scroll movement into the one-shot end-reached and special-position events. It fires
     * while dragging or flinging downward, when the list settles to idle after downward movement,
     * and during downward drag-select auto-scroll.
     */
    private class InternalScrollListenerImpl extends OnScrollListener {
        /**
         * Last dy seen in onScrolled, used when the list goes idle to skip the end check after
         * upward movement.
         */
        private int mScrollDy = 0;

        /**
         * Callback method to be invoked when RecyclerView's scroll state changes.
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param newState     The updated scroll state. One of {@link #SCROLL_STATE_IDLE},
         *                     {@link #SCROLL_STATE_DRAGGING} or {@link #SCROLL_STATE_SETTLING}.
         */
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            log("onScrollStateChanged newState :" + newState);
            mScrollState = newState;

            // An idle transition catches a list that stops exactly at its end, even when no
            // further onScrolled arrived with the flag unset.
            if(mScrollState == RecyclerView.SCROLL_STATE_IDLE){
                if(mScrollDy<0){
                    return;
                }
                if(isDataReachedEndEventFired){
                    return;
                }

                if(mDataReachEndListener!=null){
                    if(checkLastVisibleItemPositionAtEndOfList()){
                        isDataReachedEndEventFired = true;

                        mDataReachEndListener.OnDataEndReached(getTotalDataItemCount());
                    }
                }
            }
        }

        /**
         * Callback method to be invoked when the RecyclerView has been scrolled. This will be
         * called after the scroll has completed.
         * <p>
         * This callback will also be called if visible item range changes after a layout
         * calculation. In that case, dx and dy will be 0.
         *
         * @param recyclerView The RecyclerView which scrolled.
         * @param dx           The amount of horizontal scroll.
         * @param dy           The amount of vertical scroll.
         */
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            this.mScrollDy = dy;

            // Only downward movement (dy > 0) from a finger drag or a fling can fire the end event
            // here. The empty branches simply skip when the event already fired, no listener is
            // set, or the end is not yet visible.
            if( mScrollState == RecyclerView.SCROLL_STATE_SETTLING ||  mScrollState == RecyclerView.SCROLL_STATE_DRAGGING ){
                if(dy>0) {
                    if (isDataReachedEndEventFired) {
                    }else if(mDataReachEndListener==null){
                    }else if(checkLastVisibleItemPositionAtEndOfList()==false){
                    }else {
                        isDataReachedEndEventFired = true;
                        mDataReachEndListener.OnDataEndReached(getTotalDataItemCount());
                    }
                }
            }

            // Drag-select auto scroll moving downward can also reach the end of the list
            if(mScrollState == RecyclerView.SCROLL_STATE_IDLE){
                if(dy>0){
                    if(mDragSelectTouchListenerImp!=null){
                        // States 2 and 3 are SCROLL_BACKWARD and SCROLL_KEEP. The bottom edge
                        // region sets state 2 with a positive distance, and state 3 keeps the last
                        // distance, so both can move the list downward.
                        if(mDragSelectTouchListenerImp.getAutoScrollState()==2
                                || mDragSelectTouchListenerImp.getAutoScrollState()==3
                                ) {
                            if (isDataReachedEndEventFired){

                            }else if(mDataReachEndListener==null){

                            }else if(checkLastVisibleItemPositionAtEndOfList()==false){

                            }else{
                                isDataReachedEndEventFired = true;
                                mDataReachEndListener.OnDataEndReached(getTotalDataItemCount());
                            }
                        }
                    }
                }
            }

            // The special-position event exists only in fast-scroll mode and fires once per data
            // refresh, on any scroll direction.
            if(enableFastScrollMode==false){
                return;
            }
            if(isDataSpecialPosReachedEventFired){
                return;
            }else if(mDataSpecialPosReachedListener==null){
                return;
            }else if(isSpecifyPosInLastPage()==false){
                return;
            }else{
                isDataSpecialPosReachedEventFired = true;
                mDataSpecialPosReachedListener.OnDataSpecialPosReached(getTotalDataItemCount());
            }
        }
    }

    public interface OnFastScrollPopupTextListener {
        String OnPopupText(int position, Object info);
    }

    public interface OnDragDropListener{
        public void OnDragDropSwapIdx(int fromPos,int toPos);
        public void OnDragDropFinish();
    }

    /**
     * Drag-to-select. After enterDragSelect it captures the touch stream and reports the item
     * range between the first and current touched items. Near the top or bottom edge, or outside
     * the view, it auto-scrolls on each animation frame and extends the range under the still
     * finger.
     */
    protected abstract class DragSelectTouchListener implements OnItemTouchListener {

        private final String TAG = "DragSelectTouchListnr";

        private RecyclerView mRecycleView;
        /**
         * Curve factor for the edge auto-scroll; with 1.5 the accelerate curve raises the depth
         * fraction to the third power.
         */
        private final float AccelerateFector = 1.5f;
        /**
         * Caps each frame's auto-scroll step at 1% of the view height, for example 10 px for a
         * 1000 px view.
         */
        private final float ScrollPercentageEachFrameUpdate = 0.01f;
        private AccelerateInterpolator mScrollInterpolator;
        private boolean isDragSelect = false;

        private int startPos = -1;
        private int endPos =-1;

        //自動捲動相關參數
        private static final int SCROLL_IDLE = 0;
        /**
         * These values are read from outside through getAutoScrollState, so changing them breaks
         * the end-reached check in onScrolled.
         */
        private static final int SCROLL_FORWARD = 1;
        private static final int SCROLL_BACKWARD = 2;
        private static final int SCROLL_KEEP = 3;
        private OverScroller scroller;
        private int autoScrollState = SCROLL_IDLE;
        private RectF mTopRegion;
        private RectF mBottomRegion;
        private final float scrollRegionPercentage;
        private int maxScrollDistance;
        private int scrollDistance;
        private Rect mLayoutRect;
        /**
         * Float.MIN_VALUE marks that no move event has been seen yet, so auto-scroll frames skip
         * re-hit-testing until a real position exists.
         */
        private float lastX = Float.MIN_VALUE;
        private float lastY = Float.MIN_VALUE;
        private int scrollRegionHeight = 0 ;

        private int speedFactor;

        public abstract void onSelectRangeChange(int startPos, int endPos);
        public abstract void onEnterDragSelect();
        public abstract void onLeaveDragSelect();

        /**
         * The percentage is the share of the view height used as each edge's auto-scroll band, for
         * example 0.1 for the top and bottom tenth.
         */
        public DragSelectTouchListener(float scrollRegionPercentage) {
            super();
            this.scrollRegionPercentage = scrollRegionPercentage;
            mScrollInterpolator = new AccelerateInterpolator(AccelerateFector);
        }

        /**
         * Only arms the mode. The range and edge regions are set up by the first ACTION_MOVE that
         * lands on an item.
         */
        public void enterDragSelect(){
            if(isDragSelect==false){
                isDragSelect = true;
            }
        }

        /**
         * Uses the OverScroller only as a running clock. While it has not finished, each animation
         * frame scrolls by scrollDistance and re-posts itself; aborting the scroller ends the
         * loop.
         */
        private Runnable scrollRun = new Runnable() {
            @Override
            public void run() {
                if(scroller!=null) {
                    if (scroller.computeScrollOffset()) {
                        scrollBy(scrollDistance);
                        ViewCompat.postOnAnimation(mRecycleView, this);
                    }
                }
            }
        };

        /**
         * Stores the view for later auto-scroll calls. Once armed it intercepts every event so the
         * list does not scroll or click during selection, and a finger lift or cancel seen here
         * disarms it.
         */
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mRecycleView = rv;
            if (isDragSelect == false) {
                log("onInterceptTouchEvent return false");
                return false;
            } else {
                log("onInterceptTouchEvent return true");
                switch (e.getAction()){
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        reset();
                }
                return true;
            }
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            if (isDragSelect == false) {
                return;
            }
            log("onTouchEvent getAction():" + e.getAction());

            // Only move, lift and cancel events matter. A move records the finger for later
            // auto-scroll frames, updates the range, then picks the auto-scroll direction.
            switch (e.getAction()){
                case MotionEvent.ACTION_MOVE:
                    lastX = e.getX();
                    lastY = e.getY();
                    onTouchPositionChange(rv, e.getX(), e.getY());
                    triggerAutoScroll(rv, e);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    reset();
                    onLeaveDragSelect();
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * On the first move the start item is fixed and the edge regions are computed. If no item
         * is under the finger, nothing is fixed and the next move tries again, calling
         * onEnterDragSelect again.
         */
        private void onTouchPositionChange(RecyclerView rv, float touchX, float touchY) {
            if (startPos == -1) {
                onEnterDragSelect();
                startPos = findTouchItemPosition(rv, touchX, touchY);
                if (startPos == -1) {
                    return;
                }
                log(String.format("onTouchPositionChange - getStartPos: %d", startPos));
                if (checkLayoutChanged(rv)) {
                    updateAutoScrollRegion(mLayoutRect);
                }
            }
            // The range is reported only when the finger reaches a different item, and is always
            // ordered. Starting at 10 and moving to 4 reports (4, 10).
            int tmpEndPos = findTouchItemPosition(rv, touchX, touchY);
            if (tmpEndPos != -1 && tmpEndPos != endPos) {
                endPos = tmpEndPos;
                log(String.format("onTouchPositionChange - endPos: %d", endPos));
                int itemStart = Math.min(startPos, endPos);
                int itemEnd = Math.max(startPos, endPos);

                long timeStart = System.currentTimeMillis() ;
                onSelectRangeChange(itemStart, itemEnd);

                log("TimePass"+ (System.currentTimeMillis()-timeStart));
            }
        }

        /**
         * Chooses the auto-scroll from where the finger is. The top band gives a negative step,
         * the bottom band a positive one, the rest of the view stops scrolling, and outside the
         * view the last step is kept.
         */
        private void triggerAutoScroll(RecyclerView rv, @NonNull MotionEvent e) {
            if(mTopRegion== null || mBottomRegion==null){
                return;
            }
            if(mTopRegion.contains(e.getX(), e.getY())) {
                log("triggerAutoScroll - auto Scroll backward");

                // Inside the top band y is above the band's bottom, so the gap and fraction are
                // negative and the cubed factor stays negative. For a 1000 px view with 0.1 bands,
                // y = 50 gives a fraction of -0.5, a factor of -0.125 and a step of round(-1.25) =
                // -1 px. At y = 0 the step is -10 px.
                float gapToBorder = e.getY() - mTopRegion.bottom;
                float durationPercentage = gapToBorder / scrollRegionHeight;
                float factor = mScrollInterpolator.getInterpolation(durationPercentage);
                scrollDistance = Math.round(maxScrollDistance * factor);
                autoScrollState = SCROLL_FORWARD ;
                startAutoScroll();
            } else if (mBottomRegion.contains(e.getX(), e.getY())) {
                log("triggerAutoScroll - auto Scroll backward");

                // Mirrors the top case with positive numbers. The bottom band starts at 900 px, y
                // = 950 gives a step of 1 px, and y = 1000 gives the full 10 px.
                float gapToBorder = e.getY() - mBottomRegion.top;
                float durationPercentage = gapToBorder / scrollRegionHeight;
                float factor = mScrollInterpolator.getInterpolation(durationPercentage);
                scrollDistance = Math.round(maxScrollDistance * factor);
                autoScrollState  = SCROLL_BACKWARD;
                startAutoScroll();
            } else if (mLayoutRect.contains(Math.round(e.getX()), Math.round(e.getY()))) {
                log("triggerAutoScroll - not perform auto scroll");
                autoScrollState = SCROLL_IDLE;
                stopAutoScroll();
            } else {
                log("triggerAutoScroll - scroll outside the recycleView, keep scroll direction");
                autoScrollState = SCROLL_KEEP;
                startAutoScroll();
            }
        }

        /**
         * Builds a view-local rect from the current size. The band height and per-frame cap are
         * refreshed every call, but true is returned only when the size differs from the stored
         * rect, and the regions are rebuilt only then.
         */
        private boolean checkLayoutChanged(View layout) {
            Rect rect = new Rect();
            if (layout == null) {
                return false;
            }
            rect.left = 0;
            rect.top = 0;

            rect.right = rect.left + layout.getWidth();
            rect.bottom = rect.top + layout.getHeight();

            scrollRegionHeight = Math.round((float)layout.getHeight() * scrollRegionPercentage);
            maxScrollDistance = Math.round((float)layout.getHeight() * ScrollPercentageEachFrameUpdate);
            if (mLayoutRect != null && mLayoutRect.equals(rect) == true) {
                return false;
            }
            mLayoutRect = rect;
            return true;
        }

        private void updateAutoScrollRegion(Rect layoutRect) {
            Log.i(TAG, String.format("updateAutoScrollRegion - layoutRect: %s", layoutRect.toString()));
            int recyclerH = layoutRect.bottom - layoutRect.top;
            RectF topRegion = new RectF(layoutRect);
            topRegion.bottom = topRegion.top + (recyclerH * scrollRegionPercentage);
            mTopRegion = topRegion;
            log(String.format("updateAutoScrollRegion - TopRegion: %s", topRegion.toString()));

            RectF bottomRegion = new RectF(layoutRect);

            // The rect's top is always 0, so multiplying its bottom by (1 - percentage) gives the
            // band start: 1000 * 0.9 = 900 px.
            bottomRegion.top = bottomRegion.bottom * (1 - scrollRegionPercentage);
            mBottomRegion = bottomRegion;
            log(String.format("updateAutoScrollRegion - BottomRegion: %s", bottomRegion.toString()));
        }

        /**
         * Returns NO_POSITION (-1) when no child is under the point, matching the -1 sentinels
         * used for startPos and endPos.
         */
        private int findTouchItemPosition(RecyclerView rv, float touchX, float touchY) {
            int destPos = RecyclerView.NO_POSITION;
            View touchView = rv.findChildViewUnder(touchX, touchY);
            if (touchView != null) {
                destPos = rv.getChildLayoutPosition(touchView);
            }
            return destPos;
        }

        /**
         * Disarms the mode and clears the range so the next drag-select starts fresh.
         */
        private void reset() {
            isDragSelect = false;
            startPos = -1;
            endPos = -1;
            stopAutoScroll();
        }

        private void initScroller(Context context) {
            if (scroller == null) {
                scroller = new OverScroller(context, new LinearInterpolator());
            }
        }

        /**
         * Does nothing unless the clock is still running. Then it removes the pending frame, halts
         * any RecyclerView scroll and aborts the clock.
         */
        public void stopAutoScroll() {
            if (scroller != null) {
                if (!scroller.isFinished()) {
                    mRecycleView.removeCallbacks(scrollRun);
                    mRecycleView.stopScroll();
                    scroller.abortAnimation();
                }
            }
        }

        /**
         * Starts the clock only when it is not already running, so repeated move events only
         * update scrollDistance and do not restart the loop.
         */
        public void startAutoScroll() {
            if (mRecycleView != null) {
                initScroller(mRecycleView.getContext());
                if (scroller.isFinished()) {
                    mRecycleView.removeCallbacks(scrollRun);
                    // The long duration keeps computeScrollOffset returning true for the whole
                    // gesture; the scroller's own offsets are never used for the step size.
                    scroller.startScroll(0, scroller.getCurrY(), 0, 5000, 100000);
                    ViewCompat.postOnAnimation(mRecycleView, scrollRun);
                }
            }
        }


        /**
         * Clamps the step to plus or minus maxScrollDistance. A step of 0 gives a clamp of -0 and
         * no movement.
         */
        private void scrollBy(int distance) {
            int scrollDist;
            if (distance > 0) {
                scrollDist = Math.min(distance, maxScrollDistance);
            } else {
                scrollDist = Math.max(distance, -maxScrollDistance);
            }
            log("scrollBy - distance:" + scrollDist);
            mRecycleView.scrollBy(0, scrollDist);

            // After the list moves under a still finger, the same point now covers another item,
            // so the range is recomputed from the last known touch.
            if (lastX != Float.MIN_VALUE && lastY != Float.MIN_VALUE ) {
                onTouchPositionChange(mRecycleView, lastX, lastY);
            }
       }

        /**
         * Returns one of SCROLL_IDLE, SCROLL_FORWARD, SCROLL_BACKWARD or SCROLL_KEEP (0 to 3), as
         * last set by triggerAutoScroll.
         */
        public int getAutoScrollState() {
            return autoScrollState;
        }
    }

    private void log(String message){
    }
}
