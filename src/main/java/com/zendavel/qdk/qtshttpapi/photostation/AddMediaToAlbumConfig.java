/*
 * Collects what a request to add media to an album needs: the target album id and separate lists
 * of photo and video items.
 */
package com.zendavel.qdk.qtshttpapi.photostation;

import java.util.ArrayList;

/** SKELETON */
public class AddMediaToAlbumConfig {
    /**
     * Both lists start empty and are handed out by reference, so callers may fill them through the
     * getters instead of building new lists.
     */
    private ArrayList<XMLFileItem> photoList = new ArrayList<>();
    private String albumId = "";
    private ArrayList<XMLFileItem> videoList = new ArrayList<>();

    public ArrayList<XMLFileItem> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<XMLFileItem> photoList) {
        this.photoList = photoList;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public ArrayList<XMLFileItem> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<XMLFileItem> videoList) {
        this.videoList = videoList;
    }

}
