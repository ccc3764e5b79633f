/*
 * Hosts the upload file list screen as a single fragment, built from the launching intent's "MODE"
 * int and "page_content" parcelable, and gives that fragment first chance at key presses.
 */
package com.zendavel.mobile.qumagie.uploadfile;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.zendavel.mobile.qumagie.fragment.BaseActivity;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;

public class UploadFilesActivity extends BaseActivity {

    private UploadFilesListFragment mUploadFilesListFragment = null;

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        boolean retValue = true;
        Intent intent = getIntent();
        // Expects the launching intent to carry extras, since getExtras is read twice here.
        mUploadFilesListFragment = UploadFilesListFragment.newInstance(intent.getExtras().getInt("MODE"), (PSPageWrapperEntry) intent.getExtras().getParcelable("page_content"));
        replaceFragmentToMainContainer(mUploadFilesListFragment);
        return retValue;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the fragment consumes stop here and others fall through to the base activity; until
        // the fragment exists, every key goes to the base class.
        if (mUploadFilesListFragment != null && mUploadFilesListFragment.keyDownEvent(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
