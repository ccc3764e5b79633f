package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the cached favorite state for the current photo from QuMagieCacheUtil
 * and syncs it into the play info entry, the favorite view and the photo list.
 */
class PhotoViewFragmentInitViewModelClosure4x2x1x1(
    private val photoFragment: PhotoViewFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // A null mInfo throws here, and the catch below turns that into a log line instead of
            // a crash.
            val uid = photoFragment.mInfo!!.entry.uid
            val cacheItem = QuMagieCacheUtil.loadMedia(uid)
            val mediaEntry = cacheItem?.mediaEntry
            if (mediaEntry != null) {
                // The entry is updated off the main thread; only the view and list updates are
                // switched to the main dispatcher.
                photoFragment.mInfo?.entry?.favorite = mediaEntry.favorite
                withContext(Dispatchers.Main) {
                    photoFragment.updateFavoriteView(
                        photoFragment.mContext, photoFragment.mHudActionLayout,
                        photoFragment.mView, mediaEntry.favorite
                    )
                    // The list is synced with the cached entry so the grid matches the viewer's
                    // favorite state.
                    photoFragment.mPhotoViewModel?.updateListAfterSetFavoriteStateInViewer(mediaEntry)
                }
            }
        } catch (e: Exception) {
            // Any failure, including a cache miss that throws, is only logged and leaves the
            // current favorite state untouched.
            DebugLog.log(e.message)
        }
    }
}
