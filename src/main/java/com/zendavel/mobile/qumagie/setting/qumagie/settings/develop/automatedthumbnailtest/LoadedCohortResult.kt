/*
 * Reports a cohort load as its items, the failure's throwable, or a shortage of media.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

sealed class LoadedCohortResult {
    data class Success(val cohort: List<ThumbnailCohortItem>) : LoadedCohortResult()
    data class Failed(val cause: Throwable) : LoadedCohortResult()
    object InsufficientMedia : LoadedCohortResult()
}
