/*
 * Caches the views of one user album row in a RecyclerView: cover, name, item count, a share type
 * icon, a thumbnail info area, and a checkbox background with its check mark. Each is found by id
 * once, when the holder is built.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public class MyAlbumViewHolder extends RecyclerView.ViewHolder {

    public ShapeableImageView ivMyAlbumCover;
    public TextView tvMyAlbumName;
    public TextView tvMyAlbumCount;
    public  View thumbnailInfoArea;
    public ImageView tvMyAlbumCategory;
    public View bgCheckbox;
    public ImageView ivMyAlbumCheck;

    public MyAlbumViewHolder(@NonNull View itemView) {
        super(itemView);
        ivMyAlbumCover = itemView.findViewById(R.id.iv_my_album_cover);
        // tvMyAlbumCategory is typed as an ImageView and reads the share type icon id, not a text
        // view.
        tvMyAlbumCategory = itemView.findViewById(R.id.iv_album_share_type);
        tvMyAlbumName = itemView.findViewById(R.id.tv_my_album_name);
        tvMyAlbumCount = itemView.findViewById(R.id.tv_my_album_count);
        thumbnailInfoArea = itemView.findViewById(R.id.qumagie_thumbnail_info_area);
        bgCheckbox = itemView.findViewById(R.id.view_checkbox_bg);
        ivMyAlbumCheck = itemView.findViewById(R.id.iv_my_album_check);
    }
}
