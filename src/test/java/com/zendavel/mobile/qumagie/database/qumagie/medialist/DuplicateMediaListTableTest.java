/*
 * Verifies that two duplicate-list rows differing only in album id are both kept in
 * DuplicateMedialistTable. Each test gets a fresh in-memory Room QuMagieDatabase, built in setUp
 * and closed in tearDown. Rows go in through the DAO's suspend insert, driven from Java with
 * runBlocking.
 */
package com.zendavel.mobile.qumagie.database.qumagie.medialist;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.room.Room;

import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase;
import com.zendavel.mobile.qumagieV2.repository.media.MediaListDao;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cached duplicate (similar photo) lists: one row per cache key, as the media lists. */
@RunWith(RobolectricTestRunner.class)
public class DuplicateMediaListTableTest {
    private QuMagieDatabase db;
    private MediaListDao dao;

    @Before
    public void setUp() {
        // In-memory, so nothing survives between tests; allowMainThreadQueries lets the test
        // thread run queries directly.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), QuMagieDatabase.class).allowMainThreadQueries().build();
        dao = db.mediaListDao();
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Sets every field except the album id to the same value, so two calls differ only in album id
     * and in the cache key built from it, e.g. "8_a1_1_date_desc".
     */
    private void insert(String albumId) throws InterruptedException {
        DuplicateMediaListTable row = new DuplicateMediaListTable();
        row.setUid("nas");
        row.setAlbumType("8");
        row.setAlbumID(albumId);
        row.setPage("1");
        row.setSd("date");
        row.setS("desc");
        row.setCacheKey("8_" + albumId + "_1_date_desc");
        // runBlocking on an empty context runs the Kotlin suspend function to completion; the
        // lambda's second argument is the continuation it needs.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> dao.insertDuplicateMediaList(row, c));
    }

    @Test
    public void twoAlbumsWithTheSamePageAndSortKeepTheirOwnLists() throws Exception {
        insert("a1");
        insert("a2");

        // Reads the table through the raw open helper rather than the DAO. Two rows mean the
        // second insert did not replace the first.
        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT album_id FROM DuplicateMedialistTable ORDER BY album_id")) {
            assertEquals(2, c.getCount());
        }
    }
}
