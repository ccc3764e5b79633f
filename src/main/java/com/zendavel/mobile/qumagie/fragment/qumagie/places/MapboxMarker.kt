/*
 * Links a map point annotation to the file item it shows; the annotation can be replaced later.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.places

import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import com.zendavel.mobile.qumagie.network.model.albums.location.FileItem

data class MapboxMarker(
    var pointAnnotation: PointAnnotation,
    val fileItem: FileItem
)
