/*
 * Callbacks that report the life of a photo operation: start, processing type, delete progress and
 * end, plus requests for storage or media store delete permission.
 */
package com.zendavel.mobile.qumagie.fragment;

import android.app.PendingIntent;

public interface QPhotoOperationManagerCallback {
    /**
     * Outcome handed to onOperationEnd: success or failure.
     */
    public enum EndReason
    {
        REASON_SUCCESS,
        REASON_FAIL
    }
    public void onSDCardNoPermission(String filepath);
    public void onMediaStoreDeletePermissionGrant(PendingIntent pendingIntent, boolean localfileonly);
    public void onOperationStart();
    public void onOperationProcessing(int type);
    public void onUpdateDeleteProgress(int progressvalue);
    public void onOperationEnd(EndReason reson);
    public void setDeletingLocalFile(boolean localfile);
}
