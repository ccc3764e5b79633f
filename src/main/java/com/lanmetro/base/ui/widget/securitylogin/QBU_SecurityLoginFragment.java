/*
 * Drives the two-step login page from its arguments. init reads the server, the enabled types and
 * the last type, then binds the views, lays the page out for the chosen type and asks the subclass
 * to start the request. The subclass reports back through the public update and show methods:
 * time, QR image, approve code, question, errors and loading state. The login, resend and
 * another-way controls call back into its abstract methods. Picking another way cancels the
 * running request before the layout is redone and a new request starts, and going back or deinit
 * cancels the request too.
 */
package com.lanmetro.base.ui.widget.securitylogin;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The page of the NAS security login (two-step verification) in the toolbar activity's main
 * container: it shows the way of the current verify type (a code to type, a QR code, an approve
 * code, or the password) with its count-down, and lets the user pick another way
 * ({@link QBU_VerifyAnotherWayFragment}). Subclasses talk to the NAS.
 *
 * Arguments: "server" (QCL_Server), "LastVerifyType" (int), "EnabledVerifyList" (int list),
 * "EnabledPasswordLess" (boolean).
 * Verify types: 1 authenticator code, 2 and 16 QR code, 4 and 32 approve in the app, 64 and 128
 * code by email, 160 security question, 240 password.
 */
public abstract class QBU_SecurityLoginFragment extends QBU_BaseFragment {

    /**
     * Saved-state key, so the verify type survives a re-creation even when it was changed after
     * the arguments were read.
     */
    private static final String KEY_LAST_VERIFY_TYPE = "qbu_security_login_last_verify_type";

    protected Context mContext;
    public QCL_Server mServer;
    public QCL_IPInfoItem mSecurityLoginItem;
    public boolean mIsEnablePasswordLess = false;
    public ArrayList<Integer> mEnabledVerifyList = new ArrayList<>();
    /**
     * The verify type currently shown, one of the type numbers listed above; it stays 0 when
     * neither the arguments nor the enabled list give one.
     */
    public int mLastVerifyType = 0;
    protected EditText mPasswordEt;
    protected SwitchCompat mKeepLoggedInSwitch;

    private ViewGroup mRootView;
    private Bundle mSavedState;
    private View mGroupSecurityCode;
    private View mLayoutQrCode;
    private View mLayoutProgress;
    private View mLayoutResentRequest;
    private View mLayoutKeepLoggedIn;
    private View mTilEnterPassword;
    private ImageView mQrCodeIv;
    private TextView mApproveCodeTv;
    private TextView mInputCodeTv;
    private TextView mTimeTv;
    private TextView mErrorMsgTv;
    private EditText mCodeEt;
    private Button mLoginBtn;
    private Button mAnotherWayBtn;

    /** Starts the request of the current verify type. */
    public abstract void startSecurityLogin();

    public abstract void cancelSecurityLogin();

    /** Checks the verification: the typed code, or the state of a QR or approve request. */
    public abstract void getLoginStatus();

    protected abstract void gotoAnotherWayFragment();

    /** Starts the count-down of the current type; subclasses run it. */
    protected void startCountDownTimer() {
    }

    /** The network is down when the user pressed login. */
    public void onNetworkError() {
        showError(getString(R.string.str_network_error));
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_fragment_security_login;
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        mContext = getContext();
        mRootView = rootView;
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("server")) {
                mServer = args.getParcelable("server");
            }
            ArrayList<Integer> list = args.getIntegerArrayList("EnabledVerifyList");
            if (list != null) {
                mEnabledVerifyList = list;
            }
            mIsEnablePasswordLess = args.getBoolean("EnabledPasswordLess", false);
            // Example: last 4 with enabled [1, 2] gives 1, and last 4 with an empty list keeps 4.
            int last = args.getInt("LastVerifyType", 0);
            // The type the NAS used last, when still enabled, else the first enabled one.
            mLastVerifyType = (mEnabledVerifyList.contains(last) || mEnabledVerifyList.isEmpty())
                    ? last : mEnabledVerifyList.get(0);
        }
        // A type saved by onSaveInstanceState wins over the arguments.
        if (mSavedState != null) {
            mLastVerifyType = mSavedState.getInt(KEY_LAST_VERIFY_TYPE, mLastVerifyType);
        }
        bindViews(rootView);
        showVerifyType();
        // The request starts only after the views are bound and laid out, so its callbacks can
        // update them at once.
        startSecurityLogin();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored for init, which uses it to restore the saved verify type.
        mSavedState = savedInstanceState;
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindViews(ViewGroup rootView) {
        mPasswordEt = rootView.findViewById(R.id.tiet_enter_password);
        mKeepLoggedInSwitch = rootView.findViewById(R.id.switch_keep_logged_in);
        mGroupSecurityCode = rootView.findViewById(R.id.group_security_code);
        mLayoutQrCode = rootView.findViewById(R.id.layout_qr_code);
        mLayoutProgress = rootView.findViewById(R.id.layout_progress);
        mLayoutResentRequest = rootView.findViewById(R.id.layout_resent_request);
        mLayoutKeepLoggedIn = rootView.findViewById(R.id.layout_keep_logged_in);
        mTilEnterPassword = rootView.findViewById(R.id.til_enter_password);
        mQrCodeIv = rootView.findViewById(R.id.imageView_qr_code);
        mApproveCodeTv = rootView.findViewById(R.id.textView_approve_code);
        mInputCodeTv = rootView.findViewById(R.id.tv_input_code);
        mTimeTv = rootView.findViewById(R.id.textView_time);
        mErrorMsgTv = rootView.findViewById(R.id.textView_error_msg);
        mCodeEt = rootView.findViewById(R.id.editText_code);
        mLoginBtn = rootView.findViewById(R.id.login_btn);
        mAnotherWayBtn = rootView.findViewById(R.id.another_way_btn);
        TextView userName = rootView.findViewById(R.id.tv_username);
        if (mServer != null && userName != null) {
            userName.setText(mServer.getUsername());
        }
        if (mServer != null && mKeepLoggedInSwitch != null) {
            // Keep-logged-in starts checked only when the server's remember flag is the string
            // "1".
            mKeepLoggedInSwitch.setChecked("1".equals(mServer.getDoRememberPassword()));
        }
        mLoginBtn.setOnClickListener(v -> {
            // Without a network the status check is not sent; otherwise the old error is hidden
            // before checking.
            if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
                onNetworkError();
            } else {
                mErrorMsgTv.setVisibility(View.GONE);
                getLoginStatus();
            }
        });
        mAnotherWayBtn.setOnClickListener(v -> gotoAnotherWayFragment());
        mLayoutResentRequest.setOnClickListener(v -> {
            // Resend cancels the running request first, then starts a fresh one of the same type.
            cancelSecurityLogin();
            startSecurityLogin();
        });
        // Tapping anywhere on the row toggles the switch.
        mLayoutKeepLoggedIn.setOnClickListener(v -> mKeepLoggedInSwitch.toggle());
        // The way picked on the another-way page comes back as a fragment result.
        requireActivity().getSupportFragmentManager().setFragmentResultListener(
                QBU_VerifyAnotherWayFragment.REQUEST_OTHER_VERIFY_TYPE, getViewLifecycleOwner(),
                (key, result) -> onSelectedVerifyType(result.getInt(QBU_VerifyAnotherWayFragment.KEY_OTHER_VERIFY_TYPE)));
    }

    @Override
    protected void deinit() {
        // The running request is cancelled when the page is torn down.
        cancelSecurityLogin();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAST_VERIFY_TYPE, mLastVerifyType);
    }

    /** Another way was picked: the current request stops and the new way starts. */
    public void onSelectedVerifyType(int type) {
        // 0 and the type already shown are ignored, so picking the current way again does not
        // restart its request.
        if (type == 0 || type == mLastVerifyType) {
            return;
        }
        cancelSecurityLogin();
        mLastVerifyType = type;
        // Without a root view the page is not built yet, so only the type is stored.
        if (mRootView != null) {
            showVerifyType();
            startSecurityLogin();
        }
    }

    public void setLastVerifyType(int type) {
        // Only the field changes; the layout and the running request stay as they are.
        mLastVerifyType = type;
    }

    /** The code typed for types 1, 64, 128 and 160. */
    public String getInputCode() {
        // Returns an empty string, not null, when there is no field or no text; surrounding spaces
        // are trimmed.
        return mCodeEt == null || mCodeEt.getText() == null ? "" : mCodeEt.getText().toString().trim();
    }

    private static boolean isCodeType(int type) {
        return type == 1 || type == 64 || type == 128 || type == 160;
    }

    /** QR code and approve requests are polled until the user answers in the authenticator. */
    protected boolean isNeedCheckLoginStatusType(int type) {
        // The other types (1, 64, 128, 160 and 240) wait for the user to press login instead.
        return type == 2 || type == 16 || type == 4 || type == 32;
    }

    private void showVerifyType() {
        int type = mLastVerifyType;
        // Example: type 2 shows the QR layout and the timer and hides the code group and the login
        // button. Type 240 shows the password field, keep-logged-in and login, with no timer.
        mGroupSecurityCode.setVisibility(isCodeType(type) ? View.VISIBLE : View.GONE);
        mLayoutQrCode.setVisibility((type == 2 || type == 16) ? View.VISIBLE : View.GONE);
        mApproveCodeTv.setVisibility((type == 4 || type == 32) ? View.VISIBLE : View.GONE);
        mTilEnterPassword.setVisibility(type == 240 ? View.VISIBLE : View.GONE);
        mLayoutKeepLoggedIn.setVisibility(type == 240 ? View.VISIBLE : View.GONE);
        mLoginBtn.setVisibility((isCodeType(type) || type == 240) ? View.VISIBLE : View.GONE);
        mTimeTv.setVisibility(type == 240 ? View.GONE : View.VISIBLE);
        // Resend and the error are hidden on every switch; updateActionUI shows resend again in
        // the last minute.
        mLayoutResentRequest.setVisibility(View.GONE);
        mErrorMsgTv.setVisibility(View.GONE);
        // Another way is offered only when more than one type is enabled.
        mAnotherWayBtn.setVisibility(mEnabledVerifyList.size() > 1 ? View.VISIBLE : View.GONE);
        // Clears any code typed for the previous way.
        mCodeEt.setText("");
        if (type == 160) {
            mInputCodeTv.setText(R.string.please_answer_the_security_question_below);
        } else if (type == 64 || type == 128) {
            mInputCodeTv.setText(R.string.qbu_2sv_email_sent_msg);
        } else {
            mInputCodeTv.setText(R.string.qbu_2sv_another_verify_code);
        }
        // Called for every type, 240 included, even though its time label is hidden.
        startCountDownTimer();
    }

    public void showProgressInPage(boolean show) {
        if (mLayoutProgress != null) {
            mLayoutProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** Actions wait while a request runs, and stop once it timed out. */
    public void updateUI(boolean loading, boolean timeout) {
        if (mLoginBtn == null) {
            return;
        }
        boolean enabled = !loading && !timeout;
        // Example: after a timeout, login and code entry stay disabled but another way stays
        // enabled, so the user can still switch.
        mLoginBtn.setEnabled(enabled);
        mCodeEt.setEnabled(enabled);
        mAnotherWayBtn.setEnabled(!loading);
    }

    /** In the last minute of the count-down the request can be sent again. */
    public void updateActionUI(boolean loading, boolean lastMinute) {
        if (mLayoutResentRequest == null) {
            return;
        }
        // Resend is never offered for the password way.
        boolean canResend = !loading && lastMinute && mLastVerifyType != 240;
        mLayoutResentRequest.setVisibility(canResend ? View.VISIBLE : View.GONE);
    }

    public void showProgressDialog(boolean show) {
        if (show) {
            QBU_DialogManagerV2.showTransparentDialog(mContext, false, false, null);
        } else {
            // Closing goes through both dialog helpers: DialogMgr's open dialog and V2's
            // transparent background.
            QBU_DialogMgr.getInstance().closeDialog();
            QBU_DialogManagerV2.closeTransparentDialogBackground();
        }
    }

    private void showError(String msg) {
        // Nothing is shown before the views are bound.
        if (mErrorMsgTv != null) {
            mErrorMsgTv.setText(msg);
            mErrorMsgTv.setVisibility(View.VISIBLE);
        }
    }

    /** The typed code or answer was not accepted. */
    protected void verifyFail() {
        // The security question (160) gets its own message; every other type reports a wrong code.
        showError(getString(mLastVerifyType == 160
                ? R.string.failed_to_check_security_answer : R.string.incorrect_security_code_please_try_again));
    }

    public void showTryLimitFailed() {
        showError(getString(R.string.have_reached_maximum));
        // Handled like a timeout, so login and code entry are disabled while another way stays
        // available.
        updateUI(false, true);
    }

    /** The login was denied in the authenticator: the page closes once the user read it. */
    public void showVerifyDenied() {
        QBU_DialogManagerV2.showMessageDialog(mContext, getString(R.string.two_step_verification),
                getString(R.string.qbu_2sv_verify_denied), false, R.string.ok, (dialog, which) -> {
                    // The request is cancelled before the back press leaves the page.
                    cancelSecurityLogin();
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                });
    }

    public void updateQrCode(byte[] qrCode) {
        if (mQrCodeIv != null && qrCode != null) {
            // decodeByteArray returns null for bytes it cannot decode, and setting that null
            // leaves the image empty.
            mQrCodeIv.setImageBitmap(BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length));
        }
    }

    public void updateApproveCode(String code) {
        if (mApproveCodeTv != null) {
            mApproveCodeTv.setText(code);
        }
    }

    public void updateQuestion(String question) {
        if (mInputCodeTv != null) {
            // The question goes into the same label as the prompt; a null question means it could
            // not be fetched.
            mInputCodeTv.setText(question == null ? getString(R.string.failed_to_get_security_question) : question);
        }
    }

    /** Shows the seconds left as minutes and seconds. */
    public void updateTime(int seconds) {
        if (mTimeTv != null) {
            int left = Math.max(seconds, 0);
            // Example: 125 gives "02:05" and a negative count gives "00:00". Minutes are not
            // capped at 59, so 6000 gives "100:00".
            mTimeTv.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
        }
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.two_step_verification);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            // All items are cleared, so this page shows no options items even though it asks for a
            // menu.
            menu.clear();
        }
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    /** Leaving the page stops the request on the NAS. */
    @Override
    public boolean processBackPressed() {
        // The request is cancelled whenever back is pressed on this page.
        cancelSecurityLogin();
        return false;
    }
}
