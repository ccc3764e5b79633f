/*
 * Keeps this screen's server list in step with storage and turns a chosen server into a session.
 * The list is read on Dispatchers.IO by a step that is passed this fragment. showServerList then
 * pushes mServerDisplayItemList, mCurServerDisplayItem and the login state into ServerListAdapter,
 * and onResume, a login-success event, a refresh and a removal all rerun that path. A tap stores
 * the server in selectedServer and either opens the password dialog or calls serverLoginV2.
 * handleLoginSuccess records the new session in the app-wide holders and, only while logingFlag is
 * set, posts to loginHandler, which applies the session and leaves through openLoggedInServer.
 */
package com.zendavel.mobile.qumagie.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.databinding.LayoutServerLoginV2Binding
import com.zendavel.mobile.qumagie.fragment.serverlist.ServerListAdapter
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.servermanager.EditServer
import com.zendavel.mobile.qumagie.servermanager.QphotoSearchLocalServer
import com.zendavel.mobile.qumagie.uploadfile.ActionSendActivity
import com.zendavel.mobile.qumagie.widget.dialog.login.AccountPasswordInputDialog
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.qidv2.BaseQIDContainerActivityV2
import com.zendavel.mobile.qumagieV2.model.serverinfo.ServerDisplayItem
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.util.Settings
import com.zendavel.mobile.qumagieV2.util.Utils
import com.zendavel.mobile.qumagieV2.viewmodel.GlobalViewModel
import com.zendavel.mobile.qumagieV2.viewmodel.login.LoginViewModel
import com.lanmetro.base.ui.widget.bottomsheet.IMenuBottomSheet
import com.lanmetro.base.ui.widget.bottomsheet.QBU_Utils
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper.qid.QBW_QidHelper
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionPreference
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The NAS list: every saved server, the current one marked. A tap logs in to a server (asking for
 * the password when it is not remembered), the edit icon opens its settings, a long press removes
 * it, pulling down refreshes the QID cloud devices, and the add row offers a LAN search or a
 * manual entry. After a login the main screen opens on the new server; when the list was opened
 * from another app's share, the shared files are uploaded to the server.
 */
class QuMagieLoginFragmentV2 : QBU_BaseFragment() {

    companion object {
        const val TAG = "QuMagieLoginFragmentV2"
        private const val ARG_FROM_SHARE_PAGE = "fromSharePage"

        /** mProgressHandler messages: 1 shows the refresh indicator, 2 hides it. */
        private const val PROGRESS_SHOW = 1
        private const val PROGRESS_DISMISS = 2

        @JvmStatic
        fun newInstance(fromSharePage: Boolean): QuMagieLoginFragmentV2 {
            return QuMagieLoginFragmentV2().apply {
                arguments = bundleOf(ARG_FROM_SHARE_PAGE to fromSharePage)
            }
        }
    }

    /**
     * Set in onAttach; it is lateinit, so code reading it before the fragment is attached throws,
     * and the lazy sessionPrf inherits that rule.
     */
    lateinit var mContext: Context
    /**
     * Non-null only between doCreateView and doOnViewDestroyed; every view access goes through it,
     * so handlers or coroutines finishing after the view is gone change nothing.
     */
    private var binding: LayoutServerLoginV2Binding? = null
    private var mServerListAdapter: ServerListAdapter? = null
    /**
     * Copied as the fromSharePage extra onto every add-NAS screen.
     */
    private var mFromSharePage = false

    /**
     * The whole list is handed to the adapter by showServerList; when it is empty the no-NAS
     * layout replaces the list view.
     */
    var mServerDisplayItemList: ArrayList<ServerDisplayItem> = ArrayList()
    var mCurServerDisplayItem: ServerDisplayItem? = null
    /**
     * Set from the tapped row and replaced by the session's server after a login; serverLoginV2
     * does nothing while it is null.
     */
    var selectedServer: QCL_Server? = null
    /**
     * Last session passed to handleLoginSuccess; loginHandler acts on it only when its sid is not
     * empty.
     */
    var session: QCL_Session? = null
    var serverID: String? = null
    /**
     * Gate for leaving the screen: handleLoginSuccess posts to loginHandler only while it is true,
     * and the handler acts only while it is still true. The handler clears it after every message,
     * so one login opens the next screen at most once.
     */
    var logingFlag = false
    var editFlag = false

    private val loginViewModel: LoginViewModel by viewModels()
    val sessionModel: SessionModel by lazy { SessionModel.getInstance() }
    /**
     * Lazy and built from mContext, so its first use must come after onAttach; loginHandler clears
     * isMainServerLogout through it.
     */
    val sessionPrf: SessionPreference by lazy { SessionPreference(mContext) }

    /** The main screen's view model, so its connection state follows this login; null without it. */
    val mGlobalViewModel: GlobalViewModel? by lazy {
        (QuMagieMainActivity.mActivity as? ViewModelStoreOwner)?.let {
            // Scoped to the main activity's store, so this returns that activity's instance rather
            // than a fresh one for this fragment.
            ViewModelProvider(it)[GlobalViewModel::class.java]
        }
    }

    /**
     * Bound to the main looper so the refresh thread can post to it and the indicator changes on
     * the UI thread.
     */
    var mProgressHandler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Any what other than PROGRESS_SHOW hides the indicator; once the view is gone the
            // message is ignored.
            binding?.layoutSwipe?.isRefreshing = msg.what == PROGRESS_SHOW
        }
    }

    /**
     * Also on the main looper; what the message carries is ignored, and only the fragment's fields
     * count.
     */
    private val loginHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // A message arriving after the login was given up is dropped.
            if (logingFlag) {
                val loggedIn = session
                // A null session or an empty sid means no usable login, so nothing is applied and
                // the flag is still cleared below.
                if (loggedIn != null && loggedIn.sid != "") {
                    // Global state derived from the session is set before navigation, so the
                    // screens opened next read the new server's values.
                    CommonResource.isChromeCastEnable = CommonResource.canEnableChromecastFunction(loggedIn)
                    Constants.WRITABLE_PATH = loggedIn.writable
                    Constants.USER_IS_ADMIN = loggedIn.isAdmin
                    Constants.NAS_FW_VERSION = loggedIn.firmwareVersion
                    VideoPlayBackUtilV2.mAlreadyShowHDVideoMsg = false
                    Utils.setAutoLogin(true, mContext)
                    // Marks the app logged in and no longer connecting; showServerList reads the
                    // same logged-in flag for the adapter.
                    SystemConfig.setLogined(mContext, 1)
                    SystemConfig.setIsConnecting(mContext, 0)
                    sessionPrf.isMainServerLogout = false
                    Toast.makeText(mContext, mContext.getString(R.string.loginOK), Toast.LENGTH_SHORT).show()
                    // Ends by finishing the host activity.
                    openLoggedInServer(loggedIn)
                }
            }
            // Cleared on every message, whether or not the login was used.
            logingFlag = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mFromSharePage = arguments?.getBoolean(ARG_FROM_SHARE_PAGE, false) ?: false
    }

    override fun createConfig(builder: Config.Builder): Config.Builder = builder

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = LayoutServerLoginV2Binding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = binding ?: return
        findToolbarOwner().setTitle(getString(R.string.my_nas))
        mServerListAdapter = ServerListAdapter(mContext, ServerListAdapter.MODE_EDIT, null).also { adapter ->
            adapter.setItemClickListener(object : ServerListAdapter.ItemClicklistener {
                override fun onItemClick(server: QCL_Server?, isCurLoginedServer: Boolean, relogin: Boolean, forceVerify: Boolean) {
                    if (server == null) return
                    // Stored before either branch, because both the dialog and serverLoginV2 read
                    // selectedServer rather than the argument.
                    selectedServer = QCL_Server(server)
                    // A server without a remembered password asks for it first.
                    if (server.doRememberPassword != "1" || server.password.isNullOrEmpty()) {
                        showDialogIsRemeberPasswordOFF()
                    } else {
                        serverLoginV2(relogin, forceVerify, null)
                    }
                }

                override fun onItemLongClick(qclServer: QCL_Server?, mIsCurLoginNAS: Boolean) {
                    if (qclServer != null) showServerRemoveConfirmDialog(qclServer)
                }

                override fun onEditIconClick(server: QCL_Server?, mIsCurLoginNAS: Boolean) {
                    if (server == null) return
                    startActivity(EditServer.createIntent(mContext, server, false, 0))
                }
            })
        }
        viewBinding.realServerListView.layoutManager = LinearLayoutManager(mContext)
        viewBinding.realServerListView.adapter = mServerListAdapter
        viewBinding.layoutSwipe.setOnRefreshListener { refreshCloudDeviceList() }
        val addNas = View.OnClickListener { showAddNasChoice() }
        viewBinding.addServer.setOnClickListener(addNas)
        viewBinding.llAddNas.setOnClickListener(addNas)

        // Observed with viewLifecycleOwner, so events stop with the view; each successful login
        // reloads the list.
        loginViewModel.loginSuccessEvent.observe(viewLifecycleOwner, QuMagieLoginFragmentV2SamAndroidxLifecycleObserverClosure0 {
            asyncGetServerListTask()
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume picks up servers added, edited or removed by the screens this
        // one starts.
        asyncGetServerListTask()
    }

    override fun doOnViewDestroyed() {
        binding = null
    }

    override fun onDestroy() {
        // Pending messages are dropped so that a queued login result cannot open the next screen
        // or touch the indicator after the fragment is gone.
        loginHandler.removeCallbacksAndMessages(null)
        mProgressHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /** Loads the saved servers off the main thread, then shows them. */
    private fun asyncGetServerListTask() {
        // lifecycleScope cancels this along with the fragment; showServerList runs back on the
        // main dispatcher only after the IO step finishes.
        lifecycleScope.launch {
            withContext(Dispatchers.IO, QuMagieLoginFragmentV2AsyncGetServerListTaskDoInBackgroundClosure2(this@QuMagieLoginFragmentV2))
            showServerList()
        }
    }

    fun showServerList() {
        val viewBinding = binding ?: return
        val adapter = mServerListAdapter ?: return
        adapter.setCurSession(CommonResource.getSelectedSession())
        adapter.setCurServer(mCurServerDisplayItem)
        adapter.setIsNASLogined(SystemConfig.isLogined(mContext) == 1)
        adapter.setLoginStatus(SystemConfig.getLoginStatus(mContext))
        adapter.resetServerList(mServerDisplayItemList, true)
        // For example, an empty list shows llNoNasList and hides the recycler; one server reverses
        // that.
        val empty = mServerDisplayItemList.isEmpty()
        viewBinding.llNoNasList.visibility = if (empty) View.VISIBLE else View.GONE
        viewBinding.realServerListView.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /** Refreshes every signed-in QID's cloud devices, then the list; without network it says so. */
    private fun refreshCloudDeviceList() {
        mProgressHandler?.sendEmptyMessage(PROGRESS_SHOW)
        Thread {
            // Without a host activity there is no UI thread to post back to, so the worker ends
            // here.
            val activity = activity ?: return@Thread
            if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
                activity.runOnUiThread(QuMagieLoginFragmentV2RefreshCloudDeviceListRefreshThreadRunClosure1x1x2(this))
                return@Thread
            }
            QBW_QidHelper.updateAllQIDInfo(mContext, null)
            activity.runOnUiThread {
                // The list reload is launched from the UI thread into lifecycleScope, and the
                // closure after it runs only once that reload has finished.
                lifecycleScope.launch {
                    withContext(Dispatchers.IO, QuMagieLoginFragmentV2AsyncGetServerListTaskDoInBackgroundClosure2(this@QuMagieLoginFragmentV2))
                    QuMagieLoginFragmentV2RefreshCloudDeviceListRefreshThreadRunClosure1x1x1(this@QuMagieLoginFragmentV2).run()
                }
            }
        }.start()
    }

    /** The ways to add a NAS, as the other screens offer them: QID, a LAN search, or by hand. */
    private fun showAddNasChoice() {
        QBU_Utils.newInstance().showBottomSheetWithHeaderTextDialog(
            mContext,
            getString(R.string.str_add_device),
            R.menu.add_nas_method,
            object : IMenuBottomSheet {
                override fun itemCallback(itemID: Int) {
                    val intent = when (itemID) {
                        R.id.add_nas_by_qid -> Intent(mContext, BaseQIDContainerActivityV2::class.java)
                        R.id.add_nas_by_search_lan -> Intent(mContext, QphotoSearchLocalServer::class.java)
                            .putExtra("startFromLoginPage", true)
                        R.id.add_nas_manually -> Intent(mContext, EditServer::class.java).putExtra("addServer", true)
                        else -> return
                    }
                    intent.putExtra("fromSharePage", mFromSharePage)
                    startActivity(intent)
                }
            }
        )
    }

    /** Asks for the account and password, then logs in with them. */
    private fun showDialogIsRemeberPasswordOFF() {
        AccountPasswordInputDialog.Show(activity, selectedServer, QuMagieLoginFragmentV2ShowDialogIsRemeberPasswordOFFRunClosure1x1(this))
    }

    fun serverlogin() {
        serverLoginV2(relogin = false, forceVerify = false, loginOption = null)
    }

    private fun serverLoginV2(relogin: Boolean, forceVerify: Boolean, loginOption: SessionModel.LoginOption?) {
        if (selectedServer == null) return
        lifecycleScope.launch {
            QuMagieLoginFragmentV2ServerLoginV2Closure(relogin, forceVerify, this@QuMagieLoginFragmentV2, loginOption).invoke(this)
            // Open dialogs are closed after the closure call returns, in the same coroutine.
            dialogHost.popAllDialog()
        }
    }

    /**
     * Stores the new session everywhere the app looks for the current server, then hands
     * navigation to loginHandler.
     */
    fun handleLoginSuccess(newSession: QCL_Session) {
        DebugLog.log("[$TAG] handleLoginSuccess")
        // Session fields are set before the post below so that loginHandler reads this session.
        session = newSession
        serverID = newSession.server.uniqueID
        selectedServer = newSession.server
        Settings().session.mainServerID = serverID
        CommonResource.setSelectedSession(QCL_Session(newSession))
        QuMagieApp.mSession = newSession
        QuMagieApp.instance.serverId = serverID
        RetrofitManager.resetInstance()
        QPhotoManager.getServerController(mContext).updateServer(serverID, newSession.server)
        // Saved on its own thread and not awaited; the navigation below does not wait for it.
        Thread { ServerInfoManager.saveServerInfo(mContext, newSession) }.start()
        // Without the flag the session is stored but the screen stays.
        if (logingFlag) {
            loginHandler.sendEmptyMessage(0)
        }
    }

    /** Opens the main screen on the new server, or hands another app's shared files to the upload. */
    private fun openLoggedInServer(loggedIn: QCL_Session) {
        val host = activity ?: return
        // Shared files exist only when the host is QuMagieLoginV2 and holds some; other hosts go
        // to the main screen.
        val sharedUris: List<Uri> = (host as? QuMagieLoginV2)?.sharedUris ?: emptyList()
        if (sharedUris.isNotEmpty()) {
            val intent = Intent(mContext, ActionSendActivity::class.java)
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(sharedUris))
            intent.putExtra(ActionSendActivity.SELECT_SERVER_ID, loggedIn.server.uniqueID)
            intent.putExtra(ActionSendActivity.UPLOAD_PATH, loggedIn.defaultUploadPath)
            startActivity(intent)
        } else {
            val intent = Intent(mContext, QuMagieMainActivity::class.java)
            intent.putExtra("server", loggedIn.server)
            // CLEAR_TOP removes any activities above an existing main screen in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        host.setResult(Activity.RESULT_OK)
        host.finish()
    }

    private fun showServerRemoveConfirmDialog(server: QCL_Server) {
        editFlag = true
        lifecycleScope.launch {
            QuMagieLoginFragmentV2ShowServerRemoveConfirmDialogClosure(server, this@QuMagieLoginFragmentV2).invoke(this)
        }
    }

    fun removeServer(server: QCL_Server) {
        lifecycleScope.launch {
            // TV-remote servers take the local path below; any other server goes through
            // ServerConnectionManager with an empty callback.
            if (server.isTVRemoteServer) {
                deleteTASServer(server)
            } else {
                ServerConnectionManager.deleteServerWithRelativeData(server.uniqueID) { }
            }
            asyncGetServerListTask()
        }
    }

    /** A TV-remote server has no server-side data here: its entry and its transfers go. */
    private suspend fun deleteTASServer(server: QCL_Server) {
        // The database removal runs on IO and finishes before the transfer service is asked for.
        withContext(Dispatchers.IO) {
            QPhotoManager.getServerController(mContext).deleteServer(server.uniqueID)
        }
        QPhotoManager.getInstance().acquireTransferService(QuMagieLoginFragmentV2DeleteTASServerClosure(server))
    }
}
