/*
 * Orders TagsViewModel.Tags descending by selected by passing the second element's value first to
 * compareValues; elements of any other type throw ClassCastException.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail

import kotlin.comparisons.compareValues

class TagsViewModelSortTagsInvokeSuspendLambdaInlinedSortByDescendingClosure1x1x1<T> : Comparator<T> {
    // Selected tags first.
    override fun compare(first: T, second: T): Int =
        compareValues((second as TagsViewModel.Tags).selected, (first as TagsViewModel.Tags).selected)
}
