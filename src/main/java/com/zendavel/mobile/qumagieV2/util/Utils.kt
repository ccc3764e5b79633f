/*
 * Gathers app-wide helpers: the auto-login preference, the download-folder permission flow,
 * session checks and lookups, login-state classification, and small file-name and size checks. The
 * download-folder flow has two steps: checkGrantDownloadFolderPermission opens a folder chooser,
 * and setDownloadFolderPermission handles a chooser's result code and Intent. Session checks read
 * the selected session from CommonResource and fetch a fresh one through SessionModel. They write
 * the result back to CommonResource and QuMagieApp.mSession, which generateQCLSession and
 * inNonLoginedState later read. Blocking wrappers around the suspend and Deferred calls let
 * callers outside coroutines use them.
 */
package com.zendavel.mobile.qumagieV2.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils as CommonUtils
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.qdk.qtshttp.QtsHttpCancelController
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.utility.QBW_ChooseFolderWithPermission
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.definevalue.QCL_LoginResult
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.common.library.sdcard.QCL_SAFFunc
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

object Utils {
    var mVideoPreviewQueue: LinkedHashMap<Int, HashSet<Int>> = LinkedHashMap<Int, HashSet<Int>>()
    var mPhotoViewHolderList: java.util.ArrayList<RecyclerView.ViewHolder> = java.util.ArrayList()
    var mSid: String = ""
    /**
     * 8 * 1024^3 bytes, which is 8 GiB (8589934592 bytes).
     */
    val UploadSizeLimit = 8L * 1024 * 1024 * 1024
    val SNACKBAR_MAX_LINE = 5

    /**
     * Updates both the in-memory SystemConfig flag and the stored preference, so the current
     * process and later launches see the same value.
     */
    fun setAutoLogin(
        autoLogin: Boolean,
        mContext: Context,
    ) {
        SystemConfig.AUTO_LOGIN = autoLogin
        val sharedPreferences =
            mContext.getSharedPreferences(
                "qumagie_preferences",
                Context.MODE_PRIVATE,
            )
        val editor = sharedPreferences.edit()
        editor.putBoolean("auto_login", autoLogin)
        // apply() writes to disk in the background; the in-memory preference is updated at once,
        // so an isAutoLogin call right after already sees the new value.
        editor.apply()
    }

    /**
     * Reads only the stored preference, not SystemConfig.AUTO_LOGIN, and returns false when the
     * key was never written.
     */
    fun isAutoLogin(mContext: Context): Boolean {
        val sharedPreferences =
            mContext.getSharedPreferences(
                "qumagie_preferences",
                Context.MODE_PRIVATE,
            )
        return sharedPreferences.getBoolean(
            "auto_login",
            false,
        )
    }

    fun checkGrantDownloadFolderPermission(mContext: Context, fragment: Fragment): Boolean {
        val downloadFolder = CommonUtils.getDownloadFolder(mContext)
        // A result of -1 is the only case that opens the chooser; any other result counts as
        // granted.
        if (QCL_File(mContext, downloadFolder).existsAndPermission() == -1) {
            QBW_ChooseFolderWithPermission.showChooseDownloadFolderForPermission(fragment, downloadFolder)
            return false
        }
        return true
    }

    fun setDownloadFolderPermission(
        context: Context?,
        data: Intent?,
        activity: FragmentActivity?,
        requestCode: Int,
        resultCode: Int,
        saveFolder: (String) -> Unit = { path ->
            QBW_ChooseFolderWithPermission.setAsDownloadFolderPath(context, path)
        },
    ): Boolean {
        // The path is null when the user did not confirm (result code other than RESULT_OK) or
        // when resolving the returned URI throws.
        val absolutePath =
            if (resultCode == Activity.RESULT_OK) {
                try {
                    QCL_SAFFunc.getAbsolutePath(context, data?.data, true)
                } catch (e: Exception) {
                    DebugLog.log(e)
                    null
                }
            } else {
                null
            }
        // The three choices are handled in full: only Accepted saves the folder and returns true.
        return when (val choice = DownloadFolderChoice.resolve(resultCode, absolutePath)) {
            is DownloadFolderChoice.Accepted -> {
                Toast.makeText(
                    context,
                    context?.getString(com.zendavel.media.R.string.permission_need_access_permission, choice.path),
                    Toast.LENGTH_SHORT,
                ).show()
                // saveFolder defaults to storing the path as the download folder; callers can pass
                // another handler, for example to keep it elsewhere.
                saveFolder(choice.path)
                QBW_ChooseFolderWithPermission.shouldSetDocumentFolderPermission(activity, requestCode, resultCode, data)
                true
            }
            DownloadFolderChoice.Invalid -> {
                DebugLog.log("[setDownloadFolderPermission] chosen folder cannot be resolved, uri= " + data?.data)
                // Toast.makeText needs a context, so with a null context the failure is only
                // logged.
                if (context != null) {
                    Toast.makeText(
                        context,
                        context.getString(
                            com.zendavel.media.R.string.permission_notify_user_to_set,
                            QCL_HelperUtil.getApplicationName(context),
                        ),
                        Toast.LENGTH_LONG,
                    ).show()
                }
                false
            }
            DownloadFolderChoice.Cancelled -> {
                DebugLog.log("[setDownloadFolderPermission] folder chooser cancelled, resultCode= $resultCode")
                false
            }
        }
    }

    /**
     * The literal receiver means a null Build.MANUFACTURER simply gives false.
     */
    fun isHuaWeiDevice(): Boolean = "huawei".equals(Build.MANUFACTURER, ignoreCase = true)

    /**
     * Blocks the calling thread until the suspend check finishes, so Java and other non-coroutine
     * callers can use it.
     */
    @JvmStatic
    fun checkIsValidSession(): Boolean =
        runBlocking {
            (checkIsValidSessionAwait())
        }

    suspend fun checkIsValidSessionAwait(): Boolean {
        // Without a selected session or its server there is nothing to verify, so the check fails
        // without any network request.
        val session = CommonResource.getSelectedSession() ?: return false
        val server = session.server ?: return false
        val commandResultController =
            QtsHttpCancelController().commandResultController
        // Forces the session manager to verify the session again instead of returning a cached
        // one.
        QBW_SessionManager.getSingletonObject().setForceSessionVerify(true)

        val sessionResult =
            SessionModel
                .getInstance()
                .obtainSessionAsync(server.uniqueID)
                ?.await()
        // The session request takes no controller, so the controller takes the request's error code.
        sessionResult?.let { commandResultController.errorCode = it.errorCode }
        val newSession = sessionResult?.session

        // the session id itself is never written to the log
        DebugLog.log(
            "[checkIsValidSession] sid= " + (if (newSession?.sid.isNullOrEmpty()) newSession?.sid else "***") +
                ", errorCode= " + commandResultController.errorCode,
        )
        // On an SSL redirect error the new session is neither stored nor reported; the only step
        // is the block run on the main thread.
        if (commandResultController.errorCode == QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR) {
            withContext(Dispatchers.Main, UtilsCheckIsValidSessionAwaitClosure2())
        } else if (newSession != null) {
            if (newSession.isValid) {
                // Version changes are written to the server's properties and saved only for a
                // valid session.
                updateSessionServerProperty(newSession)
                if (server.quMagieVersion != newSession.nasAppVersion) {
                    ServerInfoManager.saveServerInfo(QuMagieApp.context, newSession)
                }
            }
            // The new session becomes the selected and app-wide session even when it is invalid,
            // so later sid checks see the current result.
            CommonResource.setSelectedSession(newSession)
            QuMagieApp.mSession = newSession
            if (newSession.isValid) reportSessionVerified()
        }
        // False when the request gave no result, no session, or an invalid one.
        return newSession?.isValid ?: false
    }

    /**
     * Runs on the main looper because the view models and the activity reached here belong to the
     * UI.
     */
    private fun reportSessionVerified() {
        Handler(Looper.getMainLooper()).post({
            val model = (
                    QuMagieMainActivity.connectionNoticeViewModel() ?: return@post
                    )

            // applySessionVerified returning false stops the refresh, so the page reloads only
            // when the notice model accepts the change.
            if (!model.applySessionVerified()) return@post
            val activity = QuMagieMainActivity.mActivity as? ViewModelStoreOwner
            activity?.let {
                val globalViewModel = ViewModelProvider(it).get(GlobalViewModel::class.java)
                // Wraps true in an Event and posts it to refreshPage on the GlobalViewModel, which
                // is skipped when mActivity is not a ViewModelStoreOwner.
                globalViewModel.refreshPage?.postValue(Event(true))
            }
        })
    }

    /**
     * Selects the app session (building one from the stored server when there is none) and
     * returns it.
     */
    @JvmStatic
    fun generateQCLSession(mContext: Context): QCL_Session {
        val mSession: QCL_Session
        if (QuMagieApp.mSession != null) {
            mSession = QuMagieApp.mSession!!
        } else {
            mSession = QCL_Session()
            mSession.server = getServer(mContext)
            if (mSession.server != null) {
                mSession.ssl = if (mSession.server.ssl == "1") "https://" else "http://"
                mSession.serverHost = mSession.server.host
                mSession.portInt = mSession.server.portInt
            }
        }
        // The session is registered as selected in both branches, including a new one whose server
        // could not be found.
        CommonResource.setSelectedSession(mSession)
        return mSession
    }

    /**
     * Looks up the server whose unique ID is the one stored in SystemConfig; null when none
     * matches.
     */
    fun getServer(mContext: Context): QCL_Server? {
        val bw = QBW_ServerController(mContext)
        return bw.getServerByUniqueID(SystemConfig.getServerID(mContext))
    }

    fun inNonLoginedState(context: Context?): Boolean {
        // Logined needs a non-empty sid and login status 0; a direct login is NotLogined and
        // anything else Unknown. The order matters: a missing network wins over every other flag.
        LoginState.state =
            if (!CommonUtils.isNetworkAvailable(context)) { //no network
                LoginState.NoNetwork
            } else if (SystemConfig.getIsConnecting(context) == 1) { //loading
                LoginState.Logining
            } else if (SystemConfig.isLogined(context) == 1) {
                if (CommonResource.getSelectedSession() != null &&
                    CommonResource.getSelectedSession()!!.sid != null &&
                    CommonResource.getSelectedSession()!!.sid.length > 0 &&
                    SystemConfig.getLoginStatus(
                        context,
                    ) == 0
                ) {
                    LoginState.Logined
                } else {
                    if (SystemConfig.isLogined(context) ==
                        0
                    ) { //loginedDirect
                        LoginState.NotLogined
                    } else {
                        LoginState.Unknown
                    }
                }
            } else if (SystemConfig.isLogined(context) == 0) { //loginedDirect
                LoginState.NotLogined
            } else {
                LoginState.Unknown
            }
        // Read again after the state is set, only for the log line.
        val selectedSid = CommonResource.getSelectedSession()?.sid
        // the session id itself is never written to the log
        DebugLog.log(
            "[inNonLoginedState]= " + "sid= " + (if (selectedSid.isNullOrEmpty()) selectedSid else "***") +
                ", in login process= " + SystemConfig.getIsConnecting(context) +
                ", isLogined= " + SystemConfig.isLogined(context) +
                ", network available= " + CommonUtils.isNetworkAvailable(context) +
                ", login state= " + LoginState.state,
        )
        // Only Logined counts as logged in; every other state, including Unknown, is treated as
        // not logged in.
        return LoginState.state != LoginState.Logined
    }

    /**
     * Returns the same value as inNonLoginedState and, when not logged in, also shows the
     * API-cancellation snackbar.
     */
    fun inNonLoginedStateAndShowSnackbarMsg(context: Context?): Boolean {
        return if (inNonLoginedState(context)) {
            // Uses the given context when it is the main activity, otherwise the static main
            // activity; nothing is shown when neither is available.
            if (context is QuMagieMainActivity) {
                context.showAPICancellationSnackbar()
            } else {
                (QuMagieMainActivity.mActivity as? QuMagieMainActivity)?.apply {
                    showAPICancellationSnackbar()
                }
            }
            true
        } else {
            false
        }
    }

    /**
     * Null when SessionModel returns no Deferred or the awaited result is null.
     */
    @JvmStatic
    fun acquireSession(uid: String): QCL_Session? =
        runBlocking {
            val deferred = SessionModel.getInstance().obtainSessionAsync(uid)
                ?: return@runBlocking null
            deferred.await()?.session
        }

    @JvmStatic
    fun getSessionResult(uid: String): SessionModel.SessionResult? =
        runBlocking {
            getSessionDeferred(uid)?.await()
        }

    @JvmStatic
    fun getSessionDeferred(uid: String) = runBlocking {
        SessionModel.getInstance()
            .obtainSessionAsync(uid)
    }


    /**
     * The bound is inclusive: exactly 8 GiB already counts as over the limit.
     */
    fun isOverUploadSizeLimit(size: Long): Boolean = size >= UploadSizeLimit

    fun isFileInExternalCacheDir(context: Context, fileAbsolutePath: String): Boolean {
        // Devices without an external cache directory give false for every path.
        val externalCacheDir = context.externalCacheDir ?: return false
        return fileAbsolutePath.startsWith(externalCacheDir.absolutePath)
    }

    fun updateSessionServerProperty(sourceSession: QCL_Session) {
        val server = sourceSession.server
        // Writes the app version reported by the session into its server object, which is changed
        // in place.
        server.quMagieVersion = sourceSession.nasAppVersion
        sourceSession.server = server
    }

    /**
     * Returns the last path segment, ignoring one trailing slash; a null path gives an empty
     * string.
     */
    @JvmStatic
    fun getFileNameFromPath(path: String?): String {
        if (path == null) {
            return ""
        }

        var index = path.lastIndexOf("/")
        val fileName = path.let {
            var result = path
            // Example: "a/b/c/" has its last slash at index 5, the final character, so it becomes
            // "a/b/c" and the index moves to 3.
            if (index > -1 && index == path.length - 1) {
                // Drop the trailing slash.
                result = path.substring(0, index)
                index = result.lastIndexOf("/")
            }
            result
        }.let { p ->
            if (index > -1) {
                // Continuing the example, the substring after index 3 is "c". A path without
                // slashes, such as "file", is returned unchanged, and "/" gives "".
                p.substring(index + 1)
            } else {
                p
            }
        }

        return fileName
    }
}
