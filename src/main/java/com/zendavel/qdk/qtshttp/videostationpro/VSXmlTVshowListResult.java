/*
 * Collects the fields of a list of TV shows as one string list per field, plus a status string and
 * a separate item counter. Each setX method except setStatus appends its argument to the matching
 * list. A caller that fills one show at a time therefore builds lists where the same position
 * refers to the same show, but nothing here keeps the lists the same length. Each getX returns the
 * list object held by this instance, not a copy, so changes made through it show up in later
 * reads.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSXmlTVshowListResult {

    private String mStatus;
    private ArrayList<String> mTVshowCount;
    private ArrayList<String> mMediaType;

    /**
     * Per-show fields start here; position i in each list is filled by the i-th call to its
     * setter.
     */
    private ArrayList<String> mTVname;
    private ArrayList<String> mId;
    private ArrayList<String> seasonList;
    private ArrayList<String> imdbId;
    private ArrayList<String> outline;
    private ArrayList<String> actors;
    private ArrayList<String> genre;
    private ArrayList<String> creators;
    private ArrayList<String> rating;
    private ArrayList<String> maxSeason;
    private ArrayList<String> firstVideoMediaId;
    private ArrayList<String> recentlyPlayMediaId;
    private ArrayList<String> recentlyPlaySeason;
    private ArrayList<String> recentlyPlaySeasonOrder;
    private ArrayList<String> recentlyPlayProgress;
    private ArrayList<String> recentlyPlayLastUpdate;
    private ArrayList<String> videoCount;
    private ArrayList<String> mPosterPath;
    private ArrayList<String> airDate;

    /**
     * Counts only what increaseItemCount adds and is not derived from any list size, so it can
     * differ from, for example, getTVname().size() if a caller appends without counting.
     */
    private int mItemCount;

    /**
     * Every list starts empty, so no getter returns null. A field never set for one show is simply
     * absent from its list, which shifts the positions of later shows in that list only.
     */
    public VSXmlTVshowListResult()
    {
        // A result whose status was never set reads as "-1" rather than null.
        mStatus = "-1";
        mItemCount = 0;
        mTVshowCount = new ArrayList<String>();
        mMediaType = new ArrayList<String>();

        mTVname = new ArrayList<String>();
        mId = new ArrayList<String>();
        seasonList  = new ArrayList<String>();
        imdbId  = new ArrayList<String>();
        outline = new ArrayList<String>();
        actors = new ArrayList<String>();
        genre = new ArrayList<String>();
        creators = new ArrayList<String>();
        rating = new ArrayList<String>();
        maxSeason = new ArrayList<String>();
        firstVideoMediaId = new ArrayList<String>();
        recentlyPlayMediaId = new ArrayList<String>();
        recentlyPlaySeason = new ArrayList<String>();
        recentlyPlaySeasonOrder = new ArrayList<String>();
        recentlyPlayProgress = new ArrayList<String>();
        recentlyPlayLastUpdate = new ArrayList<String>();
        videoCount = new ArrayList<String>();
        mPosterPath = new ArrayList<String>();
        airDate = new ArrayList<String>();
    }

    public String getStatus()
    {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public int getItemCount()
    {
        return mItemCount;
    }

    /**
     * Adds one per call with no link to the lists; callers that use getItemCount as a bound for
     * indexing the lists must call this once per item they append to each list.
     */
    public void increaseItemCount()
    {
        mItemCount++;
    }

    /**
     * Returns the live list; adding to or clearing it changes what this result holds.
     */
    public ArrayList<String> getTVshowCount() {
        return mTVshowCount;
    }

    /**
     * Appends, despite the set prefix: "3" then "5" leaves ["3", "5"]. Every setter below works
     * the same way.
     */
    public void setTVshowCount(String mTVshowCount) {
        this.mTVshowCount.add(mTVshowCount);
    }

    public ArrayList<String> getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mMediatype) {
        this.mMediaType.add(mMediatype);
    }

    public ArrayList<String> getTVname() {
        return mTVname;
    }

    public void setTVname(String mTVname) {
        this.mTVname.add(mTVname);
    }

    public ArrayList<String> getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId.add(mId);
    }

    public ArrayList<String> getSeasonList() {
        return seasonList;
    }

    public void setSeasonList(String seasonList) {
        this.seasonList.add(seasonList);
    }

    public ArrayList<String> getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId.add(imdbId);
    }

    public ArrayList<String> getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline.add(outline);
    }

    public ArrayList<String> getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors.add(actors);
    }

    public ArrayList<String> getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre.add(genre);
    }

    public ArrayList<String> getCreators() {
        return creators;
    }

    public void setCreators(String creators) {
        this.creators.add(creators);
    }

    public ArrayList<String> getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating.add(rating);
    }

    public ArrayList<String> getMaxSeason() {
        return maxSeason;
    }

    public void setMaxSeason(String maxSeason) {
        this.maxSeason.add(maxSeason);
    }

    public ArrayList<String> getFirstVideoMediaId() {
        return firstVideoMediaId;
    }

    public void setFirstVideoMediaId(String firstVideoMediaId) {
        this.firstVideoMediaId.add(firstVideoMediaId);
    }

    public ArrayList<String> getRecentlyPlayMediaId() {
        return recentlyPlayMediaId;
    }

    public void setRecentlyPlayMediaId(String recentlyPlayMediaId) {
        this.recentlyPlayMediaId.add(recentlyPlayMediaId);
    }

    public ArrayList<String> getRecentlyPlaySeason() {
        return recentlyPlaySeason;
    }

    public void setRecentlyPlaySeason(String recentlyPlaySeason) {
        this.recentlyPlaySeason.add(recentlyPlaySeason);
    }

    public ArrayList<String> getRecentlyPlaySeasonOrder() {
        return recentlyPlaySeasonOrder;
    }

    public void setRecentlyPlaySeasonOrder(String recentlyPlaySeasonOrder) {
        this.recentlyPlaySeasonOrder.add(recentlyPlaySeasonOrder);
    }

    public ArrayList<String> getRecentlyPlayProgress() {
        return recentlyPlayProgress;
    }

    public void setRecentlyPlayProgress(String recentlyPlayProgress) {
        this.recentlyPlayProgress.add(recentlyPlayProgress);
    }

    public ArrayList<String> getRecentlyPlayLastUpdate() {
        return recentlyPlayLastUpdate;
    }

    public void setRecentlyPlayLastUpdate(String recentlyPlayLastUpdate) {
        this.recentlyPlayLastUpdate.add(recentlyPlayLastUpdate);
    }

    public ArrayList<String> getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount.add(videoCount);
    }

    public ArrayList<String> getPosterPath() {
        return mPosterPath;
    }

    public void setPosterPath(String mPosterPath) {
        this.mPosterPath.add(mPosterPath);
    }

    public ArrayList<String> getAirDate() {
        return airDate;
    }

    public void setAirDate(String airDate) {
        this.airDate.add(airDate);
    }
}
