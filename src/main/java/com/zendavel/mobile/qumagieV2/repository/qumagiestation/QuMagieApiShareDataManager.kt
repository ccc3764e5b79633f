/*
 * Keeps one ServerShareData per server uid in a process-wide map, creating it on first lookup and
 * dropping it in removeShareData. Every public accessor turns a null uid into the session's main
 * server id. If the resolved uid is empty, getters return null and setters do nothing.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation

import com.zendavel.mobile.qumagieV2.data.file.SystemInfo
import com.lanmetro.base.wrapper2.login.process.SessionModel

object QuMagieApiShareDataManager {

    /**
     * Holds the cached state for one server. The three nullable fields stay null until a setter
     * stores a value.
     */
    class ServerShareData() {
        /**
         * Built on first access, so no cgiShare instance exists for a server until some accessor
         * reads it.
         */
        val cgiShare by lazy { CgiShareDataImp() }
        var extraInfo: ExtraInfo? = null
        var connectInfo: ConnectInfo? = null
        var systemInfo: SystemInfo? = null
    }

    // 根据 ServerUid 拆分缓存区资料
    private val serverShareDataMap = mutableMapOf<String, ServerShareData>()
    /**
     * Looking up a uid that has no entry inserts a fresh ServerShareData, so plain reads create
     * entries too. The check and the insert both run under the map lock, so two threads asking for
     * the same new uid get the same instance.
     */
    private fun getShareData(uid: String): ServerShareData? {
        return if (uid.isEmpty()) null else synchronized(serverShareDataMap) {
            if (serverShareDataMap.containsKey(uid)) serverShareDataMap[uid] else {
                serverShareDataMap[uid] = ServerShareData()
                serverShareDataMap[uid]
            }
        }
    }

    /**
     * After removal, the next lookup for this uid gives a new, empty ServerShareData rather than
     * the old values.
     */
    fun removeShareData(uid: String) {
        synchronized(serverShareDataMap) {
            serverShareDataMap.remove(uid)
        }
    }

    fun getCacheShareData(uid: String? = null): CgiShareData? {
        return getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.cgiShare
    }

    /**
     * Returns the same cgiShare object that getCacheShareData returns, typed as its update
     * callback.
     */
    fun getCacheUpdateInterface(uid: String? = null): CgiShareData.UpdateCallback? {
        return getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.cgiShare
    }

    fun getExtraInfo(uid: String? = null): ExtraInfo? {
        return getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.extraInfo
    }

    fun setExtraInfo(uid: String? = null, info: ExtraInfo) {
        getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.extraInfo = info
    }

    fun getConnectInfo(uid: String? = null): ConnectInfo? {
        return getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.connectInfo
    }

    fun setConnectInfo(uid: String? = null, info: ConnectInfo) {
        getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.connectInfo = info
    }

    fun getSystemInfo(uid: String? = null): SystemInfo? {
        return getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.systemInfo
    }

    fun setSystemInfo(uid: String? = null, info: SystemInfo?) {
        getShareData(
            uid ?: SessionModel.getInstance().appMainServerId.value,
        )?.systemInfo = info
    }
}
