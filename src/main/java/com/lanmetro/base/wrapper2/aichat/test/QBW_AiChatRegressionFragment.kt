/*
 * Lets a user pick a corpus file, start and cancel a regression run through a view model, and
 * share the resulting report files. Subclasses supply the executor, version name, time expander
 * and tolerance that build the view model; the view model holds the selected URI and the run
 * itself. User input flows from the file picker to setCorpusUri, and from Start through readParams
 * to startRun. Each uiState emission goes through render, which sets the buttons, progress,
 * status, summary and log. Share reads the latest Finished state and sends its files to a chooser.
 */
package com.lanmetro.base.wrapper2.aichat.test

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import com.lanmetro.base.wrapper2.R
import kotlinx.coroutines.launch

/**
 * Regression test harness fragment (layout `qbw_aichat_regression_harness`).
 *
 * Subclasses implement [provideExecutor] and [provideAppVersionName].
 */
abstract class QBW_AiChatRegressionFragment : Fragment() {

	/** Supplies the [QBU_AiChatCommandExecutor] passed to the view model. */
	protected abstract fun provideExecutor(): QBU_AiChatCommandExecutor

	/** Returns the app version name passed to the view model. */
	protected abstract fun provideAppVersionName(): String

	/**
	 * Supplies the time placeholder expander passed to the view model.
	 * The default uses the expander's default arguments.
	 */
	protected open fun provideTimeExpander(): QBW_TimePlaceholderExpander = QBW_TimePlaceholderExpander()

	/**
	 * Optional sample corpus to pre-select on first launch.
	 * Return null to leave the picker empty.
	 */
	protected open fun provideSampleCorpusUri(): Uri? = null

	/** Time tolerance in minutes passed to the view model. Default 1. */
	protected open fun provideTimeToleranceMinutes(): Int = 1

	/**
	 * The factory calls requireActivity and the provide methods, so the view model must not be
	 * touched before the fragment is attached to an activity.
	 */
	internal val viewModel: QBW_AiChatRegressionViewModel by viewModels {
		QBW_AiChatRegressionViewModel.Factory(
			requireActivity().application,
			provideExecutor(),
			provideAppVersionName(),
			provideTimeExpander(),
			provideTimeToleranceMinutes()
		)
	}

	/**
	 * These views are bound in onViewCreated, and every method below that touches them relies on
	 * that having run first.
	 */
	private lateinit var btnPick: Button
	private lateinit var btnStart: Button
	private lateinit var btnCancel: Button
	private lateinit var btnShare: Button
	private lateinit var fileLabel: TextView
	private lateinit var maxRowsInput: EditText
	private lateinit var iterationsInput: EditText
	private lateinit var iterDelayInput: EditText
	private lateinit var rowDelayInput: EditText
	private lateinit var errorBackoffInput: EditText
	private lateinit var shuffleSeedInput: EditText
	private lateinit var actionOnlySwitch: SwitchCompat
	private lateinit var progress: ProgressBar
	private lateinit var status: TextView
	private lateinit var summary: TextView
	private lateinit var log: TextView

	/**
	 * Registered as a field initializer because activity result launchers must be registered
	 * before the fragment is created. A cancelled pick delivers null and changes nothing.
	 */
	private val pickCorpus = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
		if (uri != null) {
			viewModel.setCorpusUri(uri)
			renderSelectedFile()
			// Start is re-enabled only when no run is active, so picking a new file mid-run cannot
			// enable Start.
			if (!viewModel.isRunning) {
				syncIdleControls()
			}
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.qbw_aichat_regression_harness, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		btnPick = view.findViewById(R.id.qbw_aichat_harness_btn_pick)
		btnStart = view.findViewById(R.id.qbw_aichat_harness_btn_start)
		btnCancel = view.findViewById(R.id.qbw_aichat_harness_btn_cancel)
		btnShare = view.findViewById(R.id.qbw_aichat_harness_btn_share)
		fileLabel = view.findViewById(R.id.qbw_aichat_harness_file)
		maxRowsInput = view.findViewById(R.id.qbw_aichat_harness_max_rows)
		iterationsInput = view.findViewById(R.id.qbw_aichat_harness_iterations)
		iterDelayInput = view.findViewById(R.id.qbw_aichat_harness_iter_delay)
		rowDelayInput = view.findViewById(R.id.qbw_aichat_harness_row_delay)
		errorBackoffInput = view.findViewById(R.id.qbw_aichat_harness_error_backoff)
		shuffleSeedInput = view.findViewById(R.id.qbw_aichat_harness_shuffle_seed)
		actionOnlySwitch = view.findViewById(R.id.qbw_aichat_harness_action_only)
		progress = view.findViewById(R.id.qbw_aichat_harness_progress)
		status = view.findViewById(R.id.qbw_aichat_harness_status)
		summary = view.findViewById(R.id.qbw_aichat_harness_summary)
		log = view.findViewById(R.id.qbw_aichat_harness_log)

		// Pre-select the provided sample corpus on first launch only
		// (a config change re-uses the VM-held URI instead of re-seeding).
		if (savedInstanceState == null && viewModel.selectedCorpusUri == null) {
			provideSampleCorpusUri()?.let { viewModel.setCorpusUri(it) }
		}
		// Called whether or not a URI was set, so the label shows the no-file text when the view
		// model holds none.
		renderSelectedFile()

		btnPick.setOnClickListener { pickCorpus.launch(arrayOf("*/*")) }
		btnStart.setOnClickListener { startRun() }
		// The status and button change at once, before the view model emits a new state, so a
		// second tap cannot reach cancel again.
		btnCancel.setOnClickListener {
			status.text = getString(R.string.qbw_aichat_harness_cancelling)
			btnCancel.isEnabled = false
			viewModel.cancel()
		}
		btnShare.setOnClickListener { shareLastReport() }

		observeState()
	}

	private fun observeState() {
		viewLifecycleOwner.lifecycleScope.launch {
			// Collection stops when the view drops below STARTED and resumes when it starts again,
			// so render never runs on a stopped view.
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				viewModel.uiState.collect { render(it) }
			}
		}
	}

	/**
	 * Idle only resets the buttons and leaves the text and progress as they were. Running with
	 * totalRows 0 falls back to a max of 100, so currentRow 5 shows as 5 percent. Finished enables
	 * Share if either report URI exists and shows both display paths on two lines.
	 */
	internal fun render(state: QBW_AiChatRegressionViewModel.HarnessUiState) {
		when (state) {
			is QBW_AiChatRegressionViewModel.HarnessUiState.Idle -> syncIdleControls()
			is QBW_AiChatRegressionViewModel.HarnessUiState.Loading -> {
				setRunningControls()
				progress.progress = 0
				status.text = getString(R.string.qbw_aichat_harness_idle)
			}
			is QBW_AiChatRegressionViewModel.HarnessUiState.Running -> {
				setRunningControls()
				progress.max = if (state.totalRows > 0) state.totalRows else 100
				progress.progress = state.currentRow
				status.text = state.status
				log.text = state.recentLog.joinToString("\n")
			}
			is QBW_AiChatRegressionViewModel.HarnessUiState.Finished -> {
				btnStart.isEnabled = true
				btnCancel.isEnabled = false
				btnShare.isEnabled = state.csvUri != null || state.txtUri != null
				summary.text = state.summaryText
				status.text = "${state.csvDisplayPath}\n${state.txtDisplayPath}"
			}
			is QBW_AiChatRegressionViewModel.HarnessUiState.Failed -> {
				btnStart.isEnabled = true
				btnCancel.isEnabled = false
				btnShare.isEnabled = false
				status.text = state.message
			}
		}
	}

	private fun syncIdleControls() {
		// Start depends only on a corpus being selected, not on the parameter fields.
		btnStart.isEnabled = viewModel.selectedCorpusUri != null
		btnCancel.isEnabled = false
		btnShare.isEnabled = false
	}

	private fun setRunningControls() {
		btnStart.isEnabled = false
		btnCancel.isEnabled = true
		btnShare.isEnabled = false
	}

	private fun renderSelectedFile() {
		val uri = viewModel.selectedCorpusUri
		fileLabel.text = uri?.let(::displayName) ?: getString(R.string.qbw_aichat_harness_no_file)
	}

	/** Resolve a display name via ContentResolver, else fall back to the URI. */
	private fun displayName(uri: Uri): String {
		// runCatching swallows any failure of the query, such as a revoked grant, so the URI-based
		// name below is used instead.
		runCatching {
			requireContext().contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
				val column = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
				if (column >= 0 && cursor.moveToFirst()) {
					// The return exits displayName from inside use, so the cursor is still closed.
					// A null or blank name falls through to the fallback.
					cursor.getString(column)?.takeIf { it.isNotBlank() }?.let { return it }
				}
			}
		}
		return uri.lastPathSegment ?: uri.toString()
	}

	private fun startRun() {
		// This guard stops a run from starting with no corpus, in case Start is pressed while a
		// URI is missing.
		if (viewModel.selectedCorpusUri == null) {
			status.text = getString(R.string.qbw_aichat_harness_select_file_error)
			return
		}
		// The previous run's summary, log and progress are cleared before the new run starts.
		summary.text = ""
		log.text = ""
		progress.progress = 0

		viewModel.startRun(readParams())
	}

	private fun readParams(): QBW_AiChatRegressionViewModel.RunParams {
		// Blank or non-numeric fields fall back to defaults, and out-of-range values are clamped.
		// For example, max rows "-3" becomes 0, iterations "0" becomes 1, and an empty row delay
		// becomes 3000 ms.
		val maxRows = maxRowsInput.text.toString().trim().toIntOrNull()?.coerceAtLeast(0) ?: 0
		val iterations = iterationsInput.text.toString().trim().toIntOrNull()?.coerceAtLeast(1) ?: 1
		val iterDelay = iterDelayInput.text.toString().trim().toLongOrNull()?.coerceAtLeast(0L) ?: 2000L
		val rowDelay = rowDelayInput.text.toString().trim().toLongOrNull()?.coerceAtLeast(0L) ?: 3000L
		val errorBackoff = errorBackoffInput.text.toString().trim().toLongOrNull()?.coerceAtLeast(0L) ?: 5000L
		// The shuffle seed stays null when the field is blank or not a Long.
		val shuffleSeed = shuffleSeedInput.text.toString().trim().toLongOrNull()
		val mode = if (actionOnlySwitch.isChecked) {
			QBW_AiChatRegressionRunner.CompareMode.ACTION_ONLY
		} else {
			QBW_AiChatRegressionRunner.CompareMode.FULL
		}
		return QBW_AiChatRegressionViewModel.RunParams(
			maxRows = maxRows,
			iterationsPerRow = iterations,
			interIterationDelayMs = iterDelay,
			interRowDelayMs = rowDelay,
			errorBackoffMs = errorBackoff,
			shuffleSeed = shuffleSeed,
			compareMode = mode
		)
	}

	private fun shareLastReport() {
		// The report is taken from the current state value, so Share works only while the last
		// emitted state is Finished.
		val finished = viewModel.uiState.value as? QBW_AiChatRegressionViewModel.HarnessUiState.Finished
		if (finished == null) {
			Toast.makeText(requireContext(), R.string.qbw_aichat_harness_no_report, Toast.LENGTH_SHORT).show()
			return
		}
		val uris = ArrayList<Uri>()
		// The text report is added before the CSV report, so when only one file exists it is the
		// one shared.
		finished.txtUri?.let { uris.add(it) }
		finished.csvUri?.let { uris.add(it) }
		if (uris.isEmpty()) {
			Toast.makeText(requireContext(), R.string.qbw_aichat_harness_no_report, Toast.LENGTH_SHORT).show()
			return
		}

		// One file is sent with ACTION_SEND and a single stream, and two files with
		// ACTION_SEND_MULTIPLE and a list. Both intents grant read access so the receiving app can
		// open the content URIs.
		val intent = if (uris.size == 1) {
			Intent(Intent.ACTION_SEND).apply {
				type = "text/*"
				putExtra(Intent.EXTRA_STREAM, uris[0])
				addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}
		} else {
			Intent(Intent.ACTION_SEND_MULTIPLE).apply {
				type = "text/*"
				putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
				addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
			}
		}
		startActivity(Intent.createChooser(intent, getString(R.string.qbw_aichat_harness_share_title)))
	}
}
