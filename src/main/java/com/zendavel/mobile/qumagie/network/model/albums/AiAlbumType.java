/*
 * Wraps one AiAlbumItem read from the FileItem key; the getter returns it as stored, or null when
 * the key was absent.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

public class AiAlbumType {

    @SerializedName("FileItem")
    AiAlbumItem mAiAlbumItem;

    public AiAlbumItem getAiAlbumItem() {
        return mAiAlbumItem;
    }

    public void setAiAlbumItem(AiAlbumItem aiAlbumItem) {
        mAiAlbumItem = aiAlbumItem;
    }

}
