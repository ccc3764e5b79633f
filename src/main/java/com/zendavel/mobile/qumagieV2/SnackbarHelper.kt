/*
 * Shows snackbars one at a time by wrapping each in an Item and passing it to a TransientQueue
 * keyed by the Snackbar instance. The queue calls attach when an item joins and detach when it
 * leaves, so the dismiss callback and any owner listener stay registered only while the item is
 * queued. A shared dismiss callback reports each dismissal back to the queue, which then shows the
 * next head.
 */
package com.zendavel.mobile.qumagieV2

import android.view.View
import com.google.android.material.snackbar.Snackbar
import kotlin.Pair

class SnackbarHelper {
    private val queue = TransientQueue<Item>(
        keyOf = { it.snackbar },
        onJoin = { attach(it) },
        onLeave = { detach(it) },
        display = { showable ->
            onBeforeDisplay?.invoke(showable.snackbar)
            displaySnackbar(showable.snackbar)
        },
        redisplay = { it.snackbar.show() }
    )

    /**
     * Snackbar 即將顯示到畫面上前的情況，若有想要對 Snackbar 做任何修改或處理請從這裡下手
     */
    var onBeforeDisplay: ((Snackbar)-> Unit)? = null

    private val mCallback = object : Snackbar.Callback() {
        override fun onDismissed(snackbar: Snackbar, event: Int) {
            // A consecutive dismissal means another snackbar took this one's place, so the queue
            // skips onDrained if it ends up empty.
            queue.onDismissed(snackbar, event == DISMISS_EVENT_CONSECUTIVE)
        }
    }

    private class Item(val snackbar: Snackbar, val msg : String?, val owner: View?) {
        var ownerListener: View.OnAttachStateChangeListener? = null
    }

    fun isEmpty() = queue.isEmpty

    var onQueueDrained: (() -> Unit)?
        get() = queue.onDrained
        set(value) { queue.onDrained = value }

    fun clear() {
        queue.clear()?.snackbar?.dismiss()
    }

    fun addQueue(pair : Pair<Snackbar,String>, beforeShow: (() -> Boolean)? = null) {
        queue.enqueue(Item(pair.first, pair.second, null), beforeShow)
    }

    /**
     * 新增一筆顯示，若尚未加入則將之視為列隊的最後一項，若已被加入則忽略不做
     *
     * Add a queue to show.
     * @param owner 若有，當該 View 從 window 描除時，將相關聯的 Snackbar 從佇列中除去
     *
     * When the View is removed from window, the associated Snackbar will removed from the queue
     */
    fun enqueue(snackbar: Snackbar, owner: View?, beforeShow: (() -> Boolean)?) {
        // If the owner is not attached to a window, nothing is queued and beforeShow is never
        // called.
        if (owner != null && !owner.isAttachedToWindow) return
        queue.enqueue(Item(snackbar, null,owner), beforeShow)
    }

    /**
     * 將指定的將顯示從列隊中刪除
     *
     * Remove a queued snackbar from the queue
     */
    fun remove(snackbar: Snackbar) {
        queue.remove(snackbar)
    }

    private fun attach(item: Item) {
        item.snackbar.addCallback(mCallback)

        item.owner?.let { v ->
            val l = object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    // This removes only waiting items, because the queue keeps the head, which
                    // then leaves through its dismiss callback.
                    remove(item.snackbar)
                }

                override fun onViewAttachedToWindow(v: View) {}
            }
            v.addOnAttachStateChangeListener(l)
            item.ownerListener = l
        }
    }

    private fun detach(item: Item) {
        item.snackbar.removeCallback(mCallback)
        item.ownerListener?.let { l ->
            item.owner?.removeOnAttachStateChangeListener(l)
        }
        item.ownerListener = null
    }

    fun displaySnackbar(snackbar: Snackbar) {
        snackbar.show()
    }

    fun hasSameMsgInList(msg : String) : Int {
        return queue.indexOfFirst { it.msg == msg }
    }
}
