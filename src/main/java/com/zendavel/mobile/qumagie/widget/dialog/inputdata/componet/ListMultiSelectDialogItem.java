/*
 * Keeps a list of choices and the set of chosen positions, stored as keys of a sorted map;
 * setSelect only ever stores true. Selection is by index and is checked against the current list
 * size. Copies duplicate both the list and the map. Whether the item counts as initialized depends
 * only on at least one index being selected.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import java.util.ArrayList;
import java.util.TreeMap;

public class ListMultiSelectDialogItem <T> extends BaseDialogItem {
    /**
     * TreeMap keeps the keys in ascending order, so the log lists choices in list order, whatever
     * order they were picked in.
     */
    TreeMap<Integer, Boolean> selectedMap = new TreeMap<>();
    ArrayList<T> selectableItemList;

    public ListMultiSelectDialogItem(String itemTittle) {
        super(itemTittle);
        selectableItemList = new ArrayList<>();
    }

    public ListMultiSelectDialogItem(ListMultiSelectDialogItem<T> multiSelectDialogItem) {
        super(multiSelectDialogItem.title);
        selectableItemList = new ArrayList<>();
        // Goes through getSelectableList, so a subclass that overrides it, such as one with a
        // fixed shared list, has its entries copied.
        selectableItemList.addAll(multiSelectDialogItem.getSelectableList());
        setSelectionList(multiSelectDialogItem.getSeletIndexMap());
        this.initialized = multiSelectDialogItem.isDataInitialized();
    }

    public ListMultiSelectDialogItem(String itemTittle, ArrayList<T> selectList) {
        super(itemTittle);
        selectableItemList = new ArrayList<>();
        selectableItemList.addAll(selectList);
        this.initialized = true;
    }

    /**
     * Replaces the choices but keeps the selected indexes, which may then point past the end of
     * the new list. getLogString prints no text for such indexes.
     */
    public void addListSelectable(ArrayList<T> list) {
        selectableItemList.clear();
        selectableItemList.addAll(list);
    }

    /**
     * To set the select status with specific index
     * @param mIndex The list index to select
     * @param isSelect true if want to select the item. False means to un-select
     */
    public void setSelect(int mIndex, boolean isSelect){

        // Out-of-range indexes, including any index on an empty list, are ignored. For example,
        // with 3 choices, index 3 changes nothing.
        if (selectableItemList.size() > 0
                && mIndex >= 0
                && mIndex < selectableItemList.size()){
            if (isSelect == true){
                selectedMap.put(mIndex, true);
            }else{
                // Unselecting removes the key, so the map's size is the number of chosen entries.
                selectedMap.remove(mIndex);
            }
        }
    }

    public void setSelectionList(TreeMap<Integer, Boolean> selectMap){
        if (selectedMap != null){
            selectedMap.clear();
            // The entries are copied, so later changes to the source map do not reach this item.
            selectedMap.putAll(selectMap);
        }
    }

    public ArrayList<T> getSelectableList(){
        return selectableItemList;
    }

    public TreeMap<Integer, Boolean> getSeletIndexMap(){
        return selectedMap;
    }

    @Override
    public boolean isDataInitialized(){
        if (selectedMap != null && selectedMap.size() > 0)
            return true;
        return false;
    }


    @Override
    public String getLogString() {
        String log = "";
        if (selectedMap != null && selectedMap.size() > 0 && selectableItemList != null){
            for (int i : selectedMap.keySet()){
                if (!log.isEmpty())
                    log += ", ";
                if (i >= 0 && i < selectableItemList.size()){
                    log += selectableItemList.get(i).toString();
                }
            }
        }else{
            // With no selection, the log falls back to the title text from BaseDialogItem.
            log = super.getLogString();
        }
        return log;
    }

    @Override
    public void resetData() {
        super.resetData();
        // The choice list is kept; only the selection is cleared.
        if (selectedMap != null)
            selectedMap.clear();
    }
}
