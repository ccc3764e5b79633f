/*
 * Tests which phone files MediaScanManager turns into album auto-upload tasks. Files are made in a
 * temporary folder with set modification times. Each is passed, with an AlbumAutoUploadConfig, to
 * the closure that checks one media row, run under runBlocking. Its result is the list of tasks,
 * or null when the file is not due. The last test instead registers a fake MediaStore provider,
 * runs the whole library scan and counts the tasks queued through the callback.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask;
import com.zendavel.mobile.qumagieV2.util.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which phone files the album auto upload picks up while it scans the media library: the rule
 * MediaScanManager applies to every new media row before making upload tasks of it.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoUploadDueFilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MediaScanManager manager;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // What the application's start sets for the rest of the app.
        Field context = QuMagieApp.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);
        // A fresh manager per test, built after the static context is set.
        manager = new MediaScanManager(app);
    }

    /**
     * Only the source, upload rule and start date vary between tests. The rest is fixed: enabled,
     * server nas-a and destination /Multimedia/Backup.
     */
    private static AlbumAutoUploadConfig config(int source, int uploadRule, String fromDate) {
        return new AlbumAutoUploadConfig(true, source, "nas-a", "/Multimedia/Backup", "Backup", null,
                uploadRule, fromDate, 4, 1, 1, false, false);
    }

    @SuppressWarnings("unchecked")
    private List<AutoUploadTask> due(AlbumAutoUploadConfig config, String path) throws InterruptedException {
        // Runs the per-file check for one path in bucket-1 and returns its list as it is, null
        // included, so tests can assert that a file yields nothing.
        return (List<AutoUploadTask>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new MediaScanManagerCreateAlbumAutoUploadTaskIfValidClosure2(config, path, "bucket-1", manager,
                        AutoUploadTask.TASK_TYPE_ALBUM));
    }

    private String photo(String dir, String name, long modified) throws Exception {
        // The directory is split into its parts so nested folders such as DCIM/Camera are made
        // under the temp root; the file is empty, with only its time set.
        File file = new File(folder.newFolder(dir.split("/")), name);
        file.createNewFile();
        file.setLastModified(modified);
        return file.getAbsolutePath();
    }

    @Test
    public void aNewCameraPhotoBecomesOneWaitingTask() throws Exception {
        String path = photo("DCIM/Camera", "IMG_1.jpg", System.currentTimeMillis());
        // Source 2 with upload rule 1 and no date: a fresh camera photo gives exactly one waiting
        // task naming the file, its path and the server.
        List<AutoUploadTask> tasks = due(config(2, 1, ""), path);
        assertEquals(1, tasks.size());
        AutoUploadTask task = tasks.get(0);
        assertEquals(path, task.getSource());
        assertEquals("IMG_1.jpg", task.getName());
        assertEquals("nas-a", task.getServerId());
        assertEquals(TaskStatus.Waiting, task.getStatus());
    }

    @Test
    public void filesOutsideTheChosenSourceOrHiddenAreNotDue() throws Exception {
        String screenshot = photo("Pictures/Screenshots", "shot.png", System.currentTimeMillis());
        // A file in a screenshots folder is not due under source 2 but is under source 1, so the
        // source decides which folders count.
        assertNull(due(config(2, 1, ""), screenshot));
        assertEquals(1, due(config(1, 1, ""), screenshot).size());

        String hidden = photo("DCIM/Camera2", ".pending-1.jpg", System.currentTimeMillis());
        // A name starting with a dot is skipped even under source 1.
        assertNull(due(config(1, 1, ""), hidden));
    }

    @Test
    public void withADateRuleOnlyFilesFromThatDayOnAreDue() throws Exception {
        String old = photo("DCIM/Old", "old.jpg", 946684800000L); // 2000-01-01
        String recent = photo("DCIM/New", "new.jpg", System.currentTimeMillis());
        // Rule 0 with a start date of 2020/01/01: the file modified in 2000 is not due, while the
        // one modified now is.
        AlbumAutoUploadConfig sinceDate = config(1, 0, "2020/01/01");
        assertNull(due(sinceDate, old));
        assertEquals(1, due(sinceDate, recent).size());
    }

    @Test
    public void aHeifPhotoIsSentAsItsJpgCopyAndOriginalWhenSetSo() throws Exception {
        // With HEIF mode 2, one photo yields two tasks: first a jpg-named task with transcode type
        // 1, then the original HEIC.
        new Settings().setAutoUpload_uploadHeifMode(2);
        String heic = photo("DCIM/Heif", "IMG_2.HEIC", System.currentTimeMillis());
        List<AutoUploadTask> tasks = due(config(1, 1, ""), heic);
        assertEquals(2, tasks.size());
        assertEquals("IMG_2.jpg", tasks.get(0).getName());
        assertEquals(1, tasks.get(0).getTranscodeUploadType());
        assertEquals("IMG_2.HEIC", tasks.get(1).getName());
    }

    /** A library row without a file path yet (a pending item) does not stop the scan: the photo after it is queued. */
    @Test
    public void aPendingItemDoesNotStopTheLibraryScan() throws Exception {
        // Row 1 has no path or bucket; row 2 is a real photo in bucket-1.
        Library.rows = new Object[][]{{1, null, null}, {2, photo("DCIM/Camera", "IMG_3.jpg", System.currentTimeMillis()), "bucket-1"}};
        // Registers Library under the MediaStore authority, so the manager's queries on the image
        // library reach it.
        Robolectric.setupContentProvider(Library.class, MediaStore.AUTHORITY);
        int[] queued = {0};
        // The callback counts each queued task and returns Unit, as a Kotlin function type needs;
        // a count of exactly one means the photo, and only the photo, was queued.
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> manager.scanMediaLibraryForTasks(
                AutoUploadTask.TASK_TYPE_ALBUM, config(1, 1, ""), () -> { queued[0]++; return Unit.INSTANCE; }, done));
        assertEquals(1, queued[0]);
    }

    /** The phone's image library: its rows (id, file path, bucket) in the columns asked for, by id. */
    public static class Library extends ContentProvider {
        /**
         * Static because Robolectric builds the provider instance itself; a test that uses it sets
         * the rows before registering it.
         */
        static Object[][] rows;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns follow the projection asked for; any URI other than external images gets
            // this empty cursor.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return cursor;
            // The fixed order of each row's values; every projected column must be one of these
            // three, since its index picks the value.
            List<String> columns = java.util.Arrays.asList(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID);
            // Selection and its arguments are not applied: every row is returned.
            for (int i = 0; i < rows.length; i++) {
                // A sort ending in DESC reverses the rows: with two rows, i = 0 reads rows[1] and
                // i = 1 reads rows[0].
                Object[] row = rows[order.endsWith("DESC") ? rows.length - 1 - i : i];
                MatrixCursor.RowBuilder added = cursor.newRow();
                for (String column : projection) added.add(row[columns.indexOf(column)]);
            }
            return cursor;
        }

        /**
         * onCreate reports success; the other methods return null or 0 and change no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
