/*
 * A MediaItem that also carries a string id, empty until set.
 */
package com.zendavel.qdk.qtshttp.qairplay;

public class PlayItem extends MediaItem{
    private String mId = "";

    public String getID() {
        return mId;
    }

    public void setID(String mId) {
        this.mId = mId;
    }
}
