/*
 * Keeps one static, app-wide copy of the share folder list, which the folder fragment refreshes.
 */
package com.lanmetro.base.ui.activity.mmc;

import java.util.ArrayList;
import java.util.List;

public class QBU_ShareFolderData {
    /**
     * Never handed out as null; both accessors recreate it when it is missing.
     */
    private static List<QBU_ListFolderFragment.ShareFolder> mSystemShareFolderList = new ArrayList<>();

    public static List<QBU_ListFolderFragment.ShareFolder> getSystemShareFolderList(){
        if (null == mSystemShareFolderList) {
            mSystemShareFolderList = new ArrayList<>();
        }
        return mSystemShareFolderList;
    }

    /**
     * Copies the given list rather than storing it; null or empty leaves the store empty, and
     * passing the stored list itself returns early so it is not cleared.
     */
    public static void setSystemShareFolderList(List<QBU_ListFolderFragment.ShareFolder> folderList) {
        try {
            if (folderList != null && folderList == mSystemShareFolderList) {
                return;
            }
            if (null == mSystemShareFolderList) {
                mSystemShareFolderList = new ArrayList<>();
            } else {
                mSystemShareFolderList.clear();
            }

            if(folderList != null && folderList.size() > 0) {
                mSystemShareFolderList.addAll(folderList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
