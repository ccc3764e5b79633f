/*
 * Holds a nested RecyclerView of album headers. Each bind builds a new PhotoHeaderAdapter from the
 * list, context, action-mode flag and click listener, so taps in the inner cells reach the
 * listener given to this holder.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderList
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotoHeaderAdapter

class PhotoHeaderViewRVHolder constructor(itemView: View, val albumClickListener: PhotoHeaderViewHolder.OnClickListener) : RecyclerView.ViewHolder(itemView) {
    val rv : RecyclerView
    var photoHeaderAdapter: PhotoHeaderAdapter? = null
    init {
        rv = itemView.findViewById(R.id.rv_header)
    }
    fun bind(photoHeaderList: PhotoHeaderList, mContext : Context, actionModeEnable: Boolean){
        // Because a new adapter is made on each bind, a change of action mode takes effect when
        // this row is rebound.
        photoHeaderAdapter = PhotoHeaderAdapter(photoHeaderList, mContext, actionModeEnable, albumClickListener)
        rv.adapter = photoHeaderAdapter
        // Recycled holders keep their decorations, so the 4 dp spacing is added only the first
        // time.
        if(rv.itemDecorationCount == 0)
            rv.addItemDecoration(Utils.SpaceItemDecoration(Utils.convertDpToPixels(mContext,4f)))
    }
}
