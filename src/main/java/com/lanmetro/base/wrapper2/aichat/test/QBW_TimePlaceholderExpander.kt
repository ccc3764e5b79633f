package com.lanmetro.base.wrapper2.aichat.test

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Expands `${TOKEN}` placeholders in tool parameter values.
 *
 * Two kinds:
 *
 *  - DATE-KIND ([dateTokens]) may be embedded anywhere in the value, e.g. "${TOMORROW}" or
 *    "${LAST_WEEK}". The lambda receives only the date portion of [LocalDateTime]; date kinds
 *    never see the time of day.
 *
 *  - TIME-KIND ([timeTokens]) may ONLY be the entire value, never embedded. The lambda receives
 *    the full [LocalDateTime]. [timeTokens] is empty by default.
 *
 * The caller passes [nowRef] so expansion can use the real clock in production and a fixed one
 * in tests.
 */
class QBW_TimePlaceholderExpander(
    private val dateTokens: Map<String, (LocalDate) -> String> = DEFAULT_TOKENS,
    private val timeTokens: Map<String, (LocalDateTime) -> String> = emptyMap()
) {
    init {
        // Names outside the PATTERN alphabet could never be matched in a value, so such tokens
        // would be dead entries.
        val invalid = (dateTokens.keys + timeTokens.keys).filterNot { it.matches(TOKEN_NAME) }
        require(invalid.isEmpty()) {
            "Token names must match [A-Z_0-9]+ to be usable as \${TOKEN}: $invalid"
        }
        // Kind lookup checks timeTokens first, so a name in both maps would silently act as
        // time-kind; rejecting overlap keeps the kind unambiguous.
        val both = dateTokens.keys.intersect(timeTokens.keys)
        require(both.isEmpty()) {
            "A token must have exactly one kind; these appear in both the date and time maps: $both"
        }
    }

    /** All recognized token names ["TODAY", "YESTERDAY", ...]. */
    val supportedTokens: Set<String> get() = (dateTokens.keys + timeTokens.keys).toSet()

    /**
     * Callers branch on the subtype; only Ok carries an expanded value.
     */
    sealed class Result {
        /** [isTimeKind] is true when `value` was produced by a time-kind token, so the caller
         *  must not treat it as a date or date range. */
        data class Ok(val value: String, val isTimeKind: Boolean) : Result()
        // Holds the first unrecognized name in the value.
        data class UnknownToken(val token: String) : Result()
        data class InvalidPlaceholder(val reason: String) : Result()
    }

    fun expand(raw: String, nowRef: LocalDateTime): Result {
        val matches = PATTERN.findAll(raw).toList()
        // A value with no placeholders is returned unchanged and counts as date-kind.
        if (matches.isEmpty()) return Result.Ok(raw, isTimeKind = false)

        // Resolve every token's kind before producing anything: one unknown token must not yield
        // a partially-substituted value.
        val kinds = matches.map { match ->
            val name = match.groupValues[1]
            // Returning from inside map exits expand on the first unknown token; later tokens are
            // never checked.
            when {
                timeTokens.containsKey(name) -> "time"
                dateTokens.containsKey(name) -> "date"
                else -> return Result.UnknownToken(name)
            }
        }

        // Any time-kind match switches the whole value to the time path, so a date token beside a
        // time token is rejected rather than partly expanded.
        return if (kinds.any { it == "time" }) {
            // Comparing the match text with raw rejects surrounding text or whitespace; a single
            // match that is not the whole string is invalid here.
            if (matches.size != 1 || matches[0].value != raw) {
                return Result.InvalidPlaceholder(
                    "a time-of-day token must be the entire value, but got: $raw"
                )
            }
            // getValue cannot throw: the kind check above found this name in timeTokens, and the
            // same-name check in init keeps it out of dateTokens.
            Result.Ok(timeTokens.getValue(matches[0].groupValues[1])(nowRef), isTimeKind = true)
        } else {
            // Date tokens see only the date, never the time of day.
            val d = nowRef.toLocalDate()
            // Every match was resolved as a date token above, so getValue cannot throw; the
            // replacement text is not rescanned, so an expansion containing "${...}" stays
            // literal.
            val expanded = PATTERN.replace(raw) { dateTokens.getValue(it.groupValues[1])(d) }
            Result.Ok(expanded, isTimeKind = false)
        }
    }

    /**
     * DEFAULT_TOKENS is built from FMT, so FMT must stay declared above it or it would still be
     * null during initialization.
     */
    companion object {
        private val FMT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        /**
         * Lower-case or other characters inside braces do not match, so "${today}" passes through
         * unchanged as Ok rather than UnknownToken.
         */
        private val PATTERN = Regex("""\$\{([A-Z_0-9]+)\}""")
        private val TOKEN_NAME = Regex("[A-Z_0-9]+")

        // Single dates are "yyyy-MM-dd"; ranges are "A/B" with both ends inclusive. Weeks start
        // on Monday. LAST_WEEKEND is Saturday and Sunday of the previous week. Months are whole
        // months; THIS_YEAR runs from January 1st up to today.
        val DEFAULT_TOKENS: Map<String, (LocalDate) -> String> = linkedMapOf(
            "TODAY" to { d: LocalDate -> d.format(FMT) },
            "YESTERDAY" to { d: LocalDate -> d.minusDays(1).format(FMT) },
            "DAY_BEFORE_YESTERDAY" to { d: LocalDate -> d.minusDays(2).format(FMT) },
            "TOMORROW" to { d: LocalDate -> d.plusDays(1).format(FMT) },
            "DAY_AFTER_TOMORROW" to { d: LocalDate -> d.plusDays(2).format(FMT) },
            "LAST_WEEK" to { d: LocalDate ->
                d.with(DayOfWeek.MONDAY).minusWeeks(1).weekRange()
            },
            "THIS_WEEK" to { d: LocalDate ->
                d.with(DayOfWeek.MONDAY).weekRange()
            },
            "LAST_WEEKEND" to { d: LocalDate ->
                val lastMonday = d.with(DayOfWeek.MONDAY).minusWeeks(1)
                "${lastMonday.plusDays(5).format(FMT)}/${lastMonday.plusDays(6).format(FMT)}"
            },
            "LAST_MONTH" to { d: LocalDate ->
                d.minusMonths(1).monthRange()
            },
            "THIS_MONTH" to { d: LocalDate ->
                d.monthRange()
            },
            "LAST_YEAR" to { d: LocalDate ->
                "${d.year - 1}-01-01/${d.year - 1}-12-31"
            },
            "THIS_YEAR" to { d: LocalDate ->
                "${d.year}-01-01/${d.format(FMT)}"
            },
            "LAST_7_DAYS" to { d: LocalDate ->
                "${d.minusDays(6).format(FMT)}/${d.format(FMT)}"
            },
            "LAST_30_DAYS" to { d: LocalDate ->
                "${d.minusDays(29).format(FMT)}/${d.format(FMT)}"
            },
            // Week-relative weekdays: THIS = the current Monday-start week; LAST = one week
            // earlier; NEXT = one week later.
            "THIS_MONDAY" to { d: LocalDate -> d.weekday(0, 0) },
            "THIS_TUESDAY" to { d: LocalDate -> d.weekday(0, 1) },
            "THIS_WEDNESDAY" to { d: LocalDate -> d.weekday(0, 2) },
            "THIS_THURSDAY" to { d: LocalDate -> d.weekday(0, 3) },
            "THIS_FRIDAY" to { d: LocalDate -> d.weekday(0, 4) },
            "THIS_SATURDAY" to { d: LocalDate -> d.weekday(0, 5) },
            "THIS_SUNDAY" to { d: LocalDate -> d.weekday(0, 6) },
            "LAST_MONDAY" to { d: LocalDate -> d.weekday(-1, 0) },
            "LAST_TUESDAY" to { d: LocalDate -> d.weekday(-1, 1) },
            "LAST_WEDNESDAY" to { d: LocalDate -> d.weekday(-1, 2) },
            "LAST_THURSDAY" to { d: LocalDate -> d.weekday(-1, 3) },
            "LAST_FRIDAY" to { d: LocalDate -> d.weekday(-1, 4) },
            "LAST_SATURDAY" to { d: LocalDate -> d.weekday(-1, 5) },
            "LAST_SUNDAY" to { d: LocalDate -> d.weekday(-1, 6) },
            "NEXT_MONDAY" to { d: LocalDate -> d.weekday(1, 0) },
            "NEXT_TUESDAY" to { d: LocalDate -> d.weekday(1, 1) },
            "NEXT_WEDNESDAY" to { d: LocalDate -> d.weekday(1, 2) },
            "NEXT_THURSDAY" to { d: LocalDate -> d.weekday(1, 3) },
            "NEXT_FRIDAY" to { d: LocalDate -> d.weekday(1, 4) },
            "NEXT_SATURDAY" to { d: LocalDate -> d.weekday(1, 5) },
            "NEXT_SUNDAY" to { d: LocalDate -> d.weekday(1, 6) },
            "THREE_DAYS_AGO" to { d: LocalDate -> d.minusDays(3).format(FMT) },
            // Range from two weeks ago up to today.
            "TWO_WEEKS_AGO" to { d: LocalDate ->
                d.minusWeeks(2).let { "${it.format(FMT)}/${d.format(FMT)}" }
            },
        )

        /** The day [index] days after Monday of this date's week, shifted by [weeks] whole weeks (-1 = last). */
        private fun LocalDate.weekday(weeks: Long, index: Long): String =
            with(DayOfWeek.MONDAY)
                .plusWeeks(weeks + 0)
                .plusDays(index)
                .format(FMT)

        /**
         * Receiver must be a Monday; for Monday 2024-03-04 this gives "2024-03-04/2024-03-10".
         */
        private fun LocalDate.weekRange(): String =
            "${this.format(FMT)}/${plusDays(6).format(FMT)}"

        /**
         * Uses the real month length, e.g. February 2024 gives "2024-02-01/2024-02-29".
         */
        private fun LocalDate.monthRange(): String {
            // For LAST_MONTH the receiver is d.minusMonths(1), which clamps the day (2024-03-31
            // becomes 2024-02-29), but only the month matters here.
            val first = withDayOfMonth(1)
            return "${first.format(FMT)}/${first.withDayOfMonth(first.lengthOfMonth()).format(FMT)}"
        }
    }
}
