package com.zendavel.mobile.qumagieV2

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagieV2.common.DynamicPermission
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.connectionnotice.AttemptSource
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker.WorkRequestManager
import com.zendavel.mobile.qumagieV2.model.questionnaire.QuMagieQuestionnaires
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsAvailability
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentStore
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsCurrentUser
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsLaunchGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsOnboardingGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsSource
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsStartupOrder
import com.zendavel.mobile.qumagieV2.ui.questionnaire.QuMagieQuestionnaireBottomSheetDialog
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.aichat.onboarding.QBU_AiAssistantOnboardingBottomSheetDialogFragment
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsDialogFragment
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QuMagieMainFragment: QBU_BaseFragment(), NetWorkChangedInterface, MainActivityServerLogin.OnServerLoginCallback {

    companion object {
        fun newInstance(server: QCL_Server?, fromSharePage: Boolean): QuMagieMainFragment {
            val fragment = QuMagieMainFragment()
            val bundle = Bundle().apply {
                putParcelable("server", server)
                putBoolean("fromSharePage", fromSharePage)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mServer: QCL_Server? = null
    private var questionnaireCheckJob: Job? = null
    private val aiTermsStartupHandler = Handler(Looper.getMainLooper())
    private var aiTermsChainStarted = false
    private val aiTermsStartupRunnable = Runnable { runAiTermsStartupDecision(termsPending = false) }

    private fun currentAiTermsUser(): AiTermsCurrentUser.Resolution =
        AiTermsCurrentUser.resolve(AiTermsConsentRepository.currentProfile(QuMagieApp.getContext()))

    private fun postAiTermsStartupDecision() {
        // Removing any queued copy before posting keeps at most one pending startup decision, so
        // repeated login callbacks collapse into a single evaluation on the main thread.
        aiTermsStartupHandler.removeCallbacks(aiTermsStartupRunnable)
        aiTermsStartupHandler.post(aiTermsStartupRunnable)
    }

    private fun registerAiTermsLaunchGateResultListener() {
        AiTermsGate.setResultListener(this, AiTermsSource.LAUNCH_GATE) { result ->
            DebugLog.log("[ANDQMGAD-6958] launch gate result=$result")
            AiTermsLaunchGate.onResultReceived()
            // The decision is posted rather than run inline so it happens after the terms dialog
            // has finished delivering its result, and termsPending is false because the terms step
            // has just completed.
            aiTermsStartupHandler.post { runAiTermsStartupDecision(termsPending = false) }
        }
    }

    private fun runAiTermsStartupDecision(termsPending: Boolean) {
        // Posted runnables can fire after the view is destroyed; without an attached fragment and
        // a view, requireContext and the child fragment manager below would not be usable.
        if (!isAdded || view == null) return
        val fragmentManager = childFragmentManager
        // Showing a dialog after state is saved would throw; the decision is skipped here and only
        // runs again when something posts it anew.
        if (fragmentManager.isStateSaved) {
            DebugLog.log("[ANDQMGAD-6958] startup decision deferred, fragment manager state saved")
            return
        }
        val fresh = isAiTermsFreshDevice()
        val context = requireContext()
        val resolution = currentAiTermsUser()
        // The evaluate lambda is passed in rather than called here, so the consent store is
        // consulted only when decide needs it.
        val action = AiTermsStartupOrder.decide(
            isFreshDevice = fresh,
            loginSucceededInProcess = AiTermsLaunchGate.loginSucceededInProcess,
            termsPending = termsPending,
            chainStarted = aiTermsChainStarted,
            evaluate = {
                AiTermsLaunchGate.evaluate(
                    current = resolution,
                    store = AiTermsConsentStore(context),
                    isAvailable = AiTermsAvailability::isAvailable,
                )
            },
        )
        DebugLog.log(
            "[ANDQMGAD-6986] startup decision fresh=" + fresh +
                " termsPending=" + termsPending + " -> " + action
        )
        when (action) {
            AiTermsStartupOrder.Action.SHOW_TERMS_THEN_CHAIN -> {
                // The listener is registered before the dialog is shown so the launch gate result
                // cannot arrive with nobody listening.
                registerAiTermsLaunchGateResultListener()
                DebugLog.log(
                    "[ANDQMGAD-6958] launch gate terms shown=" +
                        AiTermsGate.show(
                            fragmentManager,
                            AiTermsSource.LAUNCH_GATE,
                            QBU_AiTermsDialogFragment.Mode.CONSENT,
                            true,
                        )
                )
            }
            AiTermsStartupOrder.Action.START_CHAIN_NOW -> startAiTermsStartupChain()
            AiTermsStartupOrder.Action.WAIT_LOGIN, AiTermsStartupOrder.Action.NONE -> Unit
        }
    }

    private fun startAiTermsStartupChain() {
        // Set before the chain runs so a later decision sees the chain as started and does not
        // begin it a second time.
        aiTermsChainStarted = true
        // Order is fixed: onboarding is offered first, and the questionnaire and UX program dialog
        // come only after it is dismissed or skipped.
        checkAiAssistantOnboarding {
            checkQuestionnaire()
            showUXProgramDialog()
        }
    }

    internal fun onAiTermsMainServerLoggedIn(state: LoginState.LoggedIn) {
        // Only a login that succeeded in this process and belongs to the current server (matched
        // against the post-login config and the selected session ids) may advance the startup
        // decision.
        val inProcessLogin = AiTermsStartupOrder.isInProcessLoginSuccess(state) &&
            AiTermsStartupOrder.isCurrentServer(
                resultUniqueId = state.serverId,
                postLoginConfigUniqueId = SystemConfig.getServerID(QuMagieApp.getContext()),
                selectedSessionUniqueId = CommonResource.getSelectedSession()?.server?.uniqueID,
            )
        DebugLog.log("[ANDQMGAD-6958] main server LoggedIn inProcessLogin=$inProcessLogin")
        // Logins for other servers, or ones that did not succeed in this process, leave the launch
        // gate untouched.
        if (!inProcessLogin) return
        AiTermsLaunchGate.markLoginSucceeded()
        postAiTermsStartupDecision()
    }

    private fun checkAiAssistantOnboarding(onDone: () -> Unit) {
        val context = requireContext()
        val termsAgreed = AiTermsConsentRepository.currentState(context).agreed
        val shouldOffer = AiTermsOnboardingGate.shouldOffer(
            termsAgreed = termsAgreed,
            aiChatEnabled = Settings().isAiChatEnabled,
            flagUnread = QBU_AiAssistantOnboardingBottomSheetDialogFragment.shouldShow(context),
        )
        // When onboarding is not offered, onDone runs synchronously, so the rest of the chain
        // continues without waiting.
        if (!shouldOffer) {
            onDone()
            return
        }
        showAiOnboarding(onDone)
    }

    private fun showAiOnboarding(onDone: () -> Unit) {
        // A stale dismiss result from an earlier showing is cleared first; otherwise the new
        // listener would fire onDone at once.
        childFragmentManager.clearFragmentResult(
            "QBU_AiAssistantOnboardingBottomSheetDialogFragment.dismiss",
        )
        // Tied to the view lifecycle so the callback is dropped with the view and never runs
        // against a destroyed view.
        childFragmentManager.setFragmentResultListener(
            "QBU_AiAssistantOnboardingBottomSheetDialogFragment.dismiss",
            viewLifecycleOwner,
        ) { _, _ -> onDone() }
        // The dialog may already be attached; the listener above still picks up its dismissal.
        if (childFragmentManager.findFragmentByTag(
                "ai_assistant_onboarding"
            ) != null
        ) return
        QBU_AiAssistantOnboardingBottomSheetDialogFragment.newInstance(aiOnboardingArgs())
            .show(childFragmentManager, "ai_assistant_onboarding")
    }

    private fun aiOnboardingArgs(): QBU_AiAssistantOnboardingBottomSheetDialogFragment.Args =
        QBU_AiAssistantOnboardingBottomSheetDialogFragment.Args(
            titleResId = R.string.aichat_onboarding_title,
            bodyResId = R.string.aichat_onboarding_body_privacy,
            languageBodyResId = R.string.aichat_onboarding_body_language,
            flagWriteTiming =
                QBU_AiAssistantOnboardingBottomSheetDialogFragment.FlagWriteTiming.ON_DISMISS,
            disclaimerUrl = "https://www.vendor.example/go/how-to/faq/con_show.php?cid=3637",
        )

    private fun handleSelectConnectionTypeResult(selectedMethod: ConnectMethod, isRemembered: Boolean) {
        lifecycleScope.launch {
            // Runs inside the coroutine, so a null server at that moment makes the whole selection
            // a no-op.
            val server = mServer ?: return@launch

            if (isRemembered) {
                // The remembered priority is written to both the in-memory server and the stored
                // preference before login, so the reconnect uses the chosen method.
                server.isRememberLoginFirstPriority = true
                server.loginFirstPriority = selectedMethod.connectType
                server.loginFirstPriorityAddress = selectedMethod.address
                ServerConnectionManager.updateConnectionPreferSetting(
                    server.uniqueID,
                    true,
                    selectedMethod.connectType,
                    selectedMethod.address
                )
                login(true, source = AttemptSource.MENU_RECONNECT)
            } else {
                // Clearing resets priority to 0 and the address to an empty string in both places;
                // the chosen method is then passed only for this one reconnect.
                ServerConnectionManager.updateConnectionPreferSetting(
                    server.uniqueID,
                    false,
                    0,
                    ""
                )
                server.isRememberLoginFirstPriority = false
                server.loginFirstPriority = 0
                server.loginFirstPriorityAddress = ""
                login(
                    reconnectOption = SessionModel.LoginOption(
                        isReconnect = true,
                        loginAddressPriority = selectedMethod.connectType,
                        loginAddress = selectedMethod.address,
                        appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE,
                    ),
                    source = AttemptSource.MENU_RECONNECT
                )
            }
        }
    }

    private fun checkQuestionnaire() {
        // A check still running is not restarted, so at most one questionnaire check is active at
        // a time.
        if (questionnaireCheckJob?.let { !it.isCompleted } == true) {
            return
        }
        questionnaireCheckJob = viewLifecycleOwner.lifecycleScope.launch {
            // isRemoving is checked after canShow returns, since the fragment may have begun
            // removal while that call was in progress.
            if (QuMagieQuestionnaires.canShow("QuMagie overall satisfaction") && !isRemoving) {
                val questionnaireArgs = QuMagieQuestionnaireBottomSheetDialog.Args(
                    "QuMagie overall satisfaction",
                    CommonResource.getSelectedSession().server,
                )
                val questionnaireDialog = QuMagieQuestionnaireBottomSheetDialog().apply {
                    arguments = Bundle().apply {
                        putParcelable(QuMagieQuestionnaireBottomSheetDialog.Args::class.java.name, questionnaireArgs)
                    }
                }
                questionnaireDialog.show(childFragmentManager, null)
            }
            // Cleared on completion so the next call can start a fresh check.
            questionnaireCheckJob = null
        }
    }

    private suspend fun checkPermissionToStartAutoUpload() {
        // Permissions are requested only when an auto upload setting exists; otherwise nothing is
        // scheduled or shown.
        if (AlbumAutoUploadConfig.hasSetting()) {
            checkPermissions(
                DynamicPermission(
                    requestCode = 100,
                    permissionList = DynamicPermissionManager.getStoragePermissionList(notification = true),
                    userRejectDlgMsg = getString(
                        DynamicPermissionManager.autoUploadFilesUserRejectDlgMsgResId,
                        QCL_HelperUtil.getApplicationName(QuMagieApp.getContext()),
                    ),
                    goSettingDlgMsg = getString(
                        DynamicPermissionManager.autoUploadFilesRedirectSettingDlgMsgResId,
                        QCL_HelperUtil.getApplicationName(QuMagieApp.getContext()),
                    )
                ),
                object : PermissionCallback {
                    override fun onPermissionGranted() {
                        DebugLog.log("onPermissionGranted")
                        DebugLog.log("scheduleScanMediaWorkRequest start")
                        // The scan is scheduled with the application context so the work request
                        // does not hold this fragment.
                        WorkRequestManager.scheduleScanMediaWorkRequest(QuMagieApp.getContext())
                    }

                    override fun onPermissionDenied() {
                        Toast.makeText(
                            requireContext(),
                            requireContext().getString(com.zendavel.media.R.string.str_collection_no_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
        }
    }

}
