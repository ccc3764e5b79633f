/*
 * Works out which of four ways the phone is held and notifies one listener when that changes.
 * start prefers the magnetometer plus accelerometer: each event updates the latest gravity and
 * field vectors, SensorManager turns them into azimuth, pitch and roll, and pitch and roll
 * thresholds map to a constant. When either sensor is missing, it falls back to an
 * OrientationEventListener whose 0–359 degree angle is binned into the same constants. Both paths
 * share the Orientation field, ignore undefined readings and call back only on a real change. stop
 * undoes whichever path start chose, and static helpers turn the constants into rotation angles.
 */
package com.lanmetro.camera2lib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.OrientationEventListener;

public class OrientationDetector {
    /**
     * The defined values step in quarter turns (0, 90, 180 and 270 degrees in
     * getOrientationDegree), and getRotateDegree relies on this by multiplying their difference by
     * 90.
     */
    public static final int ORIENTATION_UNDEFINED = -1;
    public static final int ORIENTATION_PORTRAIT = 0;
    public static final int ORIENTATION_LANDSCAPE = 1;
    public static final int ORIENTATION_REVERSE_PORTRAIT = 2;
    public static final int ORIENTATION_REVERSE_LANDSCAPE = 3;
    private SensorManager sensorManager;

    /**
     * Interface for orientation listener.
     */
    public interface OrientationListener {
        /**
         * Called when orientation has changed.
         *
         * @param orientData New orientation, one of the ORIENTATION_ constants (0 to 3).
         */
        void OnOrientationChanged(int orientData);
    }

    OrientationListener mListener = null;
    /**
     * Last reported orientation, compared against each new reading so callbacks fire only on
     * change; presetting it with setDefaultOrientation suppresses a first callback that would
     * report the same value.
     */
    int Orientation = ORIENTATION_UNDEFINED;
    BackupOrientationResultListener mAccelerOrientationListener = null;

    public OrientationDetector(OrientationListener listener) {
        setOrientationListener(listener);
    }

    public void setOrientationListener(OrientationListener listener) {
        mListener = listener;
    }

    public void setDefaultOrientation(int deaultOrient) {
        Orientation = deaultOrient;
    }

    public void start(Context context) {
        // Nothing is registered for a null context.
        if (context == null) return;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        Sensor magne = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor grav = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // A rotation matrix needs both sensors. Without either, sensorManager is nulled, which
        // stop uses to tell that the fallback path is active.
        if (magne == null || grav == null) {
            sensorManager = null;
            // use rotation orientation result
            mAccelerOrientationListener = new BackupOrientationResultListener(context, SensorManager.SENSOR_DELAY_NORMAL);
            mAccelerOrientationListener.enable();
        } else {
            sensorManager.registerListener(mSensorListenerImp, magne, SensorManager.SENSOR_DELAY_NORMAL);
            sensorManager.registerListener(mSensorListenerImp, grav, SensorManager.SENSOR_DELAY_NORMAL);
        }

    }

    public void stop() {
        if (sensorManager != null) {
            // Looks the sensors up again to unregister the same listener that start registered for
            // each of them.
            Sensor magne = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            Sensor grav = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.unregisterListener(mSensorListenerImp, magne);
            sensorManager.unregisterListener(mSensorListenerImp, grav);
        } else {
            mAccelerOrientationListener.disable();
        }
    }

    public int getOrientation() {
        return Orientation;
    }

    private SensorEventListener mSensorListenerImp = new SensorEventListener() {
        // Latest readings from each sensor; no orientation is computed until both have arrived at
        // least once.
        float[] mGravity = null;
        float[] mGeomagnetic = null;
        float azimut, pitch, roll;
        double azimutDegree = 0.0;
        double pitchDegree = 0.0;
        double rollDegree = 0.0;

        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                mGravity = event.values;
            }
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                mGeomagnetic =  event.values;
            }
            if (mGravity != null && mGeomagnetic != null) {
                float R[] = new float[9];
                float I[] = new float[9];
                // getRotationMatrix returns false when the vectors cannot give a matrix, and the
                // event is then skipped.
                boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    azimut = orientation[0]; // orientation contains: azimut, pitch and roll
                    pitch = orientation[1];
                    roll = orientation[2];

                    processOrientationData(azimut, pitch, roll);
                }
            }
        }

        // The angles from getOrientation are in radians and are converted to degrees before the
        // thresholds.
        private void processOrientationData(double azimut, double pitch, double roll) {
            azimutDegree = Math.toDegrees(azimut);
            pitchDegree = Math.toDegrees(pitch);
            rollDegree = Math.toDegrees(roll);

            int newOrientation = ORIENTATION_UNDEFINED;

            // Example: pitch -75° gives portrait and +75° gives reverse portrait; pitch 10° with
            // roll -80° gives landscape, and roll +80° gives reverse landscape. Pitch between 30°
            // and 60°, or small pitch with small roll as when lying flat, stays undefined and
            // keeps the previous value, leaving a dead band between states.
            if ((Math.abs(pitchDegree)) >= 60d) {
                if (pitchDegree >= 0) {
                    newOrientation = ORIENTATION_REVERSE_PORTRAIT; // 2
                } else {
                    newOrientation = ORIENTATION_PORTRAIT; // 0
                }
            } else if ( Math.abs(pitchDegree) <= 30d && (Math.abs(rollDegree)) >= 60d) {
                if (rollDegree >= 0) {
                    newOrientation = ORIENTATION_REVERSE_LANDSCAPE; // 3
                } else {
                    newOrientation = ORIENTATION_LANDSCAPE; // 1
                }
            }

            // Undefined readings never overwrite the stored orientation.
            if (ORIENTATION_UNDEFINED != newOrientation && newOrientation != Orientation) {
                Orientation = newOrientation;
                Log.d("OrientationDetector", "Orientation :" + Orientation);
                Log.d("OrientationDetector", "azimut:" + azimutDegree + " pitch:" + pitchDegree + " roll:" + rollDegree);
                if (mListener != null) {
                    mListener.OnOrientationChanged(Orientation);
                }
            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Fallback path used when the magnetic or acceleration sensor is missing; start creates it
     * with the normal sensor delay.
     */
    class BackupOrientationResultListener extends OrientationEventListener {
        public BackupOrientationResultListener(Context context) {
            super(context);
        }

        public BackupOrientationResultListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int i) {

            // The angle is 0–359, or ORIENTATION_UNKNOWN when the device is flat; unknown maps to
            // undefined, and any other angle starts as portrait.
            int newOrientation = i == ORIENTATION_UNKNOWN ? ORIENTATION_UNDEFINED : ORIENTATION_PORTRAIT;
            if (mListener != null) {
                // Example: 20° or 340° stays portrait, 90° gives reverse landscape, 180° reverse
                // portrait and 270° landscape; 45° or 135° falls in a gap, becomes undefined and
                // keeps the stored value. This whole block, including the update of Orientation,
                // runs only while a listener is set.
                if (i > 30 && i < 330) { // not near upright portrait
                    if (i >= 60 && i <= 120) {
                        newOrientation = ORIENTATION_REVERSE_LANDSCAPE;
                    } else if (i >= 150 && i <= 210) {
                        newOrientation = ORIENTATION_REVERSE_PORTRAIT;
                    } else if (i >= 240 && i <= 300) {
                        newOrientation = ORIENTATION_LANDSCAPE;
                    } else {
                        newOrientation = ORIENTATION_UNDEFINED;
                    }
                }

                if (ORIENTATION_UNDEFINED != newOrientation && newOrientation != Orientation) {
                    Orientation = newOrientation;
                    Log.d("OrientationDetector", "Orientation :" + Orientation);
                    if (mListener != null) {
                        mListener.OnOrientationChanged(Orientation);
                    }
                }
            }
        }
    }

    /**
     * Returns the signed quarter-turn angle between two orientation constants, or 0 when either
     * one is undefined.
     */
    public static int getRotateDegree(int lastOrientation, int currentOrientation) {
        int result = 0;
        Log.i("rotate", "previousOrientation : " + lastOrientation + " currentOrientation :" + currentOrientation);
        if ((OrientationDetector.ORIENTATION_UNDEFINED != lastOrientation) && (OrientationDetector.ORIENTATION_UNDEFINED != currentOrientation)) {

            // Example: 0 to 1 gives need -1, 90, then +90; 1 to 0 gives -90; 0 to 3 gives need -3,
            // 270, then -90 as the shorter turn; 3 to 0 gives +90. A half turn stays 180, and
            // equal constants give 0.
            int need = lastOrientation - currentOrientation;
            result = Math.abs(need) * 90;

            if (result == 180) {
            }
            else if (result == 90) {
                result = need >= 0 ? -90 : 90;
            }
            else if (result == 270) {
                result = need <= 0 ? -90 : 90;
            }
        }

        return result;
    }

    /**
     * Portrait, undefined and any unlisted value give 0 degrees.
     */
    public static float getOrientationDegree(int orientation) {
        float result = 0;
        switch (orientation) {
            case OrientationDetector.ORIENTATION_LANDSCAPE: // 1
                result = 90.0f;
                break;

            case OrientationDetector.ORIENTATION_REVERSE_PORTRAIT: // 2
                result = 180.0f;
                break;

            case OrientationDetector.ORIENTATION_REVERSE_LANDSCAPE: // 3
                result = 270.0f;
                break;
        }

        return result;
    }

    /**
     * Returns the same number for landscape, reverse portrait and reverse landscape, and 0 for
     * portrait, undefined or any other value.
     */
    public static int getSurfaceDefineOrientation(int orientation) {
        int result = 0;
        switch (orientation) {
            case OrientationDetector.ORIENTATION_LANDSCAPE: // 1
                result = 1;
                break;

            case OrientationDetector.ORIENTATION_REVERSE_PORTRAIT: // 2
                result = 2;
                break;

            case OrientationDetector.ORIENTATION_REVERSE_LANDSCAPE: // 3
                result = 3;
                break;
        }

        return result;
    }

}
