/*
 * Drives the contextual action bar of the smart search results. Creation stores the mode on the
 * fragment, inflates the result menu and reports CREATE. Each handled menu item is reported to
 * actionModeCallback with its matching constant. Destruction clears the fragment's mode before
 * reporting DESTORY.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.view.ActionMode

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged

/**
 * Action mode callback of the smart search results; reports the chosen actions to
 * [actionModeCallback].
 *
 * @param actionModeCallback Receives the action mode changes
 * @param fragment The parent Fragment
 */
class QuMagieSmartSearchFragmentStartActionModeCallbackClosure internal constructor(
    private val actionModeCallback: OnActionModeChanged,
    private val fragment: QuMagieSmartSearchFragment,
) : ActionMode.Callback {

    /**
     * A null item or an id outside the four handled ones reports nothing, and the method returns
     * false for every item.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.delete -> {
                actionModeCallback.actionModeOnChanged(mode, Constants.ActionMode.DELETE)
            }
            R.id.add_to_album -> {
                actionModeCallback.actionModeOnChanged(mode, Constants.ActionMode.ADD_TO_ALBUM)
            }
            R.id.download -> {
                // Download is the only action that also calls qapFUVM.onFunctionTrigger, and it
                // does so before the callback is told.
                fragment.qapFUVM.onFunctionTrigger("download")
                actionModeCallback.actionModeOnChanged(mode, Constants.ActionMode.DOWNLOAD)
            }
            R.id.share -> {
                actionModeCallback.actionModeOnChanged(mode, Constants.ActionMode.SHARE)
            }
        }
        return false
    }

    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        // Inflate a menu resource providing context menu items
        fragment.mActionMode = mode
        val inflater = mode!!.menuInflater
        inflater.inflate(R.menu.action_menu_qumagie_smart_search_result_actionmode, menu)
        // By the time CREATE is reported, fragment.mActionMode already holds this mode and the
        // menu is inflated.
        actionModeCallback.actionModeOnChanged(mode, Constants.ActionMode.CREATE)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false // Return false if nothing is done
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        // Because mActionMode is cleared before the DESTORY report, the listener runs with the
        // fragment already showing no active mode.
        fragment.mActionMode = null
        actionModeCallback.actionModeOnChanged(mode, Constants.ActionMode.DESTORY)
    }
}
