/*
 * Hosts the QR code scanner screen: createInitialFragment hands a new scanner fragment to the
 * toolbar activity base and keeps a reference to it. The static helper starts this activity for a
 * result. The scanned server comes back in the Intent that the fragment passes to setResult. The
 * setHomeAsUp override picks which back indicator the action bar shows.
 */
package com.lanmetro.base.uiv2.widget.qrcodescanner;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity;
import com.lanmetro.base.uiv2.widget.toolbar.QBUI_ToolbarOwner;

import java.util.Objects;

public class QBU_ScanDeviceQrCodeActivity extends QBU_ToolbarActivity {
    /**
     * Used only when no launcher is given, so callers of that path must match this code when they
     * receive the result.
     */
    public static int REQUEST_CODE_SCAN_DEVICE_QRCODE = 33;
    private QBU_ScanDeviceQrCodeFragment mScanQrCodeFragment = null;

    /**
     * Launch a activity for scanning QR code.
     *
     * @param activity Activity to launch the new activity for result.
     * @param launcher The launcher returned by {@link androidx.activity.ComponentActivity#registerForActivityResult(ActivityResultContract, ActivityResultCallback)} or {@link androidx.fragment.app.Fragment#registerForActivityResult(ActivityResultContract, ActivityResultCallback)}.
     */
    public static void gotoScanQRcodePage(Activity activity, ActivityResultLauncher<Intent> launcher) {
        if (activity != null) {
            Intent intent = new Intent(activity, QBU_ScanDeviceQrCodeActivity.class);
            // A launcher takes precedence, and its callback receives the result; otherwise the
            // request code above is used.
            if (launcher != null) {
                launcher.launch(intent);
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE_SCAN_DEVICE_QRCODE);
            }
        }
    }

    @Override
    public Fragment createInitialFragment() {
        mScanQrCodeFragment = new QBU_ScanDeviceQrCodeFragment();
        return mScanQrCodeFragment;
    }

    @Override
    protected Boolean showHomeAtRoot() {
        return true;
    }

    @Override
    public void setHomeAsUp(boolean enabled, int iconResId) {
        // The up button shows when a custom home icon is already set, or when the caller asks for
        // it. For example, mHomeIconRes 0 and enabled false hides it.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(mHomeIconRes != 0 || enabled);
        // With no custom home icon, iconResId 0 selects the default back icon, tinted with the
        // toolbar theme colour.
        if (mHomeIconRes == 0 && enabled) {
            if (iconResId == 0)
                Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(QBUI_ToolbarOwner.getDefaultNavBackIcon(this, QBUI_ToolbarOwner.getToolbarThemeTintColor(mToolbar.getContext())));
            else
                Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(iconResId);
        } else {
            // Also reached when mHomeIconRes is 0 and enabled is false, in which case 0 is passed
            // and the action bar falls back to its theme indicator.
            Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(mHomeIconRes);
        }
    }
}
