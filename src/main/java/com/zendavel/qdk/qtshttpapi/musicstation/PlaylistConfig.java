/*
 * Bundles the settings of one playlist, namely its name, who edits it, sharing, expiry, the
 * qtswall and opened values and the list type, as strings. Each starts as an empty string rather
 * than null, and the setters store their argument as given without checking it.
 */
package com.zendavel.qdk.qtshttpapi.musicstation;

/** SKELETON */
public class PlaylistConfig {
    private String playlistName = "";
    private String editBy = "";
    private String share = "";
    private String expire = "";
    private String qtswall = "";
    private String opened = "";
    /**
     * Spelled with a capital L, as are its accessors, unlike playlistName above; both spellings
     * must be kept exactly as they stand by any code that calls them.
     */
    private String playListType = "";

    public String getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public String getEditBy() {
        return editBy;
    }

    public void setEditBy(String editBy) {
        this.editBy = editBy;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getQtswall() {
        return qtswall;
    }

    public void setQtswall(String qtswall) {
        this.qtswall = qtswall;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public String getPlayListType() {
        return playListType;
    }

    public void setPlayListType(String playListType) {
        this.playListType = playListType;
    }

}
