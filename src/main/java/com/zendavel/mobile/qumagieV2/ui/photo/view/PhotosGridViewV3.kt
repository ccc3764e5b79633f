/*
 * Drives a photo RecyclerView: it picks a layout manager from the view model's album type and
 * prefer layout, sizes each item through span lookups keyed on adapter view types, and reacts to
 * scroll, pinch and fast-scroll gestures. The `adapter` getter lazily builds one
 * PhotosGridViewAdapterV3, which the span lookups, the spanned layout manager and the listeners
 * all reach through `mAdapter`. Layout managers are cached in fields and reused when the prefer
 * layout, grid type or configuration changes. Those paths re-read the span count from resources
 * and re-attach the manager. Scrolling either pauses Glide requests or switches the adapter into a
 * cache mode, depending on Settings, and floating-button visibility always goes through the view
 * model.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.view

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.ScaleAnimation
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.l4digital.fastscroll.FastScroller
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagieV2.listener.OnPhotosGridViewEventListener
import com.zendavel.mobile.qumagieV2.listener.ScaleGestureDetectorListener
import com.zendavel.mobile.qumagieV2.model.fastscroll.FastScrollerBubble
import com.zendavel.mobile.qumagieV2.ui.adapter.BaseAdapter
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumFragmentV3
import com.zendavel.mobile.qumagieV2.ui.album.QuMagieAlbumPhotoFragmentV3
import com.zendavel.mobile.qumagieV2.ui.photo.PhotoItemDecoration
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosBaseAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.SpanSize
import com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager.SpannedGridLayoutManager
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2

/**
 * mFragment is optional. When it is null, the lifecycle guards in the scroll listener never return
 * early and the scale callbacks skip the parent view pager.
 */
class PhotosGridViewV3(
    val mContext: Context,
    val mViewModel: QuMagiePhotoViewModelV2,
    private val mPhotosGridViewEventListener: OnPhotosGridViewEventListener,
    val mFragment: Fragment? = null
) : BasePhotoViewV3(mContext) {

    /**
     * Created lazily by the `layoutManager` getter and kept, so switching back to list mode reuses
     * the same instance.
     */
    private var mLinearLayoutManager: LinearLayoutManager? = null
    /**
     * Shared by album type 8 and by the grid prefer layouts of other non -1 types. Its span count
     * is fixed at creation and changed later only by updateSpanCount.
     */
    private var mGridLayoutManager: GridLayoutManager? = null
    /**
     * Used only for album type -1. Besides spans, it holds the restored row index, the view model
     * and the adapter, so keeping it avoids rebuilding that state.
     */
    private var mSpannedGridLayoutManager: SpannedGridLayoutManager? = null

    /**
     * Built on first read of sectionIndexer and then returned on every later read.
     */
    private var mSectionIndexer: FastScroller.SectionIndexer? = null

    /**
     * Kept here so needFab can be asked without touching the adapter. setActionModeEnable writes
     * both this and the adapter's flag, while getActionModeEnable reads the adapter's.
     */
    var mActionModeEnable = false

    init {
        // Primary-constructor properties are assigned before init blocks run, so the view model
        // and listener are already set when the base setup calls back into the getters below.
        initView()
    }

    /**
     * Connects drag selection to the adapter: the selection is the adapter's set of positions, and
     * each dragged range is passed to selectRange with the requested selected state.
     */
    override fun getDragSelectTouchListener(): DragSelectionProcessor {
        return DragSelectionProcessor(object : DragSelectionProcessor.ISelectionHandler {
            override fun getSelection(): HashSet<Int> {
                return adapter.getSelection()
            }

            override fun isSelected(index: Int): Boolean {
                return adapter.getSelection().contains(index)
            }

            override fun updateSelection(
                start: Int,
                end: Int,
                isSelected: Boolean,
                calledFromOnStart: Boolean
            ) {
                // calledFromOnStart is not consulted, so the first range of a drag is applied the
                // same way as later ranges.
                adapter.selectRange(start, end, isSelected)
            }
        }).withMode(Constants.DRAG_SELECTION_MODE)
    }

    /**
     * Each read builds a new listener. Grid is tested before Linear because GridLayoutManager
     * extends LinearLayoutManager. `layoutManager` here is this class's getter, so it reports on
     * the manager the getter would pick now, creating it if needed.
     */
    override val layoutChangeListener: View.OnLayoutChangeListener
        get() {
        return View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (layoutManager != null && layoutManager is SpannedGridLayoutManager) {
                mAdapter!!.setFirstVisibleMediaPosition((layoutManager as SpannedGridLayoutManager).findFirstCompletelyVisibleItemPosition())
            } else if (layoutManager != null && layoutManager is GridLayoutManager) {
                mAdapter!!.setFirstVisibleMediaPosition((layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition())
            } else if (layoutManager != null && layoutManager is LinearLayoutManager) {
                mAdapter!!.setFirstVisibleMediaPosition((layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
            }
        }
    }

    override val itemDecoration: RecyclerView.ItemDecoration
        get() {
        // A fresh decoration is built on each read, using the album type current at that moment.
        return PhotoItemDecoration(albumType)
    }

    override val layoutManager: RecyclerView.LayoutManager?
        get() {
        // Album type -1 gets the spanned layout with section headers, and album type 8 always gets
        // a plain grid. Any other type picks list or grid from the prefer layout, where list mode
        // means the list layout. For type -1, list mode is the large day layout instead.
        if (mViewModel.mAlbumType != -1) {
            // Type 8 ignores the prefer layout entirely, so even list mode gets the grid.
            if (mViewModel.mAlbumType == 8) {
                if (mGridLayoutManager == null) {
                    // The view model picks which integer resource holds the column count, so the
                    // value can differ by configuration. It is read only here at creation; later
                    // changes go through updateSpanCount.
                    val spanCount = mContext.resources.getInteger(mViewModel.getSpanCountResId())
                    mGridLayoutManager = GridLayoutManager(mContext, spanCount)
                    // This must follow the assignment above, because the helper writes to
                    // mGridLayoutManager through a safe call and would do nothing while the field
                    // is null.
                    setSpanSizeLookupForGridLayoutManager(spanCount)
                }
                return mGridLayoutManager
            } else {
                // Only PREFERENCES_LAYOUT_LIST counts as list mode here. Every other prefer layout
                // shares the one grid manager.
                if (isListMode(mViewModel.getPreferLayout())) {
                    if (mLinearLayoutManager == null) {
                        mLinearLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                    }
                    return mLinearLayoutManager
                } else {
                    if (mGridLayoutManager == null) {
                        val spanCount = mContext.resources.getInteger(mViewModel.getSpanCountResId())
                        mGridLayoutManager = GridLayoutManager(mContext, spanCount)
                        setSpanSizeLookupForGridLayoutManager(spanCount)
                    }
                    return mGridLayoutManager
                }
            }
        } else {
            // For type -1 the large day layout, not the list preference, selects the linear
            // manager.
            if (mViewModel.getPreferLayout() == SystemConfig.PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE) {
                if (mLinearLayoutManager == null) {
                    mLinearLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                }
                return mLinearLayoutManager
            } else {
                if (mSpannedGridLayoutManager == null) {
                    val spanCount = mContext.resources.getInteger(mViewModel.getSpanCountResId())
                    mSpannedGridLayoutManager = SpannedGridLayoutManager(
                        mContext,
                        SpannedGridLayoutManager.Orientation.VERTICAL,
                        spanCount
                    )
                    // Stable item order is set before the lookup and the restored row index are
                    // applied.
                    mSpannedGridLayoutManager!!.setItemOrderIsStable(true)
                    setSpanSizeLookupForSpannedGridLayoutManager(
                        spanCount,
                        SystemConfig.getGridTypePreference(mContext)
                    )
                    // A null row index means the view model has none saved, and the manager starts
                    // from its defaults.
                    val rowIndex = mViewModel.getRowIndexConfig()
                    if (rowIndex != null) {
                        mSpannedGridLayoutManager!!.restoreRowIndex(rowIndex)
                    }
                    // The view model and adapter are attached only when the manager is first
                    // created. Later reads return the same instance without reattaching them.
                    mSpannedGridLayoutManager!!.viewModel = mViewModel
                    // This cast requires adapter to have built a PhotosGridViewAdapterV3, which
                    // it always does on first call.
                    mSpannedGridLayoutManager!!.adapter = adapter as PhotosGridViewAdapterV3
                }
                return mSpannedGridLayoutManager
            }
        }
    }

    /**
     * Re-reads the column count and reinstalls the lookup before setting spanCount, because each
     * lookup captures spanCount in its closure. If the resource now gives 5 instead of 4, a header
     * built by the old lookup would still span only 4. Both managers are updated through safe
     * calls, so nothing happens if the relevant one was never created.
     */
    private fun updateSpanCount() {
        val spanCount = mContext.resources.getInteger(mViewModel.getSpanCountResId())
        if (mViewModel.mAlbumType == -1) {
            setSpanSizeLookupForSpannedGridLayoutManager(
                spanCount,
                SystemConfig.getGridTypePreference(mContext)
            )
            mSpannedGridLayoutManager?.spanCount = spanCount
        } else {
            setSpanSizeLookupForGridLayoutManager(spanCount)
            mGridLayoutManager?.spanCount = spanCount
        }
    }

    /**
     * Clears the spanned manager's computed spans; onConfigurationChanged calls this after
     * updateSpanCount so that layout is redone with the new lookup.
     */
    fun resetSpannedGridLayoutSpans(){
        mSpannedGridLayoutManager?.reset()
    }

    /**
     * The video search itself is delayed by findVideoToPlay, and nothing is scheduled when preview
     * is disabled in SystemConfig.
     */
    fun startVideoPreview() {
        if (SystemConfig.isVideoPreviewEnable(context)) {
            findVideoToPlay()
        }
    }

    /**
     * Installs the spanned lookup, in which headers take the full row width with fixed pixel
     * heights and photos take 1x1 or 2x2 cells. The dp heights are converted once per install, not
     * per position. gridType 0 is the only value that enables 2x2 cells.
     */
    private fun setSpanSizeLookupForSpannedGridLayoutManager(
        spanCount: Int,
        gridType: Int = 0
    ) {
        val yearSectionHeight = Utils.convertDpToPixels(mContext, 89f)
        val monthSectionHeight = Utils.convertDpToPixels(mContext, 44f)
        val dateSectionHeight = Utils.convertDpToPixels(mContext, 72f)
        mSpannedGridLayoutManager?.setSpanSizeLookup(SpannedGridLayoutManager.SpanSizeLookup lookup@{ position ->
            val itemViewType = mAdapter?.getItemViewType(position)
            when {
                itemViewType != null && itemViewType == 10 -> SpanSize.of(
                    spanCount,
                    1,
                    yearSectionHeight
                )

                itemViewType != null && itemViewType == 1 -> SpanSize.of(
                    spanCount,
                    1,
                    monthSectionHeight
                )

                // Type 2 is the only header two rows tall, and its height depends on the prefer
                // layout and the position (see getSectionHeight).
                itemViewType != null && itemViewType == 2 -> SpanSize.of(
                    spanCount,
                    2,
                    getSectionHeight(position)
                )

                itemViewType != null && itemViewType == 11 -> SpanSize.of(
                    spanCount,
                    1,
                    dateSectionHeight
                )

                else -> {
                    // A photo is considered for 2x2 only if a full row of spanCount positions fits
                    // before the end. With spanCount 4 and itemCount 12, position 10 gives 13,
                    // which is not below 12, so it stays 1x1.
                    if (position + spanCount - 1 < mSpannedGridLayoutManager!!.itemCount) {
                        // If any of the next spanCount - 1 positions is a month header (type 1),
                        // the photo stays 1x1. With spanCount 4 at position 5, positions 6, 7 and
                        // 8 are checked, and a header at 7 forces 1x1.
                        for (i in 1..<spanCount) {
                            if (mAdapter?.getItemViewType(position + i) == 1) {
                                return@lookup SpanSize.of(1, 1)
                            }
                        }
                        return@lookup getSpanSizeForGridType(position, spanCount, gridType)
                    } else {
                        SpanSize.of(1, 1)
                    }
                }
            }
        })
    }

    /**
     * Get section height based on prefer layout and minimum year section count configuration
     */
    private fun getSectionHeight(position: Int): Int {
        // The small month and medium day layouts use fixed heights. Any other value picks 125dp or
        // 250dp, depending on whether the view model reports this year section as four rows. That
        // check is given the minimum section count from resources.
        return when (mViewModel.getPreferLayout()) {
            // These fixed heights take no account of the position or of the section count.
            SystemConfig.PREFERENCES_LAYOUT_MONTH_SMALL -> Utils.convertDpToPixels(mContext, 189f)

            SystemConfig.PREFERENCES_LAYOUT_DAY_MEDIUM -> {
                Utils.convertDpToPixels(mContext, 253f)
            }

            else -> {
                // The minimum count comes from resources, so it can vary by configuration, and it
                // is passed with the position for the view model to decide.
                val minYearSectionCount =
                    mContext.resources.getInteger(R.integer.minimum_year_section_count_in_four_row)
                if (!mViewModel.isYearSectionFourRow(position, minYearSectionCount)) {
                    Utils.convertDpToPixels(mContext, 125f)
                } else {
                    Utils.convertDpToPixels(mContext, 250f)
                }
            }
        }
    }

    /**
     * Get span size based on grid type and position
     */
    private fun getSpanSizeForGridType(position: Int, spanCount: Int, gridType: Int): SpanSize {
        // Any grid type other than 0 falls through to a plain 1x1 cell.
        return when (gridType) {
            0 -> {
                if (shouldCreate2x2Item(position, spanCount)) {
                    SpanSize.of(2, 2) // 2x2 span
                } else {
                    SpanSize.of(1, 1) // Normal 1x1 span
                }
            }

            else -> {
                // Default to normal
                SpanSize.of(1, 1)
            }
        }
    }

    /**
     * Determine if item should be 2x2 based on its position in the row
     */
    private fun shouldCreate2x2Item(position: Int, spanCount: Int): Boolean {
        // The column is derived from the absolute adapter position, so headers earlier in the list
        // shift which photos land in it.
        val positionInRow = position % spanCount

        // Only create 2x2 items at specific positions
        if (positionInRow > spanCount - 2) return false

        // A 2x2 item starts at the column spanCount - 3 of each row
        return positionInRow == spanCount - 3
    }

    /**
     * The plain grid's lookup makes types 11 and 1 span the full row and every other type one
     * column. There are no 2x2 cells here.
     */
    private fun setSpanSizeLookupForGridLayoutManager(spanCount: Int) {
        mGridLayoutManager?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return when {
                        mAdapter?.getItemViewType(position) == 11 -> {
                            spanCount
                        }

                        mAdapter?.getItemViewType(position) == 1 -> {
                            spanCount
                        }

                        else -> {
                            1
                        }
                    }
                }
            }
    }

    /**
     * Built on first read. The prefer layout, grid type and sort option are copied from the view
     * model before the adapter is stored, so the first bind already sees them.
     */
    override val adapter: PhotosBaseAdapterV3
        get() {
        if (mAdapter == null) {
            val gridAdapter = PhotosGridViewAdapterV3(context, mViewModel, mPhotosGridViewEventListener)
            // These values are only seeded at creation. Later changes arrive through
            // changePreferLayout and changeGridType.
            gridAdapter.updatePreferLayout(gridAdapter.mViewModel.getPreferLayout())
            gridAdapter.updateGridType(gridAdapter.mViewModel.getGridType())
            gridAdapter.setSortOption(
                SortUtil.getCheckedSortOption(
                    context,
                    gridAdapter.mViewModel.pageInfo
                )
            )
            mAdapter = gridAdapter
        }
        return mAdapter as PhotosGridViewAdapterV3
    }

    override val albumType: Int
        get() {
        return mViewModel.mAlbumType
    }

    /**
     * Each read builds a listener with its own state. The Settings read in init choose the
     * strategy: with scroll loading on, Glide requests pause while settling and resume on drag or
     * idle. Otherwise the adapter switches into cache mode while scrolling fast and the visible
     * range is rebound when it leaves.
     */
    override val onScrollChangeListener: RecyclerView.OnScrollListener
        get() {
        return object : RecyclerView.OnScrollListener() {

            private var isScrollingFast = false
            private var scrollState = RecyclerView.SCROLL_STATE_IDLE
            /**
             * Both defaults are overwritten from Settings in init before any callback can run.
             */
            private var mGlideScrollSpeedThreshold = 100
            private var mIsEnableScrollLoadPhoto = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Stored so onScrolled can pass the current state into gridViewLoadingHandler.
                scrollState = newState
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        Log.e("TAG", "SCROLL_STATE_DRAGGING")
                        if (mIsEnableScrollLoadPhoto) {
                            GlideApp.with(mContext).resumeRequests()
                        }
                        // The floating upload and AI chat buttons are hidden while dragging, only
                        // when the view model says they apply in the current action mode.
                        if (mViewModel.needFab(mActionModeEnable)) {
                            mViewModel.setFabUploadVisible(View.GONE)
                            mViewModel.setFabAiChatVisible(View.GONE)
                        }
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        Log.e("TAG", "SCROLL_STATE_IDLE")
                        isScrollingFast = false
                        // This returns before Glide or the adapter is touched if the fragment is
                        // detached or its activity destroyed.
                        if ((mFragment != null && mFragment.isAdded.not()) || (mFragment != null && mFragment.activity != null && mFragment.activity!!.isDestroyed)) {
                            return
                        }
                        if (mIsEnableScrollLoadPhoto) {
                            GlideApp.with(mContext).resumeRequests()
                        } else {
                            (recyclerView.adapter as? PhotosGridViewAdapterV3)?.useCache(false)
                            notifyItem(recyclerView)
                        }
                        if (mViewModel.needFab(mActionModeEnable)) {
                            mViewModel.setFabUploadVisible(View.VISIBLE)
                            mViewModel.setFabAiChatVisible(View.VISIBLE)
                        }
                        // Video playback is sought only when no layout pass is in progress, action
                        // mode is off, and preview is enabled.
                        val isComputingLayout = recyclerView.isComputingLayout
                        if (isComputingLayout.not() && getActionModeEnable().not()
                            && SystemConfig.isVideoPreviewEnable(mContext)
                        ) {
                            mViewModel.findVideoFromViewAndPlay(
                                layoutManager!!,
                                adapter
                            )
                        }
                    }

                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        Log.e("TAG", "SCROLL_STATE_SETTLING")
                        if ((mFragment != null && mFragment.isAdded.not()) || (mFragment != null && mFragment.activity != null && mFragment.activity!!.isDestroyed)) {
                            return
                        }
                        if (mIsEnableScrollLoadPhoto) {
                            GlideApp.with(mContext).pauseRequests()
                        } else {
                            // Marking the state fast here means onScrolled's comparison starts
                            // from true, so a slowdown detected there triggers the cache-off
                            // refresh.
                            isScrollingFast = true
                            (recyclerView.adapter as? PhotosGridViewAdapterV3)?.useCache(true)
                        }
                        if (mViewModel.needFab(mActionModeEnable)) {
                            mViewModel.setFabUploadVisible(View.GONE)
                            mViewModel.setFabAiChatVisible(View.GONE)
                        }
                    }
                }
            }

            /**
             * gridViewLoadingHandler decides the fast state from the scroll state, dy, the
             * previous state and the Settings threshold. Only a change flips cache mode and
             * schedules a refresh.
             */
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!mIsEnableScrollLoadPhoto) {
                    val newScrollFast = UIUtil.gridViewLoadingHandler(
                        scrollState,
                        dy,
                        isScrollingFast,
                        mGlideScrollSpeedThreshold
                    )
                    if (newScrollFast != isScrollingFast) {
                        (recyclerView.adapter as? BaseAdapter)?.useCache(newScrollFast)
                        // Posting runs the rebind after the current scroll callback returns
                        // instead of inside it.
                        recyclerView.post {
                            notifyItem(recyclerView)
                        }
                    }
                    isScrollingFast = newScrollFast
                }
                // In timeline mode with a linear-family manager, the pinned date follows the first
                // visible position. NO_POSITION, meaning nothing is laid out, is skipped.
                if (mViewModel.isTimeLineMode() && recyclerView.layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
                        mViewModel.showPinnedTopDateInfo(firstVisibleItemPosition)
                    }
                }
            }

            /**
             * Rebinds the visible range widened by one column count on each side. With span 4,
             * first 20 and last 35, start is 16 and count is 15 + 8 = 23, covering positions 16 to
             * 38.
             */
            fun notifyItem(recyclerView: RecyclerView) {
                // GridLayoutManager extends LinearLayoutManager, so the plain grid passes this
                // check as well.
                if (recyclerView.layoutManager is SpannedGridLayoutManager || recyclerView.layoutManager is LinearLayoutManager) {
                    val firstVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    Log.e(
                        "TAG",
                        "[notifyItem] start = $firstVisibleItemPosition, end = $lastVisibleItemPosition"
                    )
                    if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                        val gridNumber =
                            mContext.resources.getInteger(mViewModel.getSpanCountResId())
                        val start = firstVisibleItemPosition - gridNumber
                        val count = (lastVisibleItemPosition - firstVisibleItemPosition) + (gridNumber * 2)
                        Log.e(
                            "TAG",
                            "span = $gridNumber, new start = $start, new end= ${lastVisibleItemPosition + gridNumber}, count = $count"
                        )
                        recyclerView.adapter?.notifyItemRangeChanged(start, count)
                    }
                }
            }

            /**
             * Settings are read once per listener, so a change in them applies only to listeners
             * built afterwards.
             */
            init {
                val settings = Settings()
                mIsEnableScrollLoadPhoto = settings.isEnableScrollLoadPhoto
                mGlideScrollSpeedThreshold = settings.glideScrollSpeedThreshold
            }
        }
    }

    /**
     * The search runs 1000 ms later on the main looper. The `layoutManager` getter is evaluated at
     * that time, not when this is called.
     */
    fun findVideoToPlay() {
        Handler(Looper.getMainLooper()).postDelayed({
            mViewModel.findVideoFromViewAndPlay(layoutManager!!, adapter)
        }, 1000)
    }

    /**
     * Pinching asks the view model whether a zoom step is allowed and, if so, changes the prefer
     * layout through it. The begin and end callbacks suspend and restore fast scrolling, clicks,
     * the adapter's scaling flag and the parent pager's swiping.
     */
    override val scaleGestureDetectorListener: ScaleGestureDetector.SimpleOnScaleGestureListener
        get() {
        return ScaleGestureDetectorListener(object : ScaleGestureDetectorListener.ScaleListener {
            override fun canZoomIn(): Boolean {
                return mViewModel.canZoomIn()
            }

            override fun canZoomOut(): Boolean {
                return mViewModel.canZoomOut()
            }

            override fun startZoomIn() {
                mViewModel.changePreferLayoutByZoomIn()
            }

            override fun startZoomOut() {
                mViewModel.changePreferLayoutByZoomOut()
            }

            // When no further zoom step is possible, the supplied animation is played on the
            // RecyclerView.
            override fun zoomInOutBoundReach(animation: ScaleAnimation) {
                mRecyclerView?.startAnimation(animation)
            }

            override fun scaleBegin() {
                (mRecyclerView as FastScrollRecyclerView).setFastScrollEnabled(false)
                (mRecyclerView as FastScrollRecyclerView).setHideScrollbar(true)
                mRecyclerView?.isClickable = false
                if (adapter is PhotosGridViewAdapterV3) {
                    (adapter as PhotosGridViewAdapterV3).setIsScaling(true)
                }
                // The pager is locked only when this view sits in an album photo fragment whose
                // parent is the album fragment, so a pinch in any other host leaves no pager to
                // lock.
                if (mFragment is QuMagieAlbumPhotoFragmentV3) {
                    if (mFragment.parentFragment is QuMagieAlbumFragmentV3) {
                        (mFragment.parentFragment as QuMagieAlbumFragmentV3).viewPager.isUserInputEnabled = false
                    }
                }
            }

            override fun scaleEnd() {
                (mRecyclerView as FastScrollRecyclerView).setFastScrollEnabled(true)
                mRecyclerView?.isClickable = true
                if (adapter is PhotosGridViewAdapterV3) {
                    (adapter as PhotosGridViewAdapterV3).setIsScaling(false)
                }
                if (mFragment is QuMagieAlbumPhotoFragmentV3) {
                    if (mFragment.parentFragment is QuMagieAlbumFragmentV3) {
                        (mFragment.parentFragment as QuMagieAlbumFragmentV3).viewPager.isUserInputEnabled = true
                    }
                }
            }
        })
    }

    /**
     * Each read builds a new listener. While the thumb is dragged, swipe-to-refresh is off, the
     * floating buttons are hidden when they apply, and the adapter is told fast scroll is active.
     * Stopping reverses each of these and tells the adapter the first visible item changed.
     */
    override val fastScrollListener: FastScroller.FastScrollListener
        get() {
        return object : FastScroller.FastScrollListener {
            override fun onFastScrollStart(fastScroller: FastScroller) {
                mViewModel.setSwipeRefreshLayoutEnabled(false)
                if (mViewModel.needFab(mActionModeEnable)) {
                    mViewModel.setFabUploadVisible(View.GONE)
                    mViewModel.setFabAiChatVisible(View.GONE)
                }
                mAdapter?.updateFastScrollStatus(true)
            }

            override fun onFastScrollStop(fastScroller: FastScroller) {
                mViewModel.setSwipeRefreshLayoutEnabled(true)
                if (mViewModel.needFab(mActionModeEnable)) {
                    mViewModel.setFabUploadVisible(View.VISIBLE)
                    mViewModel.setFabAiChatVisible(View.VISIBLE)
                }
                mAdapter?.updateFastScrollStatus(false)
                mAdapter?.notifyFirstVisibleItemChanged()
            }

            override fun onFastScrolling(position: Int) {
                mViewModel.setSwipeRefreshLayoutEnabled(false)
                // The visible window is approximated as eight past the target, so position 40
                // records 40 and 48 without waiting for layout.
                mViewModel.firstVisiblePosition = position
                mViewModel.lastVisiblePosition = position + 8
                when {
                    // The spanned manager gets a plain scroll, while the grid and linear managers
                    // put the target item at the top edge with offset 0. Grid is tested before
                    // Linear because it is the subclass.
                    mRecyclerView?.layoutManager is SpannedGridLayoutManager -> {
                        mRecyclerView?.layoutManager?.scrollToPosition(position)
                    }

                    mRecyclerView?.layoutManager is GridLayoutManager -> {
                        (mRecyclerView?.layoutManager as GridLayoutManager).scrollToPositionWithOffset(
                            position,
                            0
                        )
                    }

                    mRecyclerView?.layoutManager is LinearLayoutManager -> {
                        (mRecyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            position,
                            0
                        )
                    }
                }
            }
        }
    }

    override val sectionIndexer: FastScroller.SectionIndexer
        get() {
        if (mSectionIndexer == null) {
            // The section text comes from the view model's section info for the position, and is
            // null when there is none.
            mSectionIndexer = FastScroller.SectionIndexer { position ->
                mViewModel.getSectionInfo(position)?.sectionText
            }
        }
        return mSectionIndexer!!
    }

    fun onConfigurationChanged() {
        // Inside this run block `adapter` and `post` resolve to the RecyclerView's own members,
        // which is why the adapter is reached with a safe call.
        mRecyclerView?.run {
            if (this@PhotosGridViewV3.mAdapter != null) {
                // The fast scroller is refreshed only when there are items to measure.
                if (this@PhotosGridViewV3.mAdapter!!.itemCount > 0) {
                    (this as FastScrollRecyclerView).refreshFastScroller()
                }
            }
            if (mViewModel.mAlbumType == -1) {
                if (mViewModel.getPreferLayout() != SystemConfig.PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE) {
                    // The first visible position is captured before posting, so it reflects the
                    // layout from before the span change.
                    val pos = mSpannedGridLayoutManager?.findFirstVisibleItemPosition()
                    // The posted block updates the spans, resets the spanned layout and rebinds
                    // everything, then scrolls back to the saved position.
                    post {
                        updateSpanCount()
                        resetSpannedGridLayoutSpans()
                        adapter?.notifyDataSetChanged()
                        if (pos != null) {
                            // NO_POSITION means nothing was laid out, and no scroll is attempted.
                            val posData = if (pos == RecyclerView.NO_POSITION) null else pos
                            if (posData != null) {
                                mSpannedGridLayoutManager?.scrollToPosition(posData)
                            }
                        }
                    }
                }
            } else {
                // List mode uses the linear manager, which has no spans to update.
                if (!isListMode(mViewModel.getPreferLayout())) {
                    post {
                        updateSpanCount()
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Forwards the starting position to the drag listener if one exists.
     */
    fun setDragSelectPosition(position: Int) {
        mDragSelectTouchListener?.setStartSelectPosition(position)
    }

    /**
     * Updates the adapter first, then attaches the manager for the new layout. An existing cached
     * manager is re-attached only if another kind is attached, and its spans are refreshed. A
     * missing one is created by the getter.
     */
    fun changePreferLayout(preferLayout: Int) {
        mTvPinnedTopDateInfo?.visibility = View.GONE
        (mAdapter as PhotosGridViewAdapterV3).updatePreferLayout(preferLayout)
        if (mViewModel.mAlbumType == -1) {
            if (preferLayout == SystemConfig.PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE) {
                // The getter reads the prefer layout from the view model, not from this parameter,
                // so the view model must already hold the new value for the linear manager to be
                // returned.
                mRecyclerView?.layoutManager = layoutManager
            } else {
                if (mSpannedGridLayoutManager != null) {
                    if (mRecyclerView?.layoutManager !is SpannedGridLayoutManager) {
                        mRecyclerView?.layoutManager = mSpannedGridLayoutManager
                    }
                    updateSpanCount()
                } else {
                    mRecyclerView?.layoutManager = layoutManager
                }
            }
        } else {
            if (isListMode(preferLayout)) {
                mRecyclerView?.layoutManager = layoutManager
            } else {
                if (mGridLayoutManager != null) {
                    if (mRecyclerView?.layoutManager !is GridLayoutManager) {
                        mRecyclerView?.layoutManager = mGridLayoutManager
                    }
                    updateSpanCount()
                } else {
                    mRecyclerView?.layoutManager = layoutManager
                }
            }
        }
    }

    /**
     * The manager is re-attached through the getter, which returns the cached one. updateSpanCount
     * reads the grid type from SystemConfig, not from this parameter.
     */
    fun changeGridType(gridType: Int) {
        (mAdapter as PhotosGridViewAdapterV3).updateGridType(gridType)
        mRecyclerView?.layoutManager = layoutManager
        // The large day layout is the linear list, which has no spans to update.
        if (mViewModel.getPreferLayout() != SystemConfig.PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE) {
            updateSpanCount()
        }
    }

    /**
     * The flag is stored both here and in the adapter (see mActionModeEnable).
     */
    fun setActionModeEnable(enable: Boolean) {
        mActionModeEnable = enable
        (mAdapter as PhotosGridViewAdapterV3).setActionModeEnable(enable)
    }

    fun getActionModeEnable(): Boolean {
        return (mAdapter as PhotosGridViewAdapterV3).getActionModeEnable()
    }

    /**
     * The view model gets 0.95 in portrait and 0.92 in any other orientation, and only when the
     * RecyclerView is a FastScrollRecyclerView.
     */
    fun updateScrollbar() {
        if (mRecyclerView != null && mRecyclerView is FastScrollRecyclerView) {
            val orientation = mContext.resources.configuration.orientation
            val percent = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                0.95f
            } else {
                0.92f
            }
            mViewModel.updateFastScrollerBubble(percent)
        }
    }

    fun setFastScrollerBubbleVisible(fastScrollerBubble: FastScrollerBubble) {
        // A visible bubble requires a non-null timeline tag, whose titles and percentages are
        // passed to the scroller together.
        if (fastScrollerBubble.visible) {
            (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(true)
            (mRecyclerView as FastScrollRecyclerView).setTimelineTag(
                fastScrollerBubble.timelineTag!!.titleList,
                fastScrollerBubble.timelineTag!!.percentList
            )
        } else {
            (mRecyclerView as FastScrollRecyclerView).setBubbleVisible(false)
        }
    }

    fun setSelectMediasModeEnable(selectPhotosModeEnable: Boolean) {
        (mAdapter as PhotosGridViewAdapterV3).setSelectMediasModeEnable(selectPhotosModeEnable)
    }

    fun setAlbumType(albumType: Int) {
        (mAdapter as PhotosGridViewAdapterV3).updateAlbumType(albumType)
    }

    /**
     * An empty string hides the pinned date rather than showing a blank label.
     */
    fun showPinnedTopDateInfo(dateInfo: String) {
        if (dateInfo.isEmpty()) {
            mTvPinnedTopDateInfo?.visibility = View.GONE
        } else {
            mTvPinnedTopDateInfo?.visibility = View.VISIBLE
            mTvPinnedTopDateInfo?.text = dateInfo
        }
    }

    /**
     * Only PREFERENCES_LAYOUT_LIST counts, so the large day layout used for album type -1 is not
     * list mode here.
     */
    private fun isListMode(preferLayout: Int): Boolean {
        return preferLayout == SystemConfig.PREFERENCES_LAYOUT_LIST
    }
}
