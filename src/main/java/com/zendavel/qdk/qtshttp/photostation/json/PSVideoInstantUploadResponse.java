package com.zendavel.qdk.qtshttp.photostation.json;

/**
 * State of a video sent by instant upload: the status ("uploading", "complete", ...) and, once
 * complete, the id the NAS gave the video.
 */
public class PSVideoInstantUploadResponse extends PSResponseBaseObject {
    public String video_id = "";
}
