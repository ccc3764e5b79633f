// Stand-in for the Google VR SDK widgets (a 360-degree renderer that no registry serves). It keeps
// the state the app sets and reports loads to the listener, but draws no sphere and plays nothing.
package com.google.vr.sdk.widgets.common;

import android.content.pm.PackageManager;

/** Tells whether the device has the sensors head tracking needs. */
public class TrackingSensorsHelper {
    private final PackageManager packageManager;

    public TrackingSensorsHelper(PackageManager packageManager) {
        this.packageManager = packageManager;
    }

    public boolean areTrackingSensorsAvailable() {
        return packageManager != null
                && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
                && packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }
}
