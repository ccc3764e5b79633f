/*
 * Static helpers for an app's HTTP layer: loopback base URLs, request method names and timeout
 * values as constants, plus a user-agent string built from the running package's version. Other
 * helpers read or log response headers from an HttpURLConnection. Two separate lookup tables turn
 * the package name from QCL_HelperUtil.getVlinkAppPackageName into a label: one uses literal
 * labels for the user agent, and the other uses string resources for display. None of the methods
 * keep state between calls.
 */
package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lanmetro.common.library.R;
import com.lanmetro.debugtools.DebugLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QCL_CommandHelper {

    public static final String DEFAULT_COMMAND = "http://127.0.0.1/";
    public static final String DEFAULT_COMMANDSSL = "https://127.0.0.1/";

    public static final String REQUEST_METHOD_GET = "GET";
    public static final String REQUEST_METHOD_POST = "POST";

    public static final int DEFAULT_TIMEOUT = 30000;
    public static final int DEFAULT_SSL_TIMEOUT = 30000;

    /**
     * Get the readable app user agent name, Ex, QNAP Qfile for Android &lt;version&gt;
     */
    public static String getAPPUserAgentName(Context activity) {
        // The result starts empty, so a null context returns an empty string without touching the
        // package manager.
        String ver = "";
        String appName = "";
        try {
            if (activity != null) {
                ver = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;

                appName = QCL_HelperUtil.getVlinkAppPackageName(activity);
                // Matching ignores case, and each known package name maps to a short label that
                // goes into the user agent.
                if (appName.equalsIgnoreCase("com.zendavel.qfile"))
                    appName = "Qfile";
                else if (appName.equalsIgnoreCase("com.zendavel.qmusic"))
                    appName = "Qmusic";
                else if (appName.equalsIgnoreCase("com.zendavel.qphoto"))
                    appName = "Qphoto";
                else if (appName.equalsIgnoreCase("com.zendavel.qmanager"))
                    appName = "Qmanager";
                else if (appName.equalsIgnoreCase("com.zendavel.qvideo"))
                    appName = "Qvideo";
                else if (appName.equalsIgnoreCase("com.zendavel.qphotohd"))
                    appName = "QphotoHD";
                else if (appName.equalsIgnoreCase("com.fujitsu.nasexplorer"))
                    appName = "FujitsuNasExplorer";
                else if (appName.equalsIgnoreCase("com.mynasapp.genericqfile"))
                    appName = "NASFileExplorer";
                else if (appName.equalsIgnoreCase("com.fujitsu.fujitsumanager"))
                    appName = "FujitsuNASManager";
                else if (appName.equalsIgnoreCase("com.mynasapp.genericqmanager"))
                    appName = "NASSystemManager";
                else if (appName.equalsIgnoreCase("com.zendavel.qmedia"))
                    appName = "QmediaTV";
                else if (appName.equalsIgnoreCase("com.zendavel.qulala"))
                    appName = "Qulala";
                else {
                    // An unknown package leaves the label empty, which below turns the whole
                    // result into an empty string even though the version was already read.
                    appName = "";
                }

                // For a known package with versionName "2.1", the result is a fixed prefix, then
                // the label, then " for Android 2.1". With no label, the version is dropped too.
                if (appName.length() > 0)
                    ver = "QNAP " + appName + " for Android " + ver;
                else
                    ver = "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is caught; the error is logged and an empty string is
            // returned.
            DebugLog.log(e);
            ver = "";
        }

        return ver;
    }

    public static String[] getHeaders(HttpURLConnection httpUrlConnection, String headerName) {
        List<String> values = new ArrayList<String>();
        // Key 0 is checked first because HttpURLConnection may put the status line at index 0 with
        // a null key. Starting at 1 in that case keeps that null from ending the loop at once.
        for (int i = (httpUrlConnection.getHeaderFieldKey(0) != null ? 0 : 1); ; i++) {
            String name = httpUrlConnection.getHeaderFieldKey(i);
            // The first null key after the start marks the end of the headers.
            if (name == null) {
                break;
            }
            // Header names compare without case, and each matching header adds its value in
            // response order. Two Set-Cookie lines give a two-element array, and no match gives an
            // empty array.
            if (headerName.equalsIgnoreCase(name)) {
                values.add(httpUrlConnection.getHeaderField(i));
            }
        }
        return values.toArray(new String[]{});
    }

    public static void showHeaderFields(HttpURLConnection httpUrlConnection) {
        Map<String, List<String>> headerFields = httpUrlConnection.getHeaderFields();
        for (String key : headerFields.keySet()) {
            List<String> values = headerFields.get(key);
            StringBuilder sb = new StringBuilder();
            for (String value : values) {
                // Appending "" adds no separator, so several values for one key are logged run
                // together.
                sb.append(value).append("");
            }
            // A null key, such as the status line can have, prints as "null".
            DebugLog.log("[HeaderFields] " + key + "=" + sb.toString());
        }
    }

    /**
     * Unlike getAPPUserAgentName, this returns a localized label from string resources. Its table
     * covers some packages the user-agent table lacks and misses others it has. Unknown packages
     * and a null context give an empty string.
     */
    public static String getAppNameByPackageName(Context mContext) {
        // Get the vlink app name
        if (mContext == null)
            return "";

        String appName = QCL_HelperUtil.getVlinkAppPackageName(mContext);
        if (appName.equalsIgnoreCase("com.zendavel.qfile")) {
            appName = mContext.getResources().getString(R.string.qfile);
        } else if (appName.equalsIgnoreCase("com.zendavel.qfilehd")) {
            appName = mContext.getResources().getString(R.string.qfilehd);
        } else if (appName.equalsIgnoreCase("com.fujitsu.nasexplorer")) {
            appName = mContext.getResources().getString(R.string.qfile_fuijitsu);
        } else if (appName.equalsIgnoreCase("com.mynasapp.genericqfile")) {
            appName = mContext.getResources().getString(R.string.qfile_generic);
        } else if (appName.equalsIgnoreCase("com.zendavel.qmusic")) {
            appName = mContext.getResources().getString(R.string.qmusic);
        } else if (appName.equalsIgnoreCase("com.zendavel.qphoto")) {
            appName = mContext.getResources().getString(R.string.qphoto);
        } else if (appName.equalsIgnoreCase("com.zendavel.qmanager")) {
            appName = mContext.getResources().getString(R.string.qmanager);
        } else if (appName.equalsIgnoreCase("com.fujitsu.fujitsumanager")) {
            appName = mContext.getResources().getString(R.string.qmanager_fuijitsu);
        } else if (appName.equalsIgnoreCase("com.mynasapp.genericqmanager")) {
            appName = mContext.getResources().getString(R.string.qmanager_generic);
        } else if (appName.equalsIgnoreCase("com.zendavel.qremote")) {
            appName = mContext.getResources().getString(R.string.qremote);
        } else if (appName.equalsIgnoreCase("com.zendavel.qphotohd")) {
            appName = mContext.getResources().getString(R.string.qphotohd);
        } else if (appName.equalsIgnoreCase("com.zendavel.qvideo")) {
            appName = mContext.getResources().getString(R.string.qvideo);
        } else if (appName.equalsIgnoreCase("com.zendavel.qsync")) {
            appName = mContext.getResources().getString(R.string.qsync);
        } else if (appName.equalsIgnoreCase("com.zendavel.qmail")) {
            appName = mContext.getResources().getString(R.string.qmailclient);
        } else if (appName.equalsIgnoreCase("com.zendavel.com.qgetpro")) {
            appName = mContext.getResources().getString(R.string.qget);
        } else {
            appName = "";
        }

        return appName;
    }
}
