/*
 * Lets the user pick photos and videos from the device's DCIM folders in a grid and queue them for
 * upload to a remote path. The media list is read from MediaStore on a worker thread, filtered by
 * file extension, sorted by date and stored in mListMediaDataStore. mDisplayMediaDataStore is
 * derived from that list: every item, or only the image matches while a tag search query is set.
 * The display list is handed to the inner adapter. Selections live in isSelectedGallery, which
 * taps, drag selection and the toolbar count all share. Upload runs a consent preflight, picks a
 * destination, builds one config per selected file off the main thread, then enqueues tasks or
 * lets the AI review session take over before PrepareUploadCompleteHandler closes the picker.
 */
package com.zendavel.mobile.qumagie.uploadfile.v2

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.MediaStore
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.l4digital.fastscroll.FastScroller
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.MimeHelper
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.controller.FileUploadController
import com.zendavel.mobile.qumagie.fragment.BaseActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.view.GridAutofitLayoutManager
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagie.uploadfile.component.MediaDataStore
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.common.MediaAccessResolver
import com.zendavel.mobile.qumagieV2.common.MediaAccessState
import com.zendavel.mobile.qumagieV2.model.filetransfer.upload.UploadTaskConfig
import com.zendavel.mobile.qumagieV2.repository.filetransfer.upload.UploadTaskUtil
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiReviewSession
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadIndexHintGate
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagChipsController
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagSearchBinder
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagSearchConsent
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.debugtools.DebugLog
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also serves as the fast-scroll listener. Only onFastScrolling does any work; it moves the grid
 * to the dragged position.
 */
class PhotoGallery : BaseActivity(), FastScroller.FastScrollListener {
    /**
     * A single dialog is reused for the list load, the preflight and the upload stages. It is
     * created lazily in startLoadMediaList or the upload menu handler, so showUploadLoading does
     * nothing while it is still null.
     */
    private var mLoadingProgressDialog: ProgressDialog? = null
    /**
     * True when the AI review session took over the upload flow. It is saved in instance state so
     * onResume can finish or reopen the picker after recreation, and onResume clears it again.
     */
    private var mAiReviewTookOver = false
    /**
     * Set by disableUploadItem and cleared only in onResume after a cancelled takeover.
     * onPrepareOptionsMenu reads it so that a rebuilt menu keeps the upload item disabled.
     */
    private var mUploadInFlight = false

    private var mContext: Context? = null
    private var mLocalPhotoGalleryAdapter: LocalPhotoGalleryAdaper? = null
    /**
     * Mirrors isSelectedGallery.size and is refreshed by updateToolbar. The upload item is visible
     * only while it is non-zero.
     */
    private var selectedCount: Int = 0
    private var mRecyclerView: RecyclerView? = null
    private var mDragSelectListener: DragSelectTouchListener? = null
    private var mLayoutManager: GridLayoutManager? = null
    /**
     * The full extension-filtered media list for the current access scope. It is replaced as a
     * whole on the main thread after each load.
     */
    private val mListMediaDataStore: ArrayList<MediaDataStore> = ArrayList()
    /**
     * The list the grid shows. rebuildDisplayLists rebuilds it from mListMediaDataStore whenever
     * the query or the source list changes.
     */
    private val mDisplayMediaDataStore: ArrayList<MediaDataStore> = ArrayList()
    private var mTagChips: com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagChipsController? = null
    private var mTagSearchBinding: com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagSearchBinder.Binding? = null
    /**
     * Empty means no filter. Otherwise it holds a trimmed query or the tag of a selected chip.
     */
    private var mSearchQuery: String = ""
    /**
     * Stays null until the options menu is first set up. refreshTagSearchForConsentChange does
     * nothing while it is null, and afterwards compares against it to detect a change in consent
     * or settings.
     */
    private var mTagSearchEffective: Boolean? = null
    private var mSearchNoResultView: TextView? = null
    /**
     * Selected items in the order they were picked; membership is tested with contains and remove
     * on the items. A new empty list replaces it each time an adapter is created.
     */
    private var isSelectedGallery = ArrayList<MediaDataStore>()
    /**
     * Keyed by grid position. Every entry is reset to false in adapter init and when the
     * upload-restriction dialog is acknowledged.
     */
    private val tooSmallSelectedItems: MutableMap<Int, Boolean> = HashMap()
    private var albumId = ""
    private var albumName = ""
    /**
     * Stays -1 when the intent carries no album content. The value 21 makes startLoadMediaList
     * skip images.
     */
    private var albumType = -1
    /**
     * Remote destination path. While it is empty, upload time falls back to the path selector or
     * the configured default destination.
     */
    var path: String = ""
    /**
     * Holds the destination taken from the intent. onResume restores it after a cancelled
     * takeover, so a path picked during that attempt is not reused.
     */
    private var mInitialPath: String = ""
    private var mOptionsMenu: Menu? = null
    private var mPartialAccessEntry: View? = null
    // Paths re-selected after the media list reloads on a scope change
    // (cleared and refilled once when the new list is ready).
    private var mSelectionPathsToRestore: Set<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this;
        // Read before anything else, so onResume after recreation still knows whether the consent
        // flow had taken over.
        mAiReviewTookOver = savedInstanceState?.getBoolean(KEY_AI_REVIEW_TOOK_OVER) ?: false

        // The callback routes any restored consent decision into onUploadDecided, the same path
        // startUpload uses. Enqueuing and the completion handler therefore behave identically
        // after recreation.
        UploadAiReviewSession.restoreConsentResult(this, null, object : UploadAiReviewSession.OnUploadDecided {
            override fun onDecided(aiReviewTookOver: Boolean, configs: List<UploadTaskConfig>) {
                onUploadDecided(aiReviewTookOver, configs)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_AI_REVIEW_TOOK_OVER, mAiReviewTookOver)
    }

    /**
     * Runs again after every invalidateOptionsMenu, so search visibility and mTagSearchEffective
     * are recomputed each time the menu is rebuilt.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.action_menu_qumagie_upload, menu)
        mOptionsMenu = menu
        setupTagSearch(menu)
        return true
    }

    // Search entry appears only when the tag search UI is enabled.
    private fun setupTagSearch(menu: Menu) {
        // If the menu has no search item, the method returns here and mTagSearchEffective keeps
        // its previous value.
        val searchItem = menu.findItem(R.id.search) ?: return
        val aiTagPref = Settings().isUploadAiTagEnabled
        val agreed = isAiTermsAgreed()
        // Recorded before the visibility decision, so later consent checks compare against the
        // state this menu was built with.
        mTagSearchEffective = UploadTagSearchConsent.aiTagEffective(aiTagPref, agreed)
        val shouldShow = UploadTagSearchConsent.searchUiEnabled(aiTagPref, agreed)
        if (!shouldShow) {
            searchItem.isVisible = false
            // With no binding, chip selection no longer pushes its tag into the search view text.
            mTagSearchBinding = null
            return
        }
        // The binder reads the query through currentQuery, so a re-created menu shows the current
        // mSearchQuery instead of an empty field.
        mTagSearchBinding = com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagSearchBinder.bind(
            searchItem,
            currentQuery = { mSearchQuery },
            onSubmitQuery = { query -> submitTagSearch(query) },
            onQueryCleared = {
                mSearchQuery = ""
                refreshDisplayList()
            },
            onCollapsed = {
                mRecyclerView?.post { invalidateOptionsMenu() } ?: invalidateOptionsMenu()
            }
        )
    }

    private fun submitTagSearch(query: String) {
        // Surrounding whitespace is dropped, e.g. "  cat " becomes "cat". A whitespace-only query
        // acts like a clear and shows no snackbar.
        val trimmedQuery = query.trim()
        if (trimmedQuery.isEmpty()) {
            mSearchQuery = ""
            refreshDisplayList()
            return
        }
        // The hint is checked against every image in the gallery, not just the current matches.
        showIndexBuildingSnackbarIfNeeded("search")
        mSearchQuery = trimmedQuery
        refreshDisplayList()
    }

    /**
     * Shows a snackbar with the index build progress only when UploadIndexHintGate approves, given
     * whether AI tagging is effective and whether the index is ready for every current image path.
     * The trigger text only appears in the log.
     */
    private fun showIndexBuildingSnackbarIfNeeded(trigger: String) {
        val paths = imagePathsForIndex()
        val aiTagPref = Settings().isUploadAiTagEnabled
        val agreed = isAiTermsAgreed()
        val aiTagEffective = UploadTagSearchConsent.aiTagEffective(aiTagPref, agreed)
        val indexed = UploadPhotoTagIndex.isReadyFor(paths)
        val shouldShow = UploadIndexHintGate.shouldShow(aiTagEffective, indexed)
        DebugLog.log(
            "[UploadSearchIndex] hint trigger=$trigger scope=gallery(dcim) size=${paths.size} " +
                "indexed=$indexed aiTag=$aiTagEffective agreed=$agreed show=$shouldShow"
        )
        if (!shouldShow) return
        // The percentage is computed on the IO dispatcher. The activity is re-checked after the
        // switch back because it may have finished in the meantime. No snackbar is shown without
        // an anchor view.
        lifecycleScope.launch {
            val percent = withContext(
                Dispatchers.IO,
                PhotoGalleryShowIndexBuildingSnackbarIfNeededPercentClosure1x1(this@PhotoGallery)
            )
            if (isFinishing || isDestroyed) return@launch
            val anchor = mRecyclerView ?: return@launch
            Snackbar.make(anchor, getString(R.string.str_upload_ai_index_building_progress, percent), Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Rebuilds the display list, swaps it into the adapter without diffing, updates the no-result
     * text, then syncs chip selection with the current query.
     */
    private fun refreshDisplayList() {
        rebuildDisplayLists()
        mLocalPhotoGalleryAdapter?.replaceData(mDisplayMediaDataStore)
        // The no-result text shows only for a non-empty query with zero matches. An empty gallery
        // with no query keeps it hidden.
        mSearchNoResultView?.visibility = if (!mSearchQuery.isEmpty() && mDisplayMediaDataStore.isEmpty()) View.VISIBLE else View.GONE
        mTagChips?.syncSelection()
    }

    /**
     * Called after every list load, and on a consent change once the grid exists. Chips restart
     * when the search UI is allowed and are hidden otherwise.
     */
    private fun startTagChipPolling() {
        val searchUiEnabled = UploadTagSearchConsent.searchUiEnabled(
            Settings().isUploadAiTagEnabled,
            isAiTermsAgreed()
        )
        if (searchUiEnabled) {
            mTagChips?.restart()
        } else {
            mTagChips?.hide()
        }
    }

    /**
     * With no query, the display list is a full copy of the source list. With a query, only images
     * whose full path is among the index matches are kept, in source order, so videos never appear
     * in search results.
     */
    private fun rebuildDisplayLists() {
        mDisplayMediaDataStore.clear()
        if (mSearchQuery.isEmpty()) {
            mDisplayMediaDataStore.addAll(mListMediaDataStore)
            return
        }
        // The index is searched within the current image paths only. For example, a match on
        // /storage/DCIM/Camera/a.jpg keeps the image whose data equals that path.
        val matchedPaths = com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex.search(
            this,
            mSearchQuery,
            imagePathsForIndex()
        )
        mListMediaDataStore.forEach { item ->
            if (item.type == "image" && matchedPaths.contains(item.data)) {
                mDisplayMediaDataStore.add(item)
            }
        }
    }

    /**
     * Image paths in list order, shared by index building, search, the chip controller and the
     * progress hint.
     */
    private fun imagePathsForIndex(): List<String> {
        return mListMediaDataStore
            .filter { item -> item.type == "image" }
            .map { item -> item.data }
    }

    /**
     * Visibility follows selectedCount and enablement follows mUploadInFlight. Both are recomputed
     * on every prepare, so a rebuilt menu keeps the right state.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val uploadItem = menu.findItem(R.id.upload)
        uploadItem.isVisible = selectedCount != 0
        menu.findItem(R.id.upload)?.isEnabled = !mUploadInFlight
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Upload flow: show the loading dialog, snapshot the selection, build configs on IO, run the
     * consent preflight, dismiss the dialog, then choose a destination.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        super.onOptionsItemSelected(item)

        if (item.itemId == R.id.upload) {
            if (mLoadingProgressDialog == null)
                mLoadingProgressDialog = ProgressDialog(this)
            else if (mLoadingProgressDialog!!.isShowing) {
                mLoadingProgressDialog!!.dismiss()
            }
            showUploadLoading();

            // Copied so that selection changes made while the coroutine runs do not alter this
            // upload.
            val selectedSnapshot = ArrayList(isSelectedGallery as List<MediaDataStore>)
            lifecycleScope.launch {
                val preflight = try {
                    val configs = withContext(
                        Dispatchers.IO,
                        PhotoGalleryOnOptionsItemSelectedPreflightConfigsClosure1x1(this@PhotoGallery, selectedSnapshot)
                    )
                    UploadAiReviewSession.preflightConsent(this@PhotoGallery, configs)
                } finally {
                    dismissPreflightLoading()
                }
                if (isFinishing || isDestroyed) return@launch
                // Agreed in the preflight consent: refresh the tag search and start indexing.
                if (preflight == UploadAiReviewSession.PreflightResult.ASKED && isAiTermsAgreed()) {
                    onPreflightAgreed()
                }
                // allowAsk is false only when the preflight returned ASKED. The value is carried
                // through destination selection into interceptWithConsent.
                val allowAsk = preflight != UploadAiReviewSession.PreflightResult.ASKED
                selectDestinationAndUpload(allowAsk)
            }
        }
        return false
    }

    /**
     * There are three branches. A known path uploads at once. Destination config 0 shows the path
     * selector. Any other config launches a coroutine block with the configured default path and
     * allowAsk.
     */
    private fun selectDestinationAndUpload(allowAsk: Boolean) {
        if (path.isEmpty()) {
            if (SystemConfig.getUploadDestinationConfig(mContext) == 0) {
                UploadPathSelector.showUploadPathSelector(this@PhotoGallery, selServer, object : Handler() {
                    override fun handleMessage(msg: Message) {
                        // Only message code 1 carries a chosen path, as a String. Any other code
                        // leaves path empty and starts no upload.
                        if (msg.what == 1) {
                            path = msg.obj as String
                            disableUploadItem()
                            startUpload(allowAsk)
                        }
                    }
                }, SystemConfig.SELECTMENU_TYPE)
            } else {
                val defaultDestPath = SystemConfig.getUploadDestinationPath(mContext)
                lifecycleScope.launch(
                    block = PhotoGallerySelectDestinationAndUploadClosure2(defaultDestPath, this@PhotoGallery, allowAsk)
                )
            }
        } else {
            disableUploadItem()
            startUpload(allowAsk)
        }
    }

    // Disables the header upload item while an upload/consent flow is in flight so it can't be tapped twice.
    // Re-enabled in onResume when the consent flow was cancelled.
    fun disableUploadItem() {
        mUploadInFlight = true
        // The field is set as well because a later menu rebuild reads it in onPrepareOptionsMenu;
        // the direct update covers the menu already shown.
        mOptionsMenu?.findItem(R.id.upload)?.isEnabled = false
    }

    private fun dismissPreflightLoading() {
        val progressDialog = mLoadingProgressDialog
        // Only a dialog that is present and showing is dismissed.
        if (progressDialog == null || !progressDialog.isShowing) return
        try {
            progressDialog.dismiss()
        } catch (e: IllegalArgumentException) {
            DebugLog.log(e)
        }
    }

    // Called when the user agrees in the pre-upload consent.
    private fun onPreflightAgreed() {
        // The search entry is refreshed first so the menu reflects the new consent; indexing
        // starts afterwards.
        refreshTagSearchForConsentChange()
        buildTagIndexIfAiTagEffective()
    }

    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        // Runs before the menu exists, so at this point only the title shows the count of 0.
        updateToolbar()
        intent?.extras?.let { bundle ->
            val pageContent = bundle.getParcelable<PSPageWrapperEntry>("page_content")
            albumId = pageContent?.albumContent?.albumId ?: ""
            albumName = pageContent?.albumContent?.albumName ?: ""
            albumType = pageContent?.albumContent?.albumType ?: -1
            
            pageContent?.pathInfo?.path?.let {
                path = it
            }
        }
        // Snapshot of the destination after the intent is applied; onResume restores it after a
        // cancelled takeover.
        mInitialPath = path

        mRecyclerView = findViewById(R.id.rv_photo_list)
        (mRecyclerView as FastScrollRecyclerView).setFastScrollListener(this)
        mSearchNoResultView = findViewById(R.id.tv_upload_search_no_result)
        // The chip controller reads image paths and the query lazily through lambdas. Picking a
        // tag makes it the query, refreshes the grid and mirrors the tag into the search view when
        // one is bound.
        mTagChips = com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagChipsController(
            scrollView = findViewById(R.id.hsv_upload_tag_chips),
            chipGroup = findViewById<ChipGroup>(R.id.cg_upload_tag_chips),
            scope = lifecycleScope,
            pathsProvider = { imagePathsForIndex() },
            queryProvider = { mSearchQuery },
            onTagSelected = { tag ->
                mSearchQuery = tag
                refreshDisplayList()
                mTagSearchBinding?.syncQueryText(tag)
            }
        )

        // Partial access entry (Android 14+ only): lets the user add more photos via the
        // system picker. Scope changes reload the list through the permission result callback.
        setupPartialAccessEntry()

        // The list load and the uploaded-marker refresh run independently. Whichever finishes
        // second still updates the adapter if it exists by then.
        startLoadMediaList()
        refreshNasUploadedCache()

        return true
    }

    private fun setupPartialAccessEntry() {
        mPartialAccessEntry = findViewById(R.id.layout_upload_partial_access)
        // Requests the user-selected media permissions. The result arrives in
        // mMediaPermissionLauncher, which reloads the list.
        mPartialAccessEntry?.setOnClickListener {
            mMediaPermissionLauncher.launch(MediaAccessResolver.userSelectedRequestPermissions())
        }
        updatePartialAccessEntryVisibility()
    }

    // Shown only when partial access was granted.
    private fun updatePartialAccessEntryVisibility() {
        // Both conditions must hold: the device runs Android 14 or later, and the current media
        // access state is PARTIAL.
        val showEntry = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                DynamicPermissionManager.getMediaAccessState(this) == MediaAccessState.PARTIAL
        mPartialAccessEntry?.visibility = if (showEntry) View.VISIBLE else View.GONE
    }

    // Registered at field init time; the result reloads the list for the new access scope.
    private val mMediaPermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            onMediaAccessScopeChanged()
        }

    // The Activity may be gone by the time the permission result arrives.
    private fun onMediaAccessScopeChanged() {
        if (isFinishing || isDestroyed) return
        // The entry's visibility is refreshed first, since the new scope may no longer be partial.
        updatePartialAccessEntryVisibility()
        // Keep current selections and restore them after the new scope's list is rebuilt.
        mSelectionPathsToRestore = isSelectedGallery.mapTo(mutableSetOf()) { it.data }
        startLoadMediaList()
    }

    /**
     * Restores selection by path because a reload creates new item objects. The pending set is
     * cleared first, so each reload restores at most once. For example, saved {a, b} against a new
     * list [c, a] gives the selection [a]; paths outside the new scope are dropped.
     */
    private fun restoreSelectionAfterReload() {
        val savedPaths = mSelectionPathsToRestore ?: return
        mSelectionPathsToRestore = null
        isSelectedGallery.clear()
        if (savedPaths.isEmpty()) {
            updateToolbar()
            return
        }
        mListMediaDataStore.forEach { item ->
            if (item.data in savedPaths) {
                isSelectedGallery.add(item)
            }
        }
        updateToolbar()
    }

    private fun startLoadMediaList() {
        // The same dialog is reused. A showing one is dismissed before it is shown again, and the
        // user cannot cancel it.
        if (mLoadingProgressDialog == null)
            mLoadingProgressDialog = ProgressDialog(this)
        else if (mLoadingProgressDialog!!.isShowing) {
            mLoadingProgressDialog!!.dismiss()
        }
        mLoadingProgressDialog!!.setMessage(getString(R.string.loading))
        mLoadingProgressDialog!!.setCanceledOnTouchOutside(false)
        mLoadingProgressDialog!!.setCancelable(false)
        mLoadingProgressDialog!!.show()

        // The list is built on a worker thread and swapped into mListMediaDataStore on the
        // main thread before PrepareItemsCompleteHandler gets the message.
        Thread({
            val loadedList = ArrayList<MediaDataStore>()
            // With albumType 21 only videos are loaded.
            if (albumType != 21) {
                loadImage(loadedList)
            }
            loadVideo(loadedList)
            // Date order comes from DateModifiedComparator and is applied before the extension
            // filter.
            Collections.sort(loadedList, DateModifiedComparator())
            val filteredList = loadedList.mapNotNull { mediaDataStore ->
                var filepath = mediaDataStore.data
                // The extension is the text after the last dot of the file name, lowercased, and
                // only when the dot is neither first nor last. For example, "IMG_1.JPG" gives
                // "jpg", while ".nomedia" and "clip." give "". Items whose extension is in neither
                // type list are dropped.
                filepath = filepath.substringAfterLast('/')
                val lastDotIndex = filepath.lastIndexOf('.')
                val extension = if (lastDotIndex in 1..<(filepath.length - 1))
                    filepath.substring(lastDotIndex + 1).lowercase(Locale.ROOT) else ""
                if (MimeHelper.PHOTO_TYPE_LIST[extension] != null ||
                    MimeHelper.VIDEO_TYPE_LIST[extension] != null) {
                    mediaDataStore
                } else {
                    null
                }
            }
            // The list is swapped on the UI thread, so readers on the main thread never see it
            // half-built. The index build starts before the completion message is queued.
            runOnUiThread {
                mListMediaDataStore.clear()
                mListMediaDataStore.addAll(filteredList)
                // This runs after filtering, so only files that pass the extension filter are
                // sent for indexing.
                buildTagIndexIfAiTagEffective()
                PrepareItemsCompleteHandler.sendEmptyMessage(0)
            }
        }).start()
    }

    // Starts building the on-device tag index when AI tags are effective.
    private fun buildTagIndexIfAiTagEffective() {
        // AI tagging is effective only when the setting and the terms agreement together allow it;
        // otherwise no index is built.
        val aiTagEffective = UploadTagSearchConsent.aiTagEffective(
            Settings().isUploadAiTagEnabled,
            isAiTermsAgreed()
        )
        if (!aiTagEffective) return
        UploadPhotoTagIndex.buildAsync(applicationContext, imagePathsForIndex())
    }

    // Redraws the grid when the NAS-uploaded markers change.
    private fun refreshNasUploadedCache() {
        lifecycleScope.launch {
            val changed = withContext(
                Dispatchers.IO,
                PhotoGalleryRefreshNasUploadedCacheChangedClosure1x1(this@PhotoGallery)
            )
            // The adapter is redrawn only when the block reports a change and the activity is
            // still alive. A full rebind picks up the new isUploadedToNas results.
            if (!isFinishing && !isDestroyed && changed) {
                mLocalPhotoGalleryAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Created during field initialisation on the main thread, so the no-argument Handler posts to
     * the main looper. The first message builds the adapter, layout manager, spacing and drag
     * listener; later messages diff-update the adapter. Then selection is restored, the dialog
     * closed, chips started and the hint checked.
     */
    private val PrepareItemsCompleteHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Handler callbacks can arrive after the Activity is finishing/destroyed.
            // Dismissing the dialog or touching the adapter at that point crashes the app.
            if (isFinishing || isDestroyed) return

            rebuildDisplayLists()

            if (mRecyclerView != null) {
                if (mLocalPhotoGalleryAdapter == null) {
                    // The adapter gets its own copy, so later rebuilds of mDisplayMediaDataStore
                    // change the grid only through replaceData or updateData. Its init also
                    // empties isSelectedGallery.
                    mLocalPhotoGalleryAdapter = LocalPhotoGalleryAdaper(mContext, ArrayList(mDisplayMediaDataStore))
                    // The grid column sizing comes from the gridview_image_int_size integer
                    // resource.
                    mLayoutManager = GridAutofitLayoutManager(mContext!!, mContext!!.resources.getInteger(R.integer.gridview_image_int_size))
                    mRecyclerView!!.addItemDecoration(
                        Utils.SpaceItemDecoration(PhotoUtil.dip2px(2))
                    )
                    mRecyclerView!!.layoutManager = mLayoutManager
                    setDragSelectTouchListener()
                    mRecyclerView!!.adapter = this@PhotoGallery.mLocalPhotoGalleryAdapter
                } else {
                    mLocalPhotoGalleryAdapter!!.updateData(ArrayList(mDisplayMediaDataStore))
                }
            }
            // Runs after the adapter has the new list, so the toolbar count matches the restored
            // selection.
            restoreSelectionAfterReload()
            mLoadingProgressDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            startTagChipPolling()
            showIndexBuildingSnackbarIfNeeded("enter")
        }
    }

    /**
     * Posted by onUploadDecided. It dismisses the loading dialog. Without a takeover it opens the
     * background tasks screen with CLEAR_TOP, returns RESULT_OK and finishes; with a takeover the
     * picker stays open for onResume to decide.
     */
    private val PrepareUploadCompleteHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Mirrors PrepareItemsCompleteHandler: the enqueue callback can land after
            // the Activity is finishing/destroyed, so skip dialog/navigation touches then.
            if (isFinishing || isDestroyed) return

            mLoadingProgressDialog?.let { dialog ->
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
            // Consent took over the background-task flow (upload or cancel) — it already handled navigation.
            if (mAiReviewTookOver) return

            val intent = BackgroundTasksActivity.createIntent(
                this@PhotoGallery,
                0,
                0
            )
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            setResult(Activity.RESULT_OK);
            finish()
        }
    }

    /**
     * Compares the lowercased dateModified strings with the operands reversed, so the larger
     * string sorts first.
     */
    inner class DateModifiedComparator : Comparator<Any> {
        override fun compare(lhs: Any, rhs: Any): Int {
            val item1 = lhs as MediaDataStore
            val item2 = rhs as MediaDataStore

            val modifiedTime1 = item1.dateModified.lowercase(Locale.ROOT)
            val modifiedTime2 = item2.dateModified.lowercase(Locale.ROOT)
            return modifiedTime2.compareTo(modifiedTime1)
        }
    }

    /**
     * Removes every item decoration before adding a single spacing decoration, so rotations do not
     * stack spacing. The fast scroller is refreshed for the new size. mRecyclerView must already
     * be set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        while (mRecyclerView!!.itemDecorationCount > 0) {
            mRecyclerView!!.removeItemDecorationAt(0)
        }
        mRecyclerView!!.addItemDecoration(
            Utils.SpaceItemDecoration(PhotoUtil.dip2px(2))
        )
        mRecyclerView!!.invalidateItemDecorations()
        (mRecyclerView as FastScrollRecyclerView).refreshFastScroller()
    }

    private fun updateToolbar() {
        // Recomputes the count from isSelectedGallery. Both branches set the title to the current
        // size, e.g. three selected gives "3".
        selectedCount = 0

        if (isSelectedGallery != null && isSelectedGallery.size == 0) {
            setActionBarTitle(Integer.toString(selectedCount))
        } else {
            selectedCount = isSelectedGallery!!.size
            setActionBarTitle(Integer.toString(selectedCount))
        }
        // Uses a null-safe menu lookup, so calls made before the menu exists only update the
        // title.
        updateUploadMenuVisibility()
    }

    private fun updateUploadMenuVisibility() {
        mOptionsMenu?.findItem(R.id.upload)?.isVisible = selectedCount != 0
    }

    fun startUpload(allowAsk: Boolean) {
        // May run from a handler or coroutine after the activity has gone; nothing is started
        // then.
        if (isFinishing || isDestroyed) return
        showUploadLoading()

        // Build configs off the main thread, then enqueue on the main thread.
        val selectedSnapshot = ArrayList(isSelectedGallery as List<MediaDataStore>)
        val targetPath = path
        lifecycleScope.launch {
            val configs = withContext(
                Dispatchers.IO,
                PhotoGalleryStartUploadConfigsClosure1x1(this@PhotoGallery, selectedSnapshot, targetPath)
            )
            // The session decides whether the consent or review flow takes over. Either way,
            // onUploadDecided records the outcome and finishes the flow.
            val aiReviewTookOver = UploadAiReviewSession.interceptWithConsent(
                this@PhotoGallery,
                configs,
                allowAsk = allowAsk
            )
            onUploadDecided(aiReviewTookOver, configs)
        }
    }

    /**
     * Does nothing while the dialog is null; the upload path relies on the dialog created in
     * onOptionsItemSelected.
     */
    private fun showUploadLoading() {
        mLoadingProgressDialog?.setMessage(getString(R.string.loading))
        mLoadingProgressDialog?.setCanceledOnTouchOutside(false)
        mLoadingProgressDialog?.setCancelable(false)
        mLoadingProgressDialog?.show()
    }

    // One config per selected file; failed lookups are skipped and the order is kept.
    fun buildUploadConfigs(
        selected: List<MediaDataStore>,
        targetPath: String,
    ): List<UploadTaskConfig> {
        // For example, three selected files where one lookup returns null give two configs. The
        // remote path comes from targetPath and albumId from the intent, which is "" when absent.
        return selected.mapNotNull { selectItem ->
            val fileItem = FileUploadController.getGalleryMediaFileItem(selectItem.data) ?: return@mapNotNull null
            UploadTaskConfig(
                serverId = selServer.getUniqueID(),
                fileName = fileItem.name,
                fullLocalPath = fileItem.path,
                remotePath = targetPath,
                albumId = albumId,
                action = 1
            )
        }
    }

    /**
     * The flag is stored before the message is sent, because PrepareUploadCompleteHandler reads
     * it. Tasks are enqueued in config order only without a takeover, and the completion message
     * is always posted.
     */
    private fun onUploadDecided(aiReviewTookOver: Boolean, configs: List<UploadTaskConfig>) {
        mAiReviewTookOver = aiReviewTookOver
        if (!aiReviewTookOver) {
            configs.forEach { config -> UploadTaskUtil.addTask(this, config) }
        }
        PrepareUploadCompleteHandler.sendEmptyMessage(0)
    }


    override fun onResume() {
        super.onResume()
        // When the session manager reports it is not initialised, the picker returns
        // RESULT_CANCELED and finishes.
        if(!QBW_SessionManager.getSingletonObject().isInited)
        {
            setResult(RESULT_CANCELED);
            finish();
        }

        // When the consent flow took over and the user chose "Upload" there, complete this
        // picker too. If the user cancelled (lastReviewUploaded == false) keep the picker open
        // so they can re-select instead of closing it.
        if (mAiReviewTookOver) {
            mAiReviewTookOver = false
            if (UploadAiReviewSession.lastReviewUploaded) {
                setResult(RESULT_OK)
                finish()
                return
            }
            // Cancelled — stay on the picker. Re-enable the upload item and go back
            // to the user's original destination.
            mUploadInFlight = false
            mOptionsMenu?.findItem(R.id.upload)?.isEnabled = true
            path = mInitialPath
        }

        // Settings may have changed while away; refresh the partial access entry and the
        // search visibility (hide + clear when OFF, restore when ON).
        updatePartialAccessEntryVisibility()
        // Refreshes the search entry only if AI tagging has turned effective or ineffective while
        // the user was away.
        refreshTagSearchForConsentChange()
        System.gc()
    }

    /**
     * Read fresh on every call rather than cached, so agreements made elsewhere are seen
     * immediately.
     */
    private fun isAiTermsAgreed(): Boolean = AiTermsConsentRepository.currentState(applicationContext).agreed

    /**
     * Acts only after the menu has recorded a baseline and the effective state has flipped. For
     * example, going from true to false with query "cat" clears the query, restores the full grid,
     * rebuilds the menu (setupTagSearch then records the new baseline) and hides the chips once
     * the grid exists.
     */
    private fun refreshTagSearchForConsentChange() {
        val before = mTagSearchEffective ?: return
        val aiTagPref = Settings().isUploadAiTagEnabled
        val agreed = isAiTermsAgreed()
        val after = UploadTagSearchConsent.aiTagEffective(aiTagPref, agreed)
        if (after == before) return
        DebugLog.log(
            "[UploadSearchIndex] AI tag effective $before -> $after (tag=$aiTagPref agreed=$agreed), refresh search entry"
        )
        if (!after && mSearchQuery.isNotEmpty()) {
            mSearchQuery = ""
            refreshDisplayList()
        }
        invalidateOptionsMenu()
        if (mLocalPhotoGalleryAdapter != null) {
            startTagChipPolling()
        }
    }

    /**
     * Adds a MediaDataStore for every DCIM image row, ordered by _ID before the later sort. SQLite
     * LIKE is case-insensitive for ASCII, so "/DCIM/" paths match. Returns 1 after reading the
     * cursor, and 0 for a null list, a null cursor or an exception. The cursor is closed in
     * finally, including on the early return.
     */
    private fun loadImage(listMediaDataStore: ArrayList<MediaDataStore>?): Int {
        if (listMediaDataStore != null) {
            var cursorImages: Cursor? = null

            try {
                val imageProjection = arrayOf(
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_MODIFIED
                )
                val imageOrderBy: String = MediaStore.Images.Media._ID
                cursorImages = contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageProjection,
                    MediaStore.Images.Media.DATA + " LIKE '%dcim%'", null, imageOrderBy
                )

                if (cursorImages == null) return 0

                val imageIdColumnIndex = cursorImages.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val imageDataColumnIndex = cursorImages.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val imageModifiedColumnIndex = cursorImages.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
                val imageCount = cursorImages.count

                // Reading starts at the first row, and the loop stops once moveToNext reports that
                // no row is left.
                cursorImages.moveToFirst()
                if (imageCount > 0) {
                    var i = 0
                    while (true) {
                        val mediaDataStore = MediaDataStore()
                        mediaDataStore.id = cursorImages.getInt(imageIdColumnIndex)
                        mediaDataStore.data = cursorImages.getString(imageDataColumnIndex)
                        mediaDataStore.setDateModified(cursorImages.getLong(imageModifiedColumnIndex))
                        mediaDataStore.type = MEDIA_TYPE_IMAGE
                        listMediaDataStore.add(mediaDataStore)
                        i++
                        if (i > imageCount || !cursorImages.moveToNext()) {
                            break
                        }
                    }
                }
                return 1
            } catch (a_oException: Exception) {
                DebugLog.log(a_oException)
            } finally {
                cursorImages?.close()
            }

        }
        return 0
    }

    /**
     * Same scan as loadImage, for videos. It also reads the duration and formats it for the grid
     * overlay.
     */
    private fun loadVideo(listMediaDataStore: ArrayList<MediaDataStore>?): Int {

        if (listMediaDataStore != null) {
            var cursorVideo: Cursor? = null

            try {
                // Columns we want to return in search result
                val videoProjection = arrayOf<String>(
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.VideoColumns.DATE_MODIFIED,
                    MediaStore.Video.VideoColumns.DURATION
                )

                val videoOrderBy = MediaStore.Video.VideoColumns._ID

                cursorVideo = contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
                    MediaStore.Video.VideoColumns.DATA + " LIKE '%dcim%'", null, videoOrderBy
                )

                if (cursorVideo == null) return 0

                val videoIdColumnIndex = cursorVideo.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID)
                val videoDataColumnIndex = cursorVideo.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)
                val videoModifiedColumnIndex = cursorVideo.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATE_MODIFIED)
                val videoDurationColumnIndex = cursorVideo.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DURATION)

                val videoCount = cursorVideo.count

                cursorVideo.moveToFirst()
                if (videoCount > 0) {
                    var i = 0
                    while (true) {
                        val mediaDataStore = MediaDataStore()
                        mediaDataStore.id = cursorVideo.getInt(videoIdColumnIndex)
                        mediaDataStore.data = cursorVideo.getString(videoDataColumnIndex)
                        mediaDataStore.setDateModified(cursorVideo.getLong(videoModifiedColumnIndex))
                        // The millisecond duration becomes whole seconds for formatElapsedTime.
                        // For example, 125000 ms gives 125 s and "02:05".
                        mediaDataStore.duration = DateUtils.formatElapsedTime(cursorVideo.getLong(videoDurationColumnIndex) / 1000)
                        // onBindViewHolder checks this exact literal to show the duration overlay.
                        mediaDataStore.type = "video"
                        listMediaDataStore.add(mediaDataStore)
                        i++
                        if (i > videoCount || !cursorVideo.moveToNext()) {
                            break
                        }
                    }
                }

                return 1
            } catch (a_oException: Exception) {
                DebugLog.log(a_oException)
            } finally {
                cursorVideo?.close()
            }
        }
        return 0
    }

    /**
     * Shows a grid of photos and videos with checkboxes. Creating an adapter resets the shared
     * selection, and every position's flag in tooSmallSelectedItems, to empty or false.
     */
    inner class LocalPhotoGalleryAdaper(
        private val context: Context?,
        private var photoList: ArrayList<MediaDataStore>
    ) :
        RecyclerView.Adapter<LocalPhotoGalleryViewHolder>() {

        init {
            isSelectedGallery = ArrayList()
            val listSize = photoList.size

            for (k in 0 until listSize) {
                tooSmallSelectedItems[k] = false
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, i: Int): LocalPhotoGalleryViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.gridview_photo_item, parent, false)
            return LocalPhotoGalleryViewHolder(itemView)
        }

        /**
         * Binds the thumbnail, a duration overlay for videos and an uploaded badge. The info strip
         * shows for videos or uploaded items. The checkbox is set from the shared selection, so
         * recycled views never keep a stale state.
         */
        override fun onBindViewHolder(holder: LocalPhotoGalleryViewHolder, position: Int) {
            val item = photoList[position]

            val isVideo = (item.type == "video")

            val photoDisplayUtil = PhotoDisplayUtil.getInstance()!!
            photoDisplayUtil.displayThumbImageWithGlide(item.data, holder.image)

            if (isVideo) {
                holder.duration.visibility = View.VISIBLE
                holder.duration.text = item.duration
            } else {
                holder.duration.visibility = View.GONE
            }
            val itemPath = item.data
            val alreadyUploaded = UploadPhotoTagIndex.isUploadedToNas(itemPath)
            holder.nasUploaded.visibility = if (alreadyUploaded) View.VISIBLE else View.GONE
            holder.infoBackground.visibility = if (isVideo || alreadyUploaded) View.VISIBLE else View.GONE
            // Visible photos jump to the head of the index queue
            if (!isVideo && !UploadPhotoTagIndex.isIndexed(itemPath)) {
                UploadPhotoTagIndex.prioritize(applicationContext, item.data)
            }
            // The listener captures this bind's item; rebinding the holder replaces it. Each tap
            // flips both the checkbox and membership in isSelectedGallery.
            holder.itemView.setOnClickListener { _ ->
                holder.cBox.toggle()
                if (!isSelectedGallery.contains(item) == true) isSelectedGallery.add(item) else isSelectedGallery.remove(item)
                updateToolbar()
            }

            holder.itemView.setOnLongClickListener {
                updateToolbar()
                // adapterPosition is NO_POSITION while the holder is being removed or a data
                // change awaits layout; drag selection does not start then.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    mDragSelectListener?.setStartSelectPosition(currentPosition)
                }
                true
            }

            // Set after the listeners, so the displayed state always comes from isSelectedGallery.
            holder.cBox.setChecked(isSelectedGallery.contains(item) == true)
        }

        override fun getItemCount(): Int {
            return photoList.size
        }

        // Instant swap without diff animations.
        fun replaceData(newPhotoList: ArrayList<MediaDataStore>) {
            // Keeps a copy, so later changes to the caller's list do not reach the adapter.
            photoList = ArrayList(newPhotoList)
            notifyDataSetChanged()
        }

        /**
         * The diff is computed against the old list before the swap, then dispatched for animated,
         * item-level updates.
         */
        fun updateData(newPhotoList: ArrayList<MediaDataStore>) {
            val diffResult = DiffUtil.calculateDiff(PhotoGalleryLocalPhotoGalleryAdaperUpdateDataDiffResultClosure(photoList, newPhotoList))
            photoList = ArrayList(newPhotoList)
            diffResult.dispatchUpdatesTo(this)
        }

        /**
         * Adds or removes every position in the inclusive range and never adds an item twice. The
         * toolbar updates after each item. For example, start 2 and end 5 touch four items and
         * refresh those four positions.
         */
        fun dragSelect(start: Int, end: Int, isSelected: Boolean) {
            if (start <= end) {
                for (i in start..end) {
                    val item = photoList[i]
                    if (isSelected) {
                        if (!isSelectedGallery.contains(item)) {
                            isSelectedGallery.add(item)
                        }
                    } else {
                        isSelectedGallery.remove(item)
                    }
                    updateToolbar()
                }
            }
            notifyItemRangeChanged(start, end - start + 1)
        }

        /**
         * Maps selected items to their current grid positions. Items hidden by a search filter are
         * skipped; for example, a selection of a and c against [a, b, c] gives {0, 2}.
         */
        fun getSelection(): HashSet<Int> {
            val selection: HashSet<Int> = HashSet()

            if (isSelectedGallery.size == 0) return selection
            for (item in isSelectedGallery) {
                val index = photoList.indexOf(item)
                if (index >= 0) selection.add(index)
            }
            return selection
        }
    }

    inner class LocalPhotoGalleryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image: ImageView = itemView.findViewById(R.id.ItemImage)
        var cBox: CheckBox = itemView.findViewById(R.id.gallery_checkbox)
        var infoBackground: View = itemView.findViewById(R.id.item_info_area)
        var duration: TextView = itemView.findViewById(R.id.item_duration)
        var nasUploaded: ImageView = itemView.findViewById(R.id.iv_nas_uploaded)
    }

    /**
     * Connects the drag processor to the adapter. isSelected rebuilds the full position set on
     * each call, and updates go through dragSelect. The listener is attached to the recycler view
     * so long-press drags select ranges.
     */
    private fun setDragSelectTouchListener() {
        val selectionHandler = object : DragSelectionProcessor.ISelectionHandler {
            override fun getSelection(): HashSet<Int> {
                return mLocalPhotoGalleryAdapter!!.getSelection()
            }

            override fun isSelected(index: Int): Boolean {
                return mLocalPhotoGalleryAdapter!!.getSelection().contains(index)
            }

            override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                mLocalPhotoGalleryAdapter!!.dragSelect(start, end, isSelected)
            }
        }

        val processor = DragSelectionProcessor(selectionHandler).withMode(DragSelectionProcessor.Mode.Simple)
        mDragSelectListener = DragSelectTouchListener().withSelectListener(processor)
        mRecyclerView!!.addOnItemTouchListener(mDragSelectListener!!)
    }

    /**
     * Shows the upload restriction text from the NAS info helper, and cannot be dismissed by
     * tapping outside. OK resets the flag of every index in the full media list.
     */
    private fun showFileSmallDialog() {
        AlertDialog.Builder(this).setMessage(QPhotoManager.getInstance().getNasInfoHelper().getUploadRestrictString(this))
            .setCancelable(false)
            .setPositiveButton(R.string.btnOK, DialogInterface.OnClickListener { dialog, which ->
                val listSize = mListMediaDataStore.size

                for (k in 0 until listSize) {
                    tooSmallSelectedItems[k] = false
                }
                dialog.dismiss()
            }).show()
    }

    override fun onFastScrollStart(fastScroller: FastScroller) {
    }

    /**
     * Places the target item at the top of the grid, with offset 0.
     */
    override fun onFastScrolling(position: Int) {
        val layoutManager = mRecyclerView?.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun onFastScrollStop(fastScroller: FastScroller) {
    }


    override fun getIdMainContentLayout(): Int {
        return R.layout.photo_gallery
    }

    companion object {
        private const val DIALOG_FILE_TOO_SMALL = 1
        private const val MEDIA_TYPE_IMAGE = "image"
        private const val KEY_AI_REVIEW_TOOK_OVER = "ai_review_took_over"
    }
}
