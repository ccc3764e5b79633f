/*
 * Static helpers that exchange HTTP requests with a NAS: each call builds a URL from a QCL_Session
 * (scheme, host, port, sid), sends it through a getRequest overload or an HttpRequestHelper post,
 * and turns the JSON reply into FileItem lists or a status value. Listing calls cover folders,
 * share roots, remote volumes, team folders and favourites, while the file calls create, delete,
 * copy, move and download through the filemanager CGI. Failures are logged and mostly reported as
 * null, 0, "" or an empty list, and several calls also send the exception to a caller's Handler.
 * isloading must stay true while downloadFilefromServer writes, and progressTemp carries that
 * download's percentage to getProgress.
 */
package com.zendavel.mobile.qumagie.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.component.autoupload.DiskInfo;
import com.zendavel.mobile.qumagie.common.component.autoupload.ReceiverItem;
import com.zendavel.mobile.qumagie.common.util.HttpRequestHelper;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.controller.autoupload.NasDaemonTaskState;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.zendavel.mobile.qumagieV2.util.Utils;
import com.zendavel.qdk.qtshttpapi.qumagiestation.HTTPRequestConfig;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_HttpRequestUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state: every member is static, so concurrent callers share isloading and
 * progressTemp.
 */
public class ListController {
    /**
     * Distinct integer codes for daemon task kinds, grouped by value: the copy and move family
     * sits at 10 to 12 and the compress family at 20 to 22, so callers can switch on them.
     */
    public static final int GET_DAEMON_TYPE_ALL = 0;
    public static final int GET_DAEMON_TYPE_COMPRESS = 21;
    public static final int GET_DAEMON_TYPE_COMPRESS_UNCOMPRESS = 20;
    public static final int GET_DAEMON_TYPE_COPY = 11;
    public static final int GET_DAEMON_TYPE_COPYMOVE = 10;
    public static final int GET_DAEMON_TYPE_DELETE = 100001;
    public static final int GET_DAEMON_TYPE_MOVE = 12;
    public static final int GET_DAEMON_TYPE_NOT_COPYMOVE = 19;
    public static final int GET_DAEMON_TYPE_UNCOMPRESS = 22;

    public final static  String REMOTE_DEVICE_PROTOCOL_WEBDAV = "davfs";
    public final static  String REMOTE_DEVICE_PROTOCOL_FTP = "ftpfs";
    public final static  String REMOTE_DEVICE_PROTOCOL_CIFS = "cifs";

    /**
     * Query fragments for an HLS playlist URL: HLS_APPEND_URL carries its own trailing '?' and
     * HLS_TID its leading '&', so they can be concatenated without adding separators.
     */
    public static final String HLS_PLAYACTION_URL = "a=get_M3U8";
    public static final String HLS_APPEND_URL = "/video/video.m3u8?";
    public static final String HLS_TID = "&tid=";
    public static final String HLS_KEEPALIVE_URL = "a=keep_HLS_alive";
    public static final String HLS_STOPALIVE_URL = "a=stop_HLS";

    /**
     * The session-based getRequest overloads compare session.getSSL() against this value. Only an
     * exact match selects HttpsURLConnection, and any other value falls back to a plain
     * HttpURLConnection.
     */
    private static final String SSLON = "https://";
    /**
     * Holds the last download percentage, from 0 to 100 in normal runs. downloadFilefromServer
     * writes it and getProgress reads it, and every caller shares it.
     */
    private static int progressTemp;

    /**
     * Result codes: 0 to 15 run consecutively, while 33, 46, 91 and 92 stand apart. addFolder
     * returns the server's status number directly, and it also returns 0, the same value as
     * ResponseStatusFailure, when no reply could be parsed.
     */
    public static final int ResponseStatusFailure = 0;
    public static final int ResponseStatusSuccess = 1;
    public static final int ResponseStatusFileExists = 2;
    public static final int ResponseStatusAuthFail = 3;
    public static final int ResponseStatusPermissionDenied = 4;
    public static final int ResponseStatusFileNotExist = 5;
    public static final int ResponseStatusFileExtracting = 6;
    public static final int ResponseStatusFileIOError = 7;
    public static final int ResponseStatusWFMClose = 8;
    public static final int ResponseStatusQuotaLimitExceeded = 9;
    public static final int ResponseStatusDenySource = 10;
    public static final int ResponseStatusDenyDest = 11;
    public static final int ResponseStatusMountIllegalName = 12;
    public static final int ResponseStatusMountExceedMax = 13;
    public static final int ResponseStatusExceedShareMax = 14;
    public static final int ResponseStatusNeedCheck = 15;
    public static final int ResponseStatusFolderExists = 33;
    public static final int ResponseStatusRemoteFolderPermissionError = 46;

    public static final int ResponseStatusAjaxFail = 91;
    public static final int ResponseStatusEmptyResponse = 92;

    /**
     * Share-direction selectors for getTeamFolderList: TEAMFOLDER_SHARE_WITH_ME asks for
     * event_type=8, and any other value, including TEAMFOLDER_SHARE_TO_OTHER, asks for
     * event_type=4.
     */
    public static final int TEAMFOLDER_SHARE_WITH_ME = 1;
    public static final int TEAMFOLDER_SHARE_TO_OTHER = 2;
    public final static String TEAMFOLDER_REPLACE_PATH = "@qtf+temp_";
    public final static String TEAMFOLDER_REAL_START_PATH = "/home/.Qsync/.qtf_TeamFolder/";
    public final static String TEAMFOLDER_STARTPATH = "qtf://";

    /**
     * Bit flags, each a distinct power of two, so several can be OR-ed into one status.
     * getTeamFolderList compares with ==, so a folder status must be exactly WFM_EVENT_SHARING
     * (0x200 = 512); 0x200 | 0x400 = 1536 does not match.
     */
    public static final long WFM_EVENT_STATUS_INVALID_USER = 0x01;
    public static final long WFM_EVENT_STATUS_COPY_FAIL = 0x02;
    public static final long WFM_EVENT_STATUS_LINK_FAIL = 0x04;
    public static final long WFM_EVENT_STATUS_WAIT = 0x08;
    public static final long WFM_EVENT_STATUS_ACCEPT = 0x20;
    public static final long WFM_EVENT_STATUS_CANCEL = 0x40;
    public static final long WFM_EVENT_STATUS_DENY = 0x10;
    public static final long WFM_EVENT_STATUS_LEAVE = 0x80;
    public static final long WFM_EVENT_HIDDEN = 0x100;
    public static final long WFM_EVENT_SHARING = 0x200;
    public static final long WFM_EVENT_OWNER = 0x400;
    public static final long WFM_EVENT_MIGRATE = 0x800;
    public static final String MYCLOUDNAS_LOWER_CASE = "mycloudnas";


    /**
     * downloadFilefromServer writes data only while this is true. Setting it to false from another
     * thread stops the copy loop at the next chunk, and the partial file is then deleted.
     */
    public static boolean isloading;

    /**
     * Keeps the items whose getType() equals MimeHelper.PHOTO_TYPE, in their original order, and
     * leaves the input list unchanged. An item with a null type raises NullPointerException.
     */
    public static ArrayList<FileItem> getPhotoList(ArrayList<FileItem> flist) {
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        for (FileItem mItem : flist) {
            if (mItem.getType().equals(MimeHelper.PHOTO_TYPE)) {
                list.add(mItem);
            }
        }
        return list;
    }

    /**
     * Same filter with a caller-chosen type. A null or empty type returns an empty list without
     * scanning, so flist is only read when type is set.
     */
    public static ArrayList<FileItem> getMediaFileList(ArrayList<FileItem> flist, String type) {
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        if (type != null && !type.equals("")) {
            for (FileItem mItem : flist) {
                if (mItem.getType().equals(type)) {
                    list.add(mItem);
                }
            }
        }

        return list;
    }

    /**
     * Maps an extension to a media category by probing four MimeHelper maps in a fixed order:
     * audio, video, image, document. The first map holding the key wins, and an unknown key gives
     * "". parseFileListFolder lower-cases the extension first, so "MP4" is looked up as "mp4".
     */
    public static String filterType(String ext) {
        if (MimeHelper.AUDIO_TYPE_LIST.get(ext) != null) {
            return "audio";
        }
        if (MimeHelper.VIDEO_TYPE_LIST.get(ext) != null) {
            return "video";
        }
        if (MimeHelper.PHOTO_TYPE_LIST.get(ext) != null) {
            return "image";
        }
        if (MimeHelper.DOCUMENT_TYPE_LIST.get(ext) != null) {
            return "document";
        }
        return "";
    }

    /**
     * Lists only the sub-folders of folderName by calling the folder-list API and filtering its
     * DataList entries, and returns null on any failure. With doRetry true it reacquires a session
     * once and recurses with doRetry false, so at most two requests are made. h receives the error
     * only on the non-retry path.
     */
    public static ArrayList<FileItem> getFolderList(QCL_Session session, String folderName,
            Context ct, Handler h, boolean doRetry) {
        String xmlString = "";
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        try {
            int showHiddenItems = 0;
            int is_recycle = 0;
            // Both preferences default to 0 when no Context is given. show_hidden_files set to 1
            // keeps names starting with '.', and hide_recycle_bin is passed through unchanged as
            // the recycle parameter.
            if (ct != null) {
                SharedPreferences options = ct.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                if (options != null) {
                    showHiddenItems = options.getInt("show_hidden_files", 0);
                    is_recycle = options.getInt("hide_recycle_bin", 0);
                }
            }
            // The folder name is mapped through getTeamFolderPath and then URL-encoded with spaces
            // turned into %20, so "My Pics" becomes "My%20Pics".
            String teamFolderPath = CommonResource.getTeamFolderPath(folderName);
            String encodeFolderPath = replaceBlank(URLEncoder.encode(teamFolderPath, "UTF-8"));
            session.getQsyncSid();
            CommonResource.getCgiType(session.getServer(), teamFolderPath);
            String doamin = session.getSSL() + session.getServerHost() + session.getPort();

            String path = doamin + "/apps/qumagie/api/v1/list/folders?sid=" + session.getSid() + "&dir=" + encodeFolderPath;
            DebugLog.log("destUrl: " + path);
            String destUrl = "";
            // hidden_file mirrors the preference exactly: it is 1 only when showHiddenItems is 1,
            // and 0 for any other stored value.
            if (showHiddenItems == 1) {
                destUrl = path + "&hidden_file=1";
            } else {
                destUrl = path + "&hidden_file=0";
            }
            destUrl = destUrl + "&recycle=" + is_recycle;
            DebugLog.log("destUrl: " + destUrl);

            // The raw reply is cached through FileController.write under the encoded path before
            // parsing, so the cache is written even if the JSON below fails. An empty reply from
            // getRequest makes new JSONObject throw, which leads to the catch.
            xmlString = getRequest(destUrl, session);
            FileController.write(session.getServer(), encodeFolderPath, xmlString, ct);
            DebugLog.log("response: " + xmlString);
            JSONObject _jobj = new JSONObject(xmlString);
            JSONArray _array = _jobj.getJSONArray("DataList");
            // realpath keeps the last value found when an entry has none
            String realpath = "";
            for (int i = 0; i < _array.length(); i++) {
                // Only MediaType "folder" or "external" counts as a folder and every other entry
                // is skipped, so files never appear in this list.
                JSONObject _job = _array.getJSONObject(i).getJSONObject("FileItem");
                String name = _job.getString("cPictureTitle");
                String mediatype = _job.getString("MediaType");
                String path2 = "";
                boolean isfolder = mediatype.equals("folder")
                        || mediatype.equals("external");
                DebugLog.log("hasSubFolder: " + isfolder);
                DebugLog.log("showHiddenItems: " + showHiddenItems);
                if (_job.has("realpath")) {
                    realpath = _job.getString("realpath");
                }
                if (showHiddenItems == 1) {
                    if (isfolder) {
                        path2 = _job.getString("prefix");
                        // A folder is dropped when session.isToGoBox() is true, its prefix starts
                        // with the literal tested here, and isQGenieInQsyncSpecifyFolder accepts
                        // its name.
                        if (!(session.isToGoBox() && path2.startsWith("/Qsync") && isQGenieInQsyncSpecifyFolder(name))) {
                            // The child URL reuses the list API and appends the prefix exactly as
                            // the server sent it, without encoding it again.
                            final String uriStr2 = session.getSSL() + session.getServerHost() + session.getPort() + "/apps/qumagie/api/v1/list/folders?sid=" + session.getSid() + "&dir=" + path2;
                            FileItem fitem = new FileItem(name, "", "", uriStr2, path2, "", isfolder, "Folder", "", "",
                                    "", "");
                            fitem.setIconType(mediatype);
                            fitem.setRealPath(realpath);
                            list.add(fitem);
                            DebugLog.log("Added folder name: " + name);
                            DebugLog.log("path: " + uriStr2);
                        }
                    }
                } else {
                    // When hidden items are off, names starting with '.' are skipped; otherwise
                    // this branch builds the same item as the one above.
                    if (isfolder && !name.startsWith(".")) {
                        path2 = _job.getString("prefix");
                        if (!(session.isToGoBox() && path2.startsWith("/Qsync") && isQGenieInQsyncSpecifyFolder(name))) {
                            final String uriStr2 = session.getSSL() + session.getServerHost() + session.getPort() + "/apps/qumagie/api/v1/list/folders?sid=" + session.getSid() + "&dir=" + path2;
                            FileItem fitem = new FileItem(name, "", "", uriStr2, path2, "", isfolder, "Folder", "", "",
                                    "", "");
                            fitem.setIconType(mediatype);
                            fitem.setRealPath(realpath);
                            list.add(fitem);
                            DebugLog.log("Added folder name: " + name);
                            DebugLog.log("path: " + uriStr2);
                        }
                    }
                }
            }

            return list;
        } catch (Exception e) {
            DebugLog.log(e);

            // On the retry path a fresh session is fetched by the server's unique ID, and the
            // recursive call runs only when that session has a non-empty sid. If reacquiring
            // fails, null is returned and h is not notified.
            boolean dorelogin = doRetry;
            if (dorelogin) {
                if (session != null) {
                    QCL_Session relogin_session = Utils.acquireSession(session.getServer().getUniqueID());
                    if (relogin_session != null && !relogin_session.getSid().equals("")) {
                        return getFolderList(relogin_session, folderName, ct, h, false);
                    }
                }
            } else {
                // The handler gets a Message whose obj wraps the exception and whose Bundle key
                // "response" holds the raw reply, which is "" when the request itself failed.
                if (h != null) {
                    Message mg = Message.obtain();
                    if (mg != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("response", xmlString);
                        mg.obj = new Exception(e);
                        mg.setData(bundle);
                        h.sendMessage(mg);
                    }
                }
            }

            return null;
        }
    }

    /**
     * Returns true for any dot name and for the five listed folder names, compared
     * case-insensitively, so "Photos" and "PHOTOS" both match. Any other name returns false.
     */
    private static boolean isQGenieInQsyncSpecifyFolder(String filename) {
        if (filename.startsWith(".")) {
            return true;
        } else {
            return (filename.toLowerCase().equals("documents") || filename.toLowerCase().equals("music") || filename.toLowerCase().equals("others") || filename.toLowerCase().equals("photos") || filename.toLowerCase().equals("videos"));
        }
    }

    /**
     * Creates folder name inside path with a GET to the new-folder API and returns the integer
     * "status" field of the reply. An empty reply, unparsable JSON or a missing status all end in
     * 0, and exceptions are also sent to h with the raw reply in the Bundle.
     */
    public static int addFolder(QCL_Session session, String path, String name, Handler h) {
        String xmlString = "";
        try {
            String encodePath = replaceBlank(URLEncoder.encode(path, "UTF-8"));
            String encodeName = replaceBlank(URLEncoder.encode(name, "UTF-8"));
            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String destUrl = doamin + "/apps/qumagie/api/v1/medialib/newFolder?sid=" + session.getSid()
            + "&dir=" + encodePath + "&name=" + encodeName;
            xmlString = getRequest(destUrl, session);
            DebugLog.log("path: " + path);
            DebugLog.log("encodedPath: " + encodePath);
            DebugLog.log("name: " + name);
            DebugLog.log("encodedName: " + encodeName);
            DebugLog.log("destUrl: " + destUrl);
            DebugLog.log("response: " + xmlString);
            if (xmlString != null && xmlString.length() > 0) {
                JSONObject _jobj = new JSONObject(xmlString);
                return _jobj.getInt("status");
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if (h != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = new Exception(e);
                    mg.setData(bundle);
                    h.sendMessage(mg);
                }
            }
        }
        return 0;
    }

    /**
     * Deletes one entry through the filemanager delete command, always with file_total=1. The
     * reply is only logged and nothing is returned, so only exceptions reach h; here obj is the
     * exception itself, not a wrapper.
     */
    public static void deletePath(QCL_Session session, String path, String name, Handler h) {
        String xmlString = "";

        try {
            String encodePath = replaceBlank(URLEncoder.encode(path, "UTF-8"));
            String encodeName = replaceBlank(URLEncoder.encode(name, "UTF-8"));
            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String file_total = "1";
            // A non-empty alternate sid from the session overrides getSid(). The other filemanager
            // calls in this class make the same choice.
            String conection_sid = session.getSid();
            if (!session.getQsyncSid().isEmpty()) {
                conection_sid = session.getQsyncSid();
            }
            String destUrl = doamin + "/cgi-bin/filemanager/utilRequest.cgi?func=delete&sid=" + conection_sid
                    + "&path=" + encodePath + "&file_total=" + file_total
                    + "&file_name=" + encodeName;
            xmlString = QCL_HttpRequestUtil.getURLResponse(destUrl);
            Log.i("ListController::deleteFolder()", "path: " + path);
            Log.i("ListController::deleteFolder()", "encodedPath: " + encodePath);
            Log.i("ListController::deleteFolder()", "name: " + name);
            Log.i("ListController::deleteFolder()", "encodedName: " + encodeName);
            Log.i("ListController::deleteFolder()", "destUrl: " + destUrl);
            Log.i("ListController::deleteFolder()", "response: " + xmlString);

        } catch (Exception e) {
            DebugLog.log(e);
            if (h != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = e;
                    mg.setData(bundle);
                    h.sendMessage(mg);
                }
            }
        }
    }

    /**
     * Deletes several names from one folder in a single POST. The body repeats file_name once per
     * name: names "a b" and "c" with size 2 give file_name=a%20b&file_name=c and file_total=2.
     * size decides how many names are sent, so it must be between 1 and nameList.size(). An empty
     * list throws on get(0), and that exception goes to h.
     */
    public static void multiDelete(QCL_Session session, String path, ArrayList<String> nameList, int size,
                                   Handler h) {
        String xmlString = "";
        try {
            String encodePath = URLEncoder.encode(path, "UTF-8");
            encodePath = replaceBlank(encodePath);
            String encodeName = "file_name=" + replaceBlank(URLEncoder.encode(nameList.get(0), "UTF-8"));
            // The loop starts at 1 because index 0 already seeded encodeName without a leading
            // '&'. The second encoding inside the loop only feeds the log.
            for (int i = 1; i < size; i++) {
                encodeName += "&file_name=" + replaceBlank(URLEncoder.encode(nameList.get(i), "UTF-8"));
                Log.i("ListController::multiDelete()", "name: " + nameList.get(i));
                String tmp = URLEncoder.encode(nameList.get(i), "UTF-8");
                tmp = replaceBlank(tmp);
                Log.i("ListController::multiDelete()", "encodedName: " + tmp);
            }

            Log.i("ListController::multiDelete()", "path: " + path);
            Log.i("ListController::multiDelete()", "encodedPath: " + encodePath);
            Log.i("ListController::multiDelete()", "encodedFileName: " + encodeName);

            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String conection_sid = session.getSid();
            if (!session.getQsyncSid().isEmpty()) {
                conection_sid = session.getQsyncSid();
            }
            String destUrl = doamin + "/cgi-bin/filemanager/utilRequest.cgi?func=delete&sid=" + conection_sid;
            // The parameters travel in the POST body, which starts with '&', while the sid stays
            // in the query string.
            String postData = "&path=" + encodePath + "&file_total=" + size + "&" + encodeName;

            xmlString = HttpRequestHelper.post(destUrl, session, postData);
            Log.i("ListController::multiDelete()", "destUrl: " + destUrl);
            Log.i("ListController::multiDelete()", "response: " + xmlString);

        } catch (Exception e) {
            DebugLog.log(e);
            if (h != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = new Exception(e);
                    mg.setData(bundle);
                    h.sendMessage(mg);
                }
            }
        }

    }

    /**
     * Copies one file with a GET to the filemanager copy command, using
     * SystemConfig.MOVE_WRITE_RULE as the conflict mode. The reply is only logged, and exceptions
     * go to h wrapped in a new Exception.
     */
    public static void copyFile(QCL_Session session, String path, String name, String dest_path,
                                Handler h) {
        String xmlString = "";
        try {
            String encodePath = replaceBlank(URLEncoder.encode(path, "UTF-8"));
            String encodeName = replaceBlank(URLEncoder.encode(name, "UTF-8"));
            String encodeDestPath = replaceBlank(URLEncoder.encode(dest_path, "UTF-8"));

            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String conection_sid = session.getSid();
            if (!session.getQsyncSid().isEmpty()) {
                conection_sid = session.getQsyncSid();
            }
            String destUrl = doamin + "/cgi-bin/filemanager/utilRequest.cgi?func=copy&sid=" + conection_sid +
                    "&source_file=" + encodeName + "&source_total=1&source_path=" +
                    encodePath + "&dest_path=" + encodeDestPath
                    + "&mode=" + SystemConfig.MOVE_WRITE_RULE;
            xmlString = QCL_HttpRequestUtil.getURLResponse(destUrl);
            Log.i("ListController::copyFile()", "path: " + path);
            Log.i("ListController::copyFile()", "encodedPath: " + encodePath);
            Log.i("ListController::copyFile()", "name: " + name);
            Log.i("ListController::copyFile()", "encodedName: " + encodeName);
            Log.i("ListController::copyFile()", "dest_path: " + dest_path);
            Log.i("ListController::copyFile()", "encodedDestPath: " + encodeDestPath);
            Log.i("ListController::copyFile()", "destUrl: " + destUrl);
            Log.i("ListController::copyFile()", "response: " + xmlString);
        } catch (Exception e) {
            DebugLog.log(e);
            if (h != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = new Exception(e);
                    mg.setData(bundle);
                    h.sendMessage(mg);
                }
            }
        }
    }
    /**
     * Copies one file and returns a NasDaemonTaskState with task type 3, filled by parsing the
     * reply. Source and destination first pass through getTeamFolderPath, and both the sid and the
     * CGI script are chosen from that pair of paths. After an exception the state comes back with
     * only its task type set, and mHandler, if given, gets the error.
     */
    public static NasDaemonTaskState copyFile(QCL_Session session, String source_path, String source_file, String dest_path,Handler mHandler, int sameFilenameRule, Context context) {
        String xmlString = "";
        NasDaemonTaskState taskState = new NasDaemonTaskState();
        taskState.setTaskType(3);
        try{
            // method is appended after dest_path with no separator, so any parameter it carries
            // must bring its own leading '&'.
            String method = CommonResource.getCopyMoveOverwriteRule(context, sameFilenameRule);
            String tmp = CommonResource.getTeamFolderPath(source_path);
            String tmpDestPath = CommonResource.getTeamFolderPath(dest_path);

            String encodeFolderName = replaceBlank(URLEncoder.encode(tmp, "UTF-8"));
            String encodeName = replaceBlank(URLEncoder.encode(source_file, "UTF-8"));
            final String destPath = replaceBlank(URLEncoder.encode(tmpDestPath, "UTF-8"));

            String conection_sid = CommonResource.getCgiConnectSid(session,tmp,tmpDestPath);
            final String cgiType = CommonResource.getCgiType(session.getServer(), tmp, tmpDestPath);
            final String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            // cgiType sits directly between "/cgi-bin/" and "func=", so it supplies the script
            // name and the query separator together.
            String destUrl = doamin + "/cgi-bin/"+cgiType+"func=copy&sid=" + conection_sid
                    + "&source_file=" + encodeName + "&source_total=1&source_path=" + encodeFolderName + "&dest_path=" + destPath
                    + method;
            DebugLog.log("destUrl: " + destUrl);
            xmlString = getRequest(destUrl, session);
            // getRequest returns "" rather than null on failure, so parse also runs on an empty
            // reply.
            if (xmlString != null) {
                DebugLog.log("copyFile response: " + xmlString);
                taskState.parse(xmlString);
            }
        } catch (Exception e) {
            DebugLog.log(e);
            if (mHandler != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = new Exception(e);
                    mg.setData(bundle);
                    mHandler.sendMessage(mg);
                }
            }
        }
        return taskState;
    }

    /**
     * Copies several names into destFolder with one POST. source_file repeats once per name and
     * source_total carries size, which must be between 1 and nameList.size(). Exceptions,
     * including get(0) on an empty list, go to h, and the reply is only logged.
     */
    public static void multiCopy(QCL_Session session, String path, ArrayList<String> nameList, int size,
                                 String destFolder, Handler h) {
        String xmlString = "";
        try {
            String encodePath = URLEncoder.encode(path, "UTF-8");
            encodePath = replaceBlank(encodePath);

            String tmp = URLEncoder.encode(destFolder, "UTF-8");
            tmp = replaceBlank(tmp);
            String encodeDestPath = tmp;
            String encodeName = "source_file=" + replaceBlank(URLEncoder.encode(nameList.get(0), "UTF-8"));
            for (int i = 1; i < size; i++) {
                encodeName += "&source_file=" + replaceBlank(URLEncoder.encode(nameList.get(i), "UTF-8"));
            }

            DebugLog.log("encodedFileName: " + encodeName);
            DebugLog.log("encodedFileName.length(): " + encodeName.length());

            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String conection_sid = session.getSid();
            if (!session.getQsyncSid().isEmpty()) {
                conection_sid = session.getQsyncSid();
            }
            String destUrl = doamin + "/cgi-bin/filemanager/utilRequest.cgi?func=copy&sid=" + conection_sid;

            String postDate = "&" + encodeName + "&source_total=" + size + "&source_path=" + encodePath +
                    "&dest_path=" + encodeDestPath + "&mode=" + SystemConfig.MOVE_WRITE_RULE;
            DebugLog.log("destUrl: " + destUrl);
            DebugLog.log("destUrl.length(): " + destUrl.length());

            xmlString = HttpRequestHelper.post(destUrl, session, postDate);
            Log.i("ListController::multiCopy()", "destUrl: " + destUrl);
            Log.i("ListController::multiCopy()", "response: " + xmlString);

        } catch (Exception e) {
            DebugLog.log(e);
            if (h != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = new Exception(e);
                    mg.setData(bundle);
                    h.sendMessage(mg);
                }
            }
        }
        return;
    }

    /**
     * Moves one file with a POST to the move command and returns 0 on every path. The reply is
     * only logged, so the caller learns of failures only through h.
     */
    public static int moveFile(QCL_Session session, String path, String name, String dest_path,
                               Handler h) {
        String xmlString = "";
        try {
            String encodePath = replaceBlank(URLEncoder.encode(path, "UTF-8"));
            String encodeName = replaceBlank(URLEncoder.encode(name, "UTF-8"));
            String encodeDestPath = replaceBlank(URLEncoder.encode(dest_path, "UTF-8"));

            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String conection_sid = session.getSid();
            if (!session.getQsyncSid().isEmpty()) {
                conection_sid = session.getQsyncSid();
            }
            String destUrl = doamin + "/cgi-bin/filemanager/utilRequest.cgi?func=move&sid=" + conection_sid;
            String postData = "&source_file=" + encodeName +
                    "&source_total=1&source_path=" + encodePath + "&dest_path=" + encodeDestPath
                    + "&mode=" + SystemConfig.MOVE_WRITE_RULE;
            DebugLog.log("destUrl: " + destUrl + ", postData: " + postData);
            xmlString = HttpRequestHelper.post(destUrl, session, postData);
            DebugLog.log("response: " + xmlString);
        } catch (Exception e) {
            DebugLog.log(e);
            if (h != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = new Exception(e);
                    mg.setData(bundle);
                    h.sendMessage(mg);
                }
            }
        }
        return 0;
    }

    /**
     * Same shape as multiCopy but with func=move: the body repeats "&source_file=..." size times,
     * then adds source_total=size, source_path, dest_path and the write rule.
     */
    public static void multiMove(QCL_Session session, String path, ArrayList<String> nameList, int size,
                                 String destFolder, Handler h) {
        String xmlString = "";
        try {
            String encodePath = URLEncoder.encode(path, "UTF-8");
            encodePath = replaceBlank(encodePath);

            String tmp = URLEncoder.encode(destFolder, "UTF-8");
            tmp = replaceBlank(tmp);
            String encodeDestPath = tmp;
            String encodeName = "source_file=" + replaceBlank(URLEncoder.encode(nameList.get(0), "UTF-8"));
            for (int i = 1; i < size; i++) {
                encodeName += "&source_file=" + replaceBlank(URLEncoder.encode(nameList.get(i), "UTF-8"));
                Log.i("ListController::multiMove() " + String.valueOf(i), "name: " + nameList.get(i));
                String temp = URLEncoder.encode(nameList.get(i), "UTF-8");
                temp = replaceBlank(temp);
                Log.i("ListController::multiMove() " + String.valueOf(i), "encodedName: " + temp);
            }
            Log.i("ListController::multiMove() ", "encodedFileName: " + encodeName);

            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String conection_sid = session.getSid();
            if (!session.getQsyncSid().isEmpty()) {
                conection_sid = session.getQsyncSid();
            }
            String destUrl = doamin + "/cgi-bin/filemanager/utilRequest.cgi?func=move&sid="
                    + conection_sid;
            xmlString = HttpRequestHelper.post(destUrl, session, "&" + encodeName +
                    "&source_total=" + size + "&source_path=" + encodePath + "&dest_path=" +
                    encodeDestPath + "&mode=" + SystemConfig.MOVE_WRITE_RULE);

            Log.i("ListController::multiMove()", "destUrl: " + destUrl);
            Log.i("ListController::multiMove()", "response: " + xmlString);

        } catch (Exception e) {
            DebugLog.log(e);
            if (h != null) {
                Message mg = Message.obtain();
                if (mg != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("response", xmlString);
                    mg.obj = new Exception(e);
                    mg.setData(bundle);
                    h.sendMessage(mg);
                }
            }
        }
        return;

    }

    /**
     * Convenience overload: an empty albumID selects the plain access-list query.
     */
    public static QCL_DomainIPList getDomainListEX(QCL_Session session, QBW_CommandResultController controller) {
        return getDomainListEX(session, controller, "");
    }

    /**
     * Fetches the NAS address list and fills a QCL_DomainIPList. It returns null when the reply is
     * empty or the request or parse throws first, and a non-null but empty result when the JSON
     * status is not 0, so callers must tell those cases apart. getRequest hands the open
     * connection to the controller.
     */
    public static QCL_DomainIPList getDomainListEX(QCL_Session session, QBW_CommandResultController controller, String albumID) {
        String jsonString = "";
        QCL_DomainIPList result = null;
        try {
            String scheme = "http";
            // The scheme comes from the server's SSL flag, where "1" means https, and is put in
            // front of the formatted template. The template receives host, port and sid in that
            // order, plus albumID as a fourth argument when it is non-empty.
            if (session.getServer().getSSL().equals("1")) {
                scheme = "https";
            }
            String format = HTTPRequestConfig.getQuMagieUrl(session.getNASAppVersion(),
                    "utility.php?a=getAccessList&sid=%s&from=gphone");
            String uri = scheme + String.format(format, session.getServerHost(), session.getPortInt(), session.getSid());
            if (!albumID.isEmpty()) {
                String format_for_shareuser = HTTPRequestConfig.getQuMagieUrl(session.getNASAppVersion(),
                        "utility.php?a=getAccessList&sid=%s&from=gphone&f=%s");
                uri = scheme + String.format(format_for_shareuser, session.getServerHost(), session.getPortInt(), session.getSid(), albumID);
            }
            DebugLog.log("getDomainListEX destUrl:" + uri);
            jsonString = getRequest(uri, session, controller);
            DebugLog.log("jsonString: " + jsonString);

            if (!jsonString.isEmpty()) {
                JSONObject _jobj = new JSONObject(jsonString);
                result = new QCL_DomainIPList();
                // status is read as text with "-1" as the default, so a missing status counts as
                // failure. A non-numeric status throws after result was created, so the empty
                // object is returned.
                int _status = Integer.parseInt(_jobj.optString("status", "-1"));
                if (_status == 0) {
                    JSONObject _jobj1 = _jobj.optJSONObject("info");
                    if (_jobj1 != null) {
                        // A non-empty LANIP_LIST wins and is split on commas without trimming, so
                        // "a,b" gives two entries. Otherwise the single LANIP is used, which gives
                        // a one-element list holding "" when that key is also missing.
                        String list = _jobj1.optString("LANIP_LIST", "");
                        if (!list.isEmpty()) {
                            String[] iplist = list.split(",");
                            result.setLanIPs(new ArrayList<String>(Arrays.asList(iplist)));
                        } else {
                            String lanip = _jobj1.optString("LANIP", "");
                            ArrayList<String> temListLan = new ArrayList<String>();
                            temListLan.add(lanip);
                            result.setLanIPs(temListLan);
                        }
                        result.setInnerPort(_jobj1.optString("INNERPORT", ""));
                        result.setInnerPortSsl(_jobj1.optString("INNERPORT_SSL", ""));
                        result.setMyCloudNas(_jobj1.optString("MyCloudNAS", ""));
                        result.setCloudLink(_jobj1.optString("CloudLink", ""));
                        result.setExtIP(_jobj1.optString("EXTIP", ""));
                        result.setExternalPort(_jobj1.optString("EXTPORT", ""));
                        result.setExternalPortSsl(_jobj1.optString("EXTPORT_SSL", ""));
                        // Unlike the LAN IPs, DDNS entries are trimmed after the comma split, so
                        // "x, y" gives "x" and "y". An empty value gives an empty list rather than
                        // one blank entry.
                        String ddns = _jobj1.optString("DDNS", "");
                        if (ddns.isEmpty()) {
                            result.setDdnsList(new ArrayList<String>());
                        } else {
                            ArrayList<String> ddnslist = new ArrayList<String>();
                            for (String str : ddns.split(",")) {
                                ddnslist.add(str.trim());
                            }
                            result.setDdnsList(ddnslist);
                        }

                        JSONObject _jobj2 = _jobj1.optJSONObject("data");
                        if (_jobj2 != null) {
                            result.setMyqnapcloudDeviceName(_jobj2.optString("device_name", ""));
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Requests the user record with the username and password in the query and maps the JSON reply
     * onto UserInfo with Gson. The password bytes, in the platform default charset, are
     * Base64-encoded without line breaks and then URL-encoded, because Base64 output can contain
     * '+', '/' and '='. Any exception, including a Gson parse error, is swallowed, and null is
     * returned; an empty reply also gives null.
     */
    public static UserInfo getUserInfo(QCL_Session session) {
        try {
            String loginUser = replaceBlank(URLEncoder.encode(session.getUsername(), "UTF-8"));
            String loginUserPassword = session.getPassword();
            byte[] encoded = Base64.encode(loginUserPassword.getBytes(), Base64.NO_WRAP);
            String pwd64 = new String(encoded);
            String uri = URLEncoder.encode(pwd64, "UTF-8");
            String response = com.zendavel.mobile.qumagie.common.util.HttpRequestHelper.get(
                    session.getSSL() + session.getServerHost() + session.getPort() + "/apps/qumagie/api/user.php?"
                    + "u=" + loginUser + "&p=" + uri + "&json=1&sid=" + session.getSid()
                    , session);
            if (response != null && response.length()> 0) {
                return new Gson().fromJson(response, UserInfo.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns true when every non-empty dot-separated part holds only digits: "1.2.3" gives true
     * and "nas.local" gives false. Ranges and part counts are not checked, so "999.1" passes. An
     * empty string splits into one empty part, which is skipped, so it returns true; a string of
     * only dots splits into no parts and returns false; null throws.
     */
    public static boolean checkIsLanIP(String ip) {
        String[] tmp = ip.split("\\.");
        if (tmp != null && tmp.length > 0) {
            char[] chars = null;
            for (int i = 0; i < tmp.length; i++) {
                String t = tmp[i];
                if (t != null && t.length() != 0) {
                    chars = tmp[i].toCharArray();
                    for (int j = 0; j < tmp[i].length(); j++) {
                        if (!Character.isDigit(chars[j])) {
                            return false;
                        }
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses a default timeout of 30, which the next overload turns into a 30000 ms connect timeout
     * and a 60000 ms read timeout.
     */
    public static String getRequest(String urlStr, QCL_Session session) {
        return getRequest(urlStr, session, 30);
    }

    /**
     * Sends a GET and returns the body as text, or "" on any exception. The read timeout is twice
     * the connect timeout: a timeout of 15 gives 15000 ms to connect and 30000 ms to read.
     * getInputStream throws for HTTP status 400 and above, so those replies also come back as "".
     */
    public static String getRequest(String urlStr, QCL_Session session, int timeout) {
        StringBuilder sb = null;
        BufferedReader rd = null;
        HttpURLConnection conn = null;
        try {
            String line;

            // HTTPS is chosen from the session's scheme string, not from urlStr. The connection is
            // configured through CommonResource with the server's unique ID and certificate-pass
            // flag, or with setConnectionPass when the session has no server.
            if (session.getSSL().equals(SSLON)) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(urlStr).openConnection();
                conn = urlConnection;
                if (session.getServer() != null) {
                    CommonResource.setConnectionInfo(urlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                } else {
                    CommonResource.setConnectionPass(urlConnection, null);
                }

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                urlConnection.setConnectTimeout(timeout * 1000);
                urlConnection.setReadTimeout(timeout * 2000);
                urlConnection.connect();

                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } else {
                HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
                conn = urlConnection;

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                urlConnection.setConnectTimeout(timeout * 1000);
                urlConnection.setReadTimeout(timeout * 2000);
                urlConnection.connect();

                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            }
            // Lines are rejoined with '\n', so CR-LF endings become LF and a non-empty body always
            // ends with a newline. The reader decodes with the platform default charset.
            sb = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                sb.append(line + '\n');
            }
            rd.close();


        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            // close runs whether or not reading succeeded, releasing the reader and disconnecting.
            // sb stays null on failure, which is how "" is chosen below.
            close(rd, conn);
        }
        return (sb != null) ? sb.toString() : "";
    }

    /**
     * Session-less variant: HTTPS is chosen when the URL itself starts with "https:", and
     * CommonResource.setConnectionInfo receives the URL in the identifier position with the
     * certificate flag set to true. Timeouts follow the same seconds rule as the session overload.
     */
    public static String getRequest(String url, int timeout) {
        StringBuilder sb = null;
        BufferedReader rd = null;
        HttpURLConnection conn = null;
        try {
            String line;


            if (url.startsWith("https:")) {

                HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(url).openConnection();
                conn = urlConnection;
                if (url != null) {
                    CommonResource.setConnectionInfo(urlConnection, url, true, null);
                } else {
                    CommonResource.setConnectionPass(urlConnection, null);
                }

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                urlConnection.setConnectTimeout(timeout * 1000);
                urlConnection.setReadTimeout(timeout * 2000);
                urlConnection.connect();

                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            } else {


                HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
                conn = urlConnection;

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                urlConnection.setConnectTimeout(timeout * 1000);
                urlConnection.setReadTimeout(timeout * 2000);
                urlConnection.connect();

                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            }

            sb = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                sb.append(line + '\n');
            }
            rd.close();


        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            close(rd, conn);
        }
        return (sb != null) ? sb.toString() : "";
    }

    /**
     * Variant that takes both timeouts in milliseconds and passes them to the connection
     * unchanged. Under HttpURLConnection's rules a value of 0 means no timeout.
     */
    public static String getRequest(String urlStr, QCL_Session session, int connectTimeout, int readTimeout) {
        StringBuilder sb = null;
        BufferedReader rd = null;
        HttpURLConnection conn = null;
        try {
            String line;

            if (session.getSSL().equals(SSLON)) {

                HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(urlStr).openConnection();
                conn = urlConnection;
                if (session.getServer() != null) {
                    CommonResource.setConnectionInfo(urlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                } else {
                    CommonResource.setConnectionPass(urlConnection, null);
                }

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                urlConnection.setConnectTimeout(connectTimeout);
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.connect();

                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } else {

                HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
                conn = urlConnection;

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setRequestProperty("User-Agent", "QNAP QuMagie for Android " + QuMagieApp.getVersion());
                urlConnection.setConnectTimeout(connectTimeout);
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.connect();

                // getResponseCode reads the status line for the log. An error status still makes
                // getInputStream throw on the next line.
                DebugLog.log("Connection_response_code" + urlConnection.getResponseCode());

                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            }

            sb = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                sb.append(line + '\n');
            }
            rd.close();

        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            close(rd, conn);
        }
        return (sb != null) ? sb.toString() : "";
    }

    /**
     * Variant used with a command controller. It has fixed timeouts of 10000 ms to connect and
     * 30000 ms to read, sends no User-Agent header, and has no setConnectionPass fallback when an
     * HTTPS session has no server. After connect, the connection is handed to ctx before the body
     * is read.
     */
    public static String getRequest(String urlStr, QCL_Session session, QBW_CommandResultController ctx) {
        StringBuilder sb = null;
        BufferedReader rd = null;
        HttpURLConnection conn = null;
        try {
            String line;

            if (session.getSSL().equals(SSLON)) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) new URL(urlStr).openConnection();
                conn = urlConnection;
                if (session.getServer() != null) {
                    CommonResource.setConnectionInfo(urlConnection, session.getServer().getUniqueID(), session.getServer().isSslCertificatePass(), null);
                }

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(30000);
                urlConnection.connect();
                if (ctx != null) {
                    ctx.setHttpUrlConnection(urlConnection);
                }
                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } else {

                HttpURLConnection urlConnection = (HttpURLConnection) new URL(urlStr).openConnection();
                conn = urlConnection;

                urlConnection.setUseCaches(false);
                urlConnection.setDoOutput(false);
                urlConnection.setDoInput(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.setConnectTimeout(10000);
                urlConnection.setReadTimeout(30000);
                urlConnection.connect();

                DebugLog.log("Connection_response_code" + urlConnection.getResponseCode());
                if (ctx != null) {
                    ctx.setHttpUrlConnection(urlConnection);
                }

                rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            }

            sb = new StringBuilder();
            while ((line = rd.readLine()) != null) {
                sb.append(line + '\n');
            }
            rd.close();

        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            close(rd, conn);
        }
        return (sb != null) ? sb.toString() : "";
    }

    /**
     * Returns the percentage last stored by downloadFilefromServer. Any download call that passes
     * the path check resets it to 0, including one that returns an existing file, so between
     * downloads it can still show an earlier file's value.
     */
    public static int getProgress() {

        return progressTemp;
    }

    /**
     * Downloads videoFile into a temp folder under external storage and returns the File, or null.
     * An existing file of that name is returned at once with no request, whatever its size.
     * Otherwise the file is requested by POST from the folder given by
     * CommonResource.getCurrentFolderPath() and written in 8 KB chunks while isloading stays true.
     * A file this call created is deleted again unless the download completed.
     */
    public static File downloadFilefromServer(QCL_Session session, FileItem videoFile) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuMagie/tmp/" + videoFile.getName());
        File filetag = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QuMagie/tmp/");
        InputStream in = null;
        FileOutputStream os = null;
        boolean created = false;
        boolean completed = false;
        try {
            // Rejects names that resolve outside the temp folder: "../a.mp4" canonicalises to the
            // parent folder, fails the prefix test that includes the trailing separator, and
            // returns null before any I/O.
            if (!file.getCanonicalPath().startsWith(filetag.getCanonicalPath() + File.separator)) {
                return null;
            }
            progressTemp = 0;
            String tempName = replaceBlank(URLEncoder.encode(file.getName(), "UTF-8"));
            String encodeFolderPath = replaceBlank(URLEncoder.encode(CommonResource.getCurrentFolderPath(), "UTF-8"));

            if (!filetag.exists()) {
                // mkdir makes only the last level, so the parent folder must already exist. If it
                // does not, createNewFile throws, the catch logs it and null is returned.
                filetag.mkdir();
            }
            if (!file.exists()) {
                created = file.createNewFile();

                String url = session.getSSL() + session.getServerHost() + session.getPort() + "/cgi-bin/filemanager/utilRequest.cgi?";
                String postData = "func=download&sid=" + session.getSid() + "&isfolder=0&source_path=" + encodeFolderPath
                        + "&source_file=" + tempName + "&source_total=1";
                // The expected length comes from the item's size text. A non-numeric size throws
                // and null is returned. A size of 0 makes sum / length infinite, which the int
                // cast turns into Integer.MAX_VALUE.
                float length = Float.parseFloat(videoFile.getSize());

                DebugLog.log("file length: " + length);

                HttpURLConnection urlCon = HttpRequestHelper.postAndGetConnection(url, session, postData);
                if (urlCon != null) {
                    in = urlCon.getInputStream();
                }

                // A null connection or stream ends the call here. created is already true, so the
                // finally block deletes the empty file.
                if (in == null) {
                    return null;
                }

                os = new FileOutputStream(file);

                byte[] data = new byte[8192];
                float sum = 0;
                int count = 0;

                // For example, with length 1000000, 61 full 8 KB reads give sum 499712 and
                // progressTemp 49. When isloading turns false the streams are closed and the loop
                // breaks, and the chunk just read is not written.
                while ((count = in.read(data)) > 0) {
                    if (isloading) {
                        os.write(data, 0, count);
                        sum += count;
                        progressTemp = (int) ((sum / length) * 100);
                    } else {
                        os.close();
                        in.close();

                        break;
                    }
                }
                if (isloading) {
                    os.flush();
                    os.close();
                }
                // completed is set only on this path, which keeps the finally block from deleting
                // the finished file.
                if (isloading) {
                    completed = true;
                    return file;
                } else {
                    return null;
                }

            } else {
                return file;
            }

        } catch (Exception e) {
            DebugLog.log(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
            // Only a file this call created is removed, so a cancelled or failed download leaves
            // no partial file, and a file that already existed is not touched.
            if (created && !completed) {
                file.delete();
            }
        }

        return null;

    }
    /**
     * Builds, without sending, a GET URL for the filemanager download command for one file. The
     * alternate session sid takes precedence, as in the other filemanager calls, and an encoding
     * failure returns "".
     */
    public static String DownloadPath(QCL_Session session, String foldername, String filename) {
        try {
            String tempName = replaceBlank(URLEncoder.encode(filename, "UTF-8"));
            String encodeFolderPath = replaceBlank(URLEncoder.encode(foldername, "UTF-8"));
            String conection_sid = session.getSid();
            if (!session.getQsyncSid().isEmpty()) {
                conection_sid = session.getQsyncSid();
            }
            String url = session.getSSL() + session.getServerHost() + session.getPort() + "/cgi-bin/filemanager/utilRequest.cgi?func=download&sid=" + conection_sid + "&isfolder=0&source_path=" + encodeFolderPath
                    + "&source_file=" + tempName + "&source_total=1";
            return url;

        } catch (Exception e) {
            DebugLog.log(e);
        }

        return "";

    }
    /**
     * URLEncoder.encode turns spaces into '+' and a real plus sign into %2B, so replacing each '+'
     * with %20 changes only former spaces. "a b+c" encodes to "a+b%2Bc" and leaves here as
     * "a%20b%2Bc". A null argument throws.
     */
    public static String replaceBlank(String originalStr) {
        String str = "";
        if (originalStr.contains("+")) {
            str = originalStr.replace("+", "%20");
        } else {
            str = originalStr;
        }
        return str;
    }

    /**
     * Returns false only when dirPath and filename both begin with the prefixes tested, and true
     * otherwise. The test is case-sensitive.
     */
    private static boolean validateFilename(String dirPath, String filename) {
        if (dirPath.startsWith("/home/.Qsync") && filename.startsWith(".qsync")) {
            return false;
        }

        return true;
    }

    /**
     * Reads the user's favourite folders from the user-config get_all reply and returns them as
     * folder items. A reply without the text "myFavorite" gives an empty list. Any exception,
     * including a reply that mentions status but is not valid JSON, gives null.
     */
    public static ArrayList<FileItem> getMyFavoriteList(QCL_Session session, QCL_Server server, Context ct) {
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        System.currentTimeMillis();
        try {
            String destUrl = session.getSSL() + session.getServerHost() + session.getPort() +
                    "/cgi-bin/userConfig.cgi?func=get_all&sid=" + session.getSid();
            DebugLog.log("getMyFavoriteList : " + destUrl);
            String response = getRequest(destUrl, session);
            DebugLog.log("getMyFavoriteList : " + response);
            if (response == null || response.isEmpty() || !response.contains("myFavorite")) {
                if (response != null && response.contains("status")) {
                    JSONObject _jobj = new JSONObject(response);
                    _jobj.getString("status");
                }
            } else {
                // The search starts at index 1, and statepos - 1 is the quote before the key.
                // Prefixing "{" turns the tail into an object: for {"a":1,"myFavorite":"[..]"} the
                // text parsed is {"myFavorite":"[..]"}, closed by the reply's own final brace.
                int statepos = response.indexOf("myFavorite", 1);
                if (statepos > 0) {
                    // wrap the part starting at the "myFavorite" key into its own JSON object
                    String jsonParser = "{"+ response.substring(statepos-1);
                    JSONObject _jobj = new JSONObject(jsonParser);
                    // getString renders the value as text whether the server sent a JSON string or
                    // an array, and that text is then parsed as an array.
                    JSONArray jsonChildrenArry = new JSONArray(_jobj.getString("myFavorite").toString());
                    for (int i = 0; i < jsonChildrenArry.length(); i++) {
                        JSONObject jsonChildren = jsonChildrenArry.getJSONObject(i);
                        String favoritePath = jsonChildren.getString("path");
                        String name = jsonChildren.getString("name");
                        boolean isFolder = true;
                        String icon_type = CommonResource.ICON_TYPE_MY_FAVORITE;

                        FileItem mFileItem = new FileItem(name, "",
                                "", "", "",
                                "", isFolder, CommonResource.MY_FAVORITE_FOLDER_TYPE, "", "", "", "");
                        mFileItem.setMyFavoriteFullPath(favoritePath);
                        mFileItem.setIconType(icon_type);
                        mFileItem.setPath(mFileItem.getMyFavoriteSubPath());
                        list.add(mFileItem);


                    }
                }

            }


        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
        return list;
    }

    /**
     * Replaces the whole favourite list on the server with favoriteList. It returns 1 when the
     * reply's "success" is true, and 0 for a false, missing or unparsable reply. A null session
     * returns 1 without any request, and a null list is sent as "[]", which clears the favourites.
     */
    public static int setMyFavoriteList(Context context ,QCL_Session session, ArrayList<FileItem> favoriteList) {
        if (session != null) {
            if (favoriteList == null) {
                favoriteList = new ArrayList<FileItem>();
            }

            try {
                CommonResource.getTeamFolderList();
                String listData = "";
                for (int i = 0; i < favoriteList.size(); i++) {
                    String realPath = favoriteList.get(i).getMyFavoriteFullPath();
                    if(realPath.startsWith(ListController.TEAMFOLDER_REAL_START_PATH)){
                        realPath = realPath.replace(ListController.TEAMFOLDER_REAL_START_PATH, "");
                    }
                    String qtf_nas_id = "";
                    String qtip = "";
                    // For team folders, qtip is the display form of the full path from
                    // transferRealtoDispalyPath with its first character removed. For entries
                    // whose original path starts with "/remote:", it is realPath without its first
                    // character; otherwise it stays empty.
                    if(realPath.startsWith(ListController.TEAMFOLDER_STARTPATH)){
                        qtf_nas_id = CommonResource.getTeamFolderQtfNasId(realPath);
                        String display = realPath ;
                        String p = "/home/.Qsync/.qtf_TeamFolder" + File.separator + display;
                        String dd = CommonResource.transferRealtoDispalyPath( context,p);
                        qtip = dd.substring(1);
                        DebugLog.log("05188 tipInfo :"+qtip);
                    }else if(favoriteList.get(i).getOriginalPath().startsWith("/remote:")){
                        qtip = realPath.substring(1);
                    }
                    // Each entry is JSON built by hand: path, name and qtip are URL-encoded with
                    // spaces as %20, and qtf_nas_id is inserted raw. Entries are joined by commas
                    // with none after the last, so two items give {..},{..}.
                    listData += "{\"path\":\"" + replaceBlank(URLEncoder.encode(realPath, "UTF-8")) +
                            "\",\"name\":\"" + replaceBlank(URLEncoder.encode(favoriteList.get(i).getName(), "UTF-8"))
                             + "\",\"qtip\":\"" + ((qtip!=null&&!qtip.isEmpty())?replaceBlank(URLEncoder.encode(qtip, "UTF-8")):"")
                             + "\",\"qtf_nas_id\":\"" + qtf_nas_id +"\"}";
                    if (favoriteList.size() > 1) {
                        if (i != favoriteList.size() - 1) {
                            listData += ",";
                        }
                    }
                }
                String sid = session.getSid();
                final String cgi_path = session.getSSL() + session.getServerHost() + session.getPort() + "/cgi-bin/userConfig.cgi";
                final String url = cgi_path + "?func=set&sid=" + sid;
                // The array goes in the POST body as common_myFavorite, and the sid stays in the
                // query.
                final String postBody = "&common_myFavorite=" + "[" + listData + "]";
                DebugLog.log(" postData :" +  postBody);
                String response = HttpRequestHelper.post(url, session, postBody);
                if (response != null) {
                    JSONObject _jobj = new JSONObject(response);

                    boolean status = _jobj.getBoolean("success");
                    if (status) {
                        return 1;
                    }
                    return 0;
                }
                return 0;
            } catch (Exception e) {
                DebugLog.log(e);
                return 0;
            }
        }

        return 1;
    }

    /**
     * Lists the team folders of one share direction from the team-folder list API and returns
     * folder items, or null on any exception. The request asks only for accepted events over the
     * index range 0 to 65536. An entry is kept only when its status equals WFM_EVENT_SHARING and
     * its last receiver's status equals WFM_EVENT_STATUS_ACCEPT; both share types apply the same
     * test and build the same item.
     */
    public static ArrayList<FileItem> getTeamFolderList(QCL_Session session, QCL_Server server, Context ct, int shareType, Handler h) {
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        System.currentTimeMillis();
        try {
            String doamin = session.getSSL() + session.getServerHost() + session.getPort();
            String shareTypeList = "";
            if (shareType == ListController.TEAMFOLDER_SHARE_WITH_ME) {
                shareTypeList = "&event_type=8";
            } else {
                shareTypeList = "&event_type=4";
            }
            // WFM_EVENT_STATUS_ACCEPT is a long, so it appears in the query as the decimal text
            // "32".
            String destUrl = doamin + "/cgi-bin/qsync/qsyncsrv.cgi?func=qbox_team_folder_get_list&sid=" + session.getQsyncSid() + shareTypeList +
                    "&event_status=" + ListController.WFM_EVENT_STATUS_ACCEPT + "&list_mode=all&lower=0&upper=65536";
            DebugLog.log("destUrl: " + destUrl);

            String getTeamFolderResponse = getRequest(destUrl, session);
            DebugLog.log("response: " + getTeamFolderResponse);

            JSONObject _jobj = new JSONObject(getTeamFolderResponse);

            int status = _jobj.getInt("status");
            if (status == 0) {
                // Entries are parsed only when status is 0 and total is above 0; otherwise the
                // empty list is returned. team_folder is read as text and parsed again as an
                // array.
                int reflist = _jobj.getInt("total");
                if (reflist > 0) {
                    JSONArray jsonChildrenArry = new JSONArray(_jobj.getString("team_folder").toString());
                    for (int i = 0; i < jsonChildrenArry.length(); i++) {
                        JSONObject jsonChildren = jsonChildrenArry.getJSONObject(i);
                        String tmpName = "";
                        String name = "";
                        String relatedPath = "";
                        int teamFolderType = 0;
                        int teamFolderStatus = 0;
                        String owner = "";
                        String teamFolderNasId = "";
                        String teamFolderShareId = "";
                        String teamFolderparentId = "";
                        String teamFolderPath = "";
                        String teamFolderOriginalPath = "";
                        String description = "";
                        int lastAccess = 0;
                        int expiration = 0;
                        int receiverNumber = 0;

                        ArrayList<ReceiverItem> receiver = new ArrayList<>();


                        // Every field is optional, and absent keys keep the defaults of "" or 0
                        // set above.
                        if (jsonChildren.has("name")) {
                            tmpName = jsonChildren.getString("name");
                        }
                        if (jsonChildren.has("related_path")) {
                            relatedPath = jsonChildren.getString("related_path");
                        }
                        if (jsonChildren.has("type")) {
                            teamFolderType = jsonChildren.getInt("type");

                        }
                        if (jsonChildren.has("status")) {
                            teamFolderStatus = jsonChildren.getInt("status");

                        }
                        if (jsonChildren.has("owner")) {
                            owner = jsonChildren.getString("owner");
                        }
                        if (jsonChildren.has("nas_id")) {
                            teamFolderNasId = jsonChildren.getString("nas_id");
                        }
                        if (jsonChildren.has("share_id")) {
                            teamFolderShareId = jsonChildren.getString("share_id");
                        }
                        if (jsonChildren.has("parent_id")) {
                            teamFolderparentId = jsonChildren.getString("parent_id");
                        }
                        if (jsonChildren.has("path")) {
                            teamFolderPath = jsonChildren.getString("path");
                        }
                        if (jsonChildren.has("original_path")) {
                            teamFolderOriginalPath = jsonChildren.getString("original_path");
                        }
                        if (jsonChildren.has("description")) {
                            description = jsonChildren.getString("description");
                        }
                        if (jsonChildren.has("last_access")) {
                            lastAccess = jsonChildren.getInt("last_access");
                        }
                        if (jsonChildren.has("expiration")) {
                            expiration = jsonChildren.getInt("expiration");
                        }
                        if (jsonChildren.has("receiver_number")) {
                            receiverNumber = jsonChildren.getInt("receiver_number");
                        }

                        name = tmpName;
                        long correctstatus = WFM_EVENT_SHARING;
                        // status of the last receiver; accepted when there are no receivers
                        long lastReceiverStatus = WFM_EVENT_STATUS_ACCEPT;
                        // Each receiver becomes a ReceiverItem. Each non-empty display_name
                        // overwrites the folder's name, so the last such receiver names the item,
                        // and lastReceiverStatus ends as the last receiver's status.
                        if (jsonChildren.has("receiver")) {
                            String receiverList = jsonChildren.getString("receiver");
                            JSONArray jsonReceiverArry = new JSONArray(receiverList);
                            for (int j = 0; j < jsonReceiverArry.length(); j++) {
                                JSONObject jsonR = jsonReceiverArry.getJSONObject(j);
                                int _status = jsonR.getInt("status");
                                String display_name = jsonR.getString("display_name");
                                ReceiverItem ri = new ReceiverItem();
                                ri.setDisplay_name(display_name);
                                if (display_name != null && !display_name.isEmpty()) {
                                    name = display_name;
                                }
                                ri.setStatus(_status);
                                receiver.add(ri);
                                lastReceiverStatus = _status;
                            }
                        }
                        String realPath = TEAMFOLDER_STARTPATH + teamFolderShareId;

                        if (shareType == ListController.TEAMFOLDER_SHARE_TO_OTHER) {
                            // For example, folder status 512 with receiver statuses 32 then 16
                            // fails, because only the last status, 16, is checked. The order 16
                            // then 32 passes.
                            if (teamFolderStatus == correctstatus && lastReceiverStatus == WFM_EVENT_STATUS_ACCEPT) {
                                FileItem mFileItem = new FileItem(name, "",
                                        "", "", realPath,
                                        "", true, CommonResource.FOLDER_TYPE, "", "", "", "");
                                mFileItem.setTeamFolderRelatedPath(relatedPath);
                                mFileItem.setTeamFoldertype(teamFolderType);
                                mFileItem.setTeamFolderstatus(teamFolderStatus);
                                mFileItem.setTeamFolderOwner(owner);
                                mFileItem.setTeamFolderNasId(teamFolderNasId);
                                mFileItem.setTeamFolderShareId(teamFolderShareId);
                                mFileItem.setTeamFolderParentId(teamFolderparentId);
                                mFileItem.setTeamFolderPath(teamFolderPath);
                                mFileItem.setTeamFolderOriginalPath(teamFolderOriginalPath);
                                mFileItem.setTeamFolderDescription(description);
                                mFileItem.setTeamFolderlastAccess(lastAccess);
                                mFileItem.setTeamFolderExpiration(expiration);
                                mFileItem.setTeamFolderReceiverNumber(receiverNumber);
                                mFileItem.setTeamFolderReceiver(receiver);
                                list.add(mFileItem);
                            }
                        } else {
                            if (teamFolderStatus == correctstatus && lastReceiverStatus == WFM_EVENT_STATUS_ACCEPT) {
                                FileItem mFileItem = new FileItem(name, "",
                                        "", "", realPath, "", true, CommonResource.FOLDER_TYPE, "", "", "", "");

                                mFileItem.setTeamFolderRelatedPath(relatedPath);
                                mFileItem.setTeamFoldertype(teamFolderType);
                                mFileItem.setTeamFolderstatus(teamFolderStatus);
                                mFileItem.setTeamFolderOwner(owner);
                                mFileItem.setTeamFolderNasId(teamFolderNasId);
                                mFileItem.setTeamFolderShareId(teamFolderShareId);
                                mFileItem.setTeamFolderParentId(teamFolderparentId);
                                mFileItem.setTeamFolderPath(teamFolderPath);
                                mFileItem.setTeamFolderOriginalPath(teamFolderOriginalPath);
                                mFileItem.setTeamFolderDescription(description);
                                mFileItem.setTeamFolderlastAccess(lastAccess);
                                mFileItem.setTeamFolderExpiration(expiration);
                                mFileItem.setTeamFolderReceiverNumber(receiverNumber);
                                mFileItem.setTeamFolderReceiver(receiver);
                                list.add(mFileItem);
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            DebugLog.log(e);
            return null;
        }
        return list;
    }

    /**
     * Lists the share roots of volume 1 and keeps only writable folders, external disks and ISO
     * mounts, with cache-mounted entries moved last. Special replies reach mHandler after a 500 ms
     * delay: arg1 is -999 for status "-999" and -998 for an empty DataList. On an exception it
     * retries once with a reacquired session when doRetry is true; otherwise it sends the wrapped
     * exception to mHandler with no Bundle.
     */
    public static ArrayList<FileItem> getWritableShareRootFolderList(QCL_Session session, Context mcontext, Handler mHandler, boolean doRetry) {
        ArrayList<FileItem> list = new ArrayList<FileItem>();

        try {
            int is_iso = 0;
            String path = session.getSSL() + session.getServerHost() + session.getPort() +
                    "/apps/qumagie/api/v1/list/folders?sid=" + session.getSid() +
                    "&is_iso=" + is_iso + "&node=share_root&vol=1";
            DebugLog.log("destUrl: " + path);
            String response = getRequest(path, session);

            // The raw reply is cached under the key "root" before any parsing.
            FileController.write(session.getServer(), "root", response, mcontext);
            DebugLog.log("response: " + response);
            ArrayList<DiskInfo> disklist = new ArrayList<DiskInfo>();
            disklist = CommonResource.getExternalDiskList();
            JSONObject _jobj = new JSONObject(response);

            // A missing status key throws here and goes to the catch, not to the -999 path.
            if(_jobj.getString("status").equals("-999")){
                if(mHandler != null){
                    Message mg = Message.obtain();
                    mg.arg1 = Integer.parseInt("-999");
                    mg.obj = new Exception("");
                    mHandler.sendMessageDelayed(mg,500);
                }
                return null;
            }
            JSONArray _array = _jobj.getJSONArray("DataList");
            // With a null handler, an empty DataList does not return early: the loop does nothing
            // and an empty list is returned.
            if(_array != null && _array.length() == 0){
                if(mHandler != null){
                    Message mg = Message.obtain();
                    mg.arg1 = Integer.parseInt("-998");
                    mg.obj = new Exception("");
                    mHandler.sendMessageDelayed(mg,500);
                    return null;
                }
            }
            // realpath keeps the last value found when an entry has none
            String realpath = "";
            for (int i = 0; i < _array.length(); i++) {
                JSONObject _job = _array.getJSONObject(i).getJSONObject("FileItem");
                final String name = _job.getString("cPictureTitle");
                final String writable = _job.getString("writable");
                // writable "1" means write access. Any other value, including "0", counts as
                // read-only, and the entry is skipped.
                final String permission = (writable.equals("1") ? "w" : "r");
                // The total is set to the full DataList length on every pass, so it also counts
                // entries that are later filtered out.
                CommonResource.setTempFileTotalSize(_array.length());
                String mediatype = _job.getString("MediaType");
                boolean hasSubFolder = mediatype.equals(CommonResource.ICON_TYPE_FOLDER) ||
                        mediatype.equals(CommonResource.ICON_TYPE_EXTERNAL) ||
                        mediatype.equals(CommonResource.ICON_TYPE_ISO);
                final int isremote = _job.has("is_cached") ? _job.getInt("is_cached") : 0;
                if (hasSubFolder) {
                    final String path2 = _job.getString("prefix");
                    if (_job.has("realpath")) {
                        realpath = _job.getString("realpath");
                    }
                    final String uriStr2 = session.getSSL() + session.getServerHost() + session.getPort() + "/apps/qumagie/api/v1/list/folders?sid=" + session.getSid() + "&dir=" + path2;
                    if (permission.equalsIgnoreCase("w")) {
                        FileItem fitem = new FileItem(name, "", "", uriStr2, path2, "", hasSubFolder, "Folder", "", "", "", "");
                        // Icons are refined in order. An external entry gets the USB icon when its
                        // name matches a disk from getExternalDiskList, and a cached entry then
                        // overrides any icon with the cache-mount cloud icon and type.
                        if (CommonResource.ICON_TYPE_EXTERNAL.equals(mediatype)) {
                            if (CommonResource.isExternalUSBDisk(disklist, name)) {
                                mediatype = CommonResource.ICON_TYPE_EXTERNAL_USB;
                            }
                        }
                        if (isremote == 1) {
                            mediatype = CommonResource.ICON_TYPE_CACHEMOUNT_CLOUD;
                            fitem.setType(CommonResource.CACHEMOUNT_FOLDER_TYPE);
                        }
                        fitem.setIconType(mediatype);
                        fitem.setRealPath(realpath);
                        fitem.setRemoteIsCacheMount(isremote);
                        list.add(fitem);
                    }
                }
            }
            // cache-mounted folders go to the end of the list
            if (list.size() > 0) {
                // The split keeps the original order inside each group, so [A, B(cached), C]
                // becomes [A, C, B].
                ArrayList<FileItem> tem = new ArrayList<FileItem>();
                ArrayList<FileItem> tem2 = new ArrayList<FileItem>();

                for (FileItem fi : list) {
                    if (fi.getRemoteIsCacheMount() == 1) {
                        tem2.add(fi);
                    } else {
                        tem.add(fi);
                    }
                }
                list.clear();
                list.addAll(tem);
                list.addAll(tem2);
            }

        } catch (Exception e) {
            DebugLog.log(e);

            // A null session returns null. Otherwise the retry mirrors getFolderList and calls
            // itself once with doRetry false.
            if (doRetry) {
                if (session == null) {
                    return null;
                }
                QCL_Session relogin_session = Utils.acquireSession(session.getServer().getUniqueID());
                if (relogin_session != null && !relogin_session.getSid().equals("")) {
                    return getWritableShareRootFolderList(relogin_session, mcontext, mHandler, false);
                }
            } else {
                if (mHandler != null) {
                    Message mg = Message.obtain();
                    mg.obj = new Exception(e);
                    mHandler.sendMessage(mg);
                }

            }
            return null;
        }

        return list;
    }

    /**
     * Filters getVolumeList down to entries whose connect status is not 0. The loop walks
     * backwards so that each remove leaves the indices still to visit unchanged.
     */
    public static ArrayList<FileItem> getWritableVolumeList(QCL_Session session, QCL_Server server, Context ct) {
        ArrayList<FileItem> volumelist = getVolumeList(session, server, ct);
        try{
            for (int i = volumelist.size() - 1; i >= 0; i--) {
                if (volumelist.get(i).getRemoteConnectStatus() == 0) {
                    volumelist.remove(i);
                }
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
        return volumelist;
    }

    /**
     * Lists the remote folders of the session's user and returns them as remote-folder items,
     * never null. A null session, a status other than "1", a count of 0 or an exception all return
     * the list as it stands. After an exception in the middle of the loop, that list holds the
     * entries parsed so far, in server order.
     */
    public static ArrayList<FileItem> getVolumeList(final QCL_Session session, QCL_Server server, Context ct) {
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        if (session == null) {
            return list;
        }
        System.currentTimeMillis();
        try {
            String destUrl = session.getSSL() + session.getServerHost() + session.getPort() +
                    "/cgi-bin/filemanager/utilRequest.cgi?" +
                    "func=remote_folder&subfunc=get_share&sid=" +
                    session.getSid() + "&owner_name=" + session.getUsername();
            DebugLog.log("getVolumeList destUrl: " + destUrl);
            String response = getRequest(destUrl, session);
            DebugLog.log("getVolumeList response: " + response);

            JSONObject _jobj = new JSONObject(response);

            String status = _jobj.getString("status");
            // Unlike the team-folder call, success here is the string "1".
            if (status.equals("1")) {
                JSONArray jsonChildrenArry = new JSONArray(_jobj.getString("datas").toString());
                int reflist = Integer.valueOf(_jobj.getString("count"));
                if (reflist == 0) {
                    return list;
                }
                for (int i = 0; i < jsonChildrenArry.length(); i++) {
                    JSONObject jsonChildren = jsonChildrenArry.getJSONObject(i);
                    String owner_name = "";
                    String uuid = "";
                    String protocol = "";
                    String account = "";
                    String email = "";
                    String display = "";
                    String creation_time = "";
                    String last_umount = "";
                    String uri = "";
                    String folder = "";
                    String user = "";
                    String codepage = "";
                    int owner_uid = 0;
                    int secured = 0;
                    int q_nas = 0;
                    int type = 0;
                    int anonymous = 0;
                    int thumbnail = 0;
                    int connect_status = 0;
                    if (jsonChildren.has("owner_name")) {
                        owner_name = jsonChildren.getString("owner_name");
                    }
                    if (jsonChildren.has("uuid")) {
                        uuid = jsonChildren.getString("uuid");
                    }
                    if (jsonChildren.has("protocol")) {
                        protocol = jsonChildren.getString("protocol");
                    }
                    if (jsonChildren.has("account")) {
                        account = jsonChildren.getString("account");
                    }
                    if (jsonChildren.has("email")) {
                        email = jsonChildren.getString("email");
                    }
                    if (jsonChildren.has("display")) {
                        display = jsonChildren.getString("display");
                    }
                    if (jsonChildren.has("creation_time")) {
                        creation_time = jsonChildren.getString("creation_time");
                    }
                    if (jsonChildren.has("last_umount")) {
                        last_umount = jsonChildren.getString("last_umount");
                    }
                    if (jsonChildren.has("uri")) {
                        uri = jsonChildren.getString("uri");
                    }
                    if (jsonChildren.has("folder")) {
                        folder = jsonChildren.getString("folder");
                    }
                    if (jsonChildren.has("user")) {
                        user = jsonChildren.getString("user");
                    }
                    if (jsonChildren.has("codepage")) {
                        codepage = jsonChildren.getString("codepage");
                    }
                    if (jsonChildren.has("owner_uid")) {
                        owner_uid = jsonChildren.getInt("owner_uid");
                    }
                    if (jsonChildren.has("secured")) {
                        secured = jsonChildren.getInt("secured");
                    }
                    // q_nas defaults to 1 when absent, while every other numeric field defaults to
                    // 0.
                    if (jsonChildren.has("q_nas")) {
                        q_nas = jsonChildren.getInt("q_nas");
                    } else {
                        q_nas = 1;
                    }
                    if (jsonChildren.has("type")) {
                        type = jsonChildren.getInt("type");
                    }
                    if (jsonChildren.has("anonymous")) {
                        anonymous = jsonChildren.getInt("anonymous");
                    }
                    if (jsonChildren.has("thumbnail")) {
                        thumbnail = jsonChildren.getInt("thumbnail");
                    }
                    if (jsonChildren.has("connect_status")) {
                        connect_status = jsonChildren.getInt("connect_status");
                    }
                    final String name = display;
                    final String uri2 = uri;
                    // Every entry starts with the remote-cloud icon type, and the item's path is
                    // the entry's uri.
                    String iconStation = CommonResource.ICON_TYPE_REMOTE_CLOUD;
                    FileItem mFileItem = new FileItem(name, "", "", "", uri2, "", true, CommonResource.REMOTE_FOLDER_TYPE, "", "", "", "");
                    mFileItem.setRemoteOwnerName(owner_name);
                    mFileItem.setRemoteUuid(uuid);
                    mFileItem.setRemoteProtocol(protocol);
                    mFileItem.setRemoteAccount(account);
                    mFileItem.setRemoteEmail(email);
                    mFileItem.setRemoteDisplay(display);
                    mFileItem.setRemoteCreationTime(creation_time);
                    mFileItem.setRemoteLastUmount(last_umount);
                    mFileItem.setRemoteUri(uri);
                    mFileItem.setRemoteFolder(folder);
                    mFileItem.setRemoteUser(user);
                    mFileItem.setRemoteCodepage(codepage);
                    mFileItem.setRemoteOwnerUid(owner_uid);
                    mFileItem.setRemoteSecured(secured);
                    mFileItem.setRemoteQnas(q_nas);
                    mFileItem.setRemoteType(type);
                    mFileItem.setRemoteAnonymous(anonymous);
                    mFileItem.setRemoteThumbnail(thumbnail);
                    mFileItem.setRemoteConnectStatus(connect_status);
                    mFileItem.setIconType(iconStation);
                    list.add(mFileItem);

                }
                if (list.size() > 0) {
                    DebugLog.log("Get volume list number : " + list.size());
                    // entries with the default remote cloud icon come first
                    ArrayList<FileItem> list_reorgnaizy = new ArrayList<FileItem>();

                    // Each group keeps server order: for [x, y, z] where only y and z are accepted
                    // by isRemoteCloudDefaultIcon, the result is [y, z, x].
                    for (int i = 0; i < list.size(); i++) {
                        if (CommonResource.isRemoteCloudDefaultIcon(list.get(i).getRemoteProtocol())) {
                            list_reorgnaizy.add(list.get(i));
                        }
                    }

                    for (int i = 0; i < list.size(); i++) {
                        if (!CommonResource.isRemoteCloudDefaultIcon(list.get(i).getRemoteProtocol())) {
                            list_reorgnaizy.add(list.get(i));
                        }
                    }

                    return list_reorgnaizy;
                } else {
                    DebugLog.log("Get volume list number fail !!");
                }
            } else {
                return list;
            }
        } catch (Exception e) {
            DebugLog.log(e);
            return list;
        }

        return list;
    }

    public static String generateAirplayPath(QCL_Session session, String path, String filename) {
        try {
            String tempPath = replaceBlank(URLEncoder.encode(path, "UTF-8"));
            String tempName = replaceBlank(URLEncoder.encode(filename, "UTF-8"));
            String url = "http://" + session.getServerHost() + ":" + session.getWfmPort() +
                    "/cgi-bin/filemanager/utilRequest.cgi?func=get_viewer" +
                    "&sid=" + session.getSid() + "&isfolder=0&source_path=" +
                    tempPath + "&source_file=" + tempName + "&source_total=1";
            return url;

        } catch (Exception e) {
            DebugLog.log(e);
        }
        return "";
    }

    /**
     * Returns null for every input without making a request.
     */
    public static File downloadSubtitlefromServer(Context mtagContext, QCL_Session session, QCL_MediaEntry mediaEntry, long index) {
        return null;
    }

    /**
     * Turns a filemanager listing reply into file and folder items, and records the reply's total
     * and status through CommonResource. A null, empty or zero-total reply gives an empty list. A
     * JSON error in one entry ends parsing and returns the items gathered so far. A non-numeric
     * total is not a JSONException, so it propagates to the caller.
     */
    public static ArrayList<FileItem> parseFileListFolder(QCL_Session session, String _string, String path, boolean isSearchPath, int showHiddenItems) {
        ArrayList<FileItem> list = new ArrayList<FileItem>();
        if (_string == null) {
            return list;
        }

        if (_string != null && !_string.isEmpty()) {
            JSONException e;
            try {

                HashMap<String, String> mapResultStreammingPath = null;
                JSONObject _jobj = new JSONObject(_string);

                if (_jobj.has("total")) {
                    CommonResource.setTempFileTotalSize(Integer.valueOf(_jobj.getString("total")));
                }
                if (_jobj.has("status")) {
                    CommonResource.setTempFileListStatus(_jobj.getInt("status"));
                }

                JSONArray jsonChildrenArry = new JSONArray(_jobj.getString("datas").toString());
                int reflist = Integer.valueOf(_jobj.getString("total"));
                if (reflist == 0) {
                    return list;
                }

                String rtt_support_str ="0";

                // rtt_support is read only when validNASFWversion accepts the firmware against
                // "4.0.0" and the raw reply contains the key name; otherwise "0" is used.
                if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0",session.getFirmwareVersion())&& _string.contains("rtt_support")) {
                    rtt_support_str = _jobj.getString("rtt_support");
                }
                // The share id and thumb_folder values live outside the loop, so an entry without
                // them inherits the previous entry's values.
                String qbox_share_id = "";
                String thumb_folder = "0";
                for (int i = 0; i < jsonChildrenArry.length(); i++) {
                    try {
                        JSONObject jsonChildren = jsonChildrenArry.getJSONObject(i);
                        String filename = jsonChildren.getString("filename"); //name
                        String modtime = jsonChildren.getString("mt");//modtime

                        // epochmt is in seconds and is multiplied by 1000 for Date. The result is
                        // formatted as yyyy/MM/dd HH:mm:ss in the device's default time zone and
                        // replaces mt.
                        if (jsonChildren.has("epochmt")) {
                            Long timestamp = (Long.valueOf(jsonChildren.getLong("epochmt")) * 1000L);
                            Date curdate = new Date(timestamp);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            modtime = sdf.format(curdate).toString();
                        }
                        if (jsonChildren.has("qbox_share_id")) {
                            qbox_share_id = jsonChildren.getString("qbox_share_id");
                        }
                        if (jsonChildren.has("thumb_folder")) {
                            thumb_folder = jsonChildren.getString("thumb_folder");
                        }

                        String filesize = jsonChildren.getString("filesize");
                        // When the firmware passes the version check, a fresh map is built for
                        // each entry, holding rtt_support and whichever stream keys appear in the
                        // entry's text. For older firmware the map stays null.
                        if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", session.getFirmwareVersion())) {
                            mapResultStreammingPath=new HashMap<String, String>();
                            mapResultStreammingPath.put("rtt_support",rtt_support_str);
                            if(jsonChildren.toString().contains("mp4_240")){
                                mapResultStreammingPath.put("mp4_240",jsonChildren.getString("mp4_240"));
                            }
                            if(jsonChildren.toString().contains("mp4_360")){
                                mapResultStreammingPath.put("mp4_360",jsonChildren.getString("mp4_360"));
                            }
                            if(jsonChildren.toString().contains("mp4_480")){
                                mapResultStreammingPath.put("mp4_480",jsonChildren.getString("mp4_480"));
                            }
                            if(jsonChildren.toString().contains("mp4_720")){
                                mapResultStreammingPath.put("mp4_720",jsonChildren.getString("mp4_720"));
                            }
                            if(jsonChildren.toString().contains("flv_720")){
                                mapResultStreammingPath.put("flv_720",jsonChildren.getString("flv_720"));
                            }
                            if(jsonChildren.toString().contains("mp4_1080")){
                                mapResultStreammingPath.put("mp4_1080",jsonChildren.getString("mp4_1080"));
                            }
                        }
                        if (showHiddenItems == 1) {
                            if (jsonChildren.getString("isfolder").equals("1")) {
                                FileItem mFileItem = new FileItem(filename, "",
                                        "", "", "", modtime, true, "Folder", "", "", "", "",filesize,mapResultStreammingPath);
                                if (isSearchPath) {
                                    mFileItem.setSearchPath(path);
                                }
                                mFileItem.setQsyncShareId(qbox_share_id);
                                mFileItem.setThumbFolder(thumb_folder);
                                list.add(mFileItem);
                            } else {
                                // The extension is the text after the last '.'. A name without a
                                // dot yields the whole name, because lastIndexOf gives -1:
                                // "clip.MP4" gives "MP4" and filterType("mp4"), while "README"
                                // gives "README".
                                String extString = filename.substring(filename.lastIndexOf(".") + 1);
                                String type = extString;
                                // Files get both a download URL from DownloadPath and a viewer URL
                                // from generateAirplayPath, built from the same path and name.
                                String url = DownloadPath(session, path, filename);
                                String type2 = filterType(extString.toLowerCase());
                                FileItem mFileItem = new FileItem(filename, extString, type, url, "",
                                        modtime, false, type2, "", "", "", "",filesize,mapResultStreammingPath);
                                String airplay_url = generateAirplayPath(session, path, filename);
                                mFileItem.setAirplayPath(airplay_url);
                                if (isSearchPath) {
                                    mFileItem.setSearchPath(path);
                                }
                                mFileItem.setThumbFolder(thumb_folder);
                                list.add(mFileItem);
                            }
                        } else if (!filename.startsWith(".")) {
                            if (jsonChildren.getString("isfolder").equals("1")) {
                                FileItem mFileItem = new FileItem(filename, "",
                                        "", "", "", modtime, true, "Folder", "", "", "", "",filesize,mapResultStreammingPath);
                                if (isSearchPath) {
                                    mFileItem.setSearchPath(path);
                                }
                                mFileItem.setQsyncShareId(qbox_share_id);
                                mFileItem.setThumbFolder(thumb_folder);
                                list.add(mFileItem);
                            } else {
                                String extString = filename.substring(filename.lastIndexOf(".") + 1);
                                String type = extString;
                                String url = DownloadPath(session, path, filename);
                                String type2 = filterType(extString.toLowerCase());
                                FileItem mFileItem = new FileItem(filename, extString, type, url, "",
                                        modtime, false, type2, "", "", "", "",filesize,mapResultStreammingPath);
                                String airplay_url = generateAirplayPath(session, path, filename);
                                mFileItem.setAirplayPath(airplay_url);
                                if (isSearchPath) {
                                    mFileItem.setSearchPath(path);
                                }
                                mFileItem.setThumbFolder(thumb_folder);
                                list.add(mFileItem);
                            }
                        }
                    } catch (JSONException e5) {
                        // A bad entry stops the whole parse here and returns the items before it,
                        // rather than skipping to the next entry.
                        e = e5;
                        DebugLog.log(e);

                        return list;
                    }
                }
            } catch (JSONException e6) {
                e = e6;
                DebugLog.log(e);
            }
        }
        return list;
    }

    /**
     * Closes the reader, logging any failure instead of throwing it, then disconnects. Either
     * argument may be null, so callers can use it in finally after an early failure.
     */
    private static void close(BufferedReader rd, HttpURLConnection conn) {
        if (rd != null) {
            try {
                rd.close();
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        if (conn != null) {
            conn.disconnect();
        }
    }
}
