package com.lanmetro.base.ui.widget.dialogFrag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogActivity;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialog manager shared by both dialog packages. */
@RunWith(RobolectricTestRunner.class)
public class QBU_DialogMgrTest {

    @Test
    public void aDialogShownFromAPlainActivityIsReportedAsShowing() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        QBU_DialogMgr.getInstance().createDialog(screen, QBU_DialogDef.MessageDialog).setMessage("Done").show();
        // A plain activity cannot host the dialog, so it opens in the dialog activity.
        Robolectric.buildActivity(QBU_DialogActivity.class, shadowOf(screen).getNextStartedActivity()).setup();

        assertEquals(QBU_DialogDef.MessageDialog.dialogClass, QBU_DialogMgr.getInstance().isDialogShowing(screen));
    }
}
