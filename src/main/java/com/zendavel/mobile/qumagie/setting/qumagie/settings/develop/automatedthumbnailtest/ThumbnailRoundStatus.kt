/*
 * Names how a round ended; round results and round presentations store it.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

enum class ThumbnailRoundStatus {
    COMPLETE,
    LOAD_FAILED,
    CACHE_HIT,
    CANCELLED,
    SUBMISSION_ABORTED,
    ROUND_INPUT_REFRESH_FAILED,
}
