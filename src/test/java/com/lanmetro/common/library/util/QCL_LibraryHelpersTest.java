/*
 * Checks small helpers of the common library against hard inputs. These are an HTTP error page
 * given as XML, a JPEG cut off after its Exif header, names where one is a prefix of the other,
 * and group cancels in the single-worker job pool. They also cover an idle-quitting handler
 * thread, quotes and backslashes in analytics JSON, and downloads that are chunked, local or
 * unwritable. Files go into a per-test temporary folder. Job-pool tests end with a last job that
 * proves the queue has drained.
 */
package com.lanmetro.common.library.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.lanmetro.base.ui.widget.dialogFrag.builder.ColorfulProgressDialogDataBuilder;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.common.library.threadpool.QCL_ThreadPool;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct.QCA_RecordDataMap;
import com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util.QCA_BaseJsonTransfer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

/** The common library's helpers: XML answers, thumbnails, string order, the job pool, a dialog builder, downloads and analytics records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QCL_LibraryHelpersTest {
    /**
     * A fresh directory per test, deleted after it, holding the broken photo, the thumbnail target
     * and the download files and links.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // --- XML answers ---

    @Test
    public void anAnswerThatIsNoXmlHasNoNodes() {
        // The body is an HTML gateway error, not XML, so no document is parsed and each accessor
        // must fall back to its empty value (0, null or "") instead of throwing.
        QCL_CommonFunctions xml = new QCL_CommonFunctions("<html>502 Bad Gateway");
        assertNull(xml.getDoc());
        assertEquals(0, xml.getXMLNodeCount("row"));
        assertNull(xml.getTagValueByIndex("row", 0));
        assertEquals("", xml.getAttribute("row", "id"));
    }

    // --- thumbnails ---

    @Test
    public void aBrokenJpegTurnedByExifMakesNoThumbnail() throws Exception {
        // SOI, an Exif APP1 with Orientation 6 (turn 90), then the start of a scan and nothing more.
        byte[] exif = {(byte) 0xFF, (byte) 0xD8,
                (byte) 0xFF, (byte) 0xE1, 0x00, 0x22, 'E', 'x', 'i', 'f', 0x00, 0x00,
                'M', 'M', 0x00, 0x2A, 0x00, 0x00, 0x00, 0x08,
                0x00, 0x01, 0x01, 0x12, 0x00, 0x03, 0x00, 0x00, 0x00, 0x01, 0x00, 0x06, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00,
                (byte) 0xFF, (byte) 0xDA, 0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3F, 0x00, 0x12, 0x34};
        File photo = tmp.newFile("broken.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(exif);
        }
        File thumb = new File(tmp.getRoot(), "thumb.jpg");
        // The orientation is read from the Exif header alone, so it comes out as 90 even though
        // the scan data is cut short.
        assertEquals(90, QCL_PhotoThumbnailUtil.getOrientation(photo.getPath()));

        Context context = RuntimeEnvironment.getApplication();
        // Decoding the truncated image fails, so make must report false and must not leave a
        // partial thumbnail behind.
        assertFalse(QCL_PhotoThumbnailUtil.make(context, photo.getPath(), thumb.getPath(), 100));
        assertFalse(thumb.exists());
    }

    // --- string order ---

    @Test
    public void aStringSortsBeforeALongerOneStartingWithIt() {
        // Each comparator is checked in both directions, so a shorter prefix sorts first whichever
        // argument it is passed as.
        assertTrue(QCL_HelperUtil.compareStringByChar("Trip", "Trip 2") < 0);
        assertTrue(QCL_HelperUtil.compareStringByChar("Trip 2", "Trip") > 0);
        assertTrue(QCL_HelperUtil.compareString("Trip", "Trip 2") < 0);
        assertTrue(QCL_HelperUtil.compareString("Trip 2", "Trip") > 0);
        assertTrue(QCL_HelperUtil.compareStringByAscii("Trip", "Trip 2") < 0);
        assertTrue(QCL_HelperUtil.compareStringByAscii("Trip 2", "Trip") > 0);
    }

    @Test
    public void photosNamedByTheirMillisecondTimeSortInTimeOrder() {
        // Both names are 13 digits, so character order matches time order: they first differ at
        // the fourth character, '0' against '2'.
        assertTrue(QCL_HelperUtil.compareStringByAscii("1700000000000.jpg", "1702500000000.jpg") < 0);
        assertTrue(QCL_HelperUtil.compareStringByAscii("1702500000000.jpg", "1700000000000.jpg") > 0);
    }

    // --- the job pool ---

    private static QCL_ThreadPool.JobCallable job(String name, List<String> ran, CountDownLatch started, CountDownLatch gate) {
        // Signals started on entry, then waits up to 10 s for the gate when there is one; a job
        // whose gate never opens returns without recording its name.
        return new QCL_ThreadPool.JobCallable() {
            @Override
            public void interrupt(boolean isInterrupt) {
            }

            @Override
            public Long call() throws Exception {
                if (started != null) started.countDown();
                if (gate != null && !gate.await(10, TimeUnit.SECONDS)) return 0L;
                ran.add(name);
                return 0L;
            }
        };
    }

    /** Submits a last job and waits until the pool (one worker, in order) has come to it. */
    private static void runOut(QCL_ThreadPool pool) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The end job records into its own throwaway list, so it never shows in the list the test
        // checks.
        pool.SubmitJob(99, 9, job("end", new CopyOnWriteArrayList<>(), done, null));
        assertTrue(done.await(20, TimeUnit.SECONDS));
        pool.shutdownNow();
    }

    @Test
    public void stoppingTheRunningJobsGroupStopsItsWaitingJobsToo() throws Exception {
        QCL_ThreadPool pool = new QCL_ThreadPool("test", false);
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch started = new CountDownLatch(1);
        // Its gate is never opened, so this job can only end without adding "running".
        pool.SubmitJob(1, 1, job("running", ran, started, new CountDownLatch(1)));
        // Waiting until the worker is inside the first job makes the later jobs queue behind it.
        assertTrue(started.await(10, TimeUnit.SECONDS));
        pool.SubmitJob(2, 1, job("a", ran, null, null));
        pool.SubmitJob(3, 1, job("b", ran, null, null));
        pool.SubmitJob(4, 2, job("other", ran, null, null));

        // Stopping group 1 while its job runs must also drop its queued jobs a and b, so only
        // group 2's "other" runs.
        pool.shutdownNowByGroupId(1);
        runOut(pool);
        assertEquals(Collections.singletonList("other"), ran);
    }

    @Test
    public void stoppingAWaitingGroupRemovesAllItsJobs() throws Exception {
        QCL_ThreadPool pool = new QCL_ThreadPool("test", false);
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch gate = new CountDownLatch(1);
        // The running job belongs to group 2, so stopping group 1 touches only the queued a and b.
        pool.SubmitJob(1, 2, job("running", ran, started, gate));
        assertTrue(started.await(10, TimeUnit.SECONDS));
        pool.SubmitJob(2, 1, job("a", ran, null, null));
        pool.SubmitJob(3, 1, job("b", ran, null, null));

        pool.shutdownNowByGroupId(1);
        // The gate opens only after the stop, so the running job finishes and records "running".
        gate.countDown();
        runOut(pool);
        assertEquals(Collections.singletonList("running"), ran);
    }

    @Test
    public void aHandlerHandedOutBeforeTheIdleQuitStillRunsWhatIsPosted() throws Exception {
        // The clock later moves 500 ms and then 600 ms, 1100 in all, which passes the 1000 given
        // here.
        QCL_EasyHandlerThread thread = new QCL_EasyHandlerThread("idle", Thread.NORM_PRIORITY, 1000);
        Handler first = thread.useHandler();
        first.post(() -> { }); // arms the idle quit
        // Running the posted task on the shadow looper leaves the thread idle, with its idle quit
        // armed from that point.
        shadowOf(first.getLooper()).idle();
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        // The handler is taken at 500 ms, before the quit falls due, and it must still run what is
        // posted after 1100 ms.
        Handler handler = thread.useHandler();
        ShadowSystemClock.advanceBy(Duration.ofMillis(600)); // the idle quit falls due
        CountDownLatch ran = new CountDownLatch(1);
        // post must accept the task, and the task must actually run within 5 s.
        assertTrue(handler.post(ran::countDown));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        thread.quit();
    }

    // --- dialog builder ---

    @Test
    public void theColorfulProgressDialogKeepsBackKeyOff() {
        ColorfulProgressDialogDataBuilder builder = new ColorfulProgressDialogDataBuilder(null, null, null);
        // Cancelable is set on first and the back key turned off after it, and the built data must
        // keep the back-key flag false.
        builder.setCancelable(true);
        builder.setCancelableByKeyBack(false);
        assertFalse(builder.createColorfulDialogTransparentData().cancelableByKeyBack);
    }

    // --- analytics records ---

    @Test
    public void anAnalyticsValueWithQuotesIsSentAsItIs() throws Exception {
        QCA_RecordDataMap record = new QCA_RecordDataMap("cgi_information", "2024-05-06 07:08:09");
        // A double quote and a backslash must survive JSON escaping and parse back as the same
        // string.
        record.put("result", "Folder \"Trip\" in C:\\Photos");

        // The transfer returns JSON text with a "records" array; each record's fields, record_time
        // among them, sit as top-level keys of its entry.
        JSONObject sent = new JSONObject(QCA_BaseJsonTransfer.getJsonData(RuntimeEnvironment.getApplication(),
                Collections.singletonList(record))).getJSONArray("records").getJSONObject(0);

        assertEquals("Folder \"Trip\" in C:\\Photos", sent.getString("result"));
        assertEquals("2024-05-06 07:08:09", sent.getString("record_time"));
    }

    // --- downloads ---

    @Test
    public void aDownloadSentInChunksIsSaved() throws Exception {
        // Port 0 takes a free ephemeral port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("avatar".getBytes(StandardCharsets.UTF_8));
            // Closing the exchange ends the chunked body.
            exchange.close();
        });
        server.start();
        try {
            File file = new File(tmp.getRoot(), "avatar");

            QCL_HelperUtil.getFileFromServer(file, "http://127.0.0.1:" + server.getAddress().getPort() + "/", true);

            assertEquals("avatar", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }

    /** How many descriptors of this process are open on the file. */
    private static long openHandles(File file) throws Exception {
        // Resolved to its real path, because /proc/self/fd links point at absolute real paths, so
        // a path through a symlink would not match.
        Path target = file.toPath().toRealPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    // A descriptor can close between the listing and the read; it then counts as
                    // not on the file.
                    return Files.readSymbolicLink(fd).equals(target);
                } catch (Exception e) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void aDownloadLeavesNoFileOpenAlsoWhenItCannotBeWritten() throws Exception {
        File source = tmp.newFile("source");
        Files.write(source.toPath(), "avatar".getBytes(StandardCharsets.UTF_8));
        // Every write to /dev/full fails. A link named unwritabletemp in the folder points at it;
        // the second download targets unwritable in that folder.
        File full = new File("/dev/full");
        Files.createSymbolicLink(new File(tmp.getRoot(), "unwritabletemp").toPath(), full.toPath());

        // A file: URI makes the download read a local file, and this first download writes to an
        // ordinary file.
        QCL_HelperUtil.getFileFromServer(new File(tmp.getRoot(), "avatar"), source.toURI().toString(), true);
        QCL_HelperUtil.getFileFromServer(new File(tmp.getRoot(), "unwritable"), source.toURI().toString(), true);

        // No descriptor may stay open on the source or on /dev/full after either download.
        assertEquals(0, openHandles(source));
        assertEquals(0, openHandles(full));
    }
}
