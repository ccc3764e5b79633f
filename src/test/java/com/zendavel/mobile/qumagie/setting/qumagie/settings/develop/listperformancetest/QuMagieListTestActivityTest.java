package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.zendavel.mobile.qumagie.common.CommonResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.util.ArrayList;
import java.util.List;

/** The list loading test's rounds, each timed from its start to its last image. */
@RunWith(RobolectricTestRunner.class)
public class QuMagieListTestActivityTest {

    @Test
    public void secondRoundIsTimedFromAfterItsCacheClear() throws Exception {
        QCL_Server server = new QCL_Server("1", "nas", "127.0.0.1", "admin", "");
        server.setUniqueID("list-test-nas");
        QCL_Session session = new QCL_Session();
        session.setServer(server);
        CommonResource.setSelectedSession(session);
        TestModeManager.setTestMode(true);
        TestModeManager.setTestRounds(2);
        QuMagieListTestActivity screen = Robolectric.buildActivity(QuMagieListTestActivity.class).get();
        List<Long> refreshed = new ArrayList<>();
        screen.getMGlobalViewModel().getRefreshPage().observeForever(event -> {
            if (event.peekContent()) refreshed.add(System.currentTimeMillis());
        });

        // round one shows its images; the caches are cleared for round two, which takes a second
        // (its last step, Glide's memory, waits for the main thread)
        screen.onImagesDisplayCompleted(1, System.currentTimeMillis());
        Thread.sleep(1000);
        long end = System.currentTimeMillis() + 60_000;
        while (refreshed.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse("the page is refreshed for round two", refreshed.isEmpty());
        // round two's images are all shown as soon as the page is refreshed
        screen.onImagesDisplayCompleted(1, refreshed.get(0));

        TestResult result = shadowOf(screen).getResultIntent().getParcelableExtra("TestResult");
        assertTrue("round two took " + result.getTimeConsumptions().get(1) + " ms",
                result.getTimeConsumptions().get(1) < 1000);
    }
}
