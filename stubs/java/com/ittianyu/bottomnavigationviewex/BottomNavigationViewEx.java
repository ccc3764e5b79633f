// Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex, a library that no
// registry serves): Material's BottomNavigationView with the switches the app turns, set through
// the served view's own label and shifting options.
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationViewEx extends BottomNavigationView {
    private boolean textVisible = true;
    private boolean shiftingMode = true;

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The served view animates an item only by shifting it and by scaling its label; with both
     * turned off by the other switches, nothing is left to animate.
     */
    public void enableAnimation(boolean enable) {
    }

    /** Off: every item shows its label, not only the selected one. */
    public void enableShiftingMode(boolean enable) {
        shiftingMode = enable;
        applyLabelMode();
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    public void setTextVisibility(boolean visible) {
        textVisible = visible;
        applyLabelMode();
    }

    /** Position of the selected item in the menu, or -1. */
    public int getCurrentItem() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    private void applyLabelMode() {
        setLabelVisibilityMode(!textVisible ? NavigationBarView.LABEL_VISIBILITY_UNLABELED
                : shiftingMode ? NavigationBarView.LABEL_VISIBILITY_SELECTED
                : NavigationBarView.LABEL_VISIBILITY_LABELED);
    }
}
