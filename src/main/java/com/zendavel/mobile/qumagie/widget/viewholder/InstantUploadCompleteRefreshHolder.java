/*
 * Holds the upload-complete row with its count text and refresh icon, and can set the count or
 * hide the whole row.
 */
package com.zendavel.mobile.qumagie.widget.viewholder;

import android.view.View;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;

public class InstantUploadCompleteRefreshHolder  {
    public View itemView = null;
    public View refreshIcon = null;
    public TextView completeCount = null;
    public InstantUploadCompleteRefreshHolder(View view){
        itemView = view;
        completeCount   = (TextView) itemView.findViewById(R.id.instant_upload_complete_numbers_textview);
        refreshIcon  = itemView.findViewById(R.id.instant_upload_complete_refresh_imageview);
    }

    /**
     * Writes the count in parentheses, so 5 shows as "(5)". It is skipped when the layout has no
     * count view.
     */
    public void setCompleteCount(int count){
        if(completeCount!=null)
            completeCount.setText("("+count+")");
    }

    public void show(boolean visible){
        itemView.setVisibility(visible ? View.VISIBLE :View.GONE);
    }
}
