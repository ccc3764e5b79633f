/*
 * Records a play position as a float, together with the subtitle and encoding chosen for it.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSPlayProgressEntry {
    /**
     * This field has no initializer, so progress starts at 0.0; the strings start empty.
     */
    private float progress;
    private String subtitle = "";
    private String encoding = "";

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

}
