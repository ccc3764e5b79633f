/*
 * Suspend block that reloads the current entry from the local cache by uid and copies its favorite
 * flag into the fragment's entry. On the main thread it then refreshes the favorite icon and
 * passes the cached entry to the photo view model.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoPreviewFragmentInitViewModelClosure2x2x1x1(private val fragment: VideoPreviewFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val uid = fragment.mInfo!!.entry.uid
            val listModel = QuMagieCacheUtil.loadMedia(uid)
            listModel?.mediaEntry?.let {
                fragment.mInfo!!.entry.favorite = it.favorite
                // Views and the view model list are only touched on the main thread. The cache
                // read above runs on the dispatcher that launched this block.
                withContext(Dispatchers.Main) {
                    fragment.updateFavoriteView(
                        fragment.mContext!!,
                        fragment.mHudActionLayout,
                        fragment.rootView,
                        it.favorite
                    )
                    fragment.mPhotoViewModel?.updateListAfterSetFavoriteStateInViewer(it)
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a null mInfo or mContext hitting !!, is only logged.
            DebugLog.log(e.message)
        }
    }
}
