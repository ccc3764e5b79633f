/*
 * Runs the update closure of TaskInfoVm for a folder auto-upload task and checks that the size
 * LiveData ends at the folder's measured size. Both tests swap ArchTaskExecutor's delegate so
 * LiveData posts run at once on whatever thread posts them, and restoreExecutor puts the default
 * back after each test. The first test forces one order of a race by making the view model's
 * context block resource reads on the page thread until another thread has posted a size. The
 * second test runs the closure once under an already cancelled scope and once normally, as
 * collectLatest would after a row change.
 */
package com.zendavel.mobile.qumagieV2.ui.backgroundtask.info;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import com.zendavel.mobile.qumagie.QuMagieApp;
import com.zendavel.mobile.qumagieV2.common.ext.FileExtKt;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TransferError;
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The info page of a background task: the size row of an auto-upload folder task. */
@RunWith(RobolectricTestRunner.class)
public class TransferTaskInfoFragmentTaskInfoVmUpdateLiveDataClosure2Test {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @After public void restoreExecutor() {
        // A null delegate returns ArchTaskExecutor to its default executor, so the inline executor
        // a test sets does not leak into the next test.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void smallFolderMeasuredAtOnceShowsItsSizeNotTheCalculatingText() throws Exception {
        File dir = folder.newFolder("Camera");
        // The folder holds a single 1536-byte file, so the expected size text is
        // toSizeString(1536).
        Files.write(new File(dir, "a.jpg").toPath(), new byte[1536]);
        // A one-element array lets the anonymous executor read the view model, which is only
        // assigned after the executor is built.
        TransferTaskInfoFragment.TaskInfoVm[] page = new TransferTaskInfoFragment.TaskInfoVm[1];
        // This is the thread that runs the closure; a post from any other thread counts as the
        // background measurement.
        Thread pageThread = Thread.currentThread();
        CountDownLatch measured = new CountDownLatch(1);
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            @Override public void postToMainThread(Runnable r) {
                r.run();
                // The latch opens only after a post from another thread has left a non-null size,
                // that is, once the measured size has been set.
                if (Thread.currentThread() != pageThread && page[0] != null && page[0].get_size$qumagie().getValue() != null) {
                    measured.countDown();
                }
            }
            // Reporting every thread as main lets LiveData accept values set from the measuring
            // thread too.
            @Override public boolean isMainThread() { return true; }
        });
        TransferTaskInfoFragment.TaskInfoVm vm = page[0] = new TransferTaskInfoFragment.TaskInfoVm(-1, 1L);
        Context app = vm.getCtx();
        // The small folder is measured before the page thread gets to its next text: each resource
        // read of the page thread waits (at most half a second) for the measured size.
        Field ctx = TransferTaskInfoFragment.TaskInfoVm.class.getDeclaredField("ctx");
        // The field is private, so reflection swaps in the wrapper after construction.
        ctx.setAccessible(true);
        ctx.set(vm, new ContextWrapper(app) {
            @Override public Resources getResources() {
                if (Thread.currentThread() == pageThread) {
                    // The wait is bounded: after 500 ms the page thread goes on, so a missing
                    // measurement shows as a wrong value rather than a hang.
                    try { measured.await(500, TimeUnit.MILLISECONDS); } catch (InterruptedException e) { throw new RuntimeException(e); }
                }
                return super.getResources();
            }
        });
        // This is a monitor-folder task of TYPE_FOLDER whose path is the temporary folder holding
        // the single file.
        AutoUploadTask task = new AutoUploadTask(1L, "nas-1", AutoUploadTask.TASK_TYPE_MONITOR_FOLDER, dir.getPath(),
                AutoUploadTask.TYPE_FOLDER, "Camera", "/Multimedia", "Multimedia", "/", 0L, null, "", TaskStatus.Waiting, 0,
                true, true, TransferError.None, 0L, 0L, -1L, -1L, 0, null, null, AutoUploadTask.RELATIVE_PATH_NONE, -1L, "", false);

        // The closure is a Function2 over scope and continuation, so runBlocking can drive it
        // directly; the raw cast is what the suppressed warnings cover.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2) new TransferTaskInfoFragmentTaskInfoVmUpdateLiveDataClosure2(task, vm));

        // The expected text is built with toSizeString from the same app context, so it matches
        // the app's own size formatting.
        assertEquals(FileExtKt.toSizeString(1536L, app), vm.get_size$qumagie().getValue());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    public void folderSizeStillShowsWhenANewerTaskRowCancelsTheUpdateThatMeasuresIt() throws Exception {
        File dir = folder.newFolder("Camera");
        Files.write(new File(dir, "a.jpg").toPath(), new byte[1536]);
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override public void executeOnDiskIO(Runnable r) { r.run(); }
            // Posts run inline on the posting thread, with no latch and no forced order, unlike
            // the first test.
            @Override public void postToMainThread(Runnable r) { r.run(); }
            @Override public boolean isMainThread() { return true; }
        });
        TransferTaskInfoFragment.TaskInfoVm vm = new TransferTaskInfoFragment.TaskInfoVm(-1, 1L);
        AutoUploadTask task = new AutoUploadTask(1L, "nas-1", AutoUploadTask.TASK_TYPE_MONITOR_FOLDER, dir.getPath(),
                AutoUploadTask.TYPE_FOLDER, "Camera", "/Multimedia", "Multimedia", "/", 0L, null, "", TaskStatus.Waiting, 0,
                true, true, TransferError.None, 0L, 0L, -1L, -1L, 0, null, null, AutoUploadTask.RELATIVE_PATH_NONE, -1L, "", false);
        Function2 update = new TransferTaskInfoFragmentTaskInfoVmUpdateLiveDataClosure2(task, vm);

        // The row changes (waiting -> running) at once: collectLatest cancels the first update,
        // here before its measuring could start, and runs the update of the newer row.
        Job cancelled = JobKt.Job(null);
        // A Job cancelled before use gives a scope whose coroutine is cancelled from the start,
        // which is how the first run misses its measuring.
        cancelled.cancel(null);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2) (scope, cont) -> update.invoke(CoroutineScopeKt.CoroutineScope(cancelled), cont));
        // The second run sees the newer row, as collectLatest would hand it over.
        task.setStatus(TaskStatus.Running);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, update);

        String size = FileExtKt.toSizeString(1536L, vm.getCtx());
        // The measured size may be posted from another thread after runBlocking returns, so the
        // value is polled every 20 ms for up to 5 seconds before the assertion.
        long end = System.currentTimeMillis() + 5_000;
        while (!size.equals(vm.get_size$qumagie().getValue()) && System.currentTimeMillis() < end) Thread.sleep(20);
        assertEquals(size, vm.get_size$qumagie().getValue());
    }
}
