/*
 * Runs a password-entry screen whose base view setup waits for the shared session state flow to
 * ask for a password. Server and login option are first restored from saved state. Session states
 * are then collected while the view is STARTED: InputPassword supplies the callback, server and
 * option and runs the base setup; HasValidSid closes every dialog; SecurityLogin swaps in
 * SecurityLoginFragment and stops collecting. Submitting the password either hands off to the
 * pending callback or starts a new async login, and both paths show a progress dialog.
 */
package com.lanmetro.base.wrapper2.login.dialog.securitylogin

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.lanmetro.base.uiv2.fragment.securitylogin.QBU_InputPasswordFragment
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionState
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class InputPasswordFragment : QBU_InputPasswordFragment() {

    /**
     * Pending callback from the InputPassword state; doLogin uses it once, back press cancels it,
     * and when it is null doLogin starts its own login.
     */
    private var cb: SessionState.HandleInputPassword? = null

    private var loginOption: SessionModel.LoginOption? = null

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        mServer = savedInstanceState?.getParcelable(CACHED_SERVER)
        loginOption = savedInstanceState?.getParcelable(CACHED_LOGINOPTION)

        // The same key is registered on both the parent and child fragment managers, so a true
        // result from either one shows the progress dialog.
        parentFragmentManager.setFragmentResultListener(
            KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST, this
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean(KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST)) {
                dialogHost.navigateTo(LoginDialogs.progressDialog())
            }
        }

        childFragmentManager.setFragmentResultListener(
            KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST, this
        ) { _: String, bundle: Bundle ->
            if (bundle.getBoolean(KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST)) {
                dialogHost.navigateTo(LoginDialogs.progressDialog())
            }
        }

        // Wait for the session state before running the base view setup
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle
                .let {
                    SessionModel
                        .getInstance()
                        .currentLoginSessionState()
                        .flowWithLifecycle(
                            it,
                            Lifecycle.State.STARTED
                        )
                }
                .collect {
                    // The callback, server and login option are stored before the base setup runs,
                    // so they are already in place when it runs.
                    if (it is SessionState.InputPassword) {
                        cb = it.cb
                        mServer = it.server
                        loginOption = it.loginOption
                        super.doOnViewCreated(view,savedInstanceState)
                    }else if (it is SessionState.HasValidSid){
                        findDialogHost()?.popAllDialog()
                    }else if(it is SessionState.SecurityLogin){
                        findManageFragmentHost().replaceFragmentToHost(SecurityLoginFragment())
                        // Clears isFirstShow on the state object and cancels this coroutine, so
                        // the fragment stops reacting to later states once it has handed over.
                        it.isFirstShow = false
                        cancel()
                    }
                }
        }
    }

    companion object {
        private const val CACHED_SERVER = "CachedServer"
        private const val CACHED_LOGINOPTION = "CachedLoginOption"
        private const val KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST = "KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST"
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The login option is saved only together with a server; when mServer is null, neither key
        // is written.
        if (mServer != null) {
            outState.putParcelable(CACHED_SERVER, mServer)
            outState.putParcelable(CACHED_LOGINOPTION, loginOption)
        }
    }

    override fun doOnBackPress(): Boolean {
        cb?.cancel()
        cb = null
        return super.doOnBackPress()
    }

    override fun doLogin() {
        mServer.setPassword(vm.password.value.toString())
        val keepLogin = vm.isKeepLogin.value as Boolean
        // The keep-login flag is stored on the server as "1" when true and "0" when false.
        if (keepLogin) {
            mServer.setRememberPassword("1")
        } else {
            mServer.setRememberPassword("0")
        }
        mServer.setPWUIShown(true)
        // A pending callback takes over the login and is cleared so it runs only once; the early
        // return skips the direct login below.
        cb?.let {
            it.doLogin()
            cb=null
            dialogHost.navigateTo(LoginDialogs.progressDialog())
            return
        }
        // Without a callback, the already-connected list is cleared and a fresh async login starts
        // with the current login option.
        mServer.cleanAlreadyConnectList()
        SessionModel.getInstance().loginAsync(mServer,null,loginOption)
        dialogHost.navigateTo(LoginDialogs.progressDialog())
    }

    override fun isReversePasswordToggleBehavior():Boolean{
        return true
    }
}
