/*
 * Stores an account row in the cloud info database, then opens the details screen for that account
 * and reads the phone number the screen shows.
 */
package com.lanmetro.base.ui.activity.qid;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.wrapper.qid.QBW_QidDetailActivity;
import com.lanmetro.common.library.database.QCL_QidInfoDatabase;
import com.lanmetro.common.library.login.QCL_CloudUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account details screen. */
@RunWith(RobolectricTestRunner.class)
public class QBU_QidDetailFragmentTest {

    @Test
    public void anAccountWithoutNicknameStillShowsItsPhone() {
        ContentValues row = new ContentValues();
        row.put(QCL_QidInfoDatabase.COLUMNNAME_QID, "ann");
        row.put(QCL_QidInfoDatabase.COLUMNNAME_ACCESS_TOKEN, "a");
        row.put(QCL_QidInfoDatabase.COLUMNNAME_REFRESH_TOKEN, "r");
        // The row has no nickname column, which is the case under test. The ten-digit phone number
        // must still appear.
        row.put(QCL_QidInfoDatabase.COLUMNNAME_PHONE, "0912345678");
        QCL_CloudUtil.getCloudInfoDatabaseManager(RuntimeEnvironment.getApplication()).insert(row);

        // The extra carries "ann", the same QID as the stored row, so the screen shows that
        // account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBW_QidDetailActivity.class)
                .putExtra(QBU_QidDetailFragment.ACCOUNT_INFO, "ann");
        QBW_QidDetailActivity screen = Robolectric.buildActivity(QBW_QidDetailActivity.class, intent).setup().get();

        // The shown number keeps its first two and last two digits and masks the six between:
        // "0912345678" becomes "09******78".
        assertEquals("09******78", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
    }
}
