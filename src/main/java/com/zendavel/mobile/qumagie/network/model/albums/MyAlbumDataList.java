/*
 * Wraps one MyAlbumItem read from the FileItem key.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

public class MyAlbumDataList {
    @SerializedName("FileItem")
    public MyAlbumItem mMyAlbumItem;

    /**
     * On null, each call returns a new empty MyAlbumItem without storing it, so edits to that
     * object are lost.
     */
    public MyAlbumItem getAlbumItem() {
        return mMyAlbumItem == null ? new MyAlbumItem() : mMyAlbumItem;
    }

    public void setmMyAlbumItem(MyAlbumItem myAlbumItem) {
        this.mMyAlbumItem = myAlbumItem;
    }
}
