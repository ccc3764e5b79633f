/*
 * Holds a parsed subtitle list: a reply status and six parallel lists with one entry per caption,
 * filled by VSXmlSubtitleInfoListParser.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/**
 * Class for getting result of subtitle list
 */
public class VSXmlSubtitleInfoListResult {

    /**
     * Number of caption elements closed so far; the parser pads each list to this length.
     */
    private int mItemCount = 0;
    /**
     * Reply-level status. It stays "-1" unless a status element outside any caption was parsed
     * before the first caption closed.
     */
    private String mStatus = "-1";
    private ArrayList<String> mFileName = new ArrayList<String>();
    private ArrayList<String> mType = new ArrayList<String>();
    /**
     * Per-caption status, distinct from the reply status above; holds "" where a caption had none.
     */
    private ArrayList<String> mSubtitleStatus = new ArrayList<String>();
    private ArrayList<String> mTrackCodec = new ArrayList<String>();
    private ArrayList<String> mTrackLang = new ArrayList<String>();
    /**
     * Track ids as integers; 0 stands where the text was missing or not a number.
     */
    private ArrayList<Integer> mTrackId = new ArrayList<Integer>();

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

    public ArrayList<String> getFileName() {
        return mFileName;
    }
    public void setFileName(String value) {
        this.mFileName.add(value);
    }

    public ArrayList<String> getType() {
        return mType;
    }
    public void setType(String value) {
        this.mType.add(value);
    }

    public ArrayList<String> getSubtitleStatus() {
        return mSubtitleStatus;
    }
    public void setSubtitleStatus(String value) {
        this.mSubtitleStatus.add(value);
    }

    public ArrayList<String> getTrackCodec() {
        return mTrackCodec;
    }
    public void setTrackCodec(String value) {
        this.mTrackCodec.add(value);
    }

    public ArrayList<String> getTrackLang() {
        return mTrackLang;
    }
    public void setTrackLang(String value) {
        this.mTrackLang.add(value);
    }

    public ArrayList<Integer> getTrackId() {
        return mTrackId;
    }
    /**
     * Like the other setters, appends one value rather than replacing.
     */
    public void setTrackId(int value) {
        this.mTrackId.add(value);
    }

}
