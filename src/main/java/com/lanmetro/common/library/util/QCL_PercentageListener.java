package com.lanmetro.common.library.util;

/** Told how a transfer goes: bytes so far, percentage, and the average speed. */
public interface QCL_PercentageListener {
    void notifyInfo(long transferredBytes);

    void notifyProgress(int percentage);

    void notifyAverageSpeed(float averageSpeed);
}
