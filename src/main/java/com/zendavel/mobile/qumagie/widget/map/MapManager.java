package com.zendavel.mobile.qumagie.widget.map;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class MapManager {

    /**
     * Not used by getMapToLoad.
     */
    private static final String COUNTRY_TO_LOAD_OPEN_STREET_MAP_IN = "china";

    /**
     * Returns the map fragment to load, which is always
     * the OpenStreetMap implementation.
     */
    public static BaseMapFragment getMapToLoad(FragmentActivity activity) {

        // A new fragment on every call. The activity parameter is not used.
        return new OpenStreetMapFragment();
    }

    /**
     * Returns a boolean stating if google play
     * services are available for the current build or not.
     */
    private static boolean checkPlayServices(Context c) {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(c);

        // Only SUCCESS counts as available. Updating or disabled states count as unavailable.
        return status == ConnectionResult.SUCCESS;

    }
}
