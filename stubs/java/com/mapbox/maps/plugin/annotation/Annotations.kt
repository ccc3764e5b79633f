// Stand-in for Mapbox Maps SDK v10's annotation plugin (com.mapbox.maps:android, not served by any
// registry): makes the managers that keep a map's annotations.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

class AnnotationPlugin

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin
