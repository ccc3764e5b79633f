package com.zendavel.mobile.qumagie.network.model.photos.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/**
 * The camera makers that the search offers (list.php?t=maker): each DataList element holds one
 * maker under "entry".
 */
public class SearchCameraBrand {

    String status;

    @SerializedName("DataCount")
    int dataCount;

    @SerializedName("DataList")
    ArrayList<Map<String, entry>> dataList;

    public String getStatus() {
        return status;
    }

    public int getDataCount() {
        return dataCount;
    }

    public ArrayList<Map<String, entry>> getDataList() {
        return dataList;
    }

    public static class entry {
        String name;

        public String getName() {
            return name;
        }
    }
}
