/*
 * Sorts Map.Entry items so that larger values come first.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.search

import kotlin.comparisons.compareValues

/** Orders map entries by descending value. */
class UploadPhotoTagIndexAvailableTagsInlinedCompareByDescendingClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val ea = a as Map.Entry<*, *>
        val eb = b as Map.Entry<*, *>
        // The arguments are swapped to reverse the order, so null values sort last.
        return compareValues(eb.value as Comparable<*>?, ea.value as Comparable<*>?)
    }
}
