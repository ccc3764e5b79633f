/*
 * Backs a screen that edits one saved server connection. On creation it looks up the server by
 * serverId and copies its fields into LiveData that the view binds to. Only after that does it
 * attach observers that keep the port fields and the save button in step with the edits.
 * isSaveEnable is recomputed from every editable field by comparing current values with
 * editServer's fields. checkSessionWithInputData packs the inputs into a LoginUserInput, asks
 * SessionModel for a session check, and hands any pending result to a launched coroutine, while
 * the view hears about progress and results through one-shot LiveEvent fields.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.common.ext.toBase64
import com.zendavel.mobile.qumagieV2.common.ext.getInternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getUserInputInternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getUserInputExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.lanmetro.base.wrapper2.login.ext.replaceAllBy
import com.lanmetro.base.wrapper2.login.process.LoginUserInput
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * serverId selects the server in ServerConnectionManager; when no server matches, noServerEvent
 * fires and none of the observers or save-state sources are attached.
 */
class EditServerViewModel(val serverId: String) : ViewModel() {

    val ctx: QuMagieApp = QuMagieApp.instance
    private val sessionModel: SessionModel by lazy {
        SessionModel.getInstance()
    }

    val loginProgressEvent: LiveEvent<Unit> = LiveEvent()
    val loginCheckResult: LiveEvent<Pair<String, Int>> = LiveEvent()
    val loginCheckSessionResult: LiveEvent<Pair<QCL_Session, Int>> = LiveEvent()
    var loginToOtherDevice: MutableLiveData<Event<Boolean>> = MutableLiveData()
    var connectionMethod: MutableLiveData<Event<Pair<Int, String>>> = MutableLiveData()
    /**
     * Passed unchanged to checkSessionAsync as the station type list; it starts out empty.
     */
    private var mStationTypeList: MutableList<Int> = mutableListOf()

    /**
     * Set by updateServerAndUserInputData; every comparison in this class reads it, so those
     * methods must not run before the init coroutine has loaded a server.
     */
    lateinit var editServer: QCL_Server
    var isSecureLogin: MutableLiveData<Boolean> = MutableLiveData()
    var userInputInternalPort: MutableLiveData<String> = MutableLiveData()
    var userInputExternalPort: MutableLiveData<String> = MutableLiveData()
    var url: MutableLiveData<String> = MutableLiveData()
    var connectionName: MutableLiveData<String> = MutableLiveData()
    val username: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds the password actually used for login and for change detection, while displayPassword
     * only carries a starred form for the view.
     */
    var realPassword: String = ""
    val displayPassword: MutableLiveData<String> = MutableLiveData()
    val rememberPassword: MutableLiveData<Boolean> = MutableLiveData(false)
    val lanIp: MutableLiveData<String> = MutableLiveData()
    val externalIp: MutableLiveData<String> = MutableLiveData()
    val ddns: MutableLiveData<String> = MutableLiveData()
    val myQnapCloud: MutableLiveData<String> = MutableLiveData()
    val useAutoPort: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Reset to false on each load and set to true only by updatePassword.
     */
    var isPasswordChanged: Boolean = false
    var isAutoUploadServer = false
        private set

    val useUserPreferConnectMethod: MutableLiveData<Boolean> = MutableLiveData(false)
    val showFirstPriorityRegion: MutableLiveData<Boolean> = MutableLiveData(false)
    val userPreferConnectType: MutableLiveData<Int> = MutableLiveData(0)
    val userPreferConnectMethod: MutableLiveData<String> = MutableLiveData("")

    val noServerEvent = LiveEvent<Unit>()
    val isSaveEnable = MediatorLiveData<Boolean>()
    val showLoginToAnotherDeviceDialog = LiveEvent<Unit>()

    internal var hasDownloadTask: Boolean = false
    internal var hasUploadTask: Boolean = false
    var autoUploadDestinationSnapshot: AutoUploadDestinationSnapshot? = null
    var sessionCheckedServer: QCL_Server? = null

    init {
        viewModelScope.launch {
            // Keeps save disabled until the sources below are attached and can compute a real
            // value.
            isSaveEnable.value = false
            val server = ServerConnectionManager.getServer(serverId)
            if (server == null) {
                noServerEvent.value = Unit
                return@launch
            }
            updateServerAndUserInputData(server)
            val config = AlbumAutoUploadConfig.loadSetting()
            // A null config yields a null target id, which does not match a non-null uniqueID, so
            // the flag stays false.
            isAutoUploadServer = config?.targetServerId == editServer.uniqueID
            // Runs a further step on the IO dispatcher and waits for it before any observer is
            // attached.
            withContext(Dispatchers.IO, EditServerViewModelClosure1x1(this@EditServerViewModel))

            // Observers are attached only once the server data has been loaded
            isSecureLogin.distinctUntilChanged().observeForever {
                // The !! calls rely on loading having set both isSecureLogin and useAutoPort;
                // since the source already holds a value, this observer fires once on registration
                // too, so updateAutoPortSetting rewrites the port fields right away.
                updateAutoPortSetting(it, useAutoPort.value!!, editServer)
            }
            useAutoPort.distinctUntilChanged().observeForever {
                updateAutoPortSetting(isSecureLogin.value!!, it, editServer)
            }
            // Each addSource below reruns checkSaveEnable on any change; connectionName and url
            // pass through distinctUntilChanged so setting the same text again does not recompute.
            isSaveEnable.addSource(connectionName.distinctUntilChanged()) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(url.distinctUntilChanged()) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(useAutoPort) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(userInputInternalPort) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(userInputExternalPort) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(rememberPassword) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(isSecureLogin) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(username) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(displayPassword) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(useUserPreferConnectMethod) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(userPreferConnectType) {
                isSaveEnable.value = checkSaveEnable()
            }
            isSaveEnable.addSource(userPreferConnectMethod) {
                isSaveEnable.value = checkSaveEnable()
            }
        }
    }

    /**
     * Delegates to checkSessionWithInputData on the main dispatcher.
     */
    suspend fun checkUserInputAndConnection() {
        withContext(Dispatchers.Main) {
            checkSessionWithInputData()
        }
    }

    suspend fun checkSessionWithInputData() {
        withContext(Dispatchers.Main) {
            val result = checkUserInput()
            val userInput = result.second

            editServer.setPWUIShown(true)

            val isForceReLogin: Boolean
            val selectedSession = CommonResource.getSelectedSession()
            // Forces a re-login when the edited server is the one in the currently selected
            // session; a null session or server compares unequal and gives false.
            isForceReLogin = editServer.uniqueID == selectedSession?.server?.uniqueID
            val deferred = sessionModel.checkSessionAsync(
                editServer,
                userInput,
                mStationTypeList,
                true,
                isForceReLogin,
                true
            )

            // A null deferred means no check was started, so neither the progress event nor the
            // result coroutine happens.
            if (deferred != null) {
                loginProgressEvent.value = Unit
                // The pending result is handled in a separate coroutine so this call returns right
                // after signalling progress.
                viewModelScope.launch(
                    block = EditServerViewModelCheckSessionWithInputDataClosure2x1(
                        deferred,
                        userInput,
                        this@EditServerViewModel
                    )
                )
            }
        }
    }

    /**
     * Runs on the main dispatcher because LiveData.value may only be set on the main thread.
     */
    suspend fun updateServerAndUserInputData(server: QCL_Server) {
        withContext(Dispatchers.Main) {
            editServer = server
            connectionName.value = server.name
            username.value = server.username
            realPassword = server.password
            // The view gets a form derived through toBase64 and replaceAllBy("*"), so the plain
            // password stays only in realPassword.
            displayPassword.value = server.password.toBase64().replaceAllBy("*")
            rememberPassword.value = server.isRememberPassword()
            isPasswordChanged = false
            url.value = server.host
            // Blank entries are dropped before joining, so local IPs "a", "" and "b" show as "a,
            // b"; ddns below is joined the same way.
            lanIp.value = server.localIP.values.toList().filter { it.isNotEmpty() }.joinToString(", ")
            externalIp.value = server.externalIP
            ddns.value = server.ddnsList.filter { it.isNotEmpty() }.joinToString(", ")
            useAutoPort.value = server.isUseAutoPort
            isSecureLogin.value = server.isSecureLogin()
            userInputInternalPort.value = server.userInputInternalPort
            userInputExternalPort.value = server.userInputExternalPort
            useUserPreferConnectMethod.value = server.isRememberLoginFirstPriority
            showFirstPriorityRegion.value = !server.isNewServer
            // Preferred type and address are copied only when the server remembers a priority;
            // otherwise they keep the values set at their declarations.
            if (server.isRememberLoginFirstPriority) {
                userPreferConnectType.value = server.loginFirstPriority
                userPreferConnectMethod.value = server.loginFirstPriorityAddress
            }
        }
    }


    /**
     * Returns whether host, auto-port flag or external port text differ from the stored server,
     * paired with the packed input; when any of them differ, a further step runs on the IO
     * dispatcher before returning.
     */
    suspend fun checkUserInput(): Pair<Boolean, LoginUserInput> {
        return withContext(Dispatchers.Main) {
            val userInput = wrapUserInputData()
            val isValueChange = (
                editServer.host != userInput.url
                || editServer.isUseAutoPort != userInput.useAutoPort
                || editServer.userInputExternalPort != userInputExternalPort.value
            )
            if (isValueChange) {
                withContext(Dispatchers.IO, EditServerViewModelCheckUserInputClosure2x1(this@EditServerViewModel))
            }
            return@withContext Pair(isValueChange, userInput)
        }
    }

    // A port of -1 means the port is left unset for the login
    private fun wrapUserInputData(): LoginUserInput {
        // When the secure-login choice differs from the server's, a typed port equal to that
        // server's default for the new mode is sent as -1, so only ports the user changed are
        // passed; otherwise both typed ports are sent. For example, switching to secure login with
        // the internal port equal to getInternalPortDefaultValue(true) leaves internalPort at -1.
        // Missing or non-numeric port text also becomes -1.
        var updateInternalPort = true
        var updateExternalPort = true
        var userInputInternal = -1
        var userInputExternal = -1
        val serverTemp = editServer
        // Like the !! on url, name, username, rememberPassword and useAutoPort below, this assumes
        // loading has filled the field.
        val useSecureConnection = isSecureLogin.value!!
        if (serverTemp == null || serverTemp.isSecureLogin() != useSecureConnection) {
            val inp = userInputInternalPort.value?.toIntOrNull()
            updateInternalPort = inp != serverTemp.getInternalPortDefaultValue(useSecureConnection)
            val oup = userInputExternalPort.value?.toIntOrNull()
            updateExternalPort = oup != serverTemp.getExternalPortDefaultValue(useSecureConnection)
        }
        if (updateInternalPort) {
            userInputInternal = userInputInternalPort.value?.toIntOrNull() ?: -1
        }
        if (updateExternalPort) {
            userInputExternal = userInputExternalPort.value?.toIntOrNull() ?: -1
        }

        return LoginUserInput(
            url = url.value!!,
            name = connectionName.value!!,
            userName = username.value!!,
            password = realPassword,
            savePassword = rememberPassword.value!!,
            useSsl = isSecureLogin.value!!,
            useAutoPort = useAutoPort.value!!,
            internalPort = userInputInternal,
            externalPort = userInputExternal,
            rememberLoginPriority = useUserPreferConnectMethod.value ?: false,
            userPreferConnectType = userPreferConnectType.value ?: 0,
            userPreferConnectAddress = userPreferConnectMethod.value ?: ""
        )
    }
    /**
     * Also updates the starred display, which reruns checkSaveEnable through its source;
     * realPassword is then compared against the stored password by isValueChangeNeedToLogin.
     */
    fun updatePassword(newPassword: String) {
        realPassword = newPassword
        isPasswordChanged = true
        displayPassword.value = newPassword.toBase64().replaceAllBy("*")
    }

    /**
     * Checks in order, stopping at the first true: with manual ports, whether either typed port
     * differs from the stored one; then host, auto-port and secure flags; then remember-password,
     * username, password and the remember-priority flag; finally the preferred type and address.
     * The last step counts as changed when the type is null or differs, or when the address
     * differs; with a stored priority of 2, a type of 2 and a matching address, it yields false.
     */
    fun isValueChangeNeedToLogin(): Boolean {
        return when (useAutoPort.value == false && (userInputInternalPort.value != editServer.userInputInternalPort || userInputExternalPort.value != editServer.userInputExternalPort)) {
            true -> true
            else -> {
                when (url.value != editServer.host || useAutoPort.value != editServer.isUseAutoPort || isSecureLogin.value != editServer.isSecureLogin()) {
                    true -> true
                    else -> {
                        when (rememberPassword.value != editServer.isRememberPassword() ||
                            username.value != editServer.username ||
                            realPassword != editServer.password ||
                            useUserPreferConnectMethod.value != editServer.isRememberLoginFirstPriority
                        ) {
                            true -> true
                            else -> !(userPreferConnectType.value != null && userPreferConnectType.value == editServer.loginFirstPriority) ||
                                userPreferConnectMethod.value != editServer.loginFirstPriorityAddress
                        }
                    }
                }
            }
        }
    }

    /**
     * The name appears only here, so editing just the connection name enables save even though
     * isValueChangeNeedToLogin stays false.
     */
    private fun checkSaveEnable(): Boolean {
        return connectionName.value != editServer.name || isValueChangeNeedToLogin()
    }

    /**
     * Auto port sets both ports to -1. Otherwise, without a server both ports get Connections'
     * default for the mode; a mode different from the server's uses that server's default for the
     * new mode; the same mode restores the server's user-input default. Results are written back
     * as strings, so -1 becomes "-1".
     */
    private fun updateAutoPortSetting(isSsl: Boolean, isAutoPort: Boolean, server: QCL_Server?) {
        val inport = if (isAutoPort) {
            -1
        } else {
            if (server == null) {
                Connections.getDefaultPort(isSsl)
            } else {
                if (isSsl != server.isSecureLogin()) {
                    server.getInternalPortDefaultValue(isSsl)
                } else {
                    server.getUserInputInternalPortDefaultValue(isSsl)
                }
            }
        }
        // Same three-way choice as the internal port, using the external-port helpers.
        val outport = if (isAutoPort) {
            -1
        } else {
            if (server == null) {
                Connections.getDefaultPort(isSsl)
            } else {
                if (isSsl != server.isSecureLogin()) {
                    server.getExternalPortDefaultValue(isSsl)
                } else {
                    server.getUserInputExternalPortDefaultValue(isSsl)
                }
            }
        }
        // Once the init coroutine has attached the sources, writing these fields also reruns
        // checkSaveEnable.
        userInputInternalPort.value = inport.toString()
        userInputExternalPort.value = outport.toString()
    }
}
