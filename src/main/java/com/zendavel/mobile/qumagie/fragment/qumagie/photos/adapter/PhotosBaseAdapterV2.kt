/*
 * Base adapter for a photo grid that keeps one page-query entry holding the current sort settings,
 * remembers its RecyclerView and tracks scroll state. When scrolling stops it rebinds the
 * remembered first visible item. When a grid holder is recycled it cancels that holder's image
 * load. Subclasses supply selection, range selection, scrollbar updates and position mapping.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.OnActionModeChanged
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.PhotosGridViewHolder
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.ui.base.recyclerview.CustomRecyclerView
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.debugtools.DebugLog

abstract class PhotosBaseAdapterV2(val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CustomRecyclerView.OnItemClickListener, OnActionModeChanged {
    protected var mLastClickTime : Long = 0
    var mRecyclerView: RecyclerView? = null
    protected var mPageInfo: PSPageWrapperEntry? = null
    var mScaScaling = false
    var mScrolling = false
    /**
     * Adapter position to rebind once scrolling stops; -1 means no position has been set.
     */
    private var mNowFirstVisibleMedia = -1

    open fun updateData(simpleData: ArrayList<SimpleData>?){
        // After the first call, only the sort option and order are refreshed from the saved
        // settings; the policy stays as built, and the data argument is not used here.
        if (mPageInfo != null) {
            val sortOptionString = SortUtil.getSortOptionString(mContext)
            val sortOrderString = SortUtil.getSortOrderString(mContext)
            mPageInfo!!.setSortItem(sortOptionString)
            mPageInfo!!.setSortOrder(sortOrderString)
            return
        }
        // The first call builds the entry with argument 0 and the current select policy.
        mPageInfo = PSPageWrapperEntry.createBuilder(0)
            .setPolicy(SystemConfig.NOW_SELECT_POLICY)
            .setSortItem(SortUtil.getSortOptionString(mContext))
            .setSortOrder(SortUtil.getSortOrderString(mContext))
            .build()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRecyclerView = recyclerView
    }

    fun updateScrollStatus(scrolling: Boolean) {
        mScrolling = scrolling
        if (!mScrolling) {
            // The bound check skips stale positions, e.g. position 40 after the list shrank to 30
            // items.
            if (mNowFirstVisibleMedia != -1 && mNowFirstVisibleMedia < itemCount) {
                notifyItemChanged(mNowFirstVisibleMedia)
            }
        }
    }

    fun setNowFirstVisibleMedia(position: Int) {
        mNowFirstVisibleMedia = position
    }

    abstract fun getSelection(): HashSet<Int>
    abstract fun selectRange(start: Int, end: Int, selected: Boolean)
    abstract fun updateScrollbar()
    abstract fun getRealPosition(mediaPosition: Int): Int

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        try {
            if (holder is PhotosGridViewHolder) {
                // Clearing the Glide request keeps a late image from landing in the reused view; a
                // failure is only logged, so recycling still continues.
                GlideApp.with(mContext).clear(holder.ivPhoto!!)
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
        super.onViewRecycled(holder)
    }

    val ADAPTER_PAYLOADS_SELECT = 0
    val ADAPTER_PAYLOADS_VIDEO_PREVIEW = 1
}
