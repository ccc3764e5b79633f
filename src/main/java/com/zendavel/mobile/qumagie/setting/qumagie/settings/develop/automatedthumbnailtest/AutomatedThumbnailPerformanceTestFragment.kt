/*
 * Runs a developer-only thumbnail loading performance test and shows its progress and a text
 * summary of the results. The user chooses a page type and a route mode with two spinners and
 * enters sample and round counts. A folder can be picked through the upload-destination screen,
 * whose answer comes back as a fragment result. The start button turns the inputs into an
 * AutomatedThumbnailTestConfig and launches the runner and CSV exporter in the view's lifecycle
 * scope. TestVm holds the LiveData state bound into the layout and turns progress and session
 * results into display text. The same button cancels a test that is still running.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.ThumbnailGridProfileResolver
import com.zendavel.mobile.qumagie.databinding.DevAutomatedThumbnailPerformanceTestFragmentBinding
import com.zendavel.mobile.qumagie.fragment.serverlist.ServerListAdapter
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerDisplayItem
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.upload.SelectUploadDestinationFragment
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Keeps the running test's Job in testJob so one button can either start or cancel. The spinner
 * choices are held in fields that validateConfig reads when start is tapped.
 */
class AutomatedThumbnailPerformanceTestFragment : QBU_BaseFragment() {
    private var _binding: DevAutomatedThumbnailPerformanceTestFragmentBinding? = null
    /**
     * Only valid between doCreateView and doOnViewDestroyed. Reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    internal val vm: TestVm by viewModels()
    private var testJob: Job? = null
    private var selectedPage = ThumbnailTestPage.GALLERY
    /**
     * COMPARE matches the spinner index that setupRouteSpinner preselects, so the field and the
     * widget agree before any selection callback runs.
     */
    private var selectedRouteMode = ThumbnailRouteMode.COMPARE

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DevAutomatedThumbnailPerformanceTestFragmentBinding.inflate(inflater, container, false)
        return binding.root.also {
            binding.vm = vm
            binding.lifecycleOwner = viewLifecycleOwner
        }
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        loadCurrentServer()
        setupPageSpinner()
        setupRouteSpinner()
        binding.tvSourceConcurrency.text = getString(
            R.string.automated_thumbnail_test_source_concurrency_format,
            4,
        )
        // Taps are ignored while a test runs, so the folder cannot change under an active run. The
        // main server id is passed to the picker as a navigation argument.
        vm.selectPathClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            if (vm.running.value == true) return@EventObserver
            val serverId = SessionModel.getInstance().appMainServerId.value
            val action = AutomatedThumbnailPerformanceTestFragmentDirections
                .actionToSelectUploadDestinationFragment(serverId)
            findNavController().navigate(action)
        })
        // Listens for results posted by SelectUploadDestinationFragment
        val resultKey = SelectUploadDestinationFragment.Result::class.java.name
        // Holds the same string as resultKey. Both are passed to the listener closure, which
        // receives results under that key.
        val resultClassName = SelectUploadDestinationFragment.Result::class.java.name
        val fragmentManager = parentFragmentManager
        // Registered with viewLifecycleOwner, so the listener is dropped when the view is
        // destroyed and registered again on the next onViewCreated.
        fragmentManager.setFragmentResultListener(
            resultKey,
            viewLifecycleOwner,
            AutomatedThumbnailPerformanceTestFragmentDoOnViewCreatedInlinedListenOnParentResultDefaultClosure(
                resultKey,
                resultClassName,
                fragmentManager,
                this,
            ),
        )
        // Pressing start while a test is running cancels it
        binding.btnStart.setOnClickListener {
            val activeJob = testJob
            if (activeJob != null) {
                // A tap on a running test only cancels it. A new test can start on a later tap,
                // after invokeOnCompletion in startTest has set testJob back to null.
                if (activeJob.isActive) {
                    activeJob.cancel()
                }
                return@setOnClickListener
            }
            // validateConfig has already shown a toast or a field error when it returns null, so
            // nothing more is reported here.
            val config = validateConfig() ?: return@setOnClickListener
            startTest(config)
        }
    }

    private fun setupPageSpinner() {
        binding.spinnerPage.adapter = spinnerAdapter(
            getString(R.string.automated_thumbnail_test_gallery),
            getString(R.string.automated_thumbnail_test_folder),
        )
        binding.spinnerPage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 1 is the folder label in the adapter's label order. Any other position,
                // including 0, means the gallery.
                selectedPage = if (position == 1) {
                    ThumbnailTestPage.FOLDER
                } else {
                    ThumbnailTestPage.GALLERY
                }
                // Copies the page choice into the view model, where the data-bound layout can read
                // it.
                vm.folderPage.value = selectedPage == ThumbnailTestPage.FOLDER
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun setupRouteSpinner() {
        binding.spinnerRoute.adapter = spinnerAdapter(
            getString(R.string.automated_thumbnail_test_legacy),
            getString(R.string.automated_thumbnail_test_jwt),
            getString(R.string.automated_thumbnail_test_compare),
        )
        // Index 2 is the compare label and maps to the else branch below, matching the field's
        // default.
        binding.spinnerRoute.setSelection(2)
        binding.spinnerRoute.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The positions follow the order in which the labels were passed to
                // spinnerAdapter, so reordering the labels means changing these branches too.
                selectedRouteMode = when (position) {
                    0 -> ThumbnailRouteMode.LEGACY
                    1 -> ThumbnailRouteMode.JWT
                    else -> ThumbnailRouteMode.COMPARE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
    }

    private fun spinnerAdapter(vararg labels: String): ArrayAdapter<String> {
        return ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            labels,
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }

    private fun validateConfig(): AutomatedThumbnailTestConfig? {
        // Clears errors left over from an earlier attempt, so a corrected field no longer shows an
        // error.
        binding.tilSampleCount.error = null
        binding.tilRoundCount.error = null
        // The checks run in a fixed order: login first, then the folder requirement, then number
        // parsing. Only the first failure is reported.
        if (Utils.inNonLoginedState(requireContext())) {
            Toast.makeText(
                requireContext(),
                R.string.automated_thumbnail_test_login_required,
                Toast.LENGTH_SHORT,
            ).show()
            return null
        }
        val selectedFolder = vm.selectedFolder
        // A folder is only needed for the folder page. For the gallery page, vm.folderPath is
        // passed as is and stays empty until a folder has been chosen.
        if (selectedPage == ThumbnailTestPage.FOLDER && selectedFolder == null) {
            Toast.makeText(
                requireContext(),
                R.string.automated_thumbnail_test_folder_required,
                Toast.LENGTH_SHORT,
            ).show()
            return null
        }

        return when (
            val parseResult = AutomatedThumbnailTestConfig.parse(
                selectedPage,
                vm.folderPath,
                selectedRouteMode,
                binding.tiSampleCount.text.toString(),
                binding.tiRoundCount.text.toString(),
            )
        ) {
            is ConfigParseResult.Valid -> parseResult.config
            is ConfigParseResult.Invalid -> {
                // Invalid names a single field, so only that input layout gets the error text. The
                // other layout stays cleared from the start of this method.
                val targetLayout = when (parseResult.field) {
                    ConfigField.SAMPLE_COUNT -> binding.tilSampleCount
                    ConfigField.ROUND_COUNT -> binding.tilRoundCount
                }
                targetLayout.error = getString(R.string.automated_thumbnail_test_invalid_positive_integer)
                null
            }
        }
    }

    private fun loadCurrentServer() {
        binding.rvCurrentServer.layoutManager = LinearLayoutManager(requireContext())
        // Runs in the view's lifecycle scope, so the lookup is cancelled if the view goes away
        // first. Only resolving the display item moves to Dispatchers.IO.
        viewLifecycleOwner.lifecycleScope.launch {
            val serverId = SystemConfig.getServerID(requireContext())
            val serverItem = withContext(
                Dispatchers.IO,
                AutomatedThumbnailPerformanceTestFragmentLoadCurrentServerDisplayItemClosure1x1(
                    this@AutomatedThumbnailPerformanceTestFragment,
                    serverId,
                ),
            )
            // When the server id is missing or empty, or no display item resolves, the list is
            // hidden instead of showing an empty card.
            if (serverId.isNullOrEmpty() || serverItem == null) {
                binding.rvCurrentServer.visibility = View.GONE
                return@launch
            }
            val adapter = ServerListAdapter(
                requireContext(),
                3,
                null,
            )
            // The list holds two rows: a header row built from a bare QCL_Server named with the
            // current-NAS label, then the resolved server item.
            adapter.resetServerList(
                arrayListOf(
                    ServerDisplayItem(QCL_Server().apply {
                        setName(getString(R.string.str_current_nas))
                    }),
                    serverItem,
                ),
                true,
            )
            // isLogined reports an integer, and only the value 1 counts as logged in.
            adapter.setIsNASLogined(SystemConfig.isLogined(requireContext()) == 1)
            adapter.setLoginStatus(SystemConfig.getLoginStatus(requireContext()))
            adapter.setCurServer(serverItem)
            binding.rvCurrentServer.adapter = adapter
            binding.rvCurrentServer.visibility = View.VISIBLE
        }
    }

    private fun startTest(config: AutomatedThumbnailTestConfig) {
        val appContentWidthPx = ThumbnailGridProfileResolver.resolveAppContentWidth(requireActivity())
        // A width of zero or less means the grid profile cannot be sized. Only the failure text is
        // set, and running stays false.
        if (appContentWidthPx <= 0) {
            vm.showStartFailure()
            return
        }
        // GlideApp.with(this) ties the runner's image requests to this fragment's lifecycle. The
        // exporter gets the application context so it does not hold the fragment's context.
        val runner = AutomatedThumbnailPerformanceRunner(requireContext(), GlideApp.with(this))
        val exporter = ThumbnailCsvExporter(requireContext().applicationContext)
        // Called before the launch, so the UI shows the preparing state and resets old results
        // before any progress comes in.
        vm.onTestStarted()
        val startedJob = viewLifecycleOwner.lifecycleScope.launch(
            block = AutomatedThumbnailPerformanceTestFragmentStartTestClosure(
                runner,
                config,
                appContentWidthPx,
                this@AutomatedThumbnailPerformanceTestFragment,
                exporter,
            ),
        )
        // Clearing testJob when the job ends, whether it completes, fails or is cancelled, is what
        // lets the start button begin a new test.
        startedJob.invokeOnCompletion { testJob = null }
        testJob = startedJob
    }

    override fun doOnViewDestroyed() {
        // Drops the view binding reference when the view is destroyed.
        _binding = null
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    /**
     * Holds every value the screen displays as LiveData. The input fields start at 500 samples and
     * 5 rounds, and path shows "--" until a folder is chosen.
     */
    class TestVm(application: Application) : AndroidViewModel(application) {
        val sampleCount = MutableLiveData("500")
        val roundCount = MutableLiveData("5")
        val folderPage = MutableLiveData(false)
        val path = MutableLiveData("--")
        val running = MutableLiveData(false)
        val progressPercent = MutableLiveData(0)
        val progressText = MutableLiveData<String?>()
        val resultText = MutableLiveData<String?>()
        val csvLocation = MutableLiveData<String?>()
        val selectPathClickHandler = EventClickHandler()
        var selectedFolder: FileItem? = null
            /**
             * Set only through updateSelectedPath, which keeps selectedFolder and
             * selectedFolderPath in step.
             */
            private set
        private var selectedFolderPath = ""

        val folderPath: String
            get() = selectedFolderPath

        fun updateSelectedPath(fileItem: FileItem) {
            selectedFolder = fileItem
            // Stores the refined virtual path and also publishes it to path, so the label and the
            // config use the same string.
            selectedFolderPath = ApiConst.refineVirtualPath(
                getApplication<Application>().applicationContext,
                fileItem.fullDisplayPathStringWithRealPathInfo,
            )
            path.value = selectedFolderPath
        }

        fun onTestStarted() {
            running.value = true
            progressPercent.value = 0
            progressText.value = getApplication<Application>()
                .getString(R.string.automated_thumbnail_test_preparing)
            resultText.value = null
            csvLocation.value = null
        }

        fun onProgress(progress: ThumbnailTestProgress) {
            // A total of zero gives 0 and avoids dividing by zero. Integer division rounds down,
            // so 37 of 500 gives 7, and 100 appears only when every item is done.
            progressPercent.value = if (progress.totalItems == 0) {
                0
            } else {
                progress.completedItems * 100 / progress.totalItems
            }
            progressText.value = getApplication<Application>().getString(
                R.string.automated_thumbnail_test_progress_format,
                progress.requestedMode.name,
                progress.round,
                progress.roundsPerRoute,
                progress.completedItems,
                progress.totalItems,
            )
        }

        fun onTestFinished(session: ThumbnailTestSessionResult, exportResult: CsvExportResult?) {
            running.value = false
            // A terminal reason means the run stopped early. The bar then keeps its last value,
            // and the reason replaces the completed message.
            if (session.terminalReason == null) {
                progressPercent.value = 100
            }
            val application = getApplication<Application>()
            progressText.value = session.terminalReason
                ?: application.getString(R.string.automated_thumbnail_test_completed)
            resultText.value = formatSummary(session)
            // A null export result shows the CSV-failed message instead of a location.
            csvLocation.value = exportResult?.let {
                application.getString(
                    R.string.automated_thumbnail_test_csv_format,
                    it.displayLocation,
                )
            } ?: application.getString(R.string.automated_thumbnail_test_csv_failed)
        }

        fun showStartFailure() {
            resultText.value = getApplication<Application>()
                .getString(R.string.automated_thumbnail_test_start_failed)
        }

        /**
         * Builds a list of sections and joins them with newlines. Each empty string added to the
         * list becomes a blank line between groups.
         */
        private fun formatSummary(session: ThumbnailTestSessionResult): String {
            val application = getApplication<Application>()
            val summary = ThumbnailStatistics.calculate(session)
            val sections = mutableListOf<String>()
            sections += application.getString(
                R.string.automated_thumbnail_test_summary_header,
                session.config.page.name,
                session.config.routeMode.name,
            )
            session.sessionContext?.let { context ->
                val unavailable = application.getString(R.string.automated_thumbnail_test_unavailable)
                sections += application.getString(
                    R.string.automated_thumbnail_test_session_info_format,
                    context.qpkgVersion.ifBlank { unavailable },
                    context.connectType.ifBlank { unavailable },
                )
            }
            sections += application.getString(
                R.string.automated_thumbnail_test_chunk_size_format,
                24,
            )

            // Legacy comes before JWT. A route with no statistics is dropped, so a single-route
            // run prints one block.
            val routeSummaries = listOfNotNull(summary.legacy, summary.jwt)
            if (routeSummaries.isNotEmpty()) {
                sections += ""
                sections += application.getString(
                    R.string.automated_thumbnail_test_performance_section,
                )
                routeSummaries.forEachIndexed { index, routeSummary ->
                    if (index > 0) {
                        sections += ""
                    }
                    sections += formatRoute(application, routeSummary)
                }
            }
            // The multiplier section appears only when statistics produced an average multiplier.
            if (summary.averageMultiplier != null) {
                sections += ""
                sections += application.getString(
                    R.string.automated_thumbnail_test_multiplier_section,
                )
                sections += application.getString(
                    R.string.automated_thumbnail_test_multiplier_format,
                    summary.averageMultiplier,
                )
            }
            if (session.rounds.isNotEmpty()) {
                sections += ""
                sections += application.getString(
                    R.string.automated_thumbnail_test_rounds_section,
                )
            }
            // groupBy keeps keys in the order they first appear, so rounds print in the order they
            // occur in session.rounds. Each round number heads its own group with one entry per
            // requested mode.
            session.rounds
                .map { ThumbnailSummaryPresentation.round(it) }
                .groupBy { it.round }
                .entries
                .forEachIndexed { index, (round, rounds) ->
                    if (index > 0) {
                        sections += ""
                    }
                    sections += application.getString(
                        R.string.automated_thumbnail_test_round_number_format,
                        round,
                    )
                    rounds.forEach { presentation ->
                        sections += presentation.requestedMode.name
                        val details = mutableListOf<String>()
                        // COMPLETE is left out, so only unusual statuses show. An example line
                        // reads "1,234 ms · success: 480/500".
                        if (presentation.status != ThumbnailRoundStatus.COMPLETE) {
                            details += presentation.status.name
                        }
                        details += "${formatInteger(presentation.elapsedMs)} ms"
                        details += "success: ${formatInteger(presentation.successCount)}/${formatInteger(presentation.totalCount)}"
                        // Each issue adds a localized label and count. labelResource throws for
                        // SUCCESS, so issues must never include a success count.
                        presentation.issues.forEach { issue ->
                            details += application.getString(
                                R.string.automated_thumbnail_test_round_issue_format,
                                application.getString(issue.labelResource()),
                                formatInteger(issue.count),
                            )
                        }
                        sections += details.joinToString(" · ")
                    }
                }
            // The terminal reason goes last, after the per-round detail.
            session.terminalReason?.let { terminalReason ->
                sections += ""
                sections += application.getString(
                    R.string.automated_thumbnail_test_terminal_format,
                    terminalReason,
                )
            }

            return sections.joinToString("\n")
        }

        /**
         * Builds one multi-line block per route: a success header, then optional metrics, then one
         * line for each outcome that was not a success.
         */
        private fun formatRoute(context: Application, route: RouteStatistics): String {
            val lines = mutableListOf<String>()
            lines += context.getString(
                R.string.automated_thumbnail_test_route_success_header_format,
                route.mode.name,
                formatInteger(route.successSampleSize),
                formatInteger(route.totalRows),
            )
            val average = route.averageMs
            val minimum = route.minMs
            val maximum = route.maxMs
            // The average, minimum and maximum lines print only when all three exist, so a route
            // with no successful samples shows only its header and outcome counts.
            if (average != null && minimum != null && maximum != null) {
                // With Locale.US, "%,.0f" groups thousands and rounds to a whole number, so 1234.5
                // prints as "1,235". Throughput uses two decimals, so 12.5 prints as "12.50".
                lines += context.getString(
                    R.string.automated_thumbnail_test_route_metric_avg_format,
                    String.format(Locale.US, "%,.0f", average),
                )
                lines += context.getString(
                    R.string.automated_thumbnail_test_route_metric_min_format,
                    formatInteger(minimum),
                )
                lines += context.getString(
                    R.string.automated_thumbnail_test_route_metric_max_format,
                    formatInteger(maximum),
                )
            }
            val throughput = route.throughputImgsPerSec
            val averageRoundElapsed = route.averageRoundElapsedMs
            // Throughput and average round time are printed together or not at all.
            if (throughput != null && averageRoundElapsed != null) {
                lines += context.getString(
                    R.string.automated_thumbnail_test_route_throughput_only_format,
                    String.format(Locale.US, "%,.2f", throughput),
                )
                lines += context.getString(
                    R.string.automated_thumbnail_test_route_avg_round_elapsed_format,
                    String.format(Locale.US, "%,.0f", averageRoundElapsed),
                )
            }
            route.nonSuccessOutcomeCounts.forEach { count ->
                lines += context.getString(
                    R.string.automated_thumbnail_test_route_outcome_count_format,
                    count.outcome.name,
                    formatInteger(count.count),
                )
            }
            return lines.joinToString("\n")
        }

        /**
         * Maps each non-success outcome to its label resource. SUCCESS throws an
         * IllegalStateException through error.
         */
        private fun ThumbnailOutcomeCount.labelResource(): Int = when (outcome) {
            ThumbnailRequestOutcome.LOAD_FAILED -> R.string.automated_thumbnail_test_issue_load_failed
            ThumbnailRequestOutcome.SUBMIT_FAILED -> R.string.automated_thumbnail_test_issue_submit_failed
            ThumbnailRequestOutcome.ABORTED -> R.string.automated_thumbnail_test_issue_aborted
            ThumbnailRequestOutcome.CACHE_HIT -> R.string.automated_thumbnail_test_issue_cache_hit
            ThumbnailRequestOutcome.CANCELLED -> R.string.automated_thumbnail_test_issue_cancelled
            ThumbnailRequestOutcome.NOT_SUBMITTED -> R.string.automated_thumbnail_test_issue_not_submitted
            ThumbnailRequestOutcome.SUCCESS -> error("Success is not an issue")
        }

        private fun formatInteger(value: Number): String {
            // Converts to Long first, so any fraction is dropped. Locale.US keeps comma grouping
            // on every device, so 1234567 prints as "1,234,567".
            return String.format(Locale.US, "%,d", value.toLong())
        }
    }
}
