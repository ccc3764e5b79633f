/*
 * Keeps one shared, most recent device location for the camera library, and formats a coordinate
 * as degree, minute and second rationals. startLocationDetect gets the LocationManager and checks
 * permissions. It then registers an inner listener for updates on the main looper and seeds the
 * cached fix from the best enabled provider's last known location. The listener overwrites the
 * cache on each fix, getLatestLocation hands it out but drops it once it is more than a minute
 * old, and endLocationDetect unregisters and clears everything. Every read and write of the cached
 * fix goes through updateLock, because the listener runs on the main thread while callers may run
 * on others.
 */
package com.lanmetro.camera2lib.sensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.lanmetro.debugtools.DebugLog;

/**
 * Helper class managing location update & retrieve.
 *
 */
public class CameraLocationHelper
{
    /**
     * Maximum age of a cached fix, 60000 ms, compared with Location.getTime() in
     * getLatestLocation.
     */
    private long LOCATION_TIMED_OUT = 1000*60;   //keep location within 1mins

    private static CameraLocationHelper mInstance;
    LocationManager mManager;
    Criteria mLocationCriteria;

    CameraLocationListener mListener;
    Context mContext;
    /**
     * Cached fix, written by the listener and by startLocationDetect and cleared on timeout or by
     * endLocationDetect, each time under updateLock.
     */
    Location mLatestLocation;

    //when we listen to GPS update,please lock updateLock to protect mLatestLocation
    private volatile Object updateLock = new Object();

    private String TAG = "CameraLocationHelper";
    private CameraLocationHelper()
    {
        //configure the criteria for get location
        mLocationCriteria = new Criteria();
        // Fine accuracy at low power, with no altitude, bearing or cost; the same criteria choose
        // both the update provider and the fallback last-known provider.
        mLocationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        mLocationCriteria.setAltitudeRequired(false);
        mLocationCriteria.setBearingRequired(false);
        mLocationCriteria.setCostAllowed(false);
        mLocationCriteria.setPowerRequirement(Criteria.POWER_LOW);

    }

    public static CameraLocationHelper getInstance()
    {
        // Created lazily on the first call; the same instance is then reused across start and end
        // cycles.
        if(mInstance == null)
        {
            mInstance = new CameraLocationHelper();

        }

        return mInstance;
    }

    public  boolean startLocationDetect(Context context)
    {
        // Keeps the application context so the singleton does not hold on to the caller's context.
        mContext = context.getApplicationContext();

        if(mManager == null)
        {
            mManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
        }

        // Fails only when neither fine nor coarse permission is granted; the manager is cleared so
        // a later call looks it up again.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            mManager = null;
            return false;
        }

        if(mManager != null)
        {
            if(mListener == null)
            {
                mListener = new CameraLocationListener();
            }

            // Updates arrive at most every 5000 ms or 10 m on the main looper. The cache is seeded
            // from the best enabled provider's last known location only when no fix is held yet,
            // so a fix already held is not replaced.
            synchronized (updateLock)
            {
                //starting location update.
                // Register the listener with the Location Manager to receive location updates
                //first , get location services updates every 5 seconds, or 10 meters
                mManager.requestLocationUpdates(5000,10,mLocationCriteria,mListener, Looper.getMainLooper());

                //check if has latest location from criteria location.
                if(mLatestLocation == null)
                {
                    String bestProvider = mManager.getBestProvider(mLocationCriteria,true);
                    if(bestProvider != null)
                    {
                        mLatestLocation = mManager.getLastKnownLocation(bestProvider);
                    }
                }

                if(mLatestLocation != null)
                {
                    log("Criteria filtered location:"+mLatestLocation.toString());
                }
            }
        }
        else
        {
            return false;
        }

        return true;
    }


    /**
     * Reports only whether the GPS provider is enabled and ignores network providers; any
     * exception during the lookup yields false. The parameter shadows the mContext field.
     */
    public boolean checkLocationServiceEnabled(Context mContext){
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            boolean gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            Log.e(TAG, "[checkLocationServiceEnabled] gps_enabled? " + gps_enabled);
            return gps_enabled;
        } catch (Exception ex) {
            return false;
        }
    }

    public void endLocationDetect()
    {
        // Does nothing unless startLocationDetect obtained a manager. Otherwise it removes the
        // updates and clears listener, manager, context and cache, so the next start begins from
        // scratch.
        if(mManager != null)
        {
            if(mListener != null)
            {
                //remove the callback and set as null,waiting for GC.
                mManager.removeUpdates(mListener);
                mListener = null;
            }

            mManager = null;
            mContext = null;
            synchronized (updateLock)
            {
                //cleanup the latest location
                mLatestLocation = null;
            }
        }
    }

    public Location getLatestLocation()
    {
        synchronized (updateLock)
        {
            //check latest location time out.

            if(mLatestLocation != null)
            {
                // Example: a fix stamped 90000 ms ago exceeds 60000, so the cache is cleared and
                // null is returned until the listener delivers a newer fix.
                if((System.currentTimeMillis() - mLatestLocation.getTime()) > LOCATION_TIMED_OUT)
                {
                    //set as null ,let it fetch new one.
                    mLatestLocation = null;
                    log("location out of sync");
                }
            }

            if(mLatestLocation != null)
            {
                log("getLatestLocation " + mLatestLocation.toString());
            }

            return mLatestLocation;
        }
    }

    /**
     * convert the degree to DMS formate string use '/1' as division.
     */
    public static String convertLatLngToDMS(double degree)
    {
        // Example for 25.51: degrees 25, minutes floor(0.51*60)=30, and seconds in thousandths
        // (25.51-25.5)*3600000, about 36000, giving roughly "25/1,30/1,36000.0/1000". Seconds is a
        // double, so its digits follow Java's double formatting.
        int degreeValue = (int)Math.floor(degree);

        double restDeg = degree - degreeValue;
        int minutesValue = (int)Math.floor(restDeg * 60);
        double seconds = (degree - (degreeValue + minutesValue/60d))*(60*60*1000);

        return degreeValue + "/1" + "," + minutesValue + "/1" + "," + seconds + "/1000";
    }

    /**
     * inner listener implementaion class
     *
     */
    class CameraLocationListener implements LocationListener
    {

        /**
         * Runs on the main looper given at registration and replaces the cache with every new fix,
         * whatever its accuracy or provider.
         */
        @Override
        public void onLocationChanged(Location location)
        {
            synchronized (updateLock)
            {
                mLatestLocation = location;
            }
        }

        /**
         * Provider and status changes are ignored; staleness is handled only by the timeout in
         * getLatestLocation.
         */
        @Override
        public void onProviderDisabled(String provider) {}

        @Override
        public void onProviderEnabled(String provider) {}

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    }

    private void log(String message)
    {
        // Messages are written only while DebugLog.getEnable() returns true.
        if (DebugLog.getEnable())
        {
            Log.i(TAG, message);
        }
    }
}
