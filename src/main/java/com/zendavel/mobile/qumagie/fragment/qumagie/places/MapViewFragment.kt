/*
 * Shows a Mapbox map in a fragment and hands the loaded MapboxMap to a caller's callback, whether
 * the caller asks before or after loading ends. Mapbox is initialized with the access token in
 * onCreate, and loading starts in onViewCreated.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.places

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.mapbox.mapboxsdk.Mapbox
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R

class MapViewFragment : Fragment() {

    lateinit var mMapView: MapView
    lateinit var mMapboxMap : MapboxMap
    /**
     * Holds one pending callback, so a second getMapAsync call before loading replaces the first.
     */
    lateinit var mOnMapReady: (MapboxMap) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Mapbox.getInstance(
            QuMagieApp.context, getString(R.string.mapbox_access_token)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.map_view_fragment, null)
        mMapView = view.findViewById(R.id.open_street_map)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMapView.getMapAsync { mapboxMap ->
            mMapboxMap = mapboxMap
            // The map can load before any callback is registered, and reading an unset lateinit
            // would throw.
            if (this::mOnMapReady.isInitialized) {
                mOnMapReady(mMapboxMap)
            }
        }
    }

    // Runs the callback now if the map is ready, otherwise keeps it until the map loads.
    fun getMapAsync(callback: (MapboxMap) -> Unit) {
        if (this::mMapboxMap.isInitialized) {
            callback.invoke(mMapboxMap)
        } else {
            mOnMapReady = callback
        }
    }

    /**
     * Throws if called before onCreateView has set mMapView.
     */
    fun getMapView(): MapView {
        return mMapView
    }
}
