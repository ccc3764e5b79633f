/*
 * Diffs one shown event item against a new list holding one event parsed from an empty JSON
 * object, so none of its fields are set. DiffUtil reports to a callback that only counts changed
 * rows. One change means the callback matched the two as the same item with different contents; if
 * it did not match them, DiffUtil would report a remove and an insert instead.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.google.gson.Gson;
import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData;
import com.zendavel.mobile.qumagie.network.model.albums.events.FileItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The diff of the shown events against a new events list, as the server sends it. */
public class EventItemDiffCallbackTest {
    @Test
    public void anEventWithoutItsItemIsRedrawn() {
        Gson gson = new Gson();
        ArrayList<FileItem> shown = new ArrayList<>(List.of(gson.fromJson("{\"iPhotoAlbumId\":\"7\",\"PhotoCount\":\"3\"}", FileItem.class)));
        List<EventsData> events = List.of(gson.fromJson("{}", EventsData.class));
        // A one-element array lets the anonymous callback add to the count.
        int[] changed = new int[1];

        DiffUtil.calculateDiff(new EventItemDiffCallback(shown, events)).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override public void onInserted(int position, int count) { }
            @Override public void onRemoved(int position, int count) { }
            @Override public void onMoved(int fromPosition, int toPosition) { }
            @Override public void onChanged(int position, int count, Object payload) { changed[0] += count; }
        });

        // A remove plus an insert would leave this at 0.
        assertEquals(1, changed[0]);
    }
}
