/*
 * Shows a full-screen splash whose background is the landscape or portrait image from the
 * subclass, chosen by comparing display width and height, then runs mainRunnable after a delay.
 * mainRunnable lets the subclass take over through mainTask. Otherwise it may show one
 * non-cancelable diagnostic-logging dialog, which offers either to turn logging off or to clean an
 * existing log file. Every dialog button and the no-dialog path end in gotoNextPage. gotoNextPage
 * starts the subclass's next page, then the privacy page if the user has not accepted it, and
 * closes the splash.
 */
package com.lanmetro.base.ui.activity.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.deviceicon.imp.Setting;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.startupwizard.privacy.QBU_NewPrivacyActivity;
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil;
import com.lanmetro.debugtools.DebugToast;
import com.lanmetro.debugtools.LogReporter;

public abstract class QBU_Splash extends QBU_Base {
	public static boolean AppInitLaunch = true;
  	protected LinearLayout m_llSplash;
  	/**
  	 * Delay in milliseconds before mainRunnable runs; initControl reads it when it posts the
  	 * runnable.
  	 */
  	protected int m_nTimeout = 2000;
  	/**
  	 * The no-argument Handler binds to the looper of the thread building the activity, the main
  	 * thread, so mainRunnable runs there and may show dialogs.
  	 */
  	protected Handler m_Handler = new Handler();
  	/**
  	 * Refilled by getSize in both initControl and onConfigurationChanged before the orientation
  	 * test.
  	 */
  	protected Point m_pointDisplaySize = new Point();

  	@Override
  	protected int getIdContentLayout()
  	{
    	return R.layout.qbu_activity_splash;
  	}

  	@Override
  	protected boolean preLoadLayout()
  	{
    	// Reports failure as false rather than letting the exception escape.
    	try
    	{
      		//Remove notification bar
      		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              					WindowManager.LayoutParams.FLAG_FULLSCREEN);
      		return true;
    	}catch(Exception e)
    	{
      		return false;
    	}
  	}

  	@Override
  	protected boolean initControl()
  	{
  		// Nothing else is set up, including the timer, unless base initialization succeeds.
  		boolean bInit = super.initControl();
  		if(bInit == false) return false;
    	try 
    	{
    		Intent oIntent;
    		String strAction;
    		if(isTaskRoot() == false)
    		{
    			//Launched again from the launcher while the task already exists: close this splash.
    			oIntent = getIntent();
    			strAction = oIntent.getAction();
    	        // Both the launcher category and the MAIN action must match, so other intents
    	        // reaching a non-root splash keep it open.
    	        if(oIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && strAction != null && strAction.equals(Intent.ACTION_MAIN))
                	finish();
    		}
    		if(mActionBar != null) 
    			mActionBar.hide();
    		m_llSplash = (LinearLayout)findViewById(R.id.qbu_ll_Splash);
    		getWindowManager().getDefaultDisplay().getSize(m_pointDisplaySize);
    		if(m_llSplash != null)
      		{
      			int nIDimgSplash;
      			// Example: 1920 by 1080 picks landscape; a square or taller display picks
      			// portrait.
      			if(m_pointDisplaySize.x > m_pointDisplaySize.y)
      				nIDimgSplash = getIDimgLandscapeSplash();
      			else
      				nIDimgSplash = getIDimgProtraitSplash();
       			m_llSplash.setBackgroundResource(nIDimgSplash);
      		}
    		// The timer is posted only after setup succeeds; on an exception the splash finishes
    		// with no timer pending.
    		m_Handler.postDelayed(mainRunnable, m_nTimeout);
    		return true;
    	}catch(Exception e)
    	{
    		// Any setup failure shows a debug toast, prints the trace and closes the splash.
    		DebugToast.show(getApplication(), "Something error happens !", Toast.LENGTH_LONG);
      		e.printStackTrace();				
      		finish();
      		return false;
    	}
  	}
  	
  	public int getTimeout()
  	{
  	    return m_nTimeout;
  	}
  	
  	/**
  	 * Only affects the delay if called before initControl posts mainRunnable.
  	 */
  	public void setTimeout(int nTimeout)
  	{
  	    m_nTimeout = nTimeout;
  	}

  	protected Runnable mainRunnable = new Runnable()
  	{
    	@Override
    	public void run()
    	{
      		try
      		{
		        //Change main flow from subclass
		        if(mainTask() == true)
		        {
		        	String strLogFilter = getApplicationContext().getString(R.string.DEBUG_LOG_FILTER);
		        	// The enabled-reporter dialog takes priority; the log-file dialog is offered
		        	// only when reporting is off and a logger file exists.
		        	if(LogReporter.isLogReorterEnabled(getApplicationContext(), strLogFilter) == true)
		        	{
		        		AlertDialog.Builder oDialogBuilder = new AlertDialog.Builder(QBU_Splash.this, R.style.qbu_AlertDialogStyle);
		        		oDialogBuilder.setTitle(getString(R.string.qbu_diagnostic_logging));
		        		oDialogBuilder.setMessage(getString(R.string.qbu_message_diagnostic));
		        		oDialogBuilder.setPositiveButton(getString(R.string.qbu_disable),
		        				new DialogInterface.OnClickListener()
		        				{
			        				@Override
			        				public void onClick(DialogInterface di, int which)
			        				{
			        					// Turns off both the log reporter and the device icon
			        					// debug mode before moving on.
			        					LogReporter.setLogReorter(QBU_Splash.this, false);
			        					Setting.changeNASIconDebugMode(QBU_Splash.this, false);
			        					gotoNextPage();
			        				}
		        				}
		        		);
		        		oDialogBuilder.setNegativeButton(getString(R.string.qbu_no_thanks),
		        				new DialogInterface.OnClickListener()
		        				{
			        				@Override
			        				public void onClick(DialogInterface di, int which)
			        				{
			        					gotoNextPage();
			        				}
		        				}
		        		);
		        		// Not cancelable, so the user must press a button, and each button ends in
		        		// gotoNextPage.
		        		oDialogBuilder.setCancelable(false);
		        		oDialogBuilder.show();
		        	}else if(LogReporter.isExistLoggerFile(getApplicationContext()) == true)
		        	{
		        		AlertDialog.Builder oDialogBuilder = new AlertDialog.Builder(QBU_Splash.this, R.style.qbu_AlertDialogStyle);
		        		oDialogBuilder.setTitle(getString(R.string.qbu_diagnostic_logging));
		        		oDialogBuilder.setMessage(getString(R.string.qbu_message_clean_logger));
		        		oDialogBuilder.setPositiveButton(getString(R.string.qbu_ok),
		        				new DialogInterface.OnClickListener()
		        				{
			        				@Override
			        				public void onClick(DialogInterface di, int which)
			        				{
			        					// The log file is deleted only on OK; the other button
			        					// keeps it and still moves on.
			        					LogReporter.cleanLoggerFile(QBU_Splash.this);
			        					gotoNextPage();
			        				}
		        				}
		        		);
		        		oDialogBuilder.setNegativeButton(getString(R.string.qbu_no_thanks),
		        				new DialogInterface.OnClickListener()
		        				{
			        				@Override
			        				public void onClick(DialogInterface di, int which)
			        				{
			        					gotoNextPage();
			        				}
		        				}
		        		);
		        		oDialogBuilder.setCancelable(false);
		        		oDialogBuilder.show();
		        	}else
		        	{
		        		gotoNextPage();
		        	}
		        }
      		}catch(Exception e)
      		{
      			// An exception here leaves the splash open with no navigation started.
      			DebugToast.show(getApplication(), "Something error happens !", Toast.LENGTH_LONG);
      			e.printStackTrace();
      		}
    	}
  	};

  	@Override
  	public void onDestroy()
  	{
    	super.onDestroy();
    	// Dropping the pending runnable keeps it from starting pages or showing dialogs after the
    	// activity is destroyed.
    	m_Handler.removeCallbacks(mainRunnable);
    	if(m_llSplash != null)
      		m_llSplash = null;
  	}

  	@Override
  	public void onConfigurationChanged(Configuration newConfig)
  	{
    	super.onConfigurationChanged(newConfig);
    	// After rotation the size is read again and the background is re-chosen with the same
    	// width-greater-than-height rule as initControl.
    	getWindowManager().getDefaultDisplay().getSize(m_pointDisplaySize);

    	try {
  			if(m_llSplash != null)
  			{
  				int nIDimgSplash;
  				if(m_pointDisplaySize.x > m_pointDisplaySize.y)
  					nIDimgSplash = getIDimgLandscapeSplash();
  				else
  					nIDimgSplash = getIDimgProtraitSplash();
  				m_llSplash.setBackgroundResource(nIDimgSplash);
  			}
    	}catch (Exception e) {
            DebugToast.show(getApplication(), "Something error happens !", Toast.LENGTH_LONG);
            e.printStackTrace();
            finish();
		}
  	}

  	/**
  	 * The default continues straight to the next page.
  	 */
  	protected boolean mainTask() //return true to continue to the next page
  	{
    	return true;
  	}
  
  	protected void gotoNextPage()
  	{
  		// The next page is started first and the privacy page last, so the privacy page opens
  		// above it; either is skipped when its intent is null, and the splash finishes either way.
  		Intent oIntentNextPage = getNextPageIntent();
  		if(oIntentNextPage != null)
  			startActivity(oIntentNextPage);
  		
  		Intent oIntentPrivacyPage = getPrivacyPageIntent();
  	    if(oIntentPrivacyPage != null)
  		    startActivity(oIntentPrivacyPage);
  	    
  	    finish();
  	}
  	
  	protected Intent getPrivacyPageIntent()
  	{
  	    // Returns null once the user has accepted, so gotoNextPage starts no privacy page.
  	    if(QCL_NewPrivacyUtil.isUserAccept(this) == true)
  	        return null;
  	    
  	    Intent intent = new Intent();
  	    intent.setClass(this, QBU_NewPrivacyActivity.class);
  	    return intent;
  	}
  
  	protected abstract int getIDimgLandscapeSplash();
  	protected abstract int getIDimgProtraitSplash();
  	protected abstract Intent getNextPageIntent();
}
