/*
 * Keeps the text and checkbox of one checkable row so callers can set them without repeated
 * lookups.
 */
package com.zendavel.mobile.qumagie.widget.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zendavel.mobile.qumagie.R;

public class HorizontalCheckableTextViewHolder {

    public TextView itemText = null;
    public CheckBox itemCheckBox = null;
    public View itemView = null;

    public HorizontalCheckableTextViewHolder(ViewGroup item_view) {
        itemView = item_view;
        // A null row leaves every field null, so callers must check before use.
        if(itemView!=null){
            itemText = (TextView) itemView.findViewById(R.id.widget_horizontal_text_checkable_textview);
            itemCheckBox = (CheckBox) itemView.findViewById(R.id.widget_horizontal_text_checkabl_checkbox);
        }
    }
}
