/*
 * Checks that a server delivered by the device QR-code scan result is handed on to the server edit
 * page. Page fills in the abstract hooks of QBW_SearchNas, with Activity as the edit-page class so
 * the launch can be caught. The test feeds a scan result through onActivityResult and reads the
 * "server" extra from the activity the page starts next.
 */
package com.lanmetro.base.wrapper.searchnas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanmetro.base.ui.widget.qrcodescanner.QBU_ScanDeviceQrCodeActivity;
import com.lanmetro.common.library.datastruct.QCL_Server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The NAS search page hands the chosen server to the edit page. */
@RunWith(RobolectricTestRunner.class)
public class QBW_SearchNasTest {

    /**
     * Of these hooks, the test relies on isSupportScanDeviceQrCode returning true and on the
     * edit-page class; the others return null, zero or false.
     */
    public static class Page extends QBW_SearchNas {
        @Override protected boolean isNeedQidLogin() { return false; }
        @Override protected boolean isSupportScanDeviceQrCode() { return true; }
        @Override protected Class<?> getQidLoginPageClass() { return null; }
        /**
         * A plain Activity lets Robolectric record the launch intent without a real edit page
         * behind it.
         */
        @Override protected Class<?> getServerEditPageClass() { return Activity.class; }
        @Override protected Class<?> getAboutPageClass() { return null; }
        @Override protected int getBottomBottonStateBackground() { return 0; }
        @Override protected int getServerStateBackground() { return 0; }
        @Override protected Class<?> getStartupWizardPageClass() { return null; }
        @Override protected Class<?> getRegionSettingPageClass() { return null; }
        @Override protected ArrayList<Integer> getDynamicPermissionList() { return null; }
        @Override protected int getIDimgIcon() { return 0; }
        @Override protected Class<?> getNasInitActivityClass() { return null; }
        @Override protected boolean isEndOfLifeApp() { return false; }
        @Override protected boolean isEndOfServiceApp() { return false; }
    }

    @Test
    public void scannedServerReachesTheEditPage() {
        // Built but not driven through its lifecycle, so onActivityResult is called directly on
        // the bare instance.
        Page page = Robolectric.buildActivity(Page.class).get();
        QCL_Server server = new QCL_Server();
        server.setHost("192.168.1.20");
        // The extra key and request code must match what the page's result handler reads; the host
        // set above is the value checked at the end.
        page.onActivityResult(QBU_ScanDeviceQrCodeActivity.REQUEST_CODE_SCAN_DEVICE_QRCODE, Activity.RESULT_OK,
                new Intent().putExtra("qcl_server_from_qrcode", server));

        // The started intent carries the server as a parcelable under "server", and its host must
        // equal the scanned one.
        QCL_Server passed = shadowOf(page).getNextStartedActivity().getParcelableExtra("server");
        assertEquals("192.168.1.20", passed.getHost());
    }
}
