/*
 * The application object, which sets up process-wide services when the app starts. onCreate stores
 * the static instance and context, starts the media and device-icon helpers and matches night mode
 * to the system setting. It also installs a crash handler that writes an error report file and
 * then passes the crash on, and registers a connectivity receiver and a lifecycle callback. That
 * callback counts started activities and shows the passcode screen when the app returns to the
 * foreground. Finally it puts the Conscrypt security provider first in the list.
 */
package com.zendavel.mobile.qumagie;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zendavel.chromecast.ChromeCastManager;
import com.zendavel.deviceicon.QnapDeviceIcon;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeBroadcastReceiver;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2;
import com.zendavel.mobile.qumagie.passcode.PasscodeVerifyActivity;
import com.lanmetro.base.wrapper.qid.QBW_QidHelper;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.common.library.util.QCL_ScreenUtil;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.security.Security;

import org.conscrypt.Conscrypt;
import com.zendavel.media.vlc.util.VLC_ContextHelper;

public class QphotoApplication extends MultiDexApplication
{
    /**
     * The receiver application ID that getCastManager uses the first time it builds the cast
     * manager.
     */
    private static final String APPLICATION_ID = "CC1AD845";
    /**
     * Null until onCreate runs.
     */
    private static QphotoApplication instance;

    /**
     * Created on the first getCastManager call; later calls reuse it and only swap its context.
     */
    private static ChromeCastManager mCastMgr;
    private static Context mContext = null;
    /**
     * Decides whether the crash handler writes error_log.txt before passing the crash on.
     */
    private boolean saveErrorLog = true;
    /**
     * Holds "1.0.0" until onCreate replaces it with the installed versionName.
     */
    private static String mVersion = "1.0.0";
    /**
     * The passcode preferences that the lifecycle callback reads whenever the app comes back to
     * the foreground.
     */
    private SharedPreferences preferences;

    public static class Config
    {
        public static final boolean DEVELOPER_MODE = false;
    }

    private String serverId;
    public static QphotoApplication getInstance(){
        return instance;
    }

    public static String getVersion() { return mVersion; }
    /**
     * Every call sets the given context on the shared manager, so the most recent caller's context
     * is the one it keeps.
     */
    public static ChromeCastManager getCastManager(Context context){
        if(mCastMgr==null){
            mCastMgr = ChromeCastManager.initialize(context,APPLICATION_ID);
        }
        mCastMgr.setContext(context);
        return mCastMgr;
    }
    public  static Context getContext(){ return  mContext;}
    @Override
    public void onCreate()
    {
        // Only NameNotFoundException from getPackageInfo is caught. If it is thrown, the crash
        // handler, receiver, lifecycle callback and provider are all skipped, but super.onCreate
        // still runs.
        try
        {
            // These are set first so that the helpers initialized below can already use
            // getInstance and getContext.
            instance = this;
            mContext = getApplicationContext();
            QPhotoManager.init(getApplicationContext());
            MediaPlayerManagerV2.getInstance();
            VLC_ContextHelper.initContext(this);
            checkDarkMode();

            Logger.addLogAdapter(new AndroidLogAdapter());

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersion = packageInfo.versionName;

            QCL_QNAPCommonResource.updateMyqnapcloudDefString(getApplicationContext());
            QBW_QidHelper.updateAllQIDInfoByThread(getApplicationContext());

            // Setup handler for uncaught exceptions.
            final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
            // The handler that was installed before is captured so that every crash can still be
            // passed on to it.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable e) {
                    System.out.println("You crashed thread " + thread.getName());
                    System.out.println("Exception was: " + e.toString());

                    e.printStackTrace();

                    if(saveErrorLog) {
                        StackTraceElement[] stackTrace = e.getStackTrace();

                        // The report holds the exception text and its stack, then the direct cause
                        // and its stack; deeper causes are left out.
                        String report = e.toString() + "\n\n";
                        report += "--------- Stack trace ---------\n\n";
                        for (int i = 0; i < stackTrace.length; i++) {
                            report += "    " + stackTrace[i].toString() + "\n";
                        }
                        report += "-------------------------------\n\n";

                        report += "--------- Cause ---------\n\n";
                        Throwable cause = e.getCause();
                        if(cause != null) {
                            report += cause.toString() + "\n\n";
                            stackTrace = cause.getStackTrace();
                            for(int i=0; i<stackTrace.length; i++){
                                report += "    " + stackTrace[i].toString() + "\n";
                            }
                        }
                        report += "-------------------------------\n\n";

                        String filename = "error_log.txt";
                        try {
                            // The report goes to error_log.txt in the app folder on external
                            // storage; FileWriter without the append flag replaces the previous
                            // report.
                            File dir = new File (Environment.getExternalStorageDirectory() + File.separator + "QuMagie");
                            if(!dir.exists())
                                dir.mkdirs();
                            File file = new File (dir, filename);
                            if (!file.exists())
                                file.createNewFile();
                            // The previous default handler is called after writing the file.
                            FileWriter fw = new FileWriter(file);
                            try {
                                fw.append(report);
                                fw.flush();
                            } finally {
                                fw.close();
                            }
                        } catch (IOException exception) {
                            exception.printStackTrace();
                        }
                    }
                    // After the report is written the crash goes to the earlier handler, or the
                    // process exits with status 1 if there was none.
                    if (previousHandler != null) {
                        previousHandler.uncaughtException(thread, e);
                    } else {
                        System.exit(1);
                    }
                }
            });

            // From Android N on, CONNECTIVITY_ACTION reaches only receivers registered at runtime,
            // so it is registered here.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                ConnectivityChangeBroadcastReceiver receiver = new ConnectivityChangeBroadcastReceiver();
                registerReceiver(receiver, filter);
            }

            preferences = getApplicationContext().getSharedPreferences("QBW_PASSCODE_INFO", Context.MODE_PRIVATE);
            registerActivityLifecycleCallbacks(new QuMagieActivityLifeCycleCallback());

            try {
                // Position 1 gives Conscrypt the highest priority among the security providers; a
                // failure is printed and startup carries on.
                Security.insertProviderAt(Conscrypt.newProvider(), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            DebugLog.log(e);
        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public String getServerId() {
        // Filled lazily from the selected session's server and then cached, so it does not change
        // when the session changes unless setServerId is called; it stays null while no session or
        // server is selected.
        if(this.serverId == null && CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null) {
            this.serverId = CommonResource.getSelectedSession().getServer().getUniqueID();
            return this.serverId;
        }

        return this.serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }


    // Apply the system dark mode setting
    private void checkDarkMode() {
        // Night mode follows the system setting once, at startup, and the device icon style is set
        // to match it.
        boolean isDarkMode = QCL_ScreenUtil.checkIsDarkMode(this);
        AppCompatDelegate.setDefaultNightMode(isDarkMode?  AppCompatDelegate.MODE_NIGHT_YES:AppCompatDelegate.MODE_NIGHT_NO);
        initNasIcon();
    }

    /**
     * Records whether the most recent stop was caused by a configuration change, such as a
     * rotation.
     */
    private boolean isActivityChangeConfigurations = false;
    /**
     * Counts the activities that are started and not yet stopped, leaving out the splash screen.
     */
    private int activityReferences = 0;
    private void initNasIcon() {
        QnapDeviceIcon.initContext(this);
        QnapDeviceIcon.setColorStyle(QCL_ScreenUtil.checkIsDarkMode(this) ? "dark" : "light");
    }

    private class QuMagieActivityLifeCycleCallback implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The splash screen is left out because it decides on the passcode itself in
            // getNextPageIntent.
            if(activity instanceof QPhoto){
                return;
            }
            // A count going from 0 to 1 means the app came to the foreground. After a rotation the
            // count drops from 1 to 0 with the flag true, and the restart brings it back to 1
            // without a prompt.
            if (++activityReferences == 1 && !isActivityChangeConfigurations) {
                int passcodeEnable = preferences.getInt("QBW_PASSCODE_SETTING_ENABLE", 0);
                if(passcodeEnable == 1){
                    // Opens the passcode check in input_mode 2 on top of the activity that just
                    // started.
                    Intent intent = new Intent(activity, PasscodeVerifyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("input_mode", 2);
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if(activity instanceof QPhoto){
                return;
            }
            // The flag is saved before the count drops, so the next onActivityStarted can tell a
            // recreation from a return to the app.
            isActivityChangeConfigurations = activity.isChangingConfigurations();
            activityReferences--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

}
