package com.lanmetro.base.wrapper.fingerprint;

import android.os.Bundle;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.wrapper.R;

/**
 * The page the passcode settings open to set the passcode (extra "input_mode" absent or 0) or to
 * change it (1): it hosts a {@link QBW_PasscodeInputFragment} in that mode and closes once the new
 * passcode is stored.
 */
public class QBW_PasscodeInputActivity extends QBU_Toolbar implements QBW_PasscodePassCallback {

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        QBW_PasscodeInputFragment fragment = new QBW_PasscodeInputFragment();
        Bundle args = new Bundle();
        args.putInt(QBW_PasscodeInputFragment.ARG_INPUT_MODE,
                getIntent().getIntExtra(QBW_PasscodeInputFragment.ARG_INPUT_MODE, QBW_PasscodeInputFragment.MODE_SET));
        fragment.setArguments(args);
        replaceFragmentToMainContainer(fragment);
        return true;
    }

    @Override
    protected int getIdMainContainerView() {
        return R.id.content_container;
    }

    @Override
    protected int getIdMainContentLayout() {
        return R.layout.qbu_activity_fragment;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    public void onPasscodePass() {
        setResult(RESULT_OK);
        finish();
    }
}
