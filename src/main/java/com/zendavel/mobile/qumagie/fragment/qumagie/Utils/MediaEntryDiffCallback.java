/*
 * Feeds DiffUtil with two media entry lists. Entries are the same item when their paths match, and
 * their contents match when the entries are equal. Null lists count as empty.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import androidx.recyclerview.widget.DiffUtil;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public class MediaEntryDiffCallback extends DiffUtil.Callback {

    private ArrayList<QCL_MediaEntry> mOldList;

    private ArrayList<QCL_MediaEntry> mNewList;

    public MediaEntryDiffCallback(ArrayList<QCL_MediaEntry> oldList, ArrayList<QCL_MediaEntry> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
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
        // Every old entry's path must be non-null, or equals throws.
        return mOldList.get(oldItemPosition).getPath().equals(mNewList.get(newItemPosition).getPath());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // What counts as changed content is decided by QCL_MediaEntry.equals.
        return mOldList.get(oldItemPosition).equals(mNewList.get(newItemPosition));
    }
}
