package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask;
import com.zendavel.mobile.qumagieV2.util.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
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
        manager = new MediaScanManager(app);
    }

    private static AlbumAutoUploadConfig config(int source, int uploadRule, String fromDate) {
        return new AlbumAutoUploadConfig(true, source, "nas-a", "/Multimedia/Backup", "Backup", null,
                uploadRule, fromDate, 4, 1, 1, false, false);
    }

    @SuppressWarnings("unchecked")
    private List<AutoUploadTask> due(AlbumAutoUploadConfig config, String path) throws InterruptedException {
        return (List<AutoUploadTask>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new MediaScanManagerCreateAlbumAutoUploadTaskIfValidClosure2(config, path, "bucket-1", manager,
                        AutoUploadTask.TASK_TYPE_ALBUM));
    }

    private String photo(String dir, String name, long modified) throws Exception {
        File file = new File(folder.newFolder(dir.split("/")), name);
        file.createNewFile();
        file.setLastModified(modified);
        return file.getAbsolutePath();
    }

    @Test
    public void aNewCameraPhotoBecomesOneWaitingTask() throws Exception {
        String path = photo("DCIM/Camera", "IMG_1.jpg", System.currentTimeMillis());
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
        assertNull(due(config(2, 1, ""), screenshot));
        assertEquals(1, due(config(1, 1, ""), screenshot).size());

        String hidden = photo("DCIM/Camera2", ".pending-1.jpg", System.currentTimeMillis());
        assertNull(due(config(1, 1, ""), hidden));
    }

    @Test
    public void withADateRuleOnlyFilesFromThatDayOnAreDue() throws Exception {
        String old = photo("DCIM/Old", "old.jpg", 946684800000L); // 2000-01-01
        String recent = photo("DCIM/New", "new.jpg", System.currentTimeMillis());
        AlbumAutoUploadConfig sinceDate = config(1, 0, "2020/01/01");
        assertNull(due(sinceDate, old));
        assertEquals(1, due(sinceDate, recent).size());
    }

    @Test
    public void aHeifPhotoIsSentAsItsJpgCopyAndOriginalWhenSetSo() throws Exception {
        new Settings().setAutoUpload_uploadHeifMode(2);
        String heic = photo("DCIM/Heif", "IMG_2.HEIC", System.currentTimeMillis());
        List<AutoUploadTask> tasks = due(config(1, 1, ""), heic);
        assertEquals(2, tasks.size());
        assertEquals("IMG_2.jpg", tasks.get(0).getName());
        assertEquals(1, tasks.get(0).getTranscodeUploadType());
        assertEquals("IMG_2.HEIC", tasks.get(1).getName());
    }
}
