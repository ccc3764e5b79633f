// Stand-in for Mapbox Maps SDK v10's MapView (com.mapbox.maps:android, not served by any registry;
// the served v9 SDK keeps another package): a plain view that draws no map but keeps its map's
// camera, style images and annotations, so the places screen runs its own logic.
package com.mapbox.maps

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.maps.plugin.annotation.AnnotationPlugin
import com.mapbox.maps.plugin.attribution.AttributionPlugin
import com.mapbox.maps.plugin.scalebar.ScaleBarPlugin

class MapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val mapboxMap = MapboxMap()
    internal val attributionPlugin = AttributionPlugin()
    internal val scaleBarPlugin = ScaleBarPlugin()
    internal val annotationPlugin = AnnotationPlugin()

    fun getMapboxMap(): MapboxMap = mapboxMap

    fun onDestroy() {
        mapboxMap.onDestroy()
    }
}
