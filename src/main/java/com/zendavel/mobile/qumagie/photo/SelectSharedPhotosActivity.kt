/*
 * Lets the user pick media from the server's full media list, loaded one page at a time, and add
 * the picked items to the album whose id comes in the launch intent. A background LoadFile thread
 * gets a session and fetches one page into ListAllData. It then posts the merge into allList to
 * the main thread and messages handler after the first load or handlerUpdateUI after a later page.
 * SelectPhotosAdapter draws rows straight from allList and flips each entry's isSelect flag on tap
 * or drag. Binding the last row starts the next page, and mProcessThread, cleared by both
 * handlers, marks a load in flight. The add_to_album item sends photo ids and video ids in two
 * requests from a coroutine, then closes the screen.
 */
package com.zendavel.mobile.qumagie.photo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.BaseActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.mobile.qumagieV2.ui.folder.viewHolder.FileViewHolder
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.zendavel.qdk.qtshttp.photostation.PhotoListData
import com.zendavel.qdk.qtshttpapi.photostation.AddMediaToAlbumConfig
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog

import java.util.ArrayList
import java.util.HashSet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements DragSelectListener.View, so the drag-select touch listener built in initUI gets its
 * selection processor from getDragSelectTouchListener.
 */
class SelectSharedPhotosActivity : BaseActivity(), DragSelectListener.View {
    private var mRecyclerView: RecyclerView? = null
    private var mSelectPhotoAdapter: SelectPhotosAdapter? = null
    private var mDragSelectListener: DragSelectTouchListener? = null
    /**
     * Count of entries in allList whose isSelect is true, recomputed by updateToolbar; it drives
     * the action bar title and whether add_to_album is shown.
     */
    private var selectedCount = 0
    private var mProgressbar: ProgressBar? = null

    private var session: QCL_Session? = null
    private var mPhotoStationAPI: PhotoStationAPI? = null
    /**
     * The only list the adapter reads; it grows page by page and is changed only on the main
     * thread, in LoadFile's posted block and in onResume.
     */
    private val allList = ArrayList<QCL_MediaEntry>()
    /**
     * LoadFile fetches only while this is true, and sets it back to true at the end of every run.
     */
    private var needRefresh = true
    /**
     * Cancel flag shared by session acquisition, the list request and the copy; it is reset before
     * each load and cancelled on back press.
     */
    private var mCommandResultController: QBW_CommandResultController? = QBW_CommandResultController()
    private val cancelController = QtsHttpCancelController()
    /**
     * These four counts stay -1 until the first page arrives; allCount is compared with
     * allList.size to decide whether more pages remain.
     */
    private var folderCount = -1
    private var photoCount = -1
    private var videoCount = -1
    private var allCount = -1
    /**
     * Return code of the last getAllMediaListXML call; both handlers treat 0 as success.
     */
    private var queryResult = 0
    /**
     * The loader thread in flight; updateFileList starts no new page while it is non-null.
     */
    private var mProcessThread: Thread? = null

    override fun getIdMainContentLayout(): Int {
        return R.layout.activity_photo_select
    }

    private var mNoFileLayout: View? = null
    private var ListAllData: PhotoListData? = null
    /**
     * Last page number requested: LoadFile adds 1 before fetching and takes it back when the fetch
     * is cancelled or fails, so the same page is asked for again.
     */
    private var currentPage = 0
    private var mCopyToAlbumAsyncTask: AsyncTask<String, *, *>? = null
    private var albumId: String? = ""

    /**
     * Resets the list and paging state, builds the views, shows the progress bar and starts the
     * first load with newData true, so its result goes to handler.
     */
    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        Utils.cleanSlideshowInfo()
        intent?.let {
            // The target album id is read from the "albumId" extra and used later when
            // add_to_album is chosen.
            albumId = it.extras!!.getString("albumId")
        }

        allList.clear()
        currentPage = 0
        mCommandResultController = QBW_CommandResultController()
        // The shared cancelController is pointed at the fresh controller so request cancellation
        // follows it.
        cancelController.setObject(mCommandResultController)

        initUI()
        System.gc()
        mProgressbar?.run { visibility = View.VISIBLE }

        // Resetting before the thread starts keeps an earlier cancel from making LoadFile return
        // at once.
        mCommandResultController!!.reset()
        mProcessThread = Thread(LoadFile(true))
        mProcessThread!!.start()

        return true
    }

    /**
     * Dropping queued messages keeps a load that finishes late from touching this activity's views
     * after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        handlerUpdateUI.removeCallbacksAndMessages(null)
    }

    //initUI
    private fun initUI() {
        setActionBarTitle(Integer.toString(selectedCount))

        mProgressbar = findViewById(R.id.loading_progress)
        mNoFileLayout = findViewById(R.id.noFileLayoutAll)

        // The view is cast to FastScrollRecyclerView, so the layout must use that class for this
        // id.
        mRecyclerView = findViewById(R.id.recyclerview_photo_select)
        val fastScroller: FastScrollRecyclerView = mRecyclerView as FastScrollRecyclerView
        fastScroller.setFastScrollerVisility(View.GONE)
        // Column count of the grid comes from a resource, so it can differ by screen
        // configuration.
        val span = resources.getInteger(R.integer.small_file_grid_count)
        val mLayoutManager = GridLayoutManager(this, span)

        mRecyclerView?.run { layoutManager = mLayoutManager }
        mRecyclerView?.run { addItemDecoration(Utils.SpaceItemDecoration(PhotoUtil.dip2px(2))) }
        mRecyclerView?.run { setHasFixedSize(true) }
        mRecyclerView?.run { setItemViewCacheSize(20) }

        // A long press sets the drag start position; a following drag reports ranges to the
        // processor from getDragSelectTouchListener, which ends in selectRange.
        mDragSelectListener = DragSelectTouchListener()
            .withSelectListener(this.getDragSelectTouchListener())
        mRecyclerView?.run { addOnItemTouchListener(mDragSelectListener!!) }

        mSelectPhotoAdapter = SelectPhotosAdapter(this)
        mRecyclerView?.run { adapter = mSelectPhotoAdapter }
    }

    /**
     * Counts selected entries over the whole list, then invalidateOptionsMenu makes
     * onPrepareOptionsMenu run again to show or hide add_to_album.
     */
    private fun updateToolbar() {
        selectedCount = 0
        for (ent in allList) {
            ent.run { if (isSelect()) { selectedCount++} }
        }
        setActionBarTitle(Integer.toString(selectedCount))
        invalidateOptionsMenu()
    }

    /**
     * Gets the message after the first load. It shows the grid, or the empty view whose text tells
     * "no media" (queryResult 0) from a loading error (any other code).
     */
    private val handler: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            // Clearing the thread reference lets updateFileList start the next page.
            mProcessThread = null
            if (allList.isNotEmpty()) {
                showPhotos()
            } else {
                mNoFileLayout?.run { visibility = View.VISIBLE }
                val noAllFileTextView = findViewById<TextView>(R.id.NoSuchTypeofFileTextView)
                if (queryResult == 0) {
                    noAllFileTextView.setText(R.string.noAll)
                } else {
                    noAllFileTextView.setText(R.string.str_there_was_an_error_loading_the_current_folder)
                }
            }
            mProgressbar?.run { visibility = View.GONE }
        }
    }

    /**
     * Gets the message after a later page. A nonzero result takes currentPage back by one: if page
     * 3 fails, currentPage drops to 2 and the next trigger asks for page 3 again.
     */
    private val handlerUpdateUI: Handler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            if (queryResult != 0) {
                currentPage = currentPage.minus(1)
            }
            mProcessThread = null
            mSelectPhotoAdapter?.run { notifyDataSetChanged() }

            mProgressbar?.run { visibility = View.GONE }
        }
    }

    private fun showPhotos() {
        mSelectPhotoAdapter!!.notifyDataSetChanged()
    }

    /**
     * The handler answers every query from the adapter; isSelected rebuilds the whole selection
     * set for each index it checks.
     */
    override fun getDragSelectTouchListener(): DragSelectionProcessor {
        return DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
            override fun getSelection(): HashSet<Int> {
                return mSelectPhotoAdapter!!.getSelection()
            }

            override fun isSelected(index: Int): Boolean {
                return mSelectPhotoAdapter!!.getSelection().contains(index)
            }

            override fun updateSelection(
                start: Int,
                end: Int,
                isSelected: Boolean,
                calledFromOnStart: Boolean
            ) {
                // calledFromOnStart is ignored; every reported range goes straight to the adapter.
                mSelectPhotoAdapter!!.selectRange(start, end, isSelected)
            }
        }).withMode(Constants.DRAG_SELECTION_MODE)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.action_menu_qumagie_select_photo, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The album action is hidden while nothing is selected.
        menu.findItem(R.id.add_to_album).isVisible = (selectedCount != 0)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.add_to_album) {
            copyItemToCollection(albumId)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * When both Constants.CURRNETPAGE and CURRNETDISPLAYIDX are set (not -1), adopts that page and
     * appends the entries of Constants.MEDIA_LIST past allList's length. With 40 loaded and 60 in
     * MEDIA_LIST, entries 40 to 59 are wrapped in new QCL_MediaEntry objects and added.
     */
    override fun onResume() {
        super.onResume()
        if (Constants.CURRNETPAGE != -1 && Constants.CURRNETDISPLAYIDX != -1) {
            currentPage = Constants.CURRNETPAGE
            if (Constants.MEDIA_LIST.size > allList.size) {
                DebugLog.log("~ void onResume() currentPage : $currentPage")
                val nCurr = allList.size
                val nNew = Constants.MEDIA_LIST.size
                for (i in nCurr until nNew) {
                    val mediaEntry = QCL_MediaEntry(Constants.MEDIA_LIST[i])
                    allList.add(mediaEntry)
                }
            }
            DebugLog.log("~ void onResume() allList size : " + allList.size)
            Utils.cleanSlideshowInfo()
        }
    }

    /**
     * Cancelling the controller and interrupting the thread makes a running load return at its
     * next isCancelled check; the caller then gets RESULT_CANCELED.
     */
    override fun onBackPressed() {
        mCommandResultController?.run { cancel() }
        mProcessThread?.run { interrupt() }
        this.setResult(Activity.RESULT_CANCELED)
        finish()
        overridePendingTransition(R.anim.lr1, R.anim.lr2)
    }

    /**
     * newData true replaces the list and counters (first load); false appends the next page to
     * what is loaded.
     */
    private inner class LoadFile(getNewList: Boolean) : Runnable {
        var newData = getNewList
        override fun run() {
            if (needRefresh) {
                // A cancelled run returns here without posting to either handler.
                if (mCommandResultController!!.isCancelled) {
                    return
                }

                runOnUiThread { mNoFileLayout?.run { visibility = View.GONE } }

                // acquireSession may block, which is why this runs on the worker thread.
                session = QBW_SessionManager.getSingletonObject()
                    .acquireSession(selServer, mCommandResultController!!)
                if (mCommandResultController!!.isCancelled) {
                    return
                }
                if (mPhotoStationAPI == null) {
                    mPhotoStationAPI = PhotoStationAPI(this@SelectSharedPhotosActivity, selServer)
                }
                // ListAllData is reused across runs and cleared so it holds only the page about to
                // be fetched.
                if (ListAllData == null) {
                    ListAllData = PhotoListData()
                } else {
                    ListAllData?.run { clear() }
                }
                // A negative page, as left by a rollback or copied in onResume, is raised to 0 so
                // the next request is page 1.
                if (currentPage < 0) {
                    currentPage = 0
                }
                currentPage = currentPage.plus(1)
                val sortOption = SortUtil.getSortOptionString(this@SelectSharedPhotosActivity)
                val sortOrder = SortUtil.getSortOrderString(this@SelectSharedPhotosActivity)
                cancelController.setObject(mCommandResultController)
                // mPhotoStationAPI was set just above, so run yields the call's result code.
                queryResult = mPhotoStationAPI?.run {
                    getAllMediaListXML(
                        ListAllData!!, sortOption, sortOrder, "",
                        SystemConfig.NOW_SELECT_POLICY, currentPage, cancelController
                    )
                }!!

                // Cancelled during the request: the page number is taken back and nothing is
                // merged.
                if (mCommandResultController!!.isCancelled) {
                    currentPage = currentPage.minus(1)
                    return
                }

                // The list is changed on the main thread, where the adapter reads it; the post runs
                // before the handler message sent below.
                runOnUiThread {
                    // A first load empties the list and zeroes the counters before this page is
                    // added.
                    if(newData) {
                        allList.clear()
                        folderCount=0
                        photoCount=0
                        videoCount=0
                        allCount=0
                    }
                    if (ListAllData!!.list.size > 0) {
                        // On a TAS device only "photo" entries are kept, and videoCount is forced
                        // to 0 below so allCount matches the filtered list.
                        if (QCL_BoxServerUtil.isTASDevice()) {
                            for (ent in ListAllData!!.list) {
                                if ("photo" == ent.mediaType) {
                                    allList.add(ent)
                                }
                            }
                        }else{
                            allList.addAll(ListAllData!!.list)
                        }
                        // Totals are read from the first page only; for example 120 photos and 30
                        // videos give allCount 150, and paging stops once allList holds 150
                        // entries.
                        if(currentPage==1){
                            folderCount = ListAllData!!.folderCount
                            photoCount = ListAllData!!.photoCount

                            videoCount = if (QCL_BoxServerUtil.isTASDevice()) 0 else ListAllData!!.videoCount
                            allCount = photoCount.plus(videoCount)
                        }
                        Utils.toMediaList(allList)
                    }
                }
            }
            // The log lines below read the list on the main thread, after the change posted
            // above; UI changes are posted to the handlers.
            needRefresh = true
            // Posted after the merge above, so the logged size and names include this page.
            runOnUiThread {
                DebugLog.log("photo list size:" + allList.size)
                //dump
                for (i in allList.indices) {
                    DebugLog.log("photo[" + i + "] fileName:" + allList[i].fileName)
                }
            }

            // The first load goes to handler, which can show the empty view; later pages go to
            // handlerUpdateUI, which only refreshes the grid.
            if (newData) {
                handler.sendEmptyMessage(0)
            } else {
                handlerUpdateUI.sendEmptyMessage(0)
            }
        }

    }

    /**
     * Draws allList as a grid of checkable thumbnails and applies range selection from the drag
     * processor.
     */
    private inner class SelectPhotosAdapter(private val context: Context) :
        RecyclerView.Adapter<FileViewHolder>(), DragSelectListener.Adapter {
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FileViewHolder {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.qumagie_file_grid_item, viewGroup, false)
            return FileViewHolder(view)
        }

        override fun onBindViewHolder(viewHolder: FileViewHolder, position: Int) {
            val entry = allList[position]
            PhotoDisplayUtil.instance!!.displayThumbImageWithGlide(
                entry,
                viewHolder.mIvFileThumbnail
            )

            // The duration overlay appears only for videos with a duration; toLong gives seconds
            // and formatElapsedTime turns 95 into 01:35.
            if ("video" == entry.mediaType && entry.duration != null) {
                viewHolder.mVFileInfoArea.visibility = View.VISIBLE
                viewHolder.mTvFileDuration.visibility = View.VISIBLE
                val fileDuration = entry.duration.toLong()
                viewHolder.mTvFileDuration.text = DateUtils.formatElapsedTime(fileDuration)
            } else {
                // Rows are recycled, so the overlay must be hidden explicitly for photos.
                viewHolder.mVFileInfoArea.visibility = View.GONE
                viewHolder.mTvFileDuration.visibility = View.GONE
            }
            viewHolder.mVFileCheckBg.visibility = View.VISIBLE
            viewHolder.mIvFileCheck.visibility = View.VISIBLE
            viewHolder.mIvFileCheck.setImageResource(if (entry.isSelect) R.drawable.icons_system_checkbox_selected_dark else R.drawable.icons_system_checkbox_normal_dark)
            // A tap flips the entry's flag, redraws just this row and recounts the title; the
            // position is the one captured at bind time.
            viewHolder.itemView.setOnClickListener{
                entry.isSelect = !entry.isSelect
                notifyItemChanged(position)
                updateToolbar()
            }
            // A long press makes this row the start of a drag selection; returning true consumes
            // the event so no tap follows.
            viewHolder.itemView.setOnLongClickListener {
                if (mDragSelectListener != null) {
                    val dragSelectTouchListener = mDragSelectListener
                    dragSelectTouchListener?.run { setStartSelectPosition(position) }
                }
                true
            }
            // Every bind runs the paging check, so scrolling to the end is what loads more.
            updateFileList(position)
        }

        override fun getItemCount(): Int {
            return allList.size
        }

        // Loads the next page once the last loaded item is bound
        private fun updateFileList(position: Int) {
            // Paging trigger: binding the last loaded row starts the next page unless the list
            // already holds allCount entries or a load is still running (the handlers clear
            // mProcessThread once its result is in). allCount is -1 until the first page arrives.
            if (position == allList.size - 1 && allList.size!= allCount && mProcessThread == null) {
                mProgressbar!!.visibility = View.VISIBLE

                // Reset so a cancel left from an earlier action does not end the new load at once.
                mCommandResultController!!.reset()
                mProcessThread = Thread(LoadFile(false))
                mProcessThread!!.start()
            }
        }

        /**
         * Sets an inclusive range; when start is greater than end nothing changes, and the title
         * is recounted after each row.
         */
        override fun selectRange(start: Int, end: Int, selected: Boolean) {
            if (start <= end) {
                for (i in start..end) {
                    allList[i].isSelect = selected
                    notifyItemChanged(i)
                    updateToolbar()
                }
            }
        }

        /**
         * Returns the positions of selected entries; indexOf gives the first position whose entry
         * equals the selected one.
         */
        override fun getSelection(): HashSet<Int> {
            val selection = HashSet<Int>()
            for (entry in allList) {
                if (entry.isSelect) {
                    selection.add(allList.indexOf(entry))
                }
            }
            return selection
        }
    }

    /**
     * Shows or hides the shared progress bar; it is a no-op before initUI has found the view.
     */
    fun showProgressLayout(show: Boolean) {
        mProgressbar?.run { if (show) visibility = View.VISIBLE else visibility = View.GONE }
    }

    /**
     * Runs in lifecycleScope on the Default dispatcher, so blocking calls stay off the main thread
     * and the work is tied to this activity's lifecycle.
     */
    private fun copyItemToCollection(collectionId: String?) {
        showProgressLayout(true)

        this.lifecycleScope.launch(Dispatchers.Default) {
            session = QBW_SessionManager.getSingletonObject()
                .acquireSession(selServer, mCommandResultController!!)
            val task = AddMediaToAlbumConfig()

            val mediaIdPhotoList = mutableListOf<String>()
            val mediaIdVideoList = mutableListOf<String>()

            task.albumId = collectionId
            // Selected entries are split by mediaType; an entry that is neither "photo" nor
            // "video" is not sent.
            for (i in allList.indices) { // collect the ids of the selected media
                val entry = allList[i]
                if (entry.isSelect) {
                    if ("photo" == entry.mediaType) {
                        task.photoList.add(Utils.convertEntryToData(entry))
                        mediaIdPhotoList.add(entry.id)
                    } else if ("video" == entry.mediaType) {
                        task.videoList.add(Utils.convertEntryToData(entry))
                        mediaIdVideoList.add(entry.id)
                    }
                }
            }
            // With no selected photo or video, the coroutine ends here before any request.
            if(task.photoList.size<=0 && task.videoList.size<=0){
                return@launch
            }

            // Sends the photo ids comma-joined in "f" (ids a and b give "a,b"); future.get blocks
            // until the response, and runCatching keeps any failure instead of throwing.
            val photoResult = runCatching {
                val future = RequestFuture.newFuture<Generic>()
                GetPhotoAPI.addMediasToAlbum(task.albumId,
                    hashMapOf("f" to mediaIdPhotoList.joinToString(",")),
                    "photo",
                    future!!)
                future.get()
            }
            if ( photoResult.isSuccess ) {
                val result = photoResult.getOrThrow()
                // The response is handed to a block that runs on the main thread.
                withContext(
                    Dispatchers.Main,
                    SelectSharedPhotosActivityCopyItemToCollectionClosure1x2x1(this@SelectSharedPhotosActivity, result)
                )
            }
            // On failure a main-thread block runs first, then the error is logged.
            photoResult.exceptionOrNull()?.let {
                withContext(
                    Dispatchers.Main,
                    SelectSharedPhotosActivityCopyItemToCollectionClosure1x3x1(this@SelectSharedPhotosActivity)
                )
                DebugLog.log(it)
            }

            // The video request is made whatever the photo request returned.
            val videoResult = runCatching {
                val future = RequestFuture.newFuture<Generic>()
                GetPhotoAPI.addMediasToAlbum(task.albumId,
                    hashMapOf("f" to mediaIdVideoList.joinToString(",")),
                    "video",
                    future!!)
                future.get()
            }
            if ( videoResult.isSuccess ) {
                val result = videoResult.getOrThrow()
                withContext(
                    Dispatchers.Main,
                    SelectSharedPhotosActivityCopyItemToCollectionClosure1x5x1(this@SelectSharedPhotosActivity, result)
                )
            }
            videoResult.exceptionOrNull()?.let {
                withContext(
                    Dispatchers.Main,
                    SelectSharedPhotosActivityCopyItemToCollectionClosure1x6x1(this@SelectSharedPhotosActivity)
                )
                DebugLog.log(it)
            }
            // The activity closes after both requests have finished, whatever their outcome.
            finish()
        }
    }

    companion object {
        /**
         * Request code that a caller can use when starting this screen for a result.
         */
        const val REQUEST_CODE_SELECT_SHARED_PHOTO = 0x01
    }
}
