/*
 * Holds the views of one people row (image, title, count and check mark), found once when the
 * holder is created so binding code can set them through public fields without repeated lookups.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.people;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;

public class PeopleViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIvPeople;
    public TextView mTvTitle;
    public TextView mTvCount;
    public ImageView mIvCheck;

    public PeopleViewHolder(@NonNull View itemView) {
        super(itemView);
        mIvPeople = itemView.findViewById(R.id.iv_people);
        mTvTitle = itemView.findViewById(R.id.tv_people_title);
        mTvCount = itemView.findViewById(R.id.tv_people_count);
        mIvCheck = itemView.findViewById(R.id.iv_people_check);
    }
}
