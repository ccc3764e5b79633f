/*
 * Shows items grouped under optional headers in a RecyclerView, laid out either as a staggered
 * grid or as a one-column list, with collapsible groups, multi-select action mode, drag-select and
 * drag-sort. Callers first register holder/layout pairs and per-mode mappings in ViewTypeManager,
 * then add groups and children to FlattenHeaderGroupList, then call one of the notify methods.
 * Those methods rebuild a flat list of headers, children and grid padding placeholders, and
 * HeaderGridListAdapter binds that list by position. Clicks, long clicks and drag ranges change
 * the check flags on the wrappers and the per-group selected counts, then ask the adapter to
 * rebind with a payload. prepare() must run before any registration or data call, because it
 * creates the type manager, data list, adapter and layout manager that every other method reads.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.listener.QBU_OnSingleClickListener;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_GraphViewHolder;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_HolderLayoutPair;
import com.lanmetro.base.uiv2.widget.recyclerview.widget.QBU_StaggeredGridLayoutManager;
import com.lanmetro.debugtools.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The nested classes are inner, not static, so they read this view's fields directly. Decorators,
 * adapter and data list all share mDataList, mViewMode, mAdapter and the listener fields from this
 * instance.
 */
public class QBU_HeaderGridListViewV2 extends QBU_RecycleView {
    public static final String TAG = "HeaderGridListViewV2";
    /**
     * Lock for mFlatList and mListPosMap. The rebuild, clears, delete, swap, changeSelect and the
     * position readers all synchronize on it, so readers that take the lock never see the flat
     * list halfway through a rebuild.
     */
    protected final Object mDataLocker = new Object();
    public static final int VIEW_MODE_GRID = 0;
    public static final int VIEW_MODE_LIST = 1;
    /**
     * Used as the key into ViewModeLayoutMapping: grid is 0 and list is 1. getItemViewType passes
     * it to pick a layout pair for the current mode.
     */
    protected int mViewMode = VIEW_MODE_GRID;
    /**
     * Span count used whenever the view is in grid mode. setColumnCount keeps it up to date even
     * while list mode is active, so the next switch to grid uses it.
     */
    protected int mGridColumnCount = 2;
    protected final int mListColumnCount = 1;
    protected RecyclerView.ItemDecoration mListItemDecoration = null;
    protected RecyclerView.ItemDecoration mGridItemDecoration = null;
    /**
     * Read only when the grid decoration is about to be added. Nothing shown here changes it from
     * true.
     */
    protected boolean isShowGridItemDecoration = true;
    protected QBU_StaggeredGridLayoutManager mLayoutManager = null;
    protected HeaderGridListAdapter mAdapter = null;
    protected FlattenHeaderGroupList mDataList = null;
    protected ViewTypeManager mViewTypManager = null;
    protected OnHeaderClickListener mHeaderClickListener = null;
    protected OnHeaderLongClickListener mHeaderLongClickListener = null;
    protected OnHeaderSelectListener mHeaderSelectListener = null;

    /**
     * prepare reads this once, before setAdapter, to turn on stable ids. getItemId also reads it
     * on every call, so it has to be set through setHasStableId before prepare.
     */
    private boolean mHasStableId = false;
    /**
     * Set by avoidRedundantImageLoad. When true, a holder that is rebound to the same attached
     * object skips the image loading callbacks.
     */
    private boolean mAvoidLoadImageWithSameAttachedItem = false;
    /**
     * Passed to the DragSelectTouchListener constructor when touch drag is enabled.
     */
    private final float mAutoScrollRegionPercentage = 0.15f;
    /**
     * Created lazily by enableTouchDrag(true) and dropped by enableTouchDrag(false).
     * handleLongClick starts drag-select through it only while it exists.
     */
    private DragSelectTouchListener mItemTouchListener = null;
    protected OnTouchDragListener mTouchDragListener = null;

    /**
     * Set true on entering drag-select and false on leaving it, both in DragSelectListenerImp.
     */
    protected Boolean isTouchDragging = false;
    /**
     * Nearest NestedScrollView ancestor, found once in prepare. Touch interception requests are
     * forwarded to it so it does not steal drag gestures.
     */
    private NestedScrollView mNestedScrollParent;
    /**
     * Copied into the layout manager whenever one is created, in prepare and in
     * setColumnCountInternal.
     */
    private boolean mSkipDetachWindowForViewPager2 = false;
    /**
     * Remembers the current drag-select range so that each range change only updates the rows that
     * entered or left it.
     */
    private final SelectUpdateHelper mSelectHelper = new SelectUpdateHelper();

    public QBU_HeaderGridListViewV2(Context context) {
        super(context);
        getStyleableResource(context, null);
    }

    public QBU_HeaderGridListViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        getStyleableResource(context, attrs);
    }

    public QBU_HeaderGridListViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getStyleableResource(context, attrs);
    }

    /**
     * Runs in every constructor before prepare. getListDividerDrawable and both decorators read
     * mStyleableRes, so it must exist before prepare builds the decorations.
     */
    private void getStyleableResource(Context context, AttributeSet attrs){
        // mStyleableRes is set by this path for every constructor; with null attrs the attribute
        // defaults are used.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QBUGridListView);
        try {
            final boolean isShowDivider = ta.getBoolean(R.styleable.QBUGridListView_isShowDivider,true);
            final Drawable dividerDrawable = ta.getDrawable(R.styleable.QBUGridListView_dividerDrawable);
            // -1 means the attribute was not set. The list decorator checks each value with > -1f
            // and otherwise falls back to the parent's padding or the child's bottom margin.
            final float dividerPaddingHorizontalSymmetry = ta.getDimension(R.styleable.QBUGridListView_dividerPaddingHorizontalSymmetry, -1.0f);
            final float dividerPaddingTop = ta.getDimension(R.styleable.QBUGridListView_dividerPaddingTop, -1.0f);
            final float dividerPaddingBottom = ta.getDimension(R.styleable.QBUGridListView_dividerPaddingBottom, -1.0f);
            mStyleableRes = new StyleableRes(isShowDivider,dividerDrawable,dividerPaddingHorizontalSymmetry,dividerPaddingTop,dividerPaddingBottom);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // recycle runs in finally, so the TypedArray is released even when reading an
            // attribute or building StyleableRes throws.
            ta.recycle();
        }
    }

    protected int getActionSelectedIcon(){
        return QBU_RecycleView.DEFAULT_CHECKICON_CHECKED;
    }

    protected int getActionSelectNormalIcon(){
        return QBU_RecycleView.DEFAULT_CHECKICON_UNCHECKED;
    }

    /**
     * Order matters here. The type manager, data list and adapter must exist before the layout
     * manager and decorations, and all of them before changeDisPlayMode, which calls
     * setColumnCountInternal. That call installs the layout manager and triggers a rebuild.
     */
    public void prepare() {
        super.prepare();
        mViewTypManager = new ViewTypeManager();
        mDataList = new FlattenHeaderGroupList();
        mAdapter = new HeaderGridListAdapter();
        // setHasStableIds has to come before setAdapter, because RecyclerView rejects a change to
        // stable ids once the adapter has registered observers.
        if (mHasStableId) {
            mAdapter.setHasStableIds(true);
        }
        // Created with the grid count. changeDisPlayMode below changes its span count for the
        // current mode and installs it with setLayoutManager.
        mLayoutManager = new QBU_StaggeredGridLayoutManager(mGridColumnCount, StaggeredGridLayoutManager.VERTICAL);
        mLayoutManager.setSkipDetachedFromWindow(mSkipDetachWindowForViewPager2);
        mGridItemDecoration = createGridItemDecoratorByColumns(mGridColumnCount);
        mListItemDecoration = createVerticalItemDecorator();
        setAdapter(mAdapter);
        changeDisPlayMode(mViewMode);
        setHasFixedSize(true);
        setItemViewCacheSize(8);
        // Walks up the ancestors until it finds a NestedScrollView. The lookup only succeeds if
        // the view already has a parent when prepare is called, and it is not repeated later.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof NestedScrollView) {
                mNestedScrollParent = (NestedScrollView) parent;
                break;
            }
            parent = parent.getParent();
        }

        setItemAnimator(new DefaultItemAnimator());

        // dragSortCallback and itemTouchHelper come from the superclass. The drag icon handlers in
        // onBindViewHolder use them to enable long-press drag and to start a drag.
        dragSortCallback = new ItemTouchHelperCallback(getInternalAdapter());
        itemTouchHelper = new ItemTouchHelper(dragSortCallback);
        itemTouchHelper.attachToRecyclerView(this);

    }

    @Override
    protected boolean checkLastVisibleItemPositionAtEndOfList(){
        if( mLayoutManager != null ){
            if( mAdapter != null && mAdapter.getItemCount() > 0 ) {
                // StaggeredGridLayoutManager returns one entry per span, with -1 for a span that
                // has no fully visible item. For example, with 3 spans the result might be [9, 10,
                // -1].
                int[] ci_index = mLayoutManager.findLastCompletelyVisibleItemPositions(null);
                boolean isAllIndexEqualNegativeOne = true;
                if( ci_index != null ) {
                    for (int j : ci_index) {
                        if (j != -1) {
                            isAllIndexEqualNegativeOne = false;
                            break;
                        }
                    }
                    // When no item is fully visible in any span, for example because one item is
                    // taller than the viewport, partly visible positions are used instead.
                    if (isAllIndexEqualNegativeOne) {
                        ci_index = mLayoutManager.findLastVisibleItemPositions(null);
                    }
                    int lastVisibleItemPositionMax = -1;
                    for (int i : ci_index) {
                        if (lastVisibleItemPositionMax < i) {
                            lastVisibleItemPositionMax = i;
                        }
                    }

                    // Worked example: spans [9, 10, -1] give a maximum of 10, which counts as the
                    // end only if getItemCount() is 11.
                    return (lastVisibleItemPositionMax != -1 && lastVisibleItemPositionMax == mAdapter.getItemCount() - 1);
                }
            }
        }
        return false;
    }

    @Override
    protected int getLastVisibleItemPosition(){
        if( specifyPos < 0 ){
            return -1;
        }
        if( mLayoutManager != null ){
            if (mAdapter != null && mAdapter.getItemCount() > 0) {
                int[] ci_index = mLayoutManager.findLastVisibleItemPositions(null);
                if( ci_index != null && ci_index.length > 0 ){
                    return ci_index[0];
                }
            }
        }
        return -1;
    }

    @Override
    public Object getAttachData(int position) {
        try {
            if (mDataList == null || mDataList.getChildItemCount() == 0
                    || position >= mDataList.getVisibleItems()) {
                return null;
            }
            return mDataList.getItemInfoByPosition(position).getAttached();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected int getTotalInterfaceItemCount() {
        if (mDataList != null) {
            return mDataList.getVisibleItems();
        }
        return 0;
    }

    @Override
    protected int getTotalDataItemCount() {
        if (mDataList != null) {
            return mDataList.getChildItemCount();
        }
        return 0;
    }

    @Override
    protected QBU_BaseRecycleViewAdapter getInternalAdapter() {
        return mAdapter;
    }

    protected RecyclerView.ItemDecoration createGridItemDecoratorByColumns(int columnCount) {
        // Asks for a spacing of 8. The decorator rounds this to a multiple of the column count, so
        // that columns split it evenly.
        return new QBU_HeaderGridItemDecorator(columnCount, 8);
    }

    protected RecyclerView.ItemDecoration createVerticalItemDecorator() {
        return new QBU_HeaderListItemDecorator(getContext());
    }

    /**
     * Disabling removes the listener and drops the instance, so a later enable builds a fresh one
     * with the same auto-scroll fraction.
     */
    public void enableTouchDrag(boolean enable) {
        if (enable) {
            if (mItemTouchListener == null) {
                mItemTouchListener = new DragSelectListenerImp(mAutoScrollRegionPercentage);
            }
            addOnItemTouchListener(mItemTouchListener);
        } else {
            if (mItemTouchListener != null) {
                removeOnItemTouchListener(mItemTouchListener);
                mItemTouchListener = null;
            }
        }
    }

    public boolean isTouchDraging() {
        return isTouchDragging;
    }

    /**
     * Zero, negative or unchanged counts are ignored. In list mode only the stored count and the
     * decoration object change, and the layout takes them on the next switch to grid.
     */
    public void setColumnCount(int count) {
        if (count <= 0 || count == mGridColumnCount) {
            return;
        }
        mGridColumnCount = count;
        if (mViewMode == VIEW_MODE_GRID) {
            // The old decoration is removed before it is replaced. Otherwise it would stay
            // attached with the old column count next to the new one.
            removeItemDecoration(mGridItemDecoration);
        }
        mGridItemDecoration = createGridItemDecoratorByColumns(mGridColumnCount);
        if (mViewMode == VIEW_MODE_GRID && isShowGridItemDecoration) {
            addItemDecoration(mGridItemDecoration);
        }
        if (mViewMode == VIEW_MODE_GRID) {
            setColumnCountInternal(count);
        }

    }

    /**
     * Saves only the collapse flags, keyed by group title. Groups with a null or empty title are
     * not saved, and when two groups share a title, the group later in insertion order overwrites
     * the earlier one's entry.
     */
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            return;
        }
        HashMap<CharSequence, Boolean> collapseStatusMap = new HashMap<>();
        for (QBU_HeaderGroup headerGroup : mDataList.mGroupMap.values()) {
            if (headerGroup.mTitle != null && !headerGroup.mTitle.toString().isEmpty()) {
                collapseStatusMap.put(headerGroup.mTitle, headerGroup.isGroupCollapse);
            }
        }
        outState.putSerializable("collapseStatusMap", collapseStatusMap);
    }

    /**
     * Gives each group the saved collapse flag whose key matches its title. Each saved entry is
     * removed once it has been used, so at most one group takes it. Only isGroupCollapse is
     * written here: the structure is not marked dirty and the adapter is not notified.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            HashMap<CharSequence, Boolean> storedCollapseStatusMap = (HashMap<CharSequence, Boolean>) savedInstanceState.getSerializable("collapseStatusMap");
            if (storedCollapseStatusMap != null) {
                for (QBU_HeaderGroup headerGroup : mDataList.mGroupMap.values()) {
                    for (Map.Entry<CharSequence, Boolean> entry : storedCollapseStatusMap.entrySet()) {
                        if (TextUtils.equals(entry.getKey(), headerGroup.mTitle)) {
                            headerGroup.isGroupCollapse = entry.getValue();
                            // The entry is removed right before break, so the entry-set iterator
                            // is not advanced after the map it walks has changed.
                            storedCollapseStatusMap.remove(entry.getKey());
                            // The same group is put back under its existing key. For a
                            // LinkedHashMap in insertion order this keeps the order and is not a
                            // structural change, so the outer loop over values() keeps going.
                            mDataList.mGroupMap.put(headerGroup.groupId, headerGroup);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The shared path for both modes: it stores the grid column count for padding, sets the span
     * count, reinstalls the layout manager and rebuilds the flat list through
     * notifyDataSetChanged.
     */
    protected void setColumnCountInternal(int count) {
        if (mDataList != null) {
            mDataList.updateGridColumn(count);
        }
        if (mLayoutManager == null) {
            mLayoutManager = new QBU_StaggeredGridLayoutManager(count, StaggeredGridLayoutManager.VERTICAL);
            mLayoutManager.setSkipDetachedFromWindow(mSkipDetachWindowForViewPager2);
        } else {
            // Runs before setSpanCount so that it reads the first visible position from the layout
            // as it still is.
            adjustFirstVisibleItemPositionBaseOnSpanCount();
            mLayoutManager.setSpanCount(count);
        }
        setLayoutManager(mLayoutManager);
        notifyDataSetChanged();
    }

    /**
     * Scrolls back to the first position of the row that holds the first visible item, as counted
     * with mGridColumnCount. For example, first visible 7 with 3 columns gives 7 % 3 = 1, so it
     * scrolls to 6. A position already on a row start, or -1, is left alone.
     */
    protected void adjustFirstVisibleItemPositionBaseOnSpanCount() {
        if (mAdapter.getItemCount() > 0) {
            int firstVisibleItemPosition = -1;

            try {
                int[] firstVisibleItemPoss = mLayoutManager.findFirstVisibleItemPositions(null);
                firstVisibleItemPosition = firstVisibleItemPoss[0];
            } catch (NullPointerException e) {
                e.printStackTrace();
            }


            if (firstVisibleItemPosition != -1 && firstVisibleItemPosition % mGridColumnCount != 0) {
                int offsetPosition = firstVisibleItemPosition - (firstVisibleItemPosition % mGridColumnCount);
                mLayoutManager.scrollToPosition(offsetPosition);
            }
        }
    }

    /**
     * Does nothing if the mode is unchanged, so decorations are not removed and added again for
     * nothing.
     */
    public void setDisPlayMode(@ViewMode int newDisplayMode) {
        if (mViewMode == newDisplayMode) {
            return;
        }
        mViewMode = newDisplayMode;
        changeDisPlayMode(mViewMode);
    }

    /**
     * Switches between grid and list and returns the mode now in effect.
     */
    public int changeMode(){
        setDisPlayMode(mViewMode != VIEW_MODE_GRID? VIEW_MODE_GRID : VIEW_MODE_LIST);
        return mViewMode;

    }

    /**
     * The data list's mode is set first. updateGridColumn only stores a column count in grid mode,
     * and the rebuild only adds padding placeholders in grid mode, so both depend on the mode
     * being current.
     */
    protected void changeDisPlayMode(@ViewMode int newDisplayMode) {
        mDataList.updateCurrentViewMode(newDisplayMode);
        switch (newDisplayMode) {
            case VIEW_MODE_GRID: {
                removeItemDecoration(mListItemDecoration);
                if (isShowGridItemDecoration) {
                    addItemDecoration(mGridItemDecoration);
                }
                setColumnCountInternal(mGridColumnCount);
            }
            break;
            case VIEW_MODE_LIST: {
                removeItemDecoration(mGridItemDecoration);
                // List mode always uses one column; the grid count is left as it is for the next
                // switch back.
                addItemDecoration(mListItemDecoration);
                setColumnCountInternal(mListColumnCount);
            }
            break;
        }
    }

    @Override
    public void setActionMode(boolean enable) {
        super.setActionMode(enable);
    }

    @Override
    public void selectAll(boolean status){
        if (mAdapter.isActionMode()) {
            mDataList.selectAll(status);
        }
        notifyDataSetChanged();
    }

    /**
     * Keys are stored as String.hashCode values. For example, "a" is looked up as 97. Two keys
     * with the same hash share one map entry, and the later flat position wins. An empty or null
     * key returns -1.
     */
    public int getItemPositionByKey(String uniqueKey) {
        if( TextUtils.isEmpty(uniqueKey) ) {
            DebugLog.log("getItemPositionByKey, uniqueKey is: " + uniqueKey);
            return -1;
        }
        int hashKey = uniqueKey.hashCode();
        return getItemPositionByKey(hashKey);
    }

    private int getItemPositionByKey(int uniqueKey) {
        // An empty position map means there has been no rebuild since the last clear, delete or
        // swap reset, so nothing can be found.
        if( mDataList.mListPosMap.isEmpty() ) {
            return -1;
        }
        return mDataList.getPositionByKey(uniqueKey);
    }

    public Object getItemByPosition(int position) {
        // The size check and the read are both done under the lock, so a rebuild on another thread
        // cannot shrink the list between them. Out-of-range positions give null.
        synchronized (mDataLocker) {
            if (mDataList != null && (mDataList.mFlatList.isEmpty() || position >= mDataList.mFlatList.size())) {
                return null;
            }
            QBU_ItemInfoWrapper wrapperData = mDataList.getItemInfoByPosition(position);
            return (wrapperData != null ? wrapperData.getAttached() : null);
        }
    }

    /**
     * Rebuilds first, so that flatStartPos and flatEndPos are current. It then refreshes the
     * header, children and padding of one group with a REFRESH_ALL payload. For example, start 4
     * and end 9 give a count of 6.
     */
    public void notifyGroupChanged(int groupId) {
        if (mDataList != null) {
            mDataList.updateListStructure();
            QBU_HeaderGroup headerGroup = mDataList.getHeaderGroup(groupId);
            if (headerGroup != null) {
                int start = headerGroup.flatStartPos;
                int count = headerGroup.flatEndPos - headerGroup.flatStartPos + 1;
                mAdapter.notifyItemRangeChanged(start, count, new QBU_ItemChangePayload(QBU_ItemChangePayload.REFRESH_ALL));
            }
        }
    }

    /**
     * updateListStructure only rebuilds when a change has set the dirty flag. Otherwise the
     * current flat list is kept, and the full notify still runs.
     */
    public void notifyDataSetChanged() {
        if (mDataList != null) {
            mDataList.updateListStructure();
        }
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(boolean keepSelection) {
        if (mDataList != null) {
            mDataList.updateListStructure();
        }
        super.notifyDataSetChanged(keepSelection);
    }

    /**
     * Rebuilds if needed, then rebinds only the given position. Positions are not remapped, so a
     * structural change that moves items needs a full notify instead.
     */
    public void notifyDataSetChanged(int position) {
        if (mDataList != null) {
            mDataList.updateListStructure();
        }
        super.notifyItemChanged(position);
    }

    /**
     * An unknown key gives -1 and no notification.
     */
    public void notifyDataSetChanged(String uniqueKey) {
        int position = getItemPositionByKey(uniqueKey);
        if (position >= 0) {
            notifyDataSetChanged(position);
        }
    }

    public void notifyItemChanged(String uniqueKey, Object payload) {
        int position = getItemPositionByKey(uniqueKey);
        if (position >= 0) {
            notifyItemChanged(position, payload);
        }
    }

    /**
     * Each key is looked up on its own after the previous deletion. The position map is rebuilt
     * after each delete, so later keys resolve to the shifted positions.
     */
    public void deleteItem(String ...uniqueKeys) {
        if (mDataList != null) {
            for (String uk : uniqueKeys) {
                mDataList.deleteItem(uk);
            }
        }
    }

    public void deleteItem(int position) {
        if (mDataList != null) {
            mDataList.deleteItem(position);
        }
    }

    /**
     * Returns the pair's index in the registry. That index is the layout pair id that per-mode
     * mappings refer to and that getItemViewType finally returns.
     */
    public int registerLayoutPair(Class holderClass, int layoutResId) {
        QBU_HolderLayoutPair pair = new QBU_HolderLayoutPair(holderClass, layoutResId);
        int result = mViewTypManager.registerLayoutPair(pair);
        Log.i(TAG,"registerLayoutPair :"+result);
        return result;
    }

    /**
     * The two values become the layout pair ids for view mode 0 (grid) and view mode 1 (list), in
     * that order. The result is 0x1000 plus the mapping's index, or -1 if either pair id is not
     * registered.
     */
    public int registerViewModeLayoutMapping(int viewType, int layoutId) {
        ViewModeLayoutMapping mapping = new ViewModeLayoutMapping(viewType, layoutId);
        int result = mViewTypManager.registerViewTypeDisplayModeMapping(mapping);
        Log.i(TAG,"registerViewModeLayoutMapping :"+result);
        return result;
    }

    /**
     * Registers a mapping for a single view mode only. Binding an item of this type in any other
     * mode makes getHolderLayoutPairId throw.
     */
    int registerViewModeWithLayoutId(int viewMode, int layoutId) {
        ViewModeLayoutMapping mapping = new ViewModeLayoutMapping();
        mapping.addViewType(viewMode, layoutId);
        return mViewTypManager.registerViewTypeDisplayModeMapping(mapping);
    }

    /**
     * Both types must be values returned by registerViewModeLayoutMapping; an unknown type returns
     * -1 before anything is added. On success the group id from FlattenHeaderGroupList.addGroup is
     * returned.
     */
    public int addHeaderGroup(CharSequence title, int headerViewType, int childViewType, QBU_DisplayConfig config, Object attached, String uniqueKey) {
        if (!mViewTypManager.isViewTypeExist(headerViewType)) {
            return -1;
        }
        if (!mViewTypManager.isViewTypeExist(childViewType)) {
            return -1;
        }
        return addHeaderGroupInternal(title, headerViewType, childViewType, config, attached, true, false, 0, 0, uniqueKey);
    }

    public int addHeaderGroup(CharSequence title, int headerViewType, int childViewType, QBU_DisplayConfig config, Object attached, boolean isDisplayHeader, int topPadding, int bottomPadding, String uniqueKey) {
        if (!mViewTypManager.isViewTypeExist(headerViewType)) {
            return -1;
        }
        if (!mViewTypManager.isViewTypeExist(childViewType)) {
            return -1;
        }
        return addHeaderGroupInternal(title, headerViewType, childViewType, config, attached, isDisplayHeader, false, topPadding, bottomPadding, uniqueKey);
    }

    /**
     * The header-less overloads pass -1 as the header type and hide the header. The list decorator
     * also tests that -1 when it decides whether the next item is a real header.
     */
    public int addHeaderGroup(CharSequence title, int childViewType, QBU_DisplayConfig config, Object attached, int topPadding, int bottomPadding, String uniqueKey) {
        if (!mViewTypManager.isViewTypeExist(childViewType)) {
            return -1;
        }
        return addHeaderGroupInternal(title, -1, childViewType, config, attached, false, false, topPadding, bottomPadding, uniqueKey);
    }

    /**
     * ignorePadding is only honoured for groups whose header is hidden. Grid mode then adds no
     * placeholder items after this group's last row.
     */
    public int addHeaderGroupNoPaddingItem(CharSequence title, int childViewType, QBU_DisplayConfig config, Object attached, String uniqueKey) {
        if (!mViewTypManager.isViewTypeExist(childViewType)) {
            return -1;
        }
        return addHeaderGroupInternal(title, -1, childViewType, config, attached, false, true, 0, 0, uniqueKey);
    }

    public int addHeaderGroup(CharSequence title, int childViewType, QBU_DisplayConfig config, Object attached, String uniqueKey) {
        if (!mViewTypManager.isViewTypeExist(childViewType)) {
            return -1;
        }
        return addHeaderGroupInternal(title, -1, childViewType, config, attached, false, false, 0, 0, uniqueKey);
    }

    /**
     * mDataList is only null before prepare. In that case nothing is added and -1 is returned.
     */
    private int addHeaderGroupInternal(CharSequence title, int headerViewType, int childViewType, QBU_DisplayConfig config, Object attached, boolean isDisplayHeader, boolean ignorePadding, int topPadding, int bottomPadding, String uniqueKey) {
        if (mDataList != null) {
            QBU_HeaderGroup group = new QBU_HeaderGroup(headerViewType, childViewType, title, attached, config);
            group.isDisplayHeader = isDisplayHeader;
            group.ignorePadding = ignorePadding;
            group.topPadding = topPadding;
            group.bottomPadding = bottomPadding;
            // An empty key stores 0, and the rebuild maps the header's flat position under that 0.
            group.uniqueKey = TextUtils.isEmpty(uniqueKey)? 0 : uniqueKey.hashCode();
            return mDataList.addGroup(group);
        }
        return -1;
    }

    public void clearGroup(int groupId) {
        if (mDataList != null) {
            mDataList.clearGroup(groupId);
        }
    }

    public void clearAll() {
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    public void clearAllChild() {
        if (mDataList != null) {
            mDataList.clearAllChild();
        }
    }

    /**
     * Only allowed outside action mode. It unchecks every child and clears the adapter's pending
     * long-click position.
     */
    public void resetSelectState() {
        if (mAdapter.isActionMode()) {
            throw new RuntimeException("Don't call this method in ActionMode!");
        }
        mDataList.selectAll(false);
        mAdapter.resetSelectState();
    }

    public void addItem(String title, Object attached, QBU_DisplayConfig config, int groupId ) {
        addItem(title,attached,config,groupId, null);
    }

    public void addItem( String title , boolean isChecked, Object attached, QBU_DisplayConfig config, int groupId ) {
        addItem(title,isChecked, attached, config, groupId, null);
    }

    public void addItem(String title, Object attached, QBU_DisplayConfig config, int groupId, String uniqueKey) {
        addItem(title, false, attached, config, groupId, uniqueKey );
    }
    /**
     * The child gets the view type the group was created with. An unknown group id gives -1 there,
     * and nothing is added.
     */
    public void addItem( String title , boolean isChecked, Object attached, QBU_DisplayConfig config, int groupId, String uniqueKey ) {
        if( mDataList != null ) {
            int viewType = mDataList.getChildViewType(groupId);
            if( viewType != -1) {
                addItem(title, viewType, isChecked, attached, config, groupId, uniqueKey);
            }
        }
    }

    public void addItem(String title, int viewType, boolean isChecked, Object attached, QBU_DisplayConfig config, int groupId, String uniqueKey) {
        if (mDataList != null) {
            // Key precedence: the uniqueKey's hash if it is non-empty, otherwise the attached
            // object's hash, otherwise 0. The key is what getItemPositionByKey and the rebuild's
            // position map use.
            int keyHash = 0;
            if (TextUtils.isEmpty(uniqueKey)) {
                if (attached != null) {
                    keyHash = attached.hashCode();
                }
            } else {
                keyHash = uniqueKey.hashCode();
            }
            QBU_GroupChild child = null;
            if (config == null) {
                child = new QBU_GroupChild(viewType, groupId, title, attached, keyHash);
            } else {
                child = new QBU_GroupChild(viewType, groupId, title, attached, config, keyHash);
            }
            // The initial check state is applied only in action mode; outside it a new child
            // always starts unchecked.
            if( mAdapter != null && mAdapter.isActionMode() ){
                child.isChecked = isChecked;
            }
            // addChild returns the new group size, or -1 for a missing group. The group's selected
            // count goes up only when the child was actually added already checked.
            if (mDataList.addChild(groupId, child) != -1 && child.isChecked) {
                mDataList.getHeaderGroup(groupId).increaseChildSelectCount();
            }
        }
    }

    /**
     * Already-matching groups are skipped. Worked example: a header shown at 10 with 5 children
     * and 1 padding item, when collapsed, rebinds 10 and removes 6 items starting at 11. When it
     * is expanded again, the count is read after the rebuild, from the new padding.
     */
    public void collapseGroup(boolean collapse, int... groupIds) {
        if (mDataList != null) {
            for (int groupId : groupIds) {
                QBU_HeaderGroup headerGroup = mDataList.getHeaderGroup(groupId);
                if (headerGroup != null) {
                    if (headerGroup.isGroupCollapse == collapse) continue;
                    headerGroup.isGroupCollapse = collapse;
                    // The start position and the size with padding are read before the rebuild so
                    // the removed range matches what the adapter currently shows. A collapsed
                    // group has no padding, so on expand the size is read again after the rebuild.
                    int oriStartPos = headerGroup.flatStartPos;
                    int itemCount = headerGroup.sizeWithPadding();
                    // Setting the dirty flag by hand forces the rebuild; nothing else in this path
                    // marks the structure as changed.
                    mDataList.mStructUpdateFlag = true;
                    mDataList.updateListStructure();
                    if (!collapse) {
                        itemCount = headerGroup.sizeWithPadding();
                    }
                    // A displayed header at oriStartPos is refreshed and the children after it are
                    // inserted or removed; with a hidden header the first child sits at oriStartPos.
                    final int rangeStart = headerGroup.isDisplayHeader ? oriStartPos + 1 : oriStartPos;
                    // A group whose children and padding add up to zero needs no range
                    // notification.
                    if (itemCount != 0) {
                        if (headerGroup.isDisplayHeader) {
                            mAdapter.notifyItemChanged(oriStartPos);
                        }
                        if (collapse) {
                            mAdapter.notifyItemRangeRemoved(rangeStart, itemCount);
                        } else {
                            mAdapter.notifyItemRangeInserted(rangeStart, itemCount);
                        }
                    }
                }
            }
        }
    }

    public boolean isGroupCollapse(int groupId) {
        QBU_HeaderGroup headerGroup = mDataList.getHeaderGroup(groupId);
        if (headerGroup != null) {
            return headerGroup.isGroupCollapse;
        }
        return false;
    }

    /**
     * onBindViewHolder stores the holder as the view's tag, and that tag decides whether the click
     * goes to the child or the header path.
     */
    private void handleClick(View view) {
        QBU_BaseViewHolder vh = (QBU_BaseViewHolder) view.getTag();
        if (vh.getItemInfoWrapper() instanceof QBU_GroupChild) {
            handleItemClick(vh, (QBU_GroupChild) vh.getItemInfoWrapper());
        } else if (vh.getItemInfoWrapper() instanceof QBU_HeaderGroup) {
            handleHeaderClick(vh, (QBU_HeaderGroup) vh.getItemInfoWrapper());
        }
    }

    /**
     * Outside action mode a click is reported with the child's order. In action mode a checkable
     * child flips its state, the icon and holder, the parent's count and the select listener.
     */
    private void handleItemClick(QBU_BaseViewHolder vh, QBU_GroupChild data) {
        if (!mAdapter.isActionMode()) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(data.order, data.getAttached());
            }
        } else {
            if (data.getConfig().canBeCheck) {
                data.isChecked = !data.isChecked;
                if (data.isChecked) {
                    if (vh.mCheckIcon != null) {
                        vh.mCheckIcon.setImageResource(getActionSelectedIcon());
                    }
                    vh.onItemSelected(true);
                } else {
                    if (vh.mCheckIcon != null) {
                        vh.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                    }
                    vh.onItemSelected(false);
                }
                QBU_HeaderGroup parent = mDataList.getHeaderGroup(data.groupId);
                // The parent header is refreshed only when it is itself checkable, because only
                // then does it show a check icon driven by canGroupBeChecked.
                if (parent.getConfig().canBeCheck) {
                    notifyItemChanged(parent.flatStartPos);
                }
                if (data.isChecked)
                    parent.increaseChildSelectCount();
                else
                    parent.decreaseChildSelectCount();
                if (mItemSelectListener != null) {
                    mItemSelectListener.onItemSelect(data.order, data.isChecked, data.getAttached());
                }
            } else {
                // A child that cannot be checked stays unchecked and behaves like a normal click,
                // even in action mode.
                data.isChecked = false;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(data.order, data.getAttached());
                }
            }
        }
    }

    /**
     * Outside action mode only the click listener runs. In action mode a checkable header toggles
     * all of its children together.
     */
    private void handleHeaderClick(QBU_BaseViewHolder vh, QBU_HeaderGroup data) {
        if (!mAdapter.isActionMode()) {
            if (mHeaderClickListener != null) {
                mHeaderClickListener.onHeaderClick(data.order, data.getAttached());
            }
        } else {
            if (data.getConfig().canBeCheck) {
                // canGroupBeChecked also writes the header's isChecked, so allSelected is the
                // state before the toggle. When it is true the group is cleared, otherwise every
                // child is selected.
                final boolean allSelected = data.canGroupBeChecked();
                if (vh.mCheckIcon != null) {
                    if (!allSelected) {
                        vh.mCheckIcon.setImageResource(getActionSelectedIcon());
                    } else {
                        vh.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                    }
                }
                data.setAllChildSelect(!allSelected);
                // The range runs from the header through flatEndPos, so padding placeholders get
                // the SELECT_CHANGE payload too.
                mAdapter.notifyItemRangeChanged(data.flatStartPos, data.flatEndPos - data.flatStartPos + 1, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
            } else {
                // The listener below is still told about a non-checkable header in action mode,
                // with checked false.
                data.isChecked = false;
            }
            if (mHeaderSelectListener != null) {
                mHeaderSelectListener.onHeaderSelect(data.order, data.isChecked, data.getAttached());
            }
        }
    }

    /**
     * Outside action mode a consumed long click records the position, and the next bind of that
     * position marks it checked. In action mode a long click only selects: it never clears a
     * selection.
     */
    private void handleLongClick(View view) {
        if (!mAdapter.isActionMode()) {
            QBU_BaseViewHolder vh = (QBU_BaseViewHolder) view.getTag();
            int currentClickPos = getChildLayoutPosition(view);
            //handle long click
            if (vh.getItemInfoWrapper() instanceof QBU_HeaderGroup && mHeaderLongClickListener != null) {
                QBU_HeaderGroup data = (QBU_HeaderGroup) vh.getItemInfoWrapper();
                if (data.getConfig().canBeCheck) {
                    final boolean eventConsumed = mHeaderLongClickListener.onHeaderLongClick(data.order, data.getAttached());
                    if (eventConsumed) {
                        // The header is marked selected, and its children selected, when the
                        // adapter next binds this position, and only if an item select listener is
                        // set at that time.
                        mAdapter.notifyLongClickPosition(currentClickPos);
                    }
                }
            } else if (vh.getItemInfoWrapper() instanceof QBU_GroupChild && mItemLongClickListener != null) {
                QBU_GroupChild data = (QBU_GroupChild) vh.getItemInfoWrapper();
                if (data.getConfig().canBeCheck) {
                    final boolean eventConsumed = mItemLongClickListener.onItemLongClick(data.order, data.getAttached());
                    if (eventConsumed) {
                        mAdapter.notifyLongClickPosition(currentClickPos);
                        // The parent count goes up here. The child's own isChecked is set later,
                        // by the bind of the recorded position.
                        mDataList.getHeaderGroup(data.groupId).increaseChildSelectCount();
                    }
                }
            }
        } else {
            //handle follow click event
            QBU_BaseViewHolder vh = (QBU_BaseViewHolder) view.getTag();
            // In action mode this branch only runs when a header long-click listener is
            // registered, although that listener is not called here.
            if (vh.getItemInfoWrapper() instanceof QBU_HeaderGroup && mHeaderLongClickListener != null) {
                QBU_HeaderGroup data = (QBU_HeaderGroup) vh.getItemInfoWrapper();
                if (data.getConfig().canBeCheck) {
                    final boolean allSelected = data.canGroupBeChecked();
                    if (!data.isChecked) {
                        data.isChecked = true;
                        // Because canGroupBeChecked sets isChecked from the counts, this branch is
                        // reached only when not every child is selected. allSelected is then
                        // false, and every child becomes selected.
                        data.setAllChildSelect(!allSelected);
                        mAdapter.notifyItemRangeChanged(data.flatStartPos, data.flatEndPos - data.flatStartPos + 1, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                        if (mHeaderSelectListener != null) {
                            mHeaderSelectListener.onHeaderSelect(data.order, data.isChecked, data.getAttached());
                        }
                    }
                }
            } else if (vh.getItemInfoWrapper() instanceof QBU_GroupChild && mItemLongClickListener != null) {
                QBU_GroupChild data = (QBU_GroupChild) vh.getItemInfoWrapper();
                if (data.getConfig().canBeCheck) {
                    if (!data.isChecked) {
                        data.isChecked = true;
                        if (vh.mCheckIcon != null) {
                            vh.mCheckIcon.setImageResource(getActionSelectedIcon());
                        }
                        QBU_HeaderGroup parent = mDataList.getHeaderGroup(data.groupId);
                        if (parent.getConfig().canBeCheck) {
                            parent.increaseChildSelectCount();
                            mAdapter.notifyItemChanged(parent.flatStartPos, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                        }
                        if (mItemSelectListener != null) {
                            mItemSelectListener.onItemSelect(data.order, data.isChecked, data.getAttached());
                        }
                    }
                }
            }
        }
        // Stops the NestedScrollView ancestor from taking over the gesture that follows the long
        // press.
        if (mNestedScrollParent != null) {
            mNestedScrollParent.requestDisallowInterceptTouchEvent(true);
        }
        if (mItemTouchListener != null) {
            // Action mode is read again here, so a long-click listener that switched action mode
            // on during this call leads straight into drag-select.
            if (mAdapter.isActionMode()) {
                mItemTouchListener.enterDragSelect();
            }
        }
    }

    public interface ViewModeChangeInterface {
        void OnViewModeChange(int newMode,Object attachedData);
    }

    /**
     * Divider settings read once from XML. The -1 dimension values mean unset and are checked by
     * the list decorator.
     */
    private static class StyleableRes {
        final boolean isShowDivider;
        final Drawable dividerDrawable;
        final  float dividerPaddingHorizontalSymmetry;
        final float dividerPaddingTop;
        final float dividerPaddingBottom;

        public StyleableRes(final boolean isShowDivider,final Drawable dividerDrawable,
                            final float dividerPaddingHorizontalSymmetry,final float dividerPaddingTop,final float dividerPaddingBottom) {
            this.isShowDivider = isShowDivider;
            this.dividerDrawable = dividerDrawable;
            this.dividerPaddingHorizontalSymmetry = dividerPaddingHorizontalSymmetry;
            this.dividerPaddingTop = dividerPaddingTop;
            this.dividerPaddingBottom = dividerPaddingBottom;
        }

    }

    /**
     * Maps a view mode to a layout pair id. With the varargs constructor, the argument index is
     * the mode, so (gridPairId, listPairId) fills modes 0 and 1. equals is not overridden, so list
     * lookups compare by identity.
     */
    public static class ViewModeLayoutMapping {
        public HashMap<Integer, Integer> mappingMap = new HashMap<>();

        public ViewModeLayoutMapping(int... layouts) {
            for (int viewMode = 0; viewMode < layouts.length; viewMode++) {
                addViewType(viewMode, layouts[viewMode]);
            }
        }

        public Integer getViewType(int viewMode) {
            return mappingMap.get(viewMode);
        }

        public void addViewType(int viewMode, int layoutId) {
            mappingMap.put(viewMode, layoutId);
        }
    }

    /**
     * Two registries: layout pairs, indexed from 0, and per-mode mappings, which are exposed as
     * view types starting at 0x1000. A mapping's view type minus 0x1000 is its index, and the
     * mapping turns a view mode into a pair index.
     */
    protected static class ViewTypeManager {
        ArrayList<QBU_HolderLayoutPair> mLayoutPairList = new ArrayList<>();
        ArrayList<ViewModeLayoutMapping> mViewModeLayoutMappingList = new ArrayList<>();
        /**
         * Offset that keeps registered view types apart from layout pair ids, which count up from
         * 0.
         */
        public final int INTERNAL_VIEW_TYPE_SHIFT = 0x1000;

        protected ViewTypeManager() {
        }

        /**
         * If QBU_HolderLayoutPair.equals finds an equal pair already registered, that pair's
         * existing index is returned instead of adding a duplicate.
         */
        public int registerLayoutPair(QBU_HolderLayoutPair pair) {
            if (mLayoutPairList.contains(pair)) {
                return mLayoutPairList.indexOf(pair);
            }
            mLayoutPairList.add(pair);
            return mLayoutPairList.size() - 1;
        }

        /**
         * The key is a layout pair index, which is what getItemViewType returns to the adapter.
         */
        public QBU_HolderLayoutPair getHolderLayoutPair(int viewTypeKey) {
            if (viewTypeKey < mLayoutPairList.size()) {
                return mLayoutPairList.get(viewTypeKey);
            }
            return null;
        }

        public QBU_HolderLayoutPair getHolderLayoutPairByViewType(int viewType, int viewMode) {
            // Unlike getHolderLayoutPairId, this lookup is not wrapped in try/catch; an unknown
            // type or mode throws from the list or from unboxing.
            if (viewType >= INTERNAL_VIEW_TYPE_SHIFT) {
                int realViewType = viewType - INTERNAL_VIEW_TYPE_SHIFT;
                int id = mViewModeLayoutMappingList.get(realViewType).getViewType(viewMode);
                return mLayoutPairList.get(id);
            }
            return null;
        }

        /**
         * Worked example: view type 0x1001 with mapping {0: 2, 1: 3} gives 2 in grid mode and 3 in
         * list mode. A mode missing from the mapping unboxes null, and a bad index throws; both
         * become a RuntimeException. Types below 0x1000 give -1.
         */
        public int getHolderLayoutPairId(int viewType, int viewMode) {
            int id = -1;
            if (viewType >= INTERNAL_VIEW_TYPE_SHIFT) {
                int realViewType = viewType - INTERNAL_VIEW_TYPE_SHIFT;
                try {
                    id = mViewModeLayoutMappingList.get(realViewType).getViewType(viewMode);
                } catch (Exception e) {
                    throw new RuntimeException("Can not find viewType with current viewMode: " + viewMode + ", do you forgot to set viewType by registerViewModeWithLayoutId() ?");
                }
                return id;
            }
            return id;
        }

        public int registerViewTypeDisplayModeMapping(ViewModeLayoutMapping mapping) {
            // Every pair id in the mapping must already be registered, otherwise -1 is returned
            // and the mapping is not stored.
            Collection<Integer> layoutPairIds = mapping.mappingMap.values();
            for (int id : layoutPairIds) {
                if (!checkLayoutPairExist(id)) {
                    return -1;
                }
            }
            // contains relies on identity here, so only passing the same mapping object again
            // returns its existing view type.
            if (mViewModeLayoutMappingList.contains(mapping)) {
                return INTERNAL_VIEW_TYPE_SHIFT + mViewModeLayoutMappingList.indexOf(mapping);
            }
            int viewTypeValue = INTERNAL_VIEW_TYPE_SHIFT + mViewModeLayoutMappingList.size();
            mViewModeLayoutMappingList.add(mapping);
            return viewTypeValue;
        }

        ViewModeLayoutMapping getViewTypeDisplayModeMapping(int viewType) {
            return mViewModeLayoutMappingList.get(viewType - INTERNAL_VIEW_TYPE_SHIFT);
        }

        public boolean checkLayoutPairExist(int pairId) {
            return (pairId >= 0 && pairId < mLayoutPairList.size());
        }

        /**
         * True only for values made by registerViewTypeDisplayModeMapping: at least 0x1000 and
         * within the number of stored mappings.
         */
        public boolean isViewTypeExist(int viewType) {
            return (viewType >= INTERNAL_VIEW_TYPE_SHIFT && (viewType - INTERNAL_VIEW_TYPE_SHIFT) < mViewModeLayoutMappingList.size());
        }
    }

    /**
     * Both a flat-list entry, for the header, and the owner of its children. It is an inner class
     * so that collapse can call this view's collapseGroup.
     */
    public class QBU_HeaderGroup extends QBU_ItemInfoWrapper implements QBUI_HeaderGroup {
        private int groupId = -1;
        public boolean isDisplayHeader = true;
        public boolean ignorePadding = false;
        public boolean isGroupCollapse = false;
        /**
         * flatStartPos and flatEndPos are written by each rebuild and are inclusive. For a group
         * with no children they keep their previous values, because the rebuild skips such groups.
         */
        public int flatStartPos = 0;
        public int flatEndPos = 0;
        /**
         * Number of placeholder items after the last row in grid mode. Every rebuild resets it to
         * 0 first, so collapsed or list-mode groups always report 0.
         */
        public int paddingItemCount = 0;
        public int bottomPadding = 0;
        public int topPadding = 0;
        private final ArrayList<QBU_ItemInfoWrapper> mChildList;
        private int childViewType;
        /**
         * Kept in range 0 to the child count by increase and decrease. setAllChildSelect sets it
         * to the full child list size, or to 0.
         */
        private int childSelectCount = 0;

        public QBU_HeaderGroup(int headerViewType, int childViewType, CharSequence title, Object attached, QBU_DisplayConfig config) {
            super(headerViewType, title, attached, config, 0);
            this.childViewType = childViewType;
            mChildList = new ArrayList<>();
            mAttached = attached;
        }

        public QBU_HeaderGroup(int groupId, int headerViewType, int childViewType, String title, Object attached, QBU_DisplayConfig config) {
            this(headerViewType, childViewType, title, attached,config);
            this.groupId = groupId;
        }


        public void addChildItem(QBU_ItemInfoWrapper child) {
            mChildList.add(child);
        }

        public void addChildList(ArrayList<QBU_ItemInfoWrapper> childList) {
            mChildList.addAll(childList);
        }

        public ArrayList<QBU_ItemInfoWrapper> getChildList() {
            return mChildList;
        }

        public int size() {
            return mChildList.size();
        }

        /**
         * The number of flat entries below the header when the group is expanded; collapseGroup
         * uses it as the range to insert or remove.
         */
        public int sizeWithPadding() {
            return mChildList.size() + paddingItemCount;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        @Override
        public int getGroupId() {
            return groupId;
        }

        @Override
        public boolean isGroupCollapse() {
            return isGroupCollapse;
        }

        public void clear() {
            mChildList.clear();
        }

        /**
         * Builds a new placeholder each time it is called, with the group's child view type, an
         * empty title, no attached object and key 0.
         */
        public QBU_ItemInfoWrapper getDisplayPaddingItem() {
            QBU_DisplayConfig config = new QBU_DisplayConfig(true);
            return new QBU_GroupChild(childViewType, groupId, "", null, config, 0);
        }

        public int getChildViewType() {
            return childViewType;
        }


        public int getChildSelectCount() {
            return childSelectCount;
        }

        /**
         * The cap keeps the count at most the child list size. The canGroupBeChecked call then
         * updates the header's isChecked.
         */
        public void increaseChildSelectCount() {
            if (childSelectCount < mChildList.size()) {
                childSelectCount++;
                canGroupBeChecked();
            }
        }

        public void decreaseChildSelectCount() {
            if (childSelectCount > 0) {
                childSelectCount--;
                canGroupBeChecked();
            }
        }

        /**
         * Writes and returns the header's checked state: true only when every child counts as
         * selected and there is at least one. For example, 4 of 4 gives true, 3 of 4 gives false,
         * and 0 of 0 gives false.
         */
        public boolean canGroupBeChecked() {
            final boolean isAllSelected = (mChildList.size() == childSelectCount && childSelectCount != 0);
            isChecked = isAllSelected;
            return isAllSelected;
        }

        /**
         * Children whose config forbids checking are always cleared. The count is still set to the
         * full child list size when selecting.
         */
        public void setAllChildSelect(boolean isSelect) {
            for (QBU_ItemInfoWrapper item : mChildList) {
                if(  item.getConfig().canBeCheck )
                    item.isChecked = isSelect;
                else
                    item.isChecked = false;
            }
            if (isSelect) {
                this.childSelectCount = mChildList.size();
            } else {
                this.childSelectCount = 0;
            }
            canGroupBeChecked();
        }

        /**
         * Finds the child order where the last row starts. For example, 7 children with span 3
         * give 2 rows, remainder 1, so the row starts at 6. 6 children give (2 - 1) * 3 = 3. With
         * fewer children than the span, everything is in the last row.
         */
        public boolean isLastRowOfGroup(int orderInGroup, int spanCount) {
            final int rowCount = mChildList.size() / spanCount;
            final int remainCol = mChildList.size() % spanCount;
            final int startColumnOfLastRowCount = rowCount > 0 ? (remainCol > 0 ? (rowCount * spanCount) : ((rowCount - 1) * spanCount)) : 0;
            return orderInGroup >= startColumnOfLastRowCount;
        }

        /**
         * In list mode the span is 1, so only the child with order 0 counts as the first row.
         */
        public boolean isFirstRowOfGroup(int orderInGroup, int spanCount) {
            return orderInGroup < spanCount;
        }

        @Override
        public void collapse(boolean isCollapse, int... groupIds) {
            collapseGroup(isCollapse, groupIds);
        }
    }

    /**
     * A child or padding item that belongs to a group. orderInGroup is the child's index at
     * insertion time, and order is set from a running counter across all groups.
     */
    public static class QBU_GroupChild extends QBU_ItemInfoWrapper {
        public int groupId;
        public int orderInGroup = 0;

        public QBU_GroupChild(int childViewType, int groupId, String title, Object attached, QBU_DisplayConfig config, int keyHash) {
            super(childViewType, title, attached, config, keyHash);
            this.groupId = groupId;
        }

        public QBU_GroupChild(int childViewType, int groupId, String title, Object attached, int keyHash) {
            this(childViewType, groupId, title, attached, null, keyHash);
        }

    }

    /**
     * List-mode decoration: it draws a divider under each real child and adds group top and bottom
     * padding. No divider is drawn under a group's last child when a displayed header follows it.
     */
    private class QBU_HeaderListItemDecorator extends RecyclerView.ItemDecoration {
        private final Drawable mDivider;

        public QBU_HeaderListItemDecorator(Context context) {
            mDivider = getListDividerDrawable();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // A set horizontal inset is applied to both sides. For example, an inset of 48 on a
            // view 1080 wide gives left 48 and right 1032. With no inset, the parent's own left
            // and right padding are used.
            final int left = mStyleableRes.dividerPaddingHorizontalSymmetry > -1f? Math.round(mStyleableRes.dividerPaddingHorizontalSymmetry) : parent.getPaddingLeft();
            final int right = mStyleableRes.dividerPaddingHorizontalSymmetry > -1f? parent.getWidth()-Math.round(mStyleableRes.dividerPaddingHorizontalSymmetry): parent.getWidth() - parent.getPaddingRight();
            final int childCount = parent.getChildCount();

            for (int i = 0; i < childCount; i++) {
                final View child = parent.getChildAt(i);
                final int position = parent.getChildAdapterPosition(child);
                //hide the divider of a group's last row when the next item is a group header
                QBU_ItemInfoWrapper data = mDataList.getItemInfoByPosition(position);
                if (data instanceof QBU_GroupChild) {
                    final QBU_GroupChild itemInfo = (QBU_GroupChild) data;
                    final QBU_HeaderGroup group = mDataList.getHeaderGroup(itemInfo.groupId);
                    final boolean isLastRowChild = group.isLastRowOfGroup(itemInfo.orderInGroup, 1);
                    // Despite its name, a true value means no divider is drawn: the child is the
                    // group's last one and a displayed header follows.
                    final boolean showBottomDivider = isChildItemAtLastRowOfGroupAndNextItemIsHeaderGroup(isLastRowChild, position);
                    if (!itemInfo.getConfig().isPaddingItem) {
                        if (!showBottomDivider) {
                            if (mStyleableRes.isShowDivider) {
                                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                                // The divider starts below the child, at the configured top
                                // padding if one is set, or else at the child's bottom margin.
                                final int top = child.getBottom() + (mStyleableRes.dividerPaddingTop > -1f? Math.round(mStyleableRes.dividerPaddingTop) : params.bottomMargin);
                                if (mDivider != null) {
                                    final int bottom = top + mDivider.getIntrinsicHeight();
                                    mDivider.setBounds(left, top, right, bottom);
                                    mDivider.draw(c);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (mDivider != null) {
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
            int topPadding = 0;
            int bottomPaddingSize = 0;
            boolean isFirstRowOfGroup = true;
            boolean showBottomDivider = true;

            final int position = parent.getChildAdapterPosition(view);
            // A view that has no adapter position yet keeps only the divider height.
            if( position < 0 ){
                return;
            }
            QBU_ItemInfoWrapper data = mDataList.getItemInfoByPosition(position);
            if (data instanceof QBU_GroupChild) {
                final QBU_GroupChild itemInfo = (QBU_GroupChild) data;
                final QBU_HeaderGroup group = mDataList.getHeaderGroup(itemInfo.groupId);
                isFirstRowOfGroup = group.isFirstRowOfGroup(itemInfo.orderInGroup, 1);
                final boolean isLastRowChild = group.isLastRowOfGroup(itemInfo.orderInGroup, 1);
                showBottomDivider = isChildItemAtLastRowOfGroupAndNextItemIsHeaderGroup(isLastRowChild, position);
                // The first child gets the group's top padding. A padding item, or a last child
                // followed by a header, gets the group's bottom padding instead.
                if (group.topPadding > 0 && isFirstRowOfGroup) {
                    topPadding = group.topPadding;
                } else if (group.bottomPadding > 0 && (itemInfo.getConfig().isPaddingItem||showBottomDivider)) {
                    bottomPaddingSize += group.bottomPadding;
                }
            }
            if (!isFirstRowOfGroup) {
                // When dividerPaddingTop is not set it is -1, which rounds to -1. The > 0 check
                // below then drops it, so an unset value adds nothing.
                topPadding += (mStyleableRes.isShowDivider? Math.round(mStyleableRes.dividerPaddingTop) : 0);
            }
            if (!showBottomDivider) {
                bottomPaddingSize += (mStyleableRes.isShowDivider? Math.round(mStyleableRes.dividerPaddingBottom) : 0);
            }
            if (topPadding > 0) {
                outRect.top = outRect.top + topPadding;
            }
            if (bottomPaddingSize > 0) {
                outRect.bottom = outRect.bottom + bottomPaddingSize;
            }
        }

        private boolean isHeaderGroupItemAtNext(int position) {
            QBU_ItemInfoWrapper nextData = mDataList.getItemInfoByPosition(position + 1);
            // Headers of header-less groups carry view type -1, so they do not count as a
            // following header.
            if (nextData instanceof QBU_HeaderGroup && ((QBU_HeaderGroup) nextData).getViewType() != -1) {
                return true;
            }
            return false;
        }

        private boolean isChildItemAtLastRowOfGroupAndNextItemIsHeaderGroup(boolean isChildLastRow, int position) {
            return (isChildLastRow && isHeaderGroupItemAtNext(position));
        }
    }

    /**
     * Holds the groups in insertion order and the flat list the adapter binds. Mutators only set
     * mStructUpdateFlag, and updateListStructure rebuilds mFlatList and mListPosMap only when that
     * flag is set.
     */
    public class FlattenHeaderGroupList {
        private final ArrayList<QBU_ItemInfoWrapper> mFlatList = new ArrayList<>();
        private final LinkedHashMap<Integer, QBU_HeaderGroup> mGroupMap = new LinkedHashMap<>();
        protected int mViewMode = VIEW_MODE_GRID;
        private int mGridColumns;
        /**
         * Starts dirty, so the first notify after prepare always builds the flat list.
         */
        private boolean mStructUpdateFlag = true;
        private int mChildCount = 0;
        private int mGroupCount = 0;
        /**
         * Maps a stored key hash to a flat position. It is filled by each rebuild and by resetMap;
         * padding placeholders are not added to it during a rebuild.
         */
        HashMap<Integer, Integer> mListPosMap = new HashMap<>();

        protected FlattenHeaderGroupList() {

        }

        public void updateCurrentViewMode(@ViewMode int viewMode) {
            mViewMode = viewMode;
            mStructUpdateFlag = true;
        }

        /**
         * A group without an id gets a random non-negative id. If the first pick is already taken,
         * it is drawn once more. An explicit id that is already present returns -1. order records
         * the insertion index.
         */
        public int addGroup(QBU_HeaderGroup group) {
            if (group.getGroupId() == -1) {
                Random random = new Random();
                int groupId = random.nextInt(Integer.MAX_VALUE);
                if (mGroupMap.get(groupId) != null) {
                    groupId = random.nextInt(Integer.MAX_VALUE);
                }
                group.setGroupId(groupId);
                group.order = mGroupMap.size();
                mGroupMap.put(groupId, group);
                mStructUpdateFlag = true;
                return groupId;
            } else {
                if (mGroupMap.get(group.getGroupId()) == null) {
                    group.order = mGroupMap.size();
                    mGroupMap.put(group.getGroupId(), group);
                    mStructUpdateFlag = true;
                    return group.getGroupId();
                } else {
                    return -1;
                }
            }
        }

        /**
         * The returned value is the group's new size, so a successful add is always 1 or more and
         * -1 means the group was not found.
         */
        public int addChild(int groupId, QBU_GroupChild child) {
            QBU_HeaderGroup group = mGroupMap.get(groupId);
            if (group != null) {
                child.order = mChildCount;
                child.orderInGroup = group.size();
                mChildCount++;
                group.addChildItem(child);
                mStructUpdateFlag = true;
                return group.size();
            }
            return -1;
        }

        public int getChildViewType(int groupId) {
            QBU_HeaderGroup group = mGroupMap.get(groupId);
            if (group != null) {
                return group.getChildViewType();
            }
            return -1;
        }

        public int getChildItemCount() {
            return mChildCount;
        }

        public QBU_HeaderGroup getHeaderGroup(int groupId){
            return mGroupMap.get(groupId);
        }

        /**
         * Worked example in grid mode with 3 columns: group A shows its header and has 5 children,
         * so the header is at 0, the children at 1–5 and 1 padding item at 6 (end 6). Group B has
         * its header hidden and 3 children at 7–9, with no padding. Groups with no children are
         * left out entirely, including their header.
         */
        private void updateListStructure() {
            if (!mStructUpdateFlag) {
                return;
            }
            // The flag is cleared before the lock is taken. A change made while the rebuild is
            // running sets it again, and the next notify picks that change up.
            mStructUpdateFlag = false;
            synchronized (mDataLocker) {
                mFlatList.clear();
                mListPosMap.clear();
                for (QBU_HeaderGroup group : mGroupMap.values()) {
                    if (group.size() > 0) {
                        group.flatStartPos = mFlatList.size();
                        group.paddingItemCount = 0;
                        int flatChildStart = group.flatStartPos;
                        if (group.isDisplayHeader) {
                            mFlatList.add(group);
                            // A displayed header's key is mapped to the group's start position.
                            // Headers that are hidden never enter the flat list.
                            setPositionByKey(group.uniqueKey, flatChildStart);
                            flatChildStart++;
                        }
                        // A collapsed group keeps only its header, if it is displayed. When the
                        // header is hidden as well, flatEndPos ends up one less than flatStartPos.
                        if (!group.isGroupCollapse) {
                            ArrayList<QBU_ItemInfoWrapper> childList = group.getChildList();
                            addChildItemPos(flatChildStart, childList);
                            mFlatList.addAll(childList);
                            //在這裡處理padding
                            if (mViewMode == VIEW_MODE_GRID && mGridColumns >= 1) {//grid mode: fill the last row with padding items
                                if ((!group.isDisplayHeader && group.ignorePadding)) {
                                    group.paddingItemCount = 0;
                                } else {
                                    final int column_count = mGridColumns;
                                    final int item_size = group.size();
                                    // Fills the last row. For example, 3 columns and 7 children
                                    // give (3 - 7 % 3) % 3 = 2 placeholders, and 6 children give
                                    // (3 - 0) % 3 = 0.
                                    final int paddingItemCount = (column_count - (item_size % mGridColumns)) % mGridColumns;
                                    group.paddingItemCount = paddingItemCount;
                                    for (int i = 0; i < paddingItemCount; i++) {
                                        QBU_ItemInfoWrapper paddingItem = group.getDisplayPaddingItem();
                                        mFlatList.add(paddingItem);
                                    }
                                }
                            }
                        }
                        group.flatEndPos = mFlatList.size() - 1;
                    }
                }
            }
        }

        /**
         * Maps each child's key to consecutive positions from startChildPos and returns the
         * position after the last child.
         */
        private int addChildItemPos(int startChildPos, ArrayList<QBU_ItemInfoWrapper> list) {
            int pos = startChildPos;
            if (list != null) {
                for (QBU_ItemInfoWrapper itemInfo : list) {
                    setPositionByKey(itemInfo.uniqueKey, pos);
                    pos++;
                }
            }
            return pos;
        }

        private void setPositionByKey(int key, int pos) {
            mListPosMap.put(key, pos);
        }

        public int getPositionByKey(int key) {
            Integer position = mListPosMap.get(key);
            if (position == null) {
                return -1;
            }
            return position;
        }

        /**
         * Compares the collapse flags of non-empty groups with a displayed header. 0 means no
         * group has been seen yet, and 1 or -1 stand for collapsed or expanded. It returns true
         * when there are no such groups or all of them agree.
         */
        public boolean isAllVisibleGroupHasSameCollapseState(boolean currentCollapseAllStatus) {
            boolean isAllVisibleGroupHasSameCollapseStatus = true;
            int lastCollapseStat = 0;
            for (QBU_HeaderGroup group : mGroupMap.values()) {
                if (group.size() > 0 && group.isDisplayHeader) {
                    if (lastCollapseStat == 0) {
                        if (group.isGroupCollapse) {
                            lastCollapseStat = 1;
                        } else {
                            lastCollapseStat = -1;
                        }
                        continue;
                    }
                    final int thisCollapseStat = group.isGroupCollapse ? 1 : -1;
                    if (thisCollapseStat != lastCollapseStat) {
                        isAllVisibleGroupHasSameCollapseStatus = false;
                        break;
                    }
                }
            }
            return isAllVisibleGroupHasSameCollapseStatus;
        }

        /**
         * Only stored in grid mode, which is why changeDisPlayMode sets the mode before it passes
         * the list count of 1.
         */
        public void updateGridColumn(int columnCount) {
            if (mViewMode == VIEW_MODE_GRID) {
                mGridColumns = columnCount;
                mStructUpdateFlag = true;
            }
        }

        public QBU_ItemInfoWrapper getItemInfoByPosition(int position) {
            synchronized (mDataLocker) {
                if (position < 0 || position >= mFlatList.size()) {
                    return null;
                }
                return mFlatList.get(position);
            }
        }

        public int getVisibleItems() {
            synchronized (mDataLocker) {
                return mFlatList.size();
            }

        }

        /**
         * The children and the global child count are removed, but the group stays in place, so it
         * can be refilled under the same id.
         */
        public void clearGroup(int groupId) {
            QBU_HeaderGroup group = mGroupMap.get(groupId);
            if (group != null) {
                mChildCount -= group.size();
                group.clear();
            }
            mStructUpdateFlag = true;
        }

        /**
         * Removes groups as well as children, so group ids must be added again before children can
         * be added.
         */
        public void clear() {
            synchronized (mDataLocker) {
                mGroupMap.clear();
                mFlatList.clear();
                mListPosMap.clear();
                mChildCount = 0;
                mGroupCount = 0;
                mStructUpdateFlag = true;
            }
        }

        /**
         * Keeps the groups but empties them and sets every group back to expanded, so newly added
         * children are shown.
         */
        public void clearAllChild() {
            synchronized (mDataLocker) {
                for (QBU_HeaderGroup group : mGroupMap.values()) {
                    group.isGroupCollapse = false;
                    group.clear();
                }
                mChildCount = 0;
                mFlatList.clear();
                mListPosMap.clear();
                mStructUpdateFlag = true;
            }
        }

        public void selectAll(boolean status) {
            for (QBU_HeaderGroup group : mGroupMap.values()) {
                group.setAllChildSelect(status);
            }
        }

        /**
         * Both bounds are inclusive flat positions and must be within the flat list. Only
         * checkable children whose state differs are changed. Each one updates its parent's count,
         * gets a SELECT_CHANGE rebind, and fires the select listener.
         */
        public void changeSelect(int startPos, int endPos, boolean isSelect) {
            synchronized (mDataLocker) {
                for (int i = startPos; i <= endPos; i++) {
                    QBU_ItemInfoWrapper wrapperData = mFlatList.get(i);
                    if(  wrapperData.getConfig().canBeCheck ) {
                        if (wrapperData instanceof QBU_GroupChild) {
                            QBU_GroupChild child = (QBU_GroupChild) wrapperData;
                            if (wrapperData.isChecked != isSelect) {
                                wrapperData.isChecked = isSelect;
                                //update parent list check status
                                QBU_HeaderGroup parent = mDataList.getHeaderGroup(child.groupId);
                                if (parent.getConfig().canBeCheck) {
                                    if (isSelect) {
                                        parent.increaseChildSelectCount();
                                    } else {
                                        parent.decreaseChildSelectCount();
                                    }
                                    mAdapter.notifyItemChanged(parent.flatStartPos, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                                    Log.i(TAG, "changeSelect notify parent change:" + parent.flatStartPos);
                                }
                                Log.i(TAG, "changeSelect notify item change:" + i);
                                mAdapter.notifyItemChanged(i, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                                if (mItemSelectListener != null) {
                                    mItemSelectListener.onItemSelect(wrapperData.order, isSelect, wrapperData.getAttached());
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Resolves the key through the outer hashed lookup. An unknown key gives -1, which
         * deleteItem(int) ignores apart from rebuilding the position map.
         */
        public void deleteItem(String uniqueKey) {
            synchronized (mDataLocker){
                int listPosition = getItemPositionByKey(uniqueKey);
                deleteItem(listPosition);
            }
        }

        /**
         * The item is removed from the flat list and from its owning group's child list, so the
         * next structure rebuild does not bring it back.
         */
        public synchronized void deleteItem(int position) {
            synchronized (mDataLocker) {
                if (position >= 0 && position < mFlatList.size()) {
                    QBU_ItemInfoWrapper removed = mFlatList.remove(position);
                    if (removed instanceof QBU_GroupChild) {
                        QBU_HeaderGroup group = mGroupMap.get(((QBU_GroupChild) removed).groupId);
                        if (group != null && group.getChildList().remove(removed)) {
                            mChildCount--;
                            if (removed.isChecked) {
                                group.decreaseChildSelectCount();
                            }
                        }
                    }
                    // The adapter is told about the single removed row. mStructUpdateFlag is not
                    // set, so padding and the groups' flat positions stay as they were until
                    // another change marks the structure dirty.
                    mAdapter.notifyItemRemoved(position);
                }
                resetMap();
            }
        }

        /**
         * Only flat-list entries are swapped. The groups' child lists keep their order, so the
         * next rebuild lays children out by group order again.
         */
        public synchronized boolean swap(int fromPosition, int toPosition) {
            synchronized (mDataLocker) {
                try {
                    // Negative indices are not checked here. Collections.swap throws on them, the
                    // exception is caught, and the method returns false.
                    if (fromPosition < mFlatList.size() && toPosition < mFlatList.size()) {
                        Collections.swap(mFlatList, fromPosition, toPosition);
                        resetMap();
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        /**
         * Renumbers every flat entry, headers and padding included, so that order equals the flat
         * position. The key map is rebuilt from the same positions, with later entries overwriting
         * earlier ones that share a key.
         */
        private void resetMap() {
            synchronized (mDataLocker) {
                mListPosMap.clear();
                int currentOrder = 0;
                for (QBU_ItemInfoWrapper itemInfoWrapper : mFlatList) {
                    itemInfoWrapper.order = currentOrder;
                    mListPosMap.put(itemInfoWrapper.uniqueKey, currentOrder);
                    currentOrder++;
                }
            }
        }
    }

    /**
     * Binds the flat list from mDataList, turns view types into layout pair ids, and sends clicks
     * back to the enclosing view.
     */
    public class HeaderGridListAdapter extends QBU_BaseRecycleViewAdapter implements View.OnClickListener, View.OnLongClickListener {
        private int longClickPosition = -1;
        protected ItemInfoClickListenerImpl mItemInfoClickListenerImpl = new ItemInfoClickListenerImpl();

        protected HeaderGridListAdapter() {

        }

        @Override
        protected int getResIdByViewType(int displayModeViewType) {
            QBU_HolderLayoutPair pair = mViewTypManager.getHolderLayoutPair(displayModeViewType);
            if (pair != null) {
                return pair.getResId();
            }
            return 0;
        }

        @Override
        protected Class<?> getHolderClassByViewType(int displayModeViewType) {
            QBU_HolderLayoutPair pair = mViewTypManager.getHolderLayoutPair(displayModeViewType);
            if (pair != null) {
                return pair.getHolderClass();
            }
            return null;
        }


        @Override
        protected void OnLeaveActionMode() {
            if (mDataList != null) {
                mDataList.selectAll(false);
            }
        }

        @Override
        protected void OnEnteringActionMode() {
        }

        @Override
        public long getItemId(int position) {
            if (!mHasStableId) {
                return super.getItemId(position);
            } else {
                QBU_ItemInfoWrapper itemInfo = mDataList.getItemInfoByPosition(position);
                if (itemInfo != null) {
                    return (itemInfo.getAttached() != null ? itemInfo.getAttached().hashCode() : itemInfo.hashCode());
                }
            }
            return super.getItemId(position);
        }

        @Override
        public void onBindViewHolder(QBU_BaseViewHolder holder, int position) {
            final QBU_ItemInfoWrapper itemInfo = mDataList.getItemInfoByPosition(position);
            boolean isSameClickItem = false;
            // The holder's previous attached object is compared by identity or equals with the new
            // one, so a rebind of the same object can skip the image callbacks below.
            if ( mAvoidLoadImageWithSameAttachedItem && holder.getItemInfoWrapper() != null) {
                Object attached = holder.getItemInfoWrapper().getAttached();
                if (attached != null && (attached == itemInfo.getAttached() || attached.equals(itemInfo.getAttached()))) {
                    isSameClickItem = true;
                }
            }
            itemInfo.setItemEventCallback(mItemEventCallback);
            holder.setItemInfoWrapper(itemInfo);
            // The holder is stored as the tag, and handleClick, handleLongClick and the info-icon
            // listener all read it back from there.
            holder.itemView.setTag(holder);
            if( holder.mTitle != null ){
                holder.mTitle.setText(itemInfo.mTitle);
            }
            if (itemInfo instanceof QBU_HeaderGroup) {
                final QBU_HeaderGroup headerGroup = (QBU_HeaderGroup) itemInfo;
                if (!headerGroup.isDisplayHeader) {
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    // In action mode the adapter itself is the click listener. Outside it, clicks
                    // go through QBU_OnSingleClickListener with a 500 ms argument.
                    if (isActionMode()) {
                        holder.itemView.setOnClickListener(this);
                    } else {
                        holder.itemView.setOnClickListener(new QBU_OnSingleClickListener(500L, this));
                    }
                    holder.itemView.setOnLongClickListener(this);
                    if (holder.mInfoIcon != null) {
                        holder.mInfoIcon.setOnClickListener(new QBU_OnSingleClickListener(itemInfo.getConfig().hasInfoIcon? mItemInfoClickListenerImpl : null));
                        holder.mInfoIcon.setTag(holder);
                        // The info icon is hidden in action mode or when the config has no info
                        // icon. useInvisibleInsteadGoneOnInfoIcon chooses INVISIBLE, which keeps
                        // the space, over GONE.
                        holder.mInfoIcon.setVisibility(isActionMode || !itemInfo.getConfig().hasInfoIcon ? (itemInfo.getConfig().useInvisibleInsteadGoneOnInfoIcon ? View.INVISIBLE : View.GONE) : View.VISIBLE);
                    }
                    if (holder.mCheckIcon != null) {
                        holder.mCheckIcon.setVisibility(isActionMode&& itemInfo.getConfig().canBeCheck ? View.VISIBLE : View.GONE);
                        if ( isActionMode() ) {
                            // The header's icon comes from canGroupBeChecked, which also brings
                            // the header's isChecked in line with the child counts.
                            if (headerGroup.canGroupBeChecked()) {
                                holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                            } else {
                                holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                            }
                        }
                    }
                    // Completes a header long click: the header and all its children are marked
                    // selected once and the header listener is told. The position is then cleared,
                    // so later binds do not repeat it.
                    if (longClickPosition != -1 && longClickPosition == position && mItemSelectListener != null && itemInfo.getConfig().canBeCheck ) {
                        if (holder.mCheckIcon != null) {
                            holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                        }
                        itemInfo.isChecked = true;
                        headerGroup.setAllChildSelect(true);
                        if (mHeaderSelectListener != null) {
                            mHeaderSelectListener.onHeaderSelect(headerGroup.order, true, headerGroup.getAttached());
                        }
                        longClickPosition = -1;
                    }
                }
            } else {
                if (itemInfo.getConfig().isPaddingItem) {
                    // Padding placeholders keep their space but are invisible and ignore touches.
                    // The early return skips extraDataBind and the view-mode callback for them.
                    holder.itemView.setVisibility(View.INVISIBLE);
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);
                    return;
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    if (isActionMode()) {
                        holder.itemView.setOnClickListener(this);
                    } else {
                        holder.itemView.setOnClickListener(new QBU_OnSingleClickListener(500L, this));//500 為overrideClickInterval
                    }
                    holder.itemView.setOnLongClickListener(this);
                }
                if (holder.mInfoIcon != null) {
                    holder.mInfoIcon.setOnClickListener(new QBU_OnSingleClickListener(itemInfo.getConfig().hasInfoIcon ? mItemInfoClickListenerImpl : null));
                    holder.mInfoIcon.setTag(holder);
                    holder.mInfoIcon.setVisibility(isActionMode || !itemInfo.getConfig().hasInfoIcon ? (itemInfo.getConfig().useInvisibleInsteadGoneOnInfoIcon ? View.INVISIBLE : View.GONE) : View.VISIBLE);
                }
                if (holder.mCheckIcon != null) {
                    holder.mCheckIcon.setVisibility(isActionMode&& itemInfo.getConfig().canBeCheck ? View.VISIBLE : View.GONE);
                    if( isActionMode() ) {
                        if ( itemInfo.isChecked ) {
                            holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                            holder.onItemSelected(true);
                        } else {
                            holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                            holder.onItemSelected(false);
                        }
                    } else {
                        holder.onItemSelected(false);
                    }
                }
                if( holder.mDragIcon != null ){
                    // The drag handle shows only in drag-sort mode outside action mode. A long
                    // press on it enables long-press drag on the callback, and a touch starts the
                    // drag right away.
                    holder.mDragIcon.setVisibility( isActionMode || !isDragSortMode?View.GONE:View.VISIBLE );
                    if( isDragSortMode ) {
                        holder.mDragIcon.setOnLongClickListener(v -> {
                            if (isActionMode) {
                                return true;
                            }
                            if (dragSortCallback != null) {
                                dragSortCallback.setLongPressDragEnabled(true);
                            }
                            return true;
                        });

                        holder.mDragIcon.setOnTouchListener((v, event) -> {
                            if (isActionMode) {
                                return false;
                            }
                            if ( itemTouchHelper != null) {
                                itemTouchHelper.startDrag(holder);
                            }
                            return true;
                        });
                    }
                }
                // Completes a child long click: the child is checked, shown as selected and
                // reported once, then the pending position is cleared.
                if (longClickPosition != -1 && longClickPosition == position && mItemSelectListener != null) {
                    if (holder.mCheckIcon != null) {
                        holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                    }
                    holder.onItemSelected(true);
                    itemInfo.isChecked = true;
                    mItemSelectListener.onItemSelect(itemInfo.order, itemInfo.isChecked, itemInfo.getAttached());
                    longClickPosition = -1;
                }
                // Image requests run only for graph holders, and are skipped when the same
                // attached object was already bound to this holder.
                if (holder instanceof QBU_GraphViewHolder && !isSameClickItem) {
                    if (mImageLoadingListener != null) {
                        mImageLoadingListener.onImageLoadingRequest(itemInfo.order, ((QBU_GraphViewHolder) holder).mItemGraph, itemInfo.getAttached());
                    }
                    onCustomHolderImageBinding(mViewMode, holder, itemInfo.getAttached());
                }
            }
            holder.extraDataBind(itemInfo.getAttached());
            // Holders that implement ViewModeChangeInterface are told the current mode on every
            // full bind, except for padding items.
            if (holder instanceof ViewModeChangeInterface) {
                ((ViewModeChangeInterface) holder).OnViewModeChange(mViewMode, itemInfo.getAttached());
            }
        }

        @Override
        public void onBindViewHolder(QBU_BaseViewHolder holder, int position, List<Object> payloads) {
            // No payload means a full bind. REFRESH_ALL also does a full bind, and SELECT_CHANGE
            // only refreshes the check state.
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads);
            } else {
                final QBU_ItemInfoWrapper itemInfo = mDataList.getItemInfoByPosition(position);
                // Only the first payload is looked at. A payload of another type goes straight to
                // the holder's extraDataBind.
                if (payloads.size() > 0 && payloads.get(0) instanceof QBU_ItemChangePayload) {
                    switch (((QBU_ItemChangePayload) payloads.get(0)).type) {
                        case QBU_ItemChangePayload.REFRESH_ALL:
                            super.onBindViewHolder(holder, position, payloads);
                            break;
                        case QBU_ItemChangePayload.SELECT_CHANGE:
                            if (holder.mCheckIcon != null) {
                                if (itemInfo.isChecked) {
                                    holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                                } else {
                                    holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                                }
                            }
                            holder.onItemSelected(itemInfo.isChecked);
                            break;
                    }
                } else {
                    holder.extraDataBind( itemInfo.mAttached ,payloads);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.getVisibleItems();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mDataList.getVisibleItems()) {
                int viewTypeKey = mDataList.getItemInfoByPosition(position).getViewType();
                int layoutId = mViewTypManager.getHolderLayoutPairId(viewTypeKey, mViewMode);
                return layoutId;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onViewAttachedToWindow(QBU_BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if (holder.getItemInfoWrapper() instanceof QBU_HeaderGroup) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams params =
                            (StaggeredGridLayoutManager.LayoutParams) lp;
                    params.setFullSpan(true);
                }
            }
        }

        public void notifyLongClickPosition(int clickPosition) {
            longClickPosition = clickPosition;
        }

        @Override
        public void onClick(View v) {
            handleClick(v);
        }

        /**
         * Always reports the long press as handled, so the click listener does not also fire.
         */
        @Override
        public boolean onLongClick(View v) {
            handleLongClick(v);
            return true;
        }

        public void resetSelectState() {
            longClickPosition = -1;
        }

        /**
         * Reports the info icon's tap with the item's order and the icon view itself.
         */
        private class ItemInfoClickListenerImpl implements OnClickListener {
            @Override
            public void onClick(View v) {
                final QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
                final QBU_ItemInfoWrapper dataWrapper = holder.getItemInfoWrapper();
                if (mItemInfoClickListener != null) {
                    mItemInfoClickListener.OnItemInfoClick(dataWrapper.order, holder.mInfoIcon, dataWrapper.getAttached());
                }
            }
        }

        @Override
        protected Object getEnclosingClassInstance() {
            return QBU_HeaderGridListViewV2.this;
        }

        public FlattenHeaderGroupList getDataSource() {
            return mDataList;
        }
    }

    /**
     * Sends drag-select range changes to SelectUpdateHelper and toggles parent touch interception
     * and the dragging flag at the start and end of the gesture.
     */
    private class DragSelectListenerImp extends DragSelectTouchListener {

        public DragSelectListenerImp(float autoScrollRegionPercentage) {
            super(autoScrollRegionPercentage);
        }

        @Override
        public void onSelectRangeChange(int fromPosition, int toPosition) {
            Log.i(TAG, "onSelectRangeChange :" + fromPosition + " " + toPosition);
            mSelectHelper.onSelectChange(fromPosition, toPosition);
        }

        /**
         * The helper's range is cleared first, so the first range change of this gesture is
         * treated as a fresh selection.
         */
        @Override
        public void onEnterDragSelect() {
            mSelectHelper.reset();
            // The overridden requestDisallowInterceptTouchEvent also forwards to the
            // NestedScrollView ancestor.
            requestDisallowInterceptTouchEvent(true);
            isTouchDragging = true;
            if (mTouchDragListener != null) {
                mTouchDragListener.onTouchDragStart();
            }
        }

        @Override
        public void onLeaveDragSelect() {
            requestDisallowInterceptTouchEvent(false);
            isTouchDragging = false;
            if (mTouchDragListener != null) {
                mTouchDragListener.onTouchDragEnd();
            }
        }
    }

    /**
     * Keeps the inclusive range selected so far in one drag and updates only the edges that move.
     */
    private class SelectUpdateHelper {
        int mFromPos = -1;
        int mToPos = -1;

        public void reset() {
            mFromPos = -1;
            mToPos = -1;
        }

        /**
         * Worked example: the first call with 5..8 selects 5 to 8. Moving the start to 3 selects
         * 3..5, and 5 is skipped because it is already checked. Moving the end from 8 to 10
         * selects 9..10, and moving it back to 7 clears 8..10.
         */
        public void onSelectChange(int fromPosition, int toPosition) {

            if (mFromPos == -1 && mToPos == -1) {
                mFromPos = fromPosition;
                mToPos = toPosition;
                changeSelectOnData(fromPosition, toPosition, true);
                mAdapter.notifyItemRangeChanged(mFromPos, mToPos - mFromPos + 1, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                return;
            }

            if( mFromPos != fromPosition ){
                if( mFromPos > fromPosition ){//expand
                    mDataList.changeSelect(fromPosition, mFromPos, true);
                }else {//collapse
                    mDataList.changeSelect(mFromPos, fromPosition-1, false);
                }
                mFromPos = fromPosition;
            }
            if( mToPos != toPosition ){
                if( mToPos > toPosition ){//collapse
                    mDataList.changeSelect(toPosition+1, mToPos, false);
                }else {//expand
                    mDataList.changeSelect(mToPos+1, toPosition, true);
                }
                mToPos = toPosition;
            }
        }

        private void changeSelectOnData(int startPos, int endPos, boolean isSelect) {
            if (mDataList != null) {
                mDataList.changeSelect(startPos, endPos, isSelect);
            }
        }

        private void notifyItemRangeChange(int start, int end) {
            Log.i("SelectUpdateHelper", "notifyItemRangeChange:" + start + " " + end);
            mAdapter.notifyItemRangeChanged(start, end - start + 1, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
        }
    }

    /**
     * Grid-mode decoration: it spreads a fixed spacing across columns and adds group top and
     * bottom padding to rows that are not full-span.
     */
    private class QBU_HeaderGridItemDecorator extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int spacing;
        private final int userSpacing;

        /**
         * The spacing is rounded to a multiple of the column count. For example, 8 with 2 columns
         * stays 8, 8 with 3 columns gives 8 / 3 = 2.67, rounded to 3, times 3 = 9, and 8 with 16
         * columns gives 0.5, which is below 1, so 16.
         */
        public QBU_HeaderGridItemDecorator(int numOfColumns, int spacing) {
            this.spanCount = numOfColumns;
            this.userSpacing = numOfColumns;
            if (spacing % numOfColumns == 0) {
                this.spacing = spacing;
                return;
            }
            float temp = (float) spacing / numOfColumns;
            if (temp < 1.0f) {
                this.spacing = numOfColumns;
            } else {
                this.spacing = Math.round(temp) * numOfColumns;
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            final int pos = parent.getChildAdapterPosition(view);
            QBU_ItemInfoWrapper wrapper = mDataList.getItemInfoByPosition(pos);
            int topPadding = 0;
            int bottomPadding = 0;
            if (wrapper instanceof QBU_GroupChild) {
                QBU_GroupChild child = (QBU_GroupChild) wrapper;
                QBU_HeaderGroup group = mDataList.getHeaderGroup(child.groupId);
                // Padding items have no real orderInGroup, so their order is worked out from the
                // flat position. For example, a header at 0 and a placeholder at 6 give 6 - 0 - 1
                // = 5.
                final int orderInGroup = child.getConfig().isPaddingItem ? pos - group.flatStartPos - (group.isDisplayHeader ? 1 : 0) : child.orderInGroup;
                if (group.topPadding > 0 && group.isFirstRowOfGroup(orderInGroup, spanCount)) {
                    topPadding = group.topPadding;
                } else if (group.bottomPadding > 0 && (child.getConfig().isPaddingItem || group.isLastRowOfGroup(child.orderInGroup, spanCount))) {
                    bottomPadding = group.bottomPadding;
                }
            }

            int column = params.getSpanIndex();
            if (!params.isFullSpan()) {
                // Each column's left and right insets add up to the same width. With spacing 9 and
                // 3 columns, column 0 gets 0/6, column 1 gets 3/3 and column 2 gets 6/0, and every
                // column gets a bottom inset of 9. Full-span headers keep zero insets.
                outRect.left = spacing * column / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                outRect.bottom = spacing;
                if (topPadding > 0) {
                    outRect.top += topPadding;
                }
                if (bottomPadding > 0) {
                    outRect.bottom += bottomPadding;
                }
            }
        }
    }

    /**
     * Lets header-group holders collapse groups and read a group's id and collapse state without
     * the concrete group class.
     */
    public interface QBUI_HeaderGroup {
        void collapse(boolean collapse, final int... groupIds);

        int getGroupId();

        boolean isGroupCollapse();
    }

    /**
     * Marker for view-mode parameters; it has no members, is kept only in source, and does not
     * restrict the values passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewMode {

    }

    /**
     * Only takes full effect when called before prepare, where setHasStableIds is applied to the
     * adapter.
     */
    public void setHasStableId(boolean hasStableId) {
        mHasStableId = hasStableId;
    }

    /**
     * Only copied into a layout manager when one is created, in prepare or setColumnCountInternal,
     * so it must be set first.
     */
    public void setSkipDetachWindowForViewPager2(boolean skip) {
        mSkipDetachWindowForViewPager2 = skip;
    }

    /**
     * Empty hook called on full binds of graph holders, with the current view mode, unless the
     * bind is skipped as the same attached object.
     */
    protected void onCustomHolderImageBinding(int viewMode, Object vh, Object attached ) {

    }

    /**
     * Cannot be switched off again once enabled.
     */
    public void avoidRedundantImageLoad() {
        mAvoidLoadImageWithSameAttachedItem = true;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mHeaderClickListener = listener;
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener longClickListener) {
        mHeaderLongClickListener = longClickListener;
    }

    public void setOnHeaderSelectListener(OnHeaderSelectListener listener) {
        mHeaderSelectListener = listener;
    }

    public void setOnTouchDragListener(OnTouchDragListener listener) {
        mTouchDragListener = listener;
    }

    /**
     * Reports the first span's first visible position, which is 0 when the array is empty.
     */
    public int getFirstVisiblePosition() {
        int[] positions = mLayoutManager.findFirstVisibleItemPositions(null);
        if (positions.length > 0) {
            return positions[0];
        }
        return 0;
    }

    /**
     * A position already on screen is scrolled by its view's top offset, so it lines up with the
     * top. For example, a top of 300 scrolls by 300. Otherwise the manager jumps to the position
     * with offset 0. Visibility is judged from the first span only.
     */
    public void scrollToItemPosition(int position) {
        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPositions(null)[0];
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPositions(null)[0];
        if (mLayoutManager != null) {
            if (position >= firstVisibleItemPosition && position <= lastVisibleItemPosition) {
                // findViewByPosition looks the attached view up by its adapter position.
                View subView = mLayoutManager.findViewByPosition(position);
                if (subView != null) {
                    int top = subView.getTop();
                    scrollBy(0, top);
                }
            } else {
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (mNestedScrollParent != null) {
            mNestedScrollParent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(int order, Object attached);
    }

    public interface OnHeaderLongClickListener {

        /**
         * The default counts every header long click as consumed, which records the header for
         * selection on its next bind.
         */
        default boolean onHeaderLongClick(int order, Object attached) {
            return true;
        }
    }

    public interface OnHeaderSelectListener {
        void onHeaderSelect(int order, boolean checked, Object attached);
    }

    public interface OnTouchDragListener {
        void onTouchDragStart();

        void onTouchDragEnd();
    }

    /**
     * False before the styled attributes have been read.
     */
    protected boolean isShowDivider(){
        return mStyleableRes != null && mStyleableRes.isShowDivider;
    }

    protected Drawable getDividerDrawable(){
        return mStyleableRes != null? mStyleableRes.dividerDrawable : null;
    }

    private StyleableRes mStyleableRes;

    /**
     * Theme attribute for the platform list divider, used when no divider drawable was set in XML.
     */
    private final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Prefers the XML divider and otherwise reads the theme's list divider. For an appcompat
     * ContextThemeWrapper it reads the base context's theme instead. Any failure gives null, and
     * the list decorator then draws no dividers.
     */
    protected Drawable getListDividerDrawable(){
        if( mStyleableRes.dividerDrawable == null ) {
            TypedArray a = null;
            try {
                if( getContext() instanceof ContextThemeWrapper ){
                    a = ((ContextThemeWrapper)getContext()).getBaseContext().obtainStyledAttributes(ATTRS);
                }else {
                    a = getContext().obtainStyledAttributes(ATTRS);
                }
                return a.getDrawable(0);
            } catch (Exception e) {
                return null;
            }finally {
                if( a != null ){
                    a.recycle();
                }
            }
        }else {
            return mStyleableRes.dividerDrawable;
        }
    }

    /**
     * Attached to every wrapper on a full bind, so item events raised by holders reach
     * mItemEventListener when one is set.
     */
    private final QBUI_ItemEventCallback mItemEventCallback = new QBUI_ItemEventCallback() {
        @Override
        public void notifyEvent(int eventType, int position, View view, Object attached) {
            if( mItemEventListener != null ){
                mItemEventListener.OnItemEvent(eventType,position,view,attached);
            }
        }
    };
}
