// Stand-in for ML Kit GenAI's DownloadCallback (com.google.mlkit:genai-common, not served by any
// registry): progress of an on-device model download.
package com.google.mlkit.genai.common;

public interface DownloadCallback {
    void onDownloadStarted(long bytesToDownload);

    void onDownloadProgress(long totalBytesDownloaded);

    void onDownloadCompleted();

    void onDownloadFailed(GenAiException e);
}
