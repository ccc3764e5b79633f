/*
 * Shows the NAS photo timeline. The fragment inflates its page once, keeps that view across view
 * recreations, and hosts a PhotosGridViewV3 in it. Grid callbacks such as taps, long presses, drag
 * selection, single-item actions and preview requests go to the activity-scoped
 * QuMagiePhotoViewModelV2. The view model answers through LiveData events, which
 * setupPhotoObserver turns into layout changes, dialogs, snackbars and navigation. Selection runs
 * as a support action mode whose callback hides refresh, the floating buttons and the bottom bar
 * until it ends. Loading runs onViewCreated, then actionAfterInitUI, then loadData, and
 * refreshPage, network changes, sorting and tag edits all re-enter loadData(true).
 */
package com.zendavel.mobile.qumagieV2.ui.photo

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BulkEditTagsActivity
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkDialogFragmentV3
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingAction
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingBarRules
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingEvent
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.listener.OnPhotosGridViewEventListener
import com.zendavel.mobile.qumagieV2.model.ViewModeConfig
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.repository.qap.album.QAPAlbumViewRepository
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.base.dialog.DateTimePickerDialogFactory
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.ui.base.dialog.toTimeMillis
import com.zendavel.mobile.qumagieV2.ui.photo.view.PhotosGridViewV3
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPAlbumViewVM
import com.zendavel.mobile.qumagieV2.viewmodel.settings.SettingGeneralViewModel
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The Photos tab: the NAS photo timeline in a [PhotosGridViewV3], with selection (action mode),
 * share, download, favourite, add to album, edit date and tags, trash, slide show and the view
 * mode and sort dialogs. Album pages and the video tab extend it with their own view model.
 */
open class QuMagiePhotoFragmentV3 : BaseFragment(), OnPageInfoListener {

    /** Gets the date and time picked in the edit-date dialog, in milliseconds. */
    interface OnDateTimeSelectListener {
        fun selectDateTime(time: Long)
    }

    /**
     * It is set by the first onCreateView and reused afterwards. onDestroyView detaches it from
     * its parent but never clears it.
     */
    var mView: View? = null
    var mPhotosGridView: PhotosGridViewV3? = null
    var mLoadingLayout: ProgressBar? = null
    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    var mFabUpload: FloatingActionButton? = null
    var mLlLogin: View? = null
    var mFlContainer: FrameLayout? = null
    var mNoThumbnailReminder: View? = null
    var mResultCount: android.widget.TextView? = null
    var mActionMode: ActionMode? = null
    /**
     * Holds the elapsedRealtime of the last accepted tap, for the 1000 ms debounce in the click
     * callbacks.
     */
    var mLastClickTime: Long = 0
    /**
     * Set in initViewModel from the activity's provider, so every page in the activity that asks
     * for this class shares the instance.
     */
    var mPhotoViewModel: QuMagiePhotoViewModelV2? = null
    var mMyAlbumViewModel: MyAlbumViewModel? = null
    var mMyAlbumAddViewModel: MyAlbumAddViewModel? = null
    /**
     * These snapshots of the login state and server ID are compared on each network change. They
     * are updated only when a difference triggers a reload.
     */
    var mOriginLoginState: Int = 0
    var mOriginNASID: String = ""
    /**
     * Taken from the "refresh_page" argument and consumed once in onViewCreated.
     */
    var mRefreshPage: Boolean = false
    /**
     * The album picked in the add sheet. startAddFileToAlbum reads it later, after the home folder
     * dialog.
     */
    private var mAlbumItem: MyAlbumItem? = null
    private var mAddPhotoToAlbumBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Cancelled before each new collection, so only one album paging flow feeds the sheet's
     * adapter at a time.
     */
    private var mAlbumPagingJob: Job? = null
    /**
     * The factory below calls this field, not a captured listener, so a dialog rebuilt after
     * rotation still reports to the latest listener.
     */
    private var mDateTimeSelectListener: OnDateTimeSelectListener? = null
    /**
     * The held flag returned by TopLoadingBarRules.decide, fed back into the next decision.
     */
    private var mTopLoadingHeld = false
    /**
     * Makes onAlbumOpened run once per view. onDestroyView resets it.
     */
    private var hasLoggedVisible = false

    open val mGlobalViewModel: GlobalViewModel by activityViewModels()
    private val mSettingGeneralViewModel: SettingGeneralViewModel by activityViewModels()

    /**
     * A custom factory is needed because QAPAlbumViewVM takes a repository in its constructor,
     * which the default factory cannot supply.
     */
    protected val qapAlbumVM: QAPAlbumViewVM by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                QAPAlbumViewVM(QAPAlbumViewRepository()) as T
        }
    }

    /** Whether this page shows the top loading bar of the gallery while a login runs. */
    open val holdsGalleryTopLoading: Boolean
        get() = true

    /**
     * The holder rebuilds the picker from its PickerSelection when the orientation changes and
     * drops it in release(). It reports the picked time in milliseconds through
     * mDateTimeSelectListener.
     */
    private val mDateTimeDialogHolder = RotationRebuildDialogHolder<PickerSelection>(
        factory = { selection ->
            DateTimePickerDialogFactory.create(requireContext(), selection) { newDateTime ->
                mDateTimeSelectListener?.selectDateTime(newDateTime.toTimeMillis())
            }
        }
    )

    /**
     * The grid receives this object when initUI builds it. A subclass must replace it before then
     * for the change to reach the grid.
     */
    open var mPhotosGridViewEventListener: OnPhotosGridViewEventListener = object : OnPhotosGridViewEventListener {
        override fun getPhotoList(position: Int) {
            requestPhotoList(position)
        }

        override fun getPhotoList(parentPosition: Int, childPosition: Int) {
            requestPhotoList(parentPosition, childPosition)
        }

        // In action mode every tap toggles the item. Outside it a tap opens the player and stops
        // the inline previews. For example, a tap 500 ms after the last accepted one is dropped
        // outside action mode but counted inside it.
        override fun onSimpleMediaDataItemClick(position: Int) {
            // Taps within 1000 ms of the last one are dropped outside action mode only.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 && mActionMode == null) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            if (mActionMode == null) {
                mPhotoViewModel?.playMediaData(position)
                stopVideoPreview()
            } else {
                mPhotoViewModel?.updateSelectedMediaList(position)
            }
        }

        // The sectioned variant follows the same debounce and action-mode rules, addressing the
        // item by section and child.
        override fun onSimpleMediaDataItemClick(parentPosition: Int, childPosition: Int) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 && mActionMode == null) {
                return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            if (mActionMode == null) {
                mPhotoViewModel?.playMediaData(parentPosition, childPosition)
                stopVideoPreview()
            } else {
                mPhotoViewModel?.updateSelectedMediaList(parentPosition, childPosition)
            }
        }

        // Outside action mode the view model is asked to start one; the mode itself opens when
        // enableActionMode fires. The position becomes the anchor of a drag selection, which the
        // sectioned variant below does not set.
        override fun onSimpleMediaDataItemLongClick(position: Int) {
            if (mActionMode == null) {
                mPhotoViewModel?.createActionMode()
            }
            mPhotosGridView?.setDragSelectPosition(position)
        }

        override fun onSimpleMediaDataItemLongClick(parentPosition: Int, childPosition: Int) {
            if (mActionMode == null) {
                mPhotoViewModel?.createActionMode()
            }
        }

        override fun onDragSelectMediaData(start: Int, end: Int, isSelected: Boolean) {
            mPhotoViewModel?.dragSelectMediaList(start, end, isSelected)
        }

        override fun onDragSelectSectionMediaData(parentPosition: Int, start: Int, end: Int, isSelected: Boolean) {
            mPhotoViewModel?.dragSelectSectionMediaList(parentPosition, start, end, isSelected)
        }

        // Without a view model the grid gets an empty selection.
        override fun getSelection(): HashSet<Int> {
            return mPhotoViewModel?.getSelectionIndex() ?: HashSet()
        }

        override fun getSectionSelection(parentPosition: Int): HashSet<Int> {
            return mPhotoViewModel?.getSectionSelectionIndex(parentPosition) ?: HashSet()
        }

        override fun shareSingleMedia(simpleMediaData: SimpleMediaData) {
            if (inNonLoginedStateAndShowSnackbarMsg()) return
            mPhotoViewModel?.shareMedia(simpleMediaData)
        }

        override fun removeSingleMediaFromAlbum(simpleMediaData: SimpleMediaData) {
            mPhotoViewModel?.showRemoveSingleMediaFromAlbumDialog(simpleMediaData)
        }

        override fun favoriteSingleMedia(simpleMediaData: SimpleMediaData) {
            if (inNonLoginedStateAndShowSnackbarMsg()) return
            mPhotoViewModel?.setMediaFavoriteState(simpleMediaData)
        }

        override fun downloadSingleMedia(simpleMediaData: SimpleMediaData) {
            // The function trigger is recorded even when the login check then stops the action.
            qapFUVM.onFunctionTrigger("download")
            if (inNonLoginedStateAndShowSnackbarMsg()) return
            // The block runs only once the permission is granted; otherwise
            // checkDownloadPermission shows a toast.
            checkDownloadPermission {
                // Without the download folder grant the item waits until onActivityResult 102.
                if (Utils.checkGrantDownloadFolderPermission(mContext, this@QuMagiePhotoFragmentV3)) {
                    mPhotoViewModel?.downloadMedia(simpleMediaData)
                } else {
                    mPhotoViewModel?.setPendingDownloadMedia(simpleMediaData)
                }
            }
        }

        override fun addSingleMediaToAlbum(simpleMediaData: SimpleMediaData) {
            if (inNonLoginedStateAndShowSnackbarMsg()) return
            // A single item is wrapped in a list, so it follows the same add-to-album path as a
            // selection.
            showAddPhotoToMyAlbumDialog(listOf(simpleMediaData))
        }

        override fun moveSingleMediaToTrashCan(simpleMediaData: SimpleMediaData) {
            qapFUVM.onFunctionTrigger("delete_photo")
            if (inNonLoginedStateAndShowSnackbarMsg()) return
            mPhotoViewModel?.showMoveSingleMediaToTrashCanDialog(simpleMediaData)
        }

        override fun editSingleMediaDateTime(simpleMediaData: SimpleMediaData) {
            qapFUVM.onFunctionTrigger("edit_date_time")
            if (inNonLoginedStateAndShowSnackbarMsg()) return
            // The dialog starts from the item's own date. The closure gets the fragment and the
            // item to apply the picked time.
            showEditDateTimeDialog(
                simpleMediaData,
                QuMagiePhotoFragmentV3MPhotosGridViewEventListenerEditSingleMediaDateTimeClosure1x1(this@QuMagiePhotoFragmentV3, simpleMediaData)
            )
        }

        override fun expandSectionData(infoHeaderData: InfoHeaderData) {
            mPhotoViewModel?.expandSectionData(infoHeaderData)
        }

        override fun collapseSectionData(infoHeaderData: InfoHeaderData) {
            mPhotoViewModel?.collapseSectionData(infoHeaderData)
        }

        override fun selectSectionData(headerPosition: Int) {
            mPhotoViewModel?.selectSectionData(headerPosition)
        }

        override fun previewVideo(adapterPosition: Int, sectionPosition: Int, isAdapterPosition: Boolean) {
            previewVideo(adapterPosition)
        }

        override fun previewVideo(curLayoutPosition: Int) {
            playNextPreview(curLayoutPosition)
        }

        override fun updateVideoPreviewListFromSection(adapterPosition: Int, videoPreviewQueue: HashSet<Int>) {
            // Stores, under the section's adapter position, the set of child positions waiting to
            // preview. playNextPreview consumes these sets.
            Utils.mVideoPreviewQueue.put(adapterPosition, videoPreviewQueue)
        }

        // Playback starts from the first key the shared map iterates, with the first child of its
        // set, or null if the set is empty.
        override fun startPlaySectionVideo() {
            val queue = Utils.mVideoPreviewQueue
            if (queue.isEmpty()) return
            val key = queue.keys.iterator().next()
            mPhotoViewModel?.playVideoPreview(mPhotosGridView?.mAdapter, key, queue[key]?.firstOrNull())
        }

        override fun showDetailInfo(position: Int) {
            mPhotoViewModel?.showFileDetailInfo(position)
        }
    }

    open var mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Action mode turns off pull-to-refresh, the floating buttons, the bottom bar and
            // the inline previews; onDestroyActionMode turns them back on.
            mGlobalViewModel.mActionModeEnable = true
            mPhotoViewModel?.setSwipeRefreshLayoutEnabled(false)
            mPhotoViewModel?.setFabUploadVisible(View.GONE)
            mPhotoViewModel?.setFabAiChatVisible(View.GONE)
            mPhotosGridView?.setActionModeEnable(true)
            Utils.mVideoPreviewQueue.clear()
            stopVideoPreview()
            setBottomNavVisible(View.GONE)
            // Returning true keeps the mode open with the inflated menu.
            mode?.menuInflater?.inflate(R.menu.action_menu_qumagie_photo_actionmode_v2, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // With nothing selected every action is hidden.
            val showMenu = mPhotoViewModel?.getSelectedList()?.isNotEmpty() == true
            if (menu != null) {
                for (i in 0 until menu.size()) {
                    menu.getItem(i).isVisible = showMenu
                }
            }
            // This runs again each time updateActionModeTitle calls invalidate(), so the items
            // appear and disappear as the selection grows or empties.
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.share -> {
                    // Returning true consumes the click even when the login check refuses it.
                    if (inNonLoginedStateAndShowSnackbarMsg()) return true
                    mPhotoViewModel?.shareSelectedMedias()
                }
                R.id.download -> {
                    qapFUVM.onFunctionTrigger("download")
                    if (inNonLoginedStateAndShowSnackbarMsg()) return true
                    // Without the folder grant nothing is queued here. After the grant,
                    // onActivityResult 102 downloads the selection when no single item is pending.
                    checkDownloadPermission {
                        if (Utils.checkGrantDownloadFolderPermission(mContext, this@QuMagiePhotoFragmentV3)) {
                            mPhotoViewModel?.downloadSelectedMedias()
                        }
                    }
                }
                R.id.more -> {
                    // With menuVisibile false, the three listed ids (set_as_cover, remove,
                    // edit_identity) are left out of the sheet by showActionModeMoreMenu. The
                    // selection count is also passed along.
                    showActionModeMoreMenu(
                        R.menu.qumagie_photo_action_mode_more_menu,
                        ControlMenuItemVisibility(mPhotoViewModel?.getSelectedList()?.size ?: 0, menuList = listOf(R.id.set_as_cover, R.id.remove, R.id.edit_identity), menuVisibile = false),
                        QuMagiePhotoFragmentV3MActionModeCallbackOnActionItemClickedClosure1x2(this@QuMagiePhotoFragmentV3)
                    )
                }
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            mGlobalViewModel.mActionModeEnable = false
            // Clearing the field lets startActionMode open a new mode later.
            mActionMode = null
            mPhotoViewModel?.setSwipeRefreshLayoutEnabled(true)
            mPhotoViewModel?.setFabUploadVisible(View.VISIBLE)
            mPhotoViewModel?.setFabAiChatVisible(View.VISIBLE)
            mPhotoViewModel?.destroyActionMode()
            mPhotosGridView?.setActionModeEnable(false)
            setBottomNavVisible(View.VISIBLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for onOptionsItemSelected to receive the toolbar's more item.
        setHasOptionsMenu(true)
        // Missing arguments count as no refresh.
        mRefreshPage = arguments?.getBoolean("refresh_page", false) ?: false
        // The login state and server are kept, so a network change reloads only when they differ.
        mOriginLoginState = SystemConfig.isLogined(requireContext())
        mOriginNASID = SystemConfig.getServerID(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This runs on every onCreateView and fetches the same instances again from their
        // providers.
        initViewModel()
        // The view is kept across onDestroyView, so the grid keeps its scroll position.
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_photo_page, container, false)
            checkPreferLayout()
            initUI(mView)
            // The album type reaches the grid only when the view is first built, because the grid
            // is never rebuilt afterwards.
            mPhotosGridView?.setAlbumType(mAlbumType)
        }
        // These run on every view creation, because the observers are bound to the new
        // viewLifecycleOwner.
        switchView()
        setupPhotoObserver()
        return mView
    }

    /** Loads the page of the list that holds [position]; album pages ask their own API. */
    protected open fun requestPhotoList(position: Int) {
        // mFromAISearch is passed so paging follows the same source as the first load.
        mPhotoViewModel?.getPhotoList(position, mFromAISearch)
    }

    protected open fun requestPhotoList(parentPosition: Int, childPosition: Int) {
        mPhotoViewModel?.getPhotoList(parentPosition, childPosition)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity-scoped view model is reset only on a fresh start, not when the fragment is
        // restored with saved state.
        if (savedInstanceState == null) {
            mPhotoViewModel?.resetViewModelState()
        }
        // When logged out, the spinner is hidden, the login layout is shown, and no data is
        // loaded.
        if (isLogoutOrNoExistNAS()) {
            mLoadingLayout?.visibility = View.GONE
            showLayoutByLoginStatusAndErrorCode()
            return
        }
        actionAfterInitUI(mRefreshPage)
        // Removing the flag keeps a later view recreation from forcing another refresh.
        arguments?.remove("refresh_page")
        mRefreshPage = false
        setupUploadViaLocalStorageResult()
        // Inline previews start 1000 ms after the view is created.
        view.postDelayed({ mPhotosGridView?.startVideoPreview() }, 1000)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar and bottom bar are restored only when not in full screen and not in action
        // mode.
        if (!CommonResource.isFullScreen && mActionMode == null) {
            (activity as? QuMagieMainActivity)?.setNavigationIcon()
            (activity as? QuMagieMainActivity)?.setToolbarTitle(R.string.str_nav_photo)
            setBottomNavVisible(View.VISIBLE)
        } else {
            setBottomNavVisible(View.GONE)
        }
        // The stored layout is read back on every resume, so a change made on another page applies
        // here.
        checkPreferLayout()
        ensureAiChatFabState()
        // onAlbumOpened is logged once per view. A resume without a new view logs nothing.
        if (!hasLoggedVisible) {
            qapAlbumVM.onAlbumOpened(qapAlbumVM.getQAPAlbumKey(mAlbumType))
            hasLoggedVisible = true
        }
    }

    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        mPhotosGridView?.onConfigurationChanged()
        // The holder rebuilds an open date-time picker for the new orientation.
        mDateTimeDialogHolder.onConfigurationChanged(newConfig.orientation)
    }

    override fun onDestroyView() {
        // The dialog holder is released and the previews stopped before the view goes, so neither
        // outlives it.
        mDateTimeDialogHolder.release()
        stopVideoPreview()
        // The kept view is detached from its old container so it can be added again.
        (mView?.parent as? ViewGroup)?.removeView(mView)
        super.onDestroyView()
        hasLoggedVisible = false
    }

    override fun onAiChatFabClicked() {
        showAiChatDialog("photo")
    }

    /** The timeline takes the activity's default instance, the one the viewer (PhotoViewFragment) reports its edits to. */
    private fun initViewModel() {
        // The album view models are scoped to this fragment, unlike the shared photo view model.
        mMyAlbumViewModel = ViewModelProvider(this).get(MyAlbumViewModel::class.java)
        mPhotoViewModel = ViewModelProvider(requireActivity()).get(QuMagiePhotoViewModelV2::class.java)
        // The album type is written into the shared view model on each view creation, so the last
        // page to create its view sets it.
        mPhotoViewModel?.mAlbumType = mAlbumType
        mMyAlbumAddViewModel = ViewModelProvider(this).get(MyAlbumAddViewModel::class.java)
    }

    /** Finds the page's views and puts the photo grid in its container. */
    open fun initUI(view: View?) {
        // With no view, nothing is set up.
        val root = view ?: return
        // These fields belong to BaseFragment, which uses them for the empty, source and tips
        // layouts.
        mContainer = root as? ViewGroup
        mFlContainer = root.findViewById(R.id.fl_container)
        mLoadingLayout = root.findViewById(R.id.loading_progress)
        mSwipeRefreshLayout = root.findViewById(R.id.photo_swipe_refresh_layout)
        mFabUpload = root.findViewById(R.id.fab_upload)
        mLlLogin = root.findViewById(R.id.ll_login)
        mSvNoFile = root.findViewById(R.id.noFileLayout)
        mResultCount = root.findViewById(R.id.qumagie_result_count)
        mNoThumbnailReminder = root.findViewById(R.id.cl_thumbnail_not_display_reminder)
        mLlSetContentSource = root.findViewById(R.id.ll_set_content_source)
        mTvContentSourceDescription = root.findViewById(R.id.tv_description)
        mBtnSetContentSource = root.findViewById(R.id.btn_set_content_source)
        mBtnSetContentSource?.setOnClickListener(setContentSourceListener)
        mTipRecyclerView = root.findViewById(R.id.rv_smart_search_tips)
        root.findViewById<View>(R.id.btn_login)?.setOnClickListener(loginClicklistener)
        mNoThumbnailReminder?.findViewById<View>(R.id.iv_close)?.setOnClickListener {
            mPhotoViewModel?.hideNoThumbnailReminder()
        }

        val viewModel = mPhotoViewModel ?: return
        // The grid gets the current event listener and the shared view model at construction.
        mPhotosGridView = PhotosGridViewV3(mContext, viewModel, mPhotosGridViewEventListener, this)
        mPhotosGridView?.rootView?.let { gridRoot ->
            (gridRoot.parent as? ViewGroup)?.removeView(gridRoot)
            mFlContainer?.addView(gridRoot, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        // The base class's content list points at the grid's RecyclerView.
        mRvContent = mPhotosGridView?.mRecyclerView

        mSwipeRefreshLayout?.setOnRefreshListener {
            // A pull handed over to the main screen does not reload this list.
            if (!tryHandOverPullToMainScreen()) {
                refreshPage()
            }
            // The pull spinner is cleared at once. The top loading bar is driven separately by
            // applyTopLoadingEvent.
            mSwipeRefreshLayout?.isRefreshing = false
        }

        setupMainFabAnimator(mFabUpload)
        mFabUpload?.setOnClickListener {
            if (inNonLoginedStateAndShowSnackbarMsg()) return@setOnClickListener
            // Upload needs a configured source, then the permissions checked by
            // checkPermissionForUpload.
            checkSourceContent { checkPermissionForUpload() }
        }
        setupAiChatFab(root)
    }

    /** Shows the login layout or the content, as the login state and the last error ask. */
    open fun switchView() {
        showLayoutByLoginStatusAndErrorCode()
    }

    fun showLayoutByLoginStatusAndErrorCode() {
        // A logged-out state or a missing NAS shows only the login layout and hides the upload
        // button, the empty layout and the source prompt.
        val loggedIn = !isLogoutOrNoExistNAS()
        mLlLogin?.visibility = if (loggedIn) View.GONE else View.VISIBLE
        mSwipeRefreshLayout?.visibility = if (loggedIn) View.VISIBLE else View.GONE
        if (!loggedIn) {
            mFabUpload?.visibility = View.GONE
            mSvNoFile?.visibility = View.GONE
            showSetSourceContentUI(false)
            return
        }
        // "-999" from the server means the user has no source content to show.
        val noSourceContent = mPhotoViewModel?.getErrorCode() == "-999"
        showSetSourceContentUI(noSourceContent)
        // With no source content the grid container is hidden, and so is the empty layout, so only
        // the source prompt shows.
        mFlContainer?.visibility = if (noSourceContent) View.GONE else View.VISIBLE
        if (noSourceContent) {
            mSvNoFile?.visibility = View.GONE
        }
    }

    open fun actionAfterInitUI(refresh: Boolean) {
        if (isLogoutOrNoExistNAS()) {
            showLayoutByLoginStatusAndErrorCode()
            return
        }
        setPageInfoListener(this)
        // The page info is refreshed before loading, so sorting from the page info applies to this
        // load.
        mPhotoViewModel?.updatePhotoPageInfo()
        loadData(refresh)
    }

    open fun loadData(refresh: Boolean) {
        DebugLog.logTimeStart("Photo Timeline Page", "[TIMELINE] ")
        // A refresh drops the cached list so the timeline is fetched from the NAS again.
        if (refresh) {
            // Both flags are set before loadPhotos so that it clears its table and asks the API
            // again rather than reusing data already fetched.
            mPhotoViewModel?.mResetMediaListTable = true
            mPhotoViewModel?.mAlreadyGetTimelineDataOrMediaCountDataFromAPI = false
        }
        mPhotoViewModel?.loadPhotos(refresh, mFromAISearch)
    }

    fun refreshPage() {
        if (isLogoutOrNoExistNAS()) {
            showLayoutByLoginStatusAndErrorCode()
            return
        }
        // Any open selection ends before the reload.
        closeActionMode()
        showLayoutByLoginStatusAndErrorCode()
        loadData(true)
    }

    fun forceUpdateLayout() {
        mPhotosGridView?.mRecyclerView?.requestLayout()
        // Every bound cell is rebound, not just the changed ones.
        mPhotosGridView?.mAdapter?.notifyDataSetChanged()
    }

    open fun checkPreferLayout() {
        // The preference is keyed by 0 and mAlbumType, the same keys the layout-change observer
        // writes with setLayoutPreference.
        val preferLayout = SystemConfig.getLayoutPreference(mContext, 0, mAlbumType)
        mPhotoViewModel?.updatePreferLayout(preferLayout)
    }

    /** Hands the current view model's page info to the toolbar's more menu. */
    override fun getPageInfo(): PSPageWrapperEntry {
        // Without a view model, an empty page info built with 0 is returned.
        return mPhotoViewModel?.pageInfo ?: PSPageWrapperEntry.createBuilder(0).build()
    }

    /** Stops the inline previews: the queue is emptied and the cells bind again without playing. */
    fun stopVideoPreview() {
        Utils.mVideoPreviewQueue.clear()
        mPhotosGridView?.mAdapter?.notifyDataSetChanged()
    }

    /** Plays the next inline video preview waiting in the shared queue. */
    private fun playNextPreview(curLayoutPosition: Int) {
        // Each call consumes one child of the head section. For example, with {5: {7, 8}} and
        // current 5, child 7 is removed and 8 plays next. With {5: {8}} and current 5, section 5
        // is dropped and the next section starts, playing the section itself when its set is
        // empty.
        val queue = Utils.mVideoPreviewQueue
        if (queue.isEmpty()) return
        // The head section's set holds the children still to play; one is consumed per call.
        val key = queue.keys.iterator().next()
        val children = queue[key]
        if (children != null && children.isNotEmpty()) {
            children.remove(children.first())
            if (children.isEmpty() && curLayoutPosition == key) queue.remove(key)
        } else if (curLayoutPosition == key) {
            queue.remove(key)
        }
        if (queue.isEmpty()) return
        val nextKey = queue.keys.iterator().next()
        val nextChildren = queue[nextKey]
        if (nextChildren.isNullOrEmpty()) {
            mPhotosGridView?.mAdapter?.let { mPhotoViewModel?.playVideoPreview(it, nextKey) }
        } else {
            mPhotoViewModel?.playVideoPreview(mPhotosGridView?.mAdapter, nextKey, nextChildren.first())
        }
    }

    protected fun setupPhotoObserver() {
        val viewModel = mPhotoViewModel ?: return
        val owner = viewLifecycleOwner

        // Each Event's content is taken once, so an event already handled is not applied again
        // when a new view observes it.
        viewModel.gridViewDataList.observe(owner, Observer { event ->
            val gridViewDataList = event.getContentIfNotHandled() ?: return@Observer
            mPhotosGridView?.data = gridViewDataList
            mPhotosGridView?.updateScrollbar()
            // After a layout change the first visible item is looked up again by its stable id.
            if (viewModel.preferLayoutChange) {
                viewModel.preferLayoutChange = false
                // The closure restores the first visible item by its stable id after the list is
                // rebuilt.
                owner.lifecycleScope.launch(block = QuMagiePhotoFragmentV3SetupObserverClosure1x1x1x1(viewModel, gridViewDataList, this))
            }
            viewModel.setLoadingProgress(View.GONE)
            // The list arriving also marks the end of loading for the top bar.
            applyTopLoadingEvent(TopLoadingEvent.LIST_FINISHED)
        })

        viewModel.playMediaData.observe(owner, Observer { event ->
            val playData = event.getContentIfNotHandled() ?: return@Observer
            MediaPlayerManagerV2.instance.prepareToPlay(mContext, playData.playlist, playData.position, playData.playMode)
        })

        viewModel.loadingProgress.observe(owner, Observer { visible ->
            if (visible == null) return@Observer
            // While connecting, a hide request leaves the spinner up.
            if (!(visible == View.GONE && SystemConfig.getIsConnecting(context) == 1)) {
                // For example, a GONE request while getIsConnecting returns 1 keeps the spinner
                // up.
                mLoadingLayout?.visibility = visible
            }
            if (visible == View.GONE) {
                DebugLog.logTimeEnd("Photo Timeline Page", "[TIMELINE] ")
            } else {
                // Any visible value counts as the list starting for the top bar.
                applyTopLoadingEvent(TopLoadingEvent.LIST_STARTED)
            }
        })

        viewModel.mDelayLoadingProgress.observe(owner, Observer { visible ->
            mView?.postDelayed({ if (visible != null) mLoadingLayout?.visibility = visible }, 1000)
        })

        viewModel.errorPage.observe(owner, Observer { visible -> showNoDataLayout(visible == true) })

        viewModel.createShareLinks.observe(owner, Observer { event ->
            val mediaList = event.getContentIfNotHandled() ?: return@Observer
            startToCreateShareLinks(mediaList)
        })

        viewModel.showShareDialog.observe(owner, Observer { event ->
            val mediaList = event.getContentIfNotHandled() ?: return@Observer
            showShareDialog(mediaList)
        })

        viewModel.showShareFilesDialog.observe(owner, Observer { event ->
            val uriList = event.getContentIfNotHandled() ?: return@Observer
            ShareManager.shareFiles(mContext, uriList)
        })

        viewModel.fullScreenProgress.observe(owner, Observer { progress ->
            if (progress != null) (activity as? QuMagieMainActivity)?.setLoading(progress)
        })

        viewModel.toastMessage.observe(owner, Observer { event ->
            val message = event.getContentIfNotHandled() ?: return@Observer
            toastMessage(message)
        })

        viewModel.snackBar.observe(owner, Observer { event ->
            val stringOrResId = event.getContentIfNotHandled() ?: return@Observer
            mView?.let { setSnackBar(it, stringOrResId) }
        })

        // The event content is unused; any unhandled event forces a full reload.
        viewModel.refreshList.observe(owner, Observer { event ->
            event.getContentIfNotHandled() ?: return@Observer
            loadData(true)
        })

        viewModel.enableActionMode.observe(owner, Observer { enable ->
            if (enable == true) startActionMode() else closeActionMode()
        })

        viewModel.updateActionModeTitle.observe(owner, Observer { count ->
            if (count != null) updateActionModeTitle(count)
        })

        viewModel.showFastScrollerBubble.observe(owner, Observer { event ->
            val bubble = event.getContentIfNotHandled() ?: return@Observer
            mPhotosGridView?.setFastScrollerBubbleVisible(bubble)
        })

        viewModel.showMoveToTrashCanDialog.observe(owner, Observer { event ->
            val message = event.getContentIfNotHandled() ?: return@Observer
            showMoveMediasToTrashCanDialog(message, DialogInterface.OnClickListener { _, _ ->
                viewModel.moveSelectedMediasToTrashCan()
            })
        })

        viewModel.enableSwipeRefreshLayout.observe(owner, Observer { enable ->
            mSwipeRefreshLayout?.isEnabled = enable == true
        })

        viewModel.fabUploadVisibility.observe(owner, Observer { visibility ->
            if (visibility != null) setMainFabVisible(mFabUpload, visibility)
        })

        viewModel.fabAiChatVisibility.observe(owner, Observer { visibility ->
            if (visibility != null) setFabAiChatVisible(visibility)
        })

        viewModel.fadeOutPhotosVideos.observe(owner, Observer { event ->
            event.getContentIfNotHandled() ?: return@Observer
            fadeOutPhotosVideos()
        })

        viewModel.fadeInPhotosVideos.observe(owner, Observer { event ->
            event.getContentIfNotHandled() ?: return@Observer
            fadeInPhotosVideos()
        })

        viewModel.mRefreshPhotoPage.observe(owner, Observer { event ->
            val pageId = event.getContentIfNotHandled() ?: return@Observer
            mGlobalViewModel.refreshPhotoPage(pageId)
        })

        viewModel.mErrorCode.observe(owner, Observer { showLayoutByLoginStatusAndErrorCode() })

        viewModel.mPreferLayoutChange.observe(owner, Observer { event ->
            val preferLayout = event.getContentIfNotHandled() ?: return@Observer
            // The choice is saved first, so checkPreferLayout reads it back on resume.
            SystemConfig.setLayoutPreference(mContext, 0, mAlbumType, preferLayout)
            // The closure is launched first. The grid then switches its layout before the view
            // model rebuilds the list for that layout.
            owner.lifecycleScope.launch(block = QuMagiePhotoFragmentV3SetupObserverClosure1x30x1x1(viewModel, this))
            mPhotosGridView?.changePreferLayout(preferLayout)
            viewModel.updateGridListByPreferLayoutChange(preferLayout)
        })

        viewModel.mGridTypeChange.observe(owner, Observer { event ->
            val gridType = event.getContentIfNotHandled() ?: return@Observer
            // As with the layout change, the grid switches its type before the view model rebuilds
            // the list.
            owner.lifecycleScope.launch(block = QuMagiePhotoFragmentV3SetupObserverClosure1x31x1x1x1(viewModel, this))
            mPhotosGridView?.changeGridType(gridType)
            viewModel.updateGridListByGridType()
        })

        viewModel.mShowPinnedDateInfo.observe(owner, Observer { date ->
            if (date != null) mPhotosGridView?.showPinnedTopDateInfo(date)
        })

        // an observer of this page's own: a shared one can't be added again with a new page's lifecycle
        viewModel.mOpenDetailInfo.observe(owner, object : Observer<Event<PlayData>> {
            override fun onChanged(value: Event<PlayData>) {
                val playData = value.getContentIfNotHandled() ?: return
                MediaPlayerManagerV2.instance.openDetailInfo(playData.playlist, playData.position)
            }
        })

        viewModel.mUpdateQAPDisplaySetting.observe(owner, Observer { event ->
            val preferLayout = event.getContentIfNotHandled() ?: return@Observer
            qapDSVM.onLayoutChange(qapDSVM.getLayoutKey(preferLayout))
        })

        viewModel.mStopVideoPreview.observe(owner, Observer { cleanList ->
            if (cleanList == true) {
                stopVideoPreview()
            }
        })

        viewModel.showNoThumbnailReminder.observe(owner, Observer { event ->
            val show = event.getContentIfNotHandled() ?: return@Observer
            mNoThumbnailReminder?.visibility = if (show) View.VISIBLE else View.GONE
        })

        viewModel.scrollToPosition.observe(owner, Observer { event ->
            val position = event.getContentIfNotHandled() ?: return@Observer
            mPhotosGridView?.mRecyclerView?.scrollToPosition(position)
        })

        viewModel.resetSpannedGridLayoutManagerCache.observe(owner, Observer { event ->
            event.getContentIfNotHandled() ?: return@Observer
            mPhotosGridView?.resetSpannedGridLayoutSpans()
        })

        setupAddToAlbumObserver()

        mGlobalViewModel.refreshPage.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() == true) refreshPage()
        })

        mGlobalViewModel.changeNetwork.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() != true) return@Observer
            // A network change reloads only when the login state or the server changed.
            if (mOriginLoginState != SystemConfig.isLogined(mContext) || mOriginNASID != SystemConfig.getServerID(mContext)) {
                // The snapshots are updated before the refresh, so the next network change
                // compares against the new state.
                mOriginLoginState = SystemConfig.isLogined(mContext)
                mOriginNASID = SystemConfig.getServerID(mContext)
                refreshPage()
            }
        })

        mGlobalViewModel.startVideoPreview.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() == true) mPhotosGridView?.startVideoPreview()
        })

        mGlobalViewModel.mRefreshPhotoPage.observe(owner, Observer { event ->
            val fromSource = event.getContentIfNotHandled() ?: return@Observer
            refreshPhotoPageBySource(fromSource)
        })

        mGlobalViewModel.mTopLoadingProgress.observe(owner, Observer { event ->
            val topEvent = event.getContentIfNotHandled() ?: return@Observer
            applyTopLoadingEvent(topEvent)
        })

        mSettingGeneralViewModel.cacheClearEvent.observe(owner, Observer { timestamp ->
            if (timestamp != null && viewModel.shouldReloadAfterClearCache(timestamp)) {
                reloadPage(R.id.nav_photo_page)
            }
        })

        // Files changed on the NAS (upload, move) reload the page; album pages watch their own.
        if (this !is com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumPhotoFragmentV3) {
            owner.lifecycleScope.launch(block = QuMagiePhotoFragmentV3SetupObserverClosure5x1(this))
        }
    }

    private fun setupAddToAlbumObserver() {
        // Without the add view model, none of the add-to-album observers are set.
        val addViewModel = mMyAlbumAddViewModel ?: return
        val owner = viewLifecycleOwner
        addViewModel.progressBarVisibility.observe(owner, Observer { visible ->
            if (visible != null) (activity as? QuMagieMainActivity)?.setLoading(visible)
        })
        addViewModel.snackBarError.observe(owner, Observer { event ->
            val stringOrResId = event.getContentIfNotHandled() ?: return@Observer
            mView?.let { setSnackBar(it, stringOrResId) }
        })
        addViewModel.addedToExistAlbumSnackbar.observe(owner, Observer { event ->
            val data = event.getContentIfNotHandled() ?: return@Observer
            (activity as? QuMagieMainActivity)?.showAddToExistAlbumSnackBar(data) {
                mMyAlbumAddViewModel?.navigateToAlbum(data.albumItem)
            }
        })
        addViewModel.addedToNewAlbumSnackbar.observe(owner, Observer { event ->
            val albumTitle = event.getContentIfNotHandled() ?: return@Observer
            (activity as? QuMagieMainActivity)?.showAddToNewAlbumSnackBar(albumTitle)
        })
        addViewModel.navigateToAlbum.observe(owner, Observer { event ->
            event.getContentIfNotHandled()?.let { navigateToMyAlbumPhotosPage(it) }
        })
        addViewModel.myAlbumCreated.observe(owner, Observer { event ->
            val myAlbum = event.getContentIfNotHandled() ?: return@Observer
            // A newly created album receives the list stored by updatePhotoVideoList in
            // onAddToNewAlbumClick.
            mMyAlbumAddViewModel?.addToAlbum(myAlbum, true, false)
        })
        addViewModel.refreshAlbums.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() != null) {
                // Other album lists learn of the change through AlbumChangeNotifier.
                AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
            }
        })
        addViewModel.showSelectHomeFolderDialog.observe(owner, Observer { event ->
            val mediaList = event.getContentIfNotHandled() ?: return@Observer
            // After a home folder is picked, the add goes ahead with the album saved in
            // mAlbumItem.
            UIUtil.showSelectHomeFolderDialog(mContext) { startAddFileToAlbum(mediaList) }
        })
    }

    /** Applies a top loading bar event when this page holds the gallery's bar. */
    private fun applyTopLoadingEvent(event: TopLoadingEvent) {
        // Pages that do not hold the gallery bar ignore every event.
        if (!holdsGalleryTopLoading) return
        val noticeVm = connectionNoticeVm()
        // The view model's aborted flag is read only for LIST_FINISHED, because && stops before
        // the call for any other event.
        val aborted = event == TopLoadingEvent.LIST_FINISHED && mPhotoViewModel?.consumeListAbortedByInterceptor() == true
        // The decision takes the event, the last held flag, whether a connection attempt is
        // active, whether the app is connecting, and whether the spinner is visible.
        val decision = TopLoadingBarRules.decide(
            if (aborted) TopLoadingEvent.LIST_ABORTED_BY_INTERCEPTOR else event,
            mTopLoadingHeld,
            noticeVm?.attempts?.hasActiveAttempt() == true,
            SystemConfig.getIsConnecting(mContext) == 1,
            mLoadingLayout?.visibility == View.VISIBLE
        )
        // The held flag is stored for the next call.
        mTopLoadingHeld = decision.held
        when (decision.action) {
            TopLoadingAction.SHOW -> mSwipeRefreshLayout?.isRefreshing = true
            TopLoadingAction.HIDE -> mSwipeRefreshLayout?.isRefreshing = false
            TopLoadingAction.KEEP -> {}
        }
    }

    private fun refreshPhotoPageBySource(fromSource: Int) {
        // Nothing reloads while the page is empty: 1 reloads from the local database, 2 from the
        // NAS with a notice.
        if (mPhotoViewModel?.isNoDataExist() != false) return
        when (fromSource) {
            1 -> mPhotoViewModel?.reloadMediaListFromDB()
            2 -> {
                mView?.let { setSnackBar(it, R.string.str_data_changed_and_reload) }
                loadData(true)
            }
        }
    }

    fun showNoDataLayout(visible: Boolean) {
        // A "-999" error routes an empty page to the source-content prompt instead of the empty
        // layout.
        if (visible && mPhotoViewModel?.getErrorCode() == "-999") {
            showLayoutByLoginStatusAndErrorCode()
            return
        }
        mSvNoFile?.visibility = if (visible) View.VISIBLE else View.GONE
        mFlContainer?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun fadeOutPhotosVideos() {
        mFlContainer?.animate()?.alpha(0f)?.setDuration(200)?.start()
    }

    fun fadeInPhotosVideos() {
        mFlContainer?.animate()?.alpha(1f)?.setDuration(200)?.start()
    }

    fun startActionMode() {
        // A second call keeps the running mode.
        if (mActionMode == null) {
            // If the activity is not a QuMagieMainActivity the result is null, and mActionMode
            // stays null.
            mActionMode = (activity as? QuMagieMainActivity)?.startSupportActionMode(mActionModeCallback)
        }
    }

    fun closeActionMode() {
        // finish() leads to onDestroyActionMode, which clears mActionMode and restores the hidden
        // controls.
        mActionMode?.finish()
    }

    fun updateActionModeTitle(count: Int) {
        mActionMode?.title = count.toString()
        mActionMode?.invalidate()
    }

    override fun startSelectMode() {
        // Select mode opens only when the list has data; a null view model opens nothing.
        if (mPhotoViewModel?.isNoDataExist() == false) mPhotoViewModel?.createActionMode()
    }

    fun toastMessage(message: String) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    fun checkDownloadPermission(onGranted: () -> Unit) {
        DynamicPermissionManager.checkDownloadPermission(mContext, onGranted) {
            toastMessage(mContext.getString(com.zendavel.media.R.string.str_collection_no_permission))
        }
    }

    fun showMoveMediasToTrashCanDialog(message: String, listener: DialogInterface.OnClickListener) {
        // The positive button runs the listener before dismissing; the negative button only
        // dismisses.
        AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(com.zendavel.media.R.string.delete)
            .setMessage(message)
            .setPositiveButton(com.zendavel.media.R.string.delete) { dialog, which ->
                listener.onClick(dialog, which)
                dialog.dismiss()
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Lists the items of [menuResId] in a bottom sheet; [control] hides its menu list when asked. */
    fun showActionModeMoreMenu(menuResId: Int, control: ControlMenuItemVisibility, callback: IMenuBottomSheet) {
        val dialog = BottomSheetDialog(mContext, R.style.BottomSheetDialog)
        val view = LayoutInflater.from(mContext).inflate(R.layout.bottom_dialog_qumagie_base, null)
        dialog.setContentView(view)
        val idList = ArrayList<Int>()
        val titleList = ArrayList<String>()
        val iconList = ArrayList<Drawable>()
        // The menu resource is inflated into an off-screen menu only to read its ids, titles and
        // icons.
        val menu: Menu = MenuBuilder(mContext)
        MenuInflater(mContext).inflate(menuResId, menu)
        val listed = control.menuList ?: emptyList()
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            // With menuVisibile true every item is listed. Otherwise the ids in menuList are
            // skipped, and a null menuList skips nothing.
            if (control.menuVisibile || !listed.contains(menuItem.itemId)) {
                idList.add(menuItem.itemId)
                titleList.add(menuItem.title.toString())
                menuItem.icon?.let { iconList.add(it) }
            }
        }
        view.findViewById<ListView>(com.zendavel.media.R.id.lv_option).adapter =
            MenuBottomSheetAdapter(mContext, idList, titleList, iconList, callback, dialog)
        dialog.show()
    }

    /** Edits the selected items' date and time, starting from today. */
    fun showEditDateTimeDialog(listener: OnDateTimeSelectListener) {
        mDateTimeSelectListener = listener
        mDateTimeDialogHolder.show(DateTimePickerDialogFactory.selectionOf(null), resources.configuration.orientation)
    }

    /** Edits one item's date and time, starting from its own. */
    fun showEditDateTimeDialog(simpleMediaData: SimpleMediaData?, listener: OnDateTimeSelectListener) {
        mDateTimeSelectListener = listener
        mDateTimeDialogHolder.show(DateTimePickerDialogFactory.selectionOf(simpleMediaData?.dateTime), resources.configuration.orientation)
    }

    /** Builds tag entries for the selection and opens the bulk tag editor. */
    fun launchBulkEditTags() {
        // Without a view model nothing happens.
        val selected = mPhotoViewModel?.getSelectedList()?.toList() ?: return
        val entries = selected.map { TagEditEntry(it.id, it.mediaType, it.keywords) }
        // An empty selection opens no editor.
        if (entries.isEmpty()) return
        // The entries are kept for onActivityResult, which hands them to handleTagEditResult.
        mPendingTagEntries = entries
        launchBulkEditTags(entries)
    }

    private var mPendingTagEntries: List<TagEditEntry> = emptyList()

    fun showAddPhotoToMyAlbumDialog(selectedList: List<SimpleMediaData>) {
        // The spinner stays up until the adapter's onShow callback hides it.
        mLoadingLayout?.visibility = View.VISIBLE
        val dialog = addPhotoToAlbumBottomSheetDialog()
        mAddPhotoToAlbumBottomSheetDialog = dialog
        dialog.show()
        // A collection still running from an earlier sheet is cancelled first.
        mAlbumPagingJob?.cancel()
        mAlbumPagingJob = viewLifecycleOwner.lifecycleScope.launch {
            // Errors go to the first closure, and each page of albums to the second. collectLatest
            // drops a page still being handled when a newer one arrives.
            mMyAlbumViewModel?.getMyAlbumPaging()
                ?.catch(QuMagiePhotoFragmentV3ShowAddPhotoToMyAlbumDialogClosure1x1(this@QuMagiePhotoFragmentV3))
                ?.collectLatest(QuMagiePhotoFragmentV3ShowAddPhotoToMyAlbumDialogClosure1x2(this@QuMagiePhotoFragmentV3))
        }
        addToAlbumBottomSheetAdapter.setOnShowBottomsheetListener(object : AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener {
            override fun onShow(isShow: Boolean) {
                mLoadingLayout?.visibility = View.GONE
            }
        })
        addToAlbumBottomSheetAdapter.setOnItemClicklistener(object : AddToAlbumBottomSheetAdapter.OnItemClicklistener {
            override fun onAddToAlbumClick(albumItem: MyAlbumItem?) {
                val album = albumItem ?: return
                // The album is remembered so that startAddFileToAlbum, reached through the home
                // folder dialog, can use it.
                dialog.dismiss()
                mAlbumItem = album
                viewLifecycleOwner.lifecycleScope.launch(
                    block = QuMagiePhotoFragmentV3ShowAddPhotoToMyAlbumDialogOnAddToAlbumClickClosure3x1(this@QuMagiePhotoFragmentV3, selectedList, album)
                )
            }

            override fun onAddToNewAlbumClick() {
                dialog.dismiss()
                // The items are stored before the name dialog, so the myAlbumCreated observer adds
                // them to the new album.
                mMyAlbumAddViewModel?.updatePhotoVideoList(selectedList)
                showCreateAlbumDialog()
            }
        })
    }

    /** Adds the items to the album picked in the add-to-album sheet. */
    fun startAddFileToAlbum(mediaList: List<SimpleMediaData>) {
        // With no album picked this does nothing.
        val album = mAlbumItem ?: return
        mMyAlbumAddViewModel?.updatePhotoVideoList(mediaList)
        mMyAlbumAddViewModel?.addToAlbum(album, false, false)
    }

    private fun showCreateAlbumDialog() {
        val dialogView = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val editText = dialogView.findViewById<EditText>(R.id.et_album_name)
        editText.hint = com.zendavel.mobile.qumagie.common.util.Utils.getCurrentDateTime()
        // Names are limited to 128 characters.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(128))
        val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(R.string.new_album)
            .setPositiveButton(R.string.str_btn_apply) { _, _ ->
                // An empty name takes the hint, the current date and time.
                val title = if (editText.text.toString().isEmpty()) editText.hint.toString()
                else editText.text.toString().trim { it <= ' ' }
                mMyAlbumAddViewModel?.createMyAlbum(title)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { d, _ -> d.dismiss() }
            .create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setView(dialogView)
        dialog.show()
        // getButton only returns the button after show(), so the text watcher is attached last.
        editText.addTextChangedListener(QuMagiePhotoFragmentV3ShowCreateAlbumDialogClosure4(dialog.getButton(DialogInterface.BUTTON_POSITIVE)))
    }

    fun navigateToMyAlbumPhotosPage(album: MyAlbumItem) {
        val bundle = Bundle()
        // albumType 5 and the album item are the arguments the album photo page receives.
        bundle.putInt("albumType", 5)
        bundle.putParcelable("myAlbumItem", album)
        getNavCtrl()?.navigate(R.id.action_open_album_photo_page, bundle)
    }

    fun startToCreateShareLinks(contents: List<QCL_MediaEntry>) {
        val intent = Intent(mContext, ShareLinkSettingActivity::class.java)
        // The entries and the create action type are the extras ShareLinkSettingActivity reads.
        intent.putParcelableArrayListExtra("shareEntries", ArrayList(contents))
        intent.putExtra("shareLinkActionType", ShareLinkSettingActivity.ARG_SHARE_LINK_ACTION_TYPE_CREATE)
        // The result is handled in onActivityResult under REQUEST_SHARE_PHOTO_VIDEOS.
        @Suppress("DEPRECATION")
        startActivityForResult(intent, ShareManager.REQUEST_SHARE_PHOTO_VIDEOS)
    }

    fun showShareDialog(entries: List<QCL_MediaEntry>) {
        ShareManager.showSharePhotoDialog(mContext, false, object : OnShareSelectListener {
            override fun onCreateLinkSelected() {
                mPhotoViewModel?.createShareLinks(entries)
            }

            override fun onShareFileSelected() {
                ShareManager.prepareShareFiles(mContext, object : PermissionCallback {
                    override fun onPermissionGranted() {
                        mPhotoViewModel?.shareFiles(entries)
                    }

                    override fun onPermissionDenied() {
                        toastMessage(mContext.getString(com.zendavel.media.R.string.str_collection_no_permission))
                    }
                })
            }
        })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The download folder grant: a pending single item resumes, else the selection downloads.
            102 -> {
                // A failed or refused grant clears any pending single item.
                if (!Utils.setDownloadFolderPermission(mContext, data, activity, requestCode, resultCode)) {
                    mPhotoViewModel?.clearPendingDownloadMedia()
                } else if (mPhotoViewModel?.hasPendingDownloadMedia() == true) {
                    mPhotoViewModel?.resumePendingDownloadMedia()
                } else {
                    mPhotoViewModel?.downloadSelectedMedias()
                }
            }
            BulkEditTagsActivity.REQUEST_EDIT_TAGS -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // After the tag edit is applied, the selection ends and the list reloads from
                    // the NAS.
                    handleTagEditResult(data, mPendingTagEntries) {
                        mPhotoViewModel?.destroyActionMode()
                        loadData(true)
                    }
                }
            }
            ShareManager.REQUEST_SHARE_PHOTO_VIDEOS -> {
                if (resultCode == Activity.RESULT_OK) {
                    @Suppress("DEPRECATION")
                    data?.getParcelableExtra<ShareLinkSettings>("share_link_settings")?.let {
                        // An empty entry list shows no dialog.
                        if (it.entryList?.size == 0) return
                        ShareLinkDialogFragmentV3.newInstance(it).show(requireActivity().supportFragmentManager, "share fragment")
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.more) {
            // Slide show is offered only when the grid has items.
            showBottomSheetDialog(
                R.menu.action_menu_main_more_photo_video_with_view_mode,
                BottomSheetCallback(),
                mapOf(R.id.slide_show to ((mPhotosGridView?.data?.size ?: 0) != 0))
            )
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun startSlideShow() {
        // The player manager is told the slide show starts from the photo list before every item
        // is played.
        MediaPlayerManagerV2.instance.setFromPhotoListToStartSlideShow(true)
        mPhotoViewModel?.playAllMediaDataWithPlayMode(2)
    }

    override fun showViewModeDialog() {
        val viewModel = mPhotoViewModel ?: return
        val pageInfo = viewModel.pageInfo
        // The current sort order and option are read from the page info and shown as checked.
        val sortOrder = SortUtil.getCheckedSortOrder(mContext, pageInfo)
        val sortOption = SortUtil.getCheckedSortOption(mContext, pageInfo)
        // Menu type 0 is the timeline: day, month and (when the NAS groups by year) year layouts.
        val config = ViewModeConfig(
            menuType = 0,
            supportYearLayout = viewModel.isSupportYearGroup(),
            supportListLayout = false,
            supportSort = true,
            checkedLayoutOption = viewModel.getPreferLayout(),
            checkedSortOrder = sortOrder,
            checkedSortOption = sortOption,
            supportChangeGridType = true,
            gridType = viewModel.getGridType()
        )
        showViewModeDialog(config, object : ViewModeDialogClickListener {
            override fun onLayoutOptionClick(selectedLayout: Int) {
                viewModel.updatePreferLayout(selectedLayout)
                qapDSVM.onLayoutChange(qapDSVM.getLayoutKey(selectedLayout))
                qapFUVM.onFunctionTrigger("display_setting")
            }

            override fun onGridTypeClick(gridType: Int) {
                viewModel.updateGridType(gridType)
            }

            override fun onSortByClick() {
                showSortDialog(0, sortOrder, sortOption, object : SortUtil.SortDialogClickListener {
                    override fun onApplySorting(checkedSortOrder: Int, checkedSortOption: Int) {
                        // The sort is stored, the page info updated, and then the list is fetched
                        // again.
                        SortUtil.setCheckedSortOrder(mContext, checkedSortOrder, viewModel.pageInfo)
                        SortUtil.setCheckedSortOption(mContext, checkedSortOption, viewModel.pageInfo)
                        viewModel.updatePhotoPageInfoBySort(checkedSortOrder, checkedSortOption)
                        loadData(true)
                    }
                })
                qapFUVM.onFunctionTrigger("sort")
            }
        })
    }

    override fun onUploadedFilesChanged() {
        // A snackbar explains the reload that follows.
        mView?.let { setSnackBar(it, R.string.str_data_changed_and_reload) }
        loadData(true)
    }
}
