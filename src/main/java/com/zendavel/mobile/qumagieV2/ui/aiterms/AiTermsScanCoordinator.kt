package com.zendavel.mobile.qumagieV2.ui.aiterms

import android.content.Context
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexWorker
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

/**
 * Bridges [AiTermsConsentRepository] and the AI tag-indexing scan it gates.
 *
 * The decision from an observed consent transition to a scan action is the pure function
 * [decide]; [start] applies it against [PhotoTagIndexWorker] / [Settings] while the process
 * is running.
 *
 * [start] is idempotent: consent observation is a process-lifetime concern.
 */
object AiTermsScanCoordinator {

    private const val TAG = "[ANDQMGAD-6958][AiTermsScanCoordinator]"

    /**
     * What to do with the tag-indexing scan when consent moves from [previous] to [next].
     * Nothing happens while either state is unknown; starting also needs AI tagging to be
     * enabled and media read access to be granted.
     */
    fun decide(
        previous: AiTermsConsentState,
        next: AiTermsConsentState,
        tagEnabled: () -> Boolean,
        hasPermission: () -> Boolean
    ): Action = when {
        // Unknown on either side means no real transition was observed, so neither stop nor start
        // is issued.
        previous == AiTermsConsentState.Unknown || next == AiTermsConsentState.Unknown -> Action.NONE
        previous.agreed && !next.agreed -> Action.STOP
        // The tag and permission checks run only for a false-to-true agreed change, and lazily in
        // that order.
        !previous.agreed && next.agreed && tagEnabled() && hasPermission() -> Action.START
        else -> Action.NONE
    }

    /**
     * Process-wide guard; a second start call, even with another scope, is ignored.
     */
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun start(context: Context, scope: CoroutineScope) {
        // compareAndSet lets exactly one concurrent caller win and begin observing.
        if (!started.compareAndSet(false, true)) return
        val appContext = context.applicationContext
        observe(
            scope = scope,
            state = AiTermsConsentRepository.state,
            dispatcher = Dispatchers.Default,
            tagEnabled = { Settings().isUploadAiTagEnabled },
            hasPermission = { DynamicPermissionManager.hasMediaReadAccess(appContext) },
            onStop = { PhotoTagIndexWorker.stop(appContext) },
            onStart = { PhotoTagIndexWorker.start(appContext) }
        )
    }

    internal fun observe(
        scope: CoroutineScope,
        state: StateFlow<AiTermsConsentState>,
        dispatcher: CoroutineDispatcher,
        tagEnabled: () -> Boolean,
        hasPermission: () -> Boolean,
        onStop: () -> Unit,
        onStart: () -> Unit
    ): Job {
        // The baseline is read before collecting, so the first value the StateFlow replays equals
        // it and yields no action.
        var previous = state.value
        DebugLog.log("$TAG: observing, baseline=$previous")
        return scope.launch(dispatcher) {
            state.collect { next ->
                val action = decide(previous, next, tagEnabled, hasPermission)
                if (action != Action.NONE) {
                    DebugLog.log("$TAG: $previous -> $next => $action")
                }
                // previous advances before the action runs, so a throwing action is not retried on
                // the next emission.
                previous = next
                try {
                    when (action) {
                        Action.STOP -> onStop()
                        Action.START -> onStart()
                        Action.NONE -> Unit
                    }
                } catch (e: Exception) {
                    DebugLog.log("$TAG: $action failed")
                    DebugLog.log(e)
                }
            }
        }
    }

    enum class Action {
        NONE,
        STOP,
        START
    }
}
