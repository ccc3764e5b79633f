/*
 * Backs a settings screen: it reads stored QID accounts into one shared list, publishes it through
 * LiveData, and fetches each account's icon on an AsyncTask before publishing the list again.
 * Signing out a QID runs on a new thread. That thread either removes every server tied to the QID
 * (queued transfers, local settings, server entries) or only clears their QID link. It then signs
 * the QID out if a token row exists and posts fetchQIDList. The app version text is built from
 * package info and string resources.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings

import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.AsyncTask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase
import com.zendavel.mobile.qumagie.servermanager.ServerControlManager
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController
import com.lanmetro.common.library.database.QCL_QidInfoDatabaseManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog

class QuMagieSettingViewModel: ViewModel() {
    /**
     * The context is nullable and is handed to the database and network helpers as is.
     */
    private val mContext: Context? = QuMagieApp.context
    private val mUpdateQidAccountList = MutableLiveData<ArrayList<String>>()
    val updateQidAccountList: LiveData<ArrayList<String>> = mUpdateQidAccountList
    private val mShowNoNetworkError = MutableLiveData<Any>()
    val showNoNetworkError: LiveData<Any> = mShowNoNetworkError
    private val mShowAppVersion = MutableLiveData<String>()
    val showAppVersion: LiveData<String> = mShowAppVersion
    private var mServer: QCL_Server? = null
    /**
     * Created on the first sign-out thread and reused by later sign-outs.
     */
    private var mVlinkController: VlinkController1_1? = null
    private val mServerController: QBW_ServerController
    /**
     * Null until the first read, then the same instance is cleared and refilled on every read.
     */
    private var mQidAccountList: ArrayList<String>? = null
    private var mGetQidIconTask: AsyncGetQidIconTask? = null

    /**
     * Posted true from the sign-out thread once its work is done.
     */
    val fetchQIDList: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Receives a removed server that matches the selected session's server; it is posted because
     * it is set off the main thread.
     */
    val mRemoveAndLogoutServer = MutableLiveData<QCL_Server>()

    init {
        mServerController = ServerControlManager.getInstance(mContext)
    }

    /**
     * Rebuilds the list from every row of the QID table; a row without a "qid" column adds an
     * empty string. On an exception, the rows read so far are kept, and the cursor and database
     * manager are closed in every case.
     */
    fun getQIDAccountList(): ArrayList<String>? {
        if (mQidAccountList == null) {
            mQidAccountList = ArrayList()
        } else {
            mQidAccountList!!.clear()
        }
        var cursor: Cursor? = null
        val dbManager = QCL_QidInfoDatabaseManager(mContext, "qhoto_db", null, 4)
        try {
            cursor = dbManager.query()
            if (cursor != null) {
                cursor.moveToFirst()
                // The do-while reads a row before it tests isAfterLast, so this count check keeps
                // an empty table from being read.
                if (cursor.count > 0) {
                    do {
                        var column = cursor.getColumnIndex("qid")
                        val qid = if (column != -1) cursor.getString(column) else ""
                        mQidAccountList!!.add(qid)
                        cursor.moveToNext()
                    } while (!cursor.isAfterLast)
                }
            }
        } catch (ex: Exception) {
            DebugLog.log(ex)
        } finally {
            if (cursor != null) cursor.close()
            dbManager.close()
        }
        return mQidAccountList
    }

    /**
     * Reloads the list, cancels any running icon task, publishes the list at once and, if the list
     * is non-empty, starts a new icon task. Call this on the main thread, because it sets a
     * LiveData value and starts an AsyncTask.
     */
    fun getQidAccountListInDb() {
        getQIDAccountList()
        if (mGetQidIconTask != null) {
            mGetQidIconTask!!.cancel(true)
        }
        mUpdateQidAccountList.value = mQidAccountList!!
        if (mQidAccountList!!.size > 0) {
            mGetQidIconTask = AsyncGetQidIconTask()
            mGetQidIconTask!!.execute()
        }
    }

    fun stopGetQidIconTask() {
        if (mGetQidIconTask != null) {
            mGetQidIconTask!!.cancel(true)
        }
    }

    /**
     * Fetches each QID's icon through QCL_CloudUtil, passing true as the third argument, and
     * discards the returned drawables. When all fetches are done, it republishes the list unless
     * it was cancelled.
     */
    private inner class AsyncGetQidIconTask : AsyncTask<Void?, Void?, Void?>() {
        // Copied on the UI thread, as the shared list is cleared in place by getQIDAccountList.
        private val mQids = ArrayList(mQidAccountList!!)

        override fun doInBackground(vararg voids: Void?): Void? {
            for (qid in mQids) {
                // Cancellation is checked only between QIDs, so it ends the loop before the next
                // fetch.
                if (isCancelled) break
                QCL_CloudUtil.getQIDIconDrawable(mContext, qid, true)
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            if (!isCancelled) {
                mUpdateQidAccountList.value = mQidAccountList!!
            }
        }
    }

    /**
     * An empty qid is ignored. With no network, showNoNetworkError receives true and nothing else
     * runs. UPDATE_SERVERLIST is set right after the thread starts, before its work has finished.
     */
    fun signoutQidAccount(qid: String, keepServer: Boolean) {
        if (qid == "") {
            return
        }
        if (!QCL_NetworkCheck.networkIsAvailable(mContext)) {
            mShowNoNetworkError.value = true
            return
        }
        object : Thread() {
            override fun run() {
                super.run()
                if (mVlinkController == null) {
                    mVlinkController = VlinkController1_1(mContext)
                }
                // Without keepServer, each server of this QID loses its queued upload and download
                // tasks and its local settings, and then all its servers are deleted by QID.
                if (!keepServer) {
                    val tmpServerList = mServerController.getServerList(qid)
                    //delete all local server setting
                    val database = ServerLocalSettingDatabase( mContext )
                    // An exception stops the loop at that server, but deleteServerByQid still runs
                    // afterwards, and the settings database is closed either way.
                    try {
                        for ( server in tmpServerList) {
                            // The queue removals run inside the callback given to
                            // acquireTransferService and are keyed by the server's uniqueID.
                            QPhotoManager.getInstance().acquireTransferService { service ->
                                service.doAsyncWith(TransferServiceV2.Upload).removeAllWithServer(server.uniqueID)
                                service.doAsyncWith(TransferServiceV2.Download).removeAllWithServer(server.uniqueID)
                            }
                            val selectedSession = CommonResource.getSelectedSession()
                            if (selectedSession?.server?.uniqueID == server.uniqueID) {
                                mRemoveAndLogoutServer.postValue(server)
                            }
                            database.deleteServer( server.uniqueID  )
                        }
                    } catch ( e : Exception) {
                        DebugLog.log( e )
                    } finally {
                        database.close()
                    }
                    //general logout
                    mServerController.deleteServerByQid(qid)
                } else {
                    // keep the servers, only detach them from the QID
                    clearCloudDeviceBelongType( qid )
                }

                // The cloud sign-out runs only when a token row for this QID is found, using a
                // CloudInfo with only the qid filled in.
                if (queryQidInfoFromDB(qid) != null) {
                    val cloudInfo = QCL_CloudInfo("", qid, "")
                    mVlinkController!!.signOutQid(cloudInfo, true)
                }
                // Runs in both branches, so the QID's stored cloud device list is always dropped.
                QCL_CloudUtil.deleteCloudDeviceListFromDB(mContext, qid)
                fetchQIDList.postValue(true)
            }
        }.start()
        SystemConfig.UPDATE_SERVERLIST = true // wait and update serverlist

    }

    /**
     * Resets the QID info of each server under this QID and writes it back through
     * updateServerNoChangeOrderToDB; the servers themselves are kept.
     */
    private fun clearCloudDeviceBelongType(qid: String) {
         val tmpServerList = mServerController.getServerList(qid)
        for (i in tmpServerList.indices) {
            tmpServerList[i].resetQIDInfo()
            mServerController.updateServerNoChangeOrderToDB(tmpServerList[i].uniqueID, tmpServerList[i])
        }
    }

    /**
     * Returns the access and refresh tokens of the first row for qid, using empty strings for
     * absent columns. Returns null when no row matches or the query throws. The return inside try
     * still runs finally, so the cursor and manager are closed.
     */
    private fun queryQidInfoFromDB(qid: String): ContentValues?{
        val contentValues = ContentValues()
        var cursor: Cursor? = null
        val dbManager = QCL_QidInfoDatabaseManager(mContext, "qhoto_db", null, 4)
        try {
            cursor = dbManager.query(qid)
            if (cursor != null && cursor.moveToFirst()) {
                val accessToken = cursor.getColumnIndex("access_token")
                contentValues.put("access_token", if (accessToken != -1) cursor.getString(accessToken) else "")
                val refreshToken = cursor.getColumnIndex("refresh_token")
                contentValues.put("refresh_token", if (refreshToken != -1) cursor.getString(refreshToken) else "")
                return  contentValues

            }
        } catch (ex: Exception) {
            DebugLog.log(ex)
        } finally {
            cursor?.close()
            dbManager.close()
        }
        return null
    }

    /**
     * Publishes the app name, a space, and the version; qbu_version is used as a format string
     * with versionName as its argument. If the context is null, each missing piece is written as
     * the text "null". Call this on the main thread, because it sets a LiveData value.
     */
    fun getAppVersion() {
        try {
            val packageManager = mContext?.packageManager
            val packageInfo = packageManager?.getPackageInfo(mContext?.packageName.toString(), 0)
            val appSettingVersion = StringBuilder()
            appSettingVersion.append(mContext?.getString(R.string.app_name))
            appSettingVersion.append(' ')
            appSettingVersion.append(String.format(
                        mContext?.getString(R.string.qbu_version).toString(),
                        packageInfo?.versionName
                    )
            )
            mShowAppVersion.value = appSettingVersion.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.log(e)
        }
    }

}
