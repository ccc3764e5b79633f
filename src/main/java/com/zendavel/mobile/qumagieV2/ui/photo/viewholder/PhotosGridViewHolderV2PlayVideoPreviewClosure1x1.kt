/*
 * Handles MediaPlayer info events for one cell's preview in a sectioned grid. On every event it
 * mutes the player and sets the preview's aspect ratio from the media size. When rendering starts,
 * it hides the photo, sets the shared playing flag and launches a polling job stored on the
 * holder. That job stops on the same checks as the bind-time poll, plus a countdown and a test
 * that the section is still queued, and then passes control to holder.playNextVideo. A not-playing
 * event passes control to holder.playNextVideo at once.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.media.MediaPlayer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosSectionAdapter
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

class PhotosGridViewHolderV2PlayVideoPreviewClosure1x1(private val holder: PhotosGridViewHolderV2, private val simpleMediaData: SimpleMediaData,
                                     private val adapterPosition: Int, private val sectionPosition: Int): MediaPlayer.OnInfoListener {
    override fun onInfo(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Both channels are set to 0 on every info event, not only at render start.
        mediaPlayer?.setVolume(0f, 0f)
        val params = holder.videoPreView?.layoutParams as? ConstraintLayout.LayoutParams
        // For example, media of 1920 by 1080 gives the ratio "1920:1080".
        params?.dimensionRatio = simpleMediaData.width.toString() + ":" + simpleMediaData.height.toString()
        holder.videoPreView?.layoutParams = params
        DebugLog.log("[playVideoPreview] onInfo, adp pos= " +adapterPosition+ ", sec pos= " + sectionPosition)
        return when (what) {
            MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> {
                DebugLog.log("[playVideoPreview] start, adp pos= " +  adapterPosition + ", sec pos= " + sectionPosition)
                holder.ivPhoto?.visibility = View.INVISIBLE
                PhotosGridViewHolderV2.videoPlaying = true
                // The coroutine captures countDown and decrements it at the top of each pass. With
                // COUNT_DOWN 5, it reaches 0 on the fifth pass, about five seconds after rendering
                // starts: one initial delay and four loop delays.
                var countDown = holder.COUNT_DOWN
                // The job is kept on the holder, where it can be cancelled from outside this
                // listener.
                holder.videoPreviewJob =
                    holder.mCoroutineScope.launch {
                        val duration: Int = holder.videoPreView?.duration ?: 0
                        delay(1000)
                        // Poll once a second until the preview must stop
                        while (true) {
                            countDown --
                            DebugLog.log("[playVideoPreview] VideoPreviewQueue= " + Utils.mVideoPreviewQueue)
                            DebugLog.log("[playVideoPreview] adapterPosition= " + adapterPosition + ", sectionPosition= " + sectionPosition + ",\n cur time= " +
                                    holder.videoPreView?.currentPosition + ", duration= " + duration + ",\n videoPlaying= " + PhotosGridViewHolderV2.videoPlaying +
                                    ", mActivity isFinishing= " + QuMagieMainActivity.mActivity?.isFinishing + ",\n contain key? " + Utils.mVideoPreviewQueue.containsKey(adapterPosition) +
                                    ", secList size= " + (Utils.mVideoPreviewQueue.get(adapterPosition) as HashSet<Int>?)?.size + ", isContainSec= " + (Utils.mVideoPreviewQueue.get(adapterPosition) as HashSet<Int>?)?.contains(sectionPosition) +
                                    ", countDown= " + countDown + ", sec actionmode= " + (holder.bindingAdapter as? PhotosSectionAdapter)?.getActionMode() +  ",  is full screen= " + CommonResource.isFullScreen +
                                    ",  is video preview= " + SystemConfig.isVideoPreviewEnable(holder.itemView.context))

                            // Play continues only while the position is queued with an empty set,
                            // or while its set contains this section. For example, {7: {}} keeps
                            // any section of position 7 playing, and {7: {2}} keeps only section
                            // 2. The action-mode test uses != false, so a binding adapter that is
                            // not a PhotosSectionAdapter (null) also stops playback.
                            if (holder.videoPreView == null || (holder.videoPreView?.currentPosition ?: 0) >= duration ||
                                (holder.videoPreView?.currentPosition ?: 0) >= holder.VIDEO_PREVIEW_TIME || !PhotosGridViewHolderV2.videoPlaying
                                || QuMagieMainActivity.mActivity == null || QuMagieMainActivity.mActivity!!.isFinishing ||
                                        !((Utils.mVideoPreviewQueue.containsKey(adapterPosition) && (Utils.mVideoPreviewQueue.get(adapterPosition)
                                        as HashSet<Int>?)?.size == 0) ||
                                                ((Utils.mVideoPreviewQueue.get(adapterPosition) as HashSet<Int>?)?.contains(sectionPosition) == true)) ||
                                                countDown <= 0 || (holder.bindingAdapter as? PhotosSectionAdapter)?.getActionMode() != false ||  CommonResource.isFullScreen ||
                                                        !SystemConfig.isVideoPreviewEnable(holder.itemView.context ) ) {
                                break
                            }
                            delay(1000)
                        }
                        DebugLog.log("[playVideoPreview] going to stop adp pos= " +  adapterPosition + ", sec pos= " + sectionPosition)
                        // Full screen takes the same teardown as the bind-time poll and skips the
                        // hand-off to playNextVideo.
                        if (CommonResource.isFullScreen) {
                            holder.videoPreView?.stopPlayback()
                            holder.videoPreView?.visibility = View.GONE
                            holder.videoPreView = null
                            Utils.mVideoPreviewQueue.clear()
                            return@launch
                        }
                        // The flag passed on is true only when the key is present with an empty
                        // set. A missing key or a non-empty set gives false.
                        if (!Utils.mVideoPreviewQueue.containsKey(adapterPosition) || (Utils.mVideoPreviewQueue.get(adapterPosition)
                                    as HashSet<Int>?)?.size != 0
                        ) {
                            holder.playNextVideo(adapterPosition, sectionPosition, false)
                        } else {
                            holder.playNextVideo(adapterPosition, sectionPosition, true)
                        }
                    }
                true
            }
            MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING -> {
                DebugLog.log("[onInfo] not playing, adp pos= " + adapterPosition+ ", sec pos= " + sectionPosition)
                // A missing key makes the safe call yield null, which is not equal to 0, so the
                // flag is false. This matches the rule used after polling.
                holder.playNextVideo(adapterPosition, sectionPosition, (Utils.mVideoPreviewQueue.get(adapterPosition) as HashSet<Int>?)?.size == 0)
                true
            }
            else -> {
                // Returning false tells MediaPlayer that this info event was not handled here.
                false
            }
        }
    }
}
