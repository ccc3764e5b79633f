/*
 * Turns a flat list of GridViewData items into RecyclerView rows: headers, info headers, sections,
 * single media cells or placeholders, and footers. getItemViewType picks a numeric view type from
 * each item's class and the current album type and layout, and onCreateViewHolder inflates the
 * matching holder. updateData replaces the list and refreshes everything. The layout, album, grid
 * type and sort setters store state that later type choices and binds read, so they should be
 * called before a refresh. Holders call back into this adapter, which passes most events on to
 * OnPhotosGridViewEventListener or the view model. Partial refreshes arrive as payloads, and
 * section payloads can fall back to the shared video preview queue.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.TestModeManager
import com.zendavel.mobile.qumagieV2.listener.OnPhotosGridViewEventListener
import com.zendavel.mobile.qumagieV2.model.photo.EmptyFooterData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderList
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.adapter.BaseAdapter
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotoFooterViewHolder
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotoHeaderViewHolder
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotoHeaderViewRVHolder
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotosBigDayGridViewHolder
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotosGridViewHolderV2
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotosInfoViewHolderV2
import com.zendavel.mobile.qumagieV2.ui.photo.viewholder.PhotosSectionViewHolder
import com.zendavel.mobile.qumagieV2.util.Utils.mVideoPreviewQueue
import com.zendavel.mobile.qumagieV2.viewmodel.photo.QuMagiePhotoViewModelV2
import com.lanmetro.debugtools.DebugLog

/**
 * The adapter implements each holder's listener interfaces itself, so holders are built with
 * `this` and report clicks, binds and video state back through these overrides.
 */
class PhotosGridViewAdapterV3(
    context: Context,
    val mViewModel: QuMagiePhotoViewModelV2,
    private val mPhotosGridViewEventListener: OnPhotosGridViewEventListener
) :
    PhotosBaseAdapterV3(context),
    PhotosGridViewHolderV2.OnClickListener,
    PhotosGridViewHolderV2.OnSimpleMediaDataBindListener,
    PhotosSectionViewHolder.OnSectionDataClickListener,
    PhotosSectionViewHolder.OnSectionDataBindListener,
    PhotosBigDayGridViewHolder.OnBigDayClickListener,
    PhotoHeaderViewHolder.OnClickListener,
    PhotosInfoViewHolderV2.OnClickListener,
    BaseAdapter {
    /**
     * The test-mode branch of updateData is the only caller, and it posts the call through the
     * RecyclerView.
     */
    interface OnDataUpdateCompleteListener {
        fun onDataUpdateComplete(
            imageCount: Int,
            lastImageLoadedTimeMillis: Long = 0L
        )
    }

    /**
     * When this is null, updateData skips performance tracking entirely, even in test mode.
     */
    var onDataUpdateCompleteListener: OnDataUpdateCompleteListener? = null

    /**
     * Returns whichever list reference the last updateData call stored.
     */
    val gridViewDataList: List<GridViewData>
        get() = mGridViewDataList

    /**
     * Collapsing is unavailable in the large day layout, inside an album (any album type other
     * than -1), and while selecting media.
     */
    private fun isCollapseNotSupported() = (mPreferLayout == SystemConfig.PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE) ||
            (mAlbumType != -1) || (mSelectMediasModeEnable)

    /**
     * getItemViewType checks this only when inside an album (mAlbumType != -1).
     */
    private fun isListMode()
        = (mPreferLayout == SystemConfig.PREFERENCES_LAYOUT_LIST)

    /**
     * setSelectMediasModeEnable changes this without a refresh; it affects collapse support and
     * big-day binds on the next bind.
     */
    private var mSelectMediasModeEnable: Boolean = false

    /**
     * Every holder bind receives this flag, which is why its setter triggers a full refresh.
     */
    private var mActionModeEnable: Boolean = false

    /**
     * Any grid holder being recycled clears this adapter-wide flag.
     */
    var mVideoPreviewEnable = false
    private var mGridViewDataList: List<GridViewData> = emptyList()
    /**
     * Only grid and list media binds receive the sort option.
     */
    private var mSortOption = 0
    private var mAlbumType = -1
    /**
     * The value is -1 until updatePreferLayout is called, so neither the large-day nor the list
     * checks match before that.
     */
    private var mPreferLayout = -1
    private var mGridType = -1
    /**
     * Set through useCache and passed to media cell binds; changing it does not rebind rows
     * already shown.
     */
    private var fromCache = false

    /**
     * The view type numbers here must match getItemViewType: 1 info, 2 section, 7 big day, 12 list
     * row, 11 footer, 10 header, and anything else (13) a grid thumbnail.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 ->
                PhotosInfoViewHolderV2(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.qumagie_timeline_info,
                        parent,
                        false
                    ),
                    this
                )

            2 ->
                with(PhotosSectionViewHolder) {
                    PhotosSectionViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.qumagie_section_photos,
                            parent,
                            false
                        ),
                        this@PhotosGridViewAdapterV3,
                        this@PhotosGridViewAdapterV3,
                        mPhotosGridViewEventListener
                    )
                }

            // Big-day cells get the RecyclerView height minus 60 dp. For example, with a height of
            // 2000 px and 60 dp converting to 180 px, the height is 1820 px. mRecyclerView must be
            // attached before this type is created.
            7 ->
                PhotosBigDayGridViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.qumagie_photo_thumbnail_big_day,
                        parent,
                        false
                    ),
                    mRecyclerView!!.height -
                            Utils.convertDpToPixels(mContext, 60f),
                    this,
                    this@PhotosGridViewAdapterV3
                )

            // List rows reuse PhotosGridViewHolderV2 with the list layout, so onBindViewHolder and
            // onViewRecycled treat them exactly like grid cells.
            12 ->
                PhotosGridViewHolderV2(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.qumagie_photo_thumbnail_list,
                        parent,
                        false
                    ).apply { PhotosGridViewHolderV2.videoPlaying },
                    this,
                    this@PhotosGridViewAdapterV3
                )

            11 ->
                PhotoFooterViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.qumagie_photo_footer_layout,
                        parent,
                        false
                    )
                )

            // Header rows are bound from PhotoHeaderList items; their album clicks arrive in
            // onAlbumClick.
            10 ->
                PhotoHeaderViewRVHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.qumagie_photo_header_layout,
                        parent,
                        false
                    ),
                    this
                )

            else ->
                PhotosGridViewHolderV2(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.qumagie_photo_thumbnail_grid,
                        parent,
                        false
                    ).apply { PhotosGridViewHolderV2.videoPlaying },
                    this,
                    this@PhotosGridViewAdapterV3
                )
        }
    }

    /**
     * This is the full bind. It casts the item to the class that getItemViewType mapped to this
     * holder, so an item whose class disagrees with its holder throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gridViewData = mGridViewDataList[position]

        when (holder) {
            is PhotoHeaderViewRVHolder -> holder.bind(
                gridViewData as PhotoHeaderList,
                mContext,
                mActionModeEnable
            )

            is PhotosInfoViewHolderV2 -> holder.bind(
                gridViewData as InfoHeaderData,
                mActionModeEnable,
                isCollapseNotSupported(),
                mAlbumType
            )

            is PhotosSectionViewHolder -> {
                // This is a cast used only for its smart cast; the section's mediaDataList is
                // handed to the holder together with the holder's current adapter position.
                gridViewData as SectionData
                holder.bind(
                    gridViewData.mediaDataList,
                    mActionModeEnable,
                    mPreferLayout,
                    mGridType,
                    holder.absoluteAdapterPosition
                )
            }

            is PhotosBigDayGridViewHolder -> {
                // Big-day and grid holders accept either real media or a placeholder; any other
                // item class leaves the holder unbound.
                when (gridViewData) {
                    is SimpleMediaData -> holder.bind(
                        gridViewData,
                        mActionModeEnable,
                        mSelectMediasModeEnable,
                        mAlbumType,
                        fromCache
                    )
                    is MediaDataPlaceholder -> holder.bindPlaceholder(gridViewData)
                }
            }

            is PhotosGridViewHolderV2 -> {
                when (gridViewData) {
                    is SimpleMediaData -> holder.bind(gridViewData, mActionModeEnable, mPreferLayout, mSortOption, fromCache)
                    is MediaDataPlaceholder -> holder.bindPlaceholder(gridViewData)
                }
            }

            is PhotoFooterViewHolder -> {

            }
        }
    }

    /**
     * The flag only affects binds that happen after this call; no notify is issued.
     */
    override fun useCache(useCache: Boolean) {
        fromCache = useCache
    }

    /**
     * This is the partial bind. Only payloads[0] is read, and its shape depends on the holder: a
     * List for grid cells and an ArrayList whose index 1 is the target item for sections.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val gridViewData = mGridViewDataList[position]

        if (payloads.isNotEmpty()) {
            when (holder) {
                is PhotosGridViewHolderV2 -> {
                    // A payload for a grid row that currently holds a placeholder is ignored.
                    if (gridViewData is SimpleMediaData)
                        holder.bindPayloads(
                            gridViewData,
                            mActionModeEnable,
                            payloads[0] as List<Any>,
                            holder,
                            this
                        )
                }

                is PhotosSectionViewHolder -> {
                    // The check excludes -1, the RecyclerView NO_POSITION value.
                    if (position != -1) {
                        gridViewData as SectionData

                        // Nothing to refresh when no item is targeted and the section is empty
                        if ((payloads[0] as ArrayList<Int?>)[1] != -1 || gridViewData.mediaDataList.size != 0) {
                            // An index of -1 means no particular item. If this section position
                            // has queued video previews, the payload is rewritten in place with
                            // the first index that the queue's iterator yields, so the holder
                            // refreshes that video item.
                            if ((payloads[0] as ArrayList<Int?>)[1] == -1) {
                                if ((mVideoPreviewQueue[position]?.size ?: 0) != 0) {
                                    (payloads[0] as ArrayList<Int?>)[1] =
                                        mVideoPreviewQueue[position]?.iterator()
                                            ?.next()!!
                                }
                            }

                            // The item is resolved only when the index is inside the section. With
                            // 4 items, index 4 or a remaining -1 gives null, and the holder is
                            // still called with null.
                            val simpleMediaData = if (((payloads[0] as ArrayList<*>)[1] as Number).toInt() in 0 until gridViewData.mediaDataList.size) gridViewData.mediaDataList[((payloads[0] as ArrayList<*>)[1] as Number).toInt()] else null

                            holder.bindPayloads(
                                simpleMediaData,
                                mActionModeEnable,
                                payloads[0] as List<Any>
                            )
                        }
                    }
                }

                is PhotosBigDayGridViewHolder -> {
                    // As with grid rows, placeholders ignore payload updates.
                    if (gridViewData is SimpleMediaData) {
                        holder.bindPayloads(
                            gridViewData,
                            mActionModeEnable,
                            payloads[0] as ArrayList<Int>,
                            holder
                        )
                    }
                }
            }
        }
        else {
            // With no payloads, the super implementation is called, which for RecyclerView.Adapter
            // routes to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Grid and list holders stop and suspend any video preview and show the photo again, so a
     * reused holder does not display the previous item's video.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is PhotosGridViewHolderV2) {
            // Recycling any single grid holder turns off the adapter-wide preview flag, not just
            // the flag for that row.
            mVideoPreviewEnable = false
            holder.videoPreviewEnable = false
            holder.onViewRecycled()

            if (holder.videoPreView != null) {
                holder.videoPreView?.visibility = View.GONE
                holder.videoPreView?.pause()
                holder.videoPreView?.suspend()
            }

            holder.ivPhoto?.visibility = View.VISIBLE
        } else if (holder is PhotosBigDayGridViewHolder) {
            holder.onViewRecycled()
        } else if (holder is PhotosSectionViewHolder) {
            // Section holders are logged with their layout position before their own cleanup runs.
            DebugLog.log("[onViewRecycled] sec holder position= " + holder.layoutPosition)
            holder.onViewRecycled()
        }
        // The superclass recycle runs last, after each holder type has done its own cleanup.
        super.onViewRecycled(holder)
    }

    override fun getItemCount() = mGridViewDataList.size

    /**
     * Any exception during lookup, such as an out-of-range position, is logged and yields 1, so an
     * info holder is created.
     */
    override fun getItemViewType(position: Int): Int = try {
        when (mGridViewDataList[position]) {
            is PhotoHeaderList -> 10
            is InfoHeaderData -> 1
            is SectionData -> 2
            is EmptyFooterData -> 11
            else -> when {
                // Outside an album (mAlbumType == -1) only the large day layout uses the big-day
                // cell, and list mode is ignored; inside an album, the list layout switches to list
                // rows.
                mAlbumType == -1 -> if (mPreferLayout == SystemConfig.PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE) 7 else 13
                else -> {
                    when (isListMode()) {
                        true -> 12
                        else -> 13
                    }
                }
            }
        }
    } catch (e: Exception) {
        DebugLog.log(e.message)
        1
    }

    /**
     * The new list reference is stored and notifyDataSetChanged rebinds every row; no diffing is
     * done.
     */
    override fun updateData(gridViewDataList: List<GridViewData>) {
        mGridViewDataList = gridViewDataList

        // 當啟用效能測試模式時，啟動動態圖片載入追蹤
        if (TestModeManager.isInTestMode() && onDataUpdateCompleteListener != null) {
            // 設置動態監聽器來追蹤實際載入的圖片
            PhotoDisplayUtil.instance?.let { util ->
                util.startDynamicImageLoadingTracking(object : PhotoDisplayUtil.OnAllImagesLoadedListener {
                    override fun onAllImagesLoaded(totalCount: Int, lastImageLoadedTimeMillis: Long) {
                        // The callback is posted to the RecyclerView so the listener runs on its
                        // message queue; if mRecyclerView is null, the result is dropped.
                        mRecyclerView?.post {
                            onDataUpdateCompleteListener?.onDataUpdateComplete(totalCount, lastImageLoadedTimeMillis)
                        }
                    }
                })
            }

            DebugLog.log("[PhotosGridViewAdapterV3] Performance test: dynamic tracking enabled, listener set")
        }

        notifyDataSetChanged()
    }

    /**
     * The refresh is skipped while fast scrolling, when no first visible position is recorded
     * (-1), or when the position is past the end of the list.
     */
    override fun notifyFirstVisibleItemChanged() {
        if (
            !mFastScrolling &&
            mFirstVisibleMediaPosition != -1 &&
            mFirstVisibleMediaPosition < itemCount
        ) {
            // When the first visible row is an info header (type 1), the row after it is refreshed
            // instead, so the first media row is updated.
            if (getItemViewType(mFirstVisibleMediaPosition) == 1) {
                notifyItemChanged(mFirstVisibleMediaPosition + 1)
            } else {
                notifyItemChanged(mFirstVisibleMediaPosition)
            }
        }
    }

    /**
     * The drag-select range is handled entirely by the event listener.
     */
    override fun selectRange(
        startPosition: Int,
        endPosition: Int,
        isSelectAll: Boolean
    ) = mPhotosGridViewEventListener.onDragSelectMediaData(
        startPosition,
        endPosition,
        isSelectAll
    )

    override fun getSelection(
    ): HashSet<Int> = mPhotosGridViewEventListener.getSelection()

    override fun videoPreviewItems(videoPreviewQueue: ArrayList<Int>) {
    }

    /**
     * Item loading is requested only while the list is neither fast scrolling nor smooth
     * scrolling; the `!!` requires mRecyclerView and its layout manager to be present.
     */
    override fun onItemUpdateRequire(itemPosition: Int) {
        when {
            mFastScrolling ||
                    (mRecyclerView?.layoutManager?.isSmoothScrolling)!! -> return
        }

        mPhotosGridViewEventListener.getPhotoList(itemPosition)
    }

    /**
     * This is the section-aware variant, with the same scrolling guard.
     */
    override fun onItemUpdateRequire(
        sectionPosition: Int,
        itemPosition: Int
    ) {
        when {
            mFastScrolling ||
                    (mRecyclerView?.layoutManager?.isSmoothScrolling)!! -> return
        }

        mPhotosGridViewEventListener.getPhotoList(
            sectionPosition,
            itemPosition
        )
    }

    /**
     * Single-item video playback requests go straight to the listener.
     */
    override fun onVideoPlayingStatus(itemPosition: Int) {
        mPhotosGridViewEventListener.previewVideo(itemPosition)
    }

    /**
     * Section video playback passes the item index, the section position and whether the item is a
     * parent.
     */
    override fun onVideoPlayingStatus(videoItemIndex: Int, sectionPosition: Int, isParent: Boolean) {
        mPhotosGridViewEventListener.previewVideo(videoItemIndex, sectionPosition, isParent)
    }

    /**
     * The section's preview set is stored first and playback starts second, so playback reads the
     * updated set.
     */
    override fun updateVideoPreviewQueue(sectionPosition: Int, videoPreviewQueue: HashSet<Int>) {
        mPhotosGridViewEventListener.updateVideoPreviewListFromSection(sectionPosition, videoPreviewQueue)
        mPhotosGridViewEventListener.startPlaySectionVideo()
    }

    /**
     * This does the same work as updateVideoPreviewQueue, with the same order of calls.
     */
    override fun sectionVideoPreviewItems(sectionPosition: Int, videoPreviewQueue: HashSet<Int>) {
        mPhotosGridViewEventListener.updateVideoPreviewListFromSection(sectionPosition, videoPreviewQueue)
        mPhotosGridViewEventListener.startPlaySectionVideo()
    }

    /**
     * Click, long-click and info positions are passed on unchanged; the listener interprets them.
     */
    override fun onItemClick(itemPosition: Int) =
        mPhotosGridViewEventListener.onSimpleMediaDataItemClick(
            itemPosition
        )

    override fun onItemLongClick(itemPosition: Int) =
        mPhotosGridViewEventListener.onSimpleMediaDataItemLongClick(
            itemPosition
        )

    override fun onItemInfoClick(itemPosition: Int) =
        mPhotosGridViewEventListener.showDetailInfo(
            itemPosition
        )

    /**
     * Section clicks carry both the section position and the item's index inside that section.
     */
    override fun onSectionItemClick(sectionPosition: Int, itemPosition: Int) =
        mPhotosGridViewEventListener.onSimpleMediaDataItemClick(
            sectionPosition,
            itemPosition
        )

    override fun onSectionItemLongClick(sectionPosition: Int, itemPosition: Int) =
        mPhotosGridViewEventListener.onSimpleMediaDataItemLongClick(
            sectionPosition,
            itemPosition
        )

    /**
     * Each per-item action button hands the bound SimpleMediaData to its matching listener action.
     */
    override fun onShareButtonClick(simpleMediaData: SimpleMediaData) =
        mPhotosGridViewEventListener.shareSingleMedia(simpleMediaData)

    override fun onFavoriteButtonClick(simpleMediaData: SimpleMediaData) =
        mPhotosGridViewEventListener.favoriteSingleMedia(simpleMediaData)

    override fun onDownloadButtonClick(simpleMediaData: SimpleMediaData) =
        mPhotosGridViewEventListener.downloadSingleMedia(simpleMediaData)

    override fun onDeleteButtonClick(simpleMediaData: SimpleMediaData) =
        mPhotosGridViewEventListener.moveSingleMediaToTrashCan(simpleMediaData)

    override fun onRemoveButtonClick(simpleMediaData: SimpleMediaData) =
        mPhotosGridViewEventListener.removeSingleMediaFromAlbum(simpleMediaData)

    override fun onAddToAlbumButtonClick(simpleMediaData: SimpleMediaData) =
        mPhotosGridViewEventListener.addSingleMediaToAlbum(simpleMediaData)

    override fun onEditDateTimeButtonClick(simpleMediaData: SimpleMediaData) =
        mPhotosGridViewEventListener.editSingleMediaDateTime(simpleMediaData)

    /**
     * The header is published through the view model's mOpenAlbum, wrapped in an Event.
     */
    override fun onAlbumClick(photoHeaderData: PhotoHeaderData) {
        mViewModel.mOpenAlbum.value = Event(photoHeaderData)
    }

    /**
     * Expanding and collapsing are decided by the listener; the adapter does not change its list
     * until updateData is called.
     */
    override fun onExpand(headerData: InfoHeaderData) =
        mPhotosGridViewEventListener.expandSectionData(headerData)

    override fun onCollapse(headerData: InfoHeaderData) =
        mPhotosGridViewEventListener.collapseSectionData(headerData)

    /**
     * Selecting a whole section is identified by its header's position.
     */
    override fun onSelectAll(headerPosition: Int) = mPhotosGridViewEventListener.selectSectionData(headerPosition)

    /**
     * None of these four setters notifies the adapter; the new values take effect at the next type
     * lookup or bind.
     */
    fun updateAlbumType(albumType: Int) {
        mAlbumType = albumType
    }

    fun updatePreferLayout(preferLayout: Int) {
        mPreferLayout = preferLayout
    }

    fun setSortOption(sortOption: Int) {
        mSortOption = sortOption
    }

    fun updateGridType(gridType: Int) {
        mGridType = gridType
    }

    /**
     * Every bind reads the action mode flag, so all rows are rebound immediately.
     */
    fun setActionModeEnable(enable: Boolean) {
        mActionModeEnable = enable
        notifyDataSetChanged()
    }

    fun getActionModeEnable() = mActionModeEnable

    /**
     * No refresh is issued; rows pick up the new mode when they are next bound.
     */
    fun setSelectMediasModeEnable(selectPhotosModeEnable: Boolean) {
        mSelectMediasModeEnable = selectPhotosModeEnable
    }

    /**
     * The scaling state is stored in the inherited field mScaScaling.
     */
    fun setIsScaling(scaling: Boolean) {
        mScaScaling = scaling
    }
}
