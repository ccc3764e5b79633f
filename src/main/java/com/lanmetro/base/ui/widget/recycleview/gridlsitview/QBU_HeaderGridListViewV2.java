/*
 * Shows items in titled groups inside a RecyclerView, laid out by one StaggeredGridLayoutManager
 * as a multi-column grid or a single-column list. Callers register holder/layout pairs and
 * grid/list mappings with ViewTypeManager, add groups and children, then call
 * notifyDataSetChanged, which rebuilds FlattenHeaderGroupList's flat list of header rows, children
 * and grid padding cells when its update flag is set. HeaderGridListAdapter binds every row
 * straight from that flat list. In action mode, taps, long presses and drag selection change child
 * check marks and keep each group's selected-child count and header check in step.
 */
package com.lanmetro.base.ui.widget.recycleview.gridlsitview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lanmetro.base.ui.widget.listener.QBU_OnSingleClickListener;
import com.lanmetro.base.ui.widget.recycleview.QBU_DisplayConfig;
import com.lanmetro.base.ui.widget.recycleview.QBU_ItemChangePayload;
import com.lanmetro.base.ui.widget.recycleview.QBU_ItemInfoWrapper;
import com.lanmetro.base.ui.widget.recycleview.QBU_RecycleView;
import com.lanmetro.base.ui.widget.recycleview.adapter.QBU_BaseRecycleViewAdapter;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_GraphViewHolder;
import com.lanmetro.base.ui.widget.recycleview.viewholder.QBU_HolderLayoutPair;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class QBU_HeaderGridListViewV2 extends QBU_RecycleView {

    /**
     * These three are built by prepare(); the many methods that use them without a null check need
     * prepare() to have run first.
     */
    protected HeaderGridListAdapter mAdapter;
    protected FlattenHeaderGroupList mDataList;
    protected ViewTypeManager mViewTypManager;

    /**
     * One layout manager serves both display modes; switching modes only changes its span count
     * and re-sets it on the view.
     */
    protected StaggeredGridLayoutManager mLayoutManager;

    /**
     * Passed to setSelected on each child's title view at bind time, which is what lets a
     * marquee-ellipsized TextView scroll.
     */
    protected boolean enableTitleEllipsizeMarqee = true;

    public static final int VIEW_MODE_GRID = 0;
    public static final int VIEW_MODE_LIST = 1;



    @IntDef({VIEW_MODE_GRID,VIEW_MODE_LIST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewMode{}


    /**
     * The view's own mode; FlattenHeaderGroupList keeps a separate copy that changeDisPlayMode
     * sets first.
     */
    protected int mViewMode = VIEW_MODE_GRID;
    /**
     * Remembered across list mode, so returning to grid restores this column count.
     */
    protected int mGridColumnCount = 2;
    protected final int mListColumnCount = 1;
    /**
     * Only one of the two decorations is attached at a time; changeDisPlayMode swaps them.
     */
    protected RecyclerView.ItemDecoration mListItemDecoration = null;
    protected RecyclerView.ItemDecoration mGridItemDecoration = null;
    protected boolean isShowGridItemDecoration = true;
    public final static String TAG = "HeaderGridListViewV2";
    protected OnHeaderClickListener mHeaderClickListener = null;
    protected OnHeaderLongClickListener mHeaderLongClickListener = null;
    protected OnHeaderSelectListener mHeaderSelectListener = null;
    /**
     * Read in prepare() to call setHasStableIds and again on every getItemId call, so
     * setHasStableId must be called before prepare() to take full effect.
     */
    private boolean mHasStableId = false;
    /**
     * When set, binding a graph holder skips the image request if the holder already showed the
     * same or an equal attached object.
     */
    private boolean mAvoidLoadImageWithSameAttachedItem = false;
    /**
     * Handed to DragSelectListenerImp when enableTouchDrag creates it; later changes have no
     * effect on an existing listener.
     */
    private float mAutoScrollRegionPercentage = 0.15f;

    private DragSelectTouchListener mItemTouchListener = null;
    protected OnTouchDragListener mTouchDragListener = null;
    /**
     * Set true and false by DragSelectListenerImp as drag selection starts and ends.
     */
    protected Boolean isTouchDraging = false;

    public QBU_HeaderGridListViewV2(Context context) {
        super(context);
    }

    public QBU_HeaderGridListViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_HeaderGridListViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses can override these two hooks to change the check icons used by every click,
     * long-press and bind path.
     */
    protected int getActionSelectedIcon()
    {
        return DEFAULT_CHECKICON_CHECKED;
    }

    protected int getActionSelectNormalIcon()
    {
        return DEFAULT_CHECKICON_UNCHECKED;
    }

    /**
     * Order matters: the type manager, data list and adapter must exist before changeDisPlayMode,
     * which writes the mode into mDataList and calls setColumnCountInternal, which sets the layout
     * manager and rebuilds the flat list.
     */
    @Override
    public void prepare() {
        super.prepare();
        mViewTypManager = new ViewTypeManager();
        mDataList = new FlattenHeaderGroupList();
        mAdapter = new HeaderGridListAdapter();
        // Stable ids are set before setAdapter because RecyclerView rejects changing them once the
        // adapter has registered observers.
        if(mHasStableId)
            mAdapter.setHasStableIds(true);
        mLayoutManager = new StaggeredGridLayoutManager(mGridColumnCount,StaggeredGridLayoutManager.VERTICAL);
        mGridItemDecoration = createGridItemDecoratorByColumns(mGridColumnCount);
        mListItemDecoration = createVerticalItemDecorator();
        setAdapter(mAdapter);

        // The layout manager is first attached to the view inside this call, together with the
        // grid or list decoration.
        changeDisPlayMode(mViewMode);

        setHasFixedSize(true);
        setItemViewCacheSize(8);

        // Walks up the ancestors and keeps the first NestedScrollView, so long presses and drag
        // selection can stop it from stealing the touch; it is found only if the view already has
        // its parents when prepare() runs.
        for (ViewParent v = getParent();v != null;v = v.getParent())
        {
            if (v instanceof NestedScrollView)
            {
                mNestedScrollParent = (NestedScrollView)v;
                break;
            }
        }
    }

    @Override
    protected boolean checkLastVisibleItemPositionAtEndOfList() {
        int targetPos = -1;
        if(mLayoutManager != null && mAdapter != null && mAdapter.getItemCount() >0) {
            int [] pos  = mLayoutManager.findLastCompletelyVisibleItemPositions(null);
            if(pos != null)
            {
                boolean hasCompletelyPos = false;
                for(int i = 0;i< pos.length;i++)
                {
                    if(pos[i] != -1) {
                        hasCompletelyPos = true;
                        break;
                    }
                }

                // When no span has a fully visible item, every entry is -1, so the partly visible
                // positions are used instead.
                if(!hasCompletelyPos)
                    pos  = mLayoutManager.findLastVisibleItemPositions(null);

                // Starting at 0 means an all -1 array yields 0 rather than -1.
                int maxPos = 0;
                for(int i = 0; i < pos.length;i++)
                {

                    maxPos= maxPos< pos[i]? pos[i]:maxPos;
                }

                targetPos = maxPos;
            }
            return targetPos != -1 && targetPos == (mAdapter.getItemCount()-1);
        }
        else
            return false;

    }

    @Override
    protected int getLastVisibleItemPosition() {
        int targetPos = -1;

        if(specifyPos <0)
            return targetPos;

        if(mLayoutManager != null && mAdapter != null && mAdapter.getItemCount() >0) {
            int [] pos  = mLayoutManager.findLastVisibleItemPositions(null);
            if(pos != null && pos.length >0) {
                targetPos = pos[0];
            }

        }

        return  targetPos;
    }

    @Override
    protected Object getAttachData(int position) {

        try {
            if(mDataList != null && mDataList.getChildItemCount() !=0 && position < mDataList.getChildItemCount())
                return mDataList.getItemInfoByPosition(position).getAttached();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected int getTotalInterfaceItemCount() {
        return mDataList != null? mDataList.getVisibleItems():0;
    }

    @Override
    protected int getTotalDataItemCount() {
        return mDataList != null? mDataList.getChildItemCount():0;
    }

    @Override
    protected QBU_BaseRecycleViewAdapter getInternalAdapter() {
        return mAdapter;
    }

    /**
     * Called during a full bind of a graph holder, after the image loading listener, and only when
     * the attached content changed.
     */
    protected void onCustomHolderImageBinding(int viewMode, Object holder, Object attached) {

    }

    /**
     * The decorator rounds the spacing of 8 so it divides evenly by the column count.
     */
    protected RecyclerView.ItemDecoration createGridItemDecoratorByColumns(int columnCount)
    {
        return new QBU_HeaderGridItemDecorator(columnCount,8);
    }

    protected RecyclerView.ItemDecoration createVerticalItemDecorator()
    {
        return new QBU_HeaderListItemDecorator(getContext());
    }

    /**
     * Enabling creates the listener once and adds it; disabling removes it and drops it, so the
     * next enable builds a fresh one with the current region percentage.
     */
    public void enableTouchDrag(boolean enable) {

        if(enable ) {
            if(mItemTouchListener == null) {
                mItemTouchListener = new DragSelectListenerImp(mAutoScrollRegionPercentage);
            }
            addOnItemTouchListener(mItemTouchListener);
        }
        else {
            if(mItemTouchListener != null) {
                removeOnItemTouchListener(mItemTouchListener);
                mItemTouchListener = null;
            }
        }
    }

    public boolean isTouchDraging()
    {
        return isTouchDraging;
    }



    public void setColumnCount(int columns)
    {
        if(columns <=0 || columns == mGridColumnCount) {
            return;
        }
        mGridColumnCount = columns;
        removeItemDecoration(mGridItemDecoration);
        mGridItemDecoration = createGridItemDecoratorByColumns(mGridColumnCount);
        if(mViewMode == VIEW_MODE_GRID)
        {
            if(isShowGridItemDecoration) {
                addItemDecoration(mGridItemDecoration);
            }
        }
        if(mViewMode == VIEW_MODE_GRID)
            setColumnCountInternal(columns);
    }

    /**
     * This overload takes a Bundle and returns nothing, so it is not the framework's View
     * callback; the host must call it. Groups with a null or empty title are skipped, and for
     * duplicate titles the later group in insertion order wins.
     */
    public void onSaveInstanceState(Bundle bundle)
    {
        if (bundle == null) {
            return;
        }
        HashMap<String, Boolean> groupCollapseStatusMapping = new HashMap<>();
        for (QBU_HeaderGroup headerGroup : mDataList.mGroupMap.values()) {
            if (headerGroup.mTitle != null && !headerGroup.mTitle.isEmpty()) {
                groupCollapseStatusMapping.put(headerGroup.mTitle, headerGroup.isGroupCollapse);
            }
        }
        bundle.putSerializable("collapseStatusMap", groupCollapseStatusMapping);
    }

    /**
     * Only groups already added are matched, by title. Each matched entry is removed, so with
     * duplicate titles only the first group in order gets the saved state.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            return;
        }

        HashMap<String, Boolean> groupCollapseStatusMapping = (HashMap<String, Boolean>)savedInstanceState.getSerializable("collapseStatusMap");
        if (groupCollapseStatusMapping != null) {
            for (QBU_HeaderGroup headerGroup : mDataList.mGroupMap.values()) {
                for (Map.Entry<String, Boolean> entry : groupCollapseStatusMapping.entrySet()) {
                    if (entry.getKey().equals(headerGroup.mTitle)) {
                        headerGroup.isGroupCollapse = entry.getValue();
                        groupCollapseStatusMapping.remove(entry.getKey());
                        // Re-putting an existing key leaves a LinkedHashMap's order unchanged, so
                        // group order on screen is kept.
                        mDataList.mGroupMap.put(headerGroup.groupId, headerGroup);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The column count reaches the data list only while its mode is grid, so the list mode's 1
     * never overwrites the grid count used for padding. The first visible row is aligned before
     * the span changes, and notifyDataSetChanged rebuilds the flat list with the new padding.
     */
    protected void setColumnCountInternal(int columns)
    {
        if(mDataList != null)
            mDataList.updateGridColumn(columns);
        if(mLayoutManager == null)
            mLayoutManager = new StaggeredGridLayoutManager(columns,StaggeredGridLayoutManager.VERTICAL);
        else
        {
            adjustFirstVisibleItemPositionBaseOnSpanCount();
            mLayoutManager.setSpanCount(columns);
        }

        setLayoutManager(mLayoutManager);
        notifyDataSetChanged();
    }

    /**
     * Rounds the first visible position down to a multiple of the current grid column count, e.g.
     * position 7 with 3 columns scrolls to 6, so rows start on a column boundary.
     */
    protected void adjustFirstVisibleItemPositionBaseOnSpanCount()
    {
        if(mAdapter.getItemCount() > 0) {
            int firstVisiblePosition = -1;
            try {
                firstVisiblePosition = mLayoutManager.findFirstVisibleItemPositions(null)[0];
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if(firstVisiblePosition != -1) {
                if (firstVisiblePosition % mGridColumnCount != 0) {
                    int targetPos = firstVisiblePosition - (firstVisiblePosition % mGridColumnCount);
                    mLayoutManager.scrollToPosition(targetPos);
                }
            }
        }
    }

    /**
     * Setting the current mode again does nothing.
     */
    public void setDisPlayMode(int mode)
    {
        if(mViewMode == mode)
            return;

        mViewMode  = mode;
        changeDisPlayMode(mode);

    }

    /**
     * Toggles between grid and list and returns the mode now in force.
     */
    public int changeMode()
    {
        setDisPlayMode(mViewMode == VIEW_MODE_GRID? VIEW_MODE_LIST:VIEW_MODE_GRID);
        return mViewMode;
    }

    /**
     * The data list learns the mode first so the rebuild in setColumnCountInternal adds padding
     * only in grid mode. Removing a decoration that is not attached has no effect, so each branch
     * removes the other one unconditionally. Unknown modes still reach the data list but change no
     * layout.
     */
    protected void changeDisPlayMode(int mode)
    {
        mDataList.updateCurrentViewMode(mode);

        switch (mode)
        {
            case VIEW_MODE_GRID:
                removeItemDecoration(mListItemDecoration);
                if(isShowGridItemDecoration)
                    addItemDecoration(mGridItemDecoration);
                setColumnCountInternal(mGridColumnCount);
                break;
            case VIEW_MODE_LIST:
                removeItemDecoration(mGridItemDecoration);
                addItemDecoration(mListItemDecoration);
                setColumnCountInternal(mListColumnCount);
                break;
            default:
                break;
        }
    }

    @Override
    public void setActionMode(boolean mode) {
        super.setActionMode(mode);
    }

    public void setTitleTextEllipsizeMarqueeEnable(boolean enable)
    {
        enableTitleEllipsizeMarqee = enable;
    }

    @Override
    public void selectAll(boolean enable) {
        if(mAdapter.isActionMode()) {
            mDataList.selectAll(enable);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        if(mDataList != null)
            mDataList.updateListStructure();
        super.notifyDataSetChanged();
    }

    /**
     * The argument is used as a group id, not a position. The range covers the header row through
     * the last padding cell, e.g. start 5 and end 9 refresh 5 rows.
     */
    public void notifyGroupChanged(int headerPosition) {
        QBU_HeaderGroup headerGroup = mDataList.getHeaderGroup(headerPosition);
        mAdapter.notifyItemRangeChanged(headerGroup.flatStartPos, headerGroup.flatEndPos - headerGroup.flatStartPos + 1, new QBU_ItemChangePayload(QBU_ItemChangePayload.REFRESH_ALL));
    }

    @Override
    public void notifyDataSetChanged(boolean resetSelectState) {
        if(mDataList != null)
            mDataList.updateListStructure();
        super.notifyDataSetChanged(resetSelectState);
    }

    /**
     * Returns the pair's index in the layout pair list; an equal pair, as judged by
     * QBU_HolderLayoutPair's equals, gets its existing index.
     */
    public int registerLayoutPair(Class vieHolderClass,int layoutId)
    {
        QBU_HolderLayoutPair pair = new QBU_HolderLayoutPair(vieHolderClass,layoutId);
        int viewType = mViewTypManager.registerLayoutPair(pair);
        Log.i(TAG,"registerLayoutPair :"+ viewType);
        return viewType;
    }

    /**
     * Arguments are layout pair ids, stored grid first and list second so they line up with
     * VIEW_MODE_GRID 0 and VIEW_MODE_LIST 1. Returns a view type of 0x1000 or more, or -1 when
     * either id is unregistered. ViewModeLayoutMapping keeps Object identity equality, so each
     * call appends a new mapping.
     */
    public int registerViewModeLayoutMapping( int gridModeViewType, int listModeViewType)
    {
        ViewModeLayoutMapping mapping = new ViewModeLayoutMapping(gridModeViewType,listModeViewType);
        int viewType = mViewTypManager.registerViewTypeDisplayModeMapping(mapping);
        Log.i(TAG,"registerViewModeLayoutMapping :"+ viewType);
        return viewType;
    }

    /**
     * Both view types must be values returned by registerViewModeLayoutMapping; raw pair ids below
     * 0x1000 fail checkViewTypeExist and give -1. Otherwise returns the new group's id.
     */
    public int addHeaderGroup(String title,int headerViewType, int childViewType,QBU_DisplayConfig config,Object attached)
    {
        if(!mViewTypManager.checkViewTypeExist(headerViewType))
            return -1;
        if(!mViewTypManager.checkViewTypeExist(childViewType))
            return -1;
        return addHeaderGroupInternal(title,headerViewType,childViewType,config,attached,true,false,0,0);
    }

    public int addHeaderGroup(String title,int headerViewType, int childViewType,QBU_DisplayConfig config, Object attached,boolean showHeader,int topPadding,int bottomPadding)
    {
        if(!mViewTypManager.checkViewTypeExist(headerViewType))
            return -1;
        if(!mViewTypManager.checkViewTypeExist(childViewType))
            return -1;
        return addHeaderGroupInternal(title,headerViewType,childViewType,config,attached,showHeader,false,topPadding,bottomPadding);
    }

    /**
     * Builds a group with no header row; grid padding cells are still added to complete its last
     * row.
     */
    public int addHeaderGroup(String title,int childViewType,QBU_DisplayConfig config, Object attached,int topPadding,int bottomPadding)
    {
        if(!mViewTypManager.checkViewTypeExist(childViewType))
            return -1;
        return addHeaderGroupInternal(title,-1,childViewType,config,attached,false,false,topPadding,bottomPadding);
    }

    /**
     * No header and ignorePadding set, so the rebuild adds no padding cells and the next group may
     * start mid-row.
     */
    public int addHeaderGroupNoPaddingItem(String title,int childViewType,QBU_DisplayConfig config, Object attached)
    {
        if(!mViewTypManager.checkViewTypeExist(childViewType))
            return -1;
        return addHeaderGroupInternal(title,-1,childViewType,config,attached,false,true,0,0);
    }

    public int addHeaderGroup(String title,int childViewType,QBU_DisplayConfig config, Object attached)
    {
        if(!mViewTypManager.checkViewTypeExist(childViewType))
            return -1;
        return addHeaderGroupInternal(title,-1,childViewType,config,attached,false,false,0,0);
    }

    /**
     * The new group has id -1, so addGroup assigns it a random id; returns -1 if prepare() has not
     * built the data list.
     */
    private int addHeaderGroupInternal(String title,int headerViewType, int childViewType,QBU_DisplayConfig config, Object attached,boolean showHeader,boolean ignorePadding,int topPadding,int bottomPadding)
    {
        if(mDataList != null)
        {
            QBU_HeaderGroup group = new QBU_HeaderGroup(headerViewType,childViewType,title,attached,config);
            group.isDisplayHeader = showHeader;
            group.ignorePadding = ignorePadding;
            group.topPadding = topPadding;
            group.bottomPadding = bottomPadding;
            return mDataList.addGroup(group);
        }
        return -1;
    }



    /**
     * Removes the group's children but keeps the group; the caller must notify for the change to
     * show.
     */
    public void clearGroup(int groupId)
    {
        if(mDataList != null)
            mDataList.clearGroup(groupId);
    }

    public void clearAll()
    {
        if(mDataList != null)
            mDataList.clear();
    }



    /**
     * Also expands every group, so groups filled again later start open.
     */
    public void clearAllChild()
    {
        if(mDataList != null) {
            mDataList.clearAllChild();
        }
    }

    /**
     * Throws in action mode. Clears every check mark and the pending long-press position but does
     * not refresh the rows.
     */
    public void resetSelectState()
    {
        if(mAdapter.isActionMode())
            throw new RuntimeException("Don't call this method in ActionMode!");
        mDataList.selectAll(false);
        mAdapter.resetSelectState();
    }

    /**
     * Silently ignored for an unknown group id; the child takes the group's child view type.
     */
    public void addItem(String title,Object attached,QBU_DisplayConfig config,int dataGroupId)
    {
        if(mDataList != null)
        {
            int viewType = mDataList.getChildViewType(dataGroupId);
            if(viewType != -1)
            {
                QBU_GroupChild item = config == null? new QBU_GroupChild(viewType,dataGroupId,title,attached):new QBU_GroupChild(viewType,dataGroupId,title,attached,config);
                mDataList.addChild(dataGroupId,item);
            }
        }
    }

    /**
     * The select flag is honoured only in action mode. The header count is raised after addChild,
     * so the cap inside increaseChildSelectCount already includes the new child.
     */
    public void addItem(String title,boolean select,Object attached,QBU_DisplayConfig config,int dataGroupId)
    {
        if(mDataList != null)
        {
            int viewType = mDataList.getChildViewType(dataGroupId);
            if(viewType != -1)
            {
                QBU_GroupChild item = config == null? new QBU_GroupChild(viewType,dataGroupId,title,attached):new QBU_GroupChild(viewType,dataGroupId,title,attached,config);
                mDataList.addChild(dataGroupId,item);

                if(mAdapter != null && mAdapter.isActionMode())
                {
                    item.isChecked = select;
                    if(select)
                        mDataList.getHeaderGroup(dataGroupId).increaseChildSelectCount();
                }
            }
        }
    }

    /**
     * Marks the structure dirty and rebuilds the whole list through notifyDataSetChanged, so there
     * are no per-row animations.
     */
    @Deprecated
    public void collapseGroup(int groupId,boolean collapse)
    {
        if(mDataList != null)
        {
            QBU_HeaderGroup group = mDataList.getHeaderGroup(groupId);
            if(group != null)
            {
                group.isGroupCollapse = collapse;
                int startPos = group.flatStartPos;
                int count = group.size();
                mDataList.mStructUpdateFlag = true;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Unknown ids and groups already in the requested state are skipped. Example: header at flat
     * row 4, 5 children, 3 columns, so 1 padding cell; collapsing refreshes row 4 and removes rows
     * 5 to 10.
     */
    public void collapseGroup(boolean collapse, int ...groupIds)
    {
        if(mDataList != null) {

            // Each group is rebuilt and notified in turn, so positions used for the next group
            // already reflect the previous change.
            for(int groupId:groupIds) {
                QBU_HeaderGroup group = mDataList.getHeaderGroup(groupId);
                if (group != null) {
                    if(group.isGroupCollapse != collapse) {
                        group.isGroupCollapse = collapse;
                        int startPos = group.flatStartPos;
                        // On collapse this is taken before the structure update, while
                        // paddingItemCount still belongs to the expanded layout being removed. On
                        // expand it is taken again after the update.
                        int count = group.sizeWithPadding();
                        mDataList.mStructUpdateFlag = true;
                        mDataList.updateListStructure();
                        if(!collapse)
                            count = group.sizeWithPadding();
                        // Without a header row the children start at flatStartPos itself.
                        int rangeStart = group.isDisplayHeader ? startPos + 1 : startPos;
                        if(count!=0) {
                            // When the header is shown, position startPos is the header row, which
                            // is refreshed. The children and padding after it are removed or
                            // inserted as one range, so the change animates instead of rebuilding
                            // the whole list.
                            if (collapse) {
                                if(group.isDisplayHeader)
                                    mAdapter.notifyItemChanged(startPos);
                                mAdapter.notifyItemRangeRemoved(rangeStart, count);
                            } else {
                                if(group.isDisplayHeader)
                                    mAdapter.notifyItemChanged(startPos);
                                mAdapter.notifyItemRangeInserted(rangeStart, count);
                            }
                        }



                    }
                }
            }
        }
    }

    /**
     * An unknown group id reads as expanded.
     */
    public boolean isGroupCollapse(int groupId)
    {
        QBU_HeaderGroup group = mDataList.getHeaderGroup(groupId);
        if(group != null)
        {
            return group.isGroupCollapse;
        }
        return false;
    }


    /**
     * onBindViewHolder stores the holder as the row view's tag and the row's data as holder.mTag,
     * which decides between child and header handling.
     */
    private void handleClick(View v)
    {
        QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
        if(holder.mTag instanceof QBU_GroupChild)
        {
            QBU_GroupChild groupChild = (QBU_GroupChild)holder.mTag;
            handleItemClick(holder,groupChild);
        }
        else if(holder.mTag instanceof QBU_HeaderGroup)
        {
            QBU_HeaderGroup headerGroup = (QBU_HeaderGroup)holder.mTag;
            handleHeaderClick(holder,headerGroup);
        }
    }

    /**
     * In action mode a non-checkable child is forced unchecked and nothing is reported. Otherwise
     * the check is toggled, the icon and holder state are updated directly, the header's position
     * is passed to notifyItemChanged, and the group count follows. Outside action mode the click
     * listener gets the child's global order, its index among all children added.
     */
    private void handleItemClick(QBU_BaseViewHolder holder,QBU_GroupChild groupChild)
    {
        if(mAdapter.isActionMode())
        {
            if(!groupChild.getConfig().canBeCheck)
            {
                groupChild.isChecked = false;
                return;
            }
            groupChild.isChecked = !groupChild.isChecked;
            if(groupChild.isChecked) {
                if(holder.mCheckIcon != null)
                    holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                holder.onItemSelected(true);
            }
            else {
                if(holder.mCheckIcon != null)
                    holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                holder.onItemSelected(false);
            }

            QBU_HeaderGroup headerGroup = mDataList.getHeaderGroup(groupChild.groupId);
            notifyItemChanged(headerGroup.flatStartPos);

            if(groupChild.isChecked)
                headerGroup.increaseChildSelectCount();
            else
                headerGroup.decreaseChildSelectCount();


            if(mItemSelectListener != null)
                mItemSelectListener.onItemSelect(groupChild.order,groupChild.isChecked, groupChild.getAttached());
        }
        else {
            if(mItemClickListener != null)
                mItemClickListener.onItemClick(groupChild.order, groupChild.getAttached());
        }

    }
    /**
     * A fully selected group is cleared by a header tap; any other state selects all, e.g. 3 of 5
     * checked becomes 5 of 5. The whole group range is refreshed with a select-only payload. The
     * listener gets isChecked as recomputed by setAllChildSelect; a non-checkable header reports
     * false.
     */
    private void handleHeaderClick(QBU_BaseViewHolder holder,QBU_HeaderGroup headerGroup)
    {
        if(mAdapter.isActionMode())
        {
            if(headerGroup.getConfig().canBeCheck)
            {
                boolean canBeChecked = headerGroup.canGroupBeChecked();
                boolean newCheckState = !canBeChecked;
                if(holder.mCheckIcon != null) {
                    if(!canBeChecked)
                    {
                        holder.mCheckIcon.setImageResource(getActionSelectedIcon());

                    }
                    else {
                        holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                    }
                }
                headerGroup.setAllChildSelect(newCheckState);
                mAdapter.notifyItemRangeChanged(headerGroup.flatStartPos,headerGroup.flatEndPos - headerGroup.flatStartPos + 1,new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
            }
            else
            {
                headerGroup.isChecked = false;
            }
            if(mHeaderSelectListener != null)
                mHeaderSelectListener.onHeaderSelect(headerGroup.order,headerGroup.isChecked, headerGroup.getAttached());
        }
        else {
            if(mHeaderClickListener != null)
                mHeaderClickListener.onHeaderClick(headerGroup.order, headerGroup.getAttached());
        }
    }

    /**
     * Outside action mode a long press on a checkable row stores its flat position; the next bind
     * of that position marks it checked and reports it. For a child the group count is raised
     * here, before that bind sets its check.
     */
    private void handleLongClick(View v) {
        if(!mAdapter.isActionMode()) {
            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
            int pos = getChildLayoutPosition(v);
            if (holder.mTag instanceof QBU_HeaderGroup && mHeaderLongClickListener != null) {
                QBU_HeaderGroup mTag = (QBU_HeaderGroup) holder.mTag;
                if(mTag.getConfig().canBeCheck) {
                    mAdapter.notifyLongClickPosition(pos);
                    if (mHeaderLongClickListener != null) {
                        mHeaderLongClickListener.onHeaderLongClick(mTag.order, mTag.getAttached());
                    }
                }
            }
            else if(holder.mTag instanceof QBU_GroupChild && mItemLongClickListener != null){
                QBU_GroupChild mTag = (QBU_GroupChild)holder.mTag;
                if(mTag.getConfig().canBeCheck) {
                    mItemLongClickListener.onItemLongClick(mTag.order, mTag.getAttached());
                    mAdapter.notifyLongClickPosition(pos);
                    QBU_HeaderGroup group = mDataList.getHeaderGroup(mTag.groupId);
                    group.increaseChildSelectCount();
                }
            }
        }
        else
        {

            QBU_BaseViewHolder holder = (QBU_BaseViewHolder) v.getTag();
            if(holder.mTag instanceof QBU_HeaderGroup && mHeaderLongClickListener != null) {
                QBU_HeaderGroup mTag = (QBU_HeaderGroup) holder.mTag;
                if(mTag.getConfig().canBeCheck) {
                    boolean canBeChecked = mTag.canGroupBeChecked();
                    boolean newCheckState = !canBeChecked;


                    if(!mTag.isChecked)
                    {
                        mTag.isChecked = true;
                        mTag.setAllChildSelect(newCheckState);
                        mAdapter.notifyItemRangeChanged(mTag.flatStartPos,mTag.flatEndPos - mTag.flatStartPos + 1,new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                        if(mHeaderSelectListener != null)
                        {
                            mHeaderSelectListener.onHeaderSelect(mTag.order,mTag.isChecked, mTag.getAttached());
                        }
                    }
                }
            }
            else if(holder.mTag instanceof QBU_GroupChild && mItemLongClickListener != null)
            {
                QBU_GroupChild mTag = (QBU_GroupChild)holder.mTag;
                if(mTag.getConfig().canBeCheck ) {
                    if(!mTag.isChecked)
                    {
                        mTag.isChecked = true;
                        if(holder.mCheckIcon != null)
                            holder.mCheckIcon.setImageResource(getActionSelectedIcon());

                        QBU_HeaderGroup group = mDataList.getHeaderGroup(mTag.groupId);
                        // The header count and row refresh happen only when the header itself is
                        // checkable.
                        if(group.getConfig().canBeCheck) {
                            group.increaseChildSelectCount();
                            mAdapter.notifyItemChanged(group.flatStartPos, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                        }
                        if(mItemSelectListener != null)
                        {
                            mItemSelectListener.onItemSelect(mTag.order,mTag.isChecked,mTag.getAttached());
                        }
                    }
                }
            }

        }
        // After either branch the NestedScrollView ancestor stops intercepting so the following
        // drag stays here, and drag selection begins when touch drag is enabled.
        if(mNestedScrollParent != null)
        {
            mNestedScrollParent.requestDisallowInterceptTouchEvent(true);
        }
        if(mItemTouchListener != null)
            mItemTouchListener.enterDragSelect();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener)
    {
        mHeaderClickListener = listener;
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener)
    {
        mHeaderLongClickListener = listener;
    }

    public void setOnHeaderSelectListener(OnHeaderSelectListener listener)
    {
        mHeaderSelectListener = listener;
    }


    public void setOnTouchDragListener(OnTouchDragListener listener)
    {
        mTouchDragListener = listener;
    }


    /**
     * Holds the theme's listDivider attribute; when the context is a ContextThemeWrapper the value
     * is read from its base context, not the wrapper's theme.
     */
    private final int[] ATTRS = new int[] { android.R.attr.listDivider };
    protected Drawable getListDividerDrawable()
    {
        TypedArray typedArray;
        if(getContext() instanceof ContextThemeWrapper)
            typedArray = ((ContextThemeWrapper) getContext()).getBaseContext().obtainStyledAttributes(ATTRS);
        else
            typedArray = getContext().obtainStyledAttributes(ATTRS);
        Drawable divider = typedArray.getDrawable(0);
        typedArray.recycle();
        return divider;
    }

    /**
     * Must be called before prepare() for the adapter to report stable ids.
     */
    public void setHasStableId(boolean stable)
    {
        mHasStableId = stable;
    }

    /**
     * One-way switch; nothing turns it off again.
     */
    public void avoidRedundantImageLoad()
    {
        mAvoidLoadImageWithSameAttachedItem = true;
    }


    /**
     * Keeps two tables. Layout pair ids are list indices from 0; view types stored on items are
     * mapping indices plus 0x1000. getItemViewType turns an item's mapping type into a pair id for
     * the current mode, so RecyclerView sees pair ids and the adapter looks layouts and holder
     * classes up by them directly.
     */
    protected class ViewTypeManager
    {
        ArrayList<QBU_HolderLayoutPair> mLayoutPairList;
        ArrayList<ViewModeLayoutMapping> mViewModeLayoutMappingList;

        /**
         * Offset separating mapping view types from pair ids; the ranges stay apart while fewer
         * than 0x1000 pairs exist.
         */
        public final int INTRENAL_VIEW_TYPE_SHIFT = 0x1000;

        protected ViewTypeManager()
        {
            mLayoutPairList = new ArrayList<>();
            mViewModeLayoutMappingList = new ArrayList<>();
        }

        public int registerLayoutPair(QBU_HolderLayoutPair pair)
        {
            if(mLayoutPairList.contains(pair))
            {
                return mLayoutPairList.indexOf(pair);
            }
            else
            {
                mLayoutPairList.add(pair);
                return mLayoutPairList.size() - 1 ;
            }
        }

        /**
         * Ids at or past the end of the list give null.
         */
        public QBU_HolderLayoutPair getHolderLayoutPair(int pos)
        {
            if(pos < mLayoutPairList.size())
                return mLayoutPairList.get(pos);
            return null;
        }

        /**
         * Resolves a mapping view type to its pair for the given mode; values below the offset
         * give null.
         */
        public QBU_HolderLayoutPair getHolderLayoutPairByViewType(int viewType,int viewMode)
        {
            if(viewType >= INTRENAL_VIEW_TYPE_SHIFT)
            {
                ViewModeLayoutMapping viewModeLayoutMapping = mViewModeLayoutMappingList.get(viewType- INTRENAL_VIEW_TYPE_SHIFT);
                int layoutPairId =  viewModeLayoutMapping.getViewType(viewMode);
                return mLayoutPairList.get(layoutPairId);
            }
            else
            {
                return null;
            }
        }

        /**
         * Same lookup as above but returns the pair id, or -1 for values below the offset.
         */
        public int getHolderLayoutPairId(int viewType,int viewMode)
        {
            if(viewType >= INTRENAL_VIEW_TYPE_SHIFT)
            {
                ViewModeLayoutMapping viewModeLayoutMapping = mViewModeLayoutMappingList.get(viewType- INTRENAL_VIEW_TYPE_SHIFT);
                int layoutPairId =  viewModeLayoutMapping.getViewType(viewMode);
                return layoutPairId;
            }
            else
            {
                return -1;
            }
        }

        /**
         * Every id in the mapping must be a registered pair, or -1 is returned. New mappings get
         * the next index plus the offset, e.g. the first is 0x1000 and the second 0x1001.
         */
        public int registerViewTypeDisplayModeMapping(ViewModeLayoutMapping mapping)
        {
            for(int viewType : mapping.mappingArray)
            {
                if(!checkLayoutPairExist(viewType))
                    return -1;
            }

            if(mViewModeLayoutMappingList.contains(mapping))
                return mViewModeLayoutMappingList.indexOf(mapping) + INTRENAL_VIEW_TYPE_SHIFT;
            int index = mViewModeLayoutMappingList.size() + INTRENAL_VIEW_TYPE_SHIFT;
            mViewModeLayoutMappingList.add(mapping);
            return index;
        }

        public boolean checkLayoutPairExist(int viewType)
        {
            if(viewType >= 0 && viewType < mLayoutPairList.size())
            {
                return true;
            }

            return false;
        }

        /**
         * Only mapping view types pass, e.g. 0x1002 exists once at least three mappings are
         * registered.
         */
        public boolean checkViewTypeExist(int viewType)
        {
            if(viewType < INTRENAL_VIEW_TYPE_SHIFT)
                return false;
            else {
                viewType = viewType - INTRENAL_VIEW_TYPE_SHIFT;
                if(viewType >= 0 && viewType < mViewModeLayoutMappingList.size())
                {
                    return true;
                }
            }
            return false;
        }
    }


    /**
     * Groups live in a LinkedHashMap keyed by id, so they show in insertion order. mFlatList is
     * derived and rebuilt only when mStructUpdateFlag is set; mutations set the flag, and the
     * view's notify and collapse methods trigger the rebuild. Group flat positions and padding
     * counts are valid only after a rebuild.
     */
    protected class FlattenHeaderGroupList
    {
        private ArrayList<QBU_ItemInfoWrapper> mFlatList;
        private LinkedHashMap<Integer,QBU_HeaderGroup> mGroupMap;
        /**
         * Starts at 0, so no padding cells are added until updateGridColumn runs in grid mode.
         */
        private int mGridColumns;

        protected int mViewMode = VIEW_MODE_GRID;
        private boolean mStructUpdateFlag = true;

        /**
         * Running count of children, also used as the next child's global order; clearing a group
         * lowers it but does not renumber orders already given.
         */
        private int mChildCount = 0;
        private int mGroupCount = 0;

        protected FlattenHeaderGroupList()
        {
            mFlatList = new ArrayList<>();
            mGroupMap = new LinkedHashMap<>();
        }

        public void updateCurrentViewMode(int mode)
        {
            mViewMode = mode;
            mStructUpdateFlag = true;
        }

        /**
         * Groups built by addHeaderGroupInternal have id -1 and get a random non-negative id below
         * Integer.MAX_VALUE, which is returned. Order is the number of groups already present,
         * e.g. the third group gets order 2. A group carrying its own id is stored only if that id
         * is free.
         */
        public int addGroup(QBU_HeaderGroup group)
        {

            if(group.getGroupId() == -1)
            {
                Random random = new Random();
                int generateId = random.nextInt(Integer.MAX_VALUE);
                if(mGroupMap.get(generateId) == null)
                    generateId = random.nextInt(Integer.MAX_VALUE);

                group.setGroupId(generateId);
                group.order = mGroupMap.size();
                mGroupMap.put(generateId,group);
                mStructUpdateFlag  = true;
                return generateId;
            }
            else
            {
                if(mGroupMap.get(group.getGroupId()) == null) {
                    group.order = mGroupMap.size();
                    mGroupMap.put(group.getGroupId(), group);
                }
                else
                    return -1;
            }
            return -1;
        }

        /**
         * Order is the global running count and orderInGroup the group's size before adding, e.g.
         * after a group with 2 children, the next group's first child gets order 2 and
         * orderInGroup 0. Returns the new group size, or -1 for an unknown group.
         */
        public int addChild(int groupId,QBU_GroupChild groupItem)
        {
            QBU_HeaderGroup group  = mGroupMap.get(groupId);
            if(group != null)
            {
                groupItem.order = mChildCount;
                groupItem.orderInGroup = group.size();
                mChildCount++;
                group.addChildItem(groupItem);
                mStructUpdateFlag = true;
                return group.size();
            }
            return -1;
        }

        public int getChildViewType(int groupId)
        {
            QBU_HeaderGroup headerGroup = mGroupMap.get(groupId);
            if(headerGroup != null)
                return headerGroup.getChildViewType();
            return -1;
        }

        public int getChildItemCount()
        {
            return mChildCount;
        }

        /**
         * The argument is a group id used as the map key, despite its name.
         */
        public QBU_HeaderGroup getHeaderGroup(int position)
        {
            QBU_HeaderGroup group = mGroupMap.get(position);
            if(group != null)
                return group;
            return null;

        }


        /**
         * Empty groups get no rows. Each group adds its header row if shown, then its children
         * unless collapsed, then in grid mode enough padding cells to finish the last row:
         * (columns - size % columns) % columns, e.g. 7 children in 3 columns give 2 and 6 give 0.
         * With header at row 0 and those 7 children, flatEndPos is 9.
         */
        private void updateListStructure()
        {
            if(!mStructUpdateFlag)
                return ;
            // The flag is cleared first so a repeated call before the next mutation returns at
            // once.
            mStructUpdateFlag = false;

            // Locked against changeSelect, which reads the flat list by index.
            synchronized (mFlatList)
            {
                mFlatList.clear();
                for (QBU_HeaderGroup headerGroup : mGroupMap.values())
                {
                    if(headerGroup.size() <=0)
                        continue;

                    headerGroup.flatStartPos = mFlatList.size();
                    headerGroup.paddingItemCount = 0;
                    if(headerGroup.isDisplayHeader) {
                        mFlatList.add(headerGroup);
                    }
                        if(!headerGroup.isGroupCollapse) {
                            mFlatList.addAll(headerGroup.getChildList());
                        if(mViewMode == VIEW_MODE_GRID) {
                            if (mGridColumns >= 1) {
                                // Padding is skipped only when the header is hidden and
                                // ignorePadding is set.
                                if(headerGroup.isDisplayHeader || !headerGroup.ignorePadding) {
                                    int paddingItemCount = mGridColumns - headerGroup.size() % mGridColumns;
                                    paddingItemCount = paddingItemCount % mGridColumns;
                                    for (int i = 0; i < paddingItemCount; i++) {
                                        mFlatList.add(headerGroup.getDisplayPaddingItem());
                                    }
                                    headerGroup.paddingItemCount = paddingItemCount;
                                }
                            }
                        }
                    }
                    headerGroup.flatEndPos = mFlatList.size() - 1;
                }
            }
        }


        /**
         * Only non-empty groups with a shown header are compared; with none of them the answer is
         * true.
         */
        public boolean isAllVisibleGroupHasSameCollapseState(boolean mode)
        {
            // 0: no visible group seen yet, 1: collapsed, -1: expanded
            int state = 0;
            for(QBU_HeaderGroup headerGroup : mGroupMap.values()) {
                if (headerGroup.size() <= 0 || !headerGroup.isDisplayHeader)
                    continue;

               int newCollapseState = headerGroup.isGroupCollapse ? 1 : -1;
               if(state == 0)
               {
                   state = newCollapseState;
               }
               else
               {
                   if(newCollapseState != state)
                   {
                       return false;
                   }
               }
            }
            return true;
        }

        /**
         * Ignored in list mode so the grid column count survives for the return to grid.
         */
        public void updateGridColumn(int columns)
        {
            if(mViewMode == VIEW_MODE_GRID)
            {
                mGridColumns = columns;
                mStructUpdateFlag = true;
            }
        }

        public QBU_ItemInfoWrapper getItemInfoByPosition(int position)
        {
            if(position < 0 || position >= mFlatList.size())
                return null;
            return mFlatList.get(position);
        }

        public int getVisibleItems()
        {
            return mFlatList.size();
        }

        /**
         * Keeps the group itself; only its children and their share of the child count go.
         */
        public void clearGroup(int groupId)
        {
            QBU_HeaderGroup headerGroup = mGroupMap.get(groupId);
            if(headerGroup != null) {
                mChildCount -= headerGroup.size();
                headerGroup.clear();
            }
            mStructUpdateFlag = true;
        }

        public void clear()
        {
            mGroupMap.clear();
            mFlatList.clear();
            mChildCount = 0;
            mGroupCount = 0;
            mStructUpdateFlag  = true;
        }

        public void clearAllChild()
        {
            for(QBU_HeaderGroup headerGroup: mGroupMap.values())
            {
                headerGroup.isGroupCollapse = false;
                headerGroup.clear();
            }
            mChildCount = 0;
            mFlatList.clear();
            mStructUpdateFlag = true;
        }

        /**
         * Non-checkable children stay unchecked; no rows are refreshed here.
         */
        public void selectAll(boolean enable)
        {
            for(QBU_HeaderGroup headerGroup: mGroupMap.values())
            {
                headerGroup.setAllChildSelect(enable);
            }
        }

        /**
         * Takes an inclusive range of flat positions, which must all be inside the flat list. Only
         * checkable children whose state differs are changed, so counts are never adjusted twice.
         * Each change refreshes the child row, and the header row and count too when the header is
         * checkable, then tells the select listener.
         */
        public void changeSelect(int from, int to,boolean enable)
        {
            synchronized (mFlatList)
            {
                for(int i=from;i<=to;i++)
                {
                    QBU_ItemInfoWrapper info = mFlatList.get(i);
                    if(info.getConfig().canBeCheck && info instanceof QBU_GroupChild) {
                        QBU_GroupChild child = (QBU_GroupChild) info;
                        if (info.isChecked == enable)
                            continue;
                        info.isChecked = enable;
                        QBU_HeaderGroup group  = mDataList.getHeaderGroup(child.groupId);
                        if(group.getConfig().canBeCheck) {
                            if (enable) {
                                group.increaseChildSelectCount();
                            } else {
                                group.decreaseChildSelectCount();
                            }
                            mAdapter.notifyItemChanged(group.flatStartPos, new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));

                            Log.i(TAG, "changeSelect notify parent change:" + group.flatStartPos);
                        }
                        Log.i(TAG,"changeSelect notify item change:"+ i);
                        mAdapter.notifyItemChanged(i,new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
                        if(mItemSelectListener != null)
                        {
                            mItemSelectListener.onItemSelect(info.order,enable,info.getAttached());
                        }


                    }

                }
            }
        }


    }




    /**
     * Both the header row's data and the container of its children. childSelectCount tracks
     * checked children, and isChecked is derived from it as all children checked.
     */
    protected static class QBU_HeaderGroup extends QBU_ItemInfoWrapper
    {
        private ArrayList<QBU_ItemInfoWrapper> mChildList;
        private int groupId= -1;
        public boolean isDisplayHeader = true;
        public boolean ignorePadding = false;
        public boolean isGroupCollapse = false;
        /**
         * flatStartPos, flatEndPos and paddingItemCount are written by updateListStructure; a
         * collapsed group with a hidden header ends one before its start.
         */
        public int flatStartPos = 0;
        public int flatEndPos = 0;
        public int paddingItemCount = 0;
        /**
         * Extra space the grid and list decorators add below the last row and above the first row
         * of this group.
         */
        public int bottomPadding = 0;
        public int topPadding = 0;
        private int childViewType;
        private int childSelectCount = 0;

        public QBU_HeaderGroup(int viewType, int childViewType,String title,Object attached,QBU_DisplayConfig config) {
            super(viewType, title,attached,config);
            this.childViewType = childViewType;
            mChildList = new ArrayList<>();
            mAttached = attached;
        }

        public QBU_HeaderGroup(int groupId,int viewType,int childViewType,String title,Object attached,QBU_DisplayConfig config)
        {
            this(viewType,childViewType,title,attached,config);
            this.groupId = groupId;
        }

        public void addChildItem(QBU_ItemInfoWrapper groupChild)
        {
            mChildList.add(groupChild);
        }

        public void addChildList(ArrayList<QBU_ItemInfoWrapper> list)
        {
            mChildList.addAll(list);
        }

        public ArrayList<QBU_ItemInfoWrapper> getChildList()
        {
            return mChildList;
        }

        public int size()
        {
            return mChildList.size();
        }

        public int sizeWithPadding()
        {
            return mChildList.size() + paddingItemCount;
        }

        public void setGroupId(int groupId)
        {
            this.groupId = groupId;
        }

        public int getGroupId()
        {
            return groupId;
        }

        public void clear()
        {
            mChildList.clear();
        }

        /**
         * Returns a fresh cell on each call, with the group's child view type so it takes a real
         * child's cell size; onBindViewHolder hides it when its config reports isPaddingItem.
         */
        public QBU_ItemInfoWrapper getDisplayPaddingItem()
        {
            return new QBU_GroupChild(childViewType,groupId,"",null,new QBU_DisplayConfig(true));
        }

        public int getChildViewType()
        {
            return childViewType;
        }

        /**
         * Capped at the child count; isChecked is recomputed after each step.
         */
        public void increaseChildSelectCount()
        {
            if(childSelectCount < mChildList.size()) {
                childSelectCount++;
                canGroupBeChecked();
            }
        }

        public void decreaseChildSelectCount()
        {
            if(childSelectCount >0) {
                childSelectCount--;
                canGroupBeChecked();
            }
        }

        /**
         * Recomputes and returns isChecked: true only when every child is counted and there is at
         * least one, e.g. 4 of 4 gives true and an empty group false.
         */
        public boolean canGroupBeChecked()
        {
            this.isChecked = mChildList.size() == childSelectCount && childSelectCount !=0;
            return this.isChecked;
        }

        /**
         * Unchecking the header also zeroes the count but leaves the children's own check marks
         * unchanged.
         */
        @Override
        public void setChecked(boolean checked) {
            super.setChecked(checked);
            if(!checked)
                childSelectCount =0;
        }

        /**
         * On enable the count becomes the full child count, non-checkable children included, while
         * those children stay unchecked.
         */
        public void setAllChildSelect(boolean enable)
        {
            for(QBU_ItemInfoWrapper child: mChildList)
            {
                if(child.getConfig().canBeCheck)
                    child.isChecked = enable;
                else
                    child.isChecked = false;
            }
            if(enable)
                childSelectCount = mChildList.size();
            else {
                childSelectCount = 0;
            }

            canGroupBeChecked();
        }

        /**
         * Example: 7 children in 3 columns gives rowCount 2 and residual 1, so the threshold is 6
         * and only index 6 is in the last row; 6 children give threshold 3 (indices 3 to 5); 2
         * children give rowCount 0, so all are.
         */
        public boolean isLastRowOfGroup(int orderInGroup,int spanCount)
        {
            int rowCount = mChildList.size() / spanCount ;
            int residual = mChildList.size() % spanCount;

            return orderInGroup >= (rowCount > 0 ? (rowCount - (residual > 0 ? 0:1)) * spanCount : 0);
        }

        public boolean isFirstRowOfGroup(int orderInGroup,int spanCount)
        {
            return orderInGroup< spanCount;
        }
    }

    /**
     * orderInGroup is the index within the group; padding cells keep the default 0. groupId is the
     * key back into the group map.
     */
    protected static class QBU_GroupChild extends QBU_ItemInfoWrapper
    {
        public int orderInGroup = 0;
        public int groupId;

        public QBU_GroupChild(int viewType,int groupId,String title,Object attached,QBU_DisplayConfig config) {
            super(viewType, title,attached,config);
            this.groupId = groupId;
        }

        public QBU_GroupChild(int viewType,int groupId,String title,Object attached)
        {
            this(viewType,groupId,title,attached,null);
        }
    }

    /**
     * Array indexed by view mode; a mode past its length falls back to the grid entry, e.g. (2, 5)
     * gives pair 2 in grid and 5 in list.
     */
    public static class ViewModeLayoutMapping
    {
        public int[] mappingArray;

        public ViewModeLayoutMapping(int ... params)
        {
            mappingArray = params;
        }

        public int getViewType(int mode)
        {
            if(mode < mappingArray.length)
                return mappingArray[mode];
            return mappingArray[0];
        }
    }

    /**
     * The position passed to these listeners is the group's or child's order, not its adapter
     * position.
     */
    public interface OnHeaderClickListener
    {
        public void onHeaderClick(int position, Object attached);
    }


    public interface OnHeaderLongClickListener
    {
        public void onHeaderLongClick(int position, Object attached);
    }


    public interface OnHeaderSelectListener
    {
        public void onHeaderSelect(int position, boolean select, Object attached);
    }

    public interface OnTouchDragListener
    {
        void onTouchDragStart();
        void onTouchDragEnd();
    }

    /**
     * Positions are flat-list positions and view types are layout pair ids for the current mode.
     * The adapter itself is the click and long-click listener of every row.
     */
    protected class HeaderGridListAdapter extends QBU_BaseRecycleViewAdapter implements  View.OnClickListener,View.OnLongClickListener {


        /**
         * Flat position stored by a long press outside action mode; cleared after the matching
         * bind has applied it.
         */
        private int longClickPosition = -1;

        protected ItemInfoClickListenerImpl mItemInfoClickListenerImpl = new ItemInfoClickListenerImpl();

        @Override
        protected int getResIdByViewType(int viewType) {
            QBU_HolderLayoutPair pair = mViewTypManager.getHolderLayoutPair(viewType);
            if(pair != null)
                return pair.getResId();
            return 0;
        }
        @Override
        protected Class getHolderClassByViewType(int viewType) {
            QBU_HolderLayoutPair pair = mViewTypManager.getHolderLayoutPair(viewType);
            if(pair != null)
                return pair.getHolderClass();
            return null;
        }

        @Override
        protected Object getEnclosingClassInstance() {
            return QBU_HeaderGridListViewV2.this;
        }

        @Override
        protected void OnEnteringActionMode() {

        }

        @Override
        protected void OnLeaveActionMode() {
            if(mDataList != null)
                mDataList.selectAll(false);
        }

        /**
         * With stable ids, a row's id is its attached object's hashCode, or the wrapper's own
         * hashCode when nothing is attached, as with padding cells built anew on each rebuild.
         */
        @Override
        public long getItemId(int position) {

            if(!mHasStableId)
                return super.getItemId(position);

            QBU_ItemInfoWrapper info = mDataList.getItemInfoByPosition(position);
            if(info != null) {
                return info.getAttached() != null? info.getAttached().hashCode():info.hashCode();
            }
            return super.getItemId(position);
        }

        @Override
        public void onBindViewHolder(QBU_BaseViewHolder holder, int position) {
            System.currentTimeMillis();
            QBU_ItemInfoWrapper info = mDataList.getItemInfoByPosition(position);
            boolean sameContent = false;

            // The previous data is read from the holder before mTag is overwritten below.
            if(mAvoidLoadImageWithSameAttachedItem && holder.mTag instanceof QBU_ItemInfoWrapper)
            {
                Object oldAttached = ((QBU_ItemInfoWrapper) holder.mTag).getAttached();
                if(oldAttached != null && (oldAttached == info.getAttached() || oldAttached.equals(info.getAttached() ))  )
                    sameContent = true;
            }

            holder.mTag = info;
            holder.itemView.setTag(holder);
            if(info instanceof  QBU_HeaderGroup)
            {
                QBU_HeaderGroup headerGroup = (QBU_HeaderGroup)info;



                //If not display header => hide it
                if(!headerGroup.isDisplayHeader)
                {
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);

                }
                else
                {
                    holder.itemView.setVisibility(View.VISIBLE);
                    if(isActionMode())
                        holder.itemView.setOnClickListener(this);
                    else
                        holder.itemView.setOnClickListener(new QBU_OnSingleClickListener(500L,this));
                    holder.itemView.setOnLongClickListener(this);

                    if(holder.mInfoIcon != null) {
                        holder.mInfoIcon.setOnClickListener(new QBU_OnSingleClickListener(info.getConfig().hasInfoIcon? mItemInfoClickListenerImpl:null));
                        holder.mInfoIcon.setTag(holder);
                        int infoIconVisibility = info.getConfig().useInvisibleInsteadGoneOnInfoIcon ? View.INVISIBLE : View.GONE;
                        // The info icon shows only outside action mode and when configured;
                        // otherwise INVISIBLE keeps its space and GONE does not.
                        holder.mInfoIcon.setVisibility(!isActionMode && info.getConfig().hasInfoIcon ? View.VISIBLE : infoIconVisibility);
                    }
                    if(holder.mCheckIcon != null) {
                        holder.mCheckIcon.setVisibility(isActionMode && info.getConfig().canBeCheck ? View.VISIBLE : View.GONE);

                        if(isActionMode())
                        {
                            // canGroupBeChecked also refreshes the header's isChecked for later
                            // payload binds.
                            boolean b = headerGroup.canGroupBeChecked();
                            if(b)
                            {
                                holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                            }
                            else {
                                holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                            }
                        }
                    }
                    // A pending header long press is applied only with an item select listener
                    // present and a checkable header; it selects all children and clears the
                    // pending position.
                    if(longClickPosition != -1 &&longClickPosition == position)
                    {
                        if(mItemSelectListener != null && info.getConfig().canBeCheck) {
                            if(holder.mCheckIcon != null)
                                holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                            info.isChecked = true;
                            headerGroup.setAllChildSelect(true);
                            if (mHeaderSelectListener != null) {
                                mHeaderSelectListener.onHeaderSelect(headerGroup.order, true, headerGroup.getAttached());
                            }
                            longClickPosition = -1;
                        }
                    }
                }

            }
            else {
                // Padding cells stay INVISIBLE to hold their grid cell, take no input, and return
                // before extraDataBind and the view-mode callback.
                if (info.getConfig().isPaddingItem) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);
                    return;
                }
                else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }

                    if(isActionMode())
                        holder.itemView.setOnClickListener(this);
                    else
                        holder.itemView.setOnClickListener(new QBU_OnSingleClickListener(500L,this));
                    holder.itemView.setOnLongClickListener(this);

                    if(holder.mInfoIcon != null) {
                        holder.mInfoIcon.setOnClickListener(new QBU_OnSingleClickListener(info.getConfig().hasInfoIcon? mItemInfoClickListenerImpl:null));
                        holder.mInfoIcon.setTag(holder);


                        int infoIconVisibility = info.getConfig().useInvisibleInsteadGoneOnInfoIcon ? View.INVISIBLE : View.GONE;
                        holder.mInfoIcon.setVisibility(!isActionMode && info.getConfig().hasInfoIcon ? View.VISIBLE : infoIconVisibility);
                    }
                    if(holder.mCheckIcon != null) {
                        holder.mCheckIcon.setVisibility(isActionMode && info.getConfig().canBeCheck ? View.VISIBLE : View.GONE);

                        if(isActionMode())
                        {
                            if(info.isChecked)
                            {
                                holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                                holder.onItemSelected(true);
                            }
                            else {
                                holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                                holder.onItemSelected(false);
                            }
                        }
                        else
                        {
                            holder.onItemSelected(false);
                        }
                    }
                    // Pending child long press: the child is checked and reported here; its group
                    // count was raised in handleLongClick.
                    if(longClickPosition != -1 &&longClickPosition == position)
                    {
                        if(mItemSelectListener != null) {
                            if(holder.mCheckIcon != null)
                                holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                            holder.onItemSelected(true);
                            info.isChecked = true;
                            mItemSelectListener.onItemSelect(info.order, info.isChecked, info.getAttached());
                            longClickPosition = -1;
                        }
                    }


                if(holder.mTittle!=null)
                {
                    holder.mTittle.setText(info.mTitle);
                    holder.mTittle.setSelected(enableTitleEllipsizeMarqee);
                    // List rows use one line; grid rows drop single-line mode but still cap at one
                    // line.
                    if(mViewMode == VIEW_MODE_LIST)
                        holder.mTittle.setSingleLine(true);
                    else {
                        holder.mTittle.setSingleLine(false);
                        holder.mTittle.setMaxLines(1);
                    }
                }

                if(holder instanceof QBU_GraphViewHolder)
                {
                    // Image requests go out on every bind unless avoidRedundantImageLoad found the
                    // same or an equal attached object already on this holder.
                    if(!sameContent) {
                        if (mImageLoadingListener != null)
                            mImageLoadingListener.onImageLoadingRequest(info.order, ((QBU_GraphViewHolder) holder).mItemGraph, info.getAttached());
                        onCustomHolderImageBinding(mViewMode,holder,info.getAttached());
                    }
                }

            }

            // Runs for every non-padding row, headers included.
            holder.extraDataBind(info.getAttached());


            if(holder instanceof ViewModeChangeInterface)
            {
                ((ViewModeChangeInterface) holder).OnViewModeChange(mViewMode,info.getAttached());
            }
        }

        @Override
        public void onBindViewHolder(QBU_BaseViewHolder holder, int position, List<Object> payloads) {
            if(payloads.isEmpty())
            {
                super.onBindViewHolder(holder, position, payloads);
                return;
            }

            System.currentTimeMillis();
            QBU_ItemInfoWrapper info = mDataList.getItemInfoByPosition(position);
            // Only the first payload is read. REFRESH_ALL falls through to a full bind;
            // SELECT_CHANGE refreshes only the check icon and the selected state.
            QBU_ItemChangePayload payload = (QBU_ItemChangePayload)payloads.get(0);
            switch (payload.type)
            {
                case QBU_ItemChangePayload.REFRESH_ALL:
                    super.onBindViewHolder(holder, position, payloads);
                    break;
                // Headers refresh here from isChecked, which canGroupBeChecked keeps current; any
                // other payload type falls through and leaves the row unchanged.
                case QBU_ItemChangePayload.SELECT_CHANGE:
                    if(holder.mCheckIcon != null) {
                        if(info.isChecked) {
                            holder.mCheckIcon.setImageResource(getActionSelectedIcon());
                        }
                        else {
                            holder.mCheckIcon.setImageResource(getActionSelectNormalIcon());
                        }
                    }
                    holder.onItemSelected(info.isChecked);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.getVisibleItems();
        }

        @Override
        public int getItemViewType(int position) {

            if(position < mDataList.getVisibleItems())
            {
                QBU_ItemInfoWrapper info = mDataList.getItemInfoByPosition(position);
                return mViewTypManager.getHolderLayoutPairId(info.getViewType(),mViewMode);
            }
            else
                return super.getItemViewType(position);

        }



        @Override
        public void onViewAttachedToWindow(QBU_BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            if(holder.mTag instanceof QBU_HeaderGroup )
            {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                    p.setFullSpan(true);
                }
            }
        }

         public void notifyLongClickPosition(int pos)
         {
             longClickPosition = pos;
         }

        @Override
        public void onClick(View v) {
            handleClick(v);
        }

        @Override
        public boolean onLongClick(View v) {
            handleLongClick(v);
            return true;
        }

        public void resetSelectState()
        {
            longClickPosition = -1;
        }

        private class ItemInfoClickListenerImpl implements View.OnClickListener
        {

            @Override
            public void onClick(View v) {
                QBU_BaseViewHolder holder = (QBU_BaseViewHolder)v.getTag();
                QBU_ItemInfoWrapper info = (QBU_ItemInfoWrapper)holder.mTag;
                if(mItemInfoClickListener != null)
                    mItemInfoClickListener.OnItemInfoClick(info.order,holder.mInfoIcon,info.getAttached());
            }
        }
    }

    /**
     * Grid spacing is rounded to divide evenly by the span count: 8 with 2 columns stays 8, with 3
     * becomes round(2.67) × 3 = 9, and with 16 columns the quotient below 1 gives 16.
     */
    private class QBU_HeaderGridItemDecorator extends RecyclerView.ItemDecoration{

        private int spanCount;
        private int spacing;
        private int userSpacing;

        public QBU_HeaderGridItemDecorator(int spanCount,int spacing)
        {
            this.spanCount = spanCount;
            userSpacing = spanCount;
            if( spacing% spanCount == 0)
                this.spacing = spacing;
            else {
                float max = (float)spacing/ spanCount;
                if (max < 1)
                    this.spacing = spanCount;
                else
                    this.spacing = Math.round(max) * spanCount;
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            int topPadding = 0;
            int bottomPadding = 0;
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            int position = parent.getChildAdapterPosition(view);
            QBU_ItemInfoWrapper info = mDataList.getItemInfoByPosition(position);
            if(info instanceof  QBU_GroupChild)
            {
                QBU_GroupChild groupChild = (QBU_GroupChild)info;
                QBU_HeaderGroup group = mDataList.getHeaderGroup(groupChild.groupId);
                // Padding cells keep orderInGroup 0, so their index is derived from position, e.g.
                // header at 10, children at 11 to 17 and padding at 18 gives 18 − 10 − 1 = 7.
                int orderInGroup = groupChild.getConfig().isPaddingItem ? position - group.flatStartPos - (group.isDisplayHeader ? 1 : 0) : groupChild.orderInGroup;
                // Top padding wins over bottom; padding cells always sit in the last row and so
                // get the bottom padding.
                if(group.topPadding > 0 && group.isFirstRowOfGroup(orderInGroup,spanCount))
                    topPadding = group.topPadding;
                else if(group.bottomPadding >0 && (groupChild.getConfig().isPaddingItem || group.isLastRowOfGroup(groupChild.orderInGroup, spanCount)))
                    bottomPadding = group.bottomPadding;

            }


            int col = params.getSpanIndex();
                if (!params.isFullSpan()) {
                    // Each column loses the same total width: with spacing 9 and 3 columns, the
                    // left/right offsets are 0/6, 3/3 and 6/0. Full-span header rows get no
                    // offsets.
                    outRect.left = spacing * col / spanCount;
                    outRect.right = spacing - (col + 1) * spacing / spanCount;
                    outRect.bottom = spacing ;
                    if(topPadding> 0)
                        outRect.top += topPadding;
                    if(bottomPadding > 0)
                        outRect.bottom += bottomPadding;
                }
        }
    }

    /**
     * Draws the theme divider under each child except padding cells and the last child of its
     * group; every row, headers included, still reserves the divider's height below it.
     */
    private class QBU_HeaderListItemDecorator extends RecyclerView.ItemDecoration{

        private Drawable mDivider;

        public QBU_HeaderListItemDecorator(Context context) {
            mDivider = getListDividerDrawable();
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                // A view without an adapter position gives -1, which getItemInfoByPosition turns
                // into null, so that view is skipped.
                QBU_ItemInfoWrapper wrapper = mDataList.getItemInfoByPosition(position);
                if(wrapper instanceof  QBU_GroupChild)
                {
                    QBU_GroupChild groupChild = (QBU_GroupChild)wrapper;
                    QBU_HeaderGroup group = mDataList.getHeaderGroup(groupChild.groupId);
                    if(groupChild.getConfig().isPaddingItem || group.isLastRowOfGroup(groupChild.orderInGroup, 1))
                        continue;
                }
                else
                    continue;

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int topPadding = 0;
            int bottomPadding = 0;

            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());

            int position = parent.getChildAdapterPosition(view);
            // Views being removed have no adapter position; they keep only the divider offset.
            if(position < 0) {
                return;
            }
            QBU_ItemInfoWrapper info = mDataList.getItemInfoByPosition(position);
            if(info instanceof  QBU_GroupChild)
            {
                QBU_GroupChild groupChild = (QBU_GroupChild)info;
                QBU_HeaderGroup group = mDataList.getHeaderGroup(groupChild.groupId);
                // With one column the first row is just orderInGroup 0, and the last row is the
                // final child.
                if(group.topPadding > 0 && group.isFirstRowOfGroup(groupChild.orderInGroup,1))
                    topPadding = group.topPadding;
                else if(group.bottomPadding >0 && (groupChild.getConfig().isPaddingItem || group.isLastRowOfGroup(groupChild.orderInGroup, 1)))
                    bottomPadding = group.bottomPadding;
            }

            if(topPadding >0)
                outRect.top += topPadding;
            if(bottomPadding>0)
                outRect.bottom += bottomPadding;
        }
    }



    /**
     * Forwards the range reported by DragSelectTouchListener to the select helper and mirrors drag
     * start and end into isTouchDraging and the touch drag listener.
     */
    private class DragSelectListenerImp extends  DragSelectTouchListener
    {

        public DragSelectListenerImp(float regionPercentage) {
            super(regionPercentage);
        }

        @Override
        public void onSelectRangeChange(int from, int to) {
            Log.i(TAG,"onSelectRangeChange :" + from + " " + to);
            mSelectHelper.onSelectChange(from,to);
        }

        @Override
        public void onEnterDragSelect() {
            // Resetting the helper makes the next reported range the start of a new drag rather
            // than a change from the last one.
            QBU_HeaderGridListViewV2.this.mSelectHelper.reset();
            requestDisallowInterceptTouchEvent(true);
            isTouchDraging = true;
            if(mTouchDragListener != null)
            {
                mTouchDragListener.onTouchDragStart();
            }
        }

        @Override
        public void onLeaveDragSelect() {
            requestDisallowInterceptTouchEvent(false);
            isTouchDraging = false;
            if(mTouchDragListener != null)
            {
                mTouchDragListener.onTouchDragEnd();
            }
        }
    }

    private SelectUpdateHelper mSelectHelper  = new SelectUpdateHelper();

    /**
     * Keeps the inclusive range selected in the current drag and applies only the difference on
     * each change. Example: 5..8 to 5..10 selects 9..10; 5..8 to 6..7 unchecks 5 and 8, even if
     * they were checked before the drag began.
     */
    private class SelectUpdateHelper
    {
        int mFromPos = -1;
        int mToPos = -1;

        public void reset()
        {
            mFromPos = -1;
            mToPos = -1;
        }

        public void onSelectChange(int from,int to)
        {

            if(mFromPos == -1 && mToPos == -1)
            {
                mFromPos = from;
                mToPos = to;
                // The first range of a drag is selected whole and then refreshed as one block.
                changeSelectOnData(mFromPos,mToPos,true);
                mAdapter.notifyItemRangeChanged(mFromPos,mToPos-mFromPos+1,new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
            }
            else
            {
                if(mFromPos != from)
                {
                    if(mFromPos > from)
                    {
                        // The range includes the old start, which is already checked and so is
                        // skipped by changeSelect.
                        mDataList.changeSelect(from,mFromPos,true);
                    }
                    else
                    {
                        mDataList.changeSelect(mFromPos,from-1,false);
                    }
                    mFromPos = from;
                }

                if(mToPos != to)
                {
                    if(mToPos > to)
                    {
                        mDataList.changeSelect(to+1,mToPos,false);
                    }
                    else
                    {
                        mDataList.changeSelect(mToPos+1,to,true);
                    }
                    mToPos  = to;
                }
            }
        }

        private void changeSelectOnData(int from,int to,boolean enable)
        {
            if(mDataList != null)
            {
                mDataList.changeSelect(from,to,enable);
            }
        }

        private void notifyItemRangeChange(int from,int to)
        {
            Log.i("SelectUpdateHelper","notifyItemRangeChange:"+ from + " " + to);
            mAdapter.notifyItemRangeChanged(from,to-from+1,new QBU_ItemChangePayload(QBU_ItemChangePayload.SELECT_CHANGE));
        }
    }

    /**
     * This Interface handle ViewModeChange
     */
    public interface ViewModeChangeInterface
    {
        /**
         * Called at the end of every full bind of a non-padding row whose holder implements this
         * interface.
         */
        public void OnViewModeChange(int mode, Object attachedData);
    }

    /**
     * Reads only the first span; in grid mode another span may hold a smaller position.
     */
    public int getFirstVisiblePosition()
    {
        int[] position =  mLayoutManager.findFirstVisibleItemPositions((int[])null);

        if(position.length > 0)
        {
            return position[0];
        }

        return 0;
    }

    /**
     * A target within the first span's visible range is scrolled by its view's top so it lands at
     * the top edge, e.g. top 240 scrolls by 240; any other target is passed to scrollToPosition.
     */
    public void scrollToItemPosition(int position)
    {
        int first = mLayoutManager.findFirstVisibleItemPositions((int[])null)[0];
        int last = mLayoutManager.findLastVisibleItemPositions((int[])null)[0];
        if(mLayoutManager != null) {
            if (position >= first && position <= last) {
                View targetView = mLayoutManager.findViewByPosition(position);
                if (targetView != null) {
                    scrollBy(0, targetView.getTop());
                }
            } else {
                mLayoutManager.scrollToPosition(position);
            }
        }
    }

    /**
     * Found once in prepare() by walking up the parents.
     */
    private NestedScrollView mNestedScrollParent;

    /**
     * Drag selection calls this on entering and leaving, so the NestedScrollView ancestor receives
     * the flag directly as well as this view's parents.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if(mNestedScrollParent != null)
        {
            mNestedScrollParent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
