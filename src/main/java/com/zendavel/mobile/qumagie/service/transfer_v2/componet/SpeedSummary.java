/*
 * Holds transferred size, total size and average speed together; all three are public and can be
 * reassigned after construction.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

public class SpeedSummary {
    public long transferredFileSize;
    public long totalFileSize;
    public float averageSpeed;

    public SpeedSummary(long transferredFileSize, long totalFileSize, float averageSpeed) {
        this.transferredFileSize = transferredFileSize;
        this.totalFileSize = totalFileSize;
        this.averageSpeed = averageSpeed;
    }
}
