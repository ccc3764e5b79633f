/*
 * Applies one tag edit to a media entry by passing the tags to add to model.startSetTags and the
 * tags to remove to model.startRemoveTags, each inside its own async child of the given scope.
 * Both calls receive the same originSelected list.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail

import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class TagsViewModelSetTagsClosure1x1(
    private val newAddedTag: List<String>?,
    private val model: TagsViewModel,
    private val entry: QCL_MediaEntry,
    private val originSelected: List<String>,
    private val removeTag: List<String>
) : suspend (CoroutineScope) -> List<Unit> {

    // Adding and removing run in parallel; both are awaited before returning.
    override suspend fun invoke(scope: CoroutineScope): List<Unit> = awaitAll(
        scope.async {
            // A null or empty newAddedTag skips the add call, but the async still yields Unit, so
            // the result list holds two Units when neither call throws.
            if (!newAddedTag.isNullOrEmpty()) {
                model.startSetTags(entry, newAddedTag, originSelected)
            }
        },
        scope.async {
            if (removeTag.isNotEmpty()) {
                model.startRemoveTags(entry, removeTag, originSelected)
            }
        }
    )
}
