package com.zendavel.mobile.qumagieV2.ui.base.dialog

import android.app.Dialog

/**
 * Holds a single dialog that needs to "follow" rotation.
 *
 *  - Some dialog contains runtime state which lives only inside widgets of the
 *    currently-displayed dialog instance.
 *  - When the orientation changes, a freshly-built dialog is shown with the previous
 *    runtime state intact, even if the user made no change inside the dialog.
 *  - If the user dismisses the dialog through UI, the holder stops referencing it
 *    (so a later rotation doesn't resurrect it).
 *
 * The holder is decoupled from a specific dialog implementation: callers supply a
 * [Factory] that both constructs a fresh dialog instance and exposes a [StateCapture]
 * which can read the dialog's current runtime state. Reading state from the dialog is
 * therefore the caller's responsibility — the holder never touches the dialog's UI directly.
 */
class RotationRebuildDialogHolder<S> @JvmOverloads constructor(
    private val factory: Factory<S>,
    private val onUserDismiss: Runnable? = null
) {
    /** Built bundle for the currently-tracked dialog instance, or null if nothing is showing. */
    private var current: Built<S>? = null
    /** Orientation that [current] was built against. Used to detect orientation changes. */
    private var shownOrientation: Int = 0

    val isShowing: Boolean
        get() = current?.dialog?.isShowing == true

    /**
     * Builds a new dialog instance from [state], makes it the tracked one, and shows it.
     * Any previously-tracked dialog is dismissed first (without invoking [onUserDismiss]).
     */
    fun show(state: S, orientation: Int) {
        // Must run before current is reassigned so the old instance's listener finds it untracked.
        dismissSilently()
        val built = factory.create(state)
        built.dialog.setOnDismissListener {
            // Only react if this is still the tracked instance — guards against the
            // dismissSilently() path of an older instance racing with a freshly-built one.
            if (current === built) {
                current = null
                onUserDismiss?.run()
            }
        }
        // Assigned before show() so a dismiss listener firing at any point afterwards sees this
        // instance as tracked.
        current = built
        shownOrientation = orientation
        built.dialog.show()
    }

    /**
     * Call this when the configuration changes.
     *  - Dialog gone or never tracked → no-op.
     *  - Orientation unchanged → no-op (e.g. keyboard / locale-only configChange).
     *  - Orientation changed → capture state and rebuild via [show].
     */
    fun onConfigurationChanged(newOrientation: Int) {
        // Nothing tracked means there is nothing to rebuild.
        val c = current ?: return
        if (!c.dialog.isShowing) {
            // Already dismissed through UI; just drop the reference.
            current = null
            return
        }
        // Orientation 0 is the initial value; show() always overwrites it, so it is compared only
        // after a real show.
        if (newOrientation == shownOrientation) return
        // State is captured from the old dialog before show() dismisses it, so the reader still
        // sees its widgets.
        show(c.captureState.capture(), newOrientation)
    }

    /** Dismiss any tracked dialog. onUserDismiss is NOT invoked for explicit release. */
    fun release() {
        dismissSilently()
    }

    private fun dismissSilently() {
        val c = current ?: return
        // Clearing current before dismiss makes the old dismiss listener see a mismatch, so
        // onUserDismiss is skipped.
        current = null
        if (c.dialog.isShowing) c.dialog.dismiss()
    }

    /**
     * The contract a caller implements to describe one family of dialogs.
     *
     * The generic [S] is whatever "runtime state" you want preserved across a rebuild.
     */
    fun interface Factory<S> {
        fun create(state: S): Built<S>
    }

    /**
     * Associates a freshly-built [Dialog] with a way to read its current runtime state.
     * The reader is invoked at rebuild time on the (about-to-be-dismissed) old dialog,
     * so it must work against that specific dialog's widgets.
     */
    class Built<S>(val dialog: Dialog, val captureState: StateCapture<S>)

    fun interface StateCapture<S> {
        fun capture(): S
    }
}
