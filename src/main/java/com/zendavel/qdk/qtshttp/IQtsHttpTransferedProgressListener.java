package com.zendavel.qdk.qtshttp;

/**
 * Told how many bytes of an upload or download have gone through so far.
 */
public interface IQtsHttpTransferedProgressListener {
    void onProgress(long transferedData);
}
