package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.util.Log
import android.widget.Toast

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.model.PathEventSender

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [PathEventSender.event] and shows a toast when the event's origin file ID
 * matches the currently displayed entry.
 *
 * The collector uses [collectLatest] so that if a new event arrives while a previous
 * one is still being processed, the previous handling is cancelled.
 */
class PhotoViewFragmentInitViewModelClosure9x1(
    private val photoFragment: PhotoViewFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        PathEventSender.event
            .collectLatest {
                // Logged at error level on every event, matching or not.
                Log.e(photoFragment.TAG, "[PathEventSender] update, fileID= ${photoFragment.mInfo?.entry?.id}, new fileID= ${it.originFileID}")
                // Events for other files are ignored; a null current entry never matches a
                // non-null origin ID.
                if (photoFragment.mInfo?.entry?.id == it.originFileID) {
                    Toast.makeText(photoFragment.mContext, R.string.save, Toast.LENGTH_SHORT).show()
                }
            }
    }
}
