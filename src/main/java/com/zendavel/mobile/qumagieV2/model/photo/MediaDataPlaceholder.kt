/*
 * Placeholder media item that fills a list position, optionally tagged with year-month and
 * year-month-day keys.
 */
package com.zendavel.mobile.qumagieV2.model.photo

import java.util.concurrent.atomic.AtomicLong

/**
 * Placeholder item that occupies a position in the list.
 */
data class MediaDataPlaceholder(
    override val stableID: String,
    override val yearMonth: String? = null,
    override val yearMonthDay: String? = null
) : BaseMediaData() {
    companion object {
        fun create(
            counter: AtomicLong,
            yearMonth: String? = null,
            yearMonthDay: String? = null
        ): MediaDataPlaceholder {
            // IDs are "p" plus the counter value, e.g. p0 then p1; sharing one counter keeps them
            // distinct.
            return MediaDataPlaceholder(
                "p${counter.getAndIncrement()}",
                yearMonth,
                yearMonthDay
            )
        }
    }
}
