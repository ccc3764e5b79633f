/*
 * Shows each sub-folder as a grid cell or a list row, with preferLayout choosing one type for
 * every position at once. updateData replaces the adapter's list and redraws everything.
 * onBindViewHolder looks each folder up by id in the local media database and fills in its title
 * and cover. While a folder has no entry with a title, the cell stays empty and the listener is
 * asked for the page. toggleActionMode dims loaded cells and drops their click, and recycled cells
 * have their cover request cleared through PhotoDisplayUtil.
 */
package com.zendavel.mobile.qumagieV2.ui.folder.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.network.api.GetFolderAPI
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagieV2.ui.folder.viewHolder.FolderViewHolder
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

/**
 * The sub-folders of a folder page, as grid cells or list rows after the layout preference.
 * A folder whose entry is not loaded yet asks for its page through [FolderEventListener].
 */
class FolderAdapter(private val mContext: Context, preferLayout: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * LIST_LAYOUT is the preferLayout value that selects list rows; any other value gives grid
     * cells.
     */
    companion object {
        const val TYPE_FOLDER_GRID = 105
        const val TYPE_FOLDER_LIST = 106
        private const val LIST_LAYOUT = 4
    }

    /**
     * onFolderItemClick gets the loaded entry of a tapped folder. onGetFolderList gets the adapter
     * position of a folder still without an entry, and is called again on each bind of it until
     * one is stored.
     */
    interface FolderEventListener {
        fun onFolderItemClick(mediaEntry: QCL_MediaEntry)
        fun onGetFolderList(position: Int)
    }

    /**
     * A change redraws every row, so getItemViewType returns the new type and onCreateViewHolder
     * inflates the other layout. Setting the same value does nothing.
     */
    var preferLayout: Int = preferLayout
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            if (field == value) return
            field = value
            notifyDataSetChanged()
        }

    private val mFolderList = ArrayList<FolderData>()
    private var mListener: FolderEventListener? = null
    private var mActionModeOn = false

    fun setFolderEventListener(listener: FolderEventListener?) {
        mListener = listener
    }

    /**
     * The adapter keeps its own list, so later changes to newList itself don't reach it, though
     * the FolderData objects are shared. An empty list shows no rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateData(newList: ArrayList<FolderData>) {
        mFolderList.clear()
        mFolderList.addAll(newList)
        notifyDataSetChanged()
    }

    /** In action mode folders are dimmed and do not open. */
    @SuppressLint("NotifyDataSetChanged")
    fun toggleActionMode(enable: Boolean) {
        mActionModeOn = enable
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mFolderList.size

    override fun getItemViewType(position: Int): Int =
        if (preferLayout == LIST_LAYOUT) TYPE_FOLDER_LIST else TYPE_FOLDER_GRID

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_FOLDER_LIST) R.layout.qumagie_folder_list_item else R.layout.qumagie_folder_grid_item
        return FolderViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val folderHolder = holder as FolderViewHolder
        val folderData = mFolderList[position]
        // An empty id skips the lookup; otherwise the database is read on the binding thread, once
        // per bind.
        val entry = if (folderData.id.isEmpty()) null
        else QuMagieDatabase.getInstance(mContext).mediaDao().loadMedia(folderData.id)?.mediaEntry
        // A stored entry with an empty title counts as not loaded, the same as a missing one.
        if (entry == null || TextUtils.isEmpty(entry.pictureTitle)) {
            // Not loaded yet: the folder's page is asked for and the cell waits empty.
            folderHolder.tvFolder.text = ""
            folderHolder.ivFolder.setImageResource(R.drawable.icons_folder_default_dark)
            folderHolder.itemView.setOnClickListener(null)
            // Items whose type is 1 are hidden instead of requested; every other type asks for its
            // page.
            if (folderData.type == 1) {
                folderHolder.itemView.visibility = View.GONE
            } else {
                mListener?.onGetFolderList(position)
            }
            return
        }
        // A reused holder may have been hidden by the branch above, so a loaded folder makes it
        // visible again.
        folderHolder.itemView.visibility = View.VISIBLE
        folderHolder.tvFolder.text = entry.pictureTitle
        // A folder without a cover shows the plain folder icon; else its cover thumbnail.
        if (TextUtils.isEmpty(entry.thumb) || entry.thumb.equals("0", ignoreCase = true)) {
            folderHolder.ivFolder.setImageResource(R.drawable.icons_folder_default_dark)
        } else {
            // The cover URL carries a token built from the selected session and the entry id.
            // Glide waits up to 10000 ms and shows the folder icon until the image arrives.
            val token = GetFolderAPI.getFolderCoverToken(CommonResource.getSelectedSession(), entry.id)
            Glide.with(mContext)
                .load(GlideUrlWithToken(token))
                .centerCrop()
                .timeout(10000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                // the entry's modified time changes with its cover, so a new cover is fetched again
                .signature(ObjectKey("${entry.dateModified}"))
                .placeholder(R.drawable.icons_folder_default_dark)
                .into(folderHolder.ivFolder)
        }
        // Alpha is set in both branches because holders are reused across modes.
        if (mActionModeOn) {
            folderHolder.itemView.alpha = 0.3f
            folderHolder.itemView.setOnClickListener(null)
        } else {
            folderHolder.itemView.alpha = 1f
            folderHolder.itemView.setOnClickListener { mListener?.onFolderItemClick(entry) }
        }
    }

    /**
     * When getInstance returns null, nothing is cleared.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        PhotoDisplayUtil.getInstance()?.clearGlideAppRequest((holder as FolderViewHolder).ivFolder)
    }
}
