/*
 * Running byte counts for one capture group: an uploaded total and an overall total, both starting
 * at zero, each rendered as a readable size string through the stored context. It also carries a
 * public extra-delete counter and a flag set once any file in the group is deleted.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import android.content.Context;

import com.lanmetro.common.library.util.QCL_FileSizeConvert;

/**
 * Info to record the file size of one capture group in QuMagie foler
 */

public class CaptureGroupSizeInfo {
    /**
     * Kept only so the two size-string getters can pass it to QCL_FileSizeConvert.
     */
    private Context mContext;
    private int groupId;
    private long uploadedFileSize = 0;
    private long totalFileSize = 0;
    public int extraDeleteCount = 0;
    public boolean isFileDeleted = false;

    public CaptureGroupSizeInfo(Context context, int groupId) {
        this.mContext = context;
        this.groupId = groupId;
    }

    public int getGroupId() {
        return groupId;
    }

    public long getUploadedFileSize() {
        return uploadedFileSize;
    }

    /**
     * Adds to the running total without bounds checks; callers report each file's bytes once per
     * completed upload.
     */
    public void increaseUploadedFileSize(long fileSize) {
        this.uploadedFileSize += fileSize;
    }

    public long getTotalFileSize() {
        return totalFileSize;
    }

    public String getTotalFileSizeString() {
        return QCL_FileSizeConvert.convertToStringRepresentation(mContext, totalFileSize);
    }

    public void increaseTotalFileSize(long fileSize) {
        this.totalFileSize += fileSize;
    }

    /**
     * Lets a caller take a file's bytes back out of the total.
     */
    public void decreaseTotalFileSize(long fileSize) {
        this.totalFileSize -= fileSize;
    }

    public String getUplaodedFileSizeString() {
        return QCL_FileSizeConvert.convertToStringRepresentation(mContext, uploadedFileSize);
    }

    public void markSomeFileDeleted() {
        isFileDeleted = true;
    }
}
