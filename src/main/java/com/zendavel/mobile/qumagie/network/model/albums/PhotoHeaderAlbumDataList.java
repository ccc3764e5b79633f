/*
 * Wraps one PhotoHeaderAlbumItem read from the FileItem key.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

public class PhotoHeaderAlbumDataList {
    @SerializedName("FileItem")
    public PhotoHeaderAlbumItem mAlbumItem;

    /**
     * On null, each call returns a new empty PhotoHeaderAlbumItem that is not stored, so edits to
     * it are lost.
     */
    public PhotoHeaderAlbumItem getAlbumItem() {
        return mAlbumItem == null ? new PhotoHeaderAlbumItem() : mAlbumItem;

    }

    public void setAlbumItem(PhotoHeaderAlbumItem myAlbumItem) {
        this.mAlbumItem = myAlbumItem;
    }
}
