/*
 * Connects one Labs toggle for upload naming to two rule settings: backup file naming, stored in
 * Settings, and the upload file name, stored in SystemConfig. Every public action builds a
 * QBW_LabsPrefApplier from the Labs store, FEATURE_ID, the value 3 and one NamingRulePage per
 * entry in PAGES. onEnabled calls the applier's apply, while onDisabled and restoreForRetirement
 * call its restore. Each NamingRulePage sends its read, write, default and restore-value calls
 * back to this object's per-page functions. disableConfirmMessage picks a string from the page
 * keys that the applier's confirmPages returns. The wizard and resume helpers are plain functions
 * over rule numbers.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.naming

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.repository.labs.LabsDestination
import com.zendavel.mobile.qumagieV2.repository.labs.LabsFeature
import com.zendavel.mobile.qumagieV2.repository.labs.QuMagieLabs
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper2.labs.QBW_LabsApplyPage
import com.lanmetro.base.wrapper2.labs.QBW_LabsPrefApplier
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.CancellationException

/*
 * 功能：檔案重新命名開關的「啟用」與「關閉後還原」封裝。
 */
object NamingRuleLabsApply {
    /**
     * DCS_FUNC_NAME below reuses this same string.
     */
    const val FEATURE_ID = "upload_naming_create_time_original_filename"
    const val DCS_FUNC_NAME = FEATURE_ID
    private const val TAG = "[NamingRuleLabsApply]"

    /** 受影響 page（也是快照／統一寫入的範圍）。 */
    private val PAGES = listOf(LabsDestination.BACKUP_FILE_NAMING, LabsDestination.SETTINGS_UPLOAD_FILE_NAME)

    /** Labs 開關狀態。 */
    fun isLabsOn(context: Context): Boolean =
        QuMagieLabs.store(context).isEnabled(
            LabsFeature.UPLOAD_NAMING_CREATE_TIME_ORIGINAL.id,
            LabsFeature.UPLOAD_NAMING_CREATE_TIME_ORIGINAL.defaultEnabled,
        )

    /** 開啟：由 applier 把 Labs 規則套用到各頁。 */
    fun onEnabled(context: Context) {
        applier(context).apply()
    }

    /**
     * 關閉前，顯示「要不要還原這些設定」的確認窗。依列出的名單顯示訊息：
     * 都列 → both；只列 upload → upload only；只列 backup → backup only；都沒列 → null（直接關閉）。
     */
    suspend fun disableConfirmMessage(context: Context): Int? {
        // A fresh applier is built on each call, so nothing is cached here between calls. Pages
        // are matched by pageKey, the same key that NamingRulePage takes from its LabsDestination.
        val pages = applier(context).confirmPages()
        val upload = LabsDestination.SETTINGS_UPLOAD_FILE_NAME.pageKey in pages
        val backup = LabsDestination.BACKUP_FILE_NAMING.pageKey in pages
        // For example, if only the backup key is listed, upload is false and backup is true, so
        // the backup-only string is returned.
        val msg = when {
            upload && backup -> R.string.str_labs_restore_confirm_both
            upload -> R.string.str_labs_restore_confirm_upload
            backup -> R.string.str_labs_restore_confirm_backup
            else -> null
        }
        DebugLog.log("$TAG disableConfirmMessage upload=$upload backup=$backup")
        return msg
    }

    /** backup 是否有自動上傳設定；查詢失敗時視為已設定。 */
    private suspend fun isBackupConfigured(): Boolean =
        try {
            // The CancellationException clause must stay before the Exception clause. Otherwise
            // coroutine cancellation would be swallowed and treated as "configured".
            AlbumAutoUploadConfig.hasSetting()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.log("$TAG hasSetting failed, treat as configured: $e")
            // Answering true on failure keeps the backup page in the disable confirmation instead
            // of silently dropping it.
            true
        }

    /** 關閉：還原各頁設定。 */
    fun onDisabled(context: Context) {
        // The result of restore is only logged; it does not change what this method does.
        val restored = applier(context).restore()
        DebugLog.log("$TAG onDisabled restored=$restored")
    }

    /** 在 Labs retirement 流程直接還原各頁設定。 */
    fun restoreForRetirement(context: Context) {
        // This runs the same restore as onDisabled, but without logging.
        applier(context).restore()
    }

    // Labs 套用的 rule 值為 3
    private fun applier(context: Context) = QBW_LabsPrefApplier(
        QuMagieLabs.store(context),
        FEATURE_ID,
        3,
        PAGES.map { NamingRulePage(context, it) },
    )

    /**
     * 還原值守門：backup 記錄值為 0 且自動上傳使用原始檔名時，改回 systemDefault；其他情況沿用記錄值。
     */
    private fun restorableRule(page: LabsDestination, recorded: Int): Int {
        // Only one case is changed: the backup page, a recorded 0, and auto upload set to original
        // file names. For example, backup with recorded 0 and that flag on returns
        // systemDefault(backup). Backup with recorded 2 returns 2. The upload page with recorded 0
        // returns 0.
        if (page != LabsDestination.BACKUP_FILE_NAMING || recorded != 0
            || !Settings().albumAutoUpload_usingOriginalFileName
        ) {
            return recorded
        }
        return systemDefault(page)
    }

    /** 各頁的系統預設 rule。 */
    fun systemDefault(page: LabsDestination): Int = when (page) {
        // These `when` blocks over LabsDestination have no else branch. A new destination must be
        // added here and in read and write before the code compiles.
        LabsDestination.BACKUP_FILE_NAMING -> Settings().albumAutoUploadDefaultNamingRule()
        LabsDestination.SETTINGS_UPLOAD_FILE_NAME -> 1
    }

    // 每頁各自的讀取／寫入。

    fun currentRule(context: Context, page: LabsDestination): Int = read(context, page)

    /**
     * Each call creates a new Settings() for the backup page; the upload page reads through
     * SystemConfig with the context.
     */
    private fun read(context: Context, page: LabsDestination): Int = when (page) {
        LabsDestination.BACKUP_FILE_NAMING -> Settings().albumAutoUploadNamingRule
        LabsDestination.SETTINGS_UPLOAD_FILE_NAME -> SystemConfig.getUploadFileNameRule(context)
    }

    /**
     * Writes go to the same store that read uses for that page, so read after write returns the
     * written rule.
     */
    private fun write(context: Context, page: LabsDestination, rule: Int) {
        when (page) {
            LabsDestination.BACKUP_FILE_NAMING -> Settings().albumAutoUploadNamingRule = rule
            LabsDestination.SETTINGS_UPLOAD_FILE_NAME -> SystemConfig.setUploadFileNameRule(context, rule)
        }
    }

    /** APP 端 name-rule 各頁橋接到 QBW 的 LabsApplyPage 實作。 */
    private class NamingRulePage(
        private val context: Context,
        private val page: LabsDestination,
    ) : QBW_LabsApplyPage {
        /**
         * This key is what disableConfirmMessage looks for in the confirmPages result.
         */
        override val pageKey: String = page.pageKey
        override fun read(): Int = NamingRuleLabsApply.read(context, page)
        override fun write(value: Int) = NamingRuleLabsApply.write(context, page, value)
        override fun systemDefault(): Int = NamingRuleLabsApply.systemDefault(page)
        /**
         * The applier gets the gated value from restorableRule, not the raw recorded value.
         */
        override fun restorableValue(recorded: Int): Int = NamingRuleLabsApply.restorableRule(page, recorded)

        /** backup 頁只在有自動上傳設定時列入確認；其他頁永遠 true。 */
        override suspend fun includeInDisableConfirm(): Boolean {
            // If the auto-upload lookup fails, isBackupConfigured returns true, so the backup page
            // is still included.
            if (page == LabsDestination.BACKUP_FILE_NAMING) {
                return NamingRuleLabsApply.isBackupConfigured()
            }
            return true
        }
    }

    /** 精靈頁的起始 rule：Labs 開啟且目前為 3 時沿用 3，否則回 1。 */
    fun initialRuleForWizard(labsOn: Boolean, currentPref: Int): Int =
        if (labsOn && currentPref == 3) {
            // For example, Labs on with pref 3 gives 3. Labs off with pref 3, or Labs on with pref
            // 2, gives 1.
            3
        } else {
            // Any other combination starts the wizard at rule 1.
            1
        }

    /** 續傳時的 rule：Labs 關閉時 rule 3 改用 [defaultRule]。 */
    fun ruleForResume(resumeRule: Int, labsOn: Boolean, defaultRule: Int): Int =
        if (resumeRule == 3 && !labsOn) defaultRule else resumeRule
}
