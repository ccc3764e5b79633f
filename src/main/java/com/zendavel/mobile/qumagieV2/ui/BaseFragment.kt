/*
 * Supplies a base Fragment that the app's pages extend for shared toolbar search, bottom-sheet
 * menus, view-mode and sort dialogs, FAB animation, snackbar error mapping, upload entry points
 * and add-device or login flows. mContext is set in onAttach and most members read it, so they may
 * only run once the fragment is attached. The toolbar SearchView belongs to the host activity and
 * is shared between pages. initSearchview registers this fragment's listeners under a per-instance
 * token through ToolbarSearchViewOwnership. Typing schedules a tip request on SmartSearchViewModel
 * after 300 ms, and updateTips then decides whether the tip list or the no-result view shows. FAB
 * visibility goes through blockedByLogin, which combines the activity-scoped connection notice
 * with the login state, and each notice revision can re-run reapplyFabVisibility and rebuild the
 * options menu.
 */
package com.zendavel.mobile.qumagieV2.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentHandler
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.TagEditEntry
import com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.ui.BulkEditTagsActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.QuMagieAISearchSourceHostActivity
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.QuMagieSmartSearchTipAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.QuMagieSmartSearchTipHeaderAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch.SmartSearchViewModel
import com.zendavel.mobile.qumagie.login.QuMagieLoginV2
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.APICancelException
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.UnknownException
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.smartsearch.TipItem
import com.zendavel.mobile.qumagie.servermanager.EditServer
import com.zendavel.mobile.qumagie.servermanager.QphotoSearchLocalServer
import com.zendavel.mobile.qumagie.setting.qumagie.settings.QuMagieSettingViewModel
import com.zendavel.mobile.qumagie.uploadfile.v2.PhotoGallery
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.connectionnotice.NoticeFabGate
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.model.ViewModeConfig
import com.zendavel.mobile.qumagieV2.repository.qap.displaysetting.QAPDisplaySettingProvider
import com.zendavel.mobile.qumagieV2.repository.qap.functionusage.QAPFunctionUsageProvider
import com.zendavel.mobile.qumagieV2.ui.aichat.AiChatAvailabilityCache
import com.zendavel.mobile.qumagieV2.ui.aichat.AiChatDialogFragment
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsAvailability
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.main.filebrowser.SelectLocalFileUploadDialogArgs
import com.zendavel.mobile.qumagieV2.ui.main.filebrowser.SelectLocalFileUploadFullScreenDialog
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SettingAutoUploadActivity
import com.zendavel.mobile.qumagieV2.ui.mmc.QuMagieMMCListFolderActivity
import com.zendavel.mobile.qumagieV2.ui.qidv2.BaseQIDContainerActivityV2
import com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeActivity
import com.zendavel.mobile.qumagieV2.ui.upload.search.PhotoTagIndexWorker
import com.zendavel.mobile.qumagieV2.util.IBottomSheet
import com.zendavel.mobile.qumagieV2.util.LoginState
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.zendavel.mobile.qumagieV2.viewmodel.ConnectionNoticeViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.DeviceOfflineSignal
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.folder.FolderFileViewModelV2
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPDisplaySettingVM
import com.zendavel.mobile.qumagieV2.viewmodel.qap.QAPFunctionUsageVM
import com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet
import com.lanmetro.base.ui.widget.bottomsheet.QBU_Utils
import com.lanmetro.base.uiv2.common.ext.findDialogParent
import com.lanmetro.base.uiv2.fragment.QBU_DialogDestination
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHost
import com.lanmetro.base.uiv2.fragment.dialog.QBUI_DialogHostOwner
import com.lanmetro.base.uiv2.fragment.dialog.QBU_SimpleDialogHost
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper.qid.QBW_QidLogin
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil
import com.lanmetro.debugtools.DebugLog
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.zendavel.mobile.qumagieV2.viewmodel.settings.deriveAiToggleChecked


/**
 * Visible only when loggedIn is true and deriveAiToggleChecked accepts the availability, the
 * user's preference and the terms consent; a false loggedIn short-circuits, so the other three are
 * not consulted. shouldShowAiChatFab passes !blockedByLogin() as loggedIn, so a pending connection
 * notice hides the FAB just as a logged-out session does.
 */
fun deriveAiChatFabVisible(
    loggedIn: Boolean,
    available: Boolean,
    preference: Boolean,
    agreed: Boolean
): Boolean {
    return loggedIn && deriveAiToggleChecked(available, preference, agreed)
}

/**
 * Open base for the app's fragment pages; as a QBUI_DialogHostOwner it hands out one lazily built
 * QBU_SimpleDialogHost per instance. Subclasses fill the nullable view fields and override open
 * hooks such as setHostFabsVisible, reapplyFabVisibility, startSlideShow, startSelectMode,
 * onUploadedFilesChanged, fromSharePage and updateTips to plug their own views into the shared
 * logic.
 */
open class BaseFragment : Fragment(), QBUI_DialogHostOwner {
    /**
     * Fragment-result keys: setupUploadViaLocalStorageResult listens under
     * KEY_UPLOAD_FROM_LOCAL_STORAGE and reads KEY_TASK_PAGE_ALREADY_SHOWN as a boolean from the
     * result bundle, which is false when the key is absent.
     */
    companion object {
        const val KEY_UPLOAD_FROM_LOCAL_STORAGE = "upload from local storage"
        const val KEY_CONFIRM_ADD_UPLOAD_TASK = "Confirm add upload task"
        const val KEY_TASK_PAGE_ALREADY_SHOWN = "task page already shown"
    }
    /**
     * Minimum web versions: isSupportNewSearchPage checks SUPPORT_NEW_SEARCH_VERSION and
     * isSupportSetContentSource checks SUPPORT_SET_CONTENT_SOURCE_VERSION against the stored web
     * version through QCL_FirmwareParserUtil.validQpkgVersion.
     */
    val SUPPORT_NEW_SEARCH_VERSION = "2.3.0"
    val SUPPORT_SET_CONTENT_SOURCE_VERSION = "2.2.0"
    val SUPPORT_RECENT_SEARCH_VERSION = "2.0.0"

    /**
     * Created on first use; shouldShowAiChatFab reads its isAiChatEnabled value on every
     * evaluation.
     */
    private val aiChatSettings by lazy { Settings() }
    @JvmField
    protected var mAlbumType = -1
    /**
     * Identity token for this fragment instance. ToolbarSearchViewOwnership compares owners with
     * ===, so two instances of the same page never match each other, and releaseSearchView and
     * destroySearchView act only while this instance is the last one to have registered.
     */
    private val mSearchViewOwnerToken = Any()
    /**
     * When true, the first differing keystroke in the focused search box hides mContainer; pages
     * that keep their content visible while typing override this with false.
     */
    protected open val hideContentOnSearchInput = true
    /**
     * Header row above the tip list, built from mContext, so first access needs onAttach to have
     * run. setupTipRecyclerView puts it first in the ConcatAdapter and
     * setSearchTipHeaderVisibility adds or removes it.
     */
    val mSmartSearchTipHeaderAdapter by lazy {
        QuMagieSmartSearchTipHeaderAdapter(mContext, 5)
    }

    /**
     * View references that subclasses fill in. Every use in this class goes through a safe call,
     * so a page that leaves one null just skips that part of the search and empty-state logic.
     */
    var mSearchView:SearchView?=null
    var mRvContent : RecyclerView?=null
    var mSvNoFile : ScrollView?=null
    var mNoSearchTipResult : RelativeLayout?=null
    var mLlSetContentSource : LinearLayout?=null
    var mBtnSetContentSource : AppCompatButton?=null
    var mTvContentSourceDescription : TextView?=null
    var mTipRecyclerView: RecyclerView? = null
    var mSmartSearchTipConcatAdapter : ConcatAdapter? = null
    var mTipAdapter: QuMagieSmartSearchTipAdapter? = null
    var mContainer: ViewGroup? = null
    /**
     * Carries only the 300 ms delayed tip request; removeCallbacksAndMessages(null) on submit, on
     * each accepted keystroke and in releaseSearchView drops whatever is pending, so this class
     * keeps at most one request waiting.
     */
    val mHandler = Handler()

    /**
     * Launch arguments, read on first access and then cached. Without arguments they fall back to
     * false, false, empty, true and empty. launchSearchResult writes the imageSearch, vectorData,
     * localImageSearch and mediaId keys under the same names.
     */
    protected val mFromAISearch by lazy { arguments?.getBoolean("fromAISearch", false) ?: false }
    protected val mIsImageSearch by lazy { arguments?.getBoolean("imageSearch", false) ?: false }
    protected val mImageSearchVector by lazy { arguments?.getString("vectorData", "") ?: "" }
    protected val mLocalImageSearch by lazy { arguments?.getBoolean("localImageSearch", true) ?: true }
    protected val mMediaID by lazy { arguments?.getString("mediaId", "") ?: "" }
    /**
     * Looked up in the host toolbar on first access and cached, including a null result when no
     * toolbar exists at that moment; searchViewCloseListener hides it.
     */
    val mImageSearchLayout by lazy {
        getToolBar()?.findViewById<ConstraintLayout>(R.id.layout_image_search_result)
    }
    protected val mImageSearchCloseBtn by lazy {
        getToolBar()?.findViewById<ImageView>(R.id.btn_close_image_search)
    }

    /**
     * Set by setupAiChatFab when the page layout contains fab_ai_chat; while it is null
     * ensureAiChatFabState returns at once.
     */
    var mFabAiChat: FloatingActionButton? = null
    /**
     * Holds only the dialog built by the private list-based showBottomSheetDialog, and each call
     * replaces the reference; the other bottom sheets in this class keep their dialog in a local.
     */
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Assigned in onAttach; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    /**
     * Replaced with a new adapter each time addPhotoToAlbumBottomSheetDialog runs; reading it
     * before the first call throws.
     */
    lateinit var addToAlbumBottomSheetAdapter: AddToAlbumBottomSheetAdapter

    /**
     * Both ViewModels are scoped to this fragment and built by their providers' factories; qapFUVM
     * receives onFunctionTrigger events here for basic_search, slideshow and conditional_search.
     */
    protected val qapDSVM: QAPDisplaySettingVM by viewModels {
        QAPDisplaySettingProvider.factory
    }
    val qapFUVM: QAPFunctionUsageVM by viewModels {
        QAPFunctionUsageProvider.factory
    }
    /**
     * Animator pairs from createFabAnimators, null until setupMainFabAnimator or setupAiChatFab
     * runs. animateFabVisibility calls them through safe calls, so with null animators a GONE FAB
     * is not brought back.
     */
    private var mFabMenuIn: ObjectAnimator? = null
    private var mFabMenuOut: ObjectAnimator? = null
    private var mFabAiChatIn: ObjectAnimator? = null
    private var mFabAiChatOut: ObjectAnimator? = null
    var mFromSearch: Boolean = false
    /**
     * mSettingViewModel and mFolderFileViewModel use this fragment as their store, while
     * mGlobalViewModel uses the activity, so every fragment of the same activity sees the same
     * refreshPage and firstLayerVisible data. Each is resolved on first access, which needs the
     * fragment attached.
     */
    private val mSettingViewModel: QuMagieSettingViewModel by lazy {
        ViewModelProvider(this)[QuMagieSettingViewModel::class.java]
    }
    private val mGlobalViewModel: GlobalViewModel by lazy {
        ViewModelProvider(requireActivity())[GlobalViewModel::class.java]
    }
    private val mFolderFileViewModel: FolderFileViewModelV2 by lazy {
        ViewModelProvider(this)[FolderFileViewModelV2::class.java]
    }

    /**
     * Supplies the current page's path and album content to checkSourceContent and the two upload
     * paths; while it is null the uploads carry no path and no album.
     */
    private var mPageInfoListener: OnPageInfoListener? = null
    /**
     * Scoped to the parent fragment, so sibling pages under one parent share a single tip state;
     * the first access throws IllegalStateException when this fragment has no parent fragment. The
     * lazy never yields null despite the nullable type.
     */
    val mSmartSearchViewModel: SmartSearchViewModel? by lazy {
        ViewModelProvider(requireParentFragment())[SmartSearchViewModel::class.java]
    }
    /**
     * Blocked state seen at the previous notice revision; observeConnectionNoticeTransitions
     * compares it with the new one to decide whether to re-apply FABs and rebuild the menu.
     */
    private var hiddenByNotice: Boolean = false
    /**
     * Collector of AI availability and consent changes; ensureAiChatFabState cancels it before
     * launching a new one, so repeated setup never leaves two collectors running.
     */
    private var aiCapabilityObserverJob: Job? = null
    /**
     * checkQuestionnaire starts no new check while this job is still running.
     */
    var questionnaireCheckJob: Job? = null
    /**
     * Created by ensureDialogHost on first demand and kept for the fragment's lifetime.
     */
    private var mDialogHostDelegate: QBU_SimpleDialogHost? = null

    /**
     * Login entry point. With a saved server ID, doRememberPassword "1" logs in through the main
     * activity; "0" logs in only when a user name is stored and otherwise opens the edit page for
     * that server; any other value, including a server that can't be found, also opens the edit
     * page. Without a saved server ID, an empty server list shows the add-device sheet; otherwise
     * the login page opens, with the share-page category added when fromSharePage is true.
     */
    val loginClicklistener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View?) {
            val serverController = QBW_ServerController(mContext)
            val serverID = SystemConfig.getServerID(mContext)
            val server = serverController.getServerByUniqueID(serverID)
            if (serverID!!.isNotEmpty()) {
                if (server?.doRememberPassword != "1") {
                    if (server?.doRememberPassword != "0") {
                        startAddNASManuallyPage(server)
                        return
                    }
                    // Password not remembered: without a user name the server has to be edited first
                    if (server?.username.isNullOrEmpty()) {
                        startAddNASManuallyPage(server)
                        return
                    }
                }
                (mContext as? QuMagieMainActivity)?.login()
                return
            }
            if (serverController.serverList.size == 0) {
                showLoginOption()
                return
            }
            val intent = Intent()
            if (fromSharePage()) {
                intent.addCategory("com.zendavel.mobile.qumagie.category.FROM_SHARE_PAGE")
            }
            intent.setClass(QuMagieApp.context, QuMagieLoginV2::class.java)
            startActivity(intent)
        }
    }

    /**
     * Opens the content-source folder picker with request code 1280; onActivityResult turns a
     * RESULT_OK under that code into a refreshPage event.
     */
    val setContentSourceListener = View.OnClickListener {
        val intent = Intent()
        intent.setClass(requireContext(), QuMagieMMCListFolderActivity::class.java)
        startActivityForResult(intent, 1280)
    }

    /**
     * Maps the three rows of R.menu.add_nas_method, shown by showLoginOption, to the QID login,
     * LAN search and manual-add pages; any other ID is ignored.
     */
    val addNasCallback: IMenuBottomSheet = object : IMenuBottomSheet {
        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.add_nas_by_qid -> startQidLoginPageV2()
                R.id.add_nas_by_search_lan -> startNASSearchPage()
                R.id.add_nas_manually -> startAddNASManuallyPage()
            }
        }
    }

    /**
     * Reads the web version from the main activity's private preferences (mode 0); a missing key
     * gives an empty string, and without a main activity the null result is converted by toString.
     */
    fun getQuMagieWebVersion(): String {
        val sharedPreferences = QuMagieMainActivity.mActivity?.getSharedPreferences("qumagie_preferences", 0)
        return sharedPreferences?.getString("qumagie_web_version", "").toString()
    }

    /**
     * showSetSourceContentUI uses this result to pick the admin message and to show the set-source
     * button.
     */
    fun isSupportSetContentSource(): Boolean {
        return QCL_FirmwareParserUtil.validQpkgVersion(SUPPORT_SET_CONTENT_SOURCE_VERSION, getQuMagieWebVersion())
    }

    /**
     * Same check against SUPPORT_NEW_SEARCH_VERSION.
     */
    fun isSupportNewSearchPage(): Boolean {
        return QCL_FirmwareParserUtil.validQpkgVersion(SUPPORT_NEW_SEARCH_VERSION, getQuMagieWebVersion())
    }

    /**
     * The row chosen in this add-device sheet reaches addNasCallback.
     */
    fun showLoginOption() {
        QBU_Utils.newInstance()
            .showBottomSheetWithHeaderTextDialog(mContext,
                getString(R.string.str_add_device),
                R.menu.add_nas_method,
                addNasCallback)
    }

    /**
     * The outer observer follows the fragment's own lifecycle, while
     * observeConnectionNoticeTransitions binds its inner observer to each new view owner. A view
     * rebuilt after a back-stack return therefore gets one fresh observer, and the old one goes
     * away with the old view. The null owner emitted when a view is destroyed is skipped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribe to connection notice changes for each view lifecycle.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            if (owner != null) observeConnectionNoticeTransitions(owner)
        }
    }
    /**
     * mContext is set here, before onCreate runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    /**
     * Returns Fragment's default, which is null for the no-argument constructor used here;
     * subclasses inflate their own layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    /**
     * Subclasses that call super get initObserver, which binds to viewLifecycleOwner and so can
     * only run once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }
    /**
     * Each firstLayerVisible event reaches setBottomNavVisible only when getContentIfNotHandled
     * returns a value; a null result changes nothing.
     */
    fun initObserver() {
        mGlobalViewModel.firstLayerVisible.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                setBottomNavVisible(it)
            }
        }
    }
    /**
     * Must run after the view exists, since the listener is bound to viewLifecycleOwner, and the
     * result has to be set on this fragment's childFragmentManager. If the task page was already
     * shown, the page refreshes through onUploadedFilesChanged. Otherwise BackgroundTasksActivity
     * opens with FLAG_ACTIVITY_CLEAR_TOP under REQ_UPLOAD_MEDIA_FROM_LOCAL_STORAGE, a code this
     * class passes on to super in onActivityResult.
     */
    fun setupUploadViaLocalStorageResult(){
        childFragmentManager.setFragmentResultListener(KEY_UPLOAD_FROM_LOCAL_STORAGE,viewLifecycleOwner){
            _,bundle->
            if(bundle.getBoolean(KEY_TASK_PAGE_ALREADY_SHOWN)){
                onUploadedFilesChanged()
            }else{
                startActivityForResult(
                    BackgroundTasksActivity.createIntent(this.requireActivity(), 0, 0).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                }, SystemConfig.REQ_UPLOAD_MEDIA_FROM_LOCAL_STORAGE)
            }
        }
    }
    /**
     * QID login results are only logged. Request 1280, from setContentSourceListener, posts
     * refreshPage to the activity-scoped GlobalViewModel on RESULT_OK and drops other result
     * codes; every other request code reaches super.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == QuMagieLoginV2.REQUEST_CODE_QID_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                DebugLog.log("[Qphoto]---ServerLogin onActivityResult() Activity.RESULT_OK")
            } else if (resultCode == QBW_QidLogin.RESULT_CODE_TARGET_SERVER_MATCH) {
                DebugLog.log("[Qphoto]---ServerLogin onActivityResult() Target match")
            } else if (resultCode == QBW_QidLogin.RESULT_CODE_TARGET_SERVER_NOT_MATCH) {
                DebugLog.log("[Qphoto]---ServerLogin onActivityResult() Target not match")
            }
        } else if (requestCode == 1280) {
            if (resultCode == Activity.RESULT_OK) {
                mGlobalViewModel.refreshPage.postValue(Event(true))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Asks the hosting main activity to take over a pull-to-refresh gesture.
     * Returns true when it did.
     */
    protected fun tryHandOverPullToMainScreen(): Boolean {
        // Also false whenever the host is not QuMagieMainActivity.
        return (mContext as? QuMagieMainActivity)?.takeOverPullToRefresh() == true
    }

    /**
     * The empty header hides the header TextView in the overload below.
     */
    fun showBottomSheetDialog(titleList: List<Int>, iconList: List<Int>, callback: IBottomSheet) {
        showBottomSheetDialog("", titleList, iconList, callback)
    }

    /**
     * Unlike the menu-based overloads, the callback receives the tapped row's position, not a menu
     * item ID; titleList and iconList go to BaseBottomSheetAdapter. The dialog stays local, so the
     * bottomSheetDialog field is not updated.
     */
    fun showBottomSheetDialog(header: String, titleList: List<Int>, iconList: List<Int>, callback: IBottomSheet) {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_base, null)
        bottomSheetDialog.setContentView(bottomSheetView)
        val listView = bottomSheetView.findViewById<ListView>(com.zendavel.media.R.id.lv_option)
        val headerText = bottomSheetView.findViewById<TextView>(com.zendavel.media.R.id.tv_header)
        headerText.isVisible = header.isNotEmpty()
        bottomSheetView.findViewById<TextView>(com.zendavel.media.R.id.tv_header).text = header
        listView.adapter = BaseBottomSheetAdapter(requireContext(), titleList, iconList)
        listView.setOnItemClickListener { _, _, position, _ ->
            callback.itemCallback(position)
            // The dialog is dismissed once an option is picked.
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    /**
     * Entries in visibilityOverrides win over the visibility declared in the menu XML, and IDs not
     * in the map keep menuItem.isVisible. Example: items A (visible) and B (hidden) with the map
     * {A to false, B to true} show only B. Hidden items are dropped from all three lists, so IDs,
     * titles and icons stay aligned by index for MenuBottomSheetAdapter.
     */
    fun showBottomSheetDialog(menuID: Int, callback: com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet, visibilityOverrides: Map<Int, Boolean> = emptyMap()) {
        val menuIdList = mutableListOf<Int>()
        val menuTitleList = mutableListOf<CharSequence>()
        val menuIconList = mutableListOf<Drawable>()
        val menu = MenuBuilder(mContext)
        val inflater = MenuInflater(mContext)
        inflater.inflate(menuID, menu)
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            val visibility = visibilityOverrides[menuItem.itemId] ?: menuItem.isVisible
            if (visibility) {
                menuIdList.add(menuItem.itemId)
                menuTitleList.add(menuItem.title.toString())
                // Items without an icon get a transparent placeholder, so icons stay in step
                // with titles by index.
                menuIconList.add(menuItem.icon ?: ColorDrawable(Color.TRANSPARENT))
            }
        }
        showBottomSheetDialog(menuIdList, menuTitleList, menuIconList, callback)
    }

    /**
     * Same filtering as the menu-resource overload, applied to an existing Menu and using only
     * each item's own visibility.
     */
    fun showBottomSheetDialog(menu: Menu, callback: com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet) {
        val menuIdList = mutableListOf<Int>()
        val menuTitleList = mutableListOf<CharSequence>()
        val menuIconList = mutableListOf<Drawable>()
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            if (menuItem.isVisible) {
                menuIdList.add(menuItem.itemId)
                menuTitleList.add(menuItem.title.toString())
                menuIconList.add(menuItem.icon ?: ColorDrawable(Color.TRANSPARENT))
            }
        }
        showBottomSheetDialog(menuIdList, menuTitleList, menuIconList, callback)
    }
    /**
     * Stores the new dialog in bottomSheetDialog, replacing any earlier reference, and passes it
     * to the adapter, which dismisses it when a row is tapped.
     */
    private fun showBottomSheetDialog(menuIdList: List<Int>, menuTitleList: List<CharSequence>, menuIconList: List<Drawable>, callback: com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet) {
        bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_base, null)
        bottomSheetDialog?.setContentView(bottomSheetView)
        val listView = bottomSheetView.findViewById<ListView>(com.zendavel.media.R.id.lv_option)
        listView.adapter = MenuBottomSheetAdapter(requireContext(), menuIdList, menuTitleList, menuIconList, callback, bottomSheetDialog)
        bottomSheetDialog?.show()
    }

    /**
     * Picks the toolbar of the AI search host or of the main activity; any other host yields null,
     * which every toolbar lookup in this class tolerates.
     */
    fun getToolBar(): Toolbar? {
        return when (mContext) {
            is QuMagieAISearchSourceHostActivity -> (mContext as QuMagieAISearchSourceHostActivity).mToolbar
            is QuMagieMainActivity -> (mContext as QuMagieMainActivity).mToolbar
            else ->
                (mContext as? QuMagieMainActivity)?.mToolbar
        }
    }

    val navCtrl: NavController?
        @JvmName("currentNavCtrl") get() = getNavCtrl()

    /**
     * The AI search host's controller, the main activity's mainNavCtrl, or null on any other host.
     */
    fun getNavCtrl(): NavController? {
        return when (mContext) {
            is QuMagieAISearchSourceHostActivity -> (mContext as QuMagieAISearchSourceHostActivity).navCtrl
            is QuMagieMainActivity -> (mContext as QuMagieMainActivity).mainNavCtrl
            else -> (mContext as? QuMagieMainActivity)?.mainNavCtrl
        }
    }

    /**
     * No-op outside QuMagieMainActivity; initObserver routes firstLayerVisible events here.
     */
    open fun setBottomNavVisible(visibility: Int) {
        (mContext as? QuMagieMainActivity)?.setBottomNavVisibility(visibility)
    }

    /**
     * True when the current destination is one of the bottom-nav root pages,
     * or a folder page that was not opened from another folder page.
     */
    fun isTopDestination(): Boolean {
        // Casts requireActivity() directly, so a call from a fragment hosted elsewhere throws
        // ClassCastException. Example: a folder page opened from the album page returns true,
        // while a folder page opened from another folder page returns false.
        val navCtrl = (requireActivity() as QuMagieMainActivity).mainNavCtrl
        val destId = navCtrl?.currentDestination?.id
        return when {
            destId == R.id.nav_photo_page -> true
            destId == R.id.nav_video_page -> true
            destId == R.id.nav_album_page -> true
            destId == R.id.nav_menu_page -> true
            destId == R.id.nav_folder_page -> {
                val previousEntry = (requireActivity() as QuMagieMainActivity).mainNavCtrl?.previousBackStackEntry
                previousEntry == null || previousEntry.destination.id != R.id.nav_folder_page
            }
            else -> false
        }
    }

    /**
     * False on hosts other than QuMagieMainActivity.
     */
    fun isMiniPlayerFullScreen(): Boolean {
        return if (mContext is QuMagieMainActivity){
            (mContext as QuMagieMainActivity).isMiniPlayerFullScreen()
        } else false
    }

    /**
     * Takes the host toolbar's search_view and hides it while the mini player is full screen;
     * otherwise it shows the view and clears its text when clearQuery is set. The listeners built
     * below read mSmartSearchViewModel only when they fire, so the parent-fragment requirement
     * applies at the first keystroke or focus, not here. Calling this again re-registers and makes
     * this fragment the owner.
     */
    fun initSearchview(clearQuery:Boolean = true, requestFocus:Boolean = true){
        mSearchView = getToolBar()?.findViewById(R.id.search_view)
        if(isMiniPlayerFullScreen()){
            mSearchView?.visibility = View.GONE
        }else{
            mSearchView?.visibility = View.VISIBLE
            if(clearQuery) {
                mSearchView?.findViewById<EditText>(com.zendavel.media.R.id.search_src_text)?.setText("")
            }
        }
        mSearchView?.setIconifiedByDefault(false)
        mSearchView?.maxWidth = Int.MAX_VALUE
        mSearchView?.queryHint = getString(com.zendavel.media.R.string.search)
        val searchEditText = mSearchView?.findViewById<EditText>(com.zendavel.media.R.id.search_src_text)
        searchEditText?.setHintTextColor(ContextCompat.getColor(QuMagieApp.context, R.color.search_hint_color))
        val searchCloseView = if(mSearchView!=null) mSearchView?.findViewById<ImageView>(com.zendavel.media.R.id.search_close_btn)
        else null
        val clear = View.OnClickListener { searchViewCloseListener() }
        val queryChange = object : SearchView.OnQueryTextListener {
            // Drops any pending tip request so it cannot reopen the tip list after navigation,
            // then opens results and records the query as a recent search of type -1, the type
            // setupTipRecyclerView treats as a plain keyword. Returning false leaves SearchView's
            // own submit handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                mSearchView?.clearFocus()
                mHandler.removeCallbacksAndMessages(null)
                launchSearchResult(query!!)
                mSmartSearchViewModel?.saveRecentSearch(TipItem(value = query, type = -1))
                qapFUVM.onFunctionTrigger("basic_search")
                return false
            }

            // Ignored while the mini player is full screen; returning true marks the change as
            // handled. Only a focused edit text counts, so programmatic changes on an unfocused
            // view do nothing, and text equal to the stored omniterm is skipped. Each accepted
            // change cancels the previous post, so typing "cat" quickly sets the omniterm three
            // times but yields one getSearchTips call 300 ms after the "t".
            override fun onQueryTextChange(newText: String?): Boolean {
                if (isMiniPlayerFullScreen()) {
                    return true
                }
                if (searchEditText?.isFocused == true) {
                    if (mSmartSearchViewModel?.getOmniterm() != newText) {
                        mSmartSearchViewModel?.setOmniterm(newText!!)
                        if (hideContentOnSearchInput) {
                            mContainer?.visibility = View.GONE
                        }
                        mNoSearchTipResult?.visibility = View.GONE
                        mHandler.removeCallbacksAndMessages(null)
                        mHandler.postDelayed({
                            mTipRecyclerView?.visibility = View.VISIBLE
                            mSmartSearchViewModel?.getSearchTips()
                        }, 300L)
                    }
                }
                return false
            }
        }
        // Acts only while the edit text is unfocused. Empty text asks for tips at once, without
        // the 300 ms delay; other text is passed to onQueryTextChange.
        val onClick = View.OnClickListener {
            searchEditText?.let { v ->
                if (v.text != null && !v.isFocused) {
                    if (v.text.isEmpty()) {
                        mSmartSearchViewModel?.getSearchTips()
                    } else {
                        queryChange.onQueryTextChange(v.text.toString())
                    }
                }
            }
        }
        // On gaining focus it behaves like the tap handler: empty text fetches tips at once and
        // other text goes through onQueryTextChange. Losing focus does nothing.
        val onFocus = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                searchEditText?.let { v ->
                    if (v.text != null) {
                        if (v.text.isEmpty()) {
                            mSmartSearchViewModel?.getSearchTips()
                        } else {
                            queryChange.onQueryTextChange(v.text.toString())
                        }
                    }
                }
            }
        }
        // The SearchView lives in the shared toolbar, so registering replaces whichever page's
        // listeners were installed and tags this fragment's token as owner; release and destroy
        // check that tag.
        mSearchView?.let { searchView ->
            ToolbarSearchViewOwnership.register(
                searchView,
                searchEditText,
                searchCloseView,
                mSearchViewOwnerToken,
                queryChange,
                clear,
                onClick,
                onFocus
            )
        }
        if(requestFocus)mSearchView?.requestFocus()
    }

    /**
     * Resets the box when its close button is tapped: clears the edit text and the query without
     * submitting, restores the hint, cancels in-flight requests tagged search_list_tag through
     * RetrofitManager and hides the image-search banner.
     */
    fun searchViewCloseListener() {
        mSearchView?.let {
            it.requestFocusFromTouch()
            val searchTv = it.findViewById<EditText>(com.zendavel.media.R.id.search_src_text)
            if (searchTv != null) {
                searchTv.setText("")
            }
            it.setQuery("",false)
            it.queryHint = mContext.getString(com.zendavel.media.R.string.search)
        }
        RetrofitManager.getInstance().cancelAllRequestWithTag("search_list_tag")
        mImageSearchLayout?.visibility = View.GONE
    }

    /**
     * Clearing first keeps a rebuild from stacking duplicate items; invalidateOptionsMenu in
     * observeConnectionNoticeTransitions triggers such a rebuild when the blocked state changes.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.action_menu_main, menu)
        // Hide the toolbar's search/more entries while blocked by login.
        val blocked = blockedByLogin()
        menu.findItem(R.id.search_view)?.isVisible = !blocked
        menu.findItem(R.id.more)?.isVisible = !blocked
    }

    /**
     * The search item is consumed either way: while not logged in, Utils shows a snackbar and
     * nothing opens; otherwise the 1.x search view opens. Other items return false so the host or
     * other fragments can handle them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_view) {
            if (inNonLoginedStateAndShowSnackbarMsg()){
                return true
            }
            getNavCtrl()?.navigate(R.id.action_open_searchview_1_x)
            return true
        }
        return false
    }

    /**
     * menuType 0 labels the rows day with title, day and month, plus year when supportYearLayout
     * is set; other types use large with title, medium and small, plus list when supportListLayout
     * is set. Rows report layout 0 large, 1 medium, 2 small, and 3 or 4 for the fourth row.
     * Example: with menuType 1, supportListLayout true and supportYearLayout false, tapping list
     * reports 4, and getCheckedLayoutId maps 4 back to rb_list the next time.
     */
    fun showViewModeDialog(config: ViewModeConfig, listener: ViewModeDialogClickListener) {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_dialog_view_mode, null)
        val layoutRadioGroup = bottomSheetView.findViewById<RadioGroup>(R.id.rg_layout)
        val largeWithTitleLayoutRadioButton = bottomSheetView.findViewById<RadioButton>(R.id.rb_large_with_title)
        val mediumLayoutRadioButton = bottomSheetView.findViewById<RadioButton>(R.id.rb_medium)
        val smallLayoutRadioButton = bottomSheetView.findViewById<RadioButton>(R.id.rb_small)
        val listLayoutRadioButton = bottomSheetView.findViewById<RadioButton>(R.id.rb_list)
        val sortByTitle = bottomSheetView.findViewById<TextView>(R.id.tv_sort_by)
        val sortByLayout = bottomSheetView.findViewById<ConstraintLayout>(R.id.cl_sort_by)
        val sortOrderIconView = bottomSheetView.findViewById<ImageView>(R.id.iv_sort_by)
        val sortOptionTextView = bottomSheetView.findViewById<TextView>(R.id.tv_sort_by_option)
        if (config.menuType == 0) {
            largeWithTitleLayoutRadioButton.setText(R.string.str_layout_day_with_title)
            mediumLayoutRadioButton.setText(com.zendavel.media.R.string.day)
            smallLayoutRadioButton.setText(com.zendavel.media.R.string.month)
            if (config.supportYearLayout) {
                listLayoutRadioButton.setText(com.zendavel.media.R.string.year)
                listLayoutRadioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_display_year, 0, 0, 0)
            } else {
                listLayoutRadioButton.isVisible = false
            }
        } else {
            largeWithTitleLayoutRadioButton.setText(R.string.str_layout_large_with_title)
            mediumLayoutRadioButton.setText(R.string.str_layout_medium)
            smallLayoutRadioButton.setText(R.string.str_layout_small)
            if (config.supportListLayout) {
                listLayoutRadioButton.setText(R.string.str_layout_list)
                listLayoutRadioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_display_list, 0, 0, 0)
            } else {
                listLayoutRadioButton.isVisible = false
            }
        }
        // The initial check is made before the listener is attached, so opening the dialog reports
        // no selection.
        layoutRadioGroup.check(getCheckedLayoutId(config.checkedLayoutOption))
        layoutRadioGroup.setOnCheckedChangeListener { _, i ->
            when(i) {
                R.id.rb_large_with_title -> {
                    listener.onLayoutOptionClick(0)
                }
                R.id.rb_medium -> {
                    listener.onLayoutOptionClick(1)
                }
                R.id.rb_small -> {
                    listener.onLayoutOptionClick(2)
                }
                R.id.rb_list -> {
                    // The fourth row means year when supportYearLayout is set (3) and list
                    // otherwise (4).
                    val layoutOption = if (config.supportYearLayout) 3 else 4
                    listener.onLayoutOptionClick(layoutOption)
                }
                else -> {
                    // Any other checked ID reports 1 (medium).
                    listener.onLayoutOptionClick(1)
                }
            }
        }
        // Grid type 0 is span and 1 is grid. A tap stores the choice through
        // SystemConfig.setGridTypePreference before telling the listener, swaps both icons'
        // selected state and leaves the dialog open.
        if (config.supportChangeGridType) {
            bottomSheetView.findViewById<ConstraintLayout>(R.id.cl_grid).isVisible = true
            val isSpanGrid = config.gridType == 0
            val spanIconView = bottomSheetView.findViewById<ImageView>(R.id.iv_span)
            val gridIconView = bottomSheetView.findViewById<ImageView>(R.id.iv_grid)
            spanIconView.isSelected = isSpanGrid
            spanIconView.setOnClickListener {
                SystemConfig.setGridTypePreference(mContext, 0)
                spanIconView.isSelected = true
                gridIconView.isSelected = false
                listener.onGridTypeClick(0)
            }
            gridIconView.isSelected = !isSpanGrid
            gridIconView.setOnClickListener {
                SystemConfig.setGridTypePreference(mContext, 1)
                gridIconView.isSelected = true
                spanIconView.isSelected = false
                listener.onGridTypeClick(1)
            }
        } else {
            bottomSheetView.findViewById<ConstraintLayout>(R.id.cl_grid).isGone = true
        }
        // When sorting is supported, the row shows the current order icon and option text; tapping
        // it closes this dialog and calls onSortByClick.
        if (!config.supportSort) {
            sortByTitle.isGone = true
            sortByLayout.isGone = true
        } else {
            sortOrderIconView.setImageResource(SortUtil.getSortOrderDisplayResId(config.checkedSortOrder))
            sortOptionTextView.setText(SortUtil.getSortOptionDisplayStrResId(config.checkedSortOption))
            sortByLayout.setOnClickListener {
                listener.onSortByClick()
                bottomSheetDialog.dismiss()
            }
        }
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /**
     * menuType 0 hides the six extra sort options and name. Other types show them, show name only
     * when Utils.supportFilenameSortSearch allows it, and menuType 32 then hides date imported,
     * type, file size and rating again. Options outside these lists keep their XML visibility.
     */
    fun showSortDialog(menuType: Int, checkedSortOrder: Int, checkedSortOption: Int, listener: SortUtil.SortDialogClickListener) {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_dialog_sort_by, null)
        val optionsVisible: Int = if (menuType == 0) View.GONE else View.VISIBLE
        listOf(
            R.id.rb_sort_by_modified_date,
            R.id.rb_sort_by_date_import,
            R.id.rb_sort_by_type,
            R.id.rb_sort_by_file_size,
            R.id.rb_sort_by_rating,
            R.id.rb_sort_by_title).forEach {
            bottomSheetView.findViewById<RadioButton>(it)?.visibility = optionsVisible
        }
        val sortByNameVisible: Int = if (menuType != 0) {
            if (Utils.supportFilenameSortSearch(requireContext())) View.VISIBLE else View.GONE
        } else View.GONE
        bottomSheetView.findViewById<RadioButton>(R.id.rb_sort_by_name)?.visibility = sortByNameVisible

        if (menuType == 32) {
            bottomSheetView.findViewById<RadioButton>(R.id.rb_sort_by_date_import)?.visibility = View.GONE
            bottomSheetView.findViewById<RadioButton>(R.id.rb_sort_by_type)?.visibility = View.GONE
            bottomSheetView.findViewById<RadioButton>(R.id.rb_sort_by_file_size)?.visibility = View.GONE
            bottomSheetView.findViewById<RadioButton>(R.id.rb_sort_by_rating)?.visibility = View.GONE
        }

        val sortOrderRadioGroup = bottomSheetView.findViewById<RadioGroup>(R.id.rg_sort_order)
        val sortByRadioGroup = bottomSheetView.findViewById<RadioGroup>(R.id.rg_sort_by)
        val saveSortSettingButton = bottomSheetView.findViewById<TextView>(R.id.tv_done)
        sortOrderRadioGroup.check(SortUtil.getSortOrderCheckedId(checkedSortOrder))
        sortByRadioGroup.check(SortUtil.getSortOptionCheckedId(checkedSortOption))
        // Done closes the dialog, maps the checked radio IDs back to values and calls
        // onApplySorting only when something changed. Example: opened with order 1 and option 2,
        // tapping Done unchanged calls nothing, while switching only the order reports the new
        // order with option 2.
        saveSortSettingButton.setOnClickListener {
            bottomSheetDialog.dismiss()
            val newSortOrder = SortUtil.getCheckedSortOrderById(sortOrderRadioGroup.checkedRadioButtonId)
            val newSortOption = SortUtil.getCheckedSortOptionById(sortByRadioGroup.checkedRadioButtonId)
            if (newSortOrder == checkedSortOrder && newSortOption == checkedSortOption) {
                return@setOnClickListener
            }
            listener.onApplySorting(newSortOrder, newSortOption)
        }
        bottomSheetDialog.setContentView(bottomSheetView)
        bottomSheetDialog.show()
    }

    /**
     * Always this fragment's own host, unlike findDialogHost.
     */
    override fun getDialogHost(): QBUI_DialogHost =
        ensureDialogHost()

    /**
     * Prefers the host of the nearest dialog parent found by findDialogParent when that parent
     * owns one, and otherwise falls back to this fragment's host; uploadFromLocalStorage navigates
     * through it.
     */
    open fun findDialogHost(): QBUI_DialogHost? {
        return when (val fragmentDialogParent = findDialogParent()) {
            is QBUI_DialogHostOwner -> fragmentDialogParent.dialogHost
            else -> ensureDialogHost()
        }
    }

    /**
     * Builds the QBU_SimpleDialogHost once and returns that same instance on later calls.
     */
    private fun ensureDialogHost(): QBUI_DialogHost {
        if (mDialogHostDelegate == null) {
            mDialogHostDelegate = QBU_SimpleDialogHost(this)
        }
        return mDialogHostDelegate!!
    }

    /**
     * Accepts a Throwable, a message String, a string resource Int or DeviceOfflineSignal; on the
     * fallback path any other value, and null, shows nothing.
     */
    fun setSnackBar(baseView: View?, any: Any?) {
        // Inside the main activity, the activity decides how to show the error; other hosts use
        // the local mapping below, which needs the page's view.
        if (mContext is QuMagieMainActivity) {
            (mContext as QuMagieMainActivity).setSnackbar(any)
        } else if (baseView != null) {
            handleSnackbarFallback(baseView, any)
        }
    }

    /**
     * Unwraps ExecutionException recursively and maps ApiErrorException by its cause. Example: an
     * ExecutionException wrapping an ApiErrorException caused by ConnectException shows
     * str_network_error, and an ApiErrorException with an unlisted cause shows its own message.
     * Unmatched values, including null, show nothing.
     */
    private fun handleSnackbarFallback(baseView: View, exception: Any?) {
        when (exception) {
            is TimeoutException -> {
                setSnackbar(getString(R.string.str_socket_timeout))
            }

            is ExecutionException -> {
                handleSnackbarFallback(baseView, exception.cause)
            }

            is ApiErrorException -> {
                when (val cause = exception.cause) {
                    is ConnectException -> {
                        setSnackbar(getString(R.string.str_network_error))
                    }

                    is SocketException, is SocketTimeoutException -> {
                        setSnackbar(getString(R.string.str_socket_timeout))
                    }

                    is ProtocolException, is UnknownException -> {
                        setSnackbar(getString(com.zendavel.media.R.string.str_connection_failed))
                    }

                    is APICancelException -> {
                        showAPICancelSnackbar()
                    }

                    else -> {
                        setSnackbar(exception.message!!)
                    }
                }
            }

            is String -> {
                setSnackbar(exception)
            }

            is Int -> {
                setSnackbar(getString(exception))
            }

            // Matched by equality rather than by type, so only the DeviceOfflineSignal value
            // itself hits this branch.
            DeviceOfflineSignal -> setSnackbar(getString(com.zendavel.media.R.string.noNetwork))
        }
    }

    /**
     * Anchors to the activity's content view and does nothing when the fragment has no activity or
     * that view is missing; long messages wrap to at most SNACKBAR_MAX_LINE lines.
     */
    private fun setSnackbar(msg: String) {
        activity?.let {
            val content = it.findViewById<View>(android.R.id.content) ?: return@let
            val snackBar = Snackbar.make(content, msg, Snackbar.LENGTH_SHORT)
            snackBar.setTextMaxLines(com.zendavel.mobile.qumagieV2.util.Utils.SNACKBAR_MAX_LINE)
            snackBar.show()
        }
    }

    private fun showAPICancelSnackbar() {
        // NoNetwork shows no network, Logining shows still logging in, anything else shows connection
        // failed.
        when (LoginState.state) {
            LoginState.NoNetwork -> {
                setSnackbar(getString(com.zendavel.media.R.string.noNetwork))
            }

            LoginState.Logining -> {
                setSnackbar(getString(R.string.str_still_logining))
            }

            else -> {
                setSnackbar(getString(com.zendavel.media.R.string.str_connection_failed))
            }
        }
    }

    /**
     * Hands the views, the activity, the visibility flag and error code "-999" to
     * CheckNoSourceContentHandler's shared handler, then sends it empty message 0.
     */
    protected fun checkSourceContentStatus(viewParent: View, ivSourceContent: ImageView, tvSourceContent: TextView, visible: Boolean) {
        CheckNoSourceContentHandler.getHandler()
            .setParentView(viewParent)
            .setImgView(ivSourceContent)
            .setTextView(tvSourceContent)
            .setActivity(activity)
            .setErrorCode("-999")
            .setVisibility(visible)
            .sendEmptyMessage(0)
    }

    /**
     * Rebuilds the main FAB's in and out animators. Call it before setMainFabVisible, since
     * without animators a GONE FAB stays hidden.
     */
    fun setupMainFabAnimator(fabMain: FloatingActionButton?) {
        createFabAnimators(fabMain).apply {
            mFabMenuIn = first
            mFabMenuOut = second
        }
    }
    /**
     * Same for the AI chat FAB; setupAiChatFab calls it after storing mFabAiChat.
     */
    private fun setupFabAiChatAnimator() {
        createFabAnimators(mFabAiChat).apply {
            mFabAiChatIn = first
            mFabAiChatOut = second
        }
    }
    /**
     * Both animators drive translationY on the given FAB, each with its own listener object; the
     * 0f given here is overwritten by setFloatValues in animateFabVisibility before each start.
     */
    private fun createFabAnimators(fab: FloatingActionButton?): Pair<ObjectAnimator, ObjectAnimator> {
        val animIn = ObjectAnimator
            .ofFloat(fab, "translationY", 0f).apply {
                removeAllListeners()
                addListener(BaseFragmentCreateFabAnimatorsAnimInClosure1x1(fab))
            }
        val animOut = ObjectAnimator
            .ofFloat(fab, "translationY", 0f).apply {
                removeAllListeners()
                addListener(BaseFragmentCreateFabAnimatorsAnimOutClosure1x1(fab))
            }
        return Pair(animIn, animOut)
    }
    /**
     * Never sets visibility itself. It cancels the opposite animator, then slides a GONE FAB in
     * from its height plus bottom margin to 0, or slides a VISIBLE FAB out by that distance; given
     * one value, ObjectAnimator starts from the current translation. Example: height 56 px and
     * margin 16 px animate 72 to 0 on show and the current value to 72 on hide. Showing an already
     * visible FAB just resets translationY, and any non-VISIBLE request, INVISIBLE included, takes
     * the hide path.
     */
    private fun animateFabVisibility(
        fab: FloatingActionButton?,
        animIn: ObjectAnimator?,
        animOut: ObjectAnimator?,
        visibility: Int) {
        if (visibility == View.VISIBLE) {
            animOut?.cancel()
            if (fab?.visibility == View.GONE) {
                animIn?.setFloatValues(
                    fab.height.toFloat() + Utils.getMarginBottom(fab),
                    0f
                )
                animIn?.start()
            } else {
                fab?.translationY = 0f
            }
        } else {
            animIn?.cancel()
            if (fab?.visibility == View.VISIBLE) {
                animOut?.setFloatValues(fab.height.toFloat() + Utils.getMarginBottom(fab))
                animOut?.start()
            }
        }
    }
    /**
     * Hook for a subclass's own FABs, empty by default; setDualFabVisible calls it before handling
     * the AI chat FAB.
     */
    protected open fun setHostFabsVisible(visibility: Int) {}

    /**
     * Re-applies the current FAB visibility; subclasses override to call
     * their own FAB visibility setters.
     */
    protected open fun reapplyFabVisibility() {}

    /**
     * Hides all FABs, then shows the chat dialog on parentFragmentManager. Its dismiss and
     * navigation callbacks check isAdded and view first, so a callback arriving after this
     * fragment lost its view is ignored, and in that case the FABs are not restored.
     */
    fun showAiChatDialog(
        scopeType: String = "global",
        scopeValue: String? = null,
        scopeName: String? = null
    ) {
        val dialog = AiChatDialogFragment.newInstance(scopeType, scopeValue, scopeName)
        dialog.onDismissListener = {
            if (isAdded && view != null) {
                setDualFabVisible(View.VISIBLE)
            }
        }
        dialog.onNavigateAction = { action, extras ->
            if (isAdded && view != null) {
                handleAiChatNavigation(action, extras)
            }
        }
        setDualFabVisible(View.GONE)
        dialog.show(parentFragmentManager, "AiChatDialogFragment")
    }

    /**
     * Handle navigation actions from AI chat. Subclasses can override to handle
     * route-specific destinations.
     */
    open fun handleAiChatNavigation(action: String, extras: Map<String, Any?>?) {
        // Unknown actions are ignored. Activity and free-up-space actions go through navigateSafe.
        // SEARCH_RESULTS runs only when extras carry a ConditionSearchRequest under searchRequest;
        // a missing or differently typed value does nothing.
        when (action) {
            "BACKUP_SETTINGS" -> {
                navigateSafe { startActivity(Intent(mContext, SettingAutoUploadActivity::class.java)) }
            }
            "SLEEP_MODE_SETTINGS" -> {
                navigateSafe { startActivity(Intent(mContext, SleepModeActivity::class.java)) }
            }
            "BACKGROUND_TASKS" -> {
                navigateSafe { startActivity(Intent(mContext, BackgroundTasksActivity::class.java)) }
            }
            "SEARCH_RESULTS" -> {
                val searchRequest = extras?.get("searchRequest") as? ConditionSearchRequest
                searchRequest?.let { req ->
                    val args = Bundle().apply {
                        putBoolean("selectPhoto", false)
                        putInt("albumType", 0x0017)
                        putSerializable("searchRequest", req)
                    }
                    try {
                        findNavController().navigate(R.id.action_global_search_results, args)
                    } catch (e: Exception) {
                        DebugLog.log("[AiChat] Navigation failed: ${e.message}")
                    }
                }
            }
            "FREE_UP_SPACE" -> {
                navigateSafe {
                    findNavController().navigate(R.id.action_global_freeup_space)
                }
            }
        }
    }

    /**
     * Swallows and logs any exception from block, such as the IllegalArgumentException that
     * Navigation throws for an action unknown to the current destination.
     */
    private inline fun navigateSafe(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            DebugLog.log("[AiChat] Navigation failed: ${e.message}")
        }
    }

    /**
     * No-op when rootView is null or has no fab_ai_chat. It needs the view lifecycle, since
     * ensureAiChatFabState launches on viewLifecycleOwner.
     */
    fun setupAiChatFab(rootView: View?) {
        rootView?.findViewById<FloatingActionButton>(R.id.fab_ai_chat)?.let {
            mFabAiChat = it
            setupFabAiChatAnimator()
            mFabAiChat?.setOnClickListener { onAiChatFabClicked() }
            ensureAiChatFabState()
        }
    }

    /**
     * Subclasses override this to open the chat with a narrower scope.
     */
    open fun onAiChatFabClicked() {
        showAiChatDialog()
    }

    /**
     * Cancels any earlier collector, then collects availability and consent updates in the view's
     * lifecycle scope, so collection stops when the view is destroyed.
     */
    fun ensureAiChatFabState() {
        if (mFabAiChat == null) return
        aiCapabilityObserverJob?.cancel()
        // Re-evaluate the AI chat FAB whenever availability or terms consent changes.
        aiCapabilityObserverJob = viewLifecycleOwner.lifecycleScope.launch {
            merge(AiChatAvailabilityCache.updates, AiTermsConsentRepository.state)
                .collect(BaseFragmentEnsureAiChatFabStateClosure1x1(this@BaseFragment))
        }
    }

    /**
     * Recomputed on every call from the login and notice state, the availability, the stored
     * preference and the current consent.
     */
    internal open fun shouldShowAiChatFab(): Boolean =
        deriveAiChatFabVisible(
            !blockedByLogin(),
            AiTermsAvailability.aiAssistantAvailable(),
            aiChatSettings.isAiChatEnabled,
            AiTermsConsentRepository.currentState(mContext).agreed
        )

    /**
     * A notice or a logout hides the FAB at once, without animation. Pages opened from AI search
     * keep it hidden through the animated path, whatever visibility is asked for.
     */
    fun setMainFabVisible(fabMain: FloatingActionButton?, visibility: Int) {
        if (blockedByLogin()) {
            fabMain?.visibility = View.GONE
            return
        }
        val fabVisibility = if (mFromAISearch) View.GONE else visibility
        animateFabVisibility(fabMain, mFabMenuIn, mFabMenuOut, fabVisibility)
    }
    /**
     * When the FAB is not allowed, it is reset and hidden at once, so a later allowed show finds
     * it GONE and runs the slide-in from the bottom.
     */
    fun setFabAiChatVisible(visibility: Int) {
        if (!shouldShowAiChatFab()) {
            mFabAiChat?.translationY = 0f
            mFabAiChat?.visibility = View.GONE
            return
        }
        animateFabVisibility(mFabAiChat, mFabAiChatIn, mFabAiChatOut, visibility)
    }

    /**
     * Updates both the host fragment's FABs and the AI-chat FAB in one call.
     */
    fun setDualFabVisible(visibility: Int) {
        setHostFabsVisible(visibility)
        setFabAiChatVisible(visibility)
    }

    /**
     * Replaces any earlier listener.
     */
    fun setPageInfoListener(pageInfoListener: OnPageInfoListener) {
        mPageInfoListener = pageInfoListener
    }

    /**
     * Runs in mFolderFileViewModel's viewModelScope on Dispatchers.IO, so it outlives the view
     * until that ViewModel is cleared. After the first main-thread step, it returns when the host
     * is not QuMagieMainActivity. Folder info is fetched off the main thread, and writable
     * defaults to "1" when none is found. The Utils.checkPathWritable result is handed, together
     * with nextAction, to the last main-thread step.
     */
    fun checkSourceContent(nextAction: () -> Unit) {
        mFolderFileViewModel.viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main, BaseFragmentCheckSourceContentClosure1x1(this@BaseFragment))
            if (mContext !is QuMagieMainActivity) return@launch
            withContext(Dispatchers.Main, BaseFragmentCheckSourceContentClosure1x2(this@BaseFragment))
            val pageInfo = mPageInfoListener?.getPageInfo()
            val currentFolderInfo = mFolderFileViewModel.getFolderInfo(pageInfo)
            val writable = currentFolderInfo?.writable ?: "1"
            val path = pageInfo?.pathInfo?.path
            val result = Utils.checkPathWritable(path, writable)
            DebugLog.log("[checkSourceContent] writable= $writable, result= $result")
            withContext(Dispatchers.Main, BaseFragmentCheckSourceContentClosure1x3(result, nextAction, this@BaseFragment))
        }
    }

    /**
     * Does nothing outside QuMagieMainActivity. On grant, it starts PhotoTagIndexWorker when
     * upload AI tagging is enabled in a fresh Settings read, then shows the upload source sheet;
     * on denial, it shows a toast.
     */
    fun checkPermissionForUpload() {
        if(mContext is QuMagieMainActivity){
            DynamicPermissionManager.checkUploadPermission(mContext, {
                val pref = Settings()
                if (pref.isUploadAiTagEnabled) {
                    PhotoTagIndexWorker.start(mContext.applicationContext)
                }
                showUploadSelectDialog()
            }, {
                Toast.makeText(mContext, resources.getString(com.zendavel.media.R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show()
            })
        }
    }
    /**
     * The row chosen in this sheet, built from R.menu.menu_select_upload_source, goes to
     * mSelectUploadSourceCallback.
     */
    private fun showUploadSelectDialog(){
        QBU_Utils.newInstance()
            .showBottomSheetWithHeaderTextDialog(mContext,
            QuMagieApp.context.getString(R.string.str_select_upload_source),
            R.menu.menu_select_upload_source,
            mSelectUploadSourceCallback)
    }
    /**
     * The server is read from the selected session at tap time; IDs other than the two upload rows
     * are ignored.
     */
    private val mSelectUploadSourceCallback = object : IMenuBottomSheet {
        override fun itemCallback(itemID: Int) {
            val selServer = CommonResource.getSelectedSession().server
            when (itemID) {
                R.id.item_photo_gallery -> {
                    uploadFromPhotoGallery(selServer)
                }
                R.id.item_local_storage -> {
                    uploadFromLocalStorage()
                }
            }
        }
    }
    /**
     * Needs external storage. The gallery gets the server and, when available, the page info, and
     * reports back under REQ_UPLOAD_MEDIA_FROM_PHOTO_GALLERY; without storage, a non-cancelable
     * warning with one confirm button appears.
     */
    private fun uploadFromPhotoGallery(selServer: QCL_Server) {
        if (CommonResource.isExternalStorageExist()) {
            val i = Intent()
            i.setClass(QuMagieApp.context, PhotoGallery::class.java)
            i.putExtra("server", selServer)
            if(mPageInfoListener!=null){
                if(mPageInfoListener?.getPageInfo()!=null){
                    i.putExtra("page_content", mPageInfoListener?.getPageInfo())
                }
            }
            startActivityForResult(i, SystemConfig.REQ_UPLOAD_MEDIA_FROM_PHOTO_GALLERY)
        } else {
            val builder = AlertDialog.Builder(mContext,R.style.AlertDialogTheme)
            builder.setCancelable(false)
                    .setTitle(com.zendavel.media.R.string.warning)
                    .setMessage(com.zendavel.media.R.string.noExternalStorageMounted)
                    .setPositiveButton(QuMagieApp.context.resources.getString(com.zendavel.media.R.string.confirm)) {
                        dialogInterface, _ ->
                        dialogInterface.dismiss()
                    }
            val dialog = builder.create()
            dialog.show()
        }
    }
    /**
     * Collects the current path, the album ID and videoOnly, which is true when the page's album
     * type is 21; without page info these stay null, empty and false. The full-screen picker opens
     * through findDialogHost with them wrapped in SelectLocalFileUploadDialogArgs, with false as
     * the fourth flag.
     */
    private fun uploadFromLocalStorage() {
        var currentFile:String?=null
        var albumId = ""
        var videoOnly = false

        mPageInfoListener?.getPageInfo()?.let { pageInfo ->
            if (pageInfo.pathInfo != null) {
                currentFile = pageInfo.pathInfo?.path
            }
            pageInfo.albumContent?.let {
                albumId = it.albumId
                videoOnly = (it.albumType == 21)
            }
        }

        DebugLog.log("currentFile : $currentFile")
        DebugLog.log("albumId : $albumId")
        DebugLog.log("videoOnly: $videoOnly")
        findDialogHost()?.navigateTo(
            QBU_DialogDestination(
                "SelectLocalFileUploadFullScreenDialog",
                SelectLocalFileUploadFullScreenDialog::class.java.name,
                bundleOf("select local file args" to SelectLocalFileUploadDialogArgs(
                    currentFile,
                    albumId,
                    videoOnly,
                    false
                )),
                "",
                false
            )
        )
    }

    /**
     * One-button message dialog for the given string; OK only dismisses it.
     */
    fun showNoPermissionDialog(msgResId: Int){
        QBU_DialogManagerV2.showMessageDialog_1Btn(mContext, 0, "", resources.getString(msgResId), com.zendavel.qtshttp.R.string.ok) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
    }
    /**
     * True when not logged in or when no server ID is stored. Example: logged in but with an empty
     * server ID still returns true.
     */
    fun isLogoutOrNoExistNAS() : Boolean {
        val isLoggedIn = (SystemConfig.isLogined(QuMagieApp.context) == SystemConfig.INT_TRUE)
        val serverId = SystemConfig.getServerID(QuMagieApp.context)
        val hasServerId = serverId.isNotEmpty()
        return !isLoggedIn || !hasServerId
    }

    fun inNonLoginedStateAndShowSnackbarMsg(): Boolean {
        return com.zendavel.mobile.qumagieV2.util.Utils.inNonLoginedStateAndShowSnackbarMsg(requireContext())
    }

    /**
     * Each add-device or login page started below receives fromSharePage as an extra.
     */
    fun startQidLoginPageV2() {
        val intent = Intent(this.mContext, BaseQIDContainerActivityV2::class.java)
        intent.putExtra("fromSharePage", fromSharePage())
        startActivity(intent)
    }

    /**
     * Starts the LAN search page with startFromLoginPage true and openQfile false.
     */
    fun startNASSearchPage() {
        val intent = Intent()
        intent.putExtra("startFromLoginPage", true)
        intent.putExtra("openQfile", false)
        intent.putExtra("fromSharePage", fromSharePage())
        intent.setClass(QuMagieApp.context, QphotoSearchLocalServer::class.java)
        startActivity(intent)
    }

    /**
     * Opens a blank add-server form for a result under REQUEST_CODE_ADD_SERVER; this class passes
     * that code to super in onActivityResult.
     */
    fun startAddNASManuallyPage() {
        val intent = Intent(mContext, EditServer::class.java)
        intent.putExtra("addServer", true)
        intent.putExtra("openQfile", false)
        intent.putExtra("fromSharePage", fromSharePage())
        startActivityForResult(intent, QphotoSearchLocalServer.REQUEST_CODE_ADD_SERVER)
    }

    /**
     * Opens the edit form for an existing server with action editserver and expects no result;
     * loginClicklistener may pass a null server here.
     */
    fun startAddNASManuallyPage(server: QCL_Server?) {
        val intent = EditServer.createIntent(mContext, server, true, 0, fromSharePage())
        intent.action = "editserver"
        startActivity(intent)
    }

    /**
     * Activity-scoped [ConnectionNoticeViewModel], or null when the host is
     * not [QuMagieMainActivity].
     */
    protected fun connectionNoticeVm(): ConnectionNoticeViewModel? =
        (activity as? QuMagieMainActivity)?.let {
            // Activity-scoped, so every fragment in the main activity reads the same pending
            // notice and revision.
            ViewModelProvider(it)[ConnectionNoticeViewModel::class.java]
        }

    /**
     * True when a pending connection notice is shown or the session is not
     * logged in.
     */
    protected fun blockedByLogin(): Boolean =
        connectionNoticeVm()?.pending?.current != null ||
            com.zendavel.mobile.qumagieV2.util.Utils.inNonLoginedState(mContext)

    /**
     * Re-applies FAB visibility and rebuilds the option menu when the pending
     * connection notice state changes.
     */
    private fun observeConnectionNoticeTransitions(viewOwner: LifecycleOwner) {
        // No-op outside the main activity. On each revision, NoticeFabGate uses the old and new
        // blocked state to decide whether to re-apply FABs and, within that, whether the menu must
        // be rebuilt. hiddenByNotice is updated on every revision either way, so the next
        // comparison starts from the latest state.
        val vm = connectionNoticeVm() ?: return
        vm.revision.observe(viewOwner, Observer {
            val blockedNow = vm.pending.current != null
            if (NoticeFabGate.shouldReevaluate(blockedNow, hiddenByNotice)) {
                reapplyFabVisibility()
                if (NoticeFabGate.menuNeedsRebuild(blockedNow, hiddenByNotice)) {
                    requireActivity().invalidateOptionsMenu()
                }
            }
            hiddenByNotice = blockedNow
        })
    }

    /**
     * Admins see the set-source message and button when the web version supports them, and
     * otherwise the no-source admin message without a button. Others get the non-admin message and
     * no button. Hiding leaves the text as it was.
     */
    protected open fun showSetSourceContentUI(show: Boolean) {
        mLlSetContentSource?.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            if (CommonResource.getSelectedSession().isAdmin) {
                mTvContentSourceDescription?.text = if (isSupportSetContentSource())
                    QuMagieApp.context.getString(R.string.str_admin_set_content_source_message)
                else
                    QuMagieApp.context.getString(R.string.str_no_source_content_admin)
                mBtnSetContentSource?.visibility = if (isSupportSetContentSource()) View.VISIBLE else View.GONE
            } else {
                mTvContentSourceDescription?.text = QuMagieApp.context.getString(R.string.str_no_source_content_non_admin)
                mBtnSetContentSource?.visibility = View.GONE
            }
        }
    }

    /**
     * The three flags are applied independently, so the caller alone decides which combination
     * shows.
     */
    fun showContent(showSourceContent: Boolean, showNoFile: Boolean, showContent: Boolean) {
        showSetSourceContentUI(showSourceContent)
        mSvNoFile?.visibility = if (showNoFile) View.VISIBLE else View.GONE
        mRvContent?.visibility = if (showContent) View.VISIBLE else View.GONE
    }

    /**
     * Needs mTipRecyclerView assigned first. A tapped tip of type -1 runs a keyword search with
     * its value, and any other type opens the album page with its type, ID, title and cover.
     * Either way, the tip is saved as recent and the search view is hidden. Tapping the header
     * clears recent searches.
     */
    fun setupTipRecyclerView() {
        mTipAdapter = QuMagieSmartSearchTipAdapter(mContext).apply {
            setOnClickListener(object : QuMagieSmartSearchTipAdapter.OnItemClickListener {
                override fun onItemClick(tipItem: TipItem) {
                    mTipRecyclerView?.visibility = View.GONE
                    if (tipItem.type == -1) {
                        launchSearchResult(tipItem.value ?: "")
                    } else {
                        val bundle = Bundle()
                        bundle.putInt("albumType", tipItem.type)
                        bundle.putString("iPhotoAlbumId", tipItem.id)
                        bundle.putString("cAlbumTitle", tipItem.value)
                        bundle.putString("iAlbumCover", tipItem.thumb)
                        getNavCtrl()?.navigate(R.id.action_open_album_photo_page, bundle)
                    }
                    mSmartSearchViewModel?.saveRecentSearch(tipItem)
                    mSearchView?.clearFocus()
                    mSearchView?.visibility = View.GONE
                }
            })
        }
        mSmartSearchTipHeaderAdapter.onItemClick = {
            mSmartSearchViewModel?.clearRecentSearche()
        }
        val tipRecyclerView = mTipRecyclerView
        tipRecyclerView?.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        tipRecyclerView?.setHasFixedSize(true)
        tipRecyclerView?.itemAnimator = DefaultItemAnimator()
        val concatAdapter = ConcatAdapter(mSmartSearchTipHeaderAdapter, mTipAdapter)
        mSmartSearchTipConcatAdapter = concatAdapter
        tipRecyclerView?.adapter = concatAdapter
        // Touching the list clears focus from the search box; returning false lets the list scroll
        // as usual.
        tipRecyclerView?.setOnTouchListener { _, _ ->
            mSearchView?.clearFocus()
            false
        }
    }

    /**
     * Showing re-inserts the header at index 0 only when it is absent, so repeated calls don't
     * duplicate it; hiding removes it and changes nothing when it is already gone.
     */
    fun setSearchTipHeaderVisibility(visible: Boolean) {
        if (visible) {
            val adapters = mSmartSearchTipConcatAdapter?.adapters
            if (adapters != null && !adapters.contains(mSmartSearchTipHeaderAdapter)) {
                mSmartSearchTipConcatAdapter?.addAdapter(0, mSmartSearchTipHeaderAdapter)
            }
            return
        }
        mSmartSearchTipConcatAdapter?.removeAdapter(mSmartSearchTipHeaderAdapter)
    }

    /**
     * albumType is 25 for image search and 21 otherwise. popUpToId is taken before popping, from
     * the entry under the current top; the loop then pops while the top entry carries fromSearch
     * or imageSearch, so result pages don't pile up. Example: with the stack photo, search view,
     * result A, and the search view carrying neither flag, popUpToId is the search view, A is
     * popped and result B opens above the search view.
     */
    fun launchSearchResult(
        keyword: String = "",
        imageSearch: Boolean = false,
        imageSearchVector: String = "",
        localImageSearch: Boolean = true,
        mediaId: String = ""
    ) {
        val bundle = Bundle()
        bundle.putString("searchKeyword", keyword)
        bundle.putBoolean("fromSearch", true)
        bundle.putBoolean("selectPhoto", false)
        bundle.putInt("albumType", if (imageSearch) 25 else 21)
        bundle.putBoolean("imageSearch", imageSearch)
        bundle.putString("vectorData", imageSearchVector)
        bundle.putBoolean("localImageSearch", localImageSearch)
        bundle.putString("mediaId", mediaId)
        val popUpToId = getNavCtrl()?.previousBackStackEntry?.destination?.id ?: 0
        val options = NavOptions.Builder().setPopUpTo(popUpToId, false).build()
        // Drop earlier search result pages before opening the new one.
        while (getNavCtrl()?.currentBackStackEntry?.arguments?.getBoolean("fromSearch", false) == true
            || getNavCtrl()?.currentBackStackEntry?.arguments?.getBoolean("imageSearch", false) == true) {
            getNavCtrl()?.popBackStack()
        }
        getNavCtrl()?.navigate(R.id.action_search_result, bundle, options)
    }

    /**
     * Non-empty tips are hidden when the omniterm is empty and the clear-history UI is off,
     * provided the recent-search API is supported or no ViewModel exists; the no-result view then
     * shows only if the box has text. Otherwise copies of the tips are submitted. Empty tips hide
     * the list and show no-result only for a non-empty query. Example: the box was cleared and
     * tips still arrive, so both the list and the no-result view hide.
     */
    protected open fun updateTips(tipList: List<TipItem>) {
        mTipRecyclerView?.visibility = View.VISIBLE
        if (tipList.isNotEmpty()) {
            val viewModel = mSmartSearchViewModel
            if (viewModel == null || viewModel.isSupportRecentSearchAPI()) {
                if (mSmartSearchViewModel?.getOmniterm().isNullOrEmpty()) {
                    // With an empty term the tips are only shown while the clear-history UI is active.
                    val isClearHistoryUI = mSmartSearchViewModel?.getOmniterm()?.isEmpty() == true &&
                            mSmartSearchViewModel?.mClearHistoryUI?.value == true
                    if (!isClearHistoryUI) {
                        mTipRecyclerView?.visibility = View.GONE
                        val query: CharSequence = mSearchView?.query ?: ""
                        mNoSearchTipResult?.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                        return
                    }
                }
            }
            mTipAdapter?.submitList(tipList.map { it.copy() })
            mNoSearchTipResult?.visibility = View.GONE
        } else {
            mTipRecyclerView?.visibility = View.GONE
            val query: CharSequence = mSearchView?.query ?: ""
            mNoSearchTipResult?.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Cancels pending tip requests whoever owns the view, but removes listeners only while this
     * fragment still owns it. The owner tag stays, so ownsSearchView and destroySearchView keep
     * treating this fragment as owner until another one registers.
     */
    fun releaseSearchView() {
        mHandler.removeCallbacksAndMessages(null)
        val searchView = mSearchView ?: return
        ToolbarSearchViewOwnership.release(
            searchView,
            searchView.findViewById<EditText>(com.zendavel.media.R.id.search_src_text),
            searchView.findViewById<ImageView>(com.zendavel.media.R.id.search_close_btn),
            mSearchViewOwnerToken
        )
    }

    protected fun ownsSearchView(): Boolean {
        val searchView = mSearchView ?: return false
        return ToolbarSearchViewOwnership.isOwnedBy(searchView, mSearchViewOwnerToken)
    }

    /**
     * Only the current owner may reset the shared view: it stops tips, clears the omniterm and tip
     * list, empties the query without submitting and hides the view.
     */
    fun destroySearchView() {
        val searchView = mSearchView
        if (searchView == null || !ToolbarSearchViewOwnership.isOwnedBy(searchView, mSearchViewOwnerToken)) {
            return
        }
        mSmartSearchViewModel?.stopSearchTips()
        mSmartSearchViewModel?.setOmniterm("")
        mSmartSearchViewModel?.clearSearchTipList()
        searchView.setQuery("", false)
        searchView.findViewById<EditText>(com.zendavel.media.R.id.search_src_text)?.setText("")
        searchView.visibility = View.GONE
    }

    /**
     * Hooks run by BottomSheetCallback; empty by default.
     */
    open fun startSlideShow() {}
    open fun startSelectMode() {}
    open fun showViewModeDialog() {}

    /**
     * Maps the page's menu item IDs to the hooks above and ignores unknown IDs. The slideshow
     * event is recorded after the slideshow starts, and the conditional search event before
     * navigating.
     */
    open inner class BottomSheetCallback : com.zendavel.mobile.qumagieV2.util.IMenuBottomSheet {
        override fun itemCallback(itemID: Int) {
            when (itemID) {
                R.id.slide_show -> {
                    startSlideShow()
                    qapFUVM.onFunctionTrigger("slideshow")
                }
                R.id.view_mode -> showViewModeDialog()
                R.id.condition_search -> {
                    qapFUVM.onFunctionTrigger("conditional_search")
                    getNavCtrl()?.navigate(R.id.action_open_condition_search)
                }
                R.id.multiple_select -> startSelectMode()
            }
        }
    }

    /**
     * Builds the add-to-album sheet with a fresh adapter stored in addToAlbumBottomSheetAdapter
     * and returns the dialog without showing it.
     */
    fun addPhotoToAlbumBottomSheetDialog(): BottomSheetDialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        val bottomSheetView = layoutInflater.inflate(R.layout.bottom_dialog_qumagie_recyclerview, null)
        bottomSheetDialog.setContentView(bottomSheetView)
        val albumsRecyclerView = bottomSheetView.findViewById<RecyclerView>(R.id.rv_albums)
        addToAlbumBottomSheetAdapter = AddToAlbumBottomSheetAdapter(requireContext())
        albumsRecyclerView.adapter = addToAlbumBottomSheetAdapter
        albumsRecyclerView.addItemDecoration(DividerDecorator(mContext))
        return bottomSheetDialog
    }
    /**
     * Draws list_divider above every item except adapter positions 0 and 1, across the padded
     * width; getItemOffsets reserves the same height above those items, so the divider sits in
     * that gap. Example: a 2 px divider over a child with top 100 and top margin 0 gets bounds
     * from 98 to 100.
     */
    inner class DividerDecorator(ctx: Context) : RecyclerView.ItemDecoration() {
        private val mDivider: Drawable? = ctx.getDrawable(R.drawable.list_divider)

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val marginStart = parent.paddingLeft
            val marginEnd = parent.width - parent.paddingRight
            for (child in 0 until parent.childCount) {
                val currentView = parent.getChildAt(child)
                val childPosition = parent.getChildAdapterPosition(currentView)
                // The first two items get no divider.
                if (childPosition != 1 && childPosition != 0
                ) {
                    val params = currentView.layoutParams as RecyclerView.LayoutParams
                    val dividerTopStart = (currentView.top - params.topMargin) - mDivider!!.intrinsicHeight
                    val dividerBottomStart = dividerTopStart + mDivider.intrinsicHeight
                    mDivider.setBounds(marginStart, dividerTopStart, marginEnd, dividerBottomStart)
                    mDivider.draw(c)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) != 1 && parent.getChildAdapterPosition(view) != 0
            ) {
                outRect.top += mDivider?.intrinsicHeight ?: 0
            }
        }
    }

    /**
     * Skips while an earlier check is still running; the job lives in the view's lifecycle scope
     * and is cancelled with the view.
     */
    fun checkQuestionnaire(questionnaireType: String) {
        if (questionnaireCheckJob != null && questionnaireCheckJob?.isCompleted != true) return
        questionnaireCheckJob = viewLifecycleOwner.lifecycleScope.launch(
            block = BaseFragmentCheckQuestionnaireClosure(questionnaireType, this)
        )
    }

    /**
     * Pops the destination inclusively, then navigates to it again with refresh_page true, giving
     * a fresh instance; if it was not on the back stack, the pop does nothing and the new page is
     * pushed on top.
     */
    fun reloadPage(destinationId: Int) {
        val bundle = bundleOf(
            "refresh_page" to true
        )
        getNavCtrl()?.popBackStack(destinationId, true)
        getNavCtrl()?.navigate(destinationId, bundle)
    }

    /**
     * Sends the entries as a parcelable list under extra_entries; the result comes back under
     * REQUEST_EDIT_TAGS in onActivityResult.
     */
    fun launchBulkEditTags(entries: List<TagEditEntry>) {
        val intent = Intent(requireContext(), BulkEditTagsActivity::class.java).apply {
            putParcelableArrayListExtra("extra_entries", ArrayList(entries))
        }
        @Suppress("DEPRECATION")
        startActivityForResult(intent, BulkEditTagsActivity.REQUEST_EDIT_TAGS)
    }

    /**
     * Returns without work when either result list is missing or the fragment is detached.
     * Otherwise it shows a progress dialog and launches the apply step in the view's lifecycle
     * scope, passing it the dialog and onSuccess.
     */
    fun handleTagEditResult(data: Intent, entries: List<TagEditEntry>, onSuccess: () -> Unit) {
        val addedTags = data.getStringArrayListExtra("result_added_tags") ?: return
        val removedTags = data.getStringArrayListExtra("result_removed_tags") ?: return
        if (!isAdded || context == null) return
        val progressDialog = ProgressDialog().apply {
            show(requireContext(), R.string.str_applying, false)
        }
        viewLifecycleOwner.lifecycleScope.launch(
            block = BaseFragmentHandleTagEditResultClosure(entries, addedTags, removedTags, progressDialog, this, onSuccess)
        )
    }

    /**
     * Value holder whose defaults are no selection, manage permission, no menu list and visible.
     */
    data class ControlMenuItemVisibility(
        val selectedSize: Int = 0,
        val permission: String? = MyAlbumItem.PERMISSION_MANAGE,
        val menuList: List<Int>? = null,
        val menuVisibile: Boolean = true
    )
    /**
     * Callbacks from showViewModeDialog: layout values 0 to 4 as mapped there, and grid type 0 for
     * span or 1 for grid.
     */
    interface ViewModeDialogClickListener {
        fun onLayoutOptionClick(selectedLayout: Int)
        fun onGridTypeClick(gridType: Int)
        fun onSortByClick()
    }
    /**
     * Inverse of the mapping in showViewModeDialog: 3 and 4 both select the fourth row, and
     * unknown values fall back to small.
     */
    private fun getCheckedLayoutId(checkedLayout: Int): Int {
        return when (checkedLayout) {
            0 -> R.id.rb_large_with_title
            1 -> R.id.rb_medium
            2 -> R.id.rb_small
            3, 4 -> R.id.rb_list
            else -> R.id.rb_small
        }
    }
    /**
     * Called from the local-storage upload result when the task page was already shown.
     */
    open fun onUploadedFilesChanged() {}
    /**
     * Passed to every add-device and login page started here; false unless overridden.
     */
    open fun fromSharePage(): Boolean = false
    /**
     * True only for albumType 0, 5, 6 and 15.
     */
    fun isNeedToShowSetAsCoverIcon(albumType: Int): Boolean {
        return (albumType==5
                ||albumType==15
                ||albumType==6
                ||albumType==0)
    }
}
