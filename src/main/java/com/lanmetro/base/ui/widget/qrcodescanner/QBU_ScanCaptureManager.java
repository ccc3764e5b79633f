/*
 * Adapts the ZXing embedded CaptureManager for this app. A decoded result is handed to a
 * registered listener instead of going through the default result return. The camera error path
 * shows a message dialog, and both closing and cancelling it finish the activity.
 */
package com.lanmetro.base.ui.widget.qrcodescanner;

import android.app.Activity;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

public class QBU_ScanCaptureManager extends CaptureManager {

    private Activity mActivity;
    private ResultListener mResultListener = null;

    public QBU_ScanCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
        super(activity, barcodeView);
        mActivity = activity;
    }
    /**
     * If no listener is registered, the result is only logged and goes nowhere else.
     */
    @Override
    protected void returnResult(BarcodeResult rawResult) {
        DebugLog.log(rawResult.getText());
        if (null != mResultListener) {
            mResultListener.onCaptureResult(rawResult);
        }
    }

    @Override
    protected void displayFrameworkBugMessageAndExit(String message) {
        // If building the dialog throws, the exception is only logged, and the activity stays
        // open.
        try {
            String appName = QCL_HelperUtil.getApplicationName(mActivity);
            QBU_DialogMgr.getInstance().createDialog(mActivity, QBU_DialogDef.MessageDialog)
                    .setTitle(mActivity.getString(R.string.qbu_qr_code_no_camera_permission_title, appName))
                    .setMessage(mActivity.getString(R.string.qbu_qr_code_no_camera_permission_msg, appName))
                    .setCancelable(true)
                    .setCancelListener((dialog) -> {
                        mActivity.finish();
                    })
                    .setPositiveBtnStringResId(R.string.str_close)
                    .setPositiveBtnClickListener((dialog, which) -> {
                        mActivity.finish();
                    })
                    .setShowPositiveBtn(true)
                    .show();
        } catch (Exception ex) {
            DebugLog.log(ex);
        }
    }

    public interface ResultListener{
        void onCaptureResult(BarcodeResult rawResult);
    }

    /**
     * The listener can be replaced at any time. Passing null turns off result delivery.
     */
    public void setResultListener(ResultListener resultListener){
        mResultListener = resultListener;
    }
}
