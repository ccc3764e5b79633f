/*
 * Opens the device QR-code scanner for a result and hosts the scanning fragment in the main
 * container of a toolbar activity. The fragment sets the result Intent and finishes this activity,
 * so the caller receives it in onActivityResult.
 */
package com.lanmetro.base.ui.widget.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public class QBU_ScanDeviceQrCodeActivity extends QBU_Toolbar {

    /**
     * Callers match this against the request code in onActivityResult; it is not final, so other
     * code can reassign it.
     */
    public static int REQUEST_CODE_SCAN_DEVICE_QRCODE = 0x21;

    private QBU_ScanDeviceQrCodeFragment mScanQrCodeFragment = null;

    /**
     * Launch the activity with util method.
     */
    public static void gotoScanQRcodePage(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, QBU_ScanDeviceQrCodeActivity.class);
            // Started for a result so that the server parsed by the fragment comes back to the
            // calling activity.
            activity.startActivityForResult(intent, REQUEST_CODE_SCAN_DEVICE_QRCODE);
        }
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        // A new fragment is created on each call and replaces whatever the main container held.
        mScanQrCodeFragment = new QBU_ScanDeviceQrCodeFragment();
        replaceFragmentToMainContainer(mScanQrCodeFragment);

        setActionBarDisplayHomeAsUpEnabled(true);
        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
