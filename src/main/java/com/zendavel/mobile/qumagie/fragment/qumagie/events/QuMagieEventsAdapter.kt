/*
 * Binds paged event albums into rows that reuse the things list layout and view holder. Each row
 * loads the album cover through Glide with a session token, shows the location and the event's
 * date span, and reports taps to a registered listener.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.events

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.GlideUrlWithToken
import com.zendavel.mobile.qumagie.fragment.qumagie.things.ThingsViewHolder
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData
import com.zendavel.mobile.qumagie.network.model.albums.events.FileItem

class QuMagieEventsAdapter(private val mContext: Context) : PagedListAdapter<EventsData, ThingsViewHolder>(eventsDiffCallback) {


    companion object {
        val eventsDiffCallback = object : DiffUtil.ItemCallback<EventsData>() {
            override fun areItemsTheSame(oldItem: EventsData, newItem: EventsData): Boolean {
                // Rows count as the same album when their photo album id matches.
                return oldItem.mEventsItem.iPhotoAlbumId == newItem.mEventsItem.iPhotoAlbumId
            }

            override fun areContentsTheSame(oldItem: EventsData, newItem: EventsData): Boolean {
                // Only the title is compared, so a change to the cover, location or dates alone
                // does not count as a content change.
                return oldItem.mEventsItem.cAlbumTitle == newItem.mEventsItem.cAlbumTitle
            }
        }
    }

    /**
     * Assigned through setOnItemClickListener; because it is lateinit, it must be set before any
     * row is tapped.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener



    interface OnItemClickListener {
        fun onItemClick(eventsItem: FileItem?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThingsViewHolder {
        val mView: View = LayoutInflater.from(mContext).inflate(R.layout.things_album_list_item, parent, false)
        return ThingsViewHolder(mView)
    }

    override fun onBindViewHolder(holder: ThingsViewHolder, position: Int) {
        val mEventsItem = getItem(position)?.mEventsItem

        // Cover request data comes from the currently selected session and this album's cover id,
        // and is then wrapped for Glide.
        val api: Array<String>? = GetAlbumAPI.getAlbumCoverToken(CommonResource.getSelectedSession(), mEventsItem?.iAlbumCover)
        val url = GlideUrlWithToken(api)
        GlideApp.with(mContext)
                .load(url)                                              //Load cover URL with token
                .centerCrop()
                .thumbnail(0.4f)
                .timeout(10000)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.color.album_cover_background_color)      //Place holder image
                .into(holder.mIvThings)                              //Set ImageView to into
        // Only the text before the first comma is shown, e.g. "Taipei, Taiwan" shows as "Taipei";
        // a name without commas is shown whole.
        val stringArray = mEventsItem?.locationName?.split(',')
        val locationName = stringArray!![0]
        holder.mTvTitle.text = locationName

        // When the start and end are equal, one value is shown; otherwise they are joined with a
        // tilde, e.g. start A and end B give "A~B".
        val mString : String =
                if (mEventsItem.timeStart.equals(mEventsItem.timeEnd)) {
                    mEventsItem?.timeStart!!
                }
                else {
                    val eventDate = mEventsItem?.timeStart + "~" + mEventsItem.timeEnd
                    eventDate
                }
        holder.mTvCount.text = mString

        // A tap passes the FileItem bound to this row to the listener.
        holder.itemView.setOnClickListener() {
            mOnItemClickListener.onItemClick(mEventsItem)
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }
}
