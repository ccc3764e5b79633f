/*
 * Tests QBW_DeviceAlbumHelper against a fake media store: MediaTable is a ContentProvider
 * registered under MediaStore.AUTHORITY that answers queries from an in-memory SQLite table, and
 * row() inserts rows into that table, optionally creating the matching file in a temporary folder.
 * setUp must register the provider first, because row() writes through the static database that
 * onCreate opens. The tests check album grouping, ordering and counts, per-album item lists by
 * type, and the option that skips rows whose files no longer exist.
 */
package com.lanmetro.base.wrapper.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's albums of the My phone tab and of album auto-upload: MediaStore rows grouped by
 * bucket, newest first, with their photo and video counts.
 */
@RunWith(RobolectricTestRunner.class)
public class QBW_DeviceAlbumHelperTest {
    /**
     * Root for the fake media files; recreated empty for each test, so the file-exists checks see
     * only what row() created.
     */
    @Rule
    public TemporaryFolder phone = new TemporaryFolder();

    /** The phone's media table, answering the helper's queries as SQL. */
    public static class MediaTable extends ContentProvider {
        /**
         * Static so row() can insert without a provider reference; each onCreate replaces it, so
         * every test starts with an empty table.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLite keep the database in memory only.
            db = SQLiteDatabase.create(null);
            // Column names follow MediaStore's, so the helper's projections and selections run
            // unchanged; datetaken, size and orientation columns exist but row() leaves several of
            // them null.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, media_type INTEGER, bucket_id TEXT,"
                    + " bucket_display_name TEXT, mime_type TEXT, _size INTEGER, date_modified INTEGER, datetaken INTEGER,"
                    + " width INTEGER, height INTEGER, orientation INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The uri is ignored; projection, selection, arguments and sort order go straight to
            // SQLite, with no grouping or having clause added here.
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // Only query is used by the helper, so the type and write methods return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private Context context;

    /**
     * Inserts one media row and returns the file's absolute path, the value the helper reports as
     * a thumbnail path; with onDisk false the row points at a file that does not exist.
     */
    private String row(String bucket, String album, int mediaType, String name, long modified, boolean onDisk) throws Exception {
        File file = new File(phone.getRoot(), album + "/" + name);
        if (onDisk) {
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("media_type", mediaType);
        values.put("bucket_id", bucket);
        values.put("bucket_display_name", album);
        // Video rows get video/mp4 and every other type, including MEDIA_TYPE_NONE, image/jpeg.
        values.put("mime_type", mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? "video/mp4" : "image/jpeg");
        values.put("_size", 1000);
        // date_modified is the only time set, so it alone decides newest-first order in these
        // tests.
        values.put("date_modified", modified);
        MediaTable.db.insert("files", null, values);
        return file.getAbsolutePath();
    }

    /**
     * Reduces items to their paths so whole orders can be compared as lists.
     */
    private static List<String> paths(List<QCL_DeviceAlbumItem> items) {
        List<String> paths = new ArrayList<>();
        for (QCL_DeviceAlbumItem item : items) paths.add(item.getThumbnailPath());
        return paths;
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Creating the provider runs onCreate and opens a fresh table; it must come before any
        // row() call touches MediaTable.db.
        Robolectric.buildContentProvider(MediaTable.class).create(MediaStore.AUTHORITY);
    }

    @Test
    public void albumsAreBucketsNewestFirstWithTheirCounts() throws Exception {
        // Camera holds beach at 100 and clip at 300; Screenshots holds shot at 200 and a non-media
        // notes.txt at 400. Camera still sorts first (300 beats 200), so the text row at 400 does
        // not count toward Screenshots' recency.
        String beach = row("11", "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "beach.jpg", 100, true);
        String clip = row("11", "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "clip.mp4", 300, true);
        String shot = row("22", "Screenshots", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "shot.png", 200, true);
        row("22", "Screenshots", MediaStore.Files.FileColumns.MEDIA_TYPE_NONE, "notes.txt", 400, true);

        List<QCL_DeviceAlbumItem> albums = QBW_DeviceAlbumHelper.getAlbumListFromDevice(context);
        assertEquals(2, albums.size());
        QCL_DeviceAlbumItem camera = albums.get(0);
        assertEquals("Camera", camera.getAlbumName());
        assertEquals("11", camera.getBucketId());
        // The album thumbnail is its newest item, clip at 300 rather than beach at 100.
        assertEquals(clip, camera.getThumbnailPath());
        assertEquals(1, camera.getAlbumPhotoCount());
        assertEquals(1, camera.getAlbumVideoCount());
        // One photo plus one video gives 2; Screenshots' count of 1 shows notes.txt is not
        // counted.
        assertEquals(2, camera.getCount());
        assertEquals(1, albums.get(1).getCount());
        assertEquals("Screenshots", QBW_DeviceAlbumHelper.getDeviceAlbumByBucketId(context, "22").getAlbumName());
        // An unknown bucket gives null rather than an empty album.
        assertNull(QBW_DeviceAlbumHelper.getDeviceAlbumByBucketId(context, "33"));

        // Items of bucket 11 come newest first, clip then beach, and getDate returns date_modified
        // as text.
        List<QCL_DeviceAlbumItem> items = QBW_DeviceAlbumHelper.getPhotoListFromDevice(context, "11");
        assertEquals(List.of(clip, beach), paths(items));
        assertEquals(QCL_DeviceAlbumItem.ITEM_TYPE_VIDEO, items.get(0).getItemType());
        assertEquals("300", items.get(0).getDate());
        // Restricting to ITEM_TYPE_PHOTO drops the video and leaves beach alone.
        assertEquals(List.of(beach), paths(QBW_DeviceAlbumHelper.getListFromDevice(context, "11", QCL_DeviceAlbumItem.ITEM_TYPE_PHOTO)));
        assertEquals(List.of(shot), paths(QBW_DeviceAlbumHelper.getPhotoListFromDevice(context, "22")));
    }

    @Test
    public void fileOnlyLeavesOutRowsWhoseFileIsGone() throws Exception {
        String kept = row("11", "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "kept.jpg", 100, true);
        // gone is newer (200) but has no file behind it, while kept (100) exists.
        String gone = row("11", "Camera", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "gone.jpg", 200, false);

        // With false both rows come back newest first; with true the row whose file is missing is
        // left out.
        assertEquals(List.of(gone, kept), paths(QBW_DeviceAlbumHelper.getPhotoListFromDevice(context, "11", false)));
        assertEquals(List.of(kept), paths(QBW_DeviceAlbumHelper.getPhotoListFromDevice(context, "11", true)));
    }
}
