package com.lanmetro.base.uiv2.labs

import android.text.format.DateFormat
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanmetro.base.uiv2.R
import java.text.SimpleDateFormat
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale

/**
 * Helpers shared by the Labs changelog screen: display order, badge
 * style and metadata line. The adapter pipes each row through
 * [badgeStyle] and [meta]. Resolving the resources is the caller's job.
 */
object QBU_LabsChangelogRowFormat {

    /**
     * Holds resource IDs only; the adapter resolves them against its own context.
     */
    data class BadgeStyle(
        @param:StringRes val textRes: Int,
        @param:DrawableRes val backgroundRes: Int,
        @param:ColorRes val textColorRes: Int,
    )

    /** Separator between the formatted month and the version in the
     *  metadata line, e.g. `"Sep 2025 \u00B7 v1.5.0"`. */
    const val META_SEPARATOR = " \u00B7 "

    /**
     * Prepended to item.version, so versions are stored without it: "1.5.0" is shown as "v1.5.0".
     */
    const val VERSION_PREFIX = "v"

    /**
     * ICU skeleton passed to [DateFormat.getBestDateTimePattern] to get a
     * locale-aware abbreviated month + year pattern (EN "MMMyyyy" →
     * "Sep 2025").
     */
    const val MONTH_SKELETON = "MMMyyyy"

    /**
     * Returns the rows in display order (`departedMonth` descending),
     * without mutating the input. Stable: equal keys keep their input
     * order, so the entry listed first stays first when two
     * features depart in the same month.
     */
    fun sortedForDisplay(items: List<QBU_LabsChangelogItem>): List<QBU_LabsChangelogItem> =
        items.sortedByDescending { it.departedMonth }

    /**
     * Maps each [QBU_LabsChangelogType] to the badge label, background
     * drawable, and text color resources the adapter binds to the row's
     * pill view.
     */
    fun badgeStyle(type: QBU_LabsChangelogType): BadgeStyle = when (type) {
        // The when is exhaustive over the enum, so adding a type fails to compile until it gets a
        // style here.
        QBU_LabsChangelogType.GRADUATED -> BadgeStyle(
            R.string.qbu_labs_changelog_badge_launched,
            R.drawable.qbu_bg_labs_badge_launched,
            R.color.qbu_labs_badge_launched_text,
        )
        QBU_LabsChangelogType.RETIRED -> BadgeStyle(
            R.string.qbu_labs_changelog_badge_removed,
            R.drawable.qbu_bg_labs_badge_removed,
            R.color.qbu_labs_badge_removed_text,
        )
    }

    /**
     * Builds the row's metadata line from [item]'s [QBU_LabsChangelogItem.departedMonth]
     * and [QBU_LabsChangelogItem.version]: "Sep 2025 · v1.5.0".
     */
    fun meta(item: QBU_LabsChangelogItem, locale: Locale): String =
        meta(item.departedMonth, item.version, locale, monthPattern(locale))

    /**
     * Builds the row's metadata line: "Sep 2025 · v1.5.0".
     */
    fun meta(
        month: YearMonth,
        version: String,
        locale: Locale,
        monthPattern: String,
    ): String =
        "${formatMonth(month, locale, monthPattern)}$META_SEPARATOR$VERSION_PREFIX$version"

    /**
     * Resolves the locale-aware abbreviated month + year pattern.
     */
    fun monthPattern(locale: Locale): String =
        DateFormat.getBestDateTimePattern(locale, MONTH_SKELETON)

    /**
     * Formats [month] with [monthPattern] via a locale-aware [Calendar]
     * set to the first day of that month.
     */
    fun formatMonth(month: YearMonth, locale: Locale, monthPattern: String): String {
        val cal = Calendar.getInstance(locale).apply {
            // clear() zeroes the fields not set below, such as time of day, so the date does not
            // carry the current time. Calendar months are 0-based: September (9) becomes 8.
            clear()
            set(month.year, month.monthValue - 1, 1)
        }
        // A new SimpleDateFormat per call, since instances are not thread-safe. It uses the
        // default time zone, as the Calendar does, so the first of the month does not shift into
        // the previous month.
        return SimpleDateFormat(monthPattern, locale).format(cal.time)
    }
}
