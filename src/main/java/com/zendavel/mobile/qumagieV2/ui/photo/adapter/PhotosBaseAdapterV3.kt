/*
 * Base RecyclerView adapter for the photo grid. It holds scroll state shared with subclasses and
 * releases image loads when grid cells are recycled. Subclasses supply rows through updateData and
 * react to notifyFirstVisibleItemChanged, while callers push the fast-scroll flag and the first
 * visible position through the setters.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.adapter

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData

abstract class PhotosBaseAdapterV3 (val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DragSelectListener.Adapter {
    /**
     * Starts at -1 until setFirstVisibleMediaPosition stores a position.
     */
    protected var mFirstVisibleMediaPosition = -1
    val ADAPTER_PAYLOADS_VIDEO_PREVIEW = 1
    var ADAPTER_PAYLOADS_SELECT = 0
        private set
    companion object {
        const val ADAPTER_PAYLOADS_SELECT = 0
        const val ADAPTER_PAYLOADS_VIDEO_PREVIEW = 1
    }
    var mFastScrolling = false
    var mScaScaling = false
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Clearing the Glide request stops a late load from landing in the reused ImageView. Any
        // exception, including one from a null ivPhoto, is only logged.
        try {
            if (holder is PhotosGridViewHolder) {
                GlideApp.with(mContext).clear(holder.ivPhoto!!)
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        super.onViewRecycled(holder)
    }
    var mRecyclerView: RecyclerView? = null
    abstract fun notifyFirstVisibleItemChanged()
    abstract fun updateData(gridViewDataList: List<GridViewData>)
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
        // Item animations are switched off for any RecyclerView this adapter is attached to.
        recyclerView.itemAnimator = null
    }
    fun updateFastScrollStatus(fastScrolling:Boolean){
        this.mFastScrolling = fastScrolling
    }

    fun setFirstVisibleMediaPosition(firstPosition: Int) {
        mFirstVisibleMediaPosition = firstPosition
    }

}
