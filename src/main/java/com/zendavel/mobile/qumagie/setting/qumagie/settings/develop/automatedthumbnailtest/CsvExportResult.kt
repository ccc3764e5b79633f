/*
 * Exported CSV's Uri paired with a location string for display.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import android.net.Uri

data class CsvExportResult(
    val uri: Uri,
    val displayLocation: String,
)
