/*
 * Gson wrapper that takes one PeopleItem from the "FileItem" key of each entry in a PeopleList.
 */
package com.zendavel.mobile.qumagie.network.model.albums.people;

import com.google.gson.annotations.SerializedName;

public class PeopleDataList {

    @SerializedName("FileItem")
    PeopleItem mPeopleItem;

    public PeopleItem getPeopleItem() {
        return mPeopleItem;
    }

    public void setPeopleItem(PeopleItem peopleItem) {
        mPeopleItem = peopleItem;
    }

}
