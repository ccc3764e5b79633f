/*
 * Feeds the header entries of a PhotoHeaderList to a RecyclerView, with one row per element of
 * headerDataList. Each row is inflated from the header item layout and bound with the context and
 * the action mode flag. Clicks go through the single listener that is handed to every view holder.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderList
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotoHeaderViewHolder

class PhotoHeaderAdapter(
    val photoHeaderList: PhotoHeaderList,
    val mContext: Context,
    val actionModeEnable: Boolean,
    val albumClickListener: PhotoHeaderViewHolder.OnClickListener
    ) : RecyclerView.Adapter<PhotoHeaderViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHeaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.qumagie_photo_header_item, parent, false)
        return PhotoHeaderViewHolder(view, albumClickListener)
    }

    override fun onBindViewHolder(holder: PhotoHeaderViewHolder, position: Int) {
        // The position indexes headerDataList directly, so the list must not shrink without
        // notifying the adapter, or the lookup runs past its end.
        holder.bind(photoHeaderList.headerDataList[position], mContext,actionModeEnable)
    }

    override fun getItemCount(): Int {
        return photoHeaderList.headerDataList.size
    }
}
