/*
 * Tells DiffUtil how two photo lists differ: a null list counts as empty, an old and a new entry
 * are the same item when their ids are equal, and the row stays unchanged when their file names
 * also match.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import androidx.recyclerview.widget.DiffUtil;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.List;

public class DiffCallback extends DiffUtil.Callback{
    private List<QCL_MediaEntry> mOldPhotos;
    private List<QCL_MediaEntry> mNewPhotos;

    public DiffCallback(List<QCL_MediaEntry> oldPhotos, List<QCL_MediaEntry> newPhotos) {
        mOldPhotos = oldPhotos;
        mNewPhotos = newPhotos;
    }

    @Override
    public int getOldListSize() {
        if(mOldPhotos != null)
            return mOldPhotos.size();
        else
            return 0;
    }

    @Override
    public int getNewListSize() {
        if(mNewPhotos != null)
            return mNewPhotos.size();
        else
            return 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Calls equals on the old entry's id, so that id must not be null; DiffUtil calls this
        // only with positions below the two sizes above.
        return mOldPhotos.get(oldItemPosition).getId().equals(mNewPhotos.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the file name is compared, so a change to any other field of an entry with the same
        // id does not trigger a rebind.
        return mOldPhotos.get(oldItemPosition).getFileName().equals(mNewPhotos.get(newItemPosition).getFileName());
    }
}
