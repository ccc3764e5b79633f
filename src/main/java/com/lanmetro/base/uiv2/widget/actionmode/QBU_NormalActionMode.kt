/*
 * Runs a plain action mode on the toolbar. start stores the menu id and any retained Bundle and
 * starts the mode through the toolbar owner, and the callback forwards create, prepare, click and
 * destroy to mImp. Unlike the bottom-sheet variant it adds no overflow handling and returns mImp's
 * prepare result directly.
 */
package com.lanmetro.base.uiv2.widget.actionmode

import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner

class QBU_NormalActionMode constructor(
        private val mCtx: Context,
        private val mImp: QBUI_ActionMode,
        private val mToolbarCb: () -> QBUI_ToolbarOwner
) : QBUI_ActionMode.Control {
    private var mActionMode: ActionMode? = null
    private var mMenuId: Int = 0
    private var mRetainData: Bundle? = null

    private val actionModeCb = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // The retained Bundle is used once, on the first create after start, then cleared.
            if (mRetainData != null) {
                mImp.doRecreateActionMode(mode, mRetainData!!)
                mRetainData = null
            }
            mImp.doOnEnterActionMode(mode)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            // A menu id of 0 keeps whatever menu the mode already has.
            if (mMenuId != 0) {
                menu.clear()
                mode.menuInflater.inflate(mMenuId, menu)
            }
            return mImp.doPrepareActionModeMenu(mode, menu)
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return mImp.doOnActionModeItemClick(mode, item.itemId)
        }

        // Clearing mMenuId and mActionMode here, rather than in finish, also covers a mode ended
        // by the system, such as by the back key.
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
