/*
 * Hosts the main screen: it publishes the activity's NavController, toolbar, bottom navigation and
 * mini player, and keeps login state, network changes and a pinned connection notice in step with
 * what the user sees. Every login attempt goes through login(), which asks
 * ConnectionNoticeViewModel to admit and number the attempt before MainActivityServerLogin runs
 * it; results come back through onServerLoginStatus. Connection feedback flows from rule objects
 * either into snackbars queued on SnackbarHelper or into a PersistentConnectionNotice, and
 * syncConnectionNotice re-derives the notice whenever the view model's revision, the destination,
 * full-screen state, a dialog or the snackbar queue changes. A startup chain runs once per view:
 * AI terms consent, then assistant onboarding, the questionnaire and the UX program sheet. The
 * mini player's FULLSCREEN and CLOSE states swap toolbar styling, system bars and bottom
 * navigation, saving earlier values in fields so CLOSE can restore them.
 */
package com.zendavel.mobile.qumagieV2

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.broadcastreceiver.ConnectivityChangeReceiver
import com.zendavel.mobile.qumagie.common.broadcastreceiver.NetWorkChangedInterface
import com.zendavel.mobile.qumagieV2.common.broadcastreceiver.BatteryStateManager
import com.zendavel.mobile.qumagieV2.connectionnotice.ForegroundReturnTracker
import com.zendavel.mobile.qumagieV2.connectionnotice.NoticeType
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.PersistentConnectionNotice
import com.zendavel.mobile.qumagieV2.repository.qap.mainpage.QAPMainPageProvider
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentStore
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsSource
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.AutoUploadTaskViewModel
import com.zendavel.mobile.qumagieV2.util.DialogDetachWatcher
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.ConnectionNoticeViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPMainPageVM
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.wrapper2.login.process.SessionPreference
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlin.Pair
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import android.os.Handler
import android.widget.Toast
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
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsCurrentUser
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsLaunchGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsOnboardingGate
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsStartupOrder
import com.zendavel.mobile.qumagieV2.ui.questionnaire.QuMagieQuestionnaireBottomSheetDialog
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.aichat.onboarding.QBU_AiAssistantOnboardingBottomSheetDialogFragment
import com.lanmetro.base.uiv2.aiterms.QBU_AiTermsDialogFragment
import com.lanmetro.base.wrapper2.login.process.LoginState
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import android.content.IntentFilter
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.fragment.mediaplayer.BaseSlideShowPlayer
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.ResumeKind
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.StartedActivityCallbacks
import com.lanmetro.common.library.exception.QCL_LoginException
import com.lanmetro.common.library.util.QCL_ScreenUtil
import kotlinx.coroutines.flow.collectLatest
import android.content.Intent
import android.content.res.Configuration
import android.os.SystemClock
import android.text.TextUtils
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionManager
import com.bumptech.glide.load.model.GlideUrl
import com.zendavel.mobile.qumagie.common.util.CustomOkHttpUrlLoader
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.GlideOkHttpClient
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.login.QuMagieLoginV2
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagie.multizone.MultiZoneManagerV2
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView
import com.lanmetro.base.ui.activity.splash.QBU_Splash
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import java.io.InputStream
import android.content.Context
import android.content.SharedPreferences
import android.net.NetworkInfo
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MiniPlayerViewStateCtrl
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFailureNotice
import com.zendavel.mobile.qumagie.network.RequestFailureNoticeRules
import com.zendavel.mobile.qumagie.network.TransientText
import com.zendavel.mobile.qumagieV2.connectionnotice.Admission
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginStateKind
import com.zendavel.mobile.qumagieV2.connectionnotice.NetworkChangeAction
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingBarRules
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingEvent
import com.zendavel.mobile.qumagieV2.viewmodel.DeviceOfflineSignal
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.wrapper.utility.QBW_NetworkUtil
import com.lanmetro.common.library.boxremoteserver.QCL_BoxServerUtil
import com.lanmetro.common.library.datastruct.QCL_Session
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.zendavel.mobile.qumagieV2.connectionnotice.DisplayAction
import com.zendavel.mobile.qumagieV2.connectionnotice.DisplayState
import com.zendavel.mobile.qumagieV2.connectionnotice.LoginStateNoticeRules
import com.zendavel.mobile.qumagieV2.connectionnotice.PublishedLoginState
import com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice
import android.app.Activity
import android.os.Build
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.appcompat.widget.SearchView
import com.zendavel.mobile.qumagie.fragment.mediaplayer.PreviewSwipeViewPagerFragment
import com.zendavel.mobile.qumagie.fragment.mediaplayer.component.MiniPlayerState
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagieV2.connectionnotice.ui.NOTICE_APPLICABLE_DESTINATIONS
import android.view.animation.AnimationUtils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist.PlayInfo
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.connectionnotice.SuccessEvent
import com.zendavel.mobile.qumagieV2.ui.album.myphone.QuMagieMyPhonePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.ui.folder.QuMagieFolderFragmentV2
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.ui.privacy.QuMagieUXProgramBottomSheetDialog
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

/**
 * Implements NetWorkChangedInterface so the connectivity receiver can report changes through
 * passNetWorkStatus, and the server-login callback so MainActivityServerLogin can report results
 * through onServerLoginStatus.
 */
class QuMagieMainFragment : QBU_BaseFragment(), NetWorkChangedInterface, MainActivityServerLogin.OnServerLoginCallback
{	
	
	companion object
	{
		// Same key that the bottom-navigation reselect handler puts in the navigation arguments
		// when it rebuilds the current page.
		const val KEY_REFRESH_PAGE = "refresh_page"
		val TAG: String = "QuMagieMainFragment"
		val mutex = Mutex()
		val locker = Any()
		private const val TAG_ONBOARDING = "ai_assistant_onboarding"

		// Packs the server and the share-page flag into arguments; onCreate reads them back and
		// removes the flag so the share page is opened at most once.
		@JvmStatic
		fun newInstance(server: QCL_Server?, fromSharePage: Boolean): QuMagieMainFragment {
			val fragment = QuMagieMainFragment()
			val args = Bundle()
			args.putParcelable("server", server)
			args.putBoolean("fromSharePage", fromSharePage)
			fragment.arguments = args
			return fragment
		}
	}
	// Server of the current login: set from arguments, replaced on each successful login in
	// onServerLoginStatus and cleared by clearSession; onResume verifies the session only while it
	// is non-null.
	internal var qclServer: QCL_Server? = null
	// Server whose connection-method dialog was opened by showLoginMethodDialog;
	// handleSelectConnectionTypeResult writes the user's choice back into this object and does
	// nothing while it is null.
	private var mServer: QCL_Server? = null
	// Created by setReceiver on the first resume only, then released and unregistered in
	// onDestroy.
	private var mReceiver: ConnectivityChangeReceiver? = null
	// Last connectivity reported to passNetWorkStatus; setNetWorkSnackBar uses it to choose
	// between the plain network error and the unstable-connection wording.
	private var netWorkStatus = false
	lateinit var appBarConfiguration:AppBarConfiguration
	lateinit var navGraph:NavGraph

	var mView: View? = null
	private var mSnackbarHelper: SnackbarHelper?=null
	private var snackbar: Snackbar? = null
	private var networkSnackbar: Snackbar? = null

	private var progress: View? = null
	private var mStatusBarView: View? = null
	private var mMiniPlayerLinear: LinearLayout? = null
	// elapsedRealtime of the last accepted bottom-navigation reselect; reselects arriving within
	// 1000 ms of it are ignored.
	private var mLastReselectTime : Long = 0

	private var mFromSharePage : Boolean = false

	// Toolbar title, navigation icon, background and bottom navigation visibility captured when
	// the mini player enters FULLSCREEN state and restored when it reaches CLOSE state.
	private var mPrevTitle: CharSequence = ""
	private var mPrevNavIcon: Drawable? = null
	private var mPrevBackgroundDrawable: Drawable? = null
	private var mPrevBottomNavVisibility: Int = 0
	// Dimmed mode last applied by enableSystemBarDimmedMode; fullscreenOnSystemBarDimmedMode
	// refuses to act while it is false.
	private var mIsSystemBarDimmedMode: Boolean = false
	// Only the latest checkPermissions callback is kept and the permission result overrides
	// forward to it, so a second request made before the first result arrives replaces the first
	// callback.
	private var mPermissionCallback: PermissionCallback? = null
	// Kept so onDestroyView can remove it from the activity's NavController, which outlives this
	// fragment's view.
	private var destinationChangedListener: NavController.OnDestinationChangedListener? = null
	// Non-null while a questionnaire check is running; checkQuestionnaire returns early then, and
	// the job body sets it back to null when it finishes.
	private var questionnaireCheckJob: Job? = null
	// Main-looper handler for the AI terms decision; posting moves the decision out of the current
	// callback, and onDestroyView removes every pending message.
	private val aiTermsStartupHandler = android.os.Handler(Looper.getMainLooper())
	// Set when the onboarding, questionnaire and UX program chain starts so AiTermsStartupOrder
	// does not start it a second time; onDestroyView resets it for the next view.
	private var aiTermsChainStarted = false
	// Passes whether the launch-gate terms dialog is already showing as termsPending; the run is
	// skipped when the fragment was detached or its view destroyed before it ran.
	private val aiTermsStartupRunnable = Runnable {
		if (isAdded && view != null) {
			runAiTermsStartupDecision(
				AiTermsGate.isShowing(childFragmentManager, AiTermsSource.LAUNCH_GATE)
			)
		}
	}

	// Activity-scoped, so this and the notice view model are shared with the other fragments of
	// the activity and outlive this fragment's view.
	internal val mGlobalViewModel: GlobalViewModel by activityViewModels(null, null)
	internal val mConnectionNoticeVm: ConnectionNoticeViewModel by activityViewModels(null, null)
	// Snackbars shown while a connection notice was raised, each paired with the notice type it
	// stands for; dropHiddenPlacementTransients removes the matching ones when the notice becomes
	// visible again.
	private val hiddenPlacementTransients: MutableList<Pair<Snackbar, NoticeType>> = mutableListOf()

	// Starts HIDDEN.
	private var noticePlacementHidden = true

	// Built in doOnViewCreated and released in onDestroyView; syncConnectionNotice does nothing
	// while it is null.
	private var persistentNotice: PersistentConnectionNotice? = null

	// Re-syncs the notice whenever a dialog of the activity detaches; registered in
	// observeConnectionNotice and unregistered with the notice views.
	private var dialogDetachWatcher: DialogDetachWatcher? = null

	// Classifies each resume: onStop records a stop and onResume consumes it, so only the first
	// resume after a stop can count as a foreground return.
	private val foregroundReturn = ForegroundReturnTracker()
	// Written in onResume and read by the login-state collection that restarts at RESUMED, to tell
	// whether this subscription follows a return from background.
	internal var resumedAsForegroundReturn = false

	// Fragment-scoped; the bottom-navigation selection listener reports each opened content tab to
	// it.
	private val qapViewModel: QAPMainPageVM by viewModels { QAPMainPageProvider.factory }

	// The five bottom-navigation destinations, given to AppBarConfiguration as top-level so the
	// toolbar shows no up arrow on them.
	private val startPageID = setOf(
		R.id.nav_photo_page,
		R.id.nav_video_page,
		R.id.nav_album_page,
		R.id.nav_folder_page,
		R.id.nav_menu_page
	)

	private val sessionPrf by lazy { SessionPreference(QuMagieApp.context) }

	private val mAutoUploadTaskVm: AutoUploadTaskViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Removing the flag from the arguments means a recreated fragment reads the default false,
		// so the share page is not opened again after recreation.
		arguments?.let { bundle ->
			qclServer = bundle.getParcelable<QCL_Server>("server")
			mFromSharePage = bundle.getBoolean("fromSharePage", false)
			bundle.remove("fromSharePage")
		}
		BatteryStateManager.init(QuMagieApp.context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		mView =  inflater.inflate(R.layout.activity_qumagie_main, container, false)

		val activity =  requireActivity() as QuMagieMainActivity

		// The non-null cast throws unless the inflated layout declares the NavHostFragment in
		// qbu_contentTarget; its controller is published on the activity as mainNavCtrl, which the
		// rest of this class reads from there.
		var nhf = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
		activity.mainNavCtrl = nhf.navController

		return mView
	}

	override fun doOnViewCreated(view: View, savedInstanceState: Bundle?)
	{
		// Built first because observers registered below call syncConnectionNotice, which does
		// nothing without the notice.
		persistentNotice = createPersistentNotice(view)
		// Publishes this fragment's lifecycleScope through a static on the activity class;
		// runNetworkRecoveryLogin refuses a pending-only recovery while it is null.
		QuMagieMainActivity.LIFECYCLE_SCOPE = lifecycleScope
		val qumagieMainActivity = requireActivity() as QuMagieMainActivity
		qumagieMainActivity.mRootLayout = mView?.findViewById<CoordinatorLayout>(com.lanmetro.base.uiv2.R.id.root_layout)

		var myView: FragmentContainerView? = mView?.findViewById<FragmentContainerView>(R.id.qbu_contentTarget)
		// The cast throws if the content container's layout params are not ConstraintLayout
		// params.
		qumagieMainActivity.mContentLayoutParams = myView?.layoutParams as ConstraintLayout.LayoutParams

		qumagieMainActivity.mConnectionNoticeAnchor =
			mView?. findViewById<View>(R.id.connection_notice_anchor).apply {
				this?.visibility = View.VISIBLE
			}
		Utils.generateQCLSession(QuMagieApp.context)

		setQuMagieAPIResponseCallback()
		// Because this migration removes the viewType key, the handleAfterVersionUpdate call
		// inside setupAfterLoginSuccess below finds no key and leaves the preferences alone.
		migrateViewTypeToPreferLayout()

		// With a server passed in the arguments, the post-login setup runs at once, before the
		// navigation graph and toolbar are set up.
		qclServer?.let {
			setupAfterLoginSuccess(it)
		}
		QuMagieMainActivity.mActivity = requireActivity()

		 CommonResource.setFullScreen(false);
		// The stored start page is written by the bottom-navigation selection listener on every
		// selection, so the app reopens on the tab the user last chose.
		setStartDestination(com.zendavel.mobile.qumagie.common.SystemConfig.getStartPage(QuMagieApp.context))
		initUI()
		setUpToolbar()
		// Needs the NavController published in onCreateView; a null controller leaves the bottom
		// navigation without destination handling.
		setUpBottomNavigation(qumagieMainActivity.mainNavCtrl)

		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

		setupObservers()
		// Launched in the fragment's scope so the permission request runs after view creation
		// finishes.
		lifecycleScope.launch {
			checkPermissionToStartAutoUpload()
		}

		// clean all old notification data
		CommonResource.deleteNotificationChannel(QuMagieApp.context, "QUMAGIE_NOTIFICATION")
		// Resets the stored connecting flag to 0 on each view creation; classifyLoginStateNotice
		// reads this flag.
		SystemConfig.setIsConnecting(QuMagieApp.context, 0)

		//偵測冷啟動的登入流程, 並呼叫 login
		QuMagieApp.appColdStartLoginEvent.observe(viewLifecycleOwner) { event ->
			event.getContentIfNotHandled()?.let { isRetry ->
					val isSilent = !isRetry
					if (com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(QuMagieApp.context)) {
						if(SystemConfig.isLogined(QuMagieApp.context) == 1) {
							showTopLoadingIfAttemptRuns(login(showLoginUI = !isSilent))
						}
					}
				}
			}
		// A new helper per view; releaseConnectionNoticeViews clears and drops it, after which
		// snackbar requests queue nothing and enqueueSnackbar returns false.
		mSnackbarHelper = SnackbarHelper()
		// Re-sync the connection notice once the snackbar queue drains.
		mSnackbarHelper?.onQueueDrained = { syncConnectionNotice() }
		// Keep each snackbar clear of visible system bars in fullscreen.
		mSnackbarHelper?.onBeforeDisplay = { transient ->
			anchorAboveVisibleSystemBarsInFullscreen(transient)
		}
		observeConnectionNotice()
		collectLoginStateWhileResumed()
		// Consumed once: the flag is cleared before the shared view model is asked to open the
		// share page.
		if( mFromSharePage ) {
			mFromSharePage = false
			mGlobalViewModel.openSharePage()
		}
		// The selected method is force-unwrapped from the result bundle, so the dialog must always
		// put one under that key.
		childFragmentManager.setFragmentResultListener("Select prefer connection", viewLifecycleOwner) { _, bundle ->
			val connByUser = bundle.getParcelable<Parcelable>("Select Connection methods")!! as ConnectMethod
			val remember = bundle.getBoolean("Remembered selected connection")
			handleSelectConnectionTypeResult(connByUser, remember)
		}
		// The result listener is registered before the first decision is posted, so a terms dialog
		// shown by that decision reports back to this fragment.
		registerAiTermsLaunchGateResultListener()
		postAiTermsStartupDecision()
	}

	private fun isAiTermsFreshDevice(): Boolean =
		AiTermsConsentStore(QuMagieApp.context).isFreshInstallDevice()

    private fun currentAiTermsUser(): AiTermsCurrentUser.Resolution =
        AiTermsCurrentUser.resolve(AiTermsConsentRepository.currentProfile(QuMagieApp.context))

    // Removing before posting collapses repeated requests from view creation, login success and
    // each resume into a single pending run.
    private fun postAiTermsStartupDecision() {
        aiTermsStartupHandler.removeCallbacks(aiTermsStartupRunnable)
        aiTermsStartupHandler.post(aiTermsStartupRunnable)
    }

    // On a result the launch gate is told it arrived, then the decision runs again with
    // termsPending false, posted so it runs after the result callback returns.
    private fun registerAiTermsLaunchGateResultListener() {
        AiTermsGate.setResultListener(this, AiTermsSource.LAUNCH_GATE) { result ->
            DebugLog.log("[ANDQMGAD-6958] launch gate result=$result")
            AiTermsLaunchGate.onResultReceived()
            aiTermsStartupHandler.post { runAiTermsStartupDecision(termsPending = false) }
        }
    }

    private fun runAiTermsStartupDecision(termsPending: Boolean) {
        if (!isAdded || view == null) return
        val fragmentManager = childFragmentManager
        // A dialog shown after the state is saved would fail on commit, so the decision is
        // dropped; the next resume posts it again.
        if (fragmentManager.isStateSaved) {
            DebugLog.log("[ANDQMGAD-6958] startup decision deferred, fragment manager state saved")
            return
        }
        val fresh = isAiTermsFreshDevice()
        val context = requireContext()
        val resolution = currentAiTermsUser()
        // AiTermsStartupOrder picks the action from the fresh-install flag, whether a login
        // succeeded in this process, whether terms are pending and whether the chain has started;
        // the gate evaluation is handed over as a lambda, so the decision controls whether it
        // runs.
        val action = AiTermsStartupOrder.decide(
            freshDevice = fresh,
            loginSucceeded = AiTermsLaunchGate.loginSucceededInProcess,
            termsPending = termsPending,
            chainStarted = aiTermsChainStarted,
            evaluateGate = {
                AiTermsLaunchGate.evaluate(
                    user = resolution,
                    store = AiTermsConsentStore(context),
                    anyAvailable = { AiTermsAvailability.anyAvailable() },
                )
            },
        )
        DebugLog.log(
            "[ANDQMGAD-6986] startup decision fresh=" + fresh +
                " termsPending=" + termsPending + " -> " + action
        )
        when (action) {
            // The listener is registered again before showing so this dialog's result reaches this
            // fragment; the boolean returned by show is only logged.
            AiTermsStartupOrder.Action.SHOW_TERMS_THEN_CHAIN -> {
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
            // Nothing happens now; a later login success or resume posts the decision again.
            AiTermsStartupOrder.Action.WAIT_LOGIN, AiTermsStartupOrder.Action.NONE -> Unit
        }
    }

    // The flag is set before the chain runs so a decision posted meanwhile cannot start it twice;
    // the questionnaire and UX program sheet follow only after onboarding is shown and dismissed,
    // or skipped.
    private fun startAiTermsStartupChain() {
        aiTermsChainStarted = true
        checkAiAssistantOnboarding {
            checkQuestionnaire()
            showUXProgramDialog()
        }
    }

    // Counts only a login that succeeded in this process for the server that is stored or
    // currently selected; any other LoggedIn state returns without marking the gate.
    internal fun onAiTermsMainServerLoggedIn(state: LoginState.LoggedIn) {
        val inProcessLogin = AiTermsStartupOrder.isInProcessLoginSuccess(state) &&
            AiTermsStartupOrder.isCurrentServer(
                loggedInServerId = state.serverId,
                currentServerId = SystemConfig.getServerID(QuMagieApp.context),
                selectedServerId = CommonResource.getSelectedSession()?.server?.uniqueID,
            )
        DebugLog.log("[ANDQMGAD-6958] main server LoggedIn inProcessLogin=$inProcessLogin")
        if (!inProcessLogin) return
        AiTermsLaunchGate.markLoginSucceeded()
        postAiTermsStartupDecision()
    }

    // Offers onboarding only when the gate allows it from the consent state, the AI chat setting
    // and the sheet's own device flag; otherwise onDone runs at once.
    private fun checkAiAssistantOnboarding(onDone: () -> Unit) {
        val context = requireContext()
        val termsAgreed = AiTermsConsentRepository.currentState(context).agreed
        val shouldOffer = AiTermsOnboardingGate.shouldOffer(
            agreed = termsAgreed,
            aiAssistantEnabled = Settings().isAiChatEnabled,
            deviceFlagShouldShow = QBU_AiAssistantOnboardingBottomSheetDialogFragment.shouldShow(context),
        )
        if (!shouldOffer) {
            onDone()
            return
        }
        showAiOnboarding(onDone)
    }

    private fun showAiOnboarding(onDone: () -> Unit) {
        // Clearing any stored result first stops a dismissal left over from an earlier sheet from
        // firing onDone as soon as the listener is set.
        childFragmentManager.clearFragmentResult(
            "QBU_AiAssistantOnboardingBottomSheetDialogFragment.dismiss",
        )
        childFragmentManager.setFragmentResultListener(
            "QBU_AiAssistantOnboardingBottomSheetDialogFragment.dismiss",
            viewLifecycleOwner,
        ) { _, _ -> onDone() }
        // The dialog may already be attached; the listener above still picks up its dismissal.
        if (childFragmentManager.findFragmentByTag(
                "ai_assistant_onboarding"
            ) != null
        ) return
        // Shown under the same tag that the check above looks for, so a second call while the
        // sheet is attached only re-binds the listener.
        QBU_AiAssistantOnboardingBottomSheetDialogFragment.newInstance(aiOnboardingArgs())
            .show(childFragmentManager, "ai_assistant_onboarding")
    }

    private fun aiOnboardingArgs(): QBU_AiAssistantOnboardingBottomSheetDialogFragment.Args =
        QBU_AiAssistantOnboardingBottomSheetDialogFragment.Args(
            titleRes = R.string.aichat_onboarding_title,
            bodyPrivacyRes = R.string.aichat_onboarding_body_privacy,
            bodyLanguageRes = R.string.aichat_onboarding_body_language,
            flagWriteTiming =
                QBU_AiAssistantOnboardingBottomSheetDialogFragment.FlagWriteTiming.ON_DISMISS,
            faqUrl = "https://www.vendor.example/go/how-to/faq/con_show.php?cid=3637",
        )

    // Does nothing unless showLoginMethodDialog stored a server. A remembered choice is saved as
    // the server's first-priority method and a plain relogin then uses it; a one-off choice clears
    // the saved preference and hands the method and address to the login in an explicit
    // LoginOption instead.
    private fun handleSelectConnectionTypeResult(selectedMethod: ConnectMethod, isRemembered: Boolean) {
        lifecycleScope.launch {
            val server = mServer ?: return@launch

            if (isRemembered) {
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
                    loginOption = SessionModel.LoginOption(
                        reLogin = true,
                        loginMethod = selectedMethod.connectType,
                        loginAddress = selectedMethod.address,
                        appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE,
                    ),
                    source = AttemptSource.MENU_RECONNECT
                )
            }
        }
    }

    private fun checkQuestionnaire() {
        // A check still running returns early, so overlapping calls show at most one sheet per
        // check.
        if (questionnaireCheckJob?.let { !it.isCompleted } == true) {
            return
        }
        // Launched in the view's lifecycle scope, so the check is cancelled with the view.
        questionnaireCheckJob = viewLifecycleOwner.lifecycleScope.launch {
            // Also skipped while the fragment is being removed, so no sheet is shown on a fragment
            // that is leaving.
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
            questionnaireCheckJob = null
        }
    }

    // Acts only when an auto-upload setting exists: it requests storage permissions, schedules the
    // media-scan work on grant and shows a short toast on denial.
    private suspend fun checkPermissionToStartAutoUpload() {
        if (AlbumAutoUploadConfig.hasSetting()) {
            checkPermissions(
                DynamicPermission(
                    requestCode = DynamicPermissionManager.REQUEST_STORAGE_PERMISSION,
                    permissions = DynamicPermissionManager.getStoragePermissionList(),
                    userRejectDlgMsg = getString(
                        DynamicPermissionManager.getAutoUploadFilesUserRejectDlgMsgResId(),
                        QCL_HelperUtil.getApplicationName(QuMagieApp.context),
                    ),
                    redirectSettingDlgMsg = getString(
                        DynamicPermissionManager.getAutoUploadFilesRedirectSettingDlgMsgResId(),
                        QCL_HelperUtil.getApplicationName(QuMagieApp.context),
                    )
                ),
                object : PermissionCallback {
                    override fun onPermissionGranted() {
                        DebugLog.log("onPermissionGranted")
                        DebugLog.log("scheduleScanMediaWorkRequest start")
                        WorkRequestManager.scheduleScanMediaWorkRequest(QuMagieApp.context)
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

    private fun setupObservers() {
        mGlobalViewModel.fullProgressVisibility.observe(viewLifecycleOwner) { status ->
            setLoading(status)
        }

        // The Event wrapper hands out each verification result once; the result replaces the
        // selected session, the app-wide session and the photo manager's server together.
        mGlobalViewModel.verifySession.observe(viewLifecycleOwner) { response ->
            response.getContentIfNotHandled()?.let {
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
        // repeatOnLifecycle cancels the collection when the view leaves RESUMED and starts a fresh
        // one on each resume, each time with the foreground-return flag set by that resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectAppMainServerLoginState(resumedAsForegroundReturn)
            }
        }
    }

    internal suspend fun collectAppMainServerLoginState(foregroundReturnSubscription: Boolean) {
        // Per-subscription flag: only the first emission of this collection counts as the replay
        // of a foreground return.
        val replayHandled = kotlin.jvm.internal.Ref.BooleanRef()
        // collectLatest drops the handling of an older state once a newer one arrives.
        SessionModel.getInstance().appMainServerLoginState().collectLatest { state ->
            if (state == null) return@collectLatest
            handleAppMainServerLoginState(state, foregroundReturnSubscription, replayHandled)
        }
    }

    // Runs on each successful login and at view creation for a server passed in arguments.
    // setQuMagieAPIResponseCallback runs after RetrofitManager.resetInstance, so whatever instance
    // getInstance returns afterwards is checked for a missing callback.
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

        // Reads this server's own login state; only a success in this process marks the launch
        // gate, but the decision is posted either way.
        val inProcessLogin = AiTermsStartupOrder.isInProcessLoginSuccess(
            SessionModel.getInstance().loginState(server.uniqueID)?.value
        )
        if (inProcessLogin) {
            AiTermsLaunchGate.markLoginSucceeded()
        }
        DebugLog.log("[ANDQMGAD-6958] setupAfterLoginSuccess inProcessLogin=$inProcessLogin")
        postAiTermsStartupDecision()
    }

    // Both ids go through toString before comparing, so the stored server id changes only when the
    // text differs.
    fun checkServer(serverID: String?) {
        val beforeServerID = SystemConfig.getServerID(QuMagieApp.context)
        DebugLog.log("cur UID= $serverID, compare UID= $beforeServerID")
        if(serverID.toString() != beforeServerID.toString()) {
            SystemConfig.setServerID(QuMagieApp.context, serverID)
        }
    }

    private fun initUI() {
        progress = mView?.findViewById(R.id.progress)

        // The status bar backdrop is set up before the mini player lookup; hideStatusBar and
        // showStatusBar need the backdrop to exist.
        setupStatusBar()
        initMiniPlayer()
    }

    // Reuses one plain View as the status bar backdrop, sized to the status bar height; removing
    // before adding keeps exactly one copy in the decor view when refreshStatusBarPadding calls
    // this again.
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

        // isAppearanceLightStatusBars false keeps the status bar icons in their non-dark
        // appearance over the coloured backdrop.
        WindowCompat.getInsetsController(requireActivity().window, requireActivity().window.decorView).apply {
            isAppearanceLightStatusBars = false
        }

        (requireActivity().window.decorView as ViewGroup).removeView(mStatusBarView)
        (requireActivity().window.decorView as ViewGroup).addView(mStatusBarView)
    }

    // Throws if called before setupStatusBar has created the backdrop.
    fun hideStatusBar(){
        mStatusBarView!!.visibility = View.GONE
    }

    fun showStatusBar(){
        mStatusBarView!!.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Registers the connectivity receiver on the first resume only.
        setReceiver()

        // Classify this resume; a return from a started activity raises a notice from the
        // current login state.
        val attemptStartedActivity = StartedActivityCallbacks.consumeReturnedTo(requireActivity())
        val resumeKind = foregroundReturn.consumeOnResume(attemptStartedActivity)
        // RETURN_FROM_ACTIVITY raises a notice from the current login state; only
        // FOREGROUND_RETURN sets the flag read by the login-state collection.
        resumedAsForegroundReturn = resumeKind == ResumeKind.FOREGROUND_RETURN
        if (resumeKind == ResumeKind.RETURN_FROM_ACTIVITY) {
            mConnectionNoticeVm.raiseOnReturnFromActivity(classifyLoginStateNotice())
        }
        // Read before resumeConnectionNotice, so a notice raised by the resume rules does not hold
        // back this resume's session check, while one raised on return from an activity does.
        val hasPendingNotice = mConnectionNoticeVm.pending.current != null

        resumeConnectionNotice(resumedAsForegroundReturn)

        // Verify session when resumed, but not while a connection notice is pending.
        this.qclServer?.let { server ->
            if(mGlobalViewModel.verifySessionRequired) {
                // When the stored login flag is not 1 the requirement is cleared without a
                // request; onPause sets it again only while logged in.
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

        // A final sync applies whatever the steps above raised or changed.
        syncConnectionNotice()
    }

    /**
     * Applies the resume rules for the connection notice: may raise a notice and may start a login.
     *
     * @param isForegroundReturn whether this resume is a return from background to foreground.
     */
    private fun resumeConnectionNotice(isForegroundReturn: Boolean) {
        // The login it may start is silent and tagged as a resume attempt, so the view model's
        // admission rules can tell it from user-started attempts.
        val action = ConnectionNoticeRules.decideResume(
            foregroundReturn = isForegroundReturn,
            pendingType = mConnectionNoticeVm.pending.current?.type,
            networkAvailable = com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(QuMagieApp.context),
            hasActiveAttempt = mConnectionNoticeVm.attempts.hasActiveAttempt(),
            loggedIn = SystemConfig.isLogined(QuMagieApp.context) == 1,
            hasServerId = SystemConfig.getServerID(QuMagieApp.context).isNotEmpty(),
        )
        action.raise?.let { mConnectionNoticeVm.raise(it) }
        if (action.login) {
            login(showLoginUI = false, changeNetwork = action.changeNetwork, source = AttemptSource.RESUME)
        }
    }

    override fun onPause() {
        super.onPause()

        // Marks the session for re-verification at the next resume while logged in; a
        // RuntimeException here is swallowed.
        try {
            if (SystemConfig.isLogined(QuMagieApp.context) == 1)
            mGlobalViewModel.verifySessionRequired = true
        } catch (ex: RuntimeException) {
        }
    }

    override fun onStop() {
        super.onStop()
        // Records the stop so the next onResume can be classified as a return from background.
        foregroundReturn.onStopped()
    }

    override fun onDestroyView() {
        // Notice views are released first, then pending AI terms runs are removed and the chain
        // flag reset so a new view starts the chain afresh.
        releaseConnectionNoticeViews()
        // Drop any pending deferred ai-terms launch.
        aiTermsStartupHandler.removeCallbacksAndMessages(null)
        aiTermsChainStarted = false
        super.onDestroyView()

        // The NavController belongs to the activity, so the listener would keep calling into this
        // destroyed view if it were not removed.
        destinationChangedListener?.let { listener ->
            val activity = (requireActivity() as QuMagieMainActivity)
            activity.mainNavCtrl?.removeOnDestinationChangedListener(listener)
        }

        // The support action bar and both bottom-navigation listeners hold this fragment, so they
        // are cleared with its view.
        val activity = (requireActivity() as QuMagieMainActivity)
        activity.setSupportActionBar(null)

        activity.bottomNav?.setOnItemReselectedListener(null)
        activity.bottomNav?.setOnItemSelectedListener(null)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends every notice attempt held by the shared view model, since that model outlives this
        // fragment.
        mConnectionNoticeVm.endAllOnRecreate()
        mReceiver?.release()

        // clearObject may already have unregistered the receiver, and unregistering again throws;
        // the exception is only logged and the field is cleared.
        try {
            requireActivity().unregisterReceiver(mReceiver)
        } catch (ex: Exception) {
            DebugLog.log(ex.message)
        }
        mReceiver = null
        // Resets Retrofit so a later fragment builds a new instance and installs its own response
        // callback.
        RetrofitManager.resetInstance()
    }

    // Uses the connectivity-change broadcast action; registerReceiver(this) hands this fragment to
    // the receiver so it reports through passNetWorkStatus.
    private fun setReceiver() {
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
            // Installed only when no callback is set, so repeated calls keep the first one
            // installed.
            if (RetrofitManager.getInstance().responseCallback == null) {
                RetrofitManager.getInstance().responseCallback = object:
                    RetrofitManager.ResponseCallback {

                    // Returns whether the caller should retry the request.
                    override fun statusCallBack(status: String): Boolean {
                        var retry = true
                        if (status == "98") { // session expire check
                            DebugLog.log("session expire, relogin!!!")

                            // The selected session's sid and token are blanked before the login
                            // starts so the stale values are not reused; false then tells the
                            // caller not to retry.
                            val session = CommonResource.getSelectedSession()
                            session.systemSid = ""
                            session.server.qtoken = ""
                            CommonResource.setSelectedSession(session)
                            // relogin
                            login(showLoginUI = true)
                            retry = false
                        }
                        return retry
                    }
                }
            }
        }catch (ex: Exception) {
            DebugLog.log(ex.message)
        }
    }

    // Replaces Glide's GlideUrl loader with one whose OkHttp client is built for this server id,
    // so later image loads go through it; skipped when the id is empty.
    private fun updateGlideUrlLoader(server: QCL_Server) {
        if (!TextUtils.isEmpty(server.uniqueID)) {
            val client = GlideOkHttpClient.getSignedOkHttpClient(QuMagieApp.context, server.uniqueID)
            GlideApp.get(QuMagieApp.context).registry
                .replace(
                    GlideUrl::class.java,
                    InputStream::class.java,
                    CustomOkHttpUrlLoader.Factory(client)
                )
        }
    }

    // Inflates the graph afresh, sets its start destination from the stored page index and
    // installs it on the controller; an index matching none of the five constants keeps the
    // graph's own start destination, and nothing happens without a controller.
    private fun setStartDestination(startPageIndex: Int) {
        (requireActivity() as QuMagieMainActivity).mainNavCtrl?.navInflater?.inflate(R.navigation.nav_main)?.also {
            navGraph = it
            navGraph.run {
                when (startPageIndex) {
                    SystemConfig.START_PAGE_PHOTO -> setStartDestination(R.id.nav_photo_page)
                    SystemConfig.START_PAGE_VIDEO -> setStartDestination(R.id.nav_video_page)
                    SystemConfig.START_PAGE_ALBUM -> setStartDestination(R.id.nav_album_page)
                    SystemConfig.START_PAGE_FOLDER -> setStartDestination(R.id.nav_folder_page)
                    SystemConfig.START_PAGE_MENU -> setStartDestination(R.id.nav_menu_page)
                }
            }
            (requireActivity() as QuMagieMainActivity).mainNavCtrl?.graph = navGraph
        }
    }

    private fun setUpToolbar() {
        val mainActivity = requireActivity() as? QuMagieMainActivity
        // The non-null assertion throws if the layout lacks the toolbar view.
        mainActivity?.mToolbar = mView?.findViewById<QuMagie_ToolbarView>(com.zendavel.media.R.id.qbu_tb_toolbar)!!
        mainActivity?.setSupportActionBar(mainActivity.mToolbar)

        setNavigationIcon()

        // No drawer, and a fallback listener that returns false, so navigateUp with no destination
        // to go up to does not leave the activity.
        appBarConfiguration = AppBarConfiguration.Builder(startPageID)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }
            .build()

        mainActivity?.mainNavCtrl?.also {
            mainActivity.mToolbar.setupWithNavController(it, appBarConfiguration)
        }

        mainActivity?.mToolbar?.also { toolBar ->
            toolBar.setNavigationOnClickListener {
                mainActivity.mMiniPlayerFragment.also {
                    // While the mini player is in FULLSCREEN state, the toolbar's navigation button goes to
                    // the player's own back handling and skips both the NAS list and up
                    // navigation.
                    if (it?.isState(MiniPlayerState.FULLSCREEN) == true) {
                        it.processBackPress()
                        return@setNavigationOnClickListener
                    }
                }
                // On a top-level page the navigation icon opens the server list instead of
                // navigating up.
                if (isTopDestination()) {
                    openNASList()
                } else {
                    mainActivity.mainNavCtrl?.navigateUp()
                }
            }
        }

        // Placement of the connection notice depends on the destination, so each change ends
        // running toolbar transitions and recomputes it.
        destinationChangedListener =
            NavController.OnDestinationChangedListener { _, _, _ ->
                TransitionManager.endTransitions(mainActivity?.mToolbar)
                onNoticePlacementChanged()
            }.also {
                mainActivity?.mainNavCtrl?.addOnDestinationChangedListener(
                    it
                )
            }

        refreshStatusBarPadding()
    }

    // Makes the status bar translucent, pads the toolbar for the status bar height and rebuilds
    // the backdrop; called again on configuration changes so both are recomputed.
    private fun refreshStatusBarPadding() {
        // set transparent status bar
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // set padding for toolbar, for avoiding overlapping status bar
        QCL_ScreenUtil.addPaddingForStatusBarHeight(
            requireContext(),
            (requireActivity() as QuMagieMainActivity).mToolbar,
            true,
            resources.getDimension(com.zendavel.media.R.dimen.abc_action_bar_default_height_material).toInt()
        )
        setupStatusBar()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        refreshStatusBarPadding()
        // Navigation bar padding is applied again only while in full screen.
        if (CommonResource.isFullScreen()) {
            setNavigationBarPadding()
        }
        // A UX program sheet that is showing is dismissed and shown again so it lays out for the
        // new configuration.
        checkUXProgramDialogVisibility()
    }

    // Applies the activity's stored left and right margins to the toolbar for side navigation
    // bars.
    fun setToolbarPadding() {
        QCL_ScreenUtil.setMarginForNavigationBarOnLeftRight(
            requireActivity(),
            (requireActivity() as QuMagieMainActivity).mToolbar,
            true,
            (requireActivity() as QuMagieMainActivity).mainFragmentMarginLeft,
            (requireActivity() as QuMagieMainActivity).mainFragmentMarginRight
        )
    }

    fun openNASList() {
        startActivity(Intent().also {
            it.setClass(requireContext(), QuMagieLoginV2::class.java)
        })
    }

    // These variants only swap the toolbar's navigation icon; the click handler set in
    // setUpToolbar decides what a click does.
    fun setNavigationIcon() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icon_nav_bar_device) }
    }

    fun setNavigationIconAsBackWhite() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icons_navigation_bar_and_toolbar_back_w_dark) }
    }

    fun setNavigationIconAsBack() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icons_navigation_bar_and_toolbar_back_dark) }
    }

    fun setNavigationIconAsCrossWhite() {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setNavigationIcon(R.drawable.icon_nav_bar_cancel_white) }
    }

    override fun doOnBackPress(): Boolean {
        (requireActivity() as QuMagieMainActivity).mMiniPlayerFragment.let {
            // Back press follows the same order as the toolbar button. The mini player in FULLSCREEN state
            // comes first, then a top destination finishes the activity after clearObject, and
            // otherwise the back stack is popped. It always returns true, so the press is never
            // passed on.
            if (it != null && it.isState(MiniPlayerState.FULLSCREEN)) {
                it.processBackPress()
                return true
            } else return if (isTopDestination()) {
                clearObject()
                requireActivity().finish()
                true
            } else {
                (requireActivity() as QuMagieMainActivity).mainNavCtrl?.popBackStack()
                true
            }
        }
    }

    // Resets app-wide singletons and sessions before a top-level back press finishes the activity.
    private fun clearObject() {
        QBU_DialogMgr.getInstance().closeDialog()
        PhotoDisplayUtil.instance!!.stopPreLoadImages()
        MultiZoneManagerV2.resetState()
        MediaPlayerManagerV2.resetState()
        QBW_SessionManager.getSingletonObject().removeAllSession(qclServer)
        try {
            // The field keeps the receiver after this, so the unregister in onDestroy throws and
            // is caught there.
            if (mReceiver != null) {
                requireActivity().unregisterReceiver(mReceiver)
            }
        } catch (ex: IllegalArgumentException) {
            // receiver was not registered
        }
        QBU_Splash.AppInitLaunch = true
    }

    fun setToolbarTitle(strID: Int) {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setTitle(strID) }
    }

    fun setToolbarTitle(title: CharSequence) {
        (requireActivity() as QuMagieMainActivity).mToolbar.apply { setTitle(title) }
    }

    private fun setUpBottomNavigation(mainNavCtrl: NavController?) {
        (requireActivity() as QuMagieMainActivity).bottomNav = mView?.findViewById(R.id.bottom_nav)
        (requireActivity() as QuMagieMainActivity).bottomNav?.also {
            // setupWithNavController runs first; the two listeners set after it replace the ones
            // it installed, so the selection listener must call onNavDestinationSelected itself.
            mainNavCtrl?.also { navCtrl ->
                it.setupWithNavController(navCtrl)
            }
        }

        (requireActivity() as QuMagieMainActivity).bottomNav?.setOnItemSelectedListener {
            // Each content tab reports its page to qapViewModel and the chosen tab is stored as
            // the start page: selecting album stores START_PAGE_ALBUM, so setStartDestination
            // opens album on the next start; an unknown id stores photo.
            val startPage = when (it.itemId) {
                R.id.nav_photo_page -> {
                    qapViewModel.onPageOpened("gallery")
                    SystemConfig.START_PAGE_PHOTO
                }
                R.id.nav_video_page -> {
                    qapViewModel.onPageOpened("video")
                    SystemConfig.START_PAGE_VIDEO
                }
                R.id.nav_album_page -> {
                    qapViewModel.onPageOpened("album")
                    SystemConfig.START_PAGE_ALBUM
                }
                R.id.nav_folder_page -> {
                    qapViewModel.onPageOpened("folder")
                    SystemConfig.START_PAGE_FOLDER
                }
                R.id.nav_menu_page -> {
                    SystemConfig.START_PAGE_MENU
                }
                else -> SystemConfig.START_PAGE_PHOTO
            }
            SystemConfig.setStartPage(QuMagieApp.context, startPage)
            // Without a controller the listener returns false, which leaves the item unselected.
            mainNavCtrl != null && NavigationUI.onNavDestinationSelected(it, mainNavCtrl)
        }

        (requireActivity() as QuMagieMainActivity).bottomNav?.setOnItemReselectedListener {
            // A reselect at 5000 ms followed by one at 5800 ms drops the second; a third at 6100
            // ms is accepted because it is 1100 ms after the last accepted one.
            if (SystemClock.elapsedRealtime() - mLastReselectTime < 1000) {
                return@setOnItemReselectedListener
            } else {
                mLastReselectTime = SystemClock.elapsedRealtime()
                when (it.itemId) {
                    // Reselecting a content tab pops the current destination, which may be a page
                    // below the tab, and navigates to it again with refresh_page true; the menu
                    // tab is never rebuilt.
                    R.id.nav_photo_page, R.id.nav_album_page, R.id.nav_folder_page, R.id.nav_video_page -> {
                        val id = mainNavCtrl?.currentDestination?.id
                        if (id != null && mainNavCtrl != null) {
                            val args = bundleOf("refresh_page" to true)
                            mainNavCtrl.popBackStack(id, true)
                            mainNavCtrl.navigate(id, args)
                        }
                    }
                }
            }
        }
    }

    @Deprecated("no suitable for huawei flow")
    fun checkPermissions(requestCode: Int, perms: ArrayList<Int>, callback: PermissionCallback) {
        mPermissionCallback = callback
        checkPermission(requestCode, perms)
    }

    fun checkPermissions(
        dynamicPermission: DynamicPermission,
        callback: PermissionCallback
    ) {
        mPermissionCallback = callback

        // Requests with optional permissions go to the overload that also takes them; a null
        // settings dialog title is passed as empty in both cases.
        if (dynamicPermission.optionalPermissions == null) {
            checkPermission(
                dynamicPermission.requestCode,
                dynamicPermission.permissions,
                dynamicPermission.userRejectDlgMsg,
                dynamicPermission.redirectSettingDlgTitle ?: "",
                dynamicPermission.redirectSettingDlgMsg
            )
        } else {
            checkPermission(
                dynamicPermission.requestCode,
                dynamicPermission.permissions,
                dynamicPermission.optionalPermissions,
                dynamicPermission.userRejectDlgMsg,
                dynamicPermission.redirectSettingDlgTitle ?: "",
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
        // Without a callback the denied dialog is not ignored.
        return mPermissionCallback?.ignoreDeniedDialog() ?: false
    }

    /** Set snackBar when network be changed.
     * @param show whether to show the network error snackbar; false dismisses it.
     * */
    fun setNetWorkSnackBar(show: Boolean) {
        // Acts only while networkSnackbar holds a snackbar.
        networkSnackbar?.let { snackbar ->
            if (show) {
                snackbar.setText(getString(R.string.str_network_error))
                // While the network is up and getDisplayConnection labels the selected session
                // with the str_connect_via_cloudlink string, the text becomes the
                // unstable-connection message instead of the network error.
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
        // Takes a View visibility constant as the shared view model delivers it, not a boolean,
        // and throws before initUI has found the progress view.
        progress!!.visibility = loading
    }

    private fun getDisplayConnection(session: QCL_Session): String {
        var connection = ""
        if (null != session) {
            val host = session.serverHost
            connection = host
            if (!TextUtils.isEmpty(session.serverHost)) {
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
        // Posted to the main looper and dropped if the fragment is detached or has no view by the
        // time it runs.
        Handler(Looper.getMainLooper()).post {
            if (isAdded && view != null) {
                netWorkStatus = networkInfo!!.isConnected
                // Connected dismisses the network snackbar and posts CONNECTION_CONNECT;
                // disconnected shows it, posts CONNECTION_DISCONNECT and also posts the current
                // connective type.
                if (netWorkStatus) {
                    setNetWorkSnackBar(false)
                    mGlobalViewModel.updateConnectionState.postValue(Event(GlobalViewModel.CONNECTION_CONNECT))
                } else {
                    setNetWorkSnackBar(true)
                    mGlobalViewModel.updateConnectionState.postValue(Event(GlobalViewModel.CONNECTION_DISCONNECT))
                    mGlobalViewModel.updateConnectionCapability.postValue(
                        Event(
                            QBW_NetworkUtil.getConnectiveType()
                        )
                    )
                }

                DebugLog.log(
                    "is logined= " + SystemConfig.isLogined(
                        QuMagieApp.context
                    ) + ", qcl server null? " + (qclServer == null)
                )
                // The rules get both the broadcast's connectivity and a fresh availability check,
                // together with the pending notice type, stored login and whether a server id is
                // stored.
                val displayedNetworkAvailable =
                    com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(
                        QuMagieApp.context
                    )
                val currentNoticeType = mConnectionNoticeVm.pending.current?.type
                when (
                    ConnectionNoticeRules.decideNetworkChange(
                        netWorkStatus,
                        displayedNetworkAvailable,
                        currentNoticeType,
                        SystemConfig.isLogined(QuMagieApp.context) == 1,
                        SystemConfig.getServerID(QuMagieApp.context).length > 0
                    )
                ) {
                    NetworkChangeAction.RAISE_NO_NETWORK ->
                        mConnectionNoticeVm.raise(NoticeType.NO_NETWORK)
                    // Both recovery actions start the same silent network-recovery login without
                    // needing a pending notice.
                    NetworkChangeAction.RECOVER -> runNetworkRecoveryLogin(requirePending = false)
                    NetworkChangeAction.RELOGIN -> runNetworkRecoveryLogin(requirePending = false)
                    NetworkChangeAction.NONE -> Unit
                }
            }
        }
    }

    // Clears thumbnail tokens, sessions and the photo manager's server, drops qclServer and stores
    // the logged-out flag 0.
    private fun clearSession() {
        ThumbnailTokenStore.clearAll()
        QBW_SessionManager.getSingletonObject().removeAllSession(qclServer)
        QPhotoManager.getInstance().clearLoginServer()
        qclServer = null
        SystemConfig.setLogined(
            QuMagieApp.context,
            0
        ) //default login state is unlogin
    }

    private fun handleAfterVersionUpdate() {
        val sharedPreferences: SharedPreferences =
            QuMagieApp.context.getSharedPreferences(
                "qumagie_preferences",
                Context.MODE_PRIVATE
            )

        // A stored GRID view type is reset to MONTH.
        if (sharedPreferences.contains("viewType")) {
            val viewType = sharedPreferences.getString(
                "viewType",
                "MONTH"
            )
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

    // Stores the server so the "Select prefer connection" result listener can update it after the
    // dialog closes.
    fun showLoginMethodDialog(mServer: QCL_Server) {
        this.mServer = mServer
        MainActivityServerLogin(requireContext(), this@QuMagieMainFragment).showSelectLoginMethodDialog(mServer, childFragmentManager)
    }

    // Single entry point for login attempts. Off the main thread it reposts itself and returns
    // null because nothing was admitted yet; the view model may skip or defer by source and UI
    // flag, and otherwise beginAttempt returns a generation that is handed to
    // MainActivityServerLogin and returned so callers can tell whether this attempt runs.
    internal fun login(
        relogin: Boolean = false,
        showLoginUI: Boolean = true,
        changeNetwork: Boolean = false,
        loginOption: SessionModel.LoginOption? = null,
        source: AttemptSource = AttemptSource.OTHER
    ): Long? {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                if (isAdded) {
                    login(relogin, showLoginUI, changeNetwork, loginOption, source)
                }
            }
            return null
        }

        val admission = mConnectionNoticeVm.admit(source, showLoginUI)
        if (admission == Admission.SKIP || admission == Admission.DEFER_UNTIL_END) {
            DebugLog.log("[login] not launched, source= $source, admission= $admission")
            return null
        }

        val currentFragment = currentNavFragment().also {
            DebugLog.log("login() current fragment $it")
        }
        // Dialogs go to the current page's own dialog host when it has one, otherwise to this
        // fragment's host.
        val dialogHost = loginDialogHost(currentFragment)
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

    // Returns true when the pending notice type lets a pull-to-refresh become a relogin, telling
    // the caller the pull is handled here; false leaves the refresh to the caller.
    fun takeOverPullToRefresh(): Boolean {
        if (!ConnectionNoticeRules.shouldTakeOverPull(mConnectionNoticeVm.pending.current?.type)) {
            return false
        }
        login(relogin = true, source = AttemptSource.PULL_TO_REFRESH)
        return true
    }

    // First child of the nav host's fragment manager; null without a host or without children.
    private fun currentNavFragment(): Fragment? {
        val hostFragment = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as? NavHostFragment
        return hostFragment?.childFragmentManager?.fragments?.firstOrNull()
    }

    private fun loginDialogHost(currentFragment: Fragment?): QBUI_DialogHost {
        if (currentFragment is QBUI_DialogHostOwner) {
            return currentFragment.dialogHost
        }
        return getDialogHost()
    }

    // requirePending is true only for the deferred recovery posted from observeConnectionNotice,
    // which also needs a pending notice and the published lifecycle scope.
    private fun runNetworkRecoveryLogin(requirePending: Boolean) {
        if (!isAdded || view == null) return
        if (SystemConfig.isLogined(QuMagieApp.context) != 1) return
        if (requirePending && (mConnectionNoticeVm.pending.current == null || QuMagieMainActivity.LIFECYCLE_SCOPE == null)) return
        showTopLoadingIfAttemptRuns(
            login(showLoginUI = false, changeNetwork = true, source = AttemptSource.NETWORK_RECOVERY)
        )
    }

    private fun showTopLoadingIfAttemptRuns(launchedGeneration: Long?) {
        // A null generation from an unlaunched login is passed as well; the rules decide from it
        // and the attempt tracker whether the bar shows.
        if (TopLoadingBarRules.showAfterLoginLaunch(launchedGeneration, mConnectionNoticeVm.attempts)) {
            topLoading = TopLoadingEvent.SHOW
        }
    }

    /** The last top loading event posted; setting it posts the event to the shared view model. */
    internal var topLoading: TopLoadingEvent
        get() = mGlobalViewModel.mTopLoadingProgress.value?.peekContent() ?: TopLoadingEvent.HIDE
        set(event) {
            mGlobalViewModel.mTopLoadingProgress.value = Event(event)
        }

    // Publishes the mini player fragment declared in the layout on the activity; the toolbar click
    // and back-press handlers read it from there.
    private fun initMiniPlayer() {
        mMiniPlayerLinear =
            mView?.findViewById(R.id.mini_player_frame_main) as LinearLayout?

        (childFragmentManager.findFragmentById(R.id.mini_player) as MiniPlayerFragment?).also {
            (requireActivity() as QuMagieMainActivity).mMiniPlayerFragment = it
        }
    }

     val isMiniPlayerFullScreen: Boolean
        get() = miniPlayerControlInterface != null && miniPlayerControlInterface!!.isState(MiniPlayerState.FULLSCREEN)

    // The activity's mini player fragment viewed as its view-state controller; null when there is
    // none.
    val miniPlayerControlInterface: MiniPlayerViewStateCtrl?
        get() {
            if ((requireActivity() as QuMagieMainActivity).mMiniPlayerFragment != null) {
                return(requireActivity() as QuMagieMainActivity).mMiniPlayerFragment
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
            // DeviceOfflineSignal is matched as a value, so only that object takes the no-network
            // path.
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

    // Unlike clearSession it keeps qclServer and asks pages to refresh; a failure removing
    // sessions is logged and the refresh event is still sent.
    private fun logout() {
        ThumbnailTokenStore.clearAll()
        SystemConfig.setLogined(QuMagieApp.context, 0)
        try {
            QBW_SessionManager.getSingletonObject().removeAllSession(CommonResource.getSelectedSession().getServer())
        } catch (e: Exception) {
            DebugLog.log(e.message)
        }
        mGlobalViewModel.refreshPage.value = Event(true)
    }

    // Stores the server's web version and, when the info helper has an entry for this id, the AI
    // core version and state and the media library version; without an entry those keys keep their
    // old values.
    private fun saveQuMagieStationVersion(server: QCL_Server) {
        val prefs = QuMagieApp.context.getSharedPreferences(
            "qumagie_preferences",
            Context.MODE_PRIVATE
        )
        val editor = prefs.edit()

        val photoManager = QPhotoManager.getInstance()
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

    fun showAPICancellationException(apiTag: String?) {
        // A cancelled API call is classified by the current login state.
        applyConnectionEntry(currentLoginStateKind(), isPhotoListTag(apiTag))
    }

    fun onListLoadCancelled() {
        // A cancelled list load goes through the list-load decision instead of the per-call one.
        applyConnectionEntry(currentLoginStateKind(), true, silentListLoad = true)
    }

    /**
     * Classify the current session state into a [NoticeType] by passing the published
     * login state, the stored login and server id, the connecting flag and the network
     * availability to [LoginStateNoticeRules].
     */
    internal fun classifyLoginStateNotice(): NoticeType? {
        val appContext = QuMagieApp.context
        return LoginStateNoticeRules.classify(
            publishedLoginState(),
            SystemConfig.isLogined(appContext) == 1,
            SystemConfig.getServerID(appContext).isNotEmpty(),
            SystemConfig.getIsConnecting(appContext) == 1,
            com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(appContext)
        )
    }

    /**
     * Map the main server [LoginState] to a [PublishedLoginState]. A null state maps to
     * UNPUBLISHED; each [LoginState] subtype maps to its enum value.
     */
    private fun publishedLoginState(): PublishedLoginState =
        when (SessionModel.getInstance().appMainServerLoginState().value) {
            null -> PublishedLoginState.UNPUBLISHED
            is LoginState.LoggedIn -> PublishedLoginState.LOGGED_IN
            is LoginState.LoggingIn -> PublishedLoginState.LOGGING_IN
            is LoginState.LoginFail -> PublishedLoginState.LOGIN_FAIL
            is LoginState.NotLogin -> PublishedLoginState.NOT_LOGIN
            is LoginState.LoggedOut -> PublishedLoginState.LOGGED_OUT
        }

    /**
     * Map the app's login state code to a [LoginStateKind].
     */
    private fun currentLoginStateKind(): LoginStateKind =
        when (com.zendavel.mobile.qumagieV2.util.LoginState.state) {
            com.zendavel.mobile.qumagieV2.util.LoginState.Unknown -> LoginStateKind.UNKNOWN
            com.zendavel.mobile.qumagieV2.util.LoginState.NoNetwork -> LoginStateKind.NO_NETWORK
            com.zendavel.mobile.qumagieV2.util.LoginState.Logining -> LoginStateKind.LOGGING_IN
            com.zendavel.mobile.qumagieV2.util.LoginState.Logined -> LoginStateKind.LOGGED_IN
            else -> LoginStateKind.NOT_LOGGED_IN
        }

    // Shared body of showAPICancellationException and onListLoadCancelled: asks
    // ConnectionNoticeRules for a decision, shows the transient snackbar it names and
    // raises the connection notice it names.
    private fun applyConnectionEntry(
        state: LoginStateKind,
        wasPhotoListLoad: Boolean,
        silentListLoad: Boolean = false
    ) {
        // Re-dispatch to the main thread; skip if the fragment is no longer added by then.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post {
                if (isAdded) applyConnectionEntry(state, wasPhotoListLoad, silentListLoad)
            }
            return
        }
        val appContext = QuMagieApp.context
        val hasServerId = SystemConfig.getServerID(appContext).isNotEmpty()
        val isSuccess = SystemConfig.isLogined(appContext) == 1
        val existLocalData = com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(appContext)
        // The local shadows the field of the same name, so the rules get the live placement rather
        // than the value stored at the last destination change.
        val noticePlacementHidden = isNoticePlacementHidden()
        val decision = if (silentListLoad) {
            com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
                .decideListLoadCancellation(
                    state, hasServerId, isSuccess, existLocalData, noticePlacementHidden
                )
        } else {
            com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
                .decideApiCancellation(
                    state, wasPhotoListLoad, hasServerId, isSuccess, existLocalData,
                    noticePlacementHidden
                )
        }
        // Whether a notice is raised decides both the retry source of the snackbar's action and
        // whether the snackbar is recorded for removal when the notice is revealed.
        val raisedNotice = decision.raise != null
        // A transient snackbar shown while a notice is raised is recorded for later replay.
        when (decision.transient) {
            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice
                .CONNECTION_FAILED_WITH_RETRY -> run {
                val snackbar = showSnackbarWithAction(
                    getString(com.zendavel.media.R.string.str_connection_failed),
                    getString(com.zendavel.media.R.string.retry)
                ) {
                    login(
                        true,
                        source = com.zendavel.mobile.qumagieV2.connectionnotice.ConnectionNoticeRules
                            .transientRetrySource(raisedNotice)
                    )
                }
                // Only a snackbar that was actually queued is recorded.
                if (snackbar != null && raisedNotice) {
                    recordHiddenPlacementTransient(
                        snackbar,
                        com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice
                            .CONNECTION_FAILED_WITH_RETRY
                    )
                }
            }
            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice.NO_NETWORK ->
                setNormalSnackbar(appContext.getString(com.zendavel.media.R.string.noNetwork)) {
                    if (raisedNotice) {
                        recordHiddenPlacementTransient(
                            it,
                            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice.NO_NETWORK
                        )
                    }
                }
            // This transient is never recorded, so revealing the notice does not remove it.
            com.zendavel.mobile.qumagieV2.connectionnotice.TransientNotice.STILL_LOGGING_IN ->
                setNormalSnackbar(
                    appContext.getString(com.zendavel.mobile.qumagie.R.string.str_still_logining)
                )
            null -> {}
        }
        if (decision.raise != null) {
            mConnectionNoticeVm.raise(decision.raise!!)
        }
    }

    /**
     * Observe the connection notice revision: re-sync the pinned notice, update the top
     * loading bar, and run the deferred recovery login or thumbnail redraw when the view
     * model asks for them. Also re-syncs the notice whenever a dialog detaches.
     */
    private fun observeConnectionNotice() {
        mConnectionNoticeVm.revision.observe(viewLifecycleOwner) {
            syncConnectionNotice()
            // The consume calls read and clear one-shot requests from the view model, so each
            // request is acted on once even though the revision fires often.
            if (mConnectionNoticeVm.consumeRecoveryProgressHide()) {
                topLoading = TopLoadingEvent.HIDE
            }
            if (mConnectionNoticeVm.consumeLogoutProgressHide()) {
                topLoading = TopLoadingEvent.LOGOUT
            }
            // Clear the bar once every attempt has settled and nothing is pending or shown.
            if (TopLoadingBarRules.attemptsSettled(
                    mConnectionNoticeVm.attempts.hasActiveAttempt(),
                    mConnectionNoticeVm.pending.current != null,
                    persistentNotice?.isShowing == true
                )
            ) topLoading = TopLoadingEvent.ATTEMPTS_SETTLED
            if (mConnectionNoticeVm.consumeDeferredRecovery()) {
                // Posted so the recovery login runs after this observer returns;
                // runNetworkRecoveryLogin then also requires a pending notice.
                view?.post { runNetworkRecoveryLogin(requirePending = true) }
            }
            if (mConnectionNoticeVm.consumeThumbnailRedraw()) {
                // Posted so the redraw runs after the current dispatch, on the nav host container
                // if the view still has it.
                view?.post {
                    view?.findViewById<View>(com.zendavel.mobile.qumagie.R.id.qbu_contentTarget)
                        ?.let { PhotoDisplayUtil.instance?.redrawConnectionFailedThumbnails(it) }
                }
            }
        }
        // Re-sync the notice whenever a dialog of the activity detaches.
        dialogDetachWatcher = DialogDetachWatcher { view?.post { syncConnectionNotice() } }
            .apply { register(requireActivity().supportFragmentManager) }
    }

    /**
     * Build the [PersistentConnectionNotice] with its pending, placement, inset, retry and
     * re-sync callbacks.
     */
    private fun createPersistentNotice(root: View): PersistentConnectionNotice =
        PersistentConnectionNotice(
            root = root,
            hasPending = { mConnectionNoticeVm.pending.current != null },
            isPlacementHidden = { isNoticePlacementHidden() },
            systemBottomInset = {
                // Sum of the left and right system bar insets.
                val mainActivity = activity as? QuMagieMainActivity
                (mainActivity?.mSystemBarLeft ?: 0) + (mainActivity?.mSystemBarRight ?: 0)
            },
            onRetry = { login(true, source = AttemptSource.RETRY) },
            post = { view?.post { syncConnectionNotice() } }
        )

    /** Tear down the notice views: the dialog watcher, the snackbar queue, the recorded
     *  transients and the pinned notice. */
    private fun releaseConnectionNoticeViews() {
        // Unregistered before the helper is cleared so no detach callback re-syncs into views
        // being released.
        dialogDetachWatcher?.unregister()
        dialogDetachWatcher = null
        mSnackbarHelper?.clear()
        mSnackbarHelper = null
        hiddenPlacementTransients.clear()
        persistentNotice?.release()
        persistentNotice = null
    }

    /**
     * Re-apply the persistent-notice display decision from the pending notice held by the
     * view model and the current fragment, dialog, snackbar and session state.
     */
    private fun syncConnectionNotice() {
        persistentNotice?.let { notice: PersistentConnectionNotice ->
            val slotKey = mConnectionNoticeVm.pending.current
            // A notice built for another pending entry is dropped first.
            if (notice.pending != slotKey) notice.drop()
            val appContext = QuMagieApp.context
            // DisplayState carries, in order: pending exists, notice showing, placement hidden,
            // fragment resumed, snackbar queue empty (also true once the helper is gone), user
            // attempt running, login dialog open, stored login flag and stored server id.
            val action = ConnectionNoticeRules.decideDisplay(
                DisplayState(
                    slotKey != null,
                    notice.isShowing,
                    isNoticePlacementHidden(),
                    isResumed,
                    mSnackbarHelper?.isEmpty() != false,
                    mConnectionNoticeVm.attempts.hasUserAttemptInProgress(),
                    isLoginDialogHostShowingDialog(),
                    SystemConfig.isLogined(appContext) == 1,
                    SystemConfig.getServerID(appContext).isNotEmpty()
                )
            )
            // END ends the notice as on logout and drops its view; otherwise a pending entry
            // always gets its view built, even when the action is HIDE or NONE.
            if (action == DisplayAction.END) {
                mConnectionNoticeVm.endOnLogout()
                notice.drop()
            } else if (slotKey != null) {
                notice.ensureCreated(slotKey)
            }
            when (action) {
                DisplayAction.SHOW -> {
                    // consumeAnnounce is read only on SHOW, so the announce flag waits until the
                    // notice actually appears.
                    notice.show(mConnectionNoticeVm.pending.consumeAnnounce())
                    topLoading = TopLoadingEvent.NOTICE_SHOWN
                }
                DisplayAction.HIDE ->
                    notice.hide()
                DisplayAction.END, DisplayAction.NONE -> Unit
            }
            // Avoidance is updated on every sync, whatever the action was.
            notice.updateAvoidance()
        }
    }

    private fun isLoginDialogHostShowingDialog(): Boolean {
        val currentFragment = currentNavFragment()
        val dialogHost = loginDialogHost(currentFragment) ?: return false
        // Any dialog fragment still attached to the host's manager counts.
        return dialogHost.getHostManager()?.fragments
            ?.any { it is DialogFragment && it.isAdded && !it.isRemoving } == true
    }

    //In some context without tags, give default tag prop
    private fun isPhotoListTag(apiTag: String? = ""): Boolean {
        // A tag counts as a photo-list load when it is list_tag, folder or the decimal text of one
        // of the listed request numbers; a null tag matches none of them.
        return apiTag in listOf("list_tag", "folder") ||
                listOf(7, 5, 6, 15, 0, 3, 16, 17, 1, 2, 12, 11, 13, 14, 18, 19)
                    .map { requestInt -> requestInt.toString() }
                    .contains(apiTag)
    }

    fun enqueueSnackbar(snackbar: Snackbar, owner: View?, beforeShow: (() -> Boolean)?): Boolean {
        // Returns false once the helper is gone after onDestroyView, so the caller knows nothing
        // was queued.
        val helper = mSnackbarHelper ?: return false
        helper.enqueue(snackbar, owner, beforeShow)
        return true
    }

    fun removeQueuedSnackbar(snackbar: Snackbar) {
        mSnackbarHelper?.remove(snackbar)
    }

    /**
     * Show a snackbar at the bottom of the fragment
     *
     * @param snackbarMsg The message to show at the snackbar
     * @param actionMsg The message of the snackbar action
     * @return the queued snackbar, or null when it was not queued
     */
    fun showSnackbarWithAction(snackbarMsg: String, actionMsg: String, listener: View.OnClickListener?): Snackbar? {
        val snackbarText: CharSequence = snackbarMsg
        // The action text is shown without forced capitals and in the theme colour before the
        // action is attached.
        snackbar = Snackbar.make(mView!!, snackbarText, Snackbar.LENGTH_LONG).also{ snackbar ->
            snackbar.view.findViewById<TextView>(com.zendavel.media.R.id.snackbar_action).also { actionView ->
                actionView.isAllCaps = false
                actionView.setTextColor(ContextCompat.getColor(QuMagieApp.context, com.zendavel.mobile.qumagie.R.color.theme_background_4))
            }
            snackbar.setAction(actionMsg, listener)
        }
        snackbar?.setText(snackbarText)
        return snackbar?.let { notNullSnackbar ->
            val helper = mSnackbarHelper
            // A message already queued is not queued again and null is returned, so two identical
            // connection-failed snackbars in a row give one.
            if (helper != null && helper.hasSameMsgInList(snackbarMsg) == -1) {
                helper.addQueue(Pair(notNullSnackbar, snackbarMsg), anchorTransientAtShow(notNullSnackbar))
                notNullSnackbar
            } else null
        }
    }

    /**
     * In full screen with the system bars shown (for example while the viewer's bars are up), the
     * snackbar is lifted by the navigation bar's inset so the bar does not cover it; otherwise its
     * own inset handling is left alone.
     */
    private fun anchorAboveVisibleSystemBarsInFullscreen(transient: Snackbar) {
        if (!CommonResource.isFullScreen()) return
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(transient.view) ?: return
        val navigationBars = androidx.core.view.WindowInsetsCompat.Type.navigationBars()
        if (!insets.isVisible(navigationBars)) return
        val bottom = insets.getInsets(navigationBars).bottom
        val params = transient.view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // Only raises the margin: with a 48 px navigation bar a 16 px margin becomes 48, while a
        // 60 px margin is left as it is.
        if (params.bottomMargin < bottom) {
            params.bottomMargin = bottom
            transient.view.layoutParams = params
        }
    }

    /**
     * Return a pre-show hook that anchors [target] to the bottom navigation when
     * [ConnectionNoticeRules.transientAnchorsToBottomNav] allows it, and clears the anchor
     * otherwise.
     */
    private fun anchorTransientAtShow(target: Snackbar): () -> Boolean = {
        target.anchorView = if (ConnectionNoticeRules.transientAnchorsToBottomNav(
                isTopDestination(),
                mGlobalViewModel.mActionModeEnable,
                CommonResource.isFullScreen()
            )
        ) {
            // Anchoring to the bottom navigation keeps the snackbar above it; the hook always
            // returns true, so the snackbar is shown either way.
            mView?.findViewById<View>(com.zendavel.mobile.qumagie.R.id.bottom_nav)
        } else {
            null
        }
        true
    }

    // Whether the connection notice is hidden for the current full-screen state and
    // navigation destination.
    private fun isNoticePlacementHidden(): Boolean =
        ConnectionNoticeRules.placementHidesNotice(
            fullscreen = CommonResource.isFullScreen(),
            destinationId = (activity as? com.zendavel.mobile.qumagieV2.QuMagieMainActivity)
                ?.mainNavCtrl?.currentDestination?.id,
            applicableDestinations = NOTICE_APPLICABLE_DESTINATIONS,
        )

    /** Recomputes the notice placement and resyncs the connection notice. */
    private fun onNoticePlacementChanged() {
        // Compare the stored state with the new one before overwriting it.
        val hiddenBefore = noticePlacementHidden
        val hiddenNow = isNoticePlacementHidden()
        if (ConnectionNoticeRules.revealsNotice(hiddenBefore, hiddenNow)) {
            // The notice becomes visible again: drop the transients recorded while it was hidden.
            dropHiddenPlacementTransients()
        }
        noticePlacementHidden = hiddenNow

        syncConnectionNotice()
    }

    private fun recordHiddenPlacementTransient(snack: Snackbar, kind: TransientNotice) {
        // Entries whose snackbar has gone are pruned before adding, so the list does not keep
        // dismissed snackbars.
        hiddenPlacementTransients.removeAll { !it.first.isShownOrQueued }
        // A transient kind without a matching notice type is not recorded.
        ConnectionNoticeRules.noticeTypeOf(kind)?.let { hiddenPlacementTransients.add(snack to it) }
    }

    private fun dropHiddenPlacementTransients() {
        val pendingType = mConnectionNoticeVm.pending.current?.type
        // Snapshot first, then clear the tracking list.
        val tracked = hiddenPlacementTransients.toList()
        hiddenPlacementTransients.clear()
        // Only entries the rules drop for the current pending type are removed from screen; the
        // others are forgotten but stay visible.
        tracked.forEach { (snack, type) ->
            if (ConnectionNoticeRules.dropsOnReveal(type, pendingType)) {
                // Both: remove() covers the queued case, dismiss() the shown case.
                mSnackbarHelper?.remove(snack)
                if (snack.isShownOrQueued) snack.dismiss()
            }
        }
    }

    fun showSystemUI() {
        showSystemUIExt(requireActivity())
    }

    fun hideSystemUI() {
        hideSystemUIExt(requireActivity())
    }

    private fun hideSystemUIExt(activity: Activity) {
        //Hide the system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On R and later the bars are hidden through the insets controller, with swiped bars
            // shown transiently; without a controller nothing changes.
            activity.window.insetsController?.let {controller ->
                WindowCompat.setDecorFitsSystemWindows(activity.window, false)
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                controller.hide(WindowInsets.Type.systemBars())
            }
        } else {
            //Fallback
            activity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE)

        }
    }

    private fun showSystemUIExt(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(activity.window, true)
            // Without an insets controller there is nothing to show.
            val insetsController = activity.window.insetsController
                ?: return
            insetsController.show(WindowInsets.Type.systemBars())
        } else {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    fun setNavigationBarPadding() {

        val resources = resources
        val backupOrientation = resources.configuration.orientation

        val backupDisplaycutout = QCL_ScreenUtil.getDisplayCutout(requireActivity())

        val backupNavBarHeight = QCL_ScreenUtil.getNavigationBarHeight(requireContext(), backupOrientation == Configuration.ORIENTATION_PORTRAIT)

        val mainActivity = requireActivity() as QuMagieMainActivity
        val params = mainActivity.mRootLayout?.layoutParams as FrameLayout.LayoutParams

    }

    fun setSnackBarMargin(isSystemBar: Boolean) {
        // Only on devices with a navigation bar, and only for a network snackbar that is showing.
        if (!CommonResource.hasNavBar(QuMagieMainActivity.mActivity)) {
            return
        }
        networkSnackbar?.let{ snackBar ->
            if (snackBar.isShown) {
                val resources = this.resources
                val navigationBarId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
                val navigationBarHeight: Int = resources.getDimensionPixelSize(navigationBarId)
                val view = snackBar.view
                val params = view.layoutParams as CoordinatorLayout.LayoutParams
                if (isSystemBar) {
                    // Adds or subtracts the platform navigation_bar_height from the bottom margin
                    // and shows again: with a 48 px bar a 16 px margin goes to 64 and back to 16
                    // when CLOSE state passes false.
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + navigationBarHeight)
                } else {
                    params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin - navigationBarHeight)
                }
                view.layoutParams = params
                snackBar.show()
            }
        }

    }

    /**
     * @param onQueued fired only when the snackbar was actually enqueued (not skipped as a
     * duplicate).
     */
    private fun setNormalSnackbar(message: String, onQueued: ((Snackbar) -> Unit)? = null) {
        // Built inside mView.post, so it runs on the UI thread after the current work and does
        // nothing when mView is null; the duplicate check compares the text with messages already
        // queued.
        mView?.post {
            snackbar = Snackbar.make(mView!!, message, Snackbar.LENGTH_LONG).apply {
                setTextMaxLines(Utils.SNACKBAR_MAX_LINE)
                snackbar = this
                setText(message)
                this@QuMagieMainFragment.snackbar?.let {
                    if (this@QuMagieMainFragment.mSnackbarHelper?.hasSameMsgInList(message) == -1) {
                        this@QuMagieMainFragment.mSnackbarHelper?.addQueue(
                            it to message,
                            anchorTransientAtShow(it),
                        )
                        onQueued?.invoke(it)
                    }
                }

            }
        }
    }

    fun showAddToExistAlbumSnackBar(addAlbumItem: MyAlbumAddViewModel.AddAlbumItem, listener: View.OnClickListener? = null) {
        // The album count and title fill the format string; the optional listener handles the
        // view-album action.
        showSnackbarWithAction(
            snackbarMsg = String.format(
                getString(R.string.str_items_add_to_exist_album),
                addAlbumItem.addToAlbumCount.toString(),
                addAlbumItem.albumItem.cAlbumTitle
            ),
            actionMsg = getString(R.string.str_view_album),
            listener
        )
    }

    fun showAddToNewAlbumSnackBar(albumName: String) {
        val message = String.format(
            getString(R.string.str_album_created),
            albumName
        )
        setNormalSnackbar(message)
    }

    fun closeMiniPlayer() {
        (requireActivity() as QuMagieMainActivity).mMiniPlayerFragment?.changeViewState(MiniPlayerState.CLOSE)
    }

    fun OnMiniPlayerViewStateChange(newState: Int) {
        // Only FULLSCREEN and CLOSE states are handled; other states change nothing here.
        when(newState) {
            MiniPlayerState.FULLSCREEN -> {
                val toolbar = (requireActivity() as QuMagieMainActivity).mToolbar
                // Title, navigation icon and background are saved here and restored in CLOSE state;
                // entering FULLSCREEN state twice without CLOSE state in between overwrites the saved values
                // with the player styling.
                mPrevTitle = toolbar?.title?:""
                mPrevNavIcon = toolbar?.navigationIcon
                toolbar?.overflowIcon = QuMagieApp.context.getDrawable(R.drawable.icons_navigation_bar_and_toolbar_more_dark)
                toolbar?.setNavigationIcon(QuMagieApp.context.getDrawable(R.drawable.icons_navigation_bar_and_toolbar_back_w_dark))
                mPrevBackgroundDrawable = toolbar?.background
                toolbar?.background = QuMagieApp.context.getDrawable(R.drawable.bg_player_action_item_reverse)
                val toolbarView = toolbar as QuMagie_ToolbarView
                toolbarView.colorfilter.visibility = View.VISIBLE
                mMiniPlayerLinear?.visibility = View.VISIBLE
                // The full-screen flag is set before placement is recomputed because
                // isNoticePlacementHidden reads it.
                CommonResource.setFullScreen(true)
                // Full-screen state changed, so recompute the notice placement.
                onNoticePlacementChanged()
                // Dimmed mode is enabled before the status bar backdrop is hidden and the bottom
                // navigation removed.
                enableSystemBarDimmedMode(true)
                setNavigationBarPadding()

                hideStatusBar()
                // Save the bottom navigation visibility before hiding it, so CLOSE state restores the
                // earlier value instead of forcing VISIBLE.
                mPrevBottomNavVisibility = (requireActivity() as QuMagieMainActivity).bottomNav?.visibility?:View.VISIBLE
                (requireActivity() as QuMagieMainActivity).setBottomNavVisibility(View.GONE)
                toolbarView.title = ""
                // Brought to the front so the cleared toolbar sits over the player content.
                toolbarView.bringToFront()
            }
            MiniPlayerState.CLOSE -> {
                val toolbar = (requireActivity() as QuMagieMainActivity).mToolbar
                // Removes the navigation bar margin that a shown network snackbar gained while in
                // full screen.
                setSnackBarMargin(false)
                toolbar?.overflowIcon = QuMagieApp.context.getDrawable(R.drawable.icons_navigation_bar_and_toolbar_more_dark)
                // Falls back to the device icon when no icon was saved, for a CLOSE state without
                // a preceding FULLSCREEN state.
                toolbar?.setNavigationIcon(mPrevNavIcon?: QuMagieApp.context.getDrawable(R.drawable.icon_nav_bar_device))
                toolbar?.background = mPrevBackgroundDrawable

                val toolbarView = toolbar as QuMagie_ToolbarView
                toolbarView.colorfilter.visibility = View.GONE

                toolbarView.visibility = View.VISIBLE
                mMiniPlayerLinear?.visibility = View.GONE
                PreviewSwipeViewPagerFragment.ViewerPageShowInfoByDefault = false
                // As on entry, the flag changes before placement is recomputed.
                CommonResource.setFullScreen(false)
                // Full-screen state changed, so recompute the notice placement.
                onNoticePlacementChanged()
                enableSystemBarDimmedMode(false)
                showStatusBar()
                toolbarView.title = mPrevTitle
                toolbarView.setTitleTextColor(resources.getColor(com.zendavel.media.R.color.fully_text_color))
                (requireActivity() as QuMagieMainActivity).setBottomNavVisibility(mPrevBottomNavVisibility)
                // Asks a photo page, if it is the current one, to lay out again after the toolbar
                // and bottom navigation return.
                forceUpdateLayout()

                val searchView = toolbarView.findViewById<SearchView>(R.id.search_view)
                // searchViewVisible is a stored View visibility restored to the search view.
                searchView?.visibility = mGlobalViewModel.searchViewVisible

                // Player options return to defaults, folder pages are told to show their panel and
                // the transfer HTTP server stops.
                resetPlayerPlayOption()
                mGlobalViewModel.mShowPanelInFolder.postValue(true)
                CommonResource.stopTransferHttpServer()
                (requireActivity() as? QuMagieMainActivity)?.mMiniPlayerFragment?.removeProgressHandler()
            }
        }
    }

    private fun resetPlayerPlayOption() {
        // The player settings live in statics on MiniPlayerFragment and the media manager, so they
        // persist across players until reset here.
        SystemConfig.resetVideoResInViewer(QuMagieApp.context)
        MiniPlayerFragment.playSpeedIndex = MiniPlayerFragment.playSpeedDefaultIndex
        MiniPlayerFragment.selectedPlayer = 1
        MiniPlayerFragment.originSelectedPlayer = 1
        MiniPlayerFragment.curQuality = 64

        MiniPlayerFragment.curPlayer = 1
        MiniPlayerFragment.transcodeQuality = 64
        MediaPlayerManagerV2.instance.resetPlaySpeed()
        MiniPlayerFragment.everAutoChangeToNativePlayer = false
        MiniPlayerFragment.videoNotSeekable = false
        MiniPlayerFragment.changePlayQuality = false
        MiniPlayerFragment.videoEndReach = false
        MediaPlayerManagerV2.instance.playMode = 0
        MediaPlayerManagerV2.instance.slideShowPlaySequence = "seq"
        (requireActivity() as QuMagieMainActivity).mPlayerVm.mEnableSlideShowRandomIcon.postValue(false)
        MiniPlayerFragment.zoomLevel = 1f
        MiniPlayerFragment.userSelectQualityManually = false
        MiniPlayerFragment.userSelectPlayerManually = false
        MiniPlayerFragment.mResumeTime = 0
    }

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder
    }

    override fun doOnViewDestroyed() {

    }

    fun isFullScreenOnly() : Boolean{
        return false
    }

    fun OnLeavePlayerAndNeedToRefreshPageData()
    {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
        // Only the first child of the nav host is checked; a folder page reloads its data with
        // true, any other page is left alone.
        val subFragment = navHostFragment.childFragmentManager.fragments[0]
        if(subFragment is QuMagieFolderFragmentV2 )
        {
            subFragment.loadData(true)
        }
    }

    fun OnLeavePlayerAndUpdateLocalFiles(deleteEntries: List<QCL_MediaEntry>?)
    {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
        // Hands entries deleted in the viewer to the phone-photo page when it is the current one,
        // so it can drop them.
        val subFragment = navHostFragment.childFragmentManager.fragments[0]
        if(subFragment is QuMagieMyPhonePhotoFragmentV3)
            subFragment.updateDataDeletedInViewer(deleteEntries as ArrayList<QCL_MediaEntry>)
    }

    fun OnLeaveDeletePlayListItem (pageInfo: PSPageWrapperEntry?, listSource: Int, itemsToBeDelete: List<PlayInfo>?, postRunOnMain: Runnable? )
    {

    }

    fun OnLeavePlayerAndEnterNewAlbum(albumId: String?, albumName: String?)
    {

    }

    private fun forceUpdateLayout()
    {
        val navHostFragment = this.childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
        val navSubFragment = navHostFragment.childFragmentManager.fragments[0]

        if(navSubFragment is QuMagiePhotoFragmentV3)
        {
            navSubFragment.forceUpdateLayout()
        }
    }

    /**
     * Switches the system bar dimmed mode on or off.
     * @return always true
     */
    private fun enableSystemBarDimmedMode(enable: Boolean): Boolean {
        // A repeated call with the current value returns early.
        if (isSystemBarDimmedModeEnabled() == enable) {
            return true
        }
        if (mIsSystemBarDimmedMode == enable) {
            return true
        }
        // Full screen inside dimmed mode is turned off while the flag still reads enabled, because
        // fullscreenOnSystemBarDimmedMode returns early once it is off.
        if (!enable) {
            fullscreenOnSystemBarDimmedMode(false)
        }

        mIsSystemBarDimmedMode = enable
        // Without system bar overlay only the flag changes; otherwise where bars cannot be
        // translucent the toolbar's status bar padding is added or removed, and elsewhere the
        // navigation bar's translucency is toggled.
        if (QCL_ScreenUtil.canOverlaySystemBar()) {
            QCL_ScreenUtil.enableSystemBarDimmedMode(requireActivity(), enable)
            if (!QCL_ScreenUtil.canSystemBarBeTranslucent()) {
                QCL_ScreenUtil.addPaddingForStatusBarHeight(
                    requireContext(),
                    (requireActivity() as QuMagieMainActivity).mToolbar,
                    enable,
                    resources.getDimension(com.zendavel.media.R.dimen.abc_action_bar_default_height_material).toInt()
                )
            } else {
                QCL_ScreenUtil.enableNavigationBarTranslucent(requireActivity(), enable)
            }
        }

        return true
    }

    fun fullscreenOnSystemBarDimmedMode(fullscreen: Boolean): Boolean {
        // Returns false when dimmed mode is off; otherwise it returns true only when the toolbar
        // was animated.
        if (!isSystemBarDimmedModeEnabled()) {
            return false
        }

        if (QCL_ScreenUtil.canOverlaySystemBar()) {
            QCL_ScreenUtil.fullscreenOnSystemBarDimmedMode(requireActivity(), fullscreen)
            // On P and later, full screen lays out into the display cutout's short edges and
            // leaving it restores the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lp = requireActivity().window.attributes
                if (fullscreen) {
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                } else {
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT
                }
                requireActivity().window.attributes = lp
            }
        } else {
            QCL_ScreenUtil.enableFullScreen(requireActivity(), fullscreen)
        }

        // No change when the toolbar already matches: fullscreen true with a GONE toolbar, or
        // false with a VISIBLE one, returns false; an INVISIBLE toolbar also returns false for
        // either value.
        if (
            ((requireActivity() as QuMagieMainActivity).mToolbar.visibility == View.GONE == fullscreen) ||
            (((requireActivity() as QuMagieMainActivity).mToolbar.visibility == View.VISIBLE) != fullscreen)
        ){
            return false
        }
        (requireActivity() as QuMagieMainActivity).mToolbar.startAnimation(
            AnimationUtils.loadAnimation(
                QuMagieApp.context,
                if (fullscreen) com.zendavel.media.R.anim.slide_out_top else com.zendavel.media.R.anim.slide_in_bottom
            )
        )
        (requireActivity() as QuMagieMainActivity).mToolbar.visibility = if (fullscreen) View.GONE else View.VISIBLE
        (((requireActivity() as QuMagieMainActivity).mToolbar) as QuMagie_ToolbarView).colorfilter.startAnimation(
            AnimationUtils.loadAnimation(
                QuMagieApp.context,
                if (fullscreen) com.zendavel.media.R.anim.slide_out_top else com.zendavel.media.R.anim.slide_in_bottom
            )
        )
        (((requireActivity() as QuMagieMainActivity).mToolbar) as QuMagie_ToolbarView).colorfilter.visibility = if (fullscreen) View.GONE else View.VISIBLE
        return true
    }

    private fun isSystemBarDimmedModeEnabled(): Boolean {
        return mIsSystemBarDimmedMode
    }

    override fun onServerLoginStatus(server: QCL_Server?, event: Int, changeNetwork: Boolean) {
        // An event of 0 with a server stores it and runs the post-login setup.
        if(event == 0 && server != null) {
            qclServer = server
            setupAfterLoginSuccess(server)
        }

        // Runs for every event: the view model chooses, from changeNetwork, whether pages refresh,
        // the change-network event fires or nothing happens.
        when (mConnectionNoticeVm.resolveLoginSuccess(changeNetwork).event) {
            SuccessEvent.REFRESH_PAGE -> mGlobalViewModel.refreshPage.postValue(Event(true))
            SuccessEvent.CHANGE_NETWORK -> mGlobalViewModel.changeNetwork.postValue(Event(true))
            SuccessEvent.NONE -> {}
        }

        mGlobalViewModel.mAlreadyShowAINotEnableMsg = false
    }

    // Folder counts as top-level only when the previous back-stack entry is not also folder: photo
    // then folder gives true, folder then folder gives false, so nested folders navigate up.
    private fun isTopDestination(): Boolean {
        val destinationId: Int? = (requireActivity() as QuMagieMainActivity).mainNavCtrl?.currentDestination?.id
        return destinationId == R.id.nav_photo_page ||
                destinationId == R.id.nav_video_page ||
                destinationId == R.id.nav_album_page ||
                destinationId == R.id.nav_menu_page ||
                (destinationId == R.id.nav_folder_page && (requireActivity() as QuMagieMainActivity).mainNavCtrl?.previousBackStackEntry?.destination?.id != R.id.nav_folder_page)
    }

    // One-time conversion: DAY becomes 1, BIGDAY 0 and anything else 2, written to all three
    // layout keys; viewType is then removed so this never runs twice.
    private fun migrateViewTypeToPreferLayout() {
        val prefs = QuMagieApp.context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        if (prefs.contains("viewType")) {
            val oldType = prefs.getString("viewType", "MONTH") // declare old ViewType by viewType
            val newLayout = when (oldType) {
                "DAY" -> 1
                "BIGDAY" -> 0
                else -> 2 //default MONTH
            }
            with(prefs.edit()) {
                putInt("layout_photo_page", newLayout)
                putInt("layout_special_pages", newLayout)
                putInt("layout_other_pages", newLayout)
                remove("viewType")
                apply()
            }
        }
    }

    fun checkUXProgramDialogVisibility() {
        // Only a sheet that is already showing is recreated, and the new one is not shown once
        // state is saved.
        val existingDialog = childFragmentManager.findFragmentByTag("UXProgramDialog") as? QuMagieUXProgramBottomSheetDialog
        if (existingDialog != null) {
            existingDialog.dismiss()
            if (isAdded && !isStateSaved) {
                QuMagieUXProgramBottomSheetDialog().apply { arguments = bundleOf() }.show(childFragmentManager, "UXProgramDialog")
            }
        }
    }

    private fun showUXProgramDialog() {
        // Shown once: the first-time flag is cleared right after the sheet is shown.
        if (SystemConfig.isFistTimeCheckUXProgram(requireContext())) {
            QuMagieUXProgramBottomSheetDialog().apply { arguments = bundleOf() }.show(childFragmentManager, "UXProgramDialog")
            SystemConfig.setCheckedUXProgram(requireContext(), true)
        }
    }
}
