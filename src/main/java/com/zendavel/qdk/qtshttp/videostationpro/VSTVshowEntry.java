/*
 * Carries the details of one TV show and lets Android pass it between components as a Parcelable.
 * The details are its seasons, its metadata text and the state of the episode played most
 * recently. writeToParcel fills a Parcel, and the Parcel constructor reads it back through
 * CREATOR, so both must handle the same fields in the same order with the same types. The season
 * list is the one collection field; it is held by reference and grown one entry at a time rather
 * than replaced.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VSTVshowEntry implements Parcelable {
    private int mediaType;
    private String tvName;
    private String tvId;
    private ArrayList<String> seasonList ;
    private String imdbId;
    private String outline;
    private String actors;
    private String genre;
    private String creators;
    private String rating;
    private int maxSeason;
    private String firstVideoMediaId;
    private String recentlyPlayMediaId;
    private int recentlyPlaySeason;
    private int recentlyPlaySeasonOrder;
    /**
     * This is a float, so it travels through the Parcel with writeFloat and readFloat, not the int
     * methods used for the counters.
     */
    private float recentlyPlayProgress;
    private String recentlyPlayLastUpdate;
    private int videoCount;
    private String posterPath;
    private String airDate;

    /**
     * Defaults for a new entry are: mediaType 3, recently played season and order both 1, every
     * count 0, every string empty, and a new empty season list, so no getter returns null.
     */
    public VSTVshowEntry(){
        mediaType = 3;
        tvName = "";
        tvId = "";
        seasonList = new ArrayList<>();
        imdbId = "";
        outline = "";
        actors = "";
        genre = "";
        creators = "";
        rating = "";
        maxSeason = 0;
        firstVideoMediaId = "";
        recentlyPlayMediaId = "";
        recentlyPlaySeason = 1;
        recentlyPlaySeasonOrder = 1;
        recentlyPlayProgress = 0;
        recentlyPlayLastUpdate = "";
        videoCount = 0;
        posterPath = "";
        airDate = "";
    }

    /**
     * Same as the 20-argument constructor with airDate set to the empty string, for callers that
     * have no air date.
     */
    public VSTVshowEntry(int mediaType, String tvName, String tvId, ArrayList<String> seasonList, String imdbId, String outline, String actors, String genre, String creators, String rating, int maxSeason, String firstVideoMediaId, String recentlyPlayMediaId, int recentlyPlaySeason, int recentlyPlaySeasonOrder, float recentlyPlayProgress, String recentlyPlayLastUpdate, int videoCount, String posterPath) {
        this(mediaType, tvName, tvId, seasonList, imdbId, outline, actors, genre, creators, rating, maxSeason, firstVideoMediaId, recentlyPlayMediaId, recentlyPlaySeason, recentlyPlaySeasonOrder, recentlyPlayProgress, recentlyPlayLastUpdate, videoCount, posterPath, "");
    }

    /**
     * Stores every argument as given, including the seasonList reference, so later changes the
     * caller makes to that list are seen by this entry.
     */
    public VSTVshowEntry(int mediaType, String tvName, String tvId, ArrayList<String> seasonList, String imdbId, String outline, String actors, String genre, String creators, String rating, int maxSeason, String firstVideoMediaId, String recentlyPlayMediaId, int recentlyPlaySeason, int recentlyPlaySeasonOrder, float recentlyPlayProgress, String recentlyPlayLastUpdate, int videoCount, String posterPath, String airDate) {
        this.mediaType = mediaType;
        this.tvName = tvName;
        this.tvId = tvId;
        this.seasonList = seasonList;
        this.imdbId = imdbId;
        this.outline = outline;
        this.actors = actors;
        this.genre = genre;
        this.creators = creators;
        this.rating = rating;
        this.maxSeason = maxSeason;
        this.firstVideoMediaId = firstVideoMediaId;
        this.recentlyPlayMediaId = recentlyPlayMediaId;
        this.recentlyPlaySeason = recentlyPlaySeason;
        this.recentlyPlaySeasonOrder = recentlyPlaySeasonOrder;
        this.recentlyPlayProgress = recentlyPlayProgress;
        this.recentlyPlayLastUpdate = recentlyPlayLastUpdate;
        this.videoCount = videoCount;
        this.posterPath = posterPath;
        this.airDate = airDate;
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them. A Parcel is a flat stream
     * without field names, so adding, removing or moving one read here without the matching write
     * shifts every later value into the wrong field.
     */
    protected VSTVshowEntry(Parcel in) {
        // readStringList fills an existing list, so the list must be created before it is called.
        seasonList = new ArrayList<>();
        mediaType = in.readInt();
        tvName = in.readString();
        tvId = in.readString();
        in.readStringList(seasonList);
        imdbId = in.readString();
        outline = in.readString();
        actors = in.readString();
        genre = in.readString();
        creators = in.readString();
        rating = in.readString();
        maxSeason = in.readInt();
        firstVideoMediaId = in.readString();
        recentlyPlayMediaId = in.readString();
        recentlyPlaySeason = in.readInt();
        recentlyPlaySeasonOrder = in.readInt();
        recentlyPlayProgress = in.readFloat();
        recentlyPlayLastUpdate = in.readString();
        videoCount = in.readInt();
        posterPath = in.readString();
        airDate = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR on a Parcelable class to rebuild
     * instances, so this field's name and modifiers cannot change.
     */
    public static final Creator<VSTVshowEntry> CREATOR = new Creator<VSTVshowEntry>() {
        @Override
        public VSTVshowEntry createFromParcel(Parcel in) {
            return new VSTVshowEntry(in);
        }

        @Override
        public VSTVshowEntry[] newArray(int size) {
            // Returns an array of the requested size whose slots all start null.
            return new VSTVshowEntry[size];
        }
    };

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getTvName() {
        return tvName;
    }

    public void setTvName(String tvName) {
        this.tvName = tvName;
    }

    public String getTvId(){
        return tvId;
    }

    public void setTvId(String tvId){
        this.tvId = tvId;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this entry and what
     * writeToParcel writes.
     */
    public ArrayList<String> getSeasonList() {
        return seasonList;
    }

    /**
     * Appends one season despite the set prefix and never replaces the list. To reload seasons,
     * call clearSeasonList first, or the old entries remain.
     */
    public void setSeasonList(String season) {
        this.seasonList.add(season);
    }

    /**
     * Empties the list in place, so any reference earlier returned by getSeasonList also sees it
     * empty.
     */
    public void clearSeasonList() {
        this.seasonList.clear();
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getCreators() {
        return creators;
    }

    public void setCreators(String creators) {
        this.creators = creators;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getMaxSeason() {
        return maxSeason;
    }

    public void setMaxSeason(int maxSeason) {
        this.maxSeason = maxSeason;
    }

    public String getFirstVideoMediaId() {
        return firstVideoMediaId;
    }

    public void setFirstVideoMediaId(String firstVideoMediaId) {
        this.firstVideoMediaId = firstVideoMediaId;
    }

    public String getRecentlyPlayMediaId() {
        return recentlyPlayMediaId;
    }

    public void setRecentlyPlayMediaId(String recentlyPlayMediaId) {
        this.recentlyPlayMediaId = recentlyPlayMediaId;
    }

    public int getRecentlyPlaySeason() {
        return recentlyPlaySeason;
    }

    public void setRecentlyPlaySeason(int recentlyPlaySeason) {
        this.recentlyPlaySeason = recentlyPlaySeason;
    }

    public int getRecentlyPlaySeasonOrder() {
        return recentlyPlaySeasonOrder;
    }

    public void setRecentlyPlaySeasonOrder(int recentlyPlaySeasonOrder) {
        this.recentlyPlaySeasonOrder = recentlyPlaySeasonOrder;
    }

    public float getRecentlyPlayProgress() {
        return recentlyPlayProgress;
    }

    public void setRecentlyPlayProgress(float recentlyPlayProgress) {
        this.recentlyPlayProgress = recentlyPlayProgress;
    }

    public String getRecentlyPlayLastUpdate() {
        return recentlyPlayLastUpdate;
    }

    public void setRecentlyPlayLastUpdate(String recentlyPlayLastUpdate) {
        this.recentlyPlayLastUpdate = recentlyPlayLastUpdate;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public String getPosterPath() {
        return posterPath;
    }

    public void setPosterPath(String posterPath) {
        this.posterPath = posterPath;
    }

    public String getAirDate() {
        return airDate;
    }

    public void setAirDate(String airDate) {
        this.airDate = airDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor, which is the case this bitmask would
        // report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in a fixed order that the Parcel constructor mirrors read for read;
        // the flags argument is not used.
        dest.writeInt(mediaType);
        dest.writeString(tvName);
        dest.writeString(tvId);
        // Writes the list as a length followed by its strings, which readStringList consumes on
        // the reading side.
        dest.writeStringList(seasonList);
        dest.writeString(imdbId);
        dest.writeString(outline);
        dest.writeString(actors);
        dest.writeString(genre);
        dest.writeString(creators);
        dest.writeString(rating);
        dest.writeInt(maxSeason);
        dest.writeString(firstVideoMediaId);
        dest.writeString(recentlyPlayMediaId);
        dest.writeInt(recentlyPlaySeason);
        dest.writeInt(recentlyPlaySeasonOrder);
        dest.writeFloat(recentlyPlayProgress);
        dest.writeString(recentlyPlayLastUpdate);
        dest.writeInt(videoCount);
        dest.writeString(posterPath);
        dest.writeString(airDate);
    }
}
