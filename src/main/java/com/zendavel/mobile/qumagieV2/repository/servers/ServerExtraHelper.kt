/*
 * Persists per-server conflict strategies in an extra-info table keyed by unique_id, mapping
 * ServerExtraData to the copymove_policy, upload_policy and download_policy columns and back.
 * insertOrUpdate picks update or insert by the row count for the id. getExtra creates and stores a
 * default (999, 0, 0) row on first read. checkUpdate writes that default for every stored server
 * once.
 */
package com.zendavel.mobile.qumagieV2.repository.servers

import android.content.ContentValues
import android.content.Context
import androidx.annotation.WorkerThread

import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.database.QCL_QfileServerExtraInfoDatabaseManager

class ServerExtraHelper(val ctx: Context, val serverDb: QBW_ServerController) {
    var infoDBManager = QCL_QfileServerExtraInfoDatabaseManager(ctx, null)

    /**
     * Writes default conflict strategies for every stored server once.
     */
    @WorkerThread
    fun checkUpdate() {
        val setting = Settings()
        // After the flag is set, later calls do nothing, so servers added afterwards get their row
        // from getExtra instead.
        if (!setting.upgradeDbToFitRenameSpec) {
            for (server in serverDb.serverList) {
                val defaultData = ServerExtraData(999, 0, 0)
                this.insertOrUpdate(server.uniqueID, defaultData)
            }
            // Set only after every server is written; if the loop throws, the next call rewrites
            // every server's row with defaults.
            setting.upgradeDbToFitRenameSpec = true
        }
    }

    fun insertOrUpdate(serverUid: String, data: ServerExtraData) {
        val values = ContentValues()
        values.put("unique_id", serverUid)
        values.put("copymove_policy", data.conflictStrategy)
        values.put("upload_policy", data.uploadConflictStrategy)
        values.put("download_policy", data.downloadConflictStrategy)

        if (infoDBManager.getCount(serverUid) > 0) {
            infoDBManager.update(values, serverUid)
        } else {
            infoDBManager.insert(values)
        }
    }

    fun getExtra(uid: String): ServerExtraData {
        var data: ServerExtraData
        // A missing row yields the defaults and saves them, so the next call for the same uid
        // reads them back from the cursor.
        if (infoDBManager.getCount(uid) < 1) {
            data = ServerExtraData(999, 0, 0)
            this.insertOrUpdate(uid, data)// save to database
        } else {
            var conflict: Int
            var upload: Int
            var download: Int

            val cursor = infoDBManager.query(uid)
            cursor.moveToFirst()

            // getColumnIndex returns -1 when the cursor lacks the column; the matching default is
            // then used.
            val index1 = cursor.getColumnIndex("copymove_policy")
            if (index1 != -1) {
                conflict = cursor.getInt(index1)
            } else {
                conflict = 999
            }

            val index2 = cursor.getColumnIndex("upload_policy")
            if (index2 != -1) {
                upload = cursor.getInt(index2)
            } else {
                upload = 0
            }

            val index3 = cursor.getColumnIndex("download_policy")
            if (index3 != -1) {
                download = cursor.getInt(index3)
            } else {
                download = 0
            }
            data = ServerExtraData(conflict, upload, download)
            cursor.close()
        }

        return data
    }

    fun delete(uid: String) {
        infoDBManager.delete(uid)
    }
}
