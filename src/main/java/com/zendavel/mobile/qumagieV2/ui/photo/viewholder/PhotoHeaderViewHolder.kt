/*
 * Binds one album header cell by loading its cover through Glide from a token-bearing URL, showing
 * its title and forwarding taps to the listener given at construction. bind stores the context
 * that showAlbumCover later dereferences with !!, so bind must run before any cover load. While
 * action mode is on, the cell is disabled and covered by a mask view, so its click listener does
 * not fire.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.ThumbnailSession
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderData

class PhotoHeaderViewHolder constructor(itemView: View, val albumClickListener: OnClickListener) : RecyclerView.ViewHolder(itemView) {
    /**
     * Null until the first bind; the Glide calls in showAlbumCover depend on it being set.
     */
    var mContext: Context? = null
    var mIvAlbumCover: ImageView = itemView.findViewById(R.id.iv_album_cover)
    var mTvTitle: TextView = itemView.findViewById(R.id.tv_title)
    val mIvAlbumMask: ImageView = itemView.findViewById(R.id.iv_album_mask)
    /**
     * Both the enabled state and the mask visibility are set on every bind, because a recycled
     * holder otherwise keeps the previous row's state.
     */
    fun bind(photoHeaderData: PhotoHeaderData, context : Context, actionModeEnable: Boolean){
        mContext = context
        showAlbumCover(photoHeaderData.coverID, mIvAlbumCover, photoHeaderData.mediaType)
        mTvTitle.text = photoHeaderData.title
        itemView.setOnClickListener {
            albumClickListener.onAlbumClick(photoHeaderData)
        }
        if (actionModeEnable){
            itemView.isEnabled = false
            mIvAlbumMask.visibility = View.VISIBLE
        }else{
            itemView.isEnabled = true
            mIvAlbumMask.visibility = View.GONE
        }

    }
    /**
     * A null or empty cover ID takes the default-artwork branch, and any other value starts a
     * network or cache load.
     */
    private fun showAlbumCover(coverID: String?, imageView: ImageView, mediaType: String?) {
        if (!coverID.isNullOrEmpty()) {
            // When PhotoDisplayUtil has no instance or returns null, the fallback uses the
            // selected session with onlyRetrieveFromCache set to false, so network loads stay
            // allowed.
            val resolved = PhotoDisplayUtil.instance?.resolveThumbnailSession()
                ?: ThumbnailSession(CommonResource.getSelectedSession(), false)
            val (selectedSession, onlyRetrieveFromCache) = resolved
            val url = GetAlbumAPI.getAiAlbumCoverToken(selectedSession, coverID, mediaType)
            val glideUrl = GlideUrlWithToken(url)
            // Requests time out after 10000 ms. thumbnail(0.4f) first shows a copy at 40% of the
            // target size, and DiskCacheStrategy.ALL caches both the source and the transformed
            // results.
            GlideApp.with(mContext!!)
                .load(glideUrl)
                .onlyRetrieveFromCache(onlyRetrieveFromCache)
                .centerCrop()
				.thumbnail(0.4f)
                .timeout(10000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ColorDrawable(ContextCompat.getColor(mContext!!, R.color.album_cover_background_color)))
                .into(imageView)
        }
        else{
            // Any earlier Glide load or image in this view is cleared so the default background
            // artwork shows; clearing leaves the load's opaque placeholder, so the image is unset.
            GlideApp.with(mContext!!).clear(imageView)
            imageView.setImageDrawable(null)
            imageView.setBackgroundResource(R.drawable.icons_album_people_default_dark)
        }
    }
    /**
     * Receives the header data of the tapped cell; PhotoHeaderViewRVHolder passes one shared
     * instance down to its inner cells.
     */
    interface OnClickListener{
        fun onAlbumClick(photoHeaderData: PhotoHeaderData)
    }
}
