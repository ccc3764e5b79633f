/*
 * Result of AutomatedThumbnailTestConfig.parse: a built config, or the first field that failed
 * validation.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

sealed class ConfigParseResult {
    data class Valid(val config: AutomatedThumbnailTestConfig) : ConfigParseResult()
    data class Invalid(val field: ConfigField) : ConfigParseResult()
}
