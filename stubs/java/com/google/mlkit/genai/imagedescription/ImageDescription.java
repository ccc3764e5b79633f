// Stand-in for ML Kit GenAI Image Description's entry point (com.google.mlkit:genai-image-description,
// not served by any registry).
package com.google.mlkit.genai.imagedescription;

public final class ImageDescription {
    private ImageDescription() {
    }

    public static ImageDescriber getClient(ImageDescriberOptions options) {
        return new ImageDescriber(options);
    }
}
