/*
 * Shows a camera preview and decodes a device QR code through a CameraX-based source. The decoded
 * JSON becomes a QCL_Server, which is returned to the host activity as a result extra. The source
 * is created when the view is made, started on resume or after the camera permission is granted,
 * paused on pause and after every decode, and released on destroy. A payload without a cuid first
 * gets a silent rescan, and a second one in a row shows an error dialog whose OK button rescans. A
 * nested fragment, opened from the options menu, shows a hint layout.
 */
package com.lanmetro.base.uiv2.widget.qrcodescanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.activity.QBU_ToolbarActivity;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionDefineValue;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.base.uiv2.widget.qrcodescanner.mlkit.QBU_CameraXSource;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.parser.QCL_JsonParser;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class QBU_ScanDeviceQrCodeFragment extends QBU_BaseFragment {

    /**
     * JSON keys read from the decoded payload by parseQrCodeResult; only KEY_CUID has to be
     * present for the payload to be accepted.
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
    /**
     * Extra key for the parsed server in the result Intent; the caller reads the server back with
     * the same key.
     */
    public static final String KEY_QRCODE_SERVER = "qcl_server_from_qrcode";

    private Context mContext = null;
    private View mRootView;
    /**
     * Error dialog from the last failed scan; onResume checks it so the camera is not restarted
     * behind a showing dialog.
     */
    private Dialog mDialog = null;
    private QBU_CameraXSource mCameraXSource;
    /**
     * Set after one failed parse triggers a silent restart, and cleared on success or once the
     * dialog is shown, so failures alternate between silent retry and dialog.
     */
    private boolean alreadyTryScanAgain = false;

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        builder.setLayoutRes(R.layout.qbu_scan_device_qrcode_decorated_view)
                .setOptionMenuId(R.menu.qbu_scan_device_qrcode)
                .setToolbarTitleRes(R.string.qbu_scan_device_qrcode_title);
        return builder;
    }

    @Override
    protected void doOnViewCreated(View view, Bundle savedInstanceState) {
        if (getActivity() != null)
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        mContext = getContext();
        mRootView = view;

        // createCameraXSource does nothing while a source exists, so an old source tied to a
        // previous view is released first and the new one binds to this view's PreviewView.
        if (mCameraXSource != null) {
            mCameraXSource.release();
            mCameraXSource = null;
        }

        // The source is created even without permission, but it is started only on resume or in
        // doOnDynamicPermissionGranted.
        createCameraXSource();

        // Ask for camera permission when missing; the camera is then started from
        // doOnDynamicPermissionGranted.
        if (!hasPermission(QBU_DynamicPermissionDefineValue.TYPE_CAMERA_SCAN_QR_CODE)) checkCameraPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        findToolbarOwner().setHomeAsUp(true);
        // While the error dialog is showing, the camera stays paused until its OK button calls
        // restartScanner. createCameraXSource only builds a source if none exists.
        if (mDialog == null || !mDialog.isShowing())
            if (hasPermission(QBU_DynamicPermissionDefineValue.TYPE_CAMERA_SCAN_QR_CODE)) {
                createCameraXSource();
                startCameraXSource();
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCameraXSource();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // doOnViewDestroyed is empty, so the source lives until here or until the next
        // doOnViewCreated replaces it.
        if (mCameraXSource != null) {
            mCameraXSource.release();
            mCameraXSource = null;
        }
    }

    private void checkCameraPermission() {
        checkPermission(
                0,
                QBU_DynamicPermissionDefineValue.TYPE_CAMERA_SCAN_QR_CODE,
                getString(R.string.qbu_permission_scan_qr_code_tip_msg, QCL_HelperUtil.getApplicationName(mContext)),
                null,
                getString(R.string.qbu_permission_scan_qr_code_permanently_denied_msg, QCL_HelperUtil.getApplicationName(mContext))
        );
    }

    private void createCameraXSource() {
        if (mCameraXSource == null) {
            // Missing views are only logged; the source is still built with whatever findViewById
            // returned.
            PreviewView previewView = mRootView.findViewById(R.id.preview_view);
            if (previewView == null) DebugLog.log("Preview is null");
            ImageView iv_pause_preview = mRootView.findViewById(R.id.iv_pause_preview);
            if (iv_pause_preview == null) DebugLog.log("Pause preview is null");
            mCameraXSource = new QBU_CameraXSource(previewView, iv_pause_preview, result -> {
                // Empty results are ignored. A non-empty one pauses the camera first, so no
                // further decode arrives while this one is handled.
                if (!TextUtils.isEmpty(result)) {
                    pauseCameraXSource();
                    QCL_Server server = parseQrCodeResult(result);
                    if (server != null) {
                        DebugLog.log("New Server " + server.getName() + " is created.");
                        // If the fragment is detached, no result is delivered, but the retry flag
                        // is still cleared.
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.putExtra(KEY_QRCODE_SERVER, server);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        }
                        alreadyTryScanAgain = false;
                    } else {
                        // On the first failed parse, the scanner restarts without telling the
                        // user.
                        if (!alreadyTryScanAgain) {
                            restartScanner();
                            alreadyTryScanAgain = true;
                        } else {
                            // On the second failure in a row, a non-cancelable dialog is shown
                            // whose OK button restarts the scanner. If creating it throws, the
                            // error is only logged and the camera stays paused.
                            try {
                                QBU_DialogMgr.getInstance().createDialog(mContext, QBU_DialogDef.MessageDialog)
                                        .setTitle("")
                                        .setMessage(mContext.getString(R.string.qbu_scan_device_qrcode_error_msg))
                                        .setCancelable(false)
                                        .setPositiveBtnStringResId(R.string.ok)
                                        .setPositiveBtnClickListener((dialog, which) -> restartScanner())
                                        .setShowPositiveBtn(true)
                                        .showAndGetDialog(dialog -> {
                                            // The stored dialog lets restartScanner dismiss it and
                                            // lets onResume see that it is showing.
                                            mDialog = dialog;
                                        });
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
        if (mCameraXSource == null) {
            DebugLog.log("CameraXSource is null");
            return;
        }
        // The camera is bound to the view's lifecycle, so this must run while the fragment has a
        // view; getViewLifecycleOwner throws otherwise.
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
    protected void doOnDynamicPermissionGranted(int i, List<Integer> list) {
        if (list != null) {
            // Starts the camera only when 131 is among the granted permission types; any other
            // grant list is ignored.
            if (list.contains(131)) {
                createCameraXSource();
                startCameraXSource();
            }
        }
    }

    @Override
    protected void doOnDynamicPermissionDenied(int i, List<Integer> list) {
        // On any denial, only a short toast is shown, and the camera is never started.
        Toast.makeText(getActivity(), getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean doOnOptionItemSelected(int itemId) {
        // The hint item is always consumed, but the hint fragment replaces this one only when the
        // host is a QBU_ToolbarActivity.
        if (itemId == R.id.qbu_action_qrcode_hint) {
            if (getActivity() instanceof QBU_ToolbarActivity)
                findManageFragmentHost().replaceFragmentToHost(new QBU_ScanDeviceQrCodeHintFragment());
            return true;
        }

        return false;
    }

    @Override
    protected void doOnViewDestroyed() {
    }

    /**
     * Called by the silent retry and by the dialog's OK button; it dismisses any dialog and starts
     * the camera again.
     */
    public void restartScanner() {
        if (mDialog != null) mDialog.dismiss();
        startCameraXSource();
    }

    /**
     * Builds a server from the JSON payload, or returns null when the payload has no cuid, which
     * the caller treats as a failed scan.
     */
    public QCL_Server parseQrCodeResult(String result) {
        QCL_Server server = new QCL_Server();
        QCL_JsonParser parser = new QCL_JsonParser(result);

        if (!parser.hasTagValue(KEY_CUID)) return null;

        String hostname = parser.getTagValue(KEY_HOSTNAME);
        String currentUrl = parser.getTagValue(KEY_CURRENT_URL);
        String deviceName = parser.getTagValue(KEY_MYQNAPCLOUD_DEVICE_NAME);
        String deviceNameV2 = parser.getTagValue(KEY_MYQNAPCLOUD_DEVICE_NAME_V2);
        // Commas become semicolons, so "a,b" is stored as "a;b".
        String ddnsListString = parser.getTagValue(KEY_DDNS_LIST).replaceAll(",", ";");
        String direct_ip = parser.getTagValue(KEY_LOCAL_IP_LIST).replaceAll(",", ";");
        ArrayList<String> externalIpList = server.converStringToIPArrayList(parser.getTagValue(KEY_EXTERNAL_IP_LIST));
        // Only the first external IP is kept; an empty list gives "".
        String external_ip = externalIpList.isEmpty() ? "" : externalIpList.get(0);
        server.setName(hostname);
        server.setRememberPassword("1");
        server.setDisplayModelName(parser.getTagValue(KEY_DISPLAY_MODEL_NAME));
        server.setCuid(parser.getTagValue(KEY_CUID));
        server.setUsername(parser.getTagValue(KEY_USERNAME));
        server.setExternalIP(external_ip);
        // The device name is appended after the DDNS list, so "a;b" and "dev" give "a;b;dev".
        server.setDdnsListString(ddnsListString + ";" + deviceName);
        // The v2 device name is used as is; otherwise one is derived from the older device name by
        // the common helper.
        if (!TextUtils.isEmpty(deviceNameV2)) server.setDeviceName(deviceNameV2);
        else if (!TextUtils.isEmpty(deviceName))
            server.setDeviceName(QCL_QNAPCommonResource.getDeviceNameFromMyqnapcloudDDNS(deviceName));

        server.setLocalIPstring(direct_ip);
        // Each internal port is stored both as the raw string and as an integer.
        server.setSystemPort(parser.getTagValue(KEY_HTTP_PORT));
        server.setSystemSSLPort(parser.getTagValue(KEY_HTTPS_PORT));
        server.setInternalHttpPort(parser.getTagIntegerValue(KEY_HTTP_PORT));
        server.setInternalHttpsPort(parser.getTagIntegerValue(KEY_HTTPS_PORT));
        server.setExternalHttpPort(parser.getTagIntegerValue(KEY_EXT_HTTP_PORT));
        server.setExternalHttpsPort(parser.getTagIntegerValue(KEY_EXT_HTTPS_PORT));

        // Only an https scheme sets SSL; any other scheme leaves the server's default.
        if (currentUrl.startsWith("https://")) server.setSSL("1");
        if (TextUtils.isEmpty(server.getDeviceName())) {
            try {
                server.setHost(currentUrl.split("://")[1].split(":")[0]);
            } catch (Exception e) {
                server.setHost("");
            }
        } else {
            server.setHost(server.getDeviceName());
        }
        return server;
    }

    /**
     * Hint screen opened from the scanner's menu; while it is shown, the toolbar has a close icon
     * in place of the up arrow.
     */
    public static class QBU_ScanDeviceQrCodeHintFragment extends QBU_BaseFragment {

        @Override
        protected Config.Builder createConfig(Config.Builder builder) {
            builder.setToolbarTitleRes(R.string.qbu_scan_device_qrcode_hint_title)
                    .setLayoutRes(R.layout.qbu_scan_device_qrcode_hint);
            return builder;
        }

        @Override
        protected void doOnViewCreated(View view, Bundle savedInstanceState) {
            findToolbarOwner().setToolbarIcon(R.drawable.qbu_ic_icon_action_close);
            this.findToolbarOwner().setHomeAsUp(false);
            TextView tv_scan_device_qrcode_hint_des2 = view.findViewById(R.id.tv_scan_device_qrcode_hint_des2);
            // The hint text includes the application name.
            tv_scan_device_qrcode_hint_des2.setText(getString(R.string.qbu_scan_device_qrcode_hint_des2, QCL_HelperUtil.getApplicationName(view.getContext())));
        }

        @Override
        protected void doOnViewDestroyed() {
            // Clears the close icon when the hint view goes away, only when hosted by a
            // QBU_ToolbarActivity.
            if (getActivity() instanceof QBU_ToolbarActivity)
                findToolbarOwner().setToolbarIcon(0);
        }
    }
}
