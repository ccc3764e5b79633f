/*
 * Polls a grid cell's video preview about once per second and ends it on the first of several
 * conditions: end of the clip, the preview time limit, playback stopping, a missing or finishing
 * activity, the cell leaving the preview queue, action mode, full screen, or the preview setting
 * turned off. It runs as a suspend function object inside a coroutine scope and reads and writes
 * fields of PhotosBigDayGridViewHolder. After the loop, the holder's itemBindListener gets the
 * cell's position, except in full screen, where the whole preview queue is cleared instead.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.util.Log

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PhotosBigDayGridViewHolderBindPayloadsOnInfoClosure1x1 internal constructor(private val holder: PhotosBigDayGridViewHolder, private val mActionModeEnable: Boolean) : suspend (CoroutineScope) -> Unit {
    // Keeps the video preview running while it is still allowed, then stops it
    override suspend fun invoke(scope: CoroutineScope) {
        // The duration is read once, before the first delay, and the loop compares positions
        // against this snapshot.
        val duration =holder.videoPreview.duration
        // No stop condition is checked until one second has passed.
        delay(1000)
        while(true) {
            Log.d(holder.TAG, "[onInfo] VideoPreviewQueue= " + Utils.mVideoPreviewQueue)
            Log.d(
                holder.TAG, "[onInfo] start pos= " + holder.layoutPosition + ", cur time= " + holder.videoPreview.currentPosition
                        + ", duration= " + duration + ", videoPlaying= " + holder.videoPlaying
                        + ", mActivity isFinishing= " + QuMagieMainActivity.mActivity?.isFinishing + ", mActionModeEnable= " + mActionModeEnable
                        + ", is full screen= " + CommonResource.isFullScreen + ", is video preview enable= " + SystemConfig.isVideoPreviewEnable(
                    holder.itemView.context
                )
            )
            // Whichever comes first, the clip end or VIDEO_PREVIEW_TIME, stops the preview. For
            // example, with a duration of 3000 and a larger limit, the first check that sees a
            // position of 3000 or more exits.
            if (holder.videoPreview.currentPosition >= duration) break
            if (holder.videoPreview.currentPosition >= holder.VIDEO_PREVIEW_TIME) break
            if (!holder.videoPlaying) break
            val activity = QuMagieMainActivity.mActivity
            if (activity == null) break
            if (activity.isFinishing) break
            // The queue is keyed by layout position, so removing this cell's entry elsewhere ends
            // its preview at the next check.
            if (!Utils.mVideoPreviewQueue.containsKey(holder.layoutPosition)) break
            if (mActionModeEnable) break
            if (CommonResource.isFullScreen) break
            if (!SystemConfig.isVideoPreviewEnable(holder.itemView.context)) break
            delay(1000)
        }
        // The preview is stopped below, so the holder may start one again.
        holder.videoPreviewEnable = false
        // In full screen every queued preview is dropped and no status callback is sent.
        if(CommonResource.isFullScreen()) {
            holder.videoPreview.stopPlayback()
            Utils.mVideoPreviewQueue.clear()
            return
        }
        Log.d(holder.TAG, "[onInfo] going to stop pos= " + holder.layoutPosition)
        holder.videoPreview.stopPlayback()
        // Outside full screen the queue is left unchanged, and only this cell's position is
        // reported.
        holder.itemBindListener.onVideoPlayingStatus(holder.layoutPosition)
    }
}
