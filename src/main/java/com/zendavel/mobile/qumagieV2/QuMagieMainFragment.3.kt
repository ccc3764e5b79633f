package com.zendavel.mobile.qumagieV2

import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeReceiver
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.BaseSlideShowPlayer
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptSource
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.ForegroundReturnTracker
import com.zendavel.mobile.qumagieV2.connectionnotice.ReconcileOutcome
import com.zendavel.mobile.qumagieV2.connectionnotice.ResumeKind
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.StartedActivityCallbacks
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsLaunchGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsStartupOrder
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper2.login.process.LoginStateTool
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.exception.QCL_LoginException
import com.lanmetro.common.library.util.QCL_ScreenUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class QuMagieMainFragment : QBU_BaseFragment(), NetWorkChangedInterface,
        MainActivityServerLogin.OnServerLoginCallback {
    private var mView: View? = null

    private var mReceiver: ConnectivityChangeReceiver? = null

    private var qclServer: QCL_Server? = null

    private var destinationChangedListener: NavController.OnDestinationChangedListener? = null

    private var progress: View? = null
    private var mStatusBarView: View? = null

    private var aiTermsChainStarted = false
    private var resumedAsForegroundReturn = false
    private val aiTermsStartupHandler = Handler(Looper.getMainLooper())
    private val foregroundReturn = ForegroundReturnTracker()

    companion object {
        @JvmStatic
        fun newInstance(server:QCL_Server, fromSharePage:Boolean) = QuMagieMainFragment().apply {
            arguments = Bundle().apply {
                putParcelable("server",server)
                putBoolean("fromSharePage",fromSharePage)
            }
        }
    }

    private fun setupObservers() {
        mGlobalViewModel.fullProgressVisibility.observe(this) { status ->
            setLoading(status)
        }

        mGlobalViewModel.verifySession.observe(this) { response ->
            response.contentIfNotHandled?.let {
                CommonResource.setSelectedSession(it)
                QuMagieApp.mSession = it
                QPhotoManager.getInstance().updateLoginServer(it.server)
            }
        }
    }

    /**
     * Collects the app main server login state only while the view is RESUMED.
     */
    private fun collectLoginStateWhileResumed() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectAppMainServerLoginState(resumedAsForegroundReturn)
            }
        }
    }

    /**
     * Runs while the view is RESUMED; each resume starts a fresh collection, so the
     * once-per-subscription flag starts false again.
     */
    private suspend fun collectAppMainServerLoginState(foregroundReturnSubscription: Boolean) {
        // Per-subscription guard. Only the first Success seen in this collection runs the
        // reconcile and the ai-terms decision. Later Success emissions skip both.
        var resumeHandledOnce = false
        // collectLatest cancels the handling of an older login state when a newer one arrives, so
        // only the newest state's handling runs to completion.
        SessionModel.getInstance().appMainServerLoginState().collectLatest { info ->
            DebugLog.log("appMainServerLoginState[${info.setHashKey()}] info= $info")
            when (info.state) {
                LoginStateTool.State.Started -> { }
                LoginStateTool.State.Success -> {
                    setupAfterLoginSuccess(info.server)
                }
                LoginStateTool.State.Error -> {
                    val error = info.error
                    qclServer = info.server
                    // Errors that are not QCL_LoginException carry no result code, so they raise
                    // no message and also skip the reconcile below.
                    if(error !is QCL_LoginException) return@collectLatest
                    DebugLog.log("error code=${error.errorCode} , resultCode=${error.resultCode}")
                    // While a connection notice is showing, most login-error messages are held
                    // back so two messages don't compete. The parse-failure case and the
                    // missing-station case always act without checking this.
                    val noticeVisible = mConnectionNoticeVm.pending.current != null
                    when (error.resultCode) {
                        QCL_LoginException.resultCodeParseServerInfoFail -> {}
                        QCL_LoginException.resultCodeServerBusy -> if (!noticeVisible) {
                            mGlobalViewModel.showServerBusy()
                        }
                        QCL_LoginException.resultCodeServerMaintenance -> if (!noticeVisible) {
                            mGlobalViewModel.showServerMaintenance()
                        }

                        QCL_LoginException.resultCodeQumagieNotInstalled -> {
                            DebugLog.qcl(
                                "resultCodeQumagieNotInstalled versionOfQuMagieStation=[${info.versionOfQuMagieStation}]"
                            )
                            // An empty or missing station version means the station was not found.
                            // A non-empty version means an older station exists, so the
                            // old-version message is shown instead.
                            if (info.versionOfQuMagieStation.isNullOrEmpty()) {
                                mGlobalViewModel.showQuMagieError()
                            } else {
                                if (!noticeVisible) mGlobalViewModel.showOldQuMagieVersion()
                            }
                        }
                        QCL_LoginException.resultCodeQumagieVersionOutOfData -> if (!noticeVisible) {
                            mGlobalViewModel.showOldQuMagieVersion()
                        }
                        QCL_LoginException.resultCodeQumagieWrongService -> if (!noticeVisible) {
                            Toast.makeText(
                                context, R.string.msg_qumagie_not_running,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        else -> {
                            // For any other result code, a relogin is asked for only when the
                            // session is flagged illegal.
                            if (info.illegalSession) {
                                mGlobalViewModel.reloginLiveData.postValue(info.server)
                            }
                        }
                    }
                }
                LoginStateTool.State.Complete -> { }
                LoginStateTool.State.Init -> {}
            }

            // Attempts started by this fragment verify themselves; only passive entries are
            // reconciled here.
            if (mConnectionNoticeVm.attempts.isLoginAttemptInProcess()) return@collectLatest

            // Reconcile and the ai-terms chain only run on login success, once per subscription.
            if (info.state == LoginStateTool.State.Success) {
                // A repeated Success on the same subscription returns before the reconcile and
                // before the ai-terms decision.
                if (resumeHandledOnce) return@collectLatest
                resumeHandledOnce = true
                if (mConnectionNoticeVm.attempts.onObserved(
                        foregroundReturnSubscription,
                        info.setHashKey(),
                        createAttemptSnapshot(
                            info.setHashKey(),
                            mConnectionNoticeVm.attempts.lastBaselineAttemptId
                        )
                    ) == ReconcileOutcome.RECONCILED
                ) {
                    val age = mConnectionNoticeVm.loginSuccessFragmentSurvivalMs
                    DebugLog.log(
                        "fragment-recreated login-success fragmentSurvivalMs=$age"
                    )
                }
                // This always holds inside the Success branch, so the ai-terms decision is posted
                // whenever the reconcile step runs.
                if (info.state == LoginStateTool.State.Success) {
                    postAiTermsStartupDecision()
                }
            }
        }
    }

    internal fun setupAfterLoginSuccess(server: QCL_Server) {
        QPhotoManager.getInstance().updateLoginServer(server)
        checkServer(server.uniqueID)
        SystemConfig.setLogined(QuMagieApp.context, 1)
        RetrofitManager.resetInstance()
        updateGlideUrlLoader(server)
        saveQuMagieStationVersion(server)
        setQuMagieAPIResponseCallback()
        handleAfterVersionUpdate()
        BaseSlideShowPlayer.releaseInstance()

        // The gate is marked only when the login succeeded inside this process. A Success restored
        // from an earlier state does not count.
        val inProcessLogin = AiTermsStartupOrder.isInProcessLoginSuccess(
            SessionModel.getInstance().loginState(server.uniqueID)?.value
        )
        if (inProcessLogin) {
            AiTermsLaunchGate.markLoginSucceeded()
        }
        DebugLog.log("[ANDQMGAD-6958] setupAfterLoginSuccess inProcessLogin=$inProcessLogin")
        // This posts again even though the Success path of the collector may also post. Both
        // routes can therefore ask for the decision in one login.
        postAiTermsStartupDecision()
    }

    fun checkServer(serverID: String?) {
        val beforeServerID = SystemConfig.getServerID(QuMagieApp.context)
        DebugLog.log("cur UID= $serverID, compare UID= $beforeServerID")
        // Both IDs are compared as strings, so a null server ID is stored only when it differs
        // from the saved ID as text.
        if(serverID.toString() != beforeServerID.toString()) {
            SystemConfig.setServerID(QuMagieApp.context, serverID)
        }
    }

    private fun initUI() {
        progress = mView?.findViewById(R.id.progress)

        setupStatusBar()
        initMiniPlayer()
    }

    private fun setupStatusBar(){
        if(mStatusBarView == null){
            mStatusBarView = View(requireContext())
        }

        mStatusBarView!!.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mStatusBarView!!.layoutParams.height = QCL_ScreenUtil.getStatusBarHeight(requireContext())
        mStatusBarView!!.setBackgroundColor(resources.getColor(R.color.qumagie_statusbar_color))

        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView).apply {
            isAppearanceLightStatusBars = false
        }

        (requireActivity().window.decorView as ViewGroup).removeView(mStatusBarView)
        (requireActivity().window.decorView as ViewGroup).addView(mStatusBarView)
    }

    fun hideStatusBar(){
        // These need setupStatusBar to have run first; before that the view is null and the `!!`
        // throws.
        mStatusBarView!!.visibility = View.GONE
    }
    fun showStatusBar(){
        mStatusBarView!!.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        setReceiver()

        // Classify this resume; a return from a started activity raises a notice from the
        // current login state.
        val attemptStartedActivity = StartedActivityCallbacks.consumeReturnedTo(requireActivity())
        val resumeKind = foregroundReturn.consumeOnResume(attemptStartedActivity)
        resumedAsForegroundReturn = resumeKind == ResumeKind.FOREGROUND_RETURN
        if (resumeKind == ResumeKind.RETURN_FROM_ACTIVITY) {
            mConnectionNoticeVm.raiseOnReturnFromActivity(classifyLoginStateNotice())
        }
        // Read before resumeConnectionNotice, which may raise a notice. A notice raised on this
        // resume therefore does not block the session check below.
        val hasPendingNotice = mConnectionNoticeVm.pending.current != null

        resumeConnectionNotice(resumedAsForegroundReturn)

        // Verify session when resumed, but not while a connection notice is pending.
        this.qclServer?.let { server ->
            if(mGlobalViewModel.verifySessionRequired) {
                // When logged out, the verify request is dropped instead of kept for later, so a
                // later login does not trigger a stale verify.
                if (SystemConfig.isLogined(QuMagieApp.context) == 1) {
                    if (!hasPendingNotice) {
                        mGlobalViewModel.verifySession(server)
                    }
                } else {
                    mGlobalViewModel.verifySessionRequired = false
                }
            }
        }

        // Re-run the ai-terms decision on every resume, not only on login success.
        postAiTermsStartupDecision()

        syncConnectionNotice()
    }

    /**
     * Applies the resume rules for the connection notice: may raise a notice and may start a login.
     *
     * @param isForegroundReturn whether this resume is a return from background to foreground.
     */
    private fun resumeConnectionNotice(isForegroundReturn: Boolean) {
        val action = ConnectionNoticeRules.decideResume(
            isForegroundReturn = isForegroundReturn,
            type = mConnectionNoticeVm.pending.current?.type,
            networkAvailable = Utils.isNetworkAvailable(QuMagieApp.context),
            hasActiveAttempt = mConnectionNoticeVm.attempts.hasActiveAttempt(),
            isLogined = SystemConfig.isLogined(QuMagieApp.context) == 1,
            hasServerId = SystemConfig.getServerID(QuMagieApp.context).isNotEmpty(),
        )
        action.raise?.let { mConnectionNoticeVm.raise(it) }
        if (action.login) {
            // The login is tagged as a RESUME attempt, so the collector skips reconcile while it
            // is in process.
            login(showLogoutUI = false, changeNetwork = action.changeNetwork, source = AttemptSource.RESUME)
        }
    }

    override fun onPause() {
        super.onPause()

        try {
            // Only a logged-in state marks the next resume as needing a session check.
            if (SystemConfig.isLogined(QuMagieApp.context) == 1)
            mGlobalViewModel.verifySessionRequired = true
        } catch (ex: RuntimeException) {
        }
    }

    override fun onStop() {
        super.onStop()
        // Marks the stop so the next resume can be classified as a foreground return.
        foregroundReturn.onStopped()
    }

    override fun onDestroyView() {
        // Pending ai-terms posts and the chain flag are cleared before super, so a recreated view
        // can start the chain again.
        releaseConnectionNoticeViews()
        // Drop any pending deferred ai-terms launch.
        aiTermsStartupHandler.removeCallbacksAndMessages(null)
        aiTermsChainStarted = false
        super.onDestroyView()

        // The listener is removed through the activity's nav controller. Otherwise it would keep a
        // reference to this fragment's destroyed view.
        destinationChangedListener?.let { listener ->
            val activity = (requireActivity() as QuMagieMainActivity)
            activity.mainNavCtrl?.removeOnDestinationChangedListener(listener)
        }

        val activity = (requireActivity() as QuMagieMainActivity)
        activity.setSupportActionBar(null)

        activity.bottomNav?.setOnItemReselectedListener(null)
        activity.bottomNav?.setOnItemSelectedListener(null)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Open notice state is ended here because the fragment is going away; a new instance
        // starts from its own state.
        mConnectionNoticeVm.endAllOnRecreate()
        mReceiver?.release()

        try {
            // unregisterReceiver throws when the receiver is not registered, for example after a
            // failed registration or when mReceiver is null. The exception is caught and logged.
            requireActivity().unregisterReceiver(mReceiver)
        } catch (ex: Exception) {
            DebugLog.log(ex.message)
        }
        mReceiver = null
        RetrofitManager.resetInstance()
    }

    private fun setReceiver() {
        // Registers only once per instance. The receiver stays registered across pause and resume
        // until onDestroy.
        if (mReceiver == null) {
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            mReceiver = ConnectivityChangeReceiver()
            mReceiver?.registerReceiver(this)
            requireActivity().registerReceiver(mReceiver, filter)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    private fun setQuMagieAPIResponseCallback(){
        try {
            // The callback is installed only when none is set. After resetInstance clears the
            // manager, the next login success installs it again.
            if (RetrofitManager.getInstance().responseCallback == null) {
                RetrofitManager.getInstance().setResponseCallback(object:
                    RetrofitManager.ResponseCallback {

                    override fun statusCallBack(status: String): Boolean {
                        var retry = true
                        // Status "98" means the session expired. The session ID and token are
                        // cleared before the relogin, so stale credentials are not reused.
                        if (status == "98") { // session expire check
                            DebugLog.log("session expire, relogin!!!")

                            val session = CommonResource.getSelectedSession()
                            session.systemSid = ""
                            session.server.qtoken = ""
                            CommonResource.setSelectedSession(session)
                            // relogin
                            login(silent = false)
                            // Returning false stops the retry of the failed call; the relogin
                            // takes over instead.
                            retry = false
                        }
                        return retry
                    }
                })
            }
        }catch (ex: Exception) {
            DebugLog.log(ex.message)
        }
    }
}
