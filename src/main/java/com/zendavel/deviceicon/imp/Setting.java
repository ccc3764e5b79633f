/*
 * Static helpers over the private SharedPreferences file DEVICE_ICON_PREF, which holds the chosen
 * icon style, the debug-mode flag and the debug update URL. DeviceIconImp reads the style and the
 * debug values here when it initialises. Each method opens the preference file through
 * getPreference, so no state is kept in this class.
 */
package com.zendavel.deviceicon.imp;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting {
    public static final String PREF_NAME = "DEVICE_ICON_PREF";
    public static final String PREF_ICON_STYLE = "DI_ICON_STYLE";
    public static final String PREF_ICON_DEBUGMODE = "DI_ICON_DEBUGMODE";
    public static final String PREF_ICON_DEBUGMODE_URL = "DI_ICON_DEBUGMODE_URL";

    /**
     * Debug mode is stored as an int and read as enabled only when it equals
     * PREF_ICON_DEBUGMODE_ENABLE; a missing value counts as disabled.
     */
    public static final int PREF_ICON_DEBUGMODE_DISABLE = 0;
    public static final int PREF_ICON_DEBUGMODE_ENABLE = 1;

    public static SharedPreferences getPreference(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void changeNASIconDebugMode(Context context, boolean enabled) {
        try {
            SharedPreferences.Editor editor = Setting.getPreference(context).edit();
            // Enabling writes the fixed debug URL and disabling writes an empty URL; the URL is
            // saved through its own editor before the flag is committed.
            if (editor != null) {
                if (enabled)
                    setDebugModeUrl(context, "http://203.0.113.10/SoftwareReleaseS.xml");
                else
                    setDebugModeUrl(context, "");

                // commit() writes synchronously, so a following isNASIconDebugModeEnable sees the
                // new value.
                editor.putInt(PREF_ICON_DEBUGMODE, enabled ? PREF_ICON_DEBUGMODE_ENABLE : PREF_ICON_DEBUGMODE_DISABLE).commit();
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    public static boolean isNASIconDebugModeEnable(Context context) {
        // A null context is treated as debug mode off rather than throwing.
        if (context == null) return false;

        return Setting.getPreference(context).getInt(PREF_ICON_DEBUGMODE, PREF_ICON_DEBUGMODE_DISABLE) == PREF_ICON_DEBUGMODE_ENABLE;
    }

    public static void setDebugModeUrl(Context context, String url) {
        if (context == null) return;

        try {
            // A null URL is stored as an empty string, so the saved value is never null.
            if (url == null) url = "";
            SharedPreferences.Editor editor = Setting.getPreference(context).edit();
            if (editor != null)
                editor.putString(PREF_ICON_DEBUGMODE_URL, url).commit();
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    public static String getDebugModeUrl(Context context) {
        if (context == null) return "";

        // With no stored URL this returns the same fixed URL that enabling debug mode writes; an
        // explicitly stored empty string is returned as empty.
        return Setting.getPreference(context).getString(PREF_ICON_DEBUGMODE_URL, "http://203.0.113.10/SoftwareReleaseS.xml");
    }
}
