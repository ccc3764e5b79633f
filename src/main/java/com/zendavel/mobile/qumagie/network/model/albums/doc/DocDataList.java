/*
 * Gson wrapper that holds the single DocItem read from the "item" key of each DataList entry in a
 * DocList response.
 */
package com.zendavel.mobile.qumagie.network.model.albums.doc;

import com.google.gson.annotations.SerializedName;

public class DocDataList {

    @SerializedName("item")
    private DocItem mDocItem;

    public DocItem getDocItem() {
        return mDocItem;
    }

    public void setDocItem(DocItem docItem) {
        mDocItem = docItem;
    }

}
