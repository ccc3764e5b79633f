/*
 * Backs the general settings screen with two shared-preference files: one holds the passcode flag
 * and the other holds app preferences. The passcode flag decides both the on/off label and whether
 * the view opens the passcode input page or the setting page. The other methods store the
 * auto-login choice, bring back one-time warning prompts and choose a region label.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.general;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;

public class GeneralSettingPresenter implements GeneralSettingContract.Presenter {

    private Context mContext;
    private GeneralSettingContract.View mView;

    public GeneralSettingPresenter(Context context, GeneralSettingContract.View view){
        mContext = context;
        mView = view;
    }

    @Override
    public String getPassCodePreference() {
        // Only the stored value 1 counts as on. A missing key defaults to 0, and any other value
        // reads as off.
        SharedPreferences sp = mContext.getSharedPreferences("QBW_PASSCODE_INFO", Context.MODE_PRIVATE);
        int enable = sp.getInt("QBW_PASSCODE_SETTING_ENABLE",0);
        if(enable == 1)
            return mContext.getString(R.string.abc_capital_on);
        else
            return mContext.getString(R.string.abc_capital_off);
    }

    @Override
    public void setAutoLoginPreference(boolean enableAutoLogin){
        // The static flag changes at once, while apply writes the stored value in the background.
        SystemConfig.AUTO_LOGIN = enableAutoLogin;
        SharedPreferences.Editor editor = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).edit();
        editor.putBoolean("auto_login", enableAutoLogin).apply();
    }

    @Override
    public boolean getAutoLoginPreference(){
        // Reads the same file and key that setAutoLoginPreference writes, and is false when the
        // value was never set.
        return mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getBoolean("auto_login",false);
    }

    @Override
    public void resetWarningMessage() {
        SharedPreferences.Editor editor = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).edit();
        // Each show flag goes back to 1 or true and the do-not-show flag to false, so those
        // prompts appear again.
        editor.putInt("show_realtime_transcode_warning_message", 1)
                .putInt("show_open_video_message", 1)
                .putInt("show_slideshow_timer_message", 1)
                .putInt("show_video_hd_quality_message", 1)
                .putBoolean("do_not_show_cayin_player_error_msg_again", false)
                .putBoolean("show_check_cayin_license_warning", true).apply();
        // Camera warnings are reset only on Lollipop and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraPreference.resetWarningMessage(mContext);
        }
    }

    @Override
    public String getRegionPreference() {
        if(QCL_RegionUtil.isInChina(mContext)){
            return mContext.getResources().getString(R.string.qbu_region_china);
        }else{
            return mContext.getResources().getString(R.string.qbu_region_global);
        }
    }

    @Override
    public void gotoPasscodeSetting() {
        // Uses the same flag as getPassCodePreference: 1 opens the input page, and any other value
        // opens the setting page.
        int enable = mContext.getSharedPreferences("QBW_PASSCODE_INFO", Context.MODE_PRIVATE).getInt("QBW_PASSCODE_SETTING_ENABLE",0);
        if(enable == 1){
            mView.showPasscodeInputPage();
        }else{
            mView.showPasscodeSettingPage();
        }
    }
}
