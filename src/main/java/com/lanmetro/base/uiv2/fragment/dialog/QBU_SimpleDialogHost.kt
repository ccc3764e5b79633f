/*
 * Shows DialogFragments in the host fragment's child FragmentManager and keeps its own stack of
 * destinations alongside that manager's back stack. Each destination is shown in a transaction
 * whose back stack entry name and fragment tag are both destination.name. Pops match on that name,
 * so the two stacks stay in step. The listener is detached while navigation runs and attached
 * again afterwards. saveInstanceState writes the stack into a Bundle, and restoreInstanceState
 * reads it back and then brings the dialogs shown in the manager into line with its top entry.
 */
package com.lanmetro.base.uiv2.fragment.dialog

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanmetro.base.uiv2.fragment.QBU_DialogDestination

class QBU_SimpleDialogHost(val host: Fragment) : QBUI_DialogHost, FragmentManager.OnBackStackChangedListener{
    companion object {
        const val KEY_DIALOG_STACK = "Dialog Destination Stack"

        /**
         * True only when the Bundle holds a stack saved under KEY_DIALOG_STACK; a null Bundle
         * gives false.
         */
        fun hasRestoreState(restoreState: Bundle?): Boolean {
            return restoreState?.containsKey(KEY_DIALOG_STACK) ?: false
        }
    }

    private var isAddStackListener = false

    private val mManager: FragmentManager = host.childFragmentManager

    /**
     * Mirrors the named back stack entries this host pushed; last() is the dialog on top.
     */
    private val mDialogStack = ArrayDeque<QBU_DialogDestination>()

    /**
     * With removeOtherDialog, every visible dialog is removed in the same transaction that adds f,
     * so the swap happens in one commit; mDialogStack is not touched.
     */
    override fun show(f: DialogFragment, tag: String?, removeOtherDialog: Boolean, addBackStack:Boolean) {
        val transaction = mManager.beginTransaction()
        if (removeOtherDialog) {
            mManager.fragments.forEach { fragment ->
                if (fragment is DialogFragment && fragment.isVisible) {
                    transaction.remove(fragment)
                }
            }
        }
        if (addBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.setReorderingAllowed(true)
        f.show(transaction, tag)
    }

    /**
     * Acts only when the last fragment the manager lists is a DialogFragment; otherwise nothing
     * happens.
     */
    override fun dismiss() {
        (mManager.fragments.lastOrNull() as? DialogFragment)?.dismiss()
    }

    /**
     * Removes visible dialogs without popping the back stack or clearing mDialogStack.
     */
    override fun dismissAllDialog() {
        val transaction = mManager.beginTransaction()
        mManager.fragments.forEach { fragment ->
            if (fragment is DialogFragment && fragment.isVisible) {
                transaction.remove(fragment)
            }
        }
        transaction.commit()
    }

    override fun navigateTo(destination: QBU_DialogDestination) {
        removeStackListener()
        // The pop runs before the duplicate check, so a destination that is already on the stack
        // can still trim the entries above it.
        destination.popTo?.let {
            popToTag(it, destination.popInclusive)
        }
        // Already shown: leave the stack as it is
        for (da in mDialogStack) {
            if (da.name == destination.name) {
                return
            }
        }
        showDialogDestination(destination)
        mDialogStack.addLast(destination)
        ensureStackListenerAdded()
    }

    private fun showDialogDestination(destination: QBU_DialogDestination) {
        val frag = mManager.fragmentFactory.instantiate(
            host.requireContext().classLoader, destination.className
        )

        // The caller's args are copied into a new Bundle, so the flag below is added to the copy
        // and not to the destination's own Bundle.
        val arg = if (destination.args != null) {
            Bundle(destination.args)
        } else {
            Bundle()
        }
        //標記為DIALOG HOST的標籤
        arg.putBoolean("BUNDLE_FROM_DIALOG_HOST", true)
        frag.arguments = arg

        // The back stack entry is named destination.name so that popOneStack and checkDestination
        // can find it again by that name.
        if (frag is DialogFragment) {
            val transaction = mManager.beginTransaction()
                .setReorderingAllowed(true)
                .addToBackStack(destination.name)
            frag.show(transaction, destination.name)
        } else {
            throw IllegalStateException("DialogDestination class is not a DialogFragment!")
        }
    }

    override fun navigateUp(): Boolean {
        removeStackListener()
        val result = popOneStack()
        ensureStackListenerAdded()
        return result
    }

    override fun popAllDialog() {
        removeStackListener()
        isAddStackListener = false
        // Takes the entry count first, because popBackStack runs later and the count has not
        // changed yet while the loop runs.
        val size = getHostManager().backStackEntryCount
        mDialogStack.clear()
        // At the first IllegalStateException it returns early and skips ensureStackListenerAdded.
        for (i in 0 until size) {
            try {
                mManager.popBackStack()
            }catch (e: IllegalStateException){
                return
            }
        }
        ensureStackListenerAdded()
    }

    override fun getHostManager(): FragmentManager {
        return mManager
    }

    override fun getDialogHostFragment(): Fragment {
        return host
    }

    /**
     * Pops only when the manager's top entry is named tag; both the pop and the removal of the
     * last destination are skipped if popBackStack throws.
     */
    fun popLastTag(tag: String): Boolean {
        if (mDialogStack.size > 0 && tag.isNotEmpty()) {
            val i = getHostManager().backStackEntryCount - 1
            if (i >= 0 && getHostManager().getBackStackEntryAt(i).name == tag) {
                try {
                    getHostManager().popBackStack()
                    mDialogStack.removeLast()
                    return true
                }catch (e: IllegalStateException){
                }
            }
        }
        return false
    }

    private fun ensureStackListenerAdded() {
        if (!isAddStackListener) {
            getHostManager().addOnBackStackChangedListener(this)
            isAddStackListener = true
        }
    }

    private fun removeStackListener() {
        if (isAddStackListener) {
            getHostManager().removeOnBackStackChangedListener(this)
            isAddStackListener = false
        }
    }

    override fun onBackStackChanged() {
    }

    private fun containTag(tag: String): Boolean {
        mDialogStack.forEach { de ->
            if (de.name == tag) {
                return true
            }
        }
        return false
    }

    /**
     * Example: with the stack [A, B, C], popToTag("B") pops only C, and inclusive also pops B; an
     * unknown tag pops nothing, and an empty tag pops every entry.
     */
    private fun popToTag(tag: String, inclusive: Boolean=false) {
        if (tag.isEmpty()) {
            //pop all
            val size = mDialogStack.size
            for (i in 0 until size) {
                popOneStack()
            }
        } else if (containTag(tag) || tag.isEmpty()) {
            while (mDialogStack.isNotEmpty()) {
                if (mDialogStack.last().name != tag) {
                    popOneStack()
                } else {
                    if (inclusive) {
                        popOneStack()
                    }
                    return
                }
            }
        }
    }

    /**
     * The destination is always removed from mDialogStack, even when the manager's top entry has
     * another name and is left in place.
     */
    private fun popOneStack(): Boolean {
        if (mDialogStack.size > 0) {
            val dd = mDialogStack.last()
            checkAndPopLastFromManager(getHostManager(), dd.name)
            mDialogStack.removeLast()
            return true
        }
        return false
    }

    private fun checkAndPopLastFromManager(manager: FragmentManager, tag: String?) {
        val i = manager.backStackEntryCount - 1
        if (i >= 0 && manager.getBackStackEntryAt(i).name == tag) {
            try {
                // popBackStackImmediate runs now, so the next call in a loop sees the new top
                // entry.
                manager.popBackStackImmediate()
            }catch (e: IllegalStateException){
            }
        }
    }

    /**
     * Runs after a restore: when the top back stack entry doesn't match the last destination, the
     * dialog is shown again if no fragment has its tag, or else the stack is popped back to its
     * named entry without removing that entry.
     */
    private fun checkDestination() {
        val entry = if (mManager.backStackEntryCount != 0) {
            mManager.getBackStackEntryAt(mManager.backStackEntryCount - 1)
        } else {
            null
        }
        if (entry == null || entry.name != mDialogStack.lastOrNull()?.name) {
            val dd: QBU_DialogDestination? = mDialogStack.lastOrNull()
            dd?.let {
                val fragment: Fragment? = mManager.findFragmentByTag(dd.name)
                if (fragment == null) {
                    showDialogDestination(it)
                } else {
                    try{
                        mManager.popBackStack(dd.name, 0)
                    }catch (e: IllegalStateException){
                    }

                }
            }
        }
    }

    fun restoreInstanceState(saveInstanceState: Bundle) {
        saveInstanceState.getParcelableArray(KEY_DIALOG_STACK)
        // Elements that are not QBU_DialogDestination are dropped, and the rest are appended after
        // anything already in mDialogStack.
        val destinations = saveInstanceState.getParcelableArray(KEY_DIALOG_STACK)?.filterIsInstance<QBU_DialogDestination>()
        destinations?.let {
            mDialogStack.addAll(it)
        }
        checkDestination()
    }

    fun saveInstanceState(saveState: Bundle) {
        // Detaches the listener; it is attached again only by a later navigateTo, navigateUp or
        // popAllDialog.
        removeStackListener()
        saveState.putParcelableArray(KEY_DIALOG_STACK, mDialogStack.toTypedArray())
    }

}
