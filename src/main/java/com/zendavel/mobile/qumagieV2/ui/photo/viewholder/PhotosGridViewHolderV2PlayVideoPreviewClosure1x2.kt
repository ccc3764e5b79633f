/*
 * When the preview player reaches the end of its media, this listener calls holder.playNextVideo
 * for the same adapter and section positions. It passes true only when the queue holds an empty
 * set under that adapter position, and false when the key is missing.
 */
package com.zendavel.mobile.qumagieV2.ui.photo.viewholder

import android.media.MediaPlayer
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.debugtools.DebugLog

class PhotosGridViewHolderV2PlayVideoPreviewClosure1x2(private val adapterPosition: Int, private val sectionPosition: Int, private val holder: PhotosGridViewHolderV2):
    MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer?) {
        DebugLog.log("[onCompletion] adp post= " + adapterPosition + ", sec pos= " + sectionPosition)
        holder.playNextVideo(adapterPosition, sectionPosition, (Utils.mVideoPreviewQueue.get(adapterPosition)
                    as HashSet<Int>?)?.size == 0)
    }
}
