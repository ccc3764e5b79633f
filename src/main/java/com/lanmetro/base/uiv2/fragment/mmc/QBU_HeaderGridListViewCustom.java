/*
 * Extends the header grid list view with a setter that swaps the checked and unchecked selection
 * icons. The setter writes the two inherited default icon fields.
 */
package com.lanmetro.base.uiv2.fragment.mmc;

import android.content.Context;
import android.util.AttributeSet;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2;

public class QBU_HeaderGridListViewCustom extends QBU_HeaderGridListViewV2 {
    public QBU_HeaderGridListViewCustom(Context context) {
        super(context);
    }

    public QBU_HeaderGridListViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QBU_HeaderGridListViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAppSelectIcon(int checkedDrawableId, int unCheckedDrawableId) {
        // Only a positive drawable id replaces the current icon, so passing 0 for either argument
        // keeps that icon unchanged.
        if(checkedDrawableId>0) {
            DEFAULT_CHECKICON_CHECKED = checkedDrawableId;
        }

        if(unCheckedDrawableId>0) {
            DEFAULT_CHECKICON_UNCHECKED = unCheckedDrawableId;
        }
    }
}
