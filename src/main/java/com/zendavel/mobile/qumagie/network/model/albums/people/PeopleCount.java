package com.zendavel.mobile.qumagie.network.model.albums.people;

import com.google.gson.annotations.SerializedName;

/**
 * The number of people albums (list.php?t=facesCount): a status and the count under "DataCount".
 */
public class PeopleCount {

    @SerializedName("status")
    String mStatus;

    @SerializedName("DataCount")
    int mDataCount;

    public String getStatus() {
        return mStatus;
    }

    public int getDataCount() {
        return mDataCount;
    }
}
