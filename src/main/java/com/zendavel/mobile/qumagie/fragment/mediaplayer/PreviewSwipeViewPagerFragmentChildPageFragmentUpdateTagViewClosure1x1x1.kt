/*
 * Wraps the captured media entry in a Media record and passes it to the cache utility for
 * insertion, as a suspend block that ignores its coroutine scope argument.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

import com.zendavel.mobile.qumagie.database.qumagie.media.Media
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope

internal class PreviewSwipeViewPagerFragmentChildPageFragmentUpdateTagViewClosure1x1x1(
        private val entry: QCL_MediaEntry
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val media = Media(entry)
        QuMagieCacheUtil.insertMedia(media)
    }
}
