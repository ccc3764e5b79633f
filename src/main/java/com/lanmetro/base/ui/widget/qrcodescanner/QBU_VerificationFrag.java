/*
 * A six-box verification-code screen: init binds six EditText fields to one shared TextWatcher,
 * asks the host through FragCallBack to send a code, and hides the error line. While typing, the
 * watcher moves focus forward; on deletion it moves focus back. After each change it joins the six
 * fields, and once the joined text has length 6 it passes it to the verify method for the mode
 * chosen by isLoginAppNeedVerification. The resend button sends again and starts a 3:30 countdown;
 * the button stays disabled until onFinish re-enables it.
 */
package com.lanmetro.base.ui.widget.qrcodescanner;

import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.debugtools.DebugLog;

import java.util.Objects;

@Deprecated
public class QBU_VerificationFrag extends QBU_BaseFragment {

    /**
     * 3*60*1000 + 30*1000 = 210000 ms, i.e. 3 minutes 30 seconds, matching the "03:30" label init
     * sets before any tick.
     */
    public static final long COUNT_DOWN_TIME = 3 * 60 * 1000 + 30 * 1000;
    public static final long COUNT_DOWN_INTERVAL = 1 * 1000;
    public static final String COUNT_DOWN_TIME_FORMAT = "%02d:%02d";
    public static final int RESEND_END = -1;
    public static final int RESEND_START = 1;
    /**
     * One %s per box, joined with no separator, so six one-character boxes give a six-character
     * code.
     */
    public static final String V_CODE_FORMAT = "%s%s%s%s%s%s";

    private EditText etCodeFirst, etCodeSecond, etCodeThird, etCodeFourth, etCodeFifth, etCodeSixth;
    private TextView tvIncorrectCode, tvCountdown;
    private Button bResend;
    private TextView tvVerificationMessage;
    /**
     * Holds the last joined code; if formatting in getEditText throws, the previous value is
     * returned unchanged.
     */
    private String v_code = "";
    private FragCallBack mCallBack;

    /**
     * Chooses between the login-app flow and the mail-code flow in sendVerificationCode,
     * updateVerifyMsg and afterTextChanged, so it needs its value before init runs.
     */
    public boolean isLoginAppNeedVerification = false;

    public void setFragCallBack(FragCallBack option) {
        mCallBack = option;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_layout_qrcode_verification_code;
    }

    @Override
    protected boolean init(ViewGroup paramViewGroup) {
        tvVerificationMessage = (TextView) paramViewGroup.findViewById(R.id.tv_verification_message);
        etCodeFirst = (EditText) paramViewGroup.findViewById(R.id.qbu_et_v_code_first);
        // The same watcher instance serves all six boxes; it never checks which box changed and
        // instead re-evaluates every adjacent pair.
        etCodeFirst.addTextChangedListener(vCodeTextWatcher);
        etCodeSecond = (EditText) paramViewGroup.findViewById(R.id.qbu_et_v_code_second);
        etCodeSecond.addTextChangedListener(vCodeTextWatcher);
        etCodeThird = (EditText) paramViewGroup.findViewById(R.id.qbu_et_v_code_third);
        etCodeThird.addTextChangedListener(vCodeTextWatcher);
        etCodeFourth = (EditText) paramViewGroup.findViewById(R.id.qbu_et_v_code_fourth);
        etCodeFourth.addTextChangedListener(vCodeTextWatcher);
        etCodeFifth = (EditText) paramViewGroup.findViewById(R.id.qbu_et_v_code_fifth);
        etCodeFifth.addTextChangedListener(vCodeTextWatcher);
        etCodeSixth = (EditText) paramViewGroup.findViewById(R.id.qbu_et_v_code_sixth);
        etCodeSixth.addTextChangedListener(vCodeTextWatcher);
        tvIncorrectCode = (TextView) paramViewGroup.findViewById(R.id.qbu_tv_v_code_incorrect);
        tvCountdown = (TextView) paramViewGroup.findViewById(R.id.qbu_tv_resend_countdown);
        // Preset to "03:30" so the label matches COUNT_DOWN_TIME when resend first shows it; it
        // stays hidden until then.
        tvCountdown.setText(getCountDownTime(3, 30));
        tvCountdown.setVisibility(View.GONE);
        bResend = (Button) paramViewGroup.findViewById(R.id.qbu_b_resend_v_code);
        bResend.setOnClickListener(new ResendOnClickListener());
        // The countdown was just hidden, so the button gets the enabled colour.
        updateResendColor();
        updateVerifyMsg();
        // A code is requested on every init, but only the resend click starts the countdown.
        sendVerificationCode();
        verifyCodeFailed(false);
        return true;
    }

    @Override
    protected void deinit() {
        // Stopping the timer keeps onTick and onFinish from touching views after teardown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration configuration) {

    }

    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.qbu_qr_code_verification_code);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public boolean processBackPressed() {
        // Back closes the whole host activity rather than popping this fragment; true marks the
        // press as handled.
        Objects.requireNonNull(getActivity()).finish();
        return true;
    }

    /**
     * One timer instance is created with the fragment and reused; each resend calls start() on it
     * again.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(COUNT_DOWN_TIME, COUNT_DOWN_INTERVAL) {
        public void onTick(long millisUntilFinished) {
            // Example: 125400 ms gives second 125 and minute 2, and getCountDownTime reduces 125
            // to 5, giving "02:05". Integer division truncates, so the first tick reads 03:29.
            int second = (int) (millisUntilFinished / 1000);
            int minute = second / 60;
            tvCountdown.setText(getCountDownTime(minute, second));
        }

        public void onFinish() {
            if (tvCountdown != null) {
                tvCountdown.setVisibility(View.GONE);
            }
            if (bResend != null) {
                bResend.setEnabled(true);
            }
            // The countdown is now GONE, so this restores the enabled colour.
            updateResendColor();
        }
    };

    public String getCountDownTime(int minute, int second) {
        // The caller passes total seconds; the modulo keeps only the part within the current
        // minute. The init call (3, 30) is unaffected.
        second %= 60;
        return String.format(COUNT_DOWN_TIME_FORMAT, minute, second);
    }

    public void updateUI(final boolean isShowVCodeIncorrect) {
        // Posts to the UI thread so that a callback on another thread can still update views; any
        // exception is only logged.
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateVerifyMsg();
                    tvIncorrectCode.setVisibility( isShowVCodeIncorrect ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            }
        });
    }

    public void updateVerifyMsg(){
        if(tvVerificationMessage == null){
            return;
        }
        // Login mode shows a fixed prompt. Otherwise the message is formatted with the address
        // from mCallBack, so in mail mode the callback must be set before this runs.
        String verificationCodeIsSended = isLoginAppNeedVerification ? getResources().getString(R.string.qbu_qr_code_login_need_to_enter_v_code) :
                                            String.format(getResources().getString(R.string.qbu_qr_code_login_v_code_has_been_sent_enter_it), mCallBack.getMailAddress());
        tvVerificationMessage.setText(verificationCodeIsSended);
    }

    public void updateResendColor() {
        // The colour follows the countdown's visibility, so callers must change that visibility
        // before calling this.
        int skin = tvCountdown.getVisibility() == View.VISIBLE ?
                   R.color.qbu_color_v_code_resend_text_disable : R.color.qbu_color_v_code_resend_text_enable;
        bResend.setTextColor(getResources().getColor(skin));
    }

    public void verifyCodeFailed(final boolean isShow) {
        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the update when the view is not bound yet.
                if(tvIncorrectCode != null){
                    tvIncorrectCode.setVisibility(isShow?View.VISIBLE:View.GONE);
                }
            }
        });
    }

    public void sendVerificationCode(){
        // Without a callback the request is silently dropped.
        if(mCallBack == null)
            return;
        if (isLoginAppNeedVerification){
            mCallBack.loginAppNeedVerification();
        } else {
            mCallBack.sendMailGetVCode();
        }
    }

    public class ResendOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The view updates run in a fixed order: countdown shown, timer started, button
            // disabled, and recolouring last, because updateResendColor reads the countdown's
            // visibility.
            sendVerificationCode();
            if (tvCountdown != null) {
                tvCountdown.setVisibility(View.VISIBLE);
            }
            if (countDownTimer != null) {
                countDownTimer.start();
            }
            if (bResend != null) {
                bResend.setEnabled(false);
            }
            updateResendColor();
        }
    }

    public String getEditText() {
        try {
            // Empty boxes add empty strings, so the result can be shorter than six; for example
            // "1", "2", "3" with three empty boxes gives "123".
            v_code = String.format(V_CODE_FORMAT,
                    etCodeFirst.getText().toString(),
                    etCodeSecond.getText().toString(),
                    etCodeThird.getText().toString(),
                    etCodeFourth.getText().toString(),
                    etCodeFifth.getText().toString(),
                    etCodeSixth.getText().toString());
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return v_code;
    }

    public void focusChanged(EditText oldEt, EditText newEt) {
        // Focus moves only when the earlier box holds exactly one character. Because the watcher
        // calls this for each pair in order, focus ends after the last full box among the first
        // five; for example, with boxes 1 and 2 full and 3 empty, focus lands on box 3.
        if (oldEt.getText().toString().length() == 1) {
            oldEt.clearFocus();
            newEt.requestFocus();
            newEt.setSelection(newEt.getText().length());
        }
    }

    public boolean backPrevious(EditText oldEt, EditText newEt) {
        // Returns true so the watcher stops at the first match. For example, after box 4 is
        // cleared while 1 to 3 are full, pairs 1-2 and 2-3 fail, and pair 3-4 moves focus back to
        // box 3.
        if (oldEt.getText().toString().length() == 1 && newEt.getText().toString().length() == 0) {
            newEt.clearFocus();
            oldEt.requestFocus();
            oldEt.setSelection(oldEt.getText().length());
            return true;
        }
        return false;
    }

    public TextWatcher vCodeTextWatcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher can fire while init is still binding boxes, so it waits until all six
            // exist.
            if (etCodeFirst == null || etCodeSecond == null || etCodeThird == null || etCodeFourth == null || etCodeFifth == null || etCodeSixth == null)
                return;
            // count is the number of characters inserted; zero means a deletion.
            if(count > 0){
                focusChanged(etCodeFirst, etCodeSecond);
                focusChanged(etCodeSecond, etCodeThird);
                focusChanged(etCodeThird, etCodeFourth);
                focusChanged(etCodeFourth, etCodeFifth);
                focusChanged(etCodeFifth, etCodeSixth);
            } else {
                if(backPrevious(etCodeFirst, etCodeSecond))
                    return;
                if(backPrevious(etCodeSecond, etCodeThird))
                    return;
                if(backPrevious(etCodeThird, etCodeFourth))
                    return;
                if(backPrevious(etCodeFourth, etCodeFifth))
                    return;
                if(backPrevious(etCodeFifth, etCodeSixth))
                    return;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Both calls rebuild the code, and the second leaves it in v_code. Verification
                // fires on every change while the joined length is exactly six, and the mode flag
                // picks which callback method receives it.
                if (!TextUtils.isEmpty(getEditText()) && getEditText().length() == 6 && mCallBack != null) {
                    if (isLoginAppNeedVerification){
                        mCallBack.loginAppVerifyVCode(v_code);
                    } else {
                        mCallBack.verifyVCode(v_code);
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    };

    /**
     * The host supplies sending, verifying and the mail address. callback and isLoading are not
     * called by the code shown here.
     */
    public interface FragCallBack {
        void callback(int callbackCode);
        void isLoading(boolean setLoading);
        void sendMailGetVCode();
        void verifyVCode(String vCode);
        String getMailAddress();
        void loginAppNeedVerification();
        void loginAppVerifyVCode(String vCode);
    }
}
