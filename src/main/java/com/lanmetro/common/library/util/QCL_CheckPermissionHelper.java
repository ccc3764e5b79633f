package com.lanmetro.common.library.util;

import android.content.Context;
import android.os.Build;

/** Whether permissions must be asked for at run time (Android 6 and later). */
public class QCL_CheckPermissionHelper {
    public static boolean isNeedCheckAllPermission(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
