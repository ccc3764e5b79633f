/*
 * Hosts the region fragment in the shared fragment layout and passes on the launching intent, so
 * the fragment can read the region mode and title.
 */
package com.lanmetro.base.ui.activity.startupwizard.region;

import android.os.Bundle;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public class QBU_RegionSettingActivity extends QBU_Toolbar {
    private QBU_RegionFragment mRegionFragment  = null;

    @Override
	protected boolean initMainFrameControl(Bundle savedInstanceState) {
		mRegionFragment = new QBU_RegionFragment();
	    Bundle bundle = new Bundle();
	    bundle.putParcelable("Intent", getIntent());
		mRegionFragment.setArguments(bundle);
		replaceFragmentToMainContainer(mRegionFragment);
		// Shows the Up arrow, unlike the privacy screen.
		setActionBarDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	protected boolean processBackPressed() {
		// Returns false, so back is not consumed here as it is on the privacy screen.
		return false;
	}

	@Override
	protected int getIdMainContentLayout() {
		return R.layout.qbu_activity_fragment;
	}
	
	@Override
	public int getIdMainContainerView() {
		return R.id.content_container;
	}
}
