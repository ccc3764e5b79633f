/*
 * Runs the server login for the main activity and keeps the shared login state in step with the
 * connection-notice view model. Construction loads the server whose ID is stored in SystemConfig
 * and sets up the session-manager singleton with a PhotoStationAPI as its authentication API.
 * serverLoginV2 launches serverLoginV2Job on the activity's lifecycle scope and records the view
 * model and generation for this attempt. When login succeeds, handleLoginSuccess stores the
 * session in several global holders and, if logingFlag is set, queues a message to loginHandler.
 * On the main thread, that handler applies settings taken from the session, notifies the callback
 * and ends the attempt. logout ends any attempt still open and resets the stored login state.
 */
package com.zendavel.mobile.qumagieV2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.zendavel.media.R
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeReceiver
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.servermanager.EditServer
import com.zendavel.mobile.qumagie.wrapper.stationapi.PhotoStationAPI
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptResult
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.ConnectionNoticeViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.login.SelectConnectionMethodDialog
import com.lanmetro.base.wrapper.loginmanager.QBW_AuthenticationAPI
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionPreference
import com.lanmetro.base.wrapper2.login.process.getConnectMethodsInfo
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.debugtools.DebugToast
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class MainActivityServerLogin(
    val mContext: Context,
    private val mServerLoginCallback: OnServerLoginCallback? = null
) {
    /**
     * Starts as the server matching the stored ID from checkServer, is replaced by the new
     * session's server in handleLoginSuccess, and is passed to the callback on successful
     * delivery.
     */
    internal var selectedServer: QCL_Server? = null

    /**
     * Written by handleLoginSuccess and read by deliverLoginResult, which treats it as a
     * successful login only when it is non-null and its sid is not empty.
     */
    internal var session: QCL_Session? = null
    private var serverID: String? = null
    /**
     * Gates both the queuing in handleLoginSuccess and the delivery in loginHandler, and
     * deliverLoginResult clears it on every path it takes.
     */
    internal var logingFlag = false
    private var mPhotoStationAPI: PhotoStationAPI? = null

    // Connection-attempt view model and generation that the async success
    // path (deliverLoginResult) ends.
    private var noticeVm: ConnectionNoticeViewModel? = null
    private var generation = 0L
    // Set once a login success has been queued to loginHandler; the attempt is
    // then ended there instead of on coroutine completion.
    internal var successQueued = false

    /**
     * Scoped to the main activity's ViewModelStore, so it is shared with that activity; it is null
     * when the activity is not a ViewModelStoreOwner, and then the posts in logout do nothing.
     */
    val mGlobalViewModel: GlobalViewModel? by lazy {
        (QuMagieMainActivity.mActivity as? ViewModelStoreOwner)?.let {
            ViewModelProvider(it)[GlobalViewModel::class.java]
        }
    }
    internal val sessionModel: SessionModel by lazy {
        SessionModel.getInstance()

    }
    internal val sessionPrf: SessionPreference by lazy {
        SessionPreference(
            QuMagieApp.instance
        )
    }

    /**
     * checkServer runs before initSessionManager, so selectedServer is already set when the
     * session manager is configured; every new instance configures the singleton again.
     */
    init {
        checkServer()
        initSessionManager()
    }


    interface OnServerLoginCallback {
        fun onServerLoginStatus(server: QCL_Server?, event: Int, changeNetwork: Boolean = false)
    }


    /**
     * Looks the server up by the unique ID that SystemConfig stores for this context, replacing
     * any earlier value.
     */
    fun checkServer() {
        selectedServer =
            QBW_ServerController(this.mContext).getServerByUniqueID(SystemConfig.getServerID(this.mContext))
    }

    fun gotoEditServerPage(server: QCL_Server) {
        // Hands the server to the main-looper handler through the message bundle; Message().what
        // stays 0 and reaches EditServer.createIntent as its last argument.
        gotoEditNasHandler.sendMessage(Message().apply {
            data = bundleOf("server" to server)
        })
    }

    private val gotoEditNasHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(mesg: Message) {
                val bundle = mesg.data
                val server = bundle.getParcelable<QCL_Server>("server")
                mContext.apply {
                    val intent = EditServer.createIntent(
                        this,
                        server,
                        false,
                        mesg.what
                    ).apply {
                        action = "editserver"
                    }
                    (this as Activity).startActivity(intent)
                }

            }
        }


    private fun initSessionManager() {
        // The same instance is registered with CommonResource in deliverLoginResult once a login
        // is delivered.
        mPhotoStationAPI = PhotoStationAPI(mContext, null)
        QBW_SessionManager.getSingletonObject()
            .init(
                QBW_SessionManagerConfiguration.Builder(mContext)
                    .setSupportRedirect(true)
                    .setAuthenticationAPI(mPhotoStationAPI as QBW_AuthenticationAPI).build()
            )
    }

    fun showSelectLoginMethodDialog(server: QCL_Server?, childFragmentManager: FragmentManager) {
        // Nothing is shown when the server is null or has no connect-methods info; the
        // destructured default preference, methods and remember-password flag configure the
        // dialog.
        server?.getConnectMethodsInfo()?.let { (defaultPref, connectMethods, isRememberPassword) ->
            val dlg = SelectConnectionMethodDialog.newInstance(
                SELECT_CONNECTION_TYPE,
                defaultPref,
                connectMethods,
                true,
                isRememberPassword
            )
            // showNow commits the fragment transaction immediately rather than queuing it.
            dlg.showNow(childFragmentManager, null)
        }
    }

    fun serverLoginV2(
        relogin: Boolean = false,
        dialogHost: QBUI_DialogHost? = null,
        showLoginUI: Boolean = true,
        changeNetwork: Boolean = false,
        loginOption: SessionModel.LoginOption? = null,
        attemptVm: ConnectionNoticeViewModel? = null,
        attemptGeneration: Long = 0L
    ) {
        // Adopt generation ownership before any early return so the VM is
        // always closed for the same generation it opened.
        noticeVm = attemptVm
        generation = attemptGeneration
        // Without a lifecycle scope the login can't start; close the attempt
        // as not started.
        val scope = QuMagieMainActivity.LIFECYCLE_SCOPE ?: run {
            attemptVm?.endAttempt(attemptGeneration, AttemptResult.NOT_STARTED)
            return
        }
        // Set when the coroutine body ended because the activity is being
        // recreated — not a real outcome, so the VM attempt is closed as
        // RECREATED in the teardown below.
        var recreating = false
        // A Ref object lets serverLoginV2Job mark that its body began, and the completion handler
        // reads that mark later.
        val bodyStarted = Ref.BooleanRef()
        scope.launch {
            serverLoginV2Job(bodyStarted, relogin, this@MainActivityServerLogin, showLoginUI, changeNetwork,
                loginOption, attemptVm, attemptGeneration, dialogHost)
        }.invokeOnCompletion {
            // True only when the job ended with a throwable, such as cancellation, while the
            // activity is changing configurations; a normal completion passes null and leaves it
            // false.
            recreating = it != null && (mContext as? Activity)?.isChangingConfigurations == true
            // The success path is closed from deliverLoginResult; otherwise the
            // attempt is closed here on the main thread, whether the job
            // completed or was cancelled.
            runOnMainThread {
                // Only the success path sets successQueued, and only when logingFlag was set in
                // handleLoginSuccess. In every other case, including a success that was not
                // queued, the attempt is closed by serverLoginV2Job, or here if its body never ran.
                if (!successQueued && !bodyStarted.element) {
                    attemptVm?.endAttempt(
                        attemptGeneration,
                        if (recreating) AttemptResult.RECREATED else AttemptResult.NOT_STARTED
                    )
                }
            }
        }
    }

    /**
     * invokeOnCompletion may run on any thread, so this keeps reads of successQueued and calls on
     * the view model on the main thread by running inline there or posting otherwise.
     */
    private fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
            return
        }
        Handler(Looper.getMainLooper()).post { block() }
    }

    internal fun setObserver(dialogHost: QBUI_DialogHost?) {
        // Requires mContext to be a LifecycleOwner; the listener stops when that lifecycle is
        // destroyed.
        dialogHost?.hostManager?.setFragmentResultListener(
            "Show edit connection page",
            this.mContext as LifecycleOwner
        ) { _, bundle ->
            val serverId: String = bundle.getString("ServerId") ?: return@setFragmentResultListener
            val server = QPhotoManager.getServerController(this.mContext).getServer(serverId)
            dialogHost.popAllDialog()
            // Throws if the controller has no server for the ID in the result.
            gotoEditServerPage(server!!)

        }
    }

    internal fun checkCredentialValidWhenNetworkChange(server: QCL_Server?): Boolean {
        // return true if can login without input credential
        if (server == null || server.isRememberPassword() || (server.qtoken.isNotEmpty() && server.password.isNotEmpty())) {
            return true
        }

        return false
    }

    internal fun logout() {
        // End any in-flight connection attempt.
        noticeVm?.endOnLogout()
        ThumbnailTokenStore.clearAll()
        Utils.setAutoLogin(false, mContext)
        SystemConfig.setIsConnecting(mContext, 0)
        SystemConfig.setLoginStatus(mContext, 80)
        SystemConfig.setLogined(mContext, 0)
        mGlobalViewModel?.updateConnectionState?.postValue(Event(GlobalViewModel.CONNECTION_DISCONNECT))
        mGlobalViewModel?.refreshPage?.postValue(Event(true))
        QuMagieApp.mSession = null
        // A fresh session is generated right after the global session is cleared.
        Utils.generateQCLSession(mContext)

    }

    fun handleLoginSuccess(
        newSession: QCL_Session,
        event: Int?,
        changeNetwork: Boolean = false
    ) {
        // Marks the server list for refresh now that a login has changed the server.
        SystemConfig.UPDATE_SERVERLIST = true

        Utils.updateSessionServerProperty(sourceSession = newSession)
        session = newSession
        serverID = newSession.server.uniqueID
        val settings = Settings()
        settings.session.mainServerID = serverID
        SystemConfig.setIsConnecting(mContext, 0)
        selectedServer = newSession.server
        CommonResource.setSelectedSession(QCL_Session(newSession))
        QuMagieApp.mSession = newSession
        Utils.mSid = newSession.sid

        // Shared network and slideshow singletons are reset so that later use rebuilds them after
        // the session change.
        RetrofitManager.resetInstance()
        com.zendavel.mobile.qumagie.fragment.mediaplayer.BaseSlideShowPlayer.releaseInstance()
        var masterServer = QPhotoManager.getServerController(mContext)
        masterServer.updateServer(selectedServer?.uniqueID, selectedServer)

        // Saving server info runs on a plain background thread that nothing waits on, so the code
        // after it does not depend on the save having finished.
        Thread {

            ServerInfoManager.saveServerInfo(mContext, newSession)
        }.start()


        // When logingFlag is false, nothing is queued and successQueued is not set, so this
        // success does not end the attempt through loginHandler.
        if (logingFlag) {
            val msg = Message()
            // arg1 carries the network-change flag to deliverLoginResult, which compares it with
            // NetworkChanged.
            msg.arg1 =
                if (changeNetwork)
                    ConnectivityChangeReceiver.NetworkChanged
                else
                    ConnectivityChangeReceiver.NetworkNotChanged
            loginHandler.sendMessage(msg)
            // The generation VM is ended from deliverLoginResult on the main thread.
            successQueued = true
        }

        // Example: event 0 turns auto-login on, while null or any other value such as 1 turns it
        // off.
        if (event != null && event == 0) {
            Utils.setAutoLogin(true, mContext)
            DebugLog.log("set auto login= true")
        } else {
            Utils.setAutoLogin(false, mContext)
            DebugLog.log("set auto login= false")
        }
    }


    /**
     * Bound to the main looper, so delivery and the closing of the attempt happen on the UI thread
     * after handleLoginSuccess returns.
     */
    var loginHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Compute the real outcome inside a helper, then close the
            // generation VM in one finally.
            var succeeded = false
            try {
                // The finally block ends the attempt even if delivery throws, and only when a
                // success was queued; for example, a finishing activity makes delivery return
                // false, which ends the attempt as FAILED.
                succeeded = deliverLoginResult(msg)
            } finally {
                if (successQueued) {
                    noticeVm?.endAttempt(
                        generation,
                        if (succeeded) AttemptResult.SUCCESS else AttemptResult.FAILED
                    )
                }
            }
        }

        /** Applies the logged-in session and notifies the callback; returns
         *  whether the login result was delivered successfully. */
        private fun deliverLoginResult(msg: Message): Boolean {
            val isNetworkChange = msg.arg1 == ConnectivityChangeReceiver.NetworkChanged
            var succeeded = false
            if (logingFlag) {

                // A session that is null or has an empty sid skips delivery and returns false,
                // which leads to FAILED.
                if (session != null && session!!.sid != "") {//login success

                    DebugLog.log("sid: ${session!!.sid}")

                    CommonResource.setPhotoStationAPI(mPhotoStationAPI)

                    // A finishing activity gets no callback, toast or global updates; the flag is
                    // still cleared so that a later message cannot deliver.
                    if ((mContext as Activity).isFinishing) {
                        logingFlag = false
                        return succeeded
                    }
                    CommonResource.isChromeCastEnable = CommonResource.canEnableChromecastFunction(session)
                    Constants.WRITABLE_PATH = session!!.getWritable()
                    Constants.USER_IS_ADMIN = session!!.isAdmin
                    Constants.NAS_FW_VERSION = session!!.firmwareVersion
                    QuMagieApp.instance.serverId = session!!.server.uniqueID
                    VideoPlayBackUtilV2.mAlreadyShowHDVideoMsg = false
                    // The view model is told that success delivery has begun for this generation
                    // before the callback runs, and endAttempt follows in the handler's finally
                    // block.
                    noticeVm?.beginSuccessDelivery(generation)
                    mServerLoginCallback?.onServerLoginStatus(
                        selectedServer,
                        0,
                        isNetworkChange
                    )
                    // The success toast is suppressed while debug toasts are enabled.
                    if (!DebugToast.getEnable()) {
                        Toast.makeText(
                            mContext,
                            mContext.getString(R.string.loginOK),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    succeeded = true
                }
            } else {
                DebugLog.log("stopLogin")
            }

            // Cleared on every path, so a message that is queued again delivers nothing until
            // another login sets the flag.
            logingFlag = false

            return succeeded
        }
    }

    private fun showMessageAlarm(title: String, message: String) {
        // Shows a dialog that can't be cancelled and has a single confirm button, which only
        // dismisses it.
        val builder = AlertDialog.Builder(mContext, com.zendavel.mobile.qumagie.R.style.AlertDialogTheme)
        builder.setCancelable(
            false
        )
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(
            mContext.resources.getString(R.string.confirm),
            object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    dialog.dismiss()
                }
            }
        )
        val alertDialog = builder.create()
        alertDialog.show()
    }

    companion object {
        const val TAG = "MainActivityServerLogin"
        /**
         * Used as the first argument to SelectConnectionMethodDialog.newInstance in
         * showSelectLoginMethodDialog.
         */
        const val SELECT_CONNECTION_TYPE = "Select prefer connection"
    }
}
