/*
 * Holds the cover image, name and count views of one album row. They are looked up once in the
 * constructor, so a RecyclerView adapter can rebind recycled rows through these public fields
 * without repeating findViewById.
 */
package com.zendavel.mobile.qumagieV2.ui.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public class QuMagieShareAlbumViewHolderV3 extends RecyclerView.ViewHolder {

    public ShapeableImageView ivMyAlbumCover;
    public TextView tvMyAlbumName, tvMyAlbumCount;

    public QuMagieShareAlbumViewHolderV3(@NonNull View itemView) {
        super(itemView);
        ivMyAlbumCover = itemView.findViewById(R.id.iv_my_album_cover);
        tvMyAlbumName = itemView.findViewById(R.id.tv_my_album_name);
        tvMyAlbumCount = itemView.findViewById(R.id.tv_my_album_count);
    }
}
