// Stand-in for Mapbox Maps SDK v10's Style (com.mapbox.maps:android, not served by any registry):
// keeps the images added to the style by id; nothing is drawn.
package com.mapbox.maps;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public final class Style {

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    private final Map<String, Bitmap> images = new HashMap<>();
    private boolean loaded;

    Style() {
    }

    void setLoaded() {
        loaded = true;
    }

    public boolean isStyleLoaded() {
        return loaded;
    }

    public void addImage(String imageId, Bitmap bitmap) {
        images.put(imageId, bitmap);
    }

    public void removeStyleImage(String imageId) {
        images.remove(imageId);
    }
}
