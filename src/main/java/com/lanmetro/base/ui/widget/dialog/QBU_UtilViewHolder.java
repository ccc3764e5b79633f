package com.lanmetro.base.ui.widget.dialog;

import android.widget.CheckBox;

/**
 * Tag of a row of QBU_CustomizedSimpleAdapter: the position it shows and its check box.
 */
public class QBU_UtilViewHolder {
    public int position;
    public CheckBox cBox;
}
