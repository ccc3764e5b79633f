package com.zendavel.mobile.qumagie.network.model.photos.search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/**
 * The tag list that the search offers (list.php?t=keywords): each DataList element holds one tag
 * under "item".
 */
public class SearchTag {

    String status;

    @SerializedName("DataCount")
    int dataCount;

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
        String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
