/*
 * Abstract toolbar activity that shows a subclass's login fragment in its main container with the
 * up button enabled; initialization fails when getQidLoginFragment returns null. Subclasses also
 * supply the target server, assigned account and login site through abstract getters.
 */
package com.lanmetro.base.ui.activity.qid;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.datastruct.QCL_Server;

public abstract class QBU_QidLogin extends QBU_Toolbar {

    @Override
    protected int getIdMainContentLayout() {
        return super.getIdMainContentLayout();
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    protected abstract Fragment getQidLoginFragment();
    protected abstract QCL_Server getTargetServer();
    protected abstract String getAssignedQid();
    protected abstract String getQidLoginUrlSite();

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        Fragment f = getQidLoginFragment();
        if (null == f) {
            return false;
        }
        replaceFragmentToMainContainer(f);
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }
}
