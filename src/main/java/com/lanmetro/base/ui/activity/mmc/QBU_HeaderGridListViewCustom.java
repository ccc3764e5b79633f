/*
 * Grid list view that lets a caller replace the inherited check-mark icons.
 */
package com.lanmetro.base.ui.activity.mmc;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;

public class QBU_HeaderGridListViewCustom extends QBU_HeaderGridListViewV2 {
    public QBU_HeaderGridListViewCustom(Context context) {
        super(context);
    }
    public QBU_HeaderGridListViewCustom(Context context, AttributeSet atr) {
        super(context, atr);
    }
    public QBU_HeaderGridListViewCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    /**
     * Only positive resource IDs replace the inherited DEFAULT_CHECKICON_CHECKED and
     * DEFAULT_CHECKICON_UNCHECKED values. Passing 0 or a negative value for either keeps its
     * current icon.
     */
    public void setAppSelectIcon(int checkedIcon, int unCheckedIcon) {
        if (checkedIcon > 0) {
            DEFAULT_CHECKICON_CHECKED = checkedIcon;
        }
        if (unCheckedIcon > 0) {
            DEFAULT_CHECKICON_UNCHECKED = unCheckedIcon;
        }
    }
}
