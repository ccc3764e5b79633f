/*
 * Wraps a platform android.view.ActionMode in the AppCompat ActionMode type, forwarding every
 * getter and setter to it so code written against AppCompat can drive a platform mode; it is the
 * reverse of the compact-to-normal adapter.
 */
package com.lanmetro.base.uiv2.widget.actionmode

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.view.ActionMode

/**
 * Keeps no state; each change goes straight to mActionMode.
 */
class QBU_ActionModeNormalToCompactAdapter (private val mActionMode: android.view.ActionMode): ActionMode(){
    override fun setTitle(title: CharSequence?) {
        mActionMode.title = title
    }

    override fun setTitle(resId: Int) {
        mActionMode.setTitle(resId)
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        mActionMode.subtitle = subtitle
    }

    override fun setSubtitle(resId: Int) {
        mActionMode.setSubtitle(resId)
    }

    override fun setCustomView(view: View) {
        mActionMode.customView = view
    }

    override fun invalidate() {
        mActionMode.invalidate()
    }

    override fun finish() {
        mActionMode.finish()
    }

    override fun getMenu(): Menu {
        return mActionMode.menu
    }

    override fun getTitle(): CharSequence {
        return mActionMode.title
    }

    override fun getSubtitle(): CharSequence? {
        return mActionMode.subtitle
    }

    override fun getCustomView(): View? {
        return mActionMode.customView
    }

    override fun getMenuInflater(): MenuInflater {
        return mActionMode.menuInflater
    }

    /**
     * Accepts an AppCompat callback and registers with the platform; every call builds a new
     * adapter around the incoming platform mode, so identity differs between calls while state is
     * shared through the wrapped mode.
     */
    class CallbackWrapper(val callback: ActionMode.Callback) : android.view.ActionMode.Callback{
        override fun onCreateActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
            return callback.onCreateActionMode(QBU_ActionModeNormalToCompactAdapter(mode), menu)
        }

        override fun onPrepareActionMode(mode: android.view.ActionMode, menu: Menu): Boolean {
            return callback.onPrepareActionMode(QBU_ActionModeNormalToCompactAdapter(mode), menu)
        }

        override fun onActionItemClicked(mode: android.view.ActionMode, item: MenuItem): Boolean {
            return callback.onActionItemClicked(QBU_ActionModeNormalToCompactAdapter(mode), item)
        }

        override fun onDestroyActionMode(mode: android.view.ActionMode) {
            callback.onDestroyActionMode(QBU_ActionModeNormalToCompactAdapter(mode))
        }

    }
}
