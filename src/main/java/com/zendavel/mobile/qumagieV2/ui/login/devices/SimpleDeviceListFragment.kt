/*
 * Base screen for picking a saved server and logging in to it. A tapped server is routed by its
 * logged-out, new-server and credential state: it either starts a login on the shared login view
 * model, with a progress dialog shown, or opens the server data input dialog. Results come back
 * through the view model's success and failure events and through a fragment result from
 * LoginInputFragment. Every success path ends in the subclass's doOnLoginSuccess with the server
 * id. The nested view model loads the server list once, when it is created, and holds the server
 * picked for a logged-out login.
 */
package com.zendavel.mobile.qumagieV2.ui.login.devices

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.ui.base.BaseServerListFragment
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.login.LoginAddServerDialogs
import com.zendavel.mobile.qumagieV2.ui.login.SimpleLoginVm
import com.zendavel.mobile.qumagieV2.ui.login.input.LoginInputFragment
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogCallback
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class SimpleDeviceListFragment : BaseServerListFragment(), QBU_DialogCallback {
    protected val simpleLoginVm: SimpleLoginVm by viewModels<SimpleLoginVm>()
    protected val serverListVm: SimpleServerListVm by viewModels<SimpleServerListVm>()
    /**
     * Points the base class at the same serverListVm instance, so both share one list and one
     * selectedServer.
     */
    override val nasListCtrl: SimpleServerListVm by lazy { serverListVm }
    /**
     * Compared against the dialog id in getDialogPositiveOnClickListener to decide whether the
     * positive button logs in to selectedServer.
     */
    private val DIALOG_ID_CHECK_IS_LOGGED_OUT_SERVER = 3505001

    override fun doOnViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.doOnViewCreated(view, savedInstanceState)
        // Both observers are bound to viewLifecycleOwner, so they stop once the view is destroyed.
        // Each one first clears every open dialog, including the progress dialog.
        simpleLoginVm.login.loginSuccessEvent.observe(viewLifecycleOwner) { pair ->
            dialogHost.popAllDialog()
            doOnLoginSuccess(pair.first)
        }

        simpleLoginVm.login.loginFailEvent.observe(viewLifecycleOwner) { pair ->
            dialogHost.popAllDialog()
            // Only codes 3 and 263 get a follow-up. Any other failure code just leaves all dialogs
            // closed.
            when (pair.second) {
                3 -> {
                    dialogHost.navigateTo(LoginAddServerDialogs.inputServerData(pair.first, false, false, true))
                }

                263 -> {
                    MessageDialog.newInstance(
                        titleRes = com.zendavel.media.R.string.login_failed,
                        msgRes = com.zendavel.mobile.qumagie.R.string.login_to_another_device_warning,
                        showPositive = true,
                        showNegative = false,
                    ).show(childFragmentManager, null)
                }
            }
        }
        // The request key and the bundle key are the same class name. A result that is missing or
        // of another type is only logged, and doOnLoginSuccess is not called.
        val requestKey = LoginInputFragment.Result::class.java.name
        val bundleKey = LoginInputFragment.Result::class.java.name
        childFragmentManager.setFragmentResultListener(
            requestKey,
            viewLifecycleOwner,
        ) { rKey, result ->
            if (rKey == requestKey) {
                (result.get(bundleKey) as? LoginInputFragment.Result)?.also {
                    doOnLoginSuccess(it.loginSuccessServerId)
                } ?: Log.w("listenOnResult", "Can't retrieve data with requestKey: $requestKey, bundle key: $bundleKey")
            }
        }
    }

    abstract fun doOnLoginSuccess(serverId: String)

    override fun onServerClick(server: QCL_Server) {
        // When a subclass blocks the login, this returns before any dialog is touched.
        if (blockLogin(server)) {
            return
        }
        // The logged-out server is stored so that the positive button handler can later log in to
        // that same server again.
        if (server.isLoggedOut) {
            serverListVm.selectedServer = server
            serverListVm.selectedServer?.also {
                simpleLoginVm.login.doLogin(it, forceChangePassword = false)
            }
        } else if (server.isNewServer && server.username.isNotEmpty() && server.getPassword().isNotEmpty()) {
            dialogHost.popAllDialog()
            simpleLoginVm.login.doLogin(server, forceChangePassword = false)
            dialogHost.popAllDialog()
            dialogHost.navigateTo(LoginDialogs.progressDialog())
            return
        } else if (!server.isNewServer && server.username.isNotEmpty() && server.getPassword().isNotEmpty()) {
            if (server.isLoggedOut) {
                simpleLoginVm.login.doLoginCheck(server)
            } else {
                // getLoginOptions is null unless a subclass overrides it.
                simpleLoginVm.login.doLogin(server, getLoginOptions(server))
            }
        } else {
            // A missing username or password reopens the input dialog for this server instead of
            // logging in.
            dialogHost.popAllDialog()
            dialogHost.navigateTo(LoginAddServerDialogs.inputServerData(server, true, false, true))
            return
        }

        // Every branch except the early returns ends here, so the progress dialog replaces whatever
        // dialog was just shown.
        dialogHost.popAllDialog()
        dialogHost.navigateTo(LoginDialogs.progressDialog())
    }

    /**
     * A listener is returned for every dialog id, but only the logged-out check id triggers a
     * login. With any other id, a tap does nothing.
     */
    override fun getDialogPositiveOnClickListener(dialogId: Int): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, which ->
            if (dialogId == DIALOG_ID_CHECK_IS_LOGGED_OUT_SERVER) {
                serverListVm.selectedServer?.also {
                    simpleLoginVm.login.doLogin(it, forceChangePassword = false)
                }
            }
        }

    protected open fun getLoginOptions(server: QCL_Server): SessionModel.LoginOption? = null

    protected open fun blockLogin(server: QCL_Server) = false

    class SimpleServerListVm : BaseServerListFragment.BaseServerListViewModel() {
        var selectedServer: QCL_Server? = null

        /**
         * Loads the list as soon as the view model is first created. Because the model is scoped
         * to the fragment, it is not reloaded for each new view.
         */
        init {
            refresh()
        }

        override suspend fun getServerListContent(): List<QCL_Server> =
            withContext(Dispatchers.IO) {
                ServerConnectionManager.getAllServer()
            }
    }
}
