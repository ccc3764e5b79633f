/*
 * Sets up and launches a developer test that measures how fast lists load, and shows the server
 * currently in use. The user picks a page type in a spinner. They can also pick a folder on a
 * destination screen, which sends its choice back through a fragment result listener into TestVm.
 * Pressing start writes the settings into TestModeManager, keeps the main activity reference in
 * the companion and starts QuMagieListTestActivity for a result. When that activity returns, any
 * TestResult is shown through TestVm and TestModeManager is reset; when the view is destroyed, the
 * kept activity reference may be put back.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.databinding.DevFileListVisualPerformanceTestFragmentBinding
import com.zendavel.mobile.qumagie.fragment.serverlist.ServerListAdapter
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerDisplayItem
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.upload.SelectUploadDestinationFragment
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.binding.setOnSingleClickListener
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.launch

class DevListVisualLoadingPerformanceTestFragment : QBU_BaseFragment() {
    /**
     * Non-null only between doCreateView and doOnViewDestroyed, so reading binding outside that
     * window throws.
     */
    private var _binding: DevFileListVisualPerformanceTestFragmentBinding? = null

    val binding get() = _binding!!

    private val vm: TestVm by viewModels()

    private var mCurServerDisplayItem: ServerDisplayItem? = null

    private var mCurServerListAdapter: ServerListAdapter? = null

    /**
     * Starts as GALLERY, matching spinner position 0, and changes only in the spinner listener.
     */
    private var selectedPageType = PageType.GALLERY

    companion object {
        /**
         * Set when a test starts and cleared in doOnViewDestroyed, which may first copy it back
         * into QuMagieMainActivity.mActivity.
         */
        var activity: Activity? = null
        const val EXTRA_TEST_RESULT = "TestResult"

        /**
         * Put in front of every path value that TestVm.path emits.
         */
        const val NOTE_FOR_SELECT_FOLDER = "Select Path first, then press start\n\n"
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DevFileListVisualPerformanceTestFragmentBinding.inflate(inflater, container, false)
        // Binding the ViewModel with the view lifecycle owner lets the layout's LiveData
        // expressions update until the view is destroyed.
        binding.setVm(vm)
        binding.setLifecycleOwner(this.viewLifecycleOwner)
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.rvCurrentServer.layoutManager = LinearLayoutManager(requireContext())
        loadCurrentServer()

        setupPageTypeSpinner()

        // A path click opens the destination picker, passing the current main server id.
        vm.selectPathClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            val sid = SessionModel.getInstance().appMainServerId.value

            findNavController().navigate(
                DevListVisualLoadingPerformanceTestFragmentDirections.actionToSelectUploadDestinationFragment(sid)
            )
        })

        // Both keys are the Result class name, so the picker must set its result with that request
        // key and store the Result under that bundle key.
        val requestKey = SelectUploadDestinationFragment.Result::class.java.name
        val bundleKey = SelectUploadDestinationFragment.Result::class.java.name
        // The listener is tied to the view lifecycle, so it is removed when the view is destroyed.
        parentFragmentManager.setFragmentResultListener(requestKey, this.viewLifecycleOwner, object : FragmentResultListener {
            override fun onFragmentResult(rKey: String, result: Bundle) {
                if (rKey == requestKey) {
                    // The safe cast turns a missing value or one of another type into null, which
                    // logs a warning and leaves the path unchanged.
                    val parcelable = result.get(bundleKey) as? SelectUploadDestinationFragment.Result

                    if (parcelable != null) {
                        vm.updateSelectedPath(parcelable.selectFolder)
                    }else{
                        Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
                    }
                }
            }
        })

        binding.btnStartStop.setOnSingleClickListener {
            // A start without a login shows a toast and does not change TestModeManager.
            if (Utils.inNonLoginedState(requireContext())) {
                Toast.makeText(requireContext(), "Please login to a server first", Toast.LENGTH_SHORT).show()
                return@setOnSingleClickListener
            }

            // The round count comes straight from the text field; empty or non-numeric text such
            // as "abc" gives 3, and "10" gives 10.
            val vmTimes = binding.tiItems.text.toString().toIntOrNull()
            val times = vmTimes ?: 3

            // All settings go into TestModeManager before the activity starts; testLauncher's
            // callback clears them with reset().
            TestModeManager.setTestMode(true)
            TestModeManager.setTestPageType(selectedPageType.name)
            TestModeManager.setTestRounds(times)

            when (selectedPageType) {
                PageType.FOLDER -> {
                    // Stores the raw path without the note prefix; it stays "--" until a folder
                    // has been picked.
                    TestModeManager.setTestFolderPath(vm.getFolderPath())
                }
                else -> {}
            }

            DebugLog.log("Starting performance test with configuration:\n${TestModeManager.getTestConfigSummary()}")
            // The saved reference is replaced only by a non-null activity, so an earlier saved
            // value is kept otherwise.
            if (QuMagieMainActivity.mActivity != null) {
                Companion.activity = QuMagieMainActivity.mActivity
            }
            testLauncher.launch(
                Intent(context, QuMagieListTestActivity::class.java)
            )
        }
    }

    private fun setupPageTypeSpinner() {
        val pageTypes = arrayOf("Gallery", "Folder")
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, pageTypes)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerPageType.adapter = adapter

        binding.spinnerPageType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions follow the order of pageTypes; any other position falls back to
                // GALLERY.
                selectedPageType = when (position) {
                    0 -> PageType.GALLERY
                    1 -> PageType.FOLDER
                    else -> PageType.GALLERY
                }
                DebugLog.log("Selected page type: $selectedPageType")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // 不需要處理
            }
        }
    }

    override fun doOnViewDestroyed() {
        // Gives back the main activity reference saved at start, but only when the static slot was
        // cleared meanwhile and the saved activity is not destroyed; a live reference is never
        // overwritten. The saved reference is dropped afterwards.
        val savedActivity = Companion.activity
        // The condition puts the saved activity back only if the static slot was cleared and the
        // saved activity is not destroyed.
        if (QuMagieMainActivity.mActivity == null && savedActivity != null && !savedActivity.isDestroyed) {
            QuMagieMainActivity.mActivity = savedActivity
        }
        Companion.activity = null
        _binding = null
    }

    /**
     * Registered in a property initializer because the Activity Result API needs registration
     * before the fragment reaches STARTED.
     */
    private val testLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // A cancelled run or a missing extra keeps the previous result text, but reset() still
        // runs for every return.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.getParcelableExtra(EXTRA_TEST_RESULT, TestResult::class.java)?.let { res ->
                vm.result.value = res.getFormattedResultString()
                vm.hasResult.value = true
            }
        }
        TestModeManager.reset()
        DebugLog.log("Performance test completed, TestModeManager reset")
    }

    class TestVm(application: Application) : AndroidViewModel(application) {
        /**
         * Holds the raw selected path, "--" until updateSelectedPath is called.
         */
        private val _path = MutableLiveData("--")

        private var nasFile: FileItem? = null

        /**
         * After a folder is picked, the text is the note followed by the refined path; before
         * that, it is the note followed by "--".
         */
        val path: LiveData<String> = _path.map {
            NOTE_FOR_SELECT_FOLDER + it
        }

        val hasResult = MutableLiveData<Boolean>()

        /**
         * getTestParameter parses this value, so "x" becomes 3 and "0" becomes 1.
         */
        val times = MutableLiveData("3")

        val testBtnText = MutableLiveData<String>()

        val pathSelected = MutableLiveData(true)

        val result = MutableLiveData<String>()

        val selectPathClickHandler = EventClickHandler()

        /**
         * Keeps the FileItem for getSelectedFolder, shows its refined display path and sets the
         * button text to "Start".
         */
        fun updateSelectedPath(file: FileItem) {
            nasFile = file
            _path.value = ApiConst.refineVirtualPath(ctx, file.fullDisplayPathStringWithRealPathInfo)
            pathSelected.value = true
            testBtnText.value = "Start"
        }

        /**
         * Uses the application context, which is not tied to any fragment or activity lifecycle,
         * matching this ViewModel.
         */
        private val ctx: Context
            get() = getApplication<Application>().applicationContext

        fun getTestParameter(): Int {
            // A null or unparsable value gives 3, and coerceAtLeast raises values below 1 to 1.
            val inputValue = times.value?.toIntOrNull() ?: 3
            return inputValue.coerceAtLeast(1)
        }

        fun getSelectedFolder(): FileItem? {
            return nasFile
        }

        fun getFolderPath(): String {
            // Returns the raw path without the note prefix; toString() gives "null" if the value
            // is null.
            return _path.value.toString()
        }
    }

    enum class PageType {
        GALLERY,
        FOLDER
    }

    private fun loadCurrentServer() {
        // Looks up the server whose unique id is stored in SystemConfig, then builds the list if
        // one is found.
        lifecycleScope.launch {
            val curServerItem = QPhotoManager.getServerController(
                requireContext(),
            ).getServerByUniqueID(SystemConfig.getServerID(requireContext())).run {
                // If no server matches the id, curServerItem is null, so the else branch hides the
                // list and shows a toast.
                this?.let {
                    var displayName = QCL_RoomMigrationUtil.getQidDisplayName(
                        requireContext(),
                        this.qidLoginUserId,
                    )

                    // An empty or null QID display name falls back to the username, so "" shows
                    // the username.
                    displayName = if (displayName?.isNotEmpty() == true) {
                        displayName
                    } else {
                        this.username
                    }
                    ServerDisplayItem(
                        this,
                        displayName ?: this.username,
                    )
                }
            }

            mCurServerDisplayItem = curServerItem

            val serverId = SystemConfig.getServerID(requireContext())
            val isLogined = SystemConfig.isLogined(requireContext()) == 1

            // The list is shown only when a server id is stored and a matching server was found.
            if (serverId.isNotEmpty() && mCurServerDisplayItem != null) {
                mCurServerListAdapter = ServerListAdapter(
                    requireContext(),
                    3,
                    null,
                ).apply {
                    // The list has two rows: a title row whose name comes from str_current_nas,
                    // then the current server.
                    val data = mutableListOf<ServerDisplayItem>()
                    val curServerTitleItem = QCL_Server().apply {
                        name = resources.getString(R.string.str_current_nas)
                    }
                    data.add(ServerDisplayItem(curServerTitleItem))
                    data.add(mCurServerDisplayItem!!)
                    // Passes a new ArrayList built from the two rows.
                    resetServerList(ArrayList(data), true)
                    setIsNASLogined(isLogined)
                    setLoginStatus(SystemConfig.getLoginStatus(requireContext()))
                    setCurServer(mCurServerDisplayItem!!)
                }
                binding.rvCurrentServer.adapter = mCurServerListAdapter
                binding.rvCurrentServer.visibility = View.VISIBLE
            } else {
                binding.rvCurrentServer.visibility = View.GONE
                Toast.makeText(requireContext(), "No server connected", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
