/*
 * Hosts a QBW_QidDetailFragment in the main container and hands it the activity's launching Intent
 * under the argument key "Intent". It also turns on the toolbar's up arrow.
 */
package com.lanmetro.base.wrapper.qid;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public class QBW_QidDetailActivity extends QBU_Toolbar {
	@Override
	protected boolean processBackPressed() {
		return false;
	}

	@Override
	protected boolean initMainFrameControl(Bundle savedInstanceState) {
		Intent intent=getIntent();
		Fragment newFragment=new QBW_QidDetailFragment();
		Bundle args = new Bundle();
		// The whole Intent goes in as one Parcelable, so the fragment gets every launch extra
		// under this single key.
		args.putParcelable("Intent", intent);
		newFragment.setArguments(args);
		replaceFragmentToMainContainer(newFragment);
		setActionBarDisplayHomeAsUpEnabled(true);
		return true;
	}

}
