/*
 * Runs a picking flow with no view of its own that ends its activity with a server and an upload
 * path as the result. Each start checks storage permissions, plus notification permission on
 * Tiramisu or later. A grant opens the server selection dialog, which either selects the server
 * whose ID came in the intent or waits for the user. Selecting a server logs in, asking for
 * credentials unless a password is remembered. A connected session either returns at once with the
 * intent's preset path or opens the folder picker, whose choice becomes the result. mStage keeps
 * each picker from opening twice, and mSession decides whether closing the server dialog ends the
 * activity.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.lifecycle.lifecycleScope

import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.fragment.serverlist.SelectServerDialogFragment
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagie.widget.dialog.DialogFragmentCallback
import com.zendavel.mobile.qumagie.widget.dialog.login.AccountPasswordInputDialog
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionDefineValue
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_AndroidVersion
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class PickServerFolderPathFragment : QBU_BaseFragment(), DialogFragmentCallback,
    SelectServerDialogFragment.ServerSelectCallback {

    private val mSessionModel: SessionModel by lazy {
        SessionModel.getInstance()
    }
    /**
     * Set in onAttach; later code dereferences it with !!, so those paths assume the fragment is
     * attached.
     */
    private var mContext: Context? = null
    /**
     * Kept so that the server dialog can be dismissed after a successful login, before the folder
     * picker opens.
     */
    private var mSelectServerDialog: SelectServerDialogFragment? = null

    private var mServer: QCL_Server? = null
    /**
     * Stays null until a login yields a session with a non-empty sid; OnDialogFragmentDismiss
     * finishes the activity while it is still null.
     */
    private var mSession: QCL_Session? = null
    /**
     * Goes 0 → 1 in doSelectServer and 1 → 2 in doSelectFolder, and each step is taken only from
     * below its target.
     */
    private var mStage = PickServerFolderPathActivity.NONE

    /**
     * Both come from the hosting activity's intent; a non-null server ID selects that server
     * without user input, and a non-empty path skips the folder picker.
     */
    private var mServerId: String? = null
    private var mPath: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every start, so this check can repeat; the stage guard in doSelectServer
        // keeps a later grant from opening a second server dialog.
        checkUploadPermission()
    }


    /**
     * The request code and granted types are ignored; any grant moves on to server selection.
     */
    override fun doOnDynamicPermissionGranted(requestCode: Int, grantedTypes: MutableList<Int>) {
        doSelectServer()
    }

    override fun doOnDynamicPermissionDenied(requestCode: Int, deniedTypes: MutableList<Int>) {
        activity?.finish()
    }

    @Nullable
    override fun doCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        // There is no layout; everything the user sees comes from dialogs.
        return null
    }

    override fun doOnViewDestroyed() {

    }

    @NonNull
    override fun createConfig(@NonNull builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun doOnViewCreated(
        @NonNull view: View,
        @Nullable savedInstanceState: Bundle?
    ) {
        mServerId = activity?.intent?.getStringExtra(PickServerFolderPathActivity.SELECT_SERVER_ID)
        mPath = activity?.intent?.getStringExtra(PickServerFolderPathActivity.UPLOAD_PATH)
    }

    /**
     * Used when the server dialog reports that it was created. Posting to the main looper runs the
     * selection after this callback returns, with whatever getServer found for the preset ID.
     */
    override fun onDialogFragmentCreated() {
        mServerId?.let {
            val serverController = QBW_ServerController(mContext!!.applicationContext)
            val server = serverController.getServer(it)
            Handler(Looper.getMainLooper()).apply {
                post {
                    OnServerSelect(server)
                }
            }
        }
    }

    /**
     * Closing the server dialog before a session exists, for example by backing out, ends the
     * activity.
     */
    override fun OnDialogFragmentDismiss() {
        if (mSession == null) {
            activity?.finish()
        }
    }

    override fun OnServerSelect(server: QCL_Server?) {
        // Stored first because both the direct login and the credential prompt's confirm handler
        // read mServer rather than the parameter.
        mServer = server

        server?.let {
            // A remembered password with a username logs in at once; otherwise the user is asked
            // for credentials, and those are written onto mServer before logging in.
            if (it.doRememberPassword == "1" && it.username.isNotEmpty()) {
                doLogin()
            } else {
                activity?.runOnUiThread {
                    AccountPasswordInputDialog.Show(
                        activity,
                        mServer,
                        object : AccountPasswordInputDialog.LoginConfirmListener {
                            override fun OnLoginConFirm(
                                userName: String?,
                                userPwd: String?,
                                isRememberPassword: Boolean
                            ) {
                                mServer!!.username = userName
                                mServer!!.setPassword(userPwd)
                                mServer!!.setRememberPassword(if (isRememberPassword) "1" else "0")
                                // For QGenie servers the guest flag follows the typed name, so
                                // "guest" sets it and any other name clears it.
                                if (mServer!!.isQGenie) {
                                    mServer!!.setIsGuestLogin(userName == "guest")
                                }
                                doLogin()
                            }
                        })
                }
            }
        } ?: doLogin()
    }


    private fun doSelectServer() {
        // Guard step: only stage 0 passes, and this raises mStage to 1.
        if (mStage < PickServerFolderPathActivity.STAGE_PICK_SERVER) {
            mStage += PickServerFolderPathActivity.STAGE_PICK_SERVER

            // With no saved servers the user sees a one-button message, and its button finishes
            // the activity, so the flow cannot continue without a server.
            QBW_ServerController(mContext!!.applicationContext).serverListDataCount.let {
                if (it > 0) {
                    mSelectServerDialog = SelectServerDialogFragment()
                    // This fragment receives both the dialog's lifecycle callbacks and the
                    // selected server.
                    mSelectServerDialog?.setDialogFragmentCallback(this)
                    mSelectServerDialog?.setServerSelectCallback(this)
                    mSelectServerDialog?.show(childFragmentManager, "Select Server")

                } else {
                    QBU_DialogManagerV2.showMessageDialog_1Btn(
                        mContext,
                        0,
                        "",
                        getString(com.zendavel.mobile.qumagie.R.string.str_no_nas_available_please_add_one_and_try_again),
                        com.zendavel.qtshttp.R.string.ok
                    ) { dialog: DialogInterface?, which: Int -> activity?.finish() }
                }
            }
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the fragment; any other exception is logged
     * and ends the activity without a result.
     */
    fun doLogin() {
        lifecycleScope.launch {
            try {
                // When server info is available, its qpkgVersion is copied onto mServer; a null
                // result leaves the version unchanged and the login goes ahead.
                ServerInfoManager.getServerInfo(mContext!!, mServer)?.apply {
                    mServer!!.setQuMagieVersion(qpkgVersion)
                }

                // Both connect lists on mServer are cleared before every login attempt.
                mServer!!.cleanAlreadyConnectList()
                mServer!!.cleanConnectList()

                // A null deferred skips the whole block, so no progress dialog appears and the
                // activity stays open.
                mSessionModel.loginAsync(
                    mServer, option = SessionModel.LoginOption(appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE)
                )?.let {
                    dialogHost.navigateTo(LoginDialogs.progressDialog())
                    val sessionResult = it.await()
                    // The result is used only when the await finished normally; a cancelled
                    // deferred leaves the flow where it is.
                    if (it.isCompleted && !it.isCancelled) {
                        sessionResult?.let {
                            var sessionConnected = true
                            val session = it.session
                            DebugLog.log("login event " + it.errorCode)
                            // For a valid session, each command result controller in its extra
                            // info is checked. Any error code other than 0 or 81 marks the login
                            // as not connected; codes {0, 81, 5}, for example, give false because
                            // of the 5. An invalid session skips this check and stays marked as
                            // connected.
                            if (session?.isValid == true) {
                                val resultControllerMap: HashMap<Int, QBW_CommandResultController> =
                                    session.getExtraInfo("login_api_cmd_result_controller") as HashMap<Int, QBW_CommandResultController>
                                // This local it shadows the outer it for the rest of the loop.
                                val it: MutableIterator<Int> = resultControllerMap.keys.iterator()

                                while (it.hasNext()) {
                                    val taskID = it.next()
                                    val controller =
                                        resultControllerMap[taskID]
                                    if (controller != null && controller.errorCode != 81 && controller.errorCode != 0) {
                                        sessionConnected = false
                                    }
                                }
                            }

                            if (sessionConnected) {
                                session?.apply {
                                    // Without a non-empty sid nothing happens: mSession stays null
                                    // and no result is set.
                                    if (!sid.isNullOrEmpty()) {
                                        mSession = session
                                        // The selected session is published globally as a new
                                        // QCL_Session built from this one, and the stored server
                                        // record is updated from the session's server.
                                        CommonResource.setSelectedSession(QCL_Session(session))
                                        QBW_ServerController(mContext!!.applicationContext).updateServer(
                                            session?.server?.uniqueID, session?.server
                                        )
                                        // When the user did not choose to remember the password,
                                        // the session's password is still written to the local
                                        // setting database under the server's uniqueID, and the
                                        // database is closed right away.
                                        if (mServer?.doRememberPassword != "1") {
                                            ServerLocalSettingDatabase(mContext).apply {
                                                setPassword(
                                                    mServer?.uniqueID,
                                                    session.password
                                                )
                                                close()
                                            }
                                        }
                                        if (mPath.isNullOrEmpty()) {
                                            activity?.runOnUiThread {
                                                // mSession is already set at this point, so
                                                // dismissing the dialog does not finish the activity
                                                // through OnDialogFragmentDismiss.
                                                mSelectServerDialog?.dismiss()
                                                doSelectFolder()
                                            }
                                        } else {
                                            // A preset path skips folder picking: the result
                                            // carries the server ID, the server and that path, and
                                            // the activity ends with RESULT_OK.
                                            val intent = Intent()
                                            intent.putExtra(
                                                PickServerFolderPathActivity.SELECT_SERVER_ID,
                                                mServer?.uniqueID
                                            )
                                            intent.putExtra(
                                                PickServerFolderPathActivity.SELECT_SEVER,
                                                mServer
                                            )
                                            intent.putExtra(
                                                PickServerFolderPathActivity.UPLOAD_PATH,
                                                mPath
                                            )
                                            activity?.setResult(Activity.RESULT_OK, intent)
                                            activity?.finish()
                                        }

                                    }
                                }
                            } else {
                                // A failed command check only logs; the activity stays open with
                                // the server dialog still showing.
                                DebugLog.log("isStationAllSuccess false")
                            }
                        }
                    }


                }
            } catch (ex: Exception) {
                // Cancellation is rethrown so that it is not handled as a failed login, which
                // would finish the activity.
                if (ex is CancellationException) throw ex
                DebugLog.log("login failed " + ex)
                activity?.finish()
            }
        }
    }

    private fun doSelectFolder() {
        // Needs both a server and a session, so it does nothing unless the login above succeeded.
        if (mServer != null && mSession != null) {
            if (mStage < PickServerFolderPathActivity.SELECT_FOLDER) {
                // Moves mStage from 1 to 2, so later calls do nothing.
                mStage++
                UploadPathSelector.showUploadPathSelector(
                    activity,
                    Int.MIN_VALUE,
                    mServer,
                    object : Handler() {
                        // The no-argument Handler binds to the looper of the calling thread, which
                        // is the UI thread here because doSelectFolder runs inside runOnUiThread.
                        override fun handleMessage(msg: Message) {
                            when (msg.what) {
                                // Only what == 1 with a String in obj sets a RESULT_OK intent with
                                // server ID, server and chosen path.
                                1 -> {
                                    (msg.obj as String)?.let {
                                        val intent = Intent()
                                        intent.putExtra(
                                            PickServerFolderPathActivity.SELECT_SERVER_ID,
                                            mServer!!.uniqueID
                                        )
                                        intent.putExtra(
                                            PickServerFolderPathActivity.SELECT_SEVER,
                                            mServer
                                        )
                                        intent.putExtra(
                                            PickServerFolderPathActivity.UPLOAD_PATH,
                                            it
                                        )
                                        activity?.setResult(Activity.RESULT_OK, intent)
                                    }
                                }
                            }
                            // Any message from the picker ends the activity; without a what == 1
                            // result it closes with whatever result was set before.
                            activity?.finish()
                        }
                    },
                    -1, false
                )
            }
        }
    }

    private fun checkUploadPermission() {
        // On Tiramisu or later, the notification type is added to the requested list, and it is
        // also passed as the separate list given to checkPermission.
        val permissions = DynamicPermissionManager.getStoragePermissionList(true)
        var uploadFilePermissionList: ArrayList<Int>? = null

        // On Tiramisu and later, the push notification permission is added both to the requested
        // list and to the upload-file list.
        if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            permissions.add(
                QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION
            )

            uploadFilePermissionList = arrayListOf(
                QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION
            )
        }

        // Both message resources are formatted with the application name; the first goes with a
        // rejection and the last with the redirect to settings, and the empty string fills the
        // slot between them.
        val uploadDownloadFilesUserRejectDlgMsgResId =
            DynamicPermissionManager.getUploadDownloadFilesUserRejectDlgMsgResId()
        val uploadDownloadFilesUserReject = getString(
            uploadDownloadFilesUserRejectDlgMsgResId,
            QCL_HelperUtil.getApplicationName(mContext!!)
        )

        val uploadDownloadFilesRedirectSettingDlgMsgResId =
            DynamicPermissionManager.getUploadDownloadFilesRedirectSettingDlgMsgResId()
        val uploadDownloadFilesRedirectSetting = getString(
            uploadDownloadFilesRedirectSettingDlgMsgResId,
            QCL_HelperUtil.getApplicationName(
                mContext!!
            )
        )
        // A grant continues with server selection and a denial finishes the activity.
        checkPermission(
            DynamicPermissionManager.REQUEST_STORAGE_PERMISSION,
            permissions,
            uploadFilePermissionList,
            uploadDownloadFilesUserReject,
            "",
            uploadDownloadFilesRedirectSetting
        )
    }
}
