/*
 * Callback reporting an automatic photo upload's transfer progress and bytes uploaded.
 */
package com.zendavel.mobile.qumagie.qsync;

public interface OnAutoPhotoUploadTransferListener {

    void onAutoPhotoUploadTransfer(int result, float nPercent, long uploadBytes);
}
