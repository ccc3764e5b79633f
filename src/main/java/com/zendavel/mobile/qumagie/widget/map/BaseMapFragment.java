/*
 * Renders an array of MapDataModel points as markers, connecting lines and looping animations, and
 * leaves each map library's drawing and animation work to the abstract methods its subclasses
 * implement. setMapStateTo drives the flow. It clears the previous markers, lines and animator,
 * drops nulls and duplicates, and skips any point within 100 metres of the point before it. It has
 * the subclass draw a marker and a line for each kept point, then fits the bounds and starts the
 * animations. The marker and line lists and the current AnimatorSet are shared state that clearMap
 * and onDestroyView release. Helpers also split a path into about twenty intermediate coordinates
 * per axis.
 */
package com.zendavel.mobile.qumagie.widget.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.location.Location;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseMapFragment<M, P, L> extends Fragment {

    protected static final float MAX_ZOOM_LEVEL = 20.0F;
    protected static final float MIN_ZOOM_LEVEL = 4.0F;
    protected static final int LINE_WIDTH = 10;
    /**
     * Consecutive points whose Location.distanceTo result, in metres, is not above this value get
     * no marker or line.
     */
    protected static final float MIN_DISTANCE_BW_MARKERS = 100; // Meters
    protected static final float PATTERN_GAP_LENGTH_PX = 25;
    protected static final float PATTERN_DASH_LENGTH_PX = 25;
    protected static final float CIRCLE_MARKER_ANCHOR_FACTOR = 0.5F;
    protected final int BLINK_MARKER_DELAY_IN_MILLIS = 2000;
    /**
     * Number of values each intermediate latitude and longitude list holds; the loops run from 0
     * to 19, so the end coordinate itself is not included.
     */
    private static final long STEPS_COUNT = 20L;
    /**
     * Owns every line object the subclass returned from drawLine until removeLines hands each one
     * back to removeLine.
     */
    private ArrayList<P> mPolyLines = new ArrayList<>();
    /**
     * Owns every marker the subclass returned from setupCountryFlagMarker; getAllMarkers exposes
     * this same list to the blink animator.
     */
    private ArrayList<M> mCountryMarkers = new ArrayList<>();
    protected MapLoadedListener mMapLoadedListener;
    /**
     * The one animation running at a time; animateMarker replaces it and cancelAnimations ends it
     * and sets it to null.
     */
    private AnimatorSet mAnimatorSet;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The parent fragment, not the activity, must implement MapLoadedListener; a wrong
            // type is rethrown as a ClassCastException naming this fragment.
            mMapLoadedListener = (MapLoadedListener) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement MapLoadedListener");
        }
    }

    protected abstract boolean loadMapComplete();

    /**
     * Returns a boolean stating if we are
     * able to load a respective map
     * class properly
     */
    protected abstract boolean supportMap();

    /**
     * Returns a boolean stating if the
     * map is loaded & map data can be set
     * to it or not.
     */
    public boolean isMapLoaded() {
        return loadMapComplete();
    }

    public boolean isMapSupported() {
        return supportMap();
    }

    protected abstract void removeMarker(M mMarker);

    protected abstract void resetMarker();

    protected abstract void removeLine(P line);

    protected abstract void resetLine();

    /**
     * Example trace: with points A, B 50 m from A, and C 5 km from B, A gets a marker. B is
     * dropped as too close. C is compared with B, not A, so C gets a marker and a line is drawn
     * from B to C. mapState only picks the line colour.
     */
    public void setMapStateTo(MapStatesEnum mapState, MapDataModel[] mapDataModels) {
        clearMap();

        // LinkedHashSet keeps the input order while removing nulls and duplicates, judged by
        // MapDataModel.equals on coordinates, code and name.
        Set<MapDataModel> uniqueCoordinates = new LinkedHashSet<>();
        for (MapDataModel mDataModel : mapDataModels) {
            if (mDataModel != null) {
                uniqueCoordinates.add(mDataModel);
            }
        }

        MapDataModel firstCoordinate = null;
        List<MapDataModel> coordinatesToBeRemoved = new ArrayList<>();
        for (MapDataModel mDataModel : uniqueCoordinates) {
            if (firstCoordinate == null) {
                mCountryMarkers.add(setupCountryFlagMarker(mDataModel));
            } else if (isDistanceGreaterThanAllowed(firstCoordinate, mDataModel)) {
                mCountryMarkers.add(setupCountryFlagMarker(mDataModel));
                int mLineColor;
                // Any state other than SOLID_LINE falls through to the dashed colour; only the
                // colour resource differs here, and the line style is left to drawLine.
                switch (mapState) {
                    case DASHED_LINE:
                    default:
                        mLineColor = MapStatesEnum.DASHED_LINE.getLineColorResId();
                        break;
                    case SOLID_LINE:
                        mLineColor = MapStatesEnum.SOLID_LINE.getLineColorResId();
                        break;
                }
                mPolyLines.add(drawLine(ContextCompat.getColor(getContext(), mLineColor), firstCoordinate, mDataModel));
            } else {
                coordinatesToBeRemoved.add(mDataModel);
            }
            // The reference point advances even when a point is dropped, so each comparison is
            // always against the immediate predecessor in the set.
            firstCoordinate = mDataModel;
        }
        // Dropped points are removed after the loop because removing from the set while iterating
        // it would throw ConcurrentModificationException.
        uniqueCoordinates.removeAll(coordinatesToBeRemoved);

        MapStatesEnum mapStatesEnum = MapStatesEnum.SOLID_LINE;

        MapDataModel[] filteredCoordinates = uniqueCoordinates.toArray(new MapDataModel[0]);
        // An empty or all-null input skips bounds and animation and leaves the map cleared.
        if (filteredCoordinates.length > 0) {
            setLatLongBounds(filteredCoordinates);
            animateMarker(filteredCoordinates);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the animators before the view is torn down, since the end listener of the combined
        // path set restarts that set whenever it ends.
        cancelAnimations();
        super.onDestroyView();
    }

    private void clearMap() {
        removeMarkers();
        removeLines();

        cancelAnimations();
    }

    private void cancelAnimations() {
        if (mAnimatorSet != null) {
            // Children are cancelled, stripped of listeners and then ended, so a later end
            // callback cannot start them again. The set itself loses its listeners before end()
            // for the same reason, and nulling the field makes a second call do nothing.
            List<Animator> childAnimations = mAnimatorSet.getChildAnimations();
            for (Animator animator : childAnimations) {
                animator.cancel();
                animator.removeAllListeners();
                animator.end();
            }
            mAnimatorSet.removeAllListeners();
            mAnimatorSet.end();
            mAnimatorSet.cancel();
            mAnimatorSet = null;
        }
    }

    /**
     * Each marker goes back to the subclass first, then the resetMarker hook runs, and only then
     * is the list emptied, so the subclass still sees every marker.
     */
    private void removeMarkers() {
        for (M mCountryMarker : mCountryMarkers) {
            removeMarker(mCountryMarker);
        }
        resetMarker();
        mCountryMarkers.clear();
    }

    private void removeLines() {
        for (P line : mPolyLines) {
            removeLine(line);
        }
        resetLine();
        mPolyLines.clear();
    }

    /**
     * The Location objects only carry coordinates for distanceTo, which returns metres. The
     * comparison is strict, so points exactly 100 m apart count as too close.
     */
    protected final boolean isDistanceGreaterThanAllowed(MapDataModel firstCoordinate, MapDataModel secondCoordinate) {
        Location firstLocation = new Location("");
        firstLocation.setLatitude(firstCoordinate.getLatitude());
        firstLocation.setLongitude(firstCoordinate.getLongitude());
        Location secondLocation = new Location("");
        secondLocation.setLatitude(secondCoordinate.getLatitude());
        secondLocation.setLongitude(secondCoordinate.getLongitude());
        return firstLocation.distanceTo(secondLocation) > MIN_DISTANCE_BW_MARKERS;
    }

    protected abstract void setLatLongBounds(MapDataModel[] mapDataModels);

    protected abstract M setupCountryFlagMarker(MapDataModel mapDataModel);

    protected abstract P drawLine(@ColorInt int lineColor, MapDataModel source, MapDataModel destination);

    protected long getDuration(MapDataModel fromLatLng, MapDataModel toLatLng) {
        // Metres are scaled by 0.001 and truncated, so 2,500 m gives 2 and anything under 1,000 m
        // gives 0.
        return (long) ((getDistance(getLatLong(fromLatLng), getLatLong(toLatLng)) * 0.001) * 1);
    }

    private float getDistance(L source, L destination) {
        float[] distances = new float[1];
        // distanceBetween writes the distance in metres into index 0 of the supplied array.
        Location.distanceBetween(getLatitude(source), getLongitude(source), getLatitude(destination),
                getLongitude(destination), distances);
        return distances[0];
    }

    @Nullable
    protected abstract Animator getSingleAnimatorForPath(MapDataModel source, MapDataModel destination);

    @Nullable
    private Animator getCombinedPathAnimator(MapDataModel[] uniqueCoordinates) {
        // One animator per consecutive pair, so n points give n - 1 segments played one after
        // another. animateMarker only calls this with three or more points.
        Animator[] pathAnimators = new Animator[uniqueCoordinates.length - 1];
        for (int i = 0; i < pathAnimators.length; i++) {
            pathAnimators[i] = getSingleAnimatorForPath(uniqueCoordinates[i], uniqueCoordinates[i + 1]);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(pathAnimators);
        animatorSet.setInterpolator(new LinearInterpolator());
        // The listener restarts the set each time it ends, so the route animation loops until
        // cancelAnimations removes the listener.
        animatorSet.addListener(new PathAnimationListener());
        return animatorSet;
    }

    private MapDataModel[] getUniqueCoordinates(final MapDataModel mapDataModels[]) {
        ArraySet<MapDataModel> mapDataModelArraySet = new ArraySet<>();
        mapDataModelArraySet.addAll(Arrays.asList(mapDataModels));
        return mapDataModelArraySet.toArray(new MapDataModel[mapDataModels.length - 1]);
    }

    /**
     * Animates the markers along
     * with blink pattern
     *
     * @param mapDataModels to animate
     */
    protected void animateMarker(final MapDataModel mapDataModels[]) {
        mAnimatorSet = new AnimatorSet();
        // One point only blinks the markers. Two points cast the path animator to ValueAnimator
        // and repeat it forever, so the subclass must return a ValueAnimator there. Three or more
        // play the looping combined set. In each case the blink runs alongside.
        switch (mapDataModels.length) {
            case 1:
                mAnimatorSet.playTogether(getMarkerBlinkAnimator(getAllMarkers()));
                break;
            case 2:
                ValueAnimator singleAnimatorForPath = (ValueAnimator) getSingleAnimatorForPath(mapDataModels[0], mapDataModels[1]);
                singleAnimatorForPath.setRepeatCount(ValueAnimator.INFINITE);
                mAnimatorSet.playTogether(singleAnimatorForPath, getMarkerBlinkAnimator(getAllMarkers()));
                break;
            default:
                mAnimatorSet.playTogether(getCombinedPathAnimator(mapDataModels), getMarkerBlinkAnimator(getAllMarkers()));
                break;
        }
        // The set is stored in the field before it starts, so cancelAnimations can reach it at any
        // point.
        mAnimatorSet.start();
    }

    @SuppressWarnings("unchecked")
    protected abstract AnimatorSet getMarkerBlinkAnimator(ArrayList<M> cityMarkers);

    protected ArrayList<M> getAllMarkers() {
        // Returns the live list rather than a copy, so changes made through it affect what
        // removeMarkers later removes.
        return mCountryMarkers;
    }

    protected abstract L getLatLong(MapDataModel latLng);

    protected abstract L getLatLong(double latitude, double longitude);

    protected abstract M getInvisiblePathMarker();

    abstract double getLatitude(L latLng);

    abstract double getLongitude(L latLng);

    /**
     * Returns a list of coordinates between source & destination
     */
    public List<L> getCoordinatesBetween(L source, L destination) {
        List<L> d = new ArrayList<>();

        // Latitudes
        List<Double> intermediateLatitudes = getIntermediateLatitudes(getLatitude(source),
                getLatitude(destination));

        // Longitudes
        List<Double> intermediateLongitudes = getIntermediateLongitudes(getLongitude(source),
                getLongitude(destination));

        // Latitudes and longitudes are paired by index only when both lists have the same length.
        // Otherwise the result is empty. A coordinate of exactly 0, which matches no sign branch,
        // also yields an empty list and so an empty result.
        if (intermediateLatitudes.size() == intermediateLongitudes.size()) {
            for (int ch = 0; ch < intermediateLatitudes.size(); ch++) {
                d.add(getLatLong(intermediateLatitudes.get(ch), intermediateLongitudes.get(ch)));
            }
        }

        return d;
    }

    boolean haveOppSigns(double a, double b) {
        // Zero counts as non-negative: (-1, 0) and (0, -1) give true, while (0, 1) gives false.
        return a < 0 ? b >= 0 : b < 0;
    }

    private L findMiddleElement(double sourceLat,
                                double sourceLng,
                                double destinationLat,
                                double destinationLng) {
        double brng = destinationLng;
        double sMBrng = destinationLng;

        if (haveOppSigns(sourceLng, destinationLng)) {
            sMBrng = 180;
        } else {
            brng = Double.MAX_VALUE;
            sMBrng = Double.MAX_VALUE;
        }

        if (brng == Double.MAX_VALUE)
            return null;

        double m1 = (destinationLng - sourceLng) / (destinationLat - sourceLat);
        double xIntersection = destinationLat - (destinationLng / m1);

        return getLatLong(xIntersection, sMBrng);
    }

    /**
     * Returns Longitudes between given Start & end coordinates
     */
    private List<Double> getIntermediateLongitudes(double startLng, double endLng) {
        List<Double> longitudes = new ArrayList<>();
        if (startLng > 0 && endLng > 0) // both positive
        {
            // The step is the span divided by 20, and the values walk from the start toward the
            // end. For example, 10 to 30 gives a step of 1 and the values 10, 11, up to 29.
            double calc = Math.abs(endLng - startLng) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp;
                if (startLng > endLng) {
                    temp = startLng - (ch * calc);
                } else {
                    temp = startLng + (ch * calc);
                }
                longitudes.add(temp);
            }
        } else if ((endLng < 0 && startLng < 0)) // both negative
        {
            double calc = Math.abs(endLng - startLng) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp;
                if (startLng > endLng) {
                    temp = startLng - (ch * calc);
                } else {
                    temp = startLng + (ch * calc);
                }
                longitudes.add(temp);
            }
        } else if (endLng < 0 && startLng > 0) {
            // Goes west across 0 when that is shorter, else east across 180. For 170 to -170 the
            // span is 10 + 10 = 20, so the step is 1, and values past 180 wrap to negative.
            boolean westAcrossZero = (startLng - endLng) <= 180;
            double calc = westAcrossZero ? (startLng - endLng) / STEPS_COUNT
                    : ((180 - startLng) + (180 - Math.abs(endLng))) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp = westAcrossZero ? (startLng - (ch * calc)) : (startLng + (ch * calc));
                if (temp > 180) {
                    temp = temp - 180 - 180;
                }
                longitudes.add(temp);
            }
        } else if ((endLng > 0 && startLng < 0)) {
            // Goes east across 0 when that is shorter, else west across -180, and values past
            // -180 wrap back to positive.
            boolean eastAcrossZero = (endLng - startLng) <= 180;
            // For -10 to 20 the span is 30, which is at most 180, so the step is 1.5 and the
            // values run -10, -8.5, up to 18.5.
            double calc = eastAcrossZero ? (endLng - startLng) / STEPS_COUNT
                    : ((180 - Math.abs(startLng)) + (180 - endLng)) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp = eastAcrossZero ? (startLng + (ch * calc)) : (startLng - (ch * calc));
                if (temp < -180) {
                    temp = 180 - (Math.abs(temp) - 180);
                }
                longitudes.add(temp);
            }
        }
        return longitudes;
    }

    /**
     * Returns Latitudes between given Start & end coordinates
     */
    private List<Double> getIntermediateLatitudes(double startLat, double endLat) {
        List<Double> latitudes = new ArrayList<>();
        if (startLat > 0 && endLat > 0) // both positive
        {
            double calc = Math.abs(endLat - startLat) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp;
                if (startLat > endLat) {
                    temp = startLat - (ch * calc);
                } else {
                    temp = startLat + (ch * calc);
                }
                latitudes.add(temp);
            }
        } else if ((endLat < 0 && startLat < 0)) // both negative
        {
            double calc = Math.abs(endLat - startLat) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp;
                if (startLat > endLat) {
                    temp = startLat - (ch * calc);
                } else {
                    temp = startLat + (ch * calc);
                }
                latitudes.add(temp);
            }
        } else if (endLat < 0 && startLat > 0) {
            // Crossing the equator southward, 10 to -10 gives a step of 1 and the values 10 down
            // to -9. endLat is added, ending the list early, only if a value would pass it.
            double calc = Math.abs(startLat - endLat) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp = startLat - (ch * calc);

                if (temp < endLat) {
                    latitudes.add(endLat);
                    break;
                } else {
                    latitudes.add(temp);
                }
            }
        } else if ((endLat > 0 && startLat < 0)) {
            // The northward mirror of the case above, again stopping at endLat if a value would
            // overshoot it.
            double calc = Math.abs(startLat - endLat) / STEPS_COUNT;
            for (int ch = 0; ch < STEPS_COUNT; ch++) {
                double temp = startLat + (ch * calc);

                if (temp > endLat) {
                    latitudes.add(endLat);
                    break;
                } else {
                    latitudes.add(temp);
                }
            }
        }
        return latitudes;
    }

    /**
     * Restarts whichever animator it is attached to each time that animator ends, which is what
     * makes the combined path loop.
     */
    private class PathAnimationListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            animation.start();
        }
    }
}
