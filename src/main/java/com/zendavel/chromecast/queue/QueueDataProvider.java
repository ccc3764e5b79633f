/*
 * Keeps one shared object that links a local Chromecast playlist database with the remote media
 * client of the current Cast session. CastMediaItem objects are turned into ContentValues rows for
 * storage, and rows are read back position by position into CastMediaItem objects or custom-data
 * JSON. Session events and remote client callbacks are logged, and status, queue and preload
 * changes are passed on to one registered OnQueueDataChangedListener. The first getInstance call
 * builds the object and attaches the session listener to the shared CastContext. Client callbacks
 * reach the listener only after registerCallback runs while a session is connected.
 */
package com.zendavel.chromecast.queue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.zendavel.chromecast.CastMediaItem;
import com.zendavel.chromecast.CastSyncRemoteQueueCallback;
import com.zendavel.chromecast.CastUtils;
import com.lanmetro.common.library.database.QCL_ChromecastPlaylistDatabaseManager;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class QueueDataProvider {

    private static final String TAG = "QueueDataProvider";
    public static final int INVALID = -1;
    /**
     * Set by the first getInstance call and kept after that; both getInstance methods are static
     * synchronized, so two threads cannot each create one.
     */
    private static QueueDataProvider mInstance;
    private Context mAppContext;

    /**
     * Last mode passed to switchRepeatMode, starting at 0; it is stored locally and never read
     * back from the receiver.
     */
    private int mRepeatMode;

    private boolean mShuffle;

    private MediaQueueItem mCurrentIem;

    /**
     * Queue item the receiver reports as preloaded. Each preload status update that has a media
     * status overwrites it, and it becomes null when the preloaded id matches no queue item.
     */
    private MediaQueueItem mUpcomingItem;

    /**
     * Copy-on-write list, so callers that iterate it see a fixed snapshot even if it changes
     * during the loop; getItems returns this list itself, not a copy.
     */
    private final List<MediaQueueItem> mQueue = new CopyOnWriteArrayList<MediaQueueItem>();

    /**
     * Attached to the session manager once, in initQueueDataProvider, and kept for the life of the
     * singleton.
     */
    private final SessionManagerListener<CastSession> mSessionManagerListener =
            new MySessionManagerListener();

    private final Object mLock = new Object();

    /**
     * Only one listener is held; setting a new one replaces the old one, and while it is null the
     * callbacks just log.
     */
    private OnQueueDataChangedListener mListener;

    private String mAppPackageName;

    /**
     * onQueueDataChanged fires on status and queue-status updates; onQueueDataPreloadStatusUpdated
     * fires only when the preloaded item could be resolved.
     */
    public interface OnQueueDataChangedListener {
        public void onQueueDataChanged();
        public void onQueueDataPreloadStatusUpdated();
    }

    private QueueDataProvider(Context appContext){
        initQueueDataProvider(appContext, false);
    }

    private QueueDataProvider(Context appContext, boolean autoJoinPolicy) {
        initQueueDataProvider(appContext, autoJoinPolicy);
    }

    /**
     * Reads the package name once so that every stored row carries the same value, then registers
     * the session listener on the shared CastContext's session manager.
     */
    private void initQueueDataProvider(Context appContext, boolean autoJoinPolicy){
        mAppContext = appContext;
        mRepeatMode = 0;
        mShuffle = false;
        mCurrentIem = null;
        mAppPackageName = appContext.getPackageName();
        CastContext.getSharedInstance(mAppContext).getSessionManager()
                .addSessionManagerListener(mSessionManagerListener, CastSession.class);
    }

    /**
     * Only the first call creates the instance. Later calls return it unchanged and ignore the
     * context they pass.
     */
    public static synchronized QueueDataProvider getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new QueueDataProvider(context);
        }
        return mInstance;
    }

    /**
     * The flag and context only count on the first call; if an instance already exists, it is
     * returned as is.
     */
    public static synchronized QueueDataProvider getInstance(Context context, boolean autoJoinPolicy) {
        if (mInstance == null) {
            mInstance = new QueueDataProvider(context, autoJoinPolicy);
        }
        return mInstance;
    }

    public boolean isNeedSyncQueue(
            String username,
            String password,
            String nas_uniqueId,
            String ip_address){
        // The client is looked up again on every call, so the answer reflects the session that is
        // connected right now.
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        // Returns false with no session or no current item; otherwise CastUtils.isSameNas compares
        // the given login and device values with the item now playing.
        if(remoteMediaClient!=null&&remoteMediaClient.getCurrentItem()!=null){
            return CastUtils.isSameNas(
                    username, password, nas_uniqueId, ip_address, remoteMediaClient.getCurrentItem());

        }else{
            return false;
        }
    }

    public void getPlaylistCustomData(CastSyncRemoteQueueCallback listener){
        // Collects each stored row's custom data in row order; rows with null or empty custom data
        // add nothing.
        ArrayList<JSONObject> customDataArray = new ArrayList<>();
        Cursor c = null;
        QCL_ChromecastPlaylistDatabaseManager databaseManager =
                new QCL_ChromecastPlaylistDatabaseManager(mAppContext);
        // The count is read once, through a separate database manager, before the loop. Positions
        // 0 to count-1 are queried, and a position whose cursor has no rows is skipped.
        int playlistCount = getPlaylistCountFromDB();
        try {
            for(int i=0;i<playlistCount;i++){

                // Closes the previous position's cursor before the next query, so at most one
                // cursor is open at a time.
                if(c!=null){ c.close(); c=null; }
                c=databaseManager.query(i);
                if(c!=null&&c.moveToFirst()){

                    String customData =
                            c.getString(c.getColumnIndex("key_custom_data"));
                    if(customData!=null&&!customData.isEmpty()){
                        customDataArray.add(new JSONObject(customData));
                    }

                }

            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
            if(c!=null) c.close();
            databaseManager.close();
            // Runs in finally, so the callback gets the list whether the loop finished or stopped
            // on an exception, and always after the cursor and database are closed.
            listener.onSyncResult(customDataArray);
        }

    }

    public void setOnQueueDataChangedListener(OnQueueDataChangedListener listener) {
        mListener = listener;
    }


    public List<MediaQueueItem> getItems() {
        return mQueue;
    }

    public int getRepeatMode() {
        return mRepeatMode;
    }

    /**
     * The local value is set before any session check, so getRepeatMode shows the new mode even
     * when no receiver is connected. It is sent to the receiver with null custom data, and it is
     * not reverted if that request fails.
     */
    public void switchRepeatMode(int mode) {
        mRepeatMode = mode;
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if(remoteMediaClient!=null){
            remoteMediaClient.queueSetRepeatMode(mode, null);
        }
    }

    public void registerCallback() {
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient != null) {
            DebugLog.log(TAG  + "registerCallback");
            // Removing the callback first keeps repeated calls from attaching a second copy that
            // would deliver every event twice.
            remoteMediaClient.unregisterCallback(myRemoteMediaClientCallback);
            remoteMediaClient.registerCallback(myRemoteMediaClientCallback);
        }
    }

    /**
     * Returns the client of the connected cast session, or null when there is none.
     */
    private RemoteMediaClient getRemoteMediaClient() {
        // Reads the current session each time instead of caching the client, so a session that
        // ended or was replaced is never used.
        CastSession castSession = CastContext.getSharedInstance(mAppContext).getSessionManager().getCurrentCastSession();
        if(castSession!=null && castSession.isConnected()) {
            return castSession.getRemoteMediaClient();
        } else {
            Log.w(TAG, "Trying to get a RemoteMediaClient when no CastSession is started.");
            return null;
        }
    }

    /**
     * Builds one ContentValues per item in list order. A null list gives null, and an empty list
     * gives an empty list.
     */
    private ArrayList<ContentValues> composeContentValue(ArrayList<CastMediaItem> castMediaItemArrayList){
        if(castMediaItemArrayList!=null){
            ArrayList<ContentValues> contentValuesArray = new ArrayList<>();

            for(CastMediaItem castMediaItem:castMediaItemArrayList
                    ){
                ContentValues cv = new ContentValues();
                cv.put("key_subtitle",
                        castMediaItem.getSubTitle());
                cv.put("key_title",
                        castMediaItem.getTitle());
                cv.put("key_studio",
                        castMediaItem.getStudio());
                cv.put("key_file_url",
                        castMediaItem.getFileUrl());
                // The same device ID is fetched again for every item and stored in each row along
                // with the package name.
                String uniqueId = CastUtils.getUniqueID(mAppContext);
                cv.put("key_unique_id", uniqueId);
                cv.put("key_app_package_name", mAppPackageName);
                cv.put("key_image_url",
                        castMediaItem.getImageUrl());
                cv.put("key_big_image_url",
                        castMediaItem.getBigImageUrl());
                cv.put("key_mime_type",
                        castMediaItem.getMimeType());
                cv.put("key_uuid",
                        castMediaItem.getUuid());
                cv.put("key_cuid",
                        castMediaItem.getCuid());
                cv.put("key_mac0",
                        castMediaItem.getMac0());
                cv.put("key_username",
                        castMediaItem.getUserName());
                cv.put("key_android_device_id",
                        castMediaItem.getAndroidDeviceId());

                // Items without custom data leave key_custom_data out of their values entirely
                // rather than storing an empty string.
                if(castMediaItem.getCustomData()!=null){
                    cv.put("key_custom_data",
                            castMediaItem.getCustomData().toString());
                }
                contentValuesArray.add(cv);
            }
            return contentValuesArray;
        }else{
            return null;
        }

    }

    /**
     * Reads the current cursor row into a new item. A null cursor gives null, and so does any
     * exception, such as JSONException from malformed custom data; in that case the partly filled
     * item is dropped.
     */
    private CastMediaItem composeCastMediaItem(Cursor c){
        if(c!=null){
            CastMediaItem castMediaItem = new CastMediaItem();
            try{
                castMediaItem.setTitle(
                        c.getString(c.getColumnIndex("key_title")));
                castMediaItem.setSubTitle(
                        c.getString(c.getColumnIndex("key_subtitle")));
                castMediaItem.setStudio(
                        c.getString(c.getColumnIndex("key_studio")));
                castMediaItem.setFileUrl(
                        c.getString(c.getColumnIndex("key_file_url")));
                castMediaItem.setImageUrl(
                        c.getString(c.getColumnIndex("key_image_url")));
                castMediaItem.setBigImageUrl(
                        c.getString(c.getColumnIndex("key_big_image_url")));
                castMediaItem.setMimeaType(
                        c.getString(c.getColumnIndex("key_mime_type")));
                castMediaItem.setUuid(
                        c.getString(c.getColumnIndex("key_uuid")));
                castMediaItem.setCuid(
                        c.getString(c.getColumnIndex("key_cuid")));
                castMediaItem.setMac0(
                        c.getString(c.getColumnIndex("key_mac0")));
                castMediaItem.setUserName(
                        c.getString(c.getColumnIndex("key_username")));
                castMediaItem.setAndroidDeviceId(
                        c.getString(c.getColumnIndex("key_android_device_id")));
                String customData =
                        c.getString(c.getColumnIndex("key_custom_data"));
                // Null or empty custom-data text leaves the item's custom data unset instead of
                // making an empty JSONObject.
                if(customData!=null&&!customData.isEmpty()){
                    castMediaItem.setCustomData(new JSONObject(customData));
                }
            }catch (Exception e){
                DebugLog.log(e);
                return null;
            }


            return castMediaItem;
        }
        return null;
    }

    /**
     * Wraps the single item in a one-element list so it can reuse composeContentValue. Because
     * that list is never null, a values list is always built and inserted.
     */
    public void addPlaylistItemToDB(final CastMediaItem castMediaItem){
        try{
            ArrayList<ContentValues> castMediaItemArray = composeContentValue(
                    new ArrayList<CastMediaItem>(){{add(castMediaItem);}});

            if(castMediaItemArray!=null) {
                QCL_ChromecastPlaylistDatabaseManager databaseManager =
                        new QCL_ChromecastPlaylistDatabaseManager(mAppContext);
                // Any exception from building or inserting is logged and swallowed, so callers
                // cannot tell whether the row was stored.
                databaseManager.insert(castMediaItemArray);
                databaseManager.close();
            }
        }catch (Exception e){
            DebugLog.log(e);
        }


    }

    /**
     * A null list makes composeContentValue return null, so nothing is inserted and no database
     * manager is opened.
     */
    public void addPlaylistItemToDB(ArrayList<CastMediaItem> castMediaItemArray){
        try{
            ArrayList<ContentValues> contentValues = composeContentValue(castMediaItemArray);
            if(contentValues!=null){
                QCL_ChromecastPlaylistDatabaseManager databaseManager =
                        new QCL_ChromecastPlaylistDatabaseManager(mAppContext);
                databaseManager.insert(contentValues);
                databaseManager.close();
            }
        }catch (Exception e){
            DebugLog.log(e);
        }

    }

    /**
     * The item is fully built from the cursor before the finally block closes it, so the returned
     * object does not depend on the closed cursor. Null is returned when the position has no row
     * or the query fails.
     */
    public CastMediaItem getPlaylistItemFromDB(int index){
        Cursor c = null;
        ContentValues cv = new ContentValues();
        QCL_ChromecastPlaylistDatabaseManager databaseManager =
                new QCL_ChromecastPlaylistDatabaseManager(mAppContext);

        try {
            c=databaseManager.query(index);
            if(c!=null&&c.moveToFirst()){
                return composeCastMediaItem(c);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        finally {
            if(c!=null) c.close();
            databaseManager.close();
        }
        return null;


    }

    /**
     * Returns null if any query throws, not the items read so far. A row that composeCastMediaItem
     * cannot parse adds a null entry, so the list can hold nulls.
     */
    public ArrayList<CastMediaItem> getPlaylistItemFromDB(){
        ArrayList<CastMediaItem> castMediaItemArray = new ArrayList<>();
        Cursor c = null;
        QCL_ChromecastPlaylistDatabaseManager databaseManager =
                new QCL_ChromecastPlaylistDatabaseManager(mAppContext);
        int playlistCount = getPlaylistCountFromDB();
        try {
            for(int i=0;i<playlistCount;i++){

                // Same pattern as getPlaylistCustomData: each new query first closes the earlier
                // cursor, and the last one is closed in finally.
                if(c!=null){ c.close(); c=null; }
                c=databaseManager.query(i);

                if(c!=null&&c.moveToFirst()){
                    castMediaItemArray.add(composeCastMediaItem(c));
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
            return null;
        }
        finally {
            if(c!=null) c.close();
            databaseManager.close();
        }
        return castMediaItemArray;
    }

    /**
     * An empty array returns without opening the database; failures while deleting are logged and
     * not reported to the caller.
     */
    public void deletePlaylistFromDB(int[] indexes){
        if(indexes.length>0){
            try{
                QCL_ChromecastPlaylistDatabaseManager databaseManager =
                        new QCL_ChromecastPlaylistDatabaseManager(mAppContext);
                databaseManager.delete(indexes);
                databaseManager.close();
            }catch (Exception e){
                DebugLog.log(e);
            }

        }
    }

    /**
     * Removes every stored row through deleteAll; errors are logged and swallowed.
     */
    public void clearPlaylistFromDB(){
        try{
            QCL_ChromecastPlaylistDatabaseManager databaseManager =
                    new QCL_ChromecastPlaylistDatabaseManager(mAppContext);
            databaseManager.deleteAll();
            databaseManager.close();
        }catch (Exception e){
            DebugLog.log(e);
        }


    }

    /**
     * Returns 0 when the count cannot be read, so the loops that depend on it simply run zero
     * times.
     */
    public int getPlaylistCountFromDB(){
        try{
            QCL_ChromecastPlaylistDatabaseManager databaseManager =
                    new QCL_ChromecastPlaylistDatabaseManager(mAppContext);
            int count = databaseManager.getCount();
            databaseManager.close();
            return count;
        }catch (Exception e){
            DebugLog.log(e);
            return 0;
        }


    }


    private void updateMediaQueue() {

    }

    /**
     * Receiver events arrive here only after registerCallback has attached this object to the
     * current client.
     */
    private final RemoteMediaClient.Callback myRemoteMediaClientCallback = new RemoteMediaClient.Callback() {
        @Override
        public void onStatusUpdated() {
            super.onStatusUpdated();
            DebugLog.log(TAG + "MyRemoteMediaClientListener onStatusUpdated()");
            updateMediaQueue();
            // Status updates always notify the listener, even when nothing in the queue itself
            // changed.
            if (mListener != null) {
                mListener.onQueueDataChanged();
            }else{
                DebugLog.log(TAG + "MyRemoteMediaClientListener onStatusUpdated() mListener is null");
            }

        }

        @Override
        public void onMetadataUpdated() {
            // Metadata updates are logged but do not notify the listener.
            super.onMetadataUpdated();
            DebugLog.log(TAG + "MyRemoteMediaClientListener onMetadataUpdated()");
            updateMediaQueue();

        }

        @Override
        public void onQueueStatusUpdated() {
            super.onQueueStatusUpdated();
            DebugLog.log(TAG + "MyRemoteMediaClientListener onQueueStatusUpdated()");
            updateMediaQueue();
            if (mListener != null) {
                mListener.onQueueDataChanged();
            }else{
                DebugLog.log(TAG + "MyRemoteMediaClientListener onQueueStatusUpdated() mListener is null");
            }

        }

        @Override
        public void onPreloadStatusUpdated() {
            super.onPreloadStatusUpdated();
            DebugLog.log(TAG + "MyRemoteMediaClientListener onPreloadStatusUpdated()");
            // Fetches the client again instead of keeping one, so a disconnected session gives a
            // null status and skips the whole block.
            RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
            MediaStatus mediaStatus = remoteMediaClient!=null ? remoteMediaClient.getMediaStatus() : null;
            if(mediaStatus!=null){
                int preloadItemId = mediaStatus.getPreloadedItemId();
                // getQueueItemById returns null when no queue item has the preloaded id, and that
                // null replaces any earlier upcoming item.
                mUpcomingItem = mediaStatus.getQueueItemById(preloadItemId);
                if(mUpcomingItem !=null) {
                    DebugLog.log("QueueDataProvideronRemoteMediaPreloadStatusUpdated() mUpcomingItem item="
                            + mUpcomingItem.getItemId());
                }else{
                    DebugLog.log("QueueDataProvideronRemoteMediaPreloadStatusUpdated() mUpcomingItem item= null");

                }
                // remoteMediaClient cannot be null here, because mediaStatus is non-null only when
                // the client was found.
                if (remoteMediaClient.getCurrentItem()!=null) {
                    DebugLog.log("QueueDataProvideronRemoteMediaPreloadStatusUpdated() current item="
                            + remoteMediaClient.getCurrentItem().getItemId());
                }else{
                    DebugLog.log("QueueDataProvideronRemoteMediaPreloadStatusUpdated() current item= null");

                }
                if (remoteMediaClient.getLoadingItem()!=null) {
                    DebugLog.log("QueueDataProvideronRemoteMediaPreloadStatusUpdated() loading item="
                            + remoteMediaClient.getLoadingItem().getItemId());
                }else{
                    DebugLog.log("QueueDataProvideronRemoteMediaPreloadStatusUpdated() loading item= null");

                }
                // The listener is told only when an upcoming item was resolved, so a cleared
                // preload does not fire onQueueDataPreloadStatusUpdated.
                if(mListener!=null&&mUpcomingItem!=null){
                    mListener.onQueueDataPreloadStatusUpdated();
                }else{
                    DebugLog.log(TAG + "MyRemoteMediaClientListener onPreloadStatusUpdated() mListener is null or mUpcomingItem is null");
                }
            }

        }


        @Override
        public void onSendingRemoteMediaRequest() {
            // Request and ad-break events are only logged and passed on to the base
            // implementation.
            super.onSendingRemoteMediaRequest();
            DebugLog.log(TAG + "MyRemoteMediaClientListener onSendingRemoteMediaRequest()");
        }

        @Override
        public void onAdBreakStatusUpdated() {
            super.onAdBreakStatusUpdated();
            DebugLog.log(TAG + "MyRemoteMediaClientListener onAdBreakStatusUpdated()");
        }
    };

    /**
     * Every override only calls the base implementation; the object is used as a key when
     * detaching from a session's MediaQueue.
     */
    private MediaQueue.Callback mediaQueueCallback = new MediaQueue.Callback() {
        @Override
        public void mediaQueueWillChange() {
            super.mediaQueueWillChange();
        }

        @Override
        public void mediaQueueChanged() {
            super.mediaQueueChanged();
        }

        @Override
        public void itemsReloaded() {
            super.itemsReloaded();
        }

        @Override
        public void itemsInsertedInRange(int insertIndex, int insertCount) {
            super.itemsInsertedInRange(insertIndex, insertCount);
        }

        @Override
        public void itemsUpdatedAtIndexes(int[] indexes) {
            super.itemsUpdatedAtIndexes(indexes);
        }

        @Override
        public void itemsRemovedAtIndexes(int[] indexes) {
            super.itemsRemovedAtIndexes(indexes);
        }
    };

    /**
     * Each event is logged with its error or reason code. Resume, start and end also detach
     * mediaQueueCallback from the connected client's MediaQueue when there is one.
     */
    private class MySessionManagerListener implements SessionManagerListener<CastSession> {

        @Override
        public void onSessionResumed(final CastSession session, final boolean wasSuspended) {
            DebugLog.log(TAG + "MySessionManagerListener: onSessionResumed()");
            // Looks the client up through the session manager rather than using the session
            // argument, so nothing happens unless that session counts as connected.
            RemoteMediaClient client = getRemoteMediaClient();
            if(client!=null){
                MediaQueue mediaQueue = client.getMediaQueue();
                if(mediaQueue!=null){
                    mediaQueue.unregisterCallback(mediaQueueCallback);
                }
            }
        }

        @Override
        public void onSessionStarting(CastSession castSession) {
            DebugLog.log(TAG + "MySessionManagerListener: onSessionStarting()");

        }

        @Override
        public void onSessionStarted(CastSession castSession, String s) {
            // Unlike onSessionResumed, the session id argument is not used; only the connected
            // client's queue is touched.
            DebugLog.log(TAG + "MySessionManagerListener: onSessionStarted()");
            RemoteMediaClient client = getRemoteMediaClient();
            if(client!=null){
                MediaQueue mediaQueue = client.getMediaQueue();
                if(mediaQueue!=null){
                    mediaQueue.unregisterCallback(mediaQueueCallback);
                }
            }
        }

        @Override
        public void onSessionStartFailed(CastSession castSession, int error) {
            DebugLog.log(TAG + "MySessionManagerListener: onSessionStartFailed() error: " + error);

        }

        @Override
        public void onSessionEnding(CastSession castSession) {
            DebugLog.log(TAG + "MySessionManagerListener: onSessionEnding()");

        }

        @Override
        public void onSessionEnded(CastSession castSession, int error) {
            DebugLog.log(TAG + "MySessionManagerListener: onSessionEnded() error: " + error);
            // After a session has ended, getRemoteMediaClient normally finds no connected session,
            // in which case only the log line runs.
            RemoteMediaClient client = getRemoteMediaClient();
            if(client!=null){
                MediaQueue mediaQueue = client.getMediaQueue();
                if(mediaQueue!=null){
                    mediaQueue.unregisterCallback(mediaQueueCallback);
                }
            }
        }

        @Override
        public void onSessionResuming(CastSession castSession, String s) {
            DebugLog.log(TAG + "MySessionManagerListener: onSessionResuming()");

        }

        @Override
        public void onSessionResumeFailed(CastSession castSession, int error) {
            DebugLog.log(TAG + "MySessionManagerListener: onSessionResumeFailed() error: " + error);

        }

        @Override
        public void onSessionSuspended(CastSession castSession, int reason) {
            // Suspension leaves the queue callbacks as they are; only the reason code is logged.
            DebugLog.log(TAG + "MySessionManagerListener: onSessionSuspended() reason: " + reason);

        }
    }



}
