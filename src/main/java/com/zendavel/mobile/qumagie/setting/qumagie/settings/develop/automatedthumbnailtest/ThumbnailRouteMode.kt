/*
 * Selects which thumbnail route a test runs; COMPARE schedules both legacy and JWT rounds.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

enum class ThumbnailRouteMode {
    LEGACY,
    JWT,
    COMPARE,
}
