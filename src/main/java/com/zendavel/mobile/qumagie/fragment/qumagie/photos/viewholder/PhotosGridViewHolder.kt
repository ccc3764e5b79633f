/*
 * Binds one cell of the photo grid and of the duplicate-album grid. Each bind reads the cell's
 * entry from the adapter's mSimpleData and loads the matching media row from QuMagieDatabase. It
 * then sets the image, the click and long-click listeners, the checkbox and any type badges. When
 * an entry has no id yet, the cell gets a placeholder and asks the adapter's view model for the
 * page that holds it. bindPayloads refreshes only the checkbox, and onViewRecycled releases the
 * image when the holder is reused.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.similar.DuplicateAlbumPhotosGridViewAdapterV2
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil

/**
 * Looks up each child view once in init. A field stays null when the inflated layout has no view
 * with that id, so one holder can back layouts that leave some of these views out.
 */
class PhotosGridViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {

    @JvmField var thumbnailCategory: ImageView?=null
    @JvmField var thumbnailTime: TextView?=null
    @JvmField var thumbnailInfoArea: View? = null
    @JvmField var selector: ImageView?=null
    @JvmField var ivPhoto: ImageView?=null
    // Title rows and timelapse thumbnails of the V1 grid adapters
    @JvmField var dateView: TextView?=null
    @JvmField var infoView: TextView?=null
    @JvmField var ivTimelapseVideo: ImageView?=null
    @JvmField var ivTimelapseVideoLandscapeWithOneVideo: ImageView?=null
    @JvmField var rlRemakeTimelapse: View?=null
    @JvmField var remakeProgressText: TextView?=null
    init{
        thumbnailCategory= itemView.findViewById(R.id.qumagie_thumbnail_category)
        thumbnailTime=itemView.findViewById(R.id.qumagie_thumbnail_time)
        thumbnailInfoArea=itemView.findViewById(R.id.qumagie_thumbnail_info_area)
        selector=itemView.findViewById(R.id.qumagie_thumbnail_selector)
        ivPhoto=itemView.findViewById(R.id.iv_photo)
        dateView=itemView.findViewById(R.id.timeline_info_date)
        infoView=itemView.findViewById(R.id.timeline_info_info)
        ivTimelapseVideo=itemView.findViewById(R.id.iv_timelapse_video)
        ivTimelapseVideoLandscapeWithOneVideo=itemView.findViewById(R.id.iv_timelapse_video_landscpae_with_1_video)
        rlRemakeTimelapse=itemView.findViewById(R.id.rl_remake_timelapse)
        remakeProgressText=itemView.findViewById(R.id.tv_remake_progress)
    }

    /**
     * Positions come from bindingAdapterPosition at bind time but from layoutPosition inside the
     * listeners, so a click or long press uses the cell's position at the moment of the touch, not
     * at the moment of binding.
     */
    fun bind(holder: PhotosGridViewHolder, adapter: PhotosGridViewAdapterV2){
        if (!TextUtils.isEmpty(adapter.mSimpleData?.get(holder.bindingAdapterPosition)?.id)) {
            // The media row is fetched directly while binding. A null adapter context leaves media
            // null, which skips the whole filled-cell setup below.
            val media = adapter.mContext?.let { QuMagieDatabase.getInstance(it).mediaDao().loadMedia(adapter.mSimpleData[holder.bindingAdapterPosition].id) }
            if(media!=null && !TextUtils.isEmpty(media.id)) {
                // Taps are ignored while mScaScaling is set, so a scale gesture does not also open
                // an item.
                holder.itemView.setOnClickListener { view ->
                    if (adapter.mScaScaling) return@setOnClickListener
                    val mediaType = media.mediaType
                    adapter.onItemClick(holder.layoutPosition, adapter.mSimpleData[holder.layoutPosition], mediaType)
                }
                holder.ivPhoto?.visibility = View.VISIBLE
                // A view type named BIGDAY loads the large image instead of the thumbnail.
                if (adapter.mViewModel.mViewType?.name == "BIGDAY") {
                    PhotoDisplayUtil.instance?.DisplayLargeImageWithGlide(media.mediaEntry, holder.ivPhoto)
                } else {
                    PhotoDisplayUtil.instance?.displayThumbImageWithGlide(media.mediaEntry, holder.ivPhoto)
                }

                // Outside scaling, a long press posts true to start action mode if none is active,
                // then posts the pressed position as the drag start. Returning false leaves the
                // long click unconsumed.
                holder.itemView.setOnLongClickListener {
                    if (!adapter.mScaScaling) {
                        if (adapter.mActionMode == null) {
                            adapter.mViewModel.mActionMode.postValue(true)
                        }
                        adapter.mViewModel.mDragStartPosition.postValue(holder.layoutPosition)
                    }
                    false
                }
                // The checkbox is shown only while an action mode exists, and its icon follows the
                // entry's isSelected flag.
                holder.selector?.visibility = if (adapter.mActionMode == null) View.GONE else View.VISIBLE
                holder.selector?.setImageDrawable(if (adapter.mSimpleData?.get(holder.layoutPosition)!!.isSelected)
                    ContextCompat.getDrawable(adapter.mContext!!, R.drawable.icons_system_checkbox_selected) else
                    ContextCompat.getDrawable(adapter.mContext!!, R.drawable.icons_system_checkbox_normal))

                // Videos that have a duration show the time label. formatElapsedTime reads
                // seconds, so a duration of 75 is shown as 01:15.
                if (media.mediaType == "video" && media.duration != null) {
                    holder.thumbnailInfoArea?.visibility = View.VISIBLE
                    holder.thumbnailTime?.setVisibility(View.VISIBLE)
                    val currentDuration = (media.duration).toLong()
                    holder.thumbnailTime?.setText(DateUtils.formatElapsedTime(currentDuration))
                    holder.thumbnailCategory?.visibility = View.GONE
                } else if (media.mediaType == "photo" && adapter.mViewModel.mAlbumType == -1 && adapter.mViewModel.mFromSmartSearch == false) {
                    // This branch runs only for photos when mAlbumType is -1 and the list did not
                    // come from smart search. A non-empty livePhoto value shows the live badge;
                    // otherwise the badge and info area are hidden.
                    holder.thumbnailTime?.visibility = View.GONE
                    if (!TextUtils.isEmpty(media.livePhoto)) {
                        holder.thumbnailCategory?.setImageResource(R.drawable.icons_fill_live_photo_w)
                        holder.thumbnailCategory?.visibility = View.VISIBLE
                        holder.thumbnailInfoArea?.visibility = View.VISIBLE
                    } else {
                        holder.thumbnailCategory?.visibility = View.GONE
                        holder.thumbnailInfoArea?.visibility = View.GONE
                    }
                } else {
                    holder.thumbnailTime?.visibility = View.GONE
                    holder.thumbnailCategory?.visibility = View.GONE
                    holder.thumbnailInfoArea?.visibility = View.GONE
                }
                // This check runs after the type badges, so a projectionType of "1" replaces any
                // live-photo icon with the 360 icon. For a video, the time label stays visible
                // next to it.
                if (!TextUtils.isEmpty(media.projectionType) && media.projectionType == "1" && adapter.mViewModel.mAlbumType==-1) {
                    holder.thumbnailCategory?.setImageResource(R.drawable.icons_360)
                    holder.thumbnailCategory?.visibility = View.VISIBLE
                    holder.thumbnailInfoArea?.visibility = View.VISIBLE
                }
            }
        }else{
            // The entry has no id yet, so the cell shows a background-color placeholder and hides
            // the checkbox and overlays.
            holder.ivPhoto?.setBackgroundColor(ContextCompat.getColor(adapter.mContext!!,R.color.photo_background_color))
            holder.selector?.visibility = View.GONE
            holder.thumbnailInfoArea?.visibility = View.GONE
            holder.thumbnailTime?.visibility = View.GONE
            // No request is made while the list is scrolling or smooth scrolling, so only cells
            // bound at rest fetch data.
            if (!adapter.mScrolling && !(adapter.mRecyclerView?.layoutManager?.isSmoothScrolling!!)) {
                // Item has no data yet: request the page that contains it
                try {
                    val objIndex = adapter.mMediaData.indexOf(adapter.mSimpleData?.get(holder.bindingAdapterPosition))
                    // Pages are numbered from 1. An index of 2*PHOTOAPI_MAX_COUNT+5 divides to 2
                    // and requests page 3, and index 0 requests page 1.
                    val currentPage = objIndex / Constants.PHOTOAPI_MAX_COUNT + 1
                    adapter.mViewModel.getPhotoList(currentPage.toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Follows the same flow as bind for the duplicate-album adapter, but with no scaling guard and
     * no type badges. Its views are dereferenced with !!, so the layout it binds must contain
     * them.
     */
    fun bindDuplicateAlbum(holder: PhotosGridViewHolder, adapter: DuplicateAlbumPhotosGridViewAdapterV2){
        if (!TextUtils.isEmpty(adapter.mSimpleData?.get(holder.bindingAdapterPosition)?.id)) {
            val media = adapter.mContext?.let { QuMagieDatabase.getInstance(it).mediaDao().loadMedia(adapter.mSimpleData[holder.bindingAdapterPosition].id) }
            if(media!=null && !TextUtils.isEmpty(media.id)) {
                holder.itemView.setOnClickListener { view ->
                    adapter.onItemClick(holder.layoutPosition, adapter.mSimpleData[holder.layoutPosition])
                }
                holder.ivPhoto!!.visibility = View.VISIBLE
                PhotoDisplayUtil.instance?.displayThumbImageWithGlide(media.mediaEntry, holder.ivPhoto)
                holder.itemView.setOnLongClickListener {
                    if (adapter.mActionMode == null) {
                        adapter.mViewModel.mActionMode.postValue(true)
                        // Starting action mode here also replaces mSelectedData with an empty
                        // list, so the selection starts fresh.
                        adapter.mSelectedData = arrayListOf()
                    }
                    adapter.mViewModel.mDragStartPosition.postValue(holder.layoutPosition)
                    false
                }
                holder.selector!!.visibility = if (adapter.mActionMode == null) View.GONE else View.VISIBLE
                holder.selector!!.setImageDrawable(if (adapter.mSimpleData?.get(holder.layoutPosition)!!.isSelected)
                    ContextCompat.getDrawable(adapter.mContext!!, R.drawable.icons_system_checkbox_selected) else
                    ContextCompat.getDrawable(adapter.mContext!!, R.drawable.icons_system_checkbox_normal))

                // In this list every overlay stays hidden, whatever the media type.
                holder.thumbnailTime!!.visibility = View.GONE
                holder.thumbnailCategory!!.visibility = View.GONE
                holder.thumbnailInfoArea!!.visibility = View.GONE
            }
        }else{
            holder.ivPhoto!!.setBackgroundColor(ContextCompat.getColor(adapter.mContext!!,R.color.photo_background_color))
            holder.selector!!.visibility = View.GONE
            holder.thumbnailInfoArea!!.visibility = View.GONE
            holder.thumbnailTime!!.visibility = View.GONE
            // Only mScrolling gates the page request here; the layout manager's smooth-scroll
            // state is not consulted.
            if (!adapter.mScrolling) {
                // Item has no data yet: request the page that contains it
                try {
                    val objIndex = adapter.mMediaData.indexOf(adapter.mSimpleData?.get(holder.bindingAdapterPosition))
                    val currentPage = objIndex / Constants.PHOTOAPI_MAX_COUNT + 1
                    adapter.mViewModel.getPhotoList(currentPage.toString(), Constants.PHOTOAPI_MAX_COUNT.toString())
                } catch (e: Exception) {
                }
            }
        }

    }

    /**
     * Handles partial updates. A first payload equal to 1 refreshes only the checkbox and leaves
     * the image alone. The payload list must not be empty, because its first element is read
     * directly.
     */
    fun bindPayloads(holder: PhotosGridViewHolder, adapter: PhotosGridViewAdapterV2, payloads: List<Any>) {
        if(payloads[0]==1){
            holder.selector?.visibility = if (adapter.mActionMode == null) View.GONE else View.VISIBLE
            holder.selector?.setImageDrawable(if (adapter.mSimpleData?.get(holder.layoutPosition)!!.isSelected)
                ContextCompat.getDrawable(adapter.mContext!!, R.drawable.icons_system_checkbox_selected) else
                ContextCompat.getDrawable(adapter.mContext!!, R.drawable.icons_system_checkbox_normal))
        }
    }

    /**
     * Clears the Glide request for ivPhoto and then empties the drawable, so a reused holder does
     * not show the previous image while its next load runs.
     */
    fun onViewRecycled(holder: PhotosGridViewHolder) {
        PhotoDisplayUtil.instance?.clearGlideAppRequest(holder.ivPhoto)
        holder.ivPhoto?.setImageDrawable(null)
    }
}
