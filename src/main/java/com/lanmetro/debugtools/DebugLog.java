package com.lanmetro.debugtools;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's debug log: lines go to android.util.Log while debug logging is on, and to the log
 * file while the LogReporter records.
 */
public class DebugLog {
    public static final String TAG = "DebugLog";
    static final String PREFERENCES = "qbu_preferences";
    static final String KEY_INTERNAL_DEBUG_MODE = "diagnostic_log_enable_internal_debug_mode";

    private static volatile boolean sEnable = false;
    private static final Map<String, Long> sStartTimes = new HashMap<>();

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void setEnable(Context context, boolean enable) {
        setEnable(enable);
    }

    public static boolean getEnable() {
        return sEnable;
    }

    /** The internal debug mode kept in "qbu_preferences", or defaultValue when none is kept. */
    public static boolean isEnableDebugMode(Context context, boolean defaultValue) {
        if (context == null) return defaultValue;
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_INTERNAL_DEBUG_MODE, defaultValue);
    }

    public static void log(String message) {
        if (sEnable) Log.d(TAG, String.valueOf(message));
        LogReporter.sharedInstance().write("D", message);
    }

    public static void log(Throwable throwable) {
        if (throwable == null) return;
        if (sEnable) Log.w(TAG, throwable.toString(), throwable);
        LogReporter.sharedInstance().write("W", Log.getStackTraceString(throwable));
    }

    public static void logE(String message) {
        Log.e(TAG, String.valueOf(message));
        LogReporter.sharedInstance().write("E", message);
    }

    public static void qcl(String message) {
        log("[QCL] " + message);
    }

    public static void logTimeStart(String message, String prefix) {
        start(prefix + message);
        log(prefix + message + " start");
    }

    /** Logs the time since the matching logTimeStart; the end message may extend the start one. */
    public static void logTimeEnd(String message, String prefix) {
        Long elapsed = end(prefix + message);
        log(prefix + message + " end" + (elapsed != null ? ", " + elapsed + " ms" : ""));
    }

    public static void logTimeInfo(String message, String prefix) {
        log(prefix + message);
    }

    public static void logLoginTimeStart(String step) {
        logTimeStart(step, "[LOGIN] ");
    }

    public static void logLoginTimeEnd(String step) {
        logTimeEnd(step, "[LOGIN] ");
    }

    public static void logLoginTimeEnd(String step, String outcome) {
        Long elapsed = end("[LOGIN] " + step);
        log("[LOGIN] " + step + " end " + outcome + (elapsed != null ? ", " + elapsed + " ms" : ""));
    }

    public static void logLoginTimeInfo(String message) {
        logTimeInfo(message, "[LOGIN] ");
    }

    private static void start(String key) {
        synchronized (sStartTimes) {
            sStartTimes.put(key, System.currentTimeMillis());
        }
    }

    private static Long end(String key) {
        synchronized (sStartTimes) {
            String found = null;
            for (String started : sStartTimes.keySet()) {
                if (key.startsWith(started) && (found == null || started.length() > found.length())) found = started;
            }
            if (found == null) return null;
            return System.currentTimeMillis() - sStartTimes.remove(found);
        }
    }
}
