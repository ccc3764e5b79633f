/*
 * Process-wide helpers and shared state for the app, kept entirely in static fields and static
 * methods so every caller in the process sees one copy. Extension tables are filled once by the
 * static initializer and used to classify paths; other helpers split and map path strings, check
 * local free space before downloads, look up MediaStore rows, and read or write auto-upload
 * settings in the qumagie_preferences SharedPreferences file. Transfer counters are pushed in by
 * setDownloadInfo, setUploadInfo and setAutoPhotoUploadInfo, bumped by the
 * increase...DisplayCompleteCount calls, and read by updateNotification, which posts one summary
 * notification and re-arms itself through a main-looper Handler. setSelectedSession holds the
 * session that request helpers read, and a lazily created TransferHttpServer gives out local URLs
 * for remote ones.
 */
package com.zendavel.mobile.qumagie.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.TransferHttpServer.Service.TransferHttpServer;
import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeBroadcastReceiver;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.QsirchBroadcastReceiver;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.zendavel.mobile.qumagie.common.component.autoupload.CloudDriveItem;
import com.zendavel.mobile.qumagie.common.component.autoupload.DiskInfo;
import com.zendavel.mobile.qumagie.common.util.MimeHelper;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.controller.ListController;
import com.zendavel.mobile.qumagie.controller.autoupload.AuthController;
import com.zendavel.mobile.qumagie.controller.autoupload.ServerExtraInfoController;
import com.zendavel.mobile.qumagie.network.model.user.UserInfo;
import com.zendavel.mobile.qumagie.qsync.OnAutoPhotoUploadListener;
import com.zendavel.mobile.qumagie.qsync.OnAutoPhotoUploadTransferListener;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.zendavel.mobile.qumagie.service.autoupload.OnDownloadListener;
import com.zendavel.mobile.qumagie.service.autoupload.OnUploadListener;
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository;
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity;
import com.zendavel.qdk.qtshttp.qumagiestation.QuMagieLoginInfo;
import com.lanmetro.base.ui.widget.notification.QBU_RemoteView_TransferStatus;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_DomainIPList;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.definevalue.QCL_FileTransferPolicy;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_FileSizeConvert;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.common.library.util.QCL_NotificationHelper;
import com.lanmetro.common.library.util.QCL_PhotoThumbnailUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.commons.io.FilenameUtils;

/**
 * Almost everything here is static; the single object from getInstance exists only for the
 * instance method checkPeopleIndexProgressCheck, which is the one non-static member of the class.
 */
public class CommonResource {

    /**
     * Marks code that works per custom album type (SystemConfig.setLayoutPreference). It carries
     * no value list and is kept in source only.
     */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface CustomAlbumType {
    }

    /**
     * Created eagerly while the class loads, through the implicit default constructor, so building
     * it sets up no state of its own.
     */
    private static final CommonResource sInstance = new CommonResource();

    // The auto-upload service while it runs; it sets itself on create and clears itself on destroy.
    private static com.zendavel.mobile.qumagie.service.autoupload.UploadService sUploadService = null;

    /**
     * Returns whatever setUploadService last stored, which is null before the first call and after
     * a null is stored; callers must check before use.
     */
    public static com.zendavel.mobile.qumagie.service.autoupload.UploadService getUploadService() {
        return sUploadService;
    }

    /**
     * Overwrites the previous reference without checking it; passing null clears the field.
     */
    public static void setUploadService(com.zendavel.mobile.qumagie.service.autoupload.UploadService uploadService) {
        sUploadService = uploadService;
    }

    /**
     * The shared instance, for the few checks callers make on an object rather than statically.
     */
    public static CommonResource getInstance() {
        return sInstance;
    }

    /**
     * Asks the selected server for its index progress and blocks until it answers. True only when
     * the face index reports "update_index" or "busy"; a failure or an unreadable answer counts as
     * not indexing. Call it off the main thread.
     */
    public boolean checkPeopleIndexProgressCheck() {
        // The future is handed to getIndexProgress as the receiver of its answer, and future.get()
        // below waits for whatever it is completed with, which is why the call blocks the current
        // thread.
        com.zendavel.mobile.qumagie.network.RequestFuture<com.zendavel.mobile.qumagie.network.model.albums.AlbumIndexProgress> future =
                com.zendavel.mobile.qumagie.network.RequestFuture.newFuture();
        com.zendavel.mobile.qumagie.network.api.GetAlbumAPI.getIndexProgress(getSelectedSession(), future);
        try {
            // A null at any step of getResult().getFace().getStatus() throws NullPointerException,
            // and the catch maps that, like an interrupted or failed get(), to false.
            String status = future.get().getResult().getFace().getStatus();
            // Writing the constant first keeps a null status from throwing here; only these two
            // exact, case-sensitive values count as indexing.
            return "update_index".equals(status) || "busy".equals(status);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Distinct ids so each notification can be updated or cancelled on its own; in this class only
     * NOTIFICATION_TRANSFER_SUMMARY_ID is posted and cancelled, by updateNotification.
     */
    public static final int NOTIFICATION_AUDIO_SERVICE_ID = 111111;
    public static final int NOTIFICATION_DOWNLOAD_SERVICE_ID = 222222;
    public static final int NOTIFICATION_UPLOAD_SERVICE_ID = 333333;
    public static final int NOTIFICATION_QSYNC_SERVICE_ID = 444444;
    public static final int NOTIFICATION_TRANSFER_SUMMARY_ID = 555555;
    /**
     * One channel id shared by initNotificationChannel, the enable checks in
     * startNotificationTimer and updateNotification, and the builder of the summary notification,
     * so all of them must keep using this constant.
     */
    public static final String NOTIFICATION_UL_DL_CHANNEL_ID = "QUMAGIE_UPLOAD_DOWNLOAD_NOTIFICATION";

    public static final String ACTION_LOGIN_WITH_SELECTSERVER = "login_with_selectserver";
    public static final String ACTION_QID_LOGIN = "qidlogin";
    public static final String ACTION_LOGOUT = "logout";
    public static final String ACTION_TRY_TUTK = "connecttutk";
    public static final String HOMES_FOLDER = "homes";
    public static final String MULTIMEDIA_FOLDER_OLDFW = "Qmultimedia";
    public static final String MULTIMEDIA_FOLDER = "Multimedia";
    public static final String THUMBNAIL_FOLDER = ".@__thumb";
    /**
     * These three names are the prefixes getTargetFileSize checks: s100 maps to 100, default to
     * 400 and s800 to 800, so renaming one here needs the same change there.
     */
    public static final String THUMBNAIL_100 = "s100";
    public static final String THUMBNAIL_400 = "default";
    public static final String THUMBNAIL_800 = "s800";
    public static final String FILELIST_VIDEOINFO_FLV_720 = "flv_720";
    public static final String FILELIST_VIDEOINFO_MP4_1080 = "mp4_1080";
    public static final String FILELIST_VIDEOINFO_MP4_240 = "mp4_240";
    public static final String FILELIST_VIDEOINFO_MP4_360 = "mp4_360";
    public static final String FILELIST_VIDEOINFO_MP4_480 = "mp4_480";
    public static final String FILELIST_VIDEOINFO_MP4_720 = "mp4_720";
    public static final String FILELIST_VIDEOINFO_RTT_SUPPORT = "rtt_support";
    public static final int GOTO_QFILE_LOGIN = 1;
    public static final int GOTO_CHOOSE_AUTO_UPLOAD_NAS = 2;
    public static final int FULL_VIEW_MODE = 0;
    public static final int NORMAL_VIEW_MODE = 1;
    public static final int WINDOW_DEFAULT_WIDTH = 480;
    public static final int WINDOW_DEFAULT_HEIGHT = 800;
    public static final float updateBackgroundInterval = 250;
    public static final int INPUT_MODE_ALLPHOTO = 0;
    public static final int INPUT_MODE_FW4_ALBUMPHOTO = 1;
    public static final int INPUT_MODE_FW4_SEARCH = 2;
    public static final int INPUT_MODE_FW3_PHOTO = 3;
    public static final int INPUT_MODE_FW3_SEARCH = 4;
    public static final int INPUT_MODE_FW4_TIMELINE = 5;
    public static final int INPUT_MODE_FW4_GRID_LIST = 6;
    public static final int INPUT_MODE_FW4_FOLDER = 7;
    public static final int INPUT_MODE_LOCAL_FOLDER = 8;
    /**
     * Transcode status codes 0 to 6 where only 2 means available, so checks must compare against
     * TRANSCODE_AVAILABLE rather than test for a nonzero value.
     */
    public static final int TRANSCODE_NO_LICENSE = 0;
    public static final int TRANSCODE_STATION_UNAVAILABLE = 1;
    public static final int TRANSCODE_AVAILABLE = 2;
    public static final int TRANSCODE_NO_CAYIN_PLUS_LICENSE = 3;
    public static final int TRANSCODE_CAYIN_LICENSE_WITH_UNKNOWN_TYPE = 4;
    public static final int TRANSCODE_CMV_NO_ACTIVE_LICENSE_FOR_TRANSCODE_H265  = 5;
    public static final int TRANSCODE_CMV_NO_ACTIVE_LICENSE  = 6;
    public static final String QUMAGIE_AGENT_NAME = "QNAP QuMagie for Android";
    public static final String SESSION_EXTRA_INFO_APP_BUILD_NUM = "APP_BUILD_NUM";

    /**
     * Public mutable flags read and written directly by other classes; isFullScreen also has the
     * isFullScreen() and setFullScreen accessors further down, which touch this same field.
     */
    public static boolean IS_DESTROYED_MAIN_PAGE = true;
    public static boolean CHANGE_MENU_EVENT = false;
    public static boolean isChromeCastEnable = true;
    public static boolean REFRESHING_STATUS = false;
    public static boolean IsFromChromecastNotification = false;
    public static boolean isFullScreen = false;
    public static boolean isSettingSlideShowDurationChanged = false;
    public static boolean loadBGMList = true;
    /**
     * The anonymous object's finalizer only logs a line when the object is collected; it holds no
     * other logic and nothing reads the field.
     */
    private final static Object FINAL = new Object() {
        protected void finalize() throws Throwable {
            super.finalize();
            DebugLog.log("com.zendavel.qphoto.mediacenter.common.CommonResource has been finalized!!!");
        }
    };

    public static final int FULL_PHOTO_NONE_MODE = 0;
    public static final int FULL_PHOTO_VERTICAL_MODE = 1;
    public static final int FULL_PHOTO_HORIZONTAL_MODE = 2;

    public static String MY_FAVORITE_FOLDER_TYPE = "myFavoriteFolder";

    /**
     * Segments joined in list order by getCurrentFolderPath; null until setCurrentFolderPath is
     * first called, and the list object itself is shared, not copied.
     */
    private static LinkedList<String> currentFolderPath;
    private static int currentAudioIndex = 0;
    /**
     * Only the most recent dialog from showLoadingProgressDialog is kept: showing a second one
     * replaces this reference, and dismissLoadingProgressDialog can then reach only the newer one.
     */
    private static ProgressDialog loadingProgressDialog;
    /**
     * The focus-photo thread is started and replaced by its setter; the next and previous photo
     * thread fields are only stored and returned.
     */
    private static Thread showFocusPhotoThread = null;
    private static Thread getNextPhotoThread = null;
    private static Thread getpreviousPhotoThread = null;
    /**
     * Written only by setSelectedSession, so assigning it anywhere else would skip the
     * thumbnail-token clearing and the consent recompute done there.
     */
    private static QCL_Session mSelectedSession = null;
    private static PhotoStationAPI mPhotoStationAPI = null;
    private static AlertDialog displayAlertDlg;
    private static Context mContext =null;


    /**
     * Snapshot of the download queue set by setDownloadInfo; updateNotification treats the run as
     * finished when completed plus failed equals the total.
     */
    private static int mDownloadTotalCount = 0;
    private static int mDownloadCompletedCount = 0;
    private static int mDownloadFailedCount = 0;
    private static int mDownloadIncompleteCount = 0;
    /**
     * Counts completions since the last summary notification; updateNotification sets it back to 0
     * after each post, so it measures only what is new to report.
     */
    private static int mDownloadDisplayCompleteCount = 0;

    /**
     * Snapshot of the upload queue, written by either setUploadInfo overload and read by
     * updateNotification in the same completed-plus-failed test as downloads.
     */
    private static int mUploadTotalCount = 0;
    private static int mUploadCompletedCount = 0;
    private static int mUploadFailedCount = 0;
    private static int mUploadIncompleteCount = 0;
    private static int mUploadDisplayCompleteCount = 0;

    /**
     * Each call adds one finished upload to report in the next summary; updateNotification zeroes
     * the count after it posts.
     */
    public static void increaseUploadDisplayCompleteCount(){
        mUploadDisplayCompleteCount = mUploadDisplayCompleteCount + 1;
    }

    /**
     * Each call adds one finished download to report in the next summary; updateNotification
     * zeroes the count after it posts.
     */
    public static void increaseDownloadDisplayCompleteCount(){
        mDownloadDisplayCompleteCount = mDownloadDisplayCompleteCount + 1;
    }

    /**
     * Called from updateNotification right after a summary is built and possibly posted, so the
     * next summary counts only newer completions.
     */
    private static void resetUploadDisplayCompleteCount(){
        mUploadDisplayCompleteCount = 0;
    }

    private static void resetDownloadDisplayCompleteCount(){
        mDownloadDisplayCompleteCount = 0;
    }

    public static String ICON_TYPE_REMOTE_CLOUD = "remote_cloud";
    public static String ICON_TYPE_CACHEMOUNT_CLOUD = "cachemount_cloud";
    public static String TEAM_ROOT_FOLDER_TYPE = "TeamRootFolder";
    public static String ICON_TYPE_MTP = "mtp";
    public static String ICON_TYPE_ODD = "odd";
    public static String ICON_TYPE_ISO = "iso";
    public static String ICON_TYPE_EXTERNAL = "external";
    public static String ICON_TYPE_EXTERNAL_USB = "external_usb";
    public static String ICON_TYPE_FOLDER = "folder";
    public static String ICON_TYPE_MY_FAVORITE = "myFavorite";
    public static String QSYNC_FOLDER_TYPE = "QSyncFolder";
    public static String QSYNC_FOLDERNAME = "Qsync";
    public static String FOLDER_TYPE = "Folder";
    public static String REMOTE_FOLDER_TYPE = "RemoteFolder";
    public static String CACHEMOUNT_FOLDER_TYPE = "CacheMountFolder";
    public static String TEAM_FOLDER_TYPE = "TeamFolder";
    public static String AUDIO_TYPE = "audio";
    public static String MUSIC_TYPE = "music";
    public static String PHOTO_TYPE = "image";

    public static String VIDEO_TYPE = "video";
    public static String DOCUMENT_TYPE = "document";
    public static String ARCHIVE_TYPE = "archive";
    public static String SUBTITLE_TYPE = "text";
    /**
     * Lookup tables from a lower-case extension without the dot to a type name; only the presence
     * of a key matters, as isMultimediaType shows with get(ext) != null. Several methods below
     * consult MimeHelper's lists instead of these.
     */
    public static HashMap<String, String> AUDIO_TYPE_LIST = new HashMap<String, String>();
    public static HashMap<String, String> PHOTO_TYPE_LIST = new HashMap<String, String>();
    public static HashMap<String, String> VIDEO_TYPE_LIST = new HashMap<String, String>();
    public static HashMap<String, String> DOCUMENT_TYPE_LIST = new HashMap<String, String>();
    public static HashMap<String, String> ARCHIVE_TYPE_LIST = new HashMap<String, String>();
    public static HashMap<String, String> SUBTITLE_TYPE_LIST = new HashMap<String, String>();
    /**
     * Narrower lists: the system-player list holds 3gp and mp4, and the CHROMECAST list holds only
     * mp4, both filled by the static block.
     */
    public static HashMap<String, String> SYSTEM_PLAYER_SUPPORT_VIDEO_TYPE_LIST = new HashMap<String, String>();
    public static HashMap<String, String> CHROMECAST_SUPPORT_VIDEO_TYPE_LIST = new HashMap<String, String>();

    /**
     * mTeamFolderPath is mQsyncFolderPath followed by mTeamFolderRootName;
     * checkShareFolderExistOnNAS depends on that prefix structure when it strips the team-folder
     * part from a path.
     */
    public static final String mTeamFolderRootName = "/.qtf_TeamFolder";
    public static final String mQsyncFolderPath = "/home/.Qsync";
    public static final String mTeamFolderPath = "/home/.Qsync/.qtf_TeamFolder";
    /**
     * getRemoteFolderDisplayName drops the leading slash of the full form so that both
     * "/remote:..." and "remote:..." compare against REMOTE_FOLDER_START_PATH.
     */
    public static String REMOTE_FOLDER_START_PATH = "remote:";
    public static String REMOTE_FOLDER_START_FULLPATH = "/remote:";
    public static final String mRemoteFolderStartPath = "/remote:";
    /**
     * Delay between periodic summary refreshes in milliseconds: 600 * 1000 = 600000, which is ten
     * minutes; it is public and not final, so a change here alters every timer armed after it.
     */
    public static int mNotificationTime = 600 * 1000;

    /**
     * Runs once while the class loads, before any static method can read the tables; every key is
     * lower case, so callers must lower-case an extension before looking it up.
     */
    static
    {
        AUDIO_TYPE_LIST.put("mp3", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("m4a", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("aac", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("wav", AUDIO_TYPE);
        AUDIO_TYPE_LIST.put("flac", AUDIO_TYPE);

        PHOTO_TYPE_LIST.put("jpg", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("jpeg", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("png", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("gif", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("bmp", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("webp", PHOTO_TYPE);

        // Camera raw extensions are classed as photos as well, so isMultimediaType accepts them.
        PHOTO_TYPE_LIST.put("arw", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("srf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("sr2", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("dcr", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("k25", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("kdc", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("cr2", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("crw", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("nef", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("mrw", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("ptx", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("pef", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("raf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("3fr", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("erf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("mef", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("mos", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("orf", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("rw2", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("dng", PHOTO_TYPE);
        PHOTO_TYPE_LIST.put("x3f", PHOTO_TYPE);
        VIDEO_TYPE_LIST.put("3gp", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("mp4", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("avi", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("mpg", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("mpeg", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("ts", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("m2ts", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("wmv", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("divx", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("mov", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("mkv", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("flv", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("rm", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("rmvb", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("vob", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("m4v", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("asf", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("trp", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("m1v", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("m2t", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("mts", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("mod", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("tod", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("m2v", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("tp", VIDEO_TYPE);
        VIDEO_TYPE_LIST.put("rmp4", VIDEO_TYPE);

        // Only 3gp and mp4 are listed as playable by the system player; every other video
        // extension is absent from this table.
        SYSTEM_PLAYER_SUPPORT_VIDEO_TYPE_LIST.put("3gp", VIDEO_TYPE);
        SYSTEM_PLAYER_SUPPORT_VIDEO_TYPE_LIST.put("mp4", VIDEO_TYPE);

        DOCUMENT_TYPE_LIST.put("txt", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("doc", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("docx", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("xls", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("xlsx", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("xlsm", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("pdf", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("htm", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("html", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("ppt", DOCUMENT_TYPE);
        DOCUMENT_TYPE_LIST.put("pptx", DOCUMENT_TYPE);

        ARCHIVE_TYPE_LIST.put("7z", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("gzip", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("gz", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("zip", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("bzip2", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("bz2", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("tar", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("rar", ARCHIVE_TYPE);
        ARCHIVE_TYPE_LIST.put("tgz", ARCHIVE_TYPE);

        SUBTITLE_TYPE_LIST.put("sub", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("sst", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("son", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("srt", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("ssa", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("ass", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("smi", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("psb", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("pjs", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("stl", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("tts", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("vsf", SUBTITLE_TYPE);
        SUBTITLE_TYPE_LIST.put("zeg", SUBTITLE_TYPE);

        // The one-element array leaves CHROMECAST_SUPPORT_VIDEO_TYPE_LIST holding the single key
        // mp4.
        String[] supportChromeExtension = {"mp4"};
        String extension = supportChromeExtension[0];
        CHROMECAST_SUPPORT_VIDEO_TYPE_LIST.put(extension, VIDEO_TYPE);

        DebugLog.log("com.zendavel.qfilehd.activity.welcomepage.common.CommonResource has been initialized!!!");
    }

    /**
     * Interrupts a still-running previous thread, then stores and starts the new one. Interrupt
     * only requests a stop, so the old thread may still be running briefly. A null argument throws
     * NullPointerException at start(), and a thread that was already started throws
     * IllegalThreadStateException, since a Thread can start only once.
     */
    public static void setShowFocusPhotoThread(Thread showPhotoThread){
        if (showFocusPhotoThread!=null && showFocusPhotoThread.isAlive()){
            showFocusPhotoThread.interrupt();
        }
        showFocusPhotoThread = showPhotoThread;
        showFocusPhotoThread.start();
    }

    public static Thread getShowFocusPhotoThread(){
        return showFocusPhotoThread;
    }

    /**
     * Only stores the reference; unlike the focus-photo setter it neither starts the new thread
     * nor interrupts the old one.
     */
    public static void setGetNextPhotoThread(Thread getNextPhotoThread){
        CommonResource.getNextPhotoThread = getNextPhotoThread;
    }

    public static Thread getGetNextPhotoThread(){
        return getNextPhotoThread;
    }

    public static void setGetpreviousPhotoThread(Thread getpreviousPhotoThread){
        CommonResource.getpreviousPhotoThread = getpreviousPhotoThread;
    }

    public static Thread getGetpreviousPhotoThread(){
        return getpreviousPhotoThread;
    }


    /**
     * Decodes at full resolution by delegating with an inSampleSize of 1.
     */
    public static ImageView getImageViewbyFile(ImageView albumImageView, File albumFile)
    {
        return CommonResource.getImageViewbyFile(albumImageView,albumFile, 1);
    }

    /**
     * inSampleSize 2 keeps every second pixel in each direction, so a 4000x3000 image decodes to
     * 2000x1500 and uses a quarter of the memory; BitmapFactory returns null when the file cannot
     * be decoded.
     */
    public static Bitmap getBitmapByFile(File file, int inSampleSize){
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(),option);
    }

    /**
     * The decoded bitmap, or null when decoding fails, is set on the given view, and the same view
     * is returned so calls can be chained.
     */
    public static ImageView getImageViewbyFile(ImageView albumImageView, File albumFile, int inSampleSize)
    {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inSampleSize = inSampleSize;
        Bitmap bt=BitmapFactory.decodeFile(albumFile.getAbsolutePath(),option);
        albumImageView.setImageBitmap(bt);
        return albumImageView;
    }

    public static ImageView getFullImageViewbyFile(ImageView albumImageView, File albumFile)
    {
        // Decodes with no sampling, so memory use grows with the full image size; a file that
        // cannot be decoded gives null and the getWidth call then throws NullPointerException.
        Bitmap bt=BitmapFactory.decodeFile(albumFile.getAbsolutePath());
        int orgWidth = bt.getWidth();
        int orgHeight = bt.getHeight();
        Matrix matrix = new Matrix();

        // Landscape images are turned 90 degrees so the long side runs vertically: a 4000x3000
        // bitmap becomes 3000x4000, while portrait and square ones pass through unrotated.
        if(orgWidth > orgHeight){
            matrix.setRotate(90);
        }

        Bitmap bmp2=Bitmap.createBitmap(bt, 0, 0, orgWidth, orgHeight, matrix, true);
        albumImageView.setImageBitmap(bmp2);
        return albumImageView;
    }

    // setter
    public static void setCurrentFolderPath(LinkedList<String> currentFolderPath){
        CommonResource.currentFolderPath = currentFolderPath;
    }

    // get the final string
    public static String getCurrentFolderPath(){
        String path = "";
        // An unset path yields the empty string rather than null.
        if(CommonResource.currentFolderPath==null){
            return "";
        }

        // Segments are concatenated with no separator added, so each must carry its own slashes:
        // the list "/a/", "b/" yields "/a/b/", while "a", "b" would give "ab".
        for(Object str:CommonResource.currentFolderPath){
            path += (String)str;
        }
        return path;
    }

    public static void setCurrentAudioIndex(int currentAudioIndex){
        CommonResource.currentAudioIndex = currentAudioIndex;
    }

    public static int getCurrentAudioIndex(){
        return CommonResource.currentAudioIndex;

    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and therefore
     * counts as absent here.
     */
    public static boolean isExternalStorageExist(){
        String status = Environment.getExternalStorageState();
        if(status.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Free bytes are block size times available blocks, e.g. 4096 * 1000000 = 4096000000; both
     * values are held in longs before multiplying, so the product is computed in 64 bits and does
     * not overflow int.
     */
    public static long getExternalFreeSpace(){
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blocksize = stat.getBlockSize();
        long freeblocks = stat.getAvailableBlocks();
        return blocksize*freeblocks;
    }

    public static void showLoadingProgressDialog(Context ctx)
    {
        // Shows an indeterminate, non-cancelable dialog with no title and the dialogLoading text;
        // the reference is stored for dismissLoadingProgressDialog.
        loadingProgressDialog = ProgressDialog.show(ctx, null, ctx.getResources().getString(R.string.dialogLoading), true, false);
    }

    public static void showLoadingProgressDialog(Context ctx, boolean indeterminate, boolean isCancelable)
    {
        loadingProgressDialog = ProgressDialog.show(ctx, null, ctx.getResources().getString(R.string.dialogLoading), indeterminate, isCancelable);
    }

    /**
     * Does nothing when no dialog was ever shown or the last one is already closed; the reference
     * is kept after dismissing.
     */
    public static void dismissLoadingProgressDialog()
    {
        if(loadingProgressDialog != null && loadingProgressDialog.isShowing())
        {
            loadingProgressDialog.dismiss();
        }
    }

    /**
     * Turns the plus signs that URLEncoder.encode produces for spaces into %20: "my file" encodes
     * to "my+file" and becomes "my%20file". A literal plus in the original text is already %2B in
     * encoder output, so only spaces are affected there. A null argument throws
     * NullPointerException at contains.
     */
    public static String replaceBlank(String DataStr){
        String dest = "";
        if (DataStr.contains("+")){
            dest = DataStr.replace("+","%20");
        } else{
            dest = DataStr;
        }
        return dest;
    }

    /**
     * Reads the EXIF orientation from the file; for 90, 180 and 270 it rotates the bitmap, writes
     * the rotated JPEG back over the file and returns the new bitmap. An unreadable file returns
     * the input bitmap after logging.
     */
    public static Bitmap rotationPhoto(Bitmap bmp, File file)
    {
        ExifInterface ei = null;
        try
        {
            ei = new ExifInterface(file.getPath());
        }
        catch (IOException e)
        {
            DebugLog.log(e);
            return bmp;
        }
        // -1 is the value used when the tag is absent; it and every orientation not listed below
        // fall through to returning bmp unchanged.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        switch(orientation) {

            case ExifInterface.ORIENTATION_ROTATE_90:
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                Bitmap bmpRotation = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
                // The rotated image replaces the file content at JPEG quality 100, so a second
                // call on the same file sees the image already rotated in pixels.
                saveFile(file, bmpRotation);
                return bmpRotation;
            case ExifInterface.ORIENTATION_ROTATE_180:
                Matrix matrix2 = new Matrix();
                matrix2.setRotate(180);
                Bitmap bmpRotation2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix2, true);
                saveFile(file, bmpRotation2);
                return bmpRotation2;
            case ExifInterface.ORIENTATION_ROTATE_270:
                Matrix matrix1 = new Matrix();
                // A -90 degree turn is the same as 270 degrees clockwise.
                matrix1.setRotate(-90);
                Bitmap bmpRotation1 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix1, true);
                saveFile(file, bmpRotation1);
                return bmpRotation1;
        }
        return bmp;
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 into the given file, replacing what was there;
     * failures are logged and swallowed, so the caller gets no sign of whether the write happened.
     */
    private static void saveFile(File file, Bitmap bmp)
    {
        try
        {
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
    }

    /**
     * Sums the sizes of all entries, held as strings and parsed to longs, then asks
     * checkLocalSpace whether the folder can take that many bytes. Sizes "1000" and "2500" give
     * 3500. A non-numeric size throws NumberFormatException, which the catch turns into true, so
     * the download goes ahead without a space check.
     */
    public static boolean checkMediaFileListDownlodAvailable(final Context ct, List<QCL_MediaEntry> fileList,
                                                             String localFolder)
    {
        boolean available;
        try
        {
            long size = 0;
            for (int i = 0; i < fileList.size(); i++)
            {
                size += Long.parseLong(fileList.get(i).getFileSize());
            }
            available = checkLocalSpace(ct, localFolder, size);
            if (!available)
            {
                // Paths containing the app download folder get str_out_of_space, any other path
                // gets quota_limit_exceeded as the message.
                final int rStr = (localFolder.contains(Utils.getDownloadFolder(ct))) ? R.string.str_out_of_space : R.string.quota_limit_exceeded;
                // Posting to the main looper lets this method run on a worker thread; the Toast is
                // then created and shown on the UI thread.
                Handler mHandler = new Handler(ct.getMainLooper());
                mHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        Toast.makeText(ct, ct.getString(rStr), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e.getMessage());
            available = true;
        }
        return available;
    }

    /**
     * Same check as checkMediaFileListDownlodAvailable but from raw size strings and with no
     * catch: a non-numeric size or a null list throws to the caller instead of being treated as
     * available.
     */
    public static boolean checkFilesDownloadPathAvailable(final Context ct, ArrayList<String> fileSizeList,
                                                          String localFolder)
    {
        long size = 0;
        for (String value : fileSizeList)
        {
            size += Long.parseLong(value);
        }
        boolean available = checkLocalSpace(ct, localFolder, size);
        if (!available)
        {
            final int rStr = (localFolder.contains(Utils.getDownloadFolder(ct))) ? R.string.str_out_of_space : R.string.quota_limit_exceeded;
            Handler mHandler = new Handler(ct.getMainLooper());
            mHandler.post(() -> Toast.makeText(ct, ct.getString(rStr), Toast.LENGTH_SHORT).show());
        }
        return available;
    }

    @Deprecated
    public static boolean checkDownloadFolderAvailable(Context ct, boolean bShow)
    {
        boolean result = false;
        try
        {
            // Checks only that the external storage root joined with getDownloadFolder's value
            // exists; free space is not looked at, and the toast for bShow is shown on the calling
            // thread.
            File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + Utils.getDownloadFolder(ct));
            if (file.exists())
            {
                result = true;
            }
            else
            {
                if (bShow)
                {
                    Toast.makeText(ct, ct.getString(R.string.str_no_available_storage), Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Content URIs give DISPLAY_NAME from the first row, or "unknown" when the cursor has no rows;
     * file URIs give their last path segment; any other scheme gives "unknown_<last
     * segment>_<time>" with the time in yyyy-MM-dd HH-mm-ss form.
     */
    public static String getFileNameByUri(Uri uri, ContentResolver ctResolver){
        String result = null;
        Cursor cursor = null;
        try {
            // getScheme() is null for a URI with no scheme; that throws here and the catch falls
            // back to the name taken from the whole URI string.
            if (uri.getScheme().toString().compareTo("content") == 0){
                cursor = ctResolver.query(uri, null, null, null, null);
                if (cursor.moveToFirst())
                {
                    // When DISPLAY_NAME is missing, getColumnIndex returns -1 and getString(-1)
                    // throws, so the catch supplies the name instead.
                    int column_index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    uri = Uri.parse(cursor.getString(column_index));
                    result = uri.toString();
                    if (column_index >= 0)
                    {
                        // When the column exists, its raw value replaces the parsed form assigned
                        // just above.
                        result = cursor.getString(column_index);
                    }
                } else{
                    result = "unknown";
                }
            } else if (uri.getScheme().compareTo("file") == 0) {
                result = uri.getLastPathSegment().toString();
            } else {
                Date now = new Date(System.currentTimeMillis());
                // Slashes and colons become dashes so the timestamp can be part of a file name:
                // yyyy/MM/dd HH:mm:ss turns into yyyy-MM-dd HH-mm-ss.
                String timeByString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now).replace("/", "-").replace(":", "-");
                result = "unknown" + "_" + uri.getLastPathSegment().toString() + "_" + timeByString;
            }
        } catch (Exception e)
        {
            // Fallback name derived from the whole URI string whenever any step above throws.
            result = com.zendavel.mobile.qumagieV2.util.Utils.getFileNameFromPath(uri.toString());
            DebugLog.log(e);
        } finally {
            // The finally block closes the cursor on every path, including the early returns of
            // the branches above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * URIs that QCL_Uri.isPermissionUri accepts are resolved by QCL_Uri.getPath; the others read
     * MediaStore's DATA column from the first row. When the query fails or returns no rows, the
     * URI's own string form is returned, so the result is not always a file path and callers must
     * be ready for a URI string.
     */
    public static String getFilePathFromContentUri(Uri selectedVideoUri, ContentResolver contentResolver) {
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        if (!QCL_Uri.isPermissionUri(selectedVideoUri)) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(selectedVideoUri, filePathColumn,
                        null, null, null);
                // The result of moveToFirst is not checked; on an empty cursor getString throws
                // and the catch returns the URI string instead.
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                filePath = cursor.getString(columnIndex);
            } catch (Exception e) {
                filePath = selectedVideoUri.toString();
                DebugLog.log(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            filePath = QCL_Uri.getPath(selectedVideoUri);
        }
        return filePath;
    }

    public static Uri getContentUriForFilePath(String filePath, Context ctx) {
        // get the _ID from the full URI
        String qmagieImageId = "_id";

        // querying the MediaStore to get the actual Uri
        Cursor qmagieCursor = ctx.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { qmagieImageId },
                MediaStore.Images.Media.DATA + " = ?", new String[] { filePath }, null);
        // A null cursor and a path with no matching row both end in null.
        if (qmagieCursor != null)
        {
            try
            {
                // Only the first matching row is used; the result has the form
                // EXTERNAL_CONTENT_URI/<id>.
                if (qmagieCursor.moveToNext())
                {
                    // - get the id
                    long id = qmagieCursor.getLong(0);
                    // - use the ID, and the URI without ID to get the full content Uri
                    Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return ContentUris.withAppendedId(baseUri, id);
                }
            }
            finally
            {
                // Closed before leaving, whether a row matched or not.
                qmagieCursor.close();
            }
            return null;
        }
        return null;
    }

    /**
     * Strips any directory part with FilenameUtils.getName, so "../x/photo.jpg" becomes
     * "photo.jpg"; null, empty, "." and ".." become "unknown". The name joined with the
     * destination folder below therefore never carries a directory part.
     */
    private static String getBaseFileName(String name)
    {
        String baseName = (name == null) ? "" : FilenameUtils.getName(name);
        if (baseName == null || baseName.isEmpty() || baseName.equals(".") || baseName.equals(".."))
        {
            return "unknown";
        }
        return baseName;
    }

    /**
     * Copies each URI in list order; an I/O failure on one is logged inside
     * saveFileToDownloadFolder and the loop moves on to the next.
     */
    public static void saveFilesToDownloadFolder(Context ct, ArrayList<Uri> uriList, ContentResolver ctResolver){

        for (int index=0; index < uriList.size() ; index++)
        {
            saveFileToDownloadFolder(ct, uriList.get(index), ctResolver);
        }
    }

    /**
     * Streams the URI's content into the app download folder under its display name, replacing any
     * file that already has that name, since FileOutputStream truncates it.
     */
    public static void saveFileToDownloadFolder(Context ct, Uri fileUri, ContentResolver ctResolver)
    {
        InputStream in = null;
        OutputStream out = null;
        try
        {
            // A null URI or a null resolver skips the copy and only logs.
            if (fileUri != null && !fileUri.equals("") && ctResolver != null)
            {
                in = new BufferedInputStream(ctResolver.openInputStream(fileUri));
                // The provider-supplied name is reduced to its last segment before being joined
                // with the download folder.
                String file = getBaseFileName(getFileNameByUri(fileUri, ctResolver));
                String downloadPath = com.zendavel.mobile.qumagie.common.util.Utils.getDownloadFolder(ct);
                QCL_File destFile = new QCL_File(ct, downloadPath, file);
                // Copy filename
                out = new BufferedOutputStream(new FileOutputStream(destFile));
                // 1 KB buffer; the loop ends when read returns -1 at the end of the stream.
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1)
                {
                    out.write(buf, 0, len);
                }
            }
            else
            {
                DebugLog.log("Save file to download folder failed");
            }
        }
        catch (FileNotFoundException ex)
        {
            DebugLog.log(ex);
        }
        catch (IOException e)
        {
            DebugLog.log(e);
        }
        finally
        {
            // Both streams are closed on every exit path; close errors are ignored because the
            // outcome of the copy is already decided by then.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // NOP
                }
            }
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // NOP
                }
            }
        }
    }

    /**
     * Non-cancelable, so back presses and outside taps do not close it and only OK dismisses; it
     * creates and shows the dialog directly, so it must run on the UI thread with an
     * Activity-based context.
     */
    public static void showMessageAlarm(final Context ct, String title, String message)
    {
        new AlertDialog.Builder(ct, R.style.AlertDialogTheme)
                .setCancelable(false)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ct.getResources().getString(R.string.str_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Replaces all four download counters at once; unlike the String overload of setUploadInfo it
     * notifies no listeners, and the display-complete counter is left as it is.
     */
    public static void setDownloadInfo(int DownloadTotalCount, int DownloadCompletedCount,
                                       int DownloadFailedCount, int DownloadIncompleteCount){
        mDownloadTotalCount = DownloadTotalCount;
        mDownloadCompletedCount = DownloadCompletedCount;
        mDownloadFailedCount = DownloadFailedCount;
        mDownloadIncompleteCount = DownloadIncompleteCount;
    }

    public static int getDownloadTotalCount(){
        return mDownloadTotalCount;
    }

    public static int getDownloadCompletedCount(){
        return mDownloadCompletedCount;
    }

    public static int getDownloadFailedCount(){
        return mDownloadFailedCount;
    }

    public static int getDownloadIncompleteCount(){
        return mDownloadIncompleteCount;
    }

    /**
     * Upload counterpart of setDownloadInfo: the four counters are replaced and no listener is
     * called.
     */
    public static void setUploadInfo(int UploadTotalCount, int UploadCompletedCount,
                                     int UploadFailedCount, int UploadIncompleteCount){
        mUploadTotalCount = UploadTotalCount;
        mUploadCompletedCount = UploadCompletedCount;
        mUploadFailedCount = UploadFailedCount;
        mUploadIncompleteCount = UploadIncompleteCount;
    }

    public static int getUploadTotalCount(){
        return mUploadTotalCount;
    }

    public static int getUploadCompletedCount(){
        return mUploadCompletedCount;
    }

    public static int getUploadFailedCount(){
        return mUploadFailedCount;
    }

    public static int getUploadIncompleteCount(){
        return mUploadIncompleteCount;
    }

    /**
     * Asks TransferHelper for the number of incomplete upload tasks using the application context;
     * any exception reads as no tasks.
     */
    public static boolean hasUncompleteUploadTask() {
        boolean hasUploadTasks;

        try {
            hasUploadTasks = TransferHelper.getUploadTaskUncompleteCount(QuMagieApp.getContext()) > 0;
        } catch (Exception e) {
            hasUploadTasks = false;
        }

        return hasUploadTasks;
    }

    /**
     * Counts uncompleted transfers of every kind through getOverallTransferTaskUncompleteCount;
     * any exception reads as none.
     */
    public static boolean hasTransferTasks(final QCL_Server server) {
        boolean hasUploadTasks;

        try {
            hasUploadTasks = TransferHelper.getOverallTransferTaskUncompleteCount(QuMagieApp.getContext()) > 0;
        } catch (Exception e) {
            hasUploadTasks = false;
        }

        return hasUploadTasks;
    }

    /**
     * Parses four numeric strings into the upload counters and then pushes the same values to each
     * OnUploadListener. A null or non-numeric string throws NumberFormatException at its parse,
     * leaving the counters before it already updated and no listener called.
     */
    public static void setUploadInfo(String UploadTotalCount, String UploadCompletedCount,
                                     String UploadFailedCount, String UploadIncompleteCount){
        mUploadTotalCount = Integer.valueOf(UploadTotalCount);
        mUploadCompletedCount = Integer.valueOf(UploadCompletedCount);
        mUploadFailedCount = Integer.valueOf(UploadFailedCount);
        mUploadIncompleteCount = Integer.valueOf(UploadIncompleteCount);
        // Listeners run on the caller's thread in list order; null entries are skipped.
        if(mOnUploadListenerList.size()>0){
            for(OnUploadListener listener : mOnUploadListenerList){
                if(listener!=null){
                    listener.onUpload(UploadTotalCount==null ? 0:Integer.valueOf(UploadTotalCount),
                            UploadCompletedCount==null ? 0:Integer.valueOf(UploadCompletedCount),
                            UploadFailedCount==null ? 0:Integer.valueOf(UploadFailedCount),
                            UploadIncompleteCount==null ? 0:Integer.valueOf(UploadIncompleteCount));
                }
            }
        }
    }

    /**
     * Created lazily on the main looper, so the periodic runnable always runs on the UI thread
     * whichever thread started the timer.
     */
    private static Handler handlerCheckNotification = null;
    /**
     * Context stored by startNotificationTimer for the runnable; it is recorded even when the
     * channel check returns early.
     */
    private static Context notificationContext = null;
    /**
     * True while a delayed update is pending; updateNotification reads it to avoid restarting a
     * timer that is already running.
     */
    private static boolean timerWirking = false;
    /**
     * Records the context, then does nothing more when the channel is disabled. Otherwise cancels
     * any pending update and schedules one new run after delayTime milliseconds, so repeated calls
     * push the deadline back rather than stacking runs.
     */
    public static void startNotificationTimer(Context ctx, int delayTime){
        notificationContext = ctx;
        if( ctx != null){
            if (!QCL_NotificationHelper.isNotificationChannelEnabled(ctx, NOTIFICATION_UL_DL_CHANNEL_ID)) {
                Log.i("hk 0426 download", "startNotificationTimer preference false");
                timerWirking = false;
                return;
            }
            // Removing the pending callback first keeps at most one update queued.
            stopNotificationTimer();
            if(handlerCheckNotification == null){
                handlerCheckNotification = new Handler(Looper.getMainLooper());
            }
            if(handlerCheckNotification!=null){
                DebugLog.log("run() postDelayed >>>>>>>>");
                timerWirking = true;
                handlerCheckNotification.postDelayed(updateTransferStatusRunnable, delayTime);
            }
        }
    }
    /**
     * Only removes the pending run; the last posted notification stays visible.
     */
    public static void stopNotificationTimer(){
        if(handlerCheckNotification!=null){
            Log.i("hk 0426 download", "stopNotificationTimer");
            handlerCheckNotification.removeCallbacks(updateTransferStatusRunnable);
            timerWirking = false;
        }
    }
    /**
     * Runs on the main thread when the delay expires and forces a summary with isFromTime true,
     * which skips the completion checks in updateNotification.
     */
    private static Runnable updateTransferStatusRunnable = new Runnable() {

        @Override
        public void run() {
            DebugLog.log("run() >>>>>>>> 10 min coming");
            updateNotification(notificationContext, true);
        }
    };

    /**
     * Builds the one summary notification from the counters. With no tasks at all it cancels the
     * summary; with nothing completed since the last post it stops the timer. Called by an event
     * (isFromTime false) it posts only once a queue has fully finished, while the timer path posts
     * the interim state. After building, the display counters reset and the timer either stops,
     * when every queue is done, or is armed again for ten minutes.
     */
    public static void updateNotification(Context ctx, boolean isFromTime){
        if( ctx != null){
            try {
                NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                Intent intent = new Intent(ctx, BackgroundTasksActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
                // FLAG_UPDATE_CURRENT refreshes an existing PendingIntent with the same request
                // code 0 instead of creating a second one.
                PendingIntent intentPending = android.app.PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                int iAllDownload = mDownloadTotalCount;
                int iAllUpload = mUploadTotalCount;
                // Auto-upload counters are stored as strings; a non-numeric value throws here and
                // the catch skips the whole update.
                int iAllAutoUpload = Integer.parseInt(mAutoPhotoUploadTotalCount);

                int iAllDownloadFail = mDownloadFailedCount;
                int iAllUploadFail = mUploadFailedCount;

                int iAllDownloadComplete = mDownloadCompletedCount;
                int iAllUploadComplete = mUploadCompletedCount;
                int iAllAutoUploadComplete = Integer.parseInt(mAutoPhotoUploadAllCompletedCount);

                int iNotifyUpload = mUploadDisplayCompleteCount;
                int iNotifyDownload = mDownloadDisplayCompleteCount;
                int iNotifyAUpload = mAutoPhotoDisplayCompleteCount;

                Log.i("CommonResource", "[updateNotification] download, All task :"+iAllDownload+" fail :"+mDownloadFailedCount + " AllComplete :"+mDownloadCompletedCount + " disCompelete :"+mDownloadDisplayCompleteCount);
                Log.i("CommonResource", "[updateNotification] upload, All task :"+iAllUpload+" fail :"+mUploadFailedCount + " AllComplete :"+mUploadCompletedCount + " disCompelete :"+mUploadDisplayCompleteCount);

                // Totals of 0, 0 and "0" mean there is nothing to report, so any summary still
                // showing is removed.
                if(iAllDownload<=0 && iAllUpload <=0 && iAllAutoUpload <=0){
                    stopNotificationTimer();
                    nm.cancel(NOTIFICATION_TRANSFER_SUMMARY_ID);
                    return;
                }

                // No completions since the last post means nothing new to say. When some exist and
                // no timer is pending, a ten-minute timer is armed so the counts get posted even
                // if no queue finishes.
                if(iNotifyUpload<=0 && iNotifyDownload <=0 && iNotifyAUpload <=0){
                    stopNotificationTimer();
                    return;
                } else {
                    if(!timerWirking){
                        DebugLog.log("updateNotification timerWirking == false > start timer ***");
                        startNotificationTimer(ctx, mNotificationTime);
                    }
                }

                if(isFromTime == false){
                    boolean canShowNotify = false;
                    // A download run counts as finished when completed plus failed equals the
                    // total, e.g. 8 done and 2 failed of 10.
                    if (iAllDownloadComplete+iAllDownloadFail == iAllDownload && iNotifyDownload > 0){
                        canShowNotify = true;
                    }
                    if (iAllUploadComplete+iAllUploadFail == iAllUpload && iNotifyUpload > 0){
                        canShowNotify = true;
                    }
                    // A finished auto upload with fewer than 200 new completions does not allow
                    // posting by itself; it arms a 4000 ms timer so the summary comes from the
                    // timer path, while 200 or more allows posting at once.
                    if (iAllAutoUploadComplete == iAllAutoUpload && iNotifyAUpload > 0){
                        if(iNotifyAUpload < 200){
                            startNotificationTimer(ctx, 4*1000);
                        } else {
                            canShowNotify = true;
                        }
                    }
                    // The event path returns here unless one of the checks above allowed posting.
                    if(canShowNotify == false){
                        return;
                    }
                }

                String contextMessage = QBU_RemoteView_TransferStatus.getTransferStatusMessageString(ctx, mDownloadDisplayCompleteCount, mUploadDisplayCompleteCount, mAutoPhotoDisplayCompleteCount);
                // The channel is created before building, because a notification posted to a
                // channel that does not exist is not shown.
                initNotificationChannel(ctx);
                Notification mNotification = new Notification.Builder(ctx,NOTIFICATION_UL_DL_CHANNEL_ID)
                        .setSmallIcon(R.drawable.app_icon_status_bar_dark)
                        .setContentTitle(ctx.getString(R.string.qbu_background_task))
                        .setContentText(contextMessage)
                        .setContentIntent(intentPending)
                        .build();

                // The channel can be turned off while a timer is pending, so it is checked again
                // right before posting.
                if(QCL_NotificationHelper.isNotificationChannelEnabled(ctx, NOTIFICATION_UL_DL_CHANNEL_ID)){
                    nm.notify(NOTIFICATION_TRANSFER_SUMMARY_ID, mNotification);
                }

                // The display counts restart from 0 whether or not the notification was actually
                // shown.
                resetUploadDisplayCompleteCount();
                resetDownloadDisplayCompleteCount();
                resetAutoPhotoDisplayCompleteCount();

                // All three queues finished stops the timer; otherwise the next summary is
                // scheduled ten minutes out.
                if (iAllDownloadComplete+iAllDownloadFail == iAllDownload && iAllUploadComplete+iAllUploadFail == iAllUpload && iAllAutoUploadComplete == iAllAutoUpload){
                    DebugLog.log("updateNotification iAllDownload == d && iAllUpload == u && iAllAutoUpload == au > stop timer");
                    stopNotificationTimer();
                }else{
                    startNotificationTimer(ctx, mNotificationTime);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Removes the channel by id; exceptions, for example from a null context, are logged and
     * swallowed.
     */
    public static void deleteNotificationChannel(Context ctx, String notificationChannelId){
        try {
            NotificationManager mNotificationManager = (NotificationManager) ctx
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.deleteNotificationChannel(notificationChannelId);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Cached after the first creation so later calls skip the system call.
     */
    static NotificationChannel mQphotoNotificationChannel = null;
    public static void initNotificationChannel(Context ctx){
        try {
            if(mQphotoNotificationChannel == null){
                mQphotoNotificationChannel = new NotificationChannel(NOTIFICATION_UL_DL_CHANNEL_ID,
                        ctx.getString(R.string.str_channel_name_uploads_and_downloads), NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager mNotificationManager = (NotificationManager) ctx
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(mQphotoNotificationChannel);
            }

        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * getCloudDeviceIconLink returns the 16 icon for CLOUDICON_16 and the 50 icon for any other
     * iconType value.
     */
    public final static int CLOUDICON_16 = 16;
    public final static int CLOUDICON_50 = 50;

    /**
     * Subfolder of the app cache directory where saveImage writes local thumbnails.
     */
    private final static String LOCAL_MEDIA_THUMB_CACHE_DIR_NAME = "local_file_thumb";

    /**
     * Finds the MediaStore row whose DATA equals the path, then asks for its MICRO_KIND thumbnail;
     * for videos the video_icon drawable is drawn over it and the result rescaled by
     * bitmapOverlay. Unknown extensions, no matching row and any exception all give null.
     */
    public static Bitmap getMediaStoreThumbnail(Context ct, String filePath){

        Bitmap bm = null;
        String ext = "";
        int divider = -1;
        long id = -1;
        Cursor thumbCursor = null;

        try{
            // Example: "/a/b/clip.MP4" gives "mp4"; a dot at index 0 (".hidden") or as the last
            // character leaves ext empty, which matches no list and returns null.
            divider = filePath.lastIndexOf('.');
            if (divider > 0 && divider < filePath.length()-1){
                ext = filePath.substring(divider + 1).toLowerCase();
            }

            if (MimeHelper.PHOTO_TYPE_LIST.get(ext)!=null){
                thumbCursor = ct.getContentResolver().query(
                        Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { Images.Media._ID },
                        Images.Media.DATA + "=? ",
                        new String[] { filePath }, null);

            }
            else if (MimeHelper.VIDEO_TYPE_LIST.get(ext)!=null)
            {
                thumbCursor = ct.getContentResolver().query(
                        Video.Media.EXTERNAL_CONTENT_URI,
                        new String[] { Video.Media._ID },
                        Video.Media.DATA + "=? ",
                        new String[] { filePath }, null);
            }
            else
            {
                return null;
            }

            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                // Video.Media._ID and Images.Media._ID are both the "_id" column, so one lookup
                // serves both queries.
                int colIndex = thumbCursor.getColumnIndex(Video.Media._ID);
                if(colIndex != -1)
                    id = thumbCursor.getInt(colIndex);
                thumbCursor.close();
            }

            // id stays -1 when no row matched, which leaves bm null.
            if (id > -1){
                if (MimeHelper.PHOTO_TYPE_LIST.get(ext)!=null){

                    bm = MediaStore.Images.Thumbnails.getThumbnail(
                            ct.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                }
                else if (MimeHelper.VIDEO_TYPE_LIST.get(ext)!=null)
                {
                    bm = MediaStore.Video.Thumbnails.getThumbnail(
                            ct.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                    // When the video thumbnail is null, bitmapOverlay throws inside its own try
                    // and returns null, so the method still ends with null.
                    bm = bitmapOverlay(bm, BitmapFactory.decodeResource(
                            ct.getResources(), R.drawable.video_icon));
                }
            }
        }catch (Exception e){
            DebugLog.log(e);
            bm = null;
        }
        finally {
            if (thumbCursor != null) {
                thumbCursor.close();
            }
        }

        return bm;

    }

    /**
     * Draws bmp2 stretched to bmp1's size on top of a copy of bmp1, then scales the result to a
     * square mCalcGridViewColumnWidth pixels on each side, so a 160x120 frame ends up 96x96. Any
     * failure, including a null input, returns null.
     */
    public static Bitmap bitmapOverlay(Bitmap bmp1, Bitmap bmp2) {


        try {

            Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
            Bitmap bmOverlaySrc = Bitmap.createScaledBitmap(bmp2, bmp1.getWidth(), bmp1.getHeight(), false);
            Canvas canvas = new Canvas(bmOverlay);
            canvas.drawBitmap(bmp1, 0, 0, null);
            canvas.drawBitmap(bmOverlaySrc, 0, 0, null);
            // Only the temporary stretched overlay is recycled; bmp1, bmp2 and the unscaled
            // composite are left to the caller and the garbage collector.
            bmOverlaySrc.recycle();

            return Bitmap.createScaledBitmap(bmOverlay,
                    mCalcGridViewColumnWidth,mCalcGridViewColumnWidth, false);
        }
        catch (Exception e){
            DebugLog.log(e);
        }
        return null;
    }



    /**
     * Same extension parsing as getMediaStoreThumbnail, checked against MimeHelper's photo list; a
     * null path throws inside the try and the method returns false.
     */
    public static boolean isImage(String filePath){
        String ext = "";
        int divider = -1;
        try{
            divider = filePath.lastIndexOf('.');
            if (divider > 0 && divider < filePath.length()-1){
                ext = filePath.substring(divider + 1).toLowerCase();
            }

            if (MimeHelper.PHOTO_TYPE_LIST.get(ext)!=null){
                return true;
            }
        }catch (Exception e){
            DebugLog.log(e);
        }

        return false;
    }

    /**
     * Returns the content URI string of the matching image or video row, not a thumbnail file
     * path. Unknown extensions, no matching row and query failures leave it null.
     */
    public static String getMediaStoreThumbnailContentUriPath(Context ct, String filePath){

        String ext = "";
        int divider = -1;
        long id = -1;
        Cursor thumbCursor = null;
        String cu = null;

        try{
            divider = filePath.lastIndexOf('.');
            if (divider > 0 && divider < filePath.length()-1){
                ext = filePath.substring(divider + 1).toLowerCase();
            }

            if (MimeHelper.PHOTO_TYPE_LIST.get(ext)!=null){
                thumbCursor = ct.getContentResolver().query(
                        Images.Media.EXTERNAL_CONTENT_URI,
                        new String[] { Images.Media._ID },
                        Images.Media.DATA + "=? ",
                        new String[] { filePath }, null);
                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                    int colIndex = thumbCursor.getColumnIndex(Video.Media._ID);
                    if(colIndex != -1)
                        id = thumbCursor.getInt(colIndex);
                    // Example result: the images EXTERNAL_CONTENT_URI followed by /123 for the row
                    // with id 123.
                    cu = ContentUris.withAppendedId(Images.Media.EXTERNAL_CONTENT_URI, id).toString();
                    thumbCursor.close();
                }

            }
            else if (MimeHelper.VIDEO_TYPE_LIST.get(ext)!=null)
            {
                thumbCursor = ct.getContentResolver().query(
                        Video.Media.EXTERNAL_CONTENT_URI,
                        new String[] { Video.Media._ID },
                        Video.Media.DATA + "=? ",
                        new String[] { filePath }, null);

                if (thumbCursor != null && thumbCursor.moveToFirst()) {
                    int colIndex = thumbCursor.getColumnIndex(Video.Media._ID);
                    if(colIndex != -1)
                        id = thumbCursor.getInt(colIndex);
                    cu = ContentUris.withAppendedId(Video.Media.EXTERNAL_CONTENT_URI, id).toString();
                    thumbCursor.close();
                }
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
        finally {
            if (thumbCursor != null) {
                thumbCursor.close();
            }
        }

        DebugLog.log("uri: "+cu);
        return cu;

    }

    /**
     * False when the download folder does not exist. A user limit (local_folder_size, a number
     * stored as a string, "0" meaning none) applies only when it is below the device's free bytes;
     * then the folder's current contents plus size must stay under the limit. Otherwise size alone
     * must be below the free bytes.
     */
    public static boolean checkDownloadFolderAvailableSize(Context ct, long size){
        boolean result = false;
        QCL_File target = new QCL_File(ct, Utils.getDownloadFolder(ct));
        if (target.exists()){
            SharedPreferences sharePreferences = ct.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            // A non-numeric stored value throws NumberFormatException to the caller.
            long SpaceSize = Long.parseLong(sharePreferences.getString("local_folder_size", "0"));
            StatFs statfs = new StatFs(target.getPath());
            long blockSize = statfs.getBlockSizeLong();
            long availableBlocks = statfs.getAvailableBlocksLong();
            long path_size = blockSize * availableBlocks;

            // Example: limit 1000000, free 5000000, folder already holding 700000: a 200000 file
            // passes (900000 < 1000000) and a 400000 file fails.
            if(SpaceSize!=0 && SpaceSize < path_size){
                long pathSize = 0;
                try {
                    // If sizing the folder fails, pathSize stays 0 and only the new size is
                    // compared with the limit.
                    pathSize = QCL_FileSizeConvert.getFileListSize(target);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
                DebugLog.log("fileSize: "+ size +", pathSize: "+ pathSize + ", available: "+ SpaceSize);
                result = (size + pathSize) < SpaceSize;
            } else{
                DebugLog.log("fileSize: "+ size +", available: "+path_size);
                if (size < path_size) {
                    result = true;
                }
            }

        }
        return result;
    }

    /**
     * A file path is checked through its parent folder. Paths containing the app download folder
     * go to checkDownloadFolderAvailableSize and its user limit; any other path needs size no
     * larger than the free bytes of an existing folder, and a missing folder gives false. The
     * boundaries differ: here size equal to free space passes, while the download-folder check
     * requires strictly less.
     */
    public static boolean checkLocalSpace(Context ct, String path, long size)
    {
        boolean result;
        File target = null;
        String p = new String(path);
        try
        {
            target = new File(p);
            // isDirectory is false for files and for paths that do not exist, so both are checked
            // through the parent: "/x/new/" becomes "/x/".
            if (!target.isDirectory())
            {
                p = target.getParent() + "/";
                target = new File(p);
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
            return false;
        }

        // This is a contains test, not a prefix test: any path with the download folder text
        // anywhere in it takes this branch.
        if (p.contains(Utils.getDownloadFolder(ct)))
        {
            result = checkDownloadFolderAvailableSize(ct, size);
        }
        else
        {
            if (target.exists())
            {
                DebugLog.log("path.getPath(): "+target.getPath());
                StatFs statfs = new StatFs(target.getPath());
                long blockSize = statfs.getBlockSizeLong();
                long availableBlocks = statfs.getAvailableBlocksLong();
                DebugLog.log("blockSize: " + blockSize);
                DebugLog.log("availableBlocks: " + availableBlocks);
                long path_size = blockSize * availableBlocks;
                DebugLog.log("Path available size: " + path_size);
                if (path_size >= 0 && size <= path_size)
                {
                    result = true;
                }
                else
                {
                    result = false;
                }
            }
            else
            {
                result = false;
            }
        }
        return result;
    }

    /**
     * Maps ratings in steps of 20 to star counts: "60" gives "3". Values between steps such as
     * "50", and anything outside 0 to 100, give "0"; empty gives "0", and non-numeric or null
     * input throws.
     */
    public static String convertRatingToStar(String strRating)
    {
        if (strRating.isEmpty())
        {
            return "0";
        }
        else
        {
            String starRating;
            int iRating = Integer.parseInt(strRating);
            switch (iRating)
            {
                case 0:
                    starRating = "0";
                    break;
                case 20:
                    starRating = "1";
                    break;
                case 40:
                    starRating = "2";
                    break;
                case 60:
                    starRating = "3";
                    break;
                case 80:
                    starRating = "4";
                    break;
                case 100:
                    starRating = "5";
                    break;
                default:
                    starRating = "0";
                    break;
            }
            return starRating;
        }
    }

    /**
     * Inverse of convertRatingToStar: "3" gives "60", other numbers give "0", and non-numeric
     * input throws NumberFormatException.
     */
    public static String convertStarToRating(String starRating)
    {
        String strRating;
        int iRating = Integer.parseInt(starRating);
        switch (iRating)
        {
            case 0:
                strRating = "0";
                break;
            case 1:
                strRating = "20";
                break;
            case 2:
                strRating = "40";
                break;
            case 3:
                strRating = "60";
                break;
            case 4:
                strRating = "80";
                break;
            case 5:
                strRating = "100";
                break;
            default:
                strRating = "0";
                break;
        }
        return strRating;
    }

    /**
     * Label codes "1" to "6" select a color resource; "0" and any other text fall back to white. A
     * null label throws NullPointerException at the string switch.
     */
    public static int convertLabelToColor(Context mContext, String colorLabel)
    {
        int selectValue;
        switch (colorLabel)
        {
            case "1":
                selectValue = R.color.select_yellow;
                break;
            case "2":
                selectValue = R.color.select_red;
                break;
            case "3":
                selectValue = R.color.select_blue;
                break;
            case "4":
                selectValue = R.color.select_green;
                break;
            case "5":
                selectValue = R.color.select_brown;
                break;
            case "6":
                selectValue = R.color.select_purple;
                break;
            case "0":
            default:
                selectValue = R.color.select_white;
                break;
        }
        return mContext.getResources().getColor(selectValue);
    }

    public static void showLoadingDialog(Context ct, boolean bShow)
    {
        // Uses str_loading as the default message.
        showLoadingDialog(ct, bShow, ct.getString(R.string.str_loading));
    }

    /**
     * bShow false closes whatever colorful progress dialog QBU_DialogManagerV2 has open for ct;
     * true opens one with the given message.
     */
    public static void showLoadingDialog(Context ct, boolean bShow, String message)
    {
        if (bShow)
        {
            QBU_DialogManagerV2.showColorfulProgressDialog(ct, true, true, message, null);
        }
        else
        {
            QBU_DialogManagerV2.closeColorfulProgressDialog(ct);
        }
    }

    /**
     * Keeps everything up to and including the last slash: "/a/b/c.jpg" gives "/a/b/". A name with
     * no slash, or with its only slash at index 0 as in "/c.jpg", comes back unchanged; null or
     * empty gives "".
     */
    public static String getFilePath(String folderFullPath){
        String folderPath = "";
        if(folderFullPath != null && !folderFullPath.isEmpty()){
            int index = -1;
            folderPath = folderFullPath;
            index = folderFullPath.lastIndexOf("/");
            if(index>0){
                folderPath = folderFullPath.substring(0, index+1);
            }
        }
        return folderPath;
    }

    /**
     * Requires an Activity context, since the cast to Activity throws ClassCastException
     * otherwise; the dialog is then built on its UI thread.
     */
    public static void showFW407AlertDiallog(final Context context, final String info)
    {
        ((Activity) context).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (context != null)
                {
                    // Reuses the login error layout, hiding two of its three buttons and
                    // relabelling the remaining one as OK.
                    View alertView = View.inflate(context, R.layout.qbu_widget_login_error_dialog, null);
                    TextView errorTextView = (TextView) alertView.findViewById(R.id.textView_error_info);
                    errorTextView.setText(info);

                    Button useOtherButton = (Button) alertView.findViewById(R.id.button_UseOtherConnection);
                    useOtherButton.setVisibility(View.GONE);

                    Button modifyButton = (Button) alertView.findViewById(R.id.button_Modify);
                    modifyButton.setVisibility(View.GONE);

                    Button saveAnywayButton = (Button) alertView.findViewById(R.id.button_Save_anyway);
                    saveAnywayButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Dismisses through the static field, which holds the most recently
                            // shown dialog of this kind.
                            CommonResource.displayAlertDlg.dismiss();
                        }
                    });
                    saveAnywayButton.setText(R.string.ok);

                    AlertDialog.Builder dlg = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                    dlg.setCancelable(false);
                    displayAlertDlg = dlg.setView(alertView).create();
                    displayAlertDlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    displayAlertDlg.getWindow().setType((WindowManager.LayoutParams.TYPE_APPLICATION));
                    displayAlertDlg.show();
                }
            }
        });
    }

    public static QCL_Session getSelectedSession() {
        return mSelectedSession;
    }

    /**
     * Compares the unique ids of the old and new servers and calls ThumbnailTokenStore.clearAll
     * only when they differ, so setting another session for the same server keeps the tokens.
     * AiTermsConsentRepository.recompute runs on every call, after the new session is stored.
     */
    public static void setSelectedSession(final QCL_Session session) {
        final String oldUniqueId = mSelectedSession != null && mSelectedSession.getServer() != null
                ? mSelectedSession.getServer().getUniqueID()
                : null;
        final String newUniqueId = session != null && session.getServer() != null
                ? session.getServer().getUniqueID()
                : null;

        // TextUtils.equals treats two nulls as equal, so going from no session to a session
        // without a server clears nothing.
        if (!TextUtils.equals(oldUniqueId, newUniqueId)) {
            ThumbnailTokenStore.clearAll();
        }

        mSelectedSession = session;
        AiTermsConsentRepository.recompute();
    }

    /**
     * The partial file is named destination path + name + ".download", e.g. "/dl/" + "a.jpg" gives
     * "/dl/a.jpg.download"; the destination path must therefore end with a separator.
     */
    public static void deleteTempDownloadFile(FileItem mFile) {
        File file = new File(mFile.getDownloadDestPath() + mFile.getName() + ".download");
        if (file.exists()) {
            file.delete();
        }
    }

    public static boolean isCloudlinkConnection(QCL_Session session)
    {
        boolean result = false;
        if (session != null)
        {
            if(session.getServerHost().equals("127.0.0.1"))
            {
                result = true;
            }
        }
        return result;
    }

    public static boolean isVideo(String filePath)
    {
        // The extension comes from Utils.getPhotoVideoExtention, is lower-cased, and is looked up
        // in MimeHelper's video list.
        String Ext = Utils.getPhotoVideoExtention(filePath).toLowerCase();
        boolean isVideo = false;
        if (MimeHelper.VIDEO_TYPE_LIST.get(Ext) != null)
        {
            isVideo = true;
        }

        return isVideo;
    }


    /**
     * Text after the last slash: "/a/b.jpg" gives "b.jpg". A slash at index 0 or as the last
     * character leaves the input as is, so "/b.jpg" and "/a/" come back unchanged.
     */
    public static String getFileName(String dataStr)
    {
        String Name = dataStr;
        int pathRIdx = dataStr.lastIndexOf('/');
        if (pathRIdx > 0 && pathRIdx < dataStr.length() - 1)
        {
            Name = Name.substring(pathRIdx + 1);
        }
        return Name;
    }

    public static String getFolderPath(String folderFullPath)
    {
        return getFolderPath(folderFullPath, true);
    }

    /**
     * Like getFilePath but with a leading slash always added: "a/b.jpg" gives "/a/" (or "/a" when
     * needSeparato is false), and "b.jpg" with no slash gives "/b.jpg".
     */
    public static String getFolderPath(String folderFullPath, boolean needSeparato)
    {
        String folderPath = "";
        if (folderFullPath != null && !folderFullPath.isEmpty())
        {
            int index = -1;
            folderPath = folderFullPath;
            index = folderFullPath.lastIndexOf("/");
            if (index > 0)
            {
                if (needSeparato)
                {
                    folderPath = folderFullPath.substring(0, index + 1);
                }
                else
                {
                    folderPath = folderFullPath.substring(0, index);
                }
            }
            if (!folderPath.startsWith("/"))
            {
                folderPath = "/" + folderPath;
            }
        }
        return folderPath;
    }

    /**
     * Stores the three strings as given, then notifies both listener lists: count listeners get
     * the three parsed values, transfer listeners get the incomplete count with the last average
     * speed and task id -1. Null strings become 0 for listeners, while a non-numeric string throws
     * after the fields are already updated.
     */
    public static void setAutoPhotoUploadInfo(String AllCount, String CompletedCount,
                                              String IncompleteCount)
    {
        mAutoPhotoUploadTotalCount = AllCount;
        mAutoPhotoUploadAllCompletedCount = CompletedCount;
        mAutoPhotoUploadIncompleteCount = IncompleteCount;

        if (mOnAutoPhotoUploadListenerList.size() > 0)
        {
            for (OnAutoPhotoUploadListener listener : mOnAutoPhotoUploadListenerList)
            {
                if (listener != null)
                {
                    listener.onAutoPhotoUpload(AllCount == null ? 0 : Integer.valueOf(AllCount),
                            CompletedCount == null ? 0 : Integer.valueOf(CompletedCount),
                            IncompleteCount == null ? 0 : Integer.valueOf(IncompleteCount));
                }
            }
        }
        if (mOnAutoPhotoUploadTransferListenerList.size() > 0)
        {
            for (OnAutoPhotoUploadTransferListener listener : mOnAutoPhotoUploadTransferListenerList)
            {
                if (listener != null)
                {
                    listener.onAutoPhotoUploadTransfer(IncompleteCount == null ? 0 : Integer.valueOf(IncompleteCount), mAutoPhotoUploadAverageSpeed, -1);
                }
            }
        }
    }

    /**
     * "/a/b/" and "/a/b" both give "/a"; "/a" gives "/"; "/" stays "/"; "a" with no slash comes
     * back as "a". A null path throws at endsWith.
     */
    public static String getParent(String path)
    {
        if (TextUtils.equals("/", path))
        {
            return path;
        }
        else if (path.endsWith("/"))
        {
            path = path.substring(0, path.length() - 1);
        }
        int lastSlash = path.lastIndexOf('/');
        if (lastSlash > 0)
        {
            return path.substring(0, lastSlash);
        }
        else if (lastSlash == 0)
        {
            return "/";
        }
        return path;
    }

    /**
     * Cuts from the last dot: "a.tar.gz" gives "a.tar". ".hidden" keeps its name because a dot at
     * index 0 is not cut; null gives "".
     */
    public static String getNoExtentionName(String fileName) {
        if (fileName == null)
            return "";
        String nameWithoutExtension = fileName;

        int dotIndex = fileName.lastIndexOf(".");
        if (dotIndex > 0) {
            nameWithoutExtension = fileName.substring(0, dotIndex);
        }

        return nameWithoutExtension;
    }

    //transfer http server
    private static TransferHttpServer mTransferHttpServer = null;

    /**
     * False when no server object exists; otherwise asks the server whether it is listening.
     */
    public static boolean isTransferHttpServerStarted()
    {
        boolean isStarted = false;
        if (mTransferHttpServer != null)
        {
            isStarted = mTransferHttpServer.isHttpServerListening();
        }
        return isStarted;
    }

    /**
     * With start true it reuses or creates the server and starts it for serverID; on failure the
     * instance is dropped so the next call builds a fresh one. With start false it stops and
     * clears the server and always returns true.
     */
    public static boolean startTransferHttpServer(Context ctx, boolean start, String serverID)
    {
        if (start)
        {
            if (mTransferHttpServer == null)
            {
                mTransferHttpServer = new TransferHttpServer(ctx);
            }
            if (mTransferHttpServer.startHttpServer(serverID))
            {
                return true;
            }
            else
            {
                mTransferHttpServer = null;
            }
        }
        else
        {
            if (mTransferHttpServer != null)
            {
                mTransferHttpServer.stopHttpServer();
            }
            mTransferHttpServer = null;
            return true;
        }
        return false;
    }

    public static void stopTransferHttpServer()
    {
        if (mTransferHttpServer != null)
        {
            mTransferHttpServer.stopHttpServer();
            mTransferHttpServer = null;
        }
    }

    /**
     * Starts the local server when needed and asks it for a transfer URL for realUrl; when that
     * fails or gives null, realUrl itself is returned, and a null realUrl returns null without
     * starting anything.
     */
    public static String getUrlFromTransferHttpServer(Context ctx, String realUrl, String serverID)
    {
        if (realUrl != null)
        {
            startTransferHttpServer(ctx, true, serverID);
            if (mTransferHttpServer != null)
            {
                String tempUrl = mTransferHttpServer.getTransferUrl(realUrl);
                if (tempUrl != null)
                {
                    return tempUrl;
                }
            }
        }
        return realUrl;
    }

    public static void setConnectionInfo(HttpsURLConnection conn, String serverID, boolean keepCertificate, Context context)
    {
        try
        {
            // Delegates to HttpRequestSSLUtil for serverID and keepCertificate; exceptions are
            // logged and not rethrown.
            DebugLog.log("SSLcert qhoto setSSLConnectionInfo() called serverID:" + serverID + "  mKeepCertificate:" + keepCertificate);
            HttpRequestSSLUtil httpRequestSSLUtil = new HttpRequestSSLUtil(context, serverID, keepCertificate);
            httpRequestSSLUtil.setConnectionInfo(conn);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
    }

    public static PhotoStationAPI getPhotoStationAPI()
    {
        return mPhotoStationAPI;
    }

    public static void setPhotoStationAPI(PhotoStationAPI mTmpPhotoStationAPI)
    {
        mPhotoStationAPI = mTmpPhotoStationAPI;
    }

    public static void resetTASDownloadFolderSize(Context context)
    {
        // Runs its edit once on TAS devices: reset_tas_folder_size is set to 1 together with
        // local_folder_size "0", so later calls skip it until app data is cleared. A size of "0"
        // means no user limit in checkDownloadFolderAvailableSize.
        if (QCL_BoxServerUtil.isTASDevice())
        {
            SharedPreferences mpreference = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mpreference.edit();
            if (mpreference.getInt("reset_tas_folder_size", 0) == 0)
            {
                editor.putInt("reset_tas_folder_size", 1).putString("local_folder_size", "0").apply();
            }
        }
    }

    public static void resetTASAutoLogin(Context context)
    {
        // Same once-only pattern as resetTASDownloadFolderSize, turning auto_login off and marking
        // reset_tas_auto_login as done.
        if (QCL_BoxServerUtil.isTASDevice())
        {
            SharedPreferences mpreference = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mpreference.edit();
            if (mpreference.getInt("reset_tas_auto_login", 0) == 0)
            {
                editor.putInt("reset_tas_auto_login", 1).putBoolean("auto_login", false).apply();
            }
        }
    }

    /**
     * Text after the last dot: "a/b.JPG" gives "JPG" with its case kept. No dot, or a dot only at
     * index 0, returns the whole input, and a dot in a folder name counts too: "x.d/file" gives
     * "d/file".
     */
    public static String getExtention(String FolderFullPath)
    {
        String extension = FolderFullPath;
        int idx = -1;
        idx = extension.lastIndexOf(".");
        if (idx > 0)
        {
            extension = extension.substring(idx + 1, extension.length());
        }
        return extension;
    }

    public static boolean isCloudlinkConnect(Context cxt, QCL_Server server)
    {
        boolean result = false;
        try
        {
            if (QCL_NetworkCheck.networkIsAvailable(cxt))
            {
                if (server != null)
                {
                    String lastAddr = server.getLastConnectAddr();
                    if (lastAddr != null && !lastAddr.isEmpty() && lastAddr.equals("127.0.0.1"))
                    {
                        result = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * Judges by the stable bottom inset of the decor view: nonzero means a bar. A missing window
     * or a hidden decor view gives false, while before the view is attached getRootWindowInsets is
     * null and the method answers true.
     */
    public static boolean hasNavBar(Activity ctx)
    {
        if (ctx == null || ctx.getWindow() == null)
        {
            return false;
        }

        if (ctx.getWindow().getDecorView().getVisibility() != View.VISIBLE)
        {
            return false;
        }

        View decorView = ctx.getWindow().getDecorView();
        WindowInsets w = decorView.getRootWindowInsets();
        return w != null ? decorView.getRootWindowInsets().getStableInsetBottom() != 0 : true;
    }

    public static boolean isFullScreen() {
        return isFullScreen;
    }

    public static void setFullScreen(boolean isFullScreen) {
        CommonResource.isFullScreen = isFullScreen;
    }

    public static boolean checkQsyncStatus(QCL_Session session)
    {
        boolean isOpen = false;
        if (session != null && session.getServer() != null)
        {
            // User info comes from ListController for this session, and getQsync() must equal
            // "TRUE" exactly, case included.
            UserInfo qUserInfo = ListController.getUserInfo(session);

            if (qUserInfo != null && qUserInfo.getQsync() != null && qUserInfo.getQsync().equals("TRUE"))
            {
                isOpen = true;
            }
        }
        return isOpen;
    }

    /**
     * Kept as numeric strings, "0" when reset; updateNotification parses the total and completed
     * values, and the notify methods parse the incomplete count.
     */
    private static String mAutoPhotoUploadTotalCount = "0";
    private static String mAutoPhotoUploadAllCompletedCount = "0";
    private static String mAutoPhotoUploadIncompleteCount = "0";
    /**
     * Formatted by QCL_FileSizeConvert plus "/s" in getAutoPhotoUploadAverageSpeed, and passed to
     * transfer listeners as is.
     */
    private static float mAutoPhotoUploadAverageSpeed = 0;
    /**
     * Auto-upload completions since the last summary; updateNotification resets it after each
     * post.
     */
    private static int mAutoPhotoDisplayCompleteCount = 0;

    public static String getAutoPhotoUploadTotalCount(){
        return mAutoPhotoUploadTotalCount;
    }

    public static String getAutoPhotoUploadAllCompletedCount(){
        return mAutoPhotoUploadAllCompletedCount;
    }

    public static String getAutoPhotoUploadIncompleteCount(){
        return mAutoPhotoUploadIncompleteCount;
    }

    /**
     * Resets counts and speed without notifying any listener, and leaves
     * mAutoPhotoDisplayCompleteCount as it is.
     */
    public static void resetAutoPhotoUploadInfo()
    {
        mAutoPhotoUploadTotalCount = "0";
        mAutoPhotoUploadAllCompletedCount = "0";
        mAutoPhotoUploadIncompleteCount = "0";
        mAutoPhotoUploadAverageSpeed = 0;
    }

    /**
     * False for a null server, for servers whose isQGenie is true and for models isESNAS accepts;
     * any other server supports rename when its firmware passes validNASFWversion against "4.3.0".
     */
    public static boolean supportRename(QCL_Server qsyncServer)
    {
        boolean isSupportRename = false;
        if (qsyncServer != null)
        {
            if (qsyncServer.isQGenie())
            {
            }
            else
            {
                if (QCL_QNAPCommonResource.isESNAS(qsyncServer.getInternalModelName()))
                {
                }
                else
                {
                    if (QCL_FirmwareParserUtil.validNASFWversion("4.3.0", qsyncServer.getFWversion()))
                    {
                        isSupportRename = true;
                    }
                }
            }
        }
        return isSupportRename;
    }

    /**
     * Same answer as isAppInBatteryWhiteList; a null context or any exception gives false.
     */
    public static boolean isAutoUploadBackgroundSettingEnable(Context context){
        if (context == null){
            return false;
        }
        boolean result = false;
        try{
            result = isAppInBatteryWhiteList(context);
        }catch (Exception e){
            DebugLog.log(e);
        }
        return result;
    }

    /**
     * True when the system exempts this package from battery optimizations.
     */
    public static boolean isAppInBatteryWhiteList(Context context){
        String packageName = context.getPackageName();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(packageName);
    }

    /**
     * One list object for the process; the setter copies into it, so a reference taken from the
     * getter sees later updates.
     */
    private static ArrayList<QCL_DeviceAlbumItem>  mSelectUploadAlbumsListTemp = new ArrayList<>();
    public static ArrayList<QCL_DeviceAlbumItem> getSelectUploadAlbumList()		{ return mSelectUploadAlbumsListTemp; }
    /**
     * Clears first, so a null argument leaves the list empty.
     */
    public static void setSelectUploadAlbumList(ArrayList<QCL_DeviceAlbumItem> list)
    {
        mSelectUploadAlbumsListTemp.clear();
        if (list == null)	return;
        mSelectUploadAlbumsListTemp.addAll(list);
    }

    /**
     * Defaults to 1 when the key was never stored.
     */
    public static int getAutoBatteryChargeValue(Context context){
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return preferences.getInt("battery_charge_atuo_upload", 1);
    }

    /**
     * When the key is absent, falls back to the wifi_only boolean through getWifiOnlyDefaultValue.
     */
    public static int getAutoWifiOnlyValue(Context context){
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return preferences.getInt("wifi_only_atuo_upload", getWifiOnlyDefaultValue(context));
    }

    /**
     * wifi_only true gives 1, false or missing gives 0; a null context, or a read that throws,
     * gives 1.
     */
    public static int getWifiOnlyDefaultValue(Context context){
        int value = 1;
        if(context!=null){
            try {
                SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
                value = preferences.getBoolean("wifi_only", false)?1:0;
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return value;
    }

    /**
     * When the server holds no display path, it is filled from the stored preferences and read
     * again; if the preference is empty too, the result stays empty. A null server gives "" and a
     * null context skips the refill.
     */
    public static String getDisplayPhotoAutoUploadPath(Context context, QCL_Server qsyncServer){
        if(qsyncServer == null){
            return "";
        }
        if(context == null){
            return qsyncServer.getDisplayPhotoAutoUploadPath();
        }
        String photoAutouploadPathInfo = "";
        try {
            photoAutouploadPathInfo = qsyncServer.getDisplayPhotoAutoUploadPath();

            if(photoAutouploadPathInfo==null || photoAutouploadPathInfo.isEmpty()){
                updateAutoUploadPathInfo(context, qsyncServer);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return qsyncServer.getDisplayPhotoAutoUploadPath();
    }

    /**
     * Copies nas_autoupload_realpath and nas_autoupload_displaypath from preferences into the
     * server object; empty stored values leave the server's fields as they were, and nothing is
     * written back to the preferences.
     */
    public static void updateAutoUploadPathInfo(Context context, QCL_Server qsyncServer){
        try {
            SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            String autouploadRealPath = preferences.getString("nas_autoupload_realpath", "");
            String autouploadDisplayPath = preferences.getString("nas_autoupload_displaypath", "");

            DebugLog.log(" autouploadRealPath: " + autouploadRealPath);
            DebugLog.log(" autouploadDisplayPath: " + autouploadDisplayPath);

            if (autouploadRealPath != null && !autouploadRealPath.isEmpty())
            {
                qsyncServer.setPhotoAutoUploadPath(autouploadRealPath);
            }

            if (autouploadDisplayPath != null && !autouploadDisplayPath.isEmpty())
            {
                qsyncServer.setPhotoAutoUploadDisplayPath(autouploadDisplayPath);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Monitor-folder counterpart of getDisplayPhotoAutoUploadPath, refilled through
     * updateMonitorPathInfo.
     */
    public static String getDisplayMonitorFolderUploadPath(Context context, QCL_Server qsyncServer){
        if(qsyncServer == null){
            return "";
        }
        if(context == null){
            return qsyncServer.getDisplayMonitorFolderUploadPath();
        }
        String monitorUploadPathInfo = "";
        try {
            monitorUploadPathInfo = qsyncServer.getDisplayMonitorFolderUploadPath();

            if(monitorUploadPathInfo==null || monitorUploadPathInfo.isEmpty()){
                updateMonitorPathInfo(context, qsyncServer);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return qsyncServer.getDisplayMonitorFolderUploadPath();
    }

    /**
     * Copies the nas_monitor real and display paths into the server object; empty stored values
     * change nothing.
     */
    public static void updateMonitorPathInfo(Context context, QCL_Server qsyncServer){
        try {
            SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            String monitorRealPath = preferences.getString("nas_monitor_realpath", "");
            String monitorDisplayPath = preferences.getString("nas_monitor_displaypath", "");

            DebugLog.log(" monitorRealPath: " + monitorRealPath);
            DebugLog.log(" monitorDisplayPath: " + monitorDisplayPath);

            if (monitorRealPath != null && !monitorRealPath.isEmpty())
            {
                qsyncServer.setMonitorFolderUploadPath(monitorRealPath);
            }

            if (monitorDisplayPath != null && !monitorDisplayPath.isEmpty())
            {
                qsyncServer.setMonitorFolderUploadDisplayPath(monitorDisplayPath);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * True when at least one of the three auto-upload kinds has a server id and its pause flag is
     * 0. They are tried in order: the qsync server, the getQGenieAutoUploadServerId server, then
     * the monitor-folder server. A null server controller throws.
     */
    public static boolean isQSyncServiceActive(Context context){

        boolean result = false;

        QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();

        String qsyncServerId = serverController.getQsyncServerId();
        String qgenieServerId = serverController.getQGenieAutoUploadServerId();
        String monitorServerId = serverController.getMonitorFolderAutoUploadServerId();
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        if (preferences != null)
        {
            if (qsyncServerId != null && !qsyncServerId.equals("") && preferences.getInt("pause_photo_auto_upload", 0) == 0)
            {
                result = true;
            }
            else if (qgenieServerId != null && !qgenieServerId.equals("") && preferences.getInt("pause_qgenie_photo_auto_upload", 0) == 0)
            {
                result = true;
            }
            else if (monitorServerId != null && !monitorServerId.equals("") && preferences.getInt("pause_monitorfolder_auto_upload", 0) == 0)
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Mirror of isQSyncServiceActive with the pause flag equal to 1. Because each else-if stops at
     * the first configured kind whose flag matches, both methods can return true at once when one
     * kind is paused and another is running.
     */
    public static boolean isAmyQSyncServicePause(Context context){

        boolean result = false;

        QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();

        String qsyncServerId = serverController.getQsyncServerId();
        String qgenieServerId = serverController.getQGenieAutoUploadServerId();
        String monitorServerId = serverController.getMonitorFolderAutoUploadServerId();
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        if (preferences != null)
        {
            if (qsyncServerId != null && !qsyncServerId.equals("") && preferences.getInt("pause_photo_auto_upload", 0) == 1)
            {
                result = true;
            }
            else if (qgenieServerId != null && !qgenieServerId.equals("") && preferences.getInt("pause_qgenie_photo_auto_upload", 0) == 1)
            {
                result = true;
            }
            else if (monitorServerId != null && !monitorServerId.equals("") && preferences.getInt("pause_monitorfolder_auto_upload", 0) == 1)
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Opens the battery-optimization list, or the power usage summary on devices without that
     * screen; the second startActivity can itself throw ActivityNotFoundException to the caller.
     */
    public static void requestToBatteryWhiteList(Activity act){
        try {
            act.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        } catch (ActivityNotFoundException e) {
            act.startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
        }
    }

    /**
     * Hidden means the last name starts with a dot: "/a/.b" is hidden, "/.a/b" is not. With the
     * separator only at index 0, as in "/.b", the whole path is tested instead, and since it
     * starts with "/" it is not hidden; a trailing separator leaves an empty name, which is not
     * hidden either.
     */
    public static boolean isHiddenFile(String path)
    {
        boolean isHidden=false;
        if(path !=null && !path.isEmpty())
        {
            String fileName = "";
            int pathRIdx = path.lastIndexOf(File.separator);
            if(pathRIdx>0 && pathRIdx<path.length())
            {
                fileName = path.substring(pathRIdx+1);
                if (fileName!=null && !fileName.isEmpty() && fileName.startsWith("."))
                {
                    isHidden =true;
                }
            }
            else if(path.startsWith("."))
            {
                isHidden = true;

            }
        }
        return isHidden;
    }

    public static boolean isTeamFolderFirstLayer(String folderPath)
    {
        boolean firstLayer = false;
        if(folderPath !=null && !folderPath.isEmpty() && isTeamFolder(folderPath))
        {
            int index = folderPath.indexOf(File.separator, 7);
            if(index<0)
            {
                firstLayer =true;
            }
        }
        return firstLayer;
    }

    public static boolean isTeamFolder(String path){
        boolean result = false;
        if (path!=null && !path.isEmpty() && path.startsWith("qtf://")){
            result = true;
        }
        return result;
    }

    public static boolean isRemoteCloudDefaultIcon(String protocol)
    {
        // True only for cifs, ftpfs or davfs, compared case-sensitively.
        return protocol != null && !protocol.isEmpty() && (protocol.equals("cifs") || protocol.equals("ftpfs") || protocol.equals("davfs"));
    }

    private static ArrayList<CloudDriveItem> cloudDeviceList = new ArrayList<>();
    /**
     * The first item whose protocol matches wins; empty inputs, an empty list and no match all
     * give "".
     */
    public static String getCloudDeviceIconLink(String protocol, int iconType)
    {
        String iic = "";
        if (protocol == null || protocol.isEmpty() || cloudDeviceList == null || cloudDeviceList.size() == 0)
        {
            return "";
        }
        try
        {
            for (int i = 0; i < cloudDeviceList.size(); i++)
            {
                if (protocol.equals(cloudDeviceList.get(i).getProtocol()))
                {
                    if (CLOUDICON_16 == iconType)
                    {
                        iic = cloudDeviceList.get(i).getIcon_16();
                    }
                    else
                    {
                        iic = cloudDeviceList.get(i).getIcon_50();
                    }
                    break;
                }
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
        return iic;
    }

    public static String generateCloudDeviceIconUrl(QCL_Session session, String path)
    {
        String iconPath = path;
        if ((path != null && !path.isEmpty()) && session != null)
        {
            try
            {
                // Joins the session's getSSL, host, port and path with no separators added, so
                // whatever separators the URL needs must come from those values themselves.
                iconPath = session.getSSL() + session.getServerHost() + session.getPort() + path;
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return iconPath;
    }

    private static int tempFileTotalSize = 0;
    private static int tempGetFileListStatus = 0;
    private static boolean IsChargingForAutoUpload = false;

    private static ArrayList<FileItem> remoteFolderList = new ArrayList<>();

    /**
     * Replaces a remote folder's original path with its display name. "/remote:abc/x" is compared
     * as "/remote:abc/x/" against each item's original path plus "/"; an exact match returns the
     * item name, a deeper path returns the path with the original prefix replaced by the name.
     * Paths outside remote: come back unchanged, while remote paths with no list or no match give
     * "".
     */
    public static String getRemoteFolderDisplayName(String path){
        if(path!=null && !path.isEmpty()){
            String targetPath = path;

            if (targetPath.startsWith(REMOTE_FOLDER_START_FULLPATH)){
                targetPath = targetPath.substring(1);
            }

            if (!targetPath.startsWith(REMOTE_FOLDER_START_PATH))
            {
                return path;
            }

            if (remoteFolderList == null || remoteFolderList.size() == 0)
            {
                return "";
            }
            String fullTargetPath = File.separator + targetPath + File.separator;
            try
            {
                for (int i = 0; i < remoteFolderList.size(); i++)
                {
                    FileItem remoteFolderItem = remoteFolderList.get(i);
                    String folderPath = remoteFolderItem.getOriginalPath() + File.separator;
                    if (fullTargetPath.startsWith(folderPath))
                    {
                        if (fullTargetPath.equals(folderPath)){
                            return remoteFolderItem.getName();
                        }else{
                            return (File.separator + targetPath).replace(remoteFolderItem.getOriginalPath(), remoteFolderItem.getName());
                        }
                    }
                }
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
            return "";
        }

        return path;
    }

    /**
     * Maps prefixes to the sizes 100, 400 and 800, and -1 for anything else; because it is a
     * prefix test, "s1000x" also counts as 100.
     */
    public static int getTargetFileSize(String fileName)
    {
        if (fileName.startsWith("s100"))
        {
            return 100;
        }
        else if (fileName.startsWith("default"))
        {
            return 400;
        }
        else if (fileName.startsWith("s800"))
        {
            return 800;
        }
        else
        {
            return -1;
        }
    }

    /**
     * Applies the remote-folder mapping first, then swaps in the name of the first team folder
     * whose original path occurs anywhere in the result; replace changes every occurrence of that
     * path. An unknown remote path can come out of the first step as "", which then passes
     * through.
     */
    public static String transferRealtoDispalyPath(Context context, String path)
    {
        if (path == null || path.isEmpty())
        {
            return "";
        }
        try
        {
            path = getRemoteFolderDisplayName(path);
            if(teamFolderList!=null)
            {
                for (int i = 0; i < teamFolderList.size(); i++)
                {
                    FileItem teamfolder = teamFolderList.get(i);
                    if (teamfolder != null && teamfolder.getOriginalPath() != null && path.contains(teamfolder.getOriginalPath()))
                    {
                        path = path.replace(teamfolder.getOriginalPath(), teamfolder.getName());
                        break;
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return path;
    }

    /**
     * type 0 writes the NAS auto-upload keys, 1 the qgenie auto-upload keys, 2 the monitor-folder
     * keys; any other type applies an empty edit. apply writes to disk in the background.
     */
    public static void updateAutoUploadMonitorPath(Context context, int type, String realPath, String displayPath)
    {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        if (preferences != null)
        {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null)
            {
                if (type == 0)
                {
                    editor.putString("nas_autoupload_realpath", realPath)
                            .putString("nas_autoupload_displaypath", displayPath);
                }
                else if (type == 1)
                {
                    editor.putString("qgenie_autoupload_realpath", realPath)
                            .putString("qgenie_autoupload_displaypath", displayPath);
                }
                else if (type == 2)
                {
                    editor.putString("nas_monitor_realpath", realPath)
                            .putString("nas_monitor_displaypath", displayPath);
                }
                editor.apply();
            }
        }
    }

    /**
     * True only when both a non-empty date and a context are given; the date text itself is not
     * checked.
     */
    public static boolean isCheckByDate(Context context, String date)
    {
        boolean checkByDate;
        if (date == null || date.isEmpty())
        {
            checkByDate = false;
        }
        else if (context == null)
        {
            checkByDate = false;
        }
        else
        {
            checkByDate = true;
        }
        return checkByDate;
    }

    /**
     * Both dates become yyyyMMdd integers, so numeric order matches calendar order; a file last
     * modified on an earlier day than the selected one gives false, the same day or later gives
     * true. Missing input or an unparsable date keeps the default true, and a missing file has
     * lastModified 0, which formats as the epoch day.
     */
    public static boolean isFileModifyAfterDate(String file_path, String date)
    {
        boolean modifyAfterDate = true;
        if (file_path != null && !file_path.isEmpty() && date != null && !date.isEmpty())
        {
            try
            {
                File file = new File(file_path);
                String fileDate = new SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(file.lastModified())).toString();
                DebugLog.log("0905 date : " + date);
                DebugLog.log("0905 fileModifyDate : " + fileDate);
                int fileDateInt = transferDateToInt(fileDate);
                int selectDateInt = transferDateToInt(date);

                if (fileDateInt != 0 && selectDateInt != 0)
                {
                    if (fileDateInt < selectDateInt)
                    {
                        modifyAfterDate = false;
                    }
                }

            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return modifyAfterDate;
    }

    /**
     * Removes slashes and parses the rest, so "1/2/3" gives 123; non-numeric text, null or empty
     * give 0, which isFileModifyAfterDate treats as no date.
     */
    public static int transferDateToInt(String date)
    {
        int day = 0;
        if (date != null && !date.isEmpty())
        {
            date = date.replace("/", "");
            try
            {
                day = Integer.parseInt(date);
            }
            catch (NumberFormatException e)
            {
                DebugLog.log(e);
            }
        }
        return day;
    }

    /**
     * First path segment without the leading slash: "/Multimedia/a/b" gives "Multimedia", and a
     * single name such as "homes" comes back as is.
     */
    private static String getShareFolderName(String folderFullPath)
    {
        String shareFolder = "";
        if (folderFullPath != null && !folderFullPath.isEmpty())
        {
            if (folderFullPath.startsWith("/"))
            {
                folderFullPath = folderFullPath.substring(1);
            }
            int index = folderFullPath.indexOf("/");
            if (index == -1)
            {
                shareFolder = folderFullPath;
            }
            else
            {
                shareFolder = folderFullPath.substring(0, index);
            }
        }
        return shareFolder;
    }

    /**
     * Acquires a session for the server and checks whether dstPath's share exists. Outside
     * mQsyncFolderPath, or on any isQGenie server, the first segment must match a writable share
     * root case-insensitively. Inside it, once a qsync sid exists, paths outside the team folder
     * tree pass, and team folder paths must start with a listed team folder's original path.
     * Cancellation and errors give false.
     */
    private static boolean checkShareFolderExistOnNAS(Context context, QCL_Server server, String dstPath, QBW_CommandResultController ctx)
    {
        boolean result = false;
        try
        {
            if (dstPath != null && !dstPath.isEmpty())
            {
                QCL_Session session = com.zendavel.mobile.qumagieV2.util.Utils.acquireSession(server.getNASUid());
                if (session != null && session.getSid().length() > 0)
                {
                    if (ctx != null && ctx.isCancelled())
                    {
                        return result;
                    }
                    if (server.isQGenie() || !dstPath.startsWith(mQsyncFolderPath))
                    {
                        DebugLog.log("0911 checkShareFolderExistOnNAS : " + dstPath);
                        String shareFolder = getShareFolderName(dstPath);
                        // Paths name the home share "homes" while the comparison below uses
                        // "home".
                        if(shareFolder.equals("homes")){
                            shareFolder = "home";
                        }
                        DebugLog.log("0911 checkShareFolderExistOnNAS : " + shareFolder);
                        ArrayList<FileItem> shareRootList = ListController.getWritableShareRootFolderList(session, context, null, false);

                        if (shareRootList != null)
                        {
                            for (FileItem mItem : shareRootList)
                            {
                                if (mItem.getName().compareToIgnoreCase(shareFolder) == 0)
                                {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                    else
                    {
                        if (session.getQsyncSid() != null && session.getQsyncSid().length() > 0)
                        {
                            if (!dstPath.startsWith(mTeamFolderPath + "/"))
                            {
                                return true;
                            }
                            ArrayList<FileItem> teamFolderList = ListController.getTeamFolderList(session, server, context, 1, null);
                            if (teamFolderList == null || teamFolderList.size() == 0)
                            {
                                return false;
                            }
                            // "/home/.Qsync/.qtf_TeamFolder/T1/x" becomes "T1/x/"; the trailing
                            // slash on both sides keeps a folder "T1" from matching "T10/x".
                            dstPath = dstPath.replace(mTeamFolderPath + "/", "");
                            dstPath = dstPath + "/";
                            for (FileItem mItem : teamFolderList)
                            {
                                if (dstPath.startsWith(mItem.getOriginalPath() + "/"))
                                {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return result;

    }

    /**
     * False for a null or empty list; otherwise true only when every album's full path exists on
     * disk.
     */
    public static boolean checkDeviceFolderExist(ArrayList<QCL_DeviceAlbumItem> deviceAlbumsList)
    {
        if (deviceAlbumsList == null || deviceAlbumsList.size() == 0)
        {
            return false;
        }
        for (QCL_DeviceAlbumItem item : deviceAlbumsList)
        {
            File file = new File(item.getFullPath());
            if (!file.exists())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts with all bucket ids and removes each one found in the image or video store; true only
     * when every id was found. Each album runs a full query of each store and scans it until its
     * id appears, so the cost grows with albums times media rows.
     */
    public static boolean checkAlbumBucketIDExist(Context context, ArrayList<QCL_DeviceAlbumItem> deviceAlbumsList)
    {
        boolean result = false;
        if (deviceAlbumsList != null && deviceAlbumsList.size() != 0)
        {
            ArrayList<String> exitDeviceAlbumsID = new ArrayList<>();
            for (QCL_DeviceAlbumItem item : deviceAlbumsList)
            {
                exitDeviceAlbumsID.add(item.getBucketId());
            }
            Uri Pictures_uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.DATA};
            for (QCL_DeviceAlbumItem item : deviceAlbumsList)
            {
                Cursor picturesCursor = context.getContentResolver().query(Pictures_uri, projection, null, null, null);
                confirmAlbumBucketID(picturesCursor, item.getBucketId(), exitDeviceAlbumsID);
            }
            Uri Video_uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection1 = {MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.BUCKET_ID, MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DATA};
            for (QCL_DeviceAlbumItem item : deviceAlbumsList)
            {
                Cursor videoCursor = context.getContentResolver().query(Video_uri, projection1, null, null, null);
                confirmAlbumBucketID(videoCursor, item.getBucketId(), exitDeviceAlbumsID);
            }
            if (exitDeviceAlbumsID.size() == 0)
            {
                result = true;
            }
        }
        return result;
    }

    /**
     * Scans rows until the bucket id appears, removes it from the pending list and closes the
     * cursor; when the scan ends without a match the cursor is closed as well. The Images
     * BUCKET_ID name is the same "bucket_id" column in the video table.
     */
    private static boolean confirmAlbumBucketID(Cursor cursor, String bucketID, ArrayList<String> exitDeviceAlbumsID)
    {
        if (bucketID != null && !bucketID.isEmpty() && cursor != null)
        {
            try
            {
                while (cursor.moveToNext())
                {
                    String mBucketID = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
                    if (mBucketID != null && !mBucketID.isEmpty())
                    {
                        if (mBucketID.equals(bucketID))
                        {
                            exitDeviceAlbumsID.remove(mBucketID);
                            cursor.close();
                            return true;
                        }
                    }
                }
                cursor.close();
            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
        return false;
    }

    /**
     * Real-path counterpart of getDisplayPhotoAutoUploadPath, with the same refill from
     * preferences when the server holds none.
     */
    public static String getPhotoAutoUploadPath(Context context, QCL_Server qsyncServer){
        if(qsyncServer == null){
            return "";
        }
        if(context == null){
            return qsyncServer.getPhotoAutoUploadPath();
        }
        String photoAutouploadPathInfo = "";
        try {
            photoAutouploadPathInfo = qsyncServer.getPhotoAutoUploadPath();

            if(photoAutouploadPathInfo==null || photoAutouploadPathInfo.isEmpty()){
                updateAutoUploadPathInfo(context, qsyncServer);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return qsyncServer.getPhotoAutoUploadPath();
    }

    /**
     * True only when skip_downloadfolder is nonzero and the path starts with the app download
     * folder text; being a prefix test, a sibling folder whose name begins with the same text also
     * matches. Any exception gives false.
     */
    public static boolean isInDownloadFolder(Context context, String filePath){

        try {
            SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            boolean isSkipDownloadFolder = preferences.getInt("skip_downloadfolder", 0)==0?false:true;

            if(isSkipDownloadFolder){
                String appDownloadPath = Utils.getDownloadFolder(context);
                if(filePath.startsWith(appDownloadPath)){
                    return true;
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return false;
    }

    public static int getWifiSettingPolicy(Context context){
        // Based on the wifi_only preference through getWifiOnlyDefaultValue: 1 stays 1 and
        // anything else becomes 0.
        return transferWifiPolicy(getWifiOnlyDefaultValue(context));
    }

    public static int getUploadConflictSettingPolicy(Context context, int type, boolean supportRename){
        // The stored option 0, 1 or 2 is turned into a QCL_FileTransferPolicy overwrite rule.
        return transferUploadPolicy(getUploadConflictSettingValue(context, type, supportRename));
    }

    /**
     * 1 maps to skip existing, 0 to overwrite, 2 to rename existing; any other value falls back to
     * overwrite.
     */
    public static int transferUploadPolicy(int uploadOption){
        int overwriteRule = QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE;
        if(uploadOption==1){
            overwriteRule = QCL_FileTransferPolicy.OVERWRITE_RULE_SKIP_EXISTING;
        }else if(uploadOption==0){
            overwriteRule = QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE;
        }else if(uploadOption==2){
            overwriteRule = QCL_FileTransferPolicy.OVERWRITE_RULE_RENAME_EXISTING;
        }
        return overwriteRule;
    }

    /**
     * Only exactly 1 stays 1; every other value becomes 0.
     */
    public static int transferWifiPolicy(int uploadOption){
        return (uploadOption==1)? 1 : 0;
    }

    /**
     * The default is 2 (rename) when supportRename is true, else 1 (skip). type 0 reads the NAS
     * key, 1 the qgenie key with a default of 1 whatever supportRename is, 2 the monitor-folder
     * key; other types keep the default. A stored 0 is replaced by the default as well, so this
     * never returns 0.
     */
    public static int getUploadConflictSettingValue(Context context, int type, boolean supportRename){
        int value = (supportRename)?2:1;
        try {

            SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
            value = (supportRename)?2:1;
            if(preferences!=null){
                if(type==0){
                    value = preferences.getInt("upload_conflict_rule_nas", (supportRename)?2:1);
                }else if(type==1){
                    value = preferences.getInt("upload_conflict_rule_qgenie", 1);
                }else if(type==2){
                    value = preferences.getInt("monitorfolder_autoupload_upload_rule", (supportRename)?2:1);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        if(value==0){
            value = (supportRename)?2:1;
        }
        return value;
    }

    /**
     * Monitor-folder counterpart of getPhotoAutoUploadPath, refilled through updateMonitorPathInfo
     * when the server holds no path.
     */
    public static String getMonitorFolderUploadPath(Context context, QCL_Server qsyncServer){
        if(qsyncServer == null){
            return "";
        }
        if(context == null){
            return qsyncServer.getMonitorFolderUploadPath();
        }
        String monitorUploadPathInfo = "";
        try {
            monitorUploadPathInfo = qsyncServer.getMonitorFolderUploadPath();

            if(monitorUploadPathInfo==null || monitorUploadPathInfo.isEmpty()){
                updateMonitorPathInfo(context, qsyncServer);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return qsyncServer.getMonitorFolderUploadPath();
    }

    /**
     * Each call registers two new receiver instances: one for connectivity changes and one for the
     * app-download-folder query action.
     */
    public static void registerConnectReceiver(Context context){
        if(context!=null){
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                ConnectivityChangeBroadcastReceiver receiver = new ConnectivityChangeBroadcastReceiver();
                context.registerReceiver(receiver, intentFilter);

                IntentFilter qsirchIntentFilter = new IntentFilter();
                qsirchIntentFilter.addAction("com.zendavel.mobile.qsirch.getAppDownloadFolder");

                // On Tiramisu and later the query receiver is registered with RECEIVER_EXPORTED,
                // so broadcasts from other apps can reach it.
                if (QCL_AndroidVersion.isTiramisuOrLatter()) {
                    context.registerReceiver(new QsirchBroadcastReceiver(), qsirchIntentFilter, Context.RECEIVER_EXPORTED);
                }else{
                    context.registerReceiver(new QsirchBroadcastReceiver(), qsirchIntentFilter);
                }

            } catch (Exception e) {
                DebugLog.log(e);
            }

        }
    }

    public static void setContextForCloudAnalyics(Context context){
        AuthController.setContext(context);
    }

    /**
     * Back-fills preferences from the current servers: for each of the three auto-upload servers
     * that exists, a missing real or display path key is written from the server's own value. Keys
     * that already hold text are left as they are.
     */
    public static void setAutoUploadAllPath(Context context){
        QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
        if(serverController!=null){

            SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

            if(preferences!=null){

                SharedPreferences.Editor editor = preferences.edit();
                if(editor!=null){

                    String nasInfoPath = "";

                    QCL_Server qsyncServer = serverController.getQsyncServer();

                    if(qsyncServer!=null){
                        nasInfoPath = preferences.getString("nas_autoupload_realpath", "");
                        if(nasInfoPath==null || nasInfoPath.isEmpty()){
                            nasInfoPath = qsyncServer.getPhotoAutoUploadPath();
                            if(!nasInfoPath.isEmpty()){
                                editor.putString("nas_autoupload_realpath", nasInfoPath).apply();
                            }
                        }


                        nasInfoPath = preferences.getString("nas_autoupload_displaypath", "");
                        if(nasInfoPath==null || nasInfoPath.isEmpty()){
                            nasInfoPath = qsyncServer.getDisplayPhotoAutoUploadPath();
                            if(!nasInfoPath.isEmpty()){
                                editor.putString("nas_autoupload_displaypath", nasInfoPath).apply();
                            }
                        }


                    }

                    QCL_Server qGenieServer = serverController.getQGenieAutoUploadServer();
                    if(qGenieServer!=null){
                        nasInfoPath = preferences.getString("qgenie_autoupload_realpath", "");
                        if(nasInfoPath==null || nasInfoPath.isEmpty()){
                            nasInfoPath = qGenieServer.getPhotoAutoUploadPath();
                            if(!nasInfoPath.isEmpty()){
                                editor.putString("qgenie_autoupload_realpath", nasInfoPath).apply();
                            }
                        }


                        nasInfoPath = preferences.getString("qgenie_autoupload_displaypath", "");
                        if(nasInfoPath==null || nasInfoPath.isEmpty()){
                            nasInfoPath = qGenieServer.getDisplayPhotoAutoUploadPath();
                            if(!nasInfoPath.isEmpty()){
                                editor.putString("qgenie_autoupload_displaypath", nasInfoPath).apply();
                            }
                        }

                    }

                    QCL_Server mQsyncServer = serverController.getMonitorFolderAutoUploadServer();
                    if(mQsyncServer!=null){
                        nasInfoPath = preferences.getString("nas_monitor_realpath", "");
                        if(nasInfoPath==null || nasInfoPath.isEmpty()){
                            nasInfoPath = mQsyncServer.getMonitorFolderUploadPath();
                            if(!nasInfoPath.isEmpty()){
                                editor.putString("nas_monitor_realpath", nasInfoPath).apply();
                            }
                        }


                        nasInfoPath = preferences.getString("nas_monitor_displaypath", "");
                        if(nasInfoPath==null || nasInfoPath.isEmpty()){
                            nasInfoPath = mQsyncServer.getDisplayMonitorFolderUploadPath();
                            if(!nasInfoPath.isEmpty()){
                                editor.putString("nas_monitor_displaypath", nasInfoPath).apply();
                            }
                        }


                    }

                }
            }
        }
    }

    /**
     * True only when thumbnail_upload is exactly 1; a null context gives false.
     */
    public static boolean isEnableThumbnailUpload(Context context){
        if(context==null){
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        return preferences!=null && (preferences.getInt("thumbnail_upload", 0)==1);
    }

    /**
     * Check if day is today, in this week or none of both
     * @param filterDate
     * @return
     * 0. filter date doesn't belong to none of both this week and today;
     * 1. filter date is today;
     * 2. filter date's week number is same as today's week number.
     */
    public static final int TASK_TIME_NOT_THISWEEK = 0;
    public static final int TASK_TIME_TODAY = 1;
    public static final int TASK_TIME_THISWEEK = 2;
    /**
     * Not a calendar week: a time after now minus 7 days is THISWEEK, and a future time in the
     * current year counts too. A time from another calendar year counts only when now minus 7 days
     * also falls in that year, that is, early in January for times from the last days of December.
     */
    public static int isInThisWeek(long filterDate){
        int result = TASK_TIME_NOT_THISWEEK;
        try {
            if(DateUtils.isToday(filterDate)){
                result = TASK_TIME_TODAY;
            }else{
                Calendar today = Calendar.getInstance();

                Calendar filterData = Calendar.getInstance();
                filterData.setTimeInMillis(filterDate);
                if(today.get(Calendar.YEAR)==filterData.get(Calendar.YEAR)){
                    Calendar lastworkDate = Calendar.getInstance();
                    lastworkDate.add(Calendar.DATE, -7);
                    if(lastworkDate.before(filterData)){
                        result = TASK_TIME_THISWEEK;
                    }
                }else{
                    Calendar lastworkDate = Calendar.getInstance();
                    lastworkDate.add(Calendar.DATE, -7);
                    if(today.get(Calendar.YEAR)==lastworkDate.get(Calendar.YEAR)){
                        result = TASK_TIME_NOT_THISWEEK;
                    }else if(filterData.get(Calendar.YEAR)==lastworkDate.get(Calendar.YEAR)){
                        if(lastworkDate.before(filterData)){
                            result = TASK_TIME_THISWEEK;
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
     * Shared list changed in place by setTeamFolderList; getTeamFolderList hands out this live
     * list, not a copy.
     */
    private static ArrayList<FileItem> teamFolderList = new ArrayList<>();
    private static ArrayList<FileItem> shareFolderList = new ArrayList<>();
    public static String getTeamFolderPath(String origFilePath){
        String filename = "";
        if(origFilePath!=null && !origFilePath.isEmpty()){
            filename = origFilePath;
        }

        return filename;
    }

    /**
     * Stores the speed and forwards it, with the parsed incomplete count and taskID, to every
     * transfer listener; a non-numeric count string throws NumberFormatException.
     */
    public static void setAutoPhotoUploadAverageSpeed(float speed, long taskID){
        mAutoPhotoUploadAverageSpeed = speed;
        if(mOnAutoPhotoUploadTransferListenerList.size()>0){
            for(OnAutoPhotoUploadTransferListener listener : mOnAutoPhotoUploadTransferListenerList){
                if(listener!=null){
                    listener.onAutoPhotoUploadTransfer(mAutoPhotoUploadIncompleteCount==null ? 0:Integer.valueOf(mAutoPhotoUploadIncompleteCount), speed, taskID);
                }
            }
        }
    }

    public static boolean useQsyncCgi(QCL_Server qsyncServer, String path, String dstPath){

        boolean result = false;
        if(qsyncServer != null && qsyncServer.getQsyncVersion()!=null && !qsyncServer.getQsyncVersion().isEmpty() &&
                path!=null && !path.isEmpty()){
            if(QCL_FirmwareParserUtil.validNASFWversion("4.0.0", qsyncServer.getQsyncVersion()) &&
                    (path.startsWith(mQsyncFolderPath) || path.startsWith("qtf://")
                            || (dstPath!=null && !dstPath.isEmpty() && (dstPath.startsWith(mQsyncFolderPath) || dstPath.startsWith("qtf://"))))){
                result = true;
            }
        }
        return result;
    }

    public static String getCgiType(QCL_Server qsyncServer, String path){
        return getCgiType(qsyncServer, path, null);
    }

    public static String getCgiType(QCL_Server qsyncServer, String path, String dstPath){
        return getCgiConnectPath(useQsyncCgi(qsyncServer, path, dstPath));
    }

    /**
     * Both endpoint strings end with '?' so query parameters can be appended directly.
     */
    public static String getCgiConnectPath(boolean isQsyncCgi){
        return isQsyncCgi? "qsync/qsyncsrv.cgi?":"filemanager/utilRequest.cgi?";
    }

    public static String getCgiConnectSid(QCL_Session session, String path){
        return getCgiConnectSid(session, path, null);
    }

    public static String getCgiConnectSid(QCL_Session session, String path, String dstPath){
        String result;
        if(session!=null && session.getSid() != null && !session.getSid().isEmpty()){
            if(path!=null && !path.isEmpty()){
                if(path.startsWith(mQsyncFolderPath) || path.startsWith("qtf://")){
                    if(session.getQsyncSid()!=null && !session.getQsyncSid().isEmpty()){
                        result = session.getQsyncSid();
                    }else{
                        result = session.getSid();
                    }
                }else if(dstPath!=null && !dstPath.isEmpty() && (dstPath.startsWith(mQsyncFolderPath) || dstPath.startsWith("qtf://"))){
                    if(session.getQsyncSid()!=null && !session.getQsyncSid().isEmpty()){
                        result = session.getQsyncSid();
                    }else{
                        result = session.getSid();
                    }
                }else{
                    result = session.getSid();
                }
            }else{
                result = session.getSid();
            }
        }else{
            result = "";
        }
        return result;
    }

    /***** START : Transfer to cgi command definition *****/
    public static int transferPolicyToUploadCgiDefine(int overwriteRule){
        // Inverse of transferUploadPolicy: skip gives 1, overwrite 0, rename 2, and anything else
        // 1.
        return (overwriteRule == QCL_FileTransferPolicy.OVERWRITE_RULE_SKIP_EXISTING)? 1 : (overwriteRule == QCL_FileTransferPolicy.OVERWRITE_RULE_OVERWRITE)? 0 : (overwriteRule == QCL_FileTransferPolicy.OVERWRITE_RULE_RENAME_EXISTING)? 2 : 1;
    }

    /**
     * rule 0 gives "&overwrite=1" and rule 1, like any negative value, "&overwrite=0"; 2 and above
     * ask for mode 2 with the localized copy label, URL-encoded with spaces as %20, as the
     * duplicate suffix. With no context or an empty label it returns "".
     */
    public static String getOverwriteRule(Context context, int rule){

        if(rule < 2){
            return "&overwrite=" + (((rule == 0)? 1 : 0));
        }else{
            if(context!=null){
                try {
                    String mode = context.getString(R.string.copy);
                    if(mode!=null && !mode.isEmpty()){
                        mode = replaceBlank(URLEncoder.encode(mode, "UTF-8"));
                        return "&mode=2&dup=" + mode;
                    }
                } catch (UnsupportedEncodingException e) {
                    DebugLog.log(e);
                }
            }
        }
        return "";
    }
    /***** END : Transfer to cgi command definition *****/

    public static int getAutoPhotoDisplayCompleteCount(){
        return mAutoPhotoDisplayCompleteCount;
    }
    /**
     * Called by updateNotification after each summary is built.
     */
    public static void resetAutoPhotoDisplayCompleteCount(){
        mAutoPhotoDisplayCompleteCount = 0;
    }
    /**
     * One call per finished auto upload, counted into the next summary.
     */
    public static void increaseAutoPhotoDisplayCompleteCount(){
        mAutoPhotoDisplayCompleteCount = mAutoPhotoDisplayCompleteCount + 1;
    }

    public static Uri getSharingUri() {
        return shareDataUri;
    }

    public static ArrayList<Uri> getSharingUris() {
        return shareDataUris;
    }

    // 1st: retrieve the file path
    public static void saveFileToNas(Context ctx, String folderPath, String displayPath, Uri fileUri, ContentResolver ctResolver, QCL_Session session)
    {
        // Resolves a local File for the URI: the MediaStore path when one is found, else the URI's
        // own path, else a copy into the external cache dir under the display name. It then
        // derives displayPath from the server's open-in upload paths when none was given and hands
        // the file to addThumbnailUploadTask.
        InputStream in = null;
        OutputStream out = null;
        try
        {
            if (fileUri != null && !fileUri.equals("") && ctResolver != null)
            {
                // getFilePathFromContentUri returns the URI string when its query fails, so this
                // value may be a URI string rather than a file path.
                String srcRealPath = getFilePathFromContentUri(fileUri, ctResolver);
                File file;
                String fileName = getBaseFileName(getFileNameByUri(fileUri, ctResolver));
                if (srcRealPath != null && !srcRealPath.isEmpty())
                {
                    file = new File(srcRealPath);
                }
                else
                {
                    File mFile = new File(QCL_Uri.getPath(fileUri));
                    if (!mFile.exists())
                    {
                        // Copy the content into the external cache dir first
                        in = new BufferedInputStream(ctResolver.openInputStream(fileUri));
                        file = new File(ctx.getExternalCacheDir(), fileName);

                        out = new BufferedOutputStream(new FileOutputStream(file));
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) != -1)
                        {
                            out.write(buf, 0, len);
                        }
                    }
                    else
                    {
                        file = new File(QCL_Uri.getPath(fileUri));
                    }
                }

                // A null session throws here, and the generic catch below logs it.
                QCL_Server mServer = session.getServer();
                if (mServer != null)
                {
                    FileItem mFileItem = new FileItem(fileName, "", "", file.getAbsolutePath(), file.getParent());
                    if (displayPath == null || displayPath.isEmpty())
                    {
                        // Example: folderPath "/S/In/x" with open-in paths "/S/In" and "Up" gives
                        // "Up/x"; replace swaps every occurrence.
                        displayPath = folderPath.replace(mServer.getOpeninUploadPath(), mServer.getOpeninUploadDisplayPath());
                    }
                    addThumbnailUploadTask(ctx, mServer, mFileItem, folderPath, displayPath);
                }
                else
                {
                    DebugLog.log("QCL_Session == nullSave file failed");
                }
            }
            else
            {
                DebugLog.log("Save file to Nas failed");
            }
        }
        catch (FileNotFoundException ex)
        {
            DebugLog.log(ex);
        }
        catch (IOException e)
        {
            DebugLog.log(e);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // NOP
                }
            }
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (IOException e)
                {
                    // NOP
                }
            }
        }
    }

    public static void addThumbnailUploadTask(Context context, QCL_Server SelServer,
                                              FileItem originalFileItem ,String currentFolderPath, String displayCurrentPath)
    {
        // When thumbnail_upload is 1 and the item has a name, passes the item's path to
        // QCL_PhotoThumbnailUtil.canThumbnail.
        boolean generate_thumbnail = isEnableThumbnailUpload(context);
        if(generate_thumbnail && originalFileItem!=null && originalFileItem.getName()!=null && !originalFileItem.getName().isEmpty()){
            QCL_PhotoThumbnailUtil.canThumbnail(originalFileItem.getPath());
        }
    }

    public static boolean isFromSharelink(String type)
    {
        boolean isFromSharelink = false;
        if ((type != null) && !type.isEmpty())
        {

        }
        return isFromSharelink;
    }

    public static void saveFilesToNas(Context ctx, String folderPath, String displayPath,
                                      ArrayList<Uri> selectedfiles, ContentResolver ctResolver, QCL_Session session)
    {
        // One call per URI in list order; each call logs and absorbs its own errors.
        for (int index = 0; index < selectedfiles.size(); index++)
        {
            saveFileToNas(ctx, folderPath, displayPath, selectedfiles.get(index), ctResolver, session);
        }
    }

    private static String mCurrentExtractFolderPath = "";
    private static String mCurrentExtractFolderDisplayPath = "";
    public static String getCurrentExtractFolderDisplayPath()
    {
        return mCurrentExtractFolderDisplayPath;
    }

    public static void setCurrentExtractFolderDisplayPath(String path)
    {
        mCurrentExtractFolderDisplayPath = path;
        return;
    }

    public static String getAutoPhotoUploadAverageSpeed(Context context){
        // The float speed is truncated to a long before formatting, and "/s" is appended.
        return QCL_FileSizeConvert.convertToStringRepresentation(context, (long)mAutoPhotoUploadAverageSpeed)+"/s";
    }

    public static String getAllAutoPhotoUploadAverageSpeed(Context context){
        // Takes the combined speed from QsyncService and formats it without a "/s" suffix.
        return QCL_FileSizeConvert.convertToStringRepresentation(context, QsyncService.getAllTaskAverageSpeed());
    }

    public static void setCurrentExtractFolderPath(String path)
    {
        mCurrentExtractFolderPath = path;
        return;
    }

    private static boolean advanced_search_qsirch = false;
    private static String advanced_search_keyword = "";
    private static String advanced_search_location = "";
    private static String advanced_search_display_location = "";
    private static String advanced_search_fileType = "";
    private static String advanced_search_fileTypeInput = "";
    private static String advanced_search_fileSizeType = "";
    private static String advanced_search_fileSize = "";
    private static String advanced_search_fileSizeUnit = "";
    private static Uri shareDataUri = null;
    private static ArrayList<Uri> shareDataUris = null;

    public static void setAdvancedSearchLocation(String location)
    {
        // new String copies the text; a null location throws NullPointerException.
        advanced_search_location = new String(location);
    }

    public static String getAdvancedSearchDisplayLocation()
    {
        return advanced_search_display_location;
    }

    public static void setAdvancedSearchDisplayLocation(String location)
    {
        // Same copy as setAdvancedSearchLocation; a null location throws.
        advanced_search_display_location = new String(location);
    }

    public static void setConnectionPass(HttpsURLConnection conn, Context ctx)
    {
        try
        {
            // Configures conn through HttpRequestSSLUtil with an empty server id, keepCertificate
            // true and verifier state 0; failures are logged.
            HttpRequestSSLUtil httpRequestSSLUtil = new HttpRequestSSLUtil(ctx, "", true);
            httpRequestSSLUtil.setVerifierState(0);
            httpRequestSSLUtil.setConnectionInfo(conn);
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
    }

    public static boolean canEnableChromecastFunction(QCL_Session session)
    {
        return true;
    }

    /**
     * One list object for the process; setMyFavoriteFolderList copies into it, so references from
     * the getter see later updates.
     */
    private static ArrayList<FileItem> myFavoriteFolderList = new ArrayList<>();

    public static ArrayList<FileItem> getMyFavoriteFolderList()
    {
        return myFavoriteFolderList;
    }

    public static void setMyFavoriteFolderList(ArrayList<FileItem> list)
    {
        // Clears first, so a null argument leaves the list empty.
        myFavoriteFolderList.clear();
        if (list == null)
        {
            return;
        }
        myFavoriteFolderList.addAll(list);
    }

    /**
     * Prefers nas's id, then the session server's; "" otherwise. A null getUniqueID result throws
     * at isEmpty.
     */
    public static String getServerUniqueID(QCL_Session session, QCL_Server nas)
    {
        String uniqueID = "";
        if (nas != null && !nas.getUniqueID().isEmpty())
        {
            uniqueID = nas.getUniqueID();
        }
        else if (session != null && session.getServer() != null && !session.getServer().getUniqueID().isEmpty())
        {
            uniqueID = session.getServer().getUniqueID();
        }
        return uniqueID;
    }

    public static int getRemoteFolderorPermissionErrorId()
    {
        return R.string.you_do_not_have_the_correct_permission_storage_full;
    }

    public static ArrayList<FileItem> getTeamFolderList(){
        return teamFolderList;
    }
    /**
     * Clears first, so a null argument empties the list held by earlier getTeamFolderList callers.
     */
    public static void setTeamFolderList(ArrayList<FileItem> list){
        teamFolderList.clear();
        if (list == null)	return;
        teamFolderList.addAll(list);
    }

    public static String getTeamFolderQtfNasId(String path)
    {
        String teamFolderNasId = "";
        if (path == null || path.isEmpty() || !path.startsWith("qtf://"))
        {
            return teamFolderNasId;
        }
        if (teamFolderList == null || teamFolderList.size() == 0)
        {
            return teamFolderNasId;
        }
        for (int i = 0; i < teamFolderList.size(); i++)
        {
            FileItem teamfolder = teamFolderList.get(i);
            if (teamfolder != null && teamfolder.getOriginalPath() != null && path.startsWith(teamfolder.getOriginalPath()))
            {
                teamFolderNasId = teamfolder.getTeamFolderNasId();
                if (teamFolderNasId == null || teamFolderNasId.isEmpty() || teamFolderNasId.equals("--------"))
                {
                    if (teamfolder.getTeamFolderShareId() == null)
                    {
                        teamFolderNasId = "";
                    }
                    else
                    {
                        teamFolderNasId = teamfolder.getTeamFolderShareId();
                    }
                }
                break;
            }
        }
        return teamFolderNasId;
    }

    /**
     * Edge length in pixels of the square bitmaps bitmapOverlay returns.
     */
    private static int mCalcGridViewColumnWidth = 96;

    /**
     * Reverse of the display mapping: a display name, with its leading slash dropped, equal to a
     * team folder's name yields that folder's original path. No list returns the input as given;
     * no match returns it without the leading slash.
     */
    public static String getTeamFolderRealName(String teamFolderName)
    {
        if (teamFolderName == null || teamFolderName.isEmpty() || teamFolderList == null || teamFolderList.size() == 0)
        {
            return teamFolderName;
        }
        String targetPath = teamFolderName;

        if (targetPath.startsWith(File.separator))
        {
            targetPath = targetPath.substring(1);
        }
        if (targetPath == null || targetPath.isEmpty())
        {
            return teamFolderName;
        }

        try
        {
            for (int i = 0; i < teamFolderList.size(); i++)
            {
                FileItem teamfolder = teamFolderList.get(i);
                if (teamfolder != null && teamfolder.getName() != null && !teamfolder.getName().isEmpty() && targetPath.equals(teamfolder.getName()))
                {
                    return teamfolder.getOriginalPath();
                }
            }
        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return targetPath;
    }

    private static ArrayList<DiskInfo> externalDiskList = new ArrayList<>();

    public static ArrayList<DiskInfo> getExternalDiskList()
    {
        return externalDiskList;
    }


    public static int getTempFileTotalSize()
    {
        return tempFileTotalSize;
    }


    public static void setTempFileTotalSize(int size)
    {
        tempFileTotalSize = size;
    }


    /**
     * True when shareName equals a disk's share folder or, failing that, its disk list string;
     * only exact, case-sensitive matches count.
     */
    public static boolean isExternalUSBDisk(ArrayList<DiskInfo> diskList, String shareName){
        boolean result = false;
        if (shareName==null || shareName.isEmpty() || diskList == null || diskList.size() == 0)
        {
        }
        else
        {
            if(diskList!=null && diskList.size()!=0)
            {

                for(int i=0;i<diskList.size();i++)
                {
                    String rShareName = diskList.get(i).getShareFolder();
                    if(rShareName!=null && !rShareName.isEmpty() && rShareName.equals(shareName))
                    {
                        result = true;
                        break;
                    }
                    else
                    {
                        String diskName = diskList.get(i).getDiskList();
                        if(diskName!=null && !diskName.isEmpty() &&  diskName.equals(shareName))
                        {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Below 2 the rule is sent as the mode value as is, 0 or 1 (negatives too), without the
     * inversion getOverwriteRule applies; 2 and above use the same rename parameters as
     * getOverwriteRule.
     */
    public static String getCopyMoveOverwriteRule(Context context, int rule)
    {
        if (rule < 2)
        {
            return "&mode=" + rule;
        }
        else
        {
            if (context != null)
            {
                try
                {
                    String mode = context.getString(R.string.copy);
                    if (mode != null && !mode.isEmpty())
                    {
                        mode = replaceBlank(URLEncoder.encode(mode, "UTF-8"));
                        return "&mode=2&dup=" + mode;
                    }
                }
                catch (UnsupportedEncodingException e)
                {
                    DebugLog.log(e);
                }
            }
        }
        return "";
    }

    public static int getTempFileListStatus() {
        return tempGetFileListStatus;
    }

    public static void setTempFileListStatus(int mTempGetFileListStatus){
        tempGetFileListStatus = mTempGetFileListStatus;
    }

    /**
     * Starts QsyncService only when a qsync server id is configured; an exception from
     * startService, such as the one Android raises for background starts, is logged.
     */
    public static void startQsyncService(Context ctx){
        try{
            if(hasAmyAutoUplodSetting()){
                ctx.startService(new Intent(ctx, QsyncService.class));
            }
        }catch(Exception e){
            DebugLog.log(e);
        }
    }

    public static boolean isChargingForAutoUpload()
    {
        return IsChargingForAutoUpload;
    }

    public static void setChargingForAutoUpload(boolean isCharging)
    {
        IsChargingForAutoUpload = isCharging;
    }

    /**
     * Looks only at the qsync server id, not at the other two auto-upload kinds; a null id throws
     * at equals.
     */
    public static boolean hasAmyAutoUplodSetting(){
        boolean result = false;

        QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
        if(serverController!=null){

            String serverID = serverController.getQsyncServerId();

            if (serverID.equals("")){

            }else{
                result = true;
            }

        }else{
            DebugLog.log("Starting QsyncService... serverController == null");
        }

        return result;
    }

    /**
     * Goes up two levels: "/a/b/c/file.jpg" gives "/a/b/c/" from getFilePath, then "/a/b/" after
     * trimming and a second getFilePath, then "/a/b" after the final trim.
     */
    public static String getDeviceAlbumPath(String folder){
        String path = "";
        if(folder!=null && !folder.isEmpty()){
            path = getFilePath(folder);
            if(path!=null && !path.isEmpty()){
                if(path.length()>1){
                    path = getFilePath(path.substring(0, path.length()-1));
                    if(path.length()>1){
                        path = path.substring(0, path.length()-1);
                    }
                }
            }
        }
        return path;
    }

    /**
     * Adds the server, reads back the id the controller reports for its newest server, stores it
     * on the object and then creates default extra info for it.
     */
    public static void addServerAndRelateInfo(Context context, QCL_Server addingServer){
        if(addingServer!=null){
            try {
                ServerRuntimeDataManager.getServerController().newServer(addingServer);
                String serverID = ServerRuntimeDataManager.getServerController().getLatestServerUniqueID();

                if(serverID!=null && !serverID.equals("")){
                    addingServer.setUniqueID(serverID);
                    addServerOverwriteInfo(context, addingServer);
                }

            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * Default extra info is created only when the firmware version is known, since supportRename
     * depends on it.
     */
    public static void addServerOverwriteInfo(Context context, QCL_Server addingServer){
        try {
            ServerExtraInfoController controller = ServerExtraInfoController.getInstance(context);
            if(controller!=null){

                if(addingServer.getFWversion()!=null && !addingServer.getFWversion().isEmpty()){
                    boolean isSupportRename = supportRename(addingServer);
                    controller.addNewServerDefaultInfo(addingServer.getUniqueID(), isSupportRename);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Creates the defaults only when none exist yet for this id, so stored settings for an
     * existing server are kept.
     */
    public static void checkOverwriteInfoAfterLogin(Context context, QCL_Server newCreateServer){
        try {
            ServerExtraInfoController controller = ServerExtraInfoController.getInstance(context);
            if(controller!=null && newCreateServer!=null && newCreateServer.getUniqueID()!=null){
                boolean result = controller.checkServerExtraInfoExist(newCreateServer.getUniqueID())==null;
                if(result){
                    addServerOverwriteInfo(context, newCreateServer);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Compares server unique ids; a null selectSession throws NullPointerException.
     */
    public static boolean checkIsSameAsCurrentSession(QCL_Session selectSession){
        boolean result = false;

        if(getSelectedSession()!=null && getSelectedSession().getServer()!=null && selectSession.getServer()!=null){
            if(getSelectedSession().getServer().getUniqueID().equals(selectSession.getServer().getUniqueID())){
                result = true;
            }
        }

        return result;
    }

    /**
     * Case-insensitive; two empty strings count as the same, one empty and one not do not, and
     * null on either side gives false.
     */
    public static boolean checkIPTheSame(String IP_A, String IP_B)
    {
        boolean result = false;

        if(IP_A!=null && IP_B!=null){
            if(IP_A.isEmpty() && IP_B.isEmpty()){
                result = true;
            }else if((!IP_A.isEmpty() && !IP_B.isEmpty())){
                IP_A = IP_A.toLowerCase();
                IP_B = IP_B.toLowerCase();

                if(IP_A.equals(IP_B)){
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Unlike checkIPTheSame, an empty value on either side counts as the same: "" and "a.b" match.
     * Otherwise the test is case-insensitive equality, and null gives false.
     */
    public static boolean checkTwoAddressIsTheSame(String addressA, String addressB)
    {
        boolean result = false;

        if(addressA!=null && addressB!=null){

            if(addressA.isEmpty() || addressB.isEmpty()){
                result = true;
            }else if((!addressA.isEmpty() && !addressB.isEmpty())){
                addressA = addressA.toLowerCase();
                addressB = addressB.toLowerCase();

                if(addressA.equals(addressB)){
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * isAdd true adds the listener once, ignoring duplicates; false removes it. Do not add or
     * remove from inside a callback: the notify methods iterate these ArrayLists with for-each,
     * and changing one mid-loop throws ConcurrentModificationException.
     */
    public static void setOnAutoPhotoUploadListener(OnAutoPhotoUploadListener listener, boolean isAdd) {


        if (!isAdd) {

            mOnAutoPhotoUploadListenerList.remove(listener);
        } else {

            if (!mOnAutoPhotoUploadListenerList.contains(listener)) {

                mOnAutoPhotoUploadListenerList.add(listener);
            }
        }
    }

    /**
     * Same add-once and remove rules as setOnAutoPhotoUploadListener, for the transfer listeners.
     */
    public static void setOnAutoPhotoUploadTransferListener(OnAutoPhotoUploadTransferListener listener, boolean isAdd) {


        if (!isAdd) {

            mOnAutoPhotoUploadTransferListenerList.remove(listener);
        } else {

            if (!mOnAutoPhotoUploadTransferListenerList.contains(listener)) {

                mOnAutoPhotoUploadTransferListenerList.add(listener);
            }
        }
    }

    /**
     * Uses this class's own photo, audio and video tables rather than MimeHelper's; a null path is
     * caught and gives false.
     */
    public static boolean isMultimediaType(String filePath){
        boolean result = false;
        try{
            String ext = "";
            int divider = filePath.lastIndexOf('.');
            if (divider > 0 && divider < filePath.length()-1){
                ext = filePath.substring(divider + 1).toLowerCase();
            }
            if (PHOTO_TYPE_LIST.get(ext)!=null || AUDIO_TYPE_LIST.get(ext)!=null || VIDEO_TYPE_LIST.get(ext)!=null){
                result = true;
            }
        }catch (Exception e){
            DebugLog.log(e);
        }
        return result;
    }

    private static List<OnDownloadListener> mOnDownloadListenerList = new ArrayList<>();
    private static List<OnUploadListener> mOnUploadListenerList = new ArrayList<>();
    private static List<OnAutoPhotoUploadListener> mOnAutoPhotoUploadListenerList = new ArrayList<>();
    private static List<OnAutoPhotoUploadTransferListener> mOnAutoPhotoUploadTransferListenerList = new ArrayList<>();

    /**
     * Stored as a string; "1" when the key is absent.
     */
    public static String getShowStack(Context context){
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return preferences.getString("show_stack", "1");
    }

    public static void setShowStack(Context context, String value){
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        preferences.edit().putString("show_stack", value).apply();
    }

    /**
     * Enabled unless ai_core_version is "0" or ai_core_state is anything other than "1"; both
     * default to "1".
     */
    public static boolean isAICoreEnabled(Context context){
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String aiCoreVersion = preferences.getString("ai_core_version", "1");
        String aiCoreState = preferences.getString("ai_core_state", "1");
        return !aiCoreVersion.equals("0") && aiCoreState.equals("1");
    }

    /**
     * Only the state "-1" means unsupported; a missing key counts as supported.
     */
    public static boolean isAICoreSupport(Context context){
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        String aiCoreState = preferences.getString("ai_core_state", "1");
        return !aiCoreState.equals(Integer.toString(-1));
    }

    public static boolean isTransferHttpServerIPAddressChanged(Context ctx){
        // No server object counts as changed.
        if (mTransferHttpServer == null){
            return true;
        }
        else{
            return mTransferHttpServer.isIPAddressChanged(ctx);
        }
    }
    /**
     * Reads the server's comma-separated photo and video extension lists; with both empty nothing
     * is excluded. Otherwise a file whose lower-cased extension is in neither list is excluded,
     * and a file with no extension is not. Entries are compared exactly, so a space after a comma
     * keeps that extension from matching.
     */
    public static boolean isExtensionExcludedFromMediaLibrary(QCL_Session selectSession, File file){
        QuMagieLoginInfo mQuMagieLoginInfo = QPhotoManager.getInstance().getNasInfoHelper().getInfo(selectSession.getServer().getUniqueID());
        if(mQuMagieLoginInfo!=null){
            if(TextUtils.isEmpty(mQuMagieLoginInfo.getPhotoExt()) && TextUtils.isEmpty(mQuMagieLoginInfo.getVideoExt())){
                return false;
            }
            List<String> photoArray = Arrays.asList(mQuMagieLoginInfo.getPhotoExt().split(","));
            List<String> videoArray = Arrays.asList(mQuMagieLoginInfo.getVideoExt().split(","));
            String extension = FilenameUtils.getExtension(file.getName().toLowerCase());
            if(!TextUtils.isEmpty(extension)){
                return !photoArray.contains(extension) && !videoArray.contains(extension);
            }
        }
        return false;
    }

    /**
     * Above Android 9 photos use ThumbnailUtils.createImageThumbnail at MINI_KIND; on 9 and
     * earlier the full image is decoded. Videos always use createVideoThumbnail, and any other
     * fileType leaves the bitmap null, so saveImage returns "".
     */
    public static String getThumbnailPathForLocalFile(Context context, String path, String fileType) {
        Bitmap image = null;
        if (fileType.equals("photo")) {
            if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                image  = ThumbnailUtils.createImageThumbnail(path,MediaStore.Images.Thumbnails.MINI_KIND);
            }
            else {
                image = BitmapFactory.decodeFile(path);
            }
        } else if (fileType.equals("video")) {
            image = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        }

        return saveImage(context, path, image);
    }

    /**
     * Method to save the local file's thumbnail to the internal Cache Dir.
     * Saves only if it does not exist already
     * */

    private static String saveImage(Context context, String fileName, Bitmap finalBitmap) {
        String localPath = "";
        if (context == null || TextUtils.isEmpty(fileName) || finalBitmap == null)
            return localPath;
        try {
            // URLEncoder turns "/a/b.jpg" into "%2Fa%2Fb.jpg" before Utils.replaceBlank and the
            // .jpg suffix, so each source path maps to one flat file name in the cache folder.
            String title = Utils.replaceBlank(URLEncoder.encode(fileName, "UTF-8")) + ".jpg";
            File root = new File(context.getCacheDir() + "/" + LOCAL_MEDIA_THUMB_CACHE_DIR_NAME + "/");
            boolean success = true;
            if (!root.exists()) {
                success = root.mkdirs();
            }
            if (success) {
                File file = new File(root, title);
                localPath = file.getAbsolutePath();
                // An existing cache file is returned as is, so a changed source keeps its old
                // thumbnail until the cache is cleared.
                if (file.exists())
                    return localPath;
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Quality 40 keeps the cached thumbnails small.
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 40, out);
                    out.close();
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

        return localPath;
    }

    public static boolean containMyQNAPCloudPathChina(String ddns) {

        // Matches hosts containing either of the two .cn domain suffixes; a null ddns throws
        // NullPointerException.
        return ddns.contains(".myqnapcloud.cn")|| ddns.contains(".alpha-myqnapcloud.cn");
    }

    public static ArrayList<String> filterDdnsList(ArrayList<String> ddnsList){

        // Returns a new list without those hosts, in the original order; the input list is not
        // changed.
        ArrayList<String> list= new ArrayList<>();
        for (String ele: ddnsList) {
            if (!containMyQNAPCloudPathChina(ele)){
                list.add(ele);
            }
        }

        return list;
    }

    // Auto-upload resume: when an auto upload is removed, the server it used is kept per type
    // (1 photo auto upload to a NAS, 2 photo auto upload to the other server type, 3 monitor
    // folder), so that setting it up again can offer to apply the same server.
    private static final String PREFERENCE_AUTO_UPLOAD_RESUME_SERVER = "auto_upload_resume_server_id_";

    /**
     * Same preference file as the rest of the class.
     */
    private static SharedPreferences getResumePreferences(Context context) {
        return context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
    }

    public static void saveAutoUploadResumeData(Context context, int autoUploadType) {
        QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
        // Type 1 takes the qsync server id, 2 the getQGenieAutoUploadServerId one, and any other
        // value the monitor-folder one; the key is the prefix plus the type number, e.g.
        // auto_upload_resume_server_id_3, and commit writes it synchronously.
        String serverId = autoUploadType == 1 ? serverController.getQsyncServerId()
                : autoUploadType == 2 ? serverController.getQGenieAutoUploadServerId()
                : serverController.getMonitorFolderAutoUploadServerId();
        getResumePreferences(context).edit().putString(PREFERENCE_AUTO_UPLOAD_RESUME_SERVER + autoUploadType, serverId).commit();
    }

    public static boolean checkHasResumeData(Context context, int autoUploadType) {
        // Any non-empty stored id counts, even for a server since removed; isResumable checks
        // whether it still exists.
        return !TextUtils.isEmpty(getResumePreferences(context).getString(PREFERENCE_AUTO_UPLOAD_RESUME_SERVER + autoUploadType, ""));
    }

    /**
     * 999 when the kept server is still in the server list, 1 when it is not, 0 when the check was
     * cancelled.
     */
    public static int isResumable(Context context, int autoUploadType, QBW_CommandResultController cancelController) {
        String serverId = getResumePreferences(context).getString(PREFERENCE_AUTO_UPLOAD_RESUME_SERVER + autoUploadType, "");
        // An empty stored id skips the lookup and, unless the check was cancelled, gives 1.
        QCL_Server server = TextUtils.isEmpty(serverId) ? null : ServerRuntimeDataManager.getServerController().getServer(serverId);
        if (cancelController != null && cancelController.isCancelled()) {
            return 0;
        }
        return server != null ? 999 : 1;
    }

    /** Sets the kept server as the auto upload server of its type again, and forgets it. */
    public static void resumeAutouploadData(Context context, int autoUploadType) {
        SharedPreferences preferences = getResumePreferences(context);
        String serverId = preferences.getString(PREFERENCE_AUTO_UPLOAD_RESUME_SERVER + autoUploadType, "");
        QBW_ServerController serverController = ServerRuntimeDataManager.getServerController();
        // The type mapping matches saveAutoUploadResumeData: 1, 2, and any other value for the
        // monitor folder.
        if (autoUploadType == 1) {
            serverController.setQsyncServerByServerID(serverId);
        } else if (autoUploadType == 2) {
            serverController.setQGenieAutoUploadServerByServerID(serverId);
        } else {
            serverController.setMonitorFolderUploadServerByServerID(serverId);
        }
        // commit removes the key synchronously, so checkHasResumeData returns false right after
        // this call.
        preferences.edit().remove(PREFERENCE_AUTO_UPLOAD_RESUME_SERVER + autoUploadType).commit();
    }

    /**
     * Copies the addresses the NAS reported (external IP, LAN IPs, DDNS and cloud name) into the
     * stored server, so that later connections can try them.
     */
    public static class updateServerList implements Runnable {
        private final QCL_Server mServer;
        private final String mServerID;
        private final QCL_DomainIPList mDomainIPList;

        public updateServerList(Context context, QCL_Server server, QCL_Server selServer, QCL_Session session, String serverID, QCL_DomainIPList domainIPList) {
            mServer = server;
            mServerID = serverID;
            mDomainIPList = domainIPList;
        }

        @Override
        public void run() {
            // A missing server or address list makes the run do nothing.
            if (mServer == null || mDomainIPList == null) {
                return;
            }
            mServer.setExternalIP(mDomainIPList.getExtIP());
            mServer.setLocalIP(mDomainIPList.getLanIPsHashMap());
            mServer.setDdnsList(mDomainIPList.getDdnsList());
            mServer.setMycloudnas(mDomainIPList.getMyCloudNas());
            // Persists the updated server under mServerID through the shared server controller;
            // showConfirmDialog runs this on a new background thread.
            ServerRuntimeDataManager.getServerController().updateServerDomainList(mServerID, mServer);
        }
    }

    /**
     * Asks, on the UI thread, whether the NAS that answered is the one the user meant. Confirming
     * marks the server as the same NAS and stores the addresses it reported.
     */
    public static void showConfirmDialog(final Activity activity, final String title, final String message, final QCL_Server server, final QCL_Server selServer,
                                         final QCL_Session session, final String serverID, final QCL_DomainIPList domainIPList, int dialogType, QBW_CommandResultController controller) {
        // The dialog is built inside runOnUiThread, so this method may be called from a worker
        // thread; Cancel only closes the dialog.
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    if (server != null) {
                        server.setSameNasConfirmSuccess(true);
                    }
                    // The address update runs on a new thread so the controller write happens off
                    // the UI thread.
                    new Thread(new updateServerList(activity, server, selServer, session, serverID, domainIPList)).start();
                })
                .setNegativeButton(R.string.cancel, null)
                .show());
    }
}
