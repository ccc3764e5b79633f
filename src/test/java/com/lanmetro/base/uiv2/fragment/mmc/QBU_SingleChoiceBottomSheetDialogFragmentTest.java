/*
 * Shows the volume or pool sheet on a plain activity, then recreates the activity. Afterwards the
 * fragment manager must hold no fragment, so rebuilding the sheet must not crash.
 */
package com.lanmetro.base.uiv2.fragment.mmc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.common.library.datastruct.QCL_Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The sheet that picks the volume or pool of a new shared folder. */
@RunWith(RobolectricTestRunner.class)
public class QBU_SingleChoiceBottomSheetDialogFragmentTest {

    @Test
    public void sheetOpenWhileThePhoneTurnsGoesAwayRatherThanCrash() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // The sheet gets an empty choice list, selection 0, a callback that does nothing and a
        // blank server.
        QBU_SingleChoiceBottomSheetDialogFragment.Companion.createDiskFrag(new ArrayList<>(), 0, position -> { }, new QCL_Server())
                .show(screen.get().getSupportFragmentManager(), null);
        // show only queues the transaction; running it now makes the count exactly 1 before the
        // recreate.
        screen.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().size());

        // The system makes the sheet again from its class alone.
        screen.recreate();
        // Idles the main looper so anything posted while the activity was rebuilt runs before the
        // fragments are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, screen.get().getSupportFragmentManager().getFragments().size());
    }
}
