package com.zendavel.mobile.qumagie.servermanager

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.controller.ListController
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.fragment.mediaplayer.BaseSlideShowPlayer
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagieV2.ui.login.editserver.ResetPasswordDialog
import com.zendavel.mobile.qumagieV2.viewmodel.login.EditServerViewModel
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.SelectConnectionMethodDialog
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.common.library.util.QCL_RoomMigrationUtil
import com.lanmetro.debugtools.DebugLog
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditServerFragment : QBU_BaseFragment() {
    private var SelServer: QCL_Server? = null
    private var logingFlag = false
    var mAddServer = false

    private lateinit var mContext: Context
    private var session: QCL_Session? = null
    private var serverHost = ""
    private var userName = ""
    private var userPassword = ""
    private var port = "0"
    private var ddnsList: ArrayList<String> = ArrayList()
    private var mServer: QCL_Server? = QCL_Server()
    private var loginHandler: Handler? = null
    private var mServerID: String? = null

    private fun showEditPasswordDlg() {
        val dlg = ResetPasswordDialog::class.createInstance().apply {
            arguments = bundleOf(
                "Target server ID" to (mServer?.uniqueID ?: "")
            )
        }
        dlg.show(childFragmentManager, null)
    }

    private fun showPreferConnectionDlg() {
        val connectionList = getAvailableConnectionMethod()
        val defautIndex = getPreferIPtoIndex(connectionList)
        val dialog = SelectConnectionMethodDialog.newInstance(
            DIALOG_TITLE_PREFER_CONNECTION,
            defautIndex,
            connectionList
        )
        dialog.show(childFragmentManager, null)
    }

    private fun showNotAllowChangeKeepMeLoggedInDialog() {
        QBU_DialogManagerV2.showMessageDialog_1Btn(
            mContext,
            0,
            null,
            getString(R.string.str_notify_force_select_remember_password, getString(R.string.qbu_2sv_keep_me_logged_in)),
            R.string.ok,
            null
        )
    }

    /**
     * Clears the logged-out flag on the session's server and writes the server back to the session.
     */
    private fun clearStaleLoggedOutFlag(session: QCL_Session) {
        // The server is written back to the session after the change, so the session stores the
        // updated flag.
        val server = session.server
        server.setLoggedOut(false)
        session.server = server
    }

    private fun handleLoginSuccess(newSession: QCL_Session) {
        DebugLog.log("handleLoginSuccess - Called")

        /**
         * Reset a leftover loggedOut flag before the server is saved.
         */
        clearStaleLoggedOutFlag(newSession)

        /**
         * Put the persisted auto-upload destination back onto the live session.
         */
        restoreAutoUploadDestination(newSession)

        session = newSession
        mServerID = session!!.server.uniqueID
        mServer = session!!.server

        // The selected session is set to a copy, so later changes to this fragment's session
        // object do not reach it.
        CommonResource.setSelectedSession(QCL_Session(session))

        QuMagieApp.mSession = session

        // Both singletons are reset after the new session is published, so they rebuild against
        // the newly logged-in server on next use.
        RetrofitManager.resetInstance()
        BaseSlideShowPlayer.releaseInstance()

        val controller = QPhotoManager.getServerController(mContext)

        // A false result is taken to mean the server is not stored yet, so it is inserted instead
        // and the session, mServerID and mServer are switched to the stored copy under its new
        // unique ID.
        val savedSuccess = controller.updateServer(session!!.server.uniqueID, session!!.server)
        if (!savedSuccess) {
            controller.newServer(session!!.server)
            // latestServerUniqueID is read straight after newServer so it names the row just
            // inserted; an empty ID leaves the session pointing at the unsaved server object.
            val serverUniqueId = controller.latestServerUniqueID!!
            if (serverUniqueId.isNotEmpty()) {
                val newServer = controller.getServer(serverUniqueId)
                session?.server = newServer
                mServerID = serverUniqueId
                mServer = newServer
            }
        }

        // This runs on both paths, so the app-wide server ID follows whichever ID the save step
        // settled on.
        QuMagieApp.getInstance().setServerId(mServerID)

        // Saving server info runs off the calling thread and is not awaited; it uses newSession,
        // which is the same object as session unless the insert branch replaced its server.
        Thread {
            ServerInfoManager.saveServerInfo(mContext, newSession)
        }.start()

        // The handler is signalled only while a login started here is in progress, and only after
        // the server ID and storage have been updated.
        if (logingFlag) {
            loginHandler?.sendEmptyMessage(0)
        }
    }

    private fun updateConnectionInfo() {
        // Connection info is fetched only when editing an existing server; adding a server or
        // having no selection leaves it untouched.
        if (mAddServer || SelServer == null) {
            return
        }

        val displayId = SelServer!!.uniqueID ?: return

        lifecycleScope.launch(Dispatchers.IO) {
            // The session is obtained and the domain list is fetched on the IO dispatcher; any
            // null along the way silently skips the update.
            val connectedSession = getSessionModel().obtainSessionAsync(displayId)?.await()?.session
            if (connectedSession != null) {
                val result = ListController.getDomainListEX(connectedSession, QBW_CommandResultController())

                if (result != null) {
                    // Addresses are joined for display, e.g. two LAN IPs become "a, b"; an empty
                    // list gives an empty string.
                    val lanips: String = result.getLanIPs().joinToString(", ")
                    val ddns: String = result.getDdnsList().joinToString(", ")

                    // Views are updated back on the main thread through the closure, which carries
                    // the joined strings and the raw result.
                    withContext(
                        Dispatchers.Main,
                        EditServerFragmentUpdateConnectionInfoClosure1x1x1(this@EditServerFragment, lanips, ddns, result)
                    )
                } else {
                    DebugLog.log("Get domain list failed")
                }
            }
        }
    }

    private suspend fun getQidAccountForQnapIdLogin(qidUserId: String): String {
        return withContext(Dispatchers.IO) {
            // A missing QID account yields an empty string rather than null.
            QCL_RoomMigrationUtil.getQidAccount(mContext, qidUserId) ?: ""
        }
    }

    override fun doOnViewDestroyed() {
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    class EditNasFactory(val serverId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // serverId is handed to the view model's constructor; the cast assumes the caller
            // requested EditServerViewModel.
            return EditServerViewModel(serverId) as T
        }
    }

    private data class ValidationResult(


        val isValid: Boolean,


        val errorMessage: String = "",


        val serverHost: String,


        val userName: String,


        val userPassword: String,


        val port: String
    )

    companion object {
        private const val DIALOG_TITLE_PREFER_CONNECTION = "Select prefer connection"

        /**
         * create addserver intent
         * @param context [Context]
         * @param server server
         * @param addServer add server or not
         * @param errorCode error code
         * @return intent
         */
        @JvmStatic
        fun createIntent(context: Context?, server: QCL_Server?, addServer: Boolean, errorCode: Int): Intent {
            val returnIntent = Intent()
            // The application context sets the target class, so the passed context is not used and
            // may be null.
            returnIntent.setClass(QuMagieApp.getInstance(), EditServer::class.java)
            returnIntent.putExtra("server", server)
            returnIntent.putExtra("addServer", addServer)
            returnIntent.putExtra("errorCode", errorCode)
            return returnIntent
        }
    }

}
