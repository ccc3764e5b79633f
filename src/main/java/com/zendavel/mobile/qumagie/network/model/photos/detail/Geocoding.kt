/*
 * Data class holding a single display_name string, compared and copied by value.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail

data class Geocoding(
    val display_name: String
)
