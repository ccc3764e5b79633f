/*
 * Runs one regression pass over a test corpus as a suspend function object that returns a
 * RunReport. It first picks the rows, gets a Generation client and asks the runner whether the
 * model is available; if not, it returns an empty report. It then builds an IterationMode for the
 * compare mode and times one warm-up call. Next it hands each row to runner.runRow with a single
 * shared RunState, emitting events around each row. The loop stops on cancellation or when the
 * state reports an abort, and the client is closed on every exit.
 */
package com.lanmetro.base.wrapper2.aichat.test

import com.google.mlkit.genai.prompt.Generation
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import com.lanmetro.base.wrapper2.aichat.inference.QBW_ActionClassifier
import com.lanmetro.base.wrapper2.aichat.inference.QBW_AiChatInferenceEngine
import com.lanmetro.base.wrapper2.aichat.test.QBW_AiChatRegressionRunner.CompareMode
import com.lanmetro.base.wrapper2.aichat.test.QBW_AiChatRegressionRunner.Event
import com.lanmetro.base.wrapper2.aichat.test.QBW_AiChatRegressionRunner.IterationMode
import com.lanmetro.base.wrapper2.aichat.test.QBW_AiChatRegressionRunner.RowResult
import com.lanmetro.base.wrapper2.aichat.test.QBW_AiChatRegressionRunner.RunReport
import com.lanmetro.base.wrapper2.aichat.test.QBW_AiChatRegressionRunner.RunState
import java.time.LocalDateTime
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * Coroutine body of a regression run: checks model availability, warms the
 * model up, runs every corpus row and builds the [RunReport].
 */
internal class QBWAiChatRegressionRunnerRunClosure3(
    private val toleranceMinutes: Int,
    private val shuffleSeed: Long?,
    private val corpus: QBW_AiChatTestCorpus.LoadResult,
    private val maxRows: Int,
    private val runner: QBW_AiChatRegressionRunner,
    private val compareMode: CompareMode,
    private val executor: QBU_AiChatCommandExecutor,
    private val emit: suspend (Event) -> Unit,
    private val warmupInput: String,
    private val isCancelled: () -> Boolean,
    private val iterationsPerRow: Int,
    private val timeExpander: QBW_TimePlaceholderExpander,
    private val maxConsecutiveErrors: Int
) : suspend (CoroutineScope) -> RunReport {

    override suspend fun invoke(scope: CoroutineScope): RunReport {
        val startedAt = LocalDateTime.now()
        // A negative tolerance becomes 0, for example -5 gives 0; this clamped value goes both to
        // runRow and into the report.
        val tolerance = toleranceMinutes.coerceAtLeast(0)
        // Random(seed) is deterministic, so the same seed reproduces the same row order; a null
        // seed keeps the corpus order.
        val initialRows = if (shuffleSeed != null) corpus.rows.shuffled(Random(shuffleSeed)) else corpus.rows
        // The cap applies after shuffling, so 200 rows with maxRows 50 gives the first 50 of the
        // shuffled order; zero or negative keeps all rows.
        val rows = if (maxRows > 0) initialRows.take(maxRows) else initialRows
        val results = mutableListOf<RowResult>()
        val client = Generation.getClient()
        // simpleName is empty for anonymous classes, so the fully qualified name is used instead.
        val modelName = client.javaClass.simpleName.takeIf { it.isNotEmpty() }
            ?: client.javaClass.name
        // The finally block closes the client on the early return, on normal completion and on any
        // thrown exception, including cancellation.
        try {
            val canRun = runner.ensureModelAvailable(client, QBWAiChatRegressionRunnerRunAvailableClosure3x1(emit))
            if (!canRun) {
                // Model is not available: report without running any rows.
                return RunReport(
                    startedAt = startedAt,
                    rowResults = results,
                    parseErrors = corpus.parseErrors,
                    cancelled = false,
                    modelName = modelName,
                    shuffleSeed = shuffleSeed,
                    timeToleranceMinutes = tolerance,
                    compareMode = compareMode
                )
            }
            // Bind the iteration runner to the chosen compare mode.
            val iterationMode: IterationMode = when (compareMode) {
                CompareMode.FULL -> {
                    val engine = QBW_AiChatInferenceEngine(client, executor)
                    runner.Full(engine)
                }
                CompareMode.ACTION_ONLY -> {
                    runner.ActionOnly(QBW_ActionClassifier(client), executor)
                }
            }
            emit(Event.WarmupStarted("Running warm-up inference\u2026"))
            val tWarmup = System.currentTimeMillis()
            // Cancellation is rethrown so the generic catch below cannot swallow it and keep a
            // cancelled coroutine running.
            try { iterationMode.warmUp(warmupInput) } catch (ce: CancellationException) {
                throw ce
            } catch (_: Exception) {
                // Warm-up failure is ignored; the run proceeds.
            }
            // The duration is measured even when the warm-up failed.
            val warmupMs = System.currentTimeMillis() - tWarmup
            emit(Event.WarmupFinished(warmupMs))
            // The same RunState goes to every runRow call, so what it accumulates, such as the
            // aborted marker read below, carries across rows.
            val state = RunState()
            var cancelled = false
            for ((idx, row) in rows.withIndex()) {
                // Checked before the delay, so a cancel that arrives between rows skips both the
                // pause and the next row.
                if (isCancelled()) {
                    cancelled = true
                    break
                }
                // Pacing delay between rows; skipped on the first row.
                if (idx > 0 && runner.interRowDelayMs > 0) {
                    delay(runner.interRowDelayMs)
                }
                emit(Event.RowStarted(idx, rows.size, row))
                // An iteration count of 0 or less becomes 1, and isCancelled is passed on so a row
                // can react to cancellation itself.
                val result = runner.runRow(
                    row,
                    iterationsPerRow.coerceAtLeast(1),
                    iterationMode,
                    timeExpander,
                    tolerance,
                    state,
                    maxConsecutiveErrors,
                    isCancelled
                )
                // The row that triggered an abort or cancel is still recorded in the report.
                results.add(result)
                emit(Event.RowFinished(idx, rows.size, result))
                val aborted = state.aborted
                // An abort ends the loop but leaves cancelled false, so the report does not mark
                // an aborted run as cancelled.
                if (aborted != null) {
                    emit(Event.AbortedOnConsecutiveErrors(aborted))
                    break
                }
                if (isCancelled()) {
                    cancelled = true
                    break
                }
            }
            // Corpus parse errors are carried into the report alongside the row results.
            return RunReport(
                startedAt = startedAt,
                rowResults = results,
                parseErrors = corpus.parseErrors,
                cancelled = cancelled,
                modelName = modelName,
                shuffleSeed = shuffleSeed,
                timeToleranceMinutes = tolerance,
                compareMode = compareMode
            )
        } finally {
            // Errors from close are ignored so they cannot replace the returned report or an
            // exception already in flight.
            try { client.close() } catch (_: Exception) {}
        }
    }
}
