/*
 * Builds a server record from an incoming Intent's extras, matches it against saved servers, and
 * drives a confirm-then-login flow whose outcome the UI observes through LiveEvent and
 * MutableLiveData fields. checkIntentServer runs in viewModelScope and calls
 * retrieveServerFromIntent, then scans the saved servers for a match. If none is found, it raises
 * confirmAddServerEvent and suspends until addServerContinuation is resumed with the user's
 * choice. A matched or newly stored server then goes through a session check that ends in
 * checkLoginSuccess or checkLoginFail, while declining to add the server fires leaveSettingEvent
 * instead.
 */
package com.zendavel.mobile.qumagieV2.ui.openbyintent.autoupload.autoupload

import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.ext.externalPort
import com.zendavel.mobile.qumagieV2.common.ext.internalPort
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.wrapper2.login.process.isRememberPassword
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class HandleIntentAutoUploadSettingVm : ViewModel() {

    val setting: Settings = Settings()
    val ctx: Context = QuMagieApp.instance.applicationContext
    val sessions: SessionModel = SessionModel.getInstance()

    val goToAutoUploadSettingEvent = LiveEvent<Boolean>()
    val leaveSettingEvent = LiveEvent<Unit>()

    val confirmAddServerEvent = MutableLiveData<Event<Unit>>()
    /**
     * Set by waitConfirmEvent while the flow waits for the add-server answer; resuming it with
     * true stores and logs in to the server, false leaves the screen.
     */
    var addServerContinuation: Continuation<Boolean>? = null

    /**
     * Carries the uniqueID of the server whose session check is about to start.
     */
    val loginCheckEvent = MutableLiveData<Event<String>>()
    val checkLoginSuccess = MutableLiveData<Event<String>>() //return server unique id when login success
    val checkLoginFail = MutableLiveData<Event<QCL_Server?>>() //return server when login fail, null when cancelled


    /**
     * Returns the launched job; cancelling it makes the completion handler below post Event(null)
     * to checkLoginFail. An Intent without extras only emits goToAutoUploadSettingEvent(false).
     */
    fun checkIntentServer(openIntent: Intent) = viewModelScope.launch {
        val server = retrieveServerFromIntent(openIntent)
        if(server == null) {
            goToAutoUploadSettingEvent.value = false
            return@launch
        }
        var equalServer: QCL_Server? = null
        ServerConnectionManager.getAllServer().forEach {  savedServer ->
            DebugLog.log("savedServer Server info server.name: ${savedServer.name}")
            DebugLog.log("savedServer Server info server.host: ${savedServer.host}")
            DebugLog.log("savedServer Server info server.port: ${savedServer.port}")
            DebugLog.log("savedServer Server info server.username: ${savedServer.username}")
            DebugLog.log("savedServer Server info server.ssl: ${savedServer.isSSL}")
            DebugLog.log("savedServer Server info server.rememberPassword: ${savedServer.isRememberPassword()}")
            DebugLog.log("savedServer Server info server.cuid: ${savedServer.cuid}")
            DebugLog.log("savedServer Server info server.isUseAutoPort: ${savedServer.isUseAutoPort}")
            DebugLog.log("savedServer Server info server.internalHttpPort: ${savedServer.internalPort(false)}")
            DebugLog.log("savedServer Server info server.internalHttpsPort: ${savedServer.internalPort(true)}")
            DebugLog.log("savedServer Server info server.externalHttpPort: ${savedServer.externalPort(false)}")
            DebugLog.log("savedServer Server info server.externalHttpsPort: ${savedServer.externalPort(true)}")
            DebugLog.log("savedServer Server info server.userInputInternalPort: ${savedServer.userInputInternalPort}")
            DebugLog.log("savedServer Server info server.userInputExternalPort: ${savedServer.userInputExternalPort}")
            // A saved server is a candidate only if username, remember-password flag, SSL flag and
            // cuid all equal the Intent's; host and name are not compared. If several pass, the
            // last one in the list wins because the loop keeps reassigning.
            if (savedServer.username == server.username &&
                savedServer.isRememberPassword() == server.isRememberPassword() &&
                savedServer.isSSL == server.isSSL &&
                savedServer.cuid == server.cuid
            ) {
                //Check port is matched?
                if(server.port != savedServer.port) {
                    // A non-numeric Intent port becomes -1. When the port strings differ, the
                    // number may still match the saved internal or external port of the active
                    // scheme, or its system port; e.g. SSL with Intent port 8443 matches a saved
                    // server whose internalHttpsPort is 8443 even though its port string is 443.
                    val checkServerPort = server.port.toIntOrNull() ?: -1
                    if(server.isSSL) {
                            if(checkServerPort == savedServer.internalHttpsPort ||
                                checkServerPort == savedServer.externalHttpsPort
                            ) {
                                equalServer = savedServer
                            } else {
                                if(checkServerPort == savedServer.systemSSLPort.toIntOrNull()) {
                                    equalServer = savedServer
                                }
                            }
                    } else {
                            if(checkServerPort == savedServer.internalHttpPort ||
                                checkServerPort == savedServer.externalHttpPort
                            ) {
                                equalServer = savedServer
                            } else {
                                if(checkServerPort == savedServer.systemPort.toIntOrNull()) {
                                    equalServer = savedServer
                                }
                            }
                    }
                } else {
                    equalServer = savedServer
                }
            }
        }

        val retServer = if(equalServer != null) {
            equalServer
        } else {
            // No saved match: ask the UI to confirm adding the server and suspend until
            // addServerContinuation is resumed.
            confirmAddServerEvent.value = Event(Unit)
            //Step 1
            val newServerConfirm = waitConfirmEvent()
            delay(500L)
            if(newServerConfirm) {
                //Step 2
                ServerConnectionManager.legacyDB.newServer(server)
                // The newest unique id in the legacy database is taken as the id of the server
                // just stored, and the record is reloaded through ServerConnectionManager.
                val uniqueID = ServerConnectionManager.legacyDB.latestServerUniqueID
                ServerConnectionManager.getServerSuspend(uniqueID!!)
            } else {
                // Declining ends the flow with leaveSettingEvent and no login event.
                leaveSettingEvent.value = Unit
                return@launch
            }
        }

        // Reached when reloading the new server yields null; the flow then ends without emitting
        // any event.
        if(retServer == null) {
            return@launch
        }

        val qServer: QCL_Server = retServer

        // Without a remembered password no session check is attempted; the server record goes
        // straight to checkLoginFail.
        if(!qServer.isRememberPassword()) {
             checkLoginFail.postValue(Event(qServer))
            return@launch
        }
        loginCheckEvent.value = Event(qServer.uniqueID)
        // A null Deferred or null result counts as failure. On success the stored record for this
        // uniqueID is overwritten with the server held by the new session before checkLoginSuccess
        // fires.
        val asyncLogin = sessions.checkSessionAsync(qServer, null, null, true)
        when (val checkResult = asyncLogin?.await()) {
            null ->{ checkLoginFail.postValue(Event(qServer)) }
            else -> {
                if (checkResult.checkSuccess) {
                    ServerConnectionManager.legacyDB.updateServer(
                        qServer.uniqueID,
                        checkResult.session!!.server
                    )
                    checkLoginSuccess.postValue(Event(qServer.uniqueID))
                } else {
                    checkLoginFail.postValue(Event(qServer))
                }
            }
        }
    }.apply { invokeOnCompletion {
        // isCancelled is true only when the job was cancelled, e.g. viewModelScope cleared while
        // waiting for confirmation; the null payload separates that case from a failed login.
        if(this.isCancelled) {
            checkLoginFail.value = Event(null)
        }
    } }

    /**
     * Suspends until addServerContinuation is resumed; because the coroutine is cancellable,
     * cancelling the launched job also ends the wait.
     */
    private suspend fun waitConfirmEvent(): Boolean = suspendCancellableCoroutine { continuation ->
        addServerContinuation = continuation
    }

    /**
     * Builds a QCL_Server purely from Intent extras and returns null when the Intent has none.
     * String extras that are absent become null fields, and missing int ports default to -1.
     */
    fun retrieveServerFromIntent(intent: Intent): QCL_Server? {
        intent.extras?.let {
            val bundle = it
            val serverHost = QCL_Server()
            serverHost.name = bundle.getString("server_name")
            serverHost.host = bundle.getString("server_host")
            serverHost.port = bundle.getString("server_port")
            serverHost.username = bundle.getString("username")
            serverHost.password = bundle.getString("password")
            serverHost.setSSL(bundle.getString("use_ssl"))
            serverHost.setRememberPassword(bundle.getString("remember_password"))

            serverHost.isUseAutoPort = bundle.getBoolean("use_auto_port")
            serverHost.internalHttpPort = bundle.getInt("lan_port", -1)
            serverHost.internalHttpsPort = bundle.getInt("lan_ssl_port", -1)
            serverHost.externalHttpPort = bundle.getInt("internet_port", -1)
            serverHost.externalHttpsPort = bundle.getInt("internet_ssl_port", -1)
            // User-typed ports are kept only when auto port is off; otherwise they are blanked.
            if (!serverHost.isUseAutoPort) {
                serverHost.userInputInternalPort = bundle.getString("user_input_lan_port")
                serverHost.userInputExternalPort = bundle.getString("user_input_internet_port")
            } else {
                serverHost.userInputInternalPort = ""
                serverHost.userInputExternalPort = ""
            }

            // Fills missing ports from the numeric port, for the active scheme only. E.g. use_ssl
            // false, server_port "8080" and no lan_port give internalHttpPort 8080 and systemPort
            // "8080"; a non-numeric port gives -1 and systemPort "-1".
            val reversePort = serverHost.port.toIntOrNull() ?: -1

            if (!serverHost.isSSL) {
                if (serverHost.internalHttpPort == -1) {
                    serverHost.internalHttpPort = reversePort
                }
                if (serverHost.externalHttpPort == -1) {
                    serverHost.externalHttpPort = reversePort
                }
                if (serverHost.systemPort != serverHost.port) {
                    serverHost.systemPort = reversePort.toString()
                }
            } else {
                if (serverHost.internalHttpsPort == -1) {
                    serverHost.internalHttpsPort = reversePort
                }
                if (serverHost.externalHttpsPort == -1) {
                    serverHost.externalHttpsPort = reversePort
                }
                if (serverHost.systemSSLPort != serverHost.port) {
                    serverHost.systemSSLPort = reversePort.toString()
                }
            }

            val lanIPList = bundle.getStringArrayList("lan_ip_list")
            // Each LAN IP is stored as both key and value of the local IP map.
            if (null != lanIPList) {
                val tempLanIP: MutableMap<String, String> = LinkedHashMap()
                for (tempIP in lanIPList) {
                    tempLanIP[tempIP] = tempIP
                }
                serverHost.setLocalIP(HashMap(tempLanIP))
            }

            // The single DDNS extra is appended after the DDNS list, and the device name is
            // derived from that same name.
            serverHost.setAllDdnsToList(bundle.getStringArrayList("ddns"))
            val myQnapDDNS = bundle.getString("myqnapcloud")
            serverHost.addDdns(myQnapDDNS)
            val deviceName = QCL_QNAPCommonResource.getDeviceNameFromMyqnapcloudDDNS(myQnapDDNS)
            serverHost.setDeviceName(deviceName)

            val externalIP = bundle.getString("external_ip")
            serverHost.setExternalIP(externalIP)
            serverHost.cuid = bundle.getString("cuid")
            DebugLog.log("QuMagie Server info server.name: ${serverHost.name}")
            DebugLog.log("QuMagie Server info server.host: ${serverHost.host}")
            DebugLog.log("QuMagie Server info server.port: ${serverHost.port}")
            DebugLog.log("QuMagie Server info server.username: ${serverHost.username}")
            DebugLog.log("QuMagie Server info server.ssl: ${serverHost.ssl}")
            DebugLog.log("QuMagie Server info server.rememberPassword: ${serverHost.isRememberPassword()}")
            DebugLog.log("QuMagie Server info server.isUseAutoPort: ${serverHost.isUseAutoPort}")
            DebugLog.log("QuMagie Server info server.internalHttpPort: ${serverHost.internalHttpPort}")
            DebugLog.log("QuMagie Server info server.internalHttpsPort: ${serverHost.internalHttpsPort}")
            DebugLog.log("QuMagie Server info server.externalHttpPort: ${serverHost.externalHttpPort}")
            DebugLog.log("QuMagie Server info server.externalHttpsPort: ${serverHost.externalHttpsPort}")
            DebugLog.log("QuMagie Server info server.userInputInternalPort: ${serverHost.userInputInternalPort}")
            DebugLog.log("QuMagie Server info server.userInputExternalPort: ${serverHost.userInputExternalPort}")
            DebugLog.log("QuMagie Server info server.cuid: ${serverHost.cuid}")
            return serverHost
        }
        return null
    }
}
