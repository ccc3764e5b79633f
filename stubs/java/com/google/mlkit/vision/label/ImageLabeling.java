// Stand-in for ML Kit image labeling (com.google.mlkit:image-labeling, not served by any registry):
// hands out the on-device labeler.
package com.google.mlkit.vision.label;

import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

public final class ImageLabeling {
    private ImageLabeling() {
    }

    public static ImageLabeler getClient(ImageLabelerOptions options) {
        return new ImageLabeler(options);
    }
}
