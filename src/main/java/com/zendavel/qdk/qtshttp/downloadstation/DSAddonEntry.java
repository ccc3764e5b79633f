/*
 * Describes one Download Station add-on: its identity and authorship strings, a per-language
 * description map, and five capability or state flags. All fields are plain and independent, each
 * with a getter and a setter. Strings start empty, flags start false and the map starts empty.
 */
package com.zendavel.qdk.qtshttp.downloadstation;

import java.util.HashMap;

/** SKELETON */
public class DSAddonEntry {
    /**
     * getDescription returns this map itself, not a copy, so a caller that puts into it changes
     * the entry; setDescription replaces the reference.
     */
    private HashMap<String, String> description = new HashMap<>();
    private String name = "";
    private String displayName = "";
    private String author = "";
    /**
     * dependencies is a single string, not a list, and the class does not split it.
     */
    private String dependencies = "";
    private String username = "";
    /**
     * version is kept as text, so comparing two entries by it is a string comparison, not a
     * numeric one.
     */
    private String version = "";
    private String website = "";
    /**
     * The boolean getters use a get prefix with the field name, as in getIsEnable and getHasRSS.
     */
    private boolean isEnable = false;
    /**
     * hasDownload, hasRSS, hasSearch and hasVerify are set one by one; none implies another, and
     * setting isEnable does not change them.
     */
    private boolean hasDownload = false;
    private boolean hasRSS = false;
    private boolean hasSearch = false;
    private boolean hasVerify = false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDependencies() {
        return dependencies;
    }

    public void setDependencies(String dependencies) {
        this.dependencies = dependencies;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public boolean getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean getHasDownload() {
        return hasDownload;
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public boolean getHasRSS() {
        return hasRSS;
    }

    public void setHasRSS(boolean hasRSS) {
        this.hasRSS = hasRSS;
    }

    public boolean getHasSearch() {
        return hasSearch;
    }

    public void setHasSearch(boolean hasSearch) {
        this.hasSearch = hasSearch;
    }

    public boolean getHasVerify() {
        return hasVerify;
    }

    public void setHasVerify(boolean hasVerify) {
        this.hasVerify = hasVerify;
    }

    /**
     * The add-on's description per language code.
     */
    public HashMap<String, String> getDescription() {
        return description;
    }

    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }
}
