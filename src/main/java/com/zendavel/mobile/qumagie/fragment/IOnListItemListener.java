/*
 * Listener for changes to list items: removal, progress by path, thumbnail count changes and a
 * full list refresh.
 */
package com.zendavel.mobile.qumagie.fragment;

import com.zendavel.mobile.qumagie.common.component.FileItem;

public interface IOnListItemListener {

    void onItemRemove(FileItem si);
    void onItemProgress(String path, int iprogress);
    void onListSubThumbnailChanged(String path, int addorsubtract);
    void onListRefresh(boolean bsortfolder);
}
