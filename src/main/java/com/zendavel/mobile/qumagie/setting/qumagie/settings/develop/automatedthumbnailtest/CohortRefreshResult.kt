/*
 * Outcome of a cohort refresh: ordered input indexes, or failure to refresh round input.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

sealed class CohortRefreshResult {
    data class Success(val orderedInputIndexes: List<Int>) : CohortRefreshResult()
    object RoundInputRefreshFailed : CohortRefreshResult()
}
