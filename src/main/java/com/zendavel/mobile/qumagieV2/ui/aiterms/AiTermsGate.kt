package com.zendavel.mobile.qumagieV2.ui.aiterms

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsDialogFragment
import com.lanmetro.debugtools.DebugLog
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Host-side API for the AI Terms consent flow.
 *
 * Flow:
 *  - [requireConsent] — reads the current consent state, short-circuits when
 *    already agreed, otherwise shows the consent dialog (or read-only terms when
 *    the choice can't be recorded) and reports the outcome via callbacks.
 *  - [awaitConsent] — same gate, but suspends: returns `true` when consent is
 *    (or already was) granted.
 *  - [setResultListener] / [show] — the lower-level building blocks for hosts
 *    that drive the dialog directly.
 */
object AiTermsGate {
    private const val TAG = "[ANDQMGAD-6958][AiTermsGate]"

    private const val DIALOG_TAG_PREFIX = "AiTermsDialog:"

    private const val REQUEST_KEY_PREFIX = "ai_terms_consent:"

    // Suspended awaitConsent callers per fragment manager and request key. A later listener for the
    // same key replaces an earlier one, so whichever listener receives the result resumes them all.
    private val pendingAwaits =
        HashMap<Pair<FragmentManager, String>, MutableList<CancellableContinuation<Boolean>>>()

    private fun dropPendingAwait(key: Pair<FragmentManager, String>, cont: CancellableContinuation<Boolean>) =
        synchronized(pendingAwaits) {
            val list = pendingAwaits[key] ?: return@synchronized
            list.remove(cont)
            if (list.isEmpty()) pendingAwaits.remove(key)
        }

    /** The Fragment Result request key for [source]. */
    fun requestKey(source: AiTermsSource): String =
        REQUEST_KEY_PREFIX + source.name

    private fun dialogTag(source: AiTermsSource): String =
        DIALOG_TAG_PREFIX + source.name

    /** Whether the AI Terms dialog for [source] is currently in [fm]. */
    @JvmStatic
    fun isShowing(fm: FragmentManager, source: AiTermsSource): Boolean =
        fm.findFragmentByTag(dialogTag(source)) != null

    /**
     * Callback-based consent gate: [onAgreed] runs when consent is already given
     * or the user agrees in the dialog; otherwise [onDismissed] runs.
     *
     * [onDismissed] is optional and defaults to a no-op.
     *
     * Does nothing when the fragment is not attached. The result listener is
     * cleared when the result arrives.
     */
    fun requireConsent(
        host: Fragment,
        source: AiTermsSource,
        onAgreed: () -> Unit,
        onDismissed: () -> Unit = {},
    ) {
        // A detached fragment has no context or usable child manager, so neither callback runs.
        val context = host.context
        if (context == null) {
            DebugLog.log("$TAG: requireConsent($source) skipped, fragment not attached")
            return
        }
        requireConsent(context, host.childFragmentManager, host, source, onAgreed, onDismissed)
    }

    /** Activity-host overload of [requireConsent]. */
    fun requireConsent(
        host: FragmentActivity,
        source: AiTermsSource,
        onAgreed: () -> Unit,
        onDismissed: () -> Unit = {},
    ) = requireConsent(host, host.supportFragmentManager, host, source, onAgreed, onDismissed)

    private fun requireConsent(
        context: Context,
        fm: FragmentManager,
        owner: LifecycleOwner,
        source: AiTermsSource,
        onAgreed: () -> Unit,
        onDismissed: () -> Unit,
    ) {
        // When consent already exists, onAgreed runs synchronously on this call, before the method
        // returns.
        val state = AiTermsConsentRepository.currentState(context)
        if (state.agreed) {
            onAgreed()
            return
        }
        val mode = consentDialogMode(state)
        if (mode == QBU_AiTermsDialogFragment.Mode.READ_ONLY) {
            DebugLog.log("$TAG: requireConsent($source) cannot record (state=$state) -> read-only terms")
        }
        // The listener is registered before the dialog is shown, so a result posted while showNow
        // is running is not missed.
        setResultListener(fm, owner, source) { result ->
            if (result == QBU_AiTermsDialogFragment.Result.AGREED) onAgreed() else onDismissed()
        }
        // If the dialog can't be added, no result will ever arrive, so the listener is removed and
        // the host hears a dismissal straight away rather than waiting forever.
        if (!show(fm, source, mode)) {
            fm.clearFragmentResultListener(requestKey(source))
            onDismissed()
        }
    }

    /**
     * Suspending consent gate. Returns the consent outcome instead of invoking a
     * callback:
     *
     *   - already agreed -> `true`, no dialog;
     *   - can't be recorded -> `false`, no dialog;
     *   - otherwise the consent dialog is shown and whether the user agreed is the
     *     return value (`false` when the dialog can't be shown).
     *
     * Returns `false` when the host is not attached/started (fragment) or is
     * finishing/destroyed (activity).
     */
    suspend fun awaitConsent(host: Fragment, source: AiTermsSource): Boolean =
        withContext(Dispatchers.Main.immediate) {
            val context = host.context
            // The check requires STARTED so the dialog is not added to a manager that is about to
            // save state.
            if (context == null || !host.isAdded ||
                !host.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            ) {
                DebugLog.log("$TAG: awaitConsent($source) host fragment not attached/started -> false")
                return@withContext false
            }
            awaitConsent(context, host.childFragmentManager, host, source)
        }

    /** Activity-host overload of [awaitConsent]. */
    suspend fun awaitConsent(host: FragmentActivity, source: AiTermsSource): Boolean =
        withContext(Dispatchers.Main.immediate) {
            if (host.isFinishing || host.isDestroyed) {
                DebugLog.log("$TAG: awaitConsent($source) host activity finishing/destroyed -> false")
                return@withContext false
            }
            awaitConsent(host, host.supportFragmentManager, host, source)
        }

    private suspend fun awaitConsent(
        context: Context,
        fm: FragmentManager,
        owner: LifecycleOwner,
        source: AiTermsSource,
    ): Boolean {
        val state = AiTermsConsentRepository.currentState(context)
        if (state.agreed) return true
        // Unlike the callback gate, this path never shows the read-only terms, because a read-only
        // dialog can't produce an agreement worth awaiting.
        if (!state.canRecord) {
            DebugLog.log("$TAG: awaitConsent($source) cannot record (state=$state) -> false, no dialog")
            return false
        }

        // Both the listener and the show failure path check isActive, so whichever fires first
        // resumes the coroutine and the other is ignored; resuming twice would throw.
        return suspendCancellableCoroutine { cont ->
            val pendingKey = fm to requestKey(source)
            synchronized(pendingAwaits) { pendingAwaits.getOrPut(pendingKey) { mutableListOf() } += cont }
            cont.invokeOnCancellation { dropPendingAwait(pendingKey, cont) }
            setResultListener(fm, owner, source) { result ->
                if (cont.isActive) {
                    cont.resume(result == QBU_AiTermsDialogFragment.Result.AGREED)
                }
            }
            // With no dialog, the listener has nothing to wait for, so it is removed and the
            // caller gets false.
            if (!show(fm, source, QBU_AiTermsDialogFragment.Mode.CONSENT)) {
                dropPendingAwait(pendingKey, cont)
                fm.clearFragmentResultListener(requestKey(source))
                if (cont.isActive) cont.resume(false)
            }
        }
    }

    /**
     * Dialog mode for [state]: [QBU_AiTermsDialogFragment.Mode.CONSENT] when the
     * choice can be recorded, otherwise [QBU_AiTermsDialogFragment.Mode.READ_ONLY].
     */
    fun consentDialogMode(state: AiTermsConsentState): QBU_AiTermsDialogFragment.Mode =
        if (state.canRecord) QBU_AiTermsDialogFragment.Mode.CONSENT
        else QBU_AiTermsDialogFragment.Mode.READ_ONLY

    /** Scoped listener (lifecycle-bound); clears itself before delivering the result. */
    fun setResultListener(
        fm: FragmentManager,
        owner: LifecycleOwner,
        source: AiTermsSource,
        onResult: (QBU_AiTermsDialogFragment.Result) -> Unit,
    ) {
        val key = requestKey(source)
        // The listener is tied to owner's lifecycle, so it is dropped when the host is destroyed
        // and only fires while it is at least STARTED.
        fm.setFragmentResultListener(key, owner) { _, bundle ->
            fm.clearFragmentResultListener(key)
            val result = QBU_AiTermsDialogFragment.parseResult(bundle)
            val waiters = synchronized(pendingAwaits) { pendingAwaits.remove(fm to key) }.orEmpty()
            waiters.forEach { if (it.isActive) it.resume(result == QBU_AiTermsDialogFragment.Result.AGREED) }
            onResult(result)
        }
    }

    fun setResultListener(
        host: Fragment,
        source: AiTermsSource,
        onResult: (QBU_AiTermsDialogFragment.Result) -> Unit,
    ) = setResultListener(host.childFragmentManager, host, source, onResult)

    fun setResultListener(
        host: FragmentActivity,
        source: AiTermsSource,
        onResult: (QBU_AiTermsDialogFragment.Result) -> Unit,
    ) = setResultListener(host.supportFragmentManager, host, source, onResult)

    /**
     * Shows the AI Terms dialog for [source] in [mode].
     *
     * Returns true when the dialog was shown or one for [source] is already
     * showing, and false when [fm] can't safely add a fragment (state saved or
     * destroyed).
     *
     * [markLaunchGateDone] is passed on to the dialog; the caller is still
     * responsible for [setResultListener] so the choice gets handled.
     */
    fun show(
        fm: FragmentManager,
        source: AiTermsSource,
        mode: QBU_AiTermsDialogFragment.Mode,
        markLaunchGateDone: Boolean = false,
    ): Boolean {
        // Adding a fragment after state is saved would throw or be lost, so the caller is told the
        // dialog is not up.
        if (fm.isStateSaved || fm.isDestroyed) {
            DebugLog.log("$TAG: show($source, $mode) skipped, fragment manager not usable")
            return false
        }
        val tag = dialogTag(source)
        // One dialog per source: the tag is derived from the source name, so a second request
        // reuses the showing dialog and its result reaches the newly set listener.
        if (fm.findFragmentByTag(tag) != null) {
            DebugLog.log("$TAG: show($source, $mode) skipped, already showing")
            return true
        }
        // Drop a stale result left over from an earlier dialog.
        fm.clearFragmentResult(requestKey(source))
        DebugLog.log("$TAG: show($source, $mode, launchGateDone=$markLaunchGateDone)")
        // showNow adds the fragment synchronously, so isShowing and the duplicate check see it
        // immediately.
        QuMagieAiTermsDialogFragment.newInstance(mode, source, markLaunchGateDone).showNow(fm, tag)
        return true
    }
}
