/*
 * Runs one queued toggle job while holding the model's toggleMutex, so jobs run one at a time.
 * Whether it succeeds, fails or is cancelled, it calls onFinished and decrements
 * pendingToggleCount, and any failure sets reloadAfterToggles.
 */
package com.lanmetro.base.uiv2.labs

import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

internal class QBUBaseLabsViewModelEnqueueToggleWorkClosure2x1(
    private val model: QBU_BaseLabsViewModel,
    private val onFinished: () -> Unit,
    private val work: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            model.toggleMutex.withLock {
                work()
            }
        } catch (e: CancellationException) {
            // Request a reload once pending toggles drain, then rethrow.
            model.reloadAfterToggles = true
            throw e
        } catch (e: Exception) {
            DebugLog.log("[QBU_BaseLabsViewModel] toggle work failed: $e")
            model.reloadAfterToggles = true
        } finally {
            onFinished()
            model.pendingToggleCount--
            if (model.pendingToggleCount == 0 && model.reloadAfterToggles) {
                model.reloadAfterToggles = false
                model.reloadValues()
            }
        }
    }
}
