/*
 * Keeps a list of entries in which only index 0 may be on screen. enqueue shows the head only when
 * the list was empty, and onDismissed drops the dismissed key and moves on to the next entry.
 * Items are matched by keyOf, so adding a key that is already present either redisplays the head
 * or is ignored. onJoin and onLeave mark the start and end of each entry's stay, and onDrained
 * fires when nothing is left to show.
 */
package com.zendavel.mobile.qumagieV2

/**
 * 用於實作依序顯示並自動延遲顯示下一個的列隊，譬如當顯示某筆 Snackbar
 * 結束後，要自動依序顯示下一筆。
 */
class TransientQueue<T : Any> (
    private val keyOf: (T) -> Any?,
    private val onJoin: (T) -> Unit,
    private val onLeave: (T) -> Unit,
    private val display: (T) -> Unit,
    private val redisplay: (T) -> Unit
) {
    private class Entry<T> (val item: T, val beforeShow: (() -> Boolean)?)
    private val entries: ArrayList<Entry<T>> = ArrayList()

    var onDrained: (() -> Unit)? = null

    val isEmpty: Boolean
        get() {
            return entries.isEmpty()
        }

    /**
     * Returns the index of the first Item in the queue that satisfies the specified predicate, or
     * -1 if none satisfies.
     */
    fun indexOfFirst(predicate: (T) -> Boolean) : Int {
        entries.forEachIndexed { index, item ->
            if (predicate(item.item))
                return index
        }
        return -1
    }

    /**
     * 新增一筆顯示，若尚未加入則將之視為列隊的最後一項，若已被加入則忽略不做
     */
    fun enqueue(item: T, beforeShow: (() -> Boolean)?) {
        // Example with the queue [A,B]: enqueue A finds index 0 and redisplays, enqueue B finds
        // index 1 and does nothing, and enqueue C appends.
        val index = entries.indexOfFirst { keyOf(it.item) == keyOf(item) }

        when {
            index == 0 -> {
                redisplay(item)
            }
            index > 0 -> {
                // pass
            }
            else -> {
                onJoin(item)
                // Only an empty queue shows the new entry right away; otherwise it waits until the
                // entries before it are dismissed.
                val shouldDisplay = entries.isEmpty()
                entries.add(Entry(item, beforeShow))
                if(shouldDisplay && !displayHead()) {
                    onDrained?.invoke()
                }
            }
        }
    }

    fun remove(key: Any) {
        val index = entries.indexOfFirst { keyOf(it.item) == key }

        // 不刪除列隊最前的，因為只有那一筆可以被正在被顯示，因此讓他自己被刪除，
        // 後面再觸發 onDismissed() 呼叫
        val shouldRemove = (index > 0)

        if (shouldRemove) {
            onLeave(entries.removeAt(index).item)
        }
    }

    fun onDismissed(key: Any, consecutive: Boolean) {
        // Every entry with this key is removed, and onLeave runs only after the list has been
        // updated.
        val removedItems = entries.filter { keyOf(it.item) == key }
        entries -= removedItems
        removedItems.forEach { onLeave(it.item) }

        if (entries.isNotEmpty()) {
            if (!displayHead())
                onDrained?.invoke()
        }
        else
        //  當沒要顯示的時候要觸發 onDrained 的情形是：
        //  -   不是因為有下一筆 Snackbar 接續顯示而被關閉
        //
        //  When to call onDrained: When the snackbar is not dismissed because another one is shown consecutively
        if (!consecutive)
            onDrained?.invoke()
    }

    fun clear() : T? {
        val clearedItems = entries.toMutableList()
        entries.clear()
        clearedItems.forEach { onLeave(it.item) }

        // Returns the former head, which is the only entry that may still be on screen.
        return clearedItems.firstOrNull()?.item
    }

    /**
     * Discards heads whose beforeShow returns false and calls onLeave for each one; it returns
     * false when the queue empties without showing anything.
     */
    private fun displayHead() : Boolean {
        while (entries.isNotEmpty()) {
            val item = entries[0]
            if (item.beforeShow == null || item.beforeShow.invoke()) {
                display(item.item)
                return true
            }
            entries.removeAt(0)
            onLeave(item.item)
        }
        return false
    }
}
