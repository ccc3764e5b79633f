/*
 * Connects the upload naming rule experiment to the wrapper's apply-handler contract. Enable,
 * disable and the disable confirmation all go straight to NamingRuleLabsApply with the application
 * context. destinationStatus turns a destination key into what the Labs screen should show. For
 * the backup naming destination, that result depends on the injected hasNasProfile check and on
 * whether auto-upload is configured. hasNasProfile defaults to LabsNasProfile.exists and can be
 * swapped through the constructor.
 */
package com.zendavel.mobile.qumagieV2.repository.labs

import android.content.Context

import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.naming.NamingRuleLabsApply
import com.zendavel.mobile.qumagieV2.ui.labs.LabsUiMapper
import com.lanmetro.base.uiv2.labs.QBU_LabsDestinationStatus
import com.lanmetro.base.wrapper2.labs.QBW_LabsApplyHandler

/**
 * 上傳檔案命名規則(Labs)的套用 handler：啟用/停用時委派給 [NamingRuleLabsApply]，並回報各目的地的目前規則。
 *
 * 僅在 [LabsFeature.UPLOAD_NAMING_CREATE_TIME_ORIGINAL] 時由 [QuMagieLabsRegistry] 建立。
 */
class NamingRuleLabsHandler(
    private val appContext: Context,
    private val hasNasProfile: () -> Boolean = { LabsNasProfile.exists(appContext) }
) : QBW_LabsApplyHandler {

    override fun onEnabled() = NamingRuleLabsApply.onEnabled(appContext)

    override suspend fun onDisabled() = NamingRuleLabsApply.onDisabled(appContext)

    override suspend fun disableConfirmMessage(): Int? =
        NamingRuleLabsApply.disableConfirmMessage(appContext)

    override suspend fun destinationStatus(destinationKey: String): QBU_LabsDestinationStatus? {
        // An unknown key yields null, so that destination gets no status at all.
        val destination = LabsUiMapper.destinationOf(destinationKey) ?: return null
        // This when has no else branch, so adding a LabsDestination value requires a branch here
        // before the code compiles.
        return when (destination) {
            // 無 NAS profile 時隱藏；尚未設定自動上傳時顯示需設定。
            LabsDestination.BACKUP_FILE_NAMING -> when {
                // The profile check runs first, so AlbumAutoUploadConfig.hasSetting is never
                // consulted when no NAS profile exists.
                hasNasProfile() ->
                    if (AlbumAutoUploadConfig.hasSetting()) currentRuleStatus(destination)
                    else QBU_LabsDestinationStatus.NeedsSetup
                else -> QBU_LabsDestinationStatus.Hidden
            }
            // The settings destination skips both checks and always shows the current rule.
            LabsDestination.SETTINGS_UPLOAD_FILE_NAME -> currentRuleStatus(destination)
        }
    }

    // Reads the stored rule int for the destination and resolves it to a string resource id
    // through getNamingRuleString. It then wraps the resolved text as a Current status.
    private fun currentRuleStatus(destination: LabsDestination): QBU_LabsDestinationStatus {
        val ruleInt = NamingRuleLabsApply.currentRule(appContext, destination)
        val label = appContext.getString(QuMagieSharedPreferenceDefine.NamingRule.getNamingRuleString(ruleInt))
        return QBU_LabsDestinationStatus.Current(label)
    }
}
