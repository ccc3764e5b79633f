/*
 * Keeps targets in insertion order and runs the dispose callback on each one removed.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

internal class ThumbnailTargetRegistry<T : Any>(
    private val dispose: (T) -> Unit,
) {
    private val targets = linkedSetOf<T>()

    val size: Int
        get() = targets.size

    fun register(target: T) {
        targets += target
    }

    fun unregister(target: T) {
        // Dispose runs only for a registered target, so a repeated unregister does nothing.
        if (targets.remove(target)) {
            dispose(target)
        }
    }

    fun disposeAll() {
        // The set is copied and cleared before disposing, so unregister calls made during the loop
        // find nothing and never dispose twice.
        targets.toList().also { targets.clear() }.forEach(dispose)
    }
}
