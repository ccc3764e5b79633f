/*
 * Shows a list of item wrappers in a RecyclerView that switches between a multi-column grid and a
 * single-column list. Both modes use one StaggeredGridLayoutManager whose span count is changed in
 * place. prepare() builds the data list, view-type map, adapter, layout manager and both item
 * decorations, so it must run before items or custom view types are added. Callers register
 * holder/layout pairs under the mode values and append items; the inner adapter binds each wrapper
 * and sends click, long-click, info-icon and check events to the listeners held by the base view.
 * Mode and column changes swap decorations, reset the span count and rebind every item.
 */
package com.lanmetro.base.ui.widget.recycleview.gridlsitview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.QBU_ItemInfoWrapper;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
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

public class QBU_GridListView extends QBU_RecycleView {
    /**
     * Log tag, used when registerCustomViewType rejects a registration.
     */
    public static String TAG = "QBU_GirdView";

    /**
     * Span count used in grid mode; list mode always uses one span but leaves this value
     * untouched, so switching back to grid restores it.
     */
    protected int mGridColumnCount = 2;

    public static final int VIEW_MODE_GRID = 0;
    public static final int VIEW_MODE_LIST = 1;
    public static final int VIEW_MODE_COUNT = 2;

    @IntDef(value = {VIEW_MODE_GRID, VIEW_MODE_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewMode {
    }

    /**
     * Also returned as the item view type by the adapter, so every row is bound with the
     * holder/layout registered under this mode value.
     */
    protected int currentViewMode = VIEW_MODE_GRID;

    /**
     * View types equal the mode values because getItemViewType returns the current mode; the
     * header type takes the next free value, 2.
     */
    protected static final int VIEW_TYPE_GRID = VIEW_MODE_GRID;
    protected static final int VIEW_TYPE_LIST = VIEW_MODE_LIST;
    protected static final int VIEW_TYPE_HEADER = VIEW_MODE_COUNT;

    private static final int VIEW_MODE_LIST_COLUMN_COUNT = 1;
    protected final int GENERAL_GRID_LIST_VIEW_TYPE = 0;

    /**
     * Pairs the graph holder class with the file-item layout.
     */
    protected static final QBU_HolderLayoutPair defaultList = new QBU_HolderLayoutPair(
            QBU_GraphViewHolder.class,
            R.layout.qbu_base_grid_file_item
    );
    /**
     * Pairs the graph holder class with the media-item layout.
     */
    protected static final QBU_HolderLayoutPair defaultGrid = new QBU_HolderLayoutPair(
            QBU_GraphViewHolder.class,
            R.layout.qbu_base_grid_media_item
    );

    protected QBU_GridListView.ItemInfoClickListenerImpl mItemInfoClickListenerImpl = new QBU_GridListView.ItemInfoClickListenerImpl();

    protected boolean enableTitleEllipsizeMarqee=false;

    /**
     * Order of the item most recently long-clicked, or -1 when none is pending; the next bind of
     * that item marks it checked and resets this to -1.
     */
    protected int longClickID=-1;

    protected QBU_BaseRecycleViewAdapter mGridListAdapter = null;

    protected StaggeredGridLayoutManager mLayoutManager = null;

    protected RecyclerView.ItemDecoration VerticalItemDecoration = null;

    protected RecyclerView.ItemDecoration GridItemDecoration = null;


    protected boolean isShowGridItemDecoration = true;

    protected HashMap<Integer, QBU_HolderLayoutPair> mViewTypeMap = null;


    /**
     * Backing data for the adapter; list index equals adapter position, and each wrapper's order
     * is set to its index when appended.
     */
    private ArrayList<QBU_ItemInfoWrapper> mViewDataList = null;

    public QBU_GridListView(Context context) {
        super(context);
    }

    public QBU_GridListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_GridListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void prepare() {
        // The early return means a subclass gets only the base setup here and must create its own
        // map, list, adapter and layout manager; otherwise those fields stay null.
        super.prepare();
        if (!this.getClass().equals(QBU_GridListView.class))
            return;

        mViewTypeMap = new HashMap<>();
        mViewDataList = new ArrayList<>();

        mGridListAdapter = new QBU_GridListView.GridListAdapter();
        mLayoutManager = new StaggeredGridLayoutManager(
                mGridColumnCount,
                StaggeredGridLayoutManager.VERTICAL
        );
        /**
         *  initial item decorations
         */
        GridItemDecoration =

                createGridItemDecoratorByColumns(mGridColumnCount);


        VerticalItemDecoration = new QBU_DividerItemDecoration(
                getContext(),
                DividerItemDecoration.VERTICAL,
                R.drawable.qbu_line_divider
        );

        // The adapter is set before the mode is applied, so the notifyDataSetChanged in
        // setColumnCountInternal reaches the attached adapter.
        setAdapter(mGridListAdapter);
        changeDisPlayMode(currentViewMode);

    }

    /**
     * The decorator takes the column count, so it is rebuilt whenever the count changes; 8 is
     * passed as its spacing value.
     */
    protected RecyclerView.ItemDecoration createGridItemDecoratorByColumns(int mGridColumnCount) {
        return new QBU_GridSpaceItemDecorator(
                mGridColumnCount,
                8, false);
    }

    public void setColumnCount(int columnCount) {
        // Zero, negative and unchanged counts are ignored.
        if (columnCount > 0 && columnCount != mGridColumnCount) {
            mGridColumnCount = columnCount;
            // The old decoration is removed first so the grid never carries decorations for two
            // different column counts.
            removeItemDecoration(GridItemDecoration);
            GridItemDecoration =  createGridItemDecoratorByColumns(mGridColumnCount);
            if (isShowGridItemDecoration && currentViewMode == VIEW_MODE_GRID)
                addItemDecoration(GridItemDecoration);

            // In list mode the new count is only stored and takes effect on the next switch to
            // grid mode.
            if (currentViewMode == VIEW_MODE_GRID)
                setColumnCountInternal(columnCount);
        }

    }

    /**
     * Creates the layout manager on first use; later calls reuse it and only change its span
     * count, then reattach it and rebind all items.
     */
    protected void setColumnCountInternal(int columnCount) {
        if (mLayoutManager == null) {
            mLayoutManager = new StaggeredGridLayoutManager(
                    columnCount,
                    StaggeredGridLayoutManager.VERTICAL
            );
        } else {
            // Alignment runs before the span change; it divides by mGridColumnCount, not by the
            // columnCount argument.
            adjustFirstVisibleItemPositionBaseOnSpanCount();
            mLayoutManager.setSpanCount(columnCount);
        }

        setLayoutManager(mLayoutManager);

        if (mGridListAdapter != null) {
            mGridListAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Scrolls to the start of the row of the first visible item, so that the items
     * are not laid out misaligned when the span count is changed.
     */
    protected void adjustFirstVisibleItemPositionBaseOnSpanCount(){
        // Nothing is scrolled for an empty adapter.
        if (mGridListAdapter.getItemCount() > 0){
            int firstPosition = -1;
            try {
                // findFirstVisibleItemPositions returns one entry per span; entry 0 is the first
                // visible item in the first span, and a failure leaves -1 so no scroll happens.
                firstPosition =  mLayoutManager.findFirstVisibleItemPositions(null)[0];
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if(firstPosition !=  -1){
                // Example: first visible position 7 with 3 columns gives 7 % 3 = 1, so it scrolls
                // to 6, the start of that row.
                if (firstPosition % mGridColumnCount != 0){
                    int newPosition = firstPosition - firstPosition % mGridColumnCount;
                    mLayoutManager.scrollToPosition(newPosition);
                }
            }
        }
    }


    @Override
    protected int getLastVisibleItemPosition() {
        // A negative specifyPos makes this report no visible item.
        if (specifyPos < 0)/** QBU_RecycleView framework is not ready yet !! */
            return -1;

        if (mLayoutManager != null &&
                mGridListAdapter != null &&
                mGridListAdapter.getItemCount() > 0) {
            int[] positions = mLayoutManager.findLastVisibleItemPositions(null);
            if (positions != null && positions.length > 0) {
                // Only the first span's last visible position is returned, not the largest across
                // spans.
                int lpos = positions[0];

                return lpos;
            }
        }

        return -1;
    }



    /**
     * Returns the attached data of the item at the given position, or null if there is none.
     */
    @Override
    protected Object getAttachData(int position) {
        // A negative position passes this check and throws in get, which is caught and turned into
        // null.
        if (mViewDataList != null &&
                mViewDataList.size() != 0 &&
                position < mViewDataList.size()) {
            try {
                return mViewDataList.get(position).getAttached();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Using findLastCompletelyVisibleItemPositions and findLastVisibleItemPositions to check latest position from RecyclerView.
     */
    @Override
    protected boolean checkLastVisibleItemPositionAtEndOfList() {
        if (mLayoutManager != null &&
                mGridListAdapter != null &&
                mGridListAdapter.getItemCount() > 0) {
            //Find out the max position of current showing items.
            int positions[] = null;

           // 1   2   3
           // 4   5   -   
            positions = mLayoutManager.findLastCompletelyVisibleItemPositions(null);
            //If no item is completely visible, use findLastVisibleItemPositions to find the last visible positions.
            if(positions != null) {
                // When every span reports -1, the partially visible positions are used instead so
                // a tall item that never fits fully still counts.
                boolean noneCompletelyVisible = true;
                for (int position : positions) {
                    if (position != -1) {
                        noneCompletelyVisible = false;
                        break;
                    }
                }
                if(noneCompletelyVisible) {

                    positions = mLayoutManager.findLastVisibleItemPositions(null);
                }
                // The result is the largest position over all spans; example: 5 items in 3 spans
                // reporting 3, 4 and 2 gives 4, which equals 5 - 1, so the end is reached.
                int lastPosition = 0;
                for (int i = 0; i < positions.length; i++)
                    if (lastPosition < positions[i])
                        lastPosition = positions[i];

                return ((lastPosition != -1) &&
                        (lastPosition == (mGridListAdapter.getItemCount() - 1)));
            }
        }
        return false;
    }

    public void setDisPlayMode(int displayMode) {
        // Setting the current mode again does nothing; values other than grid and list are stored
        // but change neither decorations nor span count.
        if (currentViewMode == displayMode)
            return;
        currentViewMode = displayMode;
        changeDisPlayMode(currentViewMode);
    }


    protected void changeDisPlayMode(int displayMode) {

        switch (displayMode) {
            case VIEW_MODE_GRID:
                // The list divider is removed before the grid spacing is added so only one mode's
                // decoration is applied.
                removeItemDecoration(VerticalItemDecoration);

                if (isShowGridItemDecoration)
                    addItemDecoration(GridItemDecoration);

                setColumnCountInternal(mGridColumnCount);
                break;
            case VIEW_MODE_LIST:
                // List mode drops grid spacing regardless of isShowGridItemDecoration, uses the
                // divider drawable, and one span.
                removeItemDecoration(GridItemDecoration);
                addItemDecoration(VerticalItemDecoration);
                setColumnCountInternal(VIEW_MODE_LIST_COLUMN_COUNT);
                break;

            default:
                break;

        }
    }

    public void showGridSpace(boolean show) {
        // The flag is kept even when the decoration is not built yet, so later mode and column
        // changes honour it.
        isShowGridItemDecoration = show;
        if (GridItemDecoration != null) {
            if (show && currentViewMode == VIEW_MODE_GRID) {
                // Removing before adding keeps the decoration from being added twice when this is
                // called repeatedly.
                removeItemDecoration(GridItemDecoration);
                addItemDecoration(GridItemDecoration);
            } else {
                removeItemDecoration(GridItemDecoration);
            }
        }
    }

    @Override
    protected int getTotalInterfaceItemCount() {
        // Both counts are the number of stored wrappers, and 0 before prepare.
        return mViewDataList != null ? mViewDataList.size() : 0;
    }

    @Override
    protected int getTotalDataItemCount() {
        return mViewDataList != null ? mViewDataList.size() : 0;
    }

    @Override
    protected QBU_BaseRecycleViewAdapter getInternalAdapter() {
        return mGridListAdapter;
    }

    public void setTitleTextEllipsizeMarqueeEnable(boolean enable) {
        enableTitleEllipsizeMarqee = enable;
    }



    /**
     * Register under VIEW_MODE_GRID and VIEW_MODE_LIST, since those are the only view types the
     * adapter asks for; a second call with the same type replaces the earlier pair.
     */
    public void registerCustomViewType(int viewType, @LayoutRes int layoutId, Class<?> holderClass) {
        // Rejects holder classes that don't extend QBU_BaseViewHolder, and all calls made before
        // the base prepare has created the map; a null holder class throws from isAssignableFrom.
        if ((!QBU_BaseViewHolder.class.isAssignableFrom(holderClass)) || mViewTypeMap == null) {
            Log.i(TAG, "registerCustomViewType fail: Check if you use the wrong display type, view type, " +
                    "or your registered holder class doesn't inherit from QBU_BaseViewHolder");
            return;
        }

        QBU_HolderLayoutPair item = new QBU_HolderLayoutPair(holderClass, layoutId);
        mViewTypeMap.put(viewType, item);
    }

    public void addItem(QBU_ItemInfoWrapper itemInfo) {
        // Null items and calls made before prepare are ignored; no adapter notification is made
        // here, so the caller refreshes the view.
        if (mViewDataList != null &&
                itemInfo != null) {
            // The order is the index the item takes, and it is the position reported to every
            // click and select listener.
            itemInfo.order = mViewDataList.size();
            mViewDataList.add(itemInfo);
        }
    }


    public void addItem(String title, Object attach, QBU_DisplayConfig config) {
        // Items added this way get the grid view type whatever mode is showing; without a config
        // the wrapper's own default config is used.
        addItem(config == null ?
                new QBU_ItemInfoWrapper(VIEW_TYPE_GRID, title, attach) :
                new QBU_ItemInfoWrapper(VIEW_TYPE_GRID, title, attach, config));
    }

    public void addItem(String title, boolean isChecked, Object attach, QBU_DisplayConfig config) {
        QBU_ItemInfoWrapper item = config == null ?
                new QBU_ItemInfoWrapper(VIEW_TYPE_GRID, title, attach) :
                new QBU_ItemInfoWrapper(VIEW_TYPE_GRID, title, attach, config);

        // The checked state is applied only while the adapter is in action mode; otherwise the
        // wrapper keeps its initial state.
        if (mGridListAdapter != null && mGridListAdapter.isActionMode())
            item.isChecked = isChecked;

        addItem(item);
    }

    public void addItemList(ArrayList<QBU_ItemInfoWrapper> itemInfoList) {
        if (mViewDataList != null &&
                itemInfoList != null) {
            // Orders continue from the current size, so with 3 items stored a list of 2 gets
            // orders 3 and 4; the passed wrappers are changed in place.
            int order = mViewDataList.size();
            for (QBU_ItemInfoWrapper item : itemInfoList) {
                item.order = order++;
            }
            mViewDataList.addAll(itemInfoList);
        }
    }

    public void clearList() {
        // After clearing, the next added item gets order 0 again.
        if (mViewDataList != null) {
            mViewDataList.clear();
        }

    }

    /**
     * Binds wrappers to holders and acts as the click and long-click listener for every row,
     * finding the row's wrapper through the view tag set at bind time.
     */
    private class GridListAdapter extends QBU_BaseRecycleViewAdapter
            implements
            View.OnClickListener,
            View.OnLongClickListener {

        @Override
        protected void OnEnteringActionMode() {

        }

        @Override
        protected void OnLeaveActionMode() {
            // Leaving action mode clears every checked flag so no selection survives into the next
            // action mode.
            if (mViewDataList != null) {
                for (QBU_ItemInfoWrapper item : mViewDataList)
                    item.isChecked = false;
            }
        }

        @Override
        protected int getResIdByViewType(int viewType) {
            // An unregistered view type yields layout 0 and, below, a null holder class.
            return mViewTypeMap.get(viewType) != null ? mViewTypeMap.get(viewType).getResId() : 0;

        }

        @Override
        protected Class getHolderClassByViewType(int viewType) {
            return mViewTypeMap.get(viewType) != null ? mViewTypeMap.get(viewType).getHolderClass() : null;
        }

        @Override
        public int getItemViewType(int position) {
            /**
            The gird mode and List Mode will share the same layout,
            so the view type is just the current view mode here,
            like that we dont need register grid and list view mode.*/
            return currentViewMode;
        }

        @Override
        public int getItemCount() {
            // Zero before prepare, when the list does not exist yet.
            return mViewDataList != null ?
                    mViewDataList.size() : 0;
        }

        @Override
        public void onBindViewHolder(@NonNull QBU_BaseViewHolder holder, int position) {
            if (position < 0 ||
                    position >= getItemCount() && mViewDataList == null)
                return;

            QBU_ItemInfoWrapper item =
                    mViewDataList.get(position);
            // The wrapper goes on the holder and the holder on the view, so onClick and
            // onLongClick can recover the item from the clicked view.
            holder.mTag = item;
            holder.itemView.setTag(holder);

            holder.itemView.setOnClickListener(this);
            // In action mode no long-click listener is set, so a long press cannot start another
            // long-click flow.
            holder.itemView.setOnLongClickListener(isActionMode ? null : this);


            if (holder.mInfoIcon != null) {

                // The info icon gets a listener only when the item's config allows it, and is
                // hidden entirely during action mode.
                holder.mInfoIcon.setOnClickListener(item.getConfig().hasInfoIcon ?
                        mItemInfoClickListenerImpl : null);
                // The icon's tag points to the holder so the info click handler can find the item.
                holder.mInfoIcon.setTag(holder);
                holder.mInfoIcon.setVisibility(isActionMode ?
                        View.GONE :
                        item.getConfig().hasInfoIcon ?
                                View.VISIBLE :
                                View.GONE);

            }

            if (holder.mCheckIcon != null) {
                // The check mark shows only in action mode and only for items whose config allows
                // checking.
                holder.mCheckIcon.setVisibility(
                        (isActionMode &&
                                item.getConfig().canBeCheck) ?
                                View.VISIBLE :
                                View.GONE);

                if (isActionMode()) {
                    if (item.isChecked)
                        holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);
                    else
                        holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_UNCHECKED);
                }
            }
            // Completes a pending long click: the rebound item is marked checked and reported as
            // selected, then the pending id is cleared; with no select listener it stays pending.
            if (longClickID!=-1 && longClickID==item.order) {
                if (mItemSelectListener != null) {
                    if (holder.mCheckIcon != null)
                        holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);

                    item.isChecked=true;
                    mItemSelectListener.onItemSelect(item.order,item.isChecked,item.getAttached());
                    longClickID=-1;
                }

            }
            if (holder.mTittle != null) {
                holder.mTittle.setText(
                        item.mTitle);
                // A TextView marquee scrolls only while the view is selected, so the flag drives
                // the marquee.
                holder.mTittle.setSelected(
                        enableTitleEllipsizeMarqee);
                // List rows use a single-line title; grid titles are set back to multi-line and
                // then limited to one line.
                if (currentViewMode == VIEW_MODE_LIST) {
                    holder.mTittle.setSingleLine(true);

                } else {
                    holder.mTittle.setSingleLine(false);
                    holder.mTittle.setMaxLines(1);
                }
            }

            // Only graph holders get an image load request, keyed by the item's order with the
            // holder's image view as target.
            if (holder instanceof QBU_GraphViewHolder)
                mImageLoadingListener.onImageLoadingRequest(
                        item.order,
                        ((QBU_GraphViewHolder) holder).mItemGraph,
                        item.getAttached());

            holder.extraDataBind(item.getAttached());
        }


        @Override
        public void onClick(View v) {
            // The tag was set to the holder in onBindViewHolder.
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
            QBU_ItemInfoWrapper item = (QBU_ItemInfoWrapper) holder.mTag;
            if (isActionMode) {
                // In action mode a checkable item toggles, while a non-checkable one is forced
                // unchecked and still reported to the select listener.
                if (item.getConfig().canBeCheck) {
                    item.isChecked = !item.isChecked;
                } else {
                    item.isChecked = false;
                }

                if (holder.mCheckIcon != null) {
                    if (item.isChecked)
                        holder.mCheckIcon.setImageResource(
                                DEFAULT_CHECKICON_CHECKED);
                    else
                        holder.mCheckIcon.setImageResource(
                                DEFAULT_CHECKICON_UNCHECKED);
                }
                if (mItemSelectListener != null)
                    mItemSelectListener.onItemSelect(
                            item.order,
                            item.isChecked,
                            item.getAttached());
            } else {
                // Outside action mode a tap is reported as a plain item click.
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(
                            item.order,
                            item.getAttached());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (mItemLongClickListener != null &&
                    isActionMode == false) {
                QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
                QBU_ItemInfoWrapper item = (QBU_ItemInfoWrapper) holder.mTag;
                // The long-click listener is told first, then the order is stored so the next bind
                // of that row marks it checked.
                mItemLongClickListener.onItemLongClick(
                        item.order,
                        item.getAttached());
                longClickID = item.order;

            }
            // Returning true consumes the press even when nothing was reported, so no tap click
            // follows the long press.
            return true;
        }

        @Override
        public void selectAll(boolean select) {
            if (mViewDataList != null) {
                for (QBU_ItemInfoWrapper item : mViewDataList)
                    item.isChecked = select;
            }
            // A full rebind is needed so every visible check icon shows the new state.
            notifyDataSetChanged();
        }
    }

    /**
     * Handles taps on a row's info icon, reporting the item's order, the icon view and its
     * attached data.
     */
    private class ItemInfoClickListenerImpl implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The icon's tag holds the holder, set when the row was bound.
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
            QBU_ItemInfoWrapper item = (QBU_ItemInfoWrapper) holder.mTag;
            if (mItemInfoClickListener != null)
                mItemInfoClickListener.OnItemInfoClick(
                        item.order,
                        holder.mInfoIcon,
                        item.getAttached());
        }
    }

}
