// Stand-in for Mapbox Maps SDK v10's createPointAnnotationManager (com.mapbox.maps:android, not
// served by any registry).
package com.mapbox.maps.plugin.annotation.generated

import com.mapbox.maps.plugin.annotation.AnnotationPlugin

fun AnnotationPlugin.createPointAnnotationManager(): PointAnnotationManager = PointAnnotationManager()
