/*
 * Splits time around a record's own local date into millisecond ranges for Today, ThisWeek and
 * LastWeek, using the system time zone and Monday-based weeks; Previous and Others are never given
 * a range here.
 */
package com.zendavel.mobile.qumagieV2.ui.main.home.recent

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

enum class RecordTimeGroup {
    Today,
    ThisWeek,
    LastWeek,
    Previous,
    Others;


    companion object {
        fun getTimeRange(timeMS: Long): MutableMap<RecordTimeGroup, LongRange> {
            // Define 5 time range
            // 1. Today
            // 2. This week
            // 3. Last week
            // 4. Previous
            val timeRange = mutableMapOf<RecordTimeGroup, LongRange>()
            val now = LocalDate.now()
            val zone = ZoneId.systemDefault()

            // All ranges are measured from the record's date, not from the current date.
            val taskDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(timeMS), zone).toLocalDate()
            val todayBegin = taskDate.atStartOfDay().atZone(zone).toInstant().toEpochMilli()
            // 24 * 60 * 60 * 1000 is 86,400,000, so a day starting at 0 ends at 86,399,999 and
            // both ends are inclusive.
            val todayEnd = todayBegin + 24 * 60 * 60 * 1000 - 1
            timeRange[Today] = (todayBegin..todayEnd)

            // Moves within the Monday–Sunday week, so a Sunday goes back six days and a Monday
            // stays put.
            val thisWeekFirstDay = taskDate.with(DayOfWeek.MONDAY)
            // On a Monday, ThisWeek would start where Today starts, so only Today and the seven
            // days before it are returned.
            if (thisWeekFirstDay == taskDate) {
                val lastWeekBegin = (todayBegin - 7 * 24 * 60 * 60 * 1000)
                val lastWeekEnd = todayBegin - 1
                timeRange[LastWeek] = (lastWeekBegin..lastWeekEnd)
                return timeRange
            }

            val thisWeekBegin = thisWeekFirstDay.atStartOfDay().atZone(zone).toInstant().toEpochMilli()
            val thisWeekEnd = thisWeekBegin + 7 * 24 * 60 * 60 * 1000  - 1
            timeRange[ThisWeek] = (thisWeekBegin..thisWeekEnd)

            val lastWeekBegin = thisWeekBegin - 7 * 24 * 60 * 60 * 1000
            val lastWeekEnd = thisWeekBegin - 1
            timeRange[LastWeek] = (lastWeekBegin..lastWeekEnd)

            return timeRange
        }
    }
}
