/*
 * Hosts one auto-upload confirmation fragment inside the shared action-bar frame and exposes the
 * selected server through IServer, backed by the inherited SelServer field. When the frame calls
 * initMainFrameControl, a new fragment is placed in the content container and the up arrow is
 * enabled. A back press pops a fragment only while more than one back-stack entry exists;
 * otherwise the activity finishes.
 */
package com.zendavel.mobile.qumagie.autouploadasetting;

import android.content.Intent;
import android.os.Bundle;

import com.zendavel.mobile.qumagie.Interface.IServer;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonActionBarActivity;
import com.lanmetro.common.library.datastruct.QCL_Server;

public class AutoUploadConfirmActivity extends CommonActionBarActivity implements IServer {

    private AutoUploadConfirmFragment mAutoUploadConfirmsFragment = null;
    public static final String KEY_INTENT = "Intent";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // More than one entry means a fragment can still be popped; with one or none, the activity
        // is closed directly.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1){
            super.onBackPressed();
        }
        else{
            finish();
            return;
        }
    }

    @Override
    protected int getIdMainContentLayout(){
        return R.layout.layout_main_fragment_with_more_control;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        super.initMainFrameControl(savedInstanceState);
        // A fresh fragment is built with no arguments, unlike the settings activity, which passes
        // its launching Intent.
        mAutoUploadConfirmsFragment = new AutoUploadConfirmFragment();
        replaceFragmentToMainContainer(mAutoUploadConfirmsFragment, true);
        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    protected boolean initControl() {
        super.initControl();
        return true;
    }
    
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public int getIdMainContainerView() {
		return R.id.content_container;
	}

    @Override
    public QCL_Server getServer() {
        // SelServer is inherited and is written only by setServer in this file.
        return SelServer;
    }

    @Override
    public void setServer(QCL_Server server) {
        SelServer = server;
    }
}
