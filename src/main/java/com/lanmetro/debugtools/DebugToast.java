package com.lanmetro.debugtools;

import android.content.Context;
import android.widget.Toast;

/** Toasts for developers: shown only while enabled (debuggable builds). */
public class DebugToast {
    private static volatile boolean sEnable = false;

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static boolean getEnable() {
        return sEnable;
    }

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        DebugLog.log(message);
        if (sEnable && context != null) Toast.makeText(context, message, duration).show();
    }
}
