package com.lanmetro.base.uiv2.aiterms

import com.lanmetro.debugtools.DebugLog

/**
 * Framework-free holder of the [QBU_AiTermsDialogFragment] interaction logic, so every
 * branch the dialog can take is verifiable by plain JVM unit tests.
 *
 * Modes map to distinct behaviour slices:
 *  - [QBU_AiTermsDialogFragment.Mode.CONSENT]: agree is enabled only after the body was scrolled to
 *    the end; a close writes [QBU_AiTermsDialogFragment.Decision.DISMISSED] when
 *    [recordDismissOnClose] is set, with [writeErrorShown] / [showWriteError] covering
 *    decision-write failures.
 *  - [QBU_AiTermsDialogFragment.Mode.READ_ONLY]: no decisions recorded -> Close -> CLOSED.
 */
internal class QBU_AiTermsDialogController(
    /** How the dialog is gated; drives [render] and the read-only branches of [onPrimaryClicked] / [onCloseRequested]. */
    val mode: QBU_AiTermsDialogFragment.Mode,
    /**
     * Whether a close records the [QBU_AiTermsDialogFragment.Decision.DISMISSED] decision (true)
     * or only stands the dialog down without writing (false). READ_ONLY ignores it.
     */
    val recordDismissOnClose: Boolean,
    /**
     * Synchronous decision write: returns `true` once the [QBU_AiTermsDialogFragment.Decision]
     * has been stored, `false` if it was not. The controller only ever calls this with
     * [QBU_AiTermsDialogFragment.Decision.AGREED] (agree) and
     * [QBU_AiTermsDialogFragment.Decision.DISMISSED] (close). A throw is treated as a failed write.
     */
    private val writer: (QBU_AiTermsDialogFragment.Decision) -> Boolean,
    /**
     * Whether the body's scroll has reached the bottom. Flipped one-way by [onScrollChecked] when a
     * measurable body bottoms out.
     */
    scrolledToEnd: Boolean = false,
    /**
     * Whether the decision write has failed. Set by [onPrimaryClicked] when the write is rejected and
     * cleared before each new write attempt.
     */
    writeErrorShown: Boolean = false,
    /**
     * Whether the in-card write error may be shown at all (see [render]).
     */
    val showWriteError: Boolean = true,
) {
    /** See the matching constructor parameter. */
    var scrolledToEnd: Boolean = scrolledToEnd
        private set

    /** See the matching constructor parameter. */
    var writeErrorShown: Boolean = writeErrorShown
        private set

    /**
     * The [QBU_AiTermsDialogFragment.Result] this dialog already reported via [onPrimaryClicked] / [onCloseRequested], or
     * `null` if it has not. Once set, further clicks stay and further closes return the same Result
     * without writing again, so at most one result is ever delivered.
     */
    var deliveredResult: QBU_AiTermsDialogFragment.Result? = null
        private set

    /** Pure rendering state; recomputed from the current inputs by [render]. */
    data class Render(
        /** Whether the primary button is enabled: always in READ_ONLY, otherwise once [scrolledToEnd]. */
        val primaryEnabled: Boolean,
        /** Whether to show the scroll-to-bottom hint: CONSENT only, before the end was reached and while no write error is shown. */
        val scrollHintVisible: Boolean,
        /** Whether the in-card decision-write error message is shown. */
        val writeErrorVisible: Boolean,
    )

    /**
     * Recomputes the primary/hint/error visibility from the current [scrolledToEnd] / [writeErrorShown] state.
     * The agree unlock is one-way: scrolling back up after bottoming out does not re-lock it.
     *
     * [Render.writeErrorVisible] is [writeErrorShown] AND CONSENT AND [showWriteError]; feed the error
     * message's visibility from it rather than from [writeErrorShown] directly. Pure.
     */
    fun render(): Render = Render(
        primaryEnabled = mode == QBU_AiTermsDialogFragment.Mode.READ_ONLY || scrolledToEnd,
        scrollHintVisible = mode == QBU_AiTermsDialogFragment.Mode.CONSENT && !scrolledToEnd && !writeErrorShown,
        writeErrorVisible = mode == QBU_AiTermsDialogFragment.Mode.CONSENT && writeErrorShown && showWriteError,
    )

    /**
     * Reports a scroll-position check of the body. Returns whether it newly bottomed out (i.e. the
     * primary state changed and the view should refresh), so the fragment can avoid a redundant re-render.
     *
     * A check whose body was not [measurable] is ignored. [canScrollDown] is whether the body can
     * still scroll further down; the unlock is one-way.
     */
    fun onScrollChecked(canScrollDown: Boolean, measurable: Boolean): Boolean {
        /**
         * Bails out before touching state, so an unmeasured body (a zero height) can never unlock
         * agree, and a later scroll back up cannot re-lock it.
         */
        if (!measurable || scrolledToEnd || canScrollDown) return false
        scrolledToEnd = true
        return true
    }

    /**
     * Records the primary button's click and returns what the fragment should do next.
     *
     * - Read-only: no decision involved -> Result CLOSED.
     * - Otherwise: a click while the primary button is disabled is ignored. An enabled click clears
     *   [writeErrorShown] first (a fresh attempt), then:
     *     - write rejected or threw -> [writeErrorShown] = `true`; the dialog stays so the user can retry.
     *     - write accepted -> the AGREED Result is delivered and returned as [Outcome.Dismiss].
     */
    fun onPrimaryClicked(): Outcome {
        // A Result was already reported; the dialog is just on its way out.
        if (deliveredResult != null) return Outcome.Stay
        // READ_ONLY is checked before the enabled gate; render() enables the button in READ_ONLY,
        // so the order only matters for skipping the write.
        return when {
            mode == QBU_AiTermsDialogFragment.Mode.READ_ONLY -> deliver(QBU_AiTermsDialogFragment.Result.CLOSED)
            // Reuses render() so the click gate and the enabled state of the button can never
            // disagree; in CONSENT that means scrolledToEnd must already be true.
            !render().primaryEnabled -> Outcome.Stay // not yet scrolled to the end; ignore
            else -> {
                // Cleared before the write so a success leaves no stale error behind, even though
                // the dialog is dismissed right after.
                writeErrorShown = false // fresh attempt; only the reject branch below re-sets it
                // safeWrite never throws, so a writer exception lands in the else branch and the
                // user can click again to retry.
                if (safeWrite(QBU_AiTermsDialogFragment.Decision.AGREED)) {
                    deliver(QBU_AiTermsDialogFragment.Result.AGREED)
                } else {
                    writeErrorShown = true // write did not land -> surface the error, let user retry
                    Outcome.Stay
                }
            }
        }
    }

    /**
     * Records a close request and returns what the host should do.
     *
     * - Read-only: no decision to record -> CLOSED.
     * - Close not recorded ([recordDismissOnClose] false): no write -> CLOSED.
     * - Close recorded: [writeErrorShown] is reset first, then the DISMISSED decision is written once,
     *   best-effort: a failed write is only logged and the dialog closes anyway -> DISMISSED.
     *
     * Every branch returns [Outcome.Dismiss]; a close cannot be denied.
     */
    fun onCloseRequested(): Outcome {
        // Already reported a Result: hand the same Result back with no re-write.
        deliveredResult?.let { return Outcome.Dismiss(it) }
        // Unlike a primary click, every branch here ends in deliver, so the host always gets a
        // Dismiss and the Result is latched.
        return when {
            mode == QBU_AiTermsDialogFragment.Mode.READ_ONLY -> deliver(QBU_AiTermsDialogFragment.Result.CLOSED)
            !recordDismissOnClose -> {
                // Reset on this branch too, so a reject error from an earlier agree attempt is not
                // left set once the dialog closes.
                writeErrorShown = false
                DebugLog.log("$TAG: close not recorded (recordDismissOnClose=false)")
                deliver(QBU_AiTermsDialogFragment.Result.CLOSED)
            }
            else -> {
                writeErrorShown = false // fresh close decision; a stale reject error must not re-show
                // The outcome of the write is ignored for the Result: DISMISSED is reported
                // whether or not it was stored.
                if (!safeWrite(QBU_AiTermsDialogFragment.Decision.DISMISSED)) {
                    DebugLog.log("$TAG: DISMISSED write failed, dialog closes anyway (best-effort)")
                }
                deliver(QBU_AiTermsDialogFragment.Result.DISMISSED)
            }
        }
    }

    /** The outcome of an interaction: keep the dialog up, or stand it down with a [QBU_AiTermsDialogFragment.Result] to report. */
    sealed class Outcome {
        object Stay : Outcome() {
            override fun toString(): String = "Stay"
        }

        data class Dismiss(val result: QBU_AiTermsDialogFragment.Result) : Outcome()
    }

    /** Latch the Result and hand back a [Outcome.Dismiss] carrying it. */
    private fun deliver(result: QBU_AiTermsDialogFragment.Result): Outcome {
        // Latching before returning is what makes later clicks return Stay and later closes return
        // this same Result without a second write.
        deliveredResult = result
        return Outcome.Dismiss(result)
    }

    /** Invokes the decision [writer], treating an unexpected throw as a failed write rather than crashing the dialog. */
    private fun safeWrite(decision: QBU_AiTermsDialogFragment.Decision): Boolean = try {
        // Called synchronously on the caller's thread; the controller waits for the Boolean before
        // choosing the Outcome.
        writer(decision)
    } catch (e: Exception) {
        DebugLog.log("$TAG: write($decision) threw, treated as failure")
        DebugLog.log(e)
        false
    }

    private companion object {
        const val TAG = "[ANDQMGAD-6958][QBU_AiTermsDialog]"
    }
}
