// Stand-in for Mapbox Maps SDK v10's PointAnnotationOptions (com.mapbox.maps:android, not served by
// any registry).
package com.mapbox.maps.plugin.annotation.generated;

import com.mapbox.geojson.Point;

public final class PointAnnotationOptions {
    private Point point;
    private String iconImage;
    private Double iconSize;

    public PointAnnotationOptions withPoint(Point point) {
        this.point = point;
        return this;
    }

    public PointAnnotationOptions withIconImage(String iconImage) {
        this.iconImage = iconImage;
        return this;
    }

    /**
     * Unread in this stub; in Mapbox the size scales the icon.
     */
    public PointAnnotationOptions withIconSize(double iconSize) {
        this.iconSize = iconSize;
        return this;
    }

    Point getPoint() {
        return point;
    }

    String getIconImage() {
        return iconImage;
    }
}
