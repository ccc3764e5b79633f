/*
 * Builds QuMagie folder and file request paths and sends them asynchronously through the Retrofit
 * folder service, handing each result to the caller's callback or future wrapped in a
 * RetrofitCallback. Most listing calls come in pairs: a builder returns a relative path such as
 * "/list.php?...", and a sender prepends the session's QuMagie base URL and adds the session id.
 * Server and app versions choose between endpoints, read either from the passed session or, in
 * usesAllMediaList, from the selected session and the stored web version. Folder settings, rename
 * and create take no session and use the selected session's id.
 */
package com.zendavel.mobile.qumagie.network.api;

import android.text.TextUtils;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.network.ApiCallback;
import com.zendavel.mobile.qumagie.network.FolderFileListKeyRules;
import com.zendavel.mobile.qumagie.network.RequestFuture;
import com.zendavel.mobile.qumagie.network.RetrofitCallback;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.network.model.folder.CreateFolderResponse;
import com.zendavel.mobile.qumagie.network.model.folder.FolderList;
import com.zendavel.mobile.qumagie.network.model.folder.FolderSettings;
import com.zendavel.mobile.qumagie.network.model.folder.RenameFolderResponse;
import com.zendavel.mobile.qumagie.network.model.photos.detail.PhotoInfo;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;

import retrofit2.Call;

public class GetFolderAPI extends BaseApi {

    /**
     * Tags passed as the first argument of the listing calls. File-count requests reuse
     * TAG_FOLDER, while getAllFolder and getFolderInfo use TAG_FOLDER_INFO.
     */
    public static final String TAG_FOLDER = "folder";
    public static final String TAG_FILE = "file";
    public static final String TAG_FOLDER_INFO = "folder_info";

    /**
     * get info of current user
     * @param qclSession QCL_Session
     * @param apiCallback Retrofit Callback
     */
    public static void getUserInfo(QCL_Session qclSession, ApiCallback<UserInfo> apiCallback) {
        // Only the session id is sent here, and no URL is built, unlike the list calls.
        Call<UserInfo> call = RetrofitManager.getInstance().getFolderAPI().getUserInfo(qclSession.getSid());
        call.enqueue(new RetrofitCallback<UserInfo>(apiCallback));
    }

    public static String getFolderUrl(String p, String c, String dir, String s, String sd) {
        // The dir parameter is appended only when dir is non-null and non-empty. For example, p=1,
        // c=50, s=name, sd=asc with dir null gives "/list.php?t=folders&p=1&c=50&s=name&sd=asc".
        // All values are concatenated as given, without encoding.
        String apiURL = "/list.php?t=folders&p=" + p + "&c=" + c + "&s=" + s + "&sd=" + sd;
        if (dir != null && !dir.isEmpty()) {
            return apiURL + "&dir=" + dir;
        } else {
            return apiURL;
        }
    }

    /**
     * get list of current folder
     * @param qclSession QCL_Session
     * @param apiURL api URL
     * @param callback Retrofit Callback
     */
    public static void getFolder(QCL_Session qclSession, String apiURL, RequestFuture<FolderList> callback) {
        // apiURL must be a relative path such as the one from getFolderUrl, because the base URL
        // is prepended here.
        apiURL = getQuMagieBaseUrl(qclSession) + apiURL;
        Call<FolderList> call = RetrofitManager.getInstance().getFolderAPI().getFolder(TAG_FOLDER, apiURL, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void getFolder(QCL_Session qclSession, String p, String c, String dir, ApiCallback<FolderList> apiCallback) {
        String apiURL;
        // dir must not be null. An empty dir lists with a fixed name-ascending sort and no dir
        // parameter.
        if (dir.isEmpty()) {
            apiURL = getQuMagieBaseUrl(qclSession) + "/list.php?t=folders&p=" + p + "&c=" + c + "&s=name&sd=asc";
        } else {
            apiURL = getQuMagieBaseUrl(qclSession) + "/list.php?t=folders&p=" + p + "&c=" + c + "&s=name&sd=asc&dir=" + dir;
        }

        Call<FolderList> call = RetrofitManager.getInstance().getFolderAPI().getFolder(TAG_FOLDER, apiURL, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(apiCallback));
    }

    public static String getFileCountUrl(QCL_Session qclSession, String dir, String s, String sd) {
        // An empty session id, or a non-empty NAS app version other than "1.0.0", selects the
        // mediaCount endpoint. Otherwise the list.php form with fixed c=1 and p=1 is used. For
        // example, version "1.0.0" with a session id gives list.php, while an empty id gives
        // mediaCount whatever the version.
        if (qclSession.getSid().isEmpty() || (!TextUtils.isEmpty(qclSession.getNASAppVersion()) && !qclSession.getNASAppVersion().equals("1.0.0"))) {
            return "/v1/list/mediaCount?t=folderFiles&s=" + s + "&sd=" + sd + "&dir=" + dir;

        } else {
            return "/list.php?t=folderFiles&c=1&p=1&&s=" + s + "&sd=" + sd + "&dir=" + dir;
        }
    }

    public static void getFileCount(QCL_Session qclSession, String apiURL, RequestFuture<PhotoList> callback) {
        apiURL = getQuMagieBaseUrl(qclSession) + apiURL;
        Call<PhotoList> call = RetrofitManager.getInstance().getFolderAPI().getFileCount(TAG_FOLDER, apiURL, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void getFileCount(QCL_Session qclSession, String dir, ApiCallback<PhotoList> callback) {
        String apiURL;
        // Unlike getFileCountUrl, this overload ignores the session id. An empty or "1.0.0"
        // version selects list.php sorted by date descending, and any other version selects
        // mediaCount.
        if (TextUtils.isEmpty(qclSession.getNASAppVersion()) || qclSession.getNASAppVersion().equals("1.0.0")) {
            apiURL = getQuMagieBaseUrl(qclSession) + "/list.php?c=1&p=1&t=folderFiles&s=date&sd=desc&dir=" + dir;

        } else {
            apiURL = getQuMagieBaseUrl(qclSession) + "/v1/list/mediaCount?t=folderFiles&s=date&sd=desc&dir=" + dir;
        }

        Call<PhotoList> call = RetrofitManager.getInstance().getFolderAPI().getFileCount(GetFolderAPI.TAG_FOLDER, apiURL, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    /**
     * Reads the selected session and the stored web version each time it is called, and lets
     * FolderFileListKeyRules decide. It passes a version test against "2.7.0" through
     * validQpkgVersion, and with no selected session the app version passed is null.
     */
    private static boolean usesAllMediaList() {
        QCL_Session selectedSession = CommonResource.getSelectedSession();
        String qumagieVersion = SystemConfig.getQuMagieWebVersion(QuMagieApp.Companion.getContext());
        return FolderFileListKeyRules.usesAllMediaList(selectedSession != null, selectedSession == null ? null : selectedSession.getNASAppVersion(), qumagieVersion, version -> QCL_FirmwareParserUtil.validQpkgVersion("2.7.0", version));
    }

    public static String getFileListUrl(String p, String c, String dir, String s, String sd) {
        if (usesAllMediaList()) {
            // The allMedia form keeps the same paging, sort and dir parameters and changes only
            // the t value.
            return "/list.php?t=allMedia&p=" + p + "&c=" + c + "&s=" + s + "&sd=" + sd + "&dir=" + dir;
        }
        return "/list.php?t=folderFiles&p=" + p + "&c=" + c + "&s=" + s + "&sd=" + sd + "&dir=" + dir;
    }

    public static void getFile(QCL_Session qclSession, String apiURL, RequestFuture<PhotoList> callback) {
        String fullApiURL = getQuMagieBaseUrl(qclSession) + apiURL;
        // The rule is evaluated again here rather than read from apiURL, so cols is added only
        // when the rule holds at send time. apiURL must already contain a query string, since
        // "&cols=" is appended to it.
        if (usesAllMediaList()) {
            fullApiURL += "&cols=" + Constants.API_COLS;
        }
        Call<PhotoList> call = RetrofitManager.getInstance().getFolderAPI().getFile(TAG_FILE, fullApiURL, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void getFile(QCL_Session qclSession, String p, String c, String dir, ApiCallback<PhotoList> callback) {
        // This overload always uses the folderFiles endpoint sorted by date descending, whatever
        // the version.
        String apiURL = getQuMagieBaseUrl(qclSession) + "/list.php?t=folderFiles&p=" + p + "&c=" + c + "&s=date&sd=desc&dir=" + dir;
        Call<PhotoList> call = RetrofitManager.getInstance().getFolderAPI().getFile(TAG_FILE, apiURL, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static String[] getFolderCoverToken(QCL_Session qclSession, String fileId) {
        String drawFileApi = "/thumb.php?&t=folder&s=1&m=display&o=1&f=";
        String url = getQuMagieBaseUrl(qclSession) + drawFileApi + fileId;
        // Returns three strings: the full thumbnail URL, the session id, and the relative
        // thumbnail path followed by the server's unique ID. As a result, the same fileId on two
        // servers yields two different third strings.
        return new String[]{url,qclSession.getSid(),drawFileApi + fileId + qclSession.getServer().getUniqueID()};
    }

    /**
     * get all folder
     * @param qclSession QCL_Session
     * @param apiURL api URL
     * @param callback Retrofit Callback
     */
    public static void getAllFolder(QCL_Session qclSession, String apiURL, RequestFuture<FolderList> callback){
        // Works like getFolder with a RequestFuture, but goes through the folder-list service call
        // and is tagged TAG_FOLDER_INFO.
        String url = getQuMagieBaseUrl(qclSession) + apiURL;
        Call<FolderList> call = RetrofitManager.getInstance().getFolderAPI().getFolderList(TAG_FOLDER_INFO, url, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void setFolderCover(QCL_Session qclSession, String folderId, String fileId, RequestFuture<StatusData> callback) {
        Call<StatusData> call = RetrofitManager.getInstance().getFolderAPI().setFolderCover(folderId, fileId, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void getFolderInfo(QCL_Session qclSession, String folderId, RequestFuture<PhotoInfo> callback) {
        Call<PhotoInfo> call = RetrofitManager.getInstance().getFolderAPI().getFolderInfo(TAG_FOLDER_INFO, folderId, qclSession.getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void getFolderSettings(RequestFuture<FolderSettings> callback) {
        // A session must be selected: a null CommonResource.getSelectedSession() throws
        // NullPointerException before any request is sent. The same holds for renameFolder and
        // createFolder.
        Call<FolderSettings> call = RetrofitManager.getInstance().getFolderAPI().getFolderSettings(CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void renameFolder(String oldFolderPath, String dst, RequestFuture<RenameFolderResponse> callback) {
        Call<RenameFolderResponse> call = RetrofitManager.getInstance().getFolderAPI().renameFolder(oldFolderPath, dst, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }

    public static void createFolder(String folderPath, String folderName, RequestFuture<CreateFolderResponse> callback) {
        Call<CreateFolderResponse> call = RetrofitManager.getInstance().getFolderAPI().createFolder(folderPath, folderName, CommonResource.getSelectedSession().getSid());
        call.enqueue(new RetrofitCallback<>(callback));
    }
}
