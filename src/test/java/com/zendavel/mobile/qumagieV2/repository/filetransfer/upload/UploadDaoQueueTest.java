/*
 * Builds an in-memory Room QuMagieDatabase for each test and drives its UploadDao through the life
 * of queued upload tasks: adding rows, picking the next executable one, and changing status by id,
 * by server and by status group before requeueing. The suspending DAO methods are called from Java
 * through run, which wraps runBlocking, while updateTaskStatus is called directly. Each test
 * starts from an empty table because setUp builds a fresh database and tearDown closes it.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The upload queue in its Room table: a task is queued (Waiting), runs, is paused, fails or is
 * done, and the queue hands out the next one to run.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadDaoQueueTest {
    /**
     * Two server ids let the by-server updates be shown to leave the other server's rows
     * untouched.
     */
    private static final String NAS_A = "nas-a";
    private static final String NAS_B = "nas-b";

    private QuMagieDatabase db;
    private UploadDao dao;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets Room run queries on the test thread, which Robolectric
        // treats as the main thread; the direct updateTaskStatus calls depend on it.
        db = Room.inMemoryDatabaseBuilder(context, QuMagieDatabase.class).allowMainThreadQueries().build();
        dao = db.uploads();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Bridges Java to the DAO's suspend functions: the lambda receives the continuation and passes
     * it to the DAO call, and runBlocking returns that call's result.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Inserts one task with uid 0L and returns the id that addTask reports, which the tests later
     * pass to getTask and the status updates; queueTime fills two of the time arguments so the
     * ordering test controls it.
     */
    private long add(String server, String name, TaskStatus status, long queueTime) throws InterruptedException {
        UploadTask task = new UploadTask(0L, server, "/sdcard/DCIM/" + name, UploadTask.TYPE_FILE, name,
                "/Multimedia", "Multimedia", name, 10L, null, "", status, 0, true, TransferError.None,
                queueTime, queueTime, -1L, -1L, UploadTask.Transcode_None);
        return run((scope, c) -> dao.addTask(task, c));
    }

    private UploadTask get(long id) throws InterruptedException {
        return run((scope, c) -> dao.getTask(id, c));
    }

    @Test
    public void queuedTasksRunOldestFirstAndLeaveTheQueueWhenRunningOrDone() throws Exception {
        // b.jpg is added before a.jpg but with a later queue time, so the pick below follows
        // queueTime and not insertion order: 100 wins over 200.
        long later = add(NAS_A, "b.jpg", TaskStatus.Waiting, 200L);
        long first = add(NAS_A, "a.jpg", TaskStatus.Waiting, 100L);
        // This is the oldest row at 50, but it is Paused, so getLatestExecutableTask must skip it.
        add(NAS_A, "c.jpg", TaskStatus.Paused, 50L);

        UploadTask next = run((scope, c) -> dao.getLatestExecutableTask(c));
        assertEquals(first, next.getUid());

        // Once first is Running it no longer counts as executable, so the next pick falls to later
        // at 200.
        dao.updateTaskStatus(first, TaskStatus.Running, TransferError.None);
        next = run((scope, c) -> dao.getLatestExecutableTask(c));
        assertEquals(later, next.getUid());

        dao.updateTaskStatus(later, TaskStatus.Success, TransferError.None);
        // With one task Running, one Success and one Paused, no row is executable and the DAO
        // returns null.
        assertNull(run((scope, c) -> dao.getLatestExecutableTask(c)));
        assertEquals(TaskStatus.Running, get(first).getStatus());
        assertEquals(TaskStatus.Success, get(later).getStatus());
    }

    @Test
    public void pausedAndFailedTasksOfOneServerAreQueuedAgain() throws Exception {
        long running = add(NAS_A, "a.jpg", TaskStatus.Running, 1L);
        long failed = add(NAS_A, "b.jpg", TaskStatus.Failed, 1L);
        long stopped = add(NAS_A, "c.jpg", TaskStatus.Stopped, 1L);
        // It has the same status as running but is on NAS_B, which checks the server filter of the
        // update below.
        long otherServer = add(NAS_B, "d.jpg", TaskStatus.Running, 1L);

        // The server goes away: its active tasks pause, the other server's keep running.
        run((scope, c) -> dao.updateStatusByServerIdAndStatusGroup(NAS_A,
                new TaskStatus[]{TaskStatus.Running, TaskStatus.Waiting}, TaskStatus.Paused, TransferError.NoNetwork, c));
        assertEquals(TaskStatus.Paused, get(running).getStatus());
        assertEquals(TaskStatus.Running, get(otherServer).getStatus());

        // queueServerTasks turns the Paused and Failed rows of NAS_A back to Waiting with error
        // None, while the Stopped row keeps its status.
        run((scope, c) -> dao.queueServerTasks(NAS_A, c));
        UploadTask resumed = get(running);
        assertEquals(TaskStatus.Waiting, resumed.getStatus());
        assertEquals(TransferError.None, resumed.getError());
        assertEquals(TaskStatus.Waiting, get(failed).getStatus());
        assertEquals(TaskStatus.Stopped, get(stopped).getStatus());
    }

    @Test
    public void aFailureIsRecordedAndARetryClearsIt() throws Exception {
        long running = add(NAS_A, "a.jpg", TaskStatus.Running, 1L);
        long done = add(NAS_A, "b.jpg", TaskStatus.Success, 1L);

        // Every Running row becomes Failed with ConnectionFail; the Success row is outside the
        // group and stays as it is.
        run((scope, c) -> dao.updateErrorByStatusGroup(TransferError.ConnectionFail, new TaskStatus[]{TaskStatus.Running}, c));
        UploadTask failed = get(running);
        assertEquals(TaskStatus.Failed, failed.getStatus());
        assertEquals(TransferError.ConnectionFail, failed.getError());
        assertEquals(TaskStatus.Success, get(done).getStatus());
        // Counts the NAS_A rows whose status is in the given group, which is only the one failed
        // above.
        assertEquals(1, (int) run((scope, c) -> dao.getStatusItemCountByServer(new TaskStatus[]{TaskStatus.Failed}, NAS_A, c)));

        // Requeues the Failed rows as Waiting, clears their error and stamps 500 as their queue
        // time.
        run((scope, c) -> dao.queueTasksWithStatusGroup(new TaskStatus[]{TaskStatus.Failed}, 500L, c));
        UploadTask retried = get(running);
        assertEquals(TaskStatus.Waiting, retried.getStatus());
        assertEquals(TransferError.None, retried.getError());
        assertEquals(500L, retried.getQueueTime());
    }
}
