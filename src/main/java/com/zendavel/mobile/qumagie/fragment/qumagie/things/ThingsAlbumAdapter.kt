/*
 * Shows album cards with a cover fetched using a session token, a title and a photo/video count.
 * Items arrive through submitData from the caller's Paging flow. When the adapter is built with a
 * presenter, items instead arrive as whole lists through setData, which wraps them in fixed
 * PagingData. With a presenter, each bind passes its position to checkAlbumListUpdate. Taps go to
 * the registered OnItemClickListener.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.things

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsDataList
import com.zendavel.mobile.qumagie.network.model.albums.things.ThingsItem

class ThingsAlbumAdapter(
    private val mContext: Context
) : PagingDataAdapter<ThingsItem, ThingsViewHolder>(thingsAlbumDiffCallback) {
    private var mOnItemClickListener: OnItemClickListener? = null
    /**
     * Null under the primary constructor, in which case binding makes no presenter calls.
     */
    private var mPresenter: QuMagieThingsContract.Presenter? = null

    /** Fed whole lists through setData by a presenter that pages the albums in itself. */
    constructor(context: Context, presenter: QuMagieThingsContract.Presenter) : this(context) {
        mPresenter = presenter
    }

    /** Shows the presenter's albums; the context must be the hosting activity. */
    fun setData(list: ArrayList<ThingsDataList>) {
        // The cast throws if the context is not a LifecycleOwner. Each call replaces the shown
        // list, and thingsAlbumDiffCallback diffs the old list against the new one.
        submitData((mContext as LifecycleOwner).lifecycle, PagingData.from(list.map { it.thingsItem }))
    }

    interface OnItemClickListener {
        /**
         * Item onclick listener
         * @param thingsItem item object
         */
        fun onItemClick(thingsItem: ThingsItem?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThingsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.things_album_list_item, parent, false)
        return ThingsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThingsViewHolder, position: Int) {
        // getItem can return null, so every field read below is null-safe.
        val thingsItem = getItem(position)
        mPresenter?.checkAlbumListUpdate(position)
        val session = CommonResource.getSelectedSession()
        // The cover URL is built from the currently selected session and the item's cover id.
        val urlToken = GlideUrlWithToken(
            GetAlbumAPI.getAlbumCoverToken(
                session,
                thingsItem?.iAlbumCover
            )
        )

        // Glide shows the background colour until loading finishes and loads a 0.4-size thumbnail
        // first. It gives up after 10000 ms and caches both the source and the cropped result on
        // disk.
        GlideApp.with(mContext)
            .load(urlToken)
            .centerCrop()
            .thumbnail(0.4f)
            .timeout(10000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.color.album_cover_background_color)
            .into(holder.mIvThings)
        holder.mTvTitle.text = thingsItem?.cAlbumTitle

        // A non-empty videoCount picks the two-number string. Otherwise only photos are counted:
        // photoCount "12" with videoCount "" uses str_photo_count.
        val pictureCountText =
            if (!TextUtils.isEmpty(thingsItem?.videoCount)) {
                String.format(
                    mContext.resources.getString(R.string.str_photo_video_count),
                    thingsItem?.photoCount,
                    thingsItem?.videoCount
                )
            }else {
                String.format(mContext.resources.getString(R.string.str_photo_count), thingsItem?.photoCount)
            }
        holder.mTvCount.text = pictureCountText
        holder.itemView.setOnClickListener {
            // The !! throws if no listener was set. The item read at bind time is passed, and it
            // may be null.
            mOnItemClickListener!!.onItemClick(thingsItem)
        }

    }

    /**
     * Set item click listener
     * @param onItemClickListener onclick listener
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        mOnItemClickListener = onItemClickListener
    }

    companion object {
        /**
         * Items match on iPhotoAlbumId; contents also compare the cover, title and counts, so a
         * title or count change under the same id is a content change.
         */
        val thingsAlbumDiffCallback: DiffUtil.ItemCallback<ThingsItem> = object : DiffUtil.ItemCallback<ThingsItem>() {
            override fun areItemsTheSame(oldItem: ThingsItem, newItem: ThingsItem): Boolean {
                return oldItem.iPhotoAlbumId == newItem.iPhotoAlbumId
            }

            override fun areContentsTheSame(oldItem: ThingsItem, newItem: ThingsItem): Boolean {
                return oldItem.iPhotoAlbumId == newItem.iPhotoAlbumId &&
                    oldItem.iAlbumCover == newItem.iAlbumCover &&
                    oldItem.cAlbumTitle == newItem.cAlbumTitle &&
                    oldItem.photoCount == newItem.photoCount &&
                    oldItem.videoCount == newItem.videoCount
            }
        }
    }
}
