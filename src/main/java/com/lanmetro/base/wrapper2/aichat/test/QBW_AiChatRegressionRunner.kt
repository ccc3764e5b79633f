package com.lanmetro.base.wrapper2.aichat.test

import com.google.mlkit.genai.common.GenAiException
import com.google.mlkit.genai.prompt.GenerativeModel
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import com.lanmetro.base.wrapper2.aichat.inference.QBW_ActionClassifier
import com.lanmetro.base.wrapper2.aichat.inference.QBW_AiChatInferenceEngine
import java.time.LocalDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Sequential regression runner for the AI Chat test corpus. The iterations
 * of a row run one at a time, each inference being awaited before the next
 * one is issued.
 *
 * Data flow per row:
 * 1. When the mode compares params, run [QBW_TimePlaceholderExpander] on each
 *    `expected_param` value. An invalid placeholder ends the row with a
 *    single failed iteration.
 * 2. For each iteration:
 *    a. apply the inter-iteration delay (skipped on iteration 0),
 *    b. run the mode and record its result,
 *    c. an iteration with an `error_tag` counts toward the consecutive-error
 *       threshold and is followed by the error back-off,
 *    d. mark the run as aborted when the threshold is reached.
 *
 * Time-semantic comparison: keys whose expansion reports
 * [QBW_TimePlaceholderExpander.Result.Ok.isTimeKind] as `true` are compared
 * by minute-of-day difference within the tolerance. Other keys use plain
 * string equality.
 */
class QBW_AiChatRegressionRunner(
    private val interIterationDelayMs: Long = DEFAULT_INTER_ITERATION_DELAY_MS,
    internal val interRowDelayMs: Long = DEFAULT_INTER_ROW_DELAY_MS,
    private val errorBackoffMs: Long = DEFAULT_ERROR_BACKOFF_MS
) {

    /**
     * Comparison strategy for each iteration.
     *
     * - [FULL] runs the engine through [QBW_AiChatInferenceEngine.processInput]
     *   and compares actual_action + actual_params against the row's
     *   expected_action / expected_params.
     *
     * - [ACTION_ONLY] runs only the Stage 1 classifier and compares the
     *   chosen action string. Params are not extracted.
     */
    enum class CompareMode { FULL, ACTION_ONLY }

    /**
     * Progress events passed to the emit callback of run, in the order warm-up, row start and
     * finish pairs, then any abort or model-unavailable notice.
     */
    sealed class Event {
        data class WarmupStarted(val message: String) : Event()
        data class WarmupFinished(val durationMs: Long) : Event()
        data class RowStarted(
            val rowIndex: Int,
            val totalRows: Int,
            val row: QBW_AiChatTestCorpus.CorpusRow
        ) : Event()
        data class RowFinished(
            val rowIndex: Int,
            val totalRows: Int,
            val result: RowResult
        ) : Event()
        data class AbortedOnConsecutiveErrors(val message: String) : Event()
        data class ModelUnavailable(val message: String) : Event()
    }

    /**
     * placeholderError is non-null only for a row rejected before iterating. Such a row holds
     * exactly one failed iteration.
     */
    data class RowResult(
        val row: QBW_AiChatTestCorpus.CorpusRow,
        val iterations: List<IterationResult>,
        val placeholderError: String?
    ) {
        val total: Int get() = iterations.size
        val hits: Int get() = iterations.count { it.hit }
        /**
         * A row with no iterations, for example one cancelled before its first, reports a hit rate
         * of 0.0 instead of dividing by zero.
         */
        val hitRate: Double
            get() = if (iterations.isEmpty()) 0.0 else hits.toDouble() / iterations.size.toDouble()
    }

    /**
     * elapsedMs is 0 when no inference was attempted. expandedExpected is always empty in
     * ACTION_ONLY mode.
     */
    data class IterationResult(
        val hit: Boolean,
        val actualAction: String?,
        val actualParams: Map<String, String>,
        val errorTag: String?,
        val elapsedMs: Long,
        /** Expanded expected_param map used for this iteration's comparison. */
        val expandedExpected: Map<String, String>
    )

    /**
     * parseErrors are the corpus lines that could not be loaded. cancelled tells whether
     * isCancelled stopped the run early.
     */
    data class RunReport(
        val startedAt: LocalDateTime,
        val rowResults: List<RowResult>,
        val parseErrors: List<QBW_AiChatTestCorpus.ParseError>,
        val cancelled: Boolean,
        val modelName: String,
        /** Seed used to shuffle the rows; `null` when no shuffle seed was given. */
        val shuffleSeed: Long? = null,
        val timeToleranceMinutes: Int = DEFAULT_TIME_TOLERANCE_MINUTES,
        /** Comparison strategy used during the run. */
        val compareMode: CompareMode = CompareMode.FULL
    )

    /**
     * Run the full regression session on [Dispatchers.Default].
     *
     * @param executor [QBU_AiChatCommandExecutor] supplying the prompts used
     *   by the inference pipeline.
     * @param isCancelled checked to stop the run early.
     * @param emit receives progress events.
     */
    suspend fun run(
        corpus: QBW_AiChatTestCorpus.LoadResult,
        executor: QBU_AiChatCommandExecutor,
        iterationsPerRow: Int = 1,
        maxRows: Int = 0,
        maxConsecutiveErrors: Int = DEFAULT_MAX_CONSECUTIVE_ERRORS,
        shuffleSeed: Long? = null,
        warmupInput: String = DEFAULT_WARMUP_INPUT,
        timeExpander: QBW_TimePlaceholderExpander = QBW_TimePlaceholderExpander(),
        toleranceMinutes: Int = DEFAULT_TIME_TOLERANCE_MINUTES,
        compareMode: CompareMode = CompareMode.FULL,
        isCancelled: () -> Boolean = { false },
        emit: suspend (Event) -> Unit
    ): RunReport = withContext(
        Dispatchers.Default,
        QBWAiChatRegressionRunnerRunClosure3(
            toleranceMinutes,
            shuffleSeed,
            corpus,
            maxRows,
            this,
            compareMode,
            executor,
            emit,
            warmupInput,
            isCancelled,
            iterationsPerRow,
            timeExpander,
            maxConsecutiveErrors
        )
    )

    /**
     * Runs one corpus row, at most effectiveIterations times. It may set state.aborted, and the
     * caller must stop on that.
     */
    internal suspend fun runRow(
        row: QBW_AiChatTestCorpus.CorpusRow,
        effectiveIterations: Int,
        mode: IterationMode,
        timeExpander: QBW_TimePlaceholderExpander,
        toleranceMinutes: Int,
        state: RunState,
        maxConsecutiveErrors: Int,
        isCancelled: () -> Boolean
    ): RowResult {
        // 1. Validate the placeholders of the comparison baseline. A bad
        // placeholder produces a single IterationResult carrying the error
        // as its tag, and the consecutive-error counter is NOT touched —
        // placeholder errors are config issues, not inference flakes.
        val anchor = LocalDateTime.now()
        var placeholderError: String? = null
        run {
            // Only modes that compare params need the expanded values.
            if (mode.comparesParams) {
                // Validation stops at the first bad value. Only that value's message becomes the
                // row's error tag.
                for ((_, value) in row.expectedParams) {
                    try {
                        // Validation uses its own anchor, taken once per row. Each iteration in
                        // Full expands again with a fresh anchor.
                        when (val r = timeExpander.expand(value, anchor)) {
                            is QBW_TimePlaceholderExpander.Result.Ok -> {
                                // Time-kind values must be HH:mm-shaped so
                                // the matcher's minute-of-day parser can read
                                // them; otherwise every iteration would MISS.
                                if (r.isTimeKind && parseMinuteOfDay(r.value) == null) {
                                    placeholderError =
                                        "time-of-day token must expand to HH:mm, got: " + r.value
                                    break
                                }
                            }
                            is QBW_TimePlaceholderExpander.Result.UnknownToken -> {
                                placeholderError = "unknown placeholder \${" + r.token + "}"
                                break
                            }
                            is QBW_TimePlaceholderExpander.Result.InvalidPlaceholder -> {
                                placeholderError = r.reason
                                break
                            }
                        }
                    } catch (e: Exception) {
                        placeholderError =
                            "token expansion threw: " + (e.message ?: e.javaClass.simpleName)
                        break
                    }
                }
            }
        }
        if (placeholderError != null) {
            val tag = sanitizeTag(placeholderError)
            return RowResult(
                row = row,
                iterations = listOf(
                    IterationResult(
                        hit = false,
                        actualAction = null,
                        actualParams = emptyMap(),
                        errorTag = tag,
                        elapsedMs = 0L,
                        expandedExpected = emptyMap()
                    )
                ),
                placeholderError = tag
            )
        }

        // 2. Iterate.
        val iterations = ArrayList<IterationResult>()
        for (i in 0 until effectiveIterations) {
            // Cancellation is checked before each iteration. A cancelled row returns the
            // iterations finished so far, possibly none.
            if (isCancelled()) break

            // No delay comes before the first iteration of a row; a delay of zero or less disables
            // it.
            if (i > 0 && interIterationDelayMs > 0) {
                delay(interIterationDelayMs)
            }

            val result = mode.runOne(
                row = row,
                timeExpander = timeExpander,
                toleranceMinutes = toleranceMinutes
            )
            iterations.add(result)

            if (result.errorTag != null) {
                state.consecutiveErrors++
                if (errorBackoffMs > 0) {
                    // The back-off runs before the threshold check, so even the iteration that
                    // triggers the abort waits errorBackoffMs first.
                    delay(errorBackoffMs)
                }
                // The abort check uses a range, so a maxConsecutiveErrors of zero or less never
                // aborts. With the default of 5, the fifth error in a row sets aborted and ends
                // the row. The counter lives in state, so errors at the end of one row and the
                // start of the next add up.
                if (maxConsecutiveErrors in 1..state.consecutiveErrors) {
                    state.aborted =
                        "Aborted after " + state.consecutiveErrors +
                            " consecutive errors. Last error: " + result.errorTag
                    break
                }
            } else {
                // Any iteration without an error tag resets the streak, even a miss. Only engine
                // or classifier failures count as consecutive errors.
                state.consecutiveErrors = 0
            }
        }
        return RowResult(
            row = row,
            iterations = iterations,
            placeholderError = null
        )
    }

    /**
     * Comparison strategies, selected per run via [run]'s `compareMode`.
     * The strategy encapsulates the engine/classifier call + the result
     * classification so [runRow] doesn't have to branch on [CompareMode]
     * for every iteration.
     *
     * `warmUp` runs one throwaway inference through whatever pipeline
     * the mode uses.
     */
    internal sealed class IterationMode {
        abstract val comparesParams: Boolean
        abstract suspend fun warmUp(input: String)
        abstract suspend fun runOne(
            row: QBW_AiChatTestCorpus.CorpusRow,
            timeExpander: QBW_TimePlaceholderExpander,
            toleranceMinutes: Int
        ): IterationResult
    }

    /**
     * Inner class, so it uses the runner's matches, buildErrorTag and sanitizeTag.
     */
    internal inner class Full(
        private val engine: QBW_AiChatInferenceEngine
    ) : IterationMode() {
        override val comparesParams: Boolean = true

        override suspend fun warmUp(input: String) {
            engine.processInput(input)
        }

        override suspend fun runOne(
            row: QBW_AiChatTestCorpus.CorpusRow,
            timeExpander: QBW_TimePlaceholderExpander,
            toleranceMinutes: Int
        ): IterationResult {
            // A new anchor is taken for every iteration, so relative time tokens are expanded
            // against the current clock. A long run can therefore expect different values for the
            // same row.
            val anchor = LocalDateTime.now()
            val expandedExpected = LinkedHashMap<String, String>(row.expectedParams.size)
            val timeKindKeys = HashSet<String>()
            try {
                for ((k, v) in row.expectedParams) {
                    when (val r = timeExpander.expand(v, anchor)) {
                        is QBW_TimePlaceholderExpander.Result.Ok -> {
                            expandedExpected[k] = r.value
                            if (r.isTimeKind) timeKindKeys.add(k)
                        }
                        is QBW_TimePlaceholderExpander.Result.UnknownToken -> {
                            // Unknown or invalid tokens keep the raw text as the expected value.
                            // runRow has already rejected such rows before iterating, so this
                            // branch only matters if expansion gives a different answer now than
                            // it did during validation.
                            expandedExpected[k] = v
                        }
                        is QBW_TimePlaceholderExpander.Result.InvalidPlaceholder -> {
                            expandedExpected[k] = v
                        }
                    }
                }
            } catch (e: Exception) {
                return IterationResult(
                    hit = false,
                    actualAction = null,
                    actualParams = emptyMap(),
                    errorTag = sanitizeTag("token expansion threw: " + (e.message ?: e.javaClass.simpleName)),
                    elapsedMs = 0L,
                    expandedExpected = expandedExpected
                )
            }

            val t0 = System.currentTimeMillis()
            val result: QBW_AiChatInferenceEngine.InferenceResult
            try {
                result = engine.processInput(row.input)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return IterationResult(
                    hit = false,
                    actualAction = null,
                    actualParams = emptyMap(),
                    errorTag = buildErrorTag(e),
                    elapsedMs = System.currentTimeMillis() - t0,
                    expandedExpected = expandedExpected
                )
            }
            // The elapsed time covers only the engine call; placeholder expansion is excluded.
            val elapsed = System.currentTimeMillis() - t0

            return when (result) {
                is QBW_AiChatInferenceEngine.InferenceResult.Failed -> IterationResult(
                    hit = false,
                    actualAction = null,
                    actualParams = emptyMap(),
                    errorTag = sanitizeTag("inference_failed:" + (result.errorMessage ?: "")),
                    elapsedMs = elapsed,
                    expandedExpected = expandedExpected
                )
                is QBW_AiChatInferenceEngine.InferenceResult.Success -> {
                    val hit = matches(
                        expectedAction = row.expectedAction,
                        expectedParams = expandedExpected,
                        timeKindKeys = timeKindKeys,
                        toleranceMinutes = toleranceMinutes,
                        actualAction = result.actionType,
                        actualParams = result.params
                    )
                    IterationResult(
                        hit = hit,
                        actualAction = result.actionType,
                        actualParams = result.params,
                        errorTag = null,
                        elapsedMs = elapsed,
                        expandedExpected = expandedExpected
                    )
                }
            }
        }
    }

    /**
     * timeExpander and toleranceMinutes are accepted but not used here, since this mode compares
     * only the action.
     */
    internal inner class ActionOnly(
        private val classifier: QBW_ActionClassifier,
        private val executor: QBU_AiChatCommandExecutor
    ) : IterationMode() {
        override val comparesParams: Boolean = false

        override suspend fun warmUp(input: String) {
            classifier.classify(
                userInput = input,
                stage1Prompt = executor.getStage1Prompt(),
                stagePrefix = executor.getStagePrefix()
            )
        }

        override suspend fun runOne(
            row: QBW_AiChatTestCorpus.CorpusRow,
            timeExpander: QBW_TimePlaceholderExpander,
            toleranceMinutes: Int
        ): IterationResult {
            val t0 = System.currentTimeMillis()
            val action: String?
            try {
                action = classifier.classify(
                    userInput = row.input,
                    stage1Prompt = executor.getStage1Prompt(),
                    stagePrefix = executor.getStagePrefix()
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                return IterationResult(
                    hit = false,
                    actualAction = null,
                    actualParams = emptyMap(),
                    errorTag = buildErrorTag(e),
                    elapsedMs = System.currentTimeMillis() - t0,
                    expandedExpected = emptyMap()
                )
            }
            val elapsed = System.currentTimeMillis() - t0
            // A null classification is tagged as an inference failure. It counts toward the error
            // streak, the same as an engine Failed result.
            if (action == null) {
                return IterationResult(
                    hit = false,
                    actualAction = null,
                    actualParams = emptyMap(),
                    errorTag = "inference_failed:",
                    elapsedMs = elapsed,
                    expandedExpected = emptyMap()
                )
            }
            return IterationResult(
                hit = action == row.expectedAction,
                actualAction = action,
                actualParams = emptyMap(),
                errorTag = null,
                elapsedMs = elapsed,
                expandedExpected = emptyMap()
            )
        }
    }

    /**
     * One RunState is shared across all rows, which lets the error streak and the abort message
     * carry from row to row.
     */
    internal class RunState {
        var consecutiveErrors: Int = 0
        var aborted: String? = null
    }

    internal suspend fun ensureModelAvailable(
        model: GenerativeModel,
        emit: suspend (String) -> Unit
    ): Boolean {
        // If the status check throws, the model is reported unavailable and a message is emitted,
        // instead of the run failing.
        val status = try {
            model.checkStatus()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit("Failed to check model status: " + (e.message ?: e.javaClass.simpleName))
            return false
        }
        return when (status) {
            // Model ready for inference.
            3 -> true
            // Model not supported on this device.
            0 -> {
                emit("Gemini Nano model unavailable on this device.")
                false
            }
            else -> {
                emit("Gemini Nano model not yet downloaded \u2014 open the AI Chat once to trigger download, then retry.")
                false
            }
        }
    }

    /**
     * A GenAiException anywhere in the cause chain gives a numeric mlkit_error tag. Only otherwise
     * is the class name and message used.
     */
    private fun buildErrorTag(e: Exception): String {
        val errorCode = genAiErrorCode(e)
        return if (errorCode != null) {
            "mlkit_error:$errorCode"
        } else {
            val msg = e.message?.trim().orEmpty()
            val tag = if (msg.isEmpty()) {
                "exception:" + e.javaClass.simpleName
            } else {
                "exception:" + e.javaClass.simpleName + ":" + msg
            }
            sanitizeTag(tag)
        }
    }

    private fun genAiErrorCode(e: Throwable): Int? {
        var cur: Throwable? = e
        var depth = 0
        // The cause chain is followed at most 10 levels deep, so a cyclic or very long chain
        // cannot loop forever. The first GenAiException found supplies the code.
        while (cur != null && depth < 10) {
            if (cur is GenAiException) return cur.errorCode
            cur = cur.cause
            depth++
        }
        return null
    }

    private fun sanitizeTag(raw: String): String {
        // Replace line breaks, commas and semicolons with spaces so a tag
        // stays a single field.
        return raw.replace('\r', ' ').replace('\n', ' ').replace(',', ' ').replace(';', ' ')
    }

    internal fun matches(
        expectedAction: String,
        expectedParams: Map<String, String>,
        timeKindKeys: Set<String>,
        toleranceMinutes: Int,
        actualAction: String,
        actualParams: Map<String, String>
    ): Boolean {
        // A wrong action fails at once, before any param is looked at.
        if (actualAction != expectedAction) return false
        for ((k, v) in expectedParams) {
            if (k in timeKindKeys) {
                // A missing actual value, or one that does not parse as H:mm or HH:mm, is a miss.
                if (!timeWithinTolerance(v, actualParams[k], toleranceMinutes)) {
                    return false
                }
            } else {
                // Non-time keys need exact string equality. A missing actual key gives null and
                // never matches.
                if (actualParams[k] != v) return false
            }
        }
        // Extra actual_params keys are ignored — only the expected keys are
        // checked.
        return true
    }

    private fun timeWithinTolerance(expected: String, actual: String?, toleranceMinutes: Int): Boolean {
        val e = parseMinuteOfDay(expected) ?: return false
        val a = actual?.let { parseMinuteOfDay(it) } ?: return false
        val diff = Math.abs(e - a)
        // Times wrap around midnight. For 23:59 against 00:00, diff is 1439 and the circular
        // distance is 1440 - 1439 = 1, so a tolerance of 1 still counts as a hit.
        val circular = minOf(diff, MINUTES_PER_DAY - diff)
        return circular <= toleranceMinutes
    }

    private fun parseMinuteOfDay(value: String): Int? {
        // The regex accepts values such as 99:99, so the range check below rejects them. For
        // example, "7:05" gives 7 * 60 + 5 = 425.
        val m = HHMM.matchEntire(value.trim()) ?: return null
        val h = m.groupValues[1].toInt()
        val mi = m.groupValues[2].toInt()
        if (h !in 0..23 || mi !in 0..59) return null
        return h * 60 + mi
    }

    companion object {
        private const val MINUTES_PER_DAY = 24 * 60

        // H:mm / HH:mm parser for the matcher's time-tolerance compare;
        // matched against the whole trimmed value.
        private val HHMM = Regex("""(\d{1,2}):(\d{2})""")

        /**
         * Defaults in milliseconds: 2 s between iterations, 3 s between rows, 5 s back-off after
         * an error.
         */
        const val DEFAULT_INTER_ITERATION_DELAY_MS: Long = 2_000L
        const val DEFAULT_INTER_ROW_DELAY_MS: Long = 3_000L
        const val DEFAULT_ERROR_BACKOFF_MS: Long = 5_000L
        const val DEFAULT_MAX_CONSECUTIVE_ERRORS: Int = 5
        const val DEFAULT_TIME_TOLERANCE_MINUTES: Int = 1
        const val DEFAULT_WARMUP_INPUT: String = "test"
    }
}
