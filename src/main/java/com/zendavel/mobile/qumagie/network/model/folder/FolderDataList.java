/*
 * Wraps one folder listing entry, mapping the JSON object under "FileItem" directly into a
 * QCL_MediaEntry.
 */
package com.zendavel.mobile.qumagie.network.model.folder;

import com.google.gson.annotations.SerializedName;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class FolderDataList {

    @SerializedName("FileItem")
    QCL_MediaEntry mFileItem;

    public QCL_MediaEntry getFileItem() {
        return mFileItem;
    }

    public void setFileItem(QCL_MediaEntry fileItem) {
        mFileItem = fileItem;
    }
}
