/*
 * Holds movie metadata for one media item, alongside its mediaId, as private fields with plain
 * getters and setters.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSMovieImdbInfo {
    /**
     * All Strings start empty and year starts at 0, so an instance never filled from data reads as
     * year 0 rather than null.
     */
    private String mediaId = "";
    private String prefix = "";
    private String filename = "";
    private String title = "";
    /**
     * Rating is kept as text and is not parsed, so a value such as a decimal score survives
     * unchanged.
     */
    private String rating = "";
    private int year = 0;
    private String imdbId = "";
    /**
     * Creators, genre and actors are each a single String; nothing here splits them into separate
     * names.
     */
    private String creators = "";
    private String genre = "";
    private String actors = "";
    private String outline = "";

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    /**
     * prefix and filename are stored apart, and nothing here joins them into a path.
     */
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getImdbId() {
        return imdbId;
    }

    public void setImdbId(String imdbId) {
        this.imdbId = imdbId;
    }

    public String getCreators() {
        return creators;
    }

    public void setCreators(String creators) {
        this.creators = creators;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getActors() {
        return actors;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

}
