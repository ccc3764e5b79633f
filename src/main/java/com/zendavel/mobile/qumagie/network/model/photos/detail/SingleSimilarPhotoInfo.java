/*
 * Gson target for a single similar photo response in which only the entry under "info" can be
 * read; status and timestamp have no accessors.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail;

import com.google.gson.annotations.SerializedName;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class SingleSimilarPhotoInfo {

    private String status;

    @SerializedName("info")
    private QCL_MediaEntry info;

    private String timestamp;

    public QCL_MediaEntry getInfo() {
        return info;
    }

    public void setInfo(QCL_MediaEntry info) {
        this.info = info;
    }
}
