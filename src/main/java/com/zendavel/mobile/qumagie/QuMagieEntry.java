/*
 * Acts as the launch splash screen. onCreate loads display metrics and stored preferences into the
 * global SystemConfig, starts server controller setup on a background thread, and loads
 * certificates. getPrivacyPageIntent and getNextPageIntent answer the QBU_Splash base class. The
 * first returns the privacy screen until the user accepts it; the second picks the tutorial,
 * passcode check, promotion or main screen. A back or home key sets mCancel, after which
 * getNextPageIntent returns an Intent with no target class.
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

import androidx.appcompat.app.AppCompatDelegate;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Constants;
import com.zendavel.mobile.qumagie.controller.FileController;
import com.zendavel.mobile.qumagie.passcode.PasscodeVerifyActivity;
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity;
import com.zendavel.mobile.qumagieV2.ui.privacy.NewPrivacyActivity;
import com.zendavel.mobile.qumagieV2.ui.qidpromote.QidPromotionActivity;
import com.zendavel.mobile.qumagieV2.ui.tutorial.QuMagieTutorialActivity;
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil;
import com.lanmetro.base.ui.activity.splash.QBU_Splash;
import com.lanmetro.base.ui.activity.tutorial.QBU_Tutorial;
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeUtil;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.cerificate.CertificateHelper;
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil;
import com.lanmetro.debugtools.DebugLog;

import java.util.Timer;

public class QuMagieEntry extends QBU_Splash {
    private static final int TIME_JUMPTONEXTPAGE = 5000;
    /**
     * Set only by the back or home key. Once true, getNextPageIntent leaves the Intent without a
     * target class or server extra.
     */
    private boolean mCancel = false;
    private Timer mTaskScheduler = null;
    private QBW_ServerController mServerController = null;
    /**
     * Passed to the next screen as the "server" extra with whatever value it holds when
     * getNextPageIntent runs.
     */
    protected QCL_Server SelServer = null;
    /**
     * Locale string captured in onCreate, for example "en_US".
     */
    private String preLanguage = null;

    @Override
    protected Intent getNextPageIntent() {
        Intent server_intent = new Intent();
        SharedPreferences preferences = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // auto_login defaults to true and here only chooses which log line is written; it does not
        // change the route.
        if (preferences.getBoolean("auto_login", true)) {
            DebugLog.log("loadInitImage: QPhotoLogin.useAutoLogin = true");
        } else {
            DebugLog.log("loadInitImage: QPhotoLogin.useAutoLogin = false");
        }
        SystemConfig.WEBDAV_TURNON = 0;

        // The debug-toast preference takes effect only in debuggable builds; other builds always
        // get 0.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            SystemConfig.ENABLE_DEBUG_TOAST = preferences.getInt("debug_toast", 0);
        } else {
            SystemConfig.ENABLE_DEBUG_TOAST = 0;
        }

        // Defaults to 1 when the preference was never saved.
        SystemConfig.DISPLAY_PHOTO_THUMB = preferences.getInt("display_photo_thumb_on_listing", 1);


        // Clears any selected session so the next screen starts without one.
        CommonResource.setSelectedSession(null);

        if (!mCancel) {
            server_intent.putExtra("server", SelServer);

            // Global flag: 1 when the first-run mode is over, 0 on the first launch.
            Constants.secondLaunch = !QBU_Tutorial.isFirstTimeRunMode(this) ? 1 : 0;

            if (Constants.secondLaunch == 1) {
                // The passcode check takes priority over the promotion and main screens.
                // SINGLE_TOP reuses PasscodeVerifyActivity if it is already on top instead of
                // stacking a copy.
                if (QBW_PasscodeUtil.getPasscodeEnabled(this) == 1) {
                    server_intent.setClass(this, PasscodeVerifyActivity.class);
                    server_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    server_intent.putExtra("input_mode",2);
                    server_intent.putExtra("from_splash",true);
                }
                else {
                    boolean myQnapCloudPromoted = UIUtil.myQnapCloudPromoted(QuMagieApp.getContext());
                    Class nextPage = null;

                    // When UIUtil.myQnapCloudPromoted reports true the main screen opens directly;
                    // otherwise QidPromotionActivity is shown first.
                    if (myQnapCloudPromoted) {
                        nextPage = QuMagieMainActivity.class;
                    } else {
                        nextPage = QidPromotionActivity.class;
                    }

                    server_intent.setClass(this, nextPage);
                }

            } else {
                server_intent.setClass(this, QuMagieTutorialActivity.class);
            }

        }
        return server_intent;
    }

    @Override
    protected Intent getPrivacyPageIntent() {
        // A null return means no privacy page is needed; until acceptance, NewPrivacyActivity is
        // returned.
        if(QCL_NewPrivacyUtil.isUserAccept(this)) {
            return null;
        }else{
            Intent server_intent = new Intent();
            server_intent.setClass(this, NewPrivacyActivity.class);
            return server_intent;
        }
    }

    @Override
    protected int getIdContentLayout(){
        return R.layout.activity_splash;
    }

    @Override
    protected int getIDimgProtraitSplash() {
        return 0 ;//不使用色塊
    }

    @Override
    protected int getIDimgLandscapeSplash() {
        return 0; //不使用色塊
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are dropped before super.onCreate, so neither the base splash nor later code acts
        // on data that came with the launch intent.
        final Intent intent = getIntent();
        if(intent!=null) {
            intent.replaceExtras((Bundle)null);
        }
        super.onCreate(savedInstanceState);
        if (!isTaskRoot()
                && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_MAIN)) {
            /** Finish entry activity right away to prevent running in separated child task */
            finish();
            return;
        }

        /** init server knowledge */
        ServerRuntimeDataManager.setServerController(new QBW_ServerController(getApplicationContext()));
        // A second controller is built and initialised off the main thread so init() does not hold
        // up the splash. It is kept in mServerController, apart from the instance registered just
        // above.
        Thread initThread = new Thread(new Runnable() {
            @Override
            public void run() {
                mServerController = new QBW_ServerController(getApplicationContext());
                mServerController.init();
            }
        });
        initThread.start();
        // Window size comes from the default display at startup and is kept in SystemConfig for
        // other screens to read.
        Display display = getWindowManager().getDefaultDisplay();
        SystemConfig.WINDOW_WIDTH = display.getWidth();
        SystemConfig.WINDOW_HEIGHT = display.getHeight();
        DebugLog.log("width: " + SystemConfig.WINDOW_WIDTH + ", height: " + SystemConfig.WINDOW_HEIGHT);

        // Fills the shared DISPLAY_METRICS object, and the density is copied out of it.
        display.getMetrics(SystemConfig.DISPLAY_METRICS);
        SystemConfig.DENSITY_DPI = SystemConfig.DISPLAY_METRICS.densityDpi;
        DebugLog.log("QPhoto::onCreatecom.qnap.qphoto.common.SystemConfig.DENSITY_DPI = " + SystemConfig.DENSITY_DPI);

        SharedPreferences preferences = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        // Each rule defaults to 0 when the preference is unset.
        SystemConfig.MOVE_WRITE_RULE = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("upload_rule", 0);
        SystemConfig.DOWNLOAD_WRITE_RULE = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("download_rule", 0);
        SystemConfig.VIEW_PHOTO_RULE = getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("view_photo_rule", 0);
        // The upload rule is the inverse of the move rule: MOVE_WRITE_RULE 0 gives 1, and any
        // other value, such as 1 or 2, gives 0.
        SystemConfig.UPLOAD_WRITE_RULE = (SystemConfig.MOVE_WRITE_RULE == 0) ? 1 : 0;

        DebugLog.log("ScreenSize" + SystemConfig.WINDOW_WIDTH + " " + SystemConfig.WINDOW_HEIGHT);

        SystemConfig.IS_EXTERNAL_STORAGE_WRITEABLE = FileController.checkExternalStorageMount();
        preLanguage = getResources().getConfiguration().locale.toString();
        DebugLog.log("Fri-OnCreate" + preLanguage);
        CertificateHelper.setContext(getApplicationContext());
        CertificateHelper.loadCertificateFromDB(getApplicationContext());

        /**For TAS only*/
        //1. reset tas wifi_only
        //2. reset tas download folder size
        //3. reset tas auto login
        if(QCL_BoxServerUtil.isTASDevice()){
            CommonResource.resetTASDownloadFolderSize(this);
            CommonResource.resetTASAutoLogin(this);

            // wifi_only is written only when it is currently true, which avoids a needless
            // preference write.
            if(preferences.getBoolean("wifi_only", false)){
                preferences.edit().putBoolean("wifi_only", false).apply();
            }
        }

        // The stored value must parse as an integer; a value such as "720p" fails and is replaced
        // with "64". The parsed number itself is discarded, since this is only a validity check.
        String tmpStr = preferences.getString("video_playback_resolution", "64");
        try {
            Integer.parseInt(tmpStr);
        }catch (Exception e){
            preferences.edit().putString("video_playback_resolution", "64").apply();
        }

        // The app theme follows the system's dark-mode setting from the splash onward.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        SystemConfig.resetVideoResInViewer(this);

        // Resets the app-wide questionnaire flag on every splash start.
        QuMagieApp.Companion.setAlreadyRecordLoginQuestionarie(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        DebugLog.log("keyCode: " + keyCode);
        // Back and home both abort the splash. mCancel stops getNextPageIntent from targeting a
        // screen, any scheduled timer is cancelled, and returning true consumes the key.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                mCancel = true;
                if (mTaskScheduler != null)
                    mTaskScheduler.cancel();

                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only logs the key; all handling is left to the base class.
        DebugLog.log("keyCode: " + keyCode);
        return super.onKeyUp(keyCode, event);
    }
}
