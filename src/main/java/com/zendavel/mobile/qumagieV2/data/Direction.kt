package com.zendavel.mobile.qumagieV2.data

/** The order of a sorted file list; stored as an int like Sort. */
sealed class Direction {
    object ASC : Direction()
    object DESC : Direction()

    /** Stored value; must stay the inverse of parseReferenceInt. */
    fun toPreferenceInt(): Int = when (this) {
        is ASC -> 0
        is DESC -> 1
    }

    companion object {
        /** Unknown stored values fall back to ASC, the default order. */
        fun parseReferenceInt(referenceValue: Int): Direction = when (referenceValue) {
            1 -> DESC
            else -> ASC
        }
    }
}
