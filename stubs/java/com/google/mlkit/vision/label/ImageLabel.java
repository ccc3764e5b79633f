// Stand-in for ML Kit image labeling's ImageLabel (com.google.mlkit:image-labeling, not served by
// any registry): one label of an image and its confidence.
package com.google.mlkit.vision.label;

public final class ImageLabel {
    private final String text;
    private final float confidence;

    public ImageLabel(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }

    public String getText() {
        return text;
    }

    public float getConfidence() {
        return confidence;
    }
}
