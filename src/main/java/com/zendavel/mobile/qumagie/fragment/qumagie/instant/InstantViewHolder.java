/*
 * Caches the views of one burst or timelapse album cell: the cover, two layers drawn behind it,
 * the title, the count, the type icon and the selection checkbox.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.instant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;

public class InstantViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIvMain;
    public ImageView mIvSublayer1;
    public ImageView mIvSublayer2;
    public TextView mTvTitle;
    public TextView mTvCount;
    public ImageView mAlbumTypeIcon;
    public ImageView selector;

    public InstantViewHolder(View itemView) {
        super(itemView);
        mIvMain = itemView.findViewById(R.id.iv_main);
        // The adapter loads images into the two sublayers only for album type 9, which uses the
        // burst layout.
        mIvSublayer1 = itemView.findViewById(R.id.iv_sublayer1);
        mIvSublayer2 = itemView.findViewById(R.id.iv_sublayer2);
        mTvTitle = itemView.findViewById(R.id.tv_things_title);
        mTvCount = itemView.findViewById(R.id.tv_things_count);
        mAlbumTypeIcon = itemView.findViewById(R.id.butst_timelapse_icon);
        selector = itemView.findViewById(R.id.qumagie_thumbnail_selector);
    }
}
