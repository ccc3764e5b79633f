/*
 * Defines the controls a container exposes for its bottom navigation bar: reading the menu item
 * ids, selecting an item, showing or hiding the bar, and adding or removing a coloured badge on an
 * item.
 */
package com.lanmetro.base.uiv2.fragment.container.bottomnavigation;

import android.util.Log;

import androidx.annotation.ColorRes;

import java.util.List;

public interface QBUI_BottomSheetControl {
    List<Integer> getItems();

    void setSelectedItemId(int menuId);

    void showBottomNavigation(boolean isShow);

    void showNotifyBadge(int menuId, @ColorRes int bgColor);

    void removeNotifyBadge(int menuId);

    /**
     * Fallback that does nothing except log a warning under the same tag on each call; getItems
     * returns null, so callers holding this instance must cope with a null list.
     */
    public class EmptyImp implements QBUI_BottomSheetControl {
        @Override
        public List<Integer> getItems() {
            Log.w("QBUI_BottomSheetControl", "Called on empty implementation getItems()");
            return null;
        }

        @Override
        public void setSelectedItemId(int menuId) {
            Log.w("QBUI_BottomSheetControl", "Called on empty implementation setSelectedItemId()");
        }

        @Override
        public void showBottomNavigation(boolean isShow) {
            Log.w("QBUI_BottomSheetControl", "Called on empty implementation showBottomNavigation()");
        }

        @Override
        public void showNotifyBadge(int menuId, @ColorRes int bgColor) {
            Log.w("QBUI_BottomSheetControl", "Called on empty implementation showNotifyBadge()");
        }

        @Override
        public void removeNotifyBadge(int menuId) {
            Log.w("QBUI_BottomSheetControl", "Called on empty implementation removeNotifyBadge()");
        }
    }
}
