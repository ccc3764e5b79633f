/*
 * Callbacks an action-mode host can override, each with a default that does nothing or returns
 * false or null. The nested Control interface is the side that starts, refreshes and finishes an
 * action mode for a menu id.
 */
package com.lanmetro.base.uiv2.widget.actionmode;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface QBUI_ActionMode
{
    interface Control
    {
        /**
         * Convenience form that passes a null user-data Bundle to the two-argument start.
         */
        default void start(int menuId)
        {
            start(menuId, null);
        }
        void start(int menuId, @Nullable Bundle userData);
        void invalidate();
        void finish();
        ActionMode getActionMode();
        int getCurrentMenuId();
    }

    /**
     * Bundle keys, kept as constants so that writers and readers use the same strings.
     */
    String ACTION_MODE_PREVIOUS_MENU_ID = "qbu base actionMode saved menu id";
    String ACTION_MODE_USER_DATA = "qbu base actionMode data";

    @CallSuper
    default void doOnEnterActionMode(@NonNull ActionMode mode)
    {
        // super empty implementation
    }

    @CallSuper
    default void doOnLeaveActionMode(@NonNull ActionMode mode)
    {
        // super empty implementation
    }

    /**
     * The default reports no menu change by returning false; overrides must still call it.
     */
    @CallSuper
    default boolean doPrepareActionModeMenu(@NonNull ActionMode mode, @NonNull Menu menu)
    {
        // super empty implementation
        return false;
    }

    /**
     * The default returns null, so no Bundle is retained.
     */
    default Bundle doRetainActionMode()
    {
        return null;
    }

    default void doRecreateActionMode(@NonNull ActionMode actionMode, @Nullable Bundle savedActionModeDataBundle)
    {
        // empty implementation
    }

    /**
     * The default returns false, leaving the click unhandled.
     */
    @CallSuper
    default boolean doOnActionModeItemClick(@NonNull ActionMode mode, int clickedItemId)
    {
        // super empty implementation
        return false;
    }

    /**
     * Receives the menu id and the item ids that belong to the overflow.
     */
    default void doOnActionModeOverflowIconClick(int forMenuId, @NonNull List<Integer> idList)
    {
        // empty implementation
    }
}
