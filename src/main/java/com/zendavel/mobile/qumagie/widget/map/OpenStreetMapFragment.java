/*
 * Shows one or more photo places on a Mapbox map view whose style is read from a JSON file in the
 * app's internal files directory. onCreateView starts the view and the style load. The point
 * annotation manager is created, and the loaded flag set, only when the style callback runs, so
 * marker calls before then return null or do nothing. Markers are point annotations at
 * longitude-first Points. The camera centres on one place, or on the average of several, at a
 * fixed zoom. Paths are kept only as plain point lists and timers.
 */
package com.zendavel.mobile.qumagie.widget.map;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CameraOptions;
import com.mapbox.maps.MapView;
import com.mapbox.maps.plugin.annotation.AnnotationsKt;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManagerFactoryKt;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The small map of a photo's place (viewer info sheet) on the OpenStreetMap tiles through the
 * Mapbox map view: a marker per place, the camera on them. It uses the style file that the places
 * map saved with its signed tile addresses, when there is one.
 */
public class OpenStreetMapFragment extends BaseMapFragment<PointAnnotation, List<Point>, Point> {

    private static final String STYLE_FILE_NAME = "local_style_file.json";
    private static final String MARKER_ICON = "photo_place_marker";
    /**
     * Zoom level of every camera move made here, whether to a single place or to the middle of
     * several.
     */
    private static final double PLACE_ZOOM = 12.0;

    private MapView mMapView;
    private PointAnnotationManager mAnnotationManager;
    /**
     * Set only inside the style-load callback and cleared in onDestroyView; loadMapComplete
     * reports it.
     */
    private boolean mMapLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mMapView = new MapView(inflater.getContext(), null);
        File styleFile = new File(inflater.getContext().getFilesDir(), STYLE_FILE_NAME);
        // Style loading is asynchronous and the lambda runs later, so the annotation manager
        // cannot be built before it and mAnnotationManager stays null until then.
        mMapView.getMapboxMap().loadStyleUri(Uri.fromFile(styleFile).toString(), style -> {
            mAnnotationManager = PointAnnotationManagerFactoryKt.createPointAnnotationManager(
                    AnnotationsKt.getAnnotations(mMapView));
            mMapLoaded = true;
            // The listener is inherited and may be unset, in which case no notice is sent.
            if (mMapLoadedListener != null) {
                mMapLoadedListener.onMapLoaded();
            }
        });
        return mMapView;
    }

    @Override
    public void onDestroyView() {
        // Cleared first so loadMapComplete reports false as the view goes; the nulled fields then
        // turn later marker and camera calls into no-ops through their null checks.
        mMapLoaded = false;
        if (mAnnotationManager != null) {
            mAnnotationManager.onDestroy();
            mAnnotationManager = null;
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        super.onDestroyView();
    }

    @Override
    protected boolean loadMapComplete() {
        return mMapLoaded;
    }

    @Override
    protected boolean supportMap() {
        return true;
    }

    @Override
    protected void removeMarker(PointAnnotation marker) {
        if (mAnnotationManager != null && marker != null) {
            mAnnotationManager.delete(marker);
        }
    }

    @Override
    protected void resetMarker() {
        if (mAnnotationManager != null) {
            mAnnotationManager.deleteAll();
        }
    }

    @Override
    protected void removeLine(List<Point> line) {
    }

    @Override
    protected void resetLine() {
    }

    /** The camera goes to the middle of the places. */
    @Override
    protected void setLatLongBounds(MapDataModel[] mapDataModels) {
        if (mMapView == null || mapDataModels == null || mapDataModels.length == 0) {
            return;
        }
        // A plain mean of the coordinates: places at lat 10, lng 20 and lat 30, lng 40 give a
        // centre of lat 20, lng 30, and the zoom does not depend on how far apart they are.
        double lat = 0;
        double lng = 0;
        for (MapDataModel model : mapDataModels) {
            lat += model.getLatitude();
            lng += model.getLongitude();
        }
        mMapView.getMapboxMap().setCamera(new CameraOptions.Builder()
                .center(Point.fromLngLat(lng / mapDataModels.length, lat / mapDataModels.length))
                .zoom(PLACE_ZOOM)
                .build());
    }

    @Override
    protected PointAnnotation setupCountryFlagMarker(MapDataModel mapDataModel) {
        Point point = getLatLong(mapDataModel);
        if (mMapView != null) {
            // The camera moves even before the style has loaded; only the marker needs the
            // annotation manager.
            mMapView.getMapboxMap().setCamera(new CameraOptions.Builder().center(point).zoom(PLACE_ZOOM).build());
        }
        if (mAnnotationManager == null) {
            return null;
        }
        // The icon is looked up by this image id in the loaded style.
        return mAnnotationManager.create(new PointAnnotationOptions().withPoint(point).withIconImage(MARKER_ICON));
    }

    /** The map view draws no lines; the line is kept as its two ends. */
    @Override
    protected List<Point> drawLine(int lineColor, MapDataModel source, MapDataModel destination) {
        return new ArrayList<>(Arrays.asList(getLatLong(source), getLatLong(destination)));
    }

    @Override
    protected Animator getSingleAnimatorForPath(MapDataModel source, MapDataModel destination) {
        // A bare 0-to-1 float timer lasting getDuration(source, destination); no update listener
        // is attached here.
        return ValueAnimator.ofFloat(0f, 1f).setDuration(getDuration(source, destination));
    }

    @Override
    protected AnimatorSet getMarkerBlinkAnimator(ArrayList<PointAnnotation> cityMarkers) {
        return new AnimatorSet();
    }

    @Override
    protected Point getLatLong(MapDataModel latLng) {
        // Mapbox Points take longitude first, so the model's latitude-longitude order is swapped;
        // getLatitude and getLongitude read the values back.
        return Point.fromLngLat(latLng.getLongitude(), latLng.getLatitude());
    }

    @Override
    protected Point getLatLong(double latitude, double longitude) {
        return Point.fromLngLat(longitude, latitude);
    }

    @Override
    protected PointAnnotation getInvisiblePathMarker() {
        if (mAnnotationManager == null) {
            return null;
        }
        // An icon size of 0 at 0,0 gives a marker that never appears; before the style loads there
        // is no manager and null is returned.
        return mAnnotationManager.create(new PointAnnotationOptions()
                .withPoint(Point.fromLngLat(0.0, 0.0)).withIconSize(0.0));
    }

    @Override
    double getLatitude(Point latLng) {
        return latLng.latitude();
    }

    @Override
    double getLongitude(Point latLng) {
        return latLng.longitude();
    }
}
