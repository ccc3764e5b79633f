/*
 * Callback for the result of an automatic photo upload, with current and total counts.
 */
package com.zendavel.mobile.qumagie.qsync;

public interface OnAutoPhotoUploadListener {

    void onAutoPhotoUpload(int result, int currentUploadCount, int totalUploadCount);

}
