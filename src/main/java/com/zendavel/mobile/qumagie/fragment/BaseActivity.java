package com.zendavel.mobile.qumagie.fragment;

import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_Server;

/**
 * Base of the V1 picker screens (share, upload, gallery) that lay out their own content under the
 * tool bar: back is left to the screen unless it takes it over. The NAS they work on arrives as
 * the "server" extra, as the screens that start them put it.
 */
public abstract class BaseActivity extends QBU_Toolbar {

    protected QCL_Server selServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before the tool bar builds the content, which already talks to the server.
        selServer = getIntent().getParcelableExtra("server");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
