/*
 * A splash screen that prepares app-wide state and then picks the next screen. onCreate takes the
 * server from the "server" extra, closes a duplicate launcher start, fills the static SystemConfig
 * values from the display and preferences, creates the app folders, loads certificates and sets up
 * a server controller on a background thread. getNextPageIntent reads that state and returns an
 * intent to the tutorial, the passcode check or the login screen, carrying the server along. Back
 * or Home sets mCancel, and the intent is then returned without a target class.
 */
package com.zendavel.mobile.qumagie;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;

import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.controller.FileController;
import com.zendavel.mobile.qumagie.login.QPhotoLogin;
import com.zendavel.mobile.qumagie.login.QphotoTutorialActivity;
import com.zendavel.mobile.qumagie.passcode.PasscodeVerifyActivity;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.lanmetro.base.ui.activity.splash.QBU_Splash;
import com.lanmetro.base.ui.activity.tutorial.QBU_Tutorial;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.base.wrapper.softwareupdate.QBW_SoftwareUpdateManager;
import com.lanmetro.cerificate.CertificateHelper;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil;
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.util.Timer;

public class QPhoto extends QBU_Splash {
    /**
     * The time the splash screen is displayed.
     */
    private static final int TIME_JUMPTONEXTPAGE = 5000;
    /**
     * Set only by onKeyDown on Back or Home; while true, getNextPageIntent neither picks a target
     * class nor adds the server extra.
     */
    private boolean mCancel = false;
    private Timer mTaskScheduler = null;

    /**
     * Assigned on the thread started in onCreate, so it stays null until that thread runs;
     * getNextPageIntent checks for null before reading its status.
     */
    private QBW_ServerController mServerController = null;

    /**
     * Taken from the incoming "server" extra, which may be null, and passed to the next page under
     * the same key.
     */
    protected QCL_Server SelServer = null;

    /**
     * The locale string at creation time; here it is only logged.
     */
    private String preLanguage = null;

    @Override
    protected int getIDimgLandscapeSplash() {
        return R.drawable.ic_landscape_splash;
    }

    @Override
    protected int getIDimgProtraitSplash() {
        return R.drawable.ic_portrait_splash;
    }

    @Override
    protected Intent getNextPageIntent() {
        Intent nextPageIntent = new Intent();
        // The stored auto_login flag is copied into the static QPhotoLogin.useAutoLogin; it
        // defaults to false when unset.
        SharedPreferences settings = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        if (settings.getBoolean("auto_login", false)) {
            QPhotoLogin.useAutoLogin = true;
            DebugLog.log("loadInitImage: QPhotoLogin.useAutoLogin = true");
        } else {
            QPhotoLogin.useAutoLogin = false;
            DebugLog.log("loadInitImage: QPhotoLogin.useAutoLogin = false");
        }

        // A controller status of 2 turns auto login off, even when the preference enables it.
        if (mServerController != null && mServerController.getStatus() == 2) {
            QPhotoLogin.useAutoLogin = false;
        }

        SystemConfig.WEBDAV_TURNON = 0;

        // The debug_toast preference is read only in debuggable builds; release builds always get
        // 0.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            SystemConfig.ENABLE_DEBUG_TOAST = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("debug_toast", 0);
        } else {
            SystemConfig.ENABLE_DEBUG_TOAST = 0;
        }
        // Defaults to 1 when the preference was never written.
        SystemConfig.DISPLAY_PHOTO_THUMB = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("display_photo_thumb_on_listing", 1);

        if (!mCancel) {
            nextPageIntent.putExtra("server", SelServer);
            // First run gives 0 and sends the user to the tutorial; later runs give 1 and go to
            // the passcode or login screen.
            Constants.secondLaunch = QBU_Tutorial.isFirstTimeRunMode(this) ? 0 : 1;
            if (Constants.secondLaunch == 1) {
                // A failure to start the sync service is only printed, so navigation still goes
                // ahead.
                try {
                    // Start the sync service when auto upload is configured
                    if (CommonResource.hasAmyAutoUplodSetting()) {
                        startService(new Intent(this, QsyncService.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SharedPreferences pref = getSharedPreferences("QBW_PASSCODE_INFO", Context.MODE_PRIVATE);
                int passcode = pref.getInt("QBW_PASSCODE_SETTING_ENABLE", 0);
                // A value of 1 means a passcode is set. The verify screen then opens in input_mode
                // 2 with from_splash true, and SINGLE_TOP reuses that screen if it is already on
                // top.
                if (passcode == 1) {

                    nextPageIntent.setClass(this, PasscodeVerifyActivity.class);
                    nextPageIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    nextPageIntent.putExtra("input_mode", 2);
                    nextPageIntent.putExtra("from_splash", true);
                } else {
                    nextPageIntent.setClass(this, QPhotoLogin.class);
                }

            } else {
                nextPageIntent.setClass(this, QphotoTutorialActivity.class);
            }
        }
        return nextPageIntent;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            SelServer = intent.getParcelableExtra("server");
        }
        super.onCreate(savedInstanceState);
        // A MAIN/LAUNCHER intent in an activity that is not the task root means the app already
        // has a running task, for example after the launcher icon is tapped again. Finishing here
        // keeps a second splash off that task and skips all of the setup below.
        if (!isTaskRoot()) {
            Intent downIntent = getIntent();
            String actionString = downIntent.getAction();
            if (downIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && actionString != null && actionString.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        // This global controller is a separate instance from mServerController, which the
        // background thread below creates.
        ServerRuntimeDataManager.setServerController(new QBW_ServerController(getApplicationContext()));

        // Only with auto software update enabled is the 5000 ms timeout set and the update status
        // fetched.
        if (QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(this)) {
            setTimeout(TIME_JUMPTONEXTPAGE);
            //------ Fetch Software Update information ------
            QBW_SoftwareUpdateManager.getSoftwareUpdateStatus(this, "");
        }

        // Logging is on for debuggable builds, or when internal debug mode is enabled.
        SystemConfig.ENABLE_INTERNAL_DEBUG_MODE = DebugLog.isEnableDebugMode(getApplicationContext(), SystemConfig.ENABLE_INTERNAL_DEBUG_MODE);
        DebugLog.setEnable(getApplicationContext(), ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 || SystemConfig.ENABLE_INTERNAL_DEBUG_MODE));
        LogReporter.isLogReorterEnabled(this, getString(R.string.DEBUG_LOG_FILTER));

        // The controller's init runs off the main thread, so mServerController may still be null
        // when getNextPageIntent runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mServerController = new QBW_ServerController(getApplicationContext());
                mServerController.init();
            }
        }).start();
        QnapDeviceIcon.setChina(QCL_RegionUtil.isInChina(this));
        Display display = getWindowManager().getDefaultDisplay();
        SystemConfig.WINDOW_WIDTH = display.getWidth();
        SystemConfig.WINDOW_HEIGHT = display.getHeight();

        DebugLog.log("width: " + SystemConfig.WINDOW_WIDTH + ", height: " + SystemConfig.WINDOW_HEIGHT);

        // Fills the shared SystemConfig.DISPLAY_METRICS object in place; DENSITY_DPI is read from
        // it afterwards.
        display.getMetrics(SystemConfig.DISPLAY_METRICS);
        SystemConfig.DENSITY_DPI = SystemConfig.DISPLAY_METRICS.densityDpi;
        DebugLog.log("QPhoto::onCreatecom.qnap.qphoto.common.SystemConfig.DENSITY_DPI = " + SystemConfig.DENSITY_DPI);

        SystemConfig.MOVE_WRITE_RULE = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("upload_rule", 0);
        SystemConfig.DOWNLOAD_WRITE_RULE = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("download_rule", 0);
        SystemConfig.VIEW_PHOTO_RULE = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("view_photo_rule", 0);
        // The upload rule is the inverse of the move rule: upload_rule 0 gives 1, and any other
        // value, such as 2, gives 0.
        SystemConfig.UPLOAD_WRITE_RULE = SystemConfig.MOVE_WRITE_RULE == 0 ? 1 : 0;

        DebugLog.log("ScreenSize" + SystemConfig.WINDOW_WIDTH + " " + SystemConfig.WINDOW_HEIGHT);
        // The parent folder is requested before its localfolder and tmp subfolders.
        FileController.mkdir("QuMagie");
        FileController.mkdir("QuMagie/localfolder");
        FileController.mkdir("QuMagie/tmp");
        boolean createTMP = FileController.createTempDirectory();
        DebugLog.log("createTMP" + createTMP);

        SystemConfig.IS_EXTERNAL_STORAGE_WRITEABLE = FileController.checkExternalStorageMount();

        preLanguage = getResources().getConfiguration().locale.toString();

        DebugLog.log("Fri-OnCreate" + preLanguage);

        // The context is set before the certificates are loaded from the database.
        CertificateHelper.setContext(getApplicationContext());
        CertificateHelper.loadCertificateFromDB(getApplicationContext());

        SharedPreferences prefs = this.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);

        // On TAS devices the download folder size and auto login are reset and wifi_only is
        // cleared; commit writes the change synchronously.
        if (QCL_BoxServerUtil.isTASDevice()) {
            CommonResource.resetTASDownloadFolderSize(this);
            CommonResource.resetTASAutoLogin(this);
            // Reset the wifi_only flag on TAS devices
            if (prefs.getBoolean("wifi_only", false)) {
                prefs.edit().putBoolean("wifi_only", false).commit();
            }
        }

        // The parsed value is thrown away and serves only as a check: "480" is kept, while "abc"
        // or an empty string is replaced with "128".
        String playBackResolutionStr = prefs.getString("video_playback_resolution", "128");

        // Reset to the default if the stored value is not an integer
        try {
            Integer.parseInt(playBackResolutionStr);
        } catch (Exception e) {
            prefs.edit().putString("video_playback_resolution", "128").commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.log("keyCode: " + keyCode);
        // Back and Home both cancel the splash and close it instead of passing the keys to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            mCancel = true;
            if (mTaskScheduler != null) {
                mTaskScheduler.cancel();
            }
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only logs the key; handling stays with the base class.
        DebugLog.log("keyCode: " + keyCode);
        return super.onKeyUp(keyCode, event);
    }
}
