package com.zendavel.mobile.qumagieV2.ui.upload.search

import kotlin.comparisons.compareValues

/** Falls back to ascending entry key when the inner comparator returns 0. */
class UploadPhotoTagIndexAvailableTagsInlinedThenByClosure<T>(
    private val inner: Comparator<T>,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val c = inner.compare(a, b)
        // A nonzero inner result wins; keys only break ties.
        if (c != 0) return c
        val ea = a as Map.Entry<*, *>
        val eb = b as Map.Entry<*, *>
        // Ascending key order makes ties stable, for example two tags with count 3 sort
        // alphabetically.
        return compareValues(ea.key as Comparable<*>?, eb.key as Comparable<*>?)
    }
}
