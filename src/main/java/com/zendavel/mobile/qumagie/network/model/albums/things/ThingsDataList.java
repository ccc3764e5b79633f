/*
 * Wraps one things album entry: Gson maps the object under the "item" key to a ThingsItem, whose
 * fields all come from PlaceItem.
 */
package com.zendavel.mobile.qumagie.network.model.albums.things;

import com.google.gson.annotations.SerializedName;

public class ThingsDataList {
    @SerializedName("item")
    private ThingsItem mThingsItem;

    public ThingsItem getThingsItem() {
        return mThingsItem;
    }

    public void setThingsItem(ThingsItem thingsItem) {
        mThingsItem = thingsItem;
    }
}
