/*
 * A bottom-sheet overflow menu for action mode. newInstance puts the menu resource id, the ids of
 * the items to show and a target tag into the arguments. onCreate copies them into the fields the
 * base class reads. A tap posts the chosen item id as a fragment result on the parent
 * FragmentManager, under a key built from the tag, and then dismisses the sheet.
 */
package com.lanmetro.base.uiv2.fragment.bottomsheet;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class QBU_ActionModeOverflowBottomSheet extends QBU_BaseBottomMenuDialogFragment {

    /**
     * This prefix differs from the option-menu sheet's prefix, so results from the two sheets
     * never share a key.
     */
    public static final String RESULT_KEY = "Action Mode Overflow Menu Select Result:";

    private int mMenuId;
    private List<Integer> mDisplayMenuItemList;
    private String mFragmentTag;

    public static QBU_ActionModeOverflowBottomSheet newInstance(int menuId, @NonNull List<Integer> displayItemList, String targetFragmentTag) {
        Bundle args = new Bundle();
        args.putInt("menuId", menuId);
        args.putIntegerArrayList("displayItemList", new ArrayList<Integer>(displayItemList));
        // A null tag is stored as "", so it produces the same key as getResultKey(null), since the
        // suffix is empty.
        args.putString("resultFragmentTag", targetFragmentTag != null ? targetFragmentTag : "");

        QBU_ActionModeOverflowBottomSheet fragment = new QBU_ActionModeOverflowBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mMenuId = args.getInt("menuId");
            // If arguments are missing, this stays null and the base class then shows every item
            // in the menu.
            mDisplayMenuItemList = args.getIntegerArrayList("displayItemList");
            mFragmentTag = args.getString("resultFragmentTag");
        }
    }

    @Override
    protected int getMenuId() {
        return mMenuId;
    }

    @Override
    protected List<Integer> getDisplayMenuItemIdList() {
        return mDisplayMenuItemList;
    }

    @Override
    protected void onMenuClick(MenuItem item) {
        Bundle result = new Bundle();
        String resultKey = getResultKey(mFragmentTag);
        result.putInt(KEY_SELECTED_MENU, item.getItemId());
        // A listener only receives this result if it is registered on this same parent
        // FragmentManager, under getResultKey with the same tag.
        getParentFragmentManager().setFragmentResult(resultKey, result);
        dismiss();
    }

    /**
     * Appends the tag to the prefix. For example, the tag "files" gives "Action Mode Overflow Menu
     * Select Result:files". Callers use the same method to build the key for their result
     * listener.
     */
    public static String getResultKey(String targetFragmentTag) {
        String resultKey = RESULT_KEY;
        if (targetFragmentTag != null) {
            resultKey += targetFragmentTag;
        }
        return resultKey;
    }
}
