/*
 * Pairs a cohort item's stable id with its integer sequence.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class ThumbnailCohortItem(
    val stableId: String,
    val sequence: Int
)
