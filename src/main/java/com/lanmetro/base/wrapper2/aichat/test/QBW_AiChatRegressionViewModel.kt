/*
 * Backs a regression-test screen. It holds a chosen corpus URI, and on startRun it loads that
 * corpus on the IO dispatcher, passes it to a QBW_AiChatRegressionRunner along with the executor
 * and time settings, then writes a report on the IO dispatcher. Runner progress events arrive in
 * handleEvent, which adds them to running hit counters and a ten-line log and publishes a new
 * Running state. uiState moves from Idle to Loading to Running, and ends in Finished or Failed;
 * every caught error or empty result ends in Failed. Cancellation is cooperative: cancel only sets
 * a volatile flag, which the runner reads through its isCancelled lambda.
 */
package com.lanmetro.base.wrapper2.aichat.test

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Drives the AI Chat regression harness screen.
 *
 *  - The corpus file URI is set via [setCorpusUri].
 *  - [startRun] launches the runner inside [viewModelScope]; the runner's
 *    progress events update [uiState].
 *  - [cancel] sets a flag the runner polls.
 *  - After the run finishes, a CSV and TXT report is written and the
 *    resulting file URIs are exposed in [HarnessUiState.Finished].
 */
class QBW_AiChatRegressionViewModel(
    application: Application,
    private val executor: QBU_AiChatCommandExecutor,
    internal val appVersionName: String,
    private val timeExpander: QBW_TimePlaceholderExpander,
    private val timeToleranceMinutes: Int
) : AndroidViewModel(application) {

    /**
     * Factory for constructing a [QBW_AiChatRegressionViewModel].
     */
    class Factory(
        private val application: Application,
        private val executor: QBU_AiChatCommandExecutor,
        private val appVersionName: String,
        private val timeExpander: QBW_TimePlaceholderExpander,
        private val timeToleranceMinutes: Int
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because create returns this view model whatever modelClass asks
         * for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            QBW_AiChatRegressionViewModel(
                application = application,
                executor = executor,
                appVersionName = appVersionName,
                timeExpander = timeExpander,
                timeToleranceMinutes = timeToleranceMinutes
            ) as T
    }

    sealed class HarnessUiState {
        object Idle : HarnessUiState()
        object Loading : HarnessUiState()  // parsing corpus
        /**
         * runningHitRate is a fraction from 0 to 1 (hits divided by iterations), and recentLog is
         * a copy of at most ten log lines.
         */
        data class Running(
            val currentRow: Int,
            val totalRows: Int,
            val runningHitRate: Double,
            val status: String,
            val recentLog: List<String>
        ) : HarnessUiState()
        data class Finished(
            val summaryText: String,
            val csvDisplayPath: String,
            val csvUri: Uri?,
            val txtDisplayPath: String,
            val txtUri: Uri?
        ) : HarnessUiState()
        data class Failed(val message: String) : HarnessUiState()
    }

    /**
     * Any maxRows of zero or below means every corpus row. The three delays go to the runner's
     * constructor, and the remaining fields go to run.
     */
    data class RunParams(
        val maxRows: Int = 0,              // 0 = all
        val iterationsPerRow: Int = 1,
        val interIterationDelayMs: Long = 2000L,   // 2s
        val interRowDelayMs: Long = 3000L,         // 3s between rows
        val errorBackoffMs: Long = 5000L,          // 5s
        val shuffleSeed: Long? = null,
        val compareMode: QBW_AiChatRegressionRunner.CompareMode =
            QBW_AiChatRegressionRunner.CompareMode.FULL
    )

    private val _uiState = MutableStateFlow<HarnessUiState>(HarnessUiState.Idle)
    val uiState: StateFlow<HarnessUiState> = _uiState.asStateFlow()

    /**
     * Volatile so that a write from cancel is seen by the isCancelled lambda on whichever thread
     * reads it.
     */
    @Volatile private var cancelRequested = false
    private var runJob: Job? = null
    /**
     * Summed from RowFinished events and reset at each startRun, so they never carry over from an
     * earlier run.
     */
    private var hitsSoFar = 0
    private var totalItersSoFar = 0
    private val recentLines = ArrayDeque<String>()

    /** Currently-selected corpus URI; set via [setCorpusUri]. */
    var selectedCorpusUri: Uri? = null
        private set

    fun setCorpusUri(uri: Uri?) {
        selectedCorpusUri = uri
    }

    /**
     * True only while Loading or Running. startRun checks the job instead of this property.
     */
    val isRunning: Boolean
        get() = _uiState.value is HarnessUiState.Running || _uiState.value is HarnessUiState.Loading

    /**
     * Last model-unavailable message reported by the runner; used as the
     * failure text when no row completed.
     */
    private var lastModelMessage: String? = null

    fun startRun(params: RunParams) {
        // A second call while a run is still active is ignored, not queued.
        if (runJob?.isActive == true) return
        // With no URI chosen, the state goes straight to Failed and no job is launched.
        val uri = selectedCorpusUri ?: run {
            _uiState.value = HarnessUiState.Failed(
                "Select a corpus file before starting a run."
            )
            return
        }
        // Per-run state is cleared before Loading is published, so the first Running state starts
        // from zero.
        recentLines.clear()
        hitsSoFar = 0
        totalItersSoFar = 0
        cancelRequested = false
        lastModelMessage = null
        _uiState.value = HarnessUiState.Loading

        val appCtx = getApplication<Application>()

        runJob = viewModelScope.launch {
            // Any load exception becomes a Failed state that carries the exception message, or the
            // class name when the message is null.
            val load = try {
                withContext(Dispatchers.IO, QBWAiChatRegressionViewModelStartRunCorpusClosure1x1(appCtx, uri))
            } catch (e: Exception) {
                _uiState.value = HarnessUiState.Failed("Failed to load corpus: ${e.message ?: e.javaClass.simpleName}")
                return@launch
            }
            // A corpus with no usable rows stops here, and the message reports how many parse
            // errors there were.
            if (load.rows.isEmpty()) {
                _uiState.value = HarnessUiState.Failed(
                    "Corpus is empty (parse errors: ${load.parseErrors.size})."
                )
                return@launch
            }

            // Example: with 150 rows, maxRows 20 gives 20, maxRows 0 gives 150, and maxRows 500
            // gives 150. The runner still gets the raw maxRows, while effectiveRows is the total
            // shown in progress.
            val effectiveRows = if (params.maxRows > 0) minOf(params.maxRows, load.rows.size) else load.rows.size
            _uiState.value = HarnessUiState.Running(
                currentRow = 0, totalRows = effectiveRows,
                runningHitRate = 0.0, status = "Loading corpus…",
                recentLog = emptyList()
            )

            val runner = QBW_AiChatRegressionRunner(
                interIterationDelayMs = params.interIterationDelayMs,
                interRowDelayMs = params.interRowDelayMs,
                errorBackoffMs = params.errorBackoffMs
            )

            val report = try {
                runner.run(
                    corpus = load,
                    executor = executor,
                    iterationsPerRow = params.iterationsPerRow,
                    maxRows = params.maxRows,
                    shuffleSeed = params.shuffleSeed,
                    timeExpander = timeExpander,
                    toleranceMinutes = timeToleranceMinutes,
                    compareMode = params.compareMode,
                    isCancelled = { cancelRequested },
                    emit = QBWAiChatRegressionViewModelStartRunReportClosure1x2(this@QBW_AiChatRegressionViewModel, effectiveRows)
                )
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation, such as viewModelScope being cleared,
                // keeps propagating instead of becoming a Failed state.
                throw e
            } catch (e: Exception) {
                _uiState.value = HarnessUiState.Failed("Run failed: ${e.message ?: e.javaClass.simpleName}")
                return@launch
            }

            // A run that produced no row results writes no report. The runner's last
            // model-unavailable message comes first, and only after it the cancelled or
            // not-processed text.
            if (report.rowResults.isEmpty()) {
                _uiState.value = HarnessUiState.Failed(
                    lastModelMessage
                        ?: if (report.cancelled) "Cancelled before any row completed — no report written."
                        else "No rows were processed — no report written."
                )
                return@launch
            }

            val writeResult = try {
                withContext(
                    Dispatchers.IO,
                    QBWAiChatRegressionViewModelStartRunWriteResultClosure1x1(appCtx, report, this@QBW_AiChatRegressionViewModel)
                )
            } catch (e: Exception) {
                _uiState.value = HarnessUiState.Failed("Run finished but report write failed: ${e.message ?: e.javaClass.simpleName}")
                return@launch
            }
            // This state is published only after the report write has succeeded. The summary uses
            // both the report and the written paths.
            _uiState.value = HarnessUiState.Finished(
                summaryText = buildSummary(report, writeResult),
                csvDisplayPath = writeResult.csvDisplayPath,
                csvUri = writeResult.csvUri,
                txtDisplayPath = writeResult.txtDisplayPath,
                txtUri = writeResult.txtUri
            )
        }
    }

    fun cancel() {
        cancelRequested = true
    }

    /**
     * Each event ends in exactly one new Running state. totalRows is given by the caller, not read
     * from the view model.
     */
    internal fun handleEvent(event: QBW_AiChatRegressionRunner.Event, totalRows: Int) {
        when (event) {
            is QBW_AiChatRegressionRunner.Event.WarmupStarted -> {
                updateRunning(0, totalRows, event.message)
            }
            is QBW_AiChatRegressionRunner.Event.WarmupFinished -> {
                updateRunning(0, totalRows, "Warm-up done in ${event.durationMs}ms. Running corpus…")
            }
            is QBW_AiChatRegressionRunner.Event.ModelUnavailable -> {
                // Kept as the failure text in case the run ends with no rows completed.
                lastModelMessage = event.message
                updateRunning(0, totalRows, event.message)
            }
            is QBW_AiChatRegressionRunner.Event.RowStarted -> {
                // rowIndex counts from zero, so index 0 shows as "Row 1/20".
                updateRunning(
                    event.rowIndex, totalRows,
                    status = "Row ${event.rowIndex + 1}/$totalRows: ${event.row.input.take(40)}"
                )
            }
            is QBW_AiChatRegressionRunner.Event.RowFinished -> {
                // Example: rows scoring 3/5 and then 4/5 give 7/10, which shows as "70.0%".
                // Locale.US keeps the decimal point whatever the device locale.
                hitsSoFar += event.result.hits
                totalItersSoFar += event.result.total
                appendRecent("[${event.result.row.id}] ${event.result.hits}/${event.result.total}  ${event.result.row.input.take(50)}")
                val running = if (totalItersSoFar == 0) 0.0 else hitsSoFar.toDouble() / totalItersSoFar
                updateRunning(
                    event.rowIndex + 1, totalRows,
                    status = "Row ${event.rowIndex + 1}/$totalRows done — running hit rate: ${"%.1f%%".format(Locale.US, running * 100)}"
                )
            }
            is QBW_AiChatRegressionRunner.Event.AbortedOnConsecutiveErrors -> {
                appendRecent("ABORT: ${event.message}")
                // currentRow is set to totalRows so that progress shows as full after an abort.
                updateRunning(totalRows, totalRows, event.message)
            }
        }
    }

    private fun appendRecent(line: String) {
        recentLines.addLast(line)
        // Keeps only the ten newest lines and drops the oldest first.
        while (recentLines.size > 10) recentLines.removeFirst()
    }

    private fun updateRunning(currentRow: Int, totalRows: Int, status: String) {
        // The rate is worked out again from the counters on every update, so non-row events still
        // show the current rate.
        val running = if (totalItersSoFar == 0) 0.0 else hitsSoFar.toDouble() / totalItersSoFar
        _uiState.value = HarnessUiState.Running(
            currentRow = currentRow,
            totalRows = totalRows,
            runningHitRate = running,
            status = status,
            recentLog = recentLines.toList()
        )
    }

    /**
     * Builds the summary from the report's row results alone, not from the view model's running
     * counters.
     */
    private fun buildSummary(
        report: QBW_AiChatRegressionRunner.RunReport,
        result: QBW_RegressionReportWriter.WriteResult
    ): String = buildString {
        val totalIters = report.rowResults.sumOf { it.total }
        val totalHits = report.rowResults.sumOf { it.hits }
        val overall = if (totalIters == 0) 0.0 else totalHits.toDouble() / totalIters
        // A strict comparison, so a row at exactly 80% is not listed.
        val belowThreshold = report.rowResults.filter { it.hitRate < 0.8 }
        appendLine("=== Run Summary ===")
        appendLine("Rows: ${report.rowResults.size}, Iterations: $totalIters")
        appendLine("Hits: $totalHits, Overall hit rate: ${"%.1f%%".format(Locale.US, overall * 100)}")
        appendLine("Below 80% threshold: ${belowThreshold.size} rows")
        appendLine("Cancelled: ${report.cancelled}")
        appendLine("Parse errors: ${report.parseErrors.size}")
        appendLine("CSV: ${result.csvDisplayPath}")
        appendLine("TXT: ${result.txtDisplayPath}")
        if (belowThreshold.isNotEmpty()) {
            appendLine()
            appendLine("=== Below threshold ===")
            // At most 50 rows are listed. With 63 below the threshold, the last line reads "…and
            // 13 more (see report)".
            belowThreshold.take(50).forEach { r ->
                appendLine("[${r.row.id}] ${"%.0f%%".format(Locale.US, r.hitRate * 100)}  ${r.row.input.take(60)}")
            }
            if (belowThreshold.size > 50) {
                appendLine("…and ${belowThreshold.size - 50} more (see report)")
            }
        }
    }
}
