/*
 * Abstract base for the NAS search list screen that chooses its bottom bar and options menu items.
 * initControl reads an optional region-setting flag from the launching intent,
 * initMainFrameControl picks the bottom bar layout by isNeedQidLogin, and onCreateOptionsMenu uses
 * the flag and isSupportScanDeviceQrCode to reveal items. Subclasses answer the two abstract
 * questions and handle clicks.
 */
package com.lanmetro.base.ui.activity.searchnas;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.listview.QBU_ListView;

abstract public class QBU_SearchNas extends QBU_ListView implements View.OnClickListener {

    private boolean isShowRegionSetting = false;

    @Override
    protected boolean initControl() {
        // If the parent setup fails the flag is never read and stays false.
        if (!super.initControl() )
        {
            return false;
        }
        Intent intent = getIntent();
        // A missing extra leaves the region item hidden.
        if (intent != null && intent.hasExtra("isShowRegionSetting")) {
            isShowRegionSetting = intent.getBooleanExtra("isShowRegionSetting", false);
        }
        return true;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState)
    {
        if( isNeedQidLogin() )
        {
            addBottomButtonBar(R.layout.qbu_bottom_bar_search_nas_qid);
        }
        else
        {
            addBottomButtonBar(R.layout.qbu_bottom_bar_search_nas);
        }
        findViewById(R.id.IDTV_DESCRIPTION).setVisibility(View.VISIBLE);
        // Clicks on IDTV_MANUAL go to onClick, which does nothing here.
        setOnClickListenerForViews(new int[] { R.id.IDTV_MANUAL} , this );
        return true;
    }

    protected abstract boolean isNeedQidLogin();
    protected abstract boolean isSupportScanDeviceQrCode();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.qbu_search_server_actions, menu);

        MenuItem miRegionSetting = menu.findItem(R.id.qbu_region_setting);
        if (miRegionSetting != null) {
            miRegionSetting.setVisible(isShowRegionSetting);
        }

        // The scan item is only ever made visible here, never hidden.
        if (isSupportScanDeviceQrCode()) {
            MenuItem miScanDeviceQrCode = menu.findItem(R.id.qbu_action_scan_device_qr_code);
            if (miScanDeviceQrCode != null) {
                miScanDeviceQrCode.setVisible(true);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick( View v )
    {
    }

}
