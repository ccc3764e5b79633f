/*
 * A multi-select item over a fixed list of seven values, "0" to "6", with a match mode that starts
 * as match-any.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import com.zendavel.mobile.qumagie.widget.dialog.inputdata.InputDialogDefineValue;

import java.util.ArrayList;

public class ColorLabelSelectDialogItem extends ListMultiSelectDialogItem<String> implements MatchConditionDialogInterface {
    int matchType = InputDialogDefineValue.MATCH_FLAG_ANY;
    /**
     * Because this list is static, every instance shares one list, filled once when the class
     * loads. getSelectableList returns it in place of the superclass's per-instance list.
     */
    static ArrayList<String> selectableItemList;
    static{
        selectableItemList = new ArrayList<>();
        selectableItemList.add("0");
        selectableItemList.add("1");
        selectableItemList.add("2");
        selectableItemList.add("3");
        selectableItemList.add("4");
        selectableItemList.add("5");
        selectableItemList.add("6");
    }

    public ColorLabelSelectDialogItem(String itemTittle) {
        super(itemTittle);
    }

    /**
     * Copies the selected indexes into this item's own map. The superclass constructor used here
     * leaves the instance list empty, which getSelectableList bypasses.
     */
    public ColorLabelSelectDialogItem(ColorLabelSelectDialogItem mItem) {
        super(mItem.title);
        setSelectionList(mItem.getSeletIndexMap());
        // ListMultiSelectDialogItem's isDataInitialized reads the map, not this flag.
        initialized = mItem.isDataInitialized();
        matchType = mItem.matchType;
    }

    @Override
    public void setMatchType(@InputDialogDefineValue.MatchType int mType) {
        matchType = mType;
    }

    @Override
    public int getMatchType() {
        return matchType;
    }


    @Override
    public  ArrayList<String> getSelectableList() {
        return selectableItemList;
    }
}
