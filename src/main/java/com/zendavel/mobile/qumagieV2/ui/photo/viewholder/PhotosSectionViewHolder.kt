/*
 * Hosts one section of media in a nested horizontal grid inside an outer list row. It sizes cells
 * with a spanned grid layout manager, passes clicks and drag selections to listeners along with
 * the section's position, and queues videos for preview once the inner list stops scrolling. The
 * first bind builds the layout manager, adapter, drag-select listener and scroll listener. Later
 * binds reuse them and reset the layout only when the layout mode, section size or span count has
 * changed since the last bind. Listeners created on the first bind read mActionModeEnable,
 * mAdapterPosition and mSectionData, which every bind refreshes.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagieV2.listener.OnPhotosGridViewEventListener
import com.zendavel.mobile.qumagieV2.model.photo.BaseMediaData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosSectionAdapter
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.SpanSize
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.SpannedGridLayoutManager
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.SpannedGridLayoutManager.Orientation.HORIZONTAL
import com.zendavel.mobile.qumagieV2.util.Utils

class PhotosSectionViewHolder(
    itemView: View,
    private val itemClickListener: OnSectionDataClickListener,
    private val itemBindListener: OnSectionDataBindListener,
    private val mPhotosGridViewEventListener: OnPhotosGridViewEventListener
) : RecyclerView.ViewHolder(itemView), PhotosGridViewHolderV2.OnClickListener,
    PhotosGridViewHolderV2.OnSimpleMediaDataBindListener {
    /**
     * Inner grid that shows this section's items; it gets its layout manager, adapter and
     * listeners on the first bind only.
     */
    private val mRvSectionPhotos: RecyclerView = itemView.findViewById(R.id.rv_section_photos)

    private var mSectionAdapter: PhotosSectionAdapter? = null
    private var mSectionData: ArrayList<BaseMediaData>? = null
    private var mSpannedGridLayoutManager: SpannedGridLayoutManager? = null

    /**
     * Values from the previous bind, starting at -1; later binds compare against them to decide
     * whether the layout manager must be reset.
     */
    private var mLastPreferLayout = -1
    private var mLastSectionSize = -1
    private var mLastSpanCount = -1
    private var mDragSelectTouchListener: DragSelectTouchListener? = null
    private var mActionModeEnable = false
    /**
     * Position passed to the latest bind, read by the scroll listener; click and drag handlers use
     * bindingAdapterPosition instead.
     */
    private var mAdapterPosition = -1

    fun bind(
        sectionData: ArrayList<BaseMediaData>,
        actionModeEnable: Boolean,
        preferLayout: Int,
        gridType: Int,
        adapterPosition: Int
    ) {
        // A null adapter marks the first bind of this holder, so the one-time setup runs only
        // once.
        if (mSectionAdapter == null) {
            mRvSectionPhotos.setHasFixedSize(true)
            mRvSectionPhotos.itemAnimator = null
            // Built from the first bind's data; later binds adjust span count and span sizes
            // through updateSpanCount.
            mSpannedGridLayoutManager = getSpannedGridLayoutManager(sectionData, preferLayout, gridType)
            mRvSectionPhotos.layoutManager = mSpannedGridLayoutManager
            mSectionAdapter = PhotosSectionAdapter(this, this).also {
                it.setPreferLayout(preferLayout)
            }
            mRvSectionPhotos.adapter = mSectionAdapter
            mDragSelectTouchListener = DragSelectTouchListener()
                .withSelectListener(getDragSelectTouchListener())
                .withOrientation(ItemTouchHelper.DOWN)
            mRvSectionPhotos.addOnItemTouchListener(mDragSelectTouchListener!!)

            // Once scrolling stops, queue the fully visible videos of this section for preview
            mRvSectionPhotos.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (SystemConfig.isVideoPreviewEnable(itemView.context)) {
                            Log.d("sectionHolder", "[scroll idle] mActionModeEnable= $mActionModeEnable")
                            if (mActionModeEnable) {
                                // In action mode the whole shared preview queue is cleared, not
                                // just this section's entry, and no videos are queued.
                                Utils.mVideoPreviewQueue.clear()
                                return
                            }

                            // The listener is built once, on the first bind, so it reads the
                            // position recorded by the latest bind of this holder.
                            val adapterPosition = mAdapterPosition
                            // Only this section's entry is emptied, and nothing happens if it has
                            // no entry yet.
                            Utils.mVideoPreviewQueue.get(adapterPosition)?.clear()
                            Log.d("sectionHolder", "[scroll idle] reset video queue")

                            val firstVisibleItem = (recyclerView.layoutManager as SpannedGridLayoutManager).findFirstCompletelyVisibleItemPosition()
                            val lastVisibleItem = (recyclerView.layoutManager as SpannedGridLayoutManager).findLastCompletelyVisibleItemPosition()

                            // Either position is -1 when no item is fully visible, so there is no
                            // range to scan.
                            if (firstVisibleItem == -1 || lastVisibleItem == -1) {
                                Log.d("sectionHolder", "[scroll idle] no visible item")
                                return
                            }

                            Log.d("sectionHolder", "[scroll idle] first item= ${firstVisibleItem}, last item= ${lastVisibleItem}, adapterPosition= $adapterPosition")

                            val mVideoPreviewQueue = HashSet<Int>()
                            if (firstVisibleItem <= lastVisibleItem) {
                                for (pos in firstVisibleItem..lastVisibleItem) {
                                    // getOrNull returns null for a position past the end of the
                                    // data, so the scan cannot throw.
                                    val item = mSectionData?.getOrNull(pos)

                                    // Only simple media items whose mediaType is exactly "video"
                                    // are queued; others are skipped.
                                    if ((item is SimpleMediaData) && (item.mediaType == "video")) {
                                        mVideoPreviewQueue.add(pos)
                                        // This holder is kept once in the shared list.
                                        if (!Utils.mPhotoViewHolderList.contains(this@PhotosSectionViewHolder)) {
                                            Utils.mPhotoViewHolderList.add(this@PhotosSectionViewHolder)
                                        }
                                    }
                                }
                            }

                            Log.d("sectionHolder", "[section view] adapterPosition= $adapterPosition, video queue= $mVideoPreviewQueue")

                            // The bind listener is called only when at least one fully visible
                            // video was found.
                            if (mVideoPreviewQueue.size != 0) {
                                itemBindListener.sectionVideoPreviewItems(adapterPosition, mVideoPreviewQueue)
                            }
                        }
                    }
                }
            })
        } else {
            mSectionAdapter?.setPreferLayout(preferLayout)
            // A change in layout mode alters the span count and the large-cell period, so cached
            // placements would be stale.
            if (mLastPreferLayout != preferLayout) {
                mSpannedGridLayoutManager?.reset()
            }

            if (mLastSectionSize != sectionData.size) {
                mSpannedGridLayoutManager?.reset()
            }

            updateSpanCount(sectionData, preferLayout, gridType)
        }

        // Recorded after either branch so the next bind compares against this one.
        mLastSectionSize = sectionData.size
        mLastPreferLayout = preferLayout

        mActionModeEnable = actionModeEnable
        mAdapterPosition = adapterPosition
        mSectionAdapter?.setActionModeEnable(actionModeEnable)
        mSectionAdapter?.setAdapterPosition(adapterPosition)
        // The adapter receives the mode and position before the new data.
        mSectionAdapter?.setSectionData(sectionData)
        mSectionData = sectionData
    }

    fun setDragSelectPosition(position: Int) {
        mDragSelectTouchListener?.setStartSelectPosition(position)
    }

    /**
     * Year layout uses getYearSpanCount (two or four spans); other layouts use two. The chosen
     * count is stored in mLastSpanCount. In the span lookup, a nonzero gridType gives 1x1 cells,
     * except that a single-item section gets one 2x2 cell. Otherwise every loopCount-th position
     * starts a 2x2 cell.
     */
    private fun getSpannedGridLayoutManager(
        sectionData: ArrayList<BaseMediaData>,
        preferLayout: Int,
        gridType: Int
    ) = SpannedGridLayoutManager(
        itemView.context,
        HORIZONTAL,
        (if (preferLayout == PREFER_LAYOUT_YEAR) getYearSpanCount(sectionData) else SPAN_COUNT_TWO).also { mLastSpanCount = it }
    ).also { it.setItemOrderIsStable(true) }.apply {
        val loopCount = if (preferLayout == PREFER_LAYOUT_YEAR) COUNT_IN_LOOP_YEAR else COUNT_IN_LOOP
        setSpanSizeLookup(SpannedGridLayoutManager.SpanSizeLookup { position ->
            if (gridType != 0) {
                if (mSectionAdapter?.itemCount == 1) {
                    SpanSize.of(SPAN_COUNT_TWO, SPAN_COUNT_TWO)
                } else {
                    SpanSize.of(1, 1)
                }
            } else {
                // With COUNT_IN_LOOP 7, positions 0, 7 and 14 are 2x2 and 1–6 are 1x1; the year
                // layout's 61 makes only 0, 61, 122 large.
                if (position % loopCount == 0) SpanSize.of(SPAN_COUNT_TWO, SPAN_COUNT_TWO) else SpanSize.of(1, 1)
            }
        })
    }

    /**
     * Applies the same span rules on later binds, resetting the layout manager only when the span
     * count differs from the last one recorded.
     */
    private fun updateSpanCount(sectionData: ArrayList<BaseMediaData>, preferLayout: Int, gridType: Int) {
        val spanCount = if (preferLayout == PREFER_LAYOUT_YEAR) getYearSpanCount(sectionData) else SPAN_COUNT_TWO
        val loopCount = if (preferLayout == PREFER_LAYOUT_YEAR) COUNT_IN_LOOP_YEAR else COUNT_IN_LOOP
        if (mLastSpanCount != spanCount) {
            mSpannedGridLayoutManager?.reset()
            mLastSpanCount = spanCount
        }
        // Replaced on every call because the lambda captures this bind's gridType and loopCount.
        mSpannedGridLayoutManager?.setSpanSizeLookup(SpannedGridLayoutManager.SpanSizeLookup { position ->
            if (gridType != 0) {
                if (mSectionAdapter?.itemCount == 1) {
                    SpanSize.of(SPAN_COUNT_TWO, SPAN_COUNT_TWO)
                } else {
                    SpanSize.of(1, 1)
                }
            } else {
                if (position % loopCount == 0) SpanSize.of(SPAN_COUNT_TWO, SPAN_COUNT_TWO) else SpanSize.of(
                    1,
                    1
                )
            }
        })
        // Set after the lookup so the new count and new span sizes take effect together.
        mSpannedGridLayoutManager?.spanCount = spanCount
    }

    /**
     * A section whose size is at least the resource value gets four spans, a smaller one two.
     */
    private fun getYearSpanCount(sectionData: ArrayList<BaseMediaData>): Int =
        if (sectionData.size >= itemView.context.resources.getInteger(R.integer.minimum_year_section_count_in_four_row))
            SPAN_COUNT_FOUR
        else
            SPAN_COUNT_TWO

    /**
     * The selection handler reads the section's selected indexes from the event listener, keyed by
     * bindingAdapterPosition.
     */
    private fun getDragSelectTouchListener() =
        DragSelectionProcessor(
            object : DragSelectionProcessor.ISelectionHandler {
                override fun getSelection(): HashSet<Int> =
                    mPhotosGridViewEventListener.getSectionSelection(bindingAdapterPosition)

                override fun isSelected(index: Int): Boolean =
                    mPhotosGridViewEventListener.getSectionSelection(bindingAdapterPosition).contains(index)

                override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                    // The range is inclusive; when start > end no item changes, but the adapter is
                    // still refreshed and the listener still notified.
                    if (start <= end) {
                        for (i in start..end) {
                            (mSectionData!![i] as BaseMediaData).apply {
                                // Only simple media items carry a selection flag; other items in
                                // the range are left as they are.
                                if (this is SimpleMediaData)
                                    this.isSelected = isSelected
                            }
                        }
                    }
                    // mSectionData!! relies on bind having run before any drag selection.
                    mSectionAdapter?.setSectionData(mSectionData!!)
                    mPhotosGridViewEventListener.onDragSelectSectionMediaData(
                        bindingAdapterPosition,
                        start,
                        end,
                        isSelected
                    )
                }
            }
        ).withMode(Constants.DRAG_SELECTION_MODE)

    override fun onItemClick(position: Int) {
        // Clicks arriving while the holder has no position in its adapter (NO_POSITION) are
        // dropped.
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            itemClickListener.onSectionItemClick(bindingAdapterPosition, position)
        }
    }

    override fun onItemLongClick(position: Int) {
        if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
            itemClickListener.onSectionItemLongClick(bindingAdapterPosition, position)
            // In action mode a long press also starts drag selection at that child.
            if (mActionModeEnable) {
                setDragSelectPosition(position)
            }
        }
    }

    /**
     * Info clicks are not forwarded.
     */
    override fun onItemInfoClick(position: Int) {}

    /**
     * Forwards the request with this section's binding position and the child's position.
     */
    override fun onItemUpdateRequire(position: Int) {
        itemBindListener.onItemUpdateRequire(bindingAdapterPosition, position)
    }

    /**
     * Both overloads pass the positions straight to the grid event listener's previewVideo.
     */
    override fun onVideoPlayingStatus(layoutPosition: Int) {
        mPhotosGridViewEventListener.previewVideo(layoutPosition)
    }

    override fun onVideoPlayingStatus(adapterPosition: Int, sectionPosition: Int, isAdapterPosition: Boolean) {
        mPhotosGridViewEventListener.previewVideo(adapterPosition, sectionPosition, isAdapterPosition)
    }

    override fun videoPreviewItems(videoPreviewQueue: ArrayList<Int>) {

    }

    /**
     * The section's queue is handed to the event listener first, and playback starts after that.
     */
    override fun updateVideoPreviewQueue(adapterPosition: Int, sectionVideoQueue: HashSet<Int>) {
        mPhotosGridViewEventListener.updateVideoPreviewListFromSection(adapterPosition, sectionVideoQueue)
        mPhotosGridViewEventListener.startPlaySectionVideo()
    }

    /**
     * Data that is not SimpleMediaData reaches the inner adapter as null.
     */
    fun bindPayloads(mediaData: BaseMediaData?, actionModeEnable: Boolean, payloads: List<Any>) {
        val data = mediaData as? SimpleMediaData
        mSectionAdapter?.bindViewHolder(data, actionModeEnable, payloads)
    }

    /**
     * Resets the layout manager so the next bind, possibly with other data, starts from a clean
     * layout.
     */
    fun onViewRecycled() {
        mSpannedGridLayoutManager?.reset()
    }

    fun stopVideoPreview() {
        mSectionAdapter?.stopVideoPreview()
    }

    /**
     * Every callback carries the section's position (parent) and the item's position inside it
     * (child).
     */
    interface OnSectionDataClickListener {
        fun onSectionItemClick(parentPosition: Int, childPosition: Int)
        fun onSectionItemLongClick(parentPosition: Int, childPosition: Int)
    }

    interface OnSectionDataBindListener {
        fun onItemUpdateRequire(parentPosition: Int, childPosition: Int)
        fun sectionVideoPreviewItems(adapterPosition: Int, sectionVideoPreviewQueue: HashSet<Int>)
    }

    /**
     * COUNT_IN_LOOP and COUNT_IN_LOOP_YEAR are the spacing between 2x2 cells when gridType is 0;
     * PREFER_LAYOUT_YEAR is the preferLayout value that selects the year rules.
     */
    companion object {
        private const val SPAN_COUNT_TWO = 2
        private const val SPAN_COUNT_FOUR = 4
        private const val COUNT_IN_LOOP = 7
        private const val COUNT_IN_LOOP_YEAR = 61
        private const val PREFER_LAYOUT_YEAR = 3
    }
}
