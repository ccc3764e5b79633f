/*
 * Lays out a folder's rows, where each FolderData's type picks the row kind: a header, a footer,
 * or a file drawn as a grid cell or list row according to preferLayout. updateData swaps the list,
 * restores the selection by id and reports the file count to OnDataUpdateCompleteListener. The
 * selection is kept in two places that must agree: the isSelected flag on each item and
 * selectFileList. Both change only through updateData, toggleActionMode, selectRange and
 * toggleSelection, and selection is computed from the flags. Binding a file reads its entry from
 * the local media database; when the entry is missing, the row shows a placeholder and asks the
 * listener for its page.
 */
package com.zendavel.mobile.qumagieV2.ui.folder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.ui.folder.viewHolder.FileInfoHeadViewHolder
import com.zendavel.mobile.qumagieV2.ui.folder.viewHolder.FileViewHolder

/**
 * The files of a folder page: an optional header with the photo and video counts (104), the
 * files as grid cells or list rows, and a blank row at the end that keeps the last files clear of
 * the upload button (103). Files are selected in action mode; a file whose entry is not loaded
 * yet asks for its page through [FolderFileEventListener].
 */
class FolderFileAdapter(private val mContext: Context, preferLayout: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * TYPE_HEADER and TYPE_FOOTER are also item type values in the list, and an item with either
     * type is not a file. The grid and list types are only view types.
     */
    companion object {
        const val TYPE_FOOTER = 103
        const val TYPE_HEADER = 104
        const val TYPE_FILE_GRID = 107
        const val TYPE_FILE_LIST = 108
        private const val LIST_LAYOUT = 4
    }

    /**
     * Positions passed here are adapter positions read when the tap happens. onGetFolderFileList
     * is called again on each bind of a file that still has no entry.
     */
    interface FolderFileEventListener {
        fun onFileItemClick(filePosition: Int)
        fun onItemLongClick(filePosition: Int)
        fun onActionModeItemClick()
        fun onFileInfoIconClick(filePosition: Int)
        fun onGetFolderFileList(position: Int)
    }

    /** Told after each data update, with the number of files and the time of the update. */
    interface OnDataUpdateCompleteListener {
        fun onDataUpdateComplete(imageCount: Int, lastImageLoadedTimeMillis: Long)
    }

    var preferLayout: Int = preferLayout
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    /** The checked sort option; a date sort shows the date on each list row. */
    var sortOption: Int = 0

    /**
     * Holds every row, header and footer included, so its indices are the adapter positions.
     */
    private val mFileList = ArrayList<FolderData>()
    /**
     * Holds the same objects whose isSelected flag is true. It is public and mutable, and changing
     * it directly leaves the flags as they were.
     */
    val selectFileList = ArrayList<FolderData>()
    /**
     * Built anew from the flags on each read, which costs one pass over the list; later changes
     * don't alter a set already returned.
     */
    val selection: HashSet<Int>
        get() = mFileList.indices.filterTo(HashSet()) { mFileList[it].isSelected }

    private var mListener: FolderFileEventListener? = null
    private var mDataUpdateListener: OnDataUpdateCompleteListener? = null
    private var mActionModeOn = false
    /**
     * Passed to displayThumbImageWithGlide on each bind, so a change only affects rows bound after
     * it.
     */
    private var mUseCache = false

    fun setFolderFileEventListener(listener: FolderFileEventListener?) {
        mListener = listener
    }

    fun setOnDataUpdateCompleteListener(listener: OnDataUpdateCompleteListener?) {
        mDataUpdateListener = listener
    }

    /** While scrolling fast, thumbnails come from the cache only. */
    fun useCache(useCache: Boolean) {
        mUseCache = useCache
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newList: ArrayList<FolderData>) {
        mFileList.clear()
        mFileList.addAll(newList)
        // A reload keeps the selection of the files still listed.
        val ids = selectFileList.map { it.id }.toHashSet()
        selectFileList.clear()
        mFileList.filter { it.id.isNotEmpty() && ids.contains(it.id) }.forEach {
            it.isSelected = true
            selectFileList.add(it)
        }
        notifyDataSetChanged()
        // Only items of type 102 with a non-empty id are counted, and the update is stamped with
        // the current wall-clock time.
        mDataUpdateListener?.onDataUpdateComplete(mFileList.count { it.type == 102 && it.id.isNotEmpty() }, System.currentTimeMillis())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun toggleActionMode(enable: Boolean) {
        mActionModeOn = enable
        // Turning action mode on keeps any existing selection; turning it off clears every flag
        // and the list.
        if (!enable) {
            mFileList.forEach { it.isSelected = false }
            selectFileList.clear()
        }
        notifyDataSetChanged()
    }

    /** Selects or clears the files between two positions, as a drag over them does. */
    fun selectRange(start: Int, end: Int, isSelected: Boolean) {
        // Both ends are included. Positions outside the list are skipped, and a start greater than
        // end changes nothing, though the listener is still told. For example, selectRange(2, 5,
        // true) with position 3 already selected adds 2, 4 and 5 and doesn't add 3 twice. Clearing
        // removes every entry with the same id. Unlike toggleSelection, this method doesn't skip
        // items with an empty id.
        for (i in start..end) {
            val item = mFileList.getOrNull(i) ?: continue
            if (!isFile(item)) continue
            if (isSelected && !item.isSelected) selectFileList.add(item)
            if (!isSelected) selectFileList.removeAll { it.id == item.id }
            item.isSelected = isSelected
            notifyItemChanged(i)
        }
        mListener?.onActionModeItemClick()
    }

    private fun isFile(item: FolderData) = item.type != TYPE_HEADER && item.type != TYPE_FOOTER

    /**
     * getOrNull also rejects -1, the position a detached holder reports, and items with an empty
     * id can't be selected.
     */
    private fun toggleSelection(position: Int) {
        val item = mFileList.getOrNull(position) ?: return
        if (item.id.isEmpty()) return
        item.isSelected = !item.isSelected
        if (item.isSelected) selectFileList.add(item) else selectFileList.removeAll { it.id == item.id }
        notifyItemChanged(position)
        mListener?.onActionModeItemClick()
    }

    override fun getItemCount(): Int = mFileList.size

    /**
     * Header and footer keep their own types whatever the layout; every other item follows
     * preferLayout.
     */
    override fun getItemViewType(position: Int): Int = when (mFileList[position].type) {
        TYPE_HEADER -> TYPE_HEADER
        TYPE_FOOTER -> TYPE_FOOTER
        else -> if (preferLayout == LIST_LAYOUT) TYPE_FILE_LIST else TYPE_FILE_GRID
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        return when (viewType) {
            TYPE_HEADER -> FileInfoHeadViewHolder(inflater.inflate(R.layout.qumagie_file_header_info, parent, false))
            // The footer is a bare View with a fixed height of 88 dp converted to pixels, for
            // example 176 px at density 2.0.
            TYPE_FOOTER -> object : RecyclerView.ViewHolder(View(mContext).apply {
                // As tall as the floating button and its margin.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (88 * mContext.resources.displayMetrics.density).toInt())
            }) {}
            TYPE_FILE_LIST -> FileViewHolder(inflater.inflate(R.layout.qumagie_file_list_item, parent, false))
            else -> FileViewHolder(inflater.inflate(R.layout.qumagie_file_grid_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = mFileList[position]
        // The footer's holder matches neither case and is left as it was created.
        when (holder) {
            is FileInfoHeadViewHolder -> holder.bind(item)
            is FileViewHolder -> bindFile(holder, item, position)
        }
    }

    private fun bindFile(holder: FileViewHolder, item: FolderData, position: Int) {
        val entry = if (item.id.isEmpty()) null
        else QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(item.id)?.mediaEntry
        // Every view a loaded file may have shown is reset here, because the holder may come from
        // a loaded file.
        if (entry == null) {
            // Not loaded yet: the page that holds it is asked for.
            holder.mIvFileThumbnail.setImageResource(R.drawable.icon_photo_default_2)
            holder.mVFileInfoArea.visibility = View.GONE
            holder.mTvFileDuration.visibility = View.GONE
            holder.mIvFileCategory.visibility = View.GONE
            holder.mTvFileTitle.text = ""
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            mListener?.onGetFolderFileList(position)
            return
        }
        PhotoDisplayUtil.getInstance()?.displayThumbImageWithGlide(entry, holder.mIvFileThumbnail, mUseCache)
        // Falls back to the file name when the entry has no title.
        holder.mTvFileTitle.text = entry.pictureTitle ?: entry.fileName
        // The date view is nullable, so this is skipped in layouts that lack it.
        holder.mTvFileDate?.text = item.dateDisplayString
        holder.mIvUploadStatus.visibility = View.GONE
        // Videos show their length; live and 360 photos their mark.
        val duration = entry.duration?.toDoubleOrNull()
        if (entry.mediaType == "video" && duration != null) {
            holder.mVFileInfoArea.visibility = View.VISIBLE
            holder.mTvFileDuration.visibility = View.VISIBLE
            holder.mTvFileDuration.text = DateUtils.formatElapsedTime(duration.toLong())
        } else {
            holder.mVFileInfoArea.visibility = View.GONE
            holder.mTvFileDuration.visibility = View.GONE
        }
        when {
            // A live photo mark takes precedence over the 360 mark when an entry has both.
            !TextUtils.isEmpty(entry.livePhoto) -> {
                holder.mIvFileCategory.setImageResource(R.drawable.icons_fill_live_photo_w)
                holder.mIvFileCategory.visibility = View.VISIBLE
            }
            entry.projectionType == "1" -> {
                holder.mIvFileCategory.setImageResource(R.drawable.icons_360)
                holder.mIvFileCategory.visibility = View.VISIBLE
            }
            else -> holder.mIvFileCategory.visibility = View.GONE
        }
        // bindingAdapterPosition is read at tap time, so it stays correct after rows move without
        // a rebind. It is -1 for a holder no longer in the adapter.
        holder.mIvFileInfo?.setOnClickListener { mListener?.onFileInfoIconClick(holder.bindingAdapterPosition) }
        if (mActionModeOn) {
            holder.mVFileCheckBg.visibility = View.VISIBLE
            holder.mIvFileCheck.visibility = View.VISIBLE
            holder.mIvFileCheck.setImageResource(
                if (item.isSelected) R.drawable.icons_system_checkbox_selected else R.drawable.icons_system_checkbox_normal
            )
            holder.itemView.setOnClickListener { toggleSelection(holder.bindingAdapterPosition) }
            // Returning true consumes the long press, so no click follows it. A file that is
            // already selected stays selected.
            holder.itemView.setOnLongClickListener {
                val pos = holder.bindingAdapterPosition
                mListener?.onItemLongClick(pos)
                if (mFileList.getOrNull(pos)?.isSelected == false) toggleSelection(pos)
                true
            }
        } else {
            holder.mVFileCheckBg.visibility = View.GONE
            holder.mIvFileCheck.visibility = View.GONE
            holder.itemView.setOnClickListener { mListener?.onFileItemClick(holder.bindingAdapterPosition) }
            holder.itemView.setOnLongClickListener {
                val pos = holder.bindingAdapterPosition
                // the long press starts action mode and a drag selection there, which selects it
                mListener?.onItemLongClick(pos)
                if (mFileList.getOrNull(pos)?.isSelected == false) toggleSelection(pos)
                true
            }
        }
    }

    /**
     * Only file rows load a thumbnail, so only they are cleared. When the PhotoDisplayUtil
     * instance is null, nothing happens.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is FileViewHolder) PhotoDisplayUtil.getInstance()?.clearGlideAppRequest(holder.mIvFileThumbnail)
    }
}
