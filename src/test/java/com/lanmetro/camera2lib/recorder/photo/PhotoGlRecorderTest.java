/*
 * Checks that PhotoGlRecorder's private PhotoSaveRunnable writes a cropped RGBA frame as an image
 * at the crop size and reports exactly one capture event. The recorder is initialised with a
 * listener that collects events, an empty capture result is stored in TimelapseSessionCtrl's exif
 * map, and the runnable is built by reflection and run on the test thread.
 */
package com.lanmetro.camera2lib.recorder.photo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import com.lanmetro.camera2lib.camera.CaptureSession.TimelapseSessionCtrl;
import com.lanmetro.camera2lib.recorder.CaptureEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/** Saving one RGBA frame of a timelapse. */
@RunWith(RobolectricTestRunner.class)
public class PhotoGlRecorderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    @SuppressWarnings("unchecked")
    public void anRgbaFrameCroppedAwayFromTheCornerIsSavedAtTheCropSize() throws Exception {
        List<CaptureEvent> events = new ArrayList<>();
        PhotoGlRecorder recorder = new PhotoGlRecorder();
        recorder.init(events::add, null);
        // Stored under key 0, the same number passed first to the data wrapper below.
        TimelapseSessionCtrl.getExifHashMap().put(0L, TotalCaptureResultBuilder.newBuilder().build());

        File file = new File(folder.getRoot(), "shot-00001.jpg");
        Bitmap frame = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // The crop 20,10 to 80,50 is 60 by 40, matching the 60 and 40 passed and the size
        // asserted; 4 and 400 equal the bytes per RGBA_8888 pixel and per 100-pixel row.
        PhotoByteDataWrapper data = new PhotoByteDataWrapper(0, 60, 40, frame, 4, 400,
                new Rect(20, 10, 80, 50), PixelFormat.RGBA_8888);
        Class<?> saver = Class.forName(PhotoGlRecorder.class.getName() + "$PhotoSaveRunnable");
        // Takes the first declared constructor, so the argument list below must match that
        // constructor exactly.
        Constructor<?> make = saver.getDeclaredConstructors()[0];
        make.setAccessible(true);
        Runnable save = (Runnable) make.newInstance(recorder, file, data, 1, file.getName(), 1, 1,
                1000L, 0L, "60x40", true, "1x");

        // Run directly rather than on an executor, so the event and file exist when it returns.
        save.run();

        assertEquals(1, events.size());
        // Decoding the written file proves it is a readable image and gives its real dimensions.
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(60, saved.getWidth());
        assertEquals(40, saved.getHeight());
    }
}
