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

open class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {
    private var mAlbumItem: MyAlbumItem? = null
    private var mLlLogin: LinearLayout? = null
    private var mLoadingLayout: ProgressBar? = null
    var mView: View? = null
    var mTitle: String = ""
    var mFolderPath: String = ""

    private var mWritable: String = "1"

    /**
     * -1 means the row count has not been worked out yet.
     */
    private var mFolderRowCount = -1
    private var mFileRowCount = -1
    private var mFolderID = ""
    private var mIsSharedFolder = false
    private var mRefreshPage = false

    private lateinit var mFolderAdapter: FolderAdapter
    protected lateinit var mFolderFileAdapter: FolderFileAdapter
    private var folderConcatAdapter: ConcatAdapter? = null
    private var mLinearLayoutManager: LinearLayoutManager? = null
    private var mGridLayoutManager: GridLayoutManager? = null
    private var mFolderFileGridItemDecoration: QuMagieFolderFragmentV2.FolderFileGridItemDecoration? = null
    private var mScrollListener: RecyclerView.OnScrollListener? = null
    private var mDragSelectListener: DragSelectTouchListener? = null

    var isFabExpanded = false
    private var mLastClickTime: Long = 0
    private var mFabMain: FloatingActionButton? = null
    private var mFabUpload: FloatingActionButton? = null
    private var mFabCreateFolder: FloatingActionButton? = null
    private var mFabOverlay: View? = null
    private var mAddPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null
    private var mActionMode : ActionMode? = null

    /**
     * The holder rebuilds the date-time picker from its PickerSelection after a rotation. The
     * confirm callback reads selectFileList at the moment of confirmation, not when the dialog
     * opened, so changes to the selection in between are applied.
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
    private val mProgressDialog : ProgressDialog = ProgressDialog()

    private var mBtnLogin: AppCompatButton? = null
    private var mFolderSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * -1 means no orientation has been recorded, so the first value seen always counts as a
     * change.
     */
    private var mLastOrientation = -1

    private var mScaleGestureDetector: ScaleGestureDetector? = null

    companion object {
        const val KEY_FOLDER_ARGS = "folderArgs"
        private const val REQUEST_KEY_RELOAD_PARENT_FOLDER_LIST = "request_key_reload_folder_list"
    }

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

        // Fast scroll is turned off and the scrollbar hidden during a pinch, so the thumb cannot
        // move the list while the layout is changing. Clicks are blocked so that lifting a finger
        // does not open an item. mRvContent is cast without a check, so it must be a
        // FastScrollRecyclerView, or the cast throws.
        override fun scaleBegin() {
            (mRvContent as FastScrollRecyclerView).setFastScrollEnabled(false)
            (mRvContent as FastScrollRecyclerView).setHideScrollbar(true)
            mRvContent?.isClickable = false
        }
        // Only fast scroll and clicks are restored here. The scrollbar stays hidden until
        // something else shows it again.
        override fun scaleEnd() {
            (mRvContent as FastScrollRecyclerView).setFastScrollEnabled(true)
            mRvContent?.isClickable = true
        }
    })


////////////////////////////// START OF DRAGSCROLL LISTENER
    override fun getDragSelectTouchListener(): DragSelectionProcessor {
        val dragSelectionProcessor = DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
                override fun getSelection(): Set<Int> {
                    return mFolderFileAdapter.selection
                }

                override fun isSelected(index: Int): Boolean {
                    return mFolderFileAdapter.selection.contains(index)
                }

                // calledFromOnStart is ignored, so the first item touched by a drag is handled the
                // same way as the rest of the range.
                override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                    mFolderFileAdapter.selectRange(start, end, isSelected)
                }
            }).withMode(Constants.DRAG_SELECTION_MODE)
        return dragSelectionProcessor
    }
////////////////////////////// END OF DRAGSCROLL LISTENER

////////////////////////////// START OF ACTION MODE
    private val mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        // When mFolderPath is empty the fragment shows the top level, so the bottom navigation is
        // hidden. Inside a folder the upload and AI chat buttons are hidden instead.
        // onDestroyActionMode must undo exactly this branch.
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

        // The menu is re-prepared whenever the selection changes. Every action is hidden while no
        // file is selected, so share and download never run on an empty list.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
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
                    if (inNonLoginedStateAndShowSnackbarMsg()) {
                        return true
                    }
                    shareSelectedFiles()
                }

                // The download trigger is recorded before the login check, so it is counted even
                // when the user is not logged in and the action is refused.
                R.id.download -> {
                    qapFUVM.onFunctionTrigger("download")
                    if (inNonLoginedStateAndShowSnackbarMsg()) {
                        return true
                    }
                    startDownloadFiles()
                }

                R.id.more -> {
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = QuMagieFolderFragmentV2MActionModeCallbackOnActionItemClickedClosure1x1(this@QuMagieFolderFragmentV2)
                    )
                }
            }
            return true
        }

        // Swipe refresh, the navigation and button visibility, and both adapters' action-mode
        // flags are restored here. mActionMode is cleared so a later selection starts a new action
        // mode instead of reusing this closed one.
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

    /**
     * The EventBus registration made here must be paired with an unregister in onStop. Otherwise a
     * second onStart registers the same subscriber twice, and the library throws when that
     * happens.
     */
    override fun onStart() {
        super.onStart()
        de.greenrobot.event.EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If we didn't enable this, onCreateOptionsMenu will not work
        setHasOptionsMenu(true)

        val bundle = arguments
        // When the folderArgs parcel is missing, the defaults stay in place: an empty path, which
        // selects top-level behaviour, and a writable flag of "1".
        bundle?.getParcelable<FolderArgs>(KEY_FOLDER_ARGS)?.let {
            mTitle = it.title
            mFolderPath = it.folderPath
            mWritable = it.folderWritable
            mFolderID = it.folderID
            mIsSharedFolder = it.isSharedFolder
        }
        // refresh_page is read from the top-level arguments, not from FolderArgs. It defaults to
        // false when absent.
        bundle?.let { mRefreshPage = it.getBoolean("refresh_page", false) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The inflated view is kept in mView and reused when the fragment returns from the back
        // stack, so inflation, checkPreferLayout and initUI run only once per instance.
        // setupObserver still runs on every call, because each new view lifecycle needs its
        // observers registered again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_qumagie_folder, container, false)
            checkPreferLayout()
            initUI()
        }
        setupObserver()

        return mView
    }

    
}
