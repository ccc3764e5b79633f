package com.zendavel.mobile.qumagie.network.model.photos.detail;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The media info of several similar photos: a status and one SimilarItem per photo under "info".
 */
public class SimilarPhotoInfo {

    private String status;

    @SerializedName("info")
    private ArrayList<SimilarItem> info = new ArrayList<>();

    private String timestamp;

    public String getStatus() {
        return status;
    }

    /**
     * Never null: an answer without "info" gives an empty list.
     */
    public ArrayList<SimilarItem> getInfo() {
        if (info == null) {
            info = new ArrayList<>();
        }
        return info;
    }
}
