/*
 * Shows one section's media items as grid cells and records, per section, which video cells have
 * been bound so that their previews can be queued. onCreateViewHolder keeps every holder it makes,
 * so stopVideoPreview can reach them all. onBindViewHolder adds video positions to the set stored
 * in Utils.mVideoPreviewQueue under mAdapterPosition, so setAdapterPosition must run before
 * binding. It then hands the item to the holder. setSectionData and bindViewHolder decide how much
 * of the section is redrawn.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.VideoView

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotosGridViewHolderV2
import com.zendavel.mobile.qumagieV2.util.Utils

class PhotosSectionAdapter(
    private val itemClickListener: PhotosGridViewHolderV2.OnClickListener,
    private val itemBindListener: PhotosGridViewHolderV2.OnSimpleMediaDataBindListener
) : RecyclerView.Adapter<PhotosGridViewHolderV2>() {

    /**
     * Only the most recently created holder; each onCreateViewHolder call overwrites it.
     */
    private var mPhotosGridViewHolderV2: PhotosGridViewHolderV2? = null
    private var mSectionData = emptyList<BaseMediaData>()

    private var mRecyclerView: RecyclerView? = null
    private var mActionModeEnable = false
    private val TAG = "PhotosSectionAdapter"
    val sectionVideoList = HashSet<Int>()

    /**
     * Key for this section's set of video positions in Utils.mVideoPreviewQueue; it stays -1 until
     * setAdapterPosition is called.
     */
    var mAdapterPosition = -1

    var mVideoPreviewEnable: Boolean = false
    var countDown = 0
    var mVideoPreview: VideoView? = null
    /**
     * These are not assigned inside this class; onBindViewHolder compares lastVisibleItem with the
     * position being bound.
     */
    var firstVisibleItem = -1
    var lastVisibleItem = -1
    /**
     * Grows by one for each created holder and is never cleared here, so it also holds holders
     * that are off screen or recycled.
     */
    var sectionHolderList = ArrayList<PhotosGridViewHolderV2>()

    /**
     * Passed unchanged to holder.bind; it stays -1 until setPreferLayout is called.
     */
    private var mPreferLayout = -1
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView //attach recycler
        mRecyclerView?.itemAnimator = null //stop playing default recycler animation when called other adapter.notify...
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotosGridViewHolderV2 {
        val holder = PhotosGridViewHolderV2(
            LayoutInflater.from(parent.context).inflate(R.layout.qumagie_photo_thumbnail_grid, parent, false),
            itemClickListener,
            itemBindListener
        )
        mPhotosGridViewHolderV2 = holder
        mVideoPreview = mPhotosGridViewHolderV2!!.videoPreView
        sectionHolderList.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: PhotosGridViewHolderV2, position: Int) {
        // A position past the end of the list leaves the holder unbound instead of throwing.
        val item = mSectionData.getOrNull(position) ?: return
        when (item) {
            is SimpleMediaData -> {
                if (item.mediaType == "video") {
                    // Only a visible cell outside action mode is queued; in action mode the queue
                    // is left untouched.
                    if (holder.itemView.visibility == ImageView.VISIBLE) {
                        if (mActionModeEnable == false) {
                            Log.d(
                                TAG,
                                "[onBindViewHolder] cur list= " + Utils.mVideoPreviewQueue.get(mAdapterPosition)
                            )
                            // The cast expects a HashSet<Int> under each section key; null means
                            // this section has no set yet, so a new one is started.
                            val list: HashSet<Int>? =
                                Utils.mVideoPreviewQueue.get(mAdapterPosition) as HashSet<Int>?
                            if (list == null) {
                                val new_list = HashSet<Int>()
                                new_list.add(position)
                                Utils.mVideoPreviewQueue.put(mAdapterPosition, new_list)
                            } else {
                                // A position already in the set is skipped; a new one is added and
                                // the set is stored again under the same key. For example, a
                                // section keyed 3 that binds videos at 5 and 7 ends up with {5,
                                // 7}.
                                if (!list.contains(position)) {
                                    list.add(position)
                                    if (!list.isEmpty())
                                        Utils.mVideoPreviewQueue.put(mAdapterPosition, list)
                                }
                            }
                        }
                    }
                }
                Log.d(
                    TAG,
                    "[onBindViewHolder] new list= " + Utils.mVideoPreviewQueue.get(mAdapterPosition)
                )
                holder.bind(item, mActionModeEnable, mPreferLayout, mAdapterPosition, position)

                // Starting the next video depends on two things: the bound cell must be the last
                // visible one, and this section's set must exist and be empty.
                if (lastVisibleItem == position) {
                    val list: HashSet<Int>? =
                        Utils.mVideoPreviewQueue.get(mAdapterPosition) as HashSet<Int>?
                    if (list != null) {
                        if (list.isEmpty()) {
                            holder.playNextVideo(mAdapterPosition, position, true)

                        }
                    }
                }
            }
            is MediaDataPlaceholder -> {
                holder.bindPlaceholder(item)
            }
        }
        // Gives the cell view its position within this section as its id.
        holder.itemView.id = position
    }

    /**
     * Stops and hides the video view of every holder this adapter has created, whether or not it
     * is on screen.
     */
    fun stopVideoPreview() {
        Log.d(TAG, "[stopVideoPreview] sectionHolderList size= " + sectionHolderList.size)
        for (i in sectionHolderList) {
            i.videoPreView?.stopPlayback()
            i.videoPreView?.visibility = View.GONE
        }
    }


    /**
     * Clears the adapter-wide preview flag as well as the holder's flag. It hides and suspends the
     * video and shows the photo again, so a reused cell starts as a still image.
     */
    override fun onViewRecycled(holder: PhotosGridViewHolderV2) {
        Log.d("PhotoSectionAdapter", "[onViewRecycled] adp position= " + mAdapterPosition + ", pos= " + holder.getLayoutPosition()
        )
        mVideoPreviewEnable = false
        holder.videoPreviewEnable = mVideoPreviewEnable
        holder.onViewRecycled()
        if (holder.videoPreView != null) {
            holder.videoPreView?.visibility = View.GONE
            holder.videoPreView?.pause()
            holder.videoPreView?.suspend()
        }
        holder.ivPhoto?.visibility = View.VISIBLE
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return mSectionData.size
    }

    /**
     * Keeps the given list reference and redraws the whole section.
     */
    fun setSectionData(sectionData: List<BaseMediaData>) {
        mSectionData = sectionData
        notifyDataSetChanged()
    }

    fun setActionModeEnable(actionModeEnable: Boolean) {
        mActionModeEnable = actionModeEnable
    }

    fun getActionMode(): Boolean {
        return mActionModeEnable
    }

    /**
     * Only payloads[1] is read, and it must be an Int. The value -1 redraws the whole section, and
     * any other value redraws that single position. A list with fewer than two elements throws.
     */
    fun bindViewHolder(
        simpleMediaData: SimpleMediaData?,
        actionModeEnable: Boolean,
        payloads: List<Any?>
    ) {
        Log.d(TAG, "[bindViewHolder] notify position= " + payloads[1] as Int)

        if (payloads[1] as Int == -1) {
            notifyDataSetChanged()
        } else
            notifyItemChanged(payloads[1] as Int)
    }

    /**
     * Sets the key under which onBindViewHolder files video positions, so it should be called
     * before this section binds.
     */
    fun setAdapterPosition(position: Int) {
        mAdapterPosition = position
    }

    fun setPreferLayout(mPreferLayout: Int) {
        this.mPreferLayout = mPreferLayout
    }

}
