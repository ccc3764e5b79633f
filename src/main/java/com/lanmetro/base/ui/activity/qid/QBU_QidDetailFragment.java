/*
 * Abstract fragment that shows one account's details: nickname, an avatar image or first-letter
 * avatar, masked phone number and email, all read through QCL_CloudUtil. init reads the account
 * and button flags from an Intent held in the fragment arguments, fills the view once, and starts
 * a worker thread that calls the subclass's updateQidInfo and then messages updateQIDUIHandler so
 * the view is filled again. The logout menu item opens one of two sign-out dialogs. Confirming
 * sets an OK result that carries the account and a keep-device flag, then finishes the activity. A
 * back press sets a cancelled result instead.
 */
package com.lanmetro.base.ui.activity.qid;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogDef;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.login.QCL_CloudUtil;
import com.lanmetro.common.library.util.QCL_NetworkCheck;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;

public abstract class QBU_QidDetailFragment extends QBU_BaseFragment {
    /**
     * ACCOUNT_INFO is read from the incoming intent and written back into the result together with
     * KEEP_LOGOUT_DEVICE; SHOW_BTN_DELETE and SHOW_BTN_MODIFY are optional incoming flags.
     */
    public static final String ACCOUNT_INFO = "ACCOUNT_INFO";
    public static final String SHOW_BTN_DELETE = "SHOW_BTN_DELETE";
    public static final String SHOW_BTN_MODIFY = "SHOW_BTN_MODIFY";
    public static final String KEEP_LOGOUT_DEVICE = "KEEP_LOGOUT_DEVICE";
    public static final String SIGN_IN_OTHER_QID = "SIGN_IN_OTHER_QID";
    private View mRootView = null;
    /**
     * Account identifier passed to every QCL_CloudUtil lookup and returned in the sign-out result.
     * It stays empty when no intent is given, and becomes null when the intent lacks the extra,
     * because getStringExtra returns null for a missing key; a null value skips the background
     * refresh.
     */
    public String mQidAccountInfo = "";
    /**
     * True selects the three-button sign-out dialog and false the confirm-only dialog in
     * doOptionsItemSelected.
     */
    private boolean mIsShowBtnDelete = true;
    protected boolean mIsShowBtnModify = false;
    private String mNickName = "";
    /**
     * Each successful email or phone lookup in updateDetailUI appends one entry, so every refresh
     * adds another.
     */
    private ArrayList<String> phoneList = new ArrayList<>();
    private ArrayList<String> emailList = new ArrayList<>();

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_qiddetail_fragment;
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        mRootView = rootView;
        Intent intent = null;
        Bundle data = getArguments();
        if (null != data) {
            // The caller's Intent arrives as a parcelable under the "Intent" argument key; without
            // it, the field defaults above stay in place.
            intent = data.getParcelable("Intent");
        }

        if (null != intent) {
            mQidAccountInfo = intent.getStringExtra(ACCOUNT_INFO);
            // The hasExtra guards keep the field defaults when a flag is absent; the defaults
            // given to getBooleanExtra match those field values.
            if (intent.hasExtra(SHOW_BTN_DELETE)) {
                mIsShowBtnDelete = intent.getBooleanExtra(SHOW_BTN_DELETE, true);
            }
            if (intent.hasExtra(SHOW_BTN_MODIFY)) {
                mIsShowBtnModify = intent.getBooleanExtra(SHOW_BTN_MODIFY, false);
            }
        }

        DebugLog.log("0711 mQidAccountInfo:" + mQidAccountInfo);

        // The worker thread starts before the first synchronous fill. Its handler message makes
        // updateDetailUI run a second time after updateQidInfo returns.
        getQidIconThread();
        updateDetailUI();
        return true;
    }

    private void getQidIconThread() {
        if (mQidAccountInfo != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When the activity is finishing or no network is available, both the
                        // refresh and the handler message are skipped. An exception from this
                        // check or from updateQidInfo is printed instead, and the message is still
                        // sent.
                        if (getActivity().isFinishing() || !QCL_NetworkCheck.networkIsAvailable(getActivity())) {
                            return;
                        }

                        updateQidInfo();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DebugLog.log("0730 update sendEmptyMessage~~~~~~~~~");
                    // The message hands the view update back to the handler's thread instead of
                    // touching views from this worker thread.
                    updateQIDUIHandler.sendEmptyMessage(0);
                }
            }).start();
        }
    }

    /**
     * Runs on the worker thread, so subclasses may do blocking work here; the returned value is
     * ignored.
     */
    protected abstract boolean updateQidInfo();


    /**
     * Updates only views found in the layout. Any exception stops the rest of the update and is
     * printed, so the sections after the failing step keep their previous state.
     */
    private void updateDetailUI() {
        try {
            mNickName = QCL_CloudUtil.getNickInfo(getActivity(), mQidAccountInfo);
            TextView nicknameView = (TextView) mRootView.findViewById(R.id.qbu_IDTV_Nickname);
            if (nicknameView != null && mNickName != null) {
                nicknameView.setText(mNickName);
            }

            TextView shortNicknameView = (TextView) mRootView.findViewById(R.id.short_nickname);
            ImageView accountImg = (ImageView) mRootView.findViewById(R.id.accout_img);
            ImageView accountImgTransparent = (ImageView) mRootView.findViewById(R.id.accout_img_transparent);

            if (accountImg != null) {
                // With an icon file on disk, its bitmap fills the avatar, the letter avatar is
                // hidden and the transparent overlay is shown. Without one, only the overlay is
                // hidden, and the letter avatar below stays in use.
                File destFile = QCL_CloudUtil.getQIDIconPath(getActivity(), mQidAccountInfo);
                if (destFile == null || !destFile.exists()) {
                    DebugLog.log("0723 destFile is not exist");
                    if (accountImgTransparent != null)
                        accountImgTransparent.setVisibility(View.GONE);
                } else {
                    DebugLog.log("0723 destFile.getAbsolutePath(): file://" + destFile.getAbsolutePath());
                    Bitmap bitmap = BitmapFactory.decodeFile(destFile.getAbsolutePath());
                    accountImg.setImageBitmap(bitmap);

                    if (shortNicknameView != null)
                        shortNicknameView.setVisibility(View.GONE);
                    if (accountImgTransparent != null)
                        accountImgTransparent.setVisibility(View.VISIBLE);
                }
            }

            // The letter avatar uses the first character of the nickname; an empty nickname leaves
            // it unset.
            if (shortNicknameView != null && mNickName != null && !mNickName.isEmpty()) {
                StringBuffer strb = new StringBuffer(mNickName);
                shortNicknameView.setText(String.valueOf(strb.charAt(0)));
            }

            //email information
            String emailInfo = QCL_CloudUtil.getEmailInfo(getActivity(), mQidAccountInfo);
            if (emailInfo != null && !emailInfo.isEmpty()) {
                if (emailList == null)
                    emailList = new ArrayList<>();
                emailList.add(emailInfo);

                TextView emailView = (TextView) mRootView.findViewById(R.id.email);
                if (emailView != null && emailInfo != null) {
                    emailView.setText(emailInfo);
                }
            } else {
                // An absent or empty email hides the whole email row instead of showing a blank
                // field; the phone section below does the same.
                LinearLayout detailEmailLayout = (LinearLayout) mRootView.findViewById(R.id.detail_email);
                if (detailEmailLayout != null)
                    detailEmailLayout.setVisibility(View.GONE);
            }


            //phone information
            String phoneInfo = QCL_CloudUtil.getPhoneInfo(getActivity(), mQidAccountInfo);
            if (phoneInfo != null && !phoneInfo.isEmpty()) {
                if (phoneList == null)
                    phoneList = new ArrayList<>();
                String phone = "";
                // Numbers longer than four characters keep their first two and last two characters
                // and replace each one in between with an asterisk. For example, "0912345678"
                // (length 10) keeps indexes 0, 1, 8 and 9 and becomes "09******78". Four
                // characters or fewer are shown unmasked.
                if (phoneInfo.length() > 4) {
                    for (int i = 0; i < phoneInfo.length(); i++) {
                        if (i == 0 || i == 1 || i == phoneInfo.length() - 2) {
                            phone += phoneInfo.substring(i, i + 1);
                        } else if (i == phoneInfo.length() - 1) {
                            phone += phoneInfo.substring(i);
                        } else {
                            phone += "*";
                        }
                    }
                    if (phone.isEmpty()) {
                        phone = phoneInfo;
                    }
                } else {
                    phone = phoneInfo;
                }
                // The masked form, not the raw number, is both stored in phoneList and displayed.
                phoneList.add(phone);

                TextView phoneView = (TextView) mRootView.findViewById(R.id.phone);
                if (phoneView != null && phoneInfo != null) {
                    phoneView.setText(phone);
                }
            } else {
                LinearLayout detailPhoneLayout = (LinearLayout) mRootView.findViewById(R.id.detail_phone);
                if (detailPhoneLayout != null)
                    detailPhoneLayout.setVisibility(View.GONE);
            }

            LinearLayout biometricAuthLayout = (LinearLayout) mRootView.findViewById(R.id.detail_biometric_auth);
            // The biometric row is made visible on every fill, with no null check; a layout
            // without it ends up in the catch below.
            biometricAuthLayout.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Every message, whatever its contents, triggers a full
     * updateDetailUI.
     */
    public Handler updateQIDUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateDetailUI();
        }
    };


    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qnap_id);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        try {
            inflater.inflate(R.menu.qbu_qiddetail_option_actions, menu);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        // The logout item is reported as handled whichever dialog opens; any other item goes to
        // the superclass's onOptionsItemSelected.
        if (item.getItemId() == R.id.action_logout) {
            if (mIsShowBtnDelete) {
                createQidSignoutDialog(mQidAccountInfo);
            } else {
                createQidSignoutDialogWithoutDelete(mQidAccountInfo);
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public boolean processBackPressed() {
        // Setting a cancelled result on back tells the launching activity that no sign-out was
        // chosen.
        getActivity().setResult(Activity.RESULT_CANCELED);
        return false;
    }


    /**
     * Confirm-only variant: a two-button message dialog from QBU_DialogMgr names the account by
     * its nickname when one exists, otherwise by its identifier. Confirming signs out with the
     * keep-device flag set to true.
     */
    private void createQidSignoutDialogWithoutDelete(String qidUserName) {
        String qidNickName = QCL_CloudUtil.getNickInfo(getActivity(), qidUserName);
        if (qidNickName != null && !qidNickName.isEmpty())
            qidUserName = qidNickName;
        View dlgView = View.inflate(getActivity(), R.layout.qbu_qid_logout_dialog, null);
        TextView warningMessageView = (TextView) dlgView.findViewById(R.id.textView_Warning_Message);

        if (warningMessageView != null) {
            initSignOutDialogMsgTv(warningMessageView);
        }

        final AlertDialog SignoutDialogTemp = new AlertDialog.Builder(getActivity())
                .setView(dlgView)
                .create();
        try {
            QBU_DialogMgr.getInstance().createDialog(getContext(), QBU_DialogDef.MessageDialog)
                    .setMessage(getString(R.string.confirm_to_logout, qidUserName))
                    .setCancelable(true)
                    .setPositiveBtnStringResId(R.string.qbu_logout)
                    .setPositiveBtnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeQidSignoutDialog(SignoutDialogTemp);
                            signoutQidAccount(mQidAccountInfo, true);
                        }
                    })
                    .setNegativeBtnClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            closeQidSignoutDialog(SignoutDialogTemp);
                        }
                    })
                    .setShowPositiveBtn(true)
                    .setShowNegativeBtn(true)
                    .show();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Three-button variant: delete device signs out with keepLogoutDevice false, keep device signs
     * out with true, and cancel or the back key only dismisses. The title shows the nickname when
     * one is available, otherwise the account identifier.
     */
    private void createQidSignoutDialog(String qidUserName) {
        String qidNickName = QCL_CloudUtil.getNickInfo(getActivity(), qidUserName);
        if (qidNickName != null && !qidNickName.isEmpty())
            qidUserName = qidNickName;
        View dlgView = View.inflate(getActivity(), R.layout.qbu_qid_logout_dialog, null);
        TextView account_title = (TextView) dlgView.findViewById(R.id.textView_Qid_Account);
        account_title.setText(String.format(getResources().getString(R.string.qid_signout_title), qidUserName));

        TextView warningMessageView = (TextView) dlgView.findViewById(R.id.textView_Warning_Message);

        if (warningMessageView != null) {
            initSignOutDialogMsgTv(warningMessageView);
        }

        final AlertDialog SignoutDialogTemp = new AlertDialog.Builder(getActivity())
                .setView(dlgView)
                .create();
        SignoutDialogTemp.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Releasing the back key closes the dialog and consumes the event; every other key
                // event falls through to default handling.
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    closeQidSignoutDialog(SignoutDialogTemp);
                    return true;
                }
                return false;
            }
        });

        Button deleteDevice = (Button) dlgView.findViewById(R.id.button_DeleteDevice);
        deleteDevice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeQidSignoutDialog(SignoutDialogTemp);
                signoutQidAccount(mQidAccountInfo, false);
            }
        });

        Button keepDevice = (Button) dlgView.findViewById(R.id.button_KeepDevice);
        keepDevice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeQidSignoutDialog(SignoutDialogTemp);
                signoutQidAccount(mQidAccountInfo, true);
            }
        });

        Button cancelBtn = (Button) dlgView.findViewById(R.id.button_Cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeQidSignoutDialog(SignoutDialogTemp);
            }
        });

        SignoutDialogTemp.show();
    }

    /**
     * Protected so subclasses can replace the warning text; both sign-out builders call it with
     * the message view from the logout layout.
     */
    protected void initSignOutDialogMsgTv(TextView messageTv) {
        Context c = messageTv.getContext();
        messageTv.setText(c.getString(R.string.qid_signout_message));
    }

    /**
     * Hands the account and the keep-device choice to the launching activity through an OK result,
     * then finishes it. This class does nothing further to sign the account out.
     */
    private void signoutQidAccount(String qidUserName, boolean keepLogoutDevice) {
        Intent it = new Intent();
        it.putExtra(ACCOUNT_INFO, qidUserName);
        it.putExtra(KEEP_LOGOUT_DEVICE, keepLogoutDevice);
        getActivity().setResult(Activity.RESULT_OK, it);
        getActivity().finish();
    }

    /**
     * Checks for null and for a dialog that is still showing, so calls from several listeners or
     * after dismissal do nothing extra.
     */
    private void closeQidSignoutDialog(AlertDialog dlg) {
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
    }

    @Override
    protected void deinit() {

    }
}
