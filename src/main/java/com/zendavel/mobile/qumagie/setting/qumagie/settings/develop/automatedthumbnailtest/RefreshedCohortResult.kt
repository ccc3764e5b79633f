/*
 * Reports a round's input refresh: either fresh transient inputs or a failure marker.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

sealed class RefreshedCohortResult {
    data class Success(val inputs: List<TransientThumbnailInput>) : RefreshedCohortResult()
    object RoundInputRefreshFailed : RefreshedCohortResult()
}
