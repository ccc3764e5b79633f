/*
 * Builds a QCL_VlinkInfo from a bundled asset text file made of key=value lines. The fields it
 * fills are app name, package, redirect URL, display name, app id and key, auth app id, and two
 * integer settings. Each line is split at its first equals sign, and the key is matched without
 * regard to case; unknown keys are ignored and a repeated key overwrites the earlier value. Which
 * id and key pair is read depends on useAlphaSite and then useDevSite; as written both return
 * false, so the app_id and app_key lines apply. Read failures are logged, and whatever was parsed
 * so far is returned.
 */
package com.lanmetro.common.library.util;

import android.content.Context;

import com.lanmetro.common.library.datastruct.QCL_VlinkInfo;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class QCL_VlinkInfoHelper {

    public static String TAG = "QCL_VlinkInfoHelper";

    public final static int DEV_SITE = 0;
    public final static int QA_SITE = 1;
    public final static int ALPHA_SITE = 2;
    public final static int PRODUCTION_SITE = 3;

    public static boolean useDevSite() {
        return false;
    }

    public static boolean useAlphaSite() {
        return false;
    }

    /**
     * Never returns null: a missing or unreadable asset yields the result as freshly constructed,
     * and an I/O error partway through keeps the fields already set.
     */
    public static QCL_VlinkInfo loadDataFromAsset(Context context) {
        QCL_VlinkInfo result = new QCL_VlinkInfo();
        InputStream is = null;
        BufferedReader reader = null;
        try {
            is = context.getAssets().open("Vlink_Info_1_1.txt");
            if (is != null) {
                // No charset is passed, so bytes are decoded with the platform default charset.
                reader = new BufferedReader(new InputStreamReader(is));
                String line = null;

                while ((line = reader.readLine()) != null) {
                    if (line.indexOf("=") == -1) {
                        continue;
                    }
                    // Only the first equals sign splits the line, so a value may itself contain
                    // one. Keys and values are not trimmed, so "app_id = x" gives the key "app_id
                    // " (with a trailing space), which matches nothing.
                    String key = line.substring(0, line.indexOf("="));
                    String value = line.substring(line.indexOf("=") + 1);

                    if (key.equalsIgnoreCase("package_name")) {
                        result.mAppPackageName = value;
                    } else if (key.equalsIgnoreCase("app_name")) {
                        result.mAppName = value;
                    } else if (key.equalsIgnoreCase("redir_url")) {
                        result.mRedUrl = value;
                    } else if (key.equalsIgnoreCase("app_display_name")) {
                        result.mAppDisplayName = value;
                    } else if (key.equalsIgnoreCase("auth_app_id")) {
                        result.mAuthAppId = value;
                    }

                    if (useAlphaSite()) {
                        // use alpha id
                        if (key.equalsIgnoreCase("app_alpha_id")) {
                            result.mAppId = value;
                            // The app id doubles as the auth id only while mAuthAppId is still
                            // empty. An auth_app_id line placed before this key therefore wins,
                            // while one placed after overwrites the copy.
                            if (result.mAuthAppId.isEmpty()) {
                                result.mAuthAppId = value;
                            }
                        } else if (key.equalsIgnoreCase("app_alpha_key")) {
                            result.mAppKey = value;
                        }

                    } else if (useDevSite()) {
                        // use dev id
                        if (key.equalsIgnoreCase("app_dev_id")) {
                            result.mAppId = value;
                            if (result.mAuthAppId.isEmpty()) {
                                result.mAuthAppId = value;
                            }
                        } else if (key.equalsIgnoreCase("app_dev_key")) {
                            result.mAppKey = value;
                        }

                    } else {
                        // use original id
                        if (key.equalsIgnoreCase("app_id")) {
                            result.mAppId = value;
                            if (result.mAuthAppId.isEmpty()) {
                                result.mAuthAppId = value;
                            }
                        } else if (key.equalsIgnoreCase("app_key")) {
                            result.mAppKey = value;
                        }
                    }

                    if (key.equalsIgnoreCase("fetch_qidinfo_version") &&
                            value != null && !value.isEmpty()) {
                        // A non-numeric value makes parseInt throw NumberFormatException, which
                        // the IOException handler below does not catch, so it leaves this method.
                        result.mFetchQidInfoVerion = Integer.parseInt(value);
                    }

                    if(key.equalsIgnoreCase("cloud_management_mode")){
                        if(value != null && !value.isEmpty()) {
                            result.cloudManagementMode = Integer.parseInt(value);
                        }
                    }
                }
            }
        } catch (IOException e) {
            DebugLog.log(TAG + e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                DebugLog.log(TAG + e);
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                DebugLog.log(TAG + e);
            }
        }
        return result;

    }
}
