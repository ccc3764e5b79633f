/*
 * Backs the album list and one album's settings screen, exposing each result to the UI as
 * LiveData, with one-shot signals wrapped in Event. A paging flow and a sorted-list flow serve the
 * list. getMyAlbumSettings loads the album info and permissions together, fills the editable
 * fields and keeps the loaded user and group permissions as a baseline. The update* methods change
 * those fields, applyMyAlbumSettings() turns them into a MyAlbumSettings value with grant and
 * revoke lists, and applyMyAlbumSettings(albumId, settings) sends the requests concurrently before
 * reporting, closing or reloading. The settings must be loaded first, because building the result
 * reads the name and permission type with !!.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import android.app.Application
import android.content.Context
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.orhanobut.logger.Logger
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.ApiCallback
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumDataList
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.AlbumPermission
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.GroupPermission
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserGroupPermission
import com.zendavel.mobile.qumagie.network.model.myalbumsettings.UserPermission
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettings
import com.zendavel.mobile.qumagieV2.data.album.myalbumsettings.MyAlbumSettingsResult
import com.lanmetro.debugtools.DebugLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyAlbumViewModel(application: Application) : AndroidViewModel(application) {

    private val mContext: Context = application.applicationContext
    /**
     * Carries View.VISIBLE while a request runs and View.GONE afterwards; every request path here
     * sets GONE on both success and error.
     */
    internal val mProgressBar = MutableLiveData<Event<Int>>()
    val progressBar: LiveData<Event<Int>>  //declare getter() to expose
        get() = mProgressBar

    /**
     * Holds either a string resource text or the ApiErrorException itself, so observers must check
     * the payload type.
     */
    internal val mSnackBar = MutableLiveData<Event<Any>>()
    val snackBar: LiveData<Event<Any>>  //declare getter() to expose
        get() = mSnackBar

    private val mCloseAlbum = MutableLiveData<Event<Unit>>()
    val closeAlbum: LiveData<Event<Unit>>  //declare getter() to expose
        get() = mCloseAlbum

    private val mRefreshAlbum = MutableLiveData<Event<MyAlbumItem>>()
    val refreshAlbum: LiveData<Event<MyAlbumItem>>  //declare getter() to expose
        get() = mRefreshAlbum

    /**
     * Set only by a successful getMyAlbumSettings and null until then;
     * showAdvancedPermissionSetting does nothing while it is null, and applyMyAlbumSettings() then
     * uses owner "0".
     */
    private var mMyAlbumItem: MyAlbumItem? = null

    private val mMyAlbumSettingVisibility = MutableLiveData<Int>()
    val myAlbumSettingVisibility: LiveData<Int>
        get() = mMyAlbumSettingVisibility

    private val mAlbumName = MutableLiveData<String>()
    val albumName : LiveData<String>
        get() = mAlbumName

    private val mAlbumPermissionType = MutableLiveData<Int>()
    val albumPermissionType: LiveData<Int>
        get() = mAlbumPermissionType

    private val mAlbumExpirationType = MutableLiveData<Int>()
    val albumExpirationType: LiveData<Int>
        get() = mAlbumExpirationType

    private val mCustomExpirationDisplay = MutableLiveData<String>()
    val customExpirationDisplay: LiveData<String>
        get() = mCustomExpirationDisplay

    /**
     * Holds the custom date split into year, zero-based month and day, as built by
     * showDatePickerDialog.
     */
    private val mShowDatePickerDialog = MutableLiveData<Event<List<Int>>>()
    val showDatePickerDialog: LiveData<Event<List<Int>>>
        get() = mShowDatePickerDialog

    /**
     * Starts empty so the value read in applyMyAlbumSettings() is not null before the user types.
     */
    private val mAlbumPassword = MutableLiveData("")
    val albumPassword: LiveData<String>
        get() = mAlbumPassword

    private val mToastMessage = MutableLiveData<Event<Int>>()
    val toastMessage: LiveData<Event<Int>>
        get() = mToastMessage

    private val mApplyMyAlbumSettings = MutableLiveData<Event<MyAlbumSettingsResult>>()
    val applyMyAlbumSettings: LiveData<Event<MyAlbumSettingsResult>>
        get() = mApplyMyAlbumSettings

    private val mShowAdvancedPermissionSetting = MutableLiveData<Event<Pair<UserGroupPermission,String>>>()
    val showAdvancedPermissionSetting: LiveData<Event<Pair<UserGroupPermission,String>>>
        get() = mShowAdvancedPermissionSetting

    private val mAlbumOwnerPair = MutableLiveData<Pair<Boolean,String>>()
    val albumOwnerPair: LiveData<Pair<Boolean,String>>
        get() = mAlbumOwnerPair

    /**
     * Posted after a save that carried a smart album config.
     */
    var reloadAlbumPhoto = MutableLiveData<Event<Unit>>()
    var mShowNoPermissionDialog = MutableLiveData<Event<Int>>()
    /**
     * Starts as PERMISSION_MANAGE, so checkAlbumPermission passes until a loaded album sets this
     * to its own permission.
     */
    var mAlbumPermissionReadManage: String? = MyAlbumItem.PERMISSION_MANAGE
    /**
     * The value "album" becomes "default" when the settings are built; a null value also becomes
     * "default".
     */
    var mAlbumType = MutableLiveData<String>()
    /**
     * True when the loaded album's password field is "true"; while true, applyMyAlbumSettings()
     * sends a null password, so no password request is queued.
     */
    private val mAlbumProtectByPassword = MutableLiveData(false)
    val albumProtectByPassword: LiveData<Boolean>
        get() = mAlbumProtectByPassword

    /**
     * The factory makes a new MyAlbumPagingSource for each load or refresh and hands it this view
     * model; the first load and every later page both ask for ALBUMAPI_MAX_COUNT items, with
     * placeholders off.
     */
    fun getMyAlbumPaging(): Flow<PagingData<MyAlbumDataList>> {
        val pagingSourceFactory = { MyAlbumPagingSource(this) }

        return MyAlbumViewModelGetMyAlbumPagingInlinedMapClosure(Pager(
            config = PagingConfig(
                pageSize = Constants.ALBUMAPI_MAX_COUNT,
                enablePlaceholders = false,
                initialLoadSize = Constants.ALBUMAPI_MAX_COUNT
            ),
            pagingSourceFactory = pagingSourceFactory
        ).flow)
    }

    /**
     * The flow is cold, so each collection sends a new request; future.get() waits for the
     * callback result, and flowOn moves that wait onto the IO dispatcher.
     */
    fun getMyAlbumWithSorting(page: String, count: String): Flow<MyAlbumList> = flow {
        val future: RequestFuture<MyAlbumList> = RequestFuture.newFuture()
        GetAlbumAPI.getMyAlbumWithSorting(mContext, CommonResource.getSelectedSession(), page, count, future)
        emit(future.get())
    }.flowOn(Dispatchers.IO)

    override fun onCleared() {
        super.onCleared()
        Logger.d("MyAlbumViewModel cleared.")
    }

    fun stopShareAlbum(albumId: String, albumType: String, currentPage: Int) {
        mProgressBar.value = Event(View.VISIBLE)
        // The two "0" arguments are the new link settings sent for this album; progress is shown
        // before the call and hidden in both callbacks.
        GetAlbumAPI.setSharedLinkType(CommonResource.getSelectedSession(), albumId, albumType, "0", "0", object : ApiCallback<Generic> {
            override fun onSuccess(result: Generic?) {
                mProgressBar.value = Event(View.GONE)
                // Success needs a non-null status that parses to 0; any other result shows the
                // generic error snack bar.
                if (result != null && result.status != null && result.status!!.toInt() == 0) {
                    // When currentPage is 15 the album screen is closed instead of reloaded. The
                    // String albumId selects the refreshMyAlbum overload that reloads the album
                    // info.
                    if(currentPage == 15)
                        mCloseAlbum.value = Event(Unit)
                    else
                        refreshMyAlbum(albumId)

                    viewModelScope.launch(block = MyAlbumViewModelStopShareAlbumOnSuccessClosure1x1())
                } else
                    mSnackBar.value = Event(mContext.getString(R.string.str_unknown_error))
            }

            override fun onError(error: ApiErrorException) {
                mProgressBar.value = Event(View.GONE)
                mSnackBar.value = Event(error)
            }
        })
    }

    fun stopShareLinkAlbum(shareLinkAlbumId: String) {
        mProgressBar.value = Event(View.VISIBLE)
        // Success here closes the album screen rather than reloading it.
        GetAlbumAPI.deleteMyAlbums(CommonResource.getSelectedSession(), shareLinkAlbumId, object : ApiCallback<StatusData> {
            override fun onSuccess(result: StatusData?) {
                mProgressBar.value = Event(View.GONE)
                when {
                    result != null && result.status == 0 -> {
                        mCloseAlbum.value = Event(Unit)
                    }
                    else -> {
                        mSnackBar.value = Event(mContext.getString(R.string.str_unknown_error))
                    }
                }

                // This launch sits outside the when, so it runs after any successful callback,
                // whatever the status.
                viewModelScope.launch(block = MyAlbumViewModelStopShareLinkAlbumOnSuccessClosure1x1())
            }

            override fun onError(error: ApiErrorException) {
                mProgressBar.value = Event(View.GONE)
                mSnackBar.value = Event(error)
            }
        })
    }

    // The album screens ask the album list to reload through this value, one of
    // QuMagieAlbumFragment's REFRESH_MY_ALBUM_* options.
    private val mRefreshMyAlbum = MutableLiveData<Int>()
    val refreshMyAlbum: LiveData<Int>
        get() = mRefreshMyAlbum

    /**
     * The Int overload only asks the list to reload; the String overload below fetches the album
     * again. Overload resolution picks between them by argument type.
     */
    fun refreshMyAlbum(option: Int) {
        mRefreshMyAlbum.value = option
    }

    // reload the album info and publish it
    fun refreshMyAlbum(albumId: String?) {
        // A null id does nothing; no progress is shown.
        if (albumId == null) {
            return
        }
        viewModelScope.launch {
            mProgressBar.value = Event(View.VISIBLE)
            val albumInfo = getMyAlbumInfo(albumId)
            // Status "0" means success; the progress bar is hidden on both branches, so a failed
            // load never leaves it showing.
            if (albumInfo != null && "0" == albumInfo.status) {
                mRefreshAlbum.value = Event(albumInfo.info)
                mProgressBar.value = Event(View.GONE)
            } else {
                mSnackBar.value = Event(mContext.getString(R.string.str_unknown_error))
                mProgressBar.value = Event(View.GONE)
            }
        }
    }

    /**
     * Runs the fetch on the IO dispatcher so callers on the main thread can await it.
     */
    internal suspend fun getMyAlbumInfo(albumId: String): MyAlbumInfo? =
        withContext(Dispatchers.IO, MyAlbumViewModelGetMyAlbumInfoClosure2(albumId, this))

    fun getMyAlbumSettings(albumId: String) {
        viewModelScope.launch {
            try {
                // coroutineScope waits for both the info and the permission results before
                // continuing. Any exception thrown here or below, such as a non-numeric
                // expiration, is caught and logged, and the fields filled before it keep their
                // values.
                val (info, permission) = coroutineScope(MyAlbumViewModelGetMyAlbumSettingsClosure1x1(this@MyAlbumViewModel, albumId))

                // The info and permission results are handled independently, so the fields can
                // load while the permissions fail, or the reverse.
                if (info != null && "0" == info.status) {
                    mMyAlbumSettingVisibility.value = View.VISIBLE

                    mMyAlbumItem = info.info
                    val item = info.info
                    mAlbumName.value = item.cAlbumTitle
                    updateAlbumPermissionType(item)
                    updateAlbumExpiration(item)
                    mAlbumPermissionReadManage = info.info.permission
                    mAlbumType.value = item.albumType
                    mAlbumProtectByPassword.value = item.password == "true"
                    val qumagieLoginInfo = QPhotoManager.getInstance().nasInfoHelper.getInfo(CommonResource.getSelectedSession().server.uniqueID)
                    // The pair is true only when the logged-in user id matches the album owner; if
                    // no login info is found, the id is null and will not match a non-null owner.
                    mAlbumOwnerPair.value = Pair<Boolean,String>(qumagieLoginInfo?.userId == item.owner,item.ownerName)
                } else {
                    DebugLog.log("getMyAlbumInfo failed status: " + info?.status)
                }

                if (permission != null && "0" == permission.status) {
                    // Null user or group lists become empty lists, and entries without a
                    // permission object are dropped.
                    val currentUserPermissions = permission.users?.mapNotNull { it.userPermission } ?: emptyList()
                    val currentGroupPermissions = permission.groups?.mapNotNull { it.groupPermission } ?: emptyList()
                    mUserGroupPermission = UserGroupPermission(currentUserPermissions, currentGroupPermissions)
                    // The baseline and the edited copy start as the same object, so the grant and
                    // revoke lists stay empty until updateUserGroupPermission replaces the edited
                    // one.
                    mNewUserGroupPermission = mUserGroupPermission
                } else {
                    // This logs the status of the permission fetched just above.
                    DebugLog.log("getAlbumPermission failed status: " + permission?.status)
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
    }

    fun getMyAlbumItem(): MyAlbumItem? {
        return mMyAlbumItem
    }

    var mSmartAlbumConfig: Map<String, Any>? = null
    private var mAlbumPermission: AlbumPermission? = null

    private var mUserGroupPermission: UserGroupPermission? = null
    private var mNewUserGroupPermission: UserGroupPermission? = null

    /**
     * Seconds since the epoch, with 0 meaning no expiration; mCustomExpiration remembers the
     * custom date, so switching the type back to custom restores it.
     */
    private var mAlbumExpiration: Long = 0
    private var mCustomExpiration: Long = 0

    fun updateAlbumName(albumName: String) {
        mAlbumName.value = albumName
    }

    /**
     * Sets only the remembered custom date and its display, not mAlbumExpiration. With no
     * expiration yet, it defaults to 23:59:59 today in the device time zone, converted from
     * milliseconds to seconds.
     */
    fun updateCustomExpiration() {
        var selectionTime = mAlbumExpiration
        if(selectionTime == 0L) {
            val c = Calendar.getInstance()
            c.set(Calendar.HOUR_OF_DAY, 23)
            c.set(Calendar.MINUTE, 59)
            c.set(Calendar.SECOND, 59)
            c.set(Calendar.MILLISECOND, 0)

            selectionTime = c.timeInMillis / 1000
        }
        mCustomExpiration = selectionTime
        mCustomExpirationDisplay.value = formatExpiration(selectionTime.toString())
    }

    /**
     * Expects "yyyy/MM/dd"; the time is fixed at the end of that day. If parsing fails, the
     * exception is logged and the display and both expirations stay unchanged, because they are
     * assigned after the parse.
     */
    fun updateCustomExpiration(selectedDate: String) {
        try {
            val expiration = "$selectedDate 23:59:59"
            val choose = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).parse(expiration)
            mCustomExpirationDisplay.value = selectedDate
            mAlbumExpiration = choose!!.time / 1000L
            mCustomExpiration = mAlbumExpiration
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    fun updateAlbumPermissionType(albumPermissionType: Int) {
        mAlbumPermissionType.value = albumPermissionType
    }

    /**
     * Type 0 clears the expiration and type 1 uses the end of today. Any other type, such as 2 for
     * custom, takes the remembered custom value, so updateCustomExpiration should run first.
     */
    fun updateAlbumExpiration(expirationType: Int) {
        mAlbumExpirationType.value = expirationType
        var selectionTime = mCustomExpiration

        when (expirationType) {
            0 -> selectionTime = 0
            1 -> {
                // end of today
                val c = Calendar.getInstance()
                c.set(Calendar.HOUR_OF_DAY, 23)
                c.set(Calendar.MINUTE, 59)
                c.set(Calendar.SECOND, 59)
                c.set(Calendar.MILLISECOND, 0)

                selectionTime = c.timeInMillis / 1000
            }
        }

        mAlbumExpiration = selectionTime
    }

    /**
     * Does nothing until a custom date has been displayed. A part that is not a number makes toInt
     * throw.
     */
    fun showDatePickerDialog() {
        if (mCustomExpirationDisplay.value == null)
            return

        val datesList = ArrayList<Int>()
        val customExpirationList = mCustomExpirationDisplay.value!!.split("/").toMutableList()

        // For "yyyy/12/dd" the list becomes year, 11, day; only the second part is shifted.
        for (i in 0 until customExpirationList.size) {
            var date: Int = customExpirationList[i].toInt()
            //date picker month starts from 0
            if (i == 1)
                date--

            datesList.add(date)
        }

        mShowDatePickerDialog.value = Event(datesList)
    }

    fun updateAlbumPassword(password: String) {
        mAlbumPassword.value = password
    }

    fun updateUserGroupPermission(userGroupPermission: UserGroupPermission) {
        mNewUserGroupPermission = userGroupPermission
    }

    /**
     * Only builds the settings and publishes them through applyMyAlbumSettings; it sends no
     * request.
     */
    fun applyMyAlbumSettings() {
        viewModelScope.launch {
            var albumExpiration = mAlbumExpiration.toString()
            var albumPassword: String? = ""

            // Type 0 forces expiration "0" and keeps the password empty; type 1 keeps it empty;
            // any other type sends null for an already protected album, otherwise the typed
            // password.
            when (mAlbumPermissionType.value) {
                0 -> {
                    albumExpiration = "0"
                }
                1 -> {
                    // password stays empty
                }
                else -> {
                    if(isAlbumProtectByPassword()) {
                        albumPassword=null
                    }
                    else {
                        albumPassword = mAlbumPassword.value!!
                    }
                }
            }

            var revokeUserList: List<UserPermission> = emptyList()
            var grantUserList: List<UserPermission> = emptyList()
            var revokeGroupList: List<GroupPermission> = emptyList()
            var grantGroupList: List<GroupPermission> = emptyList()

            // Permission changes are computed only for a shared or public type and only when
            // permissions were loaded; otherwise all four lists stay empty.
            if (mAlbumPermissionType.value != 0
                && mUserGroupPermission != null
                && mNewUserGroupPermission != null
            ) {
                val currentUserPermissions = mUserGroupPermission!!.userPermissions
                val currentGroupPermissions = mUserGroupPermission!!.groupPermissions
                val newUserPermissions = mNewUserGroupPermission!!.userPermissions
                val newGroupPermissions = mNewUserGroupPermission!!.groupPermissions

                grantUserList = getGrantedUserPermissions(currentUserPermissions, newUserPermissions)
                revokeUserList = getRevokedUserPermissions(currentUserPermissions, newUserPermissions)
                grantGroupList = getGrantedGroupPermissions(currentGroupPermissions, newGroupPermissions)
                revokeGroupList = getRevokedGroupPermissions(currentGroupPermissions, newGroupPermissions)
            }

            val smartAlbumConfig = mSmartAlbumConfig?.let { Utils.toAlbumConfig(it) }

            // The owner falls back to "0" when no album item was loaded; mAlbumName and
            // mAlbumPermissionType must be set, or the !! throws.
            val result = MyAlbumSettingsResult(
                MyAlbumSettings(
                    mMyAlbumItem?.owner ?: "0", mAlbumName.value!!, mAlbumPermissionType.value!!, albumExpiration,
                    albumPassword, grantUserList, revokeUserList, grantGroupList, revokeGroupList,
                    if(mAlbumType.value=="album") "default" else mAlbumType.value ?: "default", smartAlbumConfig
                )
            )
            mApplyMyAlbumSettings.value = Event(result)
        }
    }

    /**
     * Three requests are always queued, and the optional ones are added after them; all run
     * concurrently in viewModelScope.
     */
    fun applyMyAlbumSettings(albumId: String, settings : MyAlbumSettings) {
        viewModelScope.launch {
            mProgressBar.value = Event(View.VISIBLE)

            val deferredResultList = mutableListOf(
                async(block = MyAlbumViewModelApplyMyAlbumSettingsSetMyAlbumSettingsDeferredsClosure2x1(this@MyAlbumViewModel, albumId, settings)),
                async(block = MyAlbumViewModelApplyMyAlbumSettingsSetMyAlbumSettingsDeferredsClosure2x2(this@MyAlbumViewModel, albumId, settings)),
                async(block = MyAlbumViewModelApplyMyAlbumSettingsSetMyAlbumSettingsDeferredsClosure2x3(this@MyAlbumViewModel, albumId, settings)))

            // The config request is queued only for type "smart" with a non-null config.
            if (settings.albumType == "smart" && settings.smartAlbumConfig != null) {
                deferredResultList.add(async(block = MyAlbumViewModelApplyMyAlbumSettingsClosure2x1(this@MyAlbumViewModel, albumId, settings)))
            }

            // A null password, used for an album that is already protected, queues no password
            // request, while an empty string does.
            if (settings.albumPassword != null) {
                deferredResultList.add(async(block = MyAlbumViewModelApplyMyAlbumSettingsClosure2x2(this@MyAlbumViewModel, albumId, settings)))
            }

            //grant user/domain user permission
            if (settings.grantedUserPermissions.isNotEmpty()) {
                DebugLog.log("grant user/domain user permission")

                //separate users with different permission
                settings.grantedUserPermissions.groupBy { it.permission }.forEach { (key, value) ->
                    val aaa = value.map{ user -> "${user.id}|${user.name}" }

                    deferredResultList.add(async(block = MyAlbumViewModelApplyMyAlbumSettingsClosure2x4x1(this@MyAlbumViewModel, albumId, aaa, key)))
                }
            }

            //revoke user/domain user permission
            if (settings.revokedUserPermissions.isNotEmpty()) {
                DebugLog.log("revoke user/domain user permission")

                // All revoked users go in a single request, whatever their former permission
                // level.
                deferredResultList.add(async(block = MyAlbumViewModelApplyMyAlbumSettingsClosure2x5(this@MyAlbumViewModel, albumId, settings.revokedUserPermissions.map{ "${it.id}|${it.name}" })))
            }

            //grant group permission
            if (settings.grantedGroupPermissions.isNotEmpty()) {
                DebugLog.log("grant group permission")

                //separate groups with different permission
                settings.grantedGroupPermissions.groupBy { it.permission }.forEach { (key, value) ->
                    val aaa = value.map{ group -> "${group.groupId}|${group.groupName}" }

                    deferredResultList.add(async(block = MyAlbumViewModelApplyMyAlbumSettingsClosure2x7x1(this@MyAlbumViewModel, albumId, aaa, key)))
                }
            }

            //revoke group permission
            if (settings.revokedGroupPermissions.isNotEmpty()) {
                DebugLog.log("revoke group permission")

                deferredResultList.add(async(block = MyAlbumViewModelApplyMyAlbumSettingsClosure2x8(this@MyAlbumViewModel, albumId, settings.revokedGroupPermissions.map{ "${it.groupId}|${it.groupName}" })))
            }

            // awaitAll waits for every request before the progress bar is hidden and any result is
            // read.
            val results = deferredResultList.awaitAll()

            mProgressBar.value = Event(View.GONE)

            if(results.isEmpty()) {
                mToastMessage.value = Event(R.string.str_unknown_error)
                return@launch
            }

            // show saved toast message when at least one request succeeded
            val result = results.firstOrNull { it?.status == "0" }

            when {
                result?.status == "0" -> {
                    mToastMessage.value = Event(R.string.saved)

                    val qumagieLoginInfo = QPhotoManager.getInstance().nasInfoHelper.getInfo(CommonResource.getSelectedSession().server.uniqueID)
                    val isOwner = qumagieLoginInfo?.userId == settings.albumOwnerId

                    // && binds tighter than ||: the screen closes when a non-owner made the album
                    // private, or when the current user revoked their own access.
                    val isRemove = settings.albumPermissionType == 0 && !isOwner ||
                            settings.revokedUserPermissions.any { it.id == qumagieLoginInfo?.userId }

                    when {
                        isRemove -> mCloseAlbum.value = Event(Unit)
                        else -> {
                            // The String overload reloads the album info; the photo reload depends
                            // only on a config being present, not on the album type.
                            refreshMyAlbum(albumId)

                            if (settings.smartAlbumConfig != null) {
                                reloadAlbumPhoto.postValue(Event(Unit))

                            }
                        }
                    }
                }
                else -> {
                    mToastMessage.value = Event(R.string.str_unknown_error)
                }
            }
        }
    }

    /**
     * Sends the edited permissions, not the loaded baseline, along with the owner id, so the
     * dialog shows unsaved edits.
     */
    fun showAdvancedPermissionSetting() {
        if (mMyAlbumItem == null) {
            DebugLog.log("mMyAlbumItem is null")
            return
        }
        if (mNewUserGroupPermission == null) {
            DebugLog.log("mUserGroupPermission is null")
            return
        }

        mShowAdvancedPermissionSetting.value = Event(Pair<UserGroupPermission,String>(mNewUserGroupPermission!!,mMyAlbumItem!!.owner))
    }

    /**
     * The comparison runs on the Default dispatcher; the result becomes the grant list in
     * applyMyAlbumSettings(). Note the argument order passed to the block, which differs from the
     * revoke helpers.
     */
    private suspend fun getGrantedUserPermissions(
        currentPermissions: List<UserPermission>,
        newPermissions: List<UserPermission>
    ): List<UserPermission> = withContext(Dispatchers.Default,
        MyAlbumViewModelGetGrantedUserPermissionsClosure2(newPermissions, currentPermissions))

    /**
     * Runs on the Default dispatcher; the result becomes the revoke list in
     * applyMyAlbumSettings().
     */
    private suspend fun getRevokedUserPermissions(
        currentPermissions: List<UserPermission>,
        newPermissions: List<UserPermission>
    ): List<UserPermission> = withContext(Dispatchers.Default,
        MyAlbumViewModelGetRevokedUserPermissionsClosure2(currentPermissions, newPermissions))

    private suspend fun getGrantedGroupPermissions(
        currentPermissions: List<GroupPermission>,
        newPermissions: List<GroupPermission>
    ): List<GroupPermission> = withContext(Dispatchers.Default,
        MyAlbumViewModelGetGrantedGroupPermissionsClosure2(newPermissions, currentPermissions))

    private suspend fun getRevokedGroupPermissions(
        currentPermissions: List<GroupPermission>,
        newPermissions: List<GroupPermission>
    ): List<GroupPermission> = withContext(Dispatchers.Default,
        MyAlbumViewModelGetRevokedGroupPermissionsClosure2(currentPermissions, newPermissions))

    /**
     * Runs the request on the IO dispatcher; the nullable result's status string is checked by the
     * caller.
     */
    internal suspend fun getMyAlbumPermission(albumId: String): AlbumPermission? =
        withContext(Dispatchers.IO, MyAlbumViewModelGetMyAlbumPermissionClosure2(albumId))

    internal suspend fun setAlbumName(albumId: String, albumName: String): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelSetAlbumNameClosure2(albumId, albumName))

    /**
     * albumType defaults to "default", matching the mapping in applyMyAlbumSettings().
     */
    internal suspend fun setAlbumType(albumId: String, permissionType: Int, albumType: String = "default"): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelSetAlbumTypeClosure2(permissionType, albumId, albumType))

    internal suspend fun setAlbumExpiration(albumId: String, expiration: String): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelSetAlbumExpirationClosure2(albumId, expiration))

    internal suspend fun setAlbumPassword(albumId: String, password: String): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelSetAlbumPasswordClosure2(albumId, password))

    /**
     * Public is checked before shared, so an album marked both public and shared is type 2.
     */
    private fun updateAlbumPermissionType(albumItem: MyAlbumItem) {
        when {
            albumItem.getPublic() == "true" -> mAlbumPermissionType.value = 2
            albumItem.shared == "true" -> mAlbumPermissionType.value = 1
            else -> mAlbumPermissionType.value = 0
        }
    }

    private fun updateAlbumExpiration(albumItem: MyAlbumItem) {
        // A non-numeric expiration makes toLong throw, which the catch in getMyAlbumSettings logs.
        mAlbumExpiration = albumItem.expiration.toLong()

        // For "0" the display is left as it was; updateCustomExpiration() later defaults it to the
        // end of today.
        if ("0" == albumItem.expiration) {
            mAlbumExpirationType.value = 0
        } else {
            mAlbumExpirationType.value = 2
            mCustomExpirationDisplay.value = formatExpiration(albumItem.expiration)
        }
    }

    /**
     * Stored values are seconds, so they are multiplied by 1000 for Date; "0" shows today's date
     * in the device's locale and time zone.
     */
    private fun formatExpiration(albumExpiration: String) =
        SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).let {
            if ("0" != albumExpiration) {
                it.format(Date(albumExpiration.toLong() * 1000))
            } else {
                it.format(Date())
            }
        }

    /**
     * Only PERMISSION_READ is refused; any other value, including null, passes.
     */
    fun checkAlbumPermission(): Boolean {
        if( mAlbumPermissionReadManage == MyAlbumItem.PERMISSION_READ){
            mShowNoPermissionDialog.value = Event<Int>(R.string.str_albums_no_permission)
            return false
        }
        return true
    }

    internal suspend fun grantUserPermission(albumId: String, users: List<String>, permission: String): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelGrantUserPermissionClosure2(permission, albumId, users))

    internal suspend fun revokeUserPermission(albumId: String, users: List<String>, permission: String): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelRevokeUserPermissionClosure2(permission, albumId, users))

    internal suspend fun grantGroupPermission(albumId: String, groups: List<String>, permission: String): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelGrantGroupPermissionClosure2(permission, albumId, groups))

    internal suspend fun revokeGroupPermission(albumId: String, groups: List<String>, permission: String): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelRevokeGroupPermissionClosure2(permission, albumId, groups))

    internal suspend fun setAlbumConfig(albumId: String, postParams: Map<String, String>): Generic? =
        withContext(Dispatchers.IO, MyAlbumViewModelSetAlbumConfigClosure2(albumId, postParams))

    /**
     * A null value counts as not protected.
     */
    fun isAlbumProtectByPassword() : Boolean{
        val ret = mAlbumProtectByPassword.value
        return when{
            ret == true -> true
            else -> false
        }
    }
    /**
     * After this, applyMyAlbumSettings() sends the typed password for a public album instead of
     * null.
     */
    fun disableAlbumProtectByPassword() {
        mAlbumProtectByPassword.value = false
    }
}
