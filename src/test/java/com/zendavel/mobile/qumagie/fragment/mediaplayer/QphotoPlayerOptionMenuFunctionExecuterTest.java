/*
 * Runs the Copy to NAS action for a local 4000x3000 photo from a plain Activity, which holds no
 * fragments, with an empty QCL_Server. The test passes if nothing throws, including the work the
 * action posts to the main looper.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The player's option menu actions, run from an activity that holds no fragments. */
@RunWith(RobolectricTestRunner.class)
public class QphotoPlayerOptionMenuFunctionExecuterTest {

    @Test
    public void copyToNasWithAskEachTimeDestinationDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QCL_MediaEntry photo = new QCL_MediaEntry();
        photo.setMediaType("photo");
        photo.setWidth("4000");
        photo.setHeight("3000");
        photo.setPath("/sdcard/DCIM/Camera/IMG_0001.jpg");

        QphotoPlayerOptionMenuFunctionExecuter.getInstance().doAciotn(
                QphotoPlayerOptionMenuFunctionExecuter.ACTION_COPY_TO_NAS, activity, new QCL_Server(), photo);
        // Draining the main looper runs anything the action posted, so a crash in deferred UI work
        // also fails the test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
