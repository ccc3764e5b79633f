/*
 * Renders one full-width "big day" media card in a RecyclerView and can play a muted inline video
 * preview over it. bind sizes the thumbnail against visibleAreaHeight, fills the selector, badges,
 * title, date and action buttons, and sends taps on the card and its buttons to
 * OnBigDayClickListener; bindPlaceholder shows a blank card with no click handling instead. A
 * later bindPayloads call whose first payload is 1 starts the preview. The VideoView stays at 1x1
 * pixels until the first frame renders, then takes the thumbnail's size, and the not-playing,
 * completion and error callbacks shrink it again. Video holders join the shared
 * Utils.mPhotoViewHolderList, and the videoPlaying and videoPreviewEnable flags carry playback
 * state between calls.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.PhotoUtil
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.MenuBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.util.QCL_AndroidVersion
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * visibleAreaHeight is the tallest the thumbnail or preview may be; itemBindListener receives
 * update requests from bindPlaceholder and playback status changes from the preview.
 */
class PhotosBigDayGridViewHolder(
    itemView: View,
    private val visibleAreaHeight: Int,
    private val itemClickListener: OnBigDayClickListener,
    internal val itemBindListener: PhotosGridViewHolderV2.OnSimpleMediaDataBindListener
) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Blurred copy of the image spanning the screen width behind a narrowed thumbnail; shown only
     * when the image would be taller than visibleAreaHeight.
     */
    private val mIvBlurThumbnailBg: ImageView = itemView.findViewById(R.id.iv_big_day_blur_thumbnail_background)
    private val mIvThumbnail: ImageView = itemView.findViewById(R.id.iv_big_day_thumbnail)
    /**
     * Public, like progress and the two flags below; its size is set by resetVideoViewLayout and
     * setVideoViewLayout.
     */
    val videoPreview: VideoView = itemView.findViewById(R.id.vv_video_preview)
    val progress: ProgressBar = itemView.findViewById(R.id.progress)

    /**
     * The selector views are shown only in action mode.
     */
    private val mVSelectorBg: View = itemView.findViewById(R.id.v_big_day_thumbnail_selector_bg)
    private val mIvSelector: ImageView = itemView.findViewById(R.id.iv_big_day_thumbnail_selector)

    /**
     * Badge strip for the duration, live-photo or 360 icon; updateThumbnailInfoArea sets its
     * visibility on every bind.
     */
    private val mVThumbnailInfoArea: View = itemView.findViewById(R.id.v_big_day_thumbnail_info_area)
    private val mIvThumbnailCategory: ImageView = itemView.findViewById(R.id.iv_big_day_thumbnail_category)
    private val mTvThumbnailDuration: TextView = itemView.findViewById(R.id.tv_big_day_thumbnail_duration)

    private val mTvThumbnailTitle: TextView = itemView.findViewById(R.id.tv_big_day_thumbnail_title)
    private val mTvThumbnailDate: TextView = itemView.findViewById(R.id.tv_big_day_thumbnail_date)

    /**
     * Panel with the title, date and action buttons; bindPlaceholder hides it and bind shows it
     * again.
     */
    private val mClThumbnailPanel: ConstraintLayout = itemView.findViewById(R.id.cl_big_day_thumbnail_panel)
    private val mIvThumbnailShare: ImageView = itemView.findViewById(R.id.iv_big_day_thumbnail_share)
    private val mIvThumbnailFavorite: ImageView = itemView.findViewById(R.id.iv_big_day_thumbnail_favorite)
    private val mIvThumbnailDownload: ImageView = itemView.findViewById(R.id.iv_big_day_thumbnail_download)
    private val mIvThumbnailMore: ImageView = itemView.findViewById(R.id.iv_big_day_thumbnail_more)

    /**
     * videoPlaying turns true when the first preview frame renders; videoPreviewEnable turns true
     * as soon as bindPayloads starts loading, so a preview that is still preparing is not started
     * twice.
     */
    var videoPlaying: Boolean = false
    var videoPreviewEnable: Boolean = false
    val TAG = "PhotoBigDayGridviewHolder"
    internal val VIDEO_PREVIEW_TIME = 30 * 1000
    /**
     * Stored on each bind and read by the more menu to choose which menu resource to inflate.
     */
    var mAlbumType = 0
    /**
     * Main-thread scope for the work launched when a preview starts rendering.
     */
    private val mCoroutineScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Shows an empty card while the item's data is not there yet: images cleared, a plain
     * background color, badges and panel hidden, and no click or long-click handling. It then
     * passes bindingAdapterPosition to onItemUpdateRequire on the bind listener.
     */
    fun bindPlaceholder(placeholder: MediaDataPlaceholder) {
        mIvThumbnail.setImageDrawable(null)
        mIvBlurThumbnailBg.setImageDrawable(null)
        mIvThumbnail.background = ContextCompat.getDrawable(itemView.context, R.color.secondary_background_color)
        mVThumbnailInfoArea.visibility = View.GONE
        mIvThumbnailCategory.visibility = View.GONE
        mTvThumbnailDuration.visibility = View.GONE
        mClThumbnailPanel.visibility = View.GONE
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)

        itemBindListener.onItemUpdateRequire(bindingAdapterPosition)
    }

    /**
     * Fills the whole card from simpleMediaData. Every view whose visibility bindPlaceholder
     * changes is set again here, so a holder reused after a placeholder shows its badges and panel
     * again. useCache is only passed through to the image loader.
     */
    @SuppressLint("SetTextI18n", "CheckResult")
    fun bind(
        simpleMediaData: SimpleMediaData,
        actionModeEnable: Boolean,
        selectMediasMode: Boolean,
        albumType: Int,
        useCache: Boolean = false
    ) {
        mAlbumType = albumType
        updateBigDayThumbnail(simpleMediaData, useCache)

        // The position is read at tap time, not bind time, so it reflects inserts or moves since
        // the bind; NO_POSITION (-1) means the holder is no longer tied to an item and the tap is
        // dropped.
        itemView.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(bindingAdapterPosition)
            }
        }
        itemView.setOnLongClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemLongClick(bindingAdapterPosition)
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return@setOnLongClickListener true
        }

        updateThumbnailSelector(simpleMediaData, actionModeEnable)

        updateThumbnailInfoArea(simpleMediaData)

        mClThumbnailPanel.visibility = View.VISIBLE
        mTvThumbnailTitle.text = simpleMediaData.title
        // A TextView marquee only runs while the view is selected; whether the title uses one
        // depends on its layout attributes.
        mTvThumbnailTitle.isSelected = true
        mTvThumbnailDate.text = simpleMediaData.yearMonthDay

        updateThumbnailMenu(simpleMediaData, actionModeEnable, selectMediasMode)

        // Video holders are registered in the shared list used for preview playback. The contains
        // check keeps the shared list free of duplicates.
        if (simpleMediaData.mediaType == "video" && !Utils.mPhotoViewHolderList.contains(this)) {
            Utils.mPhotoViewHolderList.add(this)
        }
    }

    /**
     * Releases the old item's images: both image requests are cleared through PhotoDisplayUtil
     * before the drawables are set to null.
     */
    fun onViewRecycled() {
        Log.d(TAG, "[onViewRecycled] position= $bindingAdapterPosition")
        // A preview still loading belongs to the old item; the next item may start its own.
        videoPreviewEnable = false
        PhotoDisplayUtil.instance?.clearGlideAppRequest(mIvThumbnail)
        mIvThumbnail.setImageDrawable(null)
        PhotoDisplayUtil.instance?.clearGlideAppRequest(mIvBlurThumbnailBg)
        mIvBlurThumbnailBg.setImageDrawable(null)
    }

    /**
     * Sizes the thumbnail from the item's height/width ratio and the screen width, then loads it;
     * both height and width must be non-null. With a 1080 px screen and visibleAreaHeight 1200, a
     * 4000x3000 (width x height) photo has ratio 0.75 and is shown 1080x810 with no blurred
     * background, while a 2000x4000 photo has ratio 2.0, would need 2160 px and takes the else
     * branch.
     */
    private fun updateBigDayThumbnail(simpleMediaData: SimpleMediaData, useCache: Boolean = false) {
        val aspectRatio = simpleMediaData.height!!.toFloat() / simpleMediaData.width!!.toFloat()
        var imageHeight =
            (PhotoUtil.getScreenWidth(itemView.context) * aspectRatio).toInt()

        // A height that truncates to 0, such as from a zero height in the data, is raised to 1
        // pixel.
        if(imageHeight == 0) imageHeight = 1

        if (imageHeight <= visibleAreaHeight) {
            mIvBlurThumbnailBg.visibility = View.GONE
            val layoutParams = mIvThumbnail.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = PhotoUtil.getScreenWidth(itemView.context)
            layoutParams.height = imageHeight

            mIvThumbnail.layoutParams = layoutParams
            PhotoDisplayUtil.instance?.displayLargeImageWithGlide(simpleMediaData, mIvThumbnail, useCache)
        } else {
            // too tall: fit to the visible height and fill the sides with a blurred background
            imageHeight = (visibleAreaHeight / aspectRatio).toInt()
            // In this branch imageHeight holds the narrowed width: for the 2000x4000 example, 1200
            // / 2.0 gives a 600x1200 thumbnail over a 1080x1200 blurred background.
            if(imageHeight == 0) imageHeight = 1

            mIvBlurThumbnailBg.visibility = View.VISIBLE
            // The blurred background spans the full screen width at exactly visibleAreaHeight,
            // behind the narrowed thumbnail.
            val layoutParamsBg = mIvBlurThumbnailBg.layoutParams as ConstraintLayout.LayoutParams
            layoutParamsBg.width = PhotoUtil.getScreenWidth(itemView.context)
            layoutParamsBg.height = visibleAreaHeight

            mIvBlurThumbnailBg.layoutParams = layoutParamsBg

            val layoutParams = mIvThumbnail.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = imageHeight
            layoutParams.height = visibleAreaHeight

            mIvThumbnail.layoutParams = layoutParams
            PhotoDisplayUtil.instance
                ?.displayLargeImageWithBlurGlide(simpleMediaData, mIvThumbnail, mIvBlurThumbnailBg, useCache)
        }
    }

    /**
     * Outside action mode both selector views are hidden whatever isSelected says; inside it,
     * isSelected picks the selected or unselected icon.
     */
    private fun updateThumbnailSelector(simpleMediaData: SimpleMediaData, actionModeEnable: Boolean) {
        if (actionModeEnable) {
            mVSelectorBg.visibility = View.VISIBLE

            mIvSelector.visibility = View.VISIBLE
            mIvSelector.setImageDrawable(
                if (simpleMediaData.isSelected) ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.icon_menu_selected
                ) else ContextCompat.getDrawable(itemView.context, R.drawable.icon_menu_unselected_dark)
            )
        } else {
            mVSelectorBg.visibility = View.GONE
            mIvSelector.visibility = View.GONE
        }
    }

    /**
     * Chooses badges by media type. A video with a duration shows only the duration; a video
     * without one falls to the last branch and shows no badge. A photo shows the live-photo icon
     * when livePhoto is non-empty or motionPhoto is "1". Any other type hides everything.
     */
    private fun updateThumbnailInfoArea(simpleMediaData: SimpleMediaData) {
        if (simpleMediaData.mediaType == "video" && simpleMediaData.duration != null) {
            mVThumbnailInfoArea.visibility = View.VISIBLE
            mTvThumbnailDuration.visibility = View.VISIBLE
            // formatElapsedTime reads its argument as seconds: 75 becomes "01:15" and 3725 becomes
            // "1:02:05".
            mTvThumbnailDuration.text = DateUtils.formatElapsedTime(simpleMediaData.duration!!.toLong())
            mIvThumbnailCategory.visibility = View.GONE
        } else if (simpleMediaData.mediaType == "photo") {
            mTvThumbnailDuration.visibility = View.GONE
            if (!TextUtils.isEmpty(simpleMediaData.livePhoto) || simpleMediaData.motionPhoto == "1") {
                mIvThumbnailCategory.setImageResource(R.drawable.icons_fill_live_photo_w)
                mIvThumbnailCategory.visibility = View.VISIBLE
                mVThumbnailInfoArea.visibility = View.VISIBLE
            } else {
                mIvThumbnailCategory.visibility = View.GONE
                mVThumbnailInfoArea.visibility = View.GONE
            }
        } else {
            mTvThumbnailDuration.visibility = View.GONE
            mIvThumbnailCategory.visibility = View.GONE
            mVThumbnailInfoArea.visibility = View.GONE
        }
        // Runs after the branches above, so for any media type a projectionType of "1" replaces a
        // live-photo icon with the 360 icon and shows the strip; a video with a duration then
        // shows both.
        if (!(TextUtils.isEmpty(simpleMediaData.projectionType)) && simpleMediaData.projectionType == "1") {
            mIvThumbnailCategory.setImageResource(R.drawable.icons_360)
            mIvThumbnailCategory.visibility = View.VISIBLE
            mVThumbnailInfoArea.visibility = View.VISIBLE
        }
    }

    /**
     * In action or media-selection mode the four buttons are hidden; their earlier listeners stay
     * attached but cannot be tapped while GONE. Otherwise each listener captures this bind's
     * simpleMediaData and is replaced on every bind, so a reused holder reports the current item.
     */
    private fun updateThumbnailMenu(
        simpleMediaData: SimpleMediaData,
        actionModeEnable: Boolean,
        selectMediasMode: Boolean
    ) {
        if (actionModeEnable || selectMediasMode) {
            mIvThumbnailShare.visibility = View.GONE
            mIvThumbnailFavorite.visibility = View.GONE
            mIvThumbnailDownload.visibility = View.GONE
            mIvThumbnailMore.visibility = View.GONE
        } else {
            mIvThumbnailShare.visibility = View.VISIBLE
            mIvThumbnailFavorite.visibility = View.VISIBLE
            mIvThumbnailDownload.visibility = View.VISIBLE
            mIvThumbnailMore.visibility = View.VISIBLE

            mIvThumbnailShare.setOnClickListener { itemClickListener.onShareButtonClick(simpleMediaData) }
            // Only the exact string "0" shows the off icon; any other value shows the on icon.
            mIvThumbnailFavorite.setImageResource(
                if (simpleMediaData.favorite == "0") R.drawable.icon_menu_bookmark_off
                else R.drawable.icon_menu_bookmark_on
            )
            mIvThumbnailFavorite.setOnClickListener { itemClickListener.onFavoriteButtonClick(simpleMediaData) }
            mIvThumbnailDownload.setOnClickListener { itemClickListener.onDownloadButtonClick(simpleMediaData) }
            mIvThumbnailMore.setOnClickListener { showMoreBottomSheetDialog(simpleMediaData) }
        }
    }

    /**
     * Builds a new bottom sheet on each tap of the more button. A menu resource is inflated into a
     * MenuBuilder, and each item's id, title and icon are copied into parallel lists for
     * MenuBottomSheetAdapter. An item without an icon adds nothing to the icon list, so that list
     * can be shorter than the other two.
     */
    private fun showMoreBottomSheetDialog(simpleMediaData: SimpleMediaData) {
        val bottomSheetDialog = BottomSheetDialog(itemView.context, R.style.BottomSheetDialog)
        val layoutView =
            LayoutInflater.from(itemView.context).inflate(R.layout.bottom_dialog_qumagie_base, null)
        bottomSheetDialog.setContentView(layoutView)
        val lvOption: ListView = layoutView.findViewById(com.zendavel.media.R.id.lv_option)
        val id: ArrayList<Int> = ArrayList()
        val title: ArrayList<String> = ArrayList()
        val icon: ArrayList<Drawable> = ArrayList()

        val menu: Menu = MenuBuilder(itemView.context)
        val menuItem = MenuInflater(itemView.context)
        // Album types 5 and 15 use the myalbum menu resource; every other value uses the general
        // single-item menu.
        val inflateResID =
            if (mAlbumType == 5 || mAlbumType == 15) R.menu.qumagie_myalbum_single_item_more_menu
            else R.menu.qumagie_single_item_more_menu
        menuItem.inflate(inflateResID, menu)

        (0 until menu.size()).forEach { index ->
            menu.getItem(index).let {
                id.add(it.itemId)
                title.add(it.title.toString())
                it.icon?.let { menuIcon -> icon.add(menuIcon) }
            }
        }

        lvOption.adapter =
            MenuBottomSheetAdapter(
                itemView.context,
                id,
                title,
                icon,
                object : IMenuBottomSheet {
                    @SuppressLint("NotifyDataSetChanged")
                    override fun itemCallback(itemID: Int) {
                        // Maps the chosen menu id to a listener call with the item bound when the
                        // sheet was opened; ids not listed here do nothing.
                        when (itemID) {
                            R.id.add_to_album_menu -> itemClickListener.onAddToAlbumButtonClick(simpleMediaData)

                            R.id.edit_date_time_menu -> itemClickListener.onEditDateTimeButtonClick(simpleMediaData)

                            R.id.remove_menu -> itemClickListener.onRemoveButtonClick(simpleMediaData)

                            R.id.delete_menu -> itemClickListener.onDeleteButtonClick(simpleMediaData)
                        }
                    }
                },
                bottomSheetDialog
            )

        bottomSheetDialog.show()
    }

    /**
     * Shrinks the preview to 1x1 pixels instead of hiding it, so the view stays laid out.
     * bindPayloads calls this before loading and the not-playing, completion and error callbacks
     * call it afterwards; setVideoViewLayout gives the view its real size only once the first
     * frame renders.
     */
    fun resetVideoViewLayout() {
        val layoutParams = videoPreview.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = 1
        layoutParams.height = 1
        videoPreview.layoutParams = layoutParams
    }

    /**
     * Applies the thumbnail's size rule to the preview: full screen width when the scaled height
     * fits in visibleAreaHeight, otherwise visibleAreaHeight tall with a width of
     * visibleAreaHeight divided by the ratio (600x1200 for a 2000x4000 video with
     * visibleAreaHeight 1200). No blurred background is sized here.
     */
    fun setVideoViewLayout(simpleMediaData: SimpleMediaData) {
        val aspectRatio =
            simpleMediaData.height!!.toFloat() / simpleMediaData.width!!.toFloat()
        var imageHeight =
            (PhotoUtil.getScreenWidth(itemView.context) * aspectRatio).toInt()

        if (imageHeight <= visibleAreaHeight) {
            val layoutParams = videoPreview.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = PhotoUtil.getScreenWidth(itemView.context)
            layoutParams.height = imageHeight
            videoPreview.layoutParams = layoutParams
        } else {
            imageHeight = (visibleAreaHeight / aspectRatio).toInt()
            val layoutParams = videoPreview.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.width = imageHeight
            layoutParams.height = visibleAreaHeight
            videoPreview.layoutParams = layoutParams
        }
    }

    /**
     * Partial bind that starts the muted preview. Only payloads[0] is read, so the list must not
     * be empty, and nothing happens unless it is 1 and video preview is enabled in SystemConfig.
     * The holder argument is used only to show its thumbnail again when the player reports not
     * playing.
     */
    @SuppressLint("NotifyDataSetChanged", "CheckResult")
    fun bindPayloads(
        simpleMediaData: SimpleMediaData,
        mActionModeEnable: Boolean,
        payloads: ArrayList<Int>,
        holder: PhotosBigDayGridViewHolder
    ) {
        if (payloads[0] == 1 && SystemConfig.isVideoPreviewEnable(itemView.context)) {
            if (!Utils.mPhotoViewHolderList.contains(this)) {
                Utils.mPhotoViewHolderList.add(this)
            }

            // The photo stays hidden under a preview that is already running; otherwise it is
            // shown.
            mIvThumbnail.visibility = if (videoPreview.isPlaying) View.INVISIBLE else View.VISIBLE

            // Reset before the full-screen check and before loading, so the view stays tiny until
            // a frame renders.
            resetVideoViewLayout()
            Log.d(TAG, "[bindPayloads] isVideo playing? $videoPlaying, isFullScreen= ${CommonResource.isFullScreen}")
            // While full screen is active, the inline preview is stopped, hidden and its enable
            // flag cleared, and the shared Utils.mVideoPreviewQueue is emptied before returning.
            if (CommonResource.isFullScreen) {
                videoPreview.stopPlayback()
                videoPreviewEnable = false
                videoPreview.visibility = View.GONE
                Utils.mVideoPreviewQueue.clear()
                return
            }

            // videoPreviewEnable is set to true here and reset to false when the preview
            // completes, fails, stops playing or is stopped for full screen.
            if (videoPreview != null && !videoPreview.isPlaying && !videoPreviewEnable) {
                Log.d(TAG, "[bindPayloads] videoPreView= ${videoPreview}")

                // Set before loading, so a second payload that arrives while the player prepares
                // (isPlaying still false) is ignored.
                videoPreviewEnable = true
                videoPreview.visibility = View.VISIBLE

                // play video preview, https urls go through the local transfer server
                val currentSession = CommonResource.getSelectedSession()
                var destUrl = VideoPlayBackUtilV2.getVideoPlayUrl(
                    currentSession, simpleMediaData,
                    64
                )

                // Only https URLs on KitKat or later are rewritten, with the session's server
                // uniqueID; other URLs reach the VideoView unchanged.
                if (QCL_AndroidVersion.isKitKatOrLater() && destUrl.startsWith("https")) {
                    destUrl = CommonResource.getUrlFromTransferHttpServer(
                        itemView.context,
                        destUrl,
                        currentSession.server.uniqueID
                    )
                }
                Log.d(TAG, "[bindPayloads] destUrl= $destUrl")

                progress.visibility = View.VISIBLE
                // A failing setVideoURI is only logged; the listeners below are still attached.
                try {
                    videoPreview.setVideoURI(Uri.parse(destUrl))
                } catch (e: Exception) {
                    DebugLog.log(e.message)
                }

                videoPreview.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {

                        // The player is muted inside this callback, on every info event it
                        // reports.
                        mp?.setVolume(0f, 0f)

                        Log.d(TAG, "[onInfo] what= $what, pos= $bindingAdapterPosition" )
                        // The first rendered frame is the point where videoPlaying becomes true,
                        // the spinner goes away and the preview gets its real size; then the
                        // coroutine block is launched with this holder and mActionModeEnable.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                            Log.d(TAG, "[onInfo] start, pos= $bindingAdapterPosition" )
                            videoPlaying = true
                            progress.visibility = View.GONE

                            setVideoViewLayout(simpleMediaData)

                            mCoroutineScope.launch(
                                block = PhotosBigDayGridViewHolderBindPayloadsOnInfoClosure1x1(
                                    this@PhotosBigDayGridViewHolder,
                                    mActionModeEnable
                                )
                            )

                            return true
                        }

                        // When the player reports it is not playing, both flags are cleared so a
                        // later payload can start a new preview, and the bind listener receives
                        // layoutPosition.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING) {
                            Log.d(TAG, "[onInfo] not playing, pos= $bindingAdapterPosition" )

                            holder.mIvThumbnail.visibility = View.VISIBLE
                            videoPlaying = false
                            videoPreviewEnable = false

                            itemBindListener.onVideoPlayingStatus(layoutPosition)
                            resetVideoViewLayout()

                            progress.visibility = View.GONE

                            return true
                        }

                        return false
                    }
                })

                videoPreview.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    // After playback ends the card returns to the photo: the preview is hidden,
                    // both flags cleared, and the thumbnail sized and loaded again with useCache
                    // left false.
                    override fun onCompletion(mp: MediaPlayer?) {
                        Log.d(TAG, "[onCompletion], pos= $bindingAdapterPosition")

                        //back to photo ui
                        mIvThumbnail.visibility = View.VISIBLE
                        videoPreview.visibility = View.GONE
                        progress.visibility = View.GONE
                        videoPlaying = false
                        videoPreviewEnable = false

                        updateBigDayThumbnail(simpleMediaData)
                        resetVideoViewLayout()

                        itemBindListener.onVideoPlayingStatus(layoutPosition)
                    }
                })

                videoPreview.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                    // Returning true marks the error as handled, which under MediaPlayer's
                    // contract keeps the completion listener from being called; both flags are
                    // still cleared so a later payload can retry.
                    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                        videoPlaying = false
                        videoPreviewEnable = false
                        progress.visibility = View.GONE
                        resetVideoViewLayout()
                        return true
                    }
                })

                // Playback starts as soon as the video is prepared.
                videoPreview.setOnPreparedListener { mp -> videoPreview.start() }
            }
        }
    }

    /**
     * Extends the grid click listener, whose onItemClick and onItemLongClick receive taps on the
     * card; the methods here receive the action buttons and more-menu choices with the item's
     * SimpleMediaData.
     */
    interface OnBigDayClickListener : PhotosGridViewHolderV2.OnClickListener {
        fun onShareButtonClick(simpleMediaData: SimpleMediaData)
        fun onFavoriteButtonClick(simpleMediaData: SimpleMediaData)
        fun onDownloadButtonClick(simpleMediaData: SimpleMediaData)
        fun onAddToAlbumButtonClick(simpleMediaData: SimpleMediaData)
        fun onEditDateTimeButtonClick(simpleMediaData: SimpleMediaData)
        fun onRemoveButtonClick(simpleMediaData: SimpleMediaData)
        fun onDeleteButtonClick(simpleMediaData: SimpleMediaData)
    }
}
