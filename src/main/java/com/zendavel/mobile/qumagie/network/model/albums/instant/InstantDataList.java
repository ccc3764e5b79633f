/*
 * Gson wrapper that pairs one InstantItem, read from the "FileItem" key, with a selection flag.
 */
package com.zendavel.mobile.qumagie.network.model.albums.instant;

import com.google.gson.annotations.SerializedName;

public class InstantDataList {

    @SerializedName("FileItem")
    private InstantItem mInstantItem;

    /**
     * Not annotated and starts false until setSelected changes it.
     */
    private boolean isSelected;

    public InstantItem getInstantItem() {
        return mInstantItem;
    }

    /**
     * setBurstItem replaces the item that getInstantItem returns.
     */
    public void setBurstItem(InstantItem instantItem) {
        this.mInstantItem = instantItem;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
