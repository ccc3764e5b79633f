/*
 * Holds a single backup setting as a string, empty by default.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.qumagie

data class QCA_BackupSettingInfo(var backup_settings_enable : String = "")
