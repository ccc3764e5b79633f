package com.lanmetro.common.library.sdcard;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;

import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Storage volumes and the storage access framework: which volumes the device has, which folder
 * trees the user granted, and file work inside those trees by absolute path.
 */
public class QCL_SAFFunc {
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";
    private static final String PRIMARY = "primary";
    private static final int FLAGS_READ_WRITE = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

    private static List<QCL_StorageInfo> sStorageInfo = new ArrayList<>();

    public static String getInternalStorageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isInternalStorageRoot(String path) {
        return path != null && path.startsWith(getInternalStorageRoot());
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return uri != null && EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
    }

    /** The device's storage volumes; the list is also kept for later path look-ups. */
    public static List<QCL_StorageInfo> getStorageInfo(Context context) {
        List<QCL_StorageInfo> result = new ArrayList<>();
        StorageManager manager = context != null ? (StorageManager) context.getSystemService(Context.STORAGE_SERVICE) : null;
        if (manager != null) {
            for (StorageVolume volume : manager.getStorageVolumes()) {
                File directory = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? volume.getDirectory() : null;
                if (directory == null && volume.isPrimary()) directory = Environment.getExternalStorageDirectory();
                if (directory == null) continue;
                QCL_StorageInfo info = new QCL_StorageInfo();
                info.mId = volume.getUuid() != null ? volume.getUuid() : PRIMARY;
                info.mUUID = volume.getUuid() != null ? volume.getUuid() : "";
                info.mAbsolutePath = directory.getAbsolutePath();
                info.mIsPrimary = volume.isPrimary() ? QCL_StorageInfo.IS_YES : QCL_StorageInfo.IS_NO;
                info.mIsRemovable = volume.isRemovable() ? QCL_StorageInfo.IS_YES : QCL_StorageInfo.IS_NO;
                info.mIsEmulated = volume.isEmulated() ? QCL_StorageInfo.IS_YES : QCL_StorageInfo.IS_NO;
                info.mStorageType = volume.isPrimary() ? QCL_StorageInfo.StorageType.InternalSD
                        : QCL_StorageInfo.StorageType.ExternalSD;
                result.add(info);
            }
        }
        sStorageInfo = result;
        return result;
    }

    /** Volume path to MediaStore volume name, for the volumes other than the primary one. */
    public static Map<String, String> getExternalVolumeInfo(Context context) {
        Map<String, String> result = new HashMap<>();
        for (QCL_StorageInfo info : getStorageInfo(context)) {
            if (!TextUtils.isEmpty(info.mUUID)) result.put(info.mAbsolutePath, info.mUUID.toLowerCase());
        }
        return result;
    }

    private static String volumePath(String volumeId) {
        if (PRIMARY.equalsIgnoreCase(volumeId)) return getInternalStorageRoot();
        for (QCL_StorageInfo info : sStorageInfo) if (volumeId.equalsIgnoreCase(info.mUUID)) return info.mAbsolutePath;
        return "/storage/" + volumeId;
    }

    /** The file path a document or tree URI stands for; null when it can't be told. */
    public static String getAbsolutePath(Context context, Uri uri, boolean isTreeUri) {
        if (uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (sStorageInfo.isEmpty()) getStorageInfo(context);
        try {
            if (isExternalStorageDocument(uri)) {
                String id = isTreeUri ? DocumentsContract.getTreeDocumentId(uri) : DocumentsContract.getDocumentId(uri);
                int colon = id.indexOf(':');
                String root = volumePath(colon < 0 ? id : id.substring(0, colon));
                String relative = colon < 0 ? "" : id.substring(colon + 1);
                return relative.isEmpty() ? root : root + "/" + relative;
            }
            if (MEDIA_AUTHORITY.equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return queryData(context, contentUri, "_id=?", new String[]{split[1]});
            }
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return queryData(context, uri, null, null);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return null;
    }

    /** The folder trees the user granted, with the path each stands for. */
    public static List<QCL_ExternalStoragePermissionInfo> getExternalStoragePermissionInfo(Context context) {
        List<QCL_ExternalStoragePermissionInfo> result = new ArrayList<>();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            Uri uri = permission.getUri();
            if (!permission.isWritePermission() || !isExternalStorageDocument(uri)) continue;
            String path = getAbsolutePath(context, uri, true);
            if (path == null) continue;
            QCL_ExternalStoragePermissionInfo info = new QCL_ExternalStoragePermissionInfo();
            info.mTreeUri = uri.toString();
            info.mAbsolutePath = path.endsWith("/") ? path : path + "/";
            result.add(info);
        }
        return result;
    }

    public static void chooseDocumentFolderForPermission(Activity activity, int requestCode) {
        activity.startActivityForResult(openTreeIntent(null), requestCode);
    }

    public static void chooseDocumentFolderForPermission(Activity activity, int requestCode, String folderPath) {
        activity.startActivityForResult(openTreeIntent(folderPath), requestCode);
    }

    public static void chooseDocumentFolderForPermission(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(openTreeIntent(null), requestCode);
    }

    public static void chooseDocumentFolderForPermission(Fragment fragment, int requestCode, String folderPath) {
        fragment.startActivityForResult(openTreeIntent(folderPath), requestCode);
    }

    private static Intent openTreeIntent(String folderPath) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(FLAGS_READ_WRITE | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        if (!TextUtils.isEmpty(folderPath) && isInternalStorageRoot(folderPath)) {
            String relative = folderPath.substring(getInternalStorageRoot().length()).replaceAll("^/+|/+$", "");
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                    DocumentsContract.buildDocumentUri(EXTERNAL_STORAGE_AUTHORITY, PRIMARY + ":" + relative));
        }
        return intent;
    }

    /** Keeps the read and write grant on the chosen tree across restarts. */
    public static boolean setDocumentFolderPermission(Activity activity, Uri treeUri) {
        if (activity == null || treeUri == null) return false;
        try {
            activity.getContentResolver().takePersistableUriPermission(treeUri, FLAGS_READ_WRITE);
            return true;
        } catch (SecurityException e) {
            DebugLog.log(e);
            return false;
        }
    }

    /** The document at an absolute path inside the granted tree, made on the way when create is set. */
    private static DocumentFile find(Context context, QCL_ExternalStoragePermissionInfo info, String path, boolean create) {
        if (info == null || path == null) return null;
        DocumentFile file = DocumentFile.fromTreeUri(context, Uri.parse(info.mTreeUri));
        String root = info.mAbsolutePath.endsWith("/") ? info.mAbsolutePath.substring(0, info.mAbsolutePath.length() - 1) : info.mAbsolutePath;
        if (!path.equals(root) && !path.startsWith(root + "/")) return null;
        for (String name : path.substring(root.length()).split("/")) {
            if (name.isEmpty() || file == null) continue;
            DocumentFile child = file.findFile(name);
            file = child != null ? child : create ? file.createDirectory(name) : null;
        }
        return file;
    }

    public static DocumentFile[] listFile(Context context, QCL_ExternalStoragePermissionInfo info, String path) {
        DocumentFile folder = find(context, info, path, false);
        return folder != null ? folder.listFiles() : new DocumentFile[0];
    }

    public static boolean existExternalStorageDocumentFile(Context context, QCL_ExternalStoragePermissionInfo info, String folderPath, String name) {
        DocumentFile folder = find(context, info, folderPath, false);
        return folder != null && folder.findFile(name) != null;
    }

    public static boolean deleteExternalStorageDocumentFile(Context context, QCL_ExternalStoragePermissionInfo info, String folderPath, String name) {
        DocumentFile folder = find(context, info, folderPath, false);
        DocumentFile file = folder != null ? folder.findFile(name) : null;
        return file != null && file.delete();
    }

    public static boolean mkdirExternalStorageDocumentFile(Context context, QCL_ExternalStoragePermissionInfo info, String folderPath, String name) {
        DocumentFile folder = find(context, info, folderPath, true);
        if (folder == null) return false;
        return folder.findFile(name) != null || folder.createDirectory(name) != null;
    }

    public static boolean renameExternalStorageDocumentFile(Context context, QCL_ExternalStoragePermissionInfo info, String folderPath, String name, String newName) {
        DocumentFile folder = find(context, info, folderPath, false);
        DocumentFile file = folder != null ? folder.findFile(name) : null;
        return file != null && file.renameTo(newName);
    }

    /** A stream writing the file at the path, made when missing; null when that fails. */
    public static OutputStream openExternalStorageDocumentFile(Context context, QCL_ExternalStoragePermissionInfo info, String path, boolean append) {
        int slash = path.lastIndexOf('/');
        DocumentFile folder = find(context, info, path.substring(0, slash), true);
        if (folder == null) return null;
        String name = path.substring(slash + 1);
        DocumentFile file = folder.findFile(name);
        if (file == null) file = folder.createFile("application/octet-stream", name);
        if (file == null) return null;
        try {
            return context.getContentResolver().openOutputStream(file.getUri(), append ? "wa" : "wt");
        } catch (IOException e) {
            DebugLog.log(e);
            return null;
        }
    }

    public static InputStream openExternalStorageDocumentFileInputStream(Context context, QCL_ExternalStoragePermissionInfo info, String path, long position) throws IOException {
        DocumentFile file = find(context, info, path, false);
        if (file == null) throw new IOException("No such document: " + path);
        InputStream in = context.getContentResolver().openInputStream(file.getUri());
        if (in != null && position > 0) {
            long skipped = 0;
            while (skipped < position) {
                long n = in.skip(position - skipped);
                if (n <= 0) break;
                skipped += n;
            }
        }
        return in;
    }
}
