/*
 * Outcome of cohort discovery: the found items, or too little media to proceed.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

sealed class CohortDiscoveryResult {
    data class Success(val cohort: List<ThumbnailCohortItem>) : CohortDiscoveryResult()
    object InsufficientMedia : CohortDiscoveryResult()
}
