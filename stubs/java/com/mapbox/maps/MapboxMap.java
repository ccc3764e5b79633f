// Stand-in for Mapbox Maps SDK v10's MapboxMap (com.mapbox.maps:android, not served by any
// registry): draws nothing. It loads a style at once (no tiles to fetch), then reports the map as
// loaded; each camera change is kept and, with no animation, leaves the map idle at once.
package com.mapbox.maps;

import android.os.Handler;
import android.os.Looper;

import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

public final class MapboxMap {

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapIdleListener {
        void onMapIdle();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapLoadedListener> loadedListeners = new ArrayList<>();
    private final List<OnMapIdleListener> idleListeners = new ArrayList<>();
    private CameraState cameraState = new CameraState(Point.fromLngLat(0.0, 0.0), 0.0, 0.0, 0.0);
    private Style style;

    MapboxMap() {
    }

    public void loadStyleUri(String styleUri, Style.OnStyleLoaded onStyleLoaded) {
        Style loading = new Style();
        style = loading;
        handler.post(() -> {
            if (style != loading) {
                return;
            }
            loading.setLoaded();
            onStyleLoaded.onStyleLoaded(loading);
            for (OnMapLoadedListener listener : new ArrayList<>(loadedListeners)) {
                listener.onMapLoaded();
            }
            notifyIdle();
        });
    }

    /** A listener added once the style has loaded hears at once that the map is loaded. */
    public void addOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListeners.add(listener);
        if (style != null && style.isStyleLoaded()) {
            Style loaded = style;
            handler.post(() -> {
                if (style == loaded && loadedListeners.contains(listener)) {
                    listener.onMapLoaded();
                }
            });
        }
    }

    public void addOnMapIdleListener(OnMapIdleListener listener) {
        idleListeners.add(listener);
    }

    public void removeOnMapIdleListener(OnMapIdleListener listener) {
        idleListeners.remove(listener);
    }

    public CameraState getCameraState() {
        return cameraState;
    }

    /** Options left null keep the camera's current value. */
    public void setCamera(CameraOptions options) {
        CameraState c = cameraState;
        cameraState = new CameraState(
                options.getCenter() != null ? options.getCenter() : c.getCenter(),
                options.getZoom() != null ? options.getZoom() : c.getZoom(),
                options.getBearing() != null ? options.getBearing() : c.getBearing(),
                options.getPitch() != null ? options.getPitch() : c.getPitch());
        handler.post(this::notifyIdle);
    }

    void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        loadedListeners.clear();
        idleListeners.clear();
        style = null;
    }

    private void notifyIdle() {
        for (OnMapIdleListener listener : new ArrayList<>(idleListeners)) {
            listener.onMapIdle();
        }
    }
}
