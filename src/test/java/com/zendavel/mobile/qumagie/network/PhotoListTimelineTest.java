/*
 * Tests the photo list and timeline requests end to end against a NasServer serving a temporary
 * Multimedia folder of five files with set modification times. Before each test the app's own
 * login classes sign in to that server. The tests then send requests through GetPhotoAPI with a
 * RequestFuture as the callback and read back the parsed PhotoList or TimeLineData. The login and
 * logout helpers are public and static so other tests can sign in and out the same way. logOut
 * runs after every test because the selected session, the Retrofit manager and the login
 * singletons are process-wide.
 */
package com.zendavel.mobile.qumagie.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper2.login.process.SessionModel;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants.PhotoFolder;
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI;
import com.zendavel.mobile.qumagie.network.api.GetTimelineAPI;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.DataList;
import com.zendavel.mobile.qumagie.network.model.photos.gridview.PhotoList;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLine;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineData;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineDate;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineDataList;
import com.zendavel.mobile.qumagie.network.model.photos.timeline.TimeLineZero;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nasstub.NasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo timeline's data: the list and timeline answers of the NAS (the stand-in), asked for
 * through the app's own API classes after the app's own login, parsed into the models the
 * timeline shows.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoListTimelineTest {
    /**
     * A fresh temporary directory per test serves as the NAS root; JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NasServer nas;
    private QCL_Session session;

    /** Newest first: two March days (one with a video), then one January day. */
    @Before
    public void logIn() throws Exception {
        // Five files: a March 20 photo, three on March 5 (photo, video, photo, newest first) and a
        // January photo; every count and page expected below follows from this list.
        File media = folder.newFolder("Multimedia");
        file(media, "a.jpg", "2024-03-20T10:00");
        file(media, "b.jpg", "2024-03-05T12:00");
        file(media, "c.mp4", "2024-03-05T11:00");
        file(media, "d.jpg", "2024-03-05T10:00");
        file(media, "e.jpg", "2024-01-15T10:00");
        // The root handed over is the temp folder holding Multimedia; the port the server ends up
        // on is read back with getPort in logInByHand.
        nas = NasServer.start(folder.getRoot(), 0);

        logInByHand(nas);
        // Taken after login because checkSession leaves the new session selected in
        // CommonResource; the request helpers all send it.
        session = CommonResource.getSelectedSession();
    }

    @After
    public void stopNas() throws Exception {
        // Runs even when the test failed, so the server is stopped and the session and singletons
        // are cleared before the next test in this JVM.
        logOut(nas);
    }

    /** Adds the stand-in as a NAS and logs in to it through the app's own login, as the login page does. */
    public static void logInByHand(NasServer nas) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        QCL_Server server = new QCL_Server();
        // The same UUID is passed again to newServerWithUUID, so the record is stored under the id
        // the server object carries.
        server.setUniqueID(QCL_HelperUtil.generateServerUUID());
        server.setName("nas");
        server.setHost("127.0.0.1");
        // Both the web port and the system port point at the one local server.
        server.setPort(String.valueOf(nas.getPort()));
        server.setSystemPort(String.valueOf(nas.getPort()));
        server.setSSL("0");
        server.setUsername("admin");
        server.setPassword("admin");
        // Saves the server the way the login page adds one, before any session exists.
        new QBW_ServerController(context).newServerWithUUID(server, server.getUniqueID());
        // Cleared before SessionModel.createInstance so the new instance is built with this test's
        // context and not one left by another test.
        resetLoginSingletons();
        SessionModel.Companion.createInstance(context);
        // Logs in to the server and leaves the resulting session selected in CommonResource; the
        // next line checks it by its non-empty sid.
        new PhotoStationAPI(context, server).checkSession();
        assertTrue(!CommonResource.getSelectedSession().getSid().isEmpty());
        // Sets the connecting, logged-in and login-status values in SystemConfig that the rest of
        // the app reads after a login.
        SystemConfig.setIsConnecting(context, 0);
        SystemConfig.setLogined(context, 1);
        SystemConfig.setLoginStatus(context, 0);
        // Reset after the session exists, so the RetrofitManager singleton is rebuilt for this
        // server instead of being carried over from an earlier test.
        RetrofitManager.resetInstance();
    }

    public static void logOut(NasServer nas) throws Exception {
        // nas is null when setup failed before the server started; the session and singletons are
        // still cleared in that case.
        if (nas != null) nas.stop();
        CommonResource.setSelectedSession(null);
        RetrofitManager.resetInstance();
        resetLoginSingletons();
    }

    /** The login singletons outlive a test: others in this JVM set them up with their own context and login API. */
    public static void resetLoginSingletons() throws ReflectiveOperationException {
        // Both fields are static, so each is set with a null target object.
        for (Field f : new Field[]{QBW_SessionManager.class.getDeclaredField("mThis"),
                SessionModel.Companion.class.getDeclaredField("INSTANCE")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /**
     * Writes 64 bytes valued 0 to 63 and sets the modification time from a local date-time in the
     * JVM's default zone; the month and day expectations rely on these times.
     */
    private static void file(File dir, String name, String time) throws Exception {
        File f = new File(dir, name);
        byte[] bytes = new byte[64];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(f.toPath(), bytes);
        f.setLastModified(LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    private PhotoList page(int page, int count) throws Exception {
        // The future is handed to the request as its callback; get blocks the test thread for up
        // to 30 seconds waiting for the parsed answer.
        RequestFuture<PhotoList> future = RequestFuture.newFuture();
        // Page number and page size are sent as strings; the list is sorted by time, newest first.
        GetPhotoAPI.Companion.getPhoto(session, String.valueOf(page), String.valueOf(count),
                PhotoFolder.ALL_PHOTOS, "time", "desc", "0", future, false);
        return future.get(30, TimeUnit.SECONDS);
    }

    private static List<String> names(PhotoList list) {
        List<String> names = new ArrayList<>();
        // File names are kept in the order the server returned them, so the assertions check order
        // as well as content.
        for (DataList item : list.dataList) names.add(item.getFileItem().getFileName());
        return names;
    }

    @Test
    public void timelineGroupsMonthsAndDaysWithPhotoAndVideoCounts() throws Exception {
        RequestFuture<TimeLineData> future = RequestFuture.newFuture();
        // Asks for the all-photos timeline, newest month first.
        GetPhotoAPI.Companion.getTimeLine(session, PhotoFolder.ALL_PHOTOS, "desc", "0", future, false);
        TimeLineData timeline = future.get(30, TimeUnit.SECONDS);

        assertEquals("0", timeline.getStatus());
        List<String> months = new ArrayList<>();
        for (TimeLineDataList item : timeline.getDataList()) months.add(item.getTimeLine().getYearMonth());
        // Months come newest first, and only months that have files appear: February, which has
        // none, is absent.
        assertEquals(Arrays.asList("2024-03", "2024-01"), months);

        TimeLine march = timeline.getDataList().get(0).getTimeLine();
        // March holds a.jpg plus b, c and d: three photos and one video, four in all. The photo
        // count is a string, while the video and total counts are ints.
        assertEquals("3", march.getPhotoCount());
        assertEquals(1, march.getVideoCount());
        assertEquals(4, march.getCount());
        List<String> days = new ArrayList<>();
        for (TimeLineZero day : march.getTimeLineZero()) days.add(day.getDate().getDate());
        // Days within a month also come newest first: the 20th, then the 5th.
        assertEquals(Arrays.asList("2024-03-20", "2024-03-05"), days);
        TimeLineDate fifth = march.getTimeLineZero().get(1).getDate();
        // The 5th holds b.jpg and d.jpg as pictures and c.mp4 as the video, three in all.
        assertEquals("2", fifth.getPictureCount());
        assertEquals(1, fifth.getVideoCount());
        assertEquals(3, fifth.getCount());

        TimeLine january = timeline.getDataList().get(1).getTimeLine();
        // January has only e.jpg, so its video count is zero.
        assertEquals("1", january.getPhotoCount());
        assertEquals(0, january.getVideoCount());
    }

    @Test
    public void photoListPagesKeepOrderAndTellVideosApart() throws Exception {
        // With a page size of 2 over five files, newest first: page 1 is a and b, page 2 is c and
        // d, page 3 is only e, and page 4 is empty. The photo and video totals count the whole
        // folder, not the page.
        PhotoList first = page(1, 2);
        assertEquals("4", first.getPhotoCount());
        assertEquals("1", first.getVideoCount());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), names(first));

        PhotoList second = page(2, 2);
        assertEquals(Arrays.asList("c.mp4", "d.jpg"), names(second));
        // The media type string tells c.mp4 apart from the photo beside it; its day is taken from
        // its modification time.
        assertEquals("video", second.dataList.get(0).getFileItem().getMediaType());
        assertEquals("photo", second.dataList.get(1).getFileItem().getMediaType());
        assertEquals("2024-03-05", second.dataList.get(0).getFileItem().getYearMonthDay());

        PhotoList last = page(3, 2);
        assertEquals(Arrays.asList("e.jpg"), names(last));
        // A page past the end comes back with an empty list, not an error or a null list.
        assertTrue(page(4, 2).dataList.isEmpty());
    }

    @Test
    public void timelineUrlOfAllPhotosAndNoneForUnknownAlbumTypes() {
        // Built without any request; -1 gives a URL whose query starts with the timeline type and
        // the sort order passed in.
        String url = GetTimelineAPI.INSTANCE.getTimelineUrlByAlbumType(-1, "asc", "0", "", false);
        assertTrue(url.startsWith("/list.php?t=timeline&sd=asc&h=3"));
        // An album type the method does not handle yields an empty string, not null.
        assertEquals("", GetTimelineAPI.INSTANCE.getTimelineUrlByAlbumType(99, "asc", "0", "", false));
    }
}
