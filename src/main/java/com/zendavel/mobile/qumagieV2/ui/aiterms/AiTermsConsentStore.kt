package com.zendavel.mobile.qumagieV2.ui.aiterms

import android.content.Context
import android.content.SharedPreferences

import com.lanmetro.debugtools.DebugLog

/**
 * Takes the preferences and the failure-injection check directly so callers can supply their own;
 * the Context constructor wires the real ones.
 */
class AiTermsConsentStore(
    private val prefs: SharedPreferences,
    private val writeFailureInjected: () -> Boolean,
) {
    constructor(context: Context) : this(
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE),
        { AiTermsWriteDebugFailure.isActive() },
    )

    /**
     * A missing key passes null to decode; a null result means no response was ever recorded.
     */
    fun read(): AiTermsRecord? = AiTermsRecord.decode(prefs.getString(KEY_RECORD, null))

    fun isAgreed(currentVersion: String = AiTermsVersion.current()): Boolean =
        isAgreed(read(), currentVersion)

    /** Whether the user has responded (agree or disagree) to the current terms version. */
    fun hasRespondedCurrent(currentVersion: String = AiTermsVersion.current()): Boolean =
        hasRespondedCurrent(read(), currentVersion)

    /** Whether any agree/disagree response has ever been recorded. */
    fun hasAnyRecord(): Boolean = hasAnyRecord(read())

    /**
     * Writes a decision. Returns false when the write could not be committed (storage error
     * or developer write-failure injection).
     *
     * When [markLaunchGateDone] is true, `launchGateDone` is set in the same commit as the
     * decision. Defaults to false.
     */
    fun writeResult(
        result: AiTermsResult,
        termsVersion: String = AiTermsVersion.current(),
        nowMs: Long = System.currentTimeMillis(),
        markLaunchGateDone: Boolean = false,
    ): Boolean {
        // The injection check runs before any edit is opened, so a forced failure leaves both the
        // stored record and the launch gate flag unchanged.
        if (writeFailureInjected()) {
            DebugLog.log("[ANDQMGAD-6958][AiTermsConsentStore]: writeResult($result) failed by developer injection")
            return false
        }
        val encoded = AiTermsRecord(result, nowMs, termsVersion).encode()
        val committed = try {
            val editor = prefs.edit()
            editor.putString(KEY_RECORD, encoded)
            // Putting the gate flag in the same editor means one commit covers both keys; a failed
            // commit sets neither, so the gate is never marked done without a recorded decision.
            if (markLaunchGateDone) editor.putBoolean(KEY_LAUNCH_GATE_DONE, true)
            // commit() is synchronous and reports success, which is what makes the false return
            // meaningful; apply() would always look successful here.
            editor.commit()
        } catch (e: Exception) {
            DebugLog.log("[ANDQMGAD-6958][AiTermsConsentStore]: commit failed with exception")
            DebugLog.log(e)
            false
        }
        DebugLog.log("[ANDQMGAD-6958][AiTermsConsentStore]: writeResult($result, version=$termsVersion, launchGateDone=$markLaunchGateDone) -> $committed")
        return committed
    }

    /** Whether the launch gate has been consumed. Defaults to false. */
    fun isLaunchGateDone(): Boolean = prefs.getBoolean(KEY_LAUNCH_GATE_DONE, false)

    /** Marks the launch gate as consumed. Returns false on a storage write failure. */
    fun markLaunchGateDone(): Boolean = commitSafely { putBoolean(KEY_LAUNCH_GATE_DONE, true) }

    /** Whether the device was flagged as a fresh install. */
    fun isFreshInstallDevice(): Boolean = prefs.getBoolean(KEY_FRESH_INSTALL_DEVICE, false)

    /**
     * Same catch-and-return-false contract as writeResult, for single-flag writes.
     */
    private fun commitSafely(edits: SharedPreferences.Editor.() -> Unit): Boolean = try {
        val editor = prefs.edit()
        editor.edits()
        editor.commit()
    } catch (e: Exception) {
        DebugLog.log("[ANDQMGAD-6958][AiTermsConsentStore]: commit failed with exception")
        DebugLog.log(e)
        false
    }

    companion object {
        const val PREFS_NAME = "qumagie_ai_terms_consent"
        const val KEY_RECORD = "record"
        const val KEY_LAUNCH_GATE_DONE = "launchGateDone"
        /** Fresh-install device flag, separate from [KEY_LAUNCH_GATE_DONE]. */
        const val KEY_FRESH_INSTALL_DEVICE = "ai_terms_fresh_install_device"
        private const val TAG = "[ANDQMGAD-6958][AiTermsConsentStore]"

        /** Valid (agreed) for the current terms version — the agreement answer plus a current-version match. */
        fun isAgreed(record: AiTermsRecord?, currentVersion: String): Boolean =
            record != null && record.result == AiTermsResult.AGREED &&
                AiTermsVersion.isCurrent(record.termsVersion, currentVersion)

        /** Responded for the current terms version (agree OR disagree). */
        fun hasRespondedCurrent(record: AiTermsRecord?, currentVersion: String): Boolean =
            record != null && AiTermsVersion.isCurrent(record.termsVersion, currentVersion)

        /** Whether any agree/disagree response has been recorded. */
        fun hasAnyRecord(record: AiTermsRecord?): Boolean = record != null

        /** Writes the fresh-install device flag. Returns false on a storage write failure. */
        @JvmStatic
        fun markFreshInstallDevice(context: Context): Boolean =
            markFreshInstallDevice(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))

        /** Variant of [markFreshInstallDevice] that takes the preferences directly. */
        internal fun markFreshInstallDevice(prefs: SharedPreferences): Boolean {
            val committed = commitSafely(prefs) { putBoolean(KEY_FRESH_INSTALL_DEVICE, true) }
            DebugLog.log("[ANDQMGAD-6958][AiTermsConsentStore]: fresh install device flag written -> $committed")
            return committed
        }

        /**
         * Companion copy of commitSafely that takes the preferences as an argument, usable from
         * the static fresh-install path where no instance exists.
         */
        private fun commitSafely(prefs: SharedPreferences, edits: SharedPreferences.Editor.() -> Unit): Boolean = try {
            val editor = prefs.edit()
            editor.edits()
            editor.commit()
        } catch (e: Exception) {
            DebugLog.log("[ANDQMGAD-6958][AiTermsConsentStore]: commit failed with exception")
            DebugLog.log(e)
            false
        }
    }
}
