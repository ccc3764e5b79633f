package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to an upload of camera photos or videos: one result per file sent, whose status is 1
 * when the file was stored and negative when it was refused.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PSCameraVideoUploadResponse {
    public List<uploadResult> files = new ArrayList<>();

    public List<uploadResult> getFiles() {
        return files;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class uploadResult {
        public int status;
        public String name = "";
    }
}
