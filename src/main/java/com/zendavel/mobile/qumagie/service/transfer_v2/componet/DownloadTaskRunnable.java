/*
 * Downloads one transfer task's file from the server to a local path, run by the base TaskRunnable
 * in three stages: doPrepareTask checks context, local space, network, Wi-Fi policy, server and
 * session, doExecuteTask streams the bytes, and doEndTask settles cancellation and caches a
 * display thumbnail. The body is written to a timestamped temporary file, or on Android 11 and
 * later under DCIM to a MediaStore entry, then renamed to the destination. Status and progress
 * reach listeners through setChanged and notifyObservers with TaskResult objects, and failures are
 * reported by a numeric errorCode. cancel may run on another thread and shares the live connection
 * and the temp file with the download.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.controller.FileController;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.thumbnail.ExtraThumbnailHelper;
import com.zendavel.mobile.qumagieV2.util.Utils;
import com.zendavel.qdk.qtshttp.QtsHttpCancelController;
import com.zendavel.qdk.qtshttp.qumagiestation.QSRequestConfig;
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper2.login.process.SessionModel;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class DownloadTaskRunnable extends TaskRunnable {

    /**
     * Minimum gap between two progress notifications, so a fast stream does not flood observers
     * with one update per 8 KB chunk.
     */
    protected final int UPDATE_PERIOD_MILLIS = 250;

    /**
     * Resolved in doPrepareTask and read again in downloadFileFromServer for its SSL flag and
     * unique id.
     */
    QCL_Server mServer = null;
    /**
     * First filled in doPrepareTask, then replaced by a fresh session at download time; doEndTask
     * builds its thumbnail URL from whichever session is stored last.
     */
    QCL_Session mSession = null;

    QBW_CommandResultController mCommandResultController;
    QtsHttpCancelController mCancelController = null;
    /**
     * Reset to zero at the start of each download and raised by every chunk read; it also gives
     * the write offset passed to getOutputStream.
     */
    private long mTransferedFileLengthInBytes = 0;
    private long mTotalFileLengthInBytes = 0;
    public float mAverageTransferSpeedInBytesPerSecond = 0;
    /**
     * Stays at the failure text unless doExecuteTask sees a successful download, so the log
     * records failure by default.
     */
    String logUploadStatus = "Download Failed";

    /**
     * "32" is the default and takes the full photo download branch; a PhotoDownloadTask may
     * replace it with "0", "1" or "2" to fetch a display-size image instead.
     */
    private String mDownloadResolutionType = "32";
    /**
     * Kept in a field so cancel can disconnect the same connection the read loop is blocked on.
     */
    private HttpURLConnection mHttpUrlConnection = null;
    private int mOverwritePolicy = QCL_FileTransferPolicy.OVERWRITE_RULE_RENAME_EXISTING;

    /**
     * Shared with cancel and deleteTempFile so a partial file can be removed from either thread.
     */
    private QCL_File mTempDestFile = null;

    public DownloadTaskRunnable(Context context, TransferTask task) {
        super(context, task);
    }

    /**
     * Prepare the task before it executes: marks the task as transferring, checks local space,
     * network and Wi-Fi policy, resolves the server and acquires a session.
     *
     * @return true if the task is ready to be executed, false on failure.
     */
    @Override
    protected boolean doPrepareTask() {

        // update current task status to transferring
        mTask.status = 3;
        // Observers are told the task is transferring before any check runs, and the database row
        // is updated to match, even if a later check fails.
        TaskResult updateStatusTaskResult = new TaskResult(3, mTask);
        setChanged();
        notifyObservers(updateStatusTaskResult);
        FileTransferDB.getInstance(mContext).updateStatus(mTask.getUid(), mTask.getStatus());

        if (mContext == null) {
            errorCode = 1025;
            return false;
        }

        // The free-space check needs a target path; a null or empty path fails at once with a
        // different code from a lack of space.
        if (mTask.localFilePath != null && mTask.localFilePath.isEmpty() == false) {
            if (!CommonResource.checkLocalSpace(mContext, mTask.localFilePath, mTask.getFileSize())) {
                errorCode = 1036;
                return false;
            }
        } else {
            errorCode = 1037;
            return false;
        }

        //check network
        if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
            errorCode = 1027;
            return false;
        }

        //check wifi even mobile data
        if (SystemConfig.isWiFiOnlyState(mContext, mTask.getNetworkPolicy())) {
            errorCode = 1034;
            return false;
        }

        mServer = TransferHelper.getServerByID(mContext, mTask.getServerID());
        if (mServer == null) {
            errorCode = 1025;
            return false;
        } else if (mServer.isLoggedOut()) {
            errorCode = 1044;
            return false;
        }
        // Either a per-task override or the server's own recorded SSL pass lets this connection
        // accept the certificate.
        if (mTask.forcePassSslCertificate || mServer.isHasSSLLoginPass()) {
            mServer.setSslCertificatePass(true);
        }

        // If password is not remembered, get it from local setting database
        if (!mServer.getDoRememberPassword().equals("1")) {
            ServerLocalSettingDatabase db = new ServerLocalSettingDatabase(mContext);
            String pwd = db.getPassword(mServer.getUniqueID());
            db.close();
            mServer.setPassword(pwd);
        }

        SessionModel.SessionResult result = TransferHelper.getSessionResult(mServer);
        mSession = result.getSession();
        int errorReason = result.getErrorCode();

        // A session counts as usable only when it exists, has a non-empty sid and the login
        // reported no error.
        if (mSession != null && mSession.getSid().length() > 0 && errorReason == 0) {
            return true;
        } else if (!canceled) {
            if (errorReason == 3)
                errorCode = 1026;
            else if (errorReason == 41)
                errorCode = 1029;
            else
                errorCode = 1;
        }
        return false;
    }

    /**
     * Execute task, download the file from the server.
     *
     * @return If return true is means download successful.
     */
    @Override
    protected boolean doExecuteTask() {
        // On success, errorCode is cleared so doEndTask sees 0 and takes the thumbnail step; the
        // log line is written on both outcomes.
        boolean transferSuccess = downloadFileFromServer();
        if (transferSuccess) {
            errorCode = 0;
            logUploadStatus = "Download Completed";
        }
        //record log
        recordLog(mTask.getName(), logUploadStatus);
        return transferSuccess;
    }

    /**
     * This method would be called after execute task. If the task was cancelled the error code is
     * set to cancelled; if an original-resolution download succeeded, its display thumbnail is cached.
     */
    @Override
    protected void doEndTask() {
        // Cancellation overrides any earlier code with 2 and skips thumbnail caching.
        if (canceled){
            errorCode = 2;
            return;
        }

        if (errorCode == 0 && mDownloadResolutionType.equals("32")){
            // Any MIME type that starts with the video prefix asks for a video thumbnail; a null
            // or other type asks for a photo one.
            String mineType = mTask.getMineType() != null && mTask.getMineType().startsWith(MimeHelper.VIDEO_TYPE)? "video": "photo";
            final String url = QSRequestConfig.formatThumbnailRequestString(mSession, mTask.getFileId(), mineType, "1", "display");
            ExtraThumbnailHelper.checkCacheFolder(mContext);

            QCL_File file = new QCL_File(mContext, mTask.localFilePath);
            // The cache name is derived from the downloaded file's name and its last-modified
            // time.
            final String cacheFileName = ExtraThumbnailHelper.getLocalCacheName(file.getName(), file.lastModified());
            // Loading and saving are posted to the shared single-thread handler, so this method
            // returns without waiting for the image.
            PhotoDisplayUtil.getInstance().getTaskSubmitSingleThread().useHandler().post(new Runnable() {
                @Override
                public void run() {
                    PhotoDisplayUtil.getInstance().loadImage(
                            url,
                            new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            Transition<? super Bitmap> transition) {
                                    ExtraThumbnailHelper.saveCacheFile(mContext, cacheFileName, resource);
                                }
                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                }
            });
        }
    }

    /**
     * Performs one download attempt and returns whether the final file is in place, setting
     * errorCode on failure; the lock on this stops two calls on the same runnable from running
     * together.
     */
    private boolean downloadFileFromServer(){
        synchronized(this) {
            String uploadedFileName = mTask.getName();
            String fileDestPath = mTask.getLocalFilePath();
            DebugLog.logTimeStart(String.format("Download %s", uploadedFileName), "[TASK] ");

            // The temp name puts ".download-" and the current millisecond time before the
            // extension, for example "IMG_1.jpg" becomes "IMG_1.download-<millis>.jpg"; with no
            // dot, the text goes before the last character.
            int extPointIdx = uploadedFileName.lastIndexOf(".");
            if (extPointIdx < 0)
                extPointIdx = uploadedFileName.length() - 1;
            String tmpFolderName =
                    uploadedFileName.substring(0, extPointIdx) + ".download-" + System.currentTimeMillis() +
                    uploadedFileName.substring(extPointIdx, uploadedFileName.length());

            QCL_File destFile = new QCL_File(mContext, mTask.getLocalFilePath());
            mTempDestFile = new QCL_File(mContext, destFile.getParent() + "/" + tmpFolderName);
            QCL_File dir = new QCL_File(mContext, mTempDestFile.getParent());
            // Decided once up front; it selects both whether the file must be creatable on disk
            // and which output stream is used later.
            boolean isUsingMediaProvider = isSDK30WriteToDCIM(fileDestPath);

            mTransferedFileLengthInBytes = 0;
            mAverageTransferSpeedInBytesPerSecond = 0;
            mTotalFileLengthInBytes = mTask.getFileSize();

            DebugLog.log( "tempDestFile.getAbsolutePath(): " + mTempDestFile.getAbsolutePath());
            HttpURLConnection connection = null;
            InputStream inputStremOfHttp = null;
            OutputStream outputStream = null;
            try {
                // A leftover temp file of the same name is removed first; otherwise the parent
                // folders are created so createNewFile can succeed.
                if( mTempDestFile.exists() ) {
                    mTempDestFile.delete();
                }else
                    dir.mkdirs();
                if( isUsingMediaProvider || mTempDestFile.createNewFile() ) {
                    String url = "";
                    String protocol = "http";
                    if (mServer.getSSL().equals("1")) {
                        protocol = "https";
                    }
                    // A new session is taken for the server here, so the sid in the URL comes from
                    // this call and not from the prepare step.
                    mSession = Utils.acquireSession(mServer.getUniqueID());
                    if(mSession.getServerHost().isEmpty())
                        return false;
                    // All URLs below are built only for firmware at or above 4.0.0.
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.0.0", mSession.getFirmwareVersion())) {
                        if (mTask.getMineType() != null) {
                            if (mTask.getMineType().startsWith("image")) {
                                if(mTask instanceof PhotoDownloadTask)
                                    mDownloadResolutionType = ((PhotoDownloadTask)mTask).getImgDLResolution();
                                if (mDownloadResolutionType.equals("0")) {
                                    // String.format takes arguments in order: host and port fill
                                    // the template's leading slots, then the three placeholders in
                                    // the path, with file id before sid for thumbnails and sid
                                    // before file id for downloads.
                                    url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?m=display&f=%s&sid=%s&from=gphone&h=%s"),
                                            mSession.getServerHost(),
                                            mSession.getPortInt(),
                                            mTask.getFileId(),
                                            mSession.getSid(),
                                            SystemConfig.NOW_SELECT_POLICY);
                                } else if (mDownloadResolutionType.equals("1")) {
                                    url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?m=display&f=%s&sid=%s&s=1&from=gphone&h=%s"),
                                            mSession.getServerHost(),
                                            mSession.getPortInt(),
                                            mTask.getFileId(),
                                            mSession.getSid(),
                                            SystemConfig.NOW_SELECT_POLICY);
                                } else if(mDownloadResolutionType.equals("2")){
                                    url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(),"thumb.php?m=display&f=%s&sid=%s&s=2&from=gphone&h=%s"),
                                            mSession.getServerHost(),
                                            mSession.getPortInt(),
                                            mTask.getFileId(),
                                            mSession.getSid(),
                                            SystemConfig.NOW_SELECT_POLICY);
                                } else {
                                    // Any resolution other than "0", "1" or "2", including the
                                    // default "32", fetches the full file.
                                    url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(), "photo.php?a=download&sid=%s&f=%s&from=gphone&h=%s"),
                                            mSession.getServerHost(),
                                            mSession.getPortInt(),
                                            mSession.getSid(),
                                            mTask.getFileId(),
                                            SystemConfig.NOW_SELECT_POLICY);
                                }
                            }else {
                                //video
                                url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(), "video.php?a=download&sid=%s&f=%s&from=gphone&h=%s"),
                                        mSession.getServerHost(),
                                        mSession.getPortInt(),
                                        mSession.getSid(),
                                        mTask.getFileId(),
                                        SystemConfig.NOW_SELECT_POLICY);
                            }
                        } else {
                            //video
                            url = protocol + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(), "video.php?a=download&sid=%s&f=%s&from=gphone&h=%s"),
                                    mSession.getServerHost(),
                                    mSession.getPortInt(),
                                    mSession.getSid(),
                                    mTask.getFileId(),
                                    SystemConfig.NOW_SELECT_POLICY);
                        }
                    }

                    // An access code, when the task has one, is added as an extra query parameter.
                    if(mTask.getAccessCode()!=null && !mTask.getAccessCode().isEmpty()) {
                        url = url + "&ac="+mTask.getAccessCode();
                    }

                    // session id and access code are masked in the log
                    DebugLog.log("destUrl: " + url.replaceAll("(sid|ac)=[^&]*", "$1=***"));
                    DebugLog.log("++++++++++ Start of Transfer ++++++++++");
                    connection = com.zendavel.mobile.qumagie.common.util.Utils.getAndGetConnection(url ,mSession);
                    mHttpUrlConnection = connection;
                    // No connection means no transfer; the empty temp file is removed before
                    // returning false.
                    if (connection == null) {
                        mTempDestFile.delete();
                        return false;
                    }

                    inputStremOfHttp = connection.getInputStream();
                    boolean hasFileSizeFromServer = false;
                    // getContentLengthLong returns -1 when the server sends no length; the task's
                    // recorded size is then used for progress, and hasFileSizeFromServer stays
                    // false so the size check later is skipped.
                    long contentLengthFromServer = connection.getContentLengthLong();
                    DebugLog.log("contentLengthFromServer: " + contentLengthFromServer +", mTotalFileLengthInBytes: " + mTotalFileLengthInBytes );
                    if( contentLengthFromServer != -1 ){
                        hasFileSizeFromServer = true;
                    }
                    if(!hasFileSizeFromServer)
                        contentLengthFromServer = mTotalFileLengthInBytes;

                    if (inputStremOfHttp != null) {
                    } else {
                        mTempDestFile.delete();
                        return false;
                    }

                    // on Android 11+ files under DCIM are written through the MediaStore
                    if (isUsingMediaProvider) {
                        ContentValues values = new ContentValues();
                        MimeTypeMap mime = MimeTypeMap.getSingleton();
                        String ext = FilenameUtils.getExtension(uploadedFileName);
                        String mineType = mime.getMimeTypeFromExtension(ext);
                        // The DCIM root and the file name are stripped to leave the sub-folder,
                        // for example "<root>/DCIM/Album/a.jpg" gives "/Album" and a relative path
                        // of "DCIM/Album".
                        String path = fileDestPath.replace(QCL_SAFFunc.getInternalStorageRoot() + "/" + Environment.DIRECTORY_DCIM, "").replace("/" + uploadedFileName, "");
                        boolean isVideo = CommonResource.isVideo(uploadedFileName);
                        DebugLog.log("fileName= " + uploadedFileName+ ", mineType= "+mineType);
                        Uri uri;
                        if (isVideo) {
                            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + path);
                            // The entry is inserted under the temporary name, so the final name is
                            // applied later by renameTempFile.
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, tmpFolderName);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, mineType);
                            uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        } else {
                            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + path);
                            values.put(MediaStore.MediaColumns.DISPLAY_NAME, tmpFolderName);
                            values.put(MediaStore.MediaColumns.MIME_TYPE, mineType);
                            uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                        }
                        try {
                            Uri mediaUri = mContext.getContentResolver().insert(uri, values);
                            outputStream = mContext.getContentResolver().openOutputStream(mediaUri);
                        } catch (Exception e) {
                            DebugLog.log(e.getMessage());
                            outputStream = mTempDestFile.getOutputStream(true, mTransferedFileLengthInBytes);
                        }
                    }
                    else{
                        // Append mode from the transferred-byte offset, which is zero here, so
                        // writing starts at the beginning of the file.
                        outputStream = mTempDestFile.getOutputStream(true, mTransferedFileLengthInBytes);
                    }

                    byte[] buffer = new byte[8192];
                    int bytesRead = 0;
                    long curTimeMillis, beginTimeMillis = SystemClock.uptimeMillis();
                    float uploadTime = 0;
                    long updateTimeMillis=-1;
                    while ((bytesRead = inputStremOfHttp.read(buffer)) > 0) {
                        mTransferedFileLengthInBytes += bytesRead;
                        curTimeMillis = SystemClock.uptimeMillis();
                        // Elapsed time is held to at least one second, so early readings give the
                        // bytes received so far as the speed: 500,000 bytes after 0.3 s reads as
                        // 500,000 B/s, while 5,000,000 bytes after 2.5 s gives 2,000,000 B/s.
                        uploadTime = (curTimeMillis - beginTimeMillis) / 1000.0F;
                        if (uploadTime < 1.0F)
                            uploadTime = 1.0F;
                        if (uploadTime != 0.0F)
                            mAverageTransferSpeedInBytesPerSecond = mTransferedFileLengthInBytes / uploadTime;
                        else
                            mAverageTransferSpeedInBytesPerSecond = 0;
                        outputStream.write(buffer, 0, bytesRead);
                        // An update is sent on the first chunk, when the byte count equals the
                        // expected length, and otherwise only when more than 250 ms have passed
                        // since the last one.
                        if(updateTimeMillis==-1 || mTransferedFileLengthInBytes ==contentLengthFromServer || curTimeMillis-updateTimeMillis>UPDATE_PERIOD_MILLIS) {
                            SpeedSummary speedSummary = new SpeedSummary(mTransferedFileLengthInBytes, contentLengthFromServer, mAverageTransferSpeedInBytesPerSecond);
                            TaskResult updateFileTransferSpeedResult = new TaskResult(3, mTask, speedSummary);
                            setChanged();
                            notifyObservers(updateFileTransferSpeedResult);
                            updateTimeMillis = curTimeMillis;
                        }
                        // The flag is checked after each chunk is written, so a cancel stops
                        // reading at the next chunk boundary.
                        if (canceled) {
                            break;
                        }
                    }

                    outputStream.flush();
                    outputStream.close();
                    DebugLog.log("-----------End of Transfer------------");

                    // When overwriting, an existing non-empty destination and its MediaStore row,
                    // matched by its _data path, are removed first; failures there are only
                    // logged.
                    if (mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE && destFile.exists() && destFile.length() != 0) {
                        try {
                            destFile.delete();
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                        try {
                            if (!CommonResource.isVideo(uploadedFileName)) {
                                mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?",
                                        new String[] {destFile.getPath()});
                            } else {
                                mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?",
                                        new String[] {destFile.getPath()});
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                    }

                    // original-resolution downloads must match the size reported by the server
                    if (mDownloadResolutionType.equals("32")) {
                        DebugLog.log("mTransferedFileLengthInBytes: " + mTransferedFileLengthInBytes + ", contentLengthFromServer: " + contentLengthFromServer);
                        // A full download is accepted only if no length was sent or the byte count
                        // matches it exactly; for example, 999,000 bytes against a reported
                        // 1,000,000 deletes the temp file and fails with code 1.
                        if (!hasFileSizeFromServer || mTransferedFileLengthInBytes == contentLengthFromServer) {
                            destFile = FileController.renameTempFile(mContext,isUsingMediaProvider, mTempDestFile, destFile, mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE);
                        } else {
                            // The last buffer is logged as text, since a short body may be a
                            // server reply and not file data.
                            DebugLog.log("response: " + new String(buffer));
                            mTempDestFile.delete();
                            errorCode = 1;
                            return false;
                        }
                    } else {
                        destFile = FileController.renameTempFile(mContext,isUsingMediaProvider, mTempDestFile, destFile, mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE);
                    }
                    // renameTempFile returns the file actually written, which is stored back on
                    // the task and its database row so later steps such as doEndTask use that
                    // path.
                    if (mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_RENAME_EXISTING) {
                        mTask.localFilePath = destFile.getAbsolutePath();
                        ContentValues values = new ContentValues();
                        values.put("local_file_path", destFile.getAbsolutePath());
                        FileTransferDB.getInstance(mContext).update(mTask.getUid(), values);
                    }
                    try {
                        // Both the final and the temporary path are scanned, so the media index
                        // can drop the temp entry as well as pick up the new file.
                        MediaScannerConnection.scanFile(mContext, new String[]{destFile.getAbsolutePath(), mTempDestFile.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                        if(path!=null && uri!=null) {
                                            DebugLog.log(path + " Download check complete.");
                                        }
                                    }
                                });
                    }catch (Exception e){
                        DebugLog.log(e);
                    }
                    return true;
                }else{
                    DebugLog.log("Unable to create new file.");
                    errorCode = 1;
                    return false;
                }
            } catch (SocketTimeoutException ste) {
                DebugLog.log(ste);
                errorCode = 1028;
                return false;
            } catch (FileNotFoundException fe) {
                errorCode = 1037;
                DebugLog.log(fe);
                return false;
            } catch (MalformedURLException mfue) {
                DebugLog.log(mfue);
                return false;
            } catch (IOException ioe) {
                errorCode = 1028;
                DebugLog.log(ioe);
                return false;
            } finally {
                // On every exit path the streams are closed, the connection is dropped and any
                // temp file still present is removed.
                IOUtils.closeQuietly(outputStream);
                IOUtils.closeQuietly(inputStremOfHttp);
                if (connection != null)
                    connection.disconnect();
                deleteTempFile();
            }
        }
    }

    //record log
    private void recordLog(String fileName, String uploadStatus){
        // Math.round on a float returns an int, so the speed is capped at Integer.MAX_VALUE before
        // being converted to long for formatting.
        DebugLog.logTimeInfo(String.format(
                "DOWNLOAD SPEED %s/s",
                QCL_FileSizeConvert.convertToStringRepresentation(null,
                        Long.parseLong(Integer.toString(Math.round(mAverageTransferSpeedInBytesPerSecond)))
                )), "[TASK] ");
        DebugLog.logTimeEnd(String.format("Download %s", fileName) + " - " + uploadStatus, "[TASK] ");
    }

    /**
     * True only on API levels above Q, that is Android 11 and later, when the target folder lies
     * under the internal storage DCIM directory.
     */
    private boolean isSDK30WriteToDCIM(String localFilePath) {
        String DCIMPath = QCL_SAFFunc.getInternalStorageRoot() + "/" + Environment.DIRECTORY_DCIM;
        String fullPath = FilenameUtils.getFullPath(localFilePath);
        boolean isWriteToDCIM = fullPath.startsWith(DCIMPath);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && isWriteToDCIM) {
            return true;
        }
        return false;
    }

    /**
     * when event cancel we need stop current transfer
     *
     * @param cancelReason the reason of the cancellation
     */
    @Override
    public void cancel(@CancelReason int cancelReason) {
        // After the base class marks the task cancelled, each available controller is told to stop
        // and the live connection is dropped, which ends a blocked read in the download loop.
        super.cancel(cancelReason);
        if (mCommandResultController != null)
            mCommandResultController.cancel();
        if (mCancelController != null)
            mCancelController.setCancel();
        Runnable cancelUploadTask = new Runnable() {
            @Override
            public void run() {
                if (mHttpUrlConnection != null) {
                    mHttpUrlConnection.disconnect();
                    // Cleared so a second cancel does not disconnect the same connection again.
                    mHttpUrlConnection = null;
                }
            }
        };

        // disconnecting does network work, so keep it off the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Thread thread = new Thread(cancelUploadTask);
            thread.start();
        } else {
            cancelUploadTask.run();
        }
        // Runs right away on the calling thread, so the temp file may be removed while the
        // disconnect is still running on the worker thread.
        deleteTempFile();
    }

    /**
     * Checks for both null and existence, so it can be called before any download has started or
     * after the rename.
     */
    private void deleteTempFile() {
        if (mTempDestFile != null && mTempDestFile.exists()) {
            mTempDestFile.delete();
        }
    }
}
