/*
 * Fronts the saved-server store. It looks up servers and the logged-in one, keeps a short-lived
 * cache of each server's name and logout flag, saves connection preferences, and removes every
 * trace of a deleted server. The suspend functions move their work to Dispatchers.IO.
 * getServerInfo fills cacheInfoMap, and updateCacheServerLogoutInfo only changes entries that
 * getServerInfo has already created. The extra-data helper wraps serverDb, so both use the same
 * controller.
 */
package com.zendavel.mobile.qumagieV2.model.session

import android.content.ContentValues
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.cache.QuMagieCache
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.repository.servers.ServerExtraData
import com.zendavel.mobile.qumagieV2.repository.servers.ServerExtraHelper
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.base.wrapper2.login.process.refineServer
import com.lanmetro.common.library.database.room.QCL_RoomDatabase
import com.lanmetro.common.library.datastruct.QCL_DomainIPList
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.glidelib.GlideUtil
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ServerConnectionManager {

    val qidCtrl: QBW_QidController by lazy {
        QBW_QidController(QuMagieApp.instance)
    }

    val serverDb: QBW_ServerController by lazy {
        QBW_ServerController(QuMagieApp.instance)
    }

    /**
     * Built on the same serverDb instance so extra data is read through the same controller.
     */
    private val serverExtraInfoDb: ServerExtraHelper by lazy {
        ServerExtraHelper(QuMagieApp.instance.applicationContext, serverDb)
    }

    /**
     * Initializing these aliases reads the lazy properties, so both controllers are built as soon
     * as the object initializes and the aliases point to those same instances.
     */
    @JvmStatic
    val legacyDB: QBW_ServerController = serverDb
    @JvmStatic
    val legacyServerExtraDB: ServerExtraHelper = serverExtraInfoDb

    /**
     * Keyed by server uid; each value holds the fetch time in epoch milliseconds, the display name
     * and the logged-out flag.
     */
    private val cacheInfoMap: MutableMap<String, Triple<Long, String, Boolean>> = LinkedHashMap()

    private var lastCacheTime: Long = 0

    /**
     * Clears the session's main-server choice and any auto-upload setting that points at uid. It
     * calls the callback with true only when an auto-upload setting was removed, then deletes
     * stored data, caches and queued transfers for the server.
     */
    suspend fun deleteServerWithRelativeData(uid: String, autoUploadServiceCallback: suspend (Boolean) -> Unit) {
        withContext(Dispatchers.IO) {
            Settings().run {
                if (session.mainServerID == uid) {

                    session.mainServerID = null
                }
                with(AlbumAutoUploadConfig.getSettingServerId()) {
                    if (!isNullOrEmpty() && this == uid) {
                        AlbumAutoUploadConfig.removeSetting()
                        autoUploadServiceCallback(true)
                    }
                }
            }
            // The QID login user id is read before deleteServer runs below, because it comes from
            // the server record. A null or empty id skips the account deletion.
            serverDb.getServer(uid)?.refineServer()?.qidLoginUserId.let {
                if (it.isNullOrEmpty()) {
                    return@let null
                } else return@let it
            }?.let {
                QCL_RoomDatabase.getInstance(QuMagieApp.context).qidAccount().deleteByUserId(it)
            }

            serverDb.deleteServer(uid)

            QuMagieCache.shareFileList.clear(uid)

            GlideUtil.clearCacheFileByPrefix(QuMagieApp.context, uid)

            // use closes the local-setting database even if the delete throws.
            ServerLocalSettingDatabase(QuMagieApp.instance.applicationContext).use {
                it.deleteServer(uid)
            }

            ServerInfoManager.deleteServerInfo(QuMagieApp.instance.applicationContext, uid)

            QuMagieCacheUtil.deleteNASrelatedDB(uid)

            QuMagieApp.roomDb.autoUploads().deleteAllWithServer(uid)
            // Upload and download queue entries for the server are removed once the transfer
            // service is handed to the callback.
            QPhotoManager.getInstance().acquireTransferService {
                it.doAsyncWith(TransferServiceV2.Upload).removeAllWithServer(uid)
                it.doAsyncWith(TransferServiceV2.Download).removeAllWithServer(uid)
            }
        }
    }

    fun getServer(uid: String): QCL_Server? {
        return serverDb.getServer(uid)
    }

    suspend fun getServerSuspend(uid: String): QCL_Server? {
        return withContext(Dispatchers.IO) {
            serverDb.getServer(uid)
        }
    }

    fun getAllServer(): List<QCL_Server> {
        return serverDb.getServerList()
    }

    @JvmStatic
    fun getLoginServer(): QCL_Server? {
        // Returns null when no main server is set in the session.
        return Settings().session.mainServerID?.let { serverDb.getServer(it) }
    }

    fun getLoginServerId(): String? {
        return Settings().session.mainServerID
    }

    // Cached name and logout state are reused for 30 seconds
    fun getServerInfo(uid: String): Pair<String, Boolean> {
        // A missing entry or one at least 30000 ms old is refetched. Example: an entry stored at
        // 1000 is still used at 30999 and refreshed at 31000. An unknown server is cached as
        // "Server not found!" with a false logout flag.
        if (cacheInfoMap[uid] == null || (System.currentTimeMillis() - (cacheInfoMap[uid]?.first ?: 0) >= 30 * 1000)) {
            getServer(uid).let {
                cacheInfoMap[uid] = Triple(System.currentTimeMillis(), it?.name ?: "Server not found!", it?.isLoggedOut ?: false)
            }
        }

        // This fallback applies only if the entry is gone after the refresh step.
        val serverInfo: Triple<Long, String, Boolean> = cacheInfoMap[uid]
                ?: return Pair("Server not found!", false)

        return Pair(serverInfo.second, serverInfo.third)
    }

    fun getServerExtraData(uid: String): ServerExtraData? {
        // An empty uid returns null without querying the helper.
        return if (uid.isNotEmpty()) serverExtraInfoDb.getExtra(uid) else null
    }

    /**
     * Calling this with only the uid stores false, 0 and an empty address, which clears any saved
     * preference.
     */
    suspend fun updateConnectionPreferSetting(
        serverUid: String,
        rememberConnectionSetting: Boolean = false,
        userPreferConnectionType: Int = 0,
        userPreferConnectionAdress: String = ""
    ) {
        withContext(Dispatchers.IO) {
            ServerConnectionManager.serverDb.updateContentValue(
                    serverUid,
                    ContentValues().apply {
                        put(
                                "remember_login_first_priority", rememberConnectionSetting
                        )
                        put("login_first_priority", userPreferConnectionType)
                        put("login_first_priority_address", userPreferConnectionAdress)
                    }
            )
        }
    }

    fun updateCacheServerLogoutInfo(serverId: String) {
        val server = serverDb.getServer(serverId).refineServer()

        // Only an existing cache entry is updated. Its timestamp is kept, so the 30-second window
        // from getServerInfo is not extended.
        cacheInfoMap[serverId]?.let { serverInfoTriple ->
            cacheInfoMap[serverId] = serverInfoTriple.copy(
                third = server.isLoggedOut
            )
        }
    }

    suspend fun updateServerConnectionInfo(
        server: QCL_Server,
        domainIPList: QCL_DomainIPList,
    ) {
        withContext(Dispatchers.IO, ServerConnectionManagerUpdateServerConnectionInfoClosure2(server, domainIPList))
    }

    suspend fun restorePersistedAutoUploadDestination(server: QCL_Server) {
        withContext(Dispatchers.IO) {
            // If no stored record exists, the passed server keeps its current auto-upload path and
            // display path.
            serverDb.getServer(server.uniqueID)?.let { persistedServer ->
                server.photoAutoUploadPath = persistedServer.photoAutoUploadPath
                server.photoAutoUploadDisplayPath = persistedServer.photoAutoUploadDisplayPath
            }
        }
    }
}
