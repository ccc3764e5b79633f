/*
 * Holds the filter settings of one smart collection as a mutable bean: scalar criteria, three
 * source flags and five criterion lists, each read and written through a plain getter and setter
 * pair. The constructor gives every field except the counters and flags a non-null starting value.
 * Nothing here checks values or links one field to another.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSSmartCollectionConfig {
    private String history;
    private int randomCount;
    private String randomExpiration;
    private int displayMode;
    private int videoClassification;
    private int rating;
    private int colorLabel;
    private String tag;
    private String dateTaken;
    private int watched;
    private String resolution;
    private String duration;
    private boolean isSourceShared;
    private boolean isSourcePrivate;
    private boolean isSourceQsync;
    private ArrayList<Integer> mediaTypeList;
    private ArrayList<String> folderList;
    private ArrayList<Integer> colorLevelList;
    private ArrayList<Integer> ratingList;
    private ArrayList<String> keywordsList;

    /**
     * Int criteria start at -1 and string criteria at the empty string. randomCount and the three
     * boolean flags are not assigned here, so they keep the Java defaults of 0 and false.
     */
    public VSSmartCollectionConfig(){
        history = "";
        randomExpiration = "";
        displayMode = -1;
        videoClassification = -1;
        rating = -1;
        colorLabel = -1;
        tag = "";
        dateTaken = "";
        watched = -1;
        resolution = "";
        duration = "";
        // Each list is created empty, so a fresh config has no list criteria until a caller adds
        // to it or swaps it.
        mediaTypeList = new ArrayList<>();
        folderList = new ArrayList<>();
        colorLevelList = new ArrayList<>();
        ratingList = new ArrayList<>();
        keywordsList = new ArrayList<>();
    }

    public boolean isSourceShared() {
        return isSourceShared;
    }

    public void setIsSourceShared(boolean isSourceShared) {
        this.isSourceShared = isSourceShared;
    }

    public boolean isSourcePrivate() {
        return isSourcePrivate;
    }

    public void setIsSourcePrivate(boolean isSourcePrivate) {
        this.isSourcePrivate = isSourcePrivate;
    }

    public boolean isSourceQsync() {
        return isSourceQsync;
    }

    public void setIsSourceQsync(boolean isSourceQsync) {
        this.isSourceQsync = isSourceQsync;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this config's
     * criteria directly.
     */
    public ArrayList<Integer> getMediaTypeList() {
        return mediaTypeList;
    }

    /**
     * Keeps the caller's list object rather than copying it. Later changes the caller makes to
     * that list show up here, and passing null makes getMediaTypeList return null.
     */
    public void setMediaTypeList(ArrayList<Integer> mediaTypeList) {
        this.mediaTypeList = mediaTypeList;
    }

    public ArrayList<String> getFolderList() {
        return folderList;
    }

    public void setFolderList(ArrayList<String> folderList) {
        this.folderList = folderList;
    }

    public ArrayList<Integer> getColorLevelList() {
        return colorLevelList;
    }

    public void setColorLevelList(ArrayList<Integer> colorLevelList) {
        this.colorLevelList = colorLevelList;
    }

    public ArrayList<Integer> getRatingList() {
        return ratingList;
    }

    public void setRatingList(ArrayList<Integer> ratingList) {
        this.ratingList = ratingList;
    }

    public ArrayList<String> getKeywordsList() {
        return keywordsList;
    }

    public void setKeywordsList(ArrayList<String> keywordsList) {
        this.keywordsList = keywordsList;
    }

    public String getHistory() {
        return history;
    }

    /**
     * A null passed to this or any other String setter replaces the empty default, so the matching
     * getter can return null afterwards.
     */
    public void setHistory(String history) {
        this.history = history;
    }

    public int getRandomCount() {
        return randomCount;
    }

    /**
     * Unlike the other int criteria, this one starts at 0 rather than -1, because the constructor
     * does not set it.
     */
    public void setRandomCount(int randomCount) {
        this.randomCount = randomCount;
    }

    public String getRandomExpiration() {
        return randomExpiration;
    }

    public void setRandomExpiration(String randomExpiration) {
        this.randomExpiration = randomExpiration;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getVideoClassification() {
        return videoClassification;
    }

    public void setVideoClassification(int videoClassification) {
        this.videoClassification = videoClassification;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getColorLabel() {
        return colorLabel;
    }

    public void setColorLabel(int colorLabel) {
        this.colorLabel = colorLabel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public int getWatched() {
        return watched;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
