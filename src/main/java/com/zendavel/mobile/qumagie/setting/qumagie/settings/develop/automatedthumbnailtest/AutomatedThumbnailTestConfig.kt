/*
 * Holds the settings of one automated thumbnail test run and turns raw text input into them. parse
 * checks the sample count first and then the round count, returning Invalid for the first bad
 * field, so one call names at most one field.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest

data class AutomatedThumbnailTestConfig(
    val page: ThumbnailTestPage,
    val folderPath: String,
    val routeMode: ThumbnailRouteMode,
    val sampleCount: Int,
    val roundsPerRoute: Int,
) {
    companion object {
        const val DEFAULT_SAMPLE_COUNT = 500
        const val DEFAULT_ROUNDS_PER_ROUTE = 5

        fun parse(
            page: ThumbnailTestPage,
            folderPath: String,
            routeMode: ThumbnailRouteMode,
            sampleCount: String,
            roundsPerRoute: String,
        ): ConfigParseResult {
            val parsedSampleCount = sampleCount.toPositiveIntOrNull()
                ?: return ConfigParseResult.Invalid(ConfigField.SAMPLE_COUNT)
            val parsedRounds = roundsPerRoute.toPositiveIntOrNull()
                ?: return ConfigParseResult.Invalid(ConfigField.ROUND_COUNT)

            return ConfigParseResult.Valid(
                AutomatedThumbnailTestConfig(
                    page = page,
                    folderPath = folderPath,
                    routeMode = routeMode,
                    sampleCount = parsedSampleCount,
                    roundsPerRoute = parsedRounds,
                )
            )
        }

        /**
         * Yields null for non-numeric, overflowing, zero or negative text: "500" gives 500, while
         * "0" and "-3" give null.
         */
        private fun String.toPositiveIntOrNull(): Int? = toIntOrNull()?.takeIf { it > 0 }
    }
}
