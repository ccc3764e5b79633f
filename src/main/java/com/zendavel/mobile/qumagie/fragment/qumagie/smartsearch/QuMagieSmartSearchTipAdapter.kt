/*
 * Shows search tips in a RecyclerView and diffs submitted lists with TipDiffCallback. Binding
 * picks the icon by the item's type. Type 0 loads a circle-cropped remote thumbnail through Glide
 * using a token URL. The other handled types show a fixed drawable tinted with the secondary text
 * color. Each row shows the item's value and reports a tap to the listener set through
 * setOnClickListener.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.ThumbnailSession
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem

class QuMagieSmartSearchTipAdapter(val mContext: Context) :
    ListAdapter<TipItem, QuMagieSmartSearchTipAdapter.ViewHolder>(TipDiffCallback) {


    /**
     * This has no default value. setOnClickListener must be called before any row is tapped, or
     * reading this lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var mClickListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClick(tipItem: TipItem)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_tip_icon)
        val tvTitle: TextView = view.findViewById(R.id.tv_tip_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.qumagie_smart_search_tip_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Clearing the view for non-thumbnail types cancels any Glide request still pending from
        // the holder's previous binding, so a late thumbnail cannot replace the static icon.
        val item = getItem(position)
        // A type with no branch here keeps whatever static icon the recycled holder showed before.
        if (item.type != 0) GlideApp.with(mContext).clear(holder.ivIcon)
        when (item.type) {
            -1 -> {
                holder.ivIcon.setImageResource(R.drawable.icon_menu_history)
            }
            0 -> {
                // When PhotoDisplayUtil has no instance or resolves no session, this falls back to
                // the selected session with cache-only loading off.
                val thumbnailSession = (PhotoDisplayUtil.instance?.resolveThumbnailSession() ?: ThumbnailSession(CommonResource.getSelectedSession(),false))
                val session = thumbnailSession.component1()
                val onlyRetrieveFromCache = thumbnailSession.component2()
                val url =
                    GetAlbumAPI.getPeopleAlbumCoverToken(session, item.thumb)
                val glideUrlWithToken = GlideUrlWithToken(url)
                // The load times out after 10000 ms, keeps both source and transformed images in
                // the disk cache, and shows black until the image arrives. When
                // onlyRetrieveFromCache is true, a cache miss fails instead of going to the
                // network.
                GlideApp.with(mContext)
                    .load(glideUrlWithToken)
                    .onlyRetrieveFromCache(onlyRetrieveFromCache)
                    .circleCrop()
                    .timeout(10000)
                    .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                    .placeholder(android.R.color.black)
                    .into(holder.ivIcon)
            }
            1 -> {
                holder.ivIcon.setImageResource(R.drawable.icons_navigation_bar_and_toolbar_things)
            }
            5 -> {
                holder.ivIcon.setImageResource(R.drawable.icon_nav_bar_album_normal)
            }
            3 -> {
                holder.ivIcon.setImageResource(R.drawable.icon_menu_place)
            }
            2 -> {
                holder.ivIcon.setImageResource(R.drawable.icons_navigation_bar_and_toolbar_tag_dark)
            }
        }

        // Type 0 clears the filter because a recycled holder may still carry the tint of a static
        // icon, which would otherwise color the photo.
        if (item.type != 0){
            holder.ivIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.textview_color_secondary),PorterDuff.Mode.SRC_IN)
        } else {
            holder.ivIcon.clearColorFilter()
        }
        holder.tvTitle.text = item.value
        // The lambda captures this item, so a tap reports the item bound when the row was last
        // bound.
        holder.itemView.setOnClickListener {
            mClickListener.onItemClick(item)
        }
    }

    fun setOnClickListener(listener: OnItemClickListener){
        mClickListener = listener
    }
}
