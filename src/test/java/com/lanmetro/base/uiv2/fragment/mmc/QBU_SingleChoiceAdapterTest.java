/*
 * Builds the pool choice list in a real RecyclerView with two pools and the first one selected. It
 * then taps the second row and checks that the radio buttons follow the tap.
 */
package com.lanmetro.base.uiv2.fragment.mmc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_Pool;
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The pool/volume choice list of the create-shared-folder sheet. */
@RunWith(RobolectricTestRunner.class)
public class QBU_SingleChoiceAdapterTest {

    @Test
    public void tappingAnotherPoolRowMovesTheCheckToThatRow() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QCL_Server server = new QCL_Server();
        server.setFWversoin("h5.1.0"); // QTS hero: the list shows pools
        // Both pools have the same sizes, so only their ids and positions tell the rows apart.
        List<QBU_PoolInfoItem> pools = List.of(
                new QBU_PoolInfoItem(new QBU_Pool("1", "2147483648", "1073741824")),
                new QBU_PoolInfoItem(new QBU_Pool("2", "2147483648", "1073741824")));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // With no item animator, changed rows are rebound directly, so getChildAt sees the updated
        // rows without waiting for an animation.
        list.setItemAnimator(null);
        // Starts with index 0 selected. The choice callback does nothing, because only the radio
        // buttons are checked.
        list.setAdapter(QBU_SingleChoiceAdapter.Companion.createDiskPoolAdapter(pools, 0, position -> { }, server));
        activity.setContentView(list);
        // Idles the main looper so the list lays out and binds its rows before getChildAt is used.
        shadowOf(Looper.getMainLooper()).idle();

        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An explicit measure and layout rebinds the rows after the click, so the radio buttons
        // show the adapter's new selection. The sizes stand for a phone-sized screen.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.radioButton)).isChecked());
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.radioButton)).isChecked());
    }
}
