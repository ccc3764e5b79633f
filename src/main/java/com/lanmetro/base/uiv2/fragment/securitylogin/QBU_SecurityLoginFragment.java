/*
 * Base page of the NAS two-step login that switches its views among code entry, QR image, approve
 * code and password according to mLastVerifyType, while subclasses run the requests and call back
 * into the update methods. doOnViewCreated picks the starting type (the saved one, else
 * mFirstVerifyType when enabled, else the first enabled type), wires the buttons, listens for a
 * choice from QBU_VerifyAnotherWayFragment, shows the type and starts it. A new choice cancels the
 * running request before the type changes and the page is redrawn. mBinding is set in
 * doCreateView, so the view methods must run after it.
 */
package com.lanmetro.base.uiv2.fragment.securitylogin;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.databinding.QbuFragmentSecurityLoginBinding;
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.util.QCL_NetworkCheck;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The page of the NAS security login (two-step verification): it shows the way of the current
 * verify type (a code to type, a QR code, an approve code or the password) with its count-down,
 * and lets the user pick another way. Subclasses talk to the NAS.
 *
 * Verify types: 1 authenticator code, 2 and 16 QR code, 4 and 32 approve in the app, 64 and 128
 * code by email, 160 security question, 240 password.
 */
public abstract class QBU_SecurityLoginFragment extends QBU_BaseFragment implements QBU_SecurityLoginCallback {

    /**
     * ViewModelProvider keeps one per fragment, so the keep-logged-in flag outlives a rotation; it
     * starts true and the layout reads it through setVm.
     */
    public static class SecurityLoginModel extends ViewModel {
        public MutableLiveData<Boolean> isKeepLogin = new MutableLiveData<>(true);
    }

    private static final String KEY_LAST_VERIFY_TYPE = "qbu_security_login_last_verify_type";

    protected Context mContext;
    public QCL_Server mServer;
    public QCL_IPInfoItem mSecurityLoginItem;
    public boolean mIsEnablePasswordLess = false;
    /**
     * Verify types the NAS allows; more than one entry shows the another-way button, and the first
     * entry is the fallback start type.
     */
    public ArrayList<Integer> mEnabledVerifyList = new ArrayList<>();
    public int mFirstVerifyType = 0;
    /**
     * The type being shown and run; saved across recreation under KEY_LAST_VERIFY_TYPE.
     */
    public int mLastVerifyType = 0;
    protected EditText mPasswordEt;
    protected SwitchCompat mKeepLoggedInSwitch;
    protected SecurityLoginModel mVm;
    private QbuFragmentSecurityLoginBinding mBinding;

    /** Starts the current verify type; after a configuration change only its waiting resumes. */
    public abstract void startSecurityLogin(boolean isConfigurationChanged);

    public abstract void cancelSecurityLogin();

    /** The user read that the login was denied in the authenticator. */
    public abstract void confirmVerifyDenied();

    public abstract void onNetworkError();

    /** Checks the verification: the typed code, or the state of a QR or approve request. */
    public abstract void getLoginStatus();

    protected abstract void gotoAnotherWayFragment();

    /** Override to return true to use the reversed password toggle drawable. */
    public boolean isReversePasswordToggleBehavior() {
        return false;
    }

    @Override
    protected QBU_BaseFragment.Config.Builder createConfig(QBU_BaseFragment.Config.Builder builder) {
        return builder;
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root for the framework to attach.
        mBinding = QbuFragmentSecurityLoginBinding.inflate(inflater, container, false);
        mVm = new ViewModelProvider(this).get(SecurityLoginModel.class);
        // Without a lifecycle owner, LiveData changes in the ViewModel would not reach the bound
        // views.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        mBinding.setVm(mVm);
        return mBinding.getRoot();
    }

    @Override
    protected void doOnViewDestroyed() {
    }

    @Override
    public void doOnViewCreated(View view, Bundle savedInstanceState) {
        mContext = requireContext();
        mPasswordEt = mBinding.tietEnterPassword;
        mKeepLoggedInSwitch = mBinding.switchKeepLoggedIn;
        mBinding.tilEnterPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        mBinding.tilEnterPassword.setEndIconDrawable(isReversePasswordToggleBehavior()
                ? R.drawable.qbu_icon_password_toggle_reversed : R.drawable.qbu_icon_password_toggle);
        // mServer may be null here, and then the username line keeps its layout text.
        if (mServer != null) {
            mBinding.textViewMsg.setText(mServer.getUsername());
        }
        // After recreation the saved type wins, so a way the user switched to is kept. Else, e.g.
        // first 16 with enabled [1, 240]: 16 is not enabled so 1 is used; with an empty list the
        // first type is kept as is.
        if (savedInstanceState != null) {
            mLastVerifyType = savedInstanceState.getInt(KEY_LAST_VERIFY_TYPE, mLastVerifyType);
        } else {
            // The type the NAS used last, when still enabled, else the first enabled one.
            mLastVerifyType = (mEnabledVerifyList.contains(mFirstVerifyType) || mEnabledVerifyList.isEmpty())
                    ? mFirstVerifyType : mEnabledVerifyList.get(0);
        }
        mBinding.loginBtn.setOnClickListener(v -> {
            // With no network the subclass reports the error and no check is sent.
            if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
                onNetworkError();
            } else {
                // The old error is hidden before a new check so a stale message does not sit over
                // the result.
                mBinding.textViewErrorMsg.setVisibility(View.GONE);
                getLoginStatus();
            }
        });
        mBinding.anotherWayBtn.setOnClickListener(v -> gotoAnotherWayFragment());
        mBinding.layoutResentRequest.setOnClickListener(v -> {
            // Cancelling first stops the running request before a fresh one starts as a new
            // request, not a resumed one.
            cancelSecurityLogin();
            startSecurityLogin(false);
        });
        mBinding.layoutKeepLoggedIn.setOnClickListener(v -> mKeepLoggedInSwitch.toggle());
        // Registered on the host's fragment manager, where the another-way page returns its
        // result; the view lifecycle owner drops the listener when the view goes.
        findManageFragmentHost().getHostFragmentManager().setFragmentResultListener(
                QBU_VerifyAnotherWayFragment.REQUEST_OTHER_VERIFY_TYPE, getViewLifecycleOwner(),
                (key, result) -> onSelectedVerifyType(result.getInt(QBU_VerifyAnotherWayFragment.KEY_OTHER_VERIFY_TYPE)));
        showVerifyType();
        // True after recreation, so the subclass only resumes waiting instead of sending a new
        // request.
        startSecurityLogin(savedInstanceState != null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_LAST_VERIFY_TYPE, mLastVerifyType);
    }

    /** Another way was picked: the current request stops and the new way starts. */
    @Override
    public void onSelectedVerifyType(int type) {
        // 0 means no type came back, and picking the current type keeps the running request.
        if (type == 0 || type == mLastVerifyType) {
            return;
        }
        cancelSecurityLogin();
        mLastVerifyType = type;
        // Before the view exists mBinding is null, so only the new type is stored and nothing is
        // shown or started.
        if (mBinding != null) {
            showVerifyType();
            startSecurityLogin(false);
        }
    }

    public void setLastVerifyType(int type) {
        mLastVerifyType = type;
    }

    /** The code typed for types 1, 64, 128 and 160. */
    public String getInputCode() {
        // Spaces around the code are trimmed, and a null Editable gives an empty string.
        return mBinding.editTextCode.getText() == null ? "" : mBinding.editTextCode.getText().toString().trim();
    }

    private boolean isCodeType(int type) {
        return type == 1 || type == 64 || type == 128 || type == 160;
    }

    /**
     * Each type shows one input group, e.g. type 32 shows only the approve code and the time, and
     * hides the login button since nothing is typed; 240 shows the password with keep-logged-in
     * and hides the time. Resend and error start hidden and the typed code is cleared.
     */
    private void showVerifyType() {
        int type = mLastVerifyType;
        mBinding.groupSecurityCode.setVisibility(isCodeType(type) ? View.VISIBLE : View.GONE);
        mBinding.layoutQrCode.setVisibility((type == 2 || type == 16) ? View.VISIBLE : View.GONE);
        mBinding.textViewApproveCode.setVisibility((type == 4 || type == 32) ? View.VISIBLE : View.GONE);
        mBinding.tilEnterPassword.setVisibility(type == 240 ? View.VISIBLE : View.GONE);
        mBinding.layoutKeepLoggedIn.setVisibility(type == 240 ? View.VISIBLE : View.GONE);
        mBinding.loginBtn.setVisibility((isCodeType(type) || type == 240) ? View.VISIBLE : View.GONE);
        mBinding.textViewTime.setVisibility(type == 240 ? View.GONE : View.VISIBLE);
        mBinding.layoutResentRequest.setVisibility(View.GONE);
        mBinding.textViewErrorMsg.setVisibility(View.GONE);
        // Another way is offered only when a second type is enabled.
        mBinding.anotherWayBtn.setVisibility(mEnabledVerifyList.size() > 1 ? View.VISIBLE : View.GONE);
        mBinding.editTextCode.setText("");
        if (type == 160) {
            mBinding.tvInputCode.setText(R.string.please_answer_the_security_question_below);
        } else if (type == 64 || type == 128) {
            mBinding.tvInputCode.setText(R.string.qbu_2sv_email_sent_msg);
        } else {
            mBinding.tvInputCode.setText(R.string.qbu_2sv_another_verify_code);
        }
    }

    public void showProgressInPage(boolean show) {
        mBinding.layoutProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Actions wait while a request runs, and stop once it timed out. */
    public void updateUI(boolean loading, boolean timeout) {
        // e.g. loading false and timeout true turn off login and code entry, but another way stays
        // on, so the user can still switch after a timeout.
        boolean enabled = !loading && !timeout;
        mBinding.loginBtn.setEnabled(enabled);
        mBinding.editTextCode.setEnabled(enabled);
        mBinding.anotherWayBtn.setEnabled(!loading);
    }

    /** In the last minute of the count-down the request can be sent again. */
    public void updateActionUI(boolean loading, boolean lastMinute) {
        // The password way never shows resend, whatever the count-down says.
        boolean canResend = !loading && lastMinute && mLastVerifyType != 240;
        mBinding.layoutResentRequest.setVisibility(canResend ? View.VISIBLE : View.GONE);
    }

    public void showProgressDialog(boolean show) {
        if (show) {
            QBU_DialogManagerV2.showTransparentDialog(mContext, false, false);
        } else {
            QBU_DialogManagerV2.closeTransparentDialog(mContext);
        }
    }

    /** The typed code or answer was not accepted. */
    protected void verifyFail() {
        // Type 160 is the security question, so its failure text differs from a wrong code.
        mBinding.textViewErrorMsg.setText(mLastVerifyType == 160
                ? R.string.failed_to_check_security_answer : R.string.incorrect_security_code_please_try_again);
        mBinding.textViewErrorMsg.setVisibility(View.VISIBLE);
    }

    public void showTryLimitFailed() {
        mBinding.textViewErrorMsg.setText(R.string.have_reached_maximum);
        mBinding.textViewErrorMsg.setVisibility(View.VISIBLE);
        // Shown as a timeout, so input stays off while another way stays usable.
        updateUI(false, true);
    }

    public void showVerifyDenied() {
        // Tapping OK hands control to confirmVerifyDenied in the subclass.
        QBU_DialogManagerV2.showMessageDialog_1Btn(mContext, 0, getString(R.string.two_step_verification),
                getString(R.string.qbu_2sv_verify_denied), R.string.ok, (dialog, which) -> confirmVerifyDenied());
    }

    public void updateQrCode(byte[] qrCode) {
        // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
        // empty.
        mBinding.imageViewQrCode.setImageBitmap(BitmapFactory.decodeByteArray(qrCode, 0, qrCode.length));
    }

    public void updateApproveCode(String code) {
        mBinding.textViewApproveCode.setText(code);
    }

    public void updateQuestion(String question) {
        // A null question shows a failure text in its place.
        mBinding.tvInputCode.setText(question == null ? getString(R.string.failed_to_get_security_question) : question);
    }

    /** Shows the seconds left as minutes and seconds. */
    public void updateTime(int seconds) {
        // Negative seconds clamp to 0; e.g. 125 shows 02:05, and Locale.US keeps ASCII digits in
        // every locale.
        int left = Math.max(seconds, 0);
        mBinding.textViewTime.setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
    }
}
