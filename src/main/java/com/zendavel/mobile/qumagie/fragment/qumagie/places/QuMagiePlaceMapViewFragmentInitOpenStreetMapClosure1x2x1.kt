/*
 * Collects the map's idle events while the calling coroutine runs and hands the current camera
 * state to the view model each time; a null map at start collects nothing.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.places

import com.mapbox.maps.coroutine.mapIdleEvents

import kotlinx.coroutines.CoroutineScope

internal class QuMagiePlaceMapViewFragmentInitOpenStreetMapClosure1x2x1(
    private val fragment: QuMagiePlaceMapViewFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Report the camera state each time the map becomes idle
        fragment.mMapBoxMap?.mapIdleEvents?.collect {
            fragment.mMapViewModel.onCameraChanged(fragment.mMapBoxMap?.cameraState)
        }
    }
}
