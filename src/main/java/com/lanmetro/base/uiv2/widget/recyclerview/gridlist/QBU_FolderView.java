/*
 * Extends the header grid list so that each caller-chosen view type number maps to one internal
 * view type and one header group, and items are added under that group. registerCustomViewType
 * creates the mapping on first use. Later calls with the same type only add another display-mode
 * layout to it. addItem throws for a type never registered, and prepare clears both maps, so types
 * must be registered again after it. Sorting and select-all walk only the groups created by
 * registration, under mDataLocker.
 */
package com.lanmetro.base.uiv2.widget.recyclerview.gridlist;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class QBU_FolderView extends QBU_HeaderGridListViewV2 {

    public enum ViewType{
        VIEW_TYPE_FOLDER,
        VIEW_TYPE_FILE,
        VIEW_TYPE_COMMON,
        ;
    }

    /**
     * Maps the caller's view type to the internal view type.
     */
    private HashMap<Integer,Integer> mCViewTypeModeMapAViewType = new HashMap<>();
    /**
     * Maps the internal view type to the id of its header group.
     */
    private HashMap<Integer,Integer> mViewTypeModeMapGroupId = new HashMap<>();

    public QBU_FolderView(Context context) {
        super(context);
    }

    public QBU_FolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_FolderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void prepare(){
        super.prepare();

        if(mCViewTypeModeMapAViewType != null){
            mCViewTypeModeMapAViewType.clear();
        }
        if(mViewTypeModeMapGroupId != null){
            mViewTypeModeMapGroupId.clear();
        }
    }

    public void registerCustomViewType(int givenViewType, int viewMode, int layoutId, Class<? extends QBU_BaseViewHolder> holderCls){
        setDisPlayMode(viewMode);
        int givenLayoutId = registerLayoutPair(holderCls, layoutId);
        Integer internalViewType = mCViewTypeModeMapAViewType.get(givenViewType);
        if(null == internalViewType) {
            internalViewType = registerViewModeWithLayoutId(viewMode, givenLayoutId);
            // Each newly registered type gets its own header group with an empty title and all
            // display flags off.
            int id = addHeaderGroup("", internalViewType, new QBU_DisplayConfig(false, false), internalViewType,null);
            mCViewTypeModeMapAViewType.put(givenViewType, internalViewType);
            mViewTypeModeMapGroupId.put(internalViewType, id);
        }else{
            // The same caller type registered for another display mode keeps its group and only
            // gains a layout for that mode.
            ViewModeLayoutMapping mapping = mViewTypManager.getViewTypeDisplayModeMapping(internalViewType);
            if(mapping != null){
                mapping.addViewType(viewMode, givenLayoutId);
            }
        }
    }

    public void addItem(int viewType, String title, boolean isInfoIcon, Object attached, boolean isCanBeCheck, boolean isHasInfoIcon, int uniqueKey){
        QBU_DisplayConfig config = new QBU_DisplayConfig(isHasInfoIcon, isCanBeCheck);
        addItem(viewType, title, isInfoIcon, attached, config, uniqueKey);
    }

    public void addItem(int viewType, String title, boolean isInfoIcon, Object attached, QBU_DisplayConfig config, int uniqueKey){
        Integer internalViewType = mCViewTypeModeMapAViewType.get(viewType);
        if(null == internalViewType){
            throw new RuntimeException("Can not get viewTypeId");
        }
        // Both maps are filled together and cleared together, so a found internal type always has
        // a group id.
        int id = mViewTypeModeMapGroupId.get(internalViewType);
        addItem(title, isInfoIcon, attached, config, id, String.valueOf(uniqueKey));
    }

    public long getListSize(){
        return this.getInternalAdapter().getItemCount();
    }

    @Override
    public void clearAll(){
        super.clearAll();
    }

    public void clearAllChild(boolean removeHeaderGroup){
        super.clearAllChild();
        if(removeHeaderGroup) {
            notifyDataSetChanged();
        }
    }

    public void sortFileList(Comparator<QBU_ItemInfoWrapper> c) {
        // Passing 0 and 0 fails the endPos > 0 test below, so each whole group is sorted.
        sortFileList(c, 0,0);
    }

    public void sortFileList(Comparator<QBU_ItemInfoWrapper> c, int startPos, int endPos){
        synchronized (mDataLocker) {
            for(int groupId: mViewTypeModeMapGroupId.values()) {
                QBU_HeaderGroup group = mDataList.getHeaderGroup(groupId);
                if(group != null){
                    ArrayList<QBU_ItemInfoWrapper> taskList = group.getChildList();

                    // Example: startPos 2, endPos 10 on a 6-item group sorts positions 2 to 5,
                    // because the end is clamped to the list size.
                    if (endPos > 0 && endPos > startPos) {
                        // Sort only the given range, in place
                        Collections.sort(taskList.subList(startPos, Math.min(endPos, taskList.size())), c);
                    } else {
                        Collections.sort(taskList, c);
                    }
                    mDataList.updateCurrentViewMode(mViewMode);
                }
            }
        }
        notifyDataSetChanged(false);
    }

    public int selectAllItem(boolean isSelected) {
        // Selection changes only in action mode, but the count below is computed either way.
        if (mAdapter.isActionMode()) {
            mDataList.selectAll(isSelected);
        }
        notifyDataSetChanged();
        synchronized (mDataLocker) {
            // Sums the selected children over the registered groups only.
            int selectNum = 0;
            for(int groupId: mViewTypeModeMapGroupId.values()){
                QBU_HeaderGridListViewV2.QBU_HeaderGroup group = mDataList.getHeaderGroup(groupId);
                if(group != null){
                    selectNum += group.getChildSelectCount();
                }
            }
            return selectNum;
        }
    }
}
