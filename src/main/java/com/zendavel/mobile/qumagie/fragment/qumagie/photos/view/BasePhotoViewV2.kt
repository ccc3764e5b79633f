/*
 * Base holder for a photo grid. Subclasses supply the layout manager, adapter, listeners and album
 * type, and initView wires them onto a RecyclerView inflated once from the grid layout. Touches go
 * three ways: drag selection through an item touch listener, pinch zoom through a
 * ScaleGestureDetector for multi-pointer events, and fast scrolling through
 * FastScrollRecyclerView. Data reaches the grid through refreshView.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.view

import android.content.Context
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.l4digital.fastscroll.FastScroller
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosBaseAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter.PhotosGridViewAdapterV2
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.viewholder.BaseHolderV2
import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData

abstract class BasePhotoViewV2(mContext: Context) : BaseHolderV2<ArrayList<SimpleData>>(mContext), DragSelectListener.View
{
    protected abstract val viewType: Constants.ViewType
    protected abstract val adapter: RecyclerView.Adapter<*>?
    protected abstract val layoutManager: RecyclerView.LayoutManager?
    protected abstract val fastScrollListener: FastScroller.FastScrollListener
    protected abstract val onScrollChangeListener: RecyclerView.OnScrollListener
    protected abstract val albumType: Int
    protected abstract val scaleGestureDetectorListener: ScaleGestureDetector.SimpleOnScaleGestureListener

    var mRecyclerView: RecyclerView? = null
    var mAdapter: PhotosBaseAdapterV2? = null
    var mRecycledViewPool: RecyclerView.RecycledViewPool? = null
    var mDragSelectTouchListener: DragSelectTouchListener? = null
    abstract override fun getDragSelectTouchListener(): DragSelectionProcessor
    var mScaleGestureDetector: ScaleGestureDetector? = null
    var mTouchLock: Boolean = false
    var mResultCount: TextView? = null

    override fun initView() {
        // Once rootView exists, repeated calls keep the existing RecyclerView and listeners
        // instead of stacking new ones.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.qumagie_photo_gridview, null)
            mRecyclerView = rootView?.findViewById(R.id.qumagie_grid_view)
            mRecycledViewPool = RecyclerView.RecycledViewPool()
            // View type 13 may keep up to 100 recycled holders in this pool instead of the default
            // five.
            mRecycledViewPool!!.setMaxRecycledViews(13, 100)
            mRecyclerView?.setRecycledViewPool(mRecycledViewPool)
            mResultCount = rootView?.findViewById(R.id.qumagie_result_count)
            mRecyclerView?.setHasFixedSize(true)
            mRecyclerView?.setItemViewCacheSize(100)
            mRecyclerView?.itemAnimator = null
            mRecyclerView?.layoutManager = layoutManager
            // Clearing first, then removing and re-adding, leaves onScrollChangeListener attached
            // exactly once.
            mRecyclerView?.clearOnScrollListeners()
            mRecyclerView?.removeOnScrollListener(onScrollChangeListener)
            mRecyclerView?.addOnScrollListener(onScrollChangeListener)
            // Subclasses must return a PhotosGridViewAdapterV2 here; any other adapter, or null,
            // makes this cast throw.
            mAdapter = adapter as PhotosGridViewAdapterV2
            mRecyclerView?.adapter = mAdapter
            // The also block keeps the created listener in mDragSelectTouchListener.
            mRecyclerView?.addOnItemTouchListener(DragSelectTouchListener()
                .withSelectListener(getDragSelectTouchListener())
                .also { mDragSelectTouchListener = it })
            mScaleGestureDetector = ScaleGestureDetector(context, scaleGestureDetectorListener)
            // Multi-touch events are handed to the scale detector for pinch zoom
            mRecyclerView?.setOnTouchListener { _, event ->
                if (albumType == 8) {
                    return@setOnTouchListener false
                }
                // A two-finger spread, for example, goes to the detector and is consumed, so the
                // RecyclerView's own onTouchEvent does not scroll from it.
                if (event.pointerCount >= 2) {
                    mScaleGestureDetector?.onTouchEvent(event)
                    return@setOnTouchListener true
                }
                false
            }
            mRecyclerView?.addRecyclerListener {
                if (layoutManager is FlexboxLayoutManager) {
                    val manager = layoutManager as FlexboxLayoutManager
                }
            }
            setFastScroller()

        }
    }

    // Call after initView so mAdapter is set; before that the null-checked call does nothing.
    override fun refreshView() {
        mAdapter?.updateData(data)
    }

    fun scrollToTop() {
        mRecyclerView?.scrollToPosition(0)
    }

    private fun setFastScroller() {
        // After each layout pass, a GridLayoutManager reports its first completely visible
        // position to the adapter; other layout managers skip this step.
        mRecyclerView?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            if (layoutManager != null && layoutManager is GridLayoutManager) {
                mAdapter!!.setNowFirstVisibleMedia((layoutManager as GridLayoutManager?)!!.findFirstCompletelyVisibleItemPosition())
            }
        }
        (mRecyclerView as FastScrollRecyclerView).setFastScrollListener(fastScrollListener)
    }

    // Gives false in action mode with a grid adapter set, otherwise true only for album types -1
    // and 5; e.g. albumType 5 with inActionMode null gives true.
    fun needFabsMenu( inActionMode : Boolean? ):Boolean {
        if (mAdapter is PhotosGridViewAdapterV2 && ( inActionMode == true)) {
            return false
        } else if (albumType == -1 || albumType == 5) {
            return true
        }
        return false
    }
}
