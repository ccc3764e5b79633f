/*
 * Lists the possible end states of one thumbnail request, as stored on each load result.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

enum class ThumbnailRequestOutcome {
    SUCCESS,
    LOAD_FAILED,
    CACHE_HIT,
    CANCELLED,
    NOT_SUBMITTED,
    SUBMIT_FAILED,
    ABORTED,
}
