package com.zendavel.mobile.qumagieV2.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Watches for DialogFragment detachment and delegates to [onDialogDetached].
 */
class DialogDetachWatcher(private val onDialogDetached: () -> Unit) {

    private var fragmentManager: FragmentManager? = null

    private val callbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
            // Fires for every detached DialogFragment, including nested ones because registration
            // is recursive.
            if (f is DialogFragment) onDialogDetached()
        }
    }

    /**
     * Start watching [manager] for DialogFragment detachment.
     */
    fun register(manager: FragmentManager) {
        // Drops any previous manager first so the same callbacks object is never registered twice.
        unregister()
        manager.registerFragmentLifecycleCallbacks(callbacks, /* recursive= */ true)
        this.fragmentManager = manager
    }

    /**
     * Stop watching. Call this before the host Activity is destroyed to avoid
     * holding a stale reference.
     */
    fun unregister() {
        fragmentManager?.unregisterFragmentLifecycleCallbacks(callbacks)
        fragmentManager = null
    }
}
