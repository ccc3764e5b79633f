/*
 * Supplies a single header row for an album list, showing the current sort field and an ascending
 * or descending icon. init reads the starting values from SortUtil: the shared-album settings when
 * albumType is 15, and the album settings otherwise. updateData later replaces both values and
 * rebinds the row. Taps on the row go to onItemClick, which the owner sets.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myalbum

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.util.SortUtil

class HeaderAdapter(
    val mContext: Context,
    val albumType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClick: ((View) -> Unit)? = null

    /**
     * Both defaults are overwritten in init before any row is bound.
     */
    var mSortTitle: String = mContext.resources.getString(R.string.title)
    var mSortIcon: Int = R.drawable.icons_arrow_up

    init {

        val sortCheckedIndex: Int
        val sortDescAscCheckedIndex: Int

        // Album type 15 uses the shared album sort settings
        if(albumType == 15) {
            sortCheckedIndex = SortUtil.getShareAlbumSortOptionCheckedIndex(mContext)
            sortDescAscCheckedIndex = SortUtil.getShareAlbumSortOrderCheckedIndex(mContext)
        } else {
            sortCheckedIndex = SortUtil.getAlbumSortOptionCheckedIndex(mContext)
            sortDescAscCheckedIndex = SortUtil.getAlbumSortOrderCheckedIndex(mContext)
        }

        // The saved index picks a string resource from ALBUM_SORT_TITLE, so an index past the
        // array's end throws while the adapter is being constructed.
        mSortTitle =
            mContext.getString(SystemConfig.ALBUM_SORT_TITLE[sortCheckedIndex])
        // Order index 0 means ascending; any other value, for example 1, shows the descending
        // icon.
        mSortIcon =
            if (sortDescAscCheckedIndex == 0) R.drawable.icon_menu_sorting_ascending else R.drawable.icon_menu_sorting_descending

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.my_album_sorting_header, parent, false)
        return HeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerHolder = holder as HeaderViewHolder

        headerHolder.sortingTitle.text = mSortTitle
        headerHolder.sortingTitle.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            mSortIcon,
            0
        )
        // The click listener reads onItemClick at tap time, so a callback assigned after binding
        // still receives the tap.
        holder.itemView.setOnClickListener {
            onItemClick?.invoke(headerHolder.itemView)
        }
    }

    fun updateData(sortTitle: String,
                   sortIcon: Int){
        mSortTitle = sortTitle
        mSortIcon = sortIcon
        // With only one item, a full data-set change just rebinds the header.
        notifyDataSetChanged()
    }

    /**
     * There is one row whatever the sort state.
     */
    override fun getItemCount(): Int {
        return 1
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var sortingTitle: TextView = itemView.findViewById(R.id.tv_sorting_title)
    }
}
