package com.zendavel.mobile.qumagie.network.model.photos.detail;

/**
 * The answer of an edit of one photo or video (rating, colour label, comment): a status ("0" on
 * success, "-102" or "-202" when the user may not edit it) and an output.
 */
public class PhotoDescription {

    private String status;

    private String output;

    private String timestamp;

    public String getStatus() {
        return status;
    }

    public String getOutput() {
        return output;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
