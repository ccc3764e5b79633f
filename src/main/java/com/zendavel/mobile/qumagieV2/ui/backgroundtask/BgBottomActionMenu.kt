/*
 * Shows a bottom sheet menu for one background task group and hands the tapped item back to
 * whoever opened it, using the fragment result API under REQUEST_KEY; the menu, the group and the
 * optional list of shown items all come from Args.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask

import android.os.Parcelable
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.lanmetro.base.uiv2.fragment.bottomsheet.QBU_BaseBottomMenuDialogFragment
import kotlinx.parcelize.Parcelize

class BgBottomActionMenu : QBU_BaseBottomMenuDialogFragment() {
    companion object {
        const val REQUEST_KEY = "SelectBackgroundTaskBottomMenu"
        const val ARG_TASK_GROUP = "Task Group"
        const val ARG_SELECT_MENU_ID = "Select menu id"
    }

    @Parcelize
    data class Args(
        val menuId: Int,
        val taskGroup: Int,
        val displayItems: List<Int>? = null
    ) : Parcelable

    val args: Args by lazyArgs()

    override fun getMenuId(): Int = args.menuId

    override fun getDisplayMenuItemIdList(): List<Int>? = args.displayItems

    override fun onMenuClick(item: MenuItem) {
        dismiss()
        // The bundle pairs the group from Args with the clicked item's id, so one listener on
        // REQUEST_KEY can tell which group and which action were picked.
        setFragmentResult(REQUEST_KEY, bundleOf(
            ARG_TASK_GROUP to args.taskGroup,
            ARG_SELECT_MENU_ID to item.itemId
        ))
    }
}
