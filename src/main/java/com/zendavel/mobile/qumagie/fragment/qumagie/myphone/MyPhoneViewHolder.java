/*
 * Holds the cover image, name and item-count views of one album row, found once when the holder is
 * built so each bind can fill them without searching the row again.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;

public class MyPhoneViewHolder extends RecyclerView.ViewHolder {

    public ImageView mAlbumCover;

    public TextView mAlbumName;

    public TextView mAlbumItemCount;


    /**
     * Any of the three fields is null if itemView has no view with the matching id.
     */
    public MyPhoneViewHolder(View itemView) {
        super(itemView);

        mAlbumCover = itemView.findViewById(R.id.iv_album_cover);

        mAlbumName = itemView.findViewById(R.id.tv_album_name);

        mAlbumItemCount = itemView.findViewById(R.id.tv_album_item_count);
    }
}
