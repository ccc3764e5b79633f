/*
 * Reads photos and videos from the external MediaStore files table through one private query,
 * which filters by media type and, when given, by bucket id, sorts rows by modification date
 * newest first, and turns each row into a QCL_DeviceAlbumItem. The public list methods hand their
 * arguments straight to that query. getAlbumListFromDevice runs it over every bucket and folds the
 * items into one album entry per bucket id, and getDeviceAlbumByBucketId searches that folded
 * list. No state is kept between calls, so each call queries the content resolver again.
 */
package com.lanmetro.base.wrapper.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's albums (MediaStore buckets of photos and videos) and their items, newest first. An
 * album's cover is its newest item; its counts are its photos and videos.
 */
public class QBW_DeviceAlbumHelper {

    /** All items of any album. */
    public static final int LIST_TYPE_ALL = 0;

    /**
     * query reads these columns by position (0 id, 1 file path, 2 media type, and so on up to 12
     * duration), so inserting or reordering a column here shifts every cursor.getX(n) call below.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.DATE_TAKEN,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.ORIENTATION,
            MediaStore.MediaColumns.DURATION,
    };

    /** The albums of the phone, in the order of their newest items. */
    public static ArrayList<QCL_DeviceAlbumItem> getAlbumListFromDevice(Context context) {
        // LinkedHashMap keeps albums in the order their first item appears; because rows arrive
        // newest first, that first item also supplies the album's cover, path and date. Example:
        // rows A(b1), B(b2), C(b1) give albums b1 then b2, with b1 counting two items.
        Map<String, QCL_DeviceAlbumItem> albums = new LinkedHashMap<>();
        for (QCL_DeviceAlbumItem item : query(context, null, LIST_TYPE_ALL, false)) {
            QCL_DeviceAlbumItem album = albums.get(item.getBucketId());
            if (album == null) {
                album = new QCL_DeviceAlbumItem();
                album.setItemType(QCL_DeviceAlbumItem.ITEM_TYPE_ALBUM);
                album.setAlbumName(item.getAlbumName());
                album.setBucketId(item.getBucketId());
                album.setAlbumId(item.getBucketId());
                album.setThumbnailPath(item.getThumbnailPath());
                // The album's path is the folder holding its first item; item paths are never null
                // here because query skips rows without a path.
                album.setFullPath(new File(item.getFullPath()).getParent());
                album.setPrefix(item.getPrefix());
                album.setDate(item.getDate());
                album.setFolderType(item.getFolderType());
                album.setRootPath(item.getRootPath());
                albums.put(item.getBucketId(), album);
            }
            // Every item, including the one that created the album, adds one to the total and one
            // to either the video or the photo count; any item not marked as video is counted as a
            // photo.
            album.setCount(album.getCount() + 1);
            if (item.getItemType() == QCL_DeviceAlbumItem.ITEM_TYPE_VIDEO) {
                album.setAlbumVideoCount(album.getAlbumVideoCount() + 1);
            } else {
                album.setAlbumPhotoCount(album.getAlbumPhotoCount() + 1);
            }
        }
        return new ArrayList<>(albums.values());
    }

    /** The album of that bucket; null when the phone has none. */
    public static QCL_DeviceAlbumItem getDeviceAlbumByBucketId(Context context, String bucketId) {
        // Each lookup rebuilds the whole album list, which means a full query of every photo and
        // video on the phone, and then scans it linearly.
        for (QCL_DeviceAlbumItem album : getAlbumListFromDevice(context)) {
            if (album.getBucketId().equals(bucketId)) {
                return album;
            }
        }
        return null;
    }

    /** The photos and videos of an album. */
    public static ArrayList<QCL_DeviceAlbumItem> getPhotoListFromDevice(Context context, String bucketId) {
        // Without fileOnly, rows whose file no longer exists on disk are still listed.
        return getPhotoListFromDevice(context, bucketId, false);
    }

    /**
     * The photos and videos of an album; with fileOnly, only those whose file is still on the
     * phone.
     */
    public static ArrayList<QCL_DeviceAlbumItem> getPhotoListFromDevice(Context context, String bucketId, boolean fileOnly) {
        // A null bucketId drops the bucket filter, so the items of every album are returned.
        return query(context, bucketId, LIST_TYPE_ALL, fileOnly);
    }

    /**
     * The items of an album of one type: {@link QCL_DeviceAlbumItem#ITEM_TYPE_PHOTO},
     * {@link QCL_DeviceAlbumItem#ITEM_TYPE_VIDEO}, or {@link #LIST_TYPE_ALL} for both.
     */
    public static ArrayList<QCL_DeviceAlbumItem> getListFromDevice(Context context, String bucketId, int itemType) {
        // Any itemType other than the photo or video constant selects both kinds, not only
        // LIST_TYPE_ALL.
        return query(context, bucketId, itemType, false);
    }

    /**
     * On a null cursor it returns an empty list; if an exception is thrown it logs it and returns
     * the items collected up to that point, which may be a partial list.
     */
    private static ArrayList<QCL_DeviceAlbumItem> query(Context context, String bucketId, int itemType, boolean fileOnly) {
        ArrayList<QCL_DeviceAlbumItem> items = new ArrayList<>();
        String mediaTypes;
        if (itemType == QCL_DeviceAlbumItem.ITEM_TYPE_PHOTO) {
            mediaTypes = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        } else if (itemType == QCL_DeviceAlbumItem.ITEM_TYPE_VIDEO) {
            mediaTypes = String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        } else {
            mediaTypes = MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        }
        // Example: a photo query for bucket "123" gives the selection media_type IN
        // (MEDIA_TYPE_IMAGE) AND bucket_id = ? with the single argument "123".
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + mediaTypes + ")";
        String[] selectionArgs = null;
        // The bucket id is bound as a selection argument instead of being pasted into the SQL
        // text.
        if (bucketId != null) {
            selection += " AND " + MediaStore.MediaColumns.BUCKET_ID + " = ?";
            selectionArgs = new String[]{bucketId};
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        // Each item's path is compared against this root to decide whether it is on internal
        // storage or on an SD card.
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(uri, PROJECTION, selection, selectionArgs,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return items;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows without a path are dropped. With fileOnly, rows whose path is not an
                // existing regular file are dropped too, at the cost of one file-system check per
                // row.
                if (path == null || (fileOnly && !new File(path).isFile())) {
                    continue;
                }
                QCL_DeviceAlbumItem item = new QCL_DeviceAlbumItem();
                item.setDbId(cursor.getString(0));
                // Only the video media type maps to video; because the selection admits only
                // images and videos, everything else here is an image.
                item.setItemType(cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                        ? QCL_DeviceAlbumItem.ITEM_TYPE_VIDEO : QCL_DeviceAlbumItem.ITEM_TYPE_PHOTO);
                item.setBucketId(cursor.getString(3));
                // Album id and bucket id hold the same value, the MediaStore bucket id.
                item.setAlbumId(cursor.getString(3));
                item.setAlbumName(cursor.getString(4));
                item.setMimeType(cursor.getString(5));
                item.setSize(cursor.getLong(6));
                item.setDate(cursor.getString(7));
                item.setDateTaken(cursor.getString(8));
                item.setWidth(cursor.getString(9));
                item.setHeight(cursor.getString(10));
                item.setOrientation(cursor.getInt(11));
                item.setDuration(cursor.getString(12));
                // The file itself serves as the thumbnail path.
                item.setThumbnailPath(path);
                item.setFullPath(path);
                // Example: /storage/emulated/0/DCIM/Camera/a.jpg gives the prefix
                // /storage/emulated/0/DCIM/Camera/ with its trailing separator.
                item.setPrefix(new File(path).getParent() + File.separator);
                // This is a plain string-prefix test, so any path outside the external storage
                // root is treated as SD card and gets an empty root path.
                boolean internal = path.startsWith(rootPath);
                item.setFolderType(internal ? QCL_DeviceAlbumItem.FOLDER_TYPE_INTERNAL : QCL_DeviceAlbumItem.FOLDER_TYPE_SDCARD);
                item.setRootPath(internal ? rootPath : "");
                items.add(item);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return items;
    }
}
