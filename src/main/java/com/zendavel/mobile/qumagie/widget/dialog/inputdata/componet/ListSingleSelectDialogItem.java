/*
 * Holds a list of choices and one chosen position, where -1 means none. The item counts as
 * initialized only when an index is set and the base flag is true.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import java.util.ArrayList;

public class ListSingleSelectDialogItem<T> extends BaseDialogItem {

    /**
     * Public and not range-checked on write; getLogString checks the range before reading it.
     */
    public int selectIndex = -1;
    ArrayList<T> selectableList;

    public ListSingleSelectDialogItem(String itemTittle) {
        super(itemTittle);
        selectableList = new ArrayList<>();
    }

    public ListSingleSelectDialogItem(String itemTittle, ArrayList<T> selectableList) {
        super(itemTittle);
        this.selectableList = new ArrayList<>();
        this.selectableList.addAll(selectableList);
        this.initialized = true;
    }

    /**
     * Copies the list contents and the index. The flag copied is the override's result, so it is
     * false whenever the index is -1.
     */
    public ListSingleSelectDialogItem(ListSingleSelectDialogItem<T> singleSelectDialogItem) {
        super(singleSelectDialogItem.title);
        selectableList = new ArrayList<>();
        selectableList.addAll(singleSelectDialogItem.getSelectableList());
        selectIndex = singleSelectDialogItem.selectIndex;
        this.initialized = singleSelectDialogItem.isDataInitialized();
    }

    @Override
    public boolean isDataInitialized() {
        if (selectIndex == -1)
            return false;
        return super.isDataInitialized();
    }

    @Override
    public String getLogString() {
        String log = "";
        // An empty list or an out-of-range index, for example 5 with three choices, logs the title
        // text instead.
        if (selectableList.size() == 0 || selectIndex < 0 || selectIndex >= selectableList.size())
            log = super.getLogString();
        else
            log = selectableList.get(selectIndex).toString();
        return log;
    }

    public ArrayList<T> getSelectableList(){
        return selectableList;
    }

    public void setSelectableList(ArrayList<T> selectableList){
        // Stores the given list itself, unlike the constructors, which copy it.
        this.selectableList = selectableList;
    }

    @Override
    public void resetData() {
        super.resetData();
        // Clears the index but keeps the list.
        selectIndex = -1;
    }
}
