/*
 * Hosts a QBW_QidDetailFragment2 the same way QBW_QidDetailActivity hosts its fragment. It keeps a
 * reference to the fragment so that activity results can be forwarded to it.
 */
package com.lanmetro.base.wrapper.qid;

import android.content.Intent;
import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public class QBW_QidDetailActivity2 extends QBU_Toolbar {

	/**
	 * This is null until initMainFrameControl runs, so onActivityResult checks it before
	 * forwarding.
	 */
	private QBW_QidDetailFragment2 qbwQidDetailFragment ;

	@Override
	protected boolean processBackPressed() {
		return false;
	}

	@Override
	protected boolean initMainFrameControl(Bundle savedInstanceState) {
		Intent intent=getIntent();
		qbwQidDetailFragment =new QBW_QidDetailFragment2();
		Bundle args = new Bundle();
		args.putParcelable("Intent", intent);
		if(qbwQidDetailFragment !=null) {
			qbwQidDetailFragment.setArguments(args);
			replaceFragmentToMainContainer(qbwQidDetailFragment);
		}
		setActionBarDisplayHomeAsUpEnabled(true);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode,resultCode,intent);
		// The fragment starts its login through the activity's startActivityForResult, so the
		// result lands here first and must be passed on.
		if (qbwQidDetailFragment != null ){
			qbwQidDetailFragment.onActivityResult(requestCode,resultCode,intent);
		}
	}
}
