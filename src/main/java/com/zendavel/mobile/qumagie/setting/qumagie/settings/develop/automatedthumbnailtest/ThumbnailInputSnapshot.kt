/*
 * Per-item input state that cohort discovery and refresh filter on.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailInputSnapshot(
    val stableId: String,
    val hasThumbnailToken: Boolean,
    val isUsable: Boolean = true,
)
