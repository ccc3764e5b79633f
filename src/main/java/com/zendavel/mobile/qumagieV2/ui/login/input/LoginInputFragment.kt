/*
 * Shows a login form for one server and signs in through a view model shared with the parent
 * fragment. The fragment's Args are applied to the view model once: only on first creation, and
 * only if no server has been applied yet. A scanned QR code also applies a server and then logs in
 * at once. The view model builds a LoginUserInput from the form, writes the username and password
 * back to the server record and database, and starts an async login through SessionModel. A valid
 * session posts loginSuccessEvent, which the fragment handles in one of three ways depending on
 * where it is hosted.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.databinding.LoginInputServerBinding
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.ext.getActivityRootView
import com.zendavel.mobile.qumagieV2.common.ext.getExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getInternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.zendavel.mobile.qumagieV2.common.ext.replaceAllBy
import com.zendavel.mobile.qumagieV2.repository.questionnaire.DCS_UUID_QUMAGIE
import com.lanmetro.base.uiv2.common.ext.isInsideDialog
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.ConnectMethod
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.uiv2.widget.qrcodescanner.QBU_ScanDeviceQrCodeActivity
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper2.login.dialog.LoginDialogs
import com.lanmetro.base.wrapper2.login.process.LoginUserInput
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.getConnectionMethods
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

/**
 * Progress dialogs follow sessions.loginEvent(), so they open and close with the session model's
 * state rather than with button clicks.
 */
class LoginInputFragment : QBU_BaseFragment() {

    companion object {
        /**
         * Passed to the base fragment config in createConfig.
         */
        const val TAG = "LoginInputFragment"
    }

    /**
     * Assigned in doCreateView; any read before the view is created throws because the property is
     * lateinit.
     */
    lateinit var binding: LoginInputServerBinding

    /**
     * Most flags are passed straight into LoginInputVm.updateInputData. showPasswordInputRegion
     * also sets the password field's visibility in doOnViewCreated.
     */
    @Parcelize
    data class Args(
        val targetServer: QCL_Server?,
        val isAccountEditable: Boolean = true,
        val setMainServerOnSuccess: Boolean = true,
        val showPasswordInputRegion: Boolean = false,
        val resetServerQtoken: Boolean = false
    ) : Parcelable

    val args: Args by lazyArgs()

    /**
     * Sent as a fragment result where Result::class.java.name serves as both the request key and
     * the bundle key, so listeners must read it with that same name.
     */
    @Parcelize
    data class Result(
        val loginSuccessServerId: String
    ) : Parcelable

    // Logs in right away with the server read from a scanned QR code
    private val scanQrCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra, or an extra that parses to null, is ignored and no login starts.
            if (result.data?.hasExtra("qcl_server_from_qrcode") == true) {
                val qclServer: QCL_Server? =  result.data?.getParcelableExtra("qcl_server_from_qrcode")
                qclServer?.let{
                    // updateInfoOnly = false, so the username and password fields are overwritten
                    // with the scanned server's values, not just the title and URL.
                    vm.updateInputData(it,
                        updateInfoOnly = false,
                        editableAccount = args.isAccountEditable,
                        setMainServerOnSuccess = args.setMainServerOnSuccess,
                        showPasswordInputRegion = args.showPasswordInputRegion
                    )
                    // Runs right after the data is applied, so the login uses the scanned server
                    // without the user pressing the login button.
                    vm.doLogin()
                }
            }
        }
    }

    /**
     * Scoped to the parent fragment, so fragments asking for the view model with the same owner
     * share this state. requireParentFragment throws if this fragment has no parent fragment.
     */
    val vm: LoginInputVm by viewModels(ownerProducer = { requireParentFragment() })

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder.setTag(TAG)
    }

    override fun doCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Giving the binding the view lifecycle owner and the view model lets the layout observe
        // the view model's LiveData directly.
        binding = LoginInputServerBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            this.vm = this@LoginInputFragment.vm
        }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner()?.setTitle("")
        // On recreation the shared view model keeps its state, so Args are not applied again.
        // isServerDataApplied also stops Args from overwriting a server that was already applied,
        // for example one from a QR scan.
        if (savedInstanceState == null) {
            args.targetServer?.let { server ->
                if (!vm.isServerDataApplied()) {
                    vm.updateInputData(server,
                        updateInfoOnly = false,
                        editableAccount = args.isAccountEditable,
                        setMainServerOnSuccess = args.setMainServerOnSuccess,
                        showPasswordInputRegion = args.showPasswordInputRegion
                    )
                }
            }
        }
        vm.moreOptionClickEvent.event.observe(viewLifecycleOwner, EventObserver {
            findManageFragmentHost().replaceFragmentToHost(LoginInputMoreOptionFragment())
        })
        // A null event means no login is running: the doing-login flag is cleared and every dialog
        // is popped. Any non-null event marks the login as running and shows the progress dialog.
        vm.sessions.loginEvent().observe(viewLifecycleOwner, {
            if (it == null) {
                vm.markDoingLogIn(false)
                getDialogHost().popAllDialog()
            } else {
                vm.markDoingLogIn(true)
                getDialogHost().navigateTo(LoginDialogs.progressDialog())
            }
        })

        vm.scanQrCodeClickEvent.event.observe(viewLifecycleOwner, EventObserver {
            goScanQrCode()
        })

        // Inside a dialog, it pops the dialogs and sets the result on the dialog host's manager.
        // Under QuMagieMainActivity, it starts a new instance of that activity and finishes the
        // current one. Otherwise, it pops the manage host's back stack and sets the result on the
        // parent fragment manager.
        vm.loginSuccessEvent.observe(viewLifecycleOwner, { serverId: String ->
            if (isInsideDialog()) {
                findDialogHost()?.let { dialogHost ->
                    dialogHost.popAllDialog()
                    dialogHost.getHostManager().setFragmentResult(
                        Result::class.java.name,
                        Result(serverId).run {
                            bundleOf(Result::class.java.name to this)
                        }
                    )
                }
            } else if (activity is QuMagieMainActivity) {
                startActivity(Intent(requireActivity(), QuMagieMainActivity::class.java))
                activity?.finish()
            } else {
                findManageFragmentHost().popBackStack()
                parentFragmentManager.setFragmentResult(Result::class.java.name,
                    Result(serverId).run {
                        bundleOf(Result::class.java.name to this)
                    }
                )
            }
        })
        // Confirming secure login only turns useSsl on. The view model's useSsl observer then
        // recomputes the port settings.
        getDialogHost().getHostManager().setFragmentResultListener("Confirm Using secure login", viewLifecycleOwner) { _: String, _: Bundle ->
            vm.useSsl.value = true
        }
        // The bundle's boolean is stored under the same string as the request key. A false value
        // or a missing entry does nothing.
        getDialogHost().getHostManager().setFragmentResultListener("KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST",
            viewLifecycleOwner) { _: String, bundle: Bundle ->
            if (bundle.getBoolean("KEY_SECURITY_LOGIN_SHOW_ERROR_REQUEST")) {
                vm.markDoingLogIn(false)
                getDialogHost().navigateTo(LoginDialogs.progressDialog())
            }
        }

        binding.includeInputServer.tilInputPassword.visibility = if(args.showPasswordInputRegion) View.VISIBLE else View.GONE
        // The remember-password switch is always hidden on this screen, whatever savePassword
        // holds.
        binding.includeInputServer.switchRememberPw.visibility = View.GONE
    }

    private fun goScanQrCode() {
        QBU_ScanDeviceQrCodeActivity.gotoScanQRcodePage(activity, scanQrCodeLauncher)
    }

    /**
     * Clears the activity root view's background only when hosted by QuMagieMainActivity.
     */
    override fun doOnViewDestroyed() {
        if(activity is QuMagieMainActivity) {
            getActivityRootView()?.background = null
        }
    }

    override fun doOnBackPress(): Boolean {
        return false
    }

    /**
     * Holds the form state for the login screen. mServer, once set by updateInputData, is the
     * object that doLogin changes and saves.
     */
    class LoginInputVm: InputServerViewModel() {

        /**
         * Ports are recomputed whenever useSsl or useAutoPort changes. distinctUntilChanged skips
         * repeated equal values. Each observer reads the other flag with !!, so that flag must
         * already hold a value or the observer throws.
         */
        init{
            title.value = "Qfile Pro"
            useSsl.distinctUntilChanged().observeForever {
                updateAutoPortSetting(
                    isSsl = it,
                    isAutoPort = this@LoginInputVm.useAutoPort.value!!,
                    server = mServer
                )
            }
            useAutoPort.distinctUntilChanged().observeForever {
                updateAutoPortSetting(
                    isSsl = this@LoginInputVm.useSsl.value!!,
                    isAutoPort = it,
                    server = mServer
                )
            }

            // The login button and a QR scan both lead to the same doLogin path.
            loginClickEvent.event.observeForever(EventObserver {
                doLogin()
            })
        }
        val sessions = SessionModel.getInstance()

        /**
         * When true, doLogin posts connectionCheckEvent and runs a session check instead of
         * logging in. Only this class can change it.
         */
        var doConnectionCheckOnly: Boolean = false
            private set
        /**
         * Carries the unique ID of the server being checked.
         */
        val connectionCheckEvent = LiveEvent<String>()
        /**
         * Carries the uniqueID of the server on the valid session returned by a login.
         */
        val loginSuccessEvent = LiveEvent<String>()

        private val serverTable: QBW_ServerController =
            QBW_ServerController(QuMagieApp.instance.applicationContext)

        /**
         * Stays null until updateInputData runs. While it is null, isServerDataApplied is false
         * and doLogin logs in from the form input alone.
         */
        private var mServer: QCL_Server? = null
        private var setMainServerOnSuccess = false
        private var showPasswordRegion = false

        fun isServerDataApplied() = mServer != null

        /**
         * The user-input password observer is stopped before the fields are written and restarted
         * as the last step, so every write below happens while it is stopped.
         */
        fun updateInputData(
            server: QCL_Server,
            updateInfoOnly: Boolean,
            editableAccount: Boolean = false,
            setMainServerOnSuccess: Boolean = false,
            showPasswordInputRegion: Boolean
        ) {
            stopObserverUserInputPassword()
            this.mServer = server
            // A new server with an empty name shows the top icon and keeps the current title. In
            // every other case the icon is hidden and the title becomes the server name.
            if (server.isNewServer) {
                if (server.name.isEmpty()) {
                    showTopIcon.value = true
                } else {
                    showTopIcon.value = false
                    title.value = server.name
                }
            } else {
                showTopIcon.value = false
                title.value = server.name
            }
            url.value = server.host
            savePassword.value = server.isRememberPassword()
            editable.value = editableAccount
            // When updateInfoOnly is true, the username, the password text and the password-toggle
            // visibility keep whatever the form already holds.
            if (!updateInfoOnly) {
                userName.value = server.username
                showPasswordToggle.value = server.isNewServer
                // The password field gets server.password.replaceAllBy("*") only when the password
                // is remembered, and an empty string otherwise. realPassword is set from the
                // stored password in both cases.
                when (server.isRememberPassword()) {
                    true -> {
                        password.value = server.password.replaceAllBy("*")
                    }
                    else -> {
                        password.value = ""
                    }
                }
            }
            realPassword = server.password
            useSsl.value = server.isSecureLogin()
            useAutoPort.value = server.isUseAutoPort
            // Called with the server's own values instead of waiting for the useSsl and
            // useAutoPort observers. distinctUntilChanged would not fire them if the values had
            // not changed.
            updateAutoPortSetting(isSsl = server.isSecureLogin(), isAutoPort = server.isUseAutoPort, server = server)
            // The first-priority connection region is shown only for servers that are not new.
            showFirstPriorityRegion.value = !server.isNewServer
            this.setMainServerOnSuccess = setMainServerOnSuccess
            showPasswordRegion = showPasswordInputRegion
            updateUserPreferConnectionMethod(server.isRememberLoginFirstPriority, server.loginFirstPriority, server.loginFirstPriorityAddress)
            observeUserInputPasswordChange()
        }

        /**
         * A port of -1 means the port is not set. Example: the server was non-SSL, the user
         * switched SSL on, and the internal port field still equals the SSL default. That port is
         * sent as -1. Any other value, including a field that is not numeric, is sent as parsed,
         * or as -1 if it cannot be parsed.
         */
        private fun wrapUserInputData(): LoginUserInput {
            val shouldUserSetInternalPort : Boolean
            val shouldUserSetExternalPort : Boolean
            val originServerName: String
            val server: QCL_Server? = mServer
            if (server != null) {
                val sslInput = useSsl.value!!
                // After an SSL switch, ports left at the new protocol's default are not sent
                if (server.isSecureLogin() != sslInput) {
                    // A null field is never equal to a non-null default. In that case the port
                    // counts as user-set, and then becomes -1 because the field is null.
                    shouldUserSetInternalPort = (userInputInternalPort.value?.toIntOrNull() == server.getInternalPortDefaultValue(sslInput)).not()
                    shouldUserSetExternalPort = (userInputExternalPort.value?.toIntOrNull() == server.getExternalPortDefaultValue(sslInput)).not()
                } else {
                    shouldUserSetInternalPort = true
                    shouldUserSetExternalPort = true
                }
                originServerName = server.name
            } else {
                shouldUserSetInternalPort = true
                shouldUserSetExternalPort = true
                originServerName = ""
            }
            val persistInternalPort = if (shouldUserSetInternalPort) {
                userInputInternalPort.value?.toIntOrNull() ?: -1
            } else {
                -1
            }
            val persistExternalPort = if (shouldUserSetExternalPort) {
                userInputExternalPort.value?.toIntOrNull() ?: -1
            } else {
                -1
            }
            val currentPreferLoginMethod = getCurrentUserLoginPreferPair()
            // The name falls back to the URL when there is no server or its name is empty. The
            // password prefers realPassword over the field text. The !! reads throw if the form
            // LiveData is null.
            val result = LoginUserInput(
                url = url.value!!,
                name = originServerName.let { name -> if (name.isNotEmpty()) name else null } ?: url.value!!,
                userName = userName.value!!.trim(),
                password = realPassword.let { realPw -> if (realPw.isEmpty()) password.value ?: "" else realPw },
                savePassword = savePassword.value!!,
                useSsl = useSsl.value!!,
                useAutoPort = useAutoPort.value!!,
                internalPort = persistInternalPort,
                externalPort = persistExternalPort,
                rememberLoginPriority = useUserPreferConnectMethod.value!!,
                userPreferConnectType = currentPreferLoginMethod.first,
                userPreferConnectAddress = currentPreferLoginMethod.second,
                connectMode = mServer?.connectMode ?: 0,
            )
            return result
        }

        /**
         * Uses the applied server's connection methods when there is one. Otherwise it builds a
         * server from the current form input through wrapServer and reads that server's methods.
         */
        fun getAvailableConnectionMethod(): List<ConnectMethod> = (mServer?.getConnectionMethods() ?: wrapUserInputData().wrapServer(sessions.context).getConnectionMethods()).map { ConnectMethod(it.first, it.second) }

        /**
         * Returns (0, "") when the remember-preference switch is off; null preference values fall
         * back to the same defaults.
         */
        private fun getCurrentUserLoginPreferPair(): Pair<Int, String> {
            var preferLoginMethod = 0
            var preferAddress = ""
            if (useUserPreferConnectMethod.value == true) {
                preferLoginMethod = userPreferConnectType.value ?: 0
                preferAddress = userPreferConnectMethod.value ?: ""
            }
            return Pair(preferLoginMethod, preferAddress)
        }

        fun doLogin() {
            sessions.sessionScope.launch {
                val userInput: LoginUserInput = wrapUserInputData()
                // These writes happen after the input is wrapped; the stored server keeps the real
                // password, falling back to the text from the password field.
                mServer?.username = userName.value?.trim()
                // Only the fallback field text is trimmed; a non-empty realPassword is stored as
                // it is.
                mServer?.password = realPassword.ifEmpty { password.value?.trim() ?: "" }
                updateServerToDB(mServer?.getUniqueID(), mServer)
                // Set on the in-memory server after updateServerToDB has already been called.
                mServer?.isPWUIShown = showPasswordRegion
                if (!doConnectionCheckOnly) {
                    // The condition is true when mServer is null or is a new server. For an
                    // existing server, cloud access permission is granted in the database before
                    // the login starts.
                    when (mServer?.isNewServer != false) {
                        true -> if (mServer != null) {
                            sessions.loginAsync(mServer!!, userInput,
                                SessionModel.LoginOption(appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE))
                        } else {
                            sessions.loginAsync(userInput = userInput,
                                option = SessionModel.LoginOption(appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE))
                        }
                        else -> {
                            mServer?.let {
                                QCL_ServerListDatabaseManager(QuMagieApp.instance.applicationContext)
                                    .setCloudAccessPermission(it.getUniqueID(), true)
                            }
                            sessions.loginAsync(mServer!!, userInput,
                                SessionModel.LoginOption(appUUID = DCS_UUID_QUMAGIE.APP.QUMAGIE))
                        }
                    }?.await()?.session?.takeIf { it.isValid }?.run {
                        // Posted only when the awaited result has a session and that session is
                        // valid. Otherwise nothing is posted here, and the dialogs change only
                        // through loginEvent.
                        loginSuccessEvent.postValue(server.uniqueID)
                    }
                } else {
                    // The check event is posted before the session check starts. With no server
                    // applied, neither happens.
                    mServer?.let {
                        connectionCheckEvent.postValue(it.getUniqueID())
                        sessions.checkSessionAsync(it, userInput)
                    }
                }
            }
        }

        /**
         * Saves through the QBW_ServerController that the view model creates with the application
         * context.
         */
        private fun updateServerToDB(serverID : String?, server: QCL_Server?) {
            serverTable.updateServer(serverID, server)
        }
    }
}
