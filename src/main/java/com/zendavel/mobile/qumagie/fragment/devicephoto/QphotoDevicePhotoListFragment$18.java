/*
 * Builds a table from each EndReason constant's ordinal to a small case number, REASON_SUCCESS to
 * 1 and REASON_FAIL to 2, so a switch over an EndReason can branch on these ints. Any other
 * constant's slot stays 0.
 */
package com.zendavel.mobile.qumagie.fragment.devicephoto;

import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManagerCallback;

class QphotoDevicePhotoListFragment$18 {
    static final int[] $SwitchMap$com$qnap$mobile$qumagie$fragment$QPhotoOperationManagerCallback$EndReason = new int[QPhotoOperationManagerCallback.EndReason.values().length];

    static {
        // If this constant is absent from EndReason at run time, the NoSuchFieldError is swallowed
        // and its slot is left at 0.
        try {
            $SwitchMap$com$qnap$mobile$qumagie$fragment$QPhotoOperationManagerCallback$EndReason[QPhotoOperationManagerCallback.EndReason.REASON_SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$qnap$mobile$qumagie$fragment$QPhotoOperationManagerCallback$EndReason[QPhotoOperationManagerCallback.EndReason.REASON_FAIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
