/*
 * Shows the photos and videos of one device album and handles deleting, uploading, sharing and
 * playing them. A background task builds the entry list, and each file's size, orientation and
 * type details are read on a separate handler thread with a one-second limit per file. Backup
 * status is then read from the transfer database on another thread and applied on the UI thread.
 * mMediaEntries is the single list the view shows; loads clear and refill it, and status callbacks
 * change its entries in place. mBucketId remembers the last loaded album, so a completed delete
 * and the status query both use it. Results from worker threads reach the view through mHandler or
 * runOnUiThread.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo;

import android.content.IntentSender;
import android.app.PendingIntent;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.controller.FileUploadController;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.fragment.IOnListItemListener;
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManager;
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManagerCallback;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.ListSource;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.MediaPlayListV2;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.MediaPlaybackUtils;
import com.zendavel.mobile.qumagie.service.TransferTaskParam;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.LocalAlbumUploadTask;
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils;
import com.lanmetro.base.wrapper.utility.QBW_DeviceAlbumHelper;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.DebugToast;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.FilenameUtils;

/**
 * The context is cast to Activity for the media-store consent request and in the status query, so
 * it must be an Activity instance.
 */
public class MyPhonePhotoPresenter implements MyPhonePhotoContract.Presenter {

    /**
     * What codes mHandler handles: a finished delete, a started upload batch, and a per-row status
     * refresh.
     */
    private static final int MSG_DELETE_COMPLETE = 0;
    private static final int MSG_START_UPLOAD = 1;
    private static final int MSG_UPDATE_ITEM_UPLOAD_STATUS = 2;

    private Context mContext;
    private MyPhonePhotoContract.View mView;
    /**
     * Created once and then cleared and refilled on each load rather than replaced, so the view
     * and play lists built from it all see the same instance.
     */
    private ArrayList<QCL_MediaEntry> mMediaEntries;
    /**
     * Holds the most recent load so that a new load can cancel it before starting another.
     */
    private GetMediaEntryTask mGetMediaEntryTask;
    private QueryUploadItemThread mQueryUploadItemThread;
    /**
     * Created once per presenter. It runs FillDataCallable jobs one after another and also posts
     * the parse-failure debug toasts.
     */
    private QCL_EasyHandlerThread mMetaDataThread;
    /**
     * Saved from the SD-card permission callback so checkSelectedSDFolder can check the folder the
     * user picks against it.
     */
    private String mDeletedPath;
    /**
     * Together with mDeleteList, this keeps the last delete request so it can be run again once
     * SD-card access is granted.
     */
    private QPhotoOperationManager.DeleteType mDeleteType;
    private String mBucketId;
    private ArrayList<QCL_MediaEntry> mDeleteList;
    /**
     * Replaced as a whole on the UI thread by QueryUploadItemThread; it maps a path hash to a
     * transfer status.
     */
    private SparseIntArray mUploadMap = new SparseIntArray();
    /**
     * Set when any entry is seen with status 2. It is cleared at the start of each status query
     * and can also be set by live status callbacks.
     */
    private boolean mHasBackupItems = false;

    /**
     * Only a successful end leads anywhere, and it leads to a reload. Other end reasons, progress
     * and start events are ignored.
     */
    private QPhotoOperationManagerCallback mQPhotoOperationManagerCallback = new QPhotoOperationManagerCallback() {
        @Override
        public void onOperationEnd(EndReason reason) {
            switch (reason) {
                case REASON_SUCCESS:
                    // Posting to mHandler runs the toast and the reload on the looper of the
                    // thread that built the presenter, whichever thread reports the end.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(MSG_DELETE_COMPLETE);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onOperationStart() {
        }

        @Override
        public void onOperationProcessing(int progress) {

        }

        @Override
        public void onSDCardNoPermission(String deletedPath) {
            // Only the path is stored here; the retry itself happens in checkSelectedSDFolder
            // after the user picks a folder.
            mDeletedPath = deletedPath;
            mView.showSelectSDFolderForPermission(deletedPath);
        }

        @Override
        public void onMediaStoreDeletePermissionGrant(PendingIntent pendingIntent, boolean localfileonly) {
            // The system asks the user to allow the delete; its answer goes to the activity.
            try {
                ((Activity) mContext).startIntentSenderForResult(pendingIntent.getIntentSender(), 1557, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                mView.toastMessage(e.getMessage());
            }
        }

        @Override
        public void onUpdateDeleteProgress(int progressvalue) {
        }

        @Override
        public void setDeletingLocalFile(boolean localfile) {
        }
    };

    /**
     * This Handler is built with no explicit Looper, so it binds to the looper of the thread
     * constructing the presenter. That thread must have a looper, and every message below runs
     * there.
     */
    private Handler mHandler = new Handler((msg) -> {
        switch (msg.what) {
            case MSG_DELETE_COMPLETE:
                mView.toastMessage(mContext.getString(R.string.str_items_removed));
                // Reloads the last album without showLoading. The list is cleared, but the view is
                // handed the refilled list only when the new load finishes.
                loadFiles(mBucketId, false);
                break;
            case MSG_START_UPLOAD:
                mView.showLoadingProgress(android.view.View.GONE);
                mView.showBackgroundTaskPage();
                break;
            case MSG_UPDATE_ITEM_UPLOAD_STATUS:
                // arg1 is the list index found when the status changed; it was not looked up again
                // at delivery time.
                int position = msg.arg1;
                mView.updateBackupItem(position);
                break;
        }
        return true;
    });

    /**
     * Registered for an album through setListItemsListener. It receives per-path transfer status
     * changes and ignores the other events.
     */
    private IOnListItemListener mIOnListItemsListener = new IOnListItemListener() {
        @Override
        public void onListRefresh(boolean isFileTransfer) {
        }

        @Override
        public void onListSubThumbnailChanged(String path, int transferStatus) {
            if (path == null || mMediaEntries == null) {
                return;
            }

            // Matches by path; a negative index means the path is not in the current list, which
            // happens, for example, after a reload.
            int position = PhotoUtils.findMediaItemInList(mMediaEntries, path);
            if (position < 0) {
                return;
            }

            // status 2: backed up to the NAS
            if (mHasBackupItems == false && transferStatus == 2) {
                mHasBackupItems = true;
            }
            mMediaEntries.get(position).setTransferStatus(transferStatus);
            String key = path.intern();
            // Updates are coalesced per file: the message object is the interned path, so while one
            // update for a path is queued, further changes to the same path are skipped. The
            // status itself is already stored on the entry, so the queued update still shows the
            // newest value.
            if (mHandler != null && !mHandler.hasMessages(MSG_UPDATE_ITEM_UPLOAD_STATUS, key)) {
                Message msg = new Message();
                msg.what = MSG_UPDATE_ITEM_UPLOAD_STATUS;
                msg.arg1 = position;
                msg.obj = key;
                mHandler.sendMessage(msg);
            } else {
                DebugLog.log("onListSubThumbnailChanged skip, path:" + path + transferStatus);
            }
        }

        @Override
        public void onItemProgress(String path, int percent) {

        }

        @Override
        public void onItemRemove(FileItem fileItem) {

        }
    };


    public MyPhonePhotoPresenter(Context context, MyPhonePhotoContract.View view) {
        this.mContext = context;
        this.mView = view;
        // The metadata thread lives as long as the presenter and is reused by every load.
        mMetaDataThread = new QCL_EasyHandlerThread("MetaDataThread", 5, 150 * 1000);
    }

    @Override
    public void setListItemsListener(String bucketId, boolean attach) {
        // Passing attach as false registers null for the album, which stops the status callbacks.
        QPhotoManager.getInstance().setOnNasFileListItemListener(bucketId, attach ? mIOnListItemsListener : null);
    }

    @Override
    public void loadFiles(String bucketPath, boolean showLoading) {
        // The album id is stored before loading so the delete-complete reload and the status query
        // use this album.
        mBucketId = bucketPath;
        resetMediaEntryList(showLoading);
        getMediaEntries(bucketPath);
    }

    @Override
    public void deleteFiles(ArrayList<QCL_MediaEntry> mediaEntries) {


        // The list and the delete type are kept so checkSelectedSDFolder can repeat this exact
        // request.
        mDeleteList = mediaEntries;
        mDeleteType = QPhotoOperationManager.DeleteType.TYPE_NORMAL;
        QPhotoOperationManager.getInstance(mContext).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_MediaEntry, mediaEntries
                , QPhotoOperationManager.DeleteType.TYPE_NORMAL, mQPhotoOperationManagerCallback);
    }

    @Override
    public void deleteBackupFiles() {
        // Only entries already marked as backed up (status 2) are picked. An empty result is still
        // passed on to the operation manager.
        ArrayList<QCL_MediaEntry> mediaEntries = new ArrayList<>();
        for (QCL_MediaEntry item : mMediaEntries) {
            if (item.getTransferStatus() == 2) {
                mediaEntries.add(item);
            }
        }
        mDeleteList = mediaEntries;
        mDeleteType = QPhotoOperationManager.DeleteType.TYPE_BACKUPTONAS;
        QPhotoOperationManager.getInstance(mContext).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_MediaEntry, mediaEntries
                , QPhotoOperationManager.DeleteType.TYPE_BACKUPTONAS, mQPhotoOperationManagerCallback);
    }

    @Override
    public ArrayList<String> getSelectedFilesUrl(ArrayList<QCL_MediaEntry> mediaEntries) {
        // Returns the paths in the same order as the entries given.
        ArrayList<String> filePath = new ArrayList<String>();
        for (QCL_MediaEntry entry : mediaEntries) {
            filePath.add(entry.getPath());
        }
        return filePath;
    }

    @Override
    public void uploadToAlbum(String targetPath, String albumId, ArrayList<QCL_MediaEntry> mediaEntries) {
        // The progress indicator is shown on the calling thread before the work moves to a new
        // thread; every later view change is posted back.
        mView.showLoadingProgress(android.view.View.VISIBLE);
        new Thread(() -> {
            // The size check covers the whole batch: one photo over the limit cancels everything
            // before any DB row is written or any task is queued.
            boolean exceedLimit = false;
            for (QCL_MediaEntry item : mediaEntries) {
                // The media type is set by FillDataCallable too; an entry whose parse timed out
                // before it ran has none and is not size-checked.
                if ("photo".equals(item.getMediaType())) {
                    // Width and height are strings filled by FillDataCallable ("0" until then). A
                    // value that is not a number makes parseInt throw on this worker thread.
                    if (!SystemConfig.canPhotoUpload(Integer.parseInt(item.getWidth()), Integer.parseInt(item.getHeight()))) {
                        exceedLimit = true;
                        break;
                    }
                }
            }

            if (exceedLimit) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    mView.showLoadingProgress(android.view.View.GONE);
                    mView.toastMessage(QPhotoManager.getInstance().getNasInfoHelper().getUploadRestrictString(mContext));
                });
                return;
            }

            for (QCL_MediaEntry item : mediaEntries) {
                // For each entry a FileItem is built, a DB row with status 1 is written, and an
                // upload task is queued, so the UI shows the item as uploading before the transfer
                // starts.
                FileItem fileItem = FileUploadController.getGalleryMediaFileItem(item.getPath());

                // Set File item upload information
                fileItem.setAlbumId(albumId);
                fileItem.setUserPolicy(SystemConfig.NOW_SELECT_POLICY);
                fileItem.setTargetPath(targetPath);

                // Set file item to DB
                updateDBForStartUpload(fileItem, CommonResource.getSelectedSession().getServer(), item.getBucketId());

                // Upload item directly
                int networkPolicy = TransferHelper.getNetworkPolicy(mContext);
                LocalAlbumUploadTask task = new LocalAlbumUploadTask.Builder()
                        .setName(fileItem.getName())
                        .setServerID(CommonResource.getSelectedSession().getServer().getUniqueID())
                        .setLocalFilePath(fileItem.getPath())
                        .setRemoteFilePath(targetPath)
                        .setAlbumId(albumId)
                        .setBucketId(item.getBucketId())
                        .setNetworkPolicy(networkPolicy)
                        .Build();
                // The task is added inside the service callback, so it is queued whenever the
                // transfer service becomes available.
                QPhotoManager.getInstance().acquireTransferService(service -> {
                    service.doAsyncWith(TransferServiceV2.Upload).addTask(task);
                });
            }

            // Sent from this worker thread; mHandler hides the progress indicator and opens the
            // background task page on its own looper thread.
            mHandler.sendEmptyMessage(MSG_START_UPLOAD);
        }).start();
    }

    @Override
    public void upload(String targetPath, ArrayList<QCL_MediaEntry> mediaEntries) {
        // A plain upload is an album upload with a null album id.
        uploadToAlbum(targetPath, null, mediaEntries);
    }

    @Override
    public boolean hasBackupItems() {
        return mHasBackupItems;
    }

    @Override
    public void playFile(int position) {
        // The play list is built from the whole current list and starts at the tapped position, so
        // the position must index mMediaEntries.
        MediaPlayListV2 list = MediaPlayListV2.prepareList().withSource(ListSource.DEVICES_LOCAL_FILE).withName("MY_PHONE_LIST").setContents(mMediaEntries).atIndex(position).Build(mContext);
        mView.showPlayer(list, position);
    }

    @Override
    public void checkSelectedSDFolder(Uri selectedUri) {
        PhotoUtils.checkSelectedSDFolder(mContext, selectedUri, mDeletedPath, new PhotoUtils.SDFolderSelectCallback() {
            @Override
            public void onNoStorageFound() {
                mView.toastMessage(mContext.getString(R.string.str_user_have_no_write_permission_notification, mContext.getString(R.string.app_name), mContext.getString(R.string.app_name)));
            }

            @Override
            public void onCorrectFolderSelected() {
                // After a correct folder is chosen, the delete is repeated with the stored list
                // and type and reports back to the same callback.
                QPhotoOperationManager.getInstance(mContext).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_MediaEntry, mDeleteList
                        , mDeleteType, mQPhotoOperationManagerCallback);
            }

            @Override
            public void onMismatchFolderSelected() {
                mView.showFolderMismatchDialog(mDeletedPath);
            }
        });
    }

    @Override
    public void shareFiles(ArrayList<QCL_MediaEntry> mediaEntries) {
        // Files whose Uri cannot be made are logged and skipped. The share is opened only if at
        // least one Uri was made.
        ArrayList<Uri> uriFiles = new ArrayList<>();
        for (QCL_MediaEntry entry : mediaEntries) {
            try {
                Uri uri = QCL_Uri.fromFile(new File(entry.getPath()), mContext, null);
                uriFiles.add(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!uriFiles.isEmpty()) {
            mView.shareFiles(uriFiles);
        }
    }

    private void resetMediaEntryList(boolean showLoading) {
        // The list is created on the first load only; after that the same instance is emptied.
        if (mMediaEntries == null) {
            mMediaEntries = new ArrayList<>();
        } else {
            mMediaEntries.clear();
        }
        mView.showNoContent(false);
        // With showLoading, the view gets the emptied list right away; without it, the old items
        // stay on screen until the load ends.
        if (showLoading) {
            mView.updateData(mMediaEntries);
        }
    }

    private void getMediaEntries(String bucketPath) {
        mView.showLoadingProgress(android.view.View.VISIBLE);

        //Kill Previous Task
        if (mGetMediaEntryTask != null) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so a stale load
            // never adds its entries to the list.
            mGetMediaEntryTask.cancel(true);
        }
        mGetMediaEntryTask = new GetMediaEntryTask();
        mGetMediaEntryTask.execute(bucketPath);
    }

    // Records the item as uploading in the backup DB and notifies the list listener
    private void updateDBForStartUpload(FileItem fileItem, QCL_Server server, String bucketId) {
        // If the item or the server is null, nothing is written and no listener is told.
        if (fileItem != null && server != null) {
            fileItem.mTransferStatus = 1;
            // This hash is both the row key for insertOrUpdate and the file_id column, so
            // uploading the same file again updates its row instead of adding one.
            int fileHashCode = PhotoUtils.getFileHashCode(fileItem);
            String path = fileItem.getPath();
            ContentValues values = new ContentValues();
            values.put("server_id", server.getUniqueID());
            // This column gets the local file's size in bytes.
            values.put("file_size", new File(path).length());
            values.put("source_file_name", FilenameUtils.getName(path));
            values.put("destination_file_name", FilenameUtils.getName(path));
            values.put("from_path", path);
            values.put("to_path", fileItem.getTargetPath());
            values.put("task_status", fileItem.mTransferStatus);
            // The action is stored as an enum ordinal, so the stored value depends on the order of
            // ActionTodo's constants.
            values.put("task_action", TransferTaskParam.ActionTodo.MYPHOTO_UPLOAD.ordinal());
            values.put("content_type", fileItem.getType());
            // The insert, modify and complete times are all set to the same moment when the upload
            // starts.
            values.put("insert_time", QCL_HelperUtil.getDateTimeNow());
            values.put("modify_time", QCL_HelperUtil.getDateTimeNow());
            values.put("complete_time", QCL_HelperUtil.getDateTimeNow());
            // The album_id column gets the device bucket id, not the NAS album id passed to
            // uploadToAlbum.
            values.put("album_id", bucketId);
            values.put("file_id", fileHashCode);
            FileTransferDB.getInstance(mContext).backUpToNas().insertOrUpdate(String.valueOf(fileHashCode), values);
            // Sends status 1 through the registered global listener, which also updates the entry
            // and its row when this presenter's listener is attached.
            QPhotoManager.getInstance().getOnNasFileListItemListener().onListSubThumbnailChanged(path, 1);
        }
    }

    /**
     * Builds the entry list for one bucket in doInBackground, then on the UI thread adds it to
     * mMediaEntries and starts the status query.
     */
    private class GetMediaEntryTask extends AsyncTask<String, Void, ArrayList<QCL_MediaEntry>> {

        @Override
        protected ArrayList<QCL_MediaEntry> doInBackground(String... params) {

            String bucketId = params[0];
            ArrayList<QCL_DeviceAlbumItem> deviceAlbumItems = QBW_DeviceAlbumHelper.getPhotoListFromDevice(mContext, bucketId);
            ArrayList<QCL_MediaEntry> mediaItems = new ArrayList<>();
            if (deviceAlbumItems != null && deviceAlbumItems.size() > 0) {
                for (QCL_DeviceAlbumItem item : deviceAlbumItems) {
                    QCL_MediaEntry mediaEntry = new QCL_MediaEntry();
                    final String path = item.getThumbnailPath();
                    mediaEntry.setPath(path);
                    mediaEntry.setImageUrl("file://" + path);
                    mediaEntry.setPlayUrl("file://" + path);
                    mediaEntry.setMime(item.getMimeType());
                    File file = new File(path);
                    String fileName = file.getName();
                    mediaEntry.setFileName(fileName);
                    mediaEntry.setPictureTitle(fileName);
                    // A failure reading the size or parsing the date is only logged; the entry
                    // keeps whatever it has and is still added.
                    try {
                        String fileSize = String.valueOf(QCL_FileSizeConvert.getFileSize(file));
                        mediaEntry.setFileSize(fileSize);
                        // The item date is taken as seconds since the epoch; convertDate
                        // multiplies it by 1000 before formatting.
                        String convertedDate = convertDate(Long.parseLong(item.getDate()));
                        mediaEntry.setDateModified(convertedDate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mediaEntry.setPrefix(file.getParent() + File.separator);
                    mediaEntry.setLocalFile(true);
                    mediaEntry.setBucketId(item.getBucketId());
                    // Each file is parsed on the metadata thread while this thread waits up to one
                    // second, so files are handled one at a time; a folder of 30 files that all
                    // time out takes about 30 seconds.
                    FutureTask<Boolean> futureTask = new FutureTask<>(new FillDataCallable(mediaEntry, file));
                    mMetaDataThread.useHandler().post(futureTask);
                    boolean result = false;
                    try {
                        result = futureTask.get(1000, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException | TimeoutException | ExecutionException e) {
                        e.printStackTrace();
                        // cancel(true) stops a parse that has not started and interrupts one that
                        // is still running. Whatever fields were already set stay on the entry.
                        futureTask.cancel(true);
                    }
                    // result stays false on a timeout, an interrupt, or when call caught an
                    // exception and returned false.
                    if (result == false) {
                        String msg = String.format("%s\nParse Fail!!", mediaEntry.getFileName());
                        mMetaDataThread.useHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                DebugToast.show(mContext, msg, Toast.LENGTH_SHORT);
                            }
                        });
                    }
                    mediaItems.add(mediaEntry);
                }
            }
            // An empty list is returned when the device helper returns null or no items.
            return mediaItems;
        }

        @Override
        protected void onPostExecute(ArrayList<QCL_MediaEntry> mediaEntries) {
            super.onPostExecute(mediaEntries);
            mView.showLoadingProgress(android.view.View.GONE);
            // An empty result shows the no-content state and skips the status query.
            if (mediaEntries.size() > 0) {
                mMediaEntries.addAll(mediaEntries);
                mView.updateData(mMediaEntries);
                queryUploadStatus();
            } else {
                mView.showNoContent(true);
            }
        }

        private boolean hasAvailableWidthHeight(QCL_DeviceAlbumItem item) {
            return !item.getHeight().isEmpty() && !item.getHeight().equals("0") && !item.getWidth().isEmpty() && !item.getWidth().equals("0");
        }

        /**
         * Runs after each successful load, so the statuses shown match the entries just loaded.
         */
        private void queryUploadStatus() {
            // An earlier query thread is interrupted so it stops reading rows, but it is not
            // joined; it may still be finishing its query while the new thread starts.
            if (mQueryUploadItemThread != null) {
                mQueryUploadItemThread.interrupt();
                mQueryUploadItemThread = null;
            }
            mQueryUploadItemThread = new QueryUploadItemThread();
            mQueryUploadItemThread.start();
        }
    }

    private class QueryUploadItemThread extends Thread {
        /**
         * Set by interrupt; it ends the row loop and makes the UI update step do nothing.
         */
        private boolean isCancel = false;

        @Override
        public void run() {
            super.run();
            // Cleared before the query; it becomes true again only when a matching row with status
            // 2 is applied on the UI thread.
            mHasBackupItems = false;
            SparseIntArray uploadMap = new SparseIntArray();
            Cursor c = null;
            try {
                // mBucketId is read when the thread runs, so a newer loadFiles call already in
                // progress decides which album is queried.
                c = FileTransferDB.getInstance(mContext).backUpToNas().query(mBucketId);
                if (c != null && c.moveToFirst()) {
                    do {
                        String filePath = c.getString(c.getColumnIndex("from_path"));
                        String status = c.getString(c.getColumnIndex("task_status"));
                        int fileHashCode = PhotoUtils.getFileHashCode(filePath);
                        // A status that is not a number throws here; the outer catch logs it and
                        // ends the loop. Rows already read are kept, and when two rows share a
                        // hash the later one wins.
                        uploadMap.put(fileHashCode, Integer.valueOf(status));
                    } while (c.moveToNext() && !isCancel);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            // With no rows, nothing is posted and entries keep any status already set on them.
            if (uploadMap.size() > 0) {
                ((Activity) mContext).runOnUiThread(() -> {
                    // Checked again on the UI thread so a query that was replaced meanwhile does
                    // not overwrite the newer results.
                    if (isCancel) {
                        return;
                    }
                    mUploadMap = uploadMap;
                    // Entries with no matching row keep their current status; matched ones take
                    // the stored status.
                    for (QCL_MediaEntry item : mMediaEntries) {
                        int filePathKey = PhotoUtils.getFileHashCode(item.getPath());
                        if (mUploadMap.indexOfKey(filePathKey) >= 0) {
                            int statusBackupTo = mUploadMap.get(filePathKey);
                            if (statusBackupTo == 2) {
                                mHasBackupItems = true;
                            }
                            item.setTransferStatus(statusBackupTo);
                        }
                    }
                    mView.updateData(mMediaEntries);
                });
            }
        }

        @Override
        public void interrupt() {
            super.interrupt();
            isCancel = true;
        }
    }

    /**
     * Turns epoch seconds into a local-time "yyyy/MM/dd HH:mm:ss" string in the default locale and
     * time zone. Any exception gives an empty string.
     */
    private String convertDate(long epoch) {
        try {
            Date date = new java.util.Date(epoch * (long) 1000);
            SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            return sdf.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Fills a single entry's media type, size, orientation, MIME type and, for videos, duration
     * and date. It returns true only if the whole body finishes without an exception.
     */
    private static class FillDataCallable implements Callable<Boolean> {
        private QCL_MediaEntry mediaEntry;
        private File file;
        private String debugMsg;

        public FillDataCallable(QCL_MediaEntry mediaEntry, File file) {
            this.mediaEntry = mediaEntry;
            this.file = file;
        }

        public FillDataCallable(QCL_MediaEntry mediaEntry, File file, String debugMsg) {
            this.mediaEntry = mediaEntry;
            this.file = file;
            this.debugMsg = debugMsg;
        }

        @Override
        public Boolean call() {
            try {
                // Any path that is not recognized as video is treated as a photo.
                if (CommonResource.isVideo(file.getPath()) == false) {
                    mediaEntry.setMediaType("photo");
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Only the image bounds are decoded, so no pixels are allocated. If decoding
                    // fails, outWidth and outHeight are -1 and the width and height become "-1".
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mediaEntry.getPath(), options);
                    int imageHeight = options.outHeight;
                    int imageWidth = options.outWidth;
                    mediaEntry.setWidth(Integer.toString(imageWidth));
                    mediaEntry.setHeight(Integer.toString(imageHeight));
                    ExifInterface exif = null;
                    try {
                        exif = new ExifInterface(mediaEntry.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the ExifInterface constructor throws IOException, exif stays null and the
                    // orientation is taken as normal.
                    int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;

                    // Only the three rotation tags set an orientation; normal, flipped or
                    // undefined values leave it unset.
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            mediaEntry.setOrientation(Integer.toString(90));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            mediaEntry.setOrientation(Integer.toString(180));
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            mediaEntry.setOrientation(Integer.toString(270));
                            break;
                    }

                    Log.i("Image decode format", String.format("width:%s height:%s mime:%s", options.outWidth, options.outHeight, options.outMimeType));
                    // The decoder's MIME type replaces the one from the media store only when the
                    // decoder found one.
                    String mine = options.outMimeType;
                    if (mine != null) {
                        mediaEntry.setMime(mine);
                    }
                } else {
                    mediaEntry.setMediaType("video");
                    MediaMetadataRetriever metaRetriever = null;
                    try {
                        metaRetriever = new MediaMetadataRetriever();
                        metaRetriever.setDataSource(file.getPath());
                        String duration = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String dateTime = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                        mediaEntry.setWidth(width);
                        mediaEntry.setHeight(height);
                        // The duration is in milliseconds and is cut down to whole seconds: 90500
                        // becomes 90. A missing duration makes parseLong throw, and the catch then
                        // replaces width and height with "--".
                        long durationInSecond = Long.parseLong(duration) / 1000;
                        mediaEntry.setDuration(String.valueOf(durationInSecond));
                        if (!TextUtils.isEmpty(dateTime)) {
                            // Only a non-empty metadata date is converted; otherwise no date-time
                            // is set.
                            String convertedDateTime = covertDateFormat(dateTime);
                            mediaEntry.setDateTime(convertedDateTime);
                        }
                    } catch (Exception e) {
                        mediaEntry.setWidth("--");
                        mediaEntry.setHeight("--");
                    } finally {
                        if (metaRetriever != null) {
                            metaRetriever.release();
                        }
                    }
                }
                // Runs for both photos and videos, but only if nothing above threw.
                MediaPlaybackUtils.fillLocalFileProjectionType(mediaEntry);
                return true;
            } catch (Exception e) {
            }
            return false;
        }

        private String covertDateFormat(String dateStr) {
            // The metadata date is read as UTC and written in the default time zone as "yyyy-MM-dd
            // HH:mm:ss". Input that does not parse is returned unchanged.
            SimpleDateFormat inputDf = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSS'Z'", Locale.getDefault());
            inputDf.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat outputDf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = null;
            try {
                date = inputDf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                dateStr = outputDf.format(date);
            }
            return dateStr;
        }
    }
}
