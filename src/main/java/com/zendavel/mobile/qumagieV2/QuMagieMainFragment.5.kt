package com.zendavel.mobile.qumagieV2

import android.content.Context
import android.content.SharedPreferences
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerViewStateCtrl
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFailureNotice
import com.zendavel.mobile.qumagie.network.RequestFailureNoticeRules
import com.zendavel.mobile.qumagie.network.TransientText
import com.zendavel.mobile.qumagieV2.common.DynamicPermission
import com.zendavel.mobile.qumagieV2.connectionnotice.Admission
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptSource
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginStateKind
import com.zendavel.mobile.qumagieV2.connectionnotice.NetworkChangeAction
import com.zendavel.mobile.qumagieV2.connectionnotice.NoticeType
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingBarRules
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingEvent
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.viewmodel.DeviceOfflineSignal
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog

class QuMagieMainFragment : QBU_BaseFragment(), NetWorkChangedInterface,
    MainActivityServerLogin.OnServerLoginCallback {
    internal val mGlobalViewModel: GlobalViewModel by activityViewModels()
    internal val mConnectionNoticeVm: ConnectionNoticeViewModel by activityViewModels()
    private var mView: View? = null
    var progress: View? = null
    var networkSnackbar: Snackbar? = null
    var qclServer: QCL_Server? = null
    var netWorkStatus = false
    private var mMiniPlayerLinear: LinearLayout? = null
    private var mPermissionCallback: PermissionCallback? = null
    private var mServer: QCL_Server? = null



    fun checkPermissions(
        dynamicPermission: DynamicPermission,
        callback: PermissionCallback
    ) {
        // Only the latest callback is kept. A second request before the first result replaces it,
        // and both results go to the newer callback.
        mPermissionCallback = callback

        if (dynamicPermission.optionalPermissions == null) {
            checkPermission(
                dynamicPermission.requestCode,
                dynamicPermission.permissions,
                dynamicPermission.userRejectDlgMsg,
                dynamicPermission.redirectSettingDlgTitle,
                dynamicPermission.redirectSettingDlgMsg
            )
        } else {
            checkPermission(
                dynamicPermission.requestCode,
                dynamicPermission.permissions,
                dynamicPermission.optionalPermissions,
                dynamicPermission.userRejectDlgMsg,
                dynamicPermission.redirectSettingDlgTitle,
                dynamicPermission.redirectSettingDlgMsg
            )
        }
    }
    override fun doOnDynamicPermissionGranted(requestCode: Int, grantedTypes: List<Int>) {
        mPermissionCallback?.onPermissionGranted()
    }

    override fun doOnDynamicPermissionDenied(requestCode: Int, deniedTypes: List<Int>) {
        mPermissionCallback?.onPermissionDenied()
    }

    override fun deniedDialogIgnored(requestCode: Int): Boolean {
        // With no callback set, the denied dialog is not ignored.
        return mPermissionCallback?.ignoreDeniedDialog() ?: false
    }

    /** Set snackBar when network be changed.
     * @param show whether to show the network error snackbar; false dismisses it.
     * */
    fun setNetWorkSnackBar(show: Boolean) {
        // If networkSnackbar was never assigned, both showing and dismissing do nothing.
        networkSnackbar?.let { snackbar ->
            if (show) {
                snackbar.setText(getString(R.string.str_network_error))
                if (netWorkStatus && CommonResource.getSelectedSession() != null
                    && CommonResource.getSelectedSession()?.let {
                        this.getDisplayConnection(
                            it
                        )
                    }== resources.getString(com.zendavel.media.R.string.str_connect_via_cloudlink)
                ) {
                    snackbar.setText(getString(R.string.str_nas_connection_not_stable))
                }
                snackbar.show()
            } else {
                snackbar.dismiss()
            }
        }
    }

    fun setLoading(loading: Int) {
        // progress must be set before this is called, or the !! throws. The argument is a View
        // visibility constant.
        progress!!.visibility = loading
    }

    private fun getDisplayConnection(session: QCL_Session): String {
        var connection = ""
        // session is non-null by type, so this check always passes. An empty host is returned
        // unchanged as the empty string.
        if (null != session) {
            val host = session.serverHost
            connection = host
            if (!TextUtils.isEmpty(session.serverHost)) {
                // The QTS host name is shown as the box server IP, and the loopback address is
                // shown as the CloudLink label. Any other host is returned as is.
                if (session.serverHost == QCL_Server.QTS_HOST) {
                    connection = QCL_BoxServerUtil.QTS_HOSTIP
                } else if (session.serverHost == "127.0.0.1") {
                    connection = resources.getString(com.zendavel.media.R.string.str_connect_via_cloudlink)
                }
            }
        }
        return connection
    }

    override fun passNetWorkStatus(networkInfo : NetworkInfo?) {
        // The work is posted to the main looper because the callback may arrive on another thread.
        // The isAdded and view checks run at execution time, since the fragment may have been
        // detached by then.
        Handler(Looper.getMainLooper()).post {
            if (isAdded && view != null) {
                // networkInfo is dereferenced without a null check, so a null value throws inside
                // the posted block.
                netWorkStatus = networkInfo!!.isConnected
                if (netWorkStatus) {
                    setNetWorkSnackBar(false)
                    mGlobalViewModel.updateConnectionState.postValue(Event(1))
                } else {
                    setNetWorkSnackBar(true)
                    mGlobalViewModel.updateConnectionState.postValue(Event(0))
                    mGlobalViewModel.updateConnectionCapability.postValue(
                        Event(
                            QBW_NetworkUtil.getConnectiveType()
                        )
                    )
                }

                DebugLog.log(
                    "is logined= " + SystemConfig.isLogined(
                        QuMagieApp.getContext()
                    ) + ", qcl server null? " + (qclServer == null)
                )
                val displayedNetworkAvailable =
                    com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(
                        QuMagieApp.getContext()
                    )
                // The notice currently pending is passed to the rules so they can avoid raising a
                // duplicate or can choose between recovering and re-logging in.
                val currentNoticeType = mConnectionNoticeVm.pending.current?.type
                when (
                    ConnectionNoticeRules.decideNetworkChange(
                        netWorkStatus,
                        displayedNetworkAvailable,
                        currentNoticeType,
                        SystemConfig.isLogined(QuMagieApp.getContext()) == 1,
                        SystemConfig.getServerID(QuMagieApp.getContext()).length > 0
                    )
                ) {
                    NetworkChangeAction.RAISE_NO_NETWORK ->
                        mConnectionNoticeVm.raise(NoticeType.NO_NETWORK)
                    // RECOVER and RELOGIN take the same path here. Neither requires a pending
                    // notice.
                    NetworkChangeAction.RECOVER -> runNetworkRecoveryLogin(requirePending = false)
                    NetworkChangeAction.RELOGIN -> runNetworkRecoveryLogin(requirePending = false)
                    NetworkChangeAction.NONE -> Unit
                }
            }
        }
    }

    /**
     * Thumbnail tokens and sessions are cleared before qclServer is nulled, because
     * removeAllSession needs the old server. The login flag is then reset to 0.
     */
    private fun clearSession() {
        ThumbnailTokenStore.clearAll()
        QBW_SessionManager.getSingletonObject().removeAllSession(qclServer)
        QPhotoManager.getInstance().clearLoginServer()
        qclServer = null
        SystemConfig.setLogined(
            QuMagieApp.getContext(),
            0
        ) //default login state is unlogin
    }

    private fun handleAfterVersionUpdate() {
        val sharedPreferences: SharedPreferences =
            QuMagieApp.getContext().getSharedPreferences(
                "qumagie_preferences",
                Context.MODE_PRIVATE
            )

        // A stored GRID view type is reset to MONTH.
        if (sharedPreferences.contains("viewType")) {
            val viewType = sharedPreferences.getString(
                "viewType",
                "MONTH"
            )
            // Only the exact stored value "GRID" is rewritten. A key holding any other value is
            // left unchanged.
            if (viewType == "GRID") {
                val editor = sharedPreferences.edit()
                editor.putString(
                    "viewType",
                    "MONTH"
                )
                editor.apply()
            }
        }
    }

    fun showLoginMethodDialog(mServer: QCL_Server) {
        this.mServer = mServer
        MainActivityServerLogin(requireContext(), this@QuMagieMainFragment).showSelectLoginMethodDialog(mServer, childFragmentManager)
    }

    fun login(
        relogin: Boolean = false,
        showLoginUI: Boolean = true,
        changeNetwork: Boolean = false,
        loginOption: SessionModel.LoginOption? = null,
        source: AttemptSource = AttemptSource.OTHER
    ): Long? {
        // login posts itself to the main looper when called off it and returns null, because the
        // caller cannot get a generation back from a posted call. The reposted call is dropped if
        // the fragment was detached in the meantime.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                if (isAdded) {
                    login(relogin, showLoginUI, changeNetwork, loginOption, source)
                }
            }
            return null
        }

        val admission = mConnectionNoticeVm.admit(source, showLoginUI)
        // A SKIP or DEFER_UNTIL_END admission means no attempt starts and no generation is
        // allocated. Callers then get null, the same value as an off-main-thread call.
        if (admission == Admission.SKIP || admission == Admission.DEFER_UNTIL_END) {
            DebugLog.log("[login] not launched, source= $source, admission= $admission")
            return null
        }

        val currentFragment = currentNavFragment().also {
            DebugLog.log("login() current fragment $it")
        }
        val dialogHost = loginDialogHost(currentFragment)
        // The generation is taken only after admission passes and before the login is started, so
        // the ViewModel can match results to this attempt. It is also the value returned to the
        // caller.
        val generation = mConnectionNoticeVm.beginAttempt(source, showLoginUI)
        MainActivityServerLogin(requireContext(), this@QuMagieMainFragment).serverLoginV2(
            relogin,
            dialogHost,
            showLoginUI,
            changeNetwork,
            loginOption,
            mConnectionNoticeVm,
            generation
        )
        return generation
    }

    fun takeOverPullToRefresh(): Boolean {
        // Pull-to-refresh is taken over only when the rules accept the pending notice type. In
        // that case a relogin is started and true tells the caller to skip its own refresh.
        if (!ConnectionNoticeRules.shouldTakeOverPull(mConnectionNoticeVm.pending.current?.type)) {
            return false
        }
        login(relogin = true, source = AttemptSource.PULL_TO_REFRESH)
        return true
    }

    private fun currentNavFragment(): Fragment? {
        val hostFragment = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as? NavHostFragment
        // Only the first child of the NavHostFragment is used. It is null before the nav graph has
        // created a destination.
        return hostFragment?.childFragmentManager?.fragments?.firstOrNull()
    }

    private fun loginDialogHost(currentFragment: Fragment?): QBUI_DialogHost {
        // Dialogs open on the current destination's own dialog host when it has one, and otherwise
        // fall back to this fragment's host.
        if (currentFragment is QBUI_DialogHostOwner) {
            return currentFragment.dialogHost
        }
        return getDialogHost()
    }

    private fun runNetworkRecoveryLogin(requirePending: Boolean) {
        if (!isAdded || view == null) return
        // Recovery runs only for a session marked logged in (value 1). After a logout or
        // clearSession sets 0, no silent login is attempted.
        if (SystemConfig.isLogined(QuMagieApp.getContext()) != 1) return
        // When requirePending is true, recovery also needs a pending notice and a live activity
        // lifecycle scope. Otherwise the login is skipped.
        if (requirePending && (mConnectionNoticeVm.pending.current == null || QuMagieMainActivity.LIFECYCLE_SCOPE == null)) return
        showTopLoadingIfAttemptRuns(
            login(showLoginUI = false, changeNetwork = true, source = AttemptSource.NETWORK_RECOVERY)
        )
    }

    private fun showTopLoadingIfAttemptRuns(launchedGeneration: Long?) {
        // The top loading bar appears only when the rules accept the launched generation against
        // the attempts in progress. A null generation from a skipped or posted login is passed
        // through to those rules.
        if (TopLoadingBarRules.showAfterLoginLaunch(launchedGeneration, mConnectionNoticeVm.attempts)) {
            setTopLoading(TopLoadingEvent.SHOW)
        }
    }

    internal fun setTopLoading(event: TopLoadingEvent) {
        mGlobalViewModel.mTopLoadingProgress.value = Event(event)
    }

    private fun initMiniPlayer() {
        mMiniPlayerLinear =
            mView?.findViewById(R.id.mini_player_frame_main) as LinearLayout?

        (childFragmentManager.findFragmentById(R.id.mini_player) as MiniPlayerFragment?).also {
            (requireActivity() as QuMagieMainActivity).setMMiniPlayerFragment(it)
        }
    }

     val isMiniPlayerFullScreen: Boolean
        get() = miniPlayerControlInterface != null && miniPlayerControlInterface!!.isState(2)

    val miniPlayerControlInterface: MiniPlayerViewStateCtrl?
        get() {
            // requireActivity throws if the fragment is detached, and the cast requires the host
            // to be QuMagieMainActivity.
            if ((requireActivity() as QuMagieMainActivity).mMiniPlayerFragment != null) {
                return(requireActivity() as QuMagieMainActivity).mMiniPlayerFragment as MiniPlayerViewStateCtrl?
            }
            return null
        }

    fun popAllDialogHost() {
        getDialogHost().popAllDialog()
    }
    /** Routes by error type: Throwable→mapped failure notice, String→literal text,
     *  Int→string resource, DeviceOfflineSignal→no-network entry; anything else is ignored. */
    fun setSnackbar(error: Any?) {
        when (error) {
            is Throwable -> RequestFailureNoticeRules.noticeOf(error)?.let { applyRequestFailureNotice(it) }
            is String -> setNormalSnackbar(error)
            is Int -> setNormalSnackbar(getString(error))
            // DeviceOfflineSignal is matched by equality, so it is handled as a single object. It
            // maps to the no-network entry instead of a snackbar.
            DeviceOfflineSignal -> applyConnectionEntry(LoginStateKind.NO_NETWORK, false)
        }
    }

    private fun applyRequestFailureNotice(notice: RequestFailureNotice) {
        when (notice) {
            is RequestFailureNotice.Transient -> setNormalSnackbar(
                getString(
                    when (notice.text) {
                        TransientText.SOCKET_TIMEOUT -> R.string.str_socket_timeout
                        TransientText.NETWORK_ERROR -> R.string.str_network_error
                        TransientText.SERVER_ERROR -> com.zendavel.media.R.string.qid_signin_failed_server_error_message
                    }
                )
            )
            is RequestFailureNotice.TransientMessage -> setNormalSnackbar(notice.message!!)
            is RequestFailureNotice.InterceptorCancel -> {
                DebugLog.log("[setSnackbar] apiTag= " + notice.apiTag)
                showAPICancellationException(notice.apiTag)
            }
            is RequestFailureNotice.LogOnly -> DebugLog.log(notice.message)
        }
    }

    private fun logout() {
        ThumbnailTokenStore.clearAll()
        SystemConfig.setLogined(QuMagieApp.getContext(), 0)
        try {
            // The selected session may be missing during logout. The resulting exception is logged
            // and swallowed so the page refresh below still runs.
            QBW_SessionManager.getSingletonObject().removeAllSession(CommonResource.getSelectedSession().getServer())
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
        // Setting value rather than posting requires the main thread.
        mGlobalViewModel.refreshPage.value = Event(true)
    }

    private fun saveQuMagieStationVersion(server: QCL_Server) {
        val prefs = QuMagieApp.getContext().getSharedPreferences(
            "qumagie_preferences",
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()

        val photoManager = QPhotoManager.getInstance()
        // NAS info is looked up by the server's unique ID. When it is absent, only the web version
        // is saved and earlier AI core and media library values stay in place.
        val info = photoManager?.nasInfoHelper?.getInfo(server.getUniqueID())

        editor.apply {
            putString("qumagie_web_version", server.quMagieVersion)
            if (info != null) {
                putString("ai_core_version", info.aiCoreVersion)
                putString("ai_core_state", info.aiCoreState)
                putString("mmc_version", info.mediaLibVersion)
            }
        }.apply()
    }

    companion object {
        // fromSharePage: whether the fragment is launched from the share page.
        fun newInstance(server: QCL_Server, fromSharePage: Boolean): QuMagieMainFragment {
            return QuMagieMainFragment().apply {
                // The server is stored as a Parcelable under "server" and the share-page flag
                // under "fromSharePage".
                arguments = Bundle().apply {
                    putParcelable(
                        "server",
                        server
                    )
                    putBoolean("fromSharePage", fromSharePage)
                }
            }
        }
    }
}
