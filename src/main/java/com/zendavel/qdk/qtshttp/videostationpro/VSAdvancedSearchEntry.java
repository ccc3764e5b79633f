/*
 * Holds the criteria of an advanced video search as private fields behind plain getters and
 * setters, with no checks and no logic between them.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSAdvancedSearchEntry {
    /**
     * Every String field starts as empty text and every int field as -1, so an untouched int reads
     * as -1, which differs from an explicit 0.
     */
    private String title = "";
    private String description = "";
    private int source = -1;
    private int classification = -1;
    private String dateTaken = "";
    private String resolution = "";
    private String duration = "";
    private String fileSize = "";
    private int colorLabel = -1;
    private int rating = -1;
    private int watched = -1;
    private int tagType = -1;
    private int tagMatchType = -1;
    /**
     * Tags are held as one String; tagType and tagMatchType sit beside it as separate ints, and
     * nothing here splits or validates the text.
     */
    private String tags = "";

    /**
     * Setters store their argument unchanged, so passing null makes the matching getter return
     * null even though the field starts empty.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getClassification() {
        return classification;
    }

    public void setClassification(int classification) {
        this.classification = classification;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public int getColorLabel() {
        return colorLabel;
    }

    public void setColorLabel(int colorLabel) {
        this.colorLabel = colorLabel;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Any int is accepted, negatives and large values included; no bounds are enforced on rating
     * or the other int criteria.
     */
    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getWatched() {
        return watched;
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public int getTagMatchType() {
        return tagMatchType;
    }

    public void setTagMatchType(int tagMatchType) {
        this.tagMatchType = tagMatchType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

}
