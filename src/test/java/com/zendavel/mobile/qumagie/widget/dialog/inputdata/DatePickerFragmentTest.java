package com.zendavel.mobile.qumagie.widget.dialog.inputdata;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The date picker of the search's time condition, shown with a date, bounds and a listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DatePickerFragmentTest {

    @Test
    public void pickerRecreatedByRotationGoesAwayRatherThanDropTheDate() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        DatePickerFragment.showDialog(screen.get(), 0L, (view, year, month, day) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("datePicker"));

        // The phone turns: the system makes the picker again from its empty constructor, without
        // the listener, date and bounds, so a date picked there would go nowhere.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("datePicker"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
