/*
 * Holds the server-login form as LiveData fields for data binding: address, user name, masked
 * password, SSL, ports, save-password and preferred connection method. Derived streams check that
 * the address and user name are non-blank, and canLogin joins those checks with an in-progress
 * flag. urlHint offers a cloud-suffixed address when only a bare name is typed. Protected helpers
 * fill in port and connection-method fields for subclasses. The password observer uses
 * observeForever, so observeUserInputPasswordChange and stopObserverUserInputPassword must be
 * called as a pair.
 */
package com.zendavel.mobile.qumagieV2.ui.login.input

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

import com.zendavel.mobile.qumagieV2.common.IgnoreFirstChangeObserver
import com.zendavel.mobile.qumagieV2.common.ext.combineAndCompute
import com.zendavel.mobile.qumagieV2.common.ext.getExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getInternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getUserInputExternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.common.ext.getUserInputInternalPortDefaultValue
import com.zendavel.mobile.qumagieV2.model.session.Connections
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.wrapper2.login.process.isSecureLogin
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_QNAPCommonResource

open class InputServerViewModel : ViewModel() {

    val title = MutableLiveData<String>("")
    val showTopIcon = MutableLiveData<Boolean>(true)
    val url = MutableLiveData<String>("")
    val myQnapCloudUrl = MutableLiveData<String>("")
    // Suggests the myQNAPcloud address when only a device name was typed
    private val _urlHint = MediatorLiveData<String>().apply {
        addSource(url) {
            value = if (canAppendMyQnapCloud(it)) it + QCL_QNAPCommonResource.MYQNAPCLOUD_FULL_PATH else ""
        }
        addSource(myQnapCloudUrl) {
            // The last source to emit wins, so a myQnapCloudUrl update replaces the url-based hint
            // until url changes again.
            value = it
        }
    }
    val urlHint = _urlHint as LiveData<String>

    val userName = MutableLiveData<String>("")


    val password = MutableLiveData<String>("")
    /**
     * Emits only when the text really changes, so setting the same value again does not run the
     * password observer.
     */
    val distinctPassword = password.distinctUntilChanged()
    //      Password, for display, fill with *
    var realPassword: String = ""

    ///////// use SSL part /////
    val useSsl = MutableLiveData<Boolean>(false)

    ///// Auto Port ?
    val useAutoPort = MutableLiveData<Boolean>(true)

    ///internal input port
    val userInputInternalPort = MutableLiveData<String>()

    //// External input port
    val userInputExternalPort = MutableLiveData<String>()

    ////////// save password part /////////
    val savePassword = MutableLiveData<Boolean>(true)

    private val _isValidUrl = url.map {
        !it.isNullOrBlank()
    }
    private val _isValidUseName = userName.map {
        !it.isNullOrBlank()
    }
    private val _isValidPassword = password.map {
        !it.isNullOrBlank()
    }

    private val _isDoingLogin = MutableLiveData<Boolean>(false)

    /**
     * MediatorLiveData passes only the changed source's value, so each handler calls canDoLogin to
     * re-read all three flags.
     */
    val canLogin = MediatorLiveData<Boolean>().apply {
        addSource(_isValidUrl) {
            this.value = canDoLogin()
        }
        addSource(_isValidUseName) {
            this.value = canDoLogin()
        }
        addSource(_isDoingLogin) {
            this.value = canDoLogin()
        }
    }

    val isShowPassword = MutableLiveData<Boolean>(false)

    val showPasswordToggle = MutableLiveData<Boolean>(true)

    val useUserPreferConnectMethod = MutableLiveData<Boolean>(false)
    val selectConnectionMethodClickEvent = EventClickHandler()
    val useUserPreferSwitchHandler = SwitchHandler(useUserPreferConnectMethod) {
        // A false value fires the select-connection event and returns false; a true value clears
        // the stored type and address and returns true.
        if (!it) {
            selectConnectionMethodClickEvent.event.value = Event(Unit)

            return@SwitchHandler false
        } else {
            // userPreferConnectType is declared further down, but this lambda runs only on a
            // switch callback after construction, so the field is set by then.
            userPreferConnectType.value = 0
            userPreferConnectMethod.value = ""
            return@SwitchHandler true
        }
    }
    val showFirstPriorityRegion = MutableLiveData<Boolean>(false)

    val userPreferConnectType =
        MutableLiveData<Int>(0)
    val userPreferConnectMethod = MutableLiveData<String>("")

    /// Pair of the preferred connect type and its address, for display
    val userPreferConnectMethodDisplay = userPreferConnectType.combineAndCompute(
        userPreferConnectMethod
    ) { type, value ->
        type to value
    }

    var editable: MutableLiveData<Boolean> = MutableLiveData(true)

    val moreOptionClickEvent = EventClickHandler()
    val loginClickEvent = EventClickHandler()
    val scanQrCodeClickEvent = EventClickHandler()

    fun reset(){

    }
    fun triggerAutoPortSwitch(){
        // The !! throws if the value was ever set to null; the field starts as true.
        useAutoPort.value = !useAutoPort.value!!
    }
    /**
     * True only for non-empty text with no '.' and no ':', e.g. "mynas" is true while
     * "mynas.local" and "mynas:8080" are false.
     */
    protected fun canAppendMyQnapCloud(url:String):Boolean{
        if(url.isEmpty()){
            return false
        }
        val pIndex = url.indexOf(".")
        val cIndex = url.indexOf(":")
        return pIndex < 0 && cIndex < 0
    }
    private val userChangePasswordObserver =
        IgnoreFirstChangeObserver<String> {
            // The first edit made while a stored password is shown drops the stored value and
            // removes the '*' mask characters, e.g. "****x" becomes "x".
            if (realPassword.isNotEmpty()) {
                realPassword = ""
                // Writing password here emits again through distinctPassword, but realPassword is
                // already empty, so this branch does not repeat.
                password.value = it?.replace("*", "")
            }

            if (showPasswordToggle.value != true) {
                showPasswordToggle.value = true
            }
        }
    fun observeUserInputPasswordChange() {
        userChangePasswordObserver.resetFirst()
        // observeForever ignores lifecycles, so this observer holds the ViewModel until
        // stopObserverUserInputPassword removes it.
        distinctPassword.observeForever(userChangePasswordObserver)
    }

    fun stopObserverUserInputPassword() {
        distinctPassword.removeObserver(userChangePasswordObserver)
    }
    private fun canDoLogin(): Boolean {
        // A password is not needed here; a null in-progress flag counts as not logging in.
        return _isValidUrl.value == true && _isValidUseName.value == true && _isDoingLogin.value != true
    }

    fun markDoingLogIn(isLogIn: Boolean) {
        _isDoingLogin.value = isLogIn
    }

    fun updateUserSelectConnectionMethod(connectType: Int, address: String) {
        // Turns the switch on as well, so the switch and the stored type and address stay in step.
        useUserPreferConnectMethod.value = true
        userPreferConnectType.value = connectType
        userPreferConnectMethod.value = address
    }

    protected fun updateAutoPortSetting(isSsl: Boolean, isAutoPort: Boolean, server: QCL_Server?) {
        val internalPort: Int
        val externalPort: Int

        // Ports are stored as text, so auto port writes "-1" to both fields.
        if (isAutoPort) {
            internalPort = -1
            externalPort = -1
        } else {
            if (server == null) {
                //use default port
                internalPort = Connections.getDefaultPort(isSsl)
                externalPort = Connections.getDefaultPort(isSsl)
            } else {
                //change ssl to no ssl or otherwise
                if (isSsl != server.isSecureLogin()) {
                    //port may be changed too, Show the default port
                    internalPort = server.getInternalPortDefaultValue(isSsl)
                    externalPort = server.getExternalPortDefaultValue(isSsl)
                } else {//user already choose, then let user change it
                    internalPort = server.getUserInputInternalPortDefaultValue(isSsl)
                    externalPort = server.getUserInputExternalPortDefaultValue(isSsl)
                }
            }
        }
        userInputInternalPort.value = "$internalPort"
        userInputExternalPort.value = "$externalPort"
    }

    protected fun updateUserPreferConnectionMethod(
        useUserMethod: Boolean, userConnectType: Int, userPreferMethod: String
    ) {
        if (useUserMethod) {
            userPreferConnectMethod.value = userPreferMethod
        } else {
            userPreferConnectMethod.value = ""
        }
        // The type is stored even when the method is turned off, while the address is cleared.
        userPreferConnectType.value = userConnectType
        useUserPreferConnectMethod.value = useUserMethod
    }
}
