/*
 * Bootstraps the whole process when it starts: logging, media playback, TLS provider selection,
 * preference migrations, the legacy-to-V2 database upgrade, and the session and login setup that
 * is gated on privacy consent. onCreate assigns the static context and instance first, because the
 * lazy companion members (roomDb, mimeTypes, castManager) read them later. Shared state lives in
 * the companion: one recreatable appScope plus StateFlows for consent, database readiness and
 * background status. A foreground/background listener ties these together: it launches the
 * passcode screen, restarts auto-upload checks and cancels them again. The charging, network and
 * MediaStore collectors re-queue upload tasks through WorkRequestManager.
 */
package com.zendavel.mobile.qumagie

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.os.StrictMode
import android.provider.MediaStore
import android.system.Os
import android.system.OsConstants
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingWorkPolicy
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.zendavel.chromecast.ChromeCastManager
import com.zendavel.deviceicon.QnapDeviceIcon
import com.zendavel.media.vlc.VLCOptions
import com.zendavel.media.vlc.util.VLC_ContextHelper
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeBroadcastReceiver
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.passcode.PasscodeVerifyActivity
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.DeveloperInjectionOptions
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.BatteryStateManager
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.connectivity.NetworkStateManager
import com.zendavel.mobile.qumagieV2.common.ext.mediaStoreObserverFlow
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.StartedActivityCallbacks
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AutoUploadLoginStateCoordinator
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.MediaScanManager
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadTaskRepository
import com.zendavel.mobile.qumagieV2.repository.filetransfer.legacy.LegacyDatabaseUpgradeHelper
import com.zendavel.mobile.qumagieV2.repository.labs.QuMagieLabs
import com.zendavel.mobile.qumagieV2.repository.labs.QuMagieLabsRegistry
import com.zendavel.mobile.qumagieV2.ui.aichat.AiChatAvailabilityCache
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiSettingsTermsReset
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentStore
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsScanCoordinator
import com.zendavel.mobile.qumagieV2.ui.upload.aitag.UploadAiDescAvailability
import com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexWorker
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.qnapcloudlinkp2p.CloudAPIController
import com.zendavel.util.QTC_QUTKUtil
import com.lanmetro.base.ui.activity.passcode.QBU_ForegroundCallbacks
import com.lanmetro.base.wrapper.fingerprint.QBW_PasscodeUtil
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration
import com.lanmetro.base.wrapper.qid.QBW_QidHelper
import com.lanmetro.base.wrapper.qid.QBW_QidPingHelper
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.parser.QCL_MimeTypeParser
import com.lanmetro.common.library.sdcard.QCL_SAFFunc
import com.lanmetro.common.library.startupwizard.QCL_NewPrivacyUtil
import com.lanmetro.common.library.startupwizard.QCL_PrivacyUtil
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.common.library.util.QCL_ScreenUtil
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.Level0Logger
import com.lanmetro.debugtools.LogReporter
import dagger.hilt.android.HiltAndroidApp
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.security.Security
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.conscrypt.Conscrypt

/**
 * Main application class
 */

@HiltAndroidApp(Application::class)
class QuMagieApp : Hilt_QuMagieApp() {
    /**
     * Created lazily on first access. The preference cleanup steps and the database coroutine in
     * onCreate both read and write through this one instance.
     */
    internal val settings: Settings by lazy {
        Settings()
    }
    /**
     * The getter caches the selected session's server unique ID on the first read that finds both
     * a session and a server. While either is missing it returns null and tries again on the next
     * read. Once cached, it is not refreshed from CommonResource again.
     */
    var serverId: String? = null
        get() {
            if (field == null) {
                if (CommonResource.getSelectedSession() != null && CommonResource.getSelectedSession().getServer() != null)
                    field = CommonResource.getSelectedSession().getServer().getUniqueID()
            }
            return field
        }

    /**
     * Set to true by markPasscodePassed. The background callback resets it to false when the
     * passcode is enabled, and the foreground callbacks read it to decide whether to open
     * PasscodeVerifyActivity.
     */
    private val _passCodePass: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val passcodePass: StateFlow<Boolean> = _passCodePass
    fun markPasscodePassed() {
        _passCodePass.value = true
    }

    /**
     * All setup runs inside one try block, so an exception at any step skips every later step in
     * the block and is only logged. super.onCreate runs after the try.
     */
    override fun onCreate() {
        try {
            context = getApplicationContext()
            instance = this

            // When the test marker class can be loaded, onCreate returns here and none of the
            // setup below runs.
            if (isUnitTestMode) {
                        return
            }
            // This must be checked before any later step writes to the same preferences file, such
            // as the HW-accelerate migration flag or the create-date seed. Once something is
            // written, the file is no longer empty and this branch can never fire again.
            if (isCleanState) {
                SystemConfig.setCheckedUXProgram(this, true)
                AiTermsConsentStore.markFreshInstallDevice(this)
            }

            val debugTag:String = getString(R.string.DEBUG_LOG_FILTER)
            LogReporter.isLogReorterEnabled(this, debugTag)

            LogReporter.sharedInstance().initLogGenerateMode(this)
            val context1 = getApplicationContext()
            Level0Logger.init(context1)
            // The current flag value is passed in as the default. DebugLog is then enabled if
            // either the APK is debuggable or the internal debug mode is on.
            SystemConfig.ENABLE_INTERNAL_DEBUG_MODE = DebugLog.isEnableDebugMode(getApplicationContext(), SystemConfig.ENABLE_INTERNAL_DEBUG_MODE)
            DebugLog.setEnable(this, (this.getApplicationInfo().flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 || SystemConfig.ENABLE_INTERNAL_DEBUG_MODE)
            // Developer injection options are also cleared in onBecameBackground, so they last at
            // most one foreground session.
            DeveloperInjectionOptions.clearAll("app cold start")
            AiSettingsTermsReset.runOnce(this)
            QPhotoManager.init(getApplicationContext())
            MediaPlayerManagerV2.getInstance()
            QCL_SAFFunc.getStorageInfo(context)
            VLC_ContextHelper.initContext(this)
            checkDarkMode()
            QnapDeviceIcon.setChina(QCL_RegionUtil.isInChina(this))
            configHWAccelerate()

            Logger.addLogAdapter(AndroidLogAdapter())
            // DEVELOPER_MODE is a compile-time false, so this block does not run. When enabled,
            // thread-policy violations show a dialog and VM-policy violations kill the process.
            if (Config.DEVELOPER_MODE) {
                StrictMode.setThreadPolicy(
                    StrictMode.ThreadPolicy.Builder()
                        .detectAll()
                        .penaltyDialog()
                        .build()
                )
                StrictMode.setVmPolicy(
                    StrictMode.VmPolicy.Builder()
                        .detectAll()
                        .penaltyDeath()
                        .build()
                )
            }
            // getPackageInfo can throw NameNotFoundException, which is caught at the end of
            // onCreate and stops the rest of the setup. A null versionName is stored as an empty
            // string.
            val pInfo = packageManager.getPackageInfo(getPackageName(), 0)
            version = if (pInfo.versionName != null) pInfo.versionName!! else ""
            QCL_QNAPCommonResource.updateMyqnapcloudDefString(getApplicationContext())
            QBW_QidHelper.updateAllQIDInfoByThread(getApplicationContext())
            networkState.init(getApplicationContext(), appScope)

            // The instance is created here, but SessionModel.init and the listener registration
            // only happen in doInitAfterUserAgree.
            SessionModel.createInstance(getApplicationContext())
            // This config is only consumed by QBW_SessionManager.init inside doInitAfterUserAgree,
            // so it is passed along whether that call happens now or later.
            val config = QBW_SessionManagerConfiguration.Builder(getApplicationContext())
                .setSupportRedirect(true)
                .setAuthenticationAPI(PhotoStationAPI(this, null))
                .build()
            _isUserAgree.value = QCL_NewPrivacyUtil.isUserAccept(getApplicationContext())
            QBW_QidPingHelper.init(getApplicationContext())
            // With consent already given, the consent-dependent setup runs synchronously.
            // Otherwise a collector on isUserAgreed, which notifyUserAgree sets to true, receives
            // the config and the collecting scope.
            if(_isUserAgree.value)
                doInitAfterUserAgree(config)
            else {
                appScope.launch {
                    isUserAgreed.collectLatest(QuMagieAppOnCreateClosure1x1(this@QuMagieApp, config, this))
                }
            }
            // Only forward crashes on the main thread to the default handler
            val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            // The handler runs on the thread that threw, so Looper.myLooper compares that thread's
            // looper with the main one. Exceptions on other threads are logged and not passed on,
            // so the process keeps running.
            Thread.setDefaultUncaughtExceptionHandler { t, e ->
                DebugLog.log("crash thread " + t.getName())
                DebugLog.log(e)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    if (defaultUncaughtExceptionHandler != null) {
                        defaultUncaughtExceptionHandler.uncaughtException(t, e)
                    }
                }
            }

            // The receiver is registered on the application for the life of the process, and this
            // class does not unregister it.
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            registerReceiver(ConnectivityChangeBroadcastReceiver(), filter)
            registerActivityLifecycleCallbacks(StartedActivityCallbacks)
            QBU_ForegroundCallbacks.init(this)
            // Only listener on QBU_ForegroundCallbacks in this class. It drives _isInBackground,
            // the auto-upload restart and cancel, and passcode gating.
            QBU_ForegroundCallbacks.get().addListener(object : QBU_ForegroundCallbacks.Listener {
                val TAG = "QBU_ForegroundCallbacks"

                override fun onBecameForeground(a: Activity?) {
                    Log.e(TAG, "[onBecameForeground] activity= " + a?.javaClass?.name)
                    _isInBackground.value = false
                    QCL_PrivacyUtil.setAPPInBackground(false)
                    checkAndRestartAutoUploadOnForeground()
                    // QuMagieEntry is exempt from the check. The passcode screen opens only when
                    // the passcode setting equals 1 and passcodePass is still false.
                    // FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top instead of
                    // stacking a new one.
                    if (a !is QuMagieEntry && QBW_PasscodeUtil.getPasscodeEnabled(getApplicationContext()) == 1 && !passcodePass.value) {
                        val passcodeActivity = Intent(a, PasscodeVerifyActivity::class.java)
                        passcodeActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        passcodeActivity.putExtra("input_mode", 2)
                        a?.startActivity(passcodeActivity)
                    }
                }

                // On a switch between activities, the same gate applies. The extra class-name
                // check also keeps PasscodeVerifyActivity from launching itself again while it is
                // the current activity.
                override fun onForegroundActivitySwitch(a: Activity?) {
                    Log.e(TAG, "[onForegroundActivitySwitch] activity= " + a?.javaClass?.name)
                    if (a !is QuMagieEntry && QBW_PasscodeUtil.getPasscodeEnabled(getApplicationContext()) == 1 && !passcodePass.value) {
                        if (a?.javaClass?.name != PasscodeVerifyActivity::class.java.name) {
                            val passcodeActivity = Intent(a, PasscodeVerifyActivity::class.java)
                            passcodeActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            passcodeActivity.putExtra("input_mode", 2)
                            a?.startActivity(passcodeActivity)
                        }
                    }
                }

                // The auto-upload job is cancelled here so that scans started on foreground do not
                // keep running in the background. Resetting passcodePass makes the next foreground
                // transition ask for the passcode again.
                override fun onBecameBackground() {
                    Log.e(TAG, "[onBecameBackground]")
                    DeveloperInjectionOptions.clearAll("app went to background")
                    if(autoUploadScanAndRestartJob != null){
                        DebugLog.log("Cancel checkAutoUploadJob when app is in background")
                        autoUploadScanAndRestartJob?.cancel()
                        autoUploadScanAndRestartJob = null
                    }
                    _isInBackground.value = true
                    QCL_PrivacyUtil.setAPPInBackground(true)
                    if (QBW_PasscodeUtil.getPasscodeEnabled(getApplicationContext()) == 1) {
                        _passCodePass.value = false
                    }
                }
            })

            // 僅在 Android 10（API 29）及以下且 CPU page-size 為 4096 的裝置載入 Conscrypt
            try {
                // Os.sysconf returns the page size in bytes. For example, API 28 with 4096 loads
                // Conscrypt, while API 31, or any device with a 16384 page, skips it. Inserting at
                // position 1 makes Conscrypt the most preferred JCA provider. Any failure is
                // logged and startup continues.
                val pageSize = Os.sysconf(OsConstants._SC_PAGESIZE)
                DebugLog.log("pageSize = $pageSize")
                val loadConscrypt = Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q && pageSize <= 4096L
                if (loadConscrypt) {
                    val provider = Conscrypt.newProvider()
                    Security.insertProviderAt(provider, 1)
                    DebugLog.log("Conscrypt provider loaded (v2.5.3)")
                } else {
                    DebugLog.log("Skip Conscrypt: system provider already TLS 1.3 / or 16KB page-size")
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }

            // These run on every launch, after the clean-state check. The theme key is removed,
            // skip-download-folder is forced to false, rule 2 is mapped to 1, and the create-date
            // key is seeded only if it is absent.
            removeDarkStylePreference()
            resetAutoUploadSkipDownloadFolderPreference()
            checkAndResetAutoUploadRulePreference()
            seedUseCreateDateDefaultIfNeeded()

            QBW_NetworkUtil.updateNetworkInfo(context)

            // The legacy DB is always initialised. The V1-to-V2 upgrade runs only while
            // doAppUpgradeFromV1toV2 is false. Before upgrading, an empty mainServerID is
            // back-filled from the legacy DB's latest server ID. isDatabaseUpdating becomes false
            // after the init, on both the migrated and the skipped path.
            appScope.launch(Dispatchers.IO) {
                Log.i("QuMagieApp", "Initializing database!!")
                ServerConnectionManager.legacyDB.init()
                if(!settings.doAppUpgradeFromV1toV2) {
                    Log.i("QuMagieApp", "migrating database!!")
                    if (settings.session.mainServerID.isNullOrEmpty()) {
                        val serverUniqueID = ServerConnectionManager.legacyDB.latestServerUniqueID
                        if (serverUniqueID != null)
                            settings.session.mainServerID = serverUniqueID
                    }
                    LegacyDatabaseUpgradeHelper().apply { doUpgrade() }
                    settings.doAppUpgradeFromV1toV2 = true
                    Log.i("QuMagieApp", "migrate success!")
                }
                Log.i("QuMagieApp", "datebase initialized")
                _databaseUpdating.value = false
            }

            // With ACCEPT_NONE, the java.net default cookie handler rejects every cookie, so
            // HttpURLConnection-based calls send back none that servers set.
            CookieHandler.setDefault(CookieManager(null, CookiePolicy.ACCEPT_NONE))

            // An Event carrying the server's remember-password flag is posted only when a main
            // server ID is stored, Utils.getServer finds it and SystemConfig reports a logged-in
            // state of 1.
            val mainServerID = settings.session.mainServerID
            if(!mainServerID.isNullOrEmpty()) {
                val mainServer = Utils.getServer(this)
                if(mainServer != null && SystemConfig.isLogined(this) == 1){
                    appColdStartLoginEvent.value = Event(mainServer.isRememberPassword())
                }
            }

            appScope.launch(Dispatchers.IO, block = QuMagieAppOnCreateClosure6())

            // The settings store the last reset trigger that was processed. The first launch sees
            // 0, cancels all work requests and stores 1, so later launches skip this block.
            if(1 > settings.lastProcessedWorkManagerResetTrigger) {
                DebugLog.log("Cancel all deprecated work requests to fix excessive wake lock issue")
                WorkRequestManager.cancelAllWorkRequests(applicationContext)
                settings.lastProcessedWorkManagerResetTrigger = 1
            }

            // Failures of the labs retirement are caught and logged inside the coroutine, so they
            // never cancel appScope or reach the crash handler.
            appScope.launch(Dispatchers.IO) {
                try {
                    QuMagieLabs.retirement(applicationContext)
                        .runOnce(
                            QuMagieLabsRegistry.departures(),
                            QuMagieLabsRegistry.restoreHandlers(applicationContext)
                        )
                } catch (e: Exception) {
                    DebugLog.log("[QBW_LabsRetirement] runOnce failed: $e")
                }
            }

            appScope.launch(Dispatchers.IO) {
                AiChatAvailabilityCache.refreshIfNeeded()
                UploadAiDescAvailability.refreshIfNeeded(applicationContext)
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            DebugLog.log(exception)
        } catch (exception: Exception) {
            DebugLog.log(exception)
        }

        super.onCreate()
    }

    /**
     * The job is stored so onBecameBackground can cancel it. Without an auto-upload setting it
     * ends immediately. supervisorScope keeps one failing child from cancelling its siblings.
     */
    private fun checkAndRestartAutoUploadOnForeground() {
        autoUploadScanAndRestartJob = appScope.launch {
            if (!AlbumAutoUploadConfig.hasSetting()) {
                DebugLog.log("No Auto Upload setting found, do nothing")
                return@launch
            }
            supervisorScope(QuMagieAppCheckAndRestartAutoUploadOnForegroundClosure1x1(this@QuMagieApp))
        }
    }

    /**
     * The method starts two independent collectors on the given scope: charging state and network
     * type. collectLatest cancels the handling of an older value when a newer one arrives. Both
     * collectors share one DAO taken from the background-thread database instance.
     */
    internal fun restartStoppedTasksIfConstraintsMet(scope: CoroutineScope) {
        val db = QuMagieDatabase.getBackgroundThreadInstance(applicationContext)
        val autoUploadDao = db.autoUploads()
        scope.launch {
            BatteryStateManager.init(applicationContext)
            BatteryStateManager.isCharging.collectLatest(
                QuMagieAppRestartStoppedTasksIfConstraintsMetClosure1x1(this@QuMagieApp, autoUploadDao)
            )
        }

        networkState.run {
            scope.launch {
                getNetTypeFlow().collectLatest(
                    QuMagieAppRestartStoppedTasksIfConstraintsMetClosure2x1(this@QuMagieApp, autoUploadDao)
                )
            }
        }
    }

    /**
     * With APPEND_OR_REPLACE, WorkManager appends to an existing unique chain, or replaces it if
     * that chain has failed or been cancelled. This lets a restart follow a running upload instead
     * of interrupting it.
     */
    internal fun chainAutoUploadRun() {
       WorkRequestManager.scheduleAutoUploadWorkRequest(applicationContext, policy = ExistingWorkPolicy.APPEND_OR_REPLACE)
    }

    /**
     * Tasks are re-queued only when all three conditions hold. For example, with the charging-only
     * setting on, charging true and at least one task that failed with the charging-only error,
     * those tasks are queued and the worker is chained. Any other combination only logs. The DAO
     * work runs on Dispatchers.IO.
     */
    internal suspend fun restartChargingOnlyTasks(autoUploadDao: AutoUploadDao, charging: Boolean) {
        withContext(Dispatchers.IO) {
            if (settings.autoUploadOnlyWhenCharging) {
                if (charging) {
                    if(AutoUploadTaskRepository.existTasksWithChargingOnlyError(autoUploadDao)) {
                        DebugLog.log("Device is charging, restart charging only tasks")
                        AutoUploadTaskRepository.queueChargingOnlyTasks(autoUploadDao)
                        chainAutoUploadRun()
                    } else {
                        DebugLog.log("No charging only tasks to restart")
                    }
                } else {
                    DebugLog.log("Device is not charging, do nothing")
                }
            } else {
                DebugLog.log("autoUploadOnlyWhenCharging is false, do nothing")
            }
        }
    }

    /**
     * The network type is passed through to the closure, which runs on Dispatchers.IO with the DAO
     * and this app.
     */
    internal suspend fun restartNetworkAvailableTasks(autoUploadDao: AutoUploadDao, networkType: Int) {
        withContext(
            Dispatchers.IO,
            QuMagieAppRestartNetworkAvailableTasksClosure2(autoUploadDao, this, networkType)
        )
    }

    /**
     * Runs on every launch and is consistent with checkDarkMode forcing MODE_NIGHT_FOLLOW_SYSTEM.
     * Any stored theme choice is discarded.
     */
    private fun removeDarkStylePreference() {
        val sp = getSharedPreferences(QUMAGIE_PREFERENCES_NAME, Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.remove(PREFERENCE_THEME_SETTINGS)
        editor.apply()
    }

    private fun resetAutoUploadSkipDownloadFolderPreference() {
        settings.autoUploadSkipDownloadfolder = false
    }

    private fun checkAndResetAutoUploadRulePreference() {
        // A stored rule of 2 is rewritten to 1 on each launch, and other values are left as they
        // are.
        if (settings.albumAutoUploadRule == 2) {
            settings.albumAutoUploadRule = 1
        }
    }

    /**
     * The value is seeded once and never overwritten after that, so a later user choice survives.
     * Users who previously had an auto-upload setting get true (neverHadAutoUploadSetting false
     * gives true), and everyone else gets false.
     */
    private fun seedUseCreateDateDefaultIfNeeded() {
        val sp = getSharedPreferences(QUMAGIE_PREFERENCES_NAME, Context.MODE_PRIVATE)
        if (sp.contains("album_auto_upload_use_create_date_instead_of_modified_date")) return
        val fallback = !settings.neverHadAutoUploadSetting
        sp.edit().putBoolean("album_auto_upload_use_create_date_instead_of_modified_date", fallback).apply()
    }

    /**
     * True when the preferences file has no entries at all, as on first install or after app data
     * is cleared.
     */
    private val isCleanState: Boolean
        get() {
            val sp = getSharedPreferences(QUMAGIE_PREFERENCES_NAME,
                    Context.MODE_PRIVATE)
            return sp.all.isEmpty()
        }

    /**
     * Detects the test environment by trying to load one marker class. Any exception, such as
     * ClassNotFoundException, means false. It re-checks and prints to stdout on every read.
     */
    val isUnitTestMode: Boolean
        get() {
            var isUntTest = false
            try {
                this.classLoader.loadClass(UNIT_TEST_PACKAGE)
                isUntTest = true
            } catch (e: Exception) {
            }
            println("[isUnitTestMode] $isUntTest")
            return isUntTest
        }

    private fun checkDarkMode() {
        // initial setting of default night mode and icon
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        initNasIcon()
    }

    /**
     * The icon style is chosen once from the dark mode in effect at startup. The getter below does
     * not follow later theme changes.
     */
    private fun initNasIcon() {
        QnapDeviceIcon.initContext(this)
        val nightMode = QCL_ScreenUtil.isDarkMode(this)
        if (nightMode) {
            QnapDeviceIcon.setColorStyle("dark")
        } else {
            QnapDeviceIcon.setColorStyle("light")
        }
    }

    /**
     * Runs at most once per consent path: immediately from onCreate, or from the isUserAgreed
     * collector. QBW_SessionManager must be initialised with the config before SessionModel.init
     * and before the login and logout listeners are registered.
     */
    internal fun doInitAfterUserAgree(config: QBW_SessionManagerConfiguration) {
        LogReporter.setStateChangeListener(object : LogReporter.StateChangeListener {
            override fun onSettingChange(on: Boolean) {
                // Turning the reporter on starts cloud log recording, and turning it off stops it.
                // After logs are cleaned, recording restarts only if the reporter is still
                // enabled.
                if (on) CloudAPIController.getInstance()
                    .startRecordLog(getApplicationContext()) else CloudAPIController.getInstance()
                    .stopRecordLog()
            }

            override fun onAfterCleanLog() {
                if (LogReporter.getLogReorterEnabled(getApplicationContext())) CloudAPIController.getInstance()
                    .startRecordLog(getApplicationContext())
            }
        })
        appScope.launch(Dispatchers.IO, block = QuMagieAppDoInitAfterUserAgreeClosure2())

        // AI tag indexing is scheduled, observes MediaStore and starts immediately only when the
        // upload AI-tag setting is on. Otherwise none of the three calls happen.
        if(settings.isUploadAiTagEnabled) {
            PhotoTagIndexWorker.schedule(applicationContext)
            PhotoTagIndexWorker.registerMediaStoreObserver(applicationContext)
            PhotoTagIndexWorker.startNow(applicationContext)
        }
        AiTermsScanCoordinator.start(applicationContext, appScope)

        QBW_SessionManager.acquireSingletonObject().init(config)
        SessionModel.init(this)
        AutoUploadLoginStateCoordinator.start(applicationContext, appScope)
        SessionModel.getInstance().registerServerLogoutListener{
            ServerConnectionManager.updateCacheServerLogoutInfo(it)
        }
        // The IO closure runs only for logins made through the UI or recoveries from a failed
        // state. Silent background re-logins skip it.
        SessionModel.getInstance().registerOnSuccessListener(
            listener = {session, param ->
                if(param.isLoginWithUI || param.fromFailState) {
                    withContext(
                        Dispatchers.IO,
                        QuMagieAppDoInitAfterUserAgreeClosure3x2x1(session, this@QuMagieApp, param)
                    )
                }
            }
        )

        networkState.run {
            addListener(QuMagieAppDoInitAfterUserAgreeClosure4(), true)
        }

        resetAllCloudAccessPermission()

        QTC_QUTKUtil.updateMyqnapcloudLinkType(getApplicationContext(), 1)
    }

    /**
     * The migration must run before the preference is read, so that VLC receives the value in its
     * migrated form.
     */
    private fun configHWAccelerate() {
        migrateHWAcceleratePreference()
        VLCOptions.setHareWareAccelerated(SystemConfig.getHWAcceleratePreference(this))
    }

    /**
     * The migration flag makes the inversion happen exactly once. For example, a stored true
     * becomes false on the first launch, and a second run would flip it back. The flag is written
     * even when the old key is absent, so the check is skipped from then on.
     */
    private fun migrateHWAcceleratePreference() {
        // One-time migration: if old key exists, convert to new key
        val sp = getSharedPreferences(QUMAGIE_PREFERENCES_NAME, Context.MODE_PRIVATE)
        if (!sp.getBoolean("hw_accelerate_pref_migrated", false)) {
            if (sp.contains("enable_iomx")) {
                val old = SystemConfig.getHWAcceleratePreference(this)
                SystemConfig.setHWAcceleratePreference(!old, this)
            }
            sp.edit().putBoolean("hw_accelerate_pref_migrated", true).apply()
        }
    }

    /**
     * Failures are only logged, so a database error here does not stop doInitAfterUserAgree.
     */
    private fun resetAllCloudAccessPermission() {
        val dbManager: QCL_ServerListDatabaseManager = QCL_ServerListDatabaseManager(getApplicationContext())
        try {
            dbManager.resetAllCloudAccessPermission()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    @Volatile
    private var autoUploadScanAndRestartJob: Job? = null



    /**
     * The collector watches internal and external images and videos. debounce(1000) collapses
     * bursts: for example, 50 changes within 0.3 s trigger one scan 1 s after the last change. The
     * collector stays alive until the given scope is cancelled.
     */
    fun startObservingMedia(config: AlbumAutoUploadConfig?, scope: CoroutineScope) {
        val observedUris = listOf(
            MediaStore.Images.Media.INTERNAL_CONTENT_URI,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        )
        applicationContext.mediaStoreObserverFlow(observedUris)
            .debounce(1000)
            .onEach {
                DebugLog.log("MediaStore change detected, trigger scan manually")
                triggerScanManually(config)
            }
            // ✅ This tells Flow to start collecting in that scope
            .launchIn(scope)
    }

    private suspend fun triggerScanManually(config: AlbumAutoUploadConfig?) {
        // Without an auto-upload setting there is nothing to scan for.
        val scanConfig = config ?: return
        // The callback passed to the scan schedules auto-upload work with WorkRequestManager's
        // default policy, unlike chainAutoUploadRun.
        MediaScanManager.getInstance(applicationContext).scanMediaLibraryForTasks(0, scanConfig, {
            WorkRequestManager.scheduleAutoUploadWorkRequest(applicationContext)
        })
    }

    object Config {
        val DEVELOPER_MODE = false
    }

    /**
     * Process-wide state shared by every component through QuMagieApp's static members.
     */
    companion object {
        const val CAST_APPLICATION_ID = "CAST_APP_ID_PLACEHOLDER"
        const val TAG = "QuMagieApp"

        //instance
        @JvmStatic
        lateinit var context: Context
            /**
             * Only onCreate assigns context and instance. Reading either before onCreate runs
             * throws UninitializedPropertyAccessException.
             */
            private set
        @JvmStatic
        lateinit var instance: QuMagieApp
            private set

        @JvmStatic
        var mSession: QCL_Session? = null
        @JvmStatic
        var version: String = "1.0.0"
            private set

        /**
         * The presence of this class on the classpath is what isUnitTestMode treats as a test run.
         */
        private const val UNIT_TEST_PACKAGE = "com.zendavel.mobile.qumagie.network.PrepareApi"
        private const val QUMAGIE_PREFERENCES_NAME = "qumagie_preferences"
        /**
         * Parsed from the mimetypes XML resource on first access. This requires instance to be
         * initialised, so it must not be read before onCreate.
         */
        val mimeTypes: QCL_MimeTypeParser.MimeTypes? by lazy {
            val mimeParser = QCL_MimeTypeParser()
            mimeParser.fromXmlResource(instance.resources.getXml(R.xml.mimetypes))
        }
        /*
     * 記錄是否已經記錄過 login questionaire event, 供 QCPrivacyUtil
     * 來判斷是否需要記錄，用來讓 QuMagie App 進入背景時， event 恰好對 QCPrivacyUtil
     * 來說，是有效的
     */

        /*
     * 記錄是否已經收集資料到 QAP_Util 中，判斷如果都沒使用者在看照片的畫面中
     * 則不收取資料
     */
        var alreadyCollectQAPData = false
        @JvmStatic
        var alreadyRecordLoginQuestionarie = false
        /**
         * Starts true and becomes false once the database init coroutine in onCreate completes.
         * Observers can wait on this before touching migrated data.
         */
        private val _databaseUpdating: MutableStateFlow<Boolean> = MutableStateFlow(true)
        val isDatabaseUpdating: StateFlow<Boolean> = _databaseUpdating

        // Application wide coroutine scope
        private var _appScope: CoroutineScope? = null
        /**
         * Built lazily from the static context, so the first access must come after onCreate
         * assigns it.
         */
        val roomDb: QuMagieDatabase by lazy { QuMagieDatabase.getInstance(context) }

        val networkState by lazy { NetworkStateManager() }

        /**
         * Defaults to false. onCreate loads the stored consent into it, and notifyUserAgree flips
         * it to true, which releases the deferred consent-dependent setup.
         */
        private val _isUserAgree: MutableStateFlow<Boolean> = MutableStateFlow(false)
        val isUserAgreed: StateFlow<Boolean> = _isUserAgree
        fun notifyUserAgree() {
            _isUserAgree.value = true
        }

        //Cast
        val castManager : ChromeCastManager by lazy { ChromeCastManager.initialize(context, CAST_APPLICATION_ID) }
        val appColdStartLoginEvent = MutableLiveData<Event<Boolean>>()

        /**
         * Starts true and only turns false at the first onBecameForeground callback.
         */
        private val _isInBackground: MutableStateFlow<Boolean> = MutableStateFlow(true)
        val isAppInBackGround : StateFlow<Boolean> = _isInBackground

        val createReadyToDeleteDBDone = MutableLiveData<Event<Boolean>>()

        /**
         * The getter returns a new MainScope whenever the previous one is null or cancelled.
         * Coroutines started on a cancelled scope are not moved over. Because MainScope pairs a
         * SupervisorJob with Dispatchers.Main, launches without a dispatcher run on the main
         * thread.
         */
        val appScope : CoroutineScope get(){
            if(_appScope == null || !_appScope!!.isActive)
                _appScope = MainScope()
            return _appScope!!
        }

        /**
         * Key removed from the preferences file on every launch by removeDarkStylePreference.
         */
        val PREFERENCE_THEME_SETTINGS = "PREFERENCE_THEME_SETTINGS"
    }
}
