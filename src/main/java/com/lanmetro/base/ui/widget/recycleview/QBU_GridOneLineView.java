/*
 * A horizontally scrolling RecyclerView that shows wrapped items either as a grid whose span count
 * is mGridColumnCount or as a single-span list with a divider between items. prepare() builds the
 * view-type map, item list, adapter and StaggeredGridLayoutManager, then applies the current
 * display mode through changeDisPlayMode and setColumnCountInternal. addItem and addItemList give
 * each wrapper an order equal to its index, and the adapter binds by position and reports that
 * order back to the click, select and image listeners. In action mode, clicks toggle each item's
 * isChecked. A long click outside action mode stores longClickID so that the next bind of that
 * item checks it. The add and clear methods change the list without notifying the adapter.
 */
package com.lanmetro.base.ui.widget.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.recycleview.adapter.QBU_BaseRecycleViewAdapter;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;
import com.lanmetro.base.ui.widget.view.QBU_DividerItemDecoration;
import com.lanmetro.base.ui.widget.view.QBU_GridSpaceItemDecorator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;

public class QBU_GridOneLineView extends QBU_RecycleView {

    public static String TAG = "QBU_GirdView";

    protected static final int VIEW_TYPE_GRID = 0;
    protected static final int VIEW_TYPE_LIST = 1;
    protected static final int VIEW_TYPE_HEADER = 2;

    /**
     * The display modes equal the view types, so the current mode is also the view type that the
     * adapter reports for every row.
     */
    public static final int VIEW_MODE_GRID = VIEW_TYPE_GRID;
    public static final int VIEW_MODE_LIST = VIEW_TYPE_LIST;

    public static final int VIEW_MODE_COUNT = 2;

    /**
     * List mode always lays items out in one span.
     */
    private static final int VIEW_MODE_LIST_COLUMN_COUNT = 1;

    @IntDef(flag = false, value = {VIEW_TYPE_GRID, VIEW_TYPE_LIST})
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ViewMode {
    }

    /**
     * Span count used in grid mode; setColumnCount only accepts values above zero.
     */
    protected int mGridColumnCount = 1;

    protected int currentViewMode = VIEW_MODE_GRID;

    protected final int GENERAL_GRID_LIST_VIEW_TYPE = 0;

    public QBU_GridOneLineView(Context context) {
        super(context);
    }

    public QBU_GridOneLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_GridOneLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare() {
        super.prepare();
        // Setup runs only when the runtime class is exactly this one, so a subclass leaves the
        // map, list and adapter null until it creates its own; registerCustomViewType and addItem
        // then do nothing.
        if (!this.getClass().equals(QBU_GridOneLineView.class))
            return;
        mViewTypeMap = new HashMap<Integer, QBU_HolderLayoutPair>();
        mViewDataList = new ArrayList<QBU_ItemInfoWrapper>();
        mGridListAdapter = new QBU_GridOneLineView.GridListAdapter();

        // The manager exists before changeDisPlayMode runs, so setColumnCountInternal takes its
        // setSpanCount branch, and the alignment step returns early because the list is still
        // empty.
        mLayoutManager = new StaggeredGridLayoutManager(mGridColumnCount, StaggeredGridLayoutManager.HORIZONTAL);
        horizontalItemDecoration = new QBU_DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, R.drawable.qbu_line_divider);
        setAdapter(mGridListAdapter);
        // Adds or removes the divider and applies the span count for the stored mode.
        changeDisPlayMode(currentViewMode);
    }

    /**
     * Handles taps on an item's info icon; onBindViewHolder stores the holder as the icon's tag,
     * and the holder's mTag holds the wrapper.
     */
    private class ItemInfoClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
            QBU_ItemInfoWrapper item = (QBU_ItemInfoWrapper) holder.mTag;
            if (mItemInfoClickListener != null)
                mItemInfoClickListener.OnItemInfoClick(item.order, holder.mInfoIcon, item.getAttached());
        }
    }

    private class GridListAdapter extends QBU_BaseRecycleViewAdapter implements View.OnClickListener, View.OnLongClickListener {

        @Override
        public void onBindViewHolder(@NonNull QBU_BaseViewHolder holder, int position) {
            if (position < 0 || position >= getItemCount() && mViewDataList == null)
                return;
            QBU_ItemInfoWrapper item = mViewDataList.get(position);
            holder.mTag = item;
            // onClick and onLongClick get back to the wrapper through this tag and then through
            // holder.mTag.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(this);
            // Long presses are switched off while in action mode.
            holder.itemView.setOnLongClickListener(isActionMode ? null : this);
            if (holder.mInfoIcon != null) {
                holder.mInfoIcon.setOnClickListener((item.getConfig().hasInfoIcon ? mItemInfoClickListenerImpl : null));
                holder.mInfoIcon.setTag(holder);
                // In action mode the info icon is hidden whatever the item's config says.
                holder.mInfoIcon.setVisibility(isActionMode ? View.GONE : (item.getConfig().hasInfoIcon ? View.VISIBLE : View.GONE));
            }
            if (holder.mCheckIcon != null) {
                // The check icon appears only in action mode and only for items whose config
                // allows checking.
                holder.mCheckIcon.setVisibility((isActionMode && item.getConfig().canBeCheck) ? View.VISIBLE : View.GONE);
                if (isActionMode()) {
                    if (item.isChecked)
                        holder.mCheckIcon.setImageResource(QBU_RecycleView.DEFAULT_CHECKICON_CHECKED);
                    else
                        holder.mCheckIcon.setImageResource(QBU_RecycleView.DEFAULT_CHECKICON_UNCHECKED);
                }
            }
            // A long press recorded by onLongClick is applied here when an item with that order is
            // bound again: the item is checked, the select listener is told, and longClickID goes
            // back to -1 so it fires once. For example, a long press on order 3 sets longClickID
            // to 3. With no select listener, the pending id stays set.
            if (longClickID != -1 && longClickID == item.order) {
                if (mItemSelectListener != null) {
                    // The check icon is updated only when the bound layout has one.
                    if (holder.mCheckIcon != null)
                        holder.mCheckIcon.setImageResource(QBU_RecycleView.DEFAULT_CHECKICON_CHECKED);
                    item.setChecked(true);
                    mItemSelectListener.onItemSelect(item.order, item.isChecked, item.getAttached());
                    longClickID = -1;
                }
            }
            if (holder.mTittle != null) {
                holder.mTittle.setText(item.mTitle);
                // The selected state is what lets a TextView with marquee ellipsizing scroll.
                holder.mTittle.setSelected(enableTitleEllipsizeMarqee);
                if (currentViewMode == VIEW_MODE_LIST) {
                    holder.mTittle.setSingleLine(true);
                } else {
                    holder.mTittle.setSingleLine(false);
                    holder.mTittle.setMaxLines(1);
                }
            }
            // Image loading is delegated: graph holders pass their image view to the listener
            // together with the order and the attached object.
            if (holder instanceof QBU_GraphViewHolder) {
                QBU_GraphViewHolder graphHolder = (QBU_GraphViewHolder) holder;
                mImageLoadingListener.onImageLoadingRequest(item.order, graphHolder.mItemGraph, item.getAttached());
            }

            holder.extraDataBind(item.getAttached());
        }

        @Override
        public int getItemViewType(int position) {
            // Every position gets the current mode as its view type, so rows use the layout
            // registered under VIEW_MODE_GRID or VIEW_MODE_LIST.
            return currentViewMode;
        }

        @Override
        public int getItemCount() {
            if (mViewDataList != null)
                return mViewDataList.size();
            else
                return 0;
        }

        @Override
        public void selectAll(boolean select) {
            if (mViewDataList != null) {
                for (QBU_ItemInfoWrapper item : mViewDataList) {
                    item.isChecked = select;
                }
            }
            // A full rebind redraws every check icon from the new flags.
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
            QBU_ItemInfoWrapper item = (QBU_ItemInfoWrapper) holder.mTag;
            // In action mode a tap toggles the check. Items that cannot be checked are forced to
            // unchecked, and the icon is updated in place instead of rebinding.
            if (this.isActionMode) {
                if (item.getConfig().canBeCheck) {
                    item.isChecked = !item.isChecked;
                } else {
                    item.isChecked = false;
                }
                if (holder.mCheckIcon != null) {
                    if (item.isChecked)
                        holder.mCheckIcon.setImageResource(QBU_RecycleView.DEFAULT_CHECKICON_CHECKED);
                    else
                        holder.mCheckIcon.setImageResource(QBU_RecycleView.DEFAULT_CHECKICON_UNCHECKED);
                }
                if (mItemSelectListener != null)
                    mItemSelectListener.onItemSelect(item.order, item.isChecked, item.getAttached());
            } else {
                // Outside action mode a tap is forwarded as a plain item click.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(item.order, item.getAttached());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItemLongClickListener != null) {
                if (!isActionMode) {
                    QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
                    QBU_ItemInfoWrapper item = (QBU_ItemInfoWrapper) holder.mTag;
                    //the long-pressed item is checked when it is bound next
                    mItemLongClickListener.onItemLongClick(item.order, item.getAttached());

                    longClickID = item.order;
                }
            }
            // Always consumes the long press, even when there is no listener or action mode is on.
            return true;
        }

        @Override
        protected int getResIdByViewType(int viewType) {
            // A view type that was never registered yields resource 0 and a null holder class.
            if (mViewTypeMap.get(viewType) != null) {
                return mViewTypeMap.get(viewType).getResId();
            } else
                return 0;
        }

        @Override
        protected Class getHolderClassByViewType(int viewType) {
            if (mViewTypeMap.get(viewType) != null) {
                return mViewTypeMap.get(viewType).getHolderClass();
            } else
                return null;
        }

        @Override
        protected void OnLeaveActionMode() {
            // Clears every check flag but does not notify the adapter here.
            if (mViewDataList != null) {
                for (QBU_ItemInfoWrapper item : mViewDataList) {
                    item.isChecked = false;
                }
            }
        }

        @Override
        protected void OnEnteringActionMode() {
        }

    }

    @Override
    protected int getLastVisibleItemPosition() {

        // A negative specifyPos from the base class turns off this lookup.
        if (specifyPos < 0)
            return RecyclerView.NO_POSITION;
        if (mLayoutManager == null || mGridListAdapter == null || mGridListAdapter.getItemCount() == 0)
            return RecyclerView.NO_POSITION;
        int[] lastPositions = mLayoutManager.findLastVisibleItemPositions(null);
        // Returns only span 0's last visible position, not the largest one across spans.
        if (lastPositions != null && lastPositions.length > 0)
            return lastPositions[0];
        return RecyclerView.NO_POSITION;
    }

    protected RecyclerView.ItemDecoration createGridItemDecoratorByColumns(int columns) {
        return new QBU_GridSpaceItemDecorator(columns, 8, false);
    }

    /**
     * Zero, negative and unchanged counts are ignored. In list mode the count is only stored and
     * is applied when grid mode is set again.
     */
    public void setColumnCount(int column) {
        if (column > 0 && column != mGridColumnCount) {
            mGridColumnCount = column;
            if (currentViewMode == VIEW_MODE_GRID)
                setColumnCountInternal(mGridColumnCount);
        }
    }

    protected void setColumnCountInternal(int column) {
        if (mLayoutManager == null) {
            mLayoutManager = new StaggeredGridLayoutManager(column, StaggeredGridLayoutManager.HORIZONTAL);
        } else {
            // Runs before setSpanCount using mGridColumnCount, which setColumnCount has already
            // updated, so the alignment uses the new count.
            adjustFirstVisibleItemPositionBaseOnSpanCount();
            mLayoutManager.setSpanCount(column);
        }
        // The manager is set again and every row is rebound so that items take the new spans.
        setLayoutManager(mLayoutManager);
        if (mGridListAdapter != null)
            mGridListAdapter.notifyDataSetChanged();
    }

    // Scrolls so that the first visible position is a multiple of the column count,
    // keeping the items aligned to the same spans after the span count changes.
    protected void adjustFirstVisibleItemPositionBaseOnSpanCount() {

        // Scrolls so that the first visible position is a multiple of mGridColumnCount. An empty
        // list has nothing to align.
        if (this.mGridListAdapter.getItemCount() <= 0)
            return;

        int firstVisibleItem = RecyclerView.NO_POSITION;
        try {
            // A NullPointerException here is logged and leaves NO_POSITION, which makes the next
            // check return.
            firstVisibleItem = mLayoutManager.findFirstVisibleItemPositions(null)[0];
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (firstVisibleItem == RecyclerView.NO_POSITION)
            return;
        if (firstVisibleItem % mGridColumnCount == 0)
            return;
        // Example: with 3 columns and first visible item 7, tailCount is 1 and the view scrolls to
        // 6.
        int tailCount = firstVisibleItem % mGridColumnCount;
        int adjustedFirstVisibleItem = firstVisibleItem - tailCount;
        mLayoutManager.scrollToPosition(adjustedFirstVisibleItem);
    }

    @Override
    protected boolean checkLastVisibleItemPositionAtEndOfList() {
        if (mLayoutManager == null || mGridListAdapter == null || mGridListAdapter.getItemCount() == 0)
            return false;
        int[] positions = mLayoutManager.findLastCompletelyVisibleItemPositions(null);
        // Starts at NO_POSITION, so an all NO_POSITION array is caught by the check against
        // NO_POSITION below.
        int maxSize = RecyclerView.NO_POSITION;
        if (positions != null) {
            // fall back to partially visible items when no item is completely visible
            boolean noneCompletelyVisible = true;
            for (int index = 0; index < positions.length; index++) {
                if (positions[index] != RecyclerView.NO_POSITION) {
                    noneCompletelyVisible = false;
                    break;
                }
            }
            // When no item is completely visible, partly visible positions are used instead.
            if (noneCompletelyVisible)
                positions = mLayoutManager.findLastVisibleItemPositions(null);
            for (int index = 0; index < positions.length; index++) {
                int value = positions[index];
                if (maxSize < value)
                    maxSize = value;
            }
            if (maxSize == RecyclerView.NO_POSITION)
                return false;
            return maxSize == mGridListAdapter.getItemCount() - 1;
        }
        return false;
    }

    /**
     * Switching to the mode already in use does nothing. A value other than grid or list is
     * stored, but the switch in changeDisPlayMode ignores it.
     */
    public void setDisPlayMode(int viewMode) {
        if (this.currentViewMode == viewMode)
            return;
        this.currentViewMode = viewMode;
        changeDisPlayMode(viewMode);
    }

    protected void changeDisPlayMode(int viewMode) {
        switch (viewMode) {
            case VIEW_MODE_GRID:
                // The divider belongs only to list mode, so it is removed before the grid span
                // count is restored.
                removeItemDecoration(horizontalItemDecoration);
                setColumnCountInternal(mGridColumnCount);
                break;
            case VIEW_MODE_LIST:
                addItemDecoration(horizontalItemDecoration);
                setColumnCountInternal(VIEW_MODE_LIST_COLUMN_COUNT);
                break;
        }
    }

    /**
     * Divider created in prepare and attached only while in list mode.
     */
    protected RecyclerView.ItemDecoration horizontalItemDecoration = null;
    protected boolean isShowGridItemDecoration = true;

    public void showGridSpace(boolean enable) {
        isShowGridItemDecoration = enable;
    }


    protected StaggeredGridLayoutManager mLayoutManager = null;

    protected QBU_BaseRecycleViewAdapter mGridListAdapter = null;

    protected QBU_GridOneLineView.ItemInfoClickListenerImpl mItemInfoClickListenerImpl = new QBU_GridOneLineView.ItemInfoClickListenerImpl();

    protected boolean enableTitleEllipsizeMarqee = false;

    /**
     * Order of the item whose long press is waiting to be applied on its next bind; -1 means none.
     */
    protected int longClickID = -1;

    protected HashMap<Integer, QBU_HolderLayoutPair> mViewTypeMap = null;
    /**
     * Adapter position equals list index, and addItem keeps each wrapper's order equal to that
     * index.
     */
    private ArrayList<QBU_ItemInfoWrapper> mViewDataList = null;

    @Override
    protected int getTotalInterfaceItemCount() {
        if (mViewDataList != null)
            return mViewDataList.size();
        else
            return 0;
    }

    @Override
    protected int getTotalDataItemCount() {
        if (mViewDataList != null)
            return mViewDataList.size();
        else
            return 0;
    }

    @Override
    protected QBU_BaseRecycleViewAdapter getInternalAdapter() {
        return mGridListAdapter;
    }

    public void setTitleTextEllipsizeMarqueeEnable(boolean isEnable) {
        enableTitleEllipsizeMarqee = isEnable;
    }

    /**
     * Logs and returns when the class does not extend QBU_BaseViewHolder or prepare has not
     * created the map. Registering a view type again replaces its entry.
     */
    public void registerCustomViewType(int viewtype, int resID, Class<?> extendClassOfQBU_BaseViewHolder) {
        if (!QBU_BaseViewHolder.class.isAssignableFrom(extendClassOfQBU_BaseViewHolder) || mViewTypeMap == null) {
            Log.i(TAG, "registerCustomViewType fail: Check if you use the wrong display type, view type, or your registered holder class doesn't inherit from QBU_BaseViewHolder");
            return;
        }
        QBU_HolderLayoutPair info = new QBU_HolderLayoutPair(extendClassOfQBU_BaseViewHolder, resID);
        mViewTypeMap.put(viewtype, info);
    }


    public void addItem(QBU_ItemInfoWrapper item) {
        if (mViewDataList != null && item != null) {
            // The order is the current size, so an item added to a list of 4 gets order 4 and
            // index 4.
            item.order = mViewDataList.size();
            mViewDataList.add(item);
        }
    }

    /**
     * A null config leaves the wrapper to create a default one; the view type passed is always 0.
     */
    public void addItem(String title, Object attached, QBU_DisplayConfig config) {
        QBU_ItemInfoWrapper item;
        if (config == null) {
            item = new QBU_ItemInfoWrapper(0, title, attached);
        } else {
            item = new QBU_ItemInfoWrapper(0, title, attached, config);
        }
        addItem(item);
    }

    public void addItem(String title, boolean isCheck, Object attached, QBU_DisplayConfig config) {
        QBU_ItemInfoWrapper item;
        if (config == null) {
            item = new QBU_ItemInfoWrapper(0, title, attached);
        } else {
            item = new QBU_ItemInfoWrapper(0, title, attached, config);
        }
        // isCheck is only honoured when the adapter is already in action mode; otherwise the item
        // starts unchecked.
        if (mGridListAdapter != null && mGridListAdapter.isActionMode())
            item.setChecked(isCheck);
        addItem(item);
    }

    public void addItemList(ArrayList<QBU_ItemInfoWrapper> list) {
        if (mViewDataList != null && list != null) {
            // Orders continue from the current size; adding 3 items to a list of 5 numbers them 5,
            // 6 and 7. The passed wrappers are changed in place.
            int order = mViewDataList.size();
            for (QBU_ItemInfoWrapper item : list) {
                item.order = order;
                order++;
            }
            mViewDataList.addAll(list);
        }
    }

    public void clearList() {
        if (mViewDataList != null) {
            mViewDataList.clear();
        }
    }

    @Override
    protected Object getAttachData(int position) {
        // A negative position passes this check. get then throws, the exception is logged, and the
        // method returns null.
        if (mViewDataList != null && mViewDataList.size() != 0 && position < mViewDataList.size()) {
            QBU_ItemInfoWrapper item;
            try {
                item = mViewDataList.get(position);
                return item.getAttached();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
