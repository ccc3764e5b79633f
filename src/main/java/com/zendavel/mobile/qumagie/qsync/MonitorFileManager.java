/*
 * Watches a set of auto-upload folders, taken from AutoUploadMonitorFolderSelectHelper, and tells
 * a FileContentUpdateListener when files or subfolders appear or are renamed in them.
 * loadMonitorFolder resets all state, then StartMonitorFile walks each folder tree recursively,
 * keeping one SingleFileObserver per directory in mObserverList. Observer callbacks run under the
 * manager's lock, track a CREATE, CLOSE_WRITE, MOVED_FROM sequence in shared fields, and post
 * delayed messages to mHandler. mHandler notifies the listener and starts watching new subfolders.
 * On Marshmallow or later, when a watched folder lies under a storage root's /DCIM, a
 * CameraEventReceiver also reports new camera pictures and videos.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.autoupload.AutoUploadMonitorFolderSelectHelper;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.videolan.libvlc.util.AndroidUtil;

public class MonitorFileManager {
    private static MonitorFileManager sInstance = null;
    /**
     * Appended to each storage root to test whether a watched folder is a camera folder.
     */
    private static final String PATH_CAMERA = "/DCIM";
    /**
     * Message codes for mHandler: files go to prepare-upload, directories to create-subfolder.
     */
    private static final int MESSAGE_PREPARE_UPLOAD = 1;
    private static final int MESSAGE_CREATE_SUBFOLDER = 2;

    private Context mContext = null;
    /**
     * One entry per watched directory, keyed by its path; StartMonitorFile replaces an entry for
     * the same path instead of adding a second one.
     */
    private ArrayList<FileObserverItem> mObserverList = null;

    private ArrayList<QCL_DeviceAlbumItem> mMonitorFolderList = new ArrayList<>();
    private FileContentUpdateListener mFileContentUpdateListener;

    /**
     * Full path of the last event that was passed on; a repeated event for that path is dropped
     * unless it is the target of a pending move.
     */
    private String mLastProcessPath = "";
    /**
     * Source path of the latest MOVED_FROM, kept until a later handled event uses it as the old
     * name of a rename, then cleared.
     */
    private String mFromFullPath = "";
    /**
     * Sequence stage: 1 after CREATE, 2 after a following CLOSE_WRITE, 3 after a following
     * MOVED_FROM; at 3 a MOVED_TO is ignored. Set back to 0 once an event reaches the handler.
     */
    private int mHasCloseWrite = 0;

    private CameraEventReceiver mCameraEventReceiver = null;

    /**
     * Folders are loaded here, so the manager returned by getInstance is already watching.
     */
    private MonitorFileManager(Context context, FileContentUpdateListener fileContentUpdateListener) {
        mContext = context;
        mFileContentUpdateListener = fileContentUpdateListener;

        if (mObserverList == null) {
            mObserverList = new ArrayList<>();
        }

        loadMonitorFolder(context);
    }

    /**
     * Only the first call's context and listener are used; later arguments are ignored until
     * onDestory clears sInstance.
     */
    public static MonitorFileManager getInstance(Context context, FileContentUpdateListener fileContentUpdateListener) {

        if (sInstance == null) {
            sInstance = new MonitorFileManager(context, fileContentUpdateListener);
        }
        return sInstance;
    }

    /**
     * Drops pending delayed events, stops every observer and the receiver, and clears the
     * singleton so the next getInstance builds a fresh manager.
     */
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        resetMonitorFolder();
        sInstance = null;
    }

    /**
     * Returns a new list holding the same items, so callers cannot change the watched list; an
     * empty list, never null, when nothing is watched.
     */
    public ArrayList<QCL_DeviceAlbumItem> getMonitorFolderList() {
        ArrayList<QCL_DeviceAlbumItem> folderlist = new ArrayList<>();
        if (mMonitorFolderList == null || mMonitorFolderList.size() == 0) {
            return folderlist;
        }

        for (int i = 0; i < mMonitorFolderList.size(); i++) {
            folderlist.add(mMonitorFolderList.get(i));
        }
        return folderlist;
    }

    /**
     * Only isSelectDCIM reads this context; loadMonitorFolder uses the context passed to it, and
     * the receiver keeps the one it was registered with.
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * True when any watched folder is at or below <storage root>/DCIM on any storage path. Both
     * sides are lowercased and end with a separator, so "/storage/emulated/0/DCIM/Camera" gives
     * "/storage/emulated/0/dcim/camera/", which starts with "/storage/emulated/0/dcim/", while a
     * folder "DCIMOld" does not match.
     */
    private boolean isSelectDCIM() {
        boolean isFound = false;
        QCL_StorageHelper.determineStorageOptions(mContext);
        String[] pathList = QCL_StorageHelper.getPaths();
        if (pathList == null)
            return isFound;

        if (mMonitorFolderList == null || mMonitorFolderList.size() == 0)
            return isFound;

        for (int i = 0; i < mMonitorFolderList.size(); i++) {
            String folderPath = mMonitorFolderList.get(i).getFullPath() + File.separator;
            folderPath = folderPath.toLowerCase();
            for (int j = 0; j < QCL_StorageHelper.getPaths().length; j++) {
                String cameraPath = QCL_StorageHelper.getPaths()[j] + PATH_CAMERA + File.separator;
                cameraPath = cameraPath.toLowerCase();
                if (folderPath.startsWith(cameraPath)) {

                    isFound = true;
                    break;
                }
            }

            if (isFound)
                break;
        }

        return isFound;
    }

    /**
     * Unregisters the receiver, stops each observer and empties both lists; mFromFullPath and
     * mHasCloseWrite keep their values. Any exception is only logged.
     */
    public synchronized void resetMonitorFolder() {
        try {
            if (mCameraEventReceiver != null && mCameraEventReceiver.isRegister()) {
                mCameraEventReceiver.unregisterReceiver();
            }

            if (mObserverList != null && mObserverList.size() > 0) {

                Iterator<FileObserverItem> iterator = mObserverList.iterator();
                while (iterator.hasNext()) {
                    FileObserverItem item = iterator.next();
                    item.mSingleFileObserver.stopWatching();
                }

                mObserverList.clear();
            }

            mMonitorFolderList.clear();
            mLastProcessPath = "";
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Names an event for the log; combined flags or events without a case fall to the default and
     * print the raw number.
     */
    private String getEventDetail(int event) {
        String changeTypeDesc = "";
        switch (event) {
            case FileObserver.MODIFY:
                changeTypeDesc = "MODIFY";
                break;

            case FileObserver.CREATE:
                changeTypeDesc = "CREATE";
                break;

            case FileObserver.ATTRIB:
                changeTypeDesc = "ATTRIB";
                break;

            case FileObserver.MOVED_FROM:
                changeTypeDesc = "MOVED_FROM";
                break;

            case FileObserver.MOVED_TO:
                changeTypeDesc = "MOVED_TO";
                break;

            case FileObserver.CLOSE_WRITE:
                changeTypeDesc = "CLOSE_WRITE";
                break;

            default:
                changeTypeDesc = Integer.toString(event);
                break;
        }
        return changeTypeDesc;
    }

    /**
     * Rebuilds everything from scratch. Each folder tree is watched with bCreate_only false, so
     * files already present are not reported.
     */
    public void loadMonitorFolder(Context context) {
        try {
            resetMonitorFolder();

            AutoUploadMonitorFolderSelectHelper.loadMonitorFolderListFromDB(context, 51);
            // A null or empty list returns here with nothing watched and the receiver left
            // unregistered.
            mMonitorFolderList = AutoUploadMonitorFolderSelectHelper.getMonitorFolderList(51);
            if (mMonitorFolderList == null || mMonitorFolderList.size() == 0)
                return;

            if (mObserverList == null) {
                mObserverList = new ArrayList<>();
            }

            for (int i = 0; i < mMonitorFolderList.size(); i++) {

                // The two-argument constructor splits the full path into parent and name, which
                // StartMonitorFile joins back into the same path.
                FileFolderPath fofi = new FileFolderPath(mMonitorFolderList.get(i).getFullPath(), "");


                StartMonitorFile(fofi, false);
            }

            if (AndroidUtil.isMarshMallowOrLater && isSelectDCIM()) {

                if (mCameraEventReceiver == null) {
                    mCameraEventReceiver = new CameraEventReceiver();
                }

                if (mCameraEventReceiver != null) {

                    // Unregistering first matters because registerReceiver returns early when
                    // already registered and would keep the old context.
                    if (mCameraEventReceiver.isRegister()) {
                        mCameraEventReceiver.unregisterReceiver();
                    }

                    mCameraEventReceiver.registerReceiver(context);
                }
            } else {
                // No DCIM folder is watched, so the receiver is dropped; resetMonitorFolder above
                // has already unregistered it.
                mCameraEventReceiver = null;
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Joins path and new name, creates the directory when missing (logging and returning if that
     * fails), and (re)starts its observer, then recurses into each subdirectory. When bCreate_only
     * is set and there is no old name, meaning a new folder rather than a rename, each subfolder
     * is reported through notifyFolderNameChanged and each file through notifyFileContentChanged,
     * so a newly created folder's contents are reported too. The lock is reentrant, so the
     * recursion does not block.
     */
    public synchronized void StartMonitorFile(FileFolderPath fofi, boolean bCreate_only) {

        if (fofi == null || fofi.getPath().isEmpty())
            return;

        try {
            String pathDir = fofi.getPath() + File.separator + fofi.getNewName();
            File rootFolder = new File(pathDir);

            if (!rootFolder.exists()) {

                try {
                    FileUtils.forceMkdir(rootFolder);
                } catch (IOException e) {
                    DebugLog.log(e);
                    return;
                }
            }

            if (rootFolder.isDirectory()) {

                File[] files = rootFolder.listFiles();

                // Check whether the pathDir is in ObserList
                FileObserverItem item = null;
                Iterator<FileObserverItem> iterator = mObserverList.iterator();
                while (iterator.hasNext()) {
                    FileObserverItem tmp = iterator.next();
                    if (pathDir.equals(tmp.getPathDir())) {
                        item = tmp;
                        break;
                    }

                }
                // not in monitor list, add to list
                if (item == null) {

                    SingleFileObserver singlefileobserver = new SingleFileObserver(pathDir, mFileContentUpdateListener);
                    singlefileobserver.startWatching(); // Start watching

                    FileObserverItem newitem = new FileObserverItem(singlefileobserver, pathDir);
                    mObserverList.add(newitem);
                } else { // already in the list, re-monitor again
                    // The old observer is stopped before being replaced, so the directory never
                    // has two observers delivering events.
                    item.mSingleFileObserver.stopWatching();
                    mObserverList.remove(item);

                    SingleFileObserver singlefileobserver = new SingleFileObserver(pathDir, mFileContentUpdateListener);
                    singlefileobserver.startWatching(); // Start watching

                    FileObserverItem newitem = new FileObserverItem(singlefileobserver, pathDir);
                    mObserverList.add(newitem);
                }

                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        String fullPath = files[i].getAbsolutePath();
                        if (files[i].isDirectory()) {
                            FileFolderPath fp = new FileFolderPath(fullPath, "");
                            // fp has an empty old name, so the subfolder is treated as new; its
                            // own children are reported only when bCreate_only is set.
                            StartMonitorFile(fp, bCreate_only);

                            // A renamed folder (non-empty old name) has its subfolders rewatched
                            // but not reported again.
                            if (fofi.getOldName().isEmpty()) {
                                if (mFileContentUpdateListener != null && bCreate_only) {
                                    mFileContentUpdateListener.notifyFolderNameChanged(fp.getPath(), fp.getOldName(), fp.getNewName(), true);
                                }
                            }
                        } else if (fofi.getOldName().isEmpty() && bCreate_only) {
                            if (mFileContentUpdateListener != null)
                                mFileContentUpdateListener.notifyFileContentChanged(fullPath, false);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Stops the observer for an exact path match but leaves its entry in mObserverList, so a later
     * StartMonitorFile for that path finds and replaces it.
     */
    public synchronized void StopMonitorFile(String deleteFullPath) {
        if (deleteFullPath == null || deleteFullPath.isEmpty())
            return;

        try {
            // Check if this deleteFullPath is already in the list
            FileObserverItem item = null;
            Iterator<FileObserverItem> iterator = mObserverList.iterator();
            while (iterator.hasNext()) {
                FileObserverItem tmp = iterator.next();
                if (deleteFullPath.equals(tmp.getPathDir())) {
                    item = tmp;
                    break;
                }

            }
            // in monitor list, stopWatching
            if (item != null) {
                item.mSingleFileObserver.stopWatching();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Watches one directory, not its subdirectories, for the events in MONITOR_MASK;
     * StartMonitorFile creates one per directory.
     */
    public class SingleFileObserver extends FileObserver {
        private String pathDir;
        /**
         * Events carrying this bit skip the create/close-write sequence tracking below.
         */
        private int FOLDER_MASK = 0x40000000;
        /**
         * Only these events are delivered; a file is picked up on CLOSE_WRITE, not on every write.
         */
        private static final int MONITOR_MASK = (
                FileObserver.CLOSE_WRITE |
                        FileObserver.CREATE |
                        FileObserver.ATTRIB |
                        FileObserver.MOVED_FROM |
                        FileObserver.MOVED_TO);
        private FileContentUpdateListener fileContentUpdateListener;

        public SingleFileObserver(String path, FileContentUpdateListener fileUpdateListener) {
            super(path, MONITOR_MASK);
            pathDir = path;
            fileContentUpdateListener = fileUpdateListener;
        }

        @Override
        public void onEvent(final int event, String path) {
            // Events without a file name are ignored.
            if (path == null)
                return;

            String changeFileActionDetail = "pathDir:" + pathDir + ", filename:" + path;
            String changeFileActionDesc = getEventDetail(event);

            // Callbacks arrive on the observer's own thread; taking the manager's lock keeps the
            // list and the shared sequence fields from changing mid-event.
            synchronized (MonitorFileManager.this) {
            try {
                FileObserverItem item = null;

                DebugLog.log("SyncFileManager, event:" + changeFileActionDesc + ", " + changeFileActionDetail);

                Iterator<FileObserverItem> iterator = mObserverList.iterator();
                while (iterator.hasNext()) {
                    FileObserverItem tmp = iterator.next();
                    if (pathDir.equals(tmp.getPathDir())) {
                        item = tmp;
                        break;
                    }

                }

                // Events from an observer whose directory is no longer listed, for example after a
                // reset, are dropped.
                if (item == null) // do not need to monitor if not in list
                    return;

                // Track the sequence of create, close_write, moved_from
                if ((event & FOLDER_MASK) != FOLDER_MASK) {
                    if (event == FileObserver.CREATE) {
                        mHasCloseWrite = 1;
                        DebugLog.log("SyncFileManager, event == CREATE  mHasCloseWrite :" + mHasCloseWrite);
                    } else if ((mHasCloseWrite == 1) && (event == FileObserver.CLOSE_WRITE)) {
                        mHasCloseWrite = 2;
                        DebugLog.log("SyncFileManager, event == CLOSE_WRITE  mHasCloseWrite :" + mHasCloseWrite);
                    } else if (mHasCloseWrite == 2 && event == FileObserver.MOVED_FROM) {
                        mHasCloseWrite = 3;
                        DebugLog.log("SyncFileManager, event == MOVED_FROM  mHasCloseWrite :" + mHasCloseWrite);
                    }
                }

                // A MOVED_FROM only records its source path; the report waits for the MOVED_TO,
                // which supplies the new name. The stage update above must run first.
                if ((event & FileObserver.MOVED_FROM) == FileObserver.MOVED_FROM) {
                    mFromFullPath = pathDir + File.separator + path;
                    return;
                }

                String file_fullpath = pathDir + File.separator + path;

                File modifyFile = new File(file_fullpath);
                // The file is already gone, so its path is passed to StopMonitorFile, which has an
                // effect only if it was a watched directory.
                if (!modifyFile.exists()) {
                    DebugLog.log("SyncFileManager, modifyFile is not exists:" + file_fullpath);
                    StopMonitorFile(file_fullpath);
                    return;
                }

                // mFromFullPath and the stage 3 are left as they are when this MOVED_TO is
                // dropped.
                if (mHasCloseWrite == 3 && (event == FileObserver.MOVED_TO)) {
                    DebugLog.log("SyncFileManager, >>mHasCloseWrite == 3 && event == MOVED_TO!!!!!!!!!!!!!!");
                    return;
                }

                // A new file is handled on its CLOSE_WRITE, once writing has finished.
                if (event == FileObserver.CREATE && !modifyFile.isDirectory()) {
                    return;
                }

                // Duplicate filter: CLOSE_WRITE then ATTRIB on the same file passes only the
                // first. A file moved out and back to the same path is let through and its pending
                // move is cleared.
                if (file_fullpath.equals(mLastProcessPath)) {
                    if (mFromFullPath != null && !mFromFullPath.isEmpty() && file_fullpath.equals(mFromFullPath)) {
                        mFromFullPath = "";
                        // continue start process/
                    } else {
                        return;
                    }

                }

                mLastProcessPath = file_fullpath;

                String oldName_temp = CommonResource.getFileName(mFromFullPath);
                String oldALbumName_temp = CommonResource.getFilePath(mFromFullPath);

                // A rename is reported only when the move source is in this same directory,
                // compared with the directory plus a trailing separator. Example: MOVED_FROM a.jpg
                // then MOVED_TO b.jpg in one folder gives old name a.jpg and new name b.jpg. A
                // move from another folder, or onto the same name, becomes a plain new-file event.
                if (oldALbumName_temp != null && !oldALbumName_temp.isEmpty()) {
                    if (!oldALbumName_temp.equals(pathDir + File.separator)) {
                        mFromFullPath = "";
                        oldName_temp = "";
                    } else if (mFromFullPath.equals(file_fullpath)) {
                        mFromFullPath = "";
                        oldName_temp = "";
                    }
                }

                mHasCloseWrite = 0;

                if (!modifyFile.isDirectory()) {
                    FileFolderPath fofi = new FileFolderPath(pathDir, oldName_temp, path);
                    // Posted with a 250 ms delay, with the event in arg1 and the paths in obj; the
                    // listener is called from the handler, not from this observer thread.
                    Message msg = mHandler.obtainMessage(MESSAGE_PREPARE_UPLOAD, event, 0, fofi);
                    mHandler.sendMessageDelayed(msg, 250);

                    // The pending move is used up once an event has been posted.
                    mFromFullPath = "";
                } else {
                    FileFolderPath fofi = new FileFolderPath(pathDir, oldName_temp, path);

                    Message msg = mHandler.obtainMessage(MESSAGE_CREATE_SUBFOLDER, event, 0, fofi);
                    mHandler.sendMessageDelayed(msg, 250);

                    mFromFullPath = "";
                }

            } catch (Exception e) {
                DebugLog.log(e);
            }
            }
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that builds the
     * manager. Messages are handled outside the observer lock, but StartMonitorFile takes it
     * again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            try {

                switch (msg.what) {
                    case MESSAGE_PREPARE_UPLOAD: {
                        FileFolderPath fofi = (FileFolderPath) msg.obj;
                        String fullPath = fofi.getPath() + File.separator + fofi.getNewName();

                        if (mFileContentUpdateListener != null) {
                            // A non-empty old name is reported as a rename through
                            // notifyFolderNameChanged with false as the last argument; otherwise
                            // the file is reported as new content.
                            if(fofi.getOldName() != null && !fofi.getOldName().isEmpty()) {
                                DebugLog.log("SyncFileManager, !!! notifyFolderNameChanged:" + fullPath);
                                mFileContentUpdateListener.notifyFolderNameChanged(fofi.getPath(), fofi.getOldName(), fofi.getNewName(), false);
                            }
                            else{
                                DebugLog.log("SyncFileManager, !!! notifyFileContentChanged:" + fullPath);
                                mFileContentUpdateListener.notifyFileContentChanged(fullPath, false);
                            }

                        }
                    }
                    break;

                    case MESSAGE_CREATE_SUBFOLDER: {
                        int event = msg.arg1;

                        FileFolderPath fofi = (FileFolderPath) msg.obj;

                        if (mFileContentUpdateListener != null) {

                            // Every new or renamed subfolder is reported with true as the last
                            // argument.
                            mFileContentUpdateListener.notifyFolderNameChanged(fofi.getPath(), fofi.getOldName(), fofi.getNewName(), true);
                        }

                        // True when there is no old name, so StartMonitorFile reports the existing
                        // contents of a newly created folder; a renamed folder is only rewatched.
                        boolean createonly = (fofi.getOldName() == null || fofi.getOldName().isEmpty()) ? true : false;
                        StartMonitorFile(fofi, createonly); // monitor the new sub folder
                    }
                    break;
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    };

    /**
     * Reports pictures and videos announced by camera broadcasts when their file path lies under a
     * watched folder; it is registered only while a DCIM folder is watched.
     */
    public class CameraEventReceiver extends BroadcastReceiver {
        private Context mContext = null;
        private boolean mRegister = false;

        public boolean isRegister() {
            return mRegister;
        }
        /**
         * Returns true when already registered, and false for a null context or a bad MIME type.
         * Registration is not exported, so only broadcasts this app can receive under
         * RECEIVER_NOT_EXPORTED arrive.
         */
        public boolean registerReceiver(Context context) {
            if (context == null)
                return false;

            if (mRegister)
                return true;

            try {
                mContext = context;

                IntentFilter mIntentFilter = new IntentFilter();

                mIntentFilter.addAction("com.android.camera.NEW_PICTURE");
                mIntentFilter.addAction("android.hardware.action.NEW_PICTURE");
                mIntentFilter.addDataType("image/*");

                mIntentFilter.addAction("com.android.camera.NEW_VIDEO");
                mIntentFilter.addAction("android.hardware.action.NEW_VIDEO");
                mIntentFilter.addDataType("video/*");

                ContextCompat.registerReceiver(mContext, this, mIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
                mRegister = true;

                DebugLog.log("CameraEventReceiver , register Camera Receiver");
                return true;
            } catch (IntentFilter.MalformedMimeTypeException e) {
                DebugLog.log(e);
            }

            return false;
        }

        /**
         * Returns false when not registered; the stored context is cleared so a later register
         * uses a new one.
         */
        public boolean unregisterReceiver() {
            if(mContext == null || !mRegister)
                return false;

            DebugLog.log("CameraEventReceiver, unregister Camera Receiver");
            mContext.unregisterReceiver(this);
            mContext = null;

            mRegister = false;
            return true;
        }


        @Override
        public void onReceive(Context context, Intent intent) {
            // Queries the broadcast's content URI and reads the "_data" column of the first row as
            // the file path. Example: "/storage/emulated/0/DCIM/Camera/IMG.jpg" matches a watched
            // "/storage/emulated/0/DCIM" because it starts with "/storage/emulated/0/DCIM/". This
            // prefix check is case-sensitive, unlike isSelectDCIM. The cursor is closed in
            // finally.
            Cursor c = null;

            try {
                c = context.getContentResolver().query(intent.getData(), null,
                        null, null, null);

                if (c == null) {
                    return;
                }

                if (mMonitorFolderList == null || mMonitorFolderList.size() == 0)
                    return;

                c.moveToFirst();
                String mImagePath = "";
                int column_index = c.getColumnIndex("_data");
                // Without the column the path stays empty, which no folder prefix matches, so
                // nothing is reported.
                if (column_index != -1)
                    mImagePath = c.getString(column_index);

                boolean bfound = false;
                String fullPath = "";
                for (int i = 0; i < mMonitorFolderList.size(); i++) {
                    fullPath = mMonitorFolderList.get(i).getFullPath() + File.separator;
                    if (mImagePath.startsWith(fullPath)) {
                        bfound = true;
                        break;
                    }
                }

                if (bfound) {
                    if( mFileContentUpdateListener != null )
                        mFileContentUpdateListener.notifyFileContentChanged(mImagePath, false);
                }

            } catch (Exception e) {
                DebugLog.log(e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Holds a directory path, an old name (empty when there is no rename) and a new name.
     */
    private class FileFolderPath {
        String mPath;
        String mOldName = "";
        String mNewName = "";

        /**
         * Splits a full path into its folder part from CommonResource.getFolderPath, with one
         * trailing "/" removed, and its last name; oldpath becomes the old name. The slash is
         * removed because StartMonitorFile joins path and new name with a separator.
         */
        public FileFolderPath(String fullPath, String oldpath) {

            String subpath = CommonResource.getFolderPath(fullPath);
            if (subpath.lastIndexOf("/") == subpath.length() - 1) {
                subpath = subpath.substring(0, subpath.length() - 1);
            }

            mPath = subpath;
            mOldName = new String(oldpath);

            String filename = CommonResource.getFileName(fullPath);
            mNewName = new String(filename);
        }

        /**
         * Stores the parts as given; onEvent uses it with the watched directory and the event's
         * file name.
         */
        public FileFolderPath(String path, String oldname, String newname) {
            mPath = path;
            mOldName = oldname;
            mNewName = new String(newname);
        }

        public String getPath() {
            return mPath;
        }

        public String getOldName() {
            return mOldName;
        }

        public String getNewName() {
            return mNewName;
        }
    }

    /**
     * Pairs an observer with the directory path it watches; getPathDir is the key for every lookup
     * in mObserverList.
     */
    private class FileObserverItem {
        String mFullPath;
        String mFileName;
        SingleFileObserver mSingleFileObserver;

        public FileObserverItem(SingleFileObserver singleFileObserver, String path) {
            mSingleFileObserver = singleFileObserver;
            mFullPath = path;
            mFileName = CommonResource.getFileName(path);
        }

        public String getPathDir() {
            return mFullPath;
        }

        public String getPathFileName() {
            return mFileName;
        }
    }
}
