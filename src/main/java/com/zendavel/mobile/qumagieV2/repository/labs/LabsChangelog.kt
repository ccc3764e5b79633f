package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context
import com.zendavel.mobile.qumagie.R
import java.time.YearMonth

/**
 * All QuMagie Labs "what's new" entries. App-version bound (static).
 *
 * Entries are dated by `departedMonth` (month only, without a day).
 * An entry is navigable only when `entry.isNavigable()` holds, composed of:
 *   - type == GRADUATED
 *   - target != null && target.isAvailable()
 */
object LabsChangelog {

    // Real entries are empty; only [DEBUG_FAKE_ENTRIES] (dev "history test data" toggle) are listed.
    val entries: List<LabsChangelogEntry> = emptyList()

    /** Fake data shown when the history test-data debug option is on. */
    private val DEBUG_FAKE_ENTRIES = listOf(
            LabsChangelogEntry("debug_fake_graduated",
                    R.string.str_naming_by_create_time_and_original_file_name,
                    "2.11.2",
                    YearMonth.of(2026, 12),
                    LabsChangelogType.GRADUATED,
                    LabsDestination.SETTINGS_UPLOAD_FILE_NAME),
            LabsChangelogEntry("debug_fake_retired",
                    R.string.str_naming_by_create_time_and_original_file_name,
                    "2.12.0",
                    YearMonth.of(2027, 2),
                    LabsChangelogType.RETIRED,
                    target = null),
            LabsChangelogEntry("debug_fake_graduated_no_target",
                    R.string.str_labs_set_up_backup,
                    "2.11.1",
                    YearMonth.of(2026, 10),
                    LabsChangelogType.GRADUATED,
                    target = null))

    /** Fake entries when the debug option is on, else null. Null ⇒ fall back to the real list. */
    fun testEntriesOrNull(context: Context): List<LabsChangelogEntry>? =
            if (LabsDebugOptions.isHistoryTestDataOn(context)) DEBUG_FAKE_ENTRIES else null
}
