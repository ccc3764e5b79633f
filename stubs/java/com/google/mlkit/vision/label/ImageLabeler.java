// Stand-in for ML Kit image labeling's ImageLabeler (com.google.mlkit:image-labeling, not served by
// any registry). Its on-device model can't run on this host: every image fails with UNAVAILABLE,
// so the app takes its own no-labels path.
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

import java.io.Closeable;
import java.util.List;

public final class ImageLabeler implements Closeable {
    private final ImageLabelerOptions options;

    ImageLabeler(ImageLabelerOptions options) {
        this.options = options;
    }

    public Task<List<ImageLabel>> process(InputImage image) {
        return Tasks.forException(new MlKitException(
                "Image labeling is not available on this device", MlKitException.UNAVAILABLE));
    }

    @Override
    public void close() {
    }
}
