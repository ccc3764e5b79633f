/*
 * Names the config input that failed parsing, reported by ConfigParseResult.Invalid.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

enum class ConfigField { SAMPLE_COUNT, ROUND_COUNT }
