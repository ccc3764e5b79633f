package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

/**
 * The cover media of one AI album category entry: its id (empty when the category has no media)
 * and its media type, which together pick the cover thumbnail.
 */
public class AiAlbumItem {

    @SerializedName("id")
    String mId = "";

    @SerializedName("MediaType")
    String mMediaType;

    public String getId() {
        return mId == null ? "" : mId;
    }

    public String getMediaType() {
        return mMediaType;
    }
}
