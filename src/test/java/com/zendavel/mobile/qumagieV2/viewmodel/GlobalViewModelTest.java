/*
 * Starts a NasServer on a temporary folder and logs in through PhotoListTimelineTest's helpers,
 * then has GlobalViewModel fetch the user info and checks that its default latitude and longitude
 * stay at 25.1322 and 121.742. A default uncaught exception handler records any crash from the
 * coroutines. logIn saves the previous handler so that stopNas can put it back.
 */
package com.zendavel.mobile.qumagieV2.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelKt;

import com.zendavel.mobile.qumagie.network.PhotoListTimelineTest;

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
        PhotoListTimelineTest.logInByHand(nas);
        before = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void stopNas() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(before);
        PhotoListTimelineTest.logOut(nas);
    }

    @Test
    public void userInfoWithoutDefaultPositionKeepsTheDefault() throws Exception {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        GlobalViewModel model = new GlobalViewModel();
        model.getUserInfo();
        // getUserInfo returns before its work ends, so the test waits for that work through the
        // children of the viewModelScope's Job.
        Job job = ViewModelKt.getViewModelScope(model).getCoroutineContext().get(Job.Key);
        for (Object child : SequencesKt.toList(job.getChildren())) {
            // Each child gets up to 30 seconds, polled every 50 ms, and the assertion below fails
            // rather than hangs if one never completes.
            for (long end = System.currentTimeMillis() + 30_000; !((Job) child).isCompleted() && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
            assertTrue(((Job) child).isCompleted());
        }
        // An exception thrown inside a launched coroutine reaches the default handler, so null
        // here means the fetch did not crash.
        assertNull(crash.get());
        // A delta of 0 demands the exact default values.
        assertEquals(25.1322, model.getDefaultLatPos(), 0);
        assertEquals(121.742, model.getDefaultLonPos(), 0);
    }
}
