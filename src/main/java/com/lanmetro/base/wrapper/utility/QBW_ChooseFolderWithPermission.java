/*
 * Grants storage-access folder permission and deletes files through MediaStore. The show methods
 * pick a message naming the storage volume that holds the requested folder and show a one-step or
 * two-step dialog. On confirm they record the folder in static state, report it through the static
 * callback and open the system folder picker with request code 100, 101 or 102. The identify and
 * should methods take the picker result and pass the returned URI to QCL_SAFFunc to store the
 * grant. The delete methods map file paths to MediaStore content URIs in batches and hand a trash
 * or delete PendingIntent to a Handler.Callback, while the last helpers normalise directory
 * strings and keep the download folder in shared preferences.
 */
package com.lanmetro.base.wrapper.utility;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.parser.QCL_MimeTypeParser;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.sdcard.QCL_StorageInfo;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class QBW_ChooseFolderWithPermission {
    /**
     * Caps both the paths queried in one delete call and the URIs placed in one MediaStore
     * request; without the permission flag, more paths than this also bring up a confirmation
     * dialog first.
     */
    public static final int MAX_URIS_PER_REQUEST = 2000;
    /**
     * Returned by resolveMediaType for rows left out of the delete request; it differs from the
     * none, image, video and audio constants it is compared against.
     */
    static final int MEDIA_TYPE_SKIP = -1;
    /**
     * Process-wide callback that gets the confirmed folder, or an empty string when the dialog is
     * cancelled or dismissed.
     */
    private static IChooseFolderCallback mChooseFolderCallback = null;
    /**
     * Held only for its getter and setter; nothing in this class invokes it.
     */
    private static View.OnClickListener mAddFolderListener = null;
    /**
     * Every call from this class passes null as the listener.
     */
    public interface IChooseFolderCallback {
        void onChooseFolderResult(String folderPath, View.OnClickListener l);
    }

    public static IChooseFolderCallback getChooseFolderCallback() {
        return mChooseFolderCallback;
    }

    public static void setChooseFolderCallback(IChooseFolderCallback chooseFolderCallback) {
        QBW_ChooseFolderWithPermission.mChooseFolderCallback = chooseFolderCallback;
    }

    public static View.OnClickListener getAddFolderListener() {
        return mAddFolderListener;
    }

    /**
     * True only after a 102 request found its default folder and the path begins with that stored
     * prefix; e.g. target "/storage/emulated/0/App/" matches "/storage/emulated/0/App/a.jpg". It
     * is a plain string prefix test.
     */
    public static boolean isPermissionChooseTargetFolder(String path) {
        if(path == null || path.isEmpty() || permissionTargetFolder.isEmpty()){
            return false;
        }

        return path.startsWith(permissionTargetFolder);
    }

    public static void setAddFolderListener(View.OnClickListener addFolderListener) {
        QBW_ChooseFolderWithPermission.mAddFolderListener = addFolderListener;
    }

    /**
     * Folder last confirmed in a permission dialog; it is set before the picker opens and is not
     * cleared on cancel.
     */
    private static String permissionChooseFolder = "";
    /**
     * Default download folder with "localfolder" removed, written only for request code 102; it is
     * emptied when that folder does not exist.
     */
    private static String permissionTargetFolder = "";

    public static String getPermissionChooseFolder(){
        return permissionChooseFolder;
    }

    /**
     * Uses request code 102 and passes the folder as the default download folder too, so whether
     * it exists decides which dialog style appears.
     */
    public static void showChooseDownloadFolderForPermission(Object object, String folder ){
        showChooseDocumentFolderForPermission(object,folder,102, folder);
    }

    /**
     * Uses request code 100 with no default folder, so the single-step Allow dialog is shown and
     * the picker opens without a starting folder.
     */
    public static void showChooseDocumentFolderForPermission(Object object, String folder){
        showChooseDocumentFolderForPermission(object,folder,100, "");
    }

    public static void showChooseDocumentFolderForPermission(Object object, String folder, int requestCode, String defaultDownloadFolder){
        // An Activity gives its application context and a Fragment its own context; any other host
        // returns here silently.
        final Context context = getContext(object);
        if(context == null){
            return;
        }

        List<QCL_StorageInfo> storageInfos =  QCL_SAFFunc.getStorageInfo(context);
        // With no storage volume reported there is nothing to grant, so only a note is shown.
        if(storageInfos == null || storageInfos.size()<=0){
            Toast.makeText(context, R.string.other_path_note, Toast.LENGTH_LONG).show();
            return;
        }

        // Starts as the raw folder path and is replaced by the formatted message, holding volume
        // path, UUID and app name, for the first volume whose root contains the folder.
        String chooseSDCardNote = folder;
        for(QCL_StorageInfo info: storageInfos){
            if(QCL_StorageHelper.isHasSubPath(folder,info.mAbsolutePath)) {
                chooseSDCardNote = String.format(context.getResources().getString(R.string.choose_sdcard_permission_message),info.mAbsolutePath, info.mUUID, context.getResources().getString(R.string.app_name));
                break;
            }
        }

        // Only request code 102 can switch to the settings-style two-button dialog; other codes
        // keep the single-step dialog and leave permissionTargetFolder as it was.
        boolean isPermissionToSettings = false;
        if(requestCode == 102){
            QCL_File file = new QCL_File(context, defaultDownloadFolder);
            if(file.exists()){
                // Removes every "localfolder" with an optional slash after it, e.g.
                // "/storage/emulated/0/App/localfolder/" becomes "/storage/emulated/0/App/".
                permissionTargetFolder = defaultDownloadFolder.replaceAll("localfolder[/]{0,1}","");
                isPermissionToSettings = false;
            }else{
                // The default folder is missing, so the target prefix is cleared and the
                // settings-style dialog is used.
                permissionTargetFolder = "";
                isPermissionToSettings = true;
            }
        }

        String name = context.getString(context.getApplicationInfo().labelRes);
        if(isPermissionToSettings){
            QBU_DialogManagerV2.showMessageStepsDialog(context, null, chooseSDCardNote,
                    true, context.getResources().getString(R.string.settings), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            permissionChooseFolder = folder;
                            if(mChooseFolderCallback!=null){
                                mChooseFolderCallback.onChooseFolderResult(folder, null);
                            }
                            // Here the picker opens at the internal storage root, given a trailing
                            // slash by formatDir, rather than at the missing download folder.
                            chooseDocumentFolderForPermission(object, requestCode, formatDir(QCL_SAFFunc.getInternalStorageRoot()));
                        }
                    }, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // Cancel and dismiss behave the same: a toast asks the user to grant
                            // access later, the callback gets an empty string and the dialog is
                            // closed through QBU_DialogMgr.
                            Toast.makeText(context, context.getString(R.string.permission_notify_user_to_set,name), Toast.LENGTH_LONG).show();
                            if(mChooseFolderCallback!=null){
                                mChooseFolderCallback.onChooseFolderResult("", null);
                            }
                            QBU_DialogMgr.getInstance().closeDialog();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Toast.makeText(context, context.getString(R.string.permission_notify_user_to_set,name), Toast.LENGTH_LONG).show();
                            if(mChooseFolderCallback!=null){
                                mChooseFolderCallback.onChooseFolderResult("", null);
                            }
                            QBU_DialogMgr.getInstance().closeDialog();
                        }
                    });
        }else{
            QBU_DialogManagerV2.showMessageSingleStepsDialog(context, null, chooseSDCardNote,
                    context.getResources().getString(R.string.permission_allow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            // The folder is recorded and reported before the picker opens, so the
                            // callback already has it even if the user then backs out of the
                            // picker.
                            permissionChooseFolder = folder;
                            if(mChooseFolderCallback!=null){
                                mChooseFolderCallback.onChooseFolderResult(folder, null);
                            }
                            // For code 100 this path is empty, which makes the picker open without
                            // a starting folder.
                            chooseDocumentFolderForPermission(object, requestCode, defaultDownloadFolder);
                        }
                    }, context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            Toast.makeText(context, context.getString(R.string.permission_notify_user_to_set,name), Toast.LENGTH_LONG).show();
                            if(mChooseFolderCallback!=null){
                                mChooseFolderCallback.onChooseFolderResult("", null);
                            }
                            QBU_DialogMgr.getInstance().closeDialog();
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Toast.makeText(context, context.getString(R.string.permission_notify_user_to_set,name), Toast.LENGTH_LONG).show();
                            if(mChooseFolderCallback!=null){
                                mChooseFolderCallback.onChooseFolderResult("", null);
                            }
                            QBU_DialogMgr.getInstance().closeDialog();
                        }
                    });
        }
    }

    private static Context getContext(Object object){
        // The application context, not the activity, is what the dialogs and toasts above are
        // built with.
        if(object instanceof Activity){
            return ((Activity)object).getApplicationContext();
        }else  if(object instanceof Fragment){
            return ((Fragment)object).getContext();
        }

        return null;
    }

    /**
     * Dispatches to the QCL_SAFFunc overload for the host type; a null or empty path selects the
     * overload without a folder, and other host types do nothing.
     */
    private static void chooseDocumentFolderForPermission(final Object object, final int requestCode, final String folderPath){
        if(object instanceof Activity){
            Activity activity = (Activity)object;
            if(folderPath == null || folderPath.isEmpty()){
                QCL_SAFFunc.chooseDocumentFolderForPermission(activity, requestCode);
            }else{
                QCL_SAFFunc.chooseDocumentFolderForPermission(activity, requestCode, folderPath);
            }
        }else if(object instanceof Fragment){
            Fragment fragment = (Fragment)object;
            if(folderPath == null || folderPath.isEmpty()){
                QCL_SAFFunc.chooseDocumentFolderForPermission(fragment, requestCode);
            }else{
                QCL_SAFFunc.chooseDocumentFolderForPermission(fragment, requestCode, folderPath);
            }
        }
    }

    /**
     * Accepts the picker result only when the user picked the requested folder itself or the root
     * of the volume that holds it; a match grants access, any other pick reopens the dialog and
     * returns false.
     */
    public static boolean identifyUserSelectFolderPermission(Fragment fragment, String folder, int requestCode, int resultCode, Intent data ) {
        if (resultCode != android.app.Activity.RESULT_OK || data == null) {
            return false;
        }
        Context context = fragment.getContext();
        Uri uri = data.getData();
        String selectFolderPath = QCL_SAFFunc.getAbsolutePath(context, uri, true);
        // Stays empty when no volume root prefixes the folder, and formatDir of an empty string is
        // empty, so the root test can then only match an empty selected path.
        String selectFolderStorageRoot = "";
        List<QCL_StorageInfo> storageInfos = QCL_SAFFunc.getStorageInfo(context);
        for(QCL_StorageInfo qclStorageInfo: storageInfos){
            if(folder.startsWith(qclStorageInfo.mAbsolutePath)){
                selectFolderStorageRoot = qclStorageInfo.mAbsolutePath;
                break;
            }
        }

        String selectFolderDir = formatDir(selectFolderPath);
        DebugLog.log("selectedDir:" + selectFolderDir + ", choose root?:true");
        String folderDir = formatDir(folder);
        // Both sides end in a slash, so "/storage/1234-5678" and "/storage/1234-5678/" compare
        // equal; e.g. folder "/storage/1234-5678/DCIM" on that volume accepts a pick of the volume
        // root or of DCIM.
        if (folderDir != null && (selectFolderDir.equals(formatDir(selectFolderStorageRoot)) || folderDir.equals(selectFolderDir))) {
            return shouldSetDocumentFolderPermission(fragment.getActivity(), requestCode, resultCode, data);
        }

        // The dialog is shown again with an empty default folder, so the user can retry the pick.
        showChooseDocumentFolderForPermission(fragment, folder, requestCode, "");
        return false;
    }

    /**
     * Only codes 100, 101 and 102 lead to a grant, and the result of setDocumentFolderPermission
     * is returned; data is read without a null check, so it must be present when the code matches.
     */
    public static boolean shouldSetDocumentFolderPermission(Activity activity, int requestCode, int resultCode, Intent data){
        if (resultCode != android.app.Activity.RESULT_OK){
            return false;
        }

        if(requestCode == 100
                ||requestCode == 101
                ||requestCode == 102){
            DebugLog.log("selectedDir, requestCode:" + requestCode + ", resultCode:" + resultCode + ", data:" + data);
            Uri uri = data.getData();
            // Resolved only so that it can be logged.
            String selectFolderPath = QCL_SAFFunc.getAbsolutePath(activity,uri,true);
            DebugLog.log("selectedDir:" + selectFolderPath);
            return QCL_SAFFunc.setDocumentFolderPermission(activity, uri);
        }

        return false;
    }

    /**
     * Null or empty gives an empty string; otherwise one slash is added when missing, e.g. "/a/b"
     * becomes "/a/b/" and "/a/b/" is unchanged.
     */
    public static String formatDir(String folderPath) {
        if (folderPath == null || folderPath.isEmpty()) {
            return "";
        }
        int n = folderPath.length() - 1;
        if (folderPath.charAt(n) != '/')
            return folderPath + "/";
        return folderPath;
    }

    /**
     * Skips the count confirmation and never uses the trash, so on Android 11 and later this
     * builds a delete request.
     */
    public static void deleteFileByMediaStore( final Context context, final List<String> pathList, final Handler.Callback callback) {
        deleteFileByMediaStoreInternal(context, pathList, false, callback);
    }
    /**
     * With bHasPermission false and more than MAX_URIS_PER_REQUEST paths, a non-cancelable dialog
     * asks first; OK runs the delete, while Cancel only closes the dialog and the callback is
     * never called.
     */
    public static void deleteFileByMediaStore( final Context context, final List<String> pathList, final boolean useTrashCan, final boolean bHasPermission, final Handler.Callback callback) {
        if(bHasPermission){
            deleteFileByMediaStoreInternal(context, pathList, useTrashCan, callback);
        } else{
            if (pathList.size() > MAX_URIS_PER_REQUEST) {
                // The dialog is built on the main looper, so this method may be called from a
                // worker thread.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable(){
                    @Override
                    public void run()
                    {
                        AlertDialog ad = new AlertDialog.Builder(context, R.style.qbu_round_corners_dialog)
                                .setTitle(R.string.delete)
                                .setMessage(String.format(context.getResources().getString(R.string.str_delete_local_file_max_count_warning),context.getString(context.getApplicationInfo().labelRes)))
                                .setCancelable(false)
                                .setPositiveButton(R.string.btnOK, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        deleteFileByMediaStoreInternal(context, pathList, useTrashCan, callback);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                                        paramDialogInterface.cancel();
                                    }
                                }).create();
                        ad.show();
                    }
                });
            } else {
                deleteFileByMediaStoreInternal(context, pathList, useTrashCan, callback);
            }
        }
    }

    public static void deleteFileByMediaStoreInternal( final Context context, final List<String> pathList,
                                                final boolean useTrashCan, final Handler.Callback callback) {
        // A null or empty list returns without calling the callback.
        if (pathList != null && pathList.size() > 0) {

            // Maps path prefixes to MediaStore volume names, so each row's URI is built on the
            // volume that holds its file.
            Map<String, String> volumeNames = QCL_SAFFunc.getExternalVolumeInfo(context);

            List<Uri> uriList = new ArrayList<>();
            // Only the first MAX_URIS_PER_REQUEST paths are queried; the rest are reported through
            // arg1 so the caller can come back for them.
            int totalLimit = Math.min(pathList.size(), MAX_URIS_PER_REQUEST);
            // Query MediaStore in batches of L paths
            final int L = 500;
            // E.g. 1200 paths are queried as [0,500), [500,1000) and [1000,1200).
            for (int i = 0; i < totalLimit; i += L) {
                int end = Math.min(i + L, totalLimit);
                List<String> subList = pathList.subList(i, end);

                Cursor cursor = null;
                try {
                    String selectionArgs1[];
                    selectionArgs1 = subList.toArray(new String[0]);

                    Uri uriExternal = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    Uri mediaStoreUri = MediaStore.Files.getContentUri("external");
                    // One "?" per path binds each path as a selection argument, so no quoting is
                    // needed, and the Files URI returns rows of every media type.
                    cursor = context.getContentResolver().query(mediaStoreUri, null,
                            MediaStore.Files.FileColumns.DATA + " in (" + placeholders(subList.size()) + ")", selectionArgs1, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                            int mediaTypeCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                            // A missing media_type column counts as none, leaving the type to the
                            // file-extension checks.
                            int mediaType = mediaTypeCol >= 0 ? cursor.getInt(mediaTypeCol) : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
                            boolean isMediaTypeNone = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
                            // The extension checks matter only for rows whose stored type is none;
                            // typed rows keep their stored value.
                            boolean isImage = isMediaTypeNone && QCL_MimeTypeParser.isImageFile(path);
                            boolean isVideo = isMediaTypeNone && QCL_MimeTypeParser.isVideoFile(path);
                            boolean isAudio = isMediaTypeNone && QCL_MimeTypeParser.isAudioFile(path);

                            int resolvedType = resolveMediaType(mediaType, isImage, isVideo, isAudio, Build.VERSION.SDK_INT);

                            // On Android 11 and later, rows that resolve to no media type are
                            // logged and left out of the request.
                            if (resolvedType == MEDIA_TYPE_SKIP) {
                                DebugLog.log("[deleteFileByMediaStore] skip non-media item, media_type= " + mediaType + ", path= " + path);
                                continue;
                            }

                            boolean isImageType = resolvedType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
                            boolean isVideoType = resolvedType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                            boolean isAudioType = resolvedType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;

                            // The first prefix that matches wins, in the map's iteration order;
                            // with no match the row stays on "external".
                            String volumeName = "external";
                            for (Map.Entry<String, String> entry : volumeNames.entrySet()) {
                                if (path.startsWith(entry.getKey())) {
                                    volumeName = entry.getValue();
                                    break;
                                }
                            }

                            Uri baseUri;
                            // From Android 10 on, a typed URI on the row's own volume is used;
                            // before that, the typed external URIs are used and the volume is
                            // ignored.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                                if (isImageType) {
                                    baseUri = MediaStore.Images.Media.getContentUri(volumeName);
                                } else if (isVideoType) {
                                    baseUri = MediaStore.Video.Media.getContentUri(volumeName);
                                } else if (isAudioType) {
                                    baseUri = MediaStore.Audio.Media.getContentUri(volumeName);
                                } else {
                                    baseUri = MediaStore.Files.getContentUri(volumeName);
                                }
                            } else {
                                if (isImageType) {
                                    baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if (isVideoType) {
                                    baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else if (isAudioType) {
                                    baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                } else {
                                    baseUri = MediaStore.Files.getContentUri("external");
                                }
                            }

                            try {
                                // A non-numeric id is logged and dropped while the other rows go
                                // on.
                                uriList.add(ContentUris.withAppendedId(baseUri, Long.parseLong(id)));
                            } catch (NumberFormatException e) {
                                DebugLog.log("NumberFormatException for id: " + id);
                            }
                        } while (cursor.moveToNext());
                    }
                } catch (Exception e) {
                    // An error in one batch drops that batch's rows not yet added; the earlier
                    // batches and the later ones still run, and the cursor is closed in finally.
                    DebugLog.log("Exception: " + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            PendingIntent requestPendingIntent = null;
            if(uriList.isEmpty()){
                DebugLog.log("no MediaStore row matched " + pathList.size() + " path(s), nothing to request");
            }else {
                // Rows can outnumber the queried paths, so the URI list is capped again before the
                // request is built.
                List<Uri> limitedUriList = capToLimit(uriList, MAX_URIS_PER_REQUEST);
                try {
                    // The trash request is used only on Android 11 and later when asked; otherwise
                    // a delete request is built on Android 11 and later, and none before that.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && useTrashCan){
                        // Passing true asks MediaStore to move the items into the trash.
                        requestPendingIntent = MediaStore.createTrashRequest(context.getContentResolver(), limitedUriList, true);
                    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                        requestPendingIntent = MediaStore.createDeleteRequest(context.getContentResolver(), limitedUriList);
                    }
                } catch (Exception e) {
                    DebugLog.log("createRequest failed, uriList size: " + limitedUriList.size() + ", " + e.getMessage());
                }
            }

            // obj is null when no row matched, on versions before Android 11, or when building the
            // request failed.
            if (callback != null) {
                Message msg = new Message();

                msg.obj = requestPendingIntent;
                // arg1 is 1 when items remain beyond this request
                boolean hasMore = requestPendingIntent!=null && hasMoreToDelete(uriList.size(), MAX_URIS_PER_REQUEST, pathList.size(),totalLimit);
                msg.arg1 = hasMore?1:0;
                callback.handleMessage(msg);
            }
        }
    }

    /**
     * Stored image, video and audio types are kept as they are. For type none, the extension
     * checks run in the order image, video, audio, so a ".mp4" row becomes video unless the image
     * check also matches. Anything left, such as a none row with no media extension or another
     * stored type, is skipped from Android 11 on and kept as none before that.
     */
    static int resolveMediaType(int mediaType, boolean isImage, boolean isVideo, boolean isAudio, int sdkVersion) {
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                || mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                || mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO) {
            return mediaType;
        }
        if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_NONE) {
            if (isImage) return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            if (isVideo) return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            if (isAudio) return MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
        }
        if (sdkVersion >= Build.VERSION_CODES.R) {
            return MEDIA_TYPE_SKIP;
        }
        return MediaStore.Files.FileColumns.MEDIA_TYPE_NONE;
    }

    /**
     * Builds count question marks joined by commas; 3 gives "?,?,?", whose 5 characters equal
     * count*2-1, and zero or a negative count gives "".
     */
    static String placeholders(int count) {
        if (count <= 0) return "";
        StringBuilder sb = new StringBuilder(count * 2 - 1);
        sb.append('?');
        for (int i = 1; i < count; i++) sb.append(",?");
        return sb.toString();
    }

    /**
     * Returns a new list of the first limit items when the list is longer, or else the same
     * instance; e.g. 2500 items give a copy of 2000.
     */
    static <T> List<T> capToLimit(List<T> list, int limit) {
        return (list != null && limit >= 0 && list.size() > limit)
                ? new ArrayList<>(list.subList(0, limit))
                : list;
    }

    /**
     * True if more URIs matched than one request holds, or if some paths were never queried.
     */
    static boolean hasMoreToDelete(int localUriCount, int maxUris, int pathCount, int queriedPathCount) {
        return localUriCount > maxUris || pathCount > queriedPathCount;
    }


	/**
	 * Wraps each item in single quotes and joins them with commas, e.g. ["a","b"] gives "'a','b'";
	 * a null or empty list gives "".
	 */
	public static String createCommaStr(List<? extends String> pathList) {
		String keyWord = "";
		if (pathList == null)
			return keyWord;
		
		for (int i=0; i<pathList.size(); i++) {
			keyWord += "'"+pathList.get(i)+"'";
			if (i!=pathList.size()-1)
				keyWord += ",";
		}
		
		return keyWord;
	}

    /**
     * Non-empty values get a trailing slash before they are stored under download_folder_path;
     * null or "" is stored as given, and any error is only logged.
     */
    public static void setAsDownloadFolderPath(Context context, String item) {
        try {
            if (item != null && !item.equals("")) {
                if (!item.endsWith("/")) item = item + "/";
            }
            SharedPreferences.Editor edit = context.getSharedPreferences("filelist_manager_preferences", Context.MODE_PRIVATE).edit();
            edit.putString("download_folder_path", item);
            edit.commit();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * The computed default is used only when no value is stored; a stored value without a trailing
     * slash gets one and is written back.
     */
    public static String getDownloadPath(Context context, String folderName) {
        String path="";
        if(folderName!=null && folderName.startsWith("/")){
            path = getDefaultDownloadPathWithCustomPath(folderName);
        }else {
            // A relative or null name is placed under external storage by getDefaultDownloadPath.
            path = getDefaultDownloadPath(context, folderName);
        }
        SharedPreferences pref = context.getSharedPreferences("filelist_manager_preferences", Context.MODE_PRIVATE);
        String storedPath = pref.getString("download_folder_path", path);
        if (storedPath != null) {
            String result = storedPath;
            if (!result.equals("") && !result.endsWith("/")) {
                result += "/";
                SharedPreferences.Editor edit = context.getSharedPreferences("filelist_manager_preferences", Context.MODE_PRIVATE).edit();
                edit.putString("download_folder_path", result);
                edit.commit();
            }
            return result;
        }
        // Reached only when the stored value is null, which is returned as is.
        return storedPath;
    }

    /**
     * E.g. app label "App" and a null name give the external storage root followed by
     * "/App/localfolder/".
     */
    public static String getDefaultDownloadPath(Context context, String folderName) {
        String name = context.getString(context.getApplicationInfo().labelRes);
        String folder = (folderName==null || folderName.isEmpty()) ? name : folderName;
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folder + File.separator + "localfolder/";
    }

    /**
     * Absolute custom paths only get a trailing slash; nothing is appended after them.
     */
    private static String getDefaultDownloadPathWithCustomPath(String folderPath) {
        return formatDir(folderPath);
    }

}
