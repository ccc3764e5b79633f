package androidx.test.uiautomator.watcher

/**
 * Interface for an object used to unregister a previously registered watcher.
 *
 * <p>This class implements the AutoCloseable interface and provides a default
 * implementation for it that makes calls directly to unregister.
 */
public interface WatcherRegistration : AutoCloseable {
    /**
     * Unregisters a previously registered watcher.
     *
     * <p>Unregistering a watcher prevents it from being invoked any further.
     */
    public fun unregister()

    /** Unregisters a previously registered watcher. */
    override fun close() {
        // Delegating lets a use block or try-with-resources unregister on exit; implementations
        // need only provide unregister, so close and unregister behave the same.
        unregister()
    }
}
