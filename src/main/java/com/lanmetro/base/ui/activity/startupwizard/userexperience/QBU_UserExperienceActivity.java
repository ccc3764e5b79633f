/*
 * Puts the user-experience fragment into the toolbar activity's main container. It passes the
 * launching intent to the fragment as an argument and turns on the up button.
 */
package com.lanmetro.base.ui.activity.startupwizard.userexperience;

import android.os.Bundle;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

/**
 * This Activity is using to include QBU_UserExperienceFragment in Framelayout.
 */
public class QBU_UserExperienceActivity extends QBU_Toolbar {
    private QBU_UserExperienceFragment mUserExperienceFragment = null;
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        mUserExperienceFragment = new QBU_UserExperienceFragment();
        Bundle bundle = new Bundle();
        // The fragment gets the intent that started this activity under the "Intent" key of its
        // arguments.
        bundle.putParcelable("Intent", getIntent());
        mUserExperienceFragment.setArguments(bundle);
        replaceFragmentToMainContainer(mUserExperienceFragment);
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    protected int getIdMainContentLayout() {
        return R.layout.qbu_activity_fragment;
    }

    /**
     * The fragment is placed in this container id, so the layout from getIdMainContentLayout has
     * to contain it.
     */
    @Override
    public int getIdMainContainerView() {
        return R.id.content_container;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
