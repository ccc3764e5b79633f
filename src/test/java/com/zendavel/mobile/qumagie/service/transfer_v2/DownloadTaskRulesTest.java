/*
 * Tests how DownloadTaskManager changes download statuses in a real transfer database, and how
 * FileController.renameTempFile names copies. Each test points the application class's static
 * context at the Robolectric application and drops the database singleton so a new one is built.
 * It then makes a manager whose service callback only counts nudges, so no runnable ever runs.
 * Tasks are inserted straight into the database with a chosen status. The manager method under
 * test is then called, and statuses are read back through queryList.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.controller.FileController;
import com.zendavel.mobile.qumagie.database.FileTransferDB;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.DownloadTaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TaskRunnable;
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.service.transfer_v2.manager.DownloadTaskManager;
import com.lanmetro.common.library.sdcard.QCL_File;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download queue's resume rules (DownloadTaskManager over the transfer database) and the name
 * a finished download gets beside an existing file (FileController.renameTempFile, which
 * DownloadTaskRunnable calls with the task's overwrite rule).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskRulesTest {
    /**
     * These are the task type and status codes as stored in the database; the assertions compare
     * these raw ints with what the manager writes back.
     */
    private static final int DOWNLOAD = 2;
    private static final int DONE = 1, WAITING = 2, TRANSFERRING = 3, STOPPED = 5, FAILED = 6;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private DownloadTaskManager manager;
    private int serviceNudges;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The application class keeps a static context; it is set here first, before the database
        // or the manager is made.
        Field context = QuMagieApp.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(null, app);
        // The transfer database is a process-wide singleton: each test gets its own.
        Field instance = FileTransferDB.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Only notifyTaskCheckManagerState records anything. The submit and post methods drop
        // their runnables, so statuses change only through the database and never through a
        // running transfer.
        manager = new DownloadTaskManager(app, TransferServiceV2.TaskGroup.Download, new TransferServiceV2.TransferServiceCallback() {
            @Override public void notifyTaskCheckManagerState(int taskGroup) { serviceNudges++; }
            @Override public void postRunnableToService(Runnable managerTask) { }
            @Override public void submitUploadTask(Runnable runnable) { }
            @Override public void submitDownloadTask(Runnable runnable) { }
            @Override public void submitRemoveTempFileTask(Runnable runnable) { }
        });
    }

    /**
     * Tasks default to server nas-a; only the removal test needs a second server.
     */
    private int add(String name, int status) {
        return add(name, status, "nas-a");
    }

    private int add(String name, int status, String server) {
        // uid 0 is passed in; the id that insert returns is the uid statusOf later matches. The
        // local path is in the temp root, the remote path is under /Multimedia, the size is 10 and
        // the creation time is now.
        TransferTask task = new TransferTask(0, name, server, DOWNLOAD, status,
                folder.getRoot() + "/" + name, "/Multimedia/" + name, "", "id-" + name, 10L, 0,
                System.currentTimeMillis(), 0L, 0, "", false, false, "");
        return (int) FileTransferDB.getInstance(app).insert(task);
    }

    private int statusOf(int uid) {
        // Reads every download task, oldest first, and picks the one with this uid; an
        // AssertionError marks a task that has gone from the table.
        ArrayList<TransferTask> all = FileTransferDB.getInstance(app).queryList(new int[]{DOWNLOAD}, "create_time ASC");
        for (TransferTask task : all) {
            if (task.getUid() == uid) return task.getStatus();
        }
        throw new AssertionError("no task " + uid);
    }

    @Test
    public void downloadCutOffWhileTransferringIsQueuedAgainWhenTheServiceStarts() {
        int cutOff = add("a.jpg", TRANSFERRING);
        int done = add("b.jpg", DONE);
        int stopped = add("c.jpg", STOPPED);

        // On service start, a download left TRANSFERRING goes back to WAITING, while finished and
        // stopped ones keep their status.
        manager.onServiceStart();

        assertEquals(WAITING, statusOf(cutOff));
        assertEquals(DONE, statusOf(done));
        assertEquals(STOPPED, statusOf(stopped));
    }

    @Test
    public void startResumesOnlyAStoppedDownload() {
        int stopped = add("a.jpg", STOPPED);
        int failed = add("b.jpg", FAILED);

        // startTask moves a STOPPED download to WAITING and nudges the service to check the
        // manager; a FAILED one is left as it is.
        manager.startTask(stopped);
        manager.startTask(failed);

        assertEquals(WAITING, statusOf(stopped));
        assertEquals(FAILED, statusOf(failed));
        assertTrue(serviceNudges > 0);
    }

    @Test
    public void networkReturnRetriesFailedDownloadsButNotStoppedOrFinishedOnes() {
        int failed = add("a.jpg", FAILED);
        int stopped = add("b.jpg", STOPPED);
        int done = add("c.jpg", DONE);

        // Network state 0 retries nothing, while 2 sets FAILED downloads back to WAITING; stopped
        // and finished ones are left untouched either way.
        manager.onNetworkChange(0);
        assertEquals(FAILED, statusOf(failed));

        manager.onNetworkChange(2);
        assertEquals(WAITING, statusOf(failed));
        assertEquals(STOPPED, statusOf(stopped));
        assertEquals(DONE, statusOf(done));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void removingOneNasLeavesAnotherNasDownloadRunning() throws Exception {
        int other = add("a.jpg", TRANSFERRING, "nas-a");
        int removed = add("b.jpg", TRANSFERRING, "nas-b");
        // The manager's map of runnables by uid is private; two runnables are put in by hand,
        // never started, as if both downloads were running.
        Field field = DownloadTaskManager.class.getDeclaredField("mTaskRunnableArray");
        field.setAccessible(true);
        Map<Integer, TaskRunnable> running = (Map<Integer, TaskRunnable>) field.get(manager);
        FileTransferDB db = FileTransferDB.getInstance(app);
        TaskRunnable otherRun = new DownloadTaskRunnable(app, db.queryTask(other));
        TaskRunnable removedRun = new DownloadTaskRunnable(app, db.queryTask(removed));
        running.put(other, otherRun);
        running.put(removed, removedRun);

        // Removing nas-b must cancel only that server's runnable; the nas-a runnable stays in the
        // map and its row stays TRANSFERRING.
        manager.removeAllWithServer("nas-b");

        assertTrue(removedRun.isCanceled());
        assertFalse(otherRun.isCanceled());
        assertTrue(running.containsKey(other));
        assertEquals(TRANSFERRING, statusOf(other));
    }

    private QCL_File temp(String name, String content) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Each file gets distinct text, so the test can tell afterwards which content ended up
        // under which name.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return new QCL_File(app, file.getAbsolutePath());
    }

    private static String read(QCL_File file) throws Exception {
        return new String(Files.readAllBytes(new File(file.getAbsolutePath()).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void finishedDownloadBesideAnExistingFileGetsANumberedCopyName() throws Exception {
        QCL_File existing = temp("photo.jpg", "old");
        // The copy label is a string resource, so the expected names are built from it rather than
        // hard-coded in one language.
        String copy = app.getString(R.string.copy);

        // Each temp download is renamed beside the existing photo.jpg. The first takes
        // photo-<copy>(1).jpg, and since that name now exists, the second takes (2).
        QCL_File first = FileController.renameTempFile(app, false, temp("photo.download-1.jpg", "new1"), existing, false);
        QCL_File second = FileController.renameTempFile(app, false, temp("photo.download-2.jpg", "new2"), existing, false);

        assertEquals("photo-" + copy + "(1).jpg", first.getName());
        assertEquals("photo-" + copy + "(2).jpg", second.getName());
        // The old file keeps its content and the temp name is gone, so the download was moved into
        // the new name without touching the existing file.
        assertEquals("old", read(existing));
        assertEquals("new1", read(first));
        assertFalse(new File(folder.getRoot(), "photo.download-1.jpg").exists());
    }
}
