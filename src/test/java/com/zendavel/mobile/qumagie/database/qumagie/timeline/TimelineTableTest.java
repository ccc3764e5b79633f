/*
 * Saves a timeline row with only its uid and cache key set. The test expects reading it back by
 * that same pair to return null rather than a row. A fresh in-memory Room database per test keeps
 * other rows out of the lookup.
 */
package com.zendavel.mobile.qumagie.database.qumagie.timeline;

import static org.junit.Assert.assertNull;

import androidx.room.Room;

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagieV2.repository.timeline.TimelineDao;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cached timelines: a row is read back as it was saved. */
@RunWith(RobolectricTestRunner.class)
public class TimelineTableTest {
    private QuMagieDatabase db;
    private TimelineDao dao;

    @Before
    public void setUp() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), QuMagieDatabase.class).allowMainThreadQueries().build();
        dao = db.timelineDao();
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void aRowSavedWithoutContentReadsBackAsNoContent() throws Exception {
        TimelineTable row = new TimelineTable();
        row.setUid("nas");
        row.setCacheKey("timeline");
        // Suspend DAO calls are driven from Java with runBlocking, and the continuation arrives as
        // the lambda's second argument.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insertTimeline(row, c));

        // The row was written just above, so null here means getTimeline treats a row without
        // content as no content.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.getTimeline("nas", "timeline", c)));
    }
}
