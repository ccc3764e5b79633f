/*
 * Read-only holder for one album status record: its five fields have no setters here and are
 * exposed only through getters, with album_id returned by getAlbumID.
 */
package com.zendavel.mobile.qumagie.network.model.photos.gridview;

public class StatusData {

    String album_id;

    String info;

    int status;

    String timestamp;

    String output;

    public String getOutput() {
        return output;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public String getAlbumID() {
        return album_id;
    }

    public String getTimeStamp() {
        return timestamp;
    }
}
