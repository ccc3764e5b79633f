/*
 * Holds a section header row that has a title and a detail line, with their view ids passed in so
 * that one holder class fits any layout.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder
{
    protected TextView titleText      = null;
    protected TextView detailText = null;

    public HeaderViewHolder(View view, int titleTextID, int detailTextID)
    {
        super(view);
        titleText = view.findViewById(titleTextID);
        detailText = view.findViewById(detailTextID);
    }

    /**
     * If either id was missing from the layout, findViewById gave null and this call throws.
     */
    public void render(String title, String detail)
    {
        titleText.setText(title);
        detailText.setText(detail);
    }
}
