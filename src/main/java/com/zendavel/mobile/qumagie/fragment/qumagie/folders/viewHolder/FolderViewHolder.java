/*
 * Holds the shaped folder image and the folder name of one folder cell, both looked up once when
 * the holder is created.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.folders.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.zendavel.mobile.qumagie.R;

public class FolderViewHolder extends RecyclerView.ViewHolder {
    public PorterShapeImageView ivFolder;
    public TextView tvFolder;

    public FolderViewHolder(View itemView) {
        super(itemView);
        // The cast requires the view with this id to be a PorterShapeImageView from the shape
        // image library.
        ivFolder = (PorterShapeImageView) itemView.findViewById(R.id.iv_qumagie_folder);
        tvFolder = (TextView) itemView.findViewById(R.id.tv_qumagie_folder);
    }
}
