/*
 * Lets the user pick between a global and a China region and applies the choice at once. init
 * marks the region as checked, reads a mode and an optional title from the intent passed in the
 * arguments, and shows the stored region. Tapping the region row opens a single-choice dialog.
 * Picking a different entry runs changeRegion, which saves the index, updates the cloud controller
 * and the device-icon library, and refreshes the label. The apply menu item only finishes the
 * activity, since each choice is saved when made.
 */
package com.lanmetro.base.ui.activity.startupwizard.region;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.qnapcloudlinkp2p.CloudAPIController;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

public class QBU_RegionFragment extends QBU_BaseFragment{
	private View mRootView= null;
	
	private int mMode = 0;
	private String mPageTitle = "";
	
	
	@Override
	protected int getIdFragmentContentLayout() {
		return R.layout.qbu_layout_region_fragment;
	}

	@Override
	protected boolean init(ViewGroup viewGroup) {
		// Recorded as soon as the page opens, before the user picks anything.
		QCL_RegionUtil.setAlreadyCheckRegion(getActivity());
		mRootView = viewGroup;
		//add click on region select
        View regionSelectLayout = mRootView.findViewById(R.id.region_select);
        if (regionSelectLayout != null) {
        	regionSelectLayout.setOnClickListener(listItemClickEvent);
		}

        // The arguments hold the launching intent under "Intent". Without it mMode stays 0 and the
        // title falls back to the default.
        Intent intent = null;
		Bundle  args    = getArguments();
		if( args != null )
			intent = args.getParcelable("Intent");
		if(intent != null) {
			mMode = intent.getIntExtra("QBU_REGION_TYPE", 0);
			mPageTitle = intent.getStringExtra("QBU_REGION_TITLE");
		}
		DebugLog.log(" mMode:"+ mMode);
		// Applies the stored region on open, which re-saves it and syncs the cloud controller and
		// icon library with it.
		changeRegion(QCL_RegionUtil.getCurrenttSelectRegionFromDB(getActivity()));
		TextView textView = (TextView) mRootView.findViewById(R.id.region_link);
		if (textView != null) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// The link opens an explanation page in the current language; the link movement method set
		// above makes it clickable.
		TextView text = (TextView) mRootView.findViewById(R.id.region_link);
		if (text != null) {
			String language = QCL_HelperUtil.getLanguageString();
			String link = "https://www.zendavel.com/go/how-to/faq/article/why-do-qnap-mobile-apps-and-utilities-need-to-confirm-my-current-location?lang=" + language;
			text.setText(Html.fromHtml("<a href=\"" + link + "\">" + getActivity().getString(R.string.qbu_region_hyberlink) + "</a>"));
		}
		QCL_QNAPCommonResource.updateMyqnapcloudDefString(getActivity());
		return true;
	}

    private View.OnClickListener listItemClickEvent = new View.OnClickListener() {
    	public void onClick(View v) {
    		if (v.getId() == R.id.region_select) {
    			chooseRegion();
    		}
    	}
    };

    private void chooseRegion(){
    	String[] regions = new String[] {getString(R.string.qbu_region_global),
    			getString(R.string.qbu_region_china)};
    	// The stored index is also the preselected item, so 0 marks the first entry (global) and 1
    	// marks the second (China).
    	final int prevSelected = QCL_RegionUtil.getCurrenttSelectRegionFromDB(getActivity());
    	AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    	builder.setTitle(R.string.qbu_region_setting);
    	builder.setSingleChoiceItems(regions, prevSelected, new DialogInterface.OnClickListener() {
    		@Override
    		public void onClick(DialogInterface dialog, int which) {
    			// Tapping the entry that is already selected does nothing and keeps the dialog
    			// open.
    			if( prevSelected != which) {
    				changeRegion(which);
    				dialog.dismiss();
    			}
    		}
    	});
    	builder.setNegativeButton(R.string.cancel, null);
    	AlertDialog dialog  = builder.create();
    	dialog.setCanceledOnTouchOutside(true);
    	dialog.show();
    }

    private void changeRegion(int regionIdx) {
    	// Only 0 and 1 match the two dialog entries; any other value is ignored without saving.
    	if( regionIdx > 1 || regionIdx < 0) return;
		QCL_RegionUtil.setCurrentSelectRegionToDB(getActivity(), regionIdx);
		CloudAPIController.getInstance().SetSide(getActivity());
		boolean isChina = QCL_RegionUtil.isChinaByRegionNumber(regionIdx);
		TextView regionText = (TextView) mRootView.findViewById(R.id.region_name);
		if (regionText != null) {
			regionText.setText(isChina ? R.string.qbu_region_china : R.string.qbu_region_global);
		}
		// The icon library may not be set up yet. Its exception is logged, and the region stays
		// saved.
		try {
			QnapDeviceIcon.setChina(isChina);
		} catch (Exception ex) {
			ex.printStackTrace();
			DebugLog.logE("Try to set region for DeviceIconLibrary, but is not initialized yet");
		}
    }
	
	@Override
	protected void deinit() {
	}
	
	@Override
	public String getActionBarTitleString() {
		// A null or empty title from the intent falls back to the region-setting string.
		return  TextUtils.isEmpty(mPageTitle) ? getString(R.string.qbu_region_setting) : mPageTitle;
	}

	@Override
	public String getActionBarSubtitleString() {
		return null;
	}

	@Override
	protected boolean hasFragmentOptionsMenu() {
		return true;
	}

	@Override
	protected void doPrepareOptionsMenu(Menu menu) {
	}

	@Override
	protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

	}

	@Override
	protected boolean doOptionsItemSelected(MenuItem menuItem) {
		if(menuItem == null ) return false;
		// Choices are saved as they are made, so applying only closes the activity.
		if(menuItem.getItemId() == R.id.region_apply) {
			Activity activity = getActivity();
			activity.finish();
			return true;
		} else {
			return false;
		}
	}


	@Override
	public boolean processBackPressed() {
		return false;
	}
	
	@Override
	protected void doConfigurationChanged(Configuration newConfig){

	}
}
