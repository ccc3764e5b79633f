// Stand-in for Mapbox Maps SDK v10's OnPointAnnotationClickListener (com.mapbox.maps:android, not
// served by any registry).
package com.mapbox.maps.plugin.annotation.generated;

public interface OnPointAnnotationClickListener {
    boolean onAnnotationClick(PointAnnotation annotation);
}
