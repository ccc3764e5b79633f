/*
 * Finds items by path in lists and guides the user through granting folder access on removable
 * storage. The list searches compare String hash codes first and confirm with equals. Both
 * showChooseDocumentFolderForPermission overloads look up the storage volumes and turn a path into
 * a permission prompt naming its volume. They then show an OK/Cancel dialog whose OK launches the
 * folder picker with request code 100. checkSelectedSDFolder takes the picked folder's uri, checks
 * it against an expected path on removable storage, and reports the outcome through
 * SDFolderSelectCallback.
 */
package com.zendavel.mobile.qumagie.transferstatus;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.component.FileItem;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.sdcard.QCL_StorageInfo;
import com.lanmetro.debugtools.DebugLog;

import java.util.List;

public class PhotoUtils {
    public static int getFileHashCode(final QCL_DeviceAlbumItem deviceAlbumItem) {
        // Uses String.hashCode of the thumbnail path, so equal paths always give equal values.
        return deviceAlbumItem.getThumbnailPath().hashCode();
    }

    public static int getFileHashCode(final FileItem fileItem) {
        return fileItem.getPath().hashCode();
    }
    
    public static int getFileHashCode(final String path) {
        return (path).hashCode();
    }

    /**
     * Matches by String hashCode, then confirms with path equality;
     * returns -1 on null input or no match.
     */
    public static int findFileItemInList(final List<QCL_DeviceAlbumItem> fileItems, final String path) {
        if (fileItems == null || path == null) {
            return -1;
        }
        // Computed once and reused for every comparison in the loop.
        final int fileHash = getFileHashCode(path);
        int idx = 0;
        for (QCL_DeviceAlbumItem item : fileItems) {
            // Equal hashes do not prove equal strings, so equals confirms a hit; the index of the
            // first match is returned.
            if (fileHash == getFileHashCode(item) && path.equals(item.getThumbnailPath())) {
                return idx;
            }
            idx++;
        }
        return -1;
    }

    /**
     * Same match as findFileItemInList, comparing each entry's path.
     */
    public static int findMediaItemInList(List<QCL_MediaEntry> mediaItemList, final String path) {
        if (mediaItemList == null || path == null) {
            return -1;
        }
        final int fileHash = getFileHashCode(path);
        int idx = 0;
        for (QCL_MediaEntry item: mediaItemList) {
            if (fileHash == getFileHashCode(item.getPath()) && path.equals(item.getPath())) {
                return idx;
            }
            idx++;
        }
        return -1;
    }

    /**
     * True only for a non-null string of length at least one; a string of spaces counts as not
     * empty.
     */
    public static boolean isStringNotEmpty(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * strMessage is passed in as a path; if it lies under a storage volume it is replaced by the
     * formatted prompt, otherwise it is shown as given. With no volumes found, only a toast
     * appears and no dialog.
     */
    public static void showChooseDocumentFolderForPermission(Activity activity, String strMessage) {
        String appName = activity.getString(R.string.app_name);
        String refVolume = "";
        List<QCL_StorageInfo> storageInfoList = QCL_SAFFunc.getStorageInfo(activity);
        if (storageInfoList != null && storageInfoList.size() > 0) {
            Activity tempActivity = activity;
            try {
                // The volume id comes from the first storage entry, fetched again here; on failure
                // it is logged and stays "".
                refVolume = QCL_SAFFunc.getStorageInfo(tempActivity).get(0).mUUID;
            } catch (Exception e) {
                DebugLog.log(e.getMessage());
            }
            for (QCL_StorageInfo storageInfo: storageInfoList) {
                // The first volume whose path contains the given path is used and the loop stops.
                if (QCL_StorageHelper.isHasSubPath(strMessage, storageInfo.mAbsolutePath)) {
                    // The format receives, in order, the volume path, the volume id from the first
                    // entry, and the app name.
                    strMessage = String.format(activity.getResources().getString(R.string.ask_folder_write_permission), storageInfo.mAbsolutePath, refVolume, appName);
                    break;
                }
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.str_user_have_no_write_permission_notification, appName, appName), Toast.LENGTH_LONG).show();
            return;
        }

        QBU_DialogManagerV2.showMessageImageDialog(
            activity,
            activity.getResources().getString(R.string.app_name),
            strMessage,
            activity.getResources().getString(R.string.ok),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Launches the folder picker from the activity with request code 100.
                    QCL_SAFFunc.chooseDocumentFolderForPermission(activity, 100);
                }
            },
            activity.getResources().getString(R.string.cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling shows the same no-permission toast used when no storage is found.
                    Toast.makeText(activity, activity.getString(R.string.str_user_have_no_write_permission_notification, appName, appName), Toast.LENGTH_LONG).show();
                }
            }
        );
    }

    /**
     * Behaves like the Activity overload; the context supplies strings, toasts and the dialog,
     * while the picker is launched through the fragment.
     */
    public static void showChooseDocumentFolderForPermission(Context context, Fragment fragment, String strMessage) {
        String appName = context.getString(R.string.app_name);
        String refVolume = "";
        List<QCL_StorageInfo> storageInfoList = QCL_SAFFunc.getStorageInfo(context);
        if (storageInfoList != null && storageInfoList.size() > 0) {
            try {
                refVolume = QCL_SAFFunc.getStorageInfo(context).get(0).mUUID;
            } catch (Exception e) {
                DebugLog.log(e.getMessage());
            }
            for (QCL_StorageInfo storageInfo: storageInfoList) {
                if (QCL_StorageHelper.isHasSubPath(strMessage, storageInfo.mAbsolutePath)) {
                    strMessage = String.format(context.getResources().getString(R.string.ask_folder_write_permission), storageInfo.mAbsolutePath, refVolume, appName);
                    break;
                }
            }
        } else {
            Toast.makeText(context, context.getString(R.string.str_user_have_no_write_permission_notification, appName, appName), Toast.LENGTH_LONG).show();
            return;
        }

        QBU_DialogManagerV2.showMessageImageDialog(
                context,
                context.getResources().getString(R.string.app_name),
                strMessage,
                context.getResources().getString(R.string.ok),
                (dialog, which) -> {
                    QCL_SAFFunc.chooseDocumentFolderForPermission(fragment, 100);
                },
                context.getResources().getString(R.string.cancel),
                (dialog, which) -> {
                    Toast.makeText(context, context.getString(R.string.str_user_have_no_write_permission_notification, appName, appName), Toast.LENGTH_LONG).show();
                }
        );
    }

    /**
     * Exactly one method is called for each checked uri that reaches a result; exceptions and
     * non-removable volumes produce none.
     */
    public interface SDFolderSelectCallback {
        void onCorrectFolderSelected();
        void onMismatchFolderSelected();
        void onNoStorageFound();
    }

    /**
     * Ignores any uri that is not an external-storage document, with no callback. A null storage
     * list, or a path under no listed volume, gives onNoStorageFound. Any exception is only logged
     * and leaves the callback uncalled.
     */
    public static void checkSelectedSDFolder(Context context, Uri uri, String expectedPath, SDFolderSelectCallback callback) {
        if (QCL_SAFFunc.isExternalStorageDocument(uri)) {
            try {
                String selectedPath = QCL_SAFFunc.getAbsolutePath(context, uri, true);
                List<QCL_StorageInfo> storageList = QCL_SAFFunc.getStorageInfo(context);
                
                if (storageList != null) {
                    for (QCL_StorageInfo storage : storageList) {
                        if (QCL_StorageHelper.isHasSubPath(selectedPath, storage.mAbsolutePath)) {
                            // Storage found - check if removable (SD card)
                            if (storage.mIsRemovable.equals("Yes")) {
                                // Normalize paths for comparison (remove leading/trailing slashes)
                                String normalizedExpected = normalizePath(expectedPath);
                                String normalizedSelected = normalizePath(selectedPath);
                                
                                // The comparison ignores one outer slash at each end: "/mnt/sd/"
                                // and "mnt/sd" both become "mnt/sd".
                                if (normalizedExpected.equals(normalizedSelected)) {
                                    // Correct folder selected
                                    QCL_SAFFunc.setDocumentFolderPermission((Activity) context, uri);
                                    callback.onCorrectFolderSelected();
                                } else {
                                    // Mismatched folder selected
                                    callback.onMismatchFolderSelected();
                                }
                            }
                            // If not removable (internal storage), do nothing
                            return;
                        }
                    }
                }
                // No matching storage found
                callback.onNoStorageFound();
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }
    
    /**
     * Strips at most one slash from each end: "//a//" becomes "/a/", and null or "" becomes "".
     */
    private static String normalizePath(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        // Remove leading and trailing slashes
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

}
