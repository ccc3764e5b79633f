/*
 * Holds state shared between screens as LiveData events and plain fields, and runs background work
 * on viewModelScope. Server listing, SID checks, session verification, user-info loading and
 * server database deletion run on IO or Default dispatchers. Several of these hand the work to
 * closure objects, some of which receive this view model. signoutNAS resets stored login state and
 * the app session, then posts a refresh event to observers. Page refresh, share and edit requests
 * travel through Event-wrapped LiveData fields that screens observe.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.ThumbnailTokenStore
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetUserApi
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagieV2.connectionnotice.TopLoadingEvent
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper2.login.process.SessionModel
import com.lanmetro.base.wrapper2.login.process.SessionPreference
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GlobalViewModel : ViewModel() {
    val mContext: Context = QuMagieApp.context
    /**
     * Starts with Event(false), so an observer that attaches before any signout first receives a
     * non-refresh value.
     */
    var refreshPage: MutableLiveData<Event<Boolean>> = MutableLiveData(Event(false))
    var changeNetwork = MutableLiveData<Event<Boolean>>()
    var openQfile = MutableLiveData<Event<Boolean>>()
    var updateConnectionState: MutableLiveData<Event<Int>> = MutableLiveData()
    var fullProgressVisibility: MutableLiveData<Int> = MutableLiveData()
    var verifySession: MutableLiveData<Event<QCL_Session>> = MutableLiveData()
    /**
     * The verifySessionRequired property only reads and writes this field, and because the field
     * is internal, other code in the module can also set it directly.
     */
    internal var mVerifySessionRequired = false

    var verifySessionRequired: Boolean
        get() = mVerifySessionRequired
        set(value) {
            mVerifySessionRequired = value
        }

    var mAlreadyShowAINotEnableMsg = false

    /**
     * This value and defaultLonPos stay at their initial values until a getUserInfo call succeeds
     * and replaces both.
     */
    var defaultLatPos = 25.1322
        get() = field
        set(value) {
            field = value
        }

    var defaultLonPos = 121.742
        get() = field
        set(value) {
            field = value
        }

    var mActionModeEnable = false

    companion object {
        const val CONNECTION_DISCONNECT = 0
        const val CONNECTION_CONNECT =  1
        const val CONNECTION_CONNECTING = 2
    }

    /**
     * The async block is awaited at once, so the caller suspends while the server list is read on
     * IO. Because it runs in viewModelScope, clearing the view model cancels the work, and the
     * await then throws CancellationException.
     */
    suspend fun getServerList() : ArrayList<QCL_Server> {
        return viewModelScope.async(Dispatchers.IO){
            val serverController = QBW_ServerController(mContext)
            serverController.serverList
        }.await()

    }

    var updateConnectionCapability: MutableLiveData<Event<Int>> = MutableLiveData()

    suspend fun checkSIDValid() : Boolean {
        return viewModelScope.async(Dispatchers.IO, block = GlobalViewModelCheckSIDValidJobClosure()).await()
    }

    fun getUserInfo(){
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                val future = RequestFuture.newFuture<UserInfo>()
                GetUserApi.getUserInfo(future!!)
                future.get()
            }.mapCatching {
                it.defaultLat.toDouble() to it.defaultLon.toDouble()
            }.onSuccess {
                // Both coordinates are assigned only after the whole request and both parses
                // succeed, so the pair is never half-updated by a failed call.
                defaultLatPos = it.first
                defaultLonPos = it.second
            }
        }
    }

    var startVideoPreview : MutableLiveData<Event<Boolean>> = MutableLiveData()

    fun verifySession(server : QCL_Server) {
        // Returns at once, while the closure runs on IO with access to this view model.
        viewModelScope.launch(Dispatchers.IO, block = GlobalViewModelVerifySessionClosure(server, this))
    }

    internal suspend fun acquireSession(server: QCL_Server, controller: QBW_CommandResultController): QCL_Session =
        withContext(Dispatchers.IO) {
            // When Utils finds no session for the server's uniqueID, a new empty QCL_Session is
            // returned, so callers never receive null.
            Utils.acquireSession(server.uniqueID) ?: QCL_Session()
        }

    fun signoutNAS() {

        ThumbnailTokenStore.clearAll()

        SystemConfig.setLogined(mContext, 0)
        SystemConfig.setLoginStatus(mContext, 80)
        SystemConfig.setServerID(mContext, "")
        SystemConfig.setIsConnecting(mContext, 0)

        val sessionPreference = SessionPreference(mContext)
        sessionPreference.isMainServerLogout = true

        // Because postValue hands the value to the main thread, observers see it only after the
        // current main-thread task ends. When signout runs on the main thread, that is after the
        // remaining steps below.
        refreshPage.postValue(Event(true))

        mAlreadyShowAINotEnableMsg = false

        Utils.setAutoLogin(false, mContext)

        // A missing login server id is passed as an empty string, not null. The logout logs out
        // the server's cached sessions on the NAS and then forgets them.
        SessionModel.getInstance().logout(ServerConnectionManager.getLoginServerId() ?: "", false)

        // The old session is dropped before a new one is generated from the context.
        QuMagieApp.mSession = null
        Utils.generateQCLSession(mContext)
    }

    suspend fun deleteServerRelatedDB(server : QCL_Server) {
        withContext(Dispatchers.IO, GlobalViewModelDeleteServerRelatedDBClosure2(server, this))
    }

    /**
     * Starts at Event(0), and observers read it through the read-only firstLayerVisible.
     */
    val _firstLayerVisible = MutableLiveData<Event<Int>>(Event(0))
    val firstLayerVisible: LiveData<Event<Int>> = _firstLayerVisible
    var searchViewVisible = View.GONE
    var searchViewKeyword = ""
    var mShowInfoInFolder = MutableLiveData<Boolean>()
    var mUpdateHUDMargin = MutableLiveData<Int>()

    var mShowPanelInFolder = MutableLiveData<Boolean>()
    var mTopLoadingProgress = MutableLiveData<Event<TopLoadingEvent>>()
    var mRefreshPhotoPage = MutableLiveData<Event<Int>>()
    var mRefreshVideoPage = MutableLiveData<Event<Int>>()

    var mOpenSharePage = MutableLiveData<Event<Unit>>()
    /**
     * from defaults to 2. If postValue is called several times before the main thread runs,
     * observers receive only the last Event.
     */
    fun refreshPhotoPage(from: Int = 2) {
        mRefreshPhotoPage.postValue(Event(from))
    }

    fun refreshVideoPage(from: Int = 2) {
        mRefreshVideoPage.postValue(Event(from))
    }

    fun openSharePage() {
        // This uses setValue, which LiveData allows only on the main thread, and observers are
        // notified before the call returns.
        mOpenSharePage.value = Event(Unit)
    }
    var mOpenNewEditPhoto = MutableLiveData<Event<QCL_MediaEntry>>()
    var imageSearchMediaID = ""
    var imageVector = ""
}
