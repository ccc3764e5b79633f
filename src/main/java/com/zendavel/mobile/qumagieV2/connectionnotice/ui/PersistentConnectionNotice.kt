package com.zendavel.mobile.qumagieV2.connectionnotice.ui

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.NoticeType
import com.zendavel.mobile.qumagieV2.connectionnotice.PendingNotice

/** The main screen's top destinations, the only places the connection notice shows. */
val NOTICE_APPLICABLE_DESTINATIONS: Set<Int> = setOf(
    R.id.nav_photo_page,
    R.id.nav_video_page,
    R.id.nav_album_page,
    R.id.nav_folder_page,
    R.id.nav_menu_page,
)

/**
 * The pinned notice of a pending connection problem on the main screen: a snackbar that stays
 * until the problem ends, above the bottom bar (R.id.connection_notice_anchor), with a retry
 * action when the server could not be reached. The content keeps its height free through
 * R.id.connection_notice_spacer while it shows. What to show and when is decided by
 * ConnectionNoticeRules; this only holds the view for one [pending] entry.
 */
internal class PersistentConnectionNotice(
    private val root: View,
    private val hasPending: () -> Boolean,
    private val isPlacementHidden: () -> Boolean,
    private val systemBottomInset: () -> Int,
    private val onRetry: () -> Unit,
    private val post: () -> Unit,
) {
    /** The pending entry the notice was built for; null when nothing is built. */
    var pending: PendingNotice? = null
        private set

    private var snackbar: Snackbar? = null

    val isShowing: Boolean
        get() = snackbar?.isShownOrQueued == true

    /** Builds the notice for [slotKey] unless it is already built for it. */
    fun ensureCreated(slotKey: PendingNotice) {
        if (pending == slotKey && snackbar != null) return
        if (pending != slotKey) drop()
        pending = slotKey
        snackbar = build(slotKey.type)
    }

    private fun build(type: NoticeType): Snackbar {
        val text = root.context.getString(
            when (type) {
                NoticeType.CONNECTION_FAILED -> R.string.connection_failed
                NoticeType.NO_NETWORK -> R.string.str_network_disconnected
            }
        )
        return Snackbar.make(root, text, Snackbar.LENGTH_INDEFINITE).apply {
            root.findViewById<View>(R.id.connection_notice_anchor)?.let { setAnchorView(it) }
            if (type == NoticeType.CONNECTION_FAILED) {
                setAction(com.zendavel.media.R.string.retry) { onRetry() }
            }
            addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // Swiped away or replaced: the rules decide again whether it comes back.
                    if (transientBottomBar === snackbar && event != DISMISS_EVENT_MANUAL) {
                        snackbar = null
                        post()
                    }
                }
            })
        }
    }

    /** Shows the built notice; [announce] also reads it out once for accessibility. */
    fun show(announce: Boolean) {
        val slot = pending ?: return
        val bar = snackbar ?: build(slot.type).also { snackbar = it }
        if (!bar.isShownOrQueued) bar.show()
        if (announce) {
            root.announceForAccessibility(
                root.context.getString(
                    if (slot.type == NoticeType.NO_NETWORK) R.string.str_network_disconnected
                    else R.string.connection_failed
                )
            )
        }
    }

    /** Takes the notice off screen but keeps the pending entry, to show it again later. */
    fun hide() {
        snackbar?.dismiss()
        snackbar = null
    }

    /** Ends the notice for its pending entry. */
    fun drop() {
        hide()
        pending = null
    }

    /** Keeps room above the bottom bar for the notice while it is pending and placed here. */
    fun updateAvoidance() {
        val spacer = root.findViewById<View>(R.id.connection_notice_spacer) ?: return
        val measured = snackbar?.view?.height?.plus(systemBottomInset()) ?: 0
        val height = ConnectionNoticeRules.avoidanceHeight(hasPending(), isPlacementHidden(), measured)
        val params = spacer.layoutParams ?: return
        if (params.height != height) {
            params.height = height
            spacer.layoutParams = params
        }
    }

    fun release() {
        drop()
        updateAvoidance()
    }
}
