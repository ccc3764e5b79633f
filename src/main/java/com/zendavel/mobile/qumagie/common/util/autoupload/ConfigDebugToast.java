/*
 * Shows a toast only when the debug toast flag in SystemConfig equals 1 and both context and
 * message are non-null.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

import android.content.Context;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.common.SystemConfig;

public class ConfigDebugToast {
    public static void show(Context ct, String message, int duration) {
        if(SystemConfig.ENABLE_DEBUG_TOAST == 1 && ct != null && message != null) {
            Toast.makeText(ct, message, duration).show();
        }
    }
}
