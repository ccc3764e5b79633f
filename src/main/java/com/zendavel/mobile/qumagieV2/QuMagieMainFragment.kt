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

class QuMagieMainFragment : QBU_BaseFragment(), NetWorkChangedInterface, MainActivityServerLogin.OnServerLoginCallback
{	
	
	// The mutex and locker live in the companion object and are shared by every instance of this
	// fragment.
	companion object
	{
		const val KEY_REFRESH_PAGE = "refresh_page"
		val TAG: String = "QuMagieMainFragment"
		val mutex = Mutex()
		val locker = Any()
		private const val TAG_ONBOARDING = "ai_assistant_onboarding"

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
	internal var qclServer: QCL_Server? = null
	private var mServer: QCL_Server? = null
	private var mReceiver: ConnectivityChangeReceiver? = null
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
	private var mLastReselectTime : Long = 0

	private var mFromSharePage : Boolean = false

	private var mPrevTitle: CharSequence = ""
	private var mPrevNavIcon: Drawable? = null
	private var mPrevBackgroundDrawable: Drawable? = null
	private var mPrevBottomNavVisibility: Int = 0
	private var mIsSystemBarDimmedMode: Boolean = false
	private var mPermissionCallback: PermissionCallback? = null
	private var destinationChangedListener: NavController.OnDestinationChangedListener? = null
	private var questionnaireCheckJob: Job? = null
	private val aiTermsStartupHandler = android.os.Handler(Looper.getMainLooper())
	private var aiTermsChainStarted = false
	// Runs later on the main looper and re-checks isAdded and view, because the fragment may be
	// detached or its view destroyed before the post fires.
	private val aiTermsStartupRunnable = Runnable {
		if (isAdded && view != null) {
			runAiTermsStartupDecision(
				AiTermsGate.isShowing(childFragmentManager, AiTermsSource.LAUNCH_GATE)
			)
		}
	}

	// Shared with the activity, so state survives this fragment being replaced.
	internal val mGlobalViewModel: GlobalViewModel by activityViewModels(null, null)
	internal val mConnectionNoticeVm: ConnectionNoticeViewModel by activityViewModels(null, null)
	private val hiddenPlacementTransients: MutableList<Pair<Snackbar, NoticeType>> = mutableListOf()

	// Starts HIDDEN.
	private var noticePlacementHidden = true

	private var persistentNotice: PersistentConnectionNotice? = null

	private var dialogDetachWatcher: DialogDetachWatcher? = null

	private val foregroundReturn = ForegroundReturnTracker()
	internal var resumedAsForegroundReturn = false

	// Scoped to this fragment, unlike the activity-shared view models above.
	private val qapViewModel: QAPMainPageVM by viewModels { QAPMainPageProvider.factory }

	// Top-level destinations reached from the bottom navigation.
	private val startPageID = setOf(
		R.id.nav_photo_page,
		R.id.nav_video_page,
		R.id.nav_album_page,
		R.id.nav_folder_page,
		R.id.nav_menu
	)

	// Created lazily so the preference is built only on first use.
	private val sessionPrf by lazy { SessionPreference(QuMagieApp.context) }

	private val mAutoUploadTaskVm: AutoUploadTaskViewModel by viewModels()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.let { bundle ->
			qclServer = bundle.getParcelable<QCL_Server>("server")
			mFromSharePage = bundle.getBoolean("fromSharePage", false)
			// The flag is dropped from the arguments after it is read, so a recreated fragment
			// does not open the share page a second time.
			bundle.remove("fromSharePage")
		}
		BatteryStateManager.init(QuMagieApp.context)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		mView =  inflater.inflate(R.layout.activity_qumagie_main, container, false)

		val activity =  requireActivity() as QuMagieMainActivity

		// The NavHostFragment must already exist in the inflated layout here; the cast throws if
		// the container holds anything else or nothing.
		var nhf = childFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment
		activity.mainNavCtrl = nhf.navController as NavController

		return mView
	}

	override fun doOnViewCreated(view: View, savedInstanceState: Bundle?)
	{
		persistentNotice = createPersistentNotice(view)
		// The activity holds this view's lifecycle scope and activity statically, so both refer to
		// the latest created fragment.
		QuMagieMainActivity.LIFECYCLE_SCOPE = lifecycleScope
		val qumagieMainActivity = requireActivity() as QuMagieMainActivity
		qumagieMainActivity.mRootLayout = mView?.findViewById<CoordinatorLayout>(com.lanmetro.base.uiv2.R.id.root_layout)

		var myView: FragmentContainerView? = mView?.findViewById<FragmentContainerView>(R.id.qbu_contentTarget)
		// The cast throws if the content container is missing or its parent is not a
		// ConstraintLayout.
		qumagieMainActivity.mContentLayoutParams = myView?.layoutParams as ConstraintLayout.LayoutParams

		qumagieMainActivity.mConnectionNoticeAnchor =
			mView?. findViewById<View>(R.id.connection_notice_anchor).apply {
				this?.visibility = View.VISIBLE
			}
		Utils.generateQCLSession(QuMagieApp.context)

		setQuMagieAPIResponseCallback()
		migrateViewTypeToPreferLayout()

		qclServer?.let {
			setupAfterLoginSuccess(it)
		}
		QuMagieMainActivity.mActivity = requireActivity()

		 CommonResource.setFullScreen(false);
		// The start destination is set before the bottom navigation is wired to the nav
		// controller.
		setStartDestination(com.zendavel.mobile.qumagie.common.SystemConfig.getStartPage(QuMagieApp.context))
		initUI()
		setUpToolbar()
		setUpBottomNavigation(qumagieMainActivity.mainNavCtrl)

		// Follows the system theme; changing the default night mode can recreate the activity when
		// the current mode differs.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

		setupObservers()
		lifecycleScope.launch {
			checkPermissionToStartAutoUpload()
		}

		// clean all old notification data
		CommonResource.deleteNotificationChannel(QuMagieApp.context, "QUMAGIE_NOTIFICATION")
		// Resets the connecting state to 0, so an in-progress value left from an earlier process
		// does not persist.
		SystemConfig.setIsConnecting(QuMagieApp.context, 0)

		//偵測冷啟動的登入流程, 並呼叫 login
		QuMagieApp.appColdStartLoginEvent.observe(viewLifecycleOwner) { event ->
			event.contentIfNotHandled?.let { isRetry ->
					val isSilent = !isRetry
					// A cold-start login is attempted only with network available and a stored
					// logged-in state; otherwise the event is consumed and nothing retries it.
					if (com.zendavel.mobile.qumagie.common.util.Utils.isNetworkAvailable(QuMagieApp.context)) {
						if(SystemConfig.isLogined(QuMagieApp.context) == 1) {
							showTopLoadingIfAttemptRuns(login(silent = isSilent))
						}
					}
				}
			}
		mSnackbarHelper = SnackbarHelper()
		// Re-sync the connection notice once the snackbar queue drains.
		mSnackbarHelper?.onQueueDrained = { syncConnectionNotice() }
		// Keep each snackbar clear of visible system bars in fullscreen.
		mSnackbarHelper?.onBeforeDisplay = { transient ->
			anchorAboveVisibleSystemBarsInFullscreen(transient)
		}
		observeConnectionNotice()
		collectLoginStateWhileResumed()
		// The flag is cleared before the page opens so the share page opens once per fragment
		// instance, even if the view is created again.
		if( mFromSharePage ) {
			mFromSharePage = false
			mGlobalViewModel.openSharePage()
		}
		childFragmentManager.setFragmentResultListener("Select prefer connection", viewLifecycleOwner) { _, bundle ->
			val connByUser = bundle.getParcelable<Parcelable>("Select Connection methods")!! as ConnectMethod
			val remember = bundle.getBoolean("Remembered selected connection")
			handleSelectConnectionTypeResult(connByUser, remember)
		}
		registerAiTermsLaunchGateResultListener()
		// Posted rather than run at once, so the launch-gate result listener is registered first
		// and the gate check sees the current child fragments.
		postAiTermsStartupDecision()
	}

	private fun isAiTermsFreshDevice(): Boolean =
		AiTermsConsentStore(QuMagieApp.context).isFreshInstallDevice()
}
