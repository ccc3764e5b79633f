/*
 * Login activity for the detail screen's sign-in-another-QID flow. onCreate reads three optional
 * boolean extras, and getQidLoginFragment passes them to a QBW_QidLoginFragment2 instead of the
 * parent's fragment.
 */
package com.lanmetro.base.wrapper.qid;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class QBW_QidLogin2 extends QBW_QidLogin {

    private QBW_QidLoginFragment2 mQidFragment = null;
    private boolean isLoginAnotherQID = false;
    private boolean isInitLoginQID = true;
    private boolean isShowRegionSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intentNow = getIntent();
        // Each flag changes only when its extra is present, so absent extras keep the field
        // defaults of false, true and false.
        if (intentNow.hasExtra("LOGIN_ANOTHER_QID")) {
            isLoginAnotherQID = intentNow.getBooleanExtra("LOGIN_ANOTHER_QID", false);
        }

        if (intentNow.hasExtra("IS_INIT_LOGIN_QID")) {
            isInitLoginQID = intentNow.getBooleanExtra("IS_INIT_LOGIN_QID", false);
        }

        if (intentNow.hasExtra("isShowRegionSetting")) {
            isShowRegionSetting = intentNow.getBooleanExtra("isShowRegionSetting", false);
        }
    }

    @Override
    protected Fragment getQidLoginFragment() {
        // If this is called during super.onCreate, before the extras are read, the fragment
        // receives the field defaults.
        mQidFragment = new QBW_QidLoginFragment2();
        mQidFragment.setIsLoginAnotherQID(isLoginAnotherQID);
        mQidFragment.setIsInitLoginQID(isInitLoginQID);
        mQidFragment.setIsShowRegionSetting(isShowRegionSetting);
        return mQidFragment;
    }

}
