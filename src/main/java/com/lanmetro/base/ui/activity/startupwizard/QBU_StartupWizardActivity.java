/*
 * Runs a setup wizard over a list of page ids, where id 1 is the region page and id 2 the privacy
 * page, showing one fragment at a time. The list comes from an intent extra or is built from
 * supportRegion and supportPrivacy. mCurrentPos tracks the shown page, and getNextDisplayFragment
 * moves it forward past ids whose fragment is null. In init mode, pages no longer needed are
 * removed first, the bottom action area is shown, and back sends the app home except on the last
 * page. The action button and gotoNextPage both advance, and the wizard finishes when no page is
 * left or Done is pressed.
 */
package com.lanmetro.base.ui.activity.startupwizard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.startupwizard.privacy.INewPrivacyCallback;
import com.lanmetro.base.ui.activity.startupwizard.region.QBU_RegionFragment;
import com.lanmetro.base.ui.activity.startupwizard.userexperience.QBU_UserExperienceFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class QBU_StartupWizardActivity extends QBU_Toolbar implements INewPrivacyCallback{
	
	/**
	 * Boolean extra; when it is absent the wizard runs in init mode.
	 */
	public static final String STARTUP_IS_INIT			= "STARTUP_IS_INIT";
	/**
	 * Serializable extra holding the page ids in display order; when absent the list is built from
	 * supportRegion and supportPrivacy.
	 */
	public static final String STARTUP_SPECIAL_PAGE		= "STARTUP_SPECIAL_PAGE";
	
	private boolean isFromInit = false;
	private TextView btn_action = null;
	private List<Integer> mPageIds = new ArrayList<Integer>();
	/**
	 * Index into mPageIds of the shown page; -1 before the first, and only getNextDisplayFragment
	 * increases it.
	 */
	private int mCurrentPos=-1;
	/**
	 * Set by updateBackStatus; false makes a back press send the app home.
	 */
	private boolean mSupportBack = true;
	private RelativeLayout bottomArea = null;
	
	private View.OnClickListener nextbtnEvent = new View.OnClickListener(){
        @Override
        public void onClick(View v) 
        {
        	// Whether to finish is decided by comparing the button label with the done string, so
        	// the label set after each advance drives this branch.
        	if(btn_action.getText().toString().equals(getString(R.string.done)))
				finish();
        	else
			{
				Fragment fragment = getNextDisplayFragment();
				if(fragment != null)
				{
					updateBottomArea();
					replaceFragmentToMainContainer(fragment);
					if(btn_action != null)
					{
						// Example: with two pages, moving to index 1 sets the label to done, so
						// the next tap finishes.
						btn_action.setText(((mCurrentPos==mPageIds.size()-1)?R.string.done:R.string.qbu_next));
						btn_action.setOnClickListener(nextbtnEvent);
					}
					updateBackStatus();
				}
				else
					finish();
			}
        }
    };
	
    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState)
	{
		try
		{
		    Fragment fragment = null;
			btn_action = (TextView)findViewById(R.id.btnView_ActionBtn);
			Intent oCurrentIntent =  getIntent();
			if(oCurrentIntent != null)
			{
				isFromInit = oCurrentIntent.getBooleanExtra(STARTUP_IS_INIT, true);
				// Replaces the default list with the caller's ids; the cast expects an ArrayList
				// of Integer.
				mPageIds = (ArrayList<Integer>)oCurrentIntent.getSerializableExtra(STARTUP_SPECIAL_PAGE);
				if(mPageIds == null)
				{
					mPageIds = new ArrayList<Integer>();
					// page ids: 1 = region, 2 = privacy
					if(supportRegion())
					{
						mPageIds.add(new Integer(1));
					}

					if(supportPrivacy())
						mPageIds.add(new Integer(2));
				}
				// Filtering must happen before the position is reset and the first fragment is
				// taken, or removed pages could still be shown.
				removeNecessaryPage();
				mCurrentPos = -1;
				fragment = getNextDisplayFragment();
	            Bundle oBundle = new Bundle();
	            // Only the first fragment receives the launching intent, under the key "Intent".
	            oBundle.putParcelable("Intent", oCurrentIntent);
				if(fragment != null)
				        fragment.setArguments(oBundle);
			}
			
			bottomArea = (RelativeLayout) findViewById(R.id.linearLayout_ActionArea);
			if(btn_action != null)
			{
				// A single page shows done at once; otherwise the label follows the position
				// reached by the first advance.
				if(mPageIds != null && mPageIds.size() > 1)
					btn_action.setText(((mCurrentPos==mPageIds.size()-1)?R.string.done:R.string.qbu_next));
				else
					btn_action.setText(R.string.done);
				if(findViewById(R.id.btnView_ActionBtn) != null)
					findViewById(R.id.btnView_ActionBtn).setOnClickListener(nextbtnEvent);
			}
			updateBottomArea();
			if(fragment != null)
				replaceFragmentToMainContainer(fragment);
			else
			        finish();
			updateBackStatus();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Returns true even when an exception was caught.
		return true;
	}
    
    private void updateBottomArea()
    {
    	try{
    	if(bottomArea != null)
    		bottomArea.setVisibility((isFromInit)?View.VISIBLE:View.GONE);
    	}catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    private void removeNecessaryPage()
    {
    	try{
	    	// Only in init mode, keeps ids whose fragment is non-null, e.g. [1, 2] with region
	    	// already chosen becomes [2]; fragments built for the test are discarded.
	    	if(isFromInit && mPageIds != null && mPageIds.size()>0)
	    	{
	    		List<Integer> updatedIds = new ArrayList<Integer>();
	    		try{
			    	for(int i=0;i<mPageIds.size();i++)
			    	{
			    		int id = (mPageIds.size() > i)?mPageIds.get(i).intValue():1;
			    		Fragment target = getFragmentByCondition(id);
			    		if(target != null)
			    			updatedIds.add(new Integer(id));
			    	}
	    		}catch(Exception e)
	    		{
	    			e.printStackTrace();
	    		}
	    		// If the loop throws partway, the list is replaced by the ids kept so far.
	    		mPageIds.clear();
	    		mPageIds.addAll(updatedIds);
	    	}
    	}catch(Exception e)
		{
			e.printStackTrace();
		}
    }
    
    private void updateBackStatus()
    {
    	mSupportBack = true;
    	if(isFromInit)
    	{
        	mSupportBack = false;
        	// In init mode back is allowed only with one page or on the last; the up arrow shows
        	// only outside init mode.
        	if(mPageIds.size() == 1 || mCurrentPos == (mPageIds.size()-1)) // last page
        	    mSupportBack = true;
    	}
        setActionBarDisplayHomeAsUpEnabled(!isFromInit);
    }
    
    @Override
    protected boolean processBackPressed()
    {
        // Returns true after sending the app home; false leaves the back press to the caller.
        if(mSupportBack == false)
        {
            bringAPPtoHome();
            return true;
        }
        return false;
    }
    
    @Override
    public void bringAPPtoHome()
    {
        // The home intent with NEW_TASK brings up the launcher without finishing the wizard.
        Intent i = new Intent( Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);       
        startActivity(i);
    }
    
    public Fragment getNextDisplayFragment()
    {
        Fragment oFragment = null;
        try
        {
	        // Advances until a fragment is found or the list runs out, e.g. [1, 2] with no region
	        // needed: position 0 gives null, position 1 gives privacy; if none is found it returns
	        // null with mCurrentPos at the last index.
	        while((oFragment == null) && (mCurrentPos < mPageIds.size()-1))
	        {
	        	mCurrentPos++;
	        	int pageId = (mPageIds.size() > mCurrentPos)?mPageIds.get(mCurrentPos).intValue():1;
	        	oFragment = getFragmentByCondition(pageId);
	        }
        }catch(Exception e)
        {
        	e.printStackTrace();
        }
        return oFragment;
    }
    
    public Fragment getFragmentByCondition(int pageId)
	{
    	switch(pageId)
    	{
    	case 1: // region
			// Outside init mode the region page is always shown; in init mode only on the first
			// region launch.
			if(QCL_RegionUtil.isRegionFirstLaunch(this) || isFromInit == false)
			{
				return new QBU_RegionFragment();
			}else
			{
				return null;
			}
    	case 2: // privacy
    		// The fragment is built before the check and dropped when null is returned.
    		QBU_UserExperienceFragment mFragment = new QBU_UserExperienceFragment();
    		if(QCL_PrivacyUtil.isAmyPrivacyFirstLaunch(this, 1L) || isFromInit == false)
    		{
    			mFragment.setFromInit(isFromInit);
    			return mFragment;
    		}else
    		{
    			return null;
    		}
    	}
    	// Unknown ids give null, so getNextDisplayFragment and removeNecessaryPage skip them.
    	return null;
	}

	@Override
    protected int getIdMainContentLayout()
    {
        return(R.layout.qbu_layout_startupwizard);
    }

    @Override
    public int getIdMainContainerView()
    {
        return(R.id.content_container);
    }
    
    protected abstract boolean supportRegion();
    protected abstract boolean supportPrivacy();

	@Override
	public void gotoNextPage() {
		try{
			Fragment fragment = getNextDisplayFragment();
			if(fragment != null)
			{
				updateBottomArea();
				replaceFragmentToMainContainer(fragment);
				if(btn_action != null)
				{
					btn_action.setText(((mCurrentPos==mPageIds.size()-1)?R.string.done:R.string.qbu_next));
					btn_action.setOnClickListener(nextbtnEvent);
				}
				updateBackStatus();
			}
			else
				finish();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
