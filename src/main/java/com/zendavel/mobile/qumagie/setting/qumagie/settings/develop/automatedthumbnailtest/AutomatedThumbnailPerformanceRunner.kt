/*
 * Runs an automated thumbnail load benchmark against the currently selected server session and
 * returns per-round and per-item timings. run() pins the selected server's identity and discovers
 * a media cohort. It then walks the scheduled rounds; before each one it clears Glide's caches,
 * refreshes the cohort inputs for the round's route mode and hands them to measureRound.
 * measureRound submits loads in chunks of CHUNK_SIZE on the main thread and suspends on a
 * per-chunk barrier. A RoundCoordinator completes that barrier once every request in the chunk
 * reaches a terminal Glide callback. The two top-level functions classify items left unfinished at
 * closure and the round as a whole.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.ThumbnailGridProfileResolver
import com.zendavel.mobile.qumagie.common.util.ThumbnailTargetSize
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.mediaplayback.ThumbnailGlideProfile
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.debugtools.DebugLog
import java.util.UUID
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Every load and every target clear goes through the given RequestManager. The cohort loader
 * supplies the inputs, and callbackExitDispatcher takes work that is not run inside Glide
 * callbacks; both have defaults.
 */
internal class AutomatedThumbnailPerformanceRunner(
    context: Context,
    private val requestManager: RequestManager,
    private val cohortLoader: ThumbnailCohortLoader = ThumbnailCohortLoader(),
    private val callbackExitDispatcher: CallbackExitDispatcher = MainCallbackExitDispatcher
) {
    /**
     * Only the application context is kept, and it is used for Glide singleton access and grid
     * target sizing.
     */
    private val appContext = context.applicationContext

    /**
     * Returns a result instead of throwing. terminalReason is null only when every scheduled round
     * ran; otherwise it is a TERMINAL_ constant or a result built by
     * ThumbnailRunTermination.cancelled. Rounds measured before the end are kept in every result
     * built after the session is pinned.
     */
    suspend fun run(
        config: AutomatedThumbnailTestConfig,
        contentWidth: Int,
        onProgress: (ThumbnailTestProgress) -> Unit
    ): ThumbnailTestSessionResult {
        // A fresh id per run is copied into every row by resultRow, so rows from different runs
        // can be told apart.
        val sessionId = UUID.randomUUID().toString()
        val rounds = mutableListOf<ThumbnailRoundResult>()
        // Without a selected session nothing can be measured, so the run ends at once with no
        // rounds and no pinned context.
        val selectedSession = CommonResource.getSelectedSession()
            ?: return ThumbnailTestSessionResult(sessionId, config, rounds, TERMINAL_SESSION_UNAVAILABLE)
        // Snapshot of the server identity at start. isSessionCurrent later passes the currently
        // selected server's uniqueID to its isCurrent check, so a server switch mid-run ends the
        // run as SESSION_CHANGED.
        val sessionContext = PinnedThumbnailSessionContext(
            serverId = selectedSession.server.uniqueID,
            nasModel = selectedSession.server.modelName.orEmpty(),
            qpkgVersion = selectedSession.server.quMagieVersion.orEmpty(),
            connectType = resolveConnectType(selectedSession.serverHost)
        )
        return try {
            // Discovery can suspend, so each branch rechecks the session first. A switch during
            // discovery is reported as SESSION_CHANGED ahead of the discovery outcome itself.
            val cohort = when (
                val discovery = cohortLoader.discover(config, selectedSession)
            ) {
                is LoadedCohortResult.Success -> {
                    if (!isSessionCurrent(sessionContext)) {
                        return result(sessionId, config, rounds, TERMINAL_SESSION_CHANGED, sessionContext)
                    }
                    discovery.cohort
                }

                LoadedCohortResult.InsufficientMedia -> {
                    if (!isSessionCurrent(sessionContext)) {
                        return result(sessionId, config, rounds, TERMINAL_SESSION_CHANGED, sessionContext)
                    }
                    return result(sessionId, config, rounds, TERMINAL_INSUFFICIENT_MEDIA, sessionContext)
                }

                is LoadedCohortResult.Failed -> {
                    if (!isSessionCurrent(sessionContext)) {
                        return result(sessionId, config, rounds, TERMINAL_SESSION_CHANGED, sessionContext)
                    }
                    return result(sessionId, config, rounds, TERMINAL_DISCOVERY_FAILED, sessionContext)
                }
            }

            // The schedule fixes the order, count and route mode of the rounds; the same
            // discovered cohort feeds every one of them.
            val schedule = ThumbnailRoundScheduler.schedule(config)
            for (scheduledRound in schedule) {
                // Cancellation between rounds surfaces here, before any cache clearing or network
                // refresh; the catch below turns it into a cancelled result.
                coroutineContext.ensureActive()
                if (!isSessionCurrent(sessionContext)) {
                    return result(sessionId, config, rounds, TERMINAL_SESSION_CHANGED, sessionContext)
                }
                // Clearing Glide's memory and disk caches before each round keeps a round's loads
                // from being served by entries left by earlier rounds; submit also skips the
                // memory cache per request.
                clearGlideCaches()
                // Inputs are rebuilt from the fixed cohort for this round's mode, using the same
                // pinned session object throughout the run.
                val refresh = cohortLoader.refresh(
                    config = config,
                    cohort = cohort,
                    requestedMode = scheduledRound.mode,
                    session = selectedSession
                )
                // Refresh can suspend too, so the session is rechecked before any request is built
                // from the pinned session.
                if (!isSessionCurrent(sessionContext)) {
                    return result(sessionId, config, rounds, TERMINAL_SESSION_CHANGED, sessionContext)
                }
                // A failed refresh is recorded as a zero-time round with no rows, so the result
                // shows which round stopped the run.
                if (refresh !is RefreshedCohortResult.Success) {
                    rounds.add(
                        ThumbnailRoundResult(
                            requestedMode = scheduledRound.mode,
                            round = scheduledRound.number,
                            elapsedMs = 0L,
                            status = ThumbnailRoundStatus.ROUND_INPUT_REFRESH_FAILED,
                            rows = emptyList()
                        )
                    )
                    return result(sessionId, config, rounds, TERMINAL_ROUND_INPUT_REFRESH_FAILED, sessionContext)
                }
                val refreshedInputs = refresh.inputs
                val roundResult = try {
                    measureRound(
                        sessionId = sessionId,
                        config = config,
                        scheduledRound = scheduledRound,
                        inputs = refreshedInputs,
                        contentWidth = contentWidth,
                        pinnedSession = selectedSession,
                        onProgress = onProgress
                    )
                } finally {
                    // Runs even when measureRound throws: thumbToken is cleared on every refreshed
                    // entry, so no token from this round stays on the entries.
                    refreshedInputs.forEach { it.mediaEntry.thumbToken = null }
                }
                rounds.add(roundResult)
                // measureRound catches cancellation of its own submissions, so the run learns of
                // it only through this status and stops with the rounds so far.
                if (roundResult.status == ThumbnailRoundStatus.CANCELLED) {
                    return ThumbnailRunTermination.cancelled(
                        sessionId = sessionId,
                        config = config,
                        sessionContext = sessionContext,
                        rounds = rounds
                    )
                }
            }
            // Every scheduled round ran; a null terminal reason marks a complete run.
            result(sessionId, config, rounds, null, sessionContext)
        } catch (e: CancellationException) {
            // Cancellation thrown from discovery, refresh, cache clearing or the between-rounds
            // check lands here, with the rounds gathered so far.
            ThumbnailRunTermination.cancelled(
                sessionId = sessionId,
                config = config,
                sessionContext = sessionContext,
                rounds = rounds
            )
        } catch (throwable: Throwable) {
            // Any other failure is logged by type and message only, and the run reports RUN_FAILED
            // with the rounds gathered so far.
            DebugLog.log(
                "AutomatedThumbTest run() aborted: " +
                    "${throwable.javaClass.simpleName}: ${throwable.message}"
            )
            result(sessionId, config, rounds, TERMINAL_RUN_FAILED, sessionContext)
        }
    }

    /**
     * Reads the selected session fresh on each call; with no session selected, null is passed to
     * isCurrent.
     */
    private fun isSessionCurrent(sessionContext: PinnedThumbnailSessionContext): Boolean {
        return sessionContext.isCurrent(CommonResource.getSelectedSession()?.server?.uniqueID)
    }

    /**
     * A null host is passed as an empty string. Of the returned codes, only 1 and 4 are mapped;
     * any other code falls back to QID.
     */
    private fun resolveConnectType(serverHost: String?): String {
        return when (QCL_PrivacyUtil.getIPConnectType(serverHost.orEmpty())) {
            1 -> "LAN"
            4 -> "CloudLink"
            else -> "QID"
        }
    }

    /**
     * Attaches the pinned context to every result built after pinning, except the cancelled ones,
     * which ThumbnailRunTermination builds.
     */
    private fun result(
        sessionId: String,
        config: AutomatedThumbnailTestConfig,
        rounds: List<ThumbnailRoundResult>,
        terminalReason: String?,
        sessionContext: PinnedThumbnailSessionContext
    ): ThumbnailTestSessionResult {
        return ThumbnailTestSessionResult(sessionId, config, rounds, terminalReason, sessionContext)
    }

    /**
     * Glide requires clearMemory on the main thread and clearDiskCache off it, hence the two
     * dispatchers. The disk clear blocks an IO thread until it finishes.
     */
    private suspend fun clearGlideCaches() {
        withContext(Dispatchers.Main.immediate) {
            GlideApp.get(appContext).clearMemory()
        }
        withContext(Dispatchers.IO) {
            @Suppress("BlockingMethodInNonBlockingContext")
            GlideApp.get(appContext).clearDiskCache()
        }
    }

    /**
     * Always returns a round result. Cancellation and other submission failures are caught here,
     * unfinished items get closing rows, and the flags feed the status. elapsedMs spans the first
     * successful submit to the closure, or to the last terminal callback.
     */
    private suspend fun measureRound(
        sessionId: String,
        config: AutomatedThumbnailTestConfig,
        scheduledRound: ScheduledThumbnailRound,
        inputs: List<TransientThumbnailInput>,
        contentWidth: Int,
        pinnedSession: QCL_Session,
        onProgress: (ThumbnailTestProgress) -> Unit
    ): ThumbnailRoundResult {
        // One coordinator per round, so rows, timings and targets never mix between rounds.
        val coordinator = RoundCoordinator(
            sessionId = sessionId,
            config = config,
            scheduledRound = scheduledRound,
            totalItems = inputs.size,
            contentWidth = contentWidth,
            pinnedSession = pinnedSession,
            onProgress = onProgress
        )
        // Each catch sets its own flag, so at most one of the two is true when classifyRoundStatus
        // reads them.
        var cancelledDuringSubmit = false
        var failedDuringSubmit = false
        try {
            // Counts items in earlier chunks, so sequences run 1..inputs.size across the round,
            // matching the index+1 numbering in finishRemaining.
            var submitted = 0
            // Example: 50 inputs give chunks of 24, 24 and 2, with sequences 1-24, 25-48 and
            // 49-50. A chunk starts only after every request of the previous one reached a
            // terminal callback.
            inputs.chunked(CHUNK_SIZE).forEach { chunk ->
                coroutineContext.ensureActive()
                // The barrier is armed before any submit, so a callback arriving during submission
                // already counts down the new chunk.
                val barrier = coordinator.startChunk(chunk.size)
                // Requests are started on the main thread; Main.immediate avoids a redispatch when
                // already there.
                withContext(Dispatchers.Main.immediate) {
                    chunk.forEachIndexed { index, input ->
                        coordinator.submit(input, submitted + index + 1, contentWidth)
                    }
                }
                // Suspends until the coordinator completes the barrier, either after the chunk's
                // last terminal callback or from cancel/failRemaining.
                barrier.await()
                submitted += chunk.size
            }
        } catch (e: CancellationException) {
            cancelledDuringSubmit = true
            // The coroutine is already cancelled, so without NonCancellable this withContext would
            // throw at once and no closing rows would be written.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                coordinator.cancel(inputs)
            }
        } catch (throwable: Throwable) {
            // Submission failures are recorded in the round result: every
            // still-pending entry is classified as a failure and the barrier
            // is released.
            failedDuringSubmit = true
            DebugLog.log(
                "AutomatedThumbTest measureRound(${scheduledRound.mode}#${scheduledRound.number}) " +
                    "submission aborted: ${throwable.javaClass.simpleName}: ${throwable.message}"
            )
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                coordinator.failRemaining(inputs)
            }
        } finally {
            // Runs on every exit, normal ones included. It marks the coordinator closed and
            // disposes the remaining registered targets.
            withContext(NonCancellable + Dispatchers.Main.immediate) {
                coordinator.clearTargets()
            }
        }
        // Read after clearTargets has set closed, from which point complete() adds no rows.
        val rows = coordinator.rows()
        return ThumbnailRoundResult(
            requestedMode = scheduledRound.mode,
            round = scheduledRound.number,
            elapsedMs = coordinator.roundElapsedMs(),
            status = classifyRoundStatus(cancelledDuringSubmit, failedDuringSubmit, rows),
            rows = rows
        )
    }

    /**
     * Per-round bookkeeping keyed by sequence number. submit records the start time and target.
     * complete turns a terminal callback into a row and counts down the current chunk. cancel and
     * failRemaining close the round and fill rows for whatever is unfinished.
     */
    private inner class RoundCoordinator(
        private val sessionId: String,
        private val config: AutomatedThumbnailTestConfig,
        private val scheduledRound: ScheduledThumbnailRound,
        private val totalItems: Int,
        private val contentWidth: Int,
        private val pinnedSession: QCL_Session,
        private val onProgress: (ThumbnailTestProgress) -> Unit
    ) {
        /**
         * Registry of live targets; its disposer clears a target's request through the same
         * RequestManager that started it.
         */
        private val targets = ThumbnailTargetRegistry<CustomTarget<Drawable>> {
            requestManager.clear(it)
        }
        /**
         * Start time per sequence; no entry means no request was started for that item.
         */
        private val submittedAt = hashMapOf<Int, Long>()
        /**
         * Target per running sequence; complete removes the entry, so a finished target is handed
         * off for unregistering only once.
         */
        private val sequenceTargets = hashMapOf<Int, CustomTarget<Drawable>>()
        /**
         * Terminal row per sequence; a key here means the item is finished and later callbacks for
         * it are ignored.
         */
        private val completedRows = linkedMapOf<Int, ThumbnailLoadResult>()
        /**
         * Start bound for roundElapsedMs, set only after a successful dispatch.
         */
        private var firstSubmittedAt: Long? = null
        private var lastTerminalAt: Long? = null
        /**
         * Barrier of the current chunk, and how many of its requests still lack a terminal
         * callback.
         */
        private var chunkBarrier: CompletableDeferred<Unit>? = null
        private var chunkPending = 0
        /**
         * Set by cancel, failRemaining and clearTargets; from then on complete() returns at once.
         */
        private var closed = false
        /**
         * Time of the first closure by cancel or failRemaining; when set, it replaces
         * lastTerminalAt as the round's end.
         */
        private var closureAt: Long? = null

        fun startChunk(size: Int): CompletableDeferred<Unit> {
            val barrier = CompletableDeferred<Unit>()
            chunkBarrier = barrier
            chunkPending = size
            // An empty chunk completes its barrier immediately, so await cannot suspend forever
            // waiting for callbacks that never come.
            if (size == 0) barrier.complete(Unit)
            return barrier
        }

        fun submit(input: TransientThumbnailInput, sequence: Int, contentWidth: Int) {
            // Size comes from the grid profile for the configured page; for FOLDER it also depends
            // on the sequence.
            val targetSize = targetSizeFor(sequence)
            val request = routeEntry(input.mediaEntry, scheduledRound.mode)
            val model = GlideUrlWithToken(
                GetPhotoAPI.getPhotoUrlToken(pinnedSession, request, "1")
            )
            // Gallery rounds load at HIGH priority, folder rounds at NORMAL.
            val priority = if (config.page == ThumbnailTestPage.GALLERY) {
                Priority.HIGH
            } else {
                Priority.NORMAL
            }
            // Source dimensions come from the routed entry. skipMemoryCache keeps Glide's memory
            // cache out of the measured loads.
            val options = ThumbnailGlideProfile.createRequestOptions(
                priority = priority,
                sourceWidth = request.width.toInt(),
                sourceHeight = request.height.toInt(),
                targetWidth = targetSize.width,
                targetHeight = targetSize.height
            ).skipMemoryCache(true)
            // The target keeps nothing and does nothing on clear; all timing comes from the
            // listener.
            val target = object : CustomTarget<Drawable>(targetSize.width, targetSize.height) {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {}

                override fun onLoadCleared(placeholder: Drawable?) {}
            }
            // Register before the dispatch: a synchronous Glide callback can
            // complete, and clear its request, inside into().
            targets.register(target)
            sequenceTargets[sequence] = target
            // elapsedRealtime is monotonic, so durations are unaffected by wall clock changes.
            val startedAt = SystemClock.elapsedRealtime()
            submittedAt[sequence] = startedAt
            val firstSubmission = firstSubmittedAt == null
            try {
                requestManager.load(model)
                    .apply(options)
                    .listener(
                        listener(
                            stableId = input.stableId,
                            sequence = sequence,
                            targetWidthPx = targetSize.width,
                            targetHeightPx = targetSize.height
                        )
                    )
                    .into(target)
            } catch (throwable: Throwable) {
                // No terminal callback will arrive for a request that never
                // started, so the per-entry bookkeeping must be released here.
                submittedAt.remove(sequence)
                sequenceTargets.remove(sequence)
                targets.unregister(target)
                throw throwable
            }
            // Assigned only after a successful dispatch: a throw above must not
            // leave firstSubmittedAt set — that would make roundElapsedMs report
            // a nonzero timing for a round in which nothing was really submitted.
            if (firstSubmission) firstSubmittedAt = startedAt
        }

        private fun listener(
            stableId: String,
            sequence: Int,
            targetWidthPx: Int,
            targetHeightPx: Int
        ): RequestListener<Drawable> {
            // Both callbacks return false, so Glide still delivers to the target. Each passes the
            // size captured at submit time to complete.
            return object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failure has no data source, so the row's outcome is LOAD_FAILED with a
                    // null dataSource.
                    complete(stableId, sequence, null, targetWidthPx, targetHeightPx, false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    complete(stableId, sequence, dataSource, targetWidthPx, targetHeightPx, true)
                    return false
                }
            }
        }

        /**
         * Records the first terminal callback of a sequence. Example: success via DATA_DISK_CACHE
         * gives CACHE_HIT, success via REMOTE gives SUCCESS, and failure gives LOAD_FAILED. The
         * early return makes the chunk countdown happen at most once per sequence.
         */
        private fun complete(
            stableId: String,
            sequence: Int,
            dataSource: DataSource?,
            targetWidthPx: Int,
            targetHeightPx: Int,
            success: Boolean
        ) {
            // After closure, finishRemaining has already written rows for unfinished items, so a
            // late callback must not overwrite them.
            if (closed || completedRows.containsKey(sequence)) return
            val terminalAt = SystemClock.elapsedRealtime()
            // getValue throws if no start time exists; submit stores it before starting the
            // request.
            val startedAt = submittedAt.getValue(sequence)
            val outcome = when {
                !success -> ThumbnailRequestOutcome.LOAD_FAILED
                // Any source other than REMOTE, LOCAL included, is counted as CACHE_HIT.
                dataSource != DataSource.REMOTE -> ThumbnailRequestOutcome.CACHE_HIT
                else -> ThumbnailRequestOutcome.SUCCESS
            }
            completedRows[sequence] = resultRow(
                stableId = stableId,
                sequence = sequence,
                submittedAt = startedAt,
                terminalAt = terminalAt,
                outcome = outcome,
                sourceClass = dataSource?.name,
                targetWidthPx = targetWidthPx,
                targetHeightPx = targetHeightPx
            )
            lastTerminalAt = terminalAt
            // Unregistering goes through callbackExitDispatcher instead of running inside this
            // Glide callback. remove() returns null for a sequence already dropped, so it is
            // queued at most once.
            sequenceTargets.remove(sequence)?.let { completedTarget ->
                callbackExitDispatcher.dispatch {
                    targets.unregister(completedTarget)
                }
            }
            // Counts are for the whole round, not the chunk: with 50 items, the final callback
            // reports 50 of 50.
            onProgress(
                ThumbnailTestProgress(
                    requestedMode = scheduledRound.mode,
                    round = scheduledRound.number,
                    roundsPerRoute = config.roundsPerRoute,
                    completedItems = completedRows.size,
                    totalItems = totalItems
                )
            )
            // Example: a chunk of 24 reaches zero on its 24th distinct terminal callback. The
            // field is cleared at once, and the completion is handed to callbackExitDispatcher.
            chunkPending--
            if (chunkPending <= 0) {
                val barrier = chunkBarrier
                chunkBarrier = null
                callbackExitDispatcher.dispatch {
                    barrier?.complete(Unit)
                }
            }
        }

        fun cancel(inputs: List<TransientThumbnailInput>) {
            // Request removal is asynchronous and may finish after this method.
            // Close first so callbacks cannot mutate rows while they are recorded.
            closed = true
            // Only the first closure time counts, so a later closure cannot lengthen the round.
            if (closureAt == null) closureAt = SystemClock.elapsedRealtime()
            finishRemaining(inputs, cancelled = true)
            // Completes and drops any pending barrier and zeroes the countdown, so nothing stays
            // waiting after closure.
            releaseBarrier()
        }

        fun failRemaining(inputs: List<TransientThumbnailInput>) {
            // Same asynchronous-safe closure ordering as cancel(), but every
            // pending entry is treated as a load failure rather than cancelled.
            closed = true
            if (closureAt == null) closureAt = SystemClock.elapsedRealtime()
            // Outcomes here are SUBMIT_FAILED for items never started and ABORTED for started
            // ones.
            finishRemaining(inputs, cancelled = false)
            releaseBarrier()
        }

        private fun releaseBarrier() {
            val barrier = chunkBarrier
            chunkBarrier = null
            chunkPending = 0
            barrier?.complete(Unit)
        }

        /**
         * Fills rows only for items that still lack one, numbering them index+1 as submit does.
         * Example with cancelled=true: started sequence 30 becomes CANCELLED, unsubmitted 40
         * becomes NOT_SUBMITTED, and both have null terminal time and duration.
         */
        private fun finishRemaining(
            inputs: List<TransientThumbnailInput>,
            cancelled: Boolean
        ) {
            inputs.forEachIndexed { index, input ->
                val sequence = index + 1
                if (completedRows.containsKey(sequence)) return@forEachIndexed
                val startedAt = submittedAt[sequence]
                // Recomputed because items never submitted have no recorded size.
                val targetSize = targetSizeFor(sequence)
                val outcome = selectFinishRemainingOutcome(cancelled, startedAt != null)
                completedRows[sequence] = resultRow(
                    stableId = input.stableId,
                    sequence = sequence,
                    submittedAt = startedAt,
                    terminalAt = null,
                    outcome = outcome,
                    sourceClass = null,
                    targetWidthPx = targetSize.width,
                    targetHeightPx = targetSize.height
                )
            }
        }

        /**
         * Also sets closed, so after a normally finished round any late callback is ignored. The
         * remaining targets are then disposed through the registry.
         */
        fun clearTargets() {
            closed = true
            targets.disposeAll()
            sequenceTargets.clear()
        }

        /**
         * Sorted by sequence, since rows are inserted in callback order, not submit order.
         */
        fun rows(): List<ThumbnailLoadResult> = completedRows.values.sortedBy { it.sequence }

        /**
         * Example: first submit at 1000 ms and last terminal callback at 4200 ms gives 3200; a
         * closure at 3900 ms gives 2900 instead. No successful submit, or no end time, gives 0. A
         * negative span is clamped to 0.
         */
        fun roundElapsedMs(): Long {
            val first = firstSubmittedAt ?: return 0L
            val last = closureAt ?: lastTerminalAt ?: return 0L
            return (last - first).coerceAtLeast(0L)
        }

        /**
         * Gallery size depends only on content width; folder size also varies by sequence.
         */
        private fun targetSizeFor(sequence: Int): ThumbnailTargetSize {
            return when (config.page) {
                ThumbnailTestPage.GALLERY -> ThumbnailGridProfileResolver
                    .resolveGalleryTargetSize(appContext, contentWidth)

                ThumbnailTestPage.FOLDER -> ThumbnailGridProfileResolver
                    .resolveFolderTargetSize(appContext, contentWidth, sequence)
            }
        }

        /**
         * Duration is null when either timestamp is missing, as in every row written by
         * finishRemaining.
         */
        private fun resultRow(
            stableId: String,
            sequence: Int,
            submittedAt: Long?,
            terminalAt: Long?,
            outcome: ThumbnailRequestOutcome,
            sourceClass: String?,
            targetWidthPx: Int,
            targetHeightPx: Int
        ): ThumbnailLoadResult {
            return ThumbnailLoadResult(
                sessionId = sessionId,
                requestedMode = scheduledRound.mode,
                round = scheduledRound.number,
                sequence = sequence,
                stableId = stableId,
                submittedAtElapsedMs = submittedAt,
                terminalAtElapsedMs = terminalAt,
                loadDurationMs = if (submittedAt == null || terminalAt == null) null else terminalAt - submittedAt,
                outcome = outcome,
                dataSource = sourceClass,
                targetWidth = targetWidthPx,
                targetHeight = targetHeightPx
            )
        }
    }

    /**
     * JWT mode loads the entry as is. Other modes load a new entry built from it with thumbToken
     * cleared, so the URL carries no token and the original entry's field is left as it was.
     */
    private fun routeEntry(entry: QCL_MediaEntry, mode: ThumbnailRouteMode): QCL_MediaEntry {
        if (mode == ThumbnailRouteMode.JWT) {
            return entry
        }
        return QCL_MediaEntry(entry).apply {
            thumbToken = null
        }
    }

    companion object {
        private const val TAG = "AutomatedThumbTest"
        private const val CONNECT_TYPE_QID = "QID"
        private const val CONNECT_TYPE_LAN = "LAN"
        private const val CONNECT_TYPE_CLOUDLINK = "CloudLink"
        private const val TERMINAL_INSUFFICIENT_MEDIA = "INSUFFICIENT_MEDIA"
        private const val TERMINAL_DISCOVERY_FAILED = "DISCOVERY_FAILED"
        private const val TERMINAL_SESSION_UNAVAILABLE = "SESSION_UNAVAILABLE"
        private const val TERMINAL_SESSION_CHANGED = "SESSION_CHANGED"
        private const val TERMINAL_ROUND_INPUT_REFRESH_FAILED =
            "ROUND_INPUT_REFRESH_FAILED"
        private const val TERMINAL_RUN_FAILED = "RUN_FAILED"
        /**
         * Number of requests started before waiting for all of them to reach a terminal callback.
         */
        const val CHUNK_SIZE = 24
    }
}

/**
 * Outcome for an item still without a row at closure. cancelled=true gives NOT_SUBMITTED or
 * CANCELLED, and false gives SUBMIT_FAILED or ABORTED, depending on whether a submit time was
 * recorded.
 */
internal fun selectFinishRemainingOutcome(
    cancelled: Boolean,
    submitTimePresent: Boolean
): ThumbnailRequestOutcome = when {
    cancelled && !submitTimePresent -> ThumbnailRequestOutcome.NOT_SUBMITTED
    cancelled -> ThumbnailRequestOutcome.CANCELLED
    !submitTimePresent -> ThumbnailRequestOutcome.SUBMIT_FAILED
    else -> ThumbnailRequestOutcome.ABORTED
}

/**
 * Checks run in order and the first match wins. Example: one LOAD_FAILED row and three CACHE_HIT
 * rows give LOAD_FAILED. With setupFailed set but no SUBMIT_FAILED or ABORTED row, the row checks
 * decide.
 */
internal fun classifyRoundStatus(
    cancelled: Boolean,
    setupFailed: Boolean,
    rows: List<ThumbnailLoadResult>
): ThumbnailRoundStatus = when {
    cancelled -> ThumbnailRoundStatus.CANCELLED
    setupFailed && rows.any { it.outcome == ThumbnailRequestOutcome.SUBMIT_FAILED || it.outcome == ThumbnailRequestOutcome.ABORTED } -> ThumbnailRoundStatus.SUBMISSION_ABORTED
    // A CANCELLED row marks the round CANCELLED even without the flag, and run() ends the run on
    // that status.
    rows.any { it.outcome == ThumbnailRequestOutcome.CANCELLED } -> ThumbnailRoundStatus.CANCELLED
    rows.any { it.outcome == ThumbnailRequestOutcome.LOAD_FAILED } -> ThumbnailRoundStatus.LOAD_FAILED
    rows.any { it.outcome == ThumbnailRequestOutcome.CACHE_HIT } -> ThumbnailRoundStatus.CACHE_HIT
    else -> ThumbnailRoundStatus.COMPLETE
}
