// Stand-in for ML Kit GenAI Image Description's ImageDescriber (com.google.mlkit:genai-image-description,
// not served by any registry). The on-device model is a device feature that can't run on this
// host: the feature status is UNAVAILABLE, a download fails and an inference fails, so the app's
// own availability checks take their real path.
package com.google.mlkit.genai.imagedescription;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.mlkit.genai.common.DownloadCallback;
import com.google.mlkit.genai.common.FeatureStatus;
import com.google.mlkit.genai.common.GenAiException;

import java.io.Closeable;

public final class ImageDescriber implements Closeable {
    private final ImageDescriberOptions options;

    ImageDescriber(ImageDescriberOptions options) {
        this.options = options;
    }

    public ListenableFuture<Integer> checkFeatureStatus() {
        return Futures.immediateFuture(FeatureStatus.UNAVAILABLE);
    }

    public ListenableFuture<Void> downloadFeature(DownloadCallback callback) {
        GenAiException e = notAvailable();
        callback.onDownloadFailed(e);
        return Futures.immediateFailedFuture(e);
    }

    public ListenableFuture<ImageDescriptionResult> runInference(ImageDescriptionRequest request) {
        return Futures.immediateFailedFuture(notAvailable());
    }

    @Override
    public void close() {
    }

    private static GenAiException notAvailable() {
        return GenAiException.notAvailable("Image description");
    }
}
