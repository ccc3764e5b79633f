package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

/**
 * One transient thumbnail-test input: the media entry to load, paired with a stable
 * logical ID.
 */
data class TransientThumbnailInput(
    val stableId: String,
    val mediaEntry: QCL_MediaEntry
)
