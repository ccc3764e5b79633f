/*
 * Binds one cell of a media grid or list: a thumbnail loaded through PhotoDisplayUtil, an optional
 * name and date, selection marks in action mode, duration, live-photo and 360 badges, and a muted
 * inline video preview. The adapter calls bind, or bindPlaceholder while the item's data is
 * missing, then bindPayloads for partial updates, and onViewRecycled when the cell is recycled.
 * Preview state is shared with other holders through the companion flag videoPlaying and through
 * Utils' preview queue and holder list, so a holder starts no preview while the flag is set.
 * Clicks and playback events go back to the adapter through the two listener interfaces.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.media.MediaPlayer
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagieV2.model.photo.MediaDataPlaceholder
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosSectionAdapter
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.common.library.util.QCL_AndroidVersion
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Views looked up as nullable may be missing from some item layouts, so every access to them goes
 * through a safe call; selectorBg and tvFileName are required.
 */
class PhotosGridViewHolderV2(itemView: View, private val itemClickListener: OnClickListener, internal val itemBindListener: OnSimpleMediaDataBindListener) : RecyclerView.ViewHolder(itemView) {

    private val TAG = PhotosGridViewHolderV2::class.java.simpleName

    /**
     * Read only in bindPlaceholder, to choose between the placeholder icon and a plain background
     * colour.
     */
    private val settings = Settings()

    private val thumbnailCategory: ImageView? = itemView.findViewById(R.id.qumagie_thumbnail_category)
    private val thumbnailTime: TextView? = itemView.findViewById(R.id.qumagie_thumbnail_time)
    private val thumbnailInfoArea: View? = itemView.findViewById(R.id.qumagie_thumbnail_info_area)
    private val selectorBg: View = itemView.findViewById(R.id.v_thumbnail_selector_bg)
    private val selector: ImageView? = itemView.findViewById(R.id.qumagie_thumbnail_selector)
    val ivPhoto: ImageView? = itemView.findViewById(R.id.iv_photo)
    private val tvFileName: TextView = itemView.findViewById(R.id.tv_photo_title)
    private val tvFileDate: TextView? = itemView.findViewById(R.id.tv_photo_date)
    private val ivFileInfo: ImageView? = itemView.findViewById(R.id.iv_photo_info)
    var videoPreView: VideoView? = itemView.findViewById(R.id.vv_video_preview)
    /**
     * Kept across rebinds because the holder is reused, so the bind overloads that do not take a
     * sort option keep the last value set here.
     */
    private var sortOption = 0

    var videoPreviewEnable: Boolean = false
    /**
     * Cancelled by playNextVideo; nothing in this class assigns it.
     */
    internal var videoPreviewJob: Job? = null

    companion object {
        @JvmField
        var videoPlaying = false
    }

    val mVideoPreviewQueue = LinkedHashMap<Int, ArrayList<Int>>()
    /**
     * Main dispatcher, so launched blocks may touch views; the Job belongs to this holder alone.
     */
    internal val mCoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Preview length in milliseconds; COUNT_DOWN turns it into seconds, 30000 / 1000 = 30.
     */
    internal val VIDEO_PREVIEW_TIME = 30000
    internal val COUNT_DOWN = VIDEO_PREVIEW_TIME / 1000
    /**
     * Gives callers holding an instance a reference to the shared companion and its videoPlaying
     * flag.
     */
    var companion: Companion = Companion

    interface OnClickListener {
        fun onItemClick(position: Int)
        fun onItemLongClick(position: Int)
        fun onItemInfoClick(position: Int)
    }

    /**
     * Implemented by the adapter to learn which videos to preview, when playback of a position
     * ends or fails, and when a placeholder cell needs its real data.
     */
    interface OnSimpleMediaDataBindListener {
        fun videoPreviewItems(videoPreviewQueue: ArrayList<Int>)
        fun onVideoPlayingStatus(adapterPosition: Int, sectionPosition: Int, isAdapterPosition: Boolean)
        fun onVideoPlayingStatus(layoutPosition: Int)
        fun updateVideoPreviewQueue(adapterPosition: Int, sectionVideoQueue: HashSet<Int>)
        fun onItemUpdateRequire(position: Int)
    }

    /**
     * Clears the old image and removes all click listeners so taps on a cell without data do
     * nothing, hides every overlay, then asks the listener to update this position so the real
     * item can be bound later.
     */
    fun bindPlaceholder(placeholder: MediaDataPlaceholder) {
        ivPhoto?.setImageDrawable(null)
        ivPhoto?.background = ContextCompat.getDrawable(itemView.context,
                if (settings.isEnablePlaceHolderAnimation) R.drawable.icon_photo_default else R.color.secondary_background_color)
        selector?.visibility = View.GONE
        selectorBg.visibility = View.GONE
        thumbnailInfoArea?.visibility = View.GONE
        thumbnailTime?.visibility = View.GONE
        ivFileInfo?.visibility = View.GONE
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
        ivFileInfo?.setOnClickListener(null)
        itemBindListener.onItemUpdateRequire(bindingAdapterPosition)
    }

    /**
     * Passes -1 for both positions, so no preview starts unless the shared queue has an entry
     * keyed by -1 whose first item is this position.
     */
    fun bind(simpleMediaData: SimpleMediaData, actionModeEnable: Boolean, preferLayout: Int, useCache: Boolean = false) {
        bind(simpleMediaData, actionModeEnable, preferLayout, -1, -1, useCache)
    }

    fun bind(simpleMediaData: SimpleMediaData, actionModeEnable: Boolean, preferLayout: Int, sortOption: Int, useCache: Boolean = false) {
        this.sortOption = sortOption
        bind(simpleMediaData, actionModeEnable, preferLayout, -1, -1, useCache)
    }

    /**
     * Requires the layout to contain iv_photo, since the thumbnail call asserts it is non-null;
     * the positions are only used to look up and run the video preview.
     */
    fun bind(simpleMediaData: SimpleMediaData, actionModeEnable: Boolean, preferLayout: Int, adapterPosition: Int, sectionPosition: Int, useCache: Boolean = false) {
        ivPhoto?.visibility = View.VISIBLE
        PhotoDisplayUtil.instance?.displayThumbImageWithGlide(simpleMediaData, ivPhoto!!, useCache)

        // Sorting by title shows the media title instead of the file name, and falls back to the
        // file name when the title is empty.
        val fileName = if (sortOption == SystemConfig.SORT_OPTION_TITLE && simpleMediaData.title.isNotEmpty())
            simpleMediaData.title
        else
            simpleMediaData.fileName
        // The large day layout shows the name only, the list layout shows the name and the date
        // if one is set, and any other layout hides both.
        when (preferLayout) {
            SystemConfig.PREFERENCES_LAYOUT_DAY_LARGE_WITH_TITLE -> {
                tvFileName.visibility = View.VISIBLE
                tvFileName.text = fileName
                tvFileDate?.visibility = View.GONE
            }
            SystemConfig.PREFERENCES_LAYOUT_LIST -> {
                tvFileName.visibility = View.VISIBLE
                tvFileName.text = fileName
                if (simpleMediaData.dateDisplayString.isEmpty()) {
                    tvFileDate?.visibility = View.GONE
                } else {
                    tvFileDate?.visibility = View.VISIBLE
                    tvFileDate?.text = simpleMediaData.dateDisplayString
                }
            }
            else -> {
                tvFileName.visibility = View.GONE
                tvFileDate?.visibility = View.GONE
            }
        }

        // Positions are read when the tap happens rather than captured at bind time, and
        // NO_POSITION is skipped so a cell being removed or awaiting layout reports nothing.
        itemView.setOnClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(bindingAdapterPosition)
            }
        }
        itemView.setOnLongClickListener {
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                itemClickListener.onItemLongClick(bindingAdapterPosition)
            }
            // Consumes the long press so a plain click is not also delivered.
            true
        }

        // In action mode the info icon becomes INVISIBLE, not GONE, so it keeps its space, and its
        // listener from an earlier bind is left in place.
        if (actionModeEnable) {
            selectorBg.visibility = View.VISIBLE
            selector?.visibility = View.VISIBLE
            selector?.setImageDrawable(if (simpleMediaData.isSelected) {
                ContextCompat.getDrawable(itemView.context, R.drawable.icon_menu_selected)
            } else {
                ContextCompat.getDrawable(itemView.context, R.drawable.icon_menu_unselected_dark)
            })
            ivFileInfo?.visibility = View.INVISIBLE
        } else {
            selectorBg.visibility = View.GONE
            selector?.visibility = View.GONE
            ivFileInfo?.visibility = View.VISIBLE
            ivFileInfo?.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemInfoClick(bindingAdapterPosition)
                }
            }
        }

        // A video with a null duration falls through to the last branch and shows no badge. The
        // year layout hides the duration, and formatElapsedTime turns seconds into text, for
        // example 125 becomes "02:05".
        if (simpleMediaData.mediaType == "video" && simpleMediaData.duration != null) {
            if (preferLayout == SystemConfig.PREFERENCES_LAYOUT_YEAR) {
                thumbnailInfoArea?.visibility = View.GONE
                thumbnailTime?.visibility = View.GONE
            } else {
                thumbnailInfoArea?.visibility = View.VISIBLE
                thumbnailTime?.visibility = View.VISIBLE
                val duration = simpleMediaData.duration!!.toLong()
                thumbnailTime?.text = DateUtils.formatElapsedTime(duration)
            }
            thumbnailCategory?.visibility = View.GONE
        } else if (simpleMediaData.mediaType == "photo") {
            thumbnailTime?.visibility = View.GONE
            if (TextUtils.isEmpty(simpleMediaData.livePhoto) && simpleMediaData.motionPhoto != "1") {
                thumbnailCategory?.visibility = View.GONE
                thumbnailInfoArea?.visibility = View.GONE
            } else {
                thumbnailCategory?.setImageResource(R.drawable.icons_fill_live_photo_w)
                thumbnailCategory?.visibility = View.VISIBLE
                thumbnailInfoArea?.visibility = View.VISIBLE
            }
        } else {
            thumbnailTime?.visibility = View.GONE
            thumbnailCategory?.visibility = View.GONE
            thumbnailInfoArea?.visibility = View.GONE
        }

        // Runs after the media-type badges, so a projection type of "1" replaces a live-photo icon
        // with the 360 icon and shows the badge area even for a video.
        if (!TextUtils.isEmpty(simpleMediaData.projectionType)) {
            if (simpleMediaData.projectionType == "1") {
                thumbnailCategory?.setImageResource(R.drawable.icons_360)
                thumbnailCategory?.visibility = View.VISIBLE
                thumbnailInfoArea?.visibility = View.VISIBLE
            }
        }

        // Previews start only for videos bound through a PhotosSectionAdapter, outside action
        // mode, with the preview setting on.
        if (simpleMediaData.mediaType == "video"
                && bindingAdapter is PhotosSectionAdapter
                && !actionModeEnable
                && SystemConfig.isVideoPreviewEnable(itemView.context)) {
            // Only the first queued item of this section starts the preview
            val firstVideoPosition = Utils.mVideoPreviewQueue[adapterPosition]?.firstOrNull()
            // Shadows the property so the comparison uses one read of the position.
            val bindingAdapterPosition = bindingAdapterPosition
            if (firstVideoPosition != null && firstVideoPosition == bindingAdapterPosition) {
                playVideoPreview(simpleMediaData, adapterPosition, sectionPosition)
            }
        }

        // Every bound video holder is added to the shared list once, as on the payload path below.
        if (simpleMediaData.mediaType == "video" && !Utils.mPhotoViewHolderList.contains(this)) {
            Utils.mPhotoViewHolderList.add(this)
        }
    }

    /**
     * Runs on the main thread through mCoroutineScope. The thumbnail is hidden only if the preview
     * view is already playing. In full screen the preview view is stopped and dropped for good,
     * since the field becomes null, and the whole shared queue is cleared. Otherwise playback is
     * set up only when this holder still has a preview view that is idle and no holder has set
     * videoPlaying.
     */
    fun playVideoPreview(simpleMediaData: SimpleMediaData, adapterPosition: Int, sectionPosition: Int) {
        mCoroutineScope.launch {
            ivPhoto?.visibility = if (videoPreView?.isPlaying == true) View.INVISIBLE else View.VISIBLE
            DebugLog.log("[playVideoPreview] isVideo playing? $videoPlaying, videoPreView null? ${videoPreView == null}, adp pos= $adapterPosition, sec pos= $sectionPosition, is full screen? ${CommonResource.isFullScreen}")
            if (CommonResource.isFullScreen) {
                videoPreView?.stopPlayback()
                videoPreView?.visibility = View.GONE
                videoPreView = null
                Utils.mVideoPreviewQueue.clear()
                return@launch
            }
            if (videoPreView != null && !videoPreView!!.isPlaying && !videoPlaying && !CommonResource.isFullScreen) {
                videoPreviewEnable = true
                videoPreView?.visibility = View.VISIBLE

                val selectedSession = CommonResource.getSelectedSession()
                // The result is passed on as it is; an https address on KitKat or later is swapped
                // for one from the transfer HTTP server, keyed by the selected server's unique ID.
                val videoPlayUrl = VideoPlayBackUtilV2.getVideoPlayUrl(CommonResource.getSelectedSession(), simpleMediaData, 64)
                var destUrl = videoPlayUrl
                if (QCL_AndroidVersion.isKitKatOrLater() && videoPlayUrl.startsWith("https")) {
                    destUrl = CommonResource.getUrlFromTransferHttpServer(itemView.context, videoPlayUrl, selectedSession.getServer().getUniqueID())
                }
                DebugLog.log("[playVideoPreview] destUrl= $destUrl")
                DebugLog.log("[playVideoPreview] adp pos= $adapterPosition, sec pos= $sectionPosition")
                DebugLog.log("[playVideoPreview] queue= ${Utils.mVideoPreviewQueue}")
                // A bad address is only logged; listeners are still set and the prepared listener
                // stays unset until the lines below.
                try {
                    videoPreView?.setVideoURI(Uri.parse(destUrl))
                } catch (e: Exception) {
                    DebugLog.log(e.message)
                }
                // Both listener objects receive this holder, the item and the two positions.
                videoPreView?.setOnInfoListener(PhotosGridViewHolderV2PlayVideoPreviewClosure1x1(this@PhotosGridViewHolderV2, simpleMediaData, adapterPosition, sectionPosition))
                videoPreView?.setOnCompletionListener(PhotosGridViewHolderV2PlayVideoPreviewClosure1x2(adapterPosition, sectionPosition, this@PhotosGridViewHolderV2))
                videoPreView?.setOnErrorListener { _, what, extra ->
                    DebugLog.log("onError() what $what extra $extra")
                    // Moves on to the next queued video; the flag passed is true only when this
                    // section's queue exists and is empty.
                    val videoPreviewQueue = Utils.mVideoPreviewQueue[adapterPosition] as HashSet<Int>?
                    playNextVideo(adapterPosition, sectionPosition, videoPreviewQueue?.size == 0)
                    return@setOnErrorListener true
                }
                // Playback begins once the player is prepared, after setVideoURI has loaded the
                // source asynchronously.
                videoPreView?.setOnPreparedListener {
                    videoPreView?.start()
                }
            }
            // Set back right after setup, so the flag is true only while the block above runs.
            videoPreviewEnable = false
        }
    }

    /**
     * Restores the thumbnail and clears the shared flag before stopping, so another holder can
     * pass the start check; the listener then gets the positions and the flag choosing which kind
     * of position they are.
     */
    fun playNextVideo(adapterPosition: Int, sectionPosition: Int, isAdapterPosition: Boolean) {
        ivPhoto?.visibility = View.VISIBLE
        videoPlaying = false
        videoPreView?.stopPlayback()
        itemBindListener.onVideoPlayingStatus(adapterPosition, sectionPosition, isAdapterPosition)
        videoPreviewJob?.cancel()
    }

    /**
     * Only the first payload entry is read, so the list must not be empty. Payload 0 refreshes
     * only the selector, payload 1 tries to start a preview, and any other value changes nothing.
     */
    fun bindPayloads(simpleMediaData: SimpleMediaData, actionModeEnable: Boolean, payloads: List<Any>, holder: PhotosGridViewHolderV2, photosGridViewAdapterV3: PhotosGridViewAdapterV3) {
        when (payloads[0]) {
            0 -> {
                // Uses the system checkbox icons, unlike the selector icons that the full bind
                // sets.
                selector?.visibility = if (actionModeEnable) View.VISIBLE else View.GONE
                selector?.setImageDrawable(if (simpleMediaData.isSelected) {
                    ContextCompat.getDrawable(itemView.context, R.drawable.icons_system_checkbox_selected)
                } else {
                    ContextCompat.getDrawable(itemView.context, R.drawable.icons_system_checkbox_normal)
                })
            }
            1 -> {
                if (SystemConfig.isVideoPreviewEnable(itemView.context)) {
                    // Registers the holder in the shared list once, even when it cannot start
                    // playback.
                    if (!Utils.mPhotoViewHolderList.contains(this@PhotosGridViewHolderV2)) {
                        Utils.mPhotoViewHolderList.add(this@PhotosGridViewHolderV2)
                    }
                    ivPhoto?.visibility = if (videoPreView?.isPlaying == true) View.INVISIBLE else View.VISIBLE
                    DebugLog.log("[bindPayloads] isVideo playing? $videoPlaying, full screen? ${CommonResource.isFullScreen}")
                    if (CommonResource.isFullScreen) {
                        videoPreView?.stopPlayback()
                        videoPreView?.visibility = View.GONE
                        videoPreView = null
                        Utils.mVideoPreviewQueue.clear()
                        return
                    }

                    // Same start check as playVideoPreview, but this path reports end and error by
                    // layout position only.
                    if (videoPreView != null && !videoPreView!!.isPlaying && !videoPlaying && !CommonResource.isFullScreen) {
                        DebugLog.log("[bindPayloads] goint to play position= $layoutPosition")
                        videoPreviewEnable = true
                        videoPreView?.visibility = View.VISIBLE

                        val selectedSession = CommonResource.getSelectedSession()
                        val videoPlayUrl = VideoPlayBackUtilV2.getVideoPlayUrl(CommonResource.getSelectedSession(), simpleMediaData, 64)
                        var destUrl = videoPlayUrl
                        if (QCL_AndroidVersion.isKitKatOrLater() && videoPlayUrl.startsWith("https")) {
                            destUrl = CommonResource.getUrlFromTransferHttpServer(itemView.context, videoPlayUrl, selectedSession.getServer().getUniqueID())
                        }
                        DebugLog.log("[bindPayloads] destUrl= $destUrl")
                        try {
                            videoPreView?.setVideoURI(Uri.parse(destUrl))
                        } catch (e: Exception) {
                            DebugLog.log(e.message)
                        }
                        videoPreView?.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                            override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
                                // Mutes the preview on each info event.
                                mediaPlayer?.setVolume(0F, 0F)
                                DebugLog.log("[onInfo] what= $what, pos= $layoutPosition")
                                val layoutParams = videoPreView?.layoutParams as? ConstraintLayout.LayoutParams
                                // Keeps the preview at the item's aspect ratio, for example width
                                // 1920 and height 1080 give "1920:1080"; if the layout params are
                                // not constraint params the cast yields null and the ratio is left
                                // alone.
                                layoutParams?.dimensionRatio = "${simpleMediaData.width}:${simpleMediaData.height}"
                                videoPreView?.layoutParams = layoutParams
                                when (what) {
                                    // Video not playing is treated as the player being unable to
                                    // play, so the thumbnail stays visible and the status is
                                    // reported to the listener.
                                    MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING -> {
                                        DebugLog.log("[onInfo] not playing, pos= $layoutPosition")
                                        holder.ivPhoto?.visibility = View.VISIBLE
                                        itemBindListener.onVideoPlayingStatus(layoutPosition)
                                        videoPlaying = false
                                        return true
                                    }
                                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                                        DebugLog.log("[onInfo] start, pos= $layoutPosition")
                                        holder.ivPhoto?.visibility = View.INVISIBLE
                                        videoPlaying = true
                                        // The thumbnail is hidden through the holder argument, and
                                        // the shared flag is set so other holders stay idle while
                                        // this one plays.
                                        mCoroutineScope.launch(block = PhotosGridViewHolderV2BindPayloadsOnInfoClosure1x1(this@PhotosGridViewHolderV2, photosGridViewAdapterV3))
                                        return true
                                    }
                                }
                                // Other info codes are left unhandled.
                                return false
                            }
                        })
                        videoPreView?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                            // Playback finished: the thumbnail returns and the flag is cleared
                            // before the listener is told, so the next video can start.
                            override fun onCompletion(mediaPlayer: MediaPlayer?) {
                                DebugLog.log("[onCompletion], pos= $layoutPosition")
                                ivPhoto?.visibility = View.VISIBLE
                                videoPlaying = false
                                itemBindListener.onVideoPlayingStatus(layoutPosition)
                            }
                        })
                        // Drops the preview view, so this holder shows no more previews until it
                        // is rebuilt; returning true marks the error handled, so MediaPlayer does
                        // not also call the completion listener.
                        videoPreView?.setOnErrorListener { player, what, extra ->
                            DebugLog.log("onError() what $what extra $extra")
                            videoPreView?.stopPlayback()
                            videoPreView = null
                            videoPlaying = false
                            ivPhoto?.visibility = View.VISIBLE
                            itemBindListener.onVideoPlayingStatus(layoutPosition)
                            return@setOnErrorListener true
                        }
                        videoPreView?.setOnPreparedListener {
                            videoPreView?.start()
                        }
                    }
                    videoPreviewEnable = false
                }
            }
        }
    }

    /**
     * Resets the flag shared by all holders, not just this one, so a preview playing in another
     * cell no longer blocks new ones.
     */
    fun onViewRecycled() {
        // Cancel the pending image request of this item
        PhotoDisplayUtil.instance?.clearGlideAppRequest(ivPhoto)
        ivPhoto?.setImageDrawable(null)
        videoPlaying = false
    }
}
