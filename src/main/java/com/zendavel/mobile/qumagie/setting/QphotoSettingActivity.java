/*
 * Settings screen built on QBU_PreferenceActivity, with QphotoSettingFragment as its root.
 * Preference clicks reach onPreferenceStartFragment and are routed by key. "bgm" opens
 * PickBGMActivity once Utils.checkDownloadStatus passes and sets CommonResource.loadBGMList.
 * "develop_mode" and "region_setting" replace the main container with a fragment added to the back
 * stack. "camera_setting" does nothing.
 */
package com.zendavel.mobile.qumagie.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.fix.PreferenceFragmentCompat;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.lanmetro.base.ui.activity.debuglog.QBU_DevelopFragment;
import com.lanmetro.base.ui.activity.preference.QBU_PreferenceActivity;
import com.lanmetro.base.ui.activity.startupwizard.region.QBU_RegionFragment;
import com.lanmetro.debugtools.DebugLog;

public class QphotoSettingActivity extends QBU_PreferenceActivity {

    public static final String KEY_INTENT ="Intent";

    @Override
    protected PreferenceFragmentCompat getRootPreferenceFragment() {
        return new QphotoSettingFragment();
    }

    @Override
    protected boolean initMainFrameControl(Bundle savedInstanceState) {
        // Returns false when the base setup fails and true otherwise, adding nothing beyond the
        // base setup.
        if(!super.initMainFrameControl(savedInstanceState)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean processBackPressed() {
        return false;
    }

    @Override
    protected int getSettingTittle() {
        return R.string.settings;
    }

    /**
     * With addToBackStack true, back returns to the preference list instead of leaving the screen.
     */
    public void switchContent(Fragment fragment, boolean addToBackStack) {
        replaceFragmentToMainContainer(fragment, addToBackStack);
    }

    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat, PreferenceScreen preferenceScreen) {
        // Reports nested preference screens as not handled here.
        return false;
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat preferenceFragmentCompat, Preference pref) {
        DebugLog.log("[Qphoto]---SystemSettingActivity onPreferenceStartFragment() pref.getKey():"+pref.getKey());

        // Keys are compared with equals on pref.getKey(), so each preference routed here is
        // expected to carry a key.
        if (pref.getKey().equals("bgm")) {
            if (!Utils.checkDownloadStatus(this, true)) {
                // When the check fails, nothing is launched and loadBGMList is left unchanged.
                return false;
            }
            Intent intent = new Intent(this, PickBGMActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.rl1, R.anim.rl2);
            // Set only after the picker has been started.
            CommonResource.loadBGMList = true;
        }
        else if (pref.getKey().equals("develop_mode")) {
            switchContent(new QBU_DevelopFragment(), true);
        }
        else if (pref.getKey().equals("region_setting")) {
            switchContent(new QBU_RegionFragment(), true);
        }
        else if(pref.getKey().equals("camera_setting")) {
        }
        // Returns false in every branch, including the branches that opened a screen.
        return false;
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        // Passes the base class's answer through unchanged, after logging it.
        boolean show = super.shouldShowRequestPermissionRationale(permission);
        Log.i("Hk 0716","activity shouldShowRequestPermissionRationale : "+ show);
        return show;
    }
}
