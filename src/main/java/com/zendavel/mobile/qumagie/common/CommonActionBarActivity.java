package com.zendavel.mobile.qumagie.common;

import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_Server;

/**
 * Base of the V1 setting screens that show one fragment under the tool bar, for the server they
 * were opened for.
 */
public abstract class CommonActionBarActivity extends QBU_Toolbar {

    protected QCL_Server SelServer = null;

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        return true;
    }
}
