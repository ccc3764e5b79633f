/*
 * Deletes local photo and video files on a background thread and reports the outcome through a
 * callback. One shared instance turns album or media entries into path-only FileItems, then starts
 * a DeleteFileThread that replaces any thread already running. Above Android 10, the paths go to a
 * MediaStore delete helper, which hands back a PendingIntent for the user's consent. Otherwise
 * each file is deleted through a granted external storage location or with File.delete; its
 * MediaStore image and video rows are then removed, and for backup deletes its transfer database
 * row too. The callback can be swapped while a thread runs.
 */
package com.zendavel.mobile.qumagie.fragment;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils;
import com.lanmetro.base.wrapper.utility.QBW_ChooseFolderWithPermission;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.sdcard.QCL_ExternalStoragePermissionInfo;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class QPhotoOperationManager {

    /**
     * Context from the first getInstance call; contexts passed later are ignored. It is used for
     * the storage permission lookup, the content resolver and the transfer database.
     */
    private Context mContext;
    public enum ArrayListItemType{
        QCL_DeviceAlbumItem,
        QCL_MediaEntry,
    }

    public enum DeleteType{
        TYPE_NORMAL,
        TYPE_BACKUPTONAS
    }

    /**
     * The most recently started delete thread, read by isDeleteThreadRunning and
     * replaceDeleteFileThreadCallback.
     */
    private DeleteFileThread mDeleteFileThread = null;

    private static QPhotoOperationManager sInstance = null;
    /**
     * Synchronized so that two first calls at the same time still create only one instance.
     */
    public static synchronized QPhotoOperationManager getInstance(Context context){
        if(sInstance == null){
            sInstance = new QPhotoOperationManager(context);
        }
        return sInstance;
    }
    private QPhotoOperationManager(Context context){
        mContext = context;
    }

    /**
     * Each element is cast to the type that itemType names, so a list of the other type throws
     * ClassCastException; album items give their thumbnail path, media entries their own path, and
     * an empty list gives an empty result.
     */
    public ArrayList<FileItem> convertClass(ArrayListItemType itemType, ArrayList<? extends Object> resultList) {
        ArrayList<FileItem> newFileItem = new ArrayList<>();
        for(Object o : resultList){
            switch (itemType) {
                case QCL_DeviceAlbumItem:
                    QCL_DeviceAlbumItem item = (QCL_DeviceAlbumItem)o;
                    FileItem convertItem = new FileItem();
                    convertItem.setPath(item.getThumbnailPath());
                    newFileItem.add(convertItem);
                    break;
                case QCL_MediaEntry:
                    QCL_MediaEntry mediaEntry = (QCL_MediaEntry)o;
                    FileItem fileItem = new FileItem();
                    fileItem.setPath(mediaEntry.getPath());
                    newFileItem.add(fileItem);
                    break;
            }
        }
        return newFileItem;
    }

    public synchronized void deleteLocalFile(ArrayListItemType itemType, final ArrayList<? extends Object> resultList, DeleteType deleteType, QPhotoOperationManagerCallback callBack){
        // Deletes as a fresh run: the warning for more than one MediaStore batch may be shown.
        deleteLocalFile(itemType, resultList, deleteType, callBack, false);
    }

    /**
     * continueDelete marks a run that resumes a batched MediaStore delete the user already agreed
     * to, so the warning for more than one batch is not shown again. The callback's
     * onMediaStoreDeletePermissionGrant tells whether more batches remain after this one.
     */
    public synchronized void deleteLocalFile(ArrayListItemType itemType, final ArrayList<? extends Object> resultList, DeleteType deleteType, QPhotoOperationManagerCallback callBack, boolean continueDelete){
        ArrayList<FileItem> newFileItem = convertClass(itemType, resultList);
        // The previous thread is interrupted and its reference dropped before the new thread takes
        // its place.
        if(mDeleteFileThread != null){
            mDeleteFileThread.interrupt();
        }
        mDeleteFileThread = new DeleteFileThread(newFileItem, deleteType, callBack, continueDelete);
        mDeleteFileThread.start();
    }

    public boolean isDeleteThreadRunning(){
        return mDeleteFileThread != null && mDeleteFileThread.isAlive();
    }

    /**
     * Lets a new listener receive the outcome of a delete already running; once that thread has
     * ended this does nothing.
     */
    public void replaceDeleteFileThreadCallback(QPhotoOperationManagerCallback callBack){
        if(mDeleteFileThread != null && mDeleteFileThread.isAlive()){
            mDeleteFileThread.setCallBack(callBack);
        }
    }

    private class DeleteFileThread extends Thread {
        private ArrayList<FileItem> mProcessList = new ArrayList<>();
        private DeleteType mDeleteType = DeleteType.TYPE_NORMAL;
        private QPhotoOperationManagerCallback mCallback = null;

        private final boolean mContinueDelete;

        public DeleteFileThread(ArrayList<FileItem> processList, DeleteType deleteType,  QPhotoOperationManagerCallback callBack, boolean continueDelete) {
            mContinueDelete = continueDelete;
            if(mProcessList == null){
                mProcessList = new ArrayList<>();
            }
            // Copies the items into the thread's own list, which the finally block in run clears.
            mProcessList.addAll(processList);
            mDeleteType = deleteType;
            mCallback = callBack;
        }

        public void setCallBack(QPhotoOperationManagerCallback callBack){
            mCallback = callBack;
        }

        public void run() {
            try {
                // With an empty list nothing is deleted and no callback fires.
                if (mProcessList != null && mProcessList.size() >= 1) {
                    // if the path is on external SDcard, then we can only use DocumentFile to access (delete)
                    String currentDirPath = (new File(mProcessList.get(0).getPath())).getParent();
                    QCL_ExternalStoragePermissionInfo targetPermissionInfo = null;
                    List<QCL_ExternalStoragePermissionInfo> infoList = QCL_SAFFunc.getExternalStoragePermissionInfo(mContext);
                    if (infoList != null && infoList.size() > 0) {
                        for (QCL_ExternalStoragePermissionInfo info : infoList) {
                            if (currentDirPath != null && !currentDirPath.isEmpty()) {
                                if (QCL_StorageHelper.isHasSubPath(currentDirPath, info.mAbsolutePath)) {
                                    targetPermissionInfo = info;
                                    break;
                                }
                            }
                        }
                    }
                    try {
                        // Build.VERSION_CODES.Q is Android 10, so this branch runs on Android 11
                        // and newer.
                        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                            List<String> deletePathList = new ArrayList<>();
                            for(int i = 0 ; i < mProcessList.size() ; i++){
                                deletePathList.add(mProcessList.get(i).getPath());
                            }
                            // True when the list holds more paths than one MediaStore request may
                            // carry, which tells the callback that more batches follow this one.
                            final boolean moreBatches = deletePathList.size() > QBW_ChooseFolderWithPermission.MAX_URIS_PER_REQUEST;
                            QBW_ChooseFolderWithPermission.deleteFileByMediaStore(mContext, deletePathList, false, mContinueDelete, new Handler.Callback() {
                                @Override
                                public boolean handleMessage(Message msg) {
                                    if(msg != null){
                                        // The helper's message carries in obj the PendingIntent
                                        // that asks the user to agree to the delete.
                                        PendingIntent pendingIntent = (PendingIntent)msg.obj;
                                        if(mCallback != null){
                                            mCallback.onMediaStoreDeletePermissionGrant(pendingIntent, moreBatches);
                                        }
                                    }
                                    return false;
                                }
                            });
                            // Returns without onOperationEnd: in this branch the outcome reaches
                            // the caller only through onMediaStoreDeletePermissionGrant, and the
                            // finally block still runs.
                            return;
                        } else {
                            for (int i = 0; i < mProcessList.size(); i++) {
                                FileItem targetItem = mProcessList.get(i);
                                File targetFile = new File(targetItem.getPath());
                                String fileName = targetFile.getName();

                                String fileFolder = targetFile.getParent();
                                boolean isDelete = false;
                                // The document delete is tried first when a granted location
                                // matched; File.delete is the fallback when it fails or when no
                                // location matched.
                                if (targetPermissionInfo != null) {
                                    isDelete = QCL_SAFFunc.deleteExternalStorageDocumentFile(mContext, targetPermissionInfo, fileFolder, fileName);
                                }
                                if (!isDelete) {
                                    isDelete = targetFile.delete();
                                }

                                // MediaStore rows are removed when a delete succeeded, and also
                                // when a location matched but both deletes failed.
                                if (isDelete || targetPermissionInfo != null) {
                                    deleteFileFromMediaStore(mContext.getContentResolver(), targetFile);
                                    if (mDeleteType == DeleteType.TYPE_BACKUPTONAS) {
                                        // For backup deletes, the transfer database row keyed by
                                        // this hash of the path, as a string, is removed.
                                        int result = PhotoUtils.getFileHashCode(targetItem.getPath());

                                        FileTransferDB db = FileTransferDB.getInstance(mContext);
                                        db.backUpToNas().delete(String.valueOf(result));
                                    }
                                } else {
                                    // Stops at the first file that could not be deleted: earlier
                                    // files stay deleted, later ones are left alone, and
                                    // onOperationEnd is not called.
                                    if (mCallback != null) {
                                        mCallback.onSDCardNoPermission(fileFolder);
                                    }
                                    return;
                                }
                            }
                        }
                        if(mCallback != null){
                            mCallback.onOperationEnd(QPhotoOperationManagerCallback.EndReason.REASON_SUCCESS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(mCallback != null){
                            mCallback.onOperationEnd(QPhotoOperationManagerCallback.EndReason.REASON_FAIL);
                        }
                    }
                }
            }finally {
                // Runs on every exit path, including the early returns, so a finished thread keeps
                // no paths.
                if(mProcessList != null){
                    mProcessList.clear();
                }
            }
        }
    }
    /**
     * Removes image and video rows whose DATA column equals the file path; a failure in either
     * delete is printed and swallowed so the caller's loop goes on.
     */
    private void deleteFileFromMediaStore(final ContentResolver contentResolver, final File file) {
        try {
            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{file.getPath()});
            contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{file.getPath()});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
