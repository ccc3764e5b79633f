/*
 * Immutable value holding a latitude/longitude rectangle and an optional country code.
 */
package com.lanmetro.common.library.localmedia

data class QCL_LocationBounds(
    val minLat: Double,
    val maxLat: Double,
    val minLng: Double,
    val maxLng: Double,
    val countryCode: String? = null
)
