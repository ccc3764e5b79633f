/*
 * Customizes the shared QID login screen with the server to sign in to and an optional preassigned
 * QID, both read from the launching intent in initControl; the getter overrides return those
 * stored values and fall back to null and an empty string until initControl runs.
 */
package com.zendavel.mobile.qumagie.servermanager;

import com.lanmetro.base.wrapper.qid.QBW_QidLogin;
import com.lanmetro.common.library.datastruct.QCL_Server;

public class QidLoginActivity extends QBW_QidLogin {
    private QCL_Server mTargetServer = null;
    private String mAssignedQid = "";
    @Override
    protected boolean initControl() {
        super.initControl();
        // getParcelableExtra yields null when the intent lacks "targetServer", so getTargetServer
        // can return null.
        mTargetServer = getIntent().getParcelableExtra("targetServer");
        if(getIntent().getExtras()!=null) {
            // Bundle.getString returns null for a missing key, so a present extras bundle without
            // "assignedQid" replaces the empty-string default with null.
            mAssignedQid = getIntent().getExtras().getString("assignedQid");
        }
        return true;
    }

    @Override
    protected QCL_Server getTargetServer() {
        return mTargetServer;
    }

    @Override
    protected String getAssignedQid() {
        return mAssignedQid;
    }

    @Override
    protected void beforeActivityFinished() {
        super.beforeActivityFinished();
    }
}
