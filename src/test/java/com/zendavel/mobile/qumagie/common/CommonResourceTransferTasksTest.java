package com.zendavel.mobile.qumagie.common;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.zendavel.mobile.qumagie.database.FileTransferDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pending-transfer checks read the transfer database of the app's own context. */
@RunWith(RobolectricTestRunner.class)
public class CommonResourceTransferTasksTest {
    @Test
    public void waitingUploadIsReportedAsUnfinished() {
        // a waiting upload written to the database before the app's transfer database was opened
        ContentValues values = new ContentValues();
        values.put("filename", "IMG_0001.jpg");
        values.put("task_action", 1);
        values.put("status", 0);
        new FileTransferDatabase(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("transfer_table", null, values);
        assertTrue(CommonResource.hasUncompleteUploadTask());
    }
}
