package androidx.test.uiautomator.watcher

/**
 * Base interface for a scoped UI watcher.
 *
 * <p>To create a custom watcher, implement [isVisible] to check for the structure of the UI
 * element that should trigger the watcher, and [scope] to provide the scope [T] of the watcher.
 *
 * @param T       The scope of the watcher execution.
 */
interface ScopedUiWatcher<T> {
    /**
     * Determines if the UI element associated with this watcher is displayed. If this watcher
     * should be triggered and executed during the current UI search, then this method must
     * return true.
     */
    fun isVisible(): Boolean

    /** Returns the scope of the watcher execution. */
    fun scope(): T
}
