/*
 * Caches the cover image, default cover and name label of one media type album row in a
 * RecyclerView. Each is found by id once in the constructor, so binding avoids repeated lookups.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zendavel.mobile.qumagie.R;

public class MediaTypeViewHolder extends RecyclerView.ViewHolder {

    public ShapeableImageView ivMediaTypeCover;
    public TextView tvMediaTypeName;
    public ImageView ivMediaTypeDefaultCover;

    public MediaTypeViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup returns null if the inflated item layout has no view with that id.
        ivMediaTypeCover = itemView.findViewById(R.id.iv_media_type_album_cover);
        tvMediaTypeName = itemView.findViewById(R.id.tv_media_type_album_name);
        ivMediaTypeDefaultCover = itemView.findViewById(R.id.iv_media_type_album_default_cover);
    }
}
