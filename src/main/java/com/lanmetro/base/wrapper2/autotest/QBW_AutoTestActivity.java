/*
 * Debug-screen activity whose auto-test login page is QBW_AutoTestLoginFragment; it returns null
 * from getDevelopFragment and false from processBackPressed.
 */
package com.lanmetro.base.wrapper2.autotest;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.activity.debuglog.QBU_DevelopActivity;

public class QBW_AutoTestActivity extends QBU_DevelopActivity {
    @Override
    protected Fragment getDevelopFragment() {
        return null;
    }

    @Override
    protected Fragment getAutoTestLoginFragment() {
        return new QBW_AutoTestLoginFragment();
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }
}
