/*
 * Passcode page that builds its title, dot row, error line and a 3-column keypad in code, then
 * runs a small step machine over four-digit entries. init takes the mode from the fragment
 * arguments first, else from the activity intent, and picks the first step. Each complete entry
 * goes to onPasscodeEntered, which checks the stored passcode, remembers a new one, or compares
 * the repeat and stores it through QBW_PasscodeUtil. On success onPasscodePass tells the activity,
 * or closes it when it does not implement QBW_PasscodePassCallback.
 */
package com.lanmetro.base.wrapper.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.wrapper.R;

/**
 * The passcode page: four digits typed on a keypad drawn by this fragment into its layout's root.
 *
 * Modes (argument or activity extra "input_mode"): {@link #MODE_VERIFY} checks the stored passcode
 * and tells the activity ({@link QBW_PasscodePassCallback}) once it is right; {@link #MODE_SET}
 * asks a new passcode twice, stores it and turns the passcode on; {@link #MODE_CHANGE} first asks
 * the current one, then a new one twice.
 */
public class QBW_PasscodeInputFragment extends QBU_BaseFragment {

    public static final String ARG_INPUT_MODE = "input_mode";
    public static final int MODE_VERIFY = -1;
    public static final int MODE_SET = 0;
    public static final int MODE_CHANGE = 1;
    public static final int PASSCODE_LENGTH = 4;

    /**
     * Steps of the entry: the current passcode, the new one, then its repeat.
     */
    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_CONFIRM = 2;

    private int mMode = MODE_VERIFY;
    private int mStep;
    /**
     * Digits of the entry under way; emptied as soon as it reaches PASSCODE_LENGTH.
     */
    private final StringBuilder mTyped = new StringBuilder();
    /**
     * First entry of a new passcode, compared with the repeat.
     */
    private String mNewPasscode = "";
    private TextView mTitleTv;
    private TextView mDotsTv;
    private TextView mErrorTv;

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.fragment_passcode_input;
    }

    @Override
    protected boolean init(ViewGroup rootView) {
        Intent intent = getActivity() == null ? null : getActivity().getIntent();
        // Arguments win over the intent, so the hosting activity decides the mode whatever its
        // extras hold.
        if (getArguments() != null && getArguments().containsKey(ARG_INPUT_MODE)) {
            mMode = getArguments().getInt(ARG_INPUT_MODE, MODE_VERIFY);
        } else if (intent != null && intent.hasExtra(ARG_INPUT_MODE)) {
            // the app's verify page also carries 2 (on return) and 3 (before the settings): both verify
            int mode = intent.getIntExtra(ARG_INPUT_MODE, MODE_VERIFY);
            // Any value other than MODE_SET or MODE_CHANGE becomes verify, so an unknown value
            // never starts setting a passcode.
            mMode = mode == MODE_SET || mode == MODE_CHANGE ? mode : MODE_VERIFY;
        }
        // Verify and change begin by asking the current passcode; set goes straight to the new
        // one.
        mStep = mMode == MODE_VERIFY || mMode == MODE_CHANGE ? STEP_OLD : STEP_NEW;
        buildViews(rootView);
        showStep();
        return true;
    }

    /** The mode this page runs in. */
    public int getInputMode() {
        return mMode;
    }

    private void buildViews(ViewGroup root) {
        LinearLayout column = new LinearLayout(root.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitleTv = new TextView(root.getContext());
        mDotsTv = new TextView(root.getContext());
        mDotsTv.setTextSize(32);
        mErrorTv = new TextView(root.getContext());
        mErrorTv.setVisibility(View.GONE);
        column.addView(mTitleTv);
        column.addView(mDotsTv);
        column.addView(mErrorTv);
        GridLayout keypad = new GridLayout(root.getContext());
        keypad.setColumnCount(3);
        // The empty key fills the bottom-left cell of the 3-column grid and is disabled.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<"};
        for (String key : keys) {
            Button b = new Button(root.getContext());
            b.setText(key);
            b.setEnabled(!key.isEmpty());
            // Each button passes its own label, so the digit or "<" is what onKey receives.
            b.setOnClickListener(v -> onKey(key));
            keypad.addView(b);
        }
        column.addView(keypad);
        root.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** A key of the keypad: a digit, or "<" to take the last one back. */
    public void onKey(String key) {
        if ("<".equals(key)) {
            // Backspace on an empty entry does nothing.
            if (mTyped.length() > 0) {
                mTyped.deleteCharAt(mTyped.length() - 1);
            }
        } else if (mTyped.length() < PASSCODE_LENGTH) {
            mTyped.append(key);
            mErrorTv.setVisibility(View.GONE);
        }
        showDots();
        // The entry is emptied before it is handled, so the next step starts with no digits.
        if (mTyped.length() == PASSCODE_LENGTH) {
            String code = mTyped.toString();
            mTyped.setLength(0);
            onPasscodeEntered(code);
        }
    }

    private void onPasscodeEntered(String code) {
        switch (mStep) {
            case STEP_OLD:
                // e.g. in change mode the right current passcode moves to STEP_NEW, while a wrong
                // one stays on STEP_OLD with the error shown.
                if (code.equals(QBW_PasscodeUtil.getPasscode(requireContext()))) {
                    if (mMode == MODE_VERIFY) {
                        onPasscodePass();
                        return;
                    }
                    mStep = STEP_NEW;
                } else {
                    showError(R.string.incorrect_security_code_please_try_again);
                }
                break;
            case STEP_NEW:
                mNewPasscode = code;
                mStep = STEP_CONFIRM;
                break;
            default:
                // The code is stored and the setting turned on before the activity is told, so it
                // already sees the new passcode.
                if (code.equals(mNewPasscode)) {
                    QBW_PasscodeUtil.setPasscode(requireContext(), code);
                    QBW_PasscodeUtil.setPasscodeSettingEnable(requireContext(), 1);
                    onPasscodePass();
                    return;
                }
                // The two entries differ: start the new passcode again.
                mNewPasscode = "";
                mStep = STEP_NEW;
                showError(R.string.incorrect_security_code_please_try_again);
                break;
        }
        showStep();
    }

    /** The right passcode was given (or a new one stored): the host activity goes on. */
    protected void onPasscodePass() {
        Activity activity = getActivity();
        if (activity instanceof QBW_PasscodePassCallback) {
            ((QBW_PasscodePassCallback) activity).onPasscodePass();
        } else if (activity != null) {
            activity.finish();
        }
    }

    private void showStep() {
        // Returns early when the views are not built yet; init calls this only after buildViews.
        if (mTitleTv == null) {
            return;
        }
        if (mStep == STEP_OLD) {
            mTitleTv.setText(R.string.passcode_lock);
        } else if (mStep == STEP_NEW) {
            mTitleTv.setText(R.string.passcode_lock);
        } else {
            mTitleTv.setText(R.string.str_confirm);
        }
        showDots();
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < PASSCODE_LENGTH; i++) {
            // Filled circles for typed digits and hollow ones for the rest, e.g. two typed gives
            // ●●○○.
            dots.append(i < mTyped.length() ? '\u25CF' : '\u25CB');
        }
        mDotsTv.setText(dots);
    }

    private void showError(int resId) {
        mErrorTv.setText(resId);
        mErrorTv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void deinit() {
    }

    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public String getActionBarTitleString() {
        return "";
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }
}
