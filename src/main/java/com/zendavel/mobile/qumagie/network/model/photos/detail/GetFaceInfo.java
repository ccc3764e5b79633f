/*
 * Read-only Gson target for a face info response: a status, the faces list under the "info" key
 * and a timestamp, exposed through getters with no setters.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail;

import com.google.gson.annotations.SerializedName;
import com.lanmetro.common.library.datastruct.QCL_Faces;

import java.util.List;

public class GetFaceInfo {

    @SerializedName("status")
    private String status;

    @SerializedName("info")
    private List<QCL_Faces> faces;

    @SerializedName("timestamp")
    private String timestamp;

    public String getStatus() {
        return status;
    }

    public List<QCL_Faces> getFaces() {
        return faces;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
