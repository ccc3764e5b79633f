package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context
import androidx.core.content.edit
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.DeveloperInjectionOptions
import com.lanmetro.debugtools.DebugLog

/**
 * Developer test options for QA-ing Labs.
 *
 * The options only take effect when the developer-injection build is allowed
 * ([DeveloperInjectionOptions.isInjectionBuildAllowed]). Each option is an independent
 * on/off value and may be switched ON at the same time as the others.
 */
object LabsDebugOptions {

  const val KEY_HISTORY_TEST_DATA = "labs_debug_history_test_data"
  const val KEY_EMPTY_LIST = "labs_debug_empty_list"
  const val KEY_FEEDBACK_FAILURE = "labs_debug_feedback_failure"

  /** Every debug key, so [clear] removes them all. */
  private val ALL_KEYS = listOf(KEY_HISTORY_TEST_DATA, KEY_EMPTY_LIST, KEY_FEEDBACK_FAILURE)

  /** True iff the debug options take effect (developer build). */
  fun isAllowed(): Boolean = DeveloperInjectionOptions.isInjectionBuildAllowed()

  // --- Option 1: Explicitly include test changelog data ---
  fun isHistoryTestDataOn(context: Context): Boolean =
      isAllowed() && QuMagieLabs.prefs(context).getBoolean(KEY_HISTORY_TEST_DATA, false)

  /**
   * Setters write even when isAllowed() is false; the getters gate the effect instead.
   */
  fun setHistoryTestDataOn(context: Context, on: Boolean) =
      QuMagieLabs.prefs(context).edit { putBoolean(KEY_HISTORY_TEST_DATA, on) }

  // --- Option 2: Explicitly let LabsList show no features ---
  fun isEmptyListOn(context: Context): Boolean =
      isAllowed() && QuMagieLabs.prefs(context).getBoolean(KEY_EMPTY_LIST, false)

  fun setEmptyListOn(context: Context, on: Boolean) =
      QuMagieLabs.prefs(context).edit { putBoolean(KEY_EMPTY_LIST, on) }

  // --- Option 3: Simulated feedback failure ---
  /** Simulated feedback failure mode. */
  enum class FeedbackFailure(val label: String) { OFF("Off"), HTTP_500("HTTP 500"), TIMEOUT("Timeout") }

  /**
   * Missing or unrecognized stored values map to OFF, so a renamed enum constant silently disables
   * the option.
   */
  fun feedbackFailure(context: Context): FeedbackFailure {
    // Outside a developer build the stored value is ignored, even if one was written earlier.
    if (!isAllowed()) return FeedbackFailure.OFF
    val raw = QuMagieLabs.prefs(context).getString(KEY_FEEDBACK_FAILURE, null)
    // Matches on the enum name, not the label, because the setter stores the name.
    return FeedbackFailure.entries.firstOrNull { it.name == raw } ?: FeedbackFailure.OFF
  }

  fun setFeedbackFailure(context: Context, value: FeedbackFailure) =
      QuMagieLabs.prefs(context).edit { putString(KEY_FEEDBACK_FAILURE, value.name) }

  /**
   * Removes every debug key if any of them is set. Returns true when something was cleared,
   * false when no debug option was stored.
   */
  fun clear(context: Context, reason: String): Boolean {
    val prefs = QuMagieLabs.prefs(context)
    // Checks only key presence, so a key stored as false or OFF still counts and is cleared,
    // returning true.
    if (ALL_KEYS.none { prefs.contains(it) }) return false
    // All keys are removed in one edit, so no partial clear is left behind.
    prefs.edit { ALL_KEYS.forEach { remove(it) } }
    DebugLog.log("[LabsDebugOptions] labs test options cleared because $reason")
    return true
  }
}
