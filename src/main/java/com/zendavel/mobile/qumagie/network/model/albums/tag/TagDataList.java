/*
 * Holds one tag album entry, mapping the JSON object under "item" to a TagItem when Gson parses a
 * tag list.
 */
package com.zendavel.mobile.qumagie.network.model.albums.tag;

import com.google.gson.annotations.SerializedName;

public class TagDataList {
    @SerializedName("item")
    private TagItem mTagItem;

    public TagItem getTagItem() {
        return mTagItem;
    }

    public void setTagItem(TagItem tagItem) {
        mTagItem = tagItem;
    }
}
