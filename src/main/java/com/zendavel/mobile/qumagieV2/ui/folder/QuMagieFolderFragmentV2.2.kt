package com.zendavel.mobile.qumagieV2.ui.folder

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkDialogFragmentV3
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.listener.ScaleGestureDetectorListener
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderAdapter
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderFileAdapter
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiCoachmark
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import de.greenrobot.event.EventBus
import kotlinx.coroutines.launch

class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {


    private var mFolderID: String? = null
    private var mLastClickTime: Long = 0
    var mTitle = ""
    private var mFolderPath = ""
    private var mRefreshPage = false
    private var mLastOrientation = Configuration.ORIENTATION_UNDEFINED
    private var mLoadingLayout: ProgressBar? = null
    private lateinit var mDateTimeDialogHolder: RotationRebuildDialogHolder<PickerSelection>
    private lateinit var mScaleGestureDetectorListener: ScaleGestureDetectorListener
    private var mScaleGestureDetector: ScaleGestureDetector? = null
    private var mLlLogin: LinearLayout? = null
    private lateinit var mBtnLogin: AppCompatButton
    private lateinit var folderConcatAdapter: ConcatAdapter
    private var mActionMode: ActionMode? = null
    private var mDragSelectListener: DragSelectTouchListener? = null
    private var mFabMain: FloatingActionButton? = null
    private var mFabOverlay: View? = null
    private lateinit var mFolderAdapter: FolderAdapter
    private lateinit var mFolderSwipeRefreshLayout: SwipeRefreshLayout
    var mView: View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLayoutByLoginStatus()
        val isLogined = SystemConfig.isLogined(requireContext()) == 1
        val isLoginServer = SystemConfig.getServerID(requireContext()).isNotEmpty()

        // Continue only when login state and server ID agree, either logged in with a server ID or
        // logged out with none; on a mismatch the view stays as showLayoutByLoginStatus left it
        // and no data is loaded.
        if ((isLogined && !isLoginServer) || (!isLogined && isLoginServer)) {
            return
        }

        actionAfterInitUI(mRefreshPage)
        // Clear the refresh flag
        val arguments = getArguments()
        // The flag is dropped from the arguments after one use so that a view recreated from the
        // same arguments does not force another refresh.
        arguments?.remove("refresh_page")
        mRefreshPage = false

        setupUploadViaLocalStorageResult()

        // Reload the folders when a reload result is posted to the saved state
        val folderSavedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        val reloadFolderList: (Int?) -> Unit = { moveResult ->
            if (moveResult == 1 || moveResult == 0) {
                mFolderFileViewModel.refreshFolders()
            }
            folderSavedStateHandle.remove<Int>("request_key_reload_folder_list")
        }
        folderSavedStateHandle.getLiveData<Int>("request_key_reload_folder_list")
            .observe(viewLifecycleOwner, QuMagieFolderFragmentV2SamAndroidxLifecycleObserverClosure0(reloadFolderList))
    }

    override fun onResume() {
        super.onResume()
        if (mFolderPath.isEmpty()) {
            (mContext as QuMagieMainActivity).setNavigationIcon()
            (mContext as QuMagieMainActivity).mToolbar.setTitle((mContext as QuMagieMainActivity).getString(R.string.folder_mode))
            setBottomNavVisible(View.VISIBLE)
        } else {
            if (!CommonResource.isFullScreen) {
                (mContext as QuMagieMainActivity).setNavigationIconAsBack()
                (mContext as QuMagieMainActivity).mToolbar.setTitle(mTitle)
            }
            setBottomNavVisible(View.GONE)
        }
        checkPreferLayout()

        // Re-apply the grid layout if the orientation changed since the last check
        val currentOrientation = resources.configuration.orientation
        // A full grid rebuild happens only when the orientation differs from the last recorded one
        // and the list is in grid mode; list mode has no column count to adjust.
        if (currentOrientation != -1
            && mLastOrientation != currentOrientation
            && !mFolderFileViewModel.isListMode()) {
            updateGridLayout(mFolderFileViewModel.preferLayout)
        }
        // Recorded unconditionally so the next resume compares against this orientation, not an
        // older one.
        mLastOrientation = currentOrientation

        mFabMain?.let { UploadAiCoachmark.showIfNeeded(it) }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Remember the new orientation
        mLastOrientation = newConfig.orientation
        // Re-apply the grid layout for the new orientation
        if (!mFolderFileViewModel.isListMode()) {
            updateGridLayout(mFolderFileViewModel.preferLayout)
        }
        // Pass the new orientation to the dialog holder
        mDateTimeDialogHolder.onConfigurationChanged(newConfig.orientation)
    }

    override fun onDestroyView() {
        // Release the dialogs held by the dialog holder
        mDateTimeDialogHolder.release()
        super.onDestroyView()

        // Remove the FAB overlay view from the decor view
        mFabOverlay?.let { overlay ->
            val decorView = requireActivity().window.decorView as ViewGroup
            decorView.removeView(overlay)
        }
        mFabOverlay = null
    }

    /** Starts bulk tag editing for the currently selected files. */
    internal fun launchBulkEditTags() {
        // The selection is copied before launching, so later changes to the adapter's selection do
        // not affect the running job.
        val selected = mFolderFileAdapter.selectFileList.toList()
        viewLifecycleOwner.lifecycleScope.launch(block = QuMagieFolderFragmentV2LaunchBulkEditTagsClosure(selected, this))
    }

    override fun onUploadedFilesChanged() {
        setSnackBar(mView, R.string.str_data_changed_and_reload)
        loadData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            60 -> {
                // Request 60 reloads only on RESULT_OK, while request 70 below reloads for any
                // result code.
                if (resultCode == Activity.RESULT_OK) {
                    onUploadedFilesChanged()
                }
            }
            70 -> {
                onUploadedFilesChanged()
            }
            1001 -> {
                // Handle the bulk tag edit result for the selected files
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val selected = mFolderFileAdapter.selectFileList.toList()
                    viewLifecycleOwner.lifecycleScope.launch(block = QuMagieFolderFragmentV2OnActivityResultClosure(selected, this, data))
                }
            }
            200 -> {
                if (data != null && resultCode == Activity.RESULT_OK){
                    data.getParcelableExtra<ShareLinkSettings>("share_link_settings")?.let {
                        // A settings object with an empty entry list shows no share dialog; a null
                        // entry list does not equal 0, so the dialog is still shown.
                        if (it.entryList?.size == 0)
                            return
                        ShareLinkDialogFragmentV3.newInstance(it).show(requireActivity().supportFragmentManager, "share fragment")
                    }
                }
            }
            102 -> {
                // Files are downloaded only when the folder permission helper reports success for
                // this result.
                if (Utils.setDownloadFolderPermission(context, data, activity, requestCode, resultCode)) {
                    // Download the selected files once the folder permission is set
                    val selectedFileList = mFolderFileAdapter.selectFileList.toList()
                    mFolderFileViewModel.downloadFiles(selectedFileList)
                }
            }
            else ->
                super.onActivityResult(requestCode, resultCode, data)
        }

    }

    private fun initUI() {
        mSvNoFile = mView!!.findViewById(R.id.noFileLayout)
        mLlLogin = mView!!.findViewById(R.id.ll_login)
        mBtnLogin = mView!!.findViewById(R.id.btn_login)
        mBtnLogin.setOnClickListener(loginClicklistener)
        mLoadingLayout = mView!!.findViewById(R.id.loading_progress)
        setLoadingProgress(View.GONE)
        mFolderSwipeRefreshLayout = mView!!.findViewById(R.id.folder_swipe_refresh_layout)
        mFolderSwipeRefreshLayout.setOnRefreshListener {
            // When the pull is handed over to the main screen, this list is not reloaded; the
            // spinner is cleared on both paths because nothing else resets it.
            if (tryHandOverPullToMainScreen()) {
                mFolderSwipeRefreshLayout.isRefreshing = false
            } else {
                loadData(true)
                mFolderSwipeRefreshLayout.isRefreshing = false
            }
        }
        mRvContent = mView!!.findViewById(R.id.recyclerview_folder_file)
        mLlSetContentSource = mView!!.findViewById(R.id.ll_set_content_source)
        mTvContentSourceDescription = mView!!.findViewById(R.id.tv_description)
        mBtnSetContentSource = mView!!.findViewById(R.id.btn_set_content_source)
        mBtnSetContentSource?.setOnClickListener(getSetContentSourceListener())
        mRvContent?.apply {
            layoutManager = folderFileLayoutManager
            // Disable item animations
            itemAnimator = null
            // Fixed size lets the RecyclerView skip a full relayout when adapter contents change.
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            if (!mFolderFileViewModel.isListMode()) {
                // The grid decoration is added only in grid mode, so list mode rows get no grid
                // spacing.
                addItemDecoration(folderFileGridItemDecoration)
            }
            // Removing first ensures the listener is attached once even if initUI runs again on
            // the same RecyclerView.
            removeOnScrollListener(onScrollChangeListener)
            addOnScrollListener(onScrollChangeListener)
            mDragSelectListener = DragSelectTouchListener().withSelectListener(dragSelectTouchListener)
            addOnItemTouchListener(mDragSelectListener!!)
            mScaleGestureDetector = ScaleGestureDetector(mContext, mScaleGestureDetectorListener)
            // Multi-touch events go to the pinch-to-zoom detector
            setOnTouchListener { _, event ->
                if (event.pointerCount >= 2) {
                    mScaleGestureDetector?.onTouchEvent(event)
                    true
                } else {
                    false
                }
            }
        }

        mFolderFileAdapter = FolderFileAdapter(mContext, mFolderFileViewModel.preferLayout)
        mFolderFileAdapter.setFolderFileEventListener(object: FolderFileAdapter.FolderFileEventListener {
            override fun onFileItemClick(filePosition: Int) {
                // Taps within 1000 ms of the last accepted one are ignored. For example, a tap at
                // 5400 ms after one at 5000 ms is dropped, while one at 6000 ms plays the file.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                mFolderFileViewModel.playFile(filePosition, folderId = mFolderID)
            }

            override fun onItemLongClick(filePosition: Int) {
                // Action mode is only requested when none is active, so a long press during
                // selection just moves the drag-select start point.
                if (mActionMode == null) {
                    mFolderFileViewModel.toggleActionMode(true)
                }
                mDragSelectListener?.setStartSelectPosition(filePosition)
            }

            override fun onActionModeItemClick() {
                // Assumes action mode is active whenever this callback fires; a null mActionMode
                // throws here.
                updateActionModeTitle(mActionMode!!)
            }

            override fun onFileInfoIconClick(filePosition: Int) {
                mFolderFileViewModel.showFileDetailInfo(filePosition, mFolderID)
            }

            override fun onGetFolderFileList(position: Int) {
                mFolderFileViewModel.getFileList(position)
            }
        })

        // Initialize folder adapter
        mFolderAdapter = FolderAdapter(mContext, mFolderFileViewModel.preferLayout)
        mFolderAdapter.setFolderEventListener(object : FolderAdapter.FolderEventListener {
            override fun onFolderItemClick(mediaEntry: QCL_MediaEntry) {
                // Navigate to folder file page
                val folderArgs = FolderArgs(
                        mediaEntry.pictureTitle,
                        mediaEntry.prefix,
                        mediaEntry.writable,
                        mediaEntry.id,
                        mFolderPath.isEmpty()
                )
                val bundle = bundleOf("folderArgs" to folderArgs)
                navCtrl?.navigate(R.id.action_open_folder_file_page, bundle)
            }

            override fun onGetFolderList(position: Int) {
                mFolderFileViewModel.getFolderList(position)
            }
        })

        // Folders and files share one list
        folderConcatAdapter = ConcatAdapter(mFolderAdapter, mFolderFileAdapter)
        mRvContent?.adapter = folderConcatAdapter
        setFastScroller()

        // The upload and AI chat buttons appear only inside a folder, not on the root folder list
        // with an empty path.
        if (!TextUtils.isEmpty(mFolderPath)) {
            setupFab()
            setupAiChatFab(mView)
        }
    }

}
