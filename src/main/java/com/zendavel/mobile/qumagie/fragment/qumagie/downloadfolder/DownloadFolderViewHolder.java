/*
 * Holds references to the views of one download-folder grid item, looked up once per inflated row
 * so the adapter can rebind them without repeated findViewById calls.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.downloadfolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;

/**
 * Fields are public and written only in the constructor. The adapter sets their content,
 * visibility and listeners on every bind.
 */
public class DownloadFolderViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIvDownloadFolderItem;
    public View mVDownloadFolderItemArea;
    public TextView mTvDownloadFolderItemDuration;
    public TextView mTvDownloadFolderItemName;
    public TextView mTvDownloadFolderItemTime;
    public ImageView mIvDownloadFolderItemInfo;
    public ImageView mIvDownloadFolderItemCheck;
    public ImageView mIvFileCategory;

    /**
     * Any id missing from the layout leaves its field null, and the adapter dereferences each one
     * while binding.
     */
    public DownloadFolderViewHolder(@NonNull View itemView) {
        super(itemView);
        mIvDownloadFolderItem = itemView.findViewById(R.id.iv_download_folder_item);
        mVDownloadFolderItemArea = itemView.findViewById(R.id.v_item_info_area);
        mTvDownloadFolderItemDuration = itemView.findViewById(R.id.tv_item_duration);
        mTvDownloadFolderItemName = itemView.findViewById(R.id.tv_download_folder_item_name);
        mTvDownloadFolderItemTime = itemView.findViewById(R.id.tv_download_folder_item_time);
        mIvDownloadFolderItemInfo = itemView.findViewById(R.id.iv_download_folder_item_info);
        mIvDownloadFolderItemCheck = itemView.findViewById(R.id.iv_download_folder_item_check);
        mIvFileCategory = itemView.findViewById(R.id.iv_file_category);
    }
}
