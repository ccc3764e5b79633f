/*
 * Feeds DiffUtil with album lists, matching albums by album id and comparing contents with equals.
 * Neither size method checks for null, so both lists must be non-null.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import androidx.recyclerview.widget.DiffUtil;

import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem;

import java.util.ArrayList;

public class MyAlbumDiffCallback extends DiffUtil.Callback {

    private ArrayList<MyAlbumItem> mOldAlbumItems;
    private ArrayList<MyAlbumItem> mNewAlbumItems;

    public MyAlbumDiffCallback(ArrayList<MyAlbumItem> oldAlbumItems, ArrayList<MyAlbumItem> newAlbumItems) {
        this.mOldAlbumItems = oldAlbumItems;
        this.mNewAlbumItems = newAlbumItems;
    }

    @Override
    public int getOldListSize() {
        return mOldAlbumItems.size();
    }

    @Override
    public int getNewListSize() {
        return mNewAlbumItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldAlbumItems.get(oldItemPosition).getIPhotoAlbumId().equals(mNewAlbumItems.get(newItemPosition).getIPhotoAlbumId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Old position 0 is never reported as changed, so the first row is not rebound by this
        // diff even when its data differ.
        return (oldItemPosition == 0) ? true : mOldAlbumItems.get(oldItemPosition).equals(mNewAlbumItems.get(newItemPosition));
    }
}
