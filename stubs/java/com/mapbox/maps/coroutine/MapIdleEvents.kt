// Stand-in for Mapbox Maps SDK v10's coroutine extension mapIdleEvents (com.mapbox.maps:android,
// not served by any registry): one event each time the map becomes idle.
package com.mapbox.maps.coroutine

import com.mapbox.maps.MapboxMap
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

val MapboxMap.mapIdleEvents: Flow<Unit>
    get() = callbackFlow {
        val listener = MapboxMap.OnMapIdleListener { trySend(Unit) }
        addOnMapIdleListener(listener)
        awaitClose { removeOnMapIdleListener(listener) }
    }
