/*
 * Refreshes the cached media entry for one item with new face data, then posts the entry to
 * mUpdateFaceDone. Cache keys prefix the id with v for video and p otherwise. If nothing is
 * cached, nothing is posted, and a null info posts the entry unchanged without writing the cache.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people.merge

import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagie.network.model.photos.detail.GetFaceInfo
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import kotlinx.coroutines.CoroutineScope

internal class PeopleMergeViewModelUpdateFaceClosure(
    private val mediaType: String,
    private val id: String,
    private val info: GetFaceInfo?,
    private val viewModel: PeopleMergeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(viewModel) {
            var media = if (mediaType == "video")
                QuMagieCacheUtil.loadMedia("v$id")
            else
                QuMagieCacheUtil.loadMedia("p$id")

            media?.let {
                val entry = it.mediaEntry
                if (info != null) {
                    entry.run {
                        // The list is copied rather than shared, and a null face list clears faces
                        // before the entry is written back.
                        faces = info.faces?.let { ArrayList(it) }
                        QuMagieCacheUtil.insertMedia(Media(this))
                    }
                }
                mUpdateFaceDone.postValue(entry)
            }
        }
    }
}
