/*
 * A base class for bottom sheets that list the items of a menu resource in a grouped list. After
 * the view is created, it adds an optional header, wraps the recycler view in QBU_ListGroupMenu
 * and sends item and info-icon taps to onMenuClick and onMenuInfoIconClick. setupMenuContent then
 * inflates the menu off-screen, groups the chosen items by group id and applies the optional
 * overrides: custom icons, disabled ids, original-color ids and info icons. Subclasses must give
 * the menu id and handle clicks. The other hooks return null by default, which means no override.
 */
package com.lanmetro.base.uiv2.fragment.bottomsheet;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;

import com.lanmetro.base.uiv2.databinding.QbuBottomSheetOverflowBinding;
import com.lanmetro.base.uiv2.widget.recyclerview.QBU_ListGroupMenu;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public abstract class QBU_BaseBottomMenuDialogFragment extends QBU_BaseBottomSheetDialogFragment {
    /**
     * Bundle key under which subclasses put the selected item's id in their fragment result.
     */
    public static String KEY_SELECTED_MENU = "Selected Menu ID";
    protected QbuBottomSheetOverflowBinding binding;
    private QBU_ListGroupMenu mMenu;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = QbuBottomSheetOverflowBinding.inflate(inflater, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header region is filled, and showTop set, only when a subclass returns a header
        // view.
        View headerView = createCustomHeader(binding.qbuHeaderRegion);
        if (headerView != null) {
            binding.qbuHeaderRegion.addView(headerView);
            binding.setShowTop(true);
        }

        mMenu = new QBU_ListGroupMenu(binding.qbuRvContent);
        // Each listener gets back the MenuItem that was stored in MenuData, and returns Unit
        // because it is called as a Kotlin function; data of any other type is ignored.
        mMenu.setEnableMenuClickListener((data) -> {
            if (data instanceof MenuItem) {
                onMenuClick((MenuItem)data);
            }
            return Unit.INSTANCE;
        });

        mMenu.setInfoIconClickListener((data) -> {
            if (data instanceof MenuItem) {
                onMenuInfoIconClick((MenuItem) data);
            }
            return Unit.INSTANCE;
        });

        // This runs after mMenu is created, because setupMenuContent adds all of its groups and
        // items to mMenu's data.
        setupMenuContent();
    }

    void setupMenuContent() {

        // The menu is inflated into a MenuBuilder that is never displayed, only to read its items,
        // titles, icons and group ids.
        MenuBuilder menuBuilder = new MenuBuilder(requireContext());
        MenuInflater inflater = new MenuInflater(requireContext());
        inflater.inflate(getMenuId(), menuBuilder);

        List<Integer> displayMenuItemIdList = getDisplayMenuItemIdList();
        int hasIconCount = 0;

        // A LinkedHashMap keeps groups in the order they first appear. Group 0 is inserted first,
        // so ungrouped items always form the first group, which is added even when it is empty.
        // For example, A(0), B(5), C(0) gives the groups [A, C] and [B].
        Map<Integer, List<MenuItem>> menuItemMap = new LinkedHashMap<>();
        menuItemMap.put(0, new ArrayList<>());

        if (displayMenuItemIdList != null) {
            // When a display list is given, its order sets the item order. Ids missing from the
            // menu are skipped, and an id listed twice is added twice.
            for (int index = 0; index < displayMenuItemIdList.size(); ++index) {
                int itemId = displayMenuItemIdList.get(index);
                MenuItem menuItem = menuBuilder.findItem(itemId);

                if (menuItem == null) {
                    continue;
                }

                if (menuItem.getIcon() != null) {
                    hasIconCount++;
                }

                int groupId = menuItem.getGroupId();
                if (groupId != 0 && menuItemMap.containsKey(groupId) == false) {
                    menuItemMap.put(groupId, new ArrayList<>());
                }

                menuItemMap.get(groupId).add(menuItem);
            }
        } else {
            // With no display list, every top-level item is shown in menu order.
            for (int index = 0; index < menuBuilder.size(); ++index) {
                MenuItem menuItem = menuBuilder.getItem(index);

                if (menuItem == null) {
                    continue;
                }

                if (menuItem.getIcon() != null) {
                    hasIconCount++;
                }

                int groupId = menuItem.getGroupId();

                if (groupId != 0 && menuItemMap.containsKey(groupId) == false) {
                    menuItemMap.put(groupId, new ArrayList<>());
                }

                menuItemMap.get(groupId).add(menuItem);
            }
        }

        Map<Integer, Integer> customIconResIdMap = getCustomMenuIconResId();
        if (customIconResIdMap != null) {
            // Every custom icon entry adds to the count, even for items that are not shown.
            hasIconCount += customIconResIdMap.size();
        }


        List<Integer> disabledMenuItemIdList = getDisabledMenuItemIdList();
        List<Integer> fixedIconColorMenuItemIdList = getKeepIconOriginalColorMenuItemIdList();
        Map<Integer, Integer> infoIconMenuItemResIdMap = getInfoIconMenuItemResIdMap();

        for (Map.Entry<Integer, List<MenuItem>> entry : menuItemMap.entrySet()) {
            List<MenuItem> group = entry.getValue();
            int groupIndex = mMenu.getData().addGroup();

            for (MenuItem item : group) {
                Drawable iconDrawable = null;
                // A custom icon replaces the item's own icon.
                if (customIconResIdMap != null && customIconResIdMap.containsKey(item.getItemId())) {
                    int customIconResId = customIconResIdMap.get(item.getItemId());
                    iconDrawable = getContext().getDrawable(customIconResId);
                } else {
                    iconDrawable = item.getIcon();
                }

                boolean isDisable = disabledMenuItemIdList != null && disabledMenuItemIdList.contains(item.getItemId());
                boolean keepIconOriginalColor = fixedIconColorMenuItemIdList != null && fixedIconColorMenuItemIdList.contains(item.getItemId());
                int infoIconResId = 0;
                if (infoIconMenuItemResIdMap != null && infoIconMenuItemResIdMap.containsKey(item.getItemId())) {
                    infoIconResId = infoIconMenuItemResIdMap.get(item.getItemId());
                }

                String infoIconContentDescription = null;
                // A content description is asked for only when the item has an info icon.
                if (infoIconResId != 0) {
                    infoIconContentDescription = getInfoIconContentDescription(item.getItemId());
                }

                // The same hasIconCount > 0 flag goes to every item, so it is true for all items
                // as soon as one shown item has an icon or any custom icon is registered.
                QBU_ListGroupMenu.MenuData data = new QBU_ListGroupMenu.MenuData(
                        item.getTitle().toString(),
                        iconDrawable,
                        item,
                        0,
                        hasIconCount > 0,
                        isDisable,
                        keepIconOriginalColor,
                        infoIconResId,
                        infoIconContentDescription
                );

                mMenu.getData().addMenu(groupIndex, data);
            }
        }

        // Changes are submitted once, after every group and item has been added.
        mMenu.getData().submitChange();
    }

    /**
     * 自定義 menu 對照 icon resource id
     */
    @Nullable
    protected Map<Integer, Integer> getCustomMenuIconResId() {
        return null;
    }

    @Nullable
    protected Map<Integer, Integer> getInfoIconMenuItemResIdMap() {
        return null;
    }

    /**
     * 需要維持原始顏色的 menu item id
     */
    @Nullable
    protected List<Integer> getKeepIconOriginalColorMenuItemIdList() {
        return null;
    }

    /**
     * Returning null shows every item in the menu resource.
     */
    @Nullable
    protected List<Integer> getDisplayMenuItemIdList() {
        return null;
    }

    @Nullable
    protected List<Integer> getDisabledMenuItemIdList() {
        return null;
    }

    @Nullable
    protected View createCustomHeader(ViewGroup parent) {
        return null;
    }

    protected abstract int getMenuId();

    protected abstract void onMenuClick(MenuItem item);

    protected void onMenuInfoIconClick(MenuItem item) {
    }

    protected String getInfoIconContentDescription(int itemId) {
        return null;
    }

}
