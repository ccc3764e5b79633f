/*
 * Drives a RecyclerView grid for a duplicate album on top of PhotosGridViewAdapterV2, and also
 * acts as the listener for action-mode changes. Rows come from mSimpleData: rows of type 1 become
 * info views and all other rows become photo thumbnails, and the holders bind themselves against
 * this adapter. Selection is kept in two places at once, the isSelected flag on each SimpleData
 * and the mSelectedData list, and selectRange and actionModeOnChanged update both. A CREATE
 * action-mode event stores the mode and starts an empty selection list, and the selection-driven
 * actions (delete, add to album, download, share) then read that list.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.similar

import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.view.ActionMode
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView

import com.l4digital.fastscroll.FastScrollRecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewModel.QuMagiePhotoViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosInfoViewHolder
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSAlbumWrapperEntry
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

import kotlinx.coroutines.launch

/**
 * State such as mSimpleData, mSelectedData, mActionMode, mViewModel and mContext is inherited from
 * PhotosGridViewAdapterV2 rather than declared here.
 */
class DuplicateAlbumPhotosGridViewAdapterV2(context: Context, var photoViewModel: QuMagiePhotoViewModel) : PhotosGridViewAdapterV2(context, photoViewModel), OnActionModeChanged {

    /**
     * Written only through enterActionMode.
     */
    private var mActionModeOn = false

    companion object {
        private const val TAG = "DuplicateAlbumPhotosGridViewAdapter"
    }


    /**
     * View type 1 inflates the timeline info layout; any other type, which is 13 from
     * getItemViewType, inflates the photo thumbnail layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        if (viewType== 1) {
            val vhTimeline = inflater.inflate(R.layout.qumagie_timeline_info, parent, false)
            return PhotosInfoViewHolder(vhTimeline)

        } else {
            val vhPhoto = inflater.inflate(R.layout.qumagie_photo_thumbnail_grid, parent, false)
            return PhotosGridViewHolder(vhPhoto)
        }
    }

    /**
     * The position argument is not used here; each holder receives itself and this adapter and
     * reads what it needs from the adapter's state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotosGridViewHolder -> holder.bindDuplicateAlbum(holder, this)
            is PhotosInfoViewHolder -> holder.bindDuplicateAlbum(holder, this)
        }
    }

    /**
     * The album entry is built from the view model's album id and permission even when mPageInfo
     * is null, in which case the safe calls just skip both setters.
     */
    override fun updatePageInfo() {
        mPageInfo?.setMenuType(22)

        var albumEntry : PSAlbumWrapperEntry? = PSAlbumWrapperEntry(20, mViewModel.mAlbumId, "", 0, "" )
            albumEntry?.setAlbumPermission(mViewModel.mAlbumPermission)

        mPageInfo?.setAlbumContent(albumEntry)
    }

    /**
     * Every position reports "photo", whatever row it points to.
     */
    override suspend fun getMediaType(position: Int): String? {
        return "photo"
    }

    /**
     * Only a FastScrollRecyclerView gets timeline tags, and album type 8 or an empty title list
     * hides the bubble instead; mTitleData must be non-null once that branch is reached.
     */
    override fun updateScrollbar() {

        if(mRecyclerView!=null && (mRecyclerView is FastScrollRecyclerView)) {
            if(mViewModel.mAlbumType!=null && mViewModel.mAlbumType == 8){
                (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(false)
                return
            }

            if(mTitleData!!.size==0)
                (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(false)
            else{
                // Each tag position is a fraction of the row count capped at this value. For
                // example, a title at row 98 of 100 gives 0.98, which is cut to 0.95 in portrait
                // or 0.92 in landscape.
                val max = if (mContext.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    0.95f
                } else {
                    0.92f
                }
                val newTitleData = ArrayList<SimpleData>()
                val tagsValue = ArrayList<String>()
                val indextValue = ArrayList<Float>()
                // keep only the first title of each group sharing the same id prefix
                for(i in 0 until mTitleData!!.size){
                    if(newTitleData.size==0)
                        newTitleData.add(mTitleData!!.get(i))
                    else{
                        // The group key is the id text before the first comma, then before the
                        // first dash, so ids "a-1,x" and "a-2,y" share key "a" and only the first
                        // is kept. Only neighbouring titles are compared, so a key that reappears
                        // later starts a new group.
                        if(mTitleData!!.get(i).id.split(",")[0].split("-")[0]
                            !=newTitleData[newTitleData.size-1].id.split(",")[0].split("-")[0])
                            newTitleData.add(mTitleData!!.get(i))
                    }
                }
                for(i in 0 until newTitleData.size){
                    val value = newTitleData[i]
                    val index = mSimpleData!!.indexOf(value).toFloat() / mSimpleData!!.size
                    // The tag label keeps the text before the first comma, dash included, so it is
                    // finer-grained than the grouping key.
                    tagsValue.add(value.id.split(",")[0])
                    indextValue.add(Math.min(index, max).toFloat())
                }
                (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(true)
                (mRecyclerView as FastScrollRecyclerView).setTimelineTag(tagsValue, indextValue)
            }

        }
    }

    /**
     * The start is listPosition rounded down to a multiple of PHOTOAPI_MAX_COUNT, and the end is
     * capped at the data size. With a count of 100, position 250 over 230 rows scans rows 200 to
     * 229.
     */
    private fun getPhotoList(listPosition: Int, data: ArrayList<SimpleData>?): List<QCL_MediaEntry> {
        val start = listPosition / Constants.PHOTOAPI_MAX_COUNT * Constants.PHOTOAPI_MAX_COUNT
        val photoList = ArrayList<QCL_MediaEntry>()
        if (data != null && data.size != 0) {
            val end = if (data.size < Constants.PHOTOAPI_MAX_COUNT + start) data.size else Constants.PHOTOAPI_MAX_COUNT + start
            for (i in start until end) {
                QCL_MediaEntry()
                // Rows with an empty id, or with no Media found in the local database, are
                // skipped, so the result can be shorter than the scanned range; the lookup runs on
                // the calling thread.
                if (!TextUtils.isEmpty(data[i].id)) {
                    val media: Media? = QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(data[i].id)
                    if (media != null) {
                        photoList.add(QCL_MediaEntry(media.mediaEntry))
                    }
                }
            }
        }
        return photoList
    }

    override fun actionModeOnChanged(actionMode: ActionMode, action: Constants.ActionMode) {
        when(action){
            Constants.ActionMode.CREATE -> {
                mActionMode = actionMode
                // Clearing every row's flag and replacing mSelectedData keeps the two selection
                // records in step before the redraw.
                if (mSimpleData != null && mSimpleData!!.size != 0) {

                    for (data in mSimpleData!!) {
                        data.isSelected = false
                    }
                }
                mSelectedData = ArrayList()
                updateActionModeTitle()
                notifyDataSetChanged()
            }
            // The view model flag is reset and the mode reference dropped; mSimpleData must be
            // non-null here, and a redraw happens only when rows exist.
            Constants.ActionMode.DESTORY -> {
                mViewModel.mActionMode.value = false;
                mActionMode = null
                if (mSimpleData!!.size != 0) {
                    for (data in mSimpleData!!) {
                        data.isSelected = false
                    }
                    notifyDataSetChanged()
                }
            }
            Constants.ActionMode.DELETE -> {
                // The delete confirmation appears only with a non-empty selection, and the dialog
                // cannot be dismissed without choosing a button; OK launches the closure in the
                // view model's scope.
                if(mSelectedData!=null && mSelectedData?.size!=0)
                    AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                        .setMessage(R.string.confirm_to_delete_file_into_trash)
                        .setCancelable(false)
                        .setPositiveButton(
                            R.string.btnOK
                        ) { dialog, id ->
                            mViewModel.viewModelScope.launch(
                                block = DuplicateAlbumPhotosGridViewAdapterV2ActionModeOnChangedClosure1x1(this@DuplicateAlbumPhotosGridViewAdapterV2)
                            )
                        }
                        .setNegativeButton(
                            R.string.cancel
                        ) { dialog, id ->
                            dialog.cancel()
                        }.show()
            }
            Constants.ActionMode.ADD_TO_ALBUM -> {
                if(mSelectedData!=null && mSelectedData?.size!=0)
                    mViewModel.addToAlbum(mSelectedData!!)
            }
            Constants.ActionMode.DOWNLOAD -> {
                if(mSelectedData!=null && mSelectedData?.size!=0)
                    downloadItems()
            }
            Constants.ActionMode.SHARE -> {
                // Only the ids of the selected items are shared, and postValue lets the event be
                // posted from any thread.
                if(mSelectedData!=null && mSelectedData?.size!=0) {
                    val shareList = ArrayList<String>()
                    for(data in mSelectedData!!){
                        shareList.add(data.id)
                    }

                    mViewModel.mShowShareDialog.postValue(Event(shareList))
                }
            }
            else -> {
            }
        }
    }

    /**
     * mContext must be a QuMagieMainActivity or the cast throws. On grant, the current selection
     * is handed to the view model to choose a download path; on denial, a short toast is shown.
     */
    private fun downloadItems() {
        val permList = ArrayList<Int>()
        permList.add(200)
        (this.mContext as QuMagieMainActivity).checkPermissions(
            100,
            permList,
            object : PermissionCallback {
                override fun onPermissionGranted() {
                    mViewModel.selectDownloadPath(mSelectedData!!)
                }

                override fun onPermissionDenied() {
                    Toast.makeText(
                        mContext,
                        mContext.getString(R.string.str_collection_no_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        )
    }

    /**
     * Maps an index in mMediaData to the matching row in mSimpleData by equality search, giving -1
     * when the index is past the end of mMediaData or the item is absent.
     */
    override fun getRealPosition(mediaPosition: Int): Int {
        if(mediaPosition < mMediaData.size){
            return mSimpleData!!.indexOf(mMediaData[mediaPosition])
        }
        return -1
    }

    fun enterActionMode(actionModeOn: Boolean) {
        this.mActionModeOn = actionModeOn
    }

    /**
     * Positions are found with indexOf on mSimpleData, and the set collapses repeats.
     */
    override fun getSelection(): HashSet<Int> {
        val selectionPositions = hashSetOf<Int>()
        if(mSelectedData!=null && mSelectedData?.size!=0){
            for(data in mSelectedData!!){
                selectionPositions.add(mSimpleData!!.indexOf(data))
            }
        }
        return selectionPositions
    }

    /**
     * The title shows the selection count. With nothing selected every top-level item is hidden;
     * otherwise all are shown, but inside the "more" submenu only share stays visible.
     */
    override fun updateActionModeTitle() {
        if(mActionMode!=null){
            mActionMode!!.setTitle(mSelectedData!!.size.toString())
            for (i in 0 until mActionMode!!.getMenu().size()) {
                val menuItem = mActionMode!!.getMenu().getItem(i)
                if (mSelectedData!!.isEmpty()) {
                    menuItem.setVisible(false)
                } else {
                    menuItem.setVisible(true)
                    if (menuItem.getItemId() == R.id.more && menuItem.subMenu != null && menuItem.subMenu!!.size() != 0) {
                        for (j in 0 until menuItem.subMenu!!.size()) {
                            menuItem.subMenu!!.getItem(j).setVisible(menuItem.subMenu!!.getItem(j).getItemId() == R.id.share)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mSimpleData != null) mSimpleData!!.size else 0
    }

    /**
     * mSimpleData must be non-null here; getItemCount keeps positions in range.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mSimpleData!![position].type == 1) {
            1
        } else 13
    }

    /**
     * Both ends are inclusive and info rows are skipped. An item is added only if it was
     * unselected and removed only if it was selected, so this path never duplicates list entries.
     * For start 3 and end 5 with row 4 an info row, rows 3 and 5 change and the title refreshes
     * once.
     */
    override fun selectRange(start: Int, end: Int, selected: Boolean) {
        for (i in start..end) {
            if (mSimpleData!![i].type != 1) {
                if(selected){
                    if (!mSimpleData!![i].isSelected) {
                        mSelectedData!!.add(mSimpleData!![i])
                    }
                } else{
                    if (mSimpleData!![i].isSelected) {
                        mSelectedData!!.remove(mSimpleData!![i])
                    }
                }
                mSimpleData!![i].isSelected = selected
                notifyItemChanged(i)
            }
        }
        updateActionModeTitle()
    }
}
