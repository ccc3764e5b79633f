/*
 * Wraps the single FileItem object of one DataList entry in the shared-album response.
 */
package com.zendavel.mobile.qumagie.network.model.albums;

import com.google.gson.annotations.SerializedName;

public class ShareAlbumDataList {

    @SerializedName("FileItem")
    public ShareAlbumItem mShareAlbumItem;

    public ShareAlbumItem getAlbumItem() {

        // A null item yields a fresh empty album that is not stored, so changes made to it are
        // lost.
        if (mShareAlbumItem == null)
            return new ShareAlbumItem();
        else
            return mShareAlbumItem;
    }

    public void setmShareAlbumItem(ShareAlbumItem mMyAlbumItem) {
        this.mShareAlbumItem = mMyAlbumItem;
    }
}
