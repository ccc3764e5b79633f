// Stand-in for ML Kit GenAI Image Description's result (com.google.mlkit:genai-image-description,
// not served by any registry): the text that describes an image.
package com.google.mlkit.genai.imagedescription;

public final class ImageDescriptionResult {
    private final String description;

    public ImageDescriptionResult(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
