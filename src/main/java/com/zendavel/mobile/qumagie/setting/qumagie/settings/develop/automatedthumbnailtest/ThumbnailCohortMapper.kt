/*
 * Picks a fixed sample of media identities for a thumbnail test and later checks that each picked
 * identity can still be found in a fresh input list. discover builds the cohort once, with 1-based
 * sequence numbers. refresh is called on each later round with that cohort, and returns positions
 * into the new inputs, or a failure if any member cannot be used.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

object ThumbnailCohortMapper {
    /**
     * Keeps first-seen order, skips empty or unusable ids and drops duplicates, so ids A, B, A, C
     * with sampleCount 2 give A#1 and B#2. If fewer distinct ids qualify than asked for, the
     * result is InsufficientMedia.
     */
    fun discover(
        inputs: List<ThumbnailInputSnapshot>,
        sampleCount: Int,
    ): CohortDiscoveryResult {
        val ids = inputs.asSequence()
            .filter { it.stableId.isNotEmpty() && it.isUsable }
            .map { it.stableId }
            .distinct()
            .take(sampleCount)
            .toList()
        if (ids.size < sampleCount) return CohortDiscoveryResult.InsufficientMedia
        return CohortDiscoveryResult.Success(
            ids.mapIndexed { index, stableId ->
                ThumbnailCohortItem(stableId = stableId, sequence = index + 1)
            },
        )
    }

    /**
     * Each cohort id must occur exactly once in inputs; a missing or duplicated id fails the whole
     * refresh. The early returns inside map leave refresh itself, because map is inline. On
     * success, the index list follows cohort order.
     */
    fun refresh(
        cohort: List<ThumbnailCohortItem>,
        inputs: List<ThumbnailInputSnapshot>,
        requireThumbnailToken: Boolean,
    ): CohortRefreshResult {
        val requiredIds = cohort.mapTo(HashSet(cohort.size)) { it.stableId }
        val indexesByIdentity = HashMap<String, MutableList<Int>>(cohort.size)
        inputs.forEachIndexed { index, input ->
            if (input.stableId in requiredIds) {
                indexesByIdentity.getOrPut(input.stableId) { mutableListOf() } += index
            }
        }
        val selected = cohort.map { item ->
            val indexes = indexesByIdentity[item.stableId]
            if (indexes?.size != 1) return CohortRefreshResult.RoundInputRefreshFailed
            val index = indexes.single()
            val input = inputs[index]
            // Since && binds tighter than ||, a usable input fails only when a token is required
            // and it has none.
            if (!input.isUsable || requireThumbnailToken && !input.hasThumbnailToken) {
                return CohortRefreshResult.RoundInputRefreshFailed
            }
            index
        }
        return CohortRefreshResult.Success(selected)
    }
}
