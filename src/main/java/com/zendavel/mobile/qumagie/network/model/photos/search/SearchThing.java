/*
 * Gson model of the objects search answer: a status, a count and a list of one-key maps, each
 * leading to an album's title and id.
 */
package com.zendavel.mobile.qumagie.network.model.photos.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/**
 * The things (objects) that the search offers (list.php?t=objects): each DataList element holds
 * one thing album under "item".
 */
public class SearchThing {

    String status;

    /**
     * DataCount is the server's own number, 0 when absent, and is not compared with the list
     * length.
     */
    @SerializedName("DataCount")
    int dataCount;

    /**
     * Each element is a map, so a caller reaches the album through its key; the list is null when
     * the answer has no DataList.
     */
    @SerializedName("DataList")
    ArrayList<Map<String, item>> dataList;

    public String getStatus() {
        return status;
    }

    public int getDataCount() {
        return dataCount;
    }

    public ArrayList<Map<String, item>> getDataList() {
        return dataList;
    }

    public static class item {
        /**
         * SerializedName maps the server's prefixed names onto the plain Java fields.
         */
        @SerializedName("cAlbumTitle")
        String albumTitle;

        @SerializedName("iPhotoAlbumId")
        String photoAlbumId;

        public String getAlbumTitle() {
            return albumTitle;
        }

        public String getPhotoAlbumId() {
            return photoAlbumId;
        }
    }
}
