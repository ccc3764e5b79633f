/*
 * Runs the video timeline page on top of the photo page fragment. Grid taps, long presses, drag
 * selection and action-mode menu items are forwarded to an activity-scoped album-photo view model
 * keyed by album type 7. The fragment observes that view model's LiveData (mostly Event-wrapped)
 * to update the grid, loading layout, dialogs, snackbars and action mode. Video previews are
 * driven by the shared Utils.mVideoPreviewQueue, which previewVideo consumes and
 * onCreateActionMode clears. onCreateView must run initViewModel before anything touches
 * mAlbumPhotoViewModel; onViewCreated then loads data and starts previews one second later.
 */
package com.zendavel.mobile.qumagieV2.ui.video

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ActionMode
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.model.PlayData
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.listener.OnPhotosGridViewEventListener
import com.zendavel.mobile.qumagieV2.model.ViewModeConfig
import com.zendavel.mobile.qumagieV2.model.fastscroll.FastScrollerBubble
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.settings.SettingGeneralViewModel
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap

import kotlinx.coroutines.launch

/**
 * Inherits the grid, action-mode plumbing and view-model fields from the photo page and overrides
 * only what the video page does differently; the album type set in init is what every view-model
 * key, layout preference and album-open log on this page is tied to.
 */
class QuMagieVideoFragmentV3 : QuMagiePhotoFragmentV3() {
    // The root view is kept in the inherited mView, which the photo page's callbacks also use.
    private var mIsSmartAlbum:Boolean = false
    /**
     * Passed to updateAlbumPhotoPageInfo and loadVideoAlbum; no code in this class assigns it
     * after its initializer.
     */
    private var mPhotoAlbumId:String=""
    /**
     * Filled in onCreate from the video navigation string and handed to updateAlbumPhotoPageInfo
     * as the page title.
     */
    private var mAlbumTitle:String=""
    private var mAlbumCover:String = ""
    private var mSelectPhoto:Boolean? = false
    /**
     * Assigned only in initViewModel, which onCreateView calls first; any access before
     * onCreateView, such as a listener callback or getPageInfo, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAlbumPhotoViewModel: QuMagieAlbumPhotoViewModelV2
    private var mPermission:String=""
    private var mSearchKeyword:String =""

    /**
     * Resolved against the activity so every fragment in it shares one GlobalViewModel; lazy
     * delays requireActivity until first use, after the fragment is attached.
     */
    override val mGlobalViewModel: GlobalViewModel by lazy { ViewModelProvider(requireActivity()).get(GlobalViewModel::class.java) }

    /**
     * Activity-scoped settings model whose cacheClearEvent the observers use to decide whether to
     * reload this page.
     */
    private val mSettingGeneralViewModel: SettingGeneralViewModel by activityViewModels()
    /**
     * Keeps the album-open event to one per view lifetime: onResume sets it after logging and
     * onDestroyView clears it.
     */
    private var hasLoggedVisible = false

    override fun onAiChatFabClicked() {
        // Passes "video" as the context of the AI chat dialog the parent shows.
        showAiChatDialog("video")
    }

    val TAG = "QuMagieVideoFragmentV3"

    init {
        // Runs before onCreateView, so initViewModel keys the activity-scoped view model as "7"
        // and checkPreferLayout reads the preference stored for album type 7.
        mAlbumType = 7
    }

    /**
     * Receives grid callbacks in two shapes: a flat adapter position, or a parent (section)
     * position plus a child position within that section. Each pair of overloads forwards to the
     * matching view-model method.
     */
    override var mPhotosGridViewEventListener: OnPhotosGridViewEventListener = object : OnPhotosGridViewEventListener {
        override fun getPhotoList(position: Int) {
            mAlbumPhotoViewModel.getVideolbumPhotoList(position)
        }

        override fun getPhotoList(parentPosition: Int, childPosition: Int) {
            mAlbumPhotoViewModel.getVideolbumPhotoList(parentPosition, childPosition)
        }

        override fun onSimpleMediaDataItemClick(position: Int) {
            // Debounce: outside action mode a second tap within 1000 ms is dropped without
            // updating mLastClickTime. For example, taps at 5000 ms and 5400 ms open only one
            // player, while in action mode both taps toggle selection.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                if(mActionMode == null)
                    return
            }
            mLastClickTime = SystemClock.elapsedRealtime()

            // Outside action mode a tap plays the item and stops any running preview; inside
            // action mode it only toggles that item's selection.
            if (mActionMode == null) {
                mAlbumPhotoViewModel.playMediaData(position)
                stopVideoPreview()
            } else {
                mAlbumPhotoViewModel.updateSelectedMediaList(position)
            }
        }

        override fun onSimpleMediaDataItemClick(parentPosition: Int, childPosition: Int) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                if(mActionMode == null)
                    return
            }
            mLastClickTime = SystemClock.elapsedRealtime()
            if (mActionMode == null) {
                mAlbumPhotoViewModel.playMediaData(parentPosition, childPosition)
                stopVideoPreview()
            } else {
                mAlbumPhotoViewModel.updateSelectedMediaList(parentPosition, childPosition)
            }
        }

        override fun onSimpleMediaDataItemLongClick(position: Int) {
            // The view model is asked to start action mode, which reaches this fragment through
            // the enableActionMode observer; the position is then set as the drag-select anchor
            // even when action mode was already on.
            if(mActionMode == null) {
                mAlbumPhotoViewModel.createActionMode()
            }
            mPhotosGridView?.setDragSelectPosition(position)
        }

        override fun onSimpleMediaDataItemLongClick(parentPosition: Int, childPosition: Int) {
            // Unlike the flat overload, the sectioned long press sets no drag-select anchor.
            if(mActionMode == null) {
                mAlbumPhotoViewModel.createActionMode()
            }
        }

        override fun onDragSelectMediaData(start: Int, end: Int, isSelected: Boolean) {
            mAlbumPhotoViewModel.dragSelectMediaList(start, end, isSelected)
        }

        override fun onDragSelectSectionMediaData(parentPosition: Int, start: Int, end: Int, isSelected: Boolean) {
            mAlbumPhotoViewModel.dragSelectSectionMediaList(parentPosition, start, end, isSelected)
        }

        override fun getSelection(): HashSet<Int> {
            // The grid reads selection state back through these two methods, so the view model
            // stays the single owner of which indexes are selected.
            return mAlbumPhotoViewModel.getSelectionIndex()
        }

        override fun getSectionSelection(parentPosition: Int): HashSet<Int> {
            return mAlbumPhotoViewModel.getSectionSelectionIndex(parentPosition)
        }

        override fun shareSingleMedia(simpleMediaData: SimpleMediaData) {
            mAlbumPhotoViewModel.shareMedia(simpleMediaData)
        }

        override fun removeSingleMediaFromAlbum(simpleMediaData: SimpleMediaData) {}

        override fun favoriteSingleMedia(simpleMediaData: SimpleMediaData) {
            mAlbumPhotoViewModel.setMediaFavoriteState(simpleMediaData)
        }

        override fun downloadSingleMedia(simpleMediaData: SimpleMediaData) {
            // The function-usage event is logged before the permission check, so it is recorded
            // even if the download never starts.
            qapFUVM.onFunctionTrigger("download")
            
            checkDownloadPermission{
                val isGrantedDownloadFolderPermission = Utils.checkGrantDownloadFolderPermission(mContext, this@QuMagieVideoFragmentV3)
                // Without download-folder permission the item is kept as pending; onActivityResult
                // for request code 102 later resumes it on success or clears it on failure.
                if(isGrantedDownloadFolderPermission){
                    mAlbumPhotoViewModel.downloadMedia(simpleMediaData)
                }else{
                    mAlbumPhotoViewModel.setPendingDownloadMedia(simpleMediaData)
                }
            }
        }

        override fun addSingleMediaToAlbum(simpleMediaData: SimpleMediaData) {
            showAddPhotoToMyAlbumDialog(listOf(simpleMediaData))
        }

        override fun moveSingleMediaToTrashCan(simpleMediaData: SimpleMediaData) {
            mAlbumPhotoViewModel.showMoveSingleMediaToTrashCanDialog(simpleMediaData)
        }

        override fun editSingleMediaDateTime(simpleMediaData: SimpleMediaData) {
            // The closure carries this fragment and the item so the dialog's result can be applied
            // to that one item.
            showEditDateTimeDialog(simpleMediaData, QuMagieVideoFragmentV3MPhotosGridViewEventListenerEditSingleMediaDateTimeClosure1x1(this@QuMagieVideoFragmentV3, simpleMediaData))
            qapFUVM.onFunctionTrigger("edit_date_time")
        }

        override fun expandSectionData(infoHeaderData: InfoHeaderData) {
            mAlbumPhotoViewModel.expandSectionData(infoHeaderData)
        }

        override fun collapseSectionData(infoHeaderData: InfoHeaderData) {
            mAlbumPhotoViewModel.collapseSectionData(infoHeaderData)
        }

        override fun selectSectionData(headerPosition: Int) {
            mAlbumPhotoViewModel.selectSectionData(headerPosition)
        }
        override fun previewVideo(adapterPosition: Int, sectionPosition: Int, isAdapterPosition: Boolean) {
            // Sectioned grids reuse the flat preview logic; sectionPosition and isAdapterPosition
            // are not used.
            previewVideo(adapterPosition)
        }

        // The queue maps layout positions to sets of child indexes, in LinkedHashMap insertion
        // order. Each call drops the first index from the head entry and then previews whatever is
        // at the head afterwards, so repeated calls step through the queue one video at a time.
        override fun previewVideo(curlayoutPosition: Int) {
            var hashSetArr:LinkedHashMap<Int, HashSet<Int>> = Utils.mVideoPreviewQueue
            var key:Int? = null
            var arrayList:HashSet<Int>? =  null
            Log.d(TAG, "[previewVideo]0. videoPlayQueue= "+hashSetArr)

            //play queue.
            if(hashSetArr.size!=0) {
                // Only the head key is handled here; later keys wait until the head is removed.
                key = hashSetArr.keys.iterator().next()
                arrayList = hashSetArr.get(key)

                Log.d(TAG, "[previewVideo]1. key= "+key+", arrayList size= "+arrayList?.size)
                if (arrayList != null && arrayList.isNotEmpty()) {
                    if(arrayList.size!=0) {
                        // The first element in the HashSet's iteration order is the one dropped;
                        // HashSet does not keep insertion order.
                        var index = arrayList.stream().findFirst().get()
                        arrayList.remove(index)
                        if (arrayList.size != 0)
                            hashSetArr.put(key!!, arrayList)
                        else {
                            //remove empty list
                            if(curlayoutPosition == key)
                                hashSetArr.remove(key)
                        }
                    }
                } else {
                    //remove empty list
                    if (curlayoutPosition == key)
                        hashSetArr.remove(key)
                }
                Log.d(TAG, "[previewVideo]2. key= "+key+", arrayList size= "+arrayList?.size)

                Utils.mVideoPreviewQueue = hashSetArr

                //play
                if(hashSetArr.size!=0) {
                    var newKey = hashSetArr.keys.iterator().next()
                    var newArrayList = hashSetArr.get(newKey)
                    Log.d(TAG, "[previewVideo]3. new key= "+newKey+", new arrayList size= "+newArrayList?.size)

                    // An empty set at the head means the key's own video is previewed, which uses
                    // the two-argument playVideoPreview overload.
                    if(newArrayList==null || newArrayList.isEmpty() || newArrayList.size==0){
                        //preview
                        Log.d(TAG, "[previewVideo]4.1 play expanded vide, key= "+newKey)
                        mPhotoViewModel?.playVideoPreview(mPhotosGridView?.adapter!!, newKey)
                    }else{
                        Log.d(TAG, "[previewVideo]4.2 play new key= "+newKey+", index = "+newArrayList?.iterator()?.next())
                        mPhotoViewModel?.playVideoPreview(mPhotosGridView?.adapter, newKey, newArrayList?.iterator()?.next())
                    }
                }
            }
        }

        override fun updateVideoPreviewListFromSection(adapterPosition: Int, videoPreviewQueue: HashSet<Int>) {
            // Replaces any earlier set stored for the same adapter position, and the key keeps its
            // original place in the map's order.
            Utils.mVideoPreviewQueue.put(adapterPosition, videoPreviewQueue)
        }

        override fun startPlaySectionVideo() {
            // Requires a non-empty queue: iterator().next() on an empty key set throws
            // NoSuchElementException.
            var key = Utils.mVideoPreviewQueue.keys.iterator().next()
            var list = Utils.mVideoPreviewQueue.get(key)
            Log.d(TAG, "[startPlaySectionVideo] list= "+list)
            mPhotoViewModel?.playVideoPreview(mPhotosGridView?.adapter, key, list?.iterator()?.next())
        }

        override fun showDetailInfo(position: Int) {
            mAlbumPhotoViewModel.showFileDetailInfo(position)
        }
    }

    /**
     * Action mode is entered through the view model and closed through onDestroyActionMode, which
     * undoes every UI change made in onCreateActionMode.
     */
    override var mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // While selecting, swipe refresh, both FABs and the bottom navigation are hidden or
            // disabled, and the preview queue is emptied so no queued video starts.
            mGlobalViewModel.mActionModeEnable = true
            mAlbumPhotoViewModel.setSwipeRefreshLayoutEnabled(false)
            mAlbumPhotoViewModel.setFabUploadVisible(View.GONE)
            mAlbumPhotoViewModel.setFabAiChatVisible(View.GONE)
            mPhotosGridView?.setActionModeEnable(true)
            Utils.mVideoPreviewQueue.clear()
            setBottomNavVisible(View.GONE)
            // The preview is stopped 500 ms after action mode starts, on the main looper, rather
            // than immediately.
            Handler(Looper.getMainLooper()).postDelayed({
                stopVideoPreview()
            }, 500)

            // Inflate a menu resource providing context menu items
            val inflater: MenuInflater? = mode!!.menuInflater
            inflater?.inflate(R.menu.action_menu_qumagie_photo_actionmode_v2, menu)

            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {

            // With nothing selected every menu item is hidden, and they all come back as soon as
            // the selection is non-empty.
            val showMenu = mAlbumPhotoViewModel.getSelectedList().isNotEmpty()
            for (i in 0 until menu!!.size()) {
                val menuItem = menu.getItem(i)
                menuItem.isVisible = showMenu
            }
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            // Every branch returns true, so each click counts as handled, including the early
            // returns taken when the user is not logged in.
            when (item!!.itemId) {
                R.id.share -> {
                    if(inNonLoginedStateAndShowSnackbarMsg())
                        return true
                    mAlbumPhotoViewModel.shareSelectedMedias()
                }
                R.id.download -> {
                    qapFUVM.onFunctionTrigger("download")

                    if(inNonLoginedStateAndShowSnackbarMsg())
                        return true

                    checkDownloadPermission{
                        val isGrantedDownloadFolderPermission = Utils.checkGrantDownloadFolderPermission(mContext, this@QuMagieVideoFragmentV3)
                        // Unlike the single-item path, no pending download is stored when
                        // permission is missing; onActivityResult then finds no pending item and
                        // downloads the selection.
                        if(isGrantedDownloadFolderPermission) {
                            mAlbumPhotoViewModel.downloadSelectedMedias()
                        }
                    }
                }
                R.id.more -> {

                    val permissionList2: MutableList<Int> = mutableListOf()
                    // The list passed into the more menu holds the items left out here: set_as_cover and
                    // an album's own items (remove from it, a person's identity).
                    permissionList2.add(R.id.set_as_cover)
                    permissionList2.addAll(listOf(R.id.remove, R.id.edit_identity))
                    // Passed with View.VISIBLE, a null list and false; the list built above
                    // carries the item ids described in the comment before it.
                    val controlMenuItemVisibility2 = ControlMenuItemVisibility(View.VISIBLE, null, permissionList2, false)

                    showActionModeMoreMenu(R.menu.qumagie_photo_action_mode_more_menu, controlMenuItemVisibility2, QuMagieVideoFragmentV3MActionModeCallbackOnActionItemClickedClosure1x2(this@QuMagieVideoFragmentV3))
                }
            }
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            mGlobalViewModel.mActionModeEnable = false
            // Clearing mActionMode lets the tap debounce, the long press and onResume treat the
            // page as being in normal browsing mode again.
            mActionMode = null
            mAlbumPhotoViewModel.setSwipeRefreshLayoutEnabled(true)
            mAlbumPhotoViewModel.setFabUploadVisible(View.VISIBLE)
            mAlbumPhotoViewModel.setFabAiChatVisible(View.VISIBLE)
            mAlbumPhotoViewModel.destroyActionMode()
            mPhotosGridView?.setActionModeEnable(false)
            setBottomNavVisible(View.VISIBLE)
        }
    }

    override val holdsGalleryTopLoading: Boolean
        get() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These snapshots of title, login state and server ID are taken once per fragment
        // instance; the changeNetwork observer compares against the last two.
        mAlbumTitle = getString(R.string.str_nav_video)
        setHasOptionsMenu(true)
        mOriginLoginState = SystemConfig.isLogined(requireContext())
        mOriginNASID = SystemConfig.getServerID(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,): View? {
        // View models must exist first: checkPreferLayout and the observers both use
        // mAlbumPhotoViewModel.
        initViewModel()
        mAlbumPhotoViewModel.mAlbumType = mAlbumType
        // The root view is inflated once and reused when the view is rebuilt, but switchView and
        // setupObserver run on every call, so observers bind to each new viewLifecycleOwner.
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_photo_page, container, false)
            checkPreferLayout()
            initUI(mView)
            mPhotosGridView?.setAlbumType(mAlbumType)
        }
        switchView()
        setupObserver()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.e(TAG,"[onViewCreated]")
        // With no saved state, the activity-scoped view model's state is reset so this page starts
        // from a clean state.
        if (savedInstanceState == null) {
            mAlbumPhotoViewModel.resetViewModelState()
        }
        // When logged out or no NAS exists, loading is hidden and nothing is loaded or previewed.
        if (isLogoutOrNoExistNAS()) {
            mLoadingLayout?.visibility = View.GONE
            return
        }
        actionAfterInitUI(mRefreshPage)
        // Consuming the refresh flag and its argument means a later view rebuild loads without
        // forcing a refresh.
        arguments?.remove("refresh_page")
        mRefreshPage = false
        setupUploadViaLocalStorageResult()

        // Previews start 1000 ms after view creation.
        Handler(Looper.getMainLooper()).postDelayed({
            mPhotosGridView?.startVideoPreview()
        }, 1000)
    }

    override fun onResume() {
        super.onResume()
        // The toolbar and bottom navigation are restored only when not in full screen and not
        // selecting; the casts require the host to be QuMagieMainActivity.
        if ((!CommonResource.isFullScreen) && mActionMode == null) {
            (mContext as QuMagieMainActivity).setNavigationIcon()
            (mContext as QuMagieMainActivity).setToolbarTitle(R.string.str_nav_video)
            setBottomNavVisible(View.VISIBLE)
        } else{
            setBottomNavVisible(View.GONE)
        }
        // Re-reading the stored layout on each resume picks up a preference changed elsewhere
        // while this page was stopped.
        checkPreferLayout()

        // Log AlbumOpen only when first entering the tab
        if (!hasLoggedVisible) {
            // Uses the literal 7, the same value init assigns to mAlbumType.
            val albumKey = qapAlbumVM.getQAPAlbumKey(7)
            Log.e(TAG, "[onResume] albumKey= $albumKey, mAlbumType= ${mAlbumType}")
            qapAlbumVM.onAlbumOpened(albumKey)
            hasLoggedVisible = true
        }
    }

    override fun onStop() {
        super.onStop()
        Log.d(TAG, "[onStop] reset video queue")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag makes the next view of this fragment log the album open again.
        hasLoggedVisible = false
    }

    private fun initViewModel() {
        mMyAlbumViewModel = ViewModelProvider(this).get(MyAlbumViewModel::class.java)
        // The key mAlbumType.toString() gives this page its own instance in the activity's store,
        // separate from pages that use the same class with another type; mPhotoViewModel points at
        // the same object so the parent's code drives it too.
        mAlbumPhotoViewModel = ViewModelProvider(requireActivity()).get(mAlbumType.toString(), QuMagieAlbumPhotoViewModelV2::class.java)
        mPhotoViewModel = mAlbumPhotoViewModel
        // The two album view models are fragment-scoped, unlike the album-photo one.
        mMyAlbumAddViewModel = ViewModelProvider(this).get(MyAlbumAddViewModel::class.java)
    }

    override fun actionAfterInitUI(refresh: Boolean) {
        if (isLogoutOrNoExistNAS()) {
            // Shows the layout for the current login state or error and skips loading.
            showLayoutByLoginStatusAndErrorCode()
            return
        }

        mFabUpload?.setVisibility(View.GONE)
        setPageInfoListener(this as OnPageInfoListener)

        // Page info is set before loadData so the load runs against this page's id and title.
        mAlbumPhotoViewModel.updateAlbumPhotoPageInfo(21, mPhotoAlbumId, mAlbumTitle)
        loadData(refresh)
    }


    override fun loadData(refresh: Boolean) {
        // Starts a timer that the loadingProgress observer ends when loading turns GONE.
        DebugLog.logTimeStart("Video Timeline Page","[TIMELINE] ")
        if (refresh){
            // A refresh tells the view model to rebuild its media table and fetch timeline or
            // count data from the API again instead of reusing what it has.
            mAlbumPhotoViewModel.mResetMediaListTable = true
            mAlbumPhotoViewModel.mAlreadyGetTimelineDataOrMediaCountDataFromAPI = false
        }
        mAlbumPhotoViewModel.loadVideoAlbum(refresh, mPhotoAlbumId)
    }


    /**
     * Every observer is bound to viewLifecycleOwner, so they detach with the view; Event-wrapped
     * values return null from getContentIfNotHandled once consumed, and the null skips the update.
     */
    private fun setupObserver() {
        mAlbumPhotoViewModel.gridViewDataList.observe(viewLifecycleOwner,
                Observer { event: Event<List<GridViewData>> ->
                    val gridViewDataList = event.getContentIfNotHandled() ?: return@Observer
                    Log.e(TAG, "gridViewDataList onChanged()")

                    // The scrollbar is updated after the data so it measures the new list.
                    mPhotosGridView?.data = gridViewDataList
                    mPhotosGridView?.updateScrollbar()

                    val preferLayoutChange = mAlbumPhotoViewModel.preferLayoutChange
                    // The layout-change flag is consumed once, and the follow-up work runs in the
                    // view's coroutine scope with this delivered list.
                    if (preferLayoutChange) {
                        mAlbumPhotoViewModel.preferLayoutChange = false
                        viewLifecycleOwner.lifecycleScope.launch(block = QuMagieVideoFragmentV3SetupObserverClosure1x1x1x1(mAlbumPhotoViewModel, gridViewDataList, this@QuMagieVideoFragmentV3))
                    }
                    // make loading UI disappear automatically
                    mAlbumPhotoViewModel.setLoadingProgress(View.GONE)
                })

        mAlbumPhotoViewModel.playMediaData.observe(viewLifecycleOwner, Observer { event: Event<PlayData> ->
            val playData = event.getContentIfNotHandled() ?: return@Observer
            MediaPlayerManagerV2.instance.prepareToPlay(mContext, playData.playlist, playData.position, playData.playMode)

        })

        mAlbumPhotoViewModel.loadingProgress.observe(viewLifecycleOwner,
                Observer { visible: Int? ->
                    if (visible != null && visible == View.GONE && SystemConfig.getIsConnecting(context) == 1) {
                    } else {
                        mLoadingLayout?.visibility = visible!!
                    }

                    if (visible != null && visible == View.GONE) {
                        DebugLog.logTimeEnd("Video Timeline Page", "[TIMELINE] ")
                    }
                })

        mAlbumPhotoViewModel.mDelayLoadingProgress.observe(viewLifecycleOwner,
            Observer { visible: Int? ->
                Handler(Looper.getMainLooper()).postDelayed({
                    mLoadingLayout?.visibility = visible!!
                }, 1000)
            })

        mAlbumPhotoViewModel.errorPage.observe(viewLifecycleOwner, Observer { visible: Boolean? -> showNoDataLayout(visible!!) })

        mAlbumPhotoViewModel.mNotifyUpdateDuplicate.observe(viewLifecycleOwner, Observer { position: Int? -> mPhotosGridView?.notifyUpdate(position!!) })

        mAlbumPhotoViewModel.createShareLinks.observe(viewLifecycleOwner,
                Observer { event: Event<List<QCL_MediaEntry>> ->
                    val mediaList = event.getContentIfNotHandled() ?: return@Observer
                    startToCreateShareLinks(mediaList)
                })

        mAlbumPhotoViewModel.showShareDialog.observe(viewLifecycleOwner, Observer { event: Event<List<QCL_MediaEntry>> ->
            val mediaList = event.getContentIfNotHandled() ?: return@Observer
            showShareDialog(mediaList)
        })

        mAlbumPhotoViewModel.showShareFilesDialog.observe(viewLifecycleOwner, Observer { event: Event<List<Uri>> ->
            val mediaList = event.getContentIfNotHandled() ?: return@Observer
            ShareManager.shareFiles(mContext, mediaList)
        })

        mAlbumPhotoViewModel.fullScreenProgress.observe(viewLifecycleOwner,
                Observer { progress: Int? ->
                    if (mContext is QuMagieMainActivity) {
                        (mContext as QuMagieMainActivity).setLoading(progress!!)
                    }
                })

        mAlbumPhotoViewModel.toastMessage.observe(viewLifecycleOwner, Observer { event: Event<String> ->
            val toastMessageString = event.getContentIfNotHandled() ?: return@Observer
            toastMessage(toastMessageString)
        })

        mAlbumPhotoViewModel.snackBar.observe(viewLifecycleOwner, Observer { event: Event<Any> ->
            val stringOrResId = event.getContentIfNotHandled() ?: return@Observer
            setSnackBar(mView, stringOrResId)
        })

        mAlbumPhotoViewModel.refreshList.observe(viewLifecycleOwner, Observer { event: Event<Unit> ->
            val refresh = event.getContentIfNotHandled() ?: return@Observer
            // Any refreshList event forces a full reload with refresh set.
            loadData(true)
        })

        mAlbumPhotoViewModel.enableActionMode.observe(viewLifecycleOwner, Observer { enable: Boolean? ->
            if (enable!!) {
                startActionMode()
            } else {
                closeActionMode()
            }
        })

        mAlbumPhotoViewModel.updateActionModeTitle.observe(viewLifecycleOwner, Observer { count: Int? -> updateActionModeTitle(count!!) })

        mAlbumPhotoViewModel.showFastScrollerBubble.observe(viewLifecycleOwner, Observer { event: Event<FastScrollerBubble> ->
            val fastScrollerBubble = event.getContentIfNotHandled() ?: return@Observer
            mPhotosGridView?.setFastScrollerBubbleVisible(fastScrollerBubble)
        })

        mAlbumPhotoViewModel.showMoveToTrashCanDialog.observe(viewLifecycleOwner, Observer { event: Event<String> ->
            val albumTitle = event.getContentIfNotHandled() ?: return@Observer
            // Only the dialog's positive click moves the selected items to the trash.
            showMoveMediasToTrashCanDialog(albumTitle, DialogInterface.OnClickListener { _, _ ->
                mAlbumPhotoViewModel.moveSelectedMediasToTrashCan()
            })
        })

        mAlbumPhotoViewModel.enableSwipeRefreshLayout.observe(viewLifecycleOwner, Observer { enable: Boolean? -> mSwipeRefreshLayout?.isEnabled = enable!! })

        mAlbumPhotoViewModel.fabUploadVisibility.observe(viewLifecycleOwner, Observer { visibility: Int? -> setMainFabVisible(mFabUpload, visibility!!) })

        mAlbumPhotoViewModel.fabAiChatVisibility.observe(viewLifecycleOwner, Observer { visibility: Int? -> setFabAiChatVisible(visibility!!) })

        mAlbumPhotoViewModel.fadeOutPhotosVideos.observe(viewLifecycleOwner, Observer { event: Event<Unit> ->
            val refresh = event.getContentIfNotHandled() ?: return@Observer
            fadeOutPhotosVideos()
        })

        mAlbumPhotoViewModel.fadeInPhotosVideos.observe(viewLifecycleOwner, Observer { event: Event<Unit> ->
            val refresh = event.getContentIfNotHandled() ?: return@Observer
            fadeInPhotosVideos()
        })

        mAlbumPhotoViewModel.mRefreshPhotoPage.observe(viewLifecycleOwner, Observer { event: Event<Int> ->
            val pageId = event.getContentIfNotHandled() ?: return@Observer
            mGlobalViewModel.refreshPhotoPage(pageId)
        })

        mAlbumPhotoViewModel.mErrorCode.observe(viewLifecycleOwner, Observer { code: String? ->
            showLayoutByLoginStatusAndErrorCode()
        })

        mAlbumPhotoViewModel.mPreferLayoutChange.observe(viewLifecycleOwner, Observer { event: Event<Int> ->
            val preferLayout = event.getContentIfNotHandled() ?: return@Observer
            // The new layout is stored under menu type 4 and this album type, the same key
            // checkPreferLayout reads. Then the coroutine runs, the grid switches layout and the
            // view model rebuilds its list for it.
            SystemConfig.setLayoutPreference(mContext,4, mAlbumPhotoViewModel.mAlbumType, preferLayout)
            viewLifecycleOwner.lifecycleScope.launch(block = QuMagieVideoFragmentV3SetupObserverClosure1x25x1x1(mAlbumPhotoViewModel, this@QuMagieVideoFragmentV3))
            mPhotosGridView?.changePreferLayout(preferLayout)
            mAlbumPhotoViewModel.updateGridListByPreferLayoutChange(preferLayout)
        })

        mAlbumPhotoViewModel.mShowPinnedDateInfo.observe(viewLifecycleOwner, Observer { date: String? ->
            mPhotosGridView?.showPinnedTopDateInfo(date!!)
        })

        mAlbumPhotoViewModel.mOpenDetailInfo.observe(viewLifecycleOwner, QuMagieVideoFragmentV3SetupObserverClosure1x27())

        mAlbumPhotoViewModel.mUpdateQAPDisplaySetting.observe(viewLifecycleOwner, Observer { event: Event<Int> ->
            val preferLayout = event.getContentIfNotHandled() ?: return@Observer
            // The delivered layout is turned into a key for the display-settings analytics model.
            qapDSVM.onLayoutChange(
                qapDSVM.getLayoutKey(preferLayout)
            )
        })

        // Setup MyAlbum add ViewModel observers
        mMyAlbumAddViewModel?.let { addViewModel ->
            addViewModel.progressBarVisibility.observe(viewLifecycleOwner, Observer { visible: Int? ->
                if (mContext is QuMagieMainActivity) {
                    (mContext as QuMagieMainActivity).setLoading(visible!!)
                }
            })

            addViewModel.snackBarError.observe(viewLifecycleOwner, Observer { event: Event<Any?> ->
                val stringOrResId = event.getContentIfNotHandled() ?: return@Observer
                setSnackBar(mView, stringOrResId)
            })

            addViewModel.addedToExistAlbumSnackbar.observe(viewLifecycleOwner, Observer { event: Event<MyAlbumAddViewModel.AddAlbumItem> ->
                val data = event.getContentIfNotHandled() ?: return@Observer
                if (mContext is QuMagieMainActivity) {
                    (mContext as QuMagieMainActivity).showAddToExistAlbumSnackBar(data) {
                        // The snackbar action opens the album it names through the add view model,
                        // whose navigateToAlbum event is observed below.
                        mMyAlbumAddViewModel?.navigateToAlbum(data.albumItem)
                    }
                }
            })

            addViewModel.addedToNewAlbumSnackbar.observe(viewLifecycleOwner, Observer { event: Event<String> ->
                val albumTitle = event.getContentIfNotHandled() ?: return@Observer
                if (mContext is QuMagieMainActivity) {
                    (mContext as QuMagieMainActivity).showAddToNewAlbumSnackBar(albumTitle)
                }
            })

            addViewModel.navigateToAlbum.observe(viewLifecycleOwner, Observer { event: Event<MyAlbumItem> ->
                event.getContentIfNotHandled()?.let { navigateToMyAlbumPhotosPage(it) }
            })

            addViewModel.myAlbumCreated.observe(viewLifecycleOwner, Observer { event: Event<MyAlbumItem> ->
                val myAlbum = event.getContentIfNotHandled() ?: return@Observer
                // A newly created album immediately receives the pending items, flagged as a new
                // album added from outside the viewer.
                mMyAlbumAddViewModel?.addToAlbum(myAlbum, newAlbum = true, inViewer = false)
            })

            addViewModel.refreshAlbums.observe(viewLifecycleOwner, Observer { event: Event<Unit> ->
                // Notify album listeners that the album list changed
                if (event.getContentIfNotHandled() != null) {
                    // Publishes a list-changed event so album pages outside this fragment can
                    // reload.
                    AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
                }
            })

            addViewModel.showSelectHomeFolderDialog.observe(viewLifecycleOwner, Observer { event: Event<ArrayList<SimpleMediaData>> ->
                val mediaList = event.getContentIfNotHandled() ?: return@Observer
                UIUtil.showSelectHomeFolderDialog(mContext) {
                    // The add starts only after the home-folder dialog's callback runs.
                    startAddFileToAlbum(mediaList)
                }
            })
        }

        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner, Observer { event: Event<Boolean> ->
            val isFirstTimeEntry = event.getContentIfNotHandled() ?: return@Observer
            // Only a true value refreshes the page.
            if (isFirstTimeEntry) {
                refreshPage()
            }
        })

        mGlobalViewModel.changeNetwork.observe(viewLifecycleOwner, Observer { event: Event<Boolean> ->
            val isChangeNetwork = event.getContentIfNotHandled() ?: return@Observer
            Log.d(TAG, "[changeNetwork] mOriginLoginState= $mOriginLoginState, cur login state= ${SystemConfig.isLogined(mGlobalViewModel.mContext)}")
            if (isChangeNetwork) {
                // A network change refreshes only when the login state or server ID differs from
                // the values captured in onCreate.
                if (mOriginLoginState != SystemConfig.isLogined(mGlobalViewModel.mContext) || mOriginNASID != SystemConfig.getServerID(mGlobalViewModel.mContext)) {
                    refreshPage()
                }
            }
        })

        mGlobalViewModel.startVideoPreview.observe(viewLifecycleOwner, Observer { event: Event<Boolean> ->
            val startPreview = event.getContentIfNotHandled() ?: return@Observer
            DebugLog.log("startPreview= " + startPreview + ", LayoutManager= " + mPhotosGridView?.layoutManager)
            // Only a true value starts previews.
            if(startPreview) {
                mPhotosGridView?.startVideoPreview()
            }
        })

        mGlobalViewModel.mRefreshVideoPage.observe(viewLifecycleOwner, Observer { event: Event<Int> ->
            val fromSource = event.getContentIfNotHandled() ?: return@Observer
            refreshVideoPageBySource(fromSource)
        })

        mPhotoViewModel?.mStopVideoPreview?.observe(viewLifecycleOwner, Observer { cleanList: Boolean? ->
            if(cleanList!!) {
                stopVideoPreview()
            }
        })

        mSettingGeneralViewModel.cacheClearEvent.observe(viewLifecycleOwner,
            Observer { timestamp: Long? ->
                if (mAlbumPhotoViewModel.shouldReloadAfterClearCache(timestamp!!)) {
                    DebugLog.log("Cache cleared, reload video page")
                    reloadPage(R.id.nav_video_page)
                }
        })

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val expandCollapseAllItem = menu.findItem(R.id.menu_expand_collapse_all)
        // This page hides the expand/collapse-all item that the parent menu provides.
        expandCollapseAllItem?.setVisible(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId== R.id.more)
        {
            // Slide show is enabled only when the grid holds data; a null grid or empty data
            // counts as size 0.
            showBottomSheetDialog(R.menu.action_menu_main_more_photo_video_with_view_mode, this@QuMagieVideoFragmentV3.BottomSheetCallback(), mapOf(R.id.slide_show to ((mPhotosGridView?.data?.size ?: 0) != 0)))
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getPageInfo(): PSPageWrapperEntry {
        // Falls back to an empty page info built with id 0 when the view model has none.
        return mAlbumPhotoViewModel.getAlbumPhotoPageInfo() ?: PSPageWrapperEntry.createBuilder(0).build()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 102 is the download-folder permission result: on failure any pending single
        // item is dropped; on success a pending single item is resumed first, otherwise the
        // current selection is downloaded.
        if(requestCode== 102){
            val isSuccess= Utils.setDownloadFolderPermission(mContext, data, activity, requestCode, resultCode)
            if(!isSuccess){
                mAlbumPhotoViewModel.clearPendingDownloadMedia()
            }else {
                if (mAlbumPhotoViewModel.hasPendingDownloadMedia()) {
                    mAlbumPhotoViewModel.resumePendingDownloadMedia()
                } else {
                    mAlbumPhotoViewModel.downloadSelectedMedias()
                }
            }
        }else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun showViewModeDialog() {
        // The sort values read here are the ones the sort dialog opens with, even if they change
        // while the view-mode dialog is open.
        val sortOrder = SortUtil.getCheckedSortOrder(mContext, mAlbumPhotoViewModel.getAlbumPhotoPageInfo())
        val sortOption = SortUtil.getCheckedSortOption(mContext, mAlbumPhotoViewModel.getAlbumPhotoPageInfo())
        val preferLayout = mAlbumPhotoViewModel.getPreferLayout()
        // The view-mode dialog for this page offers grid layouts and sorting only, without year or
        // list layouts.
        val config = ViewModeConfig(
            menuType = 4,
            supportYearLayout = false,
            supportListLayout = false,
            supportSort = true,
            checkedLayoutOption = preferLayout,
            checkedSortOrder = sortOrder,
            checkedSortOption = sortOption
        )

        showViewModeDialog(config, object : ViewModeDialogClickListener {
            override fun onLayoutOptionClick(selectedLayout: Int) {
                // The layout choice goes to the view model first and is then reported to the
                // analytics models.
                mAlbumPhotoViewModel.updatePreferLayout(selectedLayout)
                qapDSVM.onLayoutChange(
                    qapDSVM.getLayoutKey(selectedLayout)
                )
                qapFUVM.onFunctionTrigger("display_setting")
            }

            override fun onGridTypeClick(preferencesSpanLayout: Int) {}

            override fun onSortByClick() {
                showSortDialog(sortOrder, sortOption)
                qapFUVM.onFunctionTrigger("sort")
            }
        })
    }

    private fun showSortDialog(sortOrder: Int, sortOption: Int) {
        showSortDialog(4, sortOrder, sortOption, object : SortUtil.SortDialogClickListener {
            override fun onApplySorting(checkedSortOrder: Int, checkedSortOption: Int) {
                // Order and option are saved against the page info before the view model's page
                // info is updated, and the reload with refresh applies the new sort.
                SortUtil.setCheckedSortOrder(mContext, checkedSortOrder, mAlbumPhotoViewModel.getAlbumPhotoPageInfo())
                SortUtil.setCheckedSortOption(mContext, checkedSortOption, mAlbumPhotoViewModel.getAlbumPhotoPageInfo())
                mAlbumPhotoViewModel.updatePageInfoBySort(checkedSortOrder, checkedSortOption)
                loadData(true)
            }
        })
    }

    private fun refreshVideoPageBySource(fromSource:Int) {
        // Nothing is reloaded when the page has no data.
        if(!mAlbumPhotoViewModel.isNoDataExist()) {
            // Source 1 reloads from the local database; source 2 shows a snackbar and reloads
            // fully; any other value does nothing.
            when(fromSource)
            {
                1 -> {
                    Log.e(TAG,"refreshVideoPageBySource from db")
                    mAlbumPhotoViewModel.reloadMediaListFromDB()
                }
                2 -> {
                    setSnackBar(mView, R.string.str_data_changed_and_reload)
                    loadData(true)
                }
            }
        }
    }

    override fun startSlideShow() {
        // The player is flagged as started from the photo list before all items are played in mode
        // 2.
        MediaPlayerManagerV2.instance.setFromPhotoListToStartSlideShow(true)
        mPhotoViewModel?.playAllMediaDataWithPlayMode(2)
    }

    override fun checkPreferLayout() {
        // Reads the layout stored under menu type 4 and this album type; the mPreferLayoutChange
        // observer writes the same key.
        val preferLayout = SystemConfig.getLayoutPreference(mContext,4,mAlbumType)
        mAlbumPhotoViewModel.updatePreferLayout(preferLayout)
    }
}
