/*
 * Feeds DiffUtil with photo grid rows matched by position alone. Contents match when the id is
 * equal, the photo counts agree under ==, and the task statuses agree ignoring case. Null lists
 * count as empty.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import androidx.recyclerview.widget.DiffUtil;

import com.zendavel.mobile.qumagie.network.model.photos.gridview.SimpleData;

import java.util.ArrayList;

public class PhotoDiffCallback extends DiffUtil.Callback {

    private ArrayList<SimpleData> mOldPhotos;
    private ArrayList<SimpleData> mNewPhotos;

    public PhotoDiffCallback(ArrayList<SimpleData> oldPhotos, ArrayList<SimpleData> newPhotos) {
        this.mOldPhotos = oldPhotos;
        this.mNewPhotos = newPhotos;
    }

    @Override
    public int getOldListSize() {
        return (mOldPhotos != null) ? mOldPhotos.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return (mNewPhotos != null) ? mNewPhotos.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Matching by index turns an insertion into a run of changed rows rather than a move.
        return oldItemPosition == newItemPosition;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldPhotos.get(oldItemPosition).getId().equals(mNewPhotos.get(newItemPosition).getId()) && checkSamePhotoCount(mOldPhotos.get(oldItemPosition), mNewPhotos.get(newItemPosition)) && checkSameVideoTaskStatus(mOldPhotos.get(oldItemPosition), mNewPhotos.get(newItemPosition));
    }

    /**
     * A null on either side counts as the same count.
     */
    private boolean checkSamePhotoCount(SimpleData olditem, SimpleData newItem) {
        if (olditem == null || newItem == null)
            return true;
        return olditem.getPhotoCount() == newItem.getPhotoCount();
    }

    /**
     * A missing status on either side counts as a match; otherwise "Done" and "done" compare
     * equal.
     */
    private boolean checkSameVideoTaskStatus(SimpleData olditem, SimpleData newItem) {
        if (olditem == null || olditem.getTaskStatus() == null || newItem == null || newItem.getTaskStatus() == null) {
            return true;
        }
        return olditem.getTaskStatus().equalsIgnoreCase(newItem.getTaskStatus());
    }
}
