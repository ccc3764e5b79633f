/*
 * Shows the subfolders and files of one folder path in a single RecyclerView, which joins a folder
 * adapter and a file adapter and switches between list and grid layouts, also by pinch-to-zoom.
 * Most actions run one way: UI callbacks call FolderFileViewModelV2 or the album and global view
 * models, and setupObserver turns the LiveData they emit into adapter updates, dialogs, navigation
 * and action mode changes. The selection lives in mFolderFileAdapter, and the download, share,
 * tag, trash, cover and date-edit actions read selectFileList at the moment they run. The inflated
 * view is kept in mView, so initUI runs once while setupObserver runs on every onCreateView, after
 * checkPreferLayout has loaded the stored layout. Grid span sizes and item spacing both depend on
 * mFolderRowCount and mFileRowCount, which are re-read when the layout or the orientation changes.
 */
package com.zendavel.mobile.qumagieV2.ui.folder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.listener.ScaleGestureDetectorListener
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.base.dialog.DateTimePickerDialogFactory
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.ui.base.dialog.toTimeMillis
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderAdapter
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderFileAdapter
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.settings.SettingGeneralViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.SystemClock
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BulkEditTagsActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkDialogFragmentV3
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiCoachmark
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import de.greenrobot.event.EventBus
import android.graphics.Color
import com.zendavel.mobile.qumagieV2.common.ext.hideWithAnimation
import com.zendavel.mobile.qumagieV2.common.ext.rotate
import com.zendavel.mobile.qumagieV2.common.ext.showWithAnimation
import kotlinx.coroutines.delay
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagieV2.common.ext.appendPathSegment
import com.zendavel.mobile.qumagieV2.common.ext.convertToFolderData
import com.zendavel.mobile.qumagieV2.common.ext.updateLastPathSegment
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.lanmetro.debugtools.DebugLog
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.MenuInflater
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.view.menu.MenuBuilder
import com.l4digital.fastscroll.FastScroller
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.SortUtil
import android.content.DialogInterface
import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.widget.PopupMenu
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.DeleteEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.model.ViewModeConfig
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import android.graphics.Rect
import android.os.Parcelable
import android.widget.TextView
import com.zendavel.mobile.qumagie.common.util.ThumbnailGridProfileResolver
import com.zendavel.mobile.qumagieV2.model.folder.FolderOperationError
import kotlinx.parcelize.Parcelize

/**
 * loadData is open. The fragment supplies its own drag-selection processor through
 * DragSelectListener.View, and as an OnPageInfoListener it registers itself through
 * setPageInfoListener in actionAfterInitUI.
 */
open class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {
    private var mAlbumItem: MyAlbumItem? = null
    private var mLlLogin: LinearLayout? = null
    private var mLoadingLayout: ProgressBar? = null
    /**
     * Inflated once and kept after onDestroyView. onCreateView inflates and runs initUI only while
     * this is null, so the widgets, adapters and layout managers carry over when the view is
     * rebuilt.
     */
    var mView: View? = null
    var mTitle: String = ""
    /**
     * Empty on the top-level page. The empty check decides between bottom navigation and FAB
     * handling, which toolbar icon and title are set, and whether setupFab runs. A successful
     * rename changes its last segment in place.
     */
    var mFolderPath: String = ""

    /**
     * Passed with mFolderPath to updatePageInfo. It keeps the default "1" when no FolderArgs
     * arrive.
     */
    private var mWritable: String = "1"

    /**
     * Both counts stay -1 until updateFolderFileSpanCount reads their resources. The grid's span
     * count is their product, and each one is the span size of an item of the other kind.
     */
    private var mFolderRowCount = -1
    private var mFileRowCount = -1
    /**
     * Sent with playback, file detail and set-cover requests. When it is empty,
     * showRenameFolderDialog returns without opening.
     */
    private var mFolderID = ""
    private var mIsSharedFolder = false
    /**
     * Read from the "refresh_page" argument in onCreate and used once, for the first load in
     * onViewCreated. It is then reset together with the argument.
     */
    private var mRefreshPage = false

    private lateinit var mFolderAdapter: FolderAdapter
    internal lateinit var mFolderFileAdapter: FolderFileAdapter
    private var folderConcatAdapter: ConcatAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    private var mFolderFileGridItemDecoration: QuMagieFolderFragmentV2.FolderFileGridItemDecoration? = null
    private var mScrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Kept so onItemLongClick can give it the start position of a drag selection.
     */
    private var mDragSelectListener: DragSelectTouchListener? = null

    var isFabExpanded = false
    /**
     * Time of the last accepted file click, in SystemClock.elapsedRealtime milliseconds, used for
     * the one-second double-tap guard.
     */
    private var mLastClickTime: Long = 0
    private var mFabMain: FloatingActionButton? = null
    private var mFabUpload: FloatingActionButton? = null
    private var mFabCreateFolder: FloatingActionButton? = null
    /**
     * Attached to the activity's decor view, not to the fragment layout. onDestroyView removes it
     * and nulls the field, so a reused mView gets a new overlay.
     */
    private var mFabOverlay: View? = null
    private var mAddPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Non-null while the contextual action mode is shown. startActionMode checks it so a second
     * mode is not started, and onDestroyActionMode clears it.
     */
    private var mActionMode : ActionMode? = null

    /**
     * The holder builds the picker through this factory, also when it rebuilds the picker. The
     * confirm callback reads selectFileList when the user confirms, not when the picker opened, so
     * the new date goes to the files selected at that moment.
     */
    private val mDateTimeDialogHolder = RotationRebuildDialogHolder<PickerSelection>(
        factory = { selection ->
            DateTimePickerDialogFactory.create(requireContext(), selection) { newDateTime ->
                mFolderFileViewModel.editFilesDateTime(
                    mFolderFileAdapter.selectFileList.toList(),
                    newDateTime.toTimeMillis()
                )
            }
        }
    )

    internal val mFolderFileViewModel by viewModels<FolderFileViewModelV2>()
    private val mGlobalViewModel: GlobalViewModel by activityViewModels()
    private val mMyalbumViewModel: MyAlbumViewModel by viewModels()
    internal val mMyAlbumAddViewModel : MyAlbumAddViewModel by viewModels()
    private val mSettingGeneralViewModel : SettingGeneralViewModel by activityViewModels()
    /**
     * A single instance is shown and dismissed through the showProgressDialog and
     * dismissProgressDialog events.
     */
    private val mProgressDialog : ProgressDialog = ProgressDialog()

    private var mBtnLogin: AppCompatButton? = null
    private var mFolderSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Stays -1 until the first onResume records an orientation. A value that differs from the
     * current orientation makes onResume re-apply the grid spans.
     */
    private var mLastOrientation = -1

    private var mScaleGestureDetector: ScaleGestureDetector? = null

    companion object {
        /**
         * Bundle key for FolderArgs. The navigation bundles built in this class use the same
         * "folderArgs" string literally.
         */
        const val KEY_FOLDER_ARGS = "folderArgs"
        /**
         * Holds the same string that the saved state handle code below writes out literally. Child
         * pages write 1 after a rename and 0 after a create into the previous back stack entry.
         */
        private const val REQUEST_KEY_RELOAD_PARENT_FOLDER_LIST = "request_key_reload_folder_list"
    }

    /**
     * Connects pinch gestures to the view model. A zoom starts only if canZoomIn or canZoomOut
     * allows it. Starting one changes the preferred layout, which returns to this fragment through
     * the preferLayoutChange observer. At a bound, the given animation plays on the list.
     */
    private val mScaleGestureDetectorListener: ScaleGestureDetectorListener = ScaleGestureDetectorListener(object : ScaleGestureDetectorListener.ScaleListener {
        override fun canZoomIn(): Boolean {
            return mFolderFileViewModel.canZoomIn()
        }

        override fun canZoomOut(): Boolean {
            return mFolderFileViewModel.canZoomOut()
        }

        override fun startZoomIn() {
            mFolderFileViewModel.changePreferLayoutByZoomIn()
        }

        override fun startZoomOut() {
            mFolderFileViewModel.changePreferLayoutByZoomOut()
        }

        override fun zoomInOutBoundReach(animation: ScaleAnimation) {
            mRvContent?.startAnimation(animation)
        }

        // While pinching, fast scrolling and item clicks are switched off so the scrollbar and
        // taps do not react to the fingers. scaleEnd turns fast scrolling and clickability back
        // on.
        override fun scaleBegin() {
            (mRvContent as FastScrollRecyclerView).setFastScrollEnabled(false)
            (mRvContent as FastScrollRecyclerView).setHideScrollbar(true)
            mRvContent?.isClickable = false
        }
        override fun scaleEnd() {
            (mRvContent as FastScrollRecyclerView).setFastScrollEnabled(true)
            mRvContent?.isClickable = true
        }
    })


////////////////////////////// START OF DRAGSCROLL LISTENER
    override fun getDragSelectTouchListener(): DragSelectionProcessor {
        // Returns a new processor on each call. Its handler reads and writes the file adapter's
        // set of selected indexes and passes dragged ranges straight to selectRange. The drag mode
        // comes from Constants.DRAG_SELECTION_MODE.
        val dragSelectionProcessor = DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
                override fun getSelection(): HashSet<Int> {
                    return mFolderFileAdapter.selection
                }

                override fun isSelected(index: Int): Boolean {
                    return mFolderFileAdapter.selection.contains(index)
                }

                override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                    mFolderFileAdapter.selectRange(start, end, isSelected)
                }
            }).withMode(Constants.DRAG_SELECTION_MODE)
        return dragSelectionProcessor
    }
////////////////////////////// END OF DRAGSCROLL LISTENER

////////////////////////////// START OF ACTION MODE
    private val mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        // On the top-level page (empty path) the bottom navigation is hidden, and inside a folder
        // the upload and AI chat FABs are hidden instead. Pull-to-refresh is switched off and both
        // adapters switch to selection rendering before the menu is inflated.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            mFolderFileViewModel.setSwipeRefreshLayoutEnabled(false)
            if(mFolderPath.isEmpty()) {
                setBottomNavVisible(View.GONE)
            }else{
                mFolderFileViewModel.setFabUploadVisible(View.GONE)
                mFolderFileViewModel.setFabAiChatVisible(View.GONE)
            }
            mFolderFileAdapter.toggleActionMode(true)
            mFolderAdapter.toggleActionMode(true)
            mode!!.menuInflater.inflate(R.menu.action_menu_qumagie_photo_actionmode_v2, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // With nothing selected, every menu item is hidden. updateActionModeTitle invalidates
            // the mode after each selection change, which runs this again.
            val visible = mFolderFileAdapter.selectFileList.isNotEmpty()
            menu!!.run {
                for (i in 0 until size()) {
                    getItem(i).isVisible = visible
                }
            }
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item!!.itemId) {
                R.id.share -> {
                    // When not logged in, the check shows its own snackbar and the click is
                    // consumed without sharing.
                    if (inNonLoginedStateAndShowSnackbarMsg()) {
                        return true
                    }
                    shareSelectedFiles()
                }

                R.id.download -> {
                    // The trigger is reported before the login check, so it is recorded even when
                    // the download does not go ahead.
                    qapFUVM.onFunctionTrigger("download")
                    if (inNonLoginedStateAndShowSnackbarMsg()) {
                        return true
                    }
                    startDownloadFiles()
                }

                R.id.more -> {
                    // The "more" handling runs in a coroutine on the Main dispatcher in the
                    // fragment's lifecycleScope.
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = QuMagieFolderFragmentV2MActionModeCallbackOnActionItemClickedClosure1x1(this@QuMagieFolderFragmentV2)
                    )
                }
            }
            return true
        }

        // Undoes what onCreateActionMode did and clears mActionMode. Only then does it tell the
        // view model, whose enableActionMode change reaches closeActionMode. By then mActionMode
        // is null, so finish is not called a second time.
        override fun onDestroyActionMode(mode: ActionMode?) {
            mFolderFileViewModel.setSwipeRefreshLayoutEnabled(true)
            if(mFolderPath.isEmpty()){
                setBottomNavVisible(View.VISIBLE)
            }else{
                mFolderFileViewModel.setFabUploadVisible(View.VISIBLE)
                mFolderFileViewModel.setFabAiChatVisible(View.VISIBLE)
            }
            mFolderFileAdapter.toggleActionMode(false)
            mFolderAdapter.toggleActionMode(false)
            this@QuMagieFolderFragmentV2.mActionMode = null

            mFolderFileViewModel.toggleActionMode(false)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered with the default EventBus only between onStart and onStop, so onEvent
        // receives PlayStateEvent only while the fragment is started.
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If we didn't enable this, onCreateOptionsMenu will not work
        setHasOptionsMenu(true)

        val bundle = arguments
        // Missing arguments or a missing FolderArgs leave the defaults: empty title and path,
        // which means the top-level page, writable "1", empty folder ID, and not shared.
        bundle?.getParcelable<FolderArgs>(KEY_FOLDER_ARGS)?.let {
            mTitle = it.title
            mFolderPath = it.folderPath
            mWritable = it.folderWritable
            mFolderID = it.folderID
            mIsSharedFolder = it.isSharedFolder
        }
        bundle?.let { mRefreshPage = it.getBoolean("refresh_page", false) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // When mView is reused, only the FAB overlay is rebuilt, and only on folder pages, because
        // onDestroyView removed it. setupObserver runs on both paths because each new view
        // lifecycle needs its own observers.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_qumagie_folder, container, false)
            checkPreferLayout()
            initUI()
        } else if (!TextUtils.isEmpty(mFolderPath) && mFabOverlay == null) {
            setupFullscreenOverlay()
        }
        setupObserver()

        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLayoutByLoginStatus()
        // Loading goes ahead only when the login flag and the server ID agree. Logged in with a
        // server ID loads the page. Logged out with no server ID also goes ahead, but loadData
        // then does nothing. One without the other returns early, before the refresh flag is
        // cleared and before the reload observer is registered.
        val isLogined = SystemConfig.isLogined(requireContext()) == SystemConfig.INT_TRUE
        val isLoginServer = SystemConfig.getServerID(requireContext()).isNotEmpty()

        if ((isLogined && !isLoginServer) || (!isLogined && isLoginServer)) {
            return
        }

        actionAfterInitUI(mRefreshPage)
        // Clear the refresh flag
        val arguments = getArguments()
        // Removing the argument keeps a recreated fragment from forcing another refresh.
        arguments?.remove("refresh_page")
        mRefreshPage = false

        setupUploadViaLocalStorageResult()

        // Reload the folders when a reload result is posted to the saved state
        val folderSavedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        // Child pages write 1 after a rename and 0 after a create. Either value refreshes the
        // folder list, and the key is then removed from the handle.
        val reloadFolderList: (Any?) -> Unit = { moveResult ->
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
        // On the top-level page this sets the main navigation icon, the folder-mode title and a
        // visible bottom navigation. On a folder page it sets the back icon and the folder title
        // unless CommonResource.isFullScreen is set, and it always hides the bottom navigation.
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
        // Reads the stored layout preference again, so the value saved at that moment applies when
        // the page returns.
        checkPreferLayout()

        // Re-apply the grid layout if the orientation changed since the last check
        val currentOrientation = resources.configuration.orientation
        // mLastOrientation starts at -1, so the first resume in grid mode always re-applies the
        // spans. Later resumes re-apply them only after a rotation that onConfigurationChanged did
        // not already record.
        if (currentOrientation != -1
            && mLastOrientation != currentOrientation
            && !mFolderFileViewModel.isListMode()) {
            updateGridLayout(mFolderFileViewModel.getPreferLayout())
        }
        mLastOrientation = currentOrientation

        // The AI upload coachmark is anchored to the main FAB, which exists only on folder pages.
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
            // Re-reading the integer resources after a configuration change gives the row counts
            // for the new configuration.
            updateGridLayout(mFolderFileViewModel.getPreferLayout())
        }
        // Pass the new orientation to the dialog holder
        mDateTimeDialogHolder.onConfigurationChanged(newConfig.orientation)
    }

    /**
     * The dialog holder is released before the view is torn down. The overlay lives on the
     * activity's decor view, so it would outlive the fragment view if it were not removed here.
     */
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
        // The selection is copied before the coroutine starts, so later selection changes do not
        // reach it. The coroutine is tied to the view lifecycle.
        val selected = mFolderFileAdapter.selectFileList.toList()
        viewLifecycleOwner.lifecycleScope.launch(block = QuMagieFolderFragmentV2LaunchBulkEditTagsClosure(selected, this))
    }

    override fun onUploadedFilesChanged() {
        // Shows the data-changed snackbar and forces a full reload of the folder.
        setSnackBar(mView, R.string.str_data_changed_and_reload)
        loadData(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            SystemConfig.REQ_UPLOAD_MEDIA_FROM_PHOTO_GALLERY -> {
                // The photo gallery upload reloads only on RESULT_OK, while the local storage
                // upload below reloads for any result code.
                if (resultCode == Activity.RESULT_OK) {
                    onUploadedFilesChanged()
                }
            }
            SystemConfig.REQ_UPLOAD_MEDIA_FROM_LOCAL_STORAGE -> {
                onUploadedFilesChanged()
            }
            BulkEditTagsActivity.REQUEST_EDIT_TAGS -> {
                // Handle the bulk tag edit result for the selected files
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The selection is read again when the result arrives, so it must still hold
                    // the files that were chosen before the tag editor opened.
                    val selected = mFolderFileAdapter.selectFileList.toList()
                    viewLifecycleOwner.lifecycleScope.launch(block = QuMagieFolderFragmentV2OnActivityResultClosure(selected, this, data))
                }
            }
            ShareManager.REQUEST_SHARE_PHOTO_VIDEOS -> {
                if (data != null && resultCode == Activity.RESULT_OK){
                    data.getParcelableExtra<ShareLinkSettings>("share_link_settings")?.let {
                        // A list of size zero stops here. A null entryList is not equal to 0, so
                        // the share dialog still opens for it.
                        if (it.entryList?.size == 0)
                            return
                        ShareLinkDialogFragmentV3.newInstance(it).show(requireActivity().supportFragmentManager, "share fragment")
                    }
                }
            }
            102 -> {
                // When Utils.setDownloadFolderPermission returns true, the current selection is
                // downloaded, the same download that startDownloadFiles performs when permission
                // is already in place.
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

    /**
     * Runs once for each inflated mView. It binds the widgets, sets up the RecyclerView with its
     * layout manager, decoration, scroll, drag and pinch listeners, then builds the two adapters
     * joined by a ConcatAdapter. FABs are set up only on folder pages.
     */
    private fun initUI() {
        mSvNoFile = mView!!.findViewById(R.id.noFileLayout)
        mLlLogin = mView!!.findViewById(R.id.ll_login)
        mBtnLogin = mView!!.findViewById(R.id.btn_login)
        mBtnLogin?.setOnClickListener(loginClicklistener)
        mLoadingLayout = mView!!.findViewById(R.id.loading_progress)
        setLoadingProgress(View.GONE)
        mFolderSwipeRefreshLayout = mView!!.findViewById(R.id.folder_swipe_refresh_layout)
        mFolderSwipeRefreshLayout?.setOnRefreshListener {
            // When tryHandOverPullToMainScreen returns true, the spinner is stopped without
            // reloading. Otherwise a forced reload starts and the spinner stops at once, and
            // mLoadingLayout shows the progress instead.
            if (tryHandOverPullToMainScreen()) {
                mFolderSwipeRefreshLayout?.isRefreshing = false
            } else {
                loadData(true)
                mFolderSwipeRefreshLayout?.isRefreshing = false
            }
        }
        mRvContent = mView!!.findViewById(R.id.recyclerview_folder_file)
        mLlSetContentSource = mView!!.findViewById(R.id.ll_set_content_source)
        mTvContentSourceDescription = mView!!.findViewById(R.id.tv_description)
        mBtnSetContentSource = mView!!.findViewById(R.id.btn_set_content_source)
        mBtnSetContentSource?.setOnClickListener(setContentSourceListener)
        mRvContent?.apply {
            layoutManager = getFolderFileLayoutManager()
            // Disable item animations
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(20)
            // The spacing decoration is added only in grid mode. changePreferLayout and
            // updateGridLayout add or remove it when the mode changes.
            if (!mFolderFileViewModel.isListMode()) {
                addItemDecoration(folderFileGridItemDecoration)
            }
            // getOnScrollChangeListener returns one cached instance, so removing it before adding
            // keeps it attached only once.
            removeOnScrollListener(getOnScrollChangeListener())
            addOnScrollListener(getOnScrollChangeListener())
            mDragSelectListener = DragSelectTouchListener().withSelectListener(getDragSelectTouchListener())
            addOnItemTouchListener(mDragSelectListener!!)
            mScaleGestureDetector = ScaleGestureDetector(mContext, mScaleGestureDetectorListener)
            // Multi-touch events go to the pinch-to-zoom detector
            setOnTouchListener { _, event ->
                if (event.pointerCount >= 2) {
                    mScaleGestureDetector?.onTouchEvent(event)
                    true
                } else {
                    // Single-finger events return false, so scrolling, drag selection and clicks
                    // go on as normal.
                    false
                }
            }
        }

        mFolderFileAdapter = FolderFileAdapter(mContext, mFolderFileViewModel.getPreferLayout())
        mFolderFileAdapter.setFolderFileEventListener(object: FolderFileAdapter.FolderFileEventListener {
            override fun onFileItemClick(filePosition: Int) {
                // A click at 5000 ms followed by one at 5600 ms is dropped, since 600 < 1000. Only
                // accepted clicks update mLastClickTime.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return
                }
                mLastClickTime = SystemClock.elapsedRealtime()
                mFolderFileViewModel.playFile(filePosition, playMode = 0, mFolderID = mFolderID)
            }

            override fun onItemLongClick(filePosition: Int) {
                // Action mode is started through the view model only when none is active. The drag
                // start position is set in both cases, so a drag that follows the long press
                // extends the selection from this file.
                if (mActionMode == null) {
                    mFolderFileViewModel.toggleActionMode(true)
                }
                mDragSelectListener?.setStartSelectPosition(filePosition)
            }

            override fun onActionModeItemClick() {
                // Needs an active action mode, because mActionMode is dereferenced with !!.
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
        mFolderAdapter = FolderAdapter(mContext, mFolderFileViewModel.getPreferLayout())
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
        // Folders take concat positions 0 up to mFolderAdapter.itemCount, and files follow. The
        // span lookup and the decoration therefore subtract the folder count to get a file adapter
        // position: with 5 folders, position 7 is file position 2.
        mRvContent?.adapter = folderConcatAdapter
        setFastScroller()

        if (!TextUtils.isEmpty(mFolderPath)) {
            setupFab()
            setupAiChatFab(mView)
        }
    }

    /**
     * Returns the cached linear or grid manager for the current mode and creates each one at most
     * once, so switching modes swaps between the two stored instances.
     */
    private fun getFolderFileLayoutManager(): RecyclerView.LayoutManager {
        if (mFolderFileViewModel.isListMode()) {
            if (mLinearLayoutManager == null) {
                mLinearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            }
            return mLinearLayoutManager!!
        }

        if (mGridLayoutManager == null) {
            // The row counts must be known before the grid is created, because its total span
            // count is their product.
            updateFolderFileSpanCount(mFolderFileViewModel.getPreferLayout())
            // Total spans are the folder count times the file count, so either count divides the
            // row. With 4 and 3 the row has 12 spans: a folder grid item takes 3 spans (4 per row),
            // and a file grid or default item takes 4 spans (3 per row).
            mGridLayoutManager = GridLayoutManager(mContext, mFolderRowCount * mFileRowCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        var type = 100
                        try {
                            type = if (position < mFolderAdapter.itemCount) {
                                mFolderAdapter.getItemViewType(position)
                            } else {
                                mFolderFileAdapter.getItemViewType(position - mFolderAdapter.itemCount)
                            }
                        } catch (e: Exception) {
                            // 如果發生錯誤，返回預設值
                            type = 100
                        }

                        return when (type) {
                            // The footer and the header span the whole row.
                            FolderFileAdapter.TYPE_FOOTER, FolderFileAdapter.TYPE_HEADER -> mFileRowCount * mFolderRowCount
                            FolderAdapter.TYPE_FOLDER_GRID -> mFileRowCount
                            FolderFileAdapter.TYPE_FILE_GRID ->  mFolderRowCount
                            else -> mFolderRowCount
                        }
                    }
                }
            }
        }

        return mGridLayoutManager!!
    }

    /**
     * Both child FABs start hidden. The main FAB toggles between expandFabMenu and collapseFabMenu
     * according to isFabExpanded. Each child action closes the menu first, and upload goes through
     * checkSourceContent before checkPermissionForUpload.
     */
    private fun setupFab() {
        mFabMain = mView!!.findViewById(R.id.fab_main)
        mFabCreateFolder = mView!!.findViewById(R.id.fab_create_folder)
        mFabUpload = mView!!.findViewById(R.id.fab_upload)

        mFabCreateFolder?.visibility = View.GONE
        mFabUpload?.visibility = View.GONE

        setupFullscreenOverlay()

        mFabMain?.setOnClickListener {
            if (isFabExpanded) {
                collapseFabMenu()
            } else {
                expandFabMenu()
            }
        }

        setupMainFabAnimator(mFabMain)

        mFabUpload?.setOnClickListener {
            collapseFabMenu()
            checkSourceContent { checkPermissionForUpload() }
            qapFUVM.onFunctionTrigger("upload_manual")
        }
        mFabCreateFolder?.setOnClickListener {
            collapseFabMenu()
            showCreateFolderDialog()
            qapFUVM.onFunctionTrigger("new_folder")
        }

        // AI+ Coachmark：manual upload FAB
        mFabMain?.let { UploadAiCoachmark.showIfNeeded(it) }
    }

    private fun setupFullscreenOverlay() {
        val rootView = requireActivity().window.decorView as ViewGroup
        // Covers the whole window from the decor view, starts hidden, and is clickable and
        // focusable, so while it is visible it receives touches instead of the views beneath. Only
        // the FABs that are non-null are passed in, and expandFabMenu is what makes it visible.
        mFabOverlay = QuMagieFolderFragmentV2SetupFullscreenOverlayClosure(listOfNotNull(mFabMain, mFabCreateFolder, mFabUpload), this, requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.GONE
            isClickable = true
            isFocusable = true
        }
        rootView.addView(mFabOverlay)
    }

    /**
     * The 300 ms wait lets the AI chat FAB hide first. If collapseFabMenu runs during the wait,
     * isFabExpanded is false and the child FABs are never shown. The create-folder FAB appears
     * only when Utils.supportCreateOrRenameFolder returns true.
     */
    private fun expandFabMenu() {
        isFabExpanded = true
        // 展開時 aiChat FAB 立即隱藏
        setFabAiChatVisible(View.GONE)
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300) // 延遲 300ms 後再顯示子選單
            if (!isFabExpanded) return@launch
            mFabMain?.rotate(true)
            if (com.zendavel.mobile.qumagie.common.util.Utils.supportCreateOrRenameFolder(requireContext())) {
                mFabCreateFolder?.showWithAnimation()
            }
            mFabUpload?.showWithAnimation()
            mFabOverlay?.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the child FABs and the overlay at once. The AI chat FAB comes back only after 300 ms,
     * and only if the menu was not opened again in the meantime.
     */
    fun collapseFabMenu() {
        isFabExpanded = false
        mFabMain?.rotate(false)
        mFabCreateFolder?.hideWithAnimation()
        mFabUpload?.hideWithAnimation()
        mFabOverlay?.visibility = View.GONE
        // 延遲 300ms 後再顯示 aiChat FAB（若仍為收合狀態）
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            if (isFabExpanded) return@launch
            setFabAiChatVisible(View.VISIBLE)
        }
    }

    override fun onAiChatFabClicked() {
        showAiChatDialog("folder", mFolderPath, mFolderPath)
    }

    override fun setHostFabsVisible(visibility: Int) {
        // Only the main FAB follows the host's visibility. The child FABs appear solely through
        // expandFabMenu.
        setMainFabVisible(mFabMain, visibility)
    }

    override fun reapplyFabVisibility() {
        if (isFabExpanded) collapseFabMenu()
        // peekContent reads the last emitted visibility without consuming it. If nothing has been
        // emitted yet, both FABs fall back to VISIBLE.
        setHostFabsVisible(mFolderFileViewModel.fabUploadVisibility.value?.peekContent() ?: View.VISIBLE)
        // restore aiChat FAB
        setFabAiChatVisible(mFolderFileViewModel.fabAiChatVisibility.value?.peekContent() ?: View.VISIBLE)
    }

    private fun setupObserver() {
        // Observers are bound to the current viewLifecycleOwner on every onCreateView.
        // Event-wrapped LiveData is unwrapped with getContentIfNotHandled, and a null result skips
        // the action.
        mFolderFileViewModel.progressbarVisibility.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { visibility -> setLoadingProgress(visibility) }
        }
        mFolderFileViewModel.folderFileArrayList.observe(viewLifecycleOwner){ mediaItems ->
            updateFolderFile(mediaItems)
            // Each list update hides the progress bar one second later through a main-looper
            // Handler.
            Handler(Looper.getMainLooper()).postDelayed({ setLoadingProgress(View.GONE) }, 1000)
        }
        mFolderFileViewModel.folderArrayListLiveData.observe(viewLifecycleOwner){ folder ->
            updateFolder(folder)
            Handler(Looper.getMainLooper()).postDelayed({ setLoadingProgress(View.GONE)}, 1000)
        }
        mFolderFileViewModel.errorPageVisible.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { visible -> setErrorPage(visible) }
        }
        mFolderFileViewModel.snackBarInfo.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { message -> setSnackBar(mView, message) }
        }
        mFolderFileViewModel.noSourceContent.observe(viewLifecycleOwner){
            onNoSource -> showNoSourceContent(onNoSource)
        }

        mFolderFileViewModel.enableSwipeRefreshLayout.observe(viewLifecycleOwner){
            // setSwipeRefreshLayoutEnabled is called from action mode and from fast scrolling, and
            // its result lands here.
            enable -> mFolderSwipeRefreshLayout?.isEnabled = enable
        }
        mFolderFileViewModel.showPlayer.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { toPlayData ->
                MediaPlayerManagerV2.instance
                    .prepareToPlay(
                        mContext,
                        toPlayData.playlist,
                        toPlayData.position,
                        toPlayData.playMode
                    )
            }
        }

        mFolderFileViewModel.enableActionMode.observe(viewLifecycleOwner){
            // Long press and onDestroyActionMode reach action mode through this observer, by way
            // of toggleActionMode.
            tobeEnable ->  if(tobeEnable) startActionMode() else closeActionMode()
        }

        mFolderFileViewModel.toastMessage.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let{ msg -> toastMessage(msg) }
        }

        mFolderFileViewModel.showShareDialog.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { shareLinkItem -> showShareDialog(shareLinkItem) }
        }

        mFolderFileViewModel.createShareLinks.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { shareLinkItem -> startToCreateShareLinks(shareLinkItem) }
        }

        mFolderFileViewModel.showShareFilesDialog.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { ShareManager.shareFiles(mContext, it) }
        }

        mFolderFileViewModel.fullScreenProgress.observe(viewLifecycleOwner){
            // The full-screen loader is driven only when the host activity is a
            // QuMagieMainActivity.
            tobeVisible -> if(mContext is QuMagieMainActivity) { (mContext as QuMagieMainActivity).setLoading(tobeVisible)
            }
        }
        mFolderFileViewModel.showMoveToTrashCanDialog.observe(viewLifecycleOwner){
            // The view model supplies the message. The delete button then moves the current
            // selection through moveSelectedFilesToTrashCan.
            event -> event.getContentIfNotHandled()?. let { item ->  showMoveFilesToTrashCanDialog(item){
                dialog, which -> mFolderFileViewModel.moveSelectedFilesToTrashCan()
            } }
        }
        mFolderFileViewModel.showEditDateTimeDialog.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { formatTime ->  showEditDateTimeDialog(formatTime) }
        }
        mFolderFileViewModel.refreshList.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { loadData(true) }
        }
        mFolderFileViewModel.fabUploadVisibility.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { toBeVisible -> setMainFabVisible(mFabMain, toBeVisible) }
        }
        mFolderFileViewModel.fabAiChatVisibility.observe(viewLifecycleOwner) {
            event -> event.getContentIfNotHandled()?.let { toBeVisible -> setFabAiChatVisible(toBeVisible) }
        }
        mFolderFileViewModel.refreshPhotoPage.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { isForce -> mGlobalViewModel.refreshPhotoPage(isForce) }
        }
        mFolderFileViewModel.refreshVideoPage.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let {isForce -> mGlobalViewModel.refreshVideoPage(isForce) }
        }
        mFolderFileViewModel.preferLayoutChange.observe(viewLifecycleOwner){
            // Saves the new layout and notes the ID of the first visible item before rebuilding
            // the layout, then scrolls to that item's new position so the same content stays in
            // view after the spans change. If no position is found for the ID, the scroll position
            // is left as it is.
            event -> event.getContentIfNotHandled()?.let { newLayout->
            SystemConfig.setLayoutPreference(mContext, 3, -1, newLayout)
            val currentPosition = findFirstVisibleFolderFileId()
            changePreferLayout(newLayout)
            scrollToPositionByFirstVisibleItemId(currentPosition)
        }
        }
        mFolderFileViewModel.openDetailInfo.observe(viewLifecycleOwner, QuMagieFolderFragmentV2SetupObserverClosure1x23())

        mFolderFileViewModel.showProgressDialog.observe(viewLifecycleOwner){
            msg -> msg.getContentIfNotHandled()?.let { mProgressDialog.show(requireContext(), it, false) }
        }

        mFolderFileViewModel.dismissProgressDialog.observe(viewLifecycleOwner){
            mProgressDialog.dismiss()
        }

        mFolderFileViewModel.showFolderOperationFailDialog.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { showFolderOperationFailDialog(it) }
        }
        mFolderFileViewModel.showMessageDialog.observe(viewLifecycleOwner){
            // The additional message is put into the string resource as its format argument.
            event -> event.getContentIfNotHandled()?.let { (resId, additionalMessage) ->
                AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                    .setMessage(getString(resId, additionalMessage))
                    .setPositiveButton(com.zendavel.media.R.string.confirm, null)
                    .show()
            }
        }

        mFolderFileViewModel.renameFolderSuccess.observe(viewLifecycleOwner){
            // mTitle, the toolbar title and the last segment of mFolderPath all take the new name
            // before the page info is updated and the list reloads. The parent page is then told
            // through its saved state handle with the value 1.
            event -> event.getContentIfNotHandled()?.let { newName ->
                mTitle = newName
                (mContext as QuMagieMainActivity).mToolbar.title = newName
                DebugLog.log("Rename folder success, new folder name: $newName")
                mFolderPath = mFolderPath.updateLastPathSegment(newName)
                DebugLog.log("Rename folder success, new folder path: $mFolderPath")
                mFolderFileViewModel.updatePageInfo(mFolderPath, mWritable)

                loadData(true)

                //Set request key to tell FolderFragment we already renamed some folder name so we have to reload data
                findNavController().previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("request_key_reload_folder_list", 1)
            }
        }

        mFolderFileViewModel.createFolderSuccess.observe(viewLifecycleOwner) { createdFolder ->
            createdFolder.getContentIfNotHandled()?.let { (isFromHome, createdFolderName) ->
                val newFolderPath = mFolderPath.appendPathSegment(createdFolderName)
                // Jump to newly created folder page
                val bundle = bundleOf(
                    "folderArgs" to FolderArgs(
                        createdFolderName,
                        newFolderPath,
                        "1",
                        isFromHome
                    )
                )
                navCtrl?.navigate(
                    R.id.action_open_folder_file_page,
                    bundle
                )
                //Set request key to tell FolderFragment we created a new folder so we have to reload data
                findNavController().previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("request_key_reload_folder_list", 0)
            }
        }

        mFolderFileViewModel.mUpdateQAPDisplaySetting.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { currentIsGridPreference ->
            qapDSVM.onLayoutChange(
                qapDSVM.getLayoutKey(currentIsGridPreference)
            ) }
        }

        //--- [ViewModel GlobalObserver ] ---///
        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let {
                // A true value re-checks the login layout, forces a reload and rebuilds the
                // options menu. False does nothing.
                if(it){

                    showLayoutByLoginStatus()
                    actionAfterInitUI(true)

                    requireActivity().invalidateOptionsMenu()

                }
        } }

        mGlobalViewModel.mOpenNewEditPhoto.observe(viewLifecycleOwner) {
            event -> event.getContentIfNotHandled()?.let {
            // The single new photo is converted to a one-item list and played from index 0.
            val folderFileList = listOf(it.convertToFolderData())
            mFolderFileViewModel.playSelectedFile(folderFileList, 0)
        } }
        //--- [ViewModel GlobalObserver ] ---///

        mMyAlbumAddViewModel.progressBarVisibility.observe(viewLifecycleOwner){
            // The album view model's loading state drives the activity loader, but only when the
            // host is a QuMagieMainActivity.
            status -> if(mContext is QuMagieMainActivity){
                (mContext as QuMagieMainActivity).setLoading(status)
            }
        }

        mMyAlbumAddViewModel.snackBarError.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let { error -> setSnackBar(mView, error) }
        }

        mMyAlbumAddViewModel.addedToExistAlbumSnackbar.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let {
            if(mContext is QuMagieMainActivity){
                (mContext as QuMagieMainActivity).showAddToExistAlbumSnackBar(it){
                    _ -> mMyAlbumAddViewModel.navigateToAlbum(it.albumItem)
                }
            }
        } }

        mMyAlbumAddViewModel.navigateToAlbum.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let {
            navigateToMyAlbumPhotosPage(it)
        } }

        mMyAlbumAddViewModel.myAlbumCreated.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let {
            // A newly created album immediately receives the list that onAddToNewAlbumClick stored
            // in the view model.
            mMyAlbumAddViewModel.addToAlbum(it, true, false)
        } }

        mMyAlbumAddViewModel.addedToNewAlbumSnackbar.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let{
            if(mContext is QuMagieMainActivity){
                (mContext as QuMagieMainActivity).showAddToNewAlbumSnackBar(it)
            }
        } }

        mMyAlbumAddViewModel.refreshAlbums.observe(viewLifecycleOwner){
            event -> event.getContentIfNotHandled()?.let {
            AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
        } }

        mMyAlbumAddViewModel.showSelectHomeFolderDialogInFolderPage.observe(viewLifecycleOwner) {
            // After the home-folder dialog callback, the files go to the album chosen last in
            // onAddToAlbumClick.
            event ->
            event.getContentIfNotHandled()?.let { selectedFiles ->
                UIUtil.showSelectHomeFolderDialog(mContext) { _ ->
                    startAddFileToAlbum(selectedFiles)
                }
            }
        }

        // The closure runs each time the view reaches RESUMED and is cancelled when the view drops
        // below that state. The launching coroutine belongs to the fragment's lifecycleScope.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                QuMagieFolderFragmentV2SetupObserverClosure4x1(this@QuMagieFolderFragmentV2)
            )
        }

        mSettingGeneralViewModel.cacheClearEvent.observe(viewLifecycleOwner) { requestCode ->
            if (requestCode != null && mFolderFileViewModel.shouldReloadAfterClearCache(requestCode)) {
                DebugLog.log("Cache cleared, reload folder page")
                reloadPage(R.id.nav_folder_page)
            }
        }
    }

    private fun showLayoutByLoginStatus() {
        // isLogined reports login as an Int; only INT_TRUE counts as logged in.
        val isLogin = (SystemConfig.isLogined(mContext) == SystemConfig.INT_TRUE)
        val isHasServer = (SystemConfig.getServerID(mContext).isNotEmpty())

        // The login prompt and the content are shown one at a time: the content shows only when
        // logged in with a server ID, and every other combination shows the login layout.
        mLlLogin?.visibility = if (isLogin && isHasServer) View.GONE else View.VISIBLE
        mFolderSwipeRefreshLayout?.visibility = if (isLogin && isHasServer) View.VISIBLE else View.GONE
    }

    private fun actionAfterInitUI(refresh: Boolean) {
        // Registers this page as the page-info listener and pushes the path and writable flag into
        // the view model before loading, so the page info is set before loadData runs.
        setPageInfoListener(this)
        mFolderFileViewModel.updatePageInfo(mFolderPath, mWritable)
        loadData(refresh)
    }

    open fun loadData(refresh: Boolean) {
        // Does nothing unless logged in. Only the reset of the media list table depends on
        // refresh; loadFolderFiles runs on every logged-in call and receives refresh itself.
        if (SystemConfig.isLogined(mContext) == SystemConfig.INT_TRUE) {
            setLoadingProgress(View.VISIBLE)
            if (refresh)
                mFolderFileViewModel.setResetMediaListTable(true)
                mFolderFileViewModel.loadFolderFiles(mFolderPath, refresh)
        }
    }

    internal fun setLoadingProgress(visibility: Int) {
        mLoadingLayout?.visibility = visibility
    }

    private fun updateFolderFile(entries: ArrayList<FolderData>) {
            setErrorPage(false)
            // The sort option is set before updateData, so the adapter already holds the current
            // option when the new entries arrive.
            mFolderFileAdapter.sortOption = SortUtil.getCheckedSortOption(mContext, mFolderFileViewModel.getPageInfo())
            mFolderFileAdapter.updateData(entries)
    }
    

    private fun updateFolder(entries: ArrayList<FolderData>) {
        setErrorPage(false)
        mFolderAdapter.updateData(entries)
    }

    private fun setErrorPage(visible: Boolean) {
        // visible=true hides the list and shows the no-file layout, unless noSourceContent is
        // true, in which case neither of the two shows. visible=false shows the list and hides the
        // no-file layout.
        mSvNoFile?.visibility = if (mFolderFileViewModel.noSourceContent.value != true && visible) View.VISIBLE else View.GONE
        mRvContent?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun showNoSourceContent(visible: Boolean) {
        showSetSourceContentUI(visible)
    }

    private fun startActionMode() {
        if (mActionMode == null)
            // Needs the host to be a QuMagieMainActivity. An existing mode is kept and not
            // restarted.
            mActionMode = (mContext as QuMagieMainActivity).startSupportActionMode(mActionModeCallback)
    }

    private fun closeActionMode() {
        mActionMode?.finish()
    }

    private fun toastMessage(message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    private fun updateActionModeTitle(actionMode: ActionMode) {
        // The title is the selected count. invalidate() runs onPrepareActionMode again, which
        // hides the menu when the count drops to 0.
        actionMode.title = "${mFolderFileAdapter.selectFileList.size}"
        actionMode.invalidate()
    }

    private fun setFastScroller() {
        (mRvContent as FastScrollRecyclerView).setFastScrollListener(object: FastScroller.FastScrollListener {
            override fun onFastScrollStart(fastScroller: FastScroller) {
                mFolderFileViewModel.setSwipeRefreshLayoutEnabled(false)

                if (mFolderFileViewModel.needFab(mFolderPath, mActionMode != null)){
                    mFolderFileViewModel.setFabUploadVisible(View.GONE)
                    mFolderFileViewModel.setFabAiChatVisible(View.GONE)
                }

                mFolderFileViewModel.setFastScrolling(true)
            }

            override fun onFastScrollStop(fastScroller: FastScroller) {
                mFolderFileViewModel.setSwipeRefreshLayoutEnabled(true)

                if (mFolderFileViewModel.needFab(mFolderPath, mActionMode != null)){
                    viewLifecycleOwner.lifecycleScope.launch(block = QuMagieFolderFragmentV2SetFastScrollerOnFastScrollStopClosure1x1(this@QuMagieFolderFragmentV2))
                }

                mFolderFileViewModel.setFastScrolling(false)
                if (mRvContent?.layoutManager is LinearLayoutManager) {
                    val index = (mRvContent?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    mFolderFileViewModel.getFolderFileList(index)
                }
            }

            override fun onFastScrolling(index: Int) {
                mFolderFileViewModel.setSwipeRefreshLayoutEnabled(false)

                // An offset of 0 puts the target item at the top of the list.
                if (mRvContent?.layoutManager is LinearLayoutManager) {
                    (mRvContent?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                }
            }
        })
    }

    private fun getOnScrollChangeListener(): RecyclerView.OnScrollListener {
        if (mScrollListener == null) {
            // One instance is created and cached. Its fields track the last scroll state and
            // whether the adapter is in cache mode, and the settings are read only once, when it
            // is created.
            mScrollListener = object : RecyclerView.OnScrollListener() {

                private var isScrollingFast = false
                private var mGlideScrollSpeedThreshold = 100
                private var mIsEnableScrollLoadPhoto = false
                private var scrollState = 0
                init {
                    val mSettings = Settings()
                    mIsEnableScrollLoadPhoto = mSettings.isEnableScrollLoadPhoto
                    mGlideScrollSpeedThreshold = mSettings.glideScrollSpeedThreshold
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    scrollState = newState
                    when (newState) {
                        // Hides the FABs as soon as a drag starts, if needFab allows it for this
                        // page and action mode state.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            Log.e("TAG", "SCROLL_STATE_DRAGGING")

                            if (mFolderFileViewModel.needFab(mFolderPath, mActionMode != null)){
                                mFolderFileViewModel.setFabUploadVisible(View.GONE)
                                mFolderFileViewModel.setFabAiChatVisible(View.GONE)
                            }
                        }
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            Log.e("TAG", "SCROLL_STATE_SETTLING")

                            // There are two thumbnail strategies. With scroll loading enabled,
                            // Glide requests pause during settling. Otherwise the adapter switches
                            // to cached images and isScrollingFast is set.
                            if (mIsEnableScrollLoadPhoto)
                                GlideApp.with(mContext).pauseRequests()
                            else {
                                isScrollingFast = true
                                mFolderFileAdapter.useCache(true)
                            }

                            if (mFolderFileViewModel.needFab(mFolderPath, mActionMode != null)){
                                mFolderFileViewModel.setFabUploadVisible(View.GONE)
                                mFolderFileViewModel.setFabAiChatVisible(View.GONE)
                            }
                        }
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            Log.e("TAG", "SCROLL_STATE_IDLE")
                            // Undoes the settling branch. In cache mode it leaves cache and
                            // rebinds the visible items, and the FABs return when needFab allows
                            // it.
                            isScrollingFast = false

                            if (mIsEnableScrollLoadPhoto)
                                GlideApp.with(mContext).resumeRequests()
                            else {
                                mFolderFileAdapter.useCache(false)
                                notifyItem(recyclerView)
                            }

                            if (mFolderFileViewModel.needFab(mFolderPath, mActionMode != null)){
                                mFolderFileViewModel.setFabUploadVisible(View.VISIBLE)
                                mFolderFileViewModel.setFabAiChatVisible(View.VISIBLE)
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    if (!mIsEnableScrollLoadPhoto) {
                        // UIUtil.gridViewLoadingHandler decides from the scroll state, dy, the
                        // current flag and the threshold. Only a change toggles the cache, and the
                        // rebind is posted because notifying an adapter inside a scroll callback
                        // is not allowed by RecyclerView.
                        val useCache = UIUtil.gridViewLoadingHandler(scrollState, dy, isScrollingFast, mGlideScrollSpeedThreshold)
                        if (useCache != isScrollingFast) {
                            mFolderFileAdapter.useCache(useCache)
                            recyclerView.post { notifyItem(recyclerView) }
                        }
                        isScrollingFast = useCache
                    }
                }

                fun notifyItem(recyclerView: RecyclerView) {
                    // GridLayoutManager extends LinearLayoutManager, so both modes pass the check.
                    // The count is inclusive: visible positions 10 to 21 give 12 items. Positions
                    // are concat positions, and the notify goes to the concat adapter.
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val start = layoutManager.findFirstVisibleItemPosition()
                        val end = layoutManager.findLastVisibleItemPosition()
                        Log.e("TAG", "[notifyItem] start = $start, end = $end")
                        if (start != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION )
                        recyclerView.adapter?.notifyItemRangeChanged(start, end - start + 1)
                    }
                }
            }
        }
        return mScrollListener!!
    }

    /**
     * Inflates the menu resource into a MenuBuilder only to read its ids, titles and icons, then
     * lists them in a bottom sheet whose adapter calls back with the chosen id. With
     * setCertainMenuIDVisibility true, every item is listed and the id list is ignored. With
     * false, items whose ids are in the list are left out. Icons are collected only for items that
     * have one.
     */
    internal fun showActionModeMoreMenu(menuResId: Int, setCertainMenuIDVisibilityList: List<Int> = emptyList(), setCertainMenuIDVisibility: Boolean = true, callback: IMenuBottomSheet) {
        val dialog = BottomSheetDialog(mContext, com.zendavel.mobile.qumagie.R.style.BottomSheetDialog)
        val view: View =
            LayoutInflater.from(mContext).inflate(com.zendavel.mobile.qumagie.R.layout.bottom_dialog_qumagie_base, null)
        dialog.setContentView(view)

        val lv = view.findViewById<ListView>(com.zendavel.media.R.id.lv_option)
        val idList = ArrayList<Int>()
        val titleList = ArrayList<String>()
        val iconList = ArrayList<Drawable>()
        val menuBuilder = MenuBuilder(mContext)
        val inflater = MenuInflater(mContext)
        val menu: Menu = menuBuilder
        inflater.inflate(menuResId, menu)
        val size: Int = menu.size()
        for (i in 0 until size) {
            val menuItem: MenuItem = menu.getItem(i)
            if (setCertainMenuIDVisibility || setCertainMenuIDVisibilityList.contains(menuItem.itemId).not()) {
                idList.add(menuItem.itemId)
                titleList.add(menuItem.title.toString())
                if (menuItem.icon != null) iconList.add(menuItem.icon!!)
            }
        }
        val adapter = MenuBottomSheetAdapter(mContext, idList, titleList, iconList, callback, dialog)
        lv.adapter = adapter
        dialog.show()
    }

    private fun startDownloadFiles() {
        // Two checks apply: first the runtime download permission, then the download-folder
        // permission. When both pass, the current selection downloads right away. A denied runtime
        // permission only shows a toast.
        DynamicPermissionManager.checkDownloadPermission(mContext, {
            if (Utils.checkGrantDownloadFolderPermission(mContext, this)) {
                val files = mFolderFileAdapter.selectFileList.toList()
                mFolderFileViewModel.downloadFiles(files)
            }
        }, {
            val msg = mContext.getString(com.zendavel.media.R.string.str_collection_no_permission)
            toastMessage(msg)
        })
    }

    private fun shareSelectedFiles() {
        // The view model answers through showShareDialog, which lets the user choose between
        // creating a link and sharing the files.
        val files = mFolderFileAdapter.selectFileList.toList()
        mFolderFileViewModel.shareSelectedFiles(files)
    }

    private fun showShareDialog(entries: List<QCL_MediaEntry>) {
        // Link creation goes back to the view model, which answers through createShareLinks and
        // startToCreateShareLinks. File sharing first goes through the permission check in
        // prepareShareFiles.
        ShareManager.showSharePhotoDialog(mContext, false, object : OnShareSelectListener {
            override fun onCreateLinkSelected() {
                mFolderFileViewModel.createShareLinks(entries)
            }

            override fun onShareFileSelected() {
                prepareShareFiles(entries)
            }
        })
    }

    private fun prepareShareFiles(entries: List<QCL_MediaEntry>) {
        ShareManager.prepareShareFiles(mContext, object : PermissionCallback {
            override fun onPermissionGranted() {
                mFolderFileViewModel.shareFiles(entries)
            }

            override fun onPermissionDenied() {
                val msg = mContext.getString(com.zendavel.media.R.string.str_collection_no_permission)
                toastMessage(msg)
            }
        })
    }

    private inner class FolderMenuBottomSheetCallback : BottomSheetCallback() {
        override fun itemCallback(itemID: Int) {
            // Rename is handled here. Every other item goes to the base callback.
            if (itemID == R.id.rename_folder) {
                showRenameFolderDialog()
                return
            }
            super.itemCallback(itemID)
        }
    }

    private fun startToCreateShareLinks(contents: List<QCL_MediaEntry>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("shareEntries", ArrayList(contents))
        intent.putExtra("shareLinkActionType", ShareLinkSettingActivity.ARG_SHARE_LINK_ACTION_TYPE_CREATE)
        intent.setClass(mContext, ShareLinkSettingActivity::class.java)
        // The result comes back under REQUEST_SHARE_PHOTO_VIDEOS, where onActivityResult opens
        // ShareLinkDialogFragmentV3 with the returned settings.
        startActivityForResult(intent, ShareManager.REQUEST_SHARE_PHOTO_VIDEOS)
    }

    internal fun showAddPhotoToMyAlbumDialog(selectedList: List<FolderData>) {
        // The loading bar stays until the album adapter reports onShow. Album pages are collected
        // with collectLatest in the view lifecycle scope, so a newer page cancels handling of the
        // previous one, and errors go to the catch closure.
        setLoadingProgress(View.VISIBLE)
        mAddPhotoToAlbumBottomSheetDialog = addPhotoToAlbumBottomSheetDialog()
        mAddPhotoToAlbumBottomSheetDialog?.show()
        viewLifecycleOwner.lifecycleScope.launch {
            mMyalbumViewModel.getMyAlbumPaging()
                .catch(QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogClosure1x1(this@QuMagieFolderFragmentV2))
                .collectLatest(QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogClosure1x2(this@QuMagieFolderFragmentV2))
        }
        addToAlbumBottomSheetAdapter.setOnShowBottomsheetListener(object : AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener {
            override fun onShow(isShow: Boolean) {
                setLoadingProgress(View.GONE)
            }
        })
        addToAlbumBottomSheetAdapter.setOnItemClicklistener(object : AddToAlbumBottomSheetAdapter.OnItemClicklistener {
            override fun onAddToAlbumClick(album: MyAlbumItem?) {
                mAddPhotoToAlbumBottomSheetDialog?.dismiss()
                // Stored for startAddFileToAlbum, which requires it to be non-null.
                mAlbumItem = album
                viewLifecycleOwner.lifecycleScope.launch(
                    block = QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogOnAddToAlbumClickClosure3x1(
                        this@QuMagieFolderFragmentV2, selectedList, album
                    )
                )
            }

            override fun onAddToNewAlbumClick() {
                mAddPhotoToAlbumBottomSheetDialog?.dismiss()
                // The selection is stored in the view model first. When the album is created, the
                // myAlbumCreated observer adds that stored list to it.
                mMyAlbumAddViewModel.updatePhotoVideoListFromFoldrData(selectedList)
                showCreateAlbumDialog()
            }
        })
    }

    fun startAddFileToAlbum(newDataList: List<FolderData>){
        // Can only be called after an album was picked in onAddToAlbumClick, because mAlbumItem is
        // dereferenced with !!.
        mMyAlbumAddViewModel.addToAlbum(newDataList, mAlbumItem!!, false, false)
    }

    private fun showCreateAlbumDialog() {
        val dialogView = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val mAlertDialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        val editText = dialogView.findViewById<View>(R.id.et_album_name) as EditText
        editText.hint = com.zendavel.mobile.qumagie.common.util.Utils.getCurrentDateTime()
        // The hint is the current date and time, and names are limited to 128 characters.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(128))
        mAlertDialog.setTitle(R.string.new_album)
        mAlertDialog.setPositiveButton(R.string.str_btn_apply) { _, _ ->
            val title: String
            // Empty input falls back to the hint, so confirming a blank field creates an album
            // named with the current date and time. Otherwise, leading and trailing characters up
            // to ' ' are trimmed.
            title = if (editText.text.toString().isEmpty()) {
                editText.hint.toString()
            } else {
                editText.text.toString().trim { it <= ' ' }
            }
            mMyAlbumAddViewModel.createMyAlbum(title)
        }
        mAlertDialog.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        val dialog = mAlertDialog.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(dialogView)
        dialog.show()
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // The text watcher receives the positive button after show(), because getButton returns it
        // only once the dialog is shown.
        editText.addTextChangedListener(QuMagieFolderFragmentV2ShowCreateAlbumDialogClosure4(okButton))
    }

    private fun navigateToMyAlbumPhotosPage(album: MyAlbumItem) {
        val bundle = Bundle()
        bundle.putInt("albumType", 5)
        bundle.putParcelable("myAlbumItem", album)
        getNavCtrl()?.navigate(R.id.action_open_album_photo_page,bundle)
    }

    internal fun showMoveFilesToTrashCanDialog() {
        val selectedList = mFolderFileAdapter.selectFileList.toList()
        // Only asks the view model. The confirmation dialog opens when it answers through
        // showMoveToTrashCanDialog.
        mFolderFileViewModel.showMoveFilesToTrashCanDialog(selectedList)
    }

    private fun showMoveFilesToTrashCanDialog(dialogMessage: String, listener: DialogInterface.OnClickListener) {
        val title = com.zendavel.media.R.string.delete
        // The positive button first runs the given listener and then dismisses the dialog. Cancel
        // only dismisses.
        AlertDialog.Builder(mContext, R.style.AlertDialogTheme).setTitle(title)
            .setMessage(dialogMessage)
            .setPositiveButton(com.zendavel.media.R.string.delete) { dialog, which ->
                listener.onClick(dialog, which)
                dialog.dismiss()
            }.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog: DialogInterface, _ -> dialog.dismiss() }.show()
    }

    internal fun showEditDateTimeDialog() {
        val selectedList = mFolderFileAdapter.selectFileList.toList()
        // Only asks the view model. The picker opens when it answers through
        // showEditDateTimeDialog with a formatted time.
        mFolderFileViewModel.showEditDateTimeDialog(selectedList)
    }

    private fun showEditDateTimeDialog(formatTime: String) {
        // The current orientation is passed so the holder can rebuild the picker when
        // onConfigurationChanged reports a different one.
        mDateTimeDialogHolder.show(
            DateTimePickerDialogFactory.selectionOf(formatTime),
            resources.configuration.orientation
        )
    }

    @Subscribe
    fun onEvent(event: PlayStateEvent) {
        // Only events whose extra is a DeleteEvent act, moving that item at the event's play index
        // to the trash can.
        if (event.extra is DeleteEvent) {
            mFolderFileViewModel.moveFileToTrashCan(event.playIdx, (event.extra as DeleteEvent).deleteItem)
        }
    }

    private val folderFileGridItemDecoration: FolderFileGridItemDecoration
        get() {
            // Created on first use from two dimension resources and then reused by initUI,
            // changePreferLayout and updateGridLayout.
            if (mFolderFileGridItemDecoration == null) {
                val folderOffset = resources.getDimensionPixelSize(R.dimen.folder_grid_space)
                val fileOffset = resources.getDimensionPixelSize(R.dimen.file_grid_space)
                mFolderFileGridItemDecoration = FolderFileGridItemDecoration(folderOffset, fileOffset)
            }
            return mFolderFileGridItemDecoration!!
        }

    fun actionSetAsCover() {
        // Needs at least one selected item, and the first one must be a FolderData, because of the
        // index and the cast.
        val folder = mFolderFileAdapter.selectFileList[0] as FolderData
        mFolderFileViewModel.setAsAlbumCover(folder, mFolderID)
    }

    override fun getPageInfo(): PSPageWrapperEntry {
        // A null page info from the view model is replaced by a freshly built entry.
        return mFolderFileViewModel.getPageInfo() ?: PSPageWrapperEntry.createBuilder(0).build()
    }

    override fun startSelectMode() {
        startActionMode()
    }

    override fun startSlideShow() {
        // The player manager is flagged before the view model is asked to play every file.
        MediaPlayerManagerV2.instance.setFromPhotoListToStartSlideShow(true)
        mFolderFileViewModel.playAllFileWithPlayMode(2)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.more) {
            // The popup menu is never shown. It only inflates and adjusts the items before they go
            // to the bottom sheet. Slide show needs files, and rename needs folder support and a
            // non-shared folder. The call falls through to super in every case.
            val menuId = if (isTopDestination()) R.menu.action_menu_main_more_with_view_mode else R.menu.action_menu_main_more_photo_video_with_view_mode
            val popupMenu = PopupMenu(mContext, View(mContext))
            popupMenu.menuInflater.inflate(menuId, popupMenu.menu)
            popupMenu.menu.findItem(R.id.slide_show)?.apply {
                isVisible = mFolderFileViewModel.isFileExist()
            }
            popupMenu.menu.findItem(R.id.rename_folder)?.apply {
                isVisible = com.zendavel.mobile.qumagie.common.util.Utils.supportCreateOrRenameFolder(requireContext()) && !mIsSharedFolder
            }
            showBottomSheetDialog(popupMenu.menu, FolderMenuBottomSheetCallback())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showViewModeDialog() {
        // Sort order and option are read once when the dialog opens and are passed on to the sort
        // dialog.
        val sortOrder = SortUtil.getCheckedSortOrder(mContext, mFolderFileViewModel.getPageInfo())
        val sortOption = SortUtil.getCheckedSortOption(mContext, mFolderFileViewModel.getPageInfo())
        showViewModeDialog(ViewModeConfig(
            3,
            false, true, mFolderPath.isNotEmpty(), mFolderFileViewModel.getPreferLayout(), sortOrder, sortOption
        ), object : ViewModeDialogClickListener {
            override fun onLayoutOptionClick(selectedLayout: Int) {
                // The view model emits preferLayoutChange, which saves the layout and rebuilds the
                // list. qapDSVM receives the matching layout key.
                mFolderFileViewModel.updatePreferLayout(selectedLayout)
                qapDSVM.onLayoutChange(qapDSVM.getLayoutKey(selectedLayout))
                qapFUVM.onFunctionTrigger("display_setting")
            }

            override fun onGridTypeClick(preferencesSpanLayout: Int) {
            }

            override fun onSortByClick() {
                showSortDialog(sortOrder, sortOption)
                qapFUVM.onFunctionTrigger("sort")
            }
        })
    }

    private fun showSortDialog(sortOrder: Int, sortOption: Int) {
        showSortDialog(3, sortOrder, sortOption, object : SortUtil.SortDialogClickListener {
            override fun onApplySorting(selectedSortOrder: Int, selectedSortOption: Int) {
                // Saves both values, gives the adapter the new option, updates the page info, then
                // forces a reload so the list comes back in the new order.
                SortUtil.setCheckedSortOrder(mContext, selectedSortOrder, mFolderFileViewModel.getPageInfo())
                SortUtil.setCheckedSortOption(mContext, selectedSortOption, mFolderFileViewModel.getPageInfo())
                mFolderFileAdapter.sortOption = selectedSortOption
                mFolderFileViewModel.updatePageInfoBySort(selectedSortOrder, selectedSortOption)
                loadData(true)
            }
        })
    }

    private fun checkPreferLayout() {
        // Stored layouts are read before initUI, so the adapters and the first layout manager
        // start with the saved layout.
        val preferLayout = SystemConfig.getLayoutPreference(mContext, 3, -1)
        mFolderFileViewModel.updatePreferLayout(preferLayout)
    }

    private fun updateFolderFileSpanCount(preferLayout: Int) {
        // The resolver maps the layout to resource ids, and the row counts are the integers stored
        // under them. Unchanged counts return early.
        val folderSpanCountResId = ThumbnailGridProfileResolver.getFolderSpanCountResId(preferLayout)
        val folderFileSpanCountResId =
            ThumbnailGridProfileResolver.getFolderFileSpanCountResId(preferLayout)

        val folderRowCount = resources.getInteger(folderSpanCountResId)
        val fileRowCount = resources.getInteger(folderFileSpanCountResId)

        if (mFolderRowCount == folderRowCount && mFileRowCount == fileRowCount) {
            return
        }

        mFolderRowCount = folderRowCount
        mFileRowCount = fileRowCount
    }

    private fun changePreferLayout(newLayout: Int) {
        // Both adapters get the layout first, so rows rebind with the new view types.
        mFolderFileAdapter.preferLayout = newLayout
        mFolderAdapter.preferLayout = newLayout
        if (mFolderFileViewModel.isListMode()) {
            // Switching to list mode drops the grid spacing, which is the decoration at index 0.
            if (mRvContent?.itemDecorationCount ?: 0 > 0) {
                mRvContent?.removeItemDecorationAt(0)
            }
            mRvContent?.layoutManager = getFolderFileLayoutManager()
        } else {
            // With an existing grid manager, only the spans change and every item of both adapters
            // is rebound. The first switch into grid adds the decoration and then creates the
            // manager.
            if (mGridLayoutManager != null) {
                mRvContent?.layoutManager = getFolderFileLayoutManager()
                updateGridLayout(newLayout)
                mFolderAdapter.notifyItemRangeChanged(0, mFolderAdapter.itemCount)
                mFolderFileAdapter.notifyItemRangeChanged(0, mFolderFileAdapter.itemCount)
            } else {
                mRvContent?.addItemDecoration(folderFileGridItemDecoration)
                mRvContent?.layoutManager = getFolderFileLayoutManager()
            }
        }
    }

    private fun updateGridLayout(newLayout: Int) {
        // With 5 folders and 4 files per row, the grid gets 20 spans: folder items take 4 spans
        // and file items take 5. The decoration is added if none exists; otherwise it is
        // invalidated so offsets use the new counts.
        updateFolderFileSpanCount(newLayout)
        mGridLayoutManager?.spanCount = mFolderRowCount * mFileRowCount

        if (mRvContent?.itemDecorationCount == 0) {
            mRvContent?.addItemDecoration(mFolderFileGridItemDecoration!!)
        } else {
            mRvContent?.invalidateItemDecorations()
        }
    }

    private fun findFirstVisibleFolderFileId(): String {
        // The cast also covers grid mode. An empty string comes back when no item is visible.
        val layoutManager = mRvContent?.layoutManager as LinearLayoutManager
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItem != RecyclerView.NO_POSITION && lastVisibleItem != RecyclerView.NO_POSITION) {
            return mFolderFileViewModel.findFirstVisibleFolderFileId(
                firstVisibleItem,
                lastVisibleItem
            )
        }
        return ""
    }

    private fun scrollToPositionByFirstVisibleItemId(firstVisibleItemStableId: String) {
        val firstVisibleItemPosition =
            mFolderFileViewModel.getFolderFilePositionById(firstVisibleItemStableId)

        // NO_POSITION means the item was not found, and the current scroll is kept.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            mRvContent?.scrollToPosition(firstVisibleItemPosition)
        }
    }

    private fun showRenameFolderDialog(lastInputFolderName: String = "") {
        // Renaming is addressed by folder ID, so a page without one cannot rename.
        if (mFolderID.isEmpty()) {
            DebugLog.log("Folder ID is empty, cannot rename folder.")
            return
        }
        val view = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        val etDialog = view.findViewById<EditText>(R.id.et_album_name)
        val tvErrorMessage = view.findViewById<TextView>(R.id.tv_error_message)


        // The field starts with the last rejected input when retrying, and with the current title
        // otherwise.
        val defaultOriginalFolderName = lastInputFolderName.ifEmpty { mTitle }
        etDialog.setText(defaultOriginalFolderName)
        etDialog.setSelection(defaultOriginalFolderName.length)
        builder.setTitle(R.string.str_rename_folder)
            .setPositiveButton(R.string.str_btn_apply) { dialog, which ->
                dialog.dismiss()
                val newFolderName = etDialog.text.toString().trim()
                mFolderFileViewModel.renameFolder(mFolderID, newFolderName)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }
        val dialog: AlertDialog = builder.create()
        dialog.setView(view)
        dialog.show()

        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Apply is enabled only for a non-empty name that differs from the title. A fresh dialog
        // starts disabled, while a retry with "Trips2" against the title "Trips" starts enabled.
        positiveButton.isEnabled = defaultOriginalFolderName.isNotEmpty()
                && defaultOriginalFolderName != mTitle

        etDialog.addTextChangedListener(
            QuMagieFolderFragmentV2ShowRenameFolderDialogInlinedAddTextChangedListenerDefaultClosure(
                tvErrorMessage, positiveButton, this@QuMagieFolderFragmentV2
            )
        )
    }

    private fun showFolderOperationFailDialog(error: FolderOperationError) {
        // action 0: create folder, 1: rename folder
        val dialogTitle: Int = when (error.action) {
            0 -> R.string.str_create_folder_fail_title
            1 -> R.string.str_rename_folder_fail_title
            else -> return
        }

        AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(dialogTitle)
            .setMessage(error.messageResId)
            .setPositiveButton(com.zendavel.media.R.string.retry) { dialog, _ ->
                dialog.dismiss()
                // Retry reopens the matching dialog filled with the name the user last entered.
                retryOperation(error)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showCreateFolderDialog(lastInputFolderName: String = "") {
        val builder = AlertDialog.Builder(
            mContext,
            R.style.AlertDialogTheme
        )
        val view = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)

        val etDialog = view.findViewById<EditText>(R.id.et_album_name)
        val tvErrorMessage = view.findViewById<TextView>(R.id.tv_error_message)

        if (lastInputFolderName.isNotEmpty()) {
            etDialog.setText(lastInputFolderName)
            etDialog.setSelection(lastInputFolderName.length)
        }

        builder
            .setTitle(com.zendavel.media.R.string.new_a_folder)
            .setPositiveButton(R.string.str_add) { dialog, which ->
                dialog.dismiss()
                val folderName = etDialog.text.toString().trim()
                mFolderFileViewModel.createFolder(mFolderPath, folderName)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, which ->
                dialog.dismiss()
            }

        val dialog: AlertDialog = builder.create()
        dialog.setView(view)
        dialog.show()

        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Add starts enabled only when a previous input is restored. After that, the text watcher
        // controls the button and the error text.
        positiveButton.isEnabled = lastInputFolderName.isNotEmpty()

        etDialog.addTextChangedListener(
            QuMagieFolderFragmentV2ShowCreateFolderDialogInlinedAddTextChangedListenerDefaultClosure(
                tvErrorMessage, positiveButton
            )
        )
    }

    private fun retryOperation(error: FolderOperationError) {
        // action 0: create folder, 1: rename folder
        when (error.action) {
            1 -> {
                showRenameFolderDialog(error.lastInputFolderName)
            }

            0 -> {
                showCreateFolderDialog(error.lastInputFolderName)
            }
        }
    }

    @Parcelize
    data class FolderArgs(
        val title: String,
        val folderPath: String,
        val folderWritable: String,
        val folderID: String,
        val isSharedFolder: Boolean = false
    ) : Parcelable

    /**
     * Spacing for grid mode. Folder cells get space on all sides, and file cells get right and
     * bottom space that depends on their column.
     */
    inner class FolderFileGridItemDecoration(
        private val folderSpace: Int,
        private val fileSpace: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            // NO_POSITION happens for views that are being removed. They get no offsets.
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION && parent.adapter != null) {
                var itemViewType = 100
                try {
                    if (position < mFolderAdapter.itemCount) {
                        itemViewType = mFolderAdapter.getItemViewType(position)
                    } else {
                        val fileIndex = position - mFolderAdapter.itemCount
                        itemViewType = mFolderFileAdapter.getItemViewType(fileIndex)
                    }
                } catch (e: Exception) {
                }


                when (itemViewType) {
                    FolderAdapter.TYPE_FOLDER_GRID -> {
                        // Folders start at concat position 0, so the first mFolderRowCount
                        // positions form the first folder row and get top space.
                        if (position < mFolderRowCount) {
                            outRect.top = folderSpace
                        }
                        outRect.bottom = folderSpace
                        outRect.left = folderSpace
                        outRect.right = folderSpace
                    }

                    FolderFileAdapter.TYPE_FILE_GRID -> {
                        // The file index is counted from the view model's file start position, so
                        // columns line up even when rows come before the first file.
                        val fileIndex = position - mFolderAdapter.itemCount -
                                mFolderFileViewModel.getFileStartPosition()
                        // The last column gets no right space: with 3 files per row, index 5 gives
                        // 5 % 3 = 2, which is the last column.
                        if (fileIndex % mFileRowCount != mFileRowCount - 1) {
                            outRect.right = fileSpace
                        }
                        outRect.bottom = fileSpace
                    }
                }
            }
        }
    }
}
