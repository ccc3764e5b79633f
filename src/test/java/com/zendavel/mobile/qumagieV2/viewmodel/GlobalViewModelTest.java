package com.zendavel.mobile.qumagieV2.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper2.login.process.SessionModel;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.network.RetrofitManager;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;

import nasstub.NasServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user info of a NAS that has no default map position set keeps the app's default position. */
@RunWith(RobolectricTestRunner.class)
public class GlobalViewModelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private NasServer nas;
    private Thread.UncaughtExceptionHandler before;

    @Before
    public void logIn() throws Exception {
        folder.newFolder("Multimedia");
        nas = NasServer.start(folder.getRoot(), 0);
        Context context = RuntimeEnvironment.getApplication();
        QCL_Server server = new QCL_Server();
        server.setUniqueID(QCL_HelperUtil.generateServerUUID());
        server.setName("nas");
        server.setHost("127.0.0.1");
        server.setPort(String.valueOf(nas.getPort()));
        server.setSystemPort(String.valueOf(nas.getPort()));
        server.setSSL("0");
        server.setUsername("admin");
        server.setPassword("admin");
        new QBW_ServerController(context).newServerWithUUID(server, server.getUniqueID());
        resetLoginSingletons();
        SessionModel.Companion.createInstance(context);
        new PhotoStationAPI(context, server).checkSession();
        assertTrue(!CommonResource.getSelectedSession().getSid().isEmpty());
        SystemConfig.setIsConnecting(context, 0);
        SystemConfig.setLogined(context, 1);
        SystemConfig.setLoginStatus(context, 0);
        RetrofitManager.resetInstance();
        before = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void stopNas() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(before);
        if (nas != null) nas.stop();
        CommonResource.setSelectedSession(null);
        RetrofitManager.resetInstance();
        resetLoginSingletons();
    }

    private static void resetLoginSingletons() throws ReflectiveOperationException {
        for (Field f : new Field[]{QBW_SessionManager.class.getDeclaredField("mThis"),
                SessionModel.Companion.class.getDeclaredField("INSTANCE")}) {
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void userInfoWithoutDefaultPositionKeepsTheDefault() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        GlobalViewModel model = new GlobalViewModel();
        model.getUserInfo();
        Job job = ViewModelKt.getViewModelScope(model).getCoroutineContext().get(Job.Key);
        for (Object child : SequencesKt.toList(job.getChildren())) {
            for (long end = System.currentTimeMillis() + 30_000; !((Job) child).isCompleted() && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
            assertTrue(((Job) child).isCompleted());
        }
        assertNull(crash.get());
        assertEquals(25.1322, model.getDefaultLatPos(), 0);
        assertEquals(121.742, model.getDefaultLonPos(), 0);
    }
}
