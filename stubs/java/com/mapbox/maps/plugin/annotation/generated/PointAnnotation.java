// Stand-in for Mapbox Maps SDK v10's PointAnnotation (com.mapbox.maps:android, not served by any
// registry): a marker at a point, drawn with the style image named by iconImage.
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;

public final class PointAnnotation {
    private Point geometry;
    private final String iconImage;

    PointAnnotation(Point geometry, String iconImage) {
        this.geometry = geometry;
        this.iconImage = iconImage;
    }

    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(Point geometry) {
        this.geometry = geometry;
    }

    public String getIconImage() {
        return iconImage;
    }
}
