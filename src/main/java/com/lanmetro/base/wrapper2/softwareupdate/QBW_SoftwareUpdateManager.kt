/*
 * Checks whether a newer build of the app exists and drives the update, preferring Google Play
 * in-app updates and falling back to an XML release list fetched over HTTP(S). The blocking path
 * checkSoftwareUpdateStatus requires a network, waits up to TIMEOUT ms on the Play check's future,
 * and only on a fail result, timeout or exception runs checkSoftwareUpdateViaXml. That method
 * downloads the XML with getRequest, checks the device SDK range through the Jackson-mapped
 * SoftwareUpdateInfo, then SAX-parses it with QBW_XmlSoftwareReleaseParser. The non-blocking path
 * checkAppUpdateWhenResume acts on the Play result directly. Singleton fields carry state between
 * calls: mAppUpdateInfo must be set by a successful Play query before startUpdateApp, and
 * mActivityResultLauncher plus showMessageDialogOnceEvent feed the observer installed by
 * setAppUpdateObserver.
 */
package com.lanmetro.base.wrapper2.softwareupdate

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.LifecycleOwner
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.MapperFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.wrapper.debugver.TestSpecificVersion
import com.lanmetro.base.wrapper.softwareupdate.QBW_XmlSoftwareReleaseParser
import com.lanmetro.base.wrapper2.R
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.common.library.util.QCL_AndroidDevice
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper
import com.lanmetro.debugtools.DebugLog
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.HttpsURLConnection
import javax.xml.parsers.SAXParserFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.xml.sax.InputSource

/**
 * Suppresses the static-field lint warning; as a singleton object, every var here lives for the
 * whole process, so any dialog or context stored in them stays reachable until replaced.
 */
@SuppressLint("StaticFieldLeak")
object QBW_SoftwareUpdateManager {
    const val TAG = "QBW_SoftwareUpdateManager"
    const val DEBUG_TAG = "[QBW][SOFWARE UPDATE MANAGER]--- "
    const val SOFTWARE_RELEASE_SITE = "https://update.sample.example/SoftwareReleaseS.xml"
    const val SOFTWARE_RELEASE_SITE_CHINA = "https://update-cn.sample.example/SoftwareReleaseS.xml"
    const val SOFTWARE_RELEASE_TEST_SITE = "http://192.168.83.240/SoftwareReleaseSSS.xml"
    /**
     * Milliseconds; used both as the connect and read timeout in getRequest and as the wait on the
     * Play check's future in checkSoftwareUpdateStatus.
     */
    const val TIMEOUT = 5000

    /**
     * Status codes are strings because checkSoftwareUpdateViaXml returns a download URL in the
     * same String result when it finds a new version; callers tell them apart by comparing with
     * these codes.
     */
    const val STATUS_ALREADY_UPDATED = "0"
    const val STATUS_HAS_NEW_VERSION = "1"
    const val STATUS_CONNECTION_FAILED = "2"
    const val STATUS_APP_UPGRADE_IN_PROGRESS = "3"
    const val STATUS_APP_UPGRADE_VERSION_DOWNLOADED = "4"
    const val STATUS_APP_UPGRADE_FAIL = "5"

    /**
     * Dialog ids passed to QBU_DialogManagerV2; getDialogCustomView builds a view only for the
     * new-version id.
     */
    private val DIALOGID_NEWVERSIONRELEASE_DLG = 8219381
    private val DIALOGID_IS_LATEST_VERSION_DLG = 8219382
    /**
     * Set only when the XML check finds a new version with a non-empty first download URL; shown
     * by the new-version dialog view.
     */
    var newVersion = ""
    /**
     * Written by the background thread started in getSoftwareUpdateStatus; stays at its initial
     * empty value until that thread returns a result.
     */
    var softwareUpdateStatus: String? = ""
    var downloadProgressDialog: ProgressDialog? = null
    /**
     * When non-empty, getDestUrl uses this instead of the region-based release sites; because it
     * lives in the singleton, a value set by the test-web config persists for later checks.
     */
    private var mCustomSoftwareReleaseSite: String? = ""
    /**
     * Passed to AppUpdateOptions.newBuilder when starting or resuming a Play update flow; the
     * default 0 matches AppUpdateType.FLEXIBLE.
     */
    var mAppUpdateType = 0

    /**
     * Assigned in the Play query success listeners; startUpdateApp reads it, so calling that
     * before any successful query throws UninitializedPropertyAccessException.
     */
    lateinit var mAppUpdateInfo: AppUpdateInfo

    //Used to show the downloading message only once while the downloading is in progress.
    var mShowDownloadingMsg = false

    /**
     * Stored by checkAppUpdateWhenResume when Play services are available; the observer starts the
     * update with it on STATUS_HAS_NEW_VERSION and does nothing when it is still null.
     */
    var mActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * The listener and the manager it was registered on are kept as a pair so the next
     * startUpdateApp can unregister the old listener from the right manager.
     */
    private var mInstallListener: InstallStateUpdatedListener? = null
    private var mInstallListenerManager: AppUpdateManager? = null

    //Returns true if the SDK is compatible and the application can be run without problem.
    var isValidAndroidVersion = true
        private set

    /**
     * Each posted status is delivered once to the observer set up in setAppUpdateObserver, so a
     * status is not handled again when the activity is recreated.
     */
    val showMessageDialogOnceEvent = LiveEvent<String>()

    /**
     * Passed as the status argument when getDialogCustomView builds the new-version dialog view.
     */
    var resultedForSWUpdate =
        STATUS_ALREADY_UPDATED

    /**
     * Fire-and-forget: removes the file named by the helper's stored software name through its
     * delete task, then runs the blocking check on a new thread and leaves the result in
     * softwareUpdateStatus; nothing is returned, and exceptions thrown while starting either task
     * are only logged.
     */
    @JvmStatic
    fun getSoftwareUpdateStatus(context: Context, appName: String?) {
        try {
            if (QCL_SoftwareUpdateHelper.getSoftwareName(context) != null && QCL_SoftwareUpdateHelper.getSoftwareName(
                    context
                ).isNotEmpty()
            ) {
                QCL_SoftwareUpdateHelper.deleteFileTask(context).execute(
                    QCL_SoftwareUpdateHelper.getSoftwareName(
                        context
                    )
                )
            }
            // A separate thread is needed because checkSoftwareUpdateStatus blocks on the Play
            // future and on HTTP I/O.
            Thread(Runnable { softwareUpdateStatus = checkSoftwareUpdateStatus(context, appName) }).start()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    // SoftwareUpdateStatus : 0 : already updated, has no new version
    // 1 : has new version, 2 : network not available to connect the update server.
    // 3 : application upgrading (in process)
    // 4 : application downloaded the latset version
    // 5 : application upgrading failed
    fun checkSoftwareUpdateStatus(
        context: Context,
        applicationName: String?
    ): String {
        // Runs synchronously: worst case it waits TIMEOUT ms on the Play future and then the XML
        // request's own connect and read timeouts, so it must not run on the main thread.
        if (!QCL_NetworkCheck.isNetworkAvailable(context)) {
            DebugLog.log(DEBUG_TAG + " network not available")
            return STATUS_CONNECTION_FAILED
        }

        // Any Play result other than STATUS_APP_UPGRADE_FAIL is final; a fail result, a timeout or
        // any other exception falls through to the XML check, as does a device without Play
        // services.
        if (QCL_AndroidDevice.isGooglePlayServicesAvailable(context)) {
            DebugLog.log("google play service available")
            try {
                // The Play task's listeners are added without an executor, so they run on the main
                // thread; waiting here from the main thread would keep them from completing the
                // future until the timeout.
                val status = checkAppUpdateWithGoogleService(context).get(
                    TIMEOUT.toLong(), TimeUnit.MILLISECONDS
                )
                if (status != STATUS_APP_UPGRADE_FAIL) return status
                DebugLog.log("$DEBUG_TAG Google in-app update returned fail, fallback to XML")
            } catch (e: TimeoutException) {
                DebugLog.log("$DEBUG_TAG checkAppUpdateWithGoogleService timeout, fallback to XML")
            } catch (e: Exception) {
                DebugLog.log("$DEBUG_TAG checkAppUpdateWithGoogleService failed: $e, fallback to XML")
            }
        }

        return checkSoftwareUpdateViaXml(context, applicationName)
    }

    /**
     * Returns the first download URL when a newer version is listed, STATUS_ALREADY_UPDATED when
     * none is listed or the device SDK is outside the release's range, and
     * STATUS_CONNECTION_FAILED otherwise (empty response, parse errors, no usable URL, package
     * lookup failure).
     */
    internal fun checkSoftwareUpdateViaXml(context: Context, applicationName: String?): String {
        DebugLog.log("$DEBUG_TAG checking software update via Sample XML")
        // Test config: index 0 equal to "1" switches to a test site, index 1 gives its URL, and an
        // empty index 1 selects SOFTWARE_RELEASE_TEST_SITE.
        val testWebSite = TestSpecificVersion(context).testWeb
        if (testWebSite != null) {
            DebugLog.log("checkSoftwareVersion() called, IS_SW_UPDATE_USE_TEST_WEB:" + testWebSite[0] + ", " + testWebSite[1])
            if (testWebSite[0] == "1") {
                if (testWebSite[1].isEmpty()) {
                    setCustomSoftwareReleaseSite(SOFTWARE_RELEASE_TEST_SITE)
                } else {
                    setCustomSoftwareReleaseSite(testWebSite[1])
                }
            }
        } else {
            DebugLog.log("checkSoftwareVersion() called, IS_SW_UPDATE_USE_TEST_WEB is null")
        }
        try {
            var destUrl = getDestUrl(context)
            DebugLog.log("$DEBUG_TAG $destUrl")
            val response = getRequest(destUrl,context.applicationContext)
            DebugLog.log("$DEBUG_TAG $response")
            // getRequest returns an empty string on any exception, so an empty response ends in
            // STATUS_CONNECTION_FAILED.
            if (response.isNotEmpty()) {
                var softwareUpdateInfo: SoftwareUpdateInfo? = null
                try {
                    // The Jackson mapping is used only for the SDK range check; if it fails, the
                    // value stays null, isValidAndroidVersion treats null as valid, and the SAX
                    // parse still runs.
                    softwareUpdateInfo = getXmlObjectMapper().readValue(
                        response, SoftwareUpdateInfo::class.java
                    )
                } catch (e: Exception) {
                    DebugLog.log(e)
                }
                isValidAndroidVersion =
                    isValidAndroidVersion(context, softwareUpdateInfo)
                // A device outside the declared SDK range reports STATUS_ALREADY_UPDATED, so it is
                // not offered a release it cannot run.
                if (isValidAndroidVersion) {
                    // The response string is re-encoded as UTF-8 bytes because the SAX InputSource
                    // is fed a byte stream.
                    val xmlContentStream: InputStream =
                        ByteArrayInputStream(response.toByteArray(Charsets.UTF_8))
                    val parserFactory =
                        SAXParserFactory.newInstance()
                    val sp = parserFactory.newSAXParser()
                    val xr = sp.xmlReader
                    if (xr != null) {
                        val pm = context.packageManager
                        val applicationInfo =
                            pm.getApplicationInfo(context.packageName, 0)
                        val pi: PackageInfo
                        try {
                            pi = pm.getPackageInfo(context.packageName, 0)
                        } catch (e: PackageManager.NameNotFoundException) {
                            DebugLog.log(e)
                            return STATUS_CONNECTION_FAILED
                        }
                        val parser =
                            QBW_XmlSoftwareReleaseParser()
                        // The parser looks up the release entry by the caller's application name,
                        // or by the package name when none or an empty one is given.
                        if (applicationName != null && applicationName.isNotEmpty()) parser.setmApplicationName(
                            applicationName
                        ) else parser.setmApplicationName(pi.packageName)
                        parser.setmPlatformName("Android")
                        val numberOfDot = pi.versionName?.split(Regex("\\."))?.toTypedArray()?.size ?: 0
                        parser.setOriVersion(if (numberOfDot - 1 > 2) pi.versionName else pi.versionName + "." + pi.versionCode)
                        xr.contentHandler = parser
                        val `is` = InputSource()
                        `is`.byteStream = xmlContentStream
                        xr.parse(`is`)
                        // A new version counts only with a non-empty first URL, which is returned
                        // after recording newVersion; a new version without one, or null data,
                        // falls through to STATUS_CONNECTION_FAILED.
                        val xmlData = QBW_XmlSoftwareReleaseParser.getXMLData()
                        if (xmlData != null) {
                            if (xmlData.isHasNewVersion) {
                                val softwareURLList = xmlData.downloadUrlList
                                if (softwareURLList != null && softwareURLList.size > 0 && softwareURLList[0].isNotEmpty()) {
                                    newVersion = xmlData.newVersion
                                    return softwareURLList[0]
                                }
                            } else {
                                return STATUS_ALREADY_UPDATED
                            }
                        }
                    }
                } else {
                    return STATUS_ALREADY_UPDATED
                }
            }
        } catch (e: Exception) {
            // Network, SAX and package lookup errors all end here and yield
            // STATUS_CONNECTION_FAILED.
            DebugLog.log("$DEBUG_TAG $e")
        }
        return STATUS_CONNECTION_FAILED
    }

    /**
     * Returns a future completed only by the query's success or failure listener, never
     * exceptionally, so the caller's timed get is the only guard if neither runs. A success also
     * stores the result in mAppUpdateInfo for startUpdateApp.
     */
    private fun checkAppUpdateWithGoogleService(
        context: Context
    ): CompletableFuture<String> {
        val future = CompletableFuture<String>()
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            mAppUpdateInfo = appUpdateInfo
            val availableVersionCode = appUpdateInfo.availableVersionCode()
            DebugLog.log("updateAvailability= "+appUpdateInfo.updateAvailability() +",  availableVersionCode= "+availableVersionCode+",  installStatus= "+appUpdateInfo.installStatus()+", cur app ver code= "+
                    getInstallAppInfo(context, context.applicationInfo.packageName)?.versionCode+", cur app ver name= "
                    + getInstallAppInfo(context, context.applicationInfo.packageName)?.versionName)
            // installStatus is checked before updateAvailability so that an ongoing, failed or
            // finished download takes precedence over whether a newer version is offered.
            when (appUpdateInfo.installStatus()) {
                InstallStatus.DOWNLOADING, InstallStatus.PENDING, InstallStatus.INSTALLING -> {
                    DebugLog.log("Update in progress, installStatus= " + appUpdateInfo.installStatus())
                    future.complete(STATUS_APP_UPGRADE_IN_PROGRESS)
                }
                InstallStatus.FAILED, InstallStatus.CANCELED -> {
                    DebugLog.log("Update failed or canceled, installStatus= " + appUpdateInfo.installStatus())
                    future.complete(STATUS_APP_UPGRADE_FAIL)
                }
                InstallStatus.DOWNLOADED -> {
                    DebugLog.log("Update app downloaded")
                    future.complete(STATUS_APP_UPGRADE_VERSION_DOWNLOADED)
                }
                else -> {
                    when (appUpdateInfo.updateAvailability()) {
                        UpdateAvailability.UPDATE_AVAILABLE -> {
                            // An available update that allows neither IMMEDIATE nor FLEXIBLE is
                            // reported as a fail, which makes checkSoftwareUpdateStatus fall back
                            // to the XML check.
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) || appUpdateInfo.isUpdateTypeAllowed(
                                    AppUpdateType.FLEXIBLE)) {
                                DebugLog.log("Update available, ver= $availableVersionCode")
                                future.complete(STATUS_HAS_NEW_VERSION)
                            } else {
                                DebugLog.log("Update available but type not allowed, ver= $availableVersionCode")
                                future.complete(STATUS_APP_UPGRADE_FAIL)
                            }
                        }
                        UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                            DebugLog.log("Already up to date")
                            future.complete(STATUS_ALREADY_UPDATED)
                        }
                        UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            DebugLog.log("Update in progress (developer triggered)")
                            future.complete(STATUS_APP_UPGRADE_IN_PROGRESS)
                        }
                        else -> {
                            DebugLog.log("Update check failed, updateAvailability= " + appUpdateInfo.updateAvailability())
                            future.complete(STATUS_APP_UPGRADE_FAIL)
                        }
                    }
                }
            }
        }
        // A failed query is reported as a fail so the caller falls back to XML instead of waiting
        // for the timeout.
        appUpdateInfoTask.addOnFailureListener { e ->
            DebugLog.log(e.message)
            future.complete(STATUS_APP_UPGRADE_FAIL)
        }
        return future
    }

    /**
     * Set before starting an update flow; startUpdateApp and the resume path read it when building
     * AppUpdateOptions.
     */
    fun setAppUpdateType(appUpdateType: Int = 0) {
        mAppUpdateType = appUpdateType
    }

    /**
     * PackageManager.getPackageInfo throws NameNotFoundException for an unknown package rather
     * than returning null.
     */
    private fun getInstallAppInfo(context: Context, packageName: String): PackageInfo? {
        val m = context.packageManager
        return m.getPackageInfo(packageName, 0)
    }

    /**
     * Opens the app's store page through a market: URI built from the package name.
     */
    private fun openGooglePlayAppPage(context: Context) {
        val uri = Uri.parse(
            String.format(
                "market://details?id=%s",
                context.packageManager.getApplicationInfo(context.packageName, 0).packageName
            )
        )
        val intentOpenApp = Intent(Intent.ACTION_VIEW, uri)
        // A non-activity context needs a new task to start an activity
        if (context !is Activity) intentOpenApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intentOpenApp)
    }

    /**
     * Requires mAppUpdateInfo from an earlier successful query; the flow starts from that stored
     * info, not a fresh one. The listener follows install states, shows the downloading toast once
     * per download, and unregisters itself on INSTALLED, FAILED, CANCELED or UNKNOWN.
     */
    @JvmStatic
    fun startUpdateApp(context: Context, activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        // Declared before assignment so the lambda can refer to itself when unregistering.
        var listener: InstallStateUpdatedListener? = null
        listener =
            InstallStateUpdatedListener { installState ->
                when (installState.installStatus()) {
                    InstallStatus.DOWNLOADED -> {
                        DebugLog.log("DOWNLOADED")
                        mShowDownloadingMsg = false
                    }
                    InstallStatus.DOWNLOADING -> {
                        DebugLog.log("DOWNLOADING")
                        // The flag limits the toast and store page to the first DOWNLOADING
                        // callback; DOWNLOADED or a failure resets it so the next download shows
                        // them again.
                        if (!mShowDownloadingMsg) {
                            mShowDownloadingMsg = true
                            Toast.makeText(context, context.getString(R.string.downloading), Toast.LENGTH_SHORT).show()
                            openGooglePlayAppPage(context)
                        }
                    }
                    InstallStatus.PENDING -> DebugLog.log("PENDING")
                    InstallStatus.INSTALLING -> DebugLog.log("INSTALLING")
                    InstallStatus.INSTALLED -> {
                        DebugLog.log("INSTALLED")
                        listener?.let { appUpdateManager.unregisterListener(it) }
                    }
                    InstallStatus.FAILED, InstallStatus.CANCELED, InstallStatus.UNKNOWN -> {
                        DebugLog.log("installStatus= " + installState.installStatus())
                        mShowDownloadingMsg = false
                        listener?.let { appUpdateManager.unregisterListener(it) }
                    }
                }
            }
        // Unregisters the previous call's listener from the manager it was registered with, so
        // repeated calls do not stack listeners.
        mInstallListener?.let { mInstallListenerManager?.unregisterListener(it) }
        mInstallListener = listener
        mInstallListenerManager = appUpdateManager
        appUpdateManager.registerListener(listener)
        appUpdateManager.startUpdateFlowForResult(
            mAppUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(mAppUpdateType).build())
    }

    /**
     * Installs an update already in the DOWNLOADED state, as returned by the status check or
     * handled by the observer.
     */
    fun startInstallDownloadedApp(context: Context) {
        val appUpdateManager = AppUpdateManagerFactory.create(context)
        appUpdateManager.completeUpdate()
    }

    /**
     * Non-blocking counterpart of checkSoftwareUpdateStatus: with no network it posts
     * STATUS_CONNECTION_FAILED; with Play services it acts on the query result itself (complete a
     * download, start or resume the flow, or fall back to XML); otherwise it goes straight to the
     * XML fallback.
     */
    fun checkAppUpdateWhenResume(context: Context, appScope: kotlinx.coroutines.CoroutineScope,
                                 activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        if (!QCL_NetworkCheck.isNetworkAvailable(context)) {
            DebugLog.log("[QBW][SOFWARE UPDATE MANAGER]---  checkAppUpdateWhenResume: network not available")
            showMessageDialogOnceEvent.postValue(STATUS_CONNECTION_FAILED)
            return
        }

        if (QCL_AndroidDevice.isGooglePlayServicesAvailable(context)) {
            DebugLog.log("google play service available")
            // Stored before the query so the observer can start an update later with the same
            // launcher.
            mActivityResultLauncher = activityResultLauncher
            val appUpdateManager = AppUpdateManagerFactory.create(context)
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    mAppUpdateInfo = appUpdateInfo
                    DebugLog.log("updateAvailability= " + appUpdateInfo.updateAvailability() +", mAppUpdateType = "+ mAppUpdateType+", installStatus= "+appUpdateInfo.installStatus())
                    when (appUpdateInfo.installStatus()) {
                        // An ongoing download or install needs no action here; the install
                        // listener from startUpdateApp, if still registered, tracks it.
                        InstallStatus.DOWNLOADING, InstallStatus.PENDING, InstallStatus.INSTALLING -> {
                            DebugLog.log("Update in progress, installStatus= " + appUpdateInfo.installStatus())
                        }
                        InstallStatus.FAILED, InstallStatus.CANCELED -> {
                            DebugLog.log("Update failed or canceled, installStatus= " + appUpdateInfo.installStatus() +
                                    ", fallback to XML")
                            fallbackToXmlUpdateCheck(context, appScope)
                        }
                        InstallStatus.DOWNLOADED -> {
                            DebugLog.log("Update app downloaded, completing update")
                            appUpdateManager.completeUpdate()
                        }
                        else -> {
                            when (appUpdateInfo.updateAvailability()) {
                                UpdateAvailability.UPDATE_AVAILABLE -> {
                                    if (!appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) && !appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                                        DebugLog.log("Update available but type not allowed, fallback to XML")
                                        fallbackToXmlUpdateCheck(context, appScope)
                                    } else {
                                        DebugLog.log("Update available, starting update")
                                        // mAppUpdateInfo has just been set in this listener,
                                        // satisfying startUpdateApp's precondition before the
                                        // coroutine runs.
                                        appScope.launch(Dispatchers.Default) {
                                            startUpdateApp(context,
                                                activityResultLauncher
                                            )
                                        }
                                    }
                                }
                                UpdateAvailability.UPDATE_NOT_AVAILABLE -> {
                                    DebugLog.log("Already up to date")
                                }
                                UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                                    // If an in-app update is already running, resume the update.
                                    DebugLog.log("Update in progress (developer triggered), resuming")
                                    // Resumes the running flow with the fresh info from this
                                    // query, using the same update type as new flows.
                                    appUpdateManager.startUpdateFlowForResult(
                                        appUpdateInfo, activityResultLauncher,
                                        AppUpdateOptions.newBuilder(mAppUpdateType).build())
                                }
                                else -> {
                                    DebugLog.log("[QBW][SOFWARE UPDATE MANAGER]---  Google in-app update no actionable result, fallback to XML")
                                    fallbackToXmlUpdateCheck(context, appScope)
                                }
                            }
                        }
                    }
                }.addOnFailureListener { e ->
                DebugLog.log("[QBW][SOFWARE UPDATE MANAGER]---  checkAppUpdateWhenResume failed: " + e.message + ", fallback to XML")
                fallbackToXmlUpdateCheck(context, appScope)
            }
        } else {
            DebugLog.log("google play service not available")
            fallbackToXmlUpdateCheck(context, appScope)
        }
    }

    /**
     * Launched on the IO dispatcher inside the caller's scope, so the fallback work is cancelled
     * along with that scope.
     */
    private fun fallbackToXmlUpdateCheck(context: Context, appScope: kotlinx.coroutines.CoroutineScope) {
        appScope.launch(Dispatchers.IO, block = QBWSoftwareUpdateManagerFallbackToXmlUpdateCheckClosure(context))
    }

    //Observe the showOnceEvent status of dialog
    fun setAppUpdateObserver(activity: Activity) {
        // The application context is used to start updates and show the message dialog, while the
        // activity hosts the new-version dialog and scopes the observation to its lifecycle.
        val context = activity.applicationContext
        showMessageDialogOnceEvent.observe(activity as LifecycleOwner) { action: String ->
            var message = ""
            // Already-updated and connection-failed do nothing; has-new-version starts the Play
            // flow only if a launcher was stored; downloaded installs; fail shows a message; any
            // other non-empty value, such as a download URL from the XML check, shows the
            // new-version dialog when auto update is enabled.
            when (action) {
                STATUS_ALREADY_UPDATED -> {
                }
                STATUS_HAS_NEW_VERSION -> {
                    if (mActivityResultLauncher != null) {
                        startUpdateApp(context, mActivityResultLauncher!!)
                    }
                }
                STATUS_APP_UPGRADE_VERSION_DOWNLOADED -> {
                    startInstallDownloadedApp(context)
                }
                STATUS_APP_UPGRADE_FAIL -> {
                    message = context.getString(R.string.str_app_upgrade_fail)
                }
                STATUS_CONNECTION_FAILED -> {
                }
                else -> if (action.isNotEmpty() && QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(context)) {
                    QBU_DialogManagerV2.showNewVersionReleaseDialog(activity,
                        DIALOGID_NEWVERSIONRELEASE_DLG, getDialogCustomView(
                            DIALOGID_NEWVERSIONRELEASE_DLG, activity
                        )
                    )
                }
            }
            // Only the fail branch sets a message, so the one-button dialog appears for that
            // status alone.
            if (message.isNotEmpty()) {
                QBU_DialogManagerV2.showMessageDialog_1Btn(
                    context, DIALOGID_IS_LATEST_VERSION_DLG, null, message, R.string.ok, null
                )
            }
        }
    }

    /**
     * Only the new-version dialog id gets a view, built from resultedForSWUpdate and newVersion;
     * any other id yields null.
     */
    fun getDialogCustomView(dialogId: Int, context: Context): View? {
        if (dialogId == DIALOGID_NEWVERSIONRELEASE_DLG) {
            return QBU_DialogManagerV2.getNewVersionReleaseDialogViewV2(
                context, resultedForSWUpdate, newVersion, false, null)
        }
        return null
    }

    /**
     * Priority: a non-empty custom site, then the China site when the region check says so, then
     * the default site.
     */
    private fun getDestUrl(context: Context): String? {
        return if (mCustomSoftwareReleaseSite!!.isNotEmpty()) {
            mCustomSoftwareReleaseSite
        } else {
            if (QCL_RegionUtil.isInChina(context)) {
                SOFTWARE_RELEASE_SITE_CHINA
            } else {
                SOFTWARE_RELEASE_SITE
            }
        }
    }

    /**
     * Plain GET with caching off and TIMEOUT for connect and read. The HTTPS cast is chosen when
     * the URL contains "https" anywhere. Returns "" on any exception, including an error status
     * whose input stream throws, and always disconnects in finally.
     */
    fun getRequest(url: String?, context: Context?): String {
        var response: StringBuilder? = null
        var connection: HttpURLConnection? = null
        try {
            val inputStreamReader: InputStreamReader
            val `in`: BufferedReader
            if (url!!.contains("https")) {
                connection =
                    URL(url).openConnection() as HttpsURLConnection
                connection.useCaches = false
                connection.doOutput = false
                connection.doInput = true
                connection.requestMethod = "GET"
                connection.connectTimeout = TIMEOUT
                connection.readTimeout = TIMEOUT
                connection.connect()
                inputStreamReader = InputStreamReader(connection.inputStream)
                `in` = BufferedReader(inputStreamReader)
            } else {
                connection = URL(url).openConnection() as HttpURLConnection
                connection.useCaches = false
                connection.doOutput = false
                connection.doInput = true
                connection.requestMethod = "GET"
                connection.connectTimeout = TIMEOUT
                connection.readTimeout = TIMEOUT
                connection.connect()
                DebugLog.log("Connection_response_code" + connection.responseCode)
                inputStreamReader = InputStreamReader(connection.inputStream)
                `in` = BufferedReader(inputStreamReader)
            }
            response = StringBuilder()
            var inputStr: String?
            while (`in`.readLine().also { inputStr = it } != null)
                // trimIndent strips the template's indent and the interpolated line's leading
                // whitespace, so each non-blank input line is appended trimmed and followed by a
                // newline; e.g. "  <a>" becomes "<a>\n".
                response.append(
                """
                    $inputStr
                    
                """.trimIndent()
                )
            `in`.close()
        } catch (e: Exception) {
            e.printStackTrace()
            DebugLog.log("getRequest failed : $e")
        } finally {
            connection?.disconnect()
        }
        return if (response == null) "" else response.toString()
    }


    /**
     * Finds the first application entry matching the package name that has system requirements and
     * returns whether the device SDK lies in the inclusive range. Example: min "26", max "33",
     * device 34 gives false. Null info, no matching entry, an unparsable minimum or any exception
     * yields true.
     */
    private fun isValidAndroidVersion(context: Context, softwareUpdateInfo: SoftwareUpdateInfo?): Boolean {
        if (softwareUpdateInfo == null) {
            DebugLog.log("[SoftUpdate] - softwareUpdateInfo is null")
            return true
        }
        try {
            val utility = softwareUpdateInfo.utility!!
            val application = utility.application!!
            for (app in application) {
                if (app.applicationName == context.packageName) {
                    // Entries without system requirements are skipped, so a later entry with the
                    // same name can still decide the result.
                    if (app.platform!!.software!!.systemRequirements == null) {
                        DebugLog.log("[SoftUpdate] - androidSDK is null")
                        continue
                    }
                    DebugLog.log("[SoftUpdate] - DeviceSDK:" + Build.VERSION.SDK_INT)
                    DebugLog.log("[SoftUpdate] - androidSDK:" + app.platform!!.software!!.systemRequirements!!.androidSDK)
                    DebugLog.log(
                        "[SoftUpdate] - maxAndroidSDK:" + app.platform!!.software!!
                            .systemRequirements!!.maxAndroidSDK
                    )
                    val androidSDK: Int
                    androidSDK = try {
                        Integer.valueOf(app.platform!!.software!!.systemRequirements!!.androidSDK)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return true
                    }
                    val maxAndroidSDK: Int
                    maxAndroidSDK = try {
                        Integer.valueOf(app.platform!!.software!!.systemRequirements!!.maxAndroidSDK)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // A missing or unparsable maximum removes the upper bound.
                        Int.MAX_VALUE
                    }
                    val result = Build.VERSION.SDK_INT in androidSDK..maxAndroidSDK
                    DebugLog.log("[SoftUpdate] - result:$result")
                    return result
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
        return true
    }

    /**
     * A new mapper per call; unknown elements are ignored so only the modelled path is read, and
     * property names match regardless of case.
     */
    private fun getXmlObjectMapper(): ObjectMapper {
        val mapper = XmlMapper()
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true)
        return mapper
    }

    /**
     * Passing an empty string makes getDestUrl use the region-based sites again.
     */
    fun setCustomSoftwareReleaseSite(customSoftwareReleaseSite: String?) {
        mCustomSoftwareReleaseSite = customSoftwareReleaseSite
    }

    /**
     * Jackson binds the public fields directly and ignores the Kotlin getters and setters.
     */
    @JsonAutoDetect(
        fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE
    )
    /**
     * Nesting mirrors the XML path utility, application, platform, software, systemRequirements;
     * every level is nullable because any of them may be absent.
     */
    class SoftwareUpdateInfo {
        var utility: Utility? = null

        class Utility {
            /**
             * Repeated application elements sit directly under utility with no wrapper element and
             * are collected into this list.
             */
            @JacksonXmlElementWrapper(useWrapping = false)
            var application: List<Application>? = null

            class Application {
                var applicationName: String? = null
                var platform: Platform? = null

                class Platform {
                    var platformName: String? = null
                    var software: Software? = null

                    class Software {
                        var systemRequirements: SystemRequirements? = null

                        /**
                         * Kept as strings and parsed to Int in isValidAndroidVersion, where a bad
                         * minimum counts as valid and a bad maximum as unbounded.
                         */
                        class SystemRequirements {
                            var androidSDK: String? = null
                            var maxAndroidSDK: String? = null
                        }
                    }
                }
            }
        }
    }
}
