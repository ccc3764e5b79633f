/*
 * Collects static helpers for the transfer service: acquiring a server record and a login session,
 * turning split-part file names like "IMG-3.jpg" back into their base name or giving them a new
 * part number, building QCL_MediaEntry objects from local upload files for preview, choosing
 * status icons and filtering upload tasks for the current page, and counting tasks in
 * FileTransferDB. The helpers keep no state of their own. The session helper changes flags on the
 * QBW_SessionManager singleton. The name helpers all rely on a "-<digits>" marker just before a
 * dot to mark the part number.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.webkit.MimeTypeMap;

import androidx.exifinterface.media.ExifInterface;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.qsync.QsyncUploadTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.DownloadTaskManager;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.UploadTaskManager;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;
import com.zendavel.mobile.qumagieV2.util.Utils;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.base.wrapper2.login.process.SessionModel;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;
import org.openintents.filemanager.util.FileUtils;

public class TransferHelper {

    /**
     * Builds a new QBW_ServerController over the "qhoto_db" store, version 4, on every call and
     * looks the server up by its unique ID.
     */
    public static QCL_Server getServerByID(Context context, String serverUid) {
        QBW_ServerController webkitControl = new QBW_ServerController(context, "qhoto_db", 4);
        return webkitControl.getServer(serverUid);
    }

    /**
     * Configures a session request that follows redirects and authenticates through a
     * PhotoStationAPI bound to this server. It then asks the shared session manager for a session,
     * with errors reported through commandResultController.
     */
    public static QCL_Session getSession(Context context, QCL_Server server, boolean getClouldConnectionInfo, QBW_CommandResultController commandResultController) {
        QCL_Session session;
        PhotoStationAPI api = new PhotoStationAPI(context, server);
        QBW_SessionManagerConfiguration sessionManagerConfig = new QBW_SessionManagerConfiguration.Builder(context)
                .setSupportRedirect(true).setAuthenticationAPI(api).build();
        // These flags are set on the process-wide singleton and stay in force for every later
        // acquireSession call, not just this one.
        QBW_SessionManager.getSingletonObject().setForceSessionVerify(true);
        QBW_SessionManager.getSingletonObject().setForceLogin(false);
        session = QBW_SessionManager.getSingletonObject().acquireSession(server, false, false, commandResultController, sessionManagerConfig);
        return session;
    }

    public static SessionModel.SessionResult getSessionResult(QCL_Server server) {
        return Utils.getSessionResult(server.getUniqueID());
    }

    /**
     * The URL is lowercased before the lookup so "IMG.JPG" resolves like "img.jpg"; the result is
     * null when the extension has no known MIME type.
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url.toLowerCase());
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Removes the last "-<digits>" part marker before a dot and keeps the dot, e.g. "/a/IMG-3.jpg"
     * becomes "/a/IMG.jpg". It returns an empty string, not the input, when no marker exists.
     */
    public static final String getMergeOutputPath(final String firstItemPath){
        Pattern regexPattern = Pattern.compile("(-\\d+\\.)");
        Matcher matcher = regexPattern.matcher(firstItemPath);
        if(matcher.find()){
            // With a single capture group, groupCount() - 1 is 0, so this is the whole match, such
            // as "-3.".
            String group = matcher.group(matcher.groupCount() - 1);
            // Later matches replace the first, so the cut is at the last "-<digits>." in the path.
            int groupIndex = matcher.start();
            while (matcher.find()) {
                group = matcher.group();
                groupIndex = matcher.start();
            }
            // Subtracting 1 from the match length keeps the trailing dot: for "/a/IMG-3.jpg" the
            // match starts at 6 with length 3, giving "/a/IMG" + ".jpg".
            return firstItemPath.substring(0, groupIndex) + firstItemPath.substring(groupIndex + group.length() - 1, firstItemPath.length());
        }else {
            return "";
        }
    }

    /**
     * Drops the part marker from a name, e.g. "IMG-12.mp4" becomes "IMG.mp4", and returns the name
     * unchanged when there is none.
     */
    public static final String getRawNameWithoutPart(final String filename){
        // The greedy .* pushes group 2 to the last "-<digits>" that is followed by a dot, so
        // "a-1-2.x" yields "-2".
        Pattern regexPattern = Pattern.compile("(.*(-\\d+)\\.)");
        Matcher matcher = regexPattern.matcher(filename);
        if(matcher.find()){
            String group = matcher.group(matcher.groupCount());
            int groupIndex = matcher.end(matcher.groupCount());
            // end(2) is just past the digits, so the cut removes exactly group 2: for "IMG-12.mp4"
            // the end is 6 and the length 3, giving "IMG" + ".mp4".
            return filename.substring(0, groupIndex - group.length()) + filename.substring(groupIndex, filename.length());
        }else {
            return filename;
        }
    }

    /**
     * Sets the part number of a name. An existing marker is replaced ("IMG-1.jpg" with 2 gives
     * "IMG-2.jpg"). Otherwise "-<part>" goes before the last dot ("IMG.jpg" gives "IMG-2.jpg"), or
     * at the end when there is no dot ("IMG" gives "IMG-2").
     */
    public static final String addPartCountToFilename(final String filename, int part){
        Pattern regexPattern = Pattern.compile("(.*(-\\d+)\\.)");
        Matcher matcher = regexPattern.matcher(filename);
        StringBuilder sb = new StringBuilder();
        if(matcher.find()){
            String group = matcher.group(matcher.groupCount());
            int groupIndex = matcher.end(matcher.groupCount());

            sb.append(filename.substring(0, groupIndex - group.length()));
            sb.append("-");
            sb.append(part);
            sb.append(filename.substring(groupIndex, filename.length()));
            return sb.toString();
        }else {
            int lastIndex = filename.lastIndexOf(".");
            if(lastIndex >= 0){
                sb.append(filename.substring(0, lastIndex));
                sb.append("-");
                sb.append(part);
                sb.append(filename.substring(lastIndex, filename.length()));
            }else{
                sb.append(filename);
                sb.append("-");
                sb.append(part);
            }
            return sb.toString();
        }
    }

    /**
     * Formats in the device's default time zone, with a new formatter per call so concurrent
     * callers never share a SimpleDateFormat.
     */
    public static String UnixTimeMillisToCalenderString(long createUnixTimeMillis) {
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(createUnixTimeMillis);
        return sdf.format(date);
    }

    /**
     * Status 1 maps to the success icon and the listed statuses to the plain upload icon. Any
     * other value, including unknown ones, falls to the warning icon.
     */
    public static int getStatusDisplayIcon(TransferTask task) {
        int resourceID;
        switch (task.getStatus()) {
            case 1:
                resourceID = R.drawable.view_upload_ok;
                break;
            case 0:
            case 2:
            case 3:
            case 5:
            case 16:
            case 22:
            case 24:
            case 26:
            case 100:
            case 101:
            case 102:
            case 103:
                resourceID = R.drawable.view_upload;
                break;
            default:
                resourceID = R.drawable.view_upload_warning;
                break;
        }
        return resourceID;
    }

    /**
     * Refills dispalyList in place from taskList. A task survives only if every active filter
     * passes, since each check can only clear isAdd. The album and folder filters apply only when
     * the page has album content or path info.
     */
    public static void getFilteredTaskList(PSPageWrapperEntry currentPage, ArrayList<TransferTask> dispalyList, ArrayList<TransferTask> taskList) {
        dispalyList.clear();
        String albumID = null;
        String folderPath = null;
        if (currentPage.getAlbumContent() != null) {
            albumID = currentPage.getAlbumContent().getAlbumId();
        }
        if (currentPage.getPathInfo() != null) {
            folderPath = currentPage.getPathInfo().getfullPathFromList();
        }
        for (TransferTask task : taskList) {
            if (task.getAction() != TransferTask.Action.PHOTO_INSTANT_UPLOAD && task.getAction() != TransferTask.Action.VIDEO_INSTANT_UPLOAD) {
                //only display upload task
                continue;
            }
            boolean isAdd = true;
            // On an album page, tasks with no album ID are dropped along with those from another
            // album.
            if (albumID != null) {
                if (task.getAlbumId() == null || !task.getAlbumId().equals(albumID)) {
                    isAdd = false;
                }
            }
            // Menu type 3 requires the task's remote path to equal the page's full folder path
            // exactly. Types 2 and 1 instead test the user policy PathInfoWrapper gives for the
            // task's remote path against "2" and "1". Other menu types add no folder filter.
            if (currentPage.getMenuType() == 3) {
                if (folderPath != null) {
                    String taskFolderPath = task.getRemoteFilePath();
                    if (taskFolderPath == null || !taskFolderPath.equals(folderPath)) {
                        isAdd = false;
                    }
                }
            } else if (currentPage.getMenuType() == 2){
                if (folderPath != null) {
                    if(PathInfoWrapper.getUserPolicyByPath(task.getRemoteFilePath()) != "2"){
                        isAdd = false;
                    }
                }
            
            } else if (currentPage.getMenuType() == 1){
                if (folderPath != null) {
                    if(PathInfoWrapper.getUserPolicyByPath(task.getRemoteFilePath()) != "1"){
                        isAdd = false;
                    }
                }
            }
            if (isAdd) {
                dispalyList.add(task);
            }
        }
    }

    /**
     * Builds a local preview entry for an upload task, treating a null MIME type as video. It
     * returns null if anything in the date and orientation block throws.
     */
    public static QCL_MediaEntry getMediaEntryFromTransferTask(TransferTask task) {
        QCL_MediaEntry entry = new QCL_MediaEntry();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String filePath = task.getLocalFilePath();
        String fileType = task.getMineType();
        String originWidth = "0";
        String originHeight = "0";
        if (fileType == null || fileType.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            // A failure to read the file leaves width and height at "0"; release runs regardless
            // and its own errors are ignored.
            try {
                retriever.setDataSource(filePath);
                originHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                originWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            } catch (Exception ex) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            entry.setWidth(originWidth);
            entry.setHeight(originHeight);
            entry.setMediaType("video");
        } else {
            // With inJustDecodeBounds only the header is read and no bitmap is allocated. If
            // decoding fails, the framework sets outWidth and outHeight to -1, and that is what
            // gets stored.
            BitmapFactory.decodeFile(filePath, options);
            entry.setWidth(Integer.toString(options.outWidth));
            entry.setHeight(Integer.toString(options.outHeight));
            entry.setMediaType("photo");
        }
        entry.setFileName(task.getName());
        entry.setPictureTitle(task.getName());
        entry.setPrefix(task.getLocalFilePath());
        entry.setPath(filePath);
        entry.setPlayUrl("file://" + entry.getPath());
        entry.setMime(fileType);
        // Duration is looked up for photos too, not only for videos.
        entry.setDuration(String.valueOf(FileUtils.getLocalVideoDuration(entry.getPath())));
        entry.setFileSize(String.valueOf(task.getFileSize()));
        File orginFile = null;
        try {
            orginFile = new File(filePath);
            Date lastModDate = new Date(orginFile.lastModified());
            SimpleDateFormat dateForamt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // dateTime keeps the Date.toString() form, while the modified and created dates use
            // the "yyyy/MM/dd HH:mm:ss" pattern. The created date comes from the task, not the
            // file.
            entry.setDateTime(lastModDate.toString());
            entry.setDateModified(dateForamt.format(lastModDate));
            entry.setDateCreated(dateForamt.format(new Date(task.getCreateTime())));
            entry.setLocalFile(true);
            if (entry.getMediaType().equals("photo")) {
                ExifInterface exif = null;
                try {
                    // An unreadable EXIF block is only logged; orientation then stays at 1 and no
                    // orientation is set.
                    exif = new ExifInterface(entry.getPath());
                } catch (IOException e) {
                    DebugLog.log(e);
                }
                int orientation = 1;
                if (exif != null) {
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                }
                //add orientation data
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        entry.setOrientation(Integer.toString(90));
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        entry.setOrientation(Integer.toString(180));
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        entry.setOrientation(Integer.toString(270));
                        break;
                    // Normal, mirrored and transposed EXIF values leave the entry's orientation
                    // unset.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception from the file or EXIF handling here discards the partly built entry.
            return null;
        }
        return entry;
    }

    /**
     * Same construction for a Qsync upload task, with three differences. The name comes from
     * getRealFileName and the size from getLocalFileSizeInBytes. The created date is the task's
     * insert-time string, used as is rather than formatted.
     */
    public static QCL_MediaEntry getMediaEntryFromTransferTask(QsyncUploadTask qtask) {
        QCL_MediaEntry entry = new QCL_MediaEntry();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String filePath = qtask.getLocalFilePath();
        String fileType = qtask.getMimeType();
        String originWidth = "0";
        String originHeight = "0";
        if (fileType == null || fileType.startsWith("video")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                originHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                originWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            } catch (Exception ex) {
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
            entry.setWidth(originWidth);
            entry.setHeight(originHeight);
            entry.setMediaType("video");
        } else {
            BitmapFactory.decodeFile(filePath, options);
            entry.setWidth(Integer.toString(options.outWidth));
            entry.setHeight(Integer.toString(options.outHeight));
            entry.setMediaType("photo");
        }
        entry.setFileName(qtask.getRealFileName());
        entry.setPictureTitle(qtask.getRealFileName());
        entry.setPrefix(qtask.getLocalFilePath());
        entry.setPath(filePath);
        entry.setPlayUrl("file://" + entry.getPath());
        entry.setMime(fileType);
        entry.setDuration(String.valueOf(FileUtils.getLocalVideoDuration(entry.getPath())));
        entry.setFileSize(String.valueOf(qtask.getLocalFileSizeInBytes()));
        File orginFile = null;
        try {
            orginFile = new File(filePath);
            Date lastModDate = new Date(orginFile.lastModified());
            SimpleDateFormat dateForamt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            entry.setDateTime(lastModDate.toString());
            entry.setDateModified(dateForamt.format(lastModDate));
            entry.setDateCreated(qtask.getInsertTime());
            entry.setLocalFile(true);
            if (entry.getMediaType().equals("photo")) {
                ExifInterface exif = null;
                try {
                    exif = new ExifInterface(entry.getPath());
                } catch (IOException e) {
                    DebugLog.log(e);
                }
                int orientation = 1;
                if (exif != null) {
                    orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                }
                //add orientation data
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        entry.setOrientation(Integer.toString(90));
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        entry.setOrientation(Integer.toString(180));
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        entry.setOrientation(Integer.toString(270));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return entry;
    }

    /**
     * Returns the base name without directory, extension or part marker, e.g. "/a/IMG-3.jpg" gives
     * "IMG". A path with no marker gives an empty string, because getMergeOutputPath returns ""
     * then.
     */
    public static String getTaskBaseFileNameByPath(String filePath) {
        return FilenameUtils.getBaseName(getMergeOutputPath(filePath));
    }

    //use reg to get origin name
    public static String getTaskBaseFileName(String fileName) {
        // Keeps directory and extension, so "/a/IMG-3.jpg" gives "/a/IMG.jpg"; names without a
        // marker yield an empty string.
        return getMergeOutputPath(fileName);
    }

    /**
     * Reads the "wifi_only" flag from the private "qumagie_preferences" file. When the flag is
     * unset it defaults to false, so the mobile policy is returned.
     */
    public static int getNetworkPolicy(Context ctx) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(
                "qumagie_preferences", Context.MODE_PRIVATE);
        boolean wifiOnly = sharedPref.getBoolean("wifi_only", false);
        if (wifiOnly)
            return ConnectivityManager.TYPE_WIFI;
        else
            return ConnectivityManager.TYPE_MOBILE;
    }

    /* Transfer DB Helper */
    public static long getOverallTransferTaskUncompleteCount(Context context) {
        // Passes a null action list where getUploadTaskUncompleteCount passes
        // UploadTaskManager.mDisplayAction; the status {1} and the false flag are the same.
        return FileTransferDB.getInstance(context).getCount(null, new int[]{1}, false);
    }

    /**
     * Uses the caller's statuses with the flag true, restricted to the actions in
     * UploadTaskManager.mDisplayAction.
     */
    public static long getUploadTaskCountByStatus(Context context, int[] status) {
        return FileTransferDB.getInstance(context).getCount(UploadTaskManager.mDisplayAction, status, true);
    }

    public static long getUploadTaskUncompleteCount(Context context) {
        return FileTransferDB.getInstance(context).getCount(UploadTaskManager.mDisplayAction, new int[]{1}, false);
    }

    /**
     * The download counterpart, restricted to the actions in DownloadTaskManager.mQueryAction.
     */
    public static long getDownloadTaskCountByStatus(Context context, int[] status) {
        return FileTransferDB.getInstance(context).getCount(DownloadTaskManager.mQueryAction, status, true);
    }

}
