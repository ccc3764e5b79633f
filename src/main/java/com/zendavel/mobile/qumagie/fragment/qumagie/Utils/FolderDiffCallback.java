/*
 * Feeds DiffUtil two folder lists so it can work out what changed between them, and a null list
 * counts as empty. Rows are matched only by position, and a matched row counts as unchanged when
 * both folders report equal ids.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import androidx.recyclerview.widget.DiffUtil;

import com.zendavel.mobile.qumagie.network.model.folder.FolderData;

import java.util.ArrayList;

public class FolderDiffCallback extends DiffUtil.Callback {

    private ArrayList<FolderData> mOldPhotos;
    private ArrayList<FolderData> mNewPhotos;

    public FolderDiffCallback(ArrayList<FolderData> oldPhotos, ArrayList<FolderData> newPhotos) {
        this.mOldPhotos=oldPhotos;
        this.mNewPhotos=newPhotos;
        }

    @Override

    public int getOldListSize() {

        return mOldPhotos != null ? mOldPhotos.size() : 0;

    }

    @Override

    public int getNewListSize() {

        return mNewPhotos != null ? mNewPhotos.size() : 0;

    }

    @Override

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the ids are compared, so a folder that keeps its id but changes other fields is not
        // treated as changed.
        return mOldPhotos.get(oldItemPosition).getId().equals(mNewPhotos.get(newItemPosition).getId());

    }

    @Override

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        return oldItemPosition == newItemPosition;

    }

}
