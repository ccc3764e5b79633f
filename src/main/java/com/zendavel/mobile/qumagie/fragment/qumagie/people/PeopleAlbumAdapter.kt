/*
 * Pages people albums into rows with a circular face cover, a title and photo/video counts, and
 * adds a checkbox selection mode. PagingDataAdapter compares entries by photoAlbumId, and by
 * cover, title and photo count. actionModeOnChanged turns the mode on with CREATE. With DESTORY it
 * turns the mode off and clears every loaded item's selected flag. Selection is stored on the
 * PeopleItem objects themselves, so updateItem swaps one in and getSelection reads the flags back
 * from the loaded snapshot.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleDataList
import com.zendavel.mobile.qumagie.network.model.albums.people.PeopleItem

class PeopleAlbumAdapter(private val mContext: Context): PagingDataAdapter<PeopleDataList, PeopleViewHolder>(
    peopleAlbumDiffCallback
), OnActionModeChanged {

    /**
     * Non-null means selection mode is on, and each bind uses it to decide whether checkboxes
     * show.
     */
    private var mActionMode: ActionMode? = null

    companion object{
        val peopleAlbumDiffCallback = object : DiffUtil.ItemCallback<PeopleDataList>() {
            override fun areItemsTheSame(oldItem: PeopleDataList, newItem: PeopleDataList): Boolean {
                // Every loaded entry is assumed to carry a peopleItem, because the diff
                // dereferences it with !!.
                return oldItem.peopleItem!!.photoAlbumId == newItem.peopleItem!!.photoAlbumId
            }

            override fun areContentsTheSame(oldItem: PeopleDataList, newItem: PeopleDataList): Boolean {
                // Neither the selected flag nor videoCount is compared here, so selection changes
                // reach the screen through updateItem and notifyDataSetChanged rather than through
                // diffing.
                return oldItem.peopleItem!!.albumCover == newItem.peopleItem!!.albumCover &&
                        oldItem.peopleItem!!.albumTitle == newItem.peopleItem!!.albumTitle &&
                        oldItem.peopleItem!!.photoCount == newItem.peopleItem!!.photoCount
            }
        }
    }

    interface OnItemClickListener {
        fun onPeopleItemClick(peopleDataList: PeopleDataList?, position: Int)
        fun onPeopleItemLongClick(peopleDataList: PeopleDataList?, position: Int)
    }

    /**
     * It is read only inside the click handlers, so setOnItemClickListener must run before the
     * first tap or the lateinit access throws.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PeopleViewHolder {
        return PeopleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.people_album_list_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: PeopleViewHolder, position: Int) {
        val item = getItem(position)
        val mPeoplealbumItem = item?.peopleItem
        // The cover request carries a token built from the selected session and the item's
        // faceCover, which GlideUrlWithToken wraps for Glide.
        val faceCoverToken = GetAlbumAPI.getPeopleAlbumCoverToken(
            CommonResource.getSelectedSession(),
            mPeoplealbumItem?.faceCover
        )
        // The image is cropped to a circle with a 10-second timeout and full disk caching, and
        // shows a solid background colour until it loads.
        GlideApp.with(mContext)
            .load(GlideUrlWithToken(faceCoverToken))
            .circleCrop()
            .timeout(10000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(
                ColorDrawable(
                    ContextCompat.getColor(
                        mContext,
                        R.color.album_cover_background_color
                    )
                )
            )
            .into(holder.mIvPeople)

        holder.mTvTitle.text =
            if(mPeoplealbumItem?.albumTitle.isNullOrEmpty())
                // A null or empty title falls back to a localized placeholder string.
                mContext.getString(R.string.str_ai_album_people_who)
            else
                mPeoplealbumItem?.albumTitle
        val mediaText: String =
            if (mPeoplealbumItem?.photoCount?.toInt() != 0 && mPeoplealbumItem?.videoCount != 0) {
                val string = mContext.resources.getString(R.string.str_photo_video_count)
                val mDisplayString = string.format(mPeoplealbumItem?.photoCount, mPeoplealbumItem?.videoCount?.toString())
                mDisplayString
            } else if (mPeoplealbumItem?.videoCount == 0) {
                val string = mContext.resources.getString(R.string.str_photo_count)
                val mDisplayString = string.format(mPeoplealbumItem?.photoCount)
                mDisplayString
            } else {
                val string = mContext.resources.getString(R.string.str_video_count)
                val mDisplayString = string.format(mPeoplealbumItem?.videoCount.toString())
                mDisplayString
            }

        holder.mTvCount.text = mediaText

        // Visibility is set on every bind so a recycled row never keeps a checkbox from the other
        // mode.
        holder.mIvCheck.visibility = if (mActionMode != null) View.VISIBLE else View.GONE

        mActionMode?.let {
            holder.mIvCheck.setImageResource(if(mPeoplealbumItem?.selected == true) R.drawable.icons_system_checkbox_selected else R.drawable.icons_system_checkbox_search_people)
        }

        //click listener
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens rather than captured at bind time, since
            // items may move after binding.
            mOnItemClickListener.onPeopleItemClick(getItem(holder.absoluteAdapterPosition), holder.absoluteAdapterPosition)
        }

        //long click listener
        holder.itemView.setOnLongClickListener{
            mOnItemClickListener.onPeopleItemLongClick(getItem(holder.absoluteAdapterPosition), holder.absoluteAdapterPosition)
            // Returning true consumes the long press, so no ordinary click follows it.
            return@setOnLongClickListener true
        }
    }

    fun setOnItemClickListener(onItemClickListerner: OnItemClickListener){
        mOnItemClickListener = onItemClickListerner
    }

    fun updateItem(position: Int, peopleItem: PeopleItem?){
        // The item is changed in place and no new PagingData is submitted, so notifyItemChanged is
        // what redraws the row.
        getItem(position)?.peopleItem = peopleItem
        notifyItemChanged(position)
    }

    override fun actionModeOnChanged(actionMode: ActionMode?, action: Constants.ActionMode?) {
        when (action) {
            Constants.ActionMode.CREATE -> {
                mActionMode = actionMode
                // Every row must rebind to show its checkbox.
                notifyDataSetChanged()
            }
            Constants.ActionMode.DESTORY -> {
                mActionMode = null
                // Only items in the current snapshot, meaning those already loaded, are reset.
                snapshot().items?.forEach { f ->
                    f.peopleItem!!.selected = false
                }
                notifyDataSetChanged()
            }
            else -> {}
        }
    }

    /**
     * Returns snapshot indexes of the items whose selected flag is set. indexOf returns the first
     * equal element, and an empty or unloaded snapshot yields an empty set.
     */
    fun getSelection(): HashSet<Int> {
        val set = HashSet<Int>()
        snapshot().items?.let {
            if (it.isNotEmpty()) {
                it.forEach { f ->
                    if (f.peopleItem!!.selected)
                        set.add(it.indexOf(f))
                }
            }
        }
        return set
    }
}
