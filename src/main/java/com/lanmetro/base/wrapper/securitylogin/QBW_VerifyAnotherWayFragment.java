/*
 * Lets the user ask for a security code by e-mail from the alternative-verification screen. init
 * copies an authentication API and a command result controller from static singleton fields.
 * sendCodeByEmail then runs the blocking mail request on a one-off background thread and posts its
 * integer result back to the main thread. There, showSendEmailResult turns the result into a
 * message dialog. A progress dialog is shown before the request and hidden when the result is
 * handled.
 */
package com.lanmetro.base.wrapper.securitylogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.lanmetro.base.ui.widget.securitylogin.QBU_VerifyAnotherWayFragment;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginSingletonInfo;
import com.lanmetro.common.library.util.QCL_AndroidDevice;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class QBW_VerifyAnotherWayFragment extends QBU_VerifyAnotherWayFragment {
    /**
     * Both fields are filled only by initSingletonInfo during init; while either is null,
     * sendCodeByEmail returns without doing anything.
     */
    private QBW_AuthenticationAPI mAuthAPI;
    private QBW_CommandResultController mCommandResultController;
    @Override
    protected boolean init(@Nullable ViewGroup containerView) {
        super.init(containerView);
        // Runs after the superclass setup; if the singleton holder has not been populated, both
        // fields stay null.
        initSingletonInfo();
        return true;
    }

    @Override
    protected void sendCodeByEmail(int password_less_type) {
        // Returns silently, with no progress dialog or message, when setup is incomplete; mServer
        // comes from the superclass.
        if (mAuthAPI == null || mServer == null|| mCommandResultController==null)
            return;
        // Created on the calling thread but bound to the main looper, so the posted result block
        // runs on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        showProgressDialog(true);
        final int show_type = password_less_type;
        // A new single-thread executor is created per request and shut down after its task is
        // submitted; each call runs on its own background thread.
        ScheduledExecutorService singleThreadService = Executors.newSingleThreadScheduledExecutor();
        singleThreadService.execute(() -> {
            // Type 128 is the password-less e-mail login; every other type sends the code with password
            boolean with_password = show_type != 128;
            mCommandResultController.setExtraInfo("send security code email with password", with_password);
            mCommandResultController.resetCancelRelatedFlag();
            // Blocking network call on the worker thread; showSendEmailResult decides what the
            // returned code means.
            int r = mAuthAPI.sendSecurityCodeByMail(mServer, mCommandResultController);
            handler.post(() -> {
                Activity activity = getActivity();
                // The fragment may have been detached, or its activity closed, while the request
                // ran, so no UI is touched in that case.
                if (activity == null || !isAdded() || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                showProgressDialog(false);
                showSendEmailResult(r);
            });
        });
        // shutdown lets the submitted task finish and then ends the thread; it does not wait for
        // the task.
        singleThreadService.shutdown();
    }

    private void initSingletonInfo() {
        mAuthAPI = QBW_SecurityLoginSingletonInfo.authenticationAPI;
        mCommandResultController = QBW_SecurityLoginSingletonInfo.commandResultController;
    }

    /**
     * Maps the result code: 1 means sent, 0 means sending failed, and any other value, such as -1,
     * shows the e-mail-service-disabled message.
     */
    private void showSendEmailResult(int errorCode){
        int messageId;
        if(errorCode==1){
            messageId = R.string.qbu_2sv_email_sent_msg;
        }else if(errorCode==0){
            messageId = R.string.failed_to_email_the_security_code;
        }else{
            messageId = R.string.the_email_notification_service_is_currently_disabled;
        }

        // Style 0 tells AlertDialog.Builder to use the default dialog theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), QCL_AndroidDevice.isSupportUiRounded() ? R.style.qbu_round_corners_dialog : 0);
        builder.setTitle("");
        builder.setMessage(getResources().getString(messageId));
        builder.setPositiveButton(getResources().getString(R.string.confirm), (dialog, which) -> {
            dialog.dismiss();
            Activity activity = getActivity();
            if (activity == null || !isAdded() || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Only a successful send leaves this screen, by pressing back; on any other code the
            // user stays to pick another way.
            if(errorCode==1){
                getActivity().onBackPressed();
            }
        });

        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
