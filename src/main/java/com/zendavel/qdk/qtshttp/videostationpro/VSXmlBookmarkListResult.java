/*
 * Holds a parsed bookmark list as three parallel lists (bid, position and mark name), where index
 * i of each belongs to the i-th bookmark, plus a status and an item count.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSXmlBookmarkListResult {

    private int mItemCount;
    private String mStatus;
    private ArrayList<String> mBid;
    private ArrayList<Float> mPosition;
    private ArrayList<String> mMarkName;

    public VSXmlBookmarkListResult() {
        mItemCount = 0;
        // Status stays the string "-1" unless a status element is parsed.
        mStatus = "-1";
        mBid = new ArrayList<>();
        mPosition = new ArrayList<>();
        mMarkName = new ArrayList<>();
    }

    public int getItemCount() {
        return mItemCount;
    }

    public void increaseItemCount() {
        mItemCount = mItemCount + 1;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public ArrayList<String> getBid() {
        return mBid;
    }

    /**
     * Each set method appends one value rather than replacing, so calls must come in bookmark
     * order.
     */
    public void setBid(String bid) {
        mBid.add(bid);
    }

    public ArrayList<Float> getPosition() {
        return mPosition;
    }

    public void setPosition(float position) {
        mPosition.add(position);
    }

    public ArrayList<String> getMarkName() {
        return mMarkName;
    }

    public void setMarkName(String markName) {
        mMarkName.add(markName);
    }
}
