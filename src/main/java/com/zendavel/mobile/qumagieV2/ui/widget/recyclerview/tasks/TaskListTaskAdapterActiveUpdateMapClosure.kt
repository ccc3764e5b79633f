package com.zendavel.mobile.qumagieV2.ui.widget.recyclerview.tasks

class TaskListTaskAdapterActiveUpdateMapClosure(
    private val adapter: TaskList.TaskAdapter,
    initialCapacity: Int
): LinkedHashMap<Long, Int>(initialCapacity) {
    // Drops the eldest entry once the adapter's cache size is reached
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Long, Int>?): Boolean {
        // Uses >= so the map holds at most cacheSize minus one entries after an insert; with
        // cacheSize 10, the tenth insert evicts the eldest.
        return size >= adapter.cacheSize
    }
}
