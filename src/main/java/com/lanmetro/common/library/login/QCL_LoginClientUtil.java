package com.lanmetro.common.library.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.lanmetro.common.library.util.QCL_HashUtil;

import java.util.UUID;

/**
 * How this app presents itself to the NAS login: a client id that stays the same for one install,
 * app and user, and the client query parameters carrying it.
 */
public class QCL_LoginClientUtil {
    private static final String PREFERENCES = "qcl_login_client";
    private static final String KEY_INSTALL_ID = "install_id";

    private static String installId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).apply();
        }
        return id;
    }

    public static String generateClientId(Context context, String appId, String userName) {
        return QCL_HashUtil.computeSha256HexString(installId(context) + "/" + appId + "/" + userName);
    }

    /** "&client_id=...&client_app=...&client_agent=...", to append to a login query. */
    public static String generateClientParam(Context context, String appId, String userName) {
        return "&client_id=" + generateClientId(context, appId, userName)
                + "&client_app=" + Uri.encode(appId != null ? appId : "")
                + "&client_agent=" + Uri.encode(Build.MANUFACTURER + " " + Build.MODEL);
    }
}
