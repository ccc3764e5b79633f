/*
 * Models a closed set of auto-upload setting changes, each variant holding the values involved, so
 * a when over SettingChange can cover every case without an else branch.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload

sealed class SettingChange {
    /**
     * Holds both the old and new server but only the new destination, as a value plus a separate
     * display form.
     */
    data class ServerAndDestination(
        val oldServer: String,
        val newServer: String,
        val newDest: String,
        val newDestDisplay: String
    ) : SettingChange()

    data class UploadHeifModeChange(val old: Int, val new: Int) : SettingChange()
    /**
     * Holds only the new value, unlike the other Int variants, which pair old and new.
     */
    data class UploadFolderStructureChange(val new: Int) : SettingChange()
    data class NamingRule(val old: Int, val new: Int) : SettingChange()
    data class ConflictRule(val old: Int, val new: Int) : SettingChange()
    data class UploadWifiOnly(val old: Boolean, val new: Boolean) : SettingChange()
    data class UploadOnCharging(val old: Boolean, val new: Boolean) : SettingChange()
    data class UploadVideoUsingCellular(val old: Boolean, val new: Boolean) : SettingChange()
    data class ShowNotification(val old: Boolean, val new: Boolean) : SettingChange()
    data class ExcludeDownloadFolderContent(val old: Boolean, val new: Boolean) : SettingChange()
}
