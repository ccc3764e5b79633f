package com.lanmetro.base.uiv2.labs

import java.time.YearMonth

/**
 * One row in the Labs changelog screen.
 *
 * Pure logic: no Android imports. Used by [QBU_LabsChangelogProvider]
 * implementations and [QBU_LabsChangelogAdapter].
 *
 * @property featureId    Stable identifier for DiffUtil.
 * @property nameRes      String resource ID of the feature's display name.
 * @property type         Lifecycle outcome — graduated into the product or
 *                        retired before graduation. Drives the row's badge.
 * @property departedMonth The year + month when the feature graduated or
 *                        retired.
 * @property version      App version on which the feature left Labs
 *                        (e.g. "1.5.0"). Used together with
 *                        [departedMonth] to build the row's metadata line.
 * @property isNavigable  Whether tapping the row invokes the changelog
 *                        fragment's click hook.
 * @property targetKey    Optional key the host fragment uses to resolve
 *                        the destination feature when the row is
 *                        navigable.
 */
data class QBU_LabsChangelogItem(
    val featureId: String,
    val nameRes: Int,
    val version: String,
    val departedMonth: YearMonth,
    val type: QBU_LabsChangelogType,
    val isNavigable: Boolean,
    val targetKey: String? = null,
)
