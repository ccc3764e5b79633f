/*
 * Holds a single media entry mapped from the "FileItem" key, read and replaced through its getter
 * and setter.
 */
package com.zendavel.mobile.qumagie.network.model.photos.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class TimeLineMediaData
{
    @Expose
    @SerializedName("FileItem")
    QCL_MediaEntry fileItem;

    public QCL_MediaEntry getFileItem()
    {
        return fileItem;
    }

    public void setFileItem(QCL_MediaEntry fileItem)
    {
        this.fileItem = fileItem;
    }
}
