package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SecurityLoginSingletonInfo;
import com.lanmetro.base.wrapper.securitylogin.QBW_InputPasswordFragment;
import com.lanmetro.base.wrapper.securitylogin.QBW_SecurityLoginFragment;
import com.lanmetro.base.wrapper.securitylogin.datastruct.QBW_SecurityLoginPrepare;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_AndroidDevice;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

public class QBW_NASLoginHandler  {

    private AlertDialog mLoginDialog = null;
    private Thread mLoginThread = null;

    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private View mView = null;
    private Context mContext = null;
    private QCL_Session mNewSession = null;

    private Dialog mEditDialog = null;
    private QBW_AuthenticationAPI mAuthAPI = null;

    /**
     * Holds the security-code field of the two-step dialog; it is reassigned each time that dialog
     * is rebuilt, so the OK and Cancel handlers always read the field of the dialog now showing.
     */
    private EditText mEditTextSecurityCode = null;
    private TextView mTextViewSecurityQuestion = null;
    private EditText mEditTextSecurityAnswer = null;
    private String securityQuestion = "";
    private boolean isFirstTryTwoStep = true;

    public static class Builder {
        private Context context;
        private QBW_AuthenticationAPI authAPI = null;
        private int launchFrom = 1;
        private int buildOemType = 1;
        boolean supportRedirect = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI) {
            this.authAPI = authAPI;
            return this;
        }

        public Builder setOemType(int type) {
            this.buildOemType = type;
            return this;
        }

        public Builder setLaunchBehavior(int launchFrom) {
            this.launchFrom = launchFrom;
            return this;
        }

        public Builder setSupportRedirect(boolean supportRedirect) {
            this.supportRedirect = supportRedirect;
            return this;
        }

        public QBW_NASLoginHandler create() {
            return new QBW_NASLoginHandler(this);
        }
    }

    public interface doSelectConnectType {
        void connect();
    }

    protected void showSecurityLoginFragment(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew,
            QBW_SecurityLoginPrepare prepare, doSelectConnectType type, QCL_IPInfoItem item) {
        // Both fragment entry points do nothing unless the context is a QBU_Toolbar, which hosts
        // the main container the fragment goes into; with any other context the call returns
        // without showing anything or notifying the listener.
        if (mContext instanceof QBU_Toolbar) {
            ((Activity) mContext).runOnUiThread(() -> {
                QBW_SecurityLoginFragment fragment = createSecurityLoginFragment();
                // The fragment receives the controller, API, listener and handler through this
                // shared static holder, not through the Bundle, so these assignments must run
                // before the fragment is added. Unlike showInputPasswordFragment, resetAll is not
                // called first, so any field not set here keeps its value from an earlier login.
                QBW_SecurityLoginSingletonInfo.commandResultController = mCommandResultController;
                QBW_SecurityLoginSingletonInfo.authenticationAPI = mAuthAPI;
                QBW_SecurityLoginSingletonInfo.loginServerStatusListener = loginServerStatusListener;
                QBW_SecurityLoginSingletonInfo.securityLoginItem = item;
                QBW_SecurityLoginSingletonInfo.nasLoginHandler = QBW_NASLoginHandler.this;
                QBW_SecurityLoginSingletonInfo.selectConnectType = type;
                Bundle bundle = new Bundle();
                bundle.putParcelable("server", serverNew);
                bundle.putInt("LastVerifyType", prepare.last_auth_type);
                bundle.putIntegerArrayList("EnabledVerifyList", prepare.getAvailableTypeList());
                bundle.putBoolean("EnabledPasswordLess", prepare.needPasswordLess);
                fragment.setArguments(bundle);
                ((QBU_Toolbar) mContext).addFragmentToMainContainer(fragment, true);
            });
        }
    }

    protected void showInputPasswordFragment(LoginServerStatusListener loginServerStatusListener, doSelectConnectType type,
            QCL_Server serverNew, QCL_IPInfoItem item) {
        if (mContext instanceof QBU_Toolbar) {
            QBU_Toolbar toolbar = (QBU_Toolbar) mContext;
            toolbar.runOnUiThread(() -> {
                QBW_InputPasswordFragment fragment = new QBW_InputPasswordFragment();
                // Clears the shared holder before filling it, so no value left over from an
                // earlier security-login flow reaches the new password fragment.
                QBW_SecurityLoginSingletonInfo.resetAll();
                QBW_SecurityLoginSingletonInfo.commandResultController = mCommandResultController;
                QBW_SecurityLoginSingletonInfo.authenticationAPI = mAuthAPI;
                QBW_SecurityLoginSingletonInfo.loginServerStatusListener = loginServerStatusListener;
                QBW_SecurityLoginSingletonInfo.securityLoginItem = item;
                QBW_SecurityLoginSingletonInfo.nasLoginHandler = QBW_NASLoginHandler.this;
                QBW_SecurityLoginSingletonInfo.selectConnectType = type;
                Bundle bundle = new Bundle();
                bundle.putParcelable("server", serverNew);
                fragment.setArguments(bundle);
                toolbar.addFragmentToMainContainer(fragment, true);
            });
        }
    }

    /**
     * Returns the fragment that showSecurityLoginFragment fills and shows; a subclass can override
     * it to supply its own fragment while reusing the argument and holder setup.
     */
    protected QBW_SecurityLoginFragment createSecurityLoginFragment() {
        return new QBW_SecurityLoginFragment();
    }

    private void show2StepBeforeEnableInstallConfirmDlg(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew) {
        ((Activity) mContext).runOnUiThread(() -> new AlertDialog.Builder(mContext,
                QCL_AndroidDevice.isSupportUiRounded() ? R.style.qbu_round_corners_dialog : 0)
                .setTitle(mContext.getResources().getString(R.string.two_step_verification))
                .setMessage(String.format(mContext.getResources().getString(R.string.confirm_two_step_enable_install_station_msg),
                        getStationNameByPackageName()))
                .setPositiveButton(mContext.getResources().getString(R.string.confirm), (dialog, id) -> {
                    // Marks the controller with code 49 before the verification dialog opens, so
                    // the two-step flow that follows starts from this state and not from whatever
                    // result the controller held before.
                    mCommandResultController.setErrorCode(49);
                    show2StepVerificationDlg(loginServerStatusListener, serverNew, "");
                    dialog.dismiss();
                })
                .setNegativeButton(mContext.getResources().getString(R.string.cancel), (dialog, id) -> {
                    dialog.dismiss();
                    // 52 is the same code the two-step Cancel buttons report, so declining here
                    // ends the login the same way as stopping the verification.
                    if (loginServerStatusListener != null)
                        loginServerStatusListener.loginFinished(52, mNewSession, mCommandResultController);
                })
                .create().show());
    }

    protected void show2StepVerificationDlg(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew, String strMessage)
    {
        // Cancels the pending command and interrupts the login thread before the dialog is built,
        // so a login still in flight cannot finish or report a result while the user is entering
        // the code.
        if (mCommandResultController != null)
            mCommandResultController.cancel();

        if (mLoginThread != null)
            mLoginThread.interrupt();


        // Any earlier login dialog is dismissed so that only the two-step dialog stays on screen.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }

        // The flag only ever changes from true to false, so after the first call it stays false
        // for the lifetime of this handler.
        if(isFirstTryTwoStep) {
            isFirstTryTwoStep = false;
        }
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.qbu_login_dialog_two_step_verification, null);
                // Closes any earlier two-step or security-question dialog first, because
                // mEditDialog holds only one dialog reference and a dialog left open would no
                // longer be reachable.
                if (mEditDialog != null) {
                    mEditDialog.dismiss();
                    mEditDialog = null;
                }

                mEditDialog = new Dialog(mContext);
                mEditDialog.setContentView(layout);
                mEditDialog.setTitle(mContext.getResources().getString(R.string.two_step_verification));

                mEditTextSecurityCode = (EditText) mEditDialog.findViewById(R.id.edittext_SecurityCodeInput);

                // The hint shows only when the remembered-password flag is exactly "1"; a null
                // flag would throw here.
                if (serverNew.getDoRememberPassword().equals("1")) {
                    ((TextView) mEditDialog.findViewById(R.id.textview_security_hint)).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) mEditDialog.findViewById(R.id.textview_security_hint)).setVisibility(View.GONE);
                }

                // Tells the listener the verification dialog is up; each button path that closes
                // the dialog is expected to send the matching false or loginFinished.
                if (loginServerStatusListener != null)
                    loginServerStatusListener.notifyTwoStepVerification(true);

                Button ok_button = (Button) mEditDialog.findViewById(R.id.button_Login);
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean check_result = true;
                        String error_msg = "";
                        String security_code = "";

                        // check security code
                        if (mEditTextSecurityCode != null) {
                            // An empty field is not an error: security_code stays "" and the login
                            // attempt is still made. Only a missing field view produces the error
                            // message.
                            if (String.valueOf(mEditTextSecurityCode.getText()).length() > 0) {
                                security_code = String.valueOf((mEditTextSecurityCode.getText()));
                            }
                        } else {
                            error_msg = mContext.getResources().getString(R.string.failed_to_check_security_code) + "\n";
                            check_result = false;
                        }
                        if (check_result == true) {
                            // security code, pass, login!
                            NASLoginWithTwoStepVerification(loginServerStatusListener, serverNew, strMessage, security_code, 1);
                        } else {
                            String msg = error_msg;
                            alarm(loginServerStatusListener, msg, R.string.confirm, false, mView);
                        }
                        // The dialog is dismissed after both the login and the alarm paths, so a
                        // failed check does not leave it open.
                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityCode.getWindowToken());
                        mEditDialog.dismiss();
                        if (loginServerStatusListener != null)
                            loginServerStatusListener.notifyTwoStepVerification(false);
                    }
                });

                final Button button_VerifyAnotherWay = (Button) mEditDialog.findViewById(R.id.button_VerifyAnotherWay);
                button_VerifyAnotherWay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The defaults are 0 tries against a limit of 99, so if either value fails
                        // to parse the limit check passes and another way of verifying is still
                        // offered. A failure on the second parse keeps the count that was already
                        // parsed.
                        int _emergencyTryCount = 0;
                        int _emergencyTryLimit = 99;
                        try {
                            _emergencyTryCount = Integer.parseInt(mCommandResultController.getEmergencyTryCount());
                            _emergencyTryLimit = Integer.parseInt(mCommandResultController.getEmergencyTryLimit());
                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }

                        if (_emergencyTryCount >= _emergencyTryLimit) {
                            String message = mContext.getResources().getString(R.string.have_reached_maximum);
                            String msg = message;
                            alarm(loginServerStatusListener, msg, R.string.confirm,false, mView);
                        } else {
                            // getLostPhone selects the fallback: 1 sends a security code by email
                            // after a confirmation, 2 switches to the security-question dialog,
                            // and any other value makes this button do nothing.
                            if (mCommandResultController.getLostPhone() == 1) {
                                DebugLog.log("sendSecurityCodeByMail");
                                new AlertDialog.Builder(mContext)
                                        .setMessage(mContext.getResources().getString(R.string.are_you_sure_that_you_want_to_email_a_security_code))
                                        .setCancelable(false)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        sendSecurityCodeByMail();
                                                        dialog.dismiss();
                                                    }
                                                }).setNegativeButton(mContext.getResources().getString(R.string.cancel),
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.dismiss();
                                                    }
                                                }).create().show();
                            } else if(mCommandResultController.getLostPhone() == 2){
                                // The code dialog is closed before the question is fetched, so the
                                // two dialogs are never open at the same time.
                                mEditDialog.dismiss();
                                getSecurityQuestion(loginServerStatusListener, serverNew, strMessage);
                            }
                        }
                    }
                });

                int lostPhone = mCommandResultController.getLostPhone();
                DebugLog.log("lostPhone = " + lostPhone);

                // The "verify another way" button is shown only for the two fallback modes the
                // click handler supports.
                if (lostPhone == 1 || lostPhone == 2) {
                    button_VerifyAnotherWay.setVisibility(View.VISIBLE);
                } else {
                    button_VerifyAnotherWay.setVisibility(View.GONE);
                }

                Button get_security_code = (Button) mEditDialog.findViewById(R.id.button_GetSecurityCode);
                get_security_code.setVisibility(View.VISIBLE);
                get_security_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchQnapAuthenticator();
                    }
                });

                Button cancel_button = (Button) mEditDialog.findViewById(R.id.button_Cancel);
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityCode.getWindowToken());
                        // 52: user stopped the two-step verification
                        if (loginServerStatusListener != null)
                            loginServerStatusListener.loginFinished(52, mNewSession, mCommandResultController);
                        mEditDialog.dismiss();
                    }
                });

                // The window size can only be set once the dialog is showing; a failure here is
                // logged and the dialog keeps its default width.
                mEditDialog.show();

                try {
                    // Dynamically adjust Edit Dialog Width
                    int width = QCL_ScreenUtil.getScreenWidth((Activity) mContext) * 8 / 10;
                    mEditDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        });
    }

    /**
     * Shows the security-question dialog. It follows the same cancel, interrupt and dismiss steps
     * as the code dialog, then fills the question text into the layout's format string.
     */
    protected void show2StepVerificationQuestionDlg(LoginServerStatusListener loginServerStatusListener, QCL_Server serverNew, String strMessage)
    {
        if (mCommandResultController != null)
            mCommandResultController.cancel();

        if (mLoginThread != null)
            mLoginThread.interrupt();


        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
            mLoginDialog = null;
        }

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.qbu_login_dialog_two_step_verification_security_answer, null);
                if (mEditDialog != null) {
                    mEditDialog.dismiss();
                    mEditDialog = null;
                }

                mEditDialog = new Dialog(mContext);
                mEditDialog.setContentView(layout);
                mEditDialog.setTitle(mContext.getResources().getString(R.string.two_step_verification));

                mTextViewSecurityQuestion = (TextView) mEditDialog.findViewById(R.id.textview_security_question);
                DebugLog.log("securityQuestion = " + securityQuestion);
                // The layout text is used as a format pattern with the stored question as its
                // argument. This runs before the null check below, so a missing question view
                // would already have thrown here.
                String strQuestion = String.format(mTextViewSecurityQuestion.getText().toString(), securityQuestion);
                if (mTextViewSecurityQuestion != null)
                    mTextViewSecurityQuestion.setText(strQuestion);

                mEditTextSecurityAnswer = (EditText) mEditDialog.findViewById(R.id.edittext_SecurityAnswerInput);

                final Button ok_button = (Button) mEditDialog.findViewById(R.id.button_Login);
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean check_result = true;
                        String error_msg = "";
                        String security_answer = "";

                        // Unlike the code dialog, this one is dismissed first, before the answer
                        // is read.
                        if (mEditDialog != null)
                            mEditDialog.dismiss();

                        // check security answer
                        if (mEditTextSecurityAnswer != null) {
                            if (String.valueOf(mEditTextSecurityAnswer.getText()).length() > 0) {
                                security_answer = String.valueOf((mEditTextSecurityAnswer.getText()));
                            }
                        } else {
                            error_msg = mContext.getResources().getString(R.string.failed_to_check_security_answer) + "\n";
                            check_result = false;
                        }

                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityAnswer.getWindowToken());
                        if (check_result == true) {
                            // security answer, pass, login!
                            NASLoginWithTwoStepVerification(loginServerStatusListener, serverNew, strMessage, security_answer, 0);
                        } else {

                            // Here the counters are parsed with no fallback, unlike in the code
                            // dialog. This branch is reached only when the answer field view is
                            // missing.
                            int _emergencyTryCount = Integer.parseInt(mCommandResultController.getEmergencyTryCount());
                            int _emergencyTryLimit = Integer.parseInt(mCommandResultController.getEmergencyTryLimit());
                            if (_emergencyTryCount>= _emergencyTryLimit) {
                                String message = mContext.getResources().getString(R.string.have_reached_maximum);
                                String msg = message;
                                new AlertDialog.Builder(mContext).setMessage(msg)
                                        .setPositiveButton(mContext.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Once the emergency limit is reached, confirming
                                                // returns the user to the code dialog.
                                                show2StepVerificationDlg(loginServerStatusListener, serverNew, strMessage);
                                                dialog.dismiss();
                                            }
                                        })
                                        .setCancelable(false)
                                        .create().show();
                            } else {
                                alarm(loginServerStatusListener, error_msg, R.string.confirm, false, mView);
                            }
                        }
                    }
                });

                final Button back_button = (Button) mEditDialog.findViewById(R.id.button_Back);
                back_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEditDialog != null)
                            mEditDialog.dismiss();
                        // Back rebuilds the code dialog from scratch, and that call cancels the
                        // controller and interrupts the login thread again.
                        show2StepVerificationDlg(loginServerStatusListener, serverNew, strMessage);
                    }
                });


                final Button cancel_button = (Button) mEditDialog.findViewById(R.id.button_Cancel);
                cancel_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QCL_ScreenUtil.hideSoftInput(mContext, mEditTextSecurityAnswer.getWindowToken());

                        // 52: user stopped the two-step verification
                        if (loginServerStatusListener != null)
                            loginServerStatusListener.loginFinished(52, mNewSession, mCommandResultController);
                        if (mEditDialog != null)
                            mEditDialog.dismiss();
                    }
                });


                mEditDialog.show();

                try {
                    // Dynamically adjust Edit Dialog Width
                    int width = QCL_ScreenUtil.getScreenWidth((Activity) mContext) * 8 / 10;
                    mEditDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        });

    }


}
