/*
 * Runs as a suspend block in a coroutine scope and polls a grid cell's video preview once a
 * second. It stops the preview as soon as any of these holds: playback has passed its length or
 * the preview time limit, the shared playing flag is off, the activity is gone or finishing, the
 * cell's position has left the preview queue, action mode or full screen is on, or previews are
 * turned off in settings.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.view.View
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PhotosGridViewHolderV2BindPayloadsOnInfoClosure1x1(
    private val holder: PhotosGridViewHolderV2,
    private val adapter: PhotosGridViewAdapterV3
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Duration is read once before the loop; with no preview it is 0, so the first check (0 >=
        // 0) stops at once.
        val duration: Int = holder.videoPreView?.duration ?: 0
        // The first check waits one second so playback has time to advance.
        delay(1000)
        // Poll once a second until the preview must stop
        while (true) {

            DebugLog.log("[onInfo] VideoPreviewQueue= " + Utils.mVideoPreviewQueue)
            DebugLog.log("[onInfo] start pos= " + holder.layoutPosition + ", cur time= " + holder.videoPreView?.currentPosition + ", duration= " + duration +
                    ", videoPlaying= " + PhotosGridViewHolderV2.videoPlaying + ", mActivity isFinishing= " + QuMagieMainActivity.mActivity?.isFinishing + ",contain key= " + Utils.mVideoPreviewQueue.containsKey(holder.layoutPosition) +
                    ", actionModeEnable= " + adapter.getActionModeEnable() + ", is full screen= " + CommonResource.isFullScreen +
                    ", is video preview enable= " + SystemConfig.isVideoPreviewEnable(holder.itemView.context)
            )
            // The queue is checked by the current layout position, so a cell that has moved no
            // longer matches the key it was queued under.
            if (holder.videoPreView == null || (holder.videoPreView?.currentPosition ?: 0) >= duration ||
                (holder.videoPreView?.currentPosition ?: 0) >= holder.VIDEO_PREVIEW_TIME || !PhotosGridViewHolderV2.videoPlaying
                || QuMagieMainActivity.mActivity == null || QuMagieMainActivity.mActivity!!.isFinishing || !Utils.mVideoPreviewQueue.containsKey(holder.layoutPosition) ||
                        adapter.getActionModeEnable() || CommonResource.isFullScreen || !SystemConfig.isVideoPreviewEnable(
                    holder.itemView.context )
            ) {

                // The full-screen path hides the preview and drops the holder's reference to it.
                // It does not show the photo again, call the listener or reset videoPlaying.
                if (CommonResource.isFullScreen) {
                    holder.videoPreView?.stopPlayback()
                    holder.videoPreView?.visibility = View.GONE
                    holder.videoPreView = null
                    // This empties the queue for every position, not only this cell's.
                    Utils.mVideoPreviewQueue.clear()
                    return
                }

                DebugLog.log("[onInfo] going to stop pos= " + holder.layoutPosition)
                holder.videoPreView?.stopPlayback()
                holder.ivPhoto?.visibility = View.VISIBLE
                // The listener is given the position before the shared playing flag is cleared on
                // the next line.
                holder.itemBindListener.onVideoPlayingStatus(holder.layoutPosition)
                PhotosGridViewHolderV2.videoPlaying = false
                break
            } else {
                // If the scope is cancelled while this delay is suspended, the loop ends with a
                // CancellationException.
                delay(1000)
            }
        }
    }
}
