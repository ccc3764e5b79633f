/*
 * Shows one album's media in the photo grid of the base photo page. An integer album type picks
 * which view-model loader fetches the first list and which call fetches further items. onCreate
 * reads the arguments, onCreateView binds the activity-scoped view model for that type and the
 * observers, and actionAfterInitUI starts the load. Single-use LiveData events from the album
 * photo and my-album view models drive closing, renaming, reloading, dialogs and toasts. Changes
 * are published through AlbumChangeNotifier so album lists elsewhere refresh. The action-mode
 * callback and the More bottom sheet send the user's choices back to the view model.
 */
package com.zendavel.mobile.qumagieV2.ui.album

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkDialogFragmentV3
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.album.myalbumsettings.MyAlbumSettingsBottomSheetDialogFragment
import com.zendavel.mobile.qumagieV2.ui.editidentity.EditIdentityActivity
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.album.QuMagieAlbumPhotoViewModelV2
import kotlinx.coroutines.launch

/**
 * The photos of one album: my, shared and smart albums, people, things, documents, tags, places,
 * the virtual albums (favourites, recent, most viewed, live, 360, duplicates) and search results.
 * The album type picks the list the view model asks the NAS for.
 */
class QuMagieAlbumPhotoFragmentV3 : QuMagiePhotoFragmentV3() {

    companion object {
        const val TAG = "QuMagieAlbumPhotoFragmentV3"

        /**
         * The bundle holds only albumType, so every other argument read in onCreate takes its
         * default: no album item, an empty id and title, and manage permission.
         */
        @JvmStatic
        fun newInstance(albumType: Int): QuMagieAlbumPhotoFragmentV3 =
            QuMagieAlbumPhotoFragmentV3().apply { arguments = bundleOf("albumType" to albumType) }
    }

    lateinit var mAlbumPhotoViewModel: QuMagieAlbumPhotoViewModelV2
    var mPhotoAlbumId: String = ""
    var mAlbumTitle: String = ""
    var mAlbumCover: String = ""
    /**
     * Manage is the fallback when there is no album item or the item has no permission. The
     * action-mode More menu and the options More sheet both test this value before offering edit
     * actions.
     */
    var mPermission: String = MyAlbumItem.PERMISSION_MANAGE
    var mMyAlbumItem: MyAlbumItem? = null
    private var mSelectPhoto = false
    private var mSearchKeyword = ""
    private var mIsSmartAlbum = false
    /**
     * Conditions of a conditional search; initAlbumViewModel copies them into the view model.
     */
    private var mConditionSearchParams: MutableMap<String, String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments
        // A missing albumType reads as 5, which loadData sends to the my-album loader, or to the
        // smart-album loader for a smart album.
        mAlbumType = args?.getInt("albumType", 5) ?: 5
        @Suppress("DEPRECATION")
        mMyAlbumItem = args?.getParcelable("myAlbumItem")
        // The album item fills in the id, title, cover and permission first. The plain string
        // arguments below are read afterwards and override those values.
        mMyAlbumItem?.let { album ->
            mPhotoAlbumId = album.iPhotoAlbumId ?: ""
            mAlbumTitle = album.cAlbumTitle ?: ""
            mAlbumCover = album.iAlbumCover ?: ""
            mPermission = album.permission ?: MyAlbumItem.PERMISSION_MANAGE
            // A smart album is a my-album whose type says so; it loads with its own API.
            mIsSmartAlbum = album.albumType == "smart"
        }
        // Order decides conflicts: a FaceId argument replaces an iPhotoAlbumId, and an explicit
        // title or cover replaces the one from the album item.
        args?.getString("iPhotoAlbumId")?.let { mPhotoAlbumId = it }
        args?.getString("FaceId")?.let { mPhotoAlbumId = it }
        args?.getString("cAlbumTitle")?.let { mAlbumTitle = it }
        args?.getString("iAlbumCover")?.let { mAlbumCover = it }
        mSelectPhoto = args?.getBoolean("selectPhoto", false) ?: false
        // searchKeyword wins over vectorData; with neither, the keyword is empty.
        mSearchKeyword = args?.getString("searchKeyword") ?: args?.getString("vectorData") ?: ""
        mFromSearch = args?.getBoolean("fromSearch", false) ?: false
        // a conditional search hands its conditions as "data"; its result page is titled so
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        mConditionSearchParams = args?.getSerializable("data") as? MutableMap<String, String>
        // This runs after the title arguments, so types 23 and 24 always show the
        // conditional-search title, even when a title was passed.
        if (mAlbumType == 23 || mAlbumType == 24) mAlbumTitle = getString(R.string.str_conditional_search)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view model is bound on every onCreateView, before the view is built or reused, so
        // checkPreferLayout and the observers below find it initialised.
        initAlbumViewModel()
        // The inflated view is kept in mView and reused when the page comes back. Only the first
        // pass inflates it, applies the layout preference and builds the UI. Observers are set up
        // again each time because they are bound to the new viewLifecycleOwner.
        if (mView == null) {
            mView = inflater.inflate(R.layout.qumagie_photo_page, container, false)
            checkPreferLayout()
            initUI(mView)
            mPhotosGridView?.setAlbumType(mAlbumType)
        }
        switchView()
        setupPhotoObserver()
        setupAlbumObserver()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The settings sheet is shown on childFragmentManager (see AlbumBottomSheetCallback), so
        // its result is listened for there. Both listeners are bound to viewLifecycleOwner and go
        // away with the view.
        super.onViewCreated(view, savedInstanceState)
        // Settings changed in the album settings page come back as a child result.
        childFragmentManager.setFragmentResultListener(
            com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettingsResult::class.java.name,
            viewLifecycleOwner,
            QuMagieAlbumPhotoFragmentV3OnViewCreatedInlinedListenOnChildResultDefaultClosure(
                com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettingsResult::class.java.name,
                com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettingsResult::class.java.name,
                childFragmentManager,
                this
            )
        )
        // The album's link made or edited (the link dialog's result): the album reloads, now shared, as do the album lists.
        requireActivity().supportFragmentManager.setFragmentResultListener(ShareLinkDialogFragmentV3.REQUEST_CREATE_SHARE_ALBUM, viewLifecycleOwner) { _, _ -> mMyAlbumViewModel?.refreshMyAlbum(mPhotoAlbumId) }
    }

    override fun onResume() {
        super.onResume()
        // a page of the Albums tab keeps the tab's title
        if (parentFragment is QuMagieAlbumFragmentV3) (activity as? QuMagieMainActivity)?.setToolbarTitle(R.string.str_album)
        // Only a standalone album page takes over the toolbar: not full screen, not in action
        // mode, with a known title, and not nested in the Albums tab. Example: a search result
        // page with an empty title keeps the current toolbar and bottom navigation.
        if (!CommonResource.isFullScreen && mActionMode == null && mAlbumTitle.isNotEmpty() && parentFragment !is QuMagieAlbumFragmentV3) {
            (activity as? QuMagieMainActivity)?.setNavigationIconAsBack()
            (activity as? QuMagieMainActivity)?.setToolbarTitle(mAlbumTitle)
            setBottomNavVisible(View.GONE)
        }
    }

    override fun onAiChatFabClicked() {
        // The chat is scoped to this album by its id and title.
        showAiChatDialog("album", mPhotoAlbumId, mAlbumTitle)
    }

    /** Album pages share one view model per album type in the activity. */
    private fun initAlbumViewModel() {
        // MyAlbumViewModel and MyAlbumAddViewModel belong to this fragment, while the photo view
        // model is taken from the activity.
        mMyAlbumViewModel = ViewModelProvider(this).get(MyAlbumViewModel::class.java)
        // The key is the album type, so every album page of one type shares one view model; two
        // my-album pages both get the instance stored under key 5. That is why the type, search
        // flag and conditions are written into it here, and the page info is set again before each
        // load.
        mAlbumPhotoViewModel = ViewModelProvider(requireActivity()).get(mAlbumType.toString(), QuMagieAlbumPhotoViewModelV2::class.java)
        mAlbumPhotoViewModel.mAlbumType = mAlbumType
        mAlbumPhotoViewModel.mFromSearch = mFromSearch
        mConditionSearchParams?.let { mAlbumPhotoViewModel.mConditionSearchParamsMap = it }
        // The base page works through mPhotoViewModel, so it must point at this same instance.
        mPhotoViewModel = mAlbumPhotoViewModel
        mMyAlbumAddViewModel = ViewModelProvider(this).get(MyAlbumAddViewModel::class.java)
    }

    override fun actionAfterInitUI(refresh: Boolean) {
        // When logged out or with no NAS, the page shows its status layout and loads nothing.
        if (isLogoutOrNoExistNAS()) {
            showLayoutByLoginStatusAndErrorCode()
            return
        }
        // Only my albums take uploads.
        if (mAlbumType != 5) mFabUpload?.visibility = View.GONE
        setPageInfoListener(this)
        // Set before loadData because the view model is shared per type and may still hold another
        // page's album id.
        mAlbumPhotoViewModel.updateAlbumPhotoPageInfo(mAlbumType, mPhotoAlbumId, mAlbumTitle)
        loadData(refresh)
    }

    override fun loadData(refresh: Boolean) {
        // A refresh marks the media list table for reset and clears the flag saying timeline or
        // count data was already fetched from the API.
        if (refresh) {
            mAlbumPhotoViewModel.mResetMediaListTable = true
            mAlbumPhotoViewModel.mAlreadyGetTimelineDataOrMediaCountDataFromAPI = false
        }
        val vm = mAlbumPhotoViewModel
        // Each album type maps to one loader. Types without a case, including unknown values, fall
        // back to the my-album loader. Only some loaders take the refresh flag.
        when (mAlbumType) {
            0 -> vm.loadPeopleAlbum(mPhotoAlbumId)
            1 -> vm.loadThingAlbum(mPhotoAlbumId)
            2 -> vm.loadTagAlbum(mPhotoAlbumId)
            3 -> vm.loadPlaceAlbum(mPhotoAlbumId)
            // Type 5 splits on mIsSmartAlbum, which onCreate sets from the album item's type; type
            // 6 always uses the smart-album loader.
            5 -> if (mIsSmartAlbum) vm.loadSmartAlbum(mPhotoAlbumId, mPermission, mFromAISearch)
                 else vm.loadMyAlbum(mPhotoAlbumId, mPermission, mFromAISearch)
            6 -> vm.loadSmartAlbum(mPhotoAlbumId, mPermission, mFromAISearch)
            7 -> vm.loadVideoAlbum(refresh, mPhotoAlbumId)
            8 -> vm.loadDuplicatePhotoAlbum(refresh)
            11 -> vm.load360PhotoAlbum(refresh)
            12 -> vm.loadLivePhotoAlbum(refresh)
            13 -> vm.loadRecentPhotoAlbum(refresh)
            14 -> vm.loadFavoritePhotoAlbum(refresh)
            15 -> vm.loadShareAlbum(mPhotoAlbumId, mPermission)
            16 -> vm.loadMapPlaceAlbum(mPhotoAlbumId)
            17 -> vm.loadDocAlbum(mPhotoAlbumId)
            18 -> vm.loadRecentViewPhotoAlbum(refresh)
            19 -> vm.loadMostViewPhotoAlbum(refresh)
            21 -> vm.loadSearchResult(mSearchKeyword)
            // Types 23 and 24 read the conditions from the view model, where initAlbumViewModel
            // stored them, rather than from the fragment field.
            23, 24 -> vm.loadConditionSearchResult(vm.mConditionSearchParamsMap)
            // Type 25 calls the search loader with its extra flag set to true, plus the
            // local-image flag and the media id. The id is empty when none is known.
            25 -> vm.loadSearchResult(mSearchKeyword, true, mLocalImageSearch, mMediaID ?: "")
            else -> vm.loadMyAlbum(mPhotoAlbumId, mPermission, mFromAISearch)
        }
    }

    /**
     * Fetches further items for the list at position. It uses the same type-to-call mapping as
     * loadData and the same my-album fallback.
     */
    override fun requestPhotoList(position: Int) {
        val vm = mAlbumPhotoViewModel
        when (mAlbumType) {
            0 -> vm.getPeopleAlbumPhotoList(position)
            1 -> vm.getThingAlbumPhotoList(position)
            2 -> vm.getTagAlbumPhotoList(position)
            3 -> vm.getPlaceAlbumPhotoList(position)
            5 -> if (mIsSmartAlbum) vm.getSmartAlbumPhotoList(position, mFromAISearch) else vm.getMyAlbumPhotoList(position, mFromAISearch)
            6 -> vm.getSmartAlbumPhotoList(position, mFromAISearch)
            7 -> vm.getVideolbumPhotoList(position)
            8 -> vm.getDuplicatePhotoList(position)
            11 -> vm.get360PhotoList(position)
            12 -> vm.getLivePhotoList(position)
            13 -> vm.getRecentPhotoList(position)
            14 -> vm.getFavoritePhotoList(position)
            15 -> vm.getShareAlbumPhotoList(position)
            16 -> vm.getMapPlaceAlbumPhotoList(position)
            17 -> vm.getDocAlbumPhotoList(position)
            18 -> vm.getRecentViewPhotoList(position)
            19 -> vm.getMostViewPhotoList(position)
            21 -> vm.getSearchResultPhotoList(position)
            23, 24 -> vm.getConditionSearchResultPhotoList(position)
            25 -> vm.getSearchResultPhotoList(position, true, mLocalImageSearch, mMediaID ?: "")
            else -> vm.getMyAlbumPhotoList(position, mFromAISearch)
        }
    }

    /**
     * This form addresses an item inside a group by its group and child positions. Apart from
     * that, the type mapping follows the single-index form.
     */
    override fun requestPhotoList(parentPosition: Int, childPosition: Int) {
        val vm = mAlbumPhotoViewModel
        when (mAlbumType) {
            0 -> vm.getPeopleAlbumPhotoList(parentPosition, childPosition)
            1 -> vm.getThingAlbumPhotoList(parentPosition, childPosition)
            2 -> vm.getTagAlbumPhotoList(parentPosition, childPosition)
            3 -> vm.getPlaceAlbumPhotoList(parentPosition, childPosition)
            5 -> if (mIsSmartAlbum) vm.getSmartAlbumPhotoList(parentPosition, childPosition, mFromAISearch) else vm.getMyAlbumPhotoList(parentPosition, childPosition, mFromAISearch)
            6 -> vm.getSmartAlbumPhotoList(parentPosition, childPosition, mFromAISearch)
            7 -> vm.getVideolbumPhotoList(parentPosition, childPosition)
            11 -> vm.get360PhotoList(parentPosition, childPosition)
            12 -> vm.getLivePhotoList(parentPosition, childPosition)
            13 -> vm.getRecentPhotoList(parentPosition, childPosition)
            14 -> vm.getFavoritePhotoList(parentPosition, childPosition)
            15 -> vm.getShareAlbumPhotoList(parentPosition, childPosition)
            16 -> vm.getMapPlaceAlbumPhotoList(parentPosition, childPosition)
            17 -> vm.getDocAlbumPhotoList(parentPosition, childPosition)
            18 -> vm.getRecentViewPhotoList(parentPosition, childPosition)
            19 -> vm.getMostViewPhotoList(parentPosition, childPosition)
            21 -> vm.getSearchResultPhotoList(parentPosition, childPosition)
            23, 24 -> vm.getConditionSearchResultPhotoList(parentPosition, childPosition)
            25 -> vm.getSearchResultPhotoList(parentPosition, childPosition, true, mLocalImageSearch, mMediaID ?: "")
            else -> vm.getMyAlbumPhotoList(parentPosition, childPosition, mFromAISearch)
        }
    }

    /**
     * Each event is read through getContentIfNotHandled, so it is acted on once, even though these
     * observers are attached again on each onCreateView.
     */
    private fun setupAlbumObserver() {
        val owner = viewLifecycleOwner
        val vm = mAlbumPhotoViewModel
        // A deleted album first tells the album lists to refresh, then leaves this page.
        vm.mFinishDeleteMyAlbum.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() == true) {
                AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
                getNavCtrl()?.popBackStack()
            }
        })
        // the album's content changed: this page (through its content-changed collector) and the album lists reload
        vm.mRefreshAlbum.observe(owner, Observer { event ->
            event.getContentIfNotHandled() ?: return@Observer
            // ContentChanged carries this album's id, so listeners can tell which album changed.
            AlbumChangeNotifier.publish(AlbumChangeEvent.ContentChanged(mPhotoAlbumId))
        })
        vm.mShowNoPermissionDialog.observe(owner, Observer { event ->
            val msgResId = event.getContentIfNotHandled() ?: return@Observer
            showNoPermissionDialog(msgResId)
        })
        // The header count view is made visible when the first count arrives.
        vm.mResultCountForHeader.observe(owner, Observer { event ->
            val count = event.getContentIfNotHandled() ?: return@Observer
            mResultCount?.visibility = View.VISIBLE
            mResultCount?.text = count.toString()
        })
        vm.mOpenDetailInfo.observe(owner, QuMagieAlbumPhotoFragmentV3SetupObserverClosure1x36())
        // The view model supplies the message. Removal runs only on OK, and applies the selection
        // to this album's id.
        vm.showRemoveFromAlbumDialog.observe(owner, Observer { event ->
            val message = event.getContentIfNotHandled() ?: return@Observer
            AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                .setTitle(R.string.str_remove_from_album)
                .setMessage(message)
                .setPositiveButton(com.zendavel.qtshttp.R.string.ok) { _, _ -> vm.removeSelectedMediasFromAlbum(mPhotoAlbumId) }
                .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        })
        // The album's settings, applied through the settings sheet's result: a new name shows in
        // the title and the album lists; an album the user can no longer see closes.
        mMyAlbumViewModel?.refreshAlbum?.observe(owner, Observer { event ->
            val album = event.getContentIfNotHandled() ?: return@Observer
            // The new item replaces the one from the arguments, so the link settings opened from
            // the More sheet use the updated album.
            mMyAlbumItem = album
            // kept in the page's arguments too: the page restored when its tab is shown again reads it from there
            arguments?.putParcelable("myAlbumItem", album)
            // A null title keeps the current one.
            mAlbumTitle = album.cAlbumTitle ?: mAlbumTitle
            (activity as? QuMagieMainActivity)?.setToolbarTitle(mAlbumTitle)
            AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
        })
        // a smart album's new conditions: it lists the media that now match them
        mMyAlbumViewModel?.reloadAlbumPhoto?.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() != null) loadData(true)
        })
        mMyAlbumViewModel?.closeAlbum?.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() != null) getNavCtrl()?.popBackStack()
        })
        mMyAlbumViewModel?.toastMessage?.observe(owner, Observer { event ->
            val msgResId = event.getContentIfNotHandled() ?: return@Observer
            toastMessage(getString(msgResId))
        })
        // These collectors run in the view lifecycle's scope, so they stop when the view is
        // destroyed and start again with the next view.
        owner.lifecycleScope.launch(block = QuMagieAlbumPhotoFragmentV3SetupObserverClosure3x1(this))
        owner.lifecycleScope.launch(block = QuMagieAlbumPhotoFragmentV3SetupObserverClosure10x1(this))
    }

    override var mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Action mode turns off pull-to-refresh, both floating buttons, video previews and the
            // bottom navigation; onDestroyActionMode turns back on all of them except previews.
            mGlobalViewModel.mActionModeEnable = true
            mAlbumPhotoViewModel.setSwipeRefreshLayoutEnabled(false)
            mAlbumPhotoViewModel.setFabUploadVisible(View.GONE)
            mAlbumPhotoViewModel.setFabAiChatVisible(View.GONE)
            mPhotosGridView?.setActionModeEnable(true)
            // Queued previews are dropped before the running one is stopped.
            Utils.mVideoPreviewQueue.clear()
            stopVideoPreview()
            setBottomNavVisible(View.GONE)
            mode?.menuInflater?.inflate(R.menu.action_menu_qumagie_photo_actionmode_v2, menu)
            return true
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // With nothing selected, every item is hidden; with one or more selected, all are
            // shown.
            val showMenu = mAlbumPhotoViewModel.getSelectedList().isNotEmpty()
            if (menu != null) {
                for (i in 0 until menu.size()) menu.getItem(i).isVisible = showMenu
            }
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                R.id.share -> {
                    // Share and download both stop here with a snackbar when not logged in. The
                    // download trigger is recorded before that check, so it also counts attempts
                    // that are then stopped.
                    if (inNonLoginedStateAndShowSnackbarMsg()) return true
                    mAlbumPhotoViewModel.shareSelectedMedias()
                }
                R.id.download -> {
                    qapFUVM.onFunctionTrigger("download")
                    if (inNonLoginedStateAndShowSnackbarMsg()) return true
                    // The download starts only after the download permission check passes and the
                    // download folder permission is granted.
                    checkDownloadPermission {
                        if (Utils.checkGrantDownloadFolderPermission(mContext, this@QuMagieAlbumPhotoFragmentV3)) {
                            mAlbumPhotoViewModel.downloadSelectedMedias()
                        }
                    }
                }
                R.id.more -> {
                    // Set-as-cover and remove need the album's manage permission; the cover needs
                    // exactly one item.
                    val hidden = mutableListOf<Int>()
                    // Example: on a my album (type 5) with manage permission and two items
                    // selected, set-as-cover is hidden because the count is not one. Remove stays
                    // unless the album is smart, and edit-identity is hidden because only type 0
                    // shows it.
                    val selected = mAlbumPhotoViewModel.getSelectedList().size
                    if (!isNeedToShowSetAsCoverIcon(mAlbumType) || selected != 1 || mPermission != MyAlbumItem.PERMISSION_MANAGE) hidden.add(R.id.set_as_cover)
                    if ((mAlbumType != 5 && mAlbumType != 15) || mPermission != MyAlbumItem.PERMISSION_MANAGE || mIsSmartAlbum) hidden.add(R.id.remove)
                    if (mAlbumType != 0) hidden.add(R.id.edit_identity)
                    showActionModeMoreMenu(
                        R.menu.qumagie_photo_action_mode_more_menu,
                        ControlMenuItemVisibility(selected, mPermission, hidden, false),
                        QuMagieAlbumPhotoFragmentV3MActionModeCallbackOnActionItemClickedClosure1x2(this@QuMagieAlbumPhotoFragmentV3)
                    )
                }
            }
            // Every click is reported as handled, including items with no case here.
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
            mGlobalViewModel.mActionModeEnable = false
            // Clearing mActionMode lets onResume take over the toolbar again.
            mActionMode = null
            mAlbumPhotoViewModel.setSwipeRefreshLayoutEnabled(true)
            mAlbumPhotoViewModel.setFabUploadVisible(View.VISIBLE)
            mAlbumPhotoViewModel.setFabAiChatVisible(View.VISIBLE)
            mAlbumPhotoViewModel.destroyActionMode()
            mPhotosGridView?.setActionModeEnable(false)
            setBottomNavVisible(View.VISIBLE)
        }
    }

    /** A my album's More sheet also holds the album's settings and its delete; its Share makes the album's link. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any other item, a page that is not a my album, a page without an album item, or an album
        // the user cannot manage goes to the base handler.
        if (item.itemId != R.id.more || mAlbumType != 5 || mMyAlbumItem == null || mPermission != MyAlbumItem.PERMISSION_MANAGE) {
            return super.onOptionsItemSelected(item)
        }
        // The MenuBuilder only holds the items that feed the bottom sheet; it is never shown as a
        // menu.
        val menu: Menu = MenuBuilder(mContext)
        MenuInflater(mContext).inflate(R.menu.action_menu_main_more_photo_video_with_view_mode, menu)
        // The slide show needs at least one item in the grid.
        menu.findItem(R.id.slide_show)?.isVisible = (mPhotosGridView?.data?.size ?: 0) != 0
        menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.share_link).setIcon(R.drawable.icon_menu_share)
        menu.add(Menu.NONE, R.id.album_settings, Menu.NONE, R.string.str_album_settings).setIcon(R.drawable.icons_menu_setting_normal_dark)
        menu.add(Menu.NONE, R.id.delete_album, Menu.NONE, R.string.str_delete_album).setIcon(R.drawable.icon_menu_delete)
        showBottomSheetDialog(menu, AlbumBottomSheetCallback())
        return true
    }

    private inner class AlbumBottomSheetCallback : BottomSheetCallback() {
        override fun itemCallback(itemID: Int) {
            when (itemID) {
                // The link settings open with request code 200. An album already marked shared
                // opens them in edit mode, and any other album in create mode.
                R.id.share -> startActivityForResult(Intent(mContext, ShareLinkSettingActivity::class.java)
                    .putExtra(ShareLinkSettingActivity.ARG_SHARE_ALBUM, mMyAlbumItem)
                    // An album shared before opens its link's settings to edit them (its expiry, its password kept).
                    .putExtra(ShareLinkSettingActivity.ARG_SHARE_LINK_ACTION_TYPE, if (mMyAlbumItem?.shared == "true") ShareLinkSettingActivity.ARG_SHARE_LINK_ACTION_TYPE_EDIT else ShareLinkSettingActivity.ARG_SHARE_LINK_ACTION_TYPE_CREATE), 200)
                // Shown on childFragmentManager so its result reaches the listener registered in
                // onViewCreated.
                R.id.album_settings -> MyAlbumSettingsBottomSheetDialogFragment.newInstance(mPhotoAlbumId).show(childFragmentManager, null)
                // Deletion runs only from the positive button and only for this album's id; the
                // page is closed by the mFinishDeleteMyAlbum observer, not here.
                R.id.delete_album -> AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                    .setTitle(R.string.str_delete_album)
                    .setMessage(getString(R.string.str_delete_album_msg, mAlbumTitle))
                    .setPositiveButton(com.zendavel.media.R.string.delete) { _, _ -> mAlbumPhotoViewModel.deleteMyAlbum(mPhotoAlbumId) }
                    .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                    .show()
                else -> super.itemCallback(itemID)
            }
        }
    }

    fun actionModeFavorite() {
        mAlbumPhotoViewModel.setSelectedMediasFavoriteState()
    }

    fun actionSetAsCover() {
        // With no selection nothing happens and action mode stays open. Otherwise the first
        // selected item becomes the cover and action mode ends.
        val selected = mAlbumPhotoViewModel.getSelectedList().firstOrNull() ?: return
        mAlbumPhotoViewModel.setAsAlbumCover(selected.id, selected.mediaType)
        mAlbumPhotoViewModel.destroyActionMode()
    }

    fun actionModeAddToAlbum() {
        // toList copies the selection before action mode ends, so the dialog keeps its items even
        // if the view model's list changes afterwards.
        val selected = mAlbumPhotoViewModel.getSelectedList().toList()
        showAddPhotoToMyAlbumDialog(selected)
        mAlbumPhotoViewModel.destroyActionMode()
    }

    fun actionModeRemoveFromAlbum() {
        // This only asks the view model to show the dialog; the confirmation itself is handled by
        // the showRemoveFromAlbumDialog observer.
        mAlbumPhotoViewModel.showRemoveMediaFromAlbumDialog()
    }

    fun actionModeDelete() {
        mAlbumPhotoViewModel.showMoveMediasToTrashCanDialog()
    }

    fun actionModeEditTime() {
        // The picked time goes to the view model's edit of the selected media.
        showEditDateTimeDialog(object : OnDateTimeSelectListener {
            override fun selectDateTime(time: Long) {
                mAlbumPhotoViewModel.editSelectedMediasDateTime(time)
            }
        })
    }

    override fun checkPreferLayout() {
        // The stored layout choice is looked up per album type.
        val preferLayout = SystemConfig.getLayoutPreference(mContext, 1, mAlbumType)
        // Guarded because this can be called before initAlbumViewModel has run; in that case the
        // preference is read but not applied.
        if (this::mAlbumPhotoViewModel.isInitialized) mAlbumPhotoViewModel.updatePreferLayout(preferLayout)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Faces were moved to another person in the identity editor: this page and the people page under it reload.
        if (requestCode == EditIdentityActivity.REQUEST_EDIT_IDENTITY) {
            // Only a successful edit reloads. Any result for this request code returns here and
            // never reaches the base handler.
            if (resultCode == Activity.RESULT_OK) {
                loadData(true)
                // The flag is put in the previous back stack entry's saved state, where the page
                // below this one can read it.
                getNavCtrl()?.previousBackStackEntry?.savedStateHandle?.set("refreshKey", true)
            }
            return
        }
        // Every other request code goes to the base page.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
