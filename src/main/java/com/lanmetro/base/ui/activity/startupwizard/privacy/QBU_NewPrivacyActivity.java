/*
 * Hosts the privacy-consent fragment and is its callback target. Accepting finishes this activity.
 * Declining, or pressing back, sends the user to the home screen instead of leaving the activity.
 */
package com.lanmetro.base.ui.activity.startupwizard.privacy;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public class QBU_NewPrivacyActivity extends QBU_Toolbar implements INewPrivacyCallback{

	private Fragment mNewPrivacyFragment = null;
	
	@Override
	protected boolean initMainFrameControl(Bundle savedInstanceState) {
		mNewPrivacyFragment = new QBU_NewPrivacyFragment();
	    Bundle bundle = new Bundle();
	    // Passes the launching intent to the fragment under the key "Intent".
	    bundle.putParcelable("Intent", getIntent());
		mNewPrivacyFragment.setArguments(bundle);
		replaceFragmentToMainContainer(mNewPrivacyFragment);
		setActionBarDisplayHomeAsUpEnabled(false);
		return true;
	}

	@Override
	protected boolean processBackPressed() {
		// Back never closes this screen; it goes to the home screen and reports the press as
		// handled.
		bringAPPtoHome();
		return true;
	}

	@Override
	protected int getIdMainContentLayout() {
		return R.layout.qbu_activity_fragment;
	}

	@Override
	public int getIdMainContainerView() {
		return R.id.content_container;
	}

	@Override
	public void gotoNextPage() {
		finish();
	}

	@Override
	public void bringAPPtoHome() {
		try {
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			// NEW_TASK is needed to start the launcher from here; any failure to start it is only
			// logged.
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(homeIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
