/*
 * Drives a RecyclerView photo grid whose rows are either title rows or media thumbnails, and keeps
 * the selection state used in action mode. Each update is copied into fresh SimpleData lists by
 * copyArray: mSimpleData is the full list by adapter position, mMediaData holds only the type 6
 * items, and mTitleData holds everything else. updateData either diffs the old and new lists on an
 * IO coroutine and applies the result on the main thread, or copies the new list and refreshes at
 * once. Selection toggles flip the isSelected flag on each item and keep mSelectedData in step,
 * and items are matched by id so that a selection survives copies. Action mode events from the
 * host route the current selection to view model calls or dialogs.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.SystemClock
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoDiffCallback
import com.zendavel.mobile.qumagie.fragment.qumagie.people.photo.PeopleAlbumPhotoViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosInfoViewHolder
import com.zendavel.mobile.qumagie.fragment.qumagie.search.QuMagieSearchViewModel
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class PhotosGridViewAdapterV2(context: Context, val mViewModel:QuMagiePhotoViewModel):PhotosBaseAdapterV2(context), OnActionModeChanged {
    /**
     * A non-null value means selection mode: clicks toggle selection instead of opening an item,
     * and they skip the one-second click throttle.
     */
    var mActionMode: ActionMode? = null
    var mVideoPreviewEnable = false
    /**
     * Changes only when updateSelectedList receives mediaType "video", and is reset to 0 when
     * action mode is destroyed.
     */
    var selectVideoCount = 0
    /**
     * The background diff that is still pending; updateData cancels it before it launches another.
     */
    private var mDiffJob: Job? = null

    /**
     * Positions in this list are the adapter positions; getItemCount and getItemViewType read it
     * directly.
     */
    var mSimpleData = ArrayList<SimpleData>()
    var mMediaData = ArrayList<SimpleData>()
    protected var mTitleData = ArrayList<SimpleData>()
    /**
     * Holds the item objects that were in mSimpleData when they were selected; later copies are
     * matched to them by id rather than by reference.
     */
    var mSelectedData = ArrayList<SimpleData>()
    /**
     * For each title row, its index in the list passed to copyArray, which is also its index in
     * mSimpleData because every entry is appended to both in the same order.
     */
    protected var mTitlePositionData = ArrayList<Int?>()

    /**
     * viewType 1 inflates the title layout; any other value, in practice 13, inflates a thumbnail.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if(viewType == 1) {
            val layout = R.layout.qumagie_timeline_info
            val view = inflater.inflate(layout, parent, false)
            PhotosInfoViewHolder(view)
        } else {
            val layout = R.layout.qumagie_photo_thumbnail_grid
            val view = inflater.inflate(layout, parent, false)
            PhotosGridViewHolder(view)
        }
    }

    /**
     * The position is not forwarded; each holder is given itself and the adapter.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is PhotosGridViewHolder) {
            holder.bind(holder, this)
        } else if(holder is PhotosInfoViewHolder) {
            holder.bind(holder, this)
        }
    }

    /**
     * A non-empty payload is a partial rebind, such as the payload 1 sent on selection changes.
     * Only grid holders handle it, so title rows ignore payload updates. Empty payloads fall back
     * to the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads:MutableList<Any>) {
        if(payloads.isNotEmpty()) {
            if(holder is PhotosGridViewHolder) {
                holder.bindPayloads(holder, this, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * The grid holder releases its own state before the base class is told.
     */
    override fun onViewRecycled(holder:RecyclerView.ViewHolder) {
        if(holder is PhotosGridViewHolder) {
            holder.onViewRecycled(holder)
        }
        super.onViewRecycled(holder)
    }

    override fun getItemCount():Int {
        return mSimpleData.size
    }

    /**
     * Type 1 items become title rows; every other type, including media type 6, maps to view type
     * 13.
     */
    override fun getItemViewType(position: Int): Int {
        return if(mSimpleData.get(position).type == 1) {
            1
        } else {
            13
        }
    }

    /**
     * Takes one of three paths. A non-null empty list clears everything with a full refresh.
     * Outside mZoomDayBigDay, the list is diffed in the background. Otherwise it is copied and
     * refreshed synchronously, so with mZoomDayBigDay set a null list also clears the grid. The
     * deleting progress is hidden immediately in every path, before any background diff finishes.
     */
    open override fun updateData(simpleData:java.util.ArrayList<SimpleData>?) {
        super.updateData(simpleData)
        mDiffJob?.cancel()

        if (simpleData != null && simpleData.size == 0) {
            copyArray(java.util.ArrayList())
            notifyDataSetChanged()
        } else if(!mViewModel.mZoomDayBigDay) {
            // The old list is captured before launching, so the diff compares against the data as
            // it was at this call even if mSimpleData is reassigned meanwhile.
            val oldData = mSimpleData
            val job = mViewModel.viewModelScope.launch(Dispatchers.IO) {
                val callback = PhotoDiffCallback(oldData, simpleData)
                val diffResult = DiffUtil.calculateDiff(callback)
                withContext(
                    Dispatchers.Main,
                    PhotosGridViewAdapterV2UpdateDataClosure1x1(this@PhotosGridViewAdapterV2, simpleData, diffResult)
                )
            }
            mDiffJob = job
            // Registering the job with the view model ties it to the view model's job bookkeeping,
            // next to mDiffJob.
            mViewModel.mJobList.add(job)
        } else {
            copyArray(simpleData)
            updateScrollbar()
            updateActionModeTitle()
            notifyDataSetChanged()
        }
        mViewModel.mDeletingProgress.postValue(View.GONE)
    }


    override fun onItemClick(position: Int, attached: Any?) {
        onItemClick(position, attached, "photo")
    }

    /**
     * A click less than 1000 ms after the last accepted one is dropped unless action mode is on.
     * For example, clicks at 5000 and 5600 ms: the second is ignored outside action mode.
     * Attachments that are not SimpleData are ignored.
     */
    override fun onItemClick(position: Int, attached: Any?, mediaType: String?) {
        if(SystemClock.elapsedRealtime() - mLastClickTime >= 1000 || mActionMode != null) {
            mLastClickTime = SystemClock.elapsedRealtime()
            if (attached is SimpleData) {
                if (mActionMode != null) {
                    updateSelectedList(position, mediaType)
                } else {
                    val job = mViewModel.viewModelScope.launch(block = PhotosGridViewAdapterV2OnItemClickClosure())
                    mViewModel.mJobList.add(job)
                }
            }
        }
    }

    internal suspend fun handleVideoTranscodeOption() {

    }

    /**
     * Toggles every type 6 item from start to end inclusive, so items that were already selected
     * become unselected, and title rows are skipped. It checks the view model's action mode flag,
     * not mActionMode, and does nothing when start > end. end must be below mSimpleData.size.
     */
    fun dragSelect(start:Int, end:Int) {
        if((mViewModel.mActionMode.value == true) && start <= end) {
            for (i in start..end) {
                if (mSimpleData[i].type == 6) {
                    updateSelectedList(i)
                }
            }
        }
    }

    private fun updateSelectedList(position: Int) {
        updateSelectedList(position, "photo")
    }

    /**
     * The removal loop breaks right after remove; continuing the for-each over a list that was
     * just changed would throw ConcurrentModificationException.
     */
    private fun updateSelectedList(position: Int, mediaType: String?) {
        mSimpleData[position].isSelected = !mSimpleData[position].isSelected
        if (!mSimpleData[position].isSelected) {
            for (data in mSelectedData) {
                if (data.id == mSimpleData[position].id) {
                    mSelectedData.remove(data)
                    if (mediaType == "video") {
                        selectVideoCount--
                    }
                    break
                }
            }
        } else {
            mSelectedData.add(mSimpleData[position])
            if (mediaType == "video") {
                selectVideoCount++
            }
        }
        updateActionModeTitle()
        // Payload 1 routes the rebind through the partial path in bindPayloads.
        notifyItemChanged(position, 1)
    }

    /**
     * Sets the page menu type and, for albums, the album entry the page works on. With mAlbumType
     * -1, the menu comes from mPastPhotoFolder, except that a search view model reached from smart
     * search returns early and leaves the menu untouched.
     */
    open fun updatePageInfo() {
        if (mViewModel.mAlbumType == -1) {
            if (mViewModel.mFromSmartSearch == true) {
                if (mViewModel is QuMagieSearchViewModel) {
                    return
                }
            }
            when (mViewModel.mPastPhotoFolder) {
                Constants.PhotoFolder.PRIVATE_COLLECTION -> mPageInfo?.menuType = 1
                Constants.PhotoFolder.QSYNC -> mPageInfo?.menuType = 2
                else -> mPageInfo?.menuType = 0
            }
        } else {
            // Each album type selects a page menu and the wrapper type of the album entry
            val albumType: Int

            // Example: mAlbumType 13 gives menuType 9 and wrapper type 3. Types 4 and 5 share
            // menuType 4. An unlisted type leaves menuType unchanged and uses wrapper type 0.
            when (mViewModel.mAlbumType) {
                0 -> {
                    mPageInfo?.menuType = 6
                    albumType = 2
                }

                1 -> {
                    mPageInfo?.menuType = 17
                    albumType = 7
                }

                2 -> {
                    mPageInfo?.menuType = 18
                    albumType = 8
                }

                3 -> {
                    mPageInfo?.menuType = 19
                    albumType = 9
                }

                13 -> {
                    mPageInfo?.menuType = 9
                    albumType = 3
                }

                9 -> {
                    mPageInfo?.menuType = 7
                    albumType = 5
                }

                10 -> {
                    mPageInfo?.menuType = 8
                    albumType = 6
                }

                4 -> {
                    mPageInfo?.menuType = 4
                    albumType = 11
                }

                14 -> {
                    mPageInfo?.menuType = 14
                    albumType = 10
                }

                5 -> {
                    mPageInfo?.menuType = 4
                    albumType = 0
                }

                6 -> {
                    mPageInfo?.menuType = 5
                    albumType = 1
                }

                else -> albumType = 0
            }

            // Only the album id and permission come from the view model; the other fields are left
            // empty or zero.
            val collectionWrapperEntry = PSAlbumWrapperEntry(
                albumType,
                mViewModel.mAlbumId,
                "",
                0,
                ""
            )
            collectionWrapperEntry.albumPermission = mViewModel.mAlbumPermission
            mPageInfo?.albumContent = collectionWrapperEntry
        }
    }

    /**
     * New list instances are assigned rather than cleared, so a reference held elsewhere, such as
     * the oldData captured in updateData, keeps its contents. mSelectedData is not reset here:
     * each copy is re-marked as selected when its id matches a selected entry, which costs one
     * scan of the selection per item.
     */
    open fun copyArray(mNewPhotos: java.util.ArrayList<SimpleData>?) {
        mSimpleData = java.util.ArrayList()
        mMediaData = java.util.ArrayList()
        mTitleData = java.util.ArrayList()
        mTitlePositionData = java.util.ArrayList()

        if (mNewPhotos == null || mNewPhotos.size == 0) {
            return
        }

        for (data in mNewPhotos) {
            val newData = SimpleData(data)
            if (mSelectedData.size != 0) {
                for (selectedData in mSelectedData) {
                    if (selectedData.id == newData.id) {
                        newData.isSelected = true
                        break
                    }
                }
            }

            if (data.type == 6) {
                mMediaData.add(newData)
            } else {
                // indexOf returns the first equal element, so when equal entries repeat, the
                // recorded position is that of the first one.
                mTitlePositionData.add(mNewPhotos.indexOf(data))
                mTitleData.add(newData)
            }

            mSimpleData.add(newData)
        }
    }

    /**
     * Builds the fast-scroll timeline tags from title rows, and only for a FastScrollRecyclerView.
     * With no title rows, the bubble is hidden.
     */
    override fun updateScrollbar() {
        if (mRecyclerView != null) {
            if (mRecyclerView is FastScrollRecyclerView) {
                if (mTitleData.size != 0) {
                    // Caps each tag's fractional position: 0.95 in portrait, 0.92 otherwise.
                    var shift: Float
                    if (mContext?.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        shift = 0.95f
                    } else {
                        shift = 0.92f
                    }
                    val tags: MutableList<String> = java.util.ArrayList()
                    val tagPositions: MutableList<Float> = java.util.ArrayList()
                    val totalCount = mSimpleData.size
                    val displayTitleData: MutableList<SimpleData> = java.util.ArrayList()
                    for (i in mTitleData.indices) {
                        if (displayTitleData.size == 0) {
                            displayTitleData.add(mTitleData[i])
                        } else {
                            // Consecutive titles whose ids share the part before the first comma
                            // and then before the first '-' collapse into one tag. For example,
                            // "A-1,x" followed by "A-2,y" keeps only "A-1,x".
                            if (mTitleData[i].id.split(",")[0].split("-")[0] !=
                                displayTitleData[(displayTitleData.size - 1)].id.split(",")[0].split("-")[0]
                            ) {
                                displayTitleData.add(mTitleData[i])
                            }
                        }
                    }
                    for (i in displayTitleData.indices) {
                        var data = displayTitleData[i]
                        // mTitleData holds the same instances that copyArray put into mSimpleData,
                        // so indexOf finds the row itself.
                        var index = mSimpleData.indexOf(data).toFloat()
                        // Example: index 98 of 100 gives 0.98, which is capped to 0.95 in
                        // portrait; index 40 gives 0.4, which is kept.
                        var pos = index / totalCount
                        tags.add(
                            data.id.split(",")[0]
                        )
                        tagPositions.add(
                            min(pos, shift)
                        )
                    }

                    (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(true)
                    (mRecyclerView as FastScrollRecyclerView).setTimelineTag(tags, tagPositions)
                } else {
                    (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(false)
                }
            }
        }
    }

    /**
     * The title is the number of selected items; nothing happens outside action mode.
     */
    open fun updateActionModeTitle() {
        if (mActionMode != null) {
            mActionMode?.setTitle(mSelectedData.size.toString())
            updateActionModeMenu()
        }
    }
    
    private fun updateActionModeMenu() {
        
    }

    private fun getSimpleDataIds(simpleData: java.util.ArrayList<SimpleData>): java.util.ArrayList<String> {
        val idList = java.util.ArrayList<String>()
        for (data in simpleData) {
            idList.add(data.id)
        }
        return idList
    }

    /**
     * Rounds listPosition down to the start of its page, then loads up to PHOTOAPI_MAX_COUNT
     * entries from the database. With a page size of 100, position 250 reads indices 200 until
     * min(300, size). Entries with an empty id or no database row are skipped, so the result can
     * be shorter than the page. The query runs on the calling thread.
     */
    private fun getPhotoList(listPosition: Int, data: java.util.ArrayList<SimpleData>?): MutableList<QCL_MediaEntry?> {
        val index = listPosition/ Constants.PHOTOAPI_MAX_COUNT*Constants.PHOTOAPI_MAX_COUNT

        val dataDB = QuMagieDatabase.getInstance(mContext)
        val photos = java.util.ArrayList<QCL_MediaEntry?>()

        if (data == null || data.size == 0) {
            return photos
        }

        var endPosition = index + Constants.PHOTOAPI_MAX_COUNT
        if (data.size < endPosition) {
            endPosition = data.size
        }
        for (i in index until endPosition) {
            if (!TextUtils.isEmpty(data[i].id)) {
                val media = dataDB.mediaDao()!!.loadMedia(data.get(i).id)
                if (media != null) {
                    photos.add(QCL_MediaEntry(media.mediaEntry))
                }
            }
        }
        return photos
    }

    /**
     * Stores the pinch-scaling flag in the base class field mScaScaling.
     */
    fun setIsScaling(isScaling: Boolean) {
        mScaScaling = isScaling
    }

    /**
     * The lookup runs on the IO dispatcher inside the closure, so this suspends the caller until
     * it completes.
     */
    open suspend fun getMediaType(position:Int):String? {
        return withContext(Dispatchers.IO, PhotosGridViewAdapterV2GetMediaTypeClosure2(this, position))
    }

    /**
     * Expects year, 1-based month and an optional day, as strings; a non-numeric part throws
     * NumberFormatException.
     */
    fun getFormattedDate(yearMonth: Array<String>): String {
        val calendar = Calendar.getInstance()
        // The day is set to 1 before the month, so the lenient Calendar cannot roll into the next
        // month when today's day of month does not exist in the target month.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, yearMonth[0].toInt())
        calendar.set(Calendar.MONTH, yearMonth[1].toInt() - 1)
        if (yearMonth.size > 2) {
            calendar.set(Calendar.DAY_OF_MONTH, yearMonth[2].toInt())
        }
        val simpleDateFormatYear: SimpleDateFormat
        val simpleDateFormatMonth: SimpleDateFormat
        val simpleDateFormatDay: SimpleDateFormat
        val date: String
        // For Traditional Chinese, the year gets the R.string.year suffix, then comes the full
        // month name, then the day with the R.string.day suffix when present. Every other locale
        // uses a fixed US pattern.
        if (Locale.getDefault().language == Locale.TRADITIONAL_CHINESE.language) {
            simpleDateFormatYear = SimpleDateFormat("yyyy", Locale.TAIWAN)
            simpleDateFormatMonth = SimpleDateFormat("MMMM", Locale.TAIWAN)
            simpleDateFormatDay = SimpleDateFormat("dd", Locale.TAIWAN)
            val year = simpleDateFormatYear.format(calendar.time) + mContext!!.getString(R.string.year)
            val month = simpleDateFormatMonth.format(calendar.time)
            if (yearMonth.size > 2) {
                val day = simpleDateFormatDay.format(calendar.time) + mContext!!.getString(R.string.day)
                date = year + month + day
            } else {
                date = year + month
            }
        } else {
            var simpleDateFormat = SimpleDateFormat("MMM yyyy", Locale.US)
            if (yearMonth.size > 2) {
                simpleDateFormat = SimpleDateFormat("MMM dd yyyy", Locale.US)
            }
            date = simpleDateFormat.format(calendar.time)
        }
        return date
    }

    /**
     * Maps an index among media items to an adapter position. For example, with rows [title, m0,
     * m1, title, m2], media index 2 gives 4. An index beyond mMediaData gives -1.
     */
    override fun getRealPosition(mediaPosition:Int):Int {
        if(mediaPosition < mMediaData.size) {
            val data = mMediaData[mediaPosition]
            return mSimpleData.indexOf(data)
        } else {
            return -1
        }
    }

    /**
     * Positions are found by id, so a selected entry that is not in mSimpleData adds -1 to the
     * set.
     */
    override fun getSelection():HashSet<Int> {
        val set = HashSet<Int>()
        if(mSelectedData.size != 0) {
            for(data in mSelectedData) {
                set.add(mSimpleData.indexOfFirst { it.id == data.id })
            }
        }
        return set
    }


    /**
     * The closure does the range selection; its job is registered like the other coroutines.
     */
    override fun selectRange(start:Int, end:Int, selected:Boolean) {
        val job = mViewModel.viewModelScope.launch(
            block = PhotosGridViewAdapterV2SelectRangeClosure(start, end, this, selected)
        )
        mViewModel.mJobList.add(job)
    }

    override fun actionModeOnChanged(
        actionMode:ActionMode,
        action:Constants.ActionMode
    ) {
        when(action) {
            // Starts with an empty selection and rebinds only the visible rows with payload 1. For
            // example, first visible 10 and last visible 30 rebind 21 rows.
            Constants.ActionMode.CREATE -> {
                mActionMode = actionMode
                if(mSimpleData.size != 0) {
                    for(data in mSimpleData) {
                        data.isSelected = false
                    }
                }

                mSelectedData = java.util.ArrayList()
                updateActionModeTitle()
                val layoutManager = mRecyclerView?.layoutManager as GridLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                notifyItemRangeChanged(firstVisibleItemPosition, (mRecyclerView?.layoutManager as GridLayoutManager).findLastVisibleItemPosition() - firstVisibleItemPosition + 1, 1)
            }

            // Clears the flags, the video count and the view model's action mode value, then does
            // a full refresh. mSelectedData is replaced only on the next CREATE.
            Constants.ActionMode.DESTORY -> {
                mViewModel.mActionMode.value = false
                mActionMode = null
                if(mSimpleData.size != 0) {
                    for(data in mSimpleData) {
                        data.isSelected = false
                    }
                }
                selectVideoCount = 0
                notifyDataSetChanged()
            }

            // The dialog cannot be dismissed by tapping outside it, and deletion runs only after
            // OK is chosen.
            Constants.ActionMode.DELETE -> {
                if(mSelectedData.size != 0) {
                    AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                        .setMessage(R.string.confirm_to_delete_file_into_trash)
                        .setCancelable(false)
                        .setPositiveButton(R.string.btnOK) { _, _ ->
                            val job = mViewModel.viewModelScope.launch(
                                block = PhotosGridViewAdapterV2ActionModeOnChangedClosure1x1(this@PhotosGridViewAdapterV2)
                            )
                            mViewModel.mJobList.add(job)
                        }
                        .setNegativeButton(R.string.cancel) { dialog:DialogInterface, which:Int ->
                            dialog.cancel()
                        }
                        .show()
                }
            }

            // This action and all the ones after it do nothing when the selection is empty.
            Constants.ActionMode.ADD_TO_ALBUM -> {
                if(mSelectedData.size != 0) {
                    mViewModel.addToAlbum(mSelectedData)
                }
            }

            Constants.ActionMode.DOWNLOAD -> {
                if(mSelectedData.size != 0) {
                    mViewModel.downloadItems(mSelectedData)
                }
            }

            // Only the ids are passed, wrapped in an Event.
            Constants.ActionMode.SHARE -> {
                if(mSelectedData.size != 0) {
                    val photos = java.util.ArrayList<String>()
                    for(data in mSelectedData) {
                        photos.add(data.id)
                    }
                    mViewModel.mShowShareDialog.postValue(Event(photos))
                }
            }

            Constants.ActionMode.MERGE_AS_TIMELAPSE_SET -> {
                if(mSelectedData.size != 0) {
                    mViewModel.mShowMergeAsTimelapseAlbumDialog.postValue(mSelectedData)
                }
            }

            // The face actions apply only when the view model is a PeopleAlbumPhotoViewModel;
            // otherwise they are ignored.
            Constants.ActionMode.NOT_A_FACE -> {
                if(mSelectedData.size != 0) {
                    if(mViewModel is PeopleAlbumPhotoViewModel) {
                        mViewModel.showFaceDialog(mSelectedData, Constants.ActionMode.NOT_A_FACE)
                    }
                }
            }

            Constants.ActionMode.ANOTHER_PERSON -> {
                if(mSelectedData.size != 0) {
                    if(mViewModel is PeopleAlbumPhotoViewModel) {
                        mViewModel.showFaceDialog(mSelectedData, Constants.ActionMode.ANOTHER_PERSON)
                    }
                }
            }

            Constants.ActionMode.UNKNOWN_FACE -> {
                if(mSelectedData.size != 0) {
                    if(mViewModel is PeopleAlbumPhotoViewModel) {
                        mViewModel.showFaceDialog(mSelectedData, Constants.ActionMode.UNKNOWN_FACE)
                    }
                }
            }

            else -> {}
        }
    }
}
