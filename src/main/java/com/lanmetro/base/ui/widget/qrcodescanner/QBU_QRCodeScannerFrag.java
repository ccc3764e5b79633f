/*
 * Reads QR codes from the camera and passes a decrypted payload to the host activity through a
 * callback. When Google Play services are available, it uses a BarcodeDetector and CameraSource
 * drawn on a SurfaceView, and receiveDetections receives the scans. Without Play services, it uses
 * a ZXingScannerView, and handleResult receives the scans. The host activity's permission flow,
 * started by checkCameraPermission, is what starts either camera. revisionCamera later rebuilds
 * the CameraSource with the preview size that getCloselyPreSize picks, and it reads the underlying
 * Camera through reflection in getCamera.
 */
package com.lanmetro.base.ui.widget.qrcodescanner;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.Result;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.common.library.util.QCL_AesEncryptionDecryption;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

@Deprecated
public class QBU_QRCodeScannerFrag extends QBU_BaseFragment implements
        SurfaceHolder.Callback,
        Detector.Processor,
        ZXingScannerView.ResultHandler {

    public static int REQUEST_CODE_QR_CODE = 201;
    private         ImageView                                          ivCameraFocusFrame;
    private         SurfaceView                                        surfaceCameraView;
    private         SwitchCompat                                         scFlash;
    private         BarcodeDetector                                    barcodeDetector;
    private         CameraSource                                       cameraSource;
    private         TextView                                           tvQRCodeResult;
    /**
     * Static, so the last raw scanned text is shared by all instances and outlives this fragment.
     * Both receiveDetections and handleResult overwrite it.
     */
    public static   String                                             scannedInfo = "";
    /**
     * Both receiveDetections and handleResult dereference this without a null check, so
     * setFragCallBack must run before any code is scanned.
     */
    private         QBU_QRCodeActivity.QBU_QRCodeScannerFragCallBack   mCallBack;
    private         Button                                            bVerificationTest;
    /**
     * Assigned only in init when Play services are unavailable. Otherwise it stays null, and
     * startScannerView and stopScannerView return early.
     */
    public ZXingScannerView scannerView;

    /**
     * When true, the scan result text, flash switch and verification button are shown.
     */
    private static boolean                             isDebugMode = false;

    public void setFragCallBack(QBU_QRCodeActivity.QBU_QRCodeScannerFragCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_qrcode_scanner;
    }

    @Override
    protected void deinit() {

    }

    @Override
    public void release() {

    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected boolean init(ViewGroup containerView) {
        surfaceCameraView = containerView.findViewById(R.id.sv_camera_view);
        ivCameraFocusFrame = containerView.findViewById(R.id.iv_camera_focus_frame);
        tvQRCodeResult = containerView.findViewById(R.id.tv_qrcode_scanner);
        scFlash = containerView.findViewById(R.id.sc_flash_light);
        // Each toggle goes through setFlash, which restarts the camera source before it switches
        // between torch and auto flash.
        scFlash.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setFlash(isChecked);
        });

        bVerificationTest = containerView.findViewById(R.id.b_verification_code);
        bVerificationTest.setOnClickListener(v -> {
            try {
                // The cast throws if the host is another activity type. The catch below logs that
                // instead of crashing the click.
                QBU_QRCodeActivity activity = (QBU_QRCodeActivity) Objects.requireNonNull(getActivity());
                activity.replaceVerificationFrag();
            } catch (Exception e) {
                DebugLog.log(e);
            }
        });
        // Picks the scanning engine once per view creation. The focus frame only makes sense over
        // the CameraSource preview, so it is hidden on the ZXing path.
        if(QCL_AndroidDevice.isGooglePlayServicesAvailable(getActivity())) {
            ivCameraFocusFrame.setVisibility(View.VISIBLE);
        } else {
            ivCameraFocusFrame.setVisibility(View.INVISIBLE);
            scannerView = containerView.findViewById(R.id.sv_camera_view_support_no_gms);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume rebuilds the detector and camera source from scratch.
        setupUI();
    }

    public void setupUI() {
        // Building the detector and source runs off the main thread. Visibility changes are posted
        // back with runOnUiThread because views may only be touched on the UI thread.
        new Thread(() -> {
            try {
                if(getActivity() != null && getActivity() instanceof QBU_QRCodeActivity) {
                    if (QCL_AndroidDevice.isGooglePlayServicesAvailable(getActivity())) {
                        QBU_QRCodeActivity activity = (QBU_QRCodeActivity) getActivity();
                        // Instances from an earlier resume are released before being replaced, so
                        // the old camera and detector are not left holding resources.
                        if (cameraSource != null) {
                            cameraSource.release();
                        }
                        if (barcodeDetector != null) {
                            barcodeDetector.release();
                        }
                        barcodeDetector = new BarcodeDetector.Builder(getActivity())
                                .setBarcodeFormats(Barcode.QR_CODE)
                                .build();
                        cameraSource = new CameraSource.Builder(Objects.requireNonNull(getContext()), barcodeDetector)
                                .setAutoFocusEnabled(true)
                                .build();
                        // Once the surface exists, surfaceCreated starts the new source, and
                        // surfaceChanged resizes its preview.
                        surfaceCameraView.getHolder().addCallback(this);
                        // The cast selects the Processor overload, so every detection frame
                        // arrives in receiveDetections.
                        barcodeDetector.setProcessor((Detector.Processor) this);
                        activity.runOnUiThread(() -> {
                            tvQRCodeResult.setVisibility(isDebugMode ? View.VISIBLE : View.GONE);
                            scFlash.setVisibility(isDebugMode ? View.VISIBLE : View.GONE);
                            bVerificationTest.setVisibility(isDebugMode ? View.VISIBLE : View.GONE);
                        });
                    }
                    // Runs for both engines, because the permission-granted callback is what
                    // starts the camera.
                    checkCameraPermission();
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }).start();
    }

    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.qbu_qr_code_login);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected boolean  doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public boolean processBackPressed() {
        if(getActivity() != null) {
            getActivity().finish();
        }
        // Finishing the host and returning true consumes the back press.
        return true;
    }

    public void checkCameraPermission() {
        // Hosts that are not a QBU_Toolbar get no permission request, and therefore no camera
        // start from this path.
        if(getActivity() != null && getActivity() instanceof QBU_Toolbar) {
            try {
                QBU_Toolbar activity = (QBU_Toolbar) getActivity();
                activity.setQbuDynamicPermission(new QBU_DynamicPermission(getActivity(), new QBU_DynamicPermissionCallback() {
                    @Override
                    public void onPermissionsGranted() {
                        try {
                            if (QCL_AndroidDevice.isGooglePlayServicesAvailable(getActivity())) {
                                DebugLog.log("isGooglePlayServicesAvailable support true");
                                // Starting on the existing holder covers the case where the
                                // surface was already created before permission was granted.
                                cameraSource.start(surfaceCameraView.getHolder());
                                int width = QCL_ScreenUtil.getScreenWidth(activity);
                                // The height excludes the action bar and status bar so that the
                                // target matches the visible preview area. For example, a
                                // 1080x2400 screen with a 168 px action bar and an 84 px status
                                // bar gives 1080x2148.
                                int height = QCL_ScreenUtil.getScreenHeight(activity) - QCL_ScreenUtil.getActionBarHeight(activity) - QCL_ScreenUtil.getStatusBarHeight(activity);
                                revisionCamera(cameraSource, surfaceCameraView, width, height);
                            } else {
                                DebugLog.log("isGooglePlayServicesAvailable support false");
                                startScannerView();
                            }
                        } catch (Exception e) {
                            DebugLog.log(e);
                        }
                    }

                    @Override
                    public void onPermissionsDenied(ArrayList<Integer> deniedPermissionArrray) {
                        // Scanning cannot continue without the camera, so the user is told and the
                        // host is closed on the UI thread.
                        activity.runOnUiThread(() -> {
                            Toast.makeText(activity,
                                    getResources().getString(R.string.str_collection_no_permission),
                                    Toast.LENGTH_SHORT).show();
                            activity.finish();

                        });
                    }
                }));
                // The result of this check arrives in one of the two callbacks registered above.
                activity.getQbuDynamicPermission().checkPermission(131, "", null, null);
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (cameraSource != null) {
                // Failures such as a missing permission are only logged. The permission callback
                // starts the source again once permission is granted.
                cameraSource.start(surfaceHolder);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        DebugLog.log("surfaceChanged holder = " + surfaceHolder);
        DebugLog.log("surfaceChanged format = " + format);
        DebugLog.log("surfaceChanged width = " + width);
        DebugLog.log("surfaceChanged height = " + height);
        // The preview size is re-chosen whenever the surface dimensions change.
        revisionCamera(cameraSource, surfaceCameraView, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        DebugLog.log("holder = " + surfaceHolder);
        // The source is only stopped here. It is released on the next resume in setupUI.
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    @Override
    public void receiveDetections(Detector.Detections detections) {
        // While the callback reports the scanner as suspended, whole detection frames are dropped.
        // Only the first detected item is used, and it is posted to the view's UI thread.
        if(!mCallBack.isSuspendScanner()) {
            SparseArray<Barcode> qrcodes = detections.getDetectedItems();
            if (qrcodes.size() != 0) {
                tvQRCodeResult.post(() -> {
                    scannedInfo = qrcodes.valueAt(0).displayValue;
                    tvQRCodeResult.setText(scannedInfo);
                    DebugLog.log("scannedInfo = " + scannedInfo);
                    // Unlike handleResult, any decoded value is forwarded here without a content
                    // check.
                    mCallBack.decode(QCL_AesEncryptionDecryption.selfDecode(QCL_AesEncryptionDecryption.getGenerateValue(getActivity()), "0000000000000000", scannedInfo));
                });
            }
        }
    }

    /**
     * Scans the fields of CameraSource for the first one whose type is Camera, and returns its
     * value from the given instance. It returns null when no such field exists, the field is null,
     * or access fails. It stops after the first Camera-typed field.
     */
    public static Camera getCamera(CameraSource cameraSource) {
        Field[] declaredFields = CameraSource.class.getDeclaredFields();
        for (Field field : declaredFields) {
            if (field.getType() == Camera.class)  {
                field.setAccessible(true);
                try {
                    Camera camera = (Camera) field.get(cameraSource);
                    if (camera != null) {
                        return camera;
                    }
                    return null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    /**
     * Restarts the source on the current holder, then sets torch mode when on and auto mode when
     * off. It applies the parameters and restarts the preview. It also re-runs the permission
     * flow.
     */
    public void setFlash(boolean on) {
        try {
            getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
            checkCameraPermission();
            cameraSource.start(surfaceCameraView.getHolder());
            Camera camera = getCamera(cameraSource);
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                if (on) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                }
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (IOException e) {
            DebugLog.log(e);
        }
    }

    /**
     * Returns without change when the source, view, Camera or a matching size is missing. The
     * cameraSource parameter shadows the field, so the rebuilt source is stored through
     * this.cameraSource, replacing the stopped one.
     */
    public void revisionCamera(CameraSource cameraSource, SurfaceView cameraView, int width, int height) {
        DebugLog.log("revisionCamera called, width = " + width + "height = " + height);
        if (cameraSource == null || cameraView == null) {
            return;
        }
        try {
            Camera camera = getCamera(cameraSource);
            if (camera == null) {
                return;
            }
            // The true argument makes getCloselyPreSize compare the surface rotated into the
            // camera's landscape orientation.
            Camera.Size closelyPreSize = getCloselyPreSize(true, width, height,
                    camera.getParameters().getSupportedPreviewSizes());
            if (closelyPreSize == null) {
                return;
            }
            DebugLog.log("revisionCamera closelyPreSize.width " + closelyPreSize.width + "closelyPreSize.height " + closelyPreSize.height);
            try {
                cameraSource.stop();
                CameraSource done =
                        new CameraSource.Builder(Objects.requireNonNull(getContext()), barcodeDetector)
                                .setRequestedPreviewSize(closelyPreSize.width, closelyPreSize.height)
                                .setAutoFocusEnabled(true)
                                .build();
                this.cameraSource = done;
                done.start(cameraView.getHolder());
            } catch (Exception e) {
                DebugLog.log("CameraSource error : " + e);
            }
        } catch (Exception e) {
            DebugLog.log("Camera error : " + e);
        }
    }

    /**
     * Swaps the requested dimensions when in portrait, then returns an exact size match if one
     * exists. Otherwise it returns the size whose width-to-height ratio is nearest. For example,
     * portrait 1080x2148 becomes 2148x1080, a ratio of about 1.99. Then 1920x1080 (about 1.78)
     * beats 640x480 (about 1.33). On equal differences, the strict comparison keeps the earlier
     * entry. An empty list returns null.
     */
    public static Camera.Size  getCloselyPreSize(boolean isPortrait, int surfaceWidth, int surfaceHeight, List <Camera.Size> preSizeList) {

        int ReqTmpWidth;
        int ReqTmpHeight;
        ReqTmpWidth      = surfaceWidth;
        ReqTmpHeight     = surfaceHeight;

        //swap the size resolution and it will be consistent.
        if (isPortrait) {
            ReqTmpWidth		= surfaceHeight;
            ReqTmpHeight   = surfaceWidth;
        }

        for (Camera.Size size : preSizeList) {
            if ((size.width == ReqTmpWidth) && (size.height == ReqTmpHeight)) {
                return  size;
            }
        }

        float                   reqRatio  =  ((float) ReqTmpWidth) / ReqTmpHeight;
        float	         curRatio, deltaRatio;
        float			deltaRatioMin = Float.MAX_VALUE;
        Camera.Size   retSize       = null;

        for (Camera.Size size : preSizeList) {

            curRatio      = ((float) size.width) / size.height;
            deltaRatio    = Math.abs(reqRatio - curRatio);

            if (deltaRatio < deltaRatioMin) {
                deltaRatioMin   = deltaRatio;
                retSize         = size;
            }
        }

        return  retSize;
    }

    private void startScannerView() {
        if(scannerView == null) {
            return;
        }
        // Stopping first keeps a second start from overlapping a camera that is already running.
        stopScannerView();
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    private void stopScannerView() {
        if(scannerView == null) {
            return;
        }
        scannerView.stopCamera();
    }

    /**
     * Scans that are empty after decryption or lack "MAC" are treated as invalid. In that case
     * resumeCameraPreview re-arms scanning. A valid result is forwarded, and the preview is not
     * resumed.
     */
    @Override
    public void handleResult(Result result) {
        scannedInfo = result.getText();
        DebugLog.log("scannedInfo = " + scannedInfo);
        String decodeStr = QCL_AesEncryptionDecryption.selfDecode(
                QCL_AesEncryptionDecryption.getGenerateValue(getActivity()),
                "0000000000000000",
                scannedInfo);
        if (TextUtils.isEmpty(decodeStr) || !decodeStr.contains("MAC")) {
            if (scannerView != null) {
                scannerView.resumeCameraPreview(this);
            }
        } else {
            mCallBack.decode(decodeStr);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the ZXing camera is stopped here. On the CameraSource path, surfaceDestroyed stops
        // the camera.
        stopScannerView();
    }
}
