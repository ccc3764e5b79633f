/*
 * Uploads one local file, or creates one folder, on the NAS through its CGI over OkHttp, then
 * reports what happened. call() resets progress and runs a chain of checks: parameters, source,
 * network, Wi-Fi policy, charger, storage permission and login. Each failed check sets a status
 * and a return code. If all pass, it posts either a createdir request or a streamed multipart
 * upload and maps the answer's status. The counting sink updates progress while the body is
 * written. The cancel flags are shared across threads, and cancel() also aborts the live call.
 * Upload names are reserved beforehand in a static per-server set.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.content.Context;
import android.os.SystemClock;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager;
import com.zendavel.mobile.qumagieV2.util.Utils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Observable;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * One file (or folder) of the automatic upload to the NAS: where it comes from, where it goes,
 * its state, progress and speed. Run by QsyncUploadTaskManager's thread pool; when it ends it
 * reports itself to its observers (the manager), which store the state it reached.
 * Status: 0 waiting, 1 done, 2 failed (retried later), 3 uploading, 4 stopped, 5 skipped (already
 * on the NAS), 6 source gone, 7 waiting for Wi-Fi, 8 no permission on the NAS folder, 9 login
 * failed, 10 certificate refused, 11 two-step login failed, 17 waiting for the charger, 18 no
 * storage permission, 19 no network.
 */
public class QsyncUploadTask extends Observable implements Callable<QsyncTaskResult> {

    /** At most this often the average speed is stored while a file goes up. */
    public final long UPDATE_PERIOD_MILLIS = 1000;

    /** Names handed out per server in this run, so two files of one batch don't take one name. */
    private static final Map<String, Set<String>> sUploadedFileNameMap = new ConcurrentHashMap<>();

    private QCL_Server mServer = null;
    private QsyncUploadTaskManager mManager = null;
    /**
     * mLocalFileName is the full local path; mUploadFileName stays empty until updateUploadName
     * picks a name.
     */
    private String mLocalFileName = "";
    private String mUploadFileName = "";
    /**
     * For a file this is the target folder. For a folder task it is the folder's own path, whose
     * parent receives the new folder.
     */
    private String mRemoteFolderPath = "";
    private String mDisplayDstFolderPath = "";
    private String mTaskType = "";
    private String mOldFolderName = "";
    private String mModifyTime = "";
    private String mInsertTime = "";
    private String mMimeType = "";
    /** The NAS's id of the uploaded file, when its answer names one. */
    private String mFileID = "";
    /**
     * A folder task sends no bytes and skips the local source check.
     */
    private boolean mIsFolder = false;
    private int mStatus = 0;
    private int mNetworkPolicy = 0;
    /**
     * Overwrite is the default conflict rule until setOverwritePolicy changes it.
     */
    private int mOverwritePolicy = QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE;
    private int mImageType = 0;
    private int mTaskUploadRule = 0;
    private int mListType = 0;
    /**
     * -1 until an id is set.
     */
    private long mItemId = -1;
    private boolean mForce3GTransfer = false;
    private boolean mForceChargeTransfer = false;
    private boolean mSSLCertificatePass = false;
    /**
     * The pool thread reads these flags while other threads set them, hence volatile.
     */
    private volatile boolean mCancel = false;
    private volatile boolean mCancelByApp = false;
    /**
     * Holds the request in flight so cancel() on another thread can abort it; it is null outside
     * post().
     */
    private volatile Call mCall = null;

    /**
     * Written by call(), retry() and the upload's counting, and read by getProgress().
     */
    long mTransferedFileLengthInBytes = 0;
    long mTotalFileLengthInBytes = 0;
    float mAverageTransferSpeedInBytesPerSecond = 0;

    /**
     * The multipart body of the upload: the file between the form header and tailer, counted by
     * the forwarding sink as it is written.
     */
    public class AutoUploadFileEntity extends RequestBody {
        private final File mFile;
        private final byte[] mHeader;
        /**
         * This is the closing boundary: CRLF, then "--*****--" and CRLF, 13 bytes in all.
         */
        private final byte[] mTailer = "\r\n--*****--\r\n".getBytes(StandardCharsets.UTF_8);

        AutoUploadFileEntity(File file, String uploadName) {
            mFile = file;
            // The part header names the form field "uploadfile" and the file name the NAS should
            // store.
            mHeader = ("--*****\r\nContent-Disposition: form-data;name=\"uploadfile\";filename=\"" + uploadName
                    + "\"\r\nContent-Type: application/x-www-form-urlencoded\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public MediaType contentType() {
            // The boundary "*****" must match the one written in the header and the tailer.
            return MediaType.parse("multipart/form-data;boundary=*****");
        }

        @Override
        public long contentLength() {
            // The length covers header, file and tailer: a 1,000,000-byte file gives 1,000,013
            // bytes plus the header length. A file that changes size while it is sent no longer
            // matches this.
            return mHeader.length + mFile.length() + mTailer.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long start = SystemClock.uptimeMillis();
            // Every byte, header and tailer included, goes through the forwarding sink. It gets
            // the task, this body, the start time and fresh holders starting at 0, 0f and -1.
            BufferedSink counting = Okio.buffer(new QsyncUploadTaskAutoUploadFileEntityWriteToForwardingSinkClosure(sink,
                    new AtomicReference<>(0L), QsyncUploadTask.this, this, new AtomicReference<>(0f), start,
                    new AtomicReference<>(-1L)));
            counting.write(mHeader);
            try (InputStream input = new FileInputStream(mFile)) {
                byte[] buffer = new byte[8192];
                int read;
                // The cancel flag is checked before each 8 KB read, so a cancel stops the stream
                // within one buffer.
                while (!mCancel && (read = input.read(buffer)) != -1) {
                    counting.write(buffer, 0, read);
                }
            }
            // Throwing aborts the request instead of sending a body shorter than contentLength.
            // call() then sees mCancel and reports CANCELED.
            if (mCancel) {
                throw new IOException("upload cancelled");
            }
            counting.write(mTailer);
            // The flush pushes the last buffered bytes through the counting sink into OkHttp's
            // sink.
            counting.flush();
        }
    }

    @Override
    public QsyncTaskResult call() {
        // Only the transferred count is reset; the status keeps its old value until a check or the
        // answer sets it.
        mTransferedFileLengthInBytes = 0;
        QsyncTaskResult result = new QsyncTaskResult();
        try {
            runUpload(result);
        } catch (Exception e) {
            DebugLog.log(e);
            // An exception after a cancel, such as the IOException from an aborted OkHttp call, is
            // not counted as a failure, and the status stays as it was.
            if (!mCancel) {
                mStatus = 2;
                result.setResult(QsyncTaskResult.ReturnCode.EXCEPTION_THROWN);
                result.setException(e);
            }
        } finally {
            // The call is dropped so a later cancel() does not act on a finished request.
            mCall = null;
            // A cancel that lands anywhere before this point makes the result CANCELED, even after
            // the status was set from the answer.
            if (mCancel) {
                result.setResult(QsyncTaskResult.ReturnCode.CANCELED);
            }
            // Observable notifies only after setChanged(). The task itself is passed, so observers
            // read its final state from it.
            setChanged();
            notifyObservers(this);
        }
        return result;
    }

    /**
     * Each early exit sets both the status and the result code. A return that sets neither is a
     * cancel, which call() turns into CANCELED.
     */
    private void runUpload(QsyncTaskResult result) throws Exception {
        Context context = mManager != null ? mManager.getContext() : null;
        // A missing server, context or path ends the task as failed (2) without touching the
        // network.
        if (mServer == null || context == null || mLocalFileName.isEmpty() || mRemoteFolderPath.isEmpty()) {
            mStatus = 2;
            result.setResult(QsyncTaskResult.ReturnCode.INVALID_PARAMETER);
            return;
        }
        File source = new File(mLocalFileName);
        // Folder tasks skip this check; a file whose source is gone ends as 6.
        if (!mIsFolder && !source.exists()) {
            mStatus = 6;
            result.setResult(QsyncTaskResult.ReturnCode.SOURCE_FILE_DELETED);
            return;
        }
        if (!QCL_NetworkCheck.networkIsAvailable(context)) {
            mStatus = 19;
            result.setResult(QsyncTaskResult.ReturnCode.FAILED_NO_NETWORK);
            return;
        }
        // Wi-Fi only tasks wait while the phone is on a mobile network, unless forced.
        if (!mForce3GTransfer && mNetworkPolicy == 1 && QCL_NetworkCheck.getConnectiveType() == QCL_NetworkCheck.CONNECTIVE_TYPE_3G) {
            mStatus = 7;
            result.setResult(QsyncTaskResult.ReturnCode.FAILED_WIFI_ONLY);
            return;
        }
        // When the charge-only setting is 1 and no charger is found, the task waits as 17 unless
        // it is forced.
        if (!mForceChargeTransfer && CommonResource.getAutoBatteryChargeValue(context) == 1
                && !CommonResource.isChargingForAutoUpload()) {
            mStatus = 17;
            result.setResult(QsyncTaskResult.ReturnCode.FAILED_BATTERY_CHARGE_ONLY);
            return;
        }
        if (!DynamicPermissionManager.INSTANCE.hasStoragePermission(context, false)) {
            mStatus = 18;
            result.setResult(QsyncTaskResult.ReturnCode.FAILED_NO_SYSTEM_PERMISSION);
            return;
        }

        // The saved server with the same unique id is preferred over the one the task was built
        // with. A new QCL_Server is made from whichever is chosen, and the SSL flag below is set
        // on that one.
        QCL_Server stored = new QBW_ServerController(context).getServer(mServer.getUniqueID());
        QCL_Server server = new QCL_Server(stored != null ? stored : mServer);
        // The certificate pass is turned on when either the task or the server has it; it is never
        // turned off here.
        if (mSSLCertificatePass || server.isHasSSLLoginPass()) {
            server.setSslCertificatePass(true);
        }
        // A cancel while the session is obtained ends the task with no status change; call() then
        // reports CANCELED.
        QCL_Session session = Utils.acquireSession(server.getUniqueID());
        if (mCancel) {
            return;
        }
        // A session without a sid counts as a failed login (9).
        if (session == null || session.getSid() == null || session.getSid().isEmpty()) {
            mStatus = 9;
            result.setResult(QsyncTaskResult.ReturnCode.AUTHENTICATION_FAILED);
            return;
        }

        mStatus = 3;
        // A folder has no bytes to send, so its progress follows the status alone.
        mTotalFileLengthInBytes = mIsFolder ? 0 : source.length();
        // A folder is created inside the parent of the remote path, so "/Photos/2020/" gives
        // "/Photos". A file goes into the remote path itself.
        String folderPath = mIsFolder ? parentOf(mRemoteFolderPath) : mRemoteFolderPath;
        String sid = CommonResource.getCgiConnectSid(session, folderPath);
        String cgi = CommonResource.getCgiType(session.getServer(), folderPath);
        // The query is appended straight after the CGI name; no "?" is added here.
        String base = session.getSSL() + session.getServerHost() + session.getPort() + "/cgi-bin/" + cgi;
        // A new client is built for each task. The 120-second read timeout bounds each wait on the
        // NAS's answer.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(120, TimeUnit.SECONDS).build();

        String status;
        if (mIsFolder) {
            String url = base + "func=createdir&sid=" + sid + "&dest_folder=" + encode(getRealUploadFileName())
                    + "&dest_path=" + encode(folderPath);
            // createdir carries everything in its query, so the body is empty.
            status = post(client, url, RequestBody.create(new byte[0], null));
        } else {
            // The overwrite policy is mapped to the CGI's rule value before it goes into the
            // query.
            int rule = CommonResource.transferPolicyToUploadCgiDefine(mOverwritePolicy);
            String url = base + "func=upload&type=standard&sid=" + sid + "&dest_path=" + encode(folderPath)
                    + CommonResource.getOverwriteRule(context, rule)
                    + "&progress=" + encode(folderPath.replace("/", "-") + "-" + getRealUploadFileName());
            status = post(client, url, new AutoUploadFileEntity(source, getRealUploadFileName()));
        }
        // A cancel during the request leaves the status as it was.
        if (mCancel) {
            return;
        }
        // "1" means done, "4" skipped and "46" no folder permission. "-1" from an HTTP error, and
        // any other code, ends as failed (2).
        switch (status) {
            case "1":
                mStatus = 1;
                // The transferred count is set to the full length so getProgress() gives 100.
                mTransferedFileLengthInBytes = mTotalFileLengthInBytes;
                result.setResult(QsyncTaskResult.ReturnCode.SUCCESS);
                break;
            case "4":
                mStatus = 5;
                result.setResult(QsyncTaskResult.ReturnCode.SKIPPED);
                break;
            case "46":
                mStatus = 8;
                result.setResult(QsyncTaskResult.ReturnCode.FAILED_REMOTEFOLDER_PERMISSION_ERROR);
                break;
            default:
                mStatus = 2;
                result.setResult(QsyncTaskResult.ReturnCode.FAILED);
        }
    }

    /** Posts the body and gives the "status" of the answer ("1" when it has none, "-1" on an HTTP error). */
    private String post(OkHttpClient client, String url, RequestBody body) throws Exception {
        Call call = client.newCall(new Request.Builder().url(url).post(body).build());
        // The call is stored before execute() so cancel() on another thread can abort it
        // mid-transfer.
        mCall = call;
        try (Response response = call.execute()) {
            // A failed HTTP code or a missing body gives "-1", which runUpload treats as failed.
            if (!response.isSuccessful() || response.body() == null) {
                DebugLog.log("upload answered HTTP " + response.code());
                return "-1";
            }
            String text = response.body().string().trim();
            // A body that does not contain "status" is not parsed at all, so a reply that is not
            // JSON cannot throw here.
            if (text.contains("status")) {
                JSONObject answer = new JSONObject(text);
                // The id is kept only when the answer has one; otherwise the previous mFileID
                // stays.
                mFileID = answer.optString("id", mFileID);
                return answer.optString("status", "1");
            }
            return "1";
        }
    }

    private static String encode(String value) throws Exception {
        // URLEncoder writes spaces as "+"; turning them into "%20" keeps "My Photos" as
        // "My%20Photos". A real "+" was already encoded as "%2B".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
    }

    private static String parentOf(String path) {
        // A trailing slash is dropped first. A path with no slash past its first character, such
        // as "/Photos", gives "/".
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        int slash = trimmed.lastIndexOf('/');
        return slash <= 0 ? "/" : trimmed.substring(0, slash);
    }

    /**
     * Picks the name the file gets on the NAS: its own name, or, under the rename rule, a
     * "name(n).ext" that no other task of this server took in this run.
     */
    public void updateUploadName(Context context) {
        String name = getRealFileName();
        // Folders and tasks without a server take the plain name and reserve nothing.
        if (mServer == null || mIsFolder) {
            mUploadFileName = name;
            return;
        }
        // There is one set per server id, created on first use. The synchronized set also covers
        // single removals from removeUploadedFileNameMap.
        Set<String> taken = sUploadedFileNameMap.computeIfAbsent(mServer.getUniqueID(),
                k -> Collections.synchronizedSet(new HashSet<>()));
        // Locking the set makes the contains loop and the add one step, so two tasks cannot pick
        // the same candidate.
        synchronized (taken) {
            String candidate = name;
            if (mOverwritePolicy == QCL_FileTransferPolicy.OVERWRITE_RULE_RENAME_EXISTING) {
                int dot = name.lastIndexOf('.');
                // The dot must come after the first character, so ".nomedia" has no extension and
                // becomes ".nomedia(1)".
                String stem = dot > 0 ? name.substring(0, dot) : name;
                String ext = dot > 0 ? name.substring(dot) : "";
                // The counter rises until a name is free: with "a.jpg" and "a(1).jpg" taken,
                // "a(2).jpg" is chosen.
                for (int n = 1; taken.contains(candidate); n++) {
                    candidate = stem + "(" + n + ")" + ext;
                }
            }
            // Under other policies the plain name is still reserved, so a later rename task sees
            // it as taken.
            taken.add(candidate);
            mUploadFileName = candidate;
        }
    }

    /**
     * Frees one name so a later task of the same server may take it again.
     */
    public void removeUploadedFileNameMap(String serverId, String fileName) {
        Set<String> taken = sUploadedFileNameMap.get(serverId);
        if (taken != null) {
            taken.remove(fileName);
        }
    }

    /**
     * Forgets every reserved name of every server.
     */
    public static void removeAllUploadedFileNameMap() {
        sUploadedFileNameMap.clear();
    }

    public void cancel() {
        // The flag is set before the call is read, so writeTo and runUpload see it even if the
        // request has not started yet.
        mCancel = true;
        Call call = mCall;
        if (call != null) {
            // Aborting the call makes execute() or the body write fail on the upload thread.
            call.cancel();
        }
    }

    public boolean isCancelled() {
        return mCancel;
    }

    /**
     * Clears an earlier cancel when the manager hands a task that was put back to waiting to the
     * pool again; a cancel that comes after this, even before call() runs, is kept.
     */
    public void clearCancel() {
        mCancel = false;
    }

    public void setCancelByAPP() {
        // Marks the cancel as the app's own, then cancels as usual.
        mCancelByApp = true;
        cancel();
    }

    public boolean isCancelledByAPP() {
        return mCancelByApp;
    }

    /** Puts the task back to waiting, ready to be submitted again. */
    public void retry() {
        // The NAS file id and the chosen upload name are kept.
        mCancel = false;
        mCancelByApp = false;
        mStatus = 0;
        mTransferedFileLengthInBytes = 0;
        mAverageTransferSpeedInBytesPerSecond = 0;
    }

    /** The body is streamed from the source file, so no temporary copy is left to remove. */
    public void deleteTempFile() {
    }

    public int getProgress() {
        // With no known size, progress is all or nothing: 100 once done (1), else 0, as for
        // folders.
        if (mTotalFileLengthInBytes <= 0) {
            return mStatus == 1 ? 100 : 0;
        }
        // The percent is an integer, so 2,500 of 10,000 bytes gives 25. The product is computed in
        // long.
        return (int) (mTransferedFileLengthInBytes * 100 / mTotalFileLengthInBytes);
    }

    /** The conflict setting that applies to this task: monitored folders or photo upload. */
    public int getTaskDetailType() {
        // Any task type other than "monitor_folder" counts as photo upload.
        if ("monitor_folder".equals(mTaskType)) {
            return QsyncService.TYPE_MONITORFODER_NAS;
        }
        return mServer != null && mServer.isQGenie() ? QsyncService.TYPE_AUTOUPLOAD_PHOTO_QGENIE
                : QsyncService.TYPE_AUTOUPLOAD_PHOTO_NAS;
    }

    public String getRealFileName() {
        // Takes the last element of the local path, so "/sdcard/DCIM/a.jpg" gives "a.jpg".
        return new File(mLocalFileName).getName();
    }

    public String getRealUploadFileName() {
        // The local name is used until updateUploadName has picked one.
        return mUploadFileName.isEmpty() ? getRealFileName() : mUploadFileName;
    }

    public String getDisplayFileName() {
        return getRealUploadFileName();
    }

    public String getDisplayRemoteFolderPath() {
        // Falls back to the real remote path when no display path was set.
        return mDisplayDstFolderPath.isEmpty() ? mRemoteFolderPath : mDisplayDstFolderPath;
    }

    public long getLocalFileSizeInBytes() {
        return mIsFolder ? 0 : new File(mLocalFileName).length();
    }

    public QCL_Server getServer() { return mServer; }
    public void setServer(QCL_Server server) { mServer = server; }
    public void setManager(QsyncUploadTaskManager manager) { mManager = manager; }
    public String getLocalFileName() { return mLocalFileName; }
    /**
     * A null path is stored as "" so the emptiness checks in runUpload hold.
     */
    public void setLocalFileName(String path) { mLocalFileName = path == null ? "" : path; }
    public String getLocalFilePath() { return mLocalFileName; }
    public String getRemoteFolderPath() { return mRemoteFolderPath; }
    public void setRemoteFolderPath(String path) { mRemoteFolderPath = path == null ? "" : path; }
    public String getDisplayDstFolderPath() { return mDisplayDstFolderPath; }
    public void setDisplayDstFolderPath(String path) { mDisplayDstFolderPath = path == null ? "" : path; }
    public String getTaskType() { return mTaskType; }
    public void setTaskType(String taskType) { mTaskType = taskType; }
    public String getOldFolderName() { return mOldFolderName; }
    public void setOldFolderName(String name) { mOldFolderName = name; }
    public String getModifyTime() { return mModifyTime; }
    public void setModifyTime(String time) { mModifyTime = time; }
    public String getInsertTime() { return mInsertTime; }
    public void setInsertTime(String time) { mInsertTime = time; }
    public String getMimeType() { return mMimeType; }

    public String getFileID() { return mFileID; }
    public void setMimeType(String mimeType) { mMimeType = mimeType; }
    /**
     * Returned as the text "1" or "0" rather than a boolean.
     */
    public String getIsFolder() { return mIsFolder ? "1" : "0"; }
    public void setIsFolder(boolean isFolder) { mIsFolder = isFolder; }
    public int getStatus() { return mStatus; }
    public void setStatus(int status) { mStatus = status; }
    public int getNetworkPolicy() { return mNetworkPolicy; }
    public void setNetworkPolicy(int policy) { mNetworkPolicy = policy; }
    public int getOverwritePolicy() { return mOverwritePolicy; }
    public void setOverwritePolicy(int policy) { mOverwritePolicy = policy; }
    public int getImageType() { return mImageType; }
    public void setImageType(int imageType) { mImageType = imageType; }
    public void setTaskUploadRule(int rule) { mTaskUploadRule = rule; }
    public int getListType() { return mListType; }
    public void setListType(int listType) { mListType = listType; }
    public long getItemId() { return mItemId; }
    public void setItemId(long itemId) { mItemId = itemId; }
    public boolean isForce3GTransfer() { return mForce3GTransfer; }
    public void setForce3GTransfer(boolean force) { mForce3GTransfer = force; }
    public void setForceChargeTransfer(boolean force) { mForceChargeTransfer = force; }
    public void setSSLCertificatePass(boolean pass) { mSSLCertificatePass = pass; }
    public long getTransferedFileLengthInBytes() { return mTransferedFileLengthInBytes; }
    public void setTransferedFileLengthInBytes(long length) { mTransferedFileLengthInBytes = length; }
    public long getTotalFileLengthInBytes() { return mTotalFileLengthInBytes; }
    public void setTotalFileLengthInBytes(long length) { mTotalFileLengthInBytes = length; }
    public float getAverageSpeed() { return mAverageTransferSpeedInBytesPerSecond; }
    public void setAverageSpeed(float speed) { mAverageTransferSpeedInBytesPerSecond = speed; }
}
