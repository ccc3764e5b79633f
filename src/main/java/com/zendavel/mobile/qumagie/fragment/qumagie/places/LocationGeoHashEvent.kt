/*
 * Pairs a loaded geohash result with whether a zoom change produced it.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.places

import com.zendavel.mobile.qumagie.network.model.albums.location.LocationGeoHash

data class LocationGeoHashEvent(val locationGeoHash: LocationGeoHash, val zoomChanged: Boolean)
