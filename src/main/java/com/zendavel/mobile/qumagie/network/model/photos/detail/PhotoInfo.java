package com.zendavel.mobile.qumagie.network.model.photos.detail;

import com.google.gson.annotations.SerializedName;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

/**
 * The answer of photo.php / video.php?a=getInfo: a status and the media entry under "info".
 */
public class PhotoInfo {

    private String status;

    @SerializedName("info")
    private QCL_MediaEntry info;

    private String timestamp;

    public String getStatus() {
        return status;
    }

    public QCL_MediaEntry getInfo() {
        return info;
    }

    public void setInfo(QCL_MediaEntry info) {
        this.info = info;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
