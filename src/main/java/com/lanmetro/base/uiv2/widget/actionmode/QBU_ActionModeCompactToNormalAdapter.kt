/*
 * Adapts an AppCompat action mode to the platform android.view.ActionMode type by forwarding every
 * getter and setter to the wrapped instance, so code written against the platform API can drive an
 * AppCompat mode. The nested CallbackWrapper works the other way round: it takes a platform
 * callback and registers as an AppCompat callback, wrapping each incoming mode in a new adapter
 * before passing it on.
 */
package com.lanmetro.base.uiv2.widget.actionmode

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

/**
 * Keeps no state of its own; every change lands on mCompactActionMode, so several adapters around
 * one mode stay consistent.
 */
class QBU_ActionModeCompactToNormalAdapter (private val mCompactActionMode: androidx.appcompat.view.ActionMode): android.view.ActionMode(){
    override fun setTitle(title: CharSequence?) {
        mCompactActionMode.title = title
    }

    override fun setTitle(resId: Int) {
        mCompactActionMode.setTitle(resId)
    }

    override fun setSubtitle(subtitle: CharSequence?) {
        mCompactActionMode.subtitle = subtitle
    }

    override fun setSubtitle(resId: Int) {
        mCompactActionMode.setSubtitle(resId)
    }

    override fun setCustomView(view: View) {
        mCompactActionMode.customView = view
    }

    override fun invalidate() {
        mCompactActionMode.invalidate()
    }

    override fun finish() {
        mCompactActionMode.finish()
    }

    override fun getMenu(): Menu {
        return mCompactActionMode.menu
    }

    override fun getTitle(): CharSequence {
        return mCompactActionMode.title
    }

    override fun getSubtitle(): CharSequence? {
        return mCompactActionMode.subtitle
    }

    override fun getCustomView(): View? {
        return mCompactActionMode.customView
    }

    override fun getMenuInflater(): MenuInflater {
        return mCompactActionMode.menuInflater
    }

    /**
     * Each callback builds a fresh adapter, so the mode passed to create, prepare, click and
     * destroy is a different object on every call; compare modes by the state they forward, not by
     * identity.
     */
    class CallbackWrapper(val callback: ActionMode.Callback) : androidx.appcompat.view.ActionMode.Callback{
        override fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
            return callback.onCreateActionMode(QBU_ActionModeCompactToNormalAdapter(mode), menu)
        }

        override fun onPrepareActionMode(mode: androidx.appcompat.view.ActionMode, menu: Menu): Boolean {
            return callback.onPrepareActionMode(QBU_ActionModeCompactToNormalAdapter(mode), menu)
        }

        override fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode, item: MenuItem): Boolean {
            return callback.onActionItemClicked(QBU_ActionModeCompactToNormalAdapter(mode), item)
        }

        override fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode) {
            callback.onDestroyActionMode(QBU_ActionModeCompactToNormalAdapter(mode))
        }
    }
}
