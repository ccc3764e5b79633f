package com.lanmetro.base.wrapper.loginmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.utility.QBW_LoginHelper;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_CommonFunctions;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

public class QBW_NASLoginHandler {
    private QBW_CommandResultController mCommandResultController = new QBW_CommandResultController(true);
    private View mView = null;
    private Context mContext = null;
    private QCL_Server mSelServer = null;
    private QCL_Session mNewSession = null;
    private EditText mUserNameEditText = null;
    private EditText mUserPasswordEditText = null;
    private Dialog mEditDialog = null;
    public static class Builder
    {
        private QBW_AuthenticationAPI authAPI = null;
        private int launchFrom = 1;
        private int buildOemType = 1;

        private Context context;
        public Builder(Context context)
        {
            this.context = context;
        }
        public Builder setQBW_AuthenticationAPI(QBW_AuthenticationAPI authAPI)
        {
            this.authAPI = authAPI;
            return this;
        }

        public Builder setOemType(int oemType) {
            this.buildOemType = oemType;
            return this;
        }
        public Builder setLaunchBehavior(int launchFrom) {
            this.launchFrom = launchFrom;
            return this;
        }

        boolean supportRedirect = false;

        public Builder setSupportRedirect(boolean supportRedirect) {
            this.supportRedirect = supportRedirect;
            return this;
        }

        public QBW_NASLoginHandler create()
        {
            return new QBW_NASLoginHandler(this);
        }
    }

    public interface doSelectConnectType
    {
        public void connect();
    }
    /**
     * Builds and shows the username and password dialog on the UI thread. mContext must be an
     * Activity and mSelServer must be set; the server argument is not read here, mSelServer is
     * edited instead.
     */
    protected void showEditUserPsdDlg(final LoginServerStatusListener listener, final doSelectConnectType selectConnectType, final QCL_Server server, final boolean showTitle)
    {
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.qbu_edit_user_pwd_dialog, null);

                // Only one edit dialog is kept; an open one is dismissed before the new one
                // replaces it.
                if(mEditDialog != null)
                {
                    mEditDialog.dismiss();
                    mEditDialog = null;
                }
                mEditDialog = new Dialog(mContext);

                mEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mEditDialog.setContentView(dialogView);

                mUserNameEditText = (EditText)mEditDialog.findViewById(R.id.editText_username);
                mUserPasswordEditText = (EditText)mEditDialog.findViewById(R.id.editText_userpassword);
                if (QCL_HelperUtil.getVlinkAppPackageName(mContext).equalsIgnoreCase("com.zendavel.qmanager"))
                {
                    TextView textviewLoginAutomatically = (TextView)mEditDialog.findViewById(R.id.textview_value_loginautomatically);
                    if(textviewLoginAutomatically != null)
                        textviewLoginAutomatically.setText(R.string.qbu_2sv_keep_me_logged_in);
                }
                Button btnOK = (Button)mEditDialog.findViewById(R.id.btn_ok);
                if(!showTitle)
                {
                    TextView tvTitle = (TextView)mEditDialog.findViewById(R.id.title);
                    View tmpView = mEditDialog.findViewById(R.id.titleLine);
                    if(tvTitle != null)
                        tvTitle.setVisibility(View.GONE);
                    if(tmpView != null)
                        tmpView.setVisibility(View.GONE);
                }
                final TextView showPassword = (TextView)mEditDialog.findViewById(R.id.showpassword_toggle);

                showPassword.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The toggle state is read from the label text, so the show and hide
                        // strings must differ for the switch to work.
                        if (showPassword.getText().equals(mContext.getResources().getString(R.string.show))) {
                            mUserPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            showPassword.setText(R.string.hide);
                        } else {
                            mUserPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            showPassword.setText(R.string.show);
                        }

                        // Changing the input type resets the cursor, so it is moved back to the
                        // end of the text.
                        mUserPasswordEditText.setSelection(mUserPasswordEditText.getText().length());
                    }
                });
                final CheckBox checkBoxRememberPassword = (CheckBox)mEditDialog.findViewById(R.id.checkBox_RememberPassword);
                // The remember flag is stored as the string "1" or "0"; any other value leaves the
                // box unchecked.
                checkBoxRememberPassword.setChecked(mSelServer.getDoRememberPassword().equals("1"));


                // The password field always starts empty, even when a password is remembered.
                mUserPasswordEditText.setText("");

                if (QCL_QNAPCommonResource.isQuWakeUpDevice(mSelServer)) {
                    // Lock username for legacy Quwake device
                    if (!TextUtils.isEmpty(mSelServer.getFWversion())) {
                        // Firmware 1.2.0 or later lets the user edit the username; older versions
                        // fix it to "admin" and disable the field, moving focus to the password.
                        if(QCL_CommonFunctions.compareVersion(mSelServer.getFWversion(), "1.2.0") >= 0) {
                            mUserNameEditText.setText(mSelServer.getUsername());
                            mUserNameEditText.setEnabled(true);
                            mUserNameEditText.requestFocus();
                        }
                        else
                        {
                            mUserNameEditText.setText("admin");
                            mUserNameEditText.setEnabled(false);
                            mUserPasswordEditText.requestFocus();
                        }
                    }
                    else {
                        mUserNameEditText.setText("admin");
                        mUserNameEditText.setEnabled(true);
                        mUserPasswordEditText.requestFocus();
                    }
                }
                else {
                    mUserNameEditText.setText(mSelServer.getUsername());
                    if(mSelServer.getUsername() != null && !mSelServer.getUsername().isEmpty())
                        mUserPasswordEditText.requestFocus();
                    else
                        mUserNameEditText.requestFocus();
                }

                btnOK.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        String strUserNameTextView, strUserPasswordTextView = "", strErrorMsg;
                        boolean isInputValid;
                        if (mUserNameEditText!=null&&String.valueOf(mUserNameEditText.getText()).length()>0) {
                            strUserNameTextView = String.valueOf(mUserNameEditText.getText());
                            strErrorMsg = "";
                            isInputValid = true;
                        }
                        else {
                            strUserNameTextView="";
                            strErrorMsg = mContext.getResources().getString(R.string.no_username) + "\n";
                            isInputValid = false;
                        }

                        // A null password field is the only case that adds the password error; an
                        // empty password is accepted and sent as "".
                        if (mUserPasswordEditText!=null) {
                            if(String.valueOf(mUserPasswordEditText.getText()).length()>0) {
                                strUserPasswordTextView = String.valueOf(mUserPasswordEditText.getText());
                            }
                        }
                        else {
                            strErrorMsg = strErrorMsg + mContext.getResources().getString(R.string.no_password) + "\n";
                            isInputValid = false;
                        }

                        QCL_ScreenUtil.hideSoftInput(mContext, mUserNameEditText.getWindowToken());
                        // The dialog is dismissed before validation, so invalid input closes it
                        // and shows an alarm instead of keeping the fields for correction.
                        mEditDialog.dismiss();

                        if (!isInputValid) {
                            alarm(listener, strErrorMsg, R.string.confirm, false, mView);
                            return;
                        }

                        mSelServer.setUsername(strUserNameTextView);
                        mSelServer.setPassword(strUserPasswordTextView);
                        mSelServer.setPWUIShown(true);
                        boolean rememberPassword = false;

                        if(checkBoxRememberPassword != null) {
                            rememberPassword = checkBoxRememberPassword.isChecked();
                        }
                        mSelServer.setRememberPassword(rememberPassword? "1":"0");



                        QBW_ServerController serverController = new QBW_ServerController(mContext);
                        // The stored copy is updated separately from mSelServer, and only username
                        // and password are copied into it; the remember-password flag and PW-UI
                        // flag stay on mSelServer alone.
                        QCL_Server server = serverController.getServerByUniqueID(mSelServer.getUniqueID());
                        server.setUsername(strUserNameTextView);
                        server.setPassword(strUserPasswordTextView);

                        serverController.updateServer(mSelServer.getUniqueID(), server);

                        if (mCommandResultController != null) {
                            // Results from the previous attempt are cleared so the retried login
                            // starts from an empty command result.
                            mCommandResultController.reset();
                        }

                        // Login-related lists are cleared so the retry does not reuse state
                        // gathered with the old credentials.
                        mSelServer.cleanLoginRelatedList();

                        // A supplied connect callback takes over the retry; otherwise a login is
                        // started with an empty address item.
                        if(selectConnectType != null)
                            selectConnectType.connect();
                        else
                            NASLogin(listener, mSelServer, new QCL_IPInfoItem());
                    }
                });

                Button btnCancel = (Button)mEditDialog.findViewById(R.id.btn_cancel);
                btnCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        QCL_ScreenUtil.hideSoftInput(mContext, mUserNameEditText.getWindowToken());
                        mEditDialog.cancel();
                    }
                });

                mEditDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back on key-up reports result 52 to the listener; the Cancel button only
                        // cancels the dialog and reports nothing.
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            listener.loginFinished(52, mNewSession, mCommandResultController);
                            return true;
                        }
                        return false;
                    }
                });

                mEditDialog.show();
            }
        });

    }

    protected void showEditUserPsdDlg(LoginServerStatusListener listener, QCL_Server server) {
        showEditUserPsdDlg(listener, null, server, true);
    }

    /**
     * Opens the dialog without a title for the selected server, with a fresh listener, and hands
     * the retry to the given callback.
     */
    protected void showEditUserPsDlg(doSelectConnectType selectConnectType)
    {
        showEditUserPsdDlg(new LoginServerStatusListener(), selectConnectType, mSelServer, false);
    }

    boolean mUseNewIP = true;
    private String mNewIP = "";

    /**
     * Asks whether to log in with mNewIP after an address change. Yes logs in to that address; No
     * falls back to other connections or ends the login.
     */
    protected void showIPchangeDlg(final LoginServerStatusListener listener, final QCL_Server serverNew)
    {
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder
                    .setMessage(mContext.getResources().getString(R.string.ip_change_detected_whether_to_connect_with_the_new_ip, mNewIP))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();

                            // The new address is added only when it is non-empty and the user has
                            // not declined it; QGenie servers take it as the external IP, others
                            // add it to the local IP map keyed by itself.
                            if(mUseNewIP&&!mNewIP.equals(""))
                            {
                                if(serverNew.isQGenie())
                                {
                                    serverNew.setExternalIP(mNewIP);
                                }
                                else
                                {
                                    serverNew.getLocalIP().put(mNewIP, mNewIP);
                                }
                            }
                            serverNew.cleanLoginRelatedList();
                            QCL_IPInfoItem connectAddr;
                            // With auto port off, the port the user typed is used (external for
                            // QGenie, internal otherwise) and the last flag is true; with auto
                            // port on, the server's current port is used and the flag is false.
                            if(!mSelServer.isUseAutoPort()) {
                                if (serverNew.isQGenie())
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getUserInputExternalPort(), -1, 2, QBW_LoginHelper.getPortType(2), true, true);
                                else
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getUserInputInternalPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, true);
                            }
                            else {
                                if (serverNew.isQGenie())
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getPort(), -1, 2, QBW_LoginHelper.getPortType(2), true, false);
                                else
                                    connectAddr = new QCL_IPInfoItem(mNewIP, mSelServer.getPort(), -1, 1, QBW_LoginHelper.getPortType(1), true, false);
                            }

                            NASLogin(listener, serverNew, connectAddr);
                        }

                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Declining clears mUseNewIP for this handler, so a later accept of
                            // the same dialog type will not add the address.
                            mUseNewIP = false;
                            dialog.dismiss();
                            // Other connection choices are offered only when more than one entry
                            // exists; otherwise login ends with result 51.
                            if(serverNew.getConnectList().size() > 1)
                                showSelectConnectDlg(listener, serverNew);
                            else
                                listener.loginFinished(51, mNewSession, mCommandResultController);
                        }
                    });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            listener.loginFinished(52, mNewSession, mCommandResultController);
                            return true;
                        }
                        return false;
                    }
                });

                // Showing can throw, for example when the Activity is finishing; the exception is
                // only logged and no result is reported.
                try
                {
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                catch (Exception e)
                {
                    DebugLog.log("Exception: " + e.toString());
                }
            }
        });
    }

    /**
     * Offers two choices after a connection failure: index 0 picks another connection, index 1
     * reopens the credentials dialog. The order of items must match the switch cases.
     */
    protected void showConnectErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew)
    {
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final CharSequence[] items = {mContext.getResources().getString(R.string.other_connection), mContext.getResources().getString(R.string.edit_user_pwd)};
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                builder.setTitle(mContext.getResources().getString(R.string.connect_fail_recommend_you_use_other_connection));
                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        switch(which) {
                            case 0:
                                showSelectConnectDlg(listener, serverNew);
                                break;
                            case 1:
                                showEditUserPsdDlg(listener, serverNew);
                                break;
                        }
                    }
                });

                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        DebugLog.log("onKey() called");
                        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                            if(listener != null)
                                listener.loginFinished(52, mNewSession, mCommandResultController);
                            return true;
                        }
                        return false;
                    }
                });

                // Cancel and the back key both report result 52; the listener may be null here, so
                // each report is guarded.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                        if(listener != null)
                            listener.loginFinished(52, mNewSession, mCommandResultController);
                    }
                });

                try
                {
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                catch (Exception e)
                {
                    DebugLog.log("Exception: " + e.toString());
                }
            }

        });
    }
    /**
     * Shows the credentials error with a choice list. Choice 0 reports 54 and, only when showQID
     * is true, choice 1 reports 60, each with a new session carrying serverNew.
     */
    protected void showLoginUsernamePasswordErrorDlg(final LoginServerStatusListener listener, final QCL_Server serverNew, final boolean   showQID)
    {
        final String errorMsg;
        if(showQID) {
            // The QID text is joined with an HTML line break, so the dialog is expected to render
            // the message as HTML.
            errorMsg = mContext.getResources().getString(R.string.incorrect_username_or_password_with_qid) + "<br>"
                    + mContext.getResources().getString(R.string.what_is_qid);
        }
        else
        {
            errorMsg = mContext.getResources().getString(R.string.your_login_credentials_are_incorrect_or_your_account_is_no_longer_valid);
        }
        ((Activity)mContext).runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                CharSequence [] items = {mContext.getResources().getString(R.string.modifynasinfo)};
                CharSequence [] items_qid = {mContext.getResources().getString(R.string.modifynasinfo), mContext.getResources().getString(R.string.qid_signin)};

                QBU_DialogManagerV2.showChoiceDialog(mContext, mContext.getResources().getString(R.string.connection_failure), errorMsg,
                        showQID, showQID?items_qid:items, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                QCL_Session newSession = new QCL_Session();
                                newSession.setServer(serverNew);
                                switch(which) {
                                    case 0:
                                        if(listener != null)
                                            listener.loginFinished(54, newSession, mCommandResultController);
                                        break;
                                    case 1:
                                        if(listener != null)
                                            listener.loginFinished(60, newSession, mCommandResultController);
                                        break;
                                }
                            }
                        }
                        , new DialogInterface.OnKeyListener()
                        {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                if(listener != null)
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                                return false;
                            }
                        }, false
                        , new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if(listener != null)
                                    listener.loginFinished(52, mNewSession, mCommandResultController);
                            }
                        });
            }
        });


    }
}
