/*
 * Runs an action mode on the toolbar's platform ActionMode and moves menu items that don't fit
 * into an overflow entry that opens a bottom sheet. start records the menu id and any retained
 * Bundle, then starts the mode through the toolbar owner. On each prepare the callback reinflates
 * that menu, lets mImp adjust it, works out which items overflow, adds or removes the overflow
 * icon and tints all icons. Tapping the overflow hands the menu id and overflow ids to
 * createBottomSheetCb; other taps go to mImp.
 */
package com.lanmetro.base.uiv2.widget.actionmode

import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import androidx.core.content.ContextCompat

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.common.ext.appendOverflowIcon2
import com.lanmetro.base.uiv2.common.ext.filterOverFlowList
import com.lanmetro.base.uiv2.common.ext.setColorFilter
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner

class QBU_BottomSheetActionMode constructor(
    private val mCtx: Context,
    private val mImp: QBUI_ActionMode,
    private val mIconTint: Int = 0,
    private val mToolbarCb: () -> QBUI_ToolbarOwner,
    private val customActionModeOverFlow: Boolean,
    private val createBottomSheetCb: (Int, List<Int>) -> Unit
) : QBUI_ActionMode.Control {
    private var mActionMode: ActionMode? = null
    private var mMenuId: Int = 0
    private var mRetainData: Bundle? = null

    /**
     * Rebuilt on every prepare and read on an overflow tap, so the bottom sheet gets the ids from
     * the latest prepare.
     */
    private val mOverflowIds: MutableList<Int> = mutableListOf()

    private val actionModeCb = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Retained state is applied once, before doOnEnterActionMode, then dropped so a later
            // create does not apply it again.
            if (mRetainData != null) {
                mImp.doRecreateActionMode(mode, mRetainData!!)
                mRetainData = null
            }
            mImp.doOnEnterActionMode(mode)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // A menu id of 0 leaves the menu as it is; otherwise clearing first keeps items from
            // doubling on each invalidate.
            if (mMenuId != 0) {
                menu.clear()
                mode.menuInflater.inflate(mMenuId, menu)
            }
            val displayNum = mCtx.resources.getInteger(R.integer.qbu_optionMenu_iconNumbers)

            val shouldShowMore = mImp.doPrepareActionModeMenu(mode, menu)
            mOverflowIds.clear()
            val (overFlowIds, _) = menu.filterOverFlowList(displayNum)
            mOverflowIds.addAll(overFlowIds)

            // With a custom overflow the implementation decides; otherwise show it when items were moved to overflow
            if (if (!customActionModeOverFlow) overFlowIds.isNotEmpty() else shouldShowMore) {
                // The findItem check keeps the icon from being appended twice across repeated
                // prepares.
                if (menu.findItem(R.id.qbu_overflow2) == null) {
                    val inflater = mode.menuInflater
                    inflater.appendOverflowIcon2(menu)
                }
            } else {
                if (menu.findItem(R.id.qbu_overflow2) != null) menu.removeItem(R.id.qbu_overflow2)
            }

            // mIconTint is a color resource id; 0 falls back to the library's default tint.
            val iconTintColor = if (mIconTint != 0) ContextCompat.getColor(
                mCtx,
                mIconTint
            ) else ContextCompat.getColor(mCtx, R.color.qbu_action_mode_icon_tint_color)

            val num = menu.size()
            for (i in 0 until num) {
                menu.getItem(i).icon?.setColorFilter(iconTintColor)
            }
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.qbu_overflow, R.id.qbu_overflow2 -> {
                    createBottomSheetCb.invoke(mMenuId, mOverflowIds)
                    return true
                }
            }
            return mImp.doOnActionModeItemClick(mode, item.itemId)
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            mImp.doOnLeaveActionMode(mode)
            mMenuId = 0
            mActionMode = null
        }
    }

    override fun start(menuId: Int, retainData: Bundle?) {
        mMenuId = menuId
        mRetainData = retainData
        mActionMode = mToolbarCb.invoke().startActionMode(actionModeCb)
    }

    override fun finish() {
        mActionMode?.finish()
        mActionMode = null
    }

    override fun invalidate() {
        mActionMode?.invalidate()
    }

    override fun getActionMode(): ActionMode? {
        return mActionMode
    }

    override fun getCurrentMenuId(): Int {
        return mMenuId
    }
}
