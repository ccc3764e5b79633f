/*
 * Holds the parsed result of a grouped-album response: three string fields for error, status and
 * timestamp, and thirteen category lists keyed by their JSON names. Each list element is an
 * AiAlbumType that wraps one FileItem object. Gson fills the fields directly by their
 * @SerializedName keys, and callers read them back through the getters. No list is given a
 * starting value, so a category whose key is missing from the response stays null, and callers
 * must check for that before iterating.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AiAlbumList {



    /**
     * Kept as raw strings, unlike MyAlbumList where status is an int, so nothing here parses them
     * as numbers and they must be compared as text.
     */
    @SerializedName("error")
    String mError;

    @SerializedName("status")
    String mStatus;

    @SerializedName("timestamp")
    String mTimeStamp;

    /**
     * Each category list holds AiAlbumType wrappers; a setter stores the passed list reference
     * instead of copying its elements, so later changes to that list show through the getter.
     */
    @SerializedName("face")
    ArrayList<AiAlbumType> mFace;

    public ArrayList<AiAlbumType> getFace() {
        return mFace;
    }

    public void setFace(ArrayList<AiAlbumType> face) {
        mFace = face;
    }

    @SerializedName("objects")
    ArrayList<AiAlbumType> mObjects;

    public ArrayList<AiAlbumType> getObjects() {
        return mObjects;
    }

    public void setObjects(ArrayList<AiAlbumType> objects) {
        mObjects = objects;
    }

    @SerializedName("keywords")
    ArrayList<AiAlbumType> mKeywords;

    public ArrayList<AiAlbumType> getKeywords() {
        return mKeywords;
    }

    public void setKeywords(ArrayList<AiAlbumType> keywords) {
        mKeywords = keywords;
    }

    @SerializedName("burst")
    ArrayList<AiAlbumType> mBurst;

    public ArrayList<AiAlbumType> getBurst() {
        return mBurst;
    }

    public void setBurst(ArrayList<AiAlbumType> burst) {
        mBurst = burst;
    }

    /**
     * The duplicates field is declared here, but its getter and setter sit further down, after the
     * videos accessors.
     */
    @SerializedName("duplicates")
    ArrayList<AiAlbumType> mDuplicates;

    @SerializedName("timelapse")
    ArrayList<AiAlbumType> mTimeLapse;

    public ArrayList<AiAlbumType> getTimeLapse() {
        return mTimeLapse;
    }

    public void setTimeLapse(ArrayList<AiAlbumType> timeLapse) {
        mTimeLapse = timeLapse;
    }

    @SerializedName("videos")
    ArrayList<AiAlbumType> mVideos;

    public ArrayList<AiAlbumType> getVideos() {
        return mVideos;
    }

    public void setVideos(ArrayList<AiAlbumType> videos) {
        mVideos = videos;
    }

    public ArrayList<AiAlbumType> getDuplicates() {
        return mDuplicates;
    }

    public void setDuplicates(ArrayList<AiAlbumType> duplicates) {
        mDuplicates = duplicates;
    }

    /**
     * The key 360 starts with a digit and cannot be a Java identifier, so the field takes the m
     * prefix and the accessors are named get360 and set360.
     */
    @SerializedName("360")
    ArrayList<AiAlbumType> m360;

    public ArrayList<AiAlbumType> get360() {
        return m360;
    }

    public void set360(ArrayList<AiAlbumType> m360) {
        this.m360 = m360;
    }

    @SerializedName("live_photos")
    ArrayList<AiAlbumType> mLivePhotos;

    public ArrayList<AiAlbumType> getLivePhotos() {
        return mLivePhotos;
    }

    public void setLivePhotos(ArrayList<AiAlbumType> livePhotos) {
        mLivePhotos = livePhotos;
    }

    /**
     * The JSON key is plural, locations, while the field and its accessors use the singular
     * Location.
     */
    @SerializedName("locations")
    ArrayList<AiAlbumType> mLocation;

    public ArrayList<AiAlbumType> getLocation() {
        return mLocation;
    }

    public void setLocation(ArrayList<AiAlbumType> location) {
        mLocation = location;
    }

    @SerializedName("recently")
    ArrayList<AiAlbumType> mRecently;

    public ArrayList<AiAlbumType> getRecently() {
        return mRecently;
    }

    public void setRecently(ArrayList<AiAlbumType> recently) {
        mRecently = recently;
    }

    @SerializedName("events")
    ArrayList<AiAlbumType> mEvents;

    public ArrayList<AiAlbumType> getEvents() {
        return mEvents;
    }

    public void setEvents(ArrayList<AiAlbumType> mEvents) {
        this.mEvents = mEvents;
    }

    @SerializedName("favorites")
    ArrayList<AiAlbumType> mFavorites;

    public ArrayList<AiAlbumType> getFavorites() {
        return mFavorites;
    }

    public void setFavorites(ArrayList<AiAlbumType> mFavorites) {
        this.mFavorites = mFavorites;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        mTimeStamp = timeStamp;
    }

    public String getError() {
        return mError;
    }

    public void setError(String mError) {
        this.mError = mError;
    }
}
