/*
 * A bottom-sheet overflow for the options menu. Like the action-mode sheet, it stores the menu id,
 * the shown item ids and a target tag in its arguments, restores them in onCreate and posts the
 * tapped item's id under a key built from the tag. It also carries an optional list of item ids,
 * which getDisabledMenuItemIdList passes to the base class to show those items as disabled.
 */
package com.lanmetro.base.uiv2.fragment.bottomsheet;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class QBU_OptionMenuOverflowBottomSheet extends QBU_BaseBottomMenuDialogFragment {

    /**
     * This prefix differs from the action-mode sheet's prefix, so results from the two sheets
     * never share a key.
     */
    public static final String RESULT_KEY = "Overflow Menu Select Result:";

    private int mMenuId;
    private List<Integer> mDisplayMenuItemList;
    private ArrayList<Integer> mDisableMenuIds;
    private String mFragmentTag;

    public static QBU_OptionMenuOverflowBottomSheet newInstance(int menuId, @NonNull List<Integer> displayItemList, @Nullable List<Integer> disableMenuIds, String targetFragmentTag) {
        Bundle args = new Bundle();
        args.putInt("menuId", menuId);
        args.putIntegerArrayList("displayItemList", new ArrayList<Integer>(displayItemList));
        if (disableMenuIds != null) {
            // The list is stored only when one is given. Otherwise getIntegerArrayList returns
            // null in onCreate and no item is disabled.
            args.putIntegerArrayList("disableMenuIdList", new ArrayList<Integer>(disableMenuIds));
        }
        // A null tag is stored as "", which gives the same key as getResultKey(null).
        args.putString("resultFragmentTag", targetFragmentTag != null ? targetFragmentTag : "");

        QBU_OptionMenuOverflowBottomSheet fragment = new QBU_OptionMenuOverflowBottomSheet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mMenuId = args.getInt("menuId");
            mDisplayMenuItemList = args.getIntegerArrayList("displayItemList");
            mFragmentTag = args.getString("resultFragmentTag");
            mDisableMenuIds = args.getIntegerArrayList("disableMenuIdList");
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
        // The caller must listen on this parent FragmentManager, under getResultKey with the same
        // tag, to receive the item id stored under KEY_SELECTED_MENU.
        getParentFragmentManager().setFragmentResult(resultKey, result);
        dismiss();
    }

    /**
     * Appends the tag to the prefix. For example, the tag "home" gives "Overflow Menu Select
     * Result:home".
     */
    public static String getResultKey(String targetFragmentTag) {
        String resultKey = RESULT_KEY;
        if (targetFragmentTag != null) {
            resultKey += targetFragmentTag;
        }
        return resultKey;
    }

    @Nullable
    @Override
    protected List<Integer> getDisabledMenuItemIdList() {
        // The base class checks each shown item's id against this list; null disables nothing.
        return mDisableMenuIds;
    }


}
