/*
 * Shows items split into groups, each under its own header row, as a grid or a list on a
 * RecyclerView. The inner data pool keeps groups in insertion order and flattens them into one
 * list of headers, children and blank padding cells. The adapter only ever reads that flat list.
 * Headers use view type 2 and are made full-span when attached, so the spacing decorator skips
 * them. The flat list is rebuilt only when notifyDataSetChanged is called after groups, items,
 * column count or mode change, so callers must add data first and then notify.
 */
package com.lanmetro.base.ui.widget.recycleview.gridlsitview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.QBU_ItemInfoWrapper;
import com.lanmetro.base.ui.widget.recycleview.adapter.QBU_BaseRecycleViewAdapter;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;
import com.lanmetro.base.ui.widget.view.QBU_DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 1. Header 的 ViewType 固定為 2，請不要重複使用 <p>
 * 2. Add header group 之後會回傳 group id，呼叫addItem 時用它把 item 加入該 header group 之下 <p>
 * 3. Cell 間的間隙統一用 spacing 來改變，但是 padding 還是可以另外用來處理多出來的空間，例如螢幕不夠用<p>
 *  <p>
 *
 *  Header view type 的定義不要跟原本列表的 ViewType 是一樣的
 *  支援多個像Android 系統 setting 裡面的分群列表，每個群組可以獨立客製化
 */

public class QBU_HeaderGridListView extends QBU_GridListView {
    public final static String TAG ="QBU_HeaderGridListView";
    /**
     * Stays null until prepare runs for this exact class, so every public method below checks it
     * and does nothing without it.
     */
    private HeaderGridListDataPool mDataPool = null;

    public QBU_HeaderGridListView(Context context) {
        super(context);
    }

    public QBU_HeaderGridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_HeaderGridListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * The setup runs only when the runtime class is exactly this one, so a subclass gets only the
     * parent's prepare. The adapter is attached before the display mode is applied, so the mode
     * change reaches both the pool and the adapter.
     */
    @Override
    public void prepare(){
        super.prepare();
        if (this.getClass().equals(QBU_HeaderGridListView.class)) {
            mViewTypeMap = new HashMap<>();

            mDataPool = new HeaderGridListDataPool();

            mGridListAdapter = new HeaderGridListAdapter();

            // A staggered manager is used because it lets a single header row span all columns
            // through its LayoutParams.
            mLayoutManager = new StaggeredGridLayoutManager(mGridColumnCount, StaggeredGridLayoutManager.VERTICAL);

            GridItemDecoration = createGridItemDecoratorByColumns(mGridColumnCount);
            VerticalItemDecoration = new QBU_DividerItemDecoration(this.getContext(), 1, R.drawable.qbu_line_divider);

            this.setAdapter(mGridListAdapter);

            changeDisPlayMode(currentViewMode);

        }
    }

    /**
     * The pool needs the count before the parent re-lays out, so that the padding cells it adds
     * match the new column count.
     */
    @Override
    protected void setColumnCountInternal(int count) {
        if(null != mDataPool)
            mDataPool.setColumnCount(count);
        super.setColumnCountInternal(count);
    }

    /**
     * The flags are set on the objects in the last built flat list, and the structure is then
     * rebuilt and the view refreshed.
     */
    @Override
    public void selectAll(boolean select) {
        if(null != mDataPool)
            mDataPool.selectAll(select);
        notifyDataSetChanged();
    }

    /**
     * The spacing of 8 is rounded by the decorator to a multiple of the column count, for example
     * to 9 for 3 columns.
     */
    protected RecyclerView.ItemDecoration createGridItemDecoratorByColumns(int count) {
        return new QBU_HeaderGridItemDecorator(count,8);
    }

    /**
     * The pool is told first so that the next rebuild adds grid padding only in grid mode.
     */
    protected void changeDisPlayMode(int mode) {
        if(null != mDataPool)
            mDataPool.updateCurrentViewMode(mode);
        super.changeDisPlayMode(mode);
    }

    /**
     * The flat list is rebuilt before the RecyclerView asks for counts and view types, or it would
     * show data from before the latest changes.
     */
    public void notifyDataSetChanged() {
        if(null != mDataPool)
            mDataPool.updateListStructure();
        super.notifyDataSetChanged();
    }

    public void notifyDataSetChanged(boolean resetState) {
        if(null != mDataPool)
            mDataPool.updateListStructure();
        super.notifyDataSetChanged(resetState);
    }

    /**
     * Returns the id to pass to addItem, or -1 when prepare has not built the pool.
     */
    public int addHeaderGroup(String headerText, Object attached) {
        if(null != mDataPool) {
            QBU_HeaderGroup headerInfo = new QBU_HeaderGroup(headerText, attached);
            return mDataPool.addHeaderGroup(headerInfo);
        }
        return -1;
    }

    /**
     * Each item gets the running child count as its order, so orders number items 0, 1, 2 across
     * all groups in the order they were added; the listeners report this order, not the adapter
     * position.
     */
    public void addItem(QBU_ItemInfoWrapper wrapper) {
        if(null != mDataPool) {
            wrapper.order =  this.mDataPool.getAllChildCount();
            mDataPool.addChildItem(wrapper);
        }
    }

    /**
     * If no group has this id, the order is still set, but nothing is added and the count stays
     * the same.
     */
    public void addItem(QBU_ItemInfoWrapper wrapper, int groupId) {
        if(null != mDataPool) {
            wrapper.order =  this.mDataPool.getAllChildCount();
            mDataPool.addChildItem(groupId, wrapper);
        }
    }

    /**
     * The final argument is used as the group id, not as a position.
     */
    public void addItem(String text, Object attached, QBU_DisplayConfig config,int index) {
        QBU_ItemInfoWrapper wrapper;
        if(null == config)
            wrapper = new QBU_ItemInfoWrapper(0,text,attached);
        else
            wrapper = new QBU_ItemInfoWrapper(0,text,attached,config);

        this.addItem(wrapper,index);
    }

    public void addItem(String text, boolean check, Object attached, QBU_DisplayConfig config,int index){
        QBU_ItemInfoWrapper wrapper;
        if(null == config)
            wrapper = new QBU_ItemInfoWrapper(0,text,attached);
        else
            wrapper = new QBU_ItemInfoWrapper(0,text,attached,config);

        // The checked state is kept only in action mode, and otherwise the item starts unchecked.
        if(null != mGridListAdapter && mGridListAdapter.isActionMode())
            wrapper.isChecked = check;

        this.addItem(wrapper,index);
    }

    /**
     * Every item in the list goes into the group with no header, and each one is numbered from the
     * running count.
     */
    @Override
    public void addItemList(ArrayList<QBU_ItemInfoWrapper> wrapperList) {
        if(null != mDataPool) {
            mDataPool.addChildList(wrapperList);
        }
    }

    /**
     * The view is not refreshed here, so notifyDataSetChanged must follow.
     */
    @Override
    public void clearList(){
        if(null != mDataPool) {
            this.mDataPool.dropAllData();
        }
    }

    /**
     * The pair is always stored under key 2, the view type the pool returns for every header, so
     * any header layout registered here replaces the one before it.
     */
    public void registerHeaderViewType(int viewType, Class<?> holderClass) {
        if (QBU_BaseViewHolder.class.isAssignableFrom(holderClass) && null != mViewTypeMap) {
            QBU_HolderLayoutPair pair = new QBU_HolderLayoutPair(holderClass, viewType);
            mViewTypeMap.put(2, pair);
            return;
        }

        Log.i(TAG, "registerCustomViewType fail: Check if you use the wrong display type, view type, or " +
                "your registered holder class doesn't inherit from QBU_BaseViewHolder");
    }

    /**
     * Groups live in mGroupMap, keyed by id and kept in insertion order. mFlatList is what the
     * adapter shows. needUpdateStructure makes updateListStructure rebuild only after a change.
     */
    private class HeaderGridListDataPool{
        private static final int UNSHOWN_HEADERGROUP_ID = -1;
        private int columnCount = 0;
        private int viewMode = VIEW_MODE_GRID;
        /**
         * One shared padding object fills every empty grid cell, so changes to its flags affect
         * all padding cells at once.
         */
        private QBU_ItemInfoWrapper paddingItem = null;

        /**
         * Counts children added through this pool and supplies the order of the next child; it
         * resets only in dropAllData.
         */
        private int allChildCount = 0;

        // 如果有不屬於任何 header group 的 item, 則會有這個未顯示 header 的 group,
        // 沒有的話就不會
        private QBU_HeaderGroup defaultUnShownGroup = null;

        //做好,砍掉,增加 header 或是 child item 的通知，再依法進行排序
        private boolean needUpdateStructure = false;
        private ArrayList<QBU_ItemInfoWrapper> mFlatList = new ArrayList();
        private LinkedHashMap<Integer, QBU_HeaderGroup> mGroupMap = new LinkedHashMap<>();

        public HeaderGridListDataPool() {
            paddingItem = new QBU_ItemInfoWrapper(0,"",null,new QBU_DisplayConfig(true));// 設定為padding物件
            defaultUnShownGroup = new QBU_HeaderGroup(UNSHOWN_HEADERGROUP_ID,"GoneHeaderGroup",null);
            defaultUnShownGroup.setDisplayHeader(false);
        }

        private void updateListStructure() {
            if(needUpdateStructure) {
                needUpdateStructure = false;

                mFlatList.clear();

                // defaultUnShownGroup 若是第一個非空的 group，就不加入它的 header
                int i = 0;
                // The default group goes into the map the first time an item is added with no
                // group, so its place in the order depends on when that happens. When it is not
                // first, its header is still added but bound as GONE.
                for(QBU_HeaderGroup group : mGroupMap.values()) {
                    if(group.size() > 0){
                        if(group.getGroupId() == UNSHOWN_HEADERGROUP_ID) {
                            if(i != 0)
                                mFlatList.add(group);
                        }else if(group.isDisplayHeader()){
                            mFlatList.add(group);
                        }

                        mFlatList.addAll(group.getChildList());

                        // 用來處理方塊圖最後一排如果元素不滿的padding.
                        if(viewMode == VIEW_MODE_GRID && columnCount >= 1) {
                            // Pads the last row to a full row: with 3 columns and 7 children, 7 %
                            // 3 = 1, so (3 - 1) % 3 = 2 blank cells; with 6 children, (3 - 0) % 3
                            // = 0.
                            int sizeAfterDivider = group.size() % columnCount;
                            int paddingSize = (columnCount - sizeAfterDivider) % columnCount;

                            for(int j = 0; j < paddingSize; ++j)
                                mFlatList.add(paddingItem);
                        }

                        ++i;
                    }
                }

            }
        }

        /**
         * The headerless group counts as created only while it is in the map, which dropAllData
         * clears.
         */
        private boolean checkDefaultUnShonwGroupCreated() {
            return mGroupMap.get(UNSHOWN_HEADERGROUP_ID) != null;
        }

        /**
         * Changes in list mode are ignored, so the pool keeps the old count and uses it when grid
         * mode returns.
         */
        public void setColumnCount(int columnCount) {
            if(viewMode == VIEW_MODE_GRID) {
                this.columnCount = columnCount;
                needUpdateStructure = true;
            }
        }

        public void updateCurrentViewMode(int viewMode) {
            this.viewMode = viewMode;
            needUpdateStructure = true;
        }

        public int getItemCount() {
            return  mFlatList.size();
        }

        /**
         * Positions come straight from the flat list, so they are valid only after
         * updateListStructure has run.
         */
        public QBU_ItemInfoWrapper getItemByPosition(int pos) {
            return mFlatList.get(pos);
        }

        /**
         * Children report the current view mode itself as their view type, so the mode values and
         * 2 must differ.
         */
        public int getItemViewTypeByPosition(int pos) {
            QBU_ItemInfoWrapper item = mFlatList.get(pos);

            if( item instanceof QBU_HeaderGroup )
                return 2;
            else
                return viewMode;
        }

        public void selectAll(boolean selected) {
            for(QBU_ItemInfoWrapper wrapper : mFlatList)
                wrapper.setChecked(selected);
        }

        /**
         * Ids follow the count of header groups. With no headerless group the map of size 0 gives
         * 0, then 1. When the headerless group (key -1) is present, its entry is subtracted, so
         * with it and group 0 the map size of 2 gives id 1.
         */
        public int addHeaderGroup(QBU_HeaderGroup headerGroup) {
            int groupId;
            if (checkDefaultUnShonwGroupCreated()) {
                groupId = mGroupMap.size()-1;
            } else {
                groupId = mGroupMap.size()-0;
            }

            headerGroup.setGroupId(groupId);
            mGroupMap.put(groupId, headerGroup);
            needUpdateStructure = true;
            return groupId;
        }

        /**
         * An unknown group id is dropped, with no error and no rebuild flag.
         */
        public void addChildItem(int groupId, QBU_ItemInfoWrapper wrapper) {
            QBU_HeaderGroup group = mGroupMap.get(groupId);
            if(null != group) {
                group.addChildItem(wrapper);
                ++allChildCount;
                needUpdateStructure = true;
            }
        }

        /**
         * Creates the group with no header on first use before adding to it.
         */
        public void addChildItem(QBU_ItemInfoWrapper wrapper) {
            if (!checkDefaultUnShonwGroupCreated()) {
                mGroupMap.put(UNSHOWN_HEADERGROUP_ID, defaultUnShownGroup);
            }
            addChildItem(UNSHOWN_HEADERGROUP_ID, wrapper);
        }

        public void addChildList(ArrayList<QBU_ItemInfoWrapper> childList) {
            if (!checkDefaultUnShonwGroupCreated()) {
                mGroupMap.put(UNSHOWN_HEADERGROUP_ID, defaultUnShownGroup);
            }
            addChildList(UNSHOWN_HEADERGROUP_ID,childList);
        }

        /**
         * Orders are given before the group is checked, so with an unknown id the items are
         * numbered and the count grows, but nothing is added.
         */
        public void addChildList(int groupId, ArrayList<QBU_ItemInfoWrapper> childList) {
            QBU_HeaderGroup group = mGroupMap.get(groupId);
            if(null != group) {
                for (QBU_ItemInfoWrapper child : childList)
                    child.order = allChildCount++;
                group.addChildList(childList);
            }
            needUpdateStructure = true;
        }

        public int getAllChildCount() {
            return allChildCount;
        }

        /**
         * The group with no header is emptied and taken out of the map, so the next item with no
         * group puts it back at the end of the group order.
         */
        public void dropAllData() {
            mGroupMap.clear();
            mFlatList.clear();
            if (null != defaultUnShownGroup)
                defaultUnShownGroup.clear();
            allChildCount = 0;
            needUpdateStructure = true;
        }
    }

    /**
     * Splits a fixed gap between columns so that every column keeps the same width, and adds the
     * same gap below each cell.
     */
    private static class QBU_HeaderGridItemDecorator extends RecyclerView.ItemDecoration {
        private int spanCount, userSpacing, spacing;
        /**
         * Spacing is forced to a multiple of spanCount so the per-column division is exact: 8 with
         * 3 columns gives 8 / 3 ≈ 2.67, rounded to 3, so 9; 2 with 3 columns gives a ratio below
         * 1, so 3.
         */
        public QBU_HeaderGridItemDecorator(int spanCount_, int spacing_) {
            spanCount = spanCount_;
            userSpacing = spanCount_;

            if(spacing_ % spanCount == 0) {
                spacing = spacing_;
            }
            else {
                float times = (float)spacing_/spanCount;
                if(times < 1.0f) {
                    spacing = spanCount;
                }
                else {
                    spacing = Math.round(times) * spanCount;
                }
            }
        }

        // 依照 item 所在的 column 分配左右間距，full span 的 header 不加間距
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // The cast assumes the parent uses a StaggeredGridLayoutManager, as prepare sets up.
            StaggeredGridLayoutManager.LayoutParams layoutLayoutParams =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

            parent.getChildAdapterPosition(view);

            // 依靠 LayoutParams 得到目前view屬於哪一個column
            int CurrentViewSpanIndex = layoutLayoutParams.getSpanIndex();

            // Header rows, which are made full-span when attached, get no offsets.
            if (layoutLayoutParams.isFullSpan()) {
                return;
            }

            // With spacing 9 and 3 columns, column 0 gets left 0 and right 6, column 1 gets 3 and
            // 3, and column 2 gets 6 and 0, so each cell loses 6 in total.
            outRect.left = spacing*CurrentViewSpanIndex/spanCount;
            outRect.right = spacing - (spacing*(CurrentViewSpanIndex+1))/spanCount;
            outRect.bottom = spacing;
        }
    }

    private class HeaderGridListAdapter extends QBU_BaseRecycleViewAdapter implements View.OnClickListener, View.OnLongClickListener {
        /**
         * The holder keeps the item in mTag, and the item view keeps the holder in its tag, so the
         * click handlers can get from the clicked view back to the item.
         */
        @Override
        public void onBindViewHolder(QBU_BaseViewHolder holder, int position) {
            if (position < 0 || position >= getItemCount() || mDataPool == null){
                return;
            }
            QBU_ItemInfoWrapper curItem = mDataPool.getItemByPosition(position);
            holder.mTag = curItem;
            holder.itemView.setTag(holder);
            if( curItem instanceof QBU_HeaderGroup) {
                QBU_HeaderGroup group = (QBU_HeaderGroup)curItem;
                // A header that hides itself keeps its slot in the list but takes up no space.
                if( !group.isDisplayHeader() ){
                    holder.itemView.setVisibility(View.GONE);
                }
                else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                holder.extraDataBind(curItem.getAttached());
            }
            else {
                // INVISIBLE rather than GONE, so the padding cell still holds its grid space; its
                // listeners are removed so a recycled holder cannot fire clicks.
                if (curItem.getConfig().isPaddingItem) {//空的layout，用來提供方塊圖padding
                    holder.itemView.setVisibility(View.INVISIBLE);
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);
                    return;
                }

                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(this);
                // In action mode a long click is not handled, so only plain clicks toggle
                // selection.
                holder.itemView.setOnLongClickListener(isActionMode ? null : this);

                if (holder.mInfoIcon != null) {
                    holder.mInfoIcon.setOnClickListener(curItem.getConfig().hasInfoIcon ? mItemInfoClickListenerImpl : null);
                    holder.mInfoIcon.setTag(holder);
                    holder.mInfoIcon.setVisibility(isActionMode ? View.GONE : (curItem.getConfig().hasInfoIcon ? View.VISIBLE : View.GONE));
                }

                if (holder.mCheckIcon != null) {
                    holder.mCheckIcon.setVisibility((isActionMode && curItem.getConfig().canBeCheck) ? View.VISIBLE : View.GONE);
                    if (isActionMode()) {
                        if (curItem.isChecked) {
                            holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);
                        } else {
                            holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_UNCHECKED);
                        }
                    }
                }

                // 如果是長按操作，需要在這裡把可選的打勾
                if ((longClickID != -1) && (longClickID == curItem.order)) {
                    // A long click stores the item's order, and the next bind of that item checks
                    // it, tells the select listener and clears the stored id. Without a select
                    // listener the id stays until a later bind finds one.
                    if(mItemSelectListener != null) {
                        if (holder.mCheckIcon != null)
                            holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);
                        curItem.isChecked = true;
                        mItemSelectListener.onItemSelect(curItem.order, curItem.isChecked, curItem.getAttached());
                        longClickID = -1;
                    }
                }

                if (holder.mTittle != null) {
                    holder.mTittle.setText(curItem.mTitle);
                    holder.mTittle.setSelected(enableTitleEllipsizeMarqee);
                    // In mode 1 the title is forced onto one line, and in other modes it is held
                    // to one line through the max-line limit instead.
                    if (currentViewMode == 1) {
                        // 以下兩個 API ，解決 一旦超過一行文字即會換行的問題， RecyclerView Staggered Grid會展開間距過大的問題(會變成兩行或三行)
                        holder.mTittle.setSingleLine(true);
                    } else {
                        holder.mTittle.setSingleLine(false);
                        holder.mTittle.setMaxLines(1);
                    }
                }

                // Image loading is requested each time a graph holder is bound, and is keyed by
                // the item's order.
                if( holder instanceof QBU_GraphViewHolder )
                    mImageLoadingListener.onImageLoadingRequest(curItem.order, ((QBU_GraphViewHolder) holder).mItemGraph, curItem.getAttached());

                holder.extraDataBind(curItem.getAttached());
            }
        }

        @Override
        public void onViewAttachedToWindow(QBU_BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Full span is set here rather than in bind because the layout params exist once the
            // view is attached.
            if (holder.mTag instanceof QBU_HeaderGroup) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                    sglp.setFullSpan(true);
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            if( mDataPool != null )
                return mDataPool.getItemViewTypeByPosition(position);
            else
                return super.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return mDataPool != null ? mDataPool.getItemCount() : 0;
        }

        /**
         * In action mode a click toggles the check only for items that can be checked, forces
         * others to unchecked, and updates the icon at once without a rebind; outside action mode
         * it only reports the click.
         */
        @Override
        public void onClick(View view) {
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder)view.getTag();
            QBU_ItemInfoWrapper wrapper = (QBU_ItemInfoWrapper)holder.mTag;

            if(isActionMode) {
                if( wrapper.getConfig().canBeCheck )
                    wrapper.isChecked = !wrapper.isChecked;
                else
                    wrapper.isChecked = false;


                if(holder.mCheckIcon != null) {
                    if(wrapper.isChecked)
                        holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_CHECKED);
                    else
                        holder.mCheckIcon.setImageResource(DEFAULT_CHECKICON_UNCHECKED);
                }

                if(mItemSelectListener != null)
                    mItemSelectListener.onItemSelect(wrapper.order,wrapper.isChecked,wrapper.getAttached());
            }
            else {
                if (mItemClickListener != null)
                    mItemClickListener.onItemClick(wrapper.order, wrapper.getAttached());
            }
        }

        /**
         * Returns true even with no listener or in action mode, so the long press is always
         * consumed and never falls through to a click.
         */
        @Override
        public boolean onLongClick(View view) {
            if(mItemLongClickListener != null && !isActionMode) {
                QBU_BaseViewHolder holder = (QBU_BaseViewHolder)view.getTag();
                QBU_ItemInfoWrapper wrapper = (QBU_ItemInfoWrapper)holder.mTag;

                mItemLongClickListener.onItemLongClick(wrapper.order, wrapper.getAttached());
                longClickID = wrapper.order;
            }

            return true;
        }

        /**
         * Returns 0, and the next method returns null, when a view type has no registered pair.
         */
        @Override
        protected int getResIdByViewType(int viewType) {
            if (mViewTypeMap == null || mViewTypeMap.get(viewType) == null) {
                return 0;
            }

            return mViewTypeMap.get(viewType).getResId();
        }

        @Override
        protected Class getHolderClassByViewType(int viewType) {
            if (mViewTypeMap == null || mViewTypeMap.get(viewType) == null) {
                return null;
            }

            return mViewTypeMap.get(viewType).getHolderClass();
        }

        @Override
        protected void OnEnteringActionMode() {

        }

        /**
         * Leaving action mode clears the check on every entry of the last built flat list.
         */
        @Override
        protected void OnLeaveActionMode() {
            if(mDataPool != null)
                mDataPool.selectAll(false);
        }
    }

    /**
     * 代表group的一個容器，用以呈現資料夾的模式
     * */
    private static class QBU_HeaderGroup extends QBU_ItemInfoWrapper {
        private int groupId = -1;
        private boolean isDisplayHeader = true;
        private ArrayList<QBU_ItemInfoWrapper> mChildList = new ArrayList();

        /**
         * Passes 2 as the wrapper's type, the same type the pool gives header rows.
         */
        public QBU_HeaderGroup(String title, Object attached) {
            super(2, title, attached);
            this.mAttached = attached;
        }

        public QBU_HeaderGroup(int id, String title, Object attached) {
            this(title, attached);
            groupId = id;
        }

        public void addChildItem(QBU_ItemInfoWrapper wrapper) {
            mChildList.add(wrapper);
        }

        public void addChildList(ArrayList<QBU_ItemInfoWrapper> childList) {
            mChildList.addAll(childList);
        }

        /**
         * Returns the live list, which the pool appends to mFlatList on each rebuild.
         */
        public ArrayList<QBU_ItemInfoWrapper> getChildList() {
            return mChildList;
        }

        public int size() {
            return mChildList.size();
        }

        public void setGroupId(int id) {
            groupId = id;
        }

        public int getGroupId() {
            return groupId;
        }

        public boolean isDisplayHeader() {
            return isDisplayHeader;
        }

        public void setDisplayHeader(boolean display) {
            isDisplayHeader = display;
        }

        /**
         * Only the children are removed; the id, title and header visibility stay.
         */
        public void clear() {
            mChildList.clear();
        }
    }
}
