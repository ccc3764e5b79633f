// Stand-in for Mapbox Maps SDK v10's PointAnnotationManager (com.mapbox.maps:android, not served by
// any registry): keeps the point annotations and click listeners of a map that draws nothing.
package com.mapbox.maps.plugin.annotation.generated;

import java.util.ArrayList;
import java.util.List;

public final class PointAnnotationManager {
    private final List<PointAnnotation> annotations = new ArrayList<>();
    private final List<OnPointAnnotationClickListener> clickListeners = new ArrayList<>();
    private Boolean iconAllowOverlap;
    private Boolean textAllowOverlap;

    PointAnnotationManager() {
    }

    public PointAnnotation create(PointAnnotationOptions options) {
        PointAnnotation annotation = new PointAnnotation(options.getPoint(), options.getIconImage());
        annotations.add(annotation);
        return annotation;
    }

    /** An annotation is kept by reference, so its changed fields stand already; one not kept is added. */
    public void update(PointAnnotation annotation) {
        if (!annotations.contains(annotation)) {
            annotations.add(annotation);
        }
    }

    public void delete(PointAnnotation annotation) {
        annotations.remove(annotation);
    }

    public void deleteAll() {
        annotations.clear();
    }

    public boolean addClickListener(OnPointAnnotationClickListener listener) {
        return clickListeners.add(listener);
    }

    public Boolean getIconAllowOverlap() {
        return iconAllowOverlap;
    }

    public void setIconAllowOverlap(Boolean iconAllowOverlap) {
        this.iconAllowOverlap = iconAllowOverlap;
    }

    public Boolean getTextAllowOverlap() {
        return textAllowOverlap;
    }

    public void setTextAllowOverlap(Boolean textAllowOverlap) {
        this.textAllowOverlap = textAllowOverlap;
    }

    public void onDestroy() {
        annotations.clear();
        clickListeners.clear();
    }
}
