/*
 * Removes the locally stored data of one server, keyed by its unique ID. The steps run one after
 * another with no error handling. These cover the local settings entry, the server controller
 * record, the saved server info, the NAS cache databases and the Room auto-upload records. An
 * exception in one step skips the steps after it, so a partly deleted server can remain.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.database.qumagie.ServerInfoManager
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.CoroutineScope

class GlobalViewModelDeleteServerRelatedDBClosure2(private val server: QCL_Server, private val viewModel: GlobalViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The unique ID is the key for each step below except removeSetting.
        server.uniqueID.also {
            //1. delete server from ServerLocalSettingDatabase
            ServerLocalSettingDatabase(viewModel.mContext).use { db ->
                db.deleteServer(it)
            }
            //2. delete server from local db
            QPhotoManager.getServerController(viewModel.mContext).deleteServer(it)
            //3. delete ServerInfo
            ServerInfoManager.deleteServerInfo(viewModel.mContext, it)
            //4. delete NAS related databases
            QuMagieCacheUtil.deleteNASrelatedDB(it)
            // removeSetting takes no server ID, so this clears the album auto-upload setting
            // whichever server is being deleted.
            AlbumAutoUploadConfig.removeSetting()
            //5. delete auto upload records from Room
            QuMagieApp.roomDb.autoUploads().deleteAllWithServer(it)
        }
    }
}
