/*
 * Keeps an in-memory cache of the device folders chosen for auto upload, one map and one list per
 * media type, backed by a database store reached through
 * QCL_AutoUploadMonitorFolderSelectController. Media type 52 selects one pair of collections and
 * every other type the other pair, so each public method first resolves its pair through the two
 * private selectors. Loading clears a pair and refills it from the store, adding writes a new item
 * to the cache and then to the store, and removing deletes from the store before clearing the
 * cache. All state is static, so every caller shares the same two pairs.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

import android.content.Context;

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.dbcontroller.QCL_AutoUploadMonitorFolderSelectController;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class AutoUploadMonitorFolderSelectHelper {
    private static Context mContext = null;
    /**
     * Keyed by album name, this map is the duplicate check used by addMonitorFolder, while the
     * list beside it keeps items in the order they were added.
     */
    private static ConcurrentHashMap<String, QCL_DeviceAlbumItem> mFolderNameToAlbumListMap = new ConcurrentHashMap();
    private static ArrayList<QCL_DeviceAlbumItem> mMonitorFolderList = new ArrayList<QCL_DeviceAlbumItem>();

    /**
     * Same roles as the two fields above, but used only for media type 52.
     */
    private static ConcurrentHashMap<String, QCL_DeviceAlbumItem> mFolderNameToAlbumListMapResume = new ConcurrentHashMap();
    private static ArrayList<QCL_DeviceAlbumItem> mMonitorFolderListResume = new ArrayList<QCL_DeviceAlbumItem>();

    // Type 52 uses the "Resume" collections, every other type the default ones
    private static ConcurrentHashMap<String,QCL_DeviceAlbumItem> getMonitorFolderMapList(int mediaType){
        ConcurrentHashMap<String, QCL_DeviceAlbumItem> result = mFolderNameToAlbumListMap;
        switch(mediaType){
            case 52:
                result = mFolderNameToAlbumListMapResume;
                break;
            case 51:
            default:
                result = mFolderNameToAlbumListMap;
                break;
        }
        return result;
    }

    /**
     * Chooses with the same rule as the map selector, so a type's list and map always come from
     * the same pair; for example, 51 and 0 both get the default list.
     */
    private static ArrayList<QCL_DeviceAlbumItem> getSelectAlbumList(int mediaType){
        ArrayList<QCL_DeviceAlbumItem> result = mMonitorFolderList;
        switch(mediaType){
            case 52:
                result = mMonitorFolderListResume;
                break;
            case 51:
            default:
                result = mMonitorFolderList;
                break;
        }
        return result;
    }

    public static void loadAllMonitorFolderListFromDB(Context ct){
        loadMonitorFolderListFromDB(ct, 52);
        loadMonitorFolderListFromDB(ct, 51);
    }
    /**
     * Returns false when the store gives null or no rows, and in that case the pair is still left
     * empty. Each row is copied into a new item holding only its full path and album name.
     */
    public static boolean loadMonitorFolderListFromDB(Context ct, int mediaType) {
        boolean result = true;
        ConcurrentHashMap<String,QCL_DeviceAlbumItem> monitorFolderMap = getMonitorFolderMapList(mediaType);
        ArrayList<QCL_DeviceAlbumItem> albumList = getSelectAlbumList(mediaType);
        if(monitorFolderMap == null) {
            monitorFolderMap = new ConcurrentHashMap<>();
        }
        monitorFolderMap.clear();
        albumList.clear();
        int index = 0;
        QCL_AutoUploadMonitorFolderSelectController autoUploadSelectController = new QCL_AutoUploadMonitorFolderSelectController(ct == null ? mContext : ct, mediaType);
        ArrayList<QCL_DeviceAlbumItem> selectAlbumList = autoUploadSelectController.getAlbumItemListFromDB();
        if(selectAlbumList != null && selectAlbumList.size() > 0) {
            result = true;
            while(index < selectAlbumList.size()) {
                QCL_DeviceAlbumItem albumItem = new QCL_DeviceAlbumItem();
                albumItem.setFullPath(selectAlbumList.get(index).getFullPath());
                albumItem.setAlbumName((selectAlbumList.get(index).getAlbumName()));

                // A repeated album name overwrites the map entry but adds another list entry: two
                // rows named Camera leave the map with 1 item and the list with 2, and the log
                // reports 1.
                monitorFolderMap.put(selectAlbumList.get(index)
                        .getAlbumName(), albumItem);
                albumList.add(albumItem);
                index++;
            }
            DebugLog.log(" Qgenie loadAlbumListFromDB: db size:" + monitorFolderMap.size());
        }
        else{
            DebugLog.log(" Qgenie loadAlbumListFromDB: db size: 0 ");
            result = false;
        }
        return result;
    }


    /**
     * Returns a new list with the cached items, so callers can add or remove entries without
     * changing the cache, though the items are the same objects.
     */
    public static ArrayList<QCL_DeviceAlbumItem> getMonitorFolderList(int mediaType) {
        ArrayList<QCL_DeviceAlbumItem> selectAlbumList = getSelectAlbumList(mediaType);
        ArrayList<QCL_DeviceAlbumItem> mList = new ArrayList<>();
        int index = 0;
        while(index<selectAlbumList.size()){
            mList.add(selectAlbumList.get(index));
            index++;
        }
        return mList;
    }

    /**
     * Returns true after a successful delete, false otherwise. The store is cleared before the
     * caches, so if the delete throws, the caches keep their items.
     */
    public static Boolean removeAllMonitorFolder(Context ct, int mediaType) {
        Boolean result = false;
        ConcurrentHashMap<String,QCL_DeviceAlbumItem> monitorFolderMap = getMonitorFolderMapList(mediaType);
        ArrayList<QCL_DeviceAlbumItem> albumList = getSelectAlbumList(mediaType);
        QCL_AutoUploadMonitorFolderSelectController mAutoUploadMonitorFolderSelectController = null;
        if (monitorFolderMap != null) {
            try {
                mAutoUploadMonitorFolderSelectController = new QCL_AutoUploadMonitorFolderSelectController(ct == null ? mContext : ct, mediaType);
                mAutoUploadMonitorFolderSelectController.deleteAllMonitorFolderFromDB();
                monitorFolderMap.clear();
                albumList.clear();
                result = true;
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return result;
    }

    /**
     * Returns false for a null context or list and for an empty list; otherwise it returns true
     * once every item was passed to addMonitorFolder, whatever each call returned, because that
     * method catches its own exceptions.
     */
    public static Boolean addMonitorFolderList(ArrayList<QCL_DeviceAlbumItem> newAlbumList, Context ct, int mediaType) {
        Boolean result = false;
        if(ct == null || newAlbumList == null) return result;
        if(newAlbumList.size() != 0){
            try {
                Iterator iter = newAlbumList.iterator();
                while(iter.hasNext()) {
                    addMonitorFolder((QCL_DeviceAlbumItem)iter.next(), ct, mediaType);
                }
                return true;
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return result;
    }

    /**
     * Album name is the key, so a second item with an already cached name is rejected without
     * touching the store. The result is true only when the item was added and stored.
     */
    public static Boolean addMonitorFolder(QCL_DeviceAlbumItem albumItem, Context ct, int mediaType) {
        Boolean result = false;
        ConcurrentHashMap<String,QCL_DeviceAlbumItem> monitorFolderMap = getMonitorFolderMapList(mediaType);
        ArrayList<QCL_DeviceAlbumItem> selectAlbumList = getSelectAlbumList(mediaType);
        QCL_AutoUploadMonitorFolderSelectController mAutoUploadMonitorFolderSelectController = null;
        try {
            if(monitorFolderMap != null && albumItem != null) {
                if(monitorFolderMap.get(albumItem.getAlbumName()) == null) {
                    // The cache is updated before the store, so if the store write throws, the
                    // item stays in the map and list while the result remains false. A null album
                    // name makes the map lookup throw, which the catch turns into false.
                    monitorFolderMap.put(albumItem.getAlbumName(), albumItem);
                    selectAlbumList.add(albumItem);
                    mAutoUploadMonitorFolderSelectController = new QCL_AutoUploadMonitorFolderSelectController(ct == null ? mContext : ct, mediaType);
                    mAutoUploadMonitorFolderSelectController.newMonitorFolderToDB(albumItem);
                    result = true;
                } else {
                    DebugLog.log("ERROR~~~ addMonitorFolder already get in map:" + albumItem.getAlbumName());
                    return result;
                }
            } else {
                if(monitorFolderMap == null) {
                    DebugLog.log("ERROR~~~ mFolderNameToAlbumListMap == null");
                }
                if(albumItem == null) {
                    DebugLog.log("ERROR~~~ item == null");
                }
                return result;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return result;
    }
}
