/*
 * Places the tutorial fragment that a subclass supplies into the toolbar activity's main
 * container. In first-time-run mode it hides the action bar and, when the status bar is
 * translucent, pads the main frame fragment's view to clear the status bar.
 */
package com.lanmetro.base.ui.activity.tutorial;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.util.QCL_ScreenUtil;

public abstract class QBU_TutorialWithToolbar extends QBU_Toolbar
{
    @Override
    protected int getIdMainContentLayout()
    {
        return 0;
    }

    protected abstract Fragment getTutorialFragment();

    /**
     * Returns false without touching the action bar when the subclass supplies no fragment.
     */
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState)
    {
        Fragment tutorialFragment = getTutorialFragment();
        if (tutorialFragment == null)
        {
            return false;
        }
        // Hide Action bar if running with first time run mode
        if (QBU_Tutorial.isFirstTimeRunMode(this) && mActionBar != null)
        {
            mActionBar.hide();
            if (QCL_ScreenUtil.isStatusBarTranslucentEnabled(this))
            {
                QCL_ScreenUtil.addPaddingForStatusBarHeight(this, mMainFrameFragment.getFragmentView(), true, 0);
            }
        }

        replaceFragmentToMainContainer(tutorialFragment);

        return true;
    }

    @Override
    protected boolean processBackPressed()
    {
        return false;
    }
}
