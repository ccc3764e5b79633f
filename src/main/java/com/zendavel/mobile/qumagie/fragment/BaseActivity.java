package com.zendavel.mobile.qumagie.fragment;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

/**
 * Base of the V1 picker screens (share, upload, gallery) that lay out their own content under the
 * tool bar: back is left to the screen unless it takes it over.
 */
public abstract class BaseActivity extends QBU_Toolbar {

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
