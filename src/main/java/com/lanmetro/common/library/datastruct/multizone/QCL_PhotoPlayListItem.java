/*
 * Serializable record of one photo play-list entry: an optional QCL_MediaEntry plus the play-list
 * id, uuid, media type, content type, content, UPnP id and order text, each set through its own
 * setter.
 */
package com.lanmetro.common.library.datastruct.multizone;

import java.io.Serializable;

/** One item of a renderer's photo play list. */
public class QCL_PhotoPlayListItem implements Serializable {
    /**
     * Stays null until setMediaEntry is called, unlike the text fields, which start as "".
     * Serializing an item that holds an entry needs QCL_MediaEntry to be Serializable too.
     */
    private com.lanmetro.common.library.datastruct.QCL_MediaEntry mediaEntry;
    private String playlistID = "";
    private String uuid = "";
    private String mediaType = "";
    private String contentType = "";
    private String content = "";
    private String upnpID = "";
    /**
     * The order number is text, not a number, and nothing here parses or checks it.
     */
    private String orderNum = "";

    public com.lanmetro.common.library.datastruct.QCL_MediaEntry getMediaEntry() {
        return mediaEntry;
    }

    public void setMediaEntry(com.lanmetro.common.library.datastruct.QCL_MediaEntry mediaEntry) {
        this.mediaEntry = mediaEntry;
    }

    public void setplaylistID(String playlistID) {
        this.playlistID = playlistID;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setcontentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUpnpID(String upnpID) {
        this.upnpID = upnpID;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
