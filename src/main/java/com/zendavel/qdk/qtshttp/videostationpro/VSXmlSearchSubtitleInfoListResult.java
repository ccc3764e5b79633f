/*
 * Stores the result of a subtitle search: a status and five parallel lists of caption fields,
 * built up by VSXmlSearchSubtitleInfoListParser.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/**
 * Class for getting result of searching subtitle list in the internet
 */
public class VSXmlSearchSubtitleInfoListResult {

    /**
     * Counts closed caption elements; the parser pads every list to this length.
     */
    private int mItemCount = 0;
    /**
     * Default "-1" remains if no status element is parsed.
     */
    private String mStatus = "-1";
    /**
     * Lists are index-aligned: entry i in each list belongs to caption i.
     */
    private ArrayList<String> mMovieName = new ArrayList<String>();
    private ArrayList<String> mType = new ArrayList<String>();
    private ArrayList<String> mLanguage = new ArrayList<String>();
    private ArrayList<String> mSites = new ArrayList<String>();
    private ArrayList<String> mUrl = new ArrayList<String>();

    public int getItemCount() {
        return mItemCount;
    }
    public void increaseItemCount() {
        this.mItemCount++;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public ArrayList<String> getMovieName() {
        return mMovieName;
    }
    /**
     * Each setter appends one value. The getters return the live lists, so changes made through
     * them affect this result.
     */
    public void setMovieName(String value) {
        this.mMovieName.add(value);
    }

    public ArrayList<String> getType() {
        return mType;
    }
    public void setType(String value) {
        this.mType.add(value);
    }

    public ArrayList<String> getLanguage() {
        return mLanguage;
    }
    public void setLanguage(String value) {
        this.mLanguage.add(value);
    }

    public ArrayList<String> getSites() {
        return mSites;
    }
    public void setSites(String value) {
        this.mSites.add(value);
    }

    public ArrayList<String> getUrl() {
        return mUrl;
    }
    public void setUrl(String value) {
        this.mUrl.add(value);
    }

}
