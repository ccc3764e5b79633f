/*
 * Uploads one local file to the server's upload.php endpoint as a multipart/form-data POST and
 * reports progress to observers as it goes. doPrepareTask checks the context, local file, network,
 * Wi-Fi policy, server and session, storing mServer and mSession and filling in a default remote
 * path. doExecuteTask then calls uploadFileToServer, which builds the URL and drives the inner
 * UploadEntity through init and doUpload, which in turn calls finish. doEndTask records the result
 * or deletes the local file, depending on the task's action. The fields errorCode, canceled and
 * the progress counters are shared across these steps, and cancel may run on another thread to
 * abort the connection in flight.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

import android.content.ContentValues;
import android.content.Context;
import android.os.SystemClock;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.fragment.IOnListItemListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper;
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Reports status through setChanged and notifyObservers inherited from TaskRunnable, so every
 * TaskResult it builds goes to whoever observes this runnable.
 */
class UploadTaskRunnableUrlConnectionBackup extends TaskRunnable
{
    /**
     * Bytes written so far, reset to 0 by uploadFileToServer; uploadFile compares it against
     * mTotalFileLengthInBytes to stop reading and to force a final progress report.
     */
    private long mTransferedFileLengthInBytes = 0;
    private long mTotalFileLengthInBytes = 0;
    /**
     * Recomputed after each chunk as bytes written divided by elapsed seconds since the loop
     * started.
     */
    private float mAverageTransferSpeedInBytesPerSecond = 0.0f;
    /**
     * Set just before init so cancel can reach the open connection; while it is null, cancel only
     * cancels the command controller.
     */
    private UploadEntity uploadEntity = null;
    File uploadFile = null;

    QCL_Server mServer = null;
    QCL_Session mSession = null;
    QBW_CommandResultController mCommandResultController;
    /**
     * Minimum gap between progress notifications, except for the first chunk and the chunk that
     * reaches the full length.
     */
    protected final int UPDATE_PERIOD_MILLIS = 250;

    public UploadTaskRunnableUrlConnectionBackup(Context context, TransferTask task)
    {
        super(context, task);
    }

    @Override
    protected boolean doPrepareTask()
    {
        // Status 3 is published before any check, so observers see the task as active even when
        // preparation then fails.
        mTask.status = 3;
        TaskResult tresult = new TaskResult(3, mTask);
        setChanged();
        notifyObservers(tresult);

        // Each check sets errorCode and returns false, so the first failing check in this order
        // decides the code the task ends with.
        if(mContext == null)
        {
            errorCode = 1025;
            return false;
        }

        if(mTask.localFilePath == null || mTask.localFilePath.isEmpty())
        {
            errorCode = 1037;
            return false;
        }

        uploadFile = new File(mTask.getLocalFilePath());
        if(!uploadFile.exists())
        {
            errorCode = 1037;
            return false;
        }

        if(!QCL_NetworkCheck.networkIsAvailable(mContext))
        {
            errorCode = 1027;
            return false;
        }

        // A true result for the task's network policy stops preparation with 1034 before any
        // server lookup.
        if(SystemConfig.isWiFiOnlyState(mContext,mTask.getNetworkPolicy())){
            errorCode = 1034;
            return false;
        }

        mServer = TransferHelper.getServerByID(mContext,mTask.getServerID());
        if(mServer == null)
        {
            errorCode = 1025;
            return false;
        } else {
            // Either the task's own flag or the server's stored SSL login pass marks the
            // certificate as passed; init later hands this flag to
            // CommonResource.setConnectionInfo.
            if(mTask.forcePassSslCertificate){
                mServer.setSslCertificatePass(true);
            } else if(mServer.isHasSSLLoginPass()){
                mServer.setSslCertificatePass(true);
            }
        }
        mCommandResultController = new QBW_CommandResultController();
        // The controller collects the login error code and is kept in a field so cancel can
        // interrupt this call.
        mSession = TransferHelper.getSession(mContext,mServer,false,mCommandResultController);

        // Controller code 3 maps to 1026, 41 to 1029 and anything else to 1; when canceled,
        // errorCode is left untouched so doEndTask can set 2.
        if(mSession == null || mSession.getSid().length() <= 0 || mCommandResultController.getErrorCode() != 0)
        {
            if(!canceled){
                if(mCommandResultController.getErrorCode() == 3){
                    errorCode = 1026;
                } else if(mCommandResultController.getErrorCode() == 41) {
                    errorCode = 1029;
                } else {
                    errorCode = 1;
                }
            }
            return false;
        } else {
            // The remote path is filled in only when empty, so uploadFileToServer always has a
            // path to test and encode.
            if (mTask.remoteFilePath == null || mTask.remoteFilePath.isEmpty()) {
                mTask.remoteFilePath = mSession.getDefaultUploadPath();
            }
            return true;
        }
    }

    @Override
    protected boolean doExecuteTask()
    {
        // Stays false when uploadFileToServer returns false; that method has already set errorCode
        // 1035 in that case.
        boolean ret = false;

        try
        {
            if(uploadFileToServer()){
                errorCode = 0;
                ret =  true;
            }
        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
            errorCode = 1035;
        }

        return ret;
    }

    @Override
    protected void doEndTask()
    {
        // Cancellation overrides any earlier code with 2; the bookkeeping below runs only when
        // errorCode is still 0.
        if(canceled)
            errorCode = 2;
        else if(errorCode == 0)
        {
            //nas to backups task should record the task information even if the task success.
            if(mTask instanceof LocalAlbumUploadTask && mTask.getAction() == TransferTask.Action.MEDIA_STORE_ALBUM_BUCKET_UPLOAD){
                // The local path is both the source recorded in the row and the input to
                // PhotoUtils.getFileHashCode, whose result, as a string, is the key for
                // insertOrUpdate.
                String nasFileId = mTask.getLocalFilePath();
                int fileId = PhotoUtils.getFileHashCode(nasFileId);

                ContentValues insertValues = new ContentValues();
                insertValues.put("server_id", mServer.getUniqueID());
                // The size is read from disk at the end of the task, not taken from the counters
                // of the upload.
                insertValues.put("file_size", new File(nasFileId).length());
                insertValues.put("source_file_name", FilenameUtils.getName(nasFileId));
                insertValues.put("destination_file_name", FilenameUtils.getName(nasFileId));
                insertValues.put("from_path", nasFileId);
                insertValues.put("to_path", mTask.getRemoteFilePath());
                insertValues.put("task_status", 2);//2: success
                insertValues.put("task_action", mTask.getAction());
                insertValues.put("insert_time", QCL_HelperUtil.getDateTimeNow());
                insertValues.put("modify_time", QCL_HelperUtil.getDateTimeNow());
                insertValues.put("complete_time", QCL_HelperUtil.getDateTimeNow());

                LocalAlbumUploadTask uploadTask = (LocalAlbumUploadTask) mTask;
                insertValues.put("album_id", uploadTask.getBucketId());
                insertValues.put("file_id", fileId);

                FileTransferDB transferDB = FileTransferDB.getInstance(mContext);
                transferDB.backUpToNas().insertOrUpdate(String.valueOf(fileId),insertValues);

                // The listener gets the same local path and the value 2 that was stored as
                // task_status.
                IOnListItemListener onNasFileListItemListener = QPhotoManager.getInstance().getOnNasFileListItemListener();
                if(onNasFileListItemListener != null) {
                    onNasFileListItemListener.onListSubThumbnailChanged(nasFileId, 2);
                }
            } else if(mTask.getAction() == TransferTask.Action.PHOTO_INSTANT_UPLOAD){
                String nasFileId = mTask.getLocalFilePath();
                File file = new File(nasFileId);

                try {
                    FileUtils.forceDelete(file);
                } catch (IOException e) {
                    DebugLog.log(e);
                }
            }
        }
    }

    @Override
    public void cancel(int reason)
    {
        super.cancel(reason);

        // Copying the field into a final local lets the new thread abort the entity that existed
        // at cancel time, without blocking the caller on closing the stream.
        final UploadEntity entity = uploadEntity;
        if(entity != null)
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    entity.abort();
                }
            }).start();
        }
        // Interrupts session retrieval if cancel arrives while doPrepareTask is still logging in.
        if (mCommandResultController != null) {
            mCommandResultController.cancel();
        }
    }


    private boolean uploadFileToServer()
    {
        boolean isSuccess = false;
        DebugLog.log("uploadFileToServer() called");
        TransferTask mTask = this.mTask;

        try
        {
            if(uploadFile.exists())
            {
                // Counters are reset on every call so progress starts from zero for this upload.
                mTransferedFileLengthInBytes = 0;
                mTotalFileLengthInBytes = uploadFile.length();
                mAverageTransferSpeedInBytesPerSecond = 0;
                DebugLog.log("uploadFile.getPath(): " + uploadFile.getPath());
                DebugLog.log("mTotalFileLengthInBytes: " + mTotalFileLengthInBytes);
                String protocolType = "http";
                // The user policy derived from the remote path is sent as the h parameter.
                String tempUserPolicy = PathInfoWrapper.getUserPolicyByPath(mTask.getRemoteFilePath());
                // The template from HTTPRequestConfig receives host and port first, then album,
                // sid and policy in the order of its own placeholders; only the scheme prefix is
                // added here.
                if(mSession.getSSL().equals("https://"))
                    protocolType = "https";
                String urlString;

                if(mTask.getAlbumId() != null && !mTask.getAlbumId().isEmpty()){
                    urlString = protocolType + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(), "upload.php?album=%s&sid=%s&from=gphone&h=%s"),mSession.getServerHost(),mSession.getPortInt(),mTask.getAlbumId(),mSession.getSid(),tempUserPolicy);
                    // In the album branch, d is appended only when the firmware passes
                    // validNASFWversion with "4.2.0" and the remote path is non-empty; the other
                    // branch appends d for any firmware.
                    if(QCL_FirmwareParserUtil.validNASFWversion("4.2.0",mSession.getFirmwareVersion()) && !mTask.getRemoteFilePath().isEmpty()) {
                        // URLEncoder turns spaces into "+", and replaceBlank turns those into %20,
                        // for example "My Photos/a" becomes "My+Photos%2Fa" and then
                        // "My%20Photos%2Fa"; a literal "+" is already encoded as %2B, so it is
                        // unaffected.
                        String remoteFilePathForUrl = replaceBlank(URLEncoder.encode(mTask.getRemoteFilePath(), "UTF-8"));
                        urlString += "&d=" + remoteFilePathForUrl;
                    }
                } else {
                    urlString = protocolType + String.format(HTTPRequestConfig.getQuMagieUrl(mSession.getNASAppVersion(), "upload.php?sid=%s&h=%s"),mSession.getServerHost(),mSession.getPortInt(),mSession.getSid(),tempUserPolicy);
                    if(!mTask.getRemoteFilePath().isEmpty()) {
                        String remoteFilePathForUrl = replaceBlank(URLEncoder.encode(mTask.getRemoteFilePath(), "UTF-8"));
                        urlString += "&d=" + remoteFilePathForUrl;
                    }
                }
                if(QCL_FirmwareParserUtil.validNASFWversion("4.2.0",mSession.getFirmwareVersion())) {
                    // lastModified is in milliseconds and is cut to whole seconds, for example
                    // 5000 ms gives "5", then "@5", encoded as "%405".
                    String unixTime = Long.toString(uploadFile.lastModified() / 1000L);
                    //mtime is sent as "@" followed by the seconds since the epoch
                    unixTime = "@" + unixTime;
                    urlString += "&mtime=" + URLEncoder.encode(unixTime,"utf-8");
                }
                MimeHelper.getMimeType(mTask.getLocalFilePath());
                // The entity is published before init so cancel can close whatever init has
                // opened.
                UploadEntity entity = new UploadEntity(urlString,mTask.getLocalFilePath(),mTask.getName(),mTask.getMineType());
                uploadEntity = entity;
                entity.init();
                // doUpload calls finish, which reads the response and disconnects.
                String response = entity.doUpload();
                DebugLog.log("uploadFileToServer() response :"+ response);
                // Reached only if doUpload returned; a non-200 reply or any I/O error throws
                // instead and lands in the catch with 1035.
                isSuccess = true;
            }
        }
        catch(Exception ex)
        {
            DebugLog.log(ex);
            errorCode = 1035;
        }

        return isSuccess;
    }

    /**
     * Replaces every "+" with "%20"; an input without "+" is returned unchanged.
     */
    private String replaceBlank(String param) {
        String dest = "";
        if(param.contains("+")){
            dest = param.replace("+","%20");
        } else {
            dest = param;
        }
        return dest;
    }


    /**
     * Sends one multipart part per instance; init must run before doUpload, and doUpload itself
     * calls finish.
     */
    private class UploadEntity{
        private String lineEnd = "\r\n";
        private String twoHyphens = "--";
        /**
         * The same boundary string goes into the Content-Type header and both delimiter lines,
         * which must match for the server to split the body.
         */
        private String boundary = "*****";
        String requestHeader = "";
        String requestTail = "";
        HttpURLConnection urlConnection = null;
        OutputStream outStream = null;
        String url;
        String fileName;
        String path;
        String mime;

        UploadEntity(String url,String path,String filename,String mime){
            this.url = url;
            this.fileName = filename;
            this.path = path;
            this.mime = mime;
        }

        public void init()
                throws IOException {
            if(mSession.getSSL().equals("http://")){
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
            } else {
                urlConnection = (HttpsURLConnection) new URL(url).openConnection();
                CommonResource.setConnectionInfo(((HttpsURLConnection) urlConnection), mSession.getServer().getUniqueID(), mSession.getServer().isSslCertificatePass(), null);
            }
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            //login methods 5 and 6 get a larger time out (2 min)
            if(mSession.getLoginMethod() != 5 &&
                    mSession.getLoginMethod() != 6) {
                urlConnection.setReadTimeout(60000);
                urlConnection.setConnectTimeout(60000);
            } else {
                urlConnection.setReadTimeout(120000);
                urlConnection.setConnectTimeout(120000);
            }
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("Cache-Control", "no-cache");
            urlConnection.setRequestProperty("Content-Type",  "multipart/form-data;" + "boundary=" + boundary);

            // With filename "a.jpg" and mime "image/jpeg" this yields "--*****", CRLF, the
            // Content-Disposition line with name "files[]", CRLF, "Content-Type:image/jpeg", then
            // a blank line before the file bytes.
            requestHeader = twoHyphens + boundary + lineEnd +
                    "Content-Disposition: form-data;name=\""+"files[]"+"\";filename=\""+fileName+"\"" +lineEnd+
                    "Content-Type:"+mime+lineEnd+lineEnd;
            // The tail is CRLF, "--*****--", CRLF, which is 13 bytes.
            requestTail = lineEnd + twoHyphens + boundary + twoHyphens + lineEnd;
            // The declared length counts the header and tail as the bytes getBytes() writes in
            // the default encoding. The file part relies on getLocalFileLength() matching the
            // bytes actually read.
            long uploadContentLength = mTask.getLocalFileLength() + requestHeader.getBytes().length + requestTail.getBytes().length;
            // Fixed-length streaming sends the body without buffering it all in memory, so the
            // bytes written must match uploadContentLength exactly.
            urlConnection.setFixedLengthStreamingMode(uploadContentLength);

            // Opening the output stream connects and sends the request headers; no body bytes have
            // been written yet.
            outStream = urlConnection.getOutputStream();
        }

        public String doUpload() throws IOException {
            // Header, file bytes and tail must go out in this order for the body to form one valid
            // part.
            try {
                outStream.write(requestHeader.getBytes());
                uploadFile();
                outStream.write(requestTail.getBytes());
                outStream.flush();
                outStream.close();
            } catch (IOException e) {
                abort();
                throw e;
            }
            return finish();
        }

        private void uploadFile()
                throws IOException {
            File myFile = new File(path);
            FileInputStream fileInputStream = new FileInputStream(myFile);
            try
            {
                long startTimeInMillis = SystemClock.uptimeMillis();
                long lastUpdateTimeInMillis = -1;
                byte[] buffer = new byte[4096];
                int chunkCount = 1;
                int len;
                // Checks canceled before each 4096-byte chunk, and stops once the bytes written
                // reach the length taken when the upload started.
                while (!canceled) {
                    len = fileInputStream.read(buffer);
                    if (len == -1)
                        break;
                    if (mTransferedFileLengthInBytes >= mTotalFileLengthInBytes)
                        break;
                    chunkCount++;
                    // chunkCount starts at 1 and is incremented first, so a collection runs on the
                    // 99th chunk, then every 100 chunks (about 400 KB).
                    if (chunkCount % 100 == 0) {
                        System.gc();
                    }
                    outStream.write(buffer, 0, len);
                    mTransferedFileLengthInBytes = mTransferedFileLengthInBytes + len;
                    long currentTimeInMillis = SystemClock.uptimeMillis();
                    // For example, 8192 bytes after 2000 ms gives 8192 / 2.0 = 4096 bytes per
                    // second.
                    mAverageTransferSpeedInBytesPerSecond = mTransferedFileLengthInBytes
                            / ((currentTimeInMillis - startTimeInMillis) / 1000.0f);
                    // Reports on the first chunk, on the chunk that reaches the full length, or
                    // when more than 250 ms have passed since the last report.
                    if ((lastUpdateTimeInMillis == -1)
                            || (mTransferedFileLengthInBytes == mTotalFileLengthInBytes)
                            || ((currentTimeInMillis - lastUpdateTimeInMillis) > UPDATE_PERIOD_MILLIS)) {
                        lastUpdateTimeInMillis = currentTimeInMillis;
                        SpeedSummary downloadSpeedSummary = new SpeedSummary(
                                mTransferedFileLengthInBytes, mTotalFileLengthInBytes,
                                mAverageTransferSpeedInBytesPerSecond);
                        // Progress uses the same status 3 as preparation, with the SpeedSummary
                        // attached.
                        TaskResult tresult = new TaskResult(3, mTask,
                                downloadSpeedSummary);
                        setChanged();
                        notifyObservers(tresult);
                    }
                }
            }
            finally {
                // Closes the file even when a write to the connection throws.
                fileInputStream.close();
            }
        }

        public String finish() throws IOException {
            StringBuffer b = new StringBuffer();

            try {
                // Blocks until the server replies; all response headers are then logged.
                int respCode = urlConnection.getResponseCode();
                Map<String, List<String>> map = urlConnection.getHeaderFields();
                Iterator<Map.Entry<String, List<String>>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, List<String>> pair = it.next();
                    DebugLog.log("Key : " + pair.getKey() + " ,Value : " + pair.getValue());
                }
                // Only HTTP 200 is read, with its lines concatenated without separators; any other
                // code throws, and the thrown message carries the code.
                if (respCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputstream = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(inputstream, "UTF-8"));
                    String line = null;
                    while ((line = bufferedreader.readLine()) != null) {
                        b.append(line);
                    }
                    bufferedreader.close();
                } else {
                    throw new IOException("Server returned non-OK status: " + respCode);
                }
            } finally {
                // Disconnects on success and on failure, so each call to finish releases the
                // connection.
                urlConnection.disconnect();
            }
            return b.toString();
        }

        public String getContent(InputStream paramInputStream)
                throws Exception {
            return new Scanner(paramInputStream).useDelimiter("/z").next();
        }

        /**
         * Null checks let this run even if init never opened the stream or connection; a close
         * error is only logged so disconnect still runs.
         */
        public void abort() {
            if( outStream != null ) {
                try {
                    outStream.close();
                } catch (IOException ignored) {
                    DebugLog.log(ignored);
                }
            };
            if( urlConnection != null ) urlConnection.disconnect();
        }
    }
}
