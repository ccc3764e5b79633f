/*
 * Holds the app-wide AI terms consent state as a StateFlow and recomputes it from the stored
 * consent record, the current terms version and whether a user profile resolves. Recomputes run
 * under one lock and bump a generation counter, which callers can read to see that a recompute
 * happened. A write goes through AiTermsConsentStore and triggers a recompute only when it
 * succeeds, while the background check reads the store directly without touching the cached state.
 * The context provider and the profile resolver are replaceable function fields.
 */
package com.zendavel.mobile.qumagieV2.ui.aiterms

import android.content.Context
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AiTermsConsentRepository {

    private const val TAG = "[ANDQMGAD-6958][AiTermsConsentRepository]"

    /**
     * Serializes recomputes so that reading the record and publishing the state happen as one
     * step.
     */
    private val lock = Any()

    private val _state = MutableStateFlow<AiTermsConsentState>(AiTermsConsentState.Unknown)
    val state: StateFlow<AiTermsConsentState> = _state.asStateFlow()

    /**
     * Raised at the start of every recompute call, including skipped ones. One public recompute
     * that reaches the internal overload raises it by two.
     */
    private val recomputeGeneration = AtomicLong(0L)

    internal val generation: Long get() = recomputeGeneration.get()

    internal var contextProvider: () -> Context? = {
        try {
            QuMagieApp.context
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
    }
    internal var profileResolver: (Context, QCL_Server?, String?) -> QCL_Server? =
        { ctx, server, serverId -> AiTermsProfile.current(ctx, server, serverId) }

    @JvmStatic
    fun recompute() {
        recompute(null)
    }

    @JvmStatic
    fun recompute(context: Context?) {
        recomputeGeneration.incrementAndGet()
        // Prefers the caller's context, then the provider. With neither, the state is left
        // unchanged.
        val ctx = context?.applicationContext ?: contextProvider() ?: run {
            DebugLog.log("$TAG: recompute skipped, no application context yet")
            return
        }
        try {
            // The internal overload takes the same lock again; JVM monitors are reentrant, so this
            // does not deadlock.
            synchronized(lock) {
                recompute(
                    currentProfile(ctx),
                    AiTermsConsentStore(ctx),
                    AiTermsVersion.current()
                )
            }
        } catch (e: Exception) {
            // Any exception keeps the previous state and is only logged.
            DebugLog.log("$TAG: recompute failed, keep ${_state.value}")
            DebugLog.log(e)
        }
    }

    internal fun recompute(
        server: QCL_Server?,
        store: AiTermsConsentStore,
        currentVersion: String
    ): AiTermsConsentState = synchronized(lock) {
        recomputeGeneration.incrementAndGet()
        // Only whether a profile resolves is used; the resolved profile itself is discarded.
        val resolved = AiTermsCurrentUser.resolve(server)
        val hasProfile = resolved is AiTermsCurrentUser.Resolution.HasProfile
        val newState = derive(hasProfile, store, currentVersion)
        val prev = _state.value
        _state.value = newState
        // StateFlow already ignores equal values, so this check only limits logging to real
        // changes.
        if (prev != newState) {
            DebugLog.log("$TAG: state $prev -> $newState")
        }
        newState
    }

    fun derive(hasProfile: Boolean, store: AiTermsConsentStore, currentVersion: String): AiTermsConsentState {
        // The record is read once, so every flag in the state comes from the same snapshot.
        val record = store.read()
        return AiTermsConsentState.Known(
            agreed = AiTermsConsentStore.isAgreed(record, currentVersion),
            respondedCurrent = AiTermsConsentStore.hasRespondedCurrent(record, currentVersion),
            hasAnyRecord = AiTermsConsentStore.hasAnyRecord(record),
            hasProfile = hasProfile,
        )
    }

    @JvmStatic
    fun currentProfile(context: Context): QCL_Server? {
        val session = CommonResource.getSelectedSession()
        return profileResolver(context, session?.server, SystemConfig.getServerID(context.applicationContext))
    }

    @JvmStatic
    fun currentState(context: Context): AiTermsConsentState {
        // The state is computed lazily on first access. If that recompute is skipped or fails,
        // Unknown is returned.
        if (_state.value == AiTermsConsentState.Unknown) {
            recompute(context)
        }
        return _state.value
    }

    @JvmStatic
    fun writeForCurrentUser(context: Context, result: AiTermsResult, markLaunchGateDone: Boolean): Boolean {
        val ctx = context.applicationContext
        return try {
            val succeeded = write(
                store = AiTermsConsentStore(ctx),
                result = result,
                markLaunchGateDone = markLaunchGateDone,
                currentVersion = AiTermsVersion.current(),
                nowMs = System.currentTimeMillis()
            )
            // Only a successful write refreshes the state; a failed write leaves it as it was.
            if (succeeded) {
                recompute(ctx)
            }
            succeeded
        } catch (e: Exception) {
            DebugLog.log("$TAG: write($result) failed with exception")
            DebugLog.log(e)
            false
        }
    }

    internal fun write(
        store: AiTermsConsentStore,
        result: AiTermsResult,
        markLaunchGateDone: Boolean,
        currentVersion: String,
        nowMs: Long
    ): Boolean =
        store.writeResult(
            result,
            currentVersion,
            nowMs,
            markLaunchGateDone
        )

    @JvmStatic
    fun isAgreedForBackground(context: Context): Boolean {
        val ctx = context.applicationContext
        return try {
            // Reads the store directly rather than the cached state. Any exception counts as not
            // agreed.
            AiTermsConsentStore(ctx).isAgreed(AiTermsVersion.current())
        } catch (e: Exception) {
            DebugLog.log("$TAG: isAgreedForBackground failed, treated as not agreed")
            DebugLog.log(e)
            false
        }
    }

    internal fun resetForTest() {
        synchronized(lock) { _state.value = AiTermsConsentState.Unknown }
    }
}
