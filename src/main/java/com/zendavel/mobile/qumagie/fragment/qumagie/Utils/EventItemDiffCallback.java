/*
 * Feeds DiffUtil with old FileItem rows against new EventsData rows. Rows match by position alone,
 * and their contents match when the event holds an inner item with the same album id and the same
 * photo count. Null lists count as empty.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import androidx.recyclerview.widget.DiffUtil;

import com.zendavel.mobile.qumagie.network.model.albums.events.EventsData;
import com.zendavel.mobile.qumagie.network.model.albums.events.FileItem;

import java.util.ArrayList;
import java.util.List;

public class EventItemDiffCallback extends DiffUtil.Callback {
    private ArrayList<FileItem> mOldList;
    private List<EventsData> mNewList;

    public EventItemDiffCallback(ArrayList<FileItem> mStreamItem, List<EventsData> mItem) {
        mOldList = mStreamItem;
        mNewList = mItem;
    }

    @Override
    public int getOldListSize() {
        return (mOldList != null) ? mOldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return (mNewList != null) ? mNewList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Matching by index means an insertion shows up as changed rows, not as a move.
        return oldItemPosition == newItemPosition;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // An event without an inner item has no album id to match, so its row is rebound.
        return mNewList.get(newItemPosition).getMEventsItem() != null && mOldList.get(oldItemPosition).getIPhotoAlbumId().equals(mNewList.get(newItemPosition).getMEventsItem().getIPhotoAlbumId()) && checkSamePhotoCount(mOldList.get(oldItemPosition), mNewList.get(newItemPosition).getMEventsItem());
    }

    /**
     * A null on either side counts as equal; counts are compared with equals, not ==.
     */
    private boolean checkSamePhotoCount(FileItem olditem, FileItem newItem) {
        if (olditem == null || newItem == null) {
            return true;
        }
        return olditem.getPhotoCount().equals(newItem.getPhotoCount());
    }
}
