package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.util.Settings
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * One-shot education popup anchored to the upload "AI tags" view.
 *
 * Shown at most once ever, gated by [Settings.uploadAiCoachmarkShown], and only while AI tagging
 * is enabled and the AI terms have been agreed to.
 *
 * A [Waiter] watches the anchor and shows the popup only once the anchor is attached, shown,
 * its window has held focus for [FOCUS_STABLE_MS], and its on-screen position has stayed still
 * for [ANCHOR_SETTLE_MS].
 *
 * The popup is a [PopupWindow] anchored via [PopupWindow.showAsDropDown]; it follows later
 * moves of the anchor through an `OnPreDrawListener` and is dismissed when the anchor detaches
 * from its window.
 *
 * A [showIfNeeded] call that finds a live [Waiter] for the anchor is a no-op. Waiters whose
 * anchor detaches drop their registrations; entries in [waiting] also drop once GC frees them.
 */
object UploadAiCoachmark {

    /**
     * How long the anchor's window must have had focus before the popup may fire.
     *
     * [Waiter.register] seeds the timestamp to **0** for an anchor that is already focused at
     * registration time, since `addOnWindowFocusChangeListener` only fires on a transition.
     * A gained-focus transition arms a delayed re-check after this dwell.
     */
    private const val FOCUS_STABLE_MS = 300L

    /** The single popup currently on screen. */
    private var showing: PopupWindow? = null

    /**
     * Anchors currently waiting for a usable viewport. A [showIfNeeded] call that finds a
     * LIVE Waiter for an anchor is a no-op — it does NOT replace the existing one. The
     * [WeakReference] keeps the map from pinning a Waiter; a dead slot is treated as vacant
     * and replaceable.
     */
    private val waiting = WeakHashMap<View, WeakReference<Waiter>>()

    /**
     * How long the anchor's on-screen location must stay unchanged (and the root view must have
     * no pending layout) before the popup is shown.
     */
    private const val ANCHOR_SETTLE_MS = 100L

    /**
     * Self-gates on the shown and enable flags, then hands the anchor to a [Waiter] that fires
     * the popup once the anchor is usable.
     */
    @JvmStatic
    fun showIfNeeded(anchor: View) {
        // Terms are passed as true here so an unagreed user still gets a waiter; the waiter
        // rereads all three flags before showing, since they can change while it waits.
        val settings = Settings()
        // Terms are checked later by the waiter, right before showing.
        if (!shouldShow(
                shown = settings.uploadAiCoachmarkShown,
                aiTagEnabled = settings.isUploadAiTagEnabled,
                termsAgreed = true
            )
        ) return
        // A dead WeakReference yields null here, so a collected Waiter's slot is treated as free
        // and overwritten below.
        val existing = waiting[anchor]?.get()
        if (existing != null) return
        val w = Waiter(anchor)
        waiting[anchor] = WeakReference(w)
        // Register before evaluating so a show triggered by evaluate can clear() a waiter that is
        // already registered.
        w.register()
        // Evaluate right away if the anchor is already attached.
        if (anchor.isAttachedToWindow) w.evaluate()
    }

    /**
     * Runs only from Waiter.evaluate after clear(), on the anchor's UI thread; marks the coachmark
     * as shown, so later calls stop at shouldShow.
     */
    private fun show(anchor: View, settings: Settings) {
        val inflater = LayoutInflater.from(anchor.context)
        val layout = inflater.inflate(R.layout.popup_upload_ai_coachmark, null)
        // Mention the image description only when it is enabled and available.
        val descCombo = settings.isUploadAiDescEnabled && UploadAiDescAvailability.cachedOrFalse()
        layout.findViewById<TextView>(R.id.tv_upload_ai_coachmark_title).setText(
            if (descCombo) R.string.str_upload_ai_coachmark_title_tags_desc
            else R.string.str_upload_ai_coachmark_title_tags
        )
        layout.findViewById<TextView>(R.id.tv_upload_ai_coachmark_body).setText(
            if (descCombo) R.string.str_upload_ai_coachmark_body_tags_desc
            else R.string.str_upload_ai_coachmark_body_tags
        )

        // Focusable and outside-touchable, so a tap outside dismisses it.
        val window = PopupWindow(
            layout,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            isOutsideTouchable = true
            isFocusable = true
            // PopupWindow needs a non-null background for outside touches to dismiss it; an empty
            // ColorDrawable is transparent.
            setBackgroundDrawable(ColorDrawable())
        }

        // Dismiss the popup when the anchor leaves its window.
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit
            override fun onViewDetachedFromWindow(v: View) {
                // Removed first so this one-shot listener never runs again for a reused anchor
                // view.
                v.removeOnAttachStateChangeListener(this)
                if (window.isShowing) window.dismiss()
                if (showing === window) showing = null
            }
        }
        anchor.addOnAttachStateChangeListener(attachListener)

        // Measure unconstrained (UNSPECIFIED) to get the popup's wrap_content size. The
        // horizontal offset is -measuredWidth; the vertical offset -(h+mh)/2 centers the popup
        // on the anchor. Both stay fixed for the life of this popup.
        val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        layout.measure(spec, spec)
        val xOff = -layout.measuredWidth
        // Example: anchor height 40, popup height 100 gives yOff -70; a drop-down sits at the
        // anchor bottom, so the popup starts 30 above the anchor top and its center lines up with
        // the anchor's.
        val yOff = -(anchor.height + layout.measuredHeight) / 2

        // Follow the anchor when it moves on screen: compare its location before each draw
        // with the last one and re-position the popup with the same offsets, keeping its size.
        val saved = IntArray(2)
        val preDraw = ViewTreeObserver.OnPreDrawListener {
            // saved holds the location from the previous draw; getLocationOnScreen overwrites it,
            // so the old values are read first.
            val lastX = saved[0]; val lastY = saved[1]
            anchor.getLocationOnScreen(saved)
            if (window.isShowing && (saved[0] != lastX || saved[1] != lastY)) {
                window.update(anchor, xOff, yOff, -1, -1)
            }
            // Returning true lets the draw go ahead; false would cancel every frame of the
            // anchor's window.
            true
        }
        // Every dismissal path (outside tap, detach, replacement) ends here, so listener removal
        // is kept in one place.
        window.setOnDismissListener {
            anchor.removeOnAttachStateChangeListener(attachListener)
            val vto = anchor.viewTreeObserver
            // A dead observer throws on removal, so it is checked first.
            if (vto.isAlive) vto.removeOnPreDrawListener(preDraw)
            if (showing === window) showing = null
        }
        // Keeps at most one coachmark on screen; its dismiss listener clears showing only if it
        // still holds that window.
        showing?.dismiss()
        window.showAsDropDown(anchor, xOff, yOff)
        // Seed saved[] with the anchor's current location before tracking starts.
        anchor.getLocationOnScreen(saved)
        anchor.viewTreeObserver.addOnPreDrawListener(preDraw)
        // Set after the old popup is dismissed, so the old popup's listener cannot null out the
        // new one.
        showing = window
        settings.uploadAiCoachmarkShown = true
        // Clear any OTHER pending waiters so they can't pop duplicates after this one fires.
        val pending = ArrayList<Waiter>()
        // Copied into a list first because clear() removes entries from waiting, which would break
        // iteration over its values.
        for (ref in waiting.values) ref.get()?.let { pending.add(it) }
        for (w in pending) w.clear()
    }

    @JvmStatic
    fun shouldShow(shown: Boolean, aiTagEnabled: Boolean, termsAgreed: Boolean): Boolean =
        !shown && aiTagEnabled && termsAgreed

    /**
     * Watches an anchor and fires the popup once it is attached, shown and focused long enough.
     * Drops all subscriptions once the anchor detaches or the popup is shown.
     */
    private class Waiter(private val anchor: View) :
        ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnWindowFocusChangeListener,
        View.OnAttachStateChangeListener,
        Runnable {

        /** True between [register] and [clear]; listener callbacks are ignored otherwise. */
        private var registered = false

        /** Uptime (ms) when FOCUS_STABLE_MS accumulation started; -1 = not yet gained. */
        private var focusGainedAt = -1L

        /**
         * Last-observed `(x, y)` of the anchor on screen. Paired with
         * [locationSampledAt] so the popup only fires after the anchor has stayed still
         * for [ANCHOR_SETTLE_MS].
         */
        private val anchorLocation = IntArray(2)
        /** Uptime (ms) of the last location sample; -1 = no baseline yet. */
        private var locationSampledAt = -1L

        fun register() {
            registered = true
            // Zero acts as a focus time long past, so an already-focused anchor passes the dwell
            // check at once.
            focusGainedAt = if (anchor.hasWindowFocus()) 0L else -1L
            anchor.addOnAttachStateChangeListener(this)
            anchor.viewTreeObserver.addOnGlobalLayoutListener(this)
            anchor.viewTreeObserver.addOnWindowFocusChangeListener(this)
        }

        override fun onGlobalLayout() = evaluate()
        override fun onViewAttachedToWindow(v: View) {
            // Covers anchors registered before attach; hasWindowFocus was false then and no focus
            // transition may follow.
            if (focusGainedAt < 0 && anchor.hasWindowFocus()) focusGainedAt = 0L
        }
        override fun onViewDetachedFromWindow(v: View) { clear() }
        override fun onWindowFocusChanged(hasFocus: Boolean) {
            // A queued focus callback can arrive after clear(); this stops it rescheduling.
            if (!registered) return
            if (hasFocus) {
                // Re-check once the focus dwell has passed.
                focusGainedAt = SystemClock.uptimeMillis()
                schedule(FOCUS_STABLE_MS)
            } else {
                focusGainedAt = -1L
                anchor.removeCallbacks(this)
            }
        }

        // Runnable — fired by the delayed re-check posted in [schedule].
        override fun run() = evaluate()

        fun evaluate() {
            if (!registered) return
            if (!anchor.isAttachedToWindow) return
            if (!anchor.isShown) return
            // Every check rereads live state, so a missed callback only delays the popup until the
            // next layout or re-check.
            if (!anchor.hasWindowFocus()) return
            if (focusGainedAt < 0) return
            val elapsed = SystemClock.uptimeMillis() - focusGainedAt
            if (elapsed < FOCUS_STABLE_MS) {
                // Example: focus gained 120 ms ago gives a re-check in 180 ms.
                schedule(FOCUS_STABLE_MS - elapsed)
                return
            }
            val s = Settings()
            val termsAgreed = AiTermsConsentRepository.currentState(anchor.context).agreed
            if (!shouldShow(s.uploadAiCoachmarkShown, s.isUploadAiTagEnabled, termsAgreed)) return
            // Wait until the anchor's position has settled before showing.
            val grace = anchorSettleDelay()
            if (grace > 0L) { schedule(grace); return }
            // Cleared before show, which clears every remaining waiter, so this one cannot fire
            // twice.
            clear()
            show(anchor, s)
        }

        /**
         * `0` when the anchor's on-screen location has been stable across
         * the last [ANCHOR_SETTLE_MS] window, else the delay to hold off. Also
         * returns the full window while the root view has a layout pending.
         */
        private fun anchorSettleDelay(): Long {
            if (anchor.rootView.isLayoutRequested) {
                // The pending layout may move the anchor, so the next sample starts a fresh
                // baseline.
                locationSampledAt = -1L
                return ANCHOR_SETTLE_MS
            }
            val lastX = anchorLocation[0]; val lastY = anchorLocation[1]
            anchor.getLocationOnScreen(anchorLocation)
            val now = SystemClock.uptimeMillis()
            val sampledAt = locationSampledAt
            if (sampledAt >= 0L) {
                // Skipped on the first sample (sampledAt -1), since a stale or zero baseline would
                // read as already stable.
                if (anchorLocation[0] == lastX && anchorLocation[1] == lastY) {
                    // Coordinates unchanged — return whatever's left of the settle window
                    // (0 = fire immediately).
                    return (ANCHOR_SETTLE_MS - (now - sampledAt)).coerceAtLeast(0L)
                }
            }
            // Coordinates changed since the last sample (or first sample) — re-baseline
            // the clock and hold off a full settle window.
            locationSampledAt = now
            return ANCHOR_SETTLE_MS
        }

        private fun schedule(delayMs: Long) {
            // Replace any pending re-check with the new one.
            anchor.removeCallbacks(this)
            anchor.postDelayed(this, delayMs)
        }

        fun clear() {
            if (!registered) return
            registered = false
            anchor.removeCallbacks(this)
            anchor.removeOnAttachStateChangeListener(this)
            val vto = anchor.viewTreeObserver
            if (vto.isAlive) {
                vto.removeOnGlobalLayoutListener(this)
                vto.removeOnWindowFocusChangeListener(this)
            }
            val held = waiting[anchor]
            // Removes the entry only if it belongs to this waiter, so a clear() from a replaced
            // waiter cannot drop a newer one.
            if (held != null && held.get() === this) waiting.remove(anchor)
        }
    }
}
