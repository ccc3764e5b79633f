/*
 * Base activity for a QR-code flow that hosts one of three fragments (scanner, verification,
 * result) in its main container and shows the loading, error and confirm dialogs they need. On
 * setup, the subclass receives the launching intent through getEncryptedData before
 * replaceInitialFrag reads initialFrag to choose the scanner or the verification fragment.
 * Fragments are swapped on the UI thread, and most dialogs hide the loading indicator first and
 * call resumeScanner when dismissed. generateLoginEncryptedData packs the stored server
 * credentials and client fields into JSON and RSA-encrypts it with a given public key.
 */
package com.lanmetro.base.ui.widget.qrcodescanner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_RsaEncryptionDecryption;
import com.lanmetro.debugtools.DebugLog;

import org.json.JSONObject;

@Deprecated
public abstract class QBU_QRCodeActivity extends QBU_Toolbar {

    /**
     * Extra keys written by createIntentWithData: the server object, the wanted fragment id and
     * the need-login flag.
     */
    public static final String TAG_FRAG = "frag";
    public static final String TAG_SERVER = "server";
    public static final String TAG_NEED_LOGIN_APP = "need_login_app";

    /**
     * Fragment ids: replaceInitialFrag only checks for ID_QR_CODE_VERIFICATION, so any other
     * value, this one included, opens the scanner.
     */
    public static final int ID_QR_CODE_SCANNER = 1001;
    public static final int ID_QR_CODE_VERIFICATION = 1002;

    public int initialFrag = ID_QR_CODE_SCANNER;
    public QCL_Server qclServer;
    public boolean isNeedLoginApp = false;
    public int runCount = 0;
    /**
     * Cleared together with isSuspendQRCodeScanner by resumeScanner.
     */
    public boolean isShowLoginConfirm = false;
    /**
     * Built lazily by nowLoading and reused by later calls.
     */
    public Handler waitingHandler = null;
    public boolean isSuspendQRCodeScanner = false;

    public QBU_QRCodeActivity() {
    }

    /**
     * Subclasses supply the verification callback, read the launching intent, and handle the end
     * of verification.
     */
    protected abstract QBU_VerificationFrag.FragCallBack getVerificationCallback();

    protected abstract void getEncryptedData(Intent intent);

    protected abstract void onVerifyFinish();

    /**
     * Shows the shared waiting dialog when needShowLoading is true and hides it otherwise, by
     * posting messages to one cached handler; errors are only logged.
     */
    public void nowLoading(boolean needShowLoading) {
        DebugLog.log("nowLoading on call");
        try {
            if (waitingHandler == null) {
                // Created once with an empty message; if the factory returns null, nothing is
                // posted and the next call tries again.
                waitingHandler = QBU_DialogManagerV2.getWaitingDialogHandler(this, "", false, null);
            }

            if (waitingHandler != null) {
                try {
                    // 1 shows the waiting dialog, 2 dismisses it
                    if (needShowLoading) {
                        waitingHandler.sendEmptyMessage(1);
                    } else {
                        waitingHandler.sendEmptyMessage(2);
                    }

                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }

    }

    public interface QBU_QRCodeScannerFragCallBack {
        boolean isSuspendScanner();

        void decode(String str);

        void callback(final int position);
    }

    /**
     * Same as the three-argument form with needLoginToQManager set to false.
     */
    public static Intent createIntentWithData(QCL_Server server, int desiredResultCode){
        return createIntentWithData(server,desiredResultCode,false);
    }

    public static Intent createIntentWithData(QCL_Server server, int desiredResultCode, boolean needLoginToQManager) {
        Intent result = new Intent();

        result.putExtra(TAG_SERVER, server);
        result.putExtra(TAG_FRAG, desiredResultCode);
        result.putExtra(TAG_NEED_LOGIN_APP, needLoginToQManager);

        return result;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    protected int getIdMainContentLayout() {
        return 0;
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        // Must run before replaceInitialFrag so that any field the subclass sets from the intent,
        // such as initialFrag, decides which fragment opens.
        this.getEncryptedData(getIntent());
        this.replaceInitialFrag();
        setActionBarDisplayHomeAsCrossEnabled(true);
        return true;
    }

    public void replaceInitialFrag() {
        if (initialFrag == ID_QR_CODE_VERIFICATION) {
            this.replaceVerificationFrag();
        } else {
            this.replaceQrCodeLoginFrag();
        }
    }

    public void replaceQrCodeLoginFrag() {

        // Posted to the UI thread so it can be called from any thread; a fresh scanner fragment
        // gets the callback from getQRCodeCallback.
        this.runOnUiThread(new Runnable() {
            public void run() {
                QBU_QRCodeScannerFrag frag = new QBU_QRCodeScannerFrag();

                frag.setFragCallBack(QBU_QRCodeActivity.this.getQRCodeCallback());
                replaceFragmentToMainContainer(frag);
            }
        });
    }

    public void replaceVerificationFrag() {
        this.runOnUiThread(
                new Runnable() {
                    public void run() {
                        QBU_VerificationFrag frag = new QBU_VerificationFrag();

                        // Copied into the fragment before it is shown, so later changes to
                        // isNeedLoginApp do not reach this instance.
                        frag.isLoginAppNeedVerification = isNeedLoginApp;
                        frag.setFragCallBack(QBU_QRCodeActivity.this.getVerificationCallback());
                        replaceFragmentToMainContainer(frag, true);
                    }
                }
        );

    }

    public void replaceResultFrag(int result) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                QBU_QRCodeResultFrag frag = new QBU_QRCodeResultFrag();
                // Set before the fragment is attached, because its init reads result to pick the
                // message.
                frag.result = result;
                replaceFragmentToMainContainer(frag, true);
            }
        });
    }

    /**
     * Builds a JSON object of USER, PWD, RANDOM_NUM and the three client fields, then encrypts its
     * text with the given RSA public key; qclServer must be set first.
     */
    public String generateLoginEncryptedData(String v_sPublicKey) {
        try {
            String sAccount = qclServer.getUsername();
            String sPasswd = qclServer.getPassword();

            JSONObject value = new JSONObject();
            // Math.random() * 99 rounded gives 0 to 99; for example 0.5 gives 49.5, which rounds
            // to 50.
            long randomInt = Math.round(Math.random() * 99.0D);

            value.put("USER", sAccount);
            value.put("PWD", sPasswd);
            value.put("RANDOM_NUM", randomInt);
            value.put("CLIENT_ID", client_id);
            value.put("CLIENT_APP", client_app);
            value.put("CLIENT_AGENT", client_agent);
            DebugLog.log("generateLoginEncryptedData jsonObject created");
            String en_data = QCL_RsaEncryptionDecryption.encryptByPublicKey(value.toString(), v_sPublicKey);
            DebugLog.log("generateLoginEncryptedData en_data = " + en_data);
            return en_data;
        } catch (Exception e) {
            DebugLog.log(e);
            // Any failure, including a null qclServer or a failed encryption, yields an empty
            // string, so callers must check for it.
            return "";
        }
    }

    public void showConfirmDialog(boolean isFinishIt) {
        showConfirmDialog(getResources().getString(R.string.connection_failed), null, isFinishIt);
    }

    public void showWithoutEmailConfirmDialog(boolean isFinishIt) {
        showConfirmDialog(getResources().getString(R.string.qbu_qr_code_verification_v_code_email_address_has_been_deleted), null, isFinishIt);

    }

    public void showDifferentUserDialog(boolean isFinishIt) {
        showConfirmDialog(String.format(getResources().getString(R.string.qbu_qr_code_login_username_not_match), getResources().getString(R.string.app_name)), null, isFinishIt);
    }

    public void showUserNotEnableQRCodeDialog(boolean isFinishIt) {
        // Hides the loading dialog before building this custom-layout dialog on the UI thread.
        nowLoading(false);
        runOnUiThread(() -> {
            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View alertDialogView = inflater.inflate(R.layout.qbu_user_not_enable_qrcode_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(QBU_QRCodeActivity.this);

                builder.setCancelable(false);
                builder.setView(alertDialogView);
                // The only button resumes scanning, optionally finishes the activity, then
                // dismisses; the dialog cannot be cancelled any other way.
                builder.setPositiveButton(getResources().getString(R.string.qbu_ok), (dialog, which) -> {
                    resumeScanner();
                    if (isFinishIt) {
                        finish();
                    }
                    dialog.dismiss();
                });

                AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            } catch (Exception e) {
                DebugLog.log(e);
            }
        });
    }

    public void showNasNotMatchDialog(boolean isFinishIt) {
        showConfirmDialog(String.format(getResources().getString(R.string.qbu_qr_code_login_web_nas_and_app_nas_not_match), getResources().getString(R.string.app_name)), null, isFinishIt);

    }

    public void showNoAccessPermissionDialog(boolean isFinishIt) {
        showConfirmDialog(getResources().getString(R.string.qbu_qr_code_verification_failed_no_access_permission), null, isFinishIt);

    }

    public void showConfirmDialog(String msg, final boolean isFinishit) {
        showConfirmDialog(msg, null, isFinishit);
    }

    public void showConfirmDialog(String msg, DialogInterface.OnClickListener listener, final boolean isFinishit) {
        showConfirmDialog("", msg, listener, isFinishit);
    }

    /**
     * With a null listener, a default one resumes the scanner, finishes the activity if isFinishit
     * is true, and dismisses; a given listener fully replaces that behaviour.
     */
    public void showConfirmDialog(String title, String msg, DialogInterface.OnClickListener listener, final boolean isFinishit) {

        DialogInterface.OnClickListener myListener = null;
        if (listener == null) {
            myListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    resumeScanner();
                    if (isFinishit) {
                        finish();
                    }
                    dialog.dismiss();
                }
            };
        } else {
            myListener = listener;
        }
        // Loading is hidden before the alert appears so the two dialogs never overlap.
        nowLoading(false);
        QBU_DialogManagerV2.showAlertDialog3(
                this,
                title,
                msg,
                0,
                false,
                myListener,
                null,
                null,
                true,
                false
        );
    }

    /**
     * Positive handling is left to the caller; cancel only resumes scanning.
     */
    public synchronized void showLoginNasConfirm(DialogInterface.OnClickListener positiveListener) {
        String sMsg = getResources().getString(R.string.qbu_qr_code_login_web_confirm);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle("")
                .setMessage(sMsg)
                .setPositiveButton(R.string.qbu_ok, positiveListener).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                resumeScanner();
                dialog.dismiss();
            }
        }).create().show();
    }

    public String sPublicKey = "";
    public String client_id = "";
    public String client_app = "";
    public String client_agent = "";
    public String mailAddress = "";

    /**
     * Default callback that never suspends and ignores decoded text and positions; subclasses
     * override it to react to scans.
     */
    public QBU_QRCodeScannerFragCallBack getQRCodeCallback() {
        return new QBU_QRCodeScannerFragCallBack() {
            public boolean isSuspendScanner() {

                return false;
            }

            public void decode(String str) {

            }

            public void callback(int position) {

            }
        };
    }

    /**
     * Clears both suspend flags and, if the scanner fragment is the visible one, calls its
     * onResume again so scanning restarts.
     */
    public void resumeScanner() {
        try {
            isShowLoginConfirm = false;
            isSuspendQRCodeScanner = false;

            if (getVisibleFragmentFromMainContainer() instanceof QBU_QRCodeScannerFrag) {
                getVisibleFragmentFromMainContainer().onResume();
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

}
