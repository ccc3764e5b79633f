/*
 * Defines the contract for a login and session service keyed by server id: per-server login and
 * session state exposed as StateFlows, asynchronous login, session check, cloud-link and logout
 * operations that return Deferred results, and registration of success, server-change and logout
 * listeners. The nested data classes carry login inputs, options and results between callers and
 * the implementation. LoginOption, Solution and Solution.Action are Parcelable and can be passed
 * through Android Parcels. The companion holds one SessionModelImp instance: createInstance must
 * run before getInstance, which throws otherwise, and init calls initialize on it only if it
 * already exists.
 */
package com.lanmetro.base.wrapper2.login.process

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.hadilq.liveevent.LiveEvent
import com.lanmetro.base.uiv2.common.QBU_AndroidResourceString
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.dcs.DCS_UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface SessionModel {

    val appMainServerId: StateFlow<String>

    fun appMainServerLoginState(): StateFlow<LoginState?>

    fun loginState(serverId: String): StateFlow<LoginState>?

    fun sessionState(serverId: String): StateFlow<SessionState>

    data class LoginInfo(
        val isAccountChange: Boolean = false,
        val doLoginCheck: Boolean = false,
        val previousCuid:String = "",
        val switchCurrentConnectionTo: QCL_IPInfoItem? = null
    )

    data class LoginOption @JvmOverloads constructor(
        val reLogin:Boolean = false,
        val loginMethod: Int = 0,
        val loginAddress: String = "",
        val setMainServerOnLoginSuccess: Boolean = false,
        var stationTypeList: List<Int>? = null,
        var forceVerify: Boolean = false,
        val showEditConnectionOption: Boolean  = true,
        val forceKeepMeLogin: Boolean = false,
        val forceKeepMeLoginStringRes: Int = 0,
        val forceKeepMeLoginString: String = "",
        var caller: String = "",
        val appUUID: DCS_UUID? = null,
        val handleRegionMismatchInApp: Boolean = false
    ): Parcelable{
        // Parcel stores values without field tags, so this reader must consume values in exactly
        // the order writeToParcel emits them. A field added to one side must be added at the same
        // position on the other, or every later read is shifted.
        companion object CREATOR : Parcelable.Creator<LoginOption> {
            override fun createFromParcel(parcel: Parcel): LoginOption {
                val reLogin = parcel.readInt() != 0
                val loginMethod = parcel.readInt()
                // writeToParcel always writes a non-null String here, and the !! throws
                // NullPointerException if the parcel holds a null at this position.
                val loginAddress = parcel.readString()!!
                val setMainServerOnLoginSuccess = parcel.readInt() != 0

                // a leading 0 marks a null station type list
                val stationTypeList = if (parcel.readInt() != 0) {
                    // The count is followed by that many ints. For example, the list [3, 5] is
                    // written as 1, 2, 3, 5; the 1 selects this branch, the 2 sizes the list, and
                    // 3 and 5 are read back in order.
                    val size = parcel.readInt()
                    ArrayList<Int>(size).apply {
                        repeat(size) {
                            add(parcel.readInt())
                        }
                    }
                } else {
                    null
                }

                val forceVerify = parcel.readInt() != 0
                val showEditConnectionOption = parcel.readInt() != 0
                val forceKeepMeLogin = parcel.readInt() != 0
                val forceKeepMeLoginStringRes = parcel.readInt()
                val forceKeepMeLoginString = parcel.readString()!!
                val caller = parcel.readString()!!
                // appUUID is nullable, so this can return null. LoginOption's class loader is used
                // to resolve the DCS_UUID class.
                val uuid = parcel.readParcelable<DCS_UUID>(LoginOption::class.java.classLoader)
                val handleRegionMismatchInApp = parcel.readInt() != 0

                return LoginOption(
                    reLogin,
                    loginMethod,
                    loginAddress,
                    setMainServerOnLoginSuccess,
                    stationTypeList,
                    forceVerify,
                    showEditConnectionOption,
                    forceKeepMeLogin,
                    forceKeepMeLoginStringRes,
                    forceKeepMeLoginString,
                    caller,
                    uuid,
                    handleRegionMismatchInApp
                )
            }

            override fun newArray(size: Int): Array<LoginOption?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        // Booleans are written as the ints 1 or 0, and createFromParcel turns them back into
        // booleans with a != 0 check.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (reLogin) 1 else 0)
            dest.writeInt(loginMethod)
            dest.writeString(loginAddress)
            dest.writeInt(if (setMainServerOnLoginSuccess) 1 else 0)

            // Kotlin cannot smart-cast a mutable var property after a null check, so a local val
            // copy is taken. That allows stationTypeList.size and forEach to be used without !!.
            val stationTypeList = stationTypeList
            if (stationTypeList == null) {
                // This 0 is read as the null marker in createFromParcel. A 1 followed by the size
                // encodes a list, including an empty one, so null and empty survive the round trip
                // as different values.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(stationTypeList.size)
                stationTypeList.forEach {
                    dest.writeInt(it)
                }
            }

            dest.writeInt(if (forceVerify) 1 else 0)
            dest.writeInt(if (showEditConnectionOption) 1 else 0)
            dest.writeInt(if (forceKeepMeLogin) 1 else 0)
            dest.writeInt(forceKeepMeLoginStringRes)
            dest.writeString(forceKeepMeLoginString)
            dest.writeString(caller)
            // Null appUUID values are written as a null marker, which readParcelable returns as
            // null.
            dest.writeParcelable(appUUID, flags)
            dest.writeInt(if (handleRegionMismatchInApp) 1 else 0)
        }
    }

    /**
     * migrationInfo is an optional pair of strings. Its default of null means no pair is supplied.
     */
    data class OnSuccessInfo(
        val isNewServer: Boolean = false,
        val isLoginWithUI: Boolean = false,
        val fromFailState: Boolean = false,
        val migrationInfo: Pair<String, String>? = null
    )


    data class CheckResult(
        val checkSuccess: Boolean,
        val session: QCL_Session?,
        val errorCode: Int,
        val stationErrorCodes: Map<Int, Int> // stType, errorCode
    )

    /**
     * stationSessions and stationErrorCodes default to empty maps, so callers that only have a
     * single session and error code can omit them.
     */
    data class SessionResult(
        val session: QCL_Session?,
        val errorCode: Int,
        val stationSessions: Map<Int, QCL_Session> = mapOf(),
        val stationErrorCodes: Map<Int, Int> = mapOf() // stType, errorCode
    )

    data class FailReason(
        val reason: Reason,
        val description: QBU_AndroidResourceString
    ) {
        enum class Reason {
            WRONG_NAS_CONFIG,
            WRONG_DEVICE_CONFIG,
            WRONG_MYQNAP_CLOUD_SETTING,
            DEVICES_NOT_UNDER_SAME_NETWORK,
            WRONG_IP_OR_PORT,
            WRONG_PORT_FORWAR_SETTING,
            WRONG_DDNS_SETTING
        }
    }

    data class Solution(
        val action: Action,
        val description: QBU_AndroidResourceString
    ): Parcelable {
        /**
         * Each Action is parcelled as its constant name rather than its ordinal.
         */
        enum class Action: Parcelable {
            Retry,
            EditConfig,
            SignInQid,
            SearchLocalNetwork;

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<Action> {
                override fun createFromParcel(parcel: Parcel): Action {
                    // valueOf throws IllegalArgumentException if the string is not an Action
                    // constant name, and the !! throws if a null string was read.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Action?> {
                    return arrayOfNulls(size)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<Solution> {
            override fun createFromParcel(parcel: Parcel): Solution {
                // This reads the name string written by action.writeToParcel at the start of
                // Solution's writeToParcel. Action must therefore be consumed before the
                // description.
                val action = Action.createFromParcel(parcel)
                val description = parcel.readParcelable<QBU_AndroidResourceString>(Solution::class.java.classLoader)
                // description is non-null in Solution, so the !! throws if the parcel held a null
                // at this position.
                return Solution(action, description!!)
            }

            override fun newArray(size: Int): Array<Solution?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            action.writeToParcel(dest, flags)
            dest.writeParcelable(description, flags)
        }
    }

    val context: Context

    val sessionScope: CoroutineScope

    fun currentLoginSessionState(): Flow<SessionState?>

    fun checkSessionAsync(
        server: QCL_Server,
        userInputData: LoginUserInput? = null,
        stationTypeList: List<Int>? = null,
        suspendForUI: Boolean = true,
        updateLoginStateOnSuccess: Boolean = false,
        saveOrUpdateServerOnSuccess: Boolean = false,
        setAsMainServerOnSuccess: Boolean = false,
        isInEditConnectionPage: Boolean = false,
        handleRegionMismatchInApp: Boolean = false
    ): Deferred<CheckResult>

    /**
     * server, userInput and option are all optional. The returned Deferred and its result are both
     * nullable.
     */
    fun loginAsync(server: QCL_Server? = null, userInput: LoginUserInput? = null, option: LoginOption? = null): Deferred<SessionResult?>?

    fun loginAsync(serverId: String, option: LoginOption? = null): Deferred<SessionResult?>?

    fun logout(serverId: String = "", deleteServer: Boolean = false)

    /**
     * The serverId, forceCheck and stationTypeList parameters mirror those of checkSessionAsync
     * and loginAsync. All of them have defaults, so the method can be called with no arguments.
     */
    fun obtainSessionAsync(serverId: String = "", forceCheck: Boolean = false, stationTypeList: List<Int>? = null, caller: String = ""): Deferred<SessionResult?>?

    fun registerOnSuccessListener(listener: suspend (session: QCL_Session, onSuccessInfo: OnSuccessInfo) -> Unit)

    fun loginEvent(): LiveEvent<Pair<String, Flow<SessionState?>>?>

    fun connectViaCloudLink(serverId: String): Deferred<Pair<Boolean,Int>?>

    fun registerServerChangeListener(listener: (String, String, String) -> Unit)

    fun registerServerLogoutListener(listener: (String) -> Unit)

    companion object {
        // @Volatile makes writes to INSTANCE visible across threads, and every access below also
        // holds the companion's monitor.
        @Volatile
        private var INSTANCE: SessionModelImp? = null

        // This throws RuntimeException when createInstance has not yet stored an instance. The
        // method never returns null.
        fun getInstance(): SessionModel {
            synchronized(this) {
                INSTANCE?.let {
                    return it
                }
                throw RuntimeException("error")
            }
        }

        // Only the first call creates the instance. Later calls, including those with a different
        // Context, leave the existing instance unchanged.
        fun createInstance(ctx: Context) {
            synchronized(this) {
                if (INSTANCE == null) {
                    INSTANCE = SessionModelImp(ctx)
                }
            }
        }

        // This does nothing when createInstance has not run, so createInstance must be called
        // first for initialize to take effect.
        fun init(ctx: Context) {
            synchronized(this) {
                INSTANCE?.let {
                    it.initialize()
                }
            }
        }
    }
}
