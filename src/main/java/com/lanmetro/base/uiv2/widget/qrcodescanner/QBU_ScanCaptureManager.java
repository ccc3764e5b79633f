/*
 * Adapts the ZXing capture manager for an in-app scanner: decoded results are logged and passed to
 * a listener instead of going through the base class's handling. The camera-failure hook shows a
 * camera-permission dialog that closes the activity. The activity is kept from construction for
 * string lookup, for the dialog and for finishing.
 */
package com.lanmetro.base.uiv2.widget.qrcodescanner;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

public class QBU_ScanCaptureManager extends CaptureManager {

    private Activity mActivity = null;
    private ResultListener mResultListener = null;
    public QBU_ScanCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        this.mActivity = activity;
    }

    /**
     * Without a listener set via setResultListener, the result is only logged and then dropped.
     */
    protected void returnResult(BarcodeResult rawResult) {
        DebugLog.log(rawResult.getText());
        if (mResultListener != null) {
            mResultListener.onCaptureResult(rawResult);
        }
    }

    protected void displayFrameworkBugMessageAndExit(String errorFailed) {
        try {
            String appName = QCL_HelperUtil.getApplicationName(this.mActivity);
            String title = this.mActivity.getString(R.string.qbu_qr_code_no_camera_permission_title, appName);
            String message = this.mActivity.getString(R.string.qbu_qr_code_no_camera_permission_msg, appName);
            // Both cancelling the dialog and pressing Close finish the activity, so the scanner
            // screen does not stay open without a camera.
            QBU_DialogMgr.getInstance().createDialog(this.mActivity, QBU_DialogDef.MessageDialog).setTitle(title).setMessage(message).setCancelable(true).setCancelListener(dialog -> {
                this.mActivity.finish();
            }).setPositiveBtnStringResId(R.string.str_close)
                    .setPositiveBtnClickListener((dialog, which) -> {
                    this.mActivity.finish();
                }).setShowPositiveBtn(true).show();
        }catch (Exception ex) {
            DebugLog.log(ex);
        }

    }

    public void setResultListener(ResultListener listener) {
        mResultListener = listener;
    }

    public interface ResultListener {
        public void onCaptureResult(BarcodeResult rawValue);
    }
}
