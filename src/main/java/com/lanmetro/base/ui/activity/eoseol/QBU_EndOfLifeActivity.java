/*
 * Shows the end-of-life screen: it hides the action bar, pads the main frame when the status bar
 * is translucent, and places QBU_EndOfLifeFragment in the main container.
 */
package com.lanmetro.base.ui.activity.eoseol;

import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

public class QBU_EndOfLifeActivity extends QBU_Toolbar {

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        if (mActionBar != null) {
            mActionBar.hide();
            if (QCL_ScreenUtil.isStatusBarTranslucentEnabled(this)) {
                QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mMainFrameFragment.getFragmentView(), true, 0);
            }
        }
        replaceFragmentToMainContainer(new QBU_EndOfLifeFragment());
        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
