/*
 * Wraps one entry of a place album list response: Gson maps the JSON object under the "item" key
 * into a PlaceItem.
 */
package com.zendavel.mobile.qumagie.network.model.albums.place;

import com.google.gson.annotations.SerializedName;

public class PlaceAlbumDataList {
    @SerializedName("item")
    private PlaceItem mPlaceItem;

    public PlaceItem getPlaceItem() {
        return mPlaceItem;
    }

    public void setPlaceItem(PlaceItem placeItem) {
        mPlaceItem = placeItem;
    }
}
