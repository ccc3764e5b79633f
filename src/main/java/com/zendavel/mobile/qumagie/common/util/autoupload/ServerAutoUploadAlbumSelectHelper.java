/*
 * Keeps four in-memory caches of albums chosen for auto upload, one per type value: 12, 13 and 14
 * each have their own pair, and any other value, such as 11, uses the default pair. Each pair is a
 * map keyed by bucket id for lookups and a list that keeps insertion order. The loading methods
 * rebuild a pair from the database controller for that type. The add and remove methods change the
 * pair and the database together. Whenever a method is passed a null context, it falls back to the
 * static context, so setContext must run first in that case.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

import android.content.Context;

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.dbcontroller.QCL_AutoUploadAlbumSelectController;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ServerAutoUploadAlbumSelectHelper {
    /**
     * Each map below is paired with the list after it, and the two hold the same item objects.
     */
    private static ConcurrentHashMap<String, QCL_DeviceAlbumItem> mBucketIdToAlbumListMap = new ConcurrentHashMap<String, QCL_DeviceAlbumItem>();
    private static ArrayList<QCL_DeviceAlbumItem> mAlbumItemList = new ArrayList<QCL_DeviceAlbumItem>();
    private static ConcurrentHashMap<String, QCL_DeviceAlbumItem> mBucketIdToAlbumListMapResume = new ConcurrentHashMap<String, QCL_DeviceAlbumItem>();
    private static ArrayList<QCL_DeviceAlbumItem> mAlbumItemListResume = new ArrayList<QCL_DeviceAlbumItem>();
    private static ConcurrentHashMap<String, QCL_DeviceAlbumItem> mBucketIdToAlbumListMapQgenie = new ConcurrentHashMap<String, QCL_DeviceAlbumItem>();
    private static ArrayList<QCL_DeviceAlbumItem> mAlbumItemListQgenie = new ArrayList<QCL_DeviceAlbumItem>();
    private static ConcurrentHashMap<String, QCL_DeviceAlbumItem> mBucketIdToAlbumListMapQgenieResume = new ConcurrentHashMap<String, QCL_DeviceAlbumItem>();
    private static ArrayList<QCL_DeviceAlbumItem> mAlbumItemListQgenieResume = new ArrayList<QCL_DeviceAlbumItem>();
    /**
     * This is the fallback for every method given a null context, and it stays null until
     * setContext is called.
     */
    private static Context mContext;

    /**
     * This switch and the one in getSelectAlbumList must map each type to the same pair, or the
     * map and list of a type would drift apart.
     */
    private static ConcurrentHashMap<String, QCL_DeviceAlbumItem> getSelectMapList(int type) {
        switch (type) {
            case 12:
                return mBucketIdToAlbumListMapQgenie;
            case 14:
                return mBucketIdToAlbumListMapQgenieResume;
            case 13:
                return mBucketIdToAlbumListMapResume;
            default:
                return mBucketIdToAlbumListMap;
        }
    }

    private static ArrayList<QCL_DeviceAlbumItem> getSelectAlbumList(int type) {
        switch (type) {
            case 12:
                return mAlbumItemListQgenie;
            case 14:
                return mAlbumItemListQgenieResume;
            case 13:
                return mAlbumItemListResume;
            default:
                return mAlbumItemList;
        }
    }

    public static void loadAllAlbumListFromDB(Context ct) {
        // Type 11 is not a case in the switches, so it loads the default pair.
        loadAlbumListFromDB(ct == null ? mContext : ct, 11);
        loadAlbumListFromDB(ct == null ? mContext : ct, 12);
        loadAlbumListFromDB(ct == null ? mContext : ct, 13);
        loadAlbumListFromDB(ct == null ? mContext : ct, 14);
    }

    public static boolean loadAlbumListFromDB(Context ct, final int type) {
        boolean ret = false;
        ConcurrentHashMap<String, QCL_DeviceAlbumItem> selectMapList = getSelectMapList(type);
        ArrayList<QCL_DeviceAlbumItem> selectAlbumList = getSelectAlbumList(type);

        if(selectMapList == null)
            selectMapList= new ConcurrentHashMap<String, QCL_DeviceAlbumItem>();


        // Both collections are emptied first so the cache mirrors the database exactly. With
        // database rows for bucket ids A, B and A, the map ends with 2 entries and the list with
        // 3, because put replaces the earlier A.
        selectMapList.clear();
        selectAlbumList.clear();
        QCL_AutoUploadAlbumSelectController controller = new QCL_AutoUploadAlbumSelectController((ct == null ? mContext : ct), type);
        ArrayList<QCL_DeviceAlbumItem> deviceAlbumList = controller.getAlbumItemListFromDB();
        if (deviceAlbumList != null &&  deviceAlbumList.size() > 0) {
            for (int i = 0; i < deviceAlbumList.size(); i++) {
                // The result is true only when at least one row was read.
                ret = true;
                // Only the album id, name and bucket id are copied into a fresh item, so other
                // fields of the database row are not kept.
                QCL_DeviceAlbumItem albumItem = new QCL_DeviceAlbumItem();
                albumItem.setAlbumId(deviceAlbumList.get(i).getAlbumId());
                albumItem.setAlbumName(deviceAlbumList.get(i).getAlbumName());
                albumItem.setBucketId(deviceAlbumList.get(i).getBucketId());
                selectMapList.put((deviceAlbumList.get(i).getBucketId()), albumItem);
                selectAlbumList.add(albumItem);
            }
            DebugLog.log(" loadAlbumListFromDB: db size:" + selectMapList.size());
        } else
            DebugLog.log(" loadAlbumListFromDB: db size: 0 ");
        return ret;

    }

    public static QCL_DeviceAlbumItem getAlbum(final String bucketId, final int type) {
        QCL_DeviceAlbumItem value = null;
        try {
            ConcurrentHashMap<String, QCL_DeviceAlbumItem> selectMapList = getSelectMapList(type);
            // A null or empty bucket id, or an id not cached for this type, returns null.
            if (bucketId != null && !bucketId.isEmpty() && selectMapList != null) {
                value = selectMapList.get(bucketId);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return value;
    }

    public static Boolean addAlbumList(ArrayList<QCL_DeviceAlbumItem> list, Context ct, final int type) {
        boolean ret = false;
        try {
            if(list != null) {
                for(QCL_DeviceAlbumItem element : list) {
                        // Each item is keyed by its own bucket id. A null element throws, and the
                        // catch below then returns false; otherwise the result is true for any
                        // non-null list, even when addAlbum skipped items.
                        addAlbum(element.getBucketId(), element, ct, type);
                }
                ret = true;
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return ret;
    }

    public static Boolean addAlbum(final String bucketId, final QCL_DeviceAlbumItem value, Context ct, final int type) {
        boolean ret = false;
        try {
            ConcurrentHashMap<String, QCL_DeviceAlbumItem> selectMapList = getSelectMapList(type);
            ArrayList<QCL_DeviceAlbumItem> selectAlbumList = getSelectAlbumList(type);

            // A null or empty bucket id, or a null value, leaves both the cache and the database
            // untouched.
            if (bucketId != null && !bucketId.isEmpty() && selectMapList != null && value != null) {
                QCL_DeviceAlbumItem item = selectMapList.get(bucketId);
                // A bucket id that is already present is only logged, so the first stored item is
                // kept and nothing is written.
                if (item == null) {
                    DebugLog.log(" addAlbum: ADD new bucketId:" + bucketId);
                    selectMapList.put(bucketId, value);
                    selectAlbumList.add(value);
                    DebugLog.log(" addAlbum: db size:" + selectMapList.size());
                    // The database write comes after the memory update. If it throws, the catch
                    // logs it and the new entry stays in memory.
                    QCL_AutoUploadAlbumSelectController controller = new QCL_AutoUploadAlbumSelectController((ct == null ? mContext : ct), type);
                    controller.newAlbumItemToDB(value);
                } else {
                    DebugLog.log(" addCertification: update>should not happen !! bucketId:" + bucketId);
                }
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return ret;

    }

    public static Boolean removeAlbum(final String bucketId, Context ct, final int type) {
        boolean ret = false;
        try {
            ConcurrentHashMap<String, QCL_DeviceAlbumItem> selectMapList = getSelectMapList(type);
            if (bucketId != null && !bucketId.isEmpty() && selectMapList != null) {
                DebugLog.log("  removeAlbum() bucketId::" + bucketId);
                QCL_DeviceAlbumItem removed = selectMapList.remove(bucketId);
                // The list entry is found by the object taken from the map, which is the one
                // instance that was added to both.
                if (removed != null)
                    getSelectAlbumList(type).remove(removed);
                // The database row is deleted even when the bucket id was not cached.
                QCL_AutoUploadAlbumSelectController controller = new QCL_AutoUploadAlbumSelectController((ct == null ? mContext : ct), type);
                controller.deleteAlbumItemFromDB(bucketId);
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return ret;
    }

    public static Boolean removeAllAlbum( Context ct, final int type) {
        boolean ret = false;
        try {
            ConcurrentHashMap<String, QCL_DeviceAlbumItem> selectMapList = getSelectMapList(type);
            ArrayList<QCL_DeviceAlbumItem> selectAlbumList = getSelectAlbumList(type);
            if ( selectMapList != null) {
                QCL_AutoUploadAlbumSelectController controller = new QCL_AutoUploadAlbumSelectController((ct == null ? mContext : ct), type);
                // The database is cleared before memory. If that call throws, both collections
                // keep their contents.
                controller.deleteAllAlbumItemFromDB();
                selectMapList.clear();
                selectAlbumList.clear();
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
        return ret;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context mContext) {
        ServerAutoUploadAlbumSelectHelper.mContext = mContext;
    }

    public static ArrayList<QCL_DeviceAlbumItem> getAlbumList(final int type) {
        ArrayList<QCL_DeviceAlbumItem> selectAlbumList = getSelectAlbumList(type);
        ArrayList<QCL_DeviceAlbumItem> albumListTemp = new ArrayList<QCL_DeviceAlbumItem>();
        QCL_DeviceAlbumItem element;
        for(int i =0; i<selectAlbumList.size(); i++){
            element = selectAlbumList.get(i);
            // This sets the flag on the cached items themselves. The returned list is new, but it
            // holds the same objects, so changes to them show in the cache.
            element.setSelect(true);
            albumListTemp.add(element);
        }
        return albumListTemp;
    }
}
