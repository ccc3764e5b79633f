/*
 * Decides whether the trash can shows its empty state after a failed refresh. It answers by
 * displayed item count, or null when that case does not apply.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.trashcan

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal fun emptyStateOnRefreshFailure(
    loadStates: CombinedLoadStates,
    displayedItemCount: Int
): Boolean? {
    return if (
        loadStates.refresh is LoadState.Error &&
        loadStates.source.refresh is LoadState.NotLoading
    ) {
        displayedItemCount == 0
    } else {
        null
    }
}
