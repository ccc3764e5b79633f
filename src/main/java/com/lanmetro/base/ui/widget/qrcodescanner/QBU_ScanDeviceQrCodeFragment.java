/*
 * Reads a device QR code through a CameraX-backed source, parses the decoded JSON text into a
 * QCL_Server and returns it to the caller as the activity result. init builds the camera source
 * and asks for camera permission if missing, onResume starts the camera, onPause pauses it and
 * onDestroy releases it. Each decoded code pauses scanning: a parse failure first restarts
 * silently, and the next failure shows an error dialog whose OK button restarts. mDialog,
 * mCameraXSource and alreadyTryScanAgain are the state these paths share. A nested fragment,
 * opened from the options menu, shows a hint page.
 */
package com.lanmetro.base.ui.widget.qrcodescanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.ui.widget.qrcodescanner.mlkit.QBU_CameraXSource;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

/**
 * This Fragment is used to scan Qrcode from QTS device. It builds a Server from the scanning result and returns it as the activity result, so the caller can use the Server to login to device.
 *
 */
public class QBU_ScanDeviceQrCodeFragment extends QBU_BaseFragment {

    /**
     * Extra key under which the caller reads the parsed QCL_Server from the result Intent.
     */
    public final static String KEY_QRCODE_SERVER = "qcl_server_from_qrcode";
    /**
     * Keys of the JSON object carried in the QR code, all read in parseQrCodeResult.
     */
    final String KEY_DISPLAY_MODEL_NAME = "display_model_name";
    final String KEY_HOSTNAME = "hostname";
    final String KEY_CUID = "cuid";
    final String KEY_USERNAME = "username";
    final String KEY_CURRENT_URL = "current_url";
    final String KEY_MYQNAPCLOUD_DEVICE_NAME = "myqnapcloud_device_name";
    final String KEY_MYQNAPCLOUD_DEVICE_NAME_V2 = "myqnapcloud_device_name_v2";
    final String KEY_DDNS_LIST = "ddns_list";
    final String KEY_EXTERNAL_IP_LIST = "external_ip_list";
    final String KEY_LOCAL_IP_LIST = "local_ip_list";
    final String KEY_HTTP_PORT = "http_port";
    final String KEY_HTTPS_PORT = "https_port";
    final String KEY_EXT_HTTP_PORT = "external_http_port";
    final String KEY_EXT_HTTPS_PORT = "external_https_port";
    private Context mContext = null;
    private ViewGroup mRootView = null;
    private Dialog mDialog = null;
    private QBU_CameraXSource mCameraXSource;
    /**
     * Counts failed parses: false means the next failure restarts silently, true means the next
     * one shows the error dialog.
     */
    private boolean alreadyTryScanAgain = false;

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_scan_device_qrcode_decorated_view_v1;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    public String getActionBarTitleString() {
        // Relies on mContext, which is only set in init.
        return mContext.getString(R.string.qbu_scan_device_qrcode_title);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.qbu_scan_device_qrcode, menu);
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        // The item counts as handled even when the activity is not a QBU_Toolbar and nothing is
        // opened.
        if (item.getItemId() == R.id.qbu_action_qrcode_hint) {
            if (getActivity() instanceof QBU_Toolbar) {
                QBU_Toolbar barActivity = (QBU_Toolbar) getActivity();
                barActivity.replaceFragmentToMainContainer(new QBU_ScanDeviceQrCodeHintFragment(), true);
            }
            return true;
        } else
            return false;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    protected boolean init(ViewGroup viewRoot) {

        if (getActivity() != null) {
            // The camera preview draws into this window, so the window is switched to hardware
            // acceleration before the source is built.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }


        mContext = getContext();
        mRootView = viewRoot;
        // createCameraXSource does nothing while a source exists, so an old one is released first
        // so that the new source binds to the views of this root.
        if (mCameraXSource != null) {
            mCameraXSource.release();
            mCameraXSource = null;
        }
        createCameraXSource();
        // Without permission the camera is started later from onPermissionsGranted; with it,
        // onResume starts the camera.
        if (!hasCameraPermission(getActivity())) {
            checkCameraPermission();
        }
        return true;
    }

    private void checkCameraPermission() {
        // Outside a QBU_Toolbar no permission request is made, and hasCameraPermission also
        // returns false there, so the camera never starts.
        if (getActivity() != null && getActivity() instanceof QBU_Toolbar) {
            try {
                QBU_Toolbar activity = (QBU_Toolbar) getActivity();
                // Replaces any helper already on the activity, including the callback-less one
                // hasCameraPermission may install.
                activity.setQbuDynamicPermission(new QBU_DynamicPermission(getActivity(), new QBU_DynamicPermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        // Creating the source is a no-op if init already built it; only the start
                        // is needed here.
                        createCameraXSource();
                        startCameraXSource();
                    }

                    @Override
                    public void onPermissionsDenied(ArrayList<Integer> arrayList) {
                        // Posted to the UI thread so the toast works whatever thread delivers the
                        // denial.
                        activity.runOnUiThread(() -> {
                            Toast.makeText(activity, getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                        });
                    }
                }));

                // 131: camera permission
                activity.getQbuDynamicPermission().checkPermission(
                        131,
                        getString(R.string.qbu_permission_scan_qr_code_tip_msg, QCL_HelperUtil.getApplicationName(mContext)),
                        null,
                        getString(R.string.qbu_permission_scan_qr_code_permanently_denied_msg, QCL_HelperUtil.getApplicationName(mContext))
                );
            } catch (Exception e) {
                // Failures are only logged; the camera then stays off until a later onResume finds
                // the permission granted.
                DebugLog.log(e);
            }
        }
    }

    private boolean hasCameraPermission(Activity activity) {
        if (activity instanceof QBU_Toolbar) {
            QBU_Toolbar toolbar = (QBU_Toolbar) activity;
            // Installs a helper with no callback just so hasPermission can be asked;
            // checkCameraPermission later replaces it with one that reacts to the user's answer.
            if (toolbar.getQbuDynamicPermission() == null) {
                toolbar.setQbuDynamicPermission(new QBU_DynamicPermission(activity, null));
            }
            // Same permission id as the request made in checkCameraPermission.
            return toolbar.getQbuDynamicPermission().hasPermission(activity, 131);
        } else {
            return false;
        }
    }

    private void createCameraXSource() {
        // Safe to call repeatedly: a source is built only when none exists, so onResume and the
        // grant callback can both call it.
        if (mCameraXSource == null) {
            PreviewView previewView = mRootView.findViewById(R.id.preview_view);
            // Missing views are only logged, and the null is still passed to QBU_CameraXSource.
            if (previewView == null) {
                DebugLog.log("Preview is null");
            }
            ImageView previewPausedView = mRootView.findViewById(R.id.iv_pause_preview);
            if (previewPausedView == null) {
                DebugLog.log("Pause preview is null");
            }

            mCameraXSource = new QBU_CameraXSource(previewView, previewPausedView, barcode -> {
                // Empty decodes are ignored and leave the camera running.
                if (!TextUtils.isEmpty(barcode)) {
                    // Scanning is paused before parsing; on success the activity finishes, and on
                    // failure restartScanner starts it again, either at once or from the dialog.
                    pauseCameraXSource();
                    QCL_Server server = parseQrCodeResult(barcode);
                    if (server != null) {
                        DebugLog.log("New Server " + server.getName() + " is created.");
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.putExtra(KEY_QRCODE_SERVER, server);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                        // A success clears the failure count for the next scan.
                        alreadyTryScanAgain = false;
                    } else {
                        // Failures alternate: the first retries silently and sets the flag, the
                        // second shows the dialog and clears it, so a third retries silently
                        // again.
                        if (!alreadyTryScanAgain) {
                            restartScanner();
                            alreadyTryScanAgain = true;
                        } else {
                            try {
                                // showAndGetDialog hands the dialog back into mDialog, which
                                // onResume checks and restartScanner dismisses.
                                QBU_DialogMgr.getInstance().createDialog(mContext, QBU_DialogDef.MessageDialog)
                                        .setTitle("")
                                        .setMessage(mContext.getString(R.string.qbu_scan_device_qrcode_error_msg))
                                        .setCancelable(false)
                                        .setPositiveBtnStringResId(R.string.ok)
                                        .setPositiveBtnClickListener((dialog, which) -> {
                                            restartScanner();
                                        })
                                        .setShowPositiveBtn(true)
                                        .showAndGetDialog(dialog -> mDialog = dialog);
                            } catch (Exception e) {
                                DebugLog.log(e);
                            }
                            alreadyTryScanAgain = false;
                        }
                    }
                }
            });
        }
    }

    private void startCameraXSource() {
        // Null only before init has created a source or after onDestroy has released it.
        if (mCameraXSource == null) {
            DebugLog.log("CameraXSource is null");
            return;
        }
        // Binds the camera to the view lifecycle, so this needs the fragment's view to exist.
        mCameraXSource.startCamera(getViewLifecycleOwner());
    }

    private void pauseCameraXSource() {
        if (mCameraXSource == null) {
            DebugLog.log("CameraXSource is null");
            return;
        }
        mCameraXSource.pauseCamera();
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void deinit() {

    }


    @Override
    public void onResume() {
        super.onResume();
        setActionBarDisplayHomeAsUpEnabled(true);
        // While the error dialog is up the camera is not restarted; scanning resumes only when OK
        // calls restartScanner.
        if (mDialog == null || !mDialog.isShowing()) {
            if (hasCameraPermission(getActivity())) {
                createCameraXSource();
                startCameraXSource();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each time the fragment leaves the foreground the camera is paused; onResume starts it
        // again.
        pauseCameraXSource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released and cleared so no camera source outlives the fragment.
        if (mCameraXSource != null) {
            mCameraXSource.release();
            mCameraXSource = null;
        }
    }

    /**
     * mDialog is dismissed but not cleared; onResume relies on isShowing to tell a dismissed
     * dialog from a visible one.
     */
    public void restartScanner() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        startCameraXSource();
    }

    /**
     * Returns null when the payload has no cuid, which the scan callback treats as an unrecognised
     * code.
     */
    public QCL_Server parseQrCodeResult(String qrCodeResult) {
        QCL_Server server = new QCL_Server();
        QCL_JsonParser parser = new QCL_JsonParser(qrCodeResult);

        if (!parser.hasTagValue(KEY_CUID)) {
            return null;
        }

        String hostname = parser.getTagValue(KEY_HOSTNAME);
        String currentUrl = parser.getTagValue(KEY_CURRENT_URL);
        String ddnsCloud = parser.getTagValue(KEY_MYQNAPCLOUD_DEVICE_NAME);
        String deviceNameV2 = parser.getTagValue(KEY_MYQNAPCLOUD_DEVICE_NAME_V2);
        // Comma-separated lists in the code become semicolon-separated, e.g. "a,b" becomes "a;b".
        String ddnsList = parser.getTagValue(KEY_DDNS_LIST).replaceAll(",", ";");
        String localIP = parser.getTagValue(KEY_LOCAL_IP_LIST).replaceAll(",", ";");

        // Only the first external IP is kept; an empty list gives an empty string.
        ArrayList<String> externalIP = server.converStringToIPArrayList(parser.getTagValue(KEY_EXTERNAL_IP_LIST));
        String firstExternalIP = externalIP.isEmpty() ? "" : externalIP.get(0);

        server.setName(hostname);
        server.setRememberPassword("1");
        server.setDisplayModelName(parser.getTagValue(KEY_DISPLAY_MODEL_NAME));
        server.setCuid(parser.getTagValue(KEY_CUID));
        server.setUsername(parser.getTagValue(KEY_USERNAME));
        server.setExternalIP(firstExternalIP);
        // The cloud name is appended after a semicolon: "a;b" and "c" give "a;b;c", and an empty
        // cloud name gives "a;b;".
        server.setDdnsListString(ddnsList + ";" + ddnsCloud);

        // The v2 device name wins; otherwise one is derived from the cloud DDNS name; with
        // neither, the device name is left unset and the host comes from the URL below.
        if (!TextUtils.isEmpty(deviceNameV2)) {
            server.setDeviceName(deviceNameV2);
        } else if (!TextUtils.isEmpty(ddnsCloud)) {
            server.setDeviceName(QCL_QNAPCommonResource.getDeviceNameFromMyqnapcloudDDNS(ddnsCloud));
        }
        server.setLocalIPstring(localIP);
        // The http and https ports are stored twice, as strings for the system ports and as
        // integers for the internal ports.
        server.setSystemPort(parser.getTagValue(KEY_HTTP_PORT));
        server.setSystemSSLPort(parser.getTagValue(KEY_HTTPS_PORT));
        server.setInternalHttpPort(parser.getTagIntegerValue(KEY_HTTP_PORT));
        server.setInternalHttpsPort(parser.getTagIntegerValue(KEY_HTTPS_PORT));
        server.setExternalHttpPort(parser.getTagIntegerValue(KEY_EXT_HTTP_PORT));
        server.setExternalHttpsPort(parser.getTagIntegerValue(KEY_EXT_HTTPS_PORT));
        if (currentUrl.startsWith("https://")) {
            server.setSSL("1");
        }
        if (TextUtils.isEmpty(server.getDeviceName())) {
            try {
                String host = currentUrl.split("://")[1].split(":")[0];
                server.setHost(host);
            } catch (Exception e) {
                server.setHost("");
            }
        } else {
            // When a device name exists it is used as the host instead of the URL host.
            server.setHost(server.getDeviceName());
        }
        return server;
    }

    /**
     * This fragment is used to show hint for user to operate.
     *
     */
    public static class QBU_ScanDeviceQrCodeHintFragment extends QBU_BaseFragment {

        @Override
        protected int getIdFragmentContentLayout() {
            return R.layout.qbu_scan_device_qrcode_hint;
        }

        @Override
        protected boolean hasFragmentOptionsMenu() {
            return false;
        }

        @Override
        public String getActionBarTitleString() {
            return getString(R.string.qbu_scan_device_qrcode_hint_title);
        }

        @Override
        public String getActionBarSubtitleString() {
            return null;
        }

        @Override
        protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        }

        @Override
        protected void doPrepareOptionsMenu(Menu menu) {

        }

        @Override
        protected boolean doOptionsItemSelected(MenuItem item) {
            return false;
        }

        @Override
        public boolean processBackPressed() {
            return false;
        }

        @Override
        protected boolean init(ViewGroup viewRoot) {
            // Shows a cross as the home button while the hint page is on screen.
            setActionBarDisplayHomeAsCrossEnabled(true);

            TextView hint2 = viewRoot.findViewById(R.id.tv_scan_device_qrcode_hint_des2);
            // The app's name fills the format argument of the second hint string.
            hint2.setText(getString(R.string.qbu_scan_device_qrcode_hint_des2, QCL_HelperUtil.getApplicationName(viewRoot.getContext())));
            return true;
        }

        @Override
        protected void doConfigurationChanged(Configuration newConfig) {

        }

        @Override
        protected void deinit() {
            // Passes 0 as the home indicator when the hint page is torn down, paired with the
            // cross enabled in init.
            if (getActivity() instanceof QBU_Toolbar) {
                QBU_Toolbar barActivity = (QBU_Toolbar) getActivity();
                barActivity.setActionBarHomeAsUpIndicator(0);
            }

        }
    }

}
