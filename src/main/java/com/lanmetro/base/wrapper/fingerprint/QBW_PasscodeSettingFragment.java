/*
 * Runs the passcode-lock settings screen. On each resume it reads the stored passcode and
 * biometric flags through QBW_PasscodeUtil, resets an enabled flag whose stored passcode is too
 * short, and sets the two switches from the result. Tapping a row flips its switch and applies the
 * change. Turning the passcode on from an off state opens QBW_PasscodeInputActivity, and turning
 * it off clears the stored flag and passcode. The biometric switch writes its own flag. The
 * change-passcode row and biometric group are shown only while the passcode switch is on, and the
 * biometric group also needs a strong biometric to be available.
 */
package com.lanmetro.base.wrapper.fingerprint;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.util.QCL_PasswordEncode;

public class QBW_PasscodeSettingFragment extends QBU_BaseFragment {

    private Activity mActivity = null;
    protected View mRootView = null;
    /**
     * Last state read from the passcode switch as 1 (on) or 0 (off); updatePasscodeEnableUI sets
     * it.
     */
    private int passcodeEnable = 0;
    private int touchIdEnable = 0;

    private SwitchCompat passcodeEnableBtn = null;
    private SwitchCompat touchIdEbanleBtn = null;
    /**
     * Whether the passcode was off before the current change, so the input page opens only on an
     * off-to-on transition and not when the switch is already on.
     */
    private boolean lastIsDisable = true;

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_fragment_psscode_setting;
    }

    /**
     * Caches the root view and activity, finds both switches, and wires the row click listener; it
     * returns true even if a lookup throws, since the exception is only printed.
     */
    @Override
    protected boolean init(ViewGroup rootView) {
        mRootView = rootView;
        mActivity = getActivity();

        try {
            if (mRootView != null) {
                passcodeEnableBtn = mRootView.findViewById(R.id.passcode_enable_Btn);
                touchIdEbanleBtn = mRootView.findViewById(R.id.touch_id_Btn);

                // Rows that are clickable as a whole; any id missing from the layout is skipped,
                // not treated as an error.
                int[] listItem = {R.id.change_passcode_area, R.id.passcode_enable, R.id.touch_id_area};
                View v;
                for (int id : listItem) {
                    v = mRootView.findViewById(id);
                    if (v != null) v.setOnClickListener(listItemClickEvent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public boolean processBackPressed() {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    /*
     * event
     */

    private View.OnClickListener listItemClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The change-passcode branch also matches changepasscode_text, but only the three
                // ids registered in init reach this listener through it.
                if (v.getId() == R.id.change_passcode_area || v.getId() == R.id.changepasscode_text) {
                    gotoPasscodeChangePage();
                } else if (v.getId() == R.id.passcode_enable) {
                    // The row tap flips the switch itself and then applies the new state, so
                    // tapping the row behaves like tapping the switch.
                    passcodeEnableBtn.setChecked(!passcodeEnableBtn.isChecked());
                    updatePasscodeEnableUI();
                } else if (v.getId() == R.id.touch_id_area) {
                    touchIdEbanleBtn.setChecked(!touchIdEbanleBtn.isChecked());
                    updateTouchIdEnableUI();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private CompoundButton.OnCheckedChangeListener switchClickEvent = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                if (buttonView.getId() == R.id.passcode_enable_Btn) {
                    updatePasscodeEnableUI();
                } else if (buttonView.getId() == R.id.touch_id_Btn) {
                    updateTouchIdEnableUI();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /*
     * update UI
     */

    private void updateAllUI() {
        // Stored flags default to 0 when absent, so a fresh install shows both switches off.
        int enable = QBW_PasscodeUtil.getPasscodeEnabled(requireContext());
        if (enable == 1) {
            String passcode = QBW_PasscodeUtil.getPasscode(requireContext());
            // An enabled flag with a passcode under 4 characters is not kept: for example, stored
            // "12" resets the flag to 0 and the passcode to "". The null and empty checks are
            // covered by the length test too.
            if (passcode == null || passcode.isEmpty() || passcode.length() < 4) {
                QBW_PasscodeUtil.setPasscodeSettingEnable(requireContext(), 0);
                QBW_PasscodeUtil.setPasscode(requireContext(), "");
                enable = 0;
            }
        }
        // Must be set before updatePasscodeEnableUI runs below, otherwise a stored enabled state
        // would count as a new off-to-on change and reopen the input page on every resume.
        lastIsDisable = (enable == 0);
        passcodeEnableBtn.setChecked(enable == 1);

        int touchIdOn = QBW_PasscodeUtil.getBioPasscodeEnable(requireContext());
        touchIdEbanleBtn.setChecked(touchIdOn == 1);

        // Reapplies visibility and the off-state cleanup for the freshly loaded switch state; the
        // biometric switch itself is not re-persisted here.
        updatePasscodeEnableUI();
    }

    private String getDecodePassword() {
        String code = QBW_PasscodeUtil.getPasscode(requireContext());
        if (code != null && !code.isEmpty()) {
            return QCL_PasswordEncode.ezDecode(code);
        }
        return code;
    }

    /**
     * Overrides the visibility updateUI just gave the biometric group, so this call must come
     * after it.
     */
    protected void showTouchIdArea(boolean ready) {
        if (mRootView.findViewById(R.id.touch_id_group) != null) {
            mRootView.findViewById(R.id.touch_id_group).setVisibility(ready ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the passcode input screen with no input_mode extra.
     */
    protected void gotoPasscodeInputPage() {
        try {
            Intent intent = new Intent(mActivity, QBW_PasscodeInputActivity.class);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same screen as gotoPasscodeInputPage, but with input_mode set to 1.
     */
    protected void gotoPasscodeChangePage() {
        try {
            Intent intent = new Intent(mActivity, QBW_PasscodeInputActivity.class);
            intent.putExtra("input_mode", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the passcode switch, and on an off-to-on change opens the input page once. The stored
     * flag is not written on the on path; only the off path writes it.
     */
    private void updatePasscodeEnableUI() {
        passcodeEnable = passcodeEnableBtn.isChecked()?1:0;
        if (passcodeEnable == 1) {
            if (lastIsDisable) {
                lastIsDisable = false;
                gotoPasscodeInputPage();
            }
        } else {
            // Turning the passcode off clears both the enabled flag and the stored passcode, and
            // unchecks the biometric switch in the UI.
            QBW_PasscodeUtil.setPasscodeSettingEnable(requireContext(), 0);
            QBW_PasscodeUtil.setPasscode(requireContext(), "");
            touchIdEbanleBtn.setChecked(false);
            lastIsDisable = true;
        }
        updateUI(passcodeEnable == 1);
    }

    /**
     * Shows or hides the change-passcode row, its divider and the biometric group together; then
     * showTouchIdArea narrows the group by biometric availability. Example: show true on a device
     * without strong biometrics leaves the group GONE.
     */
    protected void updateUI(boolean show) {
        if (mRootView != null) {
            try {
                if (mRootView.findViewById(R.id.change_passcode_area) != null) {
                    mRootView.findViewById(R.id.change_passcode_area).setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (mRootView.findViewById(R.id.change_passcode_divider) != null) {
                    mRootView.findViewById(R.id.change_passcode_divider).setVisibility(show ? View.VISIBLE : View.GONE);
                }
                if (mRootView.findViewById(R.id.touch_id_group) != null) {
                    mRootView.findViewById(R.id.touch_id_group).setVisibility(show ? View.VISIBLE : View.GONE);
                }

                showTouchIdArea(isStrongBiometricAvailable() && show);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only BIOMETRIC_SUCCESS for BIOMETRIC_STRONG counts; every other status, listed or not,
     * returns false.
     */
    protected boolean isStrongBiometricAvailable() {
        BiometricManager biometricManager = BiometricManager.from(getActivity());
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                return true;
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            default:
                return false;
        }
    }

    /**
     * Persists the biometric switch immediately as 1 or 0, independent of the passcode switch.
     */
    private void updateTouchIdEnableUI() {
        touchIdEnable = touchIdEbanleBtn.isChecked()?1:0;
        if (touchIdEnable == 1) {
            QBW_PasscodeUtil.setBioPasscodeEnable(requireContext(), 1);
        } else {
            QBW_PasscodeUtil.setBioPasscodeEnable(requireContext(), 0);
        }
    }

    @Override
    protected void deinit() {

    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.passcode_lock);
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected boolean hasFragmentOptionsMenu() { return false; }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from QBW_PasscodeInputActivity, so the
        // switches reflect whatever is stored at that point.
        updateAllUI();
    }
}
