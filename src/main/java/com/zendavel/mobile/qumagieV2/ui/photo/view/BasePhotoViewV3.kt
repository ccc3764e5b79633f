/*
 * Sets up a photo grid inside a fast-scroll RecyclerView, taking the layout manager, decoration,
 * listeners, adapter and album type from abstract members that subclasses provide. initView builds
 * everything only while rootView is null, so repeated calls add no second decoration or touch
 * listener. Touches with two or more pointers go to a scale detector unless albumType is 8.
 * refreshView pushes the held data into the adapter, and notifyUpdate redraws one item, or all
 * items for -1.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.view

import android.content.Context
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.l4digital.fastscroll.FastScrollRecyclerView
import com.l4digital.fastscroll.FastScroller
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.BaseHolderV2
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosBaseAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3

abstract class BasePhotoViewV3(mContext: Context) :
    BaseHolderV2<List<GridViewData>>(mContext), DragSelectListener.View {
    var mRecyclerView: RecyclerView? = null
    var mDragSelectTouchListener: DragSelectTouchListener? = null
    protected var mTvPinnedTopDateInfo: TextView? = null

    var mAdapter: PhotosBaseAdapterV3? = null
    var mScaleGestureDetector: ScaleGestureDetector? = null
    override fun initView() {
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.qumagie_photo_gridview_v2, null)
            mRecyclerView = rootView?.findViewById(R.id.qumagie_grid_view)
            mTvPinnedTopDateInfo = rootView?.findViewById(R.id.tv_pinned_top_date_info)
            mRecyclerView?.setHasFixedSize(true);
            // Keeps up to 20 off-screen cells bound, so scrolling back to them skips rebinding.
            mRecyclerView?.setItemViewCacheSize(20);
            mRecyclerView?.setItemAnimator(null);
            mRecyclerView?.addItemDecoration(itemDecoration)
            mRecyclerView?.setLayoutManager(layoutManager)
            // Clearing every scroll listener first leaves onScrollChangeListener as the only one
            // attached.
            mRecyclerView?.clearOnScrollListeners()
            mRecyclerView?.removeOnScrollListener(onScrollChangeListener)
            mRecyclerView?.addOnScrollListener(onScrollChangeListener)
            // The subclass adapter must be a PhotosGridViewAdapterV3, otherwise this cast throws.
            mAdapter = adapter as PhotosGridViewAdapterV3
            mRecyclerView?.setAdapter(mAdapter)
            // The drag-select listener is added as an item touch listener, so it sees touches
            // before the items do.
            mDragSelectTouchListener = DragSelectTouchListener()
                .withSelectListener(getDragSelectTouchListener())
                .withOrientation(RecyclerView.VERTICAL)
            mRecyclerView?.addOnItemTouchListener(mDragSelectTouchListener!!)
            mScaleGestureDetector = ScaleGestureDetector(
                context, scaleGestureDetectorListener
            )
            mRecyclerView?.setOnTouchListener(View.OnTouchListener { v, event ->
                // album type 8 takes no pinch gesture
                if (albumType == 8) {
                    return@OnTouchListener false
                }
                // A touch with two or more pointers is consumed so that the pinch scales instead
                // of scrolling. A single pointer returns false, so normal handling goes on.
                if (event!!.pointerCount >= 2) {
                    mScaleGestureDetector?.onTouchEvent(event)
                    return@OnTouchListener true
                }
                false
            })
            setFastScroller()
        }
    }

    /**
     * With no adapter set, neither branch does anything.
     */
    fun notifyUpdate(position: Int) {
        if (position == -1) {
            if (mAdapter != null)
                mAdapter?.notifyDataSetChanged()
        }
        else {
            if (mAdapter != null)
                mAdapter?.notifyItemChanged(position)
        }

    }

    override fun refreshView() {
        // Once an adapter exists, data must be non-null here, or the !! throws.
        if (mAdapter != null) mAdapter!!.updateData(data!!)
    }

    /**
     * initView reads these members, so they must return usable values by the time it runs.
     */
    abstract val layoutManager: RecyclerView.LayoutManager?
    protected abstract val itemDecoration: RecyclerView.ItemDecoration
    protected abstract val onScrollChangeListener: RecyclerView.OnScrollListener
    protected abstract val scaleGestureDetectorListener: ScaleGestureDetector.SimpleOnScaleGestureListener?

    protected abstract val albumType: Int
    protected abstract val layoutChangeListener: View.OnLayoutChangeListener?
    protected abstract val fastScrollListener: FastScroller.FastScrollListener?
    protected abstract val sectionIndexer: FastScroller.SectionIndexer?

    abstract val adapter: RecyclerView.Adapter<*>?
    abstract override fun getDragSelectTouchListener(): DragSelectionProcessor

    /**
     * The grid view in qumagie_photo_gridview_v2 must be a FastScrollRecyclerView, otherwise these
     * casts throw.
     */
    private fun setFastScroller() {
        mRecyclerView?.addOnLayoutChangeListener(layoutChangeListener)
        (mRecyclerView as FastScrollRecyclerView).fastScrollListener = fastScrollListener
        (mRecyclerView as FastScrollRecyclerView).sectionIndexer = sectionIndexer
    }

    /**
     * Jumps straight to the first position with no smooth scroll.
     */
    fun scrollToTop() {
        mRecyclerView?.scrollToPosition(0)
    }
}
