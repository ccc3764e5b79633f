/*
 * A plain holder of five string properties, each with its own getter and setter and no checks.
 * Fields start as null, not as empty strings like the date items, so readers must allow for null.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

/** SKELETON */
public class VSSearchSubtitleEntry {
    private String fileName;
    private String type;
    private String language;
    private String sites;
    private String url;

    /**
     * Getters return whatever the setter stored, null included, with no trimming or copying.
     */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getSites() {
        return sites;
    }

    public void setSites(String sites) {
        this.sites = sites;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
