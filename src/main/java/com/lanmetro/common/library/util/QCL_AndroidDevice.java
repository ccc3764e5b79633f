package com.lanmetro.common.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/** What the device itself offers: Play services, a navigation bar, a tablet screen, sensors. */
public class QCL_AndroidDevice {
    public static boolean isGooglePlayServicesAvailable(Context context) {
        return context != null && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /** A software navigation bar: the device has no hardware back and menu keys. */
    public static boolean hasNavigationBar(Activity activity) {
        if (activity == null) return false;
        int id = activity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) return activity.getResources().getBoolean(id);
        return !ViewConfiguration.get(activity).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    /** A tablet: a large or extra-large screen. */
    public static boolean isTable(Activity activity) {
        if (activity == null) return false;
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Rounded dialog corners come with Android 12's look. */
    public static boolean isSupportUiRounded() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    /** The 360 viewer's widgets need Android 7 or later. */
    public static boolean isDeviceSupport360Viewer() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static String getDeviceName() {
        String model = Build.MODEL != null ? Build.MODEL : "";
        String maker = Build.MANUFACTURER != null ? Build.MANUFACTURER : "";
        return model.toLowerCase().startsWith(maker.toLowerCase()) ? model : maker + " " + model;
    }
}
