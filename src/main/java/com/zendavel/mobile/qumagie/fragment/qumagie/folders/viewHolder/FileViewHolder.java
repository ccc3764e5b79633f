/*
 * Caches the child views of one file grid cell, so an adapter can bind the thumbnail, category
 * icon, check mark, upload status and duration without repeated lookups.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.folders.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;

public class FileViewHolder extends RecyclerView.ViewHolder {

    public ImageView mIvFileThumbnail;
    public ImageView mIvFileCategory;
    public ImageView mIvFileCheck;
    public ImageView mIvUploadStatus;
    public TextView mTvFileDuration;
    public View mVFileInfoArea;
    public View mVFileCheckBg;

    /**
     * Looks up each view once by id in the inflated item layout. A view missing from that layout
     * leaves its field null, so binding code must use a layout that holds all seven ids.
     */
    public FileViewHolder(View itemView) {
        super(itemView);
        mIvFileThumbnail = itemView.findViewById(R.id.iv_file_thumbnail);
        mIvFileCategory = itemView.findViewById(R.id.iv_file_category);
        mIvFileCheck = itemView.findViewById(R.id.iv_file_check);
        mIvUploadStatus = itemView.findViewById(R.id.iv_file_upload_status);
        mTvFileDuration = itemView.findViewById(R.id.tv_file_duration);
        mVFileInfoArea = itemView.findViewById(R.id.v_file_info_area);
        mVFileCheckBg = itemView.findViewById(R.id.v_file_checkbox_bg);
    }
}
