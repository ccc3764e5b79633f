/*
 * Keeps an in-memory copy of the device albums chosen for auto upload and mirrors each change to a
 * database through QCL_AutoUploadAlbumSelectController. Two static collections hold the same
 * items: a map keyed by bucket id for lookups, and a list that keeps insertion order for
 * getAlbumList. loadAlbumListFromDB rebuilds both from the database, while addAlbum, removeAlbum
 * and removeAllAlbum change memory and database together. Methods given a null Context fall back
 * to the one stored by setContext.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

import android.content.Context;

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.dbcontroller.QCL_AutoUploadAlbumSelectController;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class QgenieAutoUploadAlbumSelectHelper {
    /**
     * Bucket id to album; each value is the same object held in mAlbumItemList.
     */
    static private ConcurrentHashMap<String,  QCL_DeviceAlbumItem> mBucketIdToAlbumListMap = new  ConcurrentHashMap<String, QCL_DeviceAlbumItem>();
    static private ArrayList<QCL_DeviceAlbumItem> mAlbumItemList = new ArrayList<>();
    /**
     * Fallback Context used whenever a caller passes null.
     */
    static private Context mContext;
    /**
     * Clears both collections before reading, so an empty result leaves the cache empty. Each row
     * is copied into a fresh item carrying only album id, name and bucket id. If two rows share a
     * bucket id, the map keeps the later one while the list gets both. Returns true only when at
     * least one row was read, and with no try/catch a database error reaches the caller.
     */
    static public boolean loadAlbumListFromDB(Context ct){
        boolean ret =false;
        if(mBucketIdToAlbumListMap ==null){
            mBucketIdToAlbumListMap = new ConcurrentHashMap<String, QCL_DeviceAlbumItem>();
        }
        mBucketIdToAlbumListMap.clear();
        mAlbumItemList.clear();
        QCL_AutoUploadAlbumSelectController db_controller = new QCL_AutoUploadAlbumSelectController((ct==null)?mContext:ct,12);
        ArrayList<QCL_DeviceAlbumItem> db_item_list = db_controller.getAlbumItemListFromDB();
        if(db_item_list!=null && db_item_list.size()>0) {

            for(int i=0 ;i<db_item_list.size(); i++ ){
                QCL_DeviceAlbumItem temp_album_item = new QCL_DeviceAlbumItem();
                temp_album_item.setAlbumId(db_item_list.get(i).getAlbumId());
                temp_album_item.setAlbumName(db_item_list.get(i).getAlbumName());
                temp_album_item.setBucketId(db_item_list.get(i).getBucketId());
                mBucketIdToAlbumListMap.put(db_item_list.get(i).getBucketId(),temp_album_item);
                mAlbumItemList.add(temp_album_item);
            }
            DebugLog.log(" Qgenie loadAlbumListFromDB: db size:" + mBucketIdToAlbumListMap.size());

            ret =true;
        }
        else {
            DebugLog.log(" Qgenie loadAlbumListFromDB: db size: 0 ");
        }
        return ret;
    }
    /**
     * Returns null for a null or empty id, an unknown id, or when the lookup throws.
     */
    static public QCL_DeviceAlbumItem getAlbum(String bucketid){
        QCL_DeviceAlbumItem temp = null ;
        try {
            if (bucketid != null && !bucketid.isEmpty() && mBucketIdToAlbumListMap !=null) {
               temp = mBucketIdToAlbumListMap.get(bucketid);
           }
        } catch (Exception e){
            DebugLog.log(e);
        }
        return temp;
    }
    /**
     * Adds the album to map, list and database only when the bucket id is not present yet. An
     * existing id leaves everything unchanged and is only logged. ret is never reassigned, so the
     * result is false on every path, and exceptions are logged rather than thrown.
     */
    static public Boolean addAlbum(String bucketid, QCL_DeviceAlbumItem album, Context ct){
         Boolean ret = false;
         try {
             if(bucketid != null && !bucketid.isEmpty() && mBucketIdToAlbumListMap !=null && album != null) {
                 QCL_DeviceAlbumItem temp = mBucketIdToAlbumListMap.get(bucketid);
                 if (temp == null) {
                     // add new album
                     DebugLog.log(" Qgenie addAlbum: ADD new bucketId:" + bucketid);
                     mBucketIdToAlbumListMap.put(bucketid,album);
                     mAlbumItemList.add(album);
                     DebugLog.log(" Qgenie addAlbum: db size:" + mBucketIdToAlbumListMap.size());
                     QCL_AutoUploadAlbumSelectController db_controller = new QCL_AutoUploadAlbumSelectController((ct==null)?mContext:ct,12);
                     db_controller.newAlbumItemToDB(album);
                 }else{
                     DebugLog.log(" Qgenie addAlbum: update>should not happen !! bucketId:" + bucketid);
                 }
             }
         } catch (Exception e){
             DebugLog.log(e);
         }
        return ret;
    }
    static public Boolean removeAlbum(String bucketid, Context ct){
        Boolean ret = false;
        try {
            if(bucketid != null && !bucketid.isEmpty() && mBucketIdToAlbumListMap !=null) {
                DebugLog.log("  Qgenie removeAlbum() bucketId::" + bucketid);
                // The list entry is removed by the exact object the map held, keeping both
                // collections in step.
                QCL_DeviceAlbumItem removed = mBucketIdToAlbumListMap.remove(bucketid);
                if (removed != null) {
                    mAlbumItemList.remove(removed);
                }
                // The database row is deleted even when the id was not cached in memory. The
                // method returns false on every path.
                QCL_AutoUploadAlbumSelectController db_controller = new QCL_AutoUploadAlbumSelectController((ct==null)?mContext:ct,12);
                db_controller.deleteAlbumItemFromDB(bucketid);
            }
        } catch (Exception e){
            DebugLog.log(e);
        }
        return ret;
    }
    static public Boolean removeAllAlbum( Context ct){
        Boolean ret = false;
        try {
            if(mBucketIdToAlbumListMap !=null) {
                // The database is cleared before memory, so if the delete throws, the in-memory
                // albums stay as they were.
                QCL_AutoUploadAlbumSelectController db_controller = new QCL_AutoUploadAlbumSelectController((ct==null)?mContext:ct,12);
                db_controller.deleteAllAlbumItemFromDB();
                mBucketIdToAlbumListMap.clear();
                mAlbumItemList.clear();
            }
        } catch (Exception e){
            DebugLog.log(e);
        }
        return ret;
    }
    static public Context getContext() {
        return mContext;
    }

    static public void setContext(Context ct) {
        QgenieAutoUploadAlbumSelectHelper.mContext = ct;
    }
    /**
     * Returns a new list holding the same item objects. Callers can add or remove entries without
     * touching the cache, but changes made to an item are seen through the cache.
     */
    static public ArrayList<QCL_DeviceAlbumItem> getAlbumList(){
        ArrayList<QCL_DeviceAlbumItem> ret = new ArrayList<QCL_DeviceAlbumItem>();
        for(int i=0;i< mAlbumItemList.size();i++){
            ret.add(mAlbumItemList.get(i));
        }
        return ret;
    }
}
