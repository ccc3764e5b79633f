package com.lanmetro.common.library.datastruct;

/** An album the viewer can add a photo to. */
public class QCL_Album implements java.io.Serializable {
    private String itemId = "";
    private String title = "";

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }
}
