/*
 * Toolbar activity that puts the subclass's root preference fragment into the main container and
 * keeps the action bar on the settings title. If getRootPreferenceFragment returns null,
 * initialization reports failure and nothing is shown.
 */
package com.lanmetro.base.ui.activity.preference;

import android.os.Bundle;

import androidx.preference.fix.PreferenceFragmentCompat;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;

public abstract class QBU_PreferenceActivity extends QBU_Toolbar implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {


    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        PreferenceFragmentCompat f = getRootPreferenceFragment();
        if (null != f) {
            replaceFragmentToMainContainer(f);
            setHomeAsUpAtZeroStack(true);
            setActionBarTitle(getSettingTittle());
            return true;
        } else {
            return false;
        }
    }

    protected abstract PreferenceFragmentCompat getRootPreferenceFragment();

    protected abstract int getSettingTittle();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the main container's back stack count is one after the back press, the settings
        // title is set again.
        if (getBackStackEntryCountFromMainContainer() == 1) {
            setActionBarTitle(getSettingTittle());
        }
    }


    /**
     * Swaps in a freshly obtained root fragment but leaves the title and home-as-up state as they
     * are; a null fragment keeps the current one.
     */
    public void refreshRootFragment() {
        PreferenceFragmentCompat f = getRootPreferenceFragment();
        if (null != f)
            replaceFragmentToMainContainer(f);
    }
}
