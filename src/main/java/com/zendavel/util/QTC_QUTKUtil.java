package com.zendavel.util;

import android.content.Context;

/**
 * Settings of the CloudLink tunnel the app uses to reach a NAS from outside its network.
 */
public class QTC_QUTKUtil {
    private static final String PREF_NAME = "QTC_QUTK";
    private static final String KEY_MYQNAPCLOUD_LINK_TYPE = "myqnapcloud_link_type";

    /** Stores which CloudLink implementation (type) the app connects through. */
    public static void updateMyqnapcloudLinkType(Context context, int type) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_MYQNAPCLOUD_LINK_TYPE, type).apply();
    }
}
