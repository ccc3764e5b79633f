/*
 * Reads stored QID accounts from the cloud-info database, collects the devices a QID can reach
 * through a VlinkController1_1, and checks every stored QID against the cloud. Each public method
 * is a suspend function that moves its work to Dispatchers.IO, keeping database and network calls
 * off the caller's thread. getServerList and refreshTokenLife share one lazily built controller,
 * while the account list needs only the database.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.qidv2

import android.content.Context

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.tutkcontroller.VlinkController1_1
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ctx defaults to the application context and is used only to build the controller.
 */
class QidModel(val ctx: Context= QuMagieApp.context) {

    /**
     * Built on first use by getServerList or refreshTokenLife; the same instance then serves every
     * later call on this model.
     */
    private val vlink: VlinkController1_1 by lazy { VlinkController1_1(ctx) }

    suspend fun getAccountList() = withContext(Dispatchers.IO) {
        getAccountListFromDb()
    }

    /**
     * Errors never escape: a failing row is skipped, any other failure ends reading early, and in
     * every case the accounts gathered so far are returned.
     */
    private suspend fun getAccountListFromDb(): List<QidAccount> {
        val context = QuMagieApp.context
        val list = ArrayList<QidAccount>()
        try {
            val cursor = QCL_CloudUtil.getCloudInfoDatabaseManager(context).query() ?: return list
            try {
                if (!cursor.moveToFirst() || cursor.count == 0) return list

                do {
                    try {
                        // A column missing from the table gives index -1, and its value falls back
                        // to an empty string.
                        val qidIndex = cursor.getColumnIndex("qid")
                        val accessTokenIndex = cursor.getColumnIndex("access_token")
                        val refreshTokenIndex = cursor.getColumnIndex("refresh_token")
                        val qidSiteIndex = cursor.getColumnIndex("qid_site")
                        val timeUsedIndex = cursor.getColumnIndex("time_used")
                        val tokenRefreshBehaviorIndex = cursor.getColumnIndex("token_refresh_behavior")
                        val qidEmailIndex = cursor.getColumnIndex("qid_email")
                        val qidPhoneIndex = cursor.getColumnIndex("qid_phone")
                        val qidDisplayNameIndex = cursor.getColumnIndex("qid_display_name")

                        val qid = if (qidIndex != -1) cursor.getString(qidIndex) else ""
                        val accessToken = if (accessTokenIndex != -1) cursor.getString(accessTokenIndex) else ""
                        val refreshToken = if (refreshTokenIndex != -1) cursor.getString(refreshTokenIndex) else ""
                        val qidSite = if (qidSiteIndex != -1) cursor.getString(qidSiteIndex) else ""
                        val timeUsed = if (timeUsedIndex != -1) cursor.getString(timeUsedIndex) else ""
                        val tokenRefreshBehavior = if (tokenRefreshBehaviorIndex != -1) cursor.getString(tokenRefreshBehaviorIndex) else ""

                        if (qid.isNotEmpty()) {
                            // Email and phone are converted to lists and only the first entry is
                            // kept; a null result or an empty list gives an empty string.
                            val email = QCL_CloudUtil.converStringToDataArrayList(
                                if (qidEmailIndex != -1) cursor.getString(qidEmailIndex) else ""
                            )?.firstOrNull() ?: ""
                            val phone = QCL_CloudUtil.converStringToDataArrayList(
                                if (qidPhoneIndex != -1) cursor.getString(qidPhoneIndex) else ""
                            )?.firstOrNull() ?: ""
                            val displayName = if (qidDisplayNameIndex != -1) cursor.getString(qidDisplayNameIndex) else ""
                            // The name prefers the display name, then the email, then the phone; a
                            // row with no display name but an email is named by that email.
                            val name = if (displayName.isNotEmpty()) displayName else if (email.isNotEmpty()) email else if (phone.isNotEmpty()) phone else ""
                            val qidIconPath = QCL_CloudUtil.getQIDIconPath(context, qid)
                            list.add(
                                QidAccount(
                                    qid, accessToken, refreshToken, name, email, phone,
                                    qidIconPath, qidSite, timeUsed = timeUsed,
                                    tokenRefreshBehavior = tokenRefreshBehavior
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // A failing row is logged and skipped, and the loop goes on.
                        DebugLog.log(e.message)
                    }
                    // Advancing outside the per-row try keeps a failed row from being read again;
                    // the loop stops once the cursor moves past the last row.
                    cursor.moveToNext()
                } while (!cursor.isAfterLast)
            } catch (e: IllegalStateException) {
                DebugLog.log("Database connection pool closed while reading cursor: ${e.message}")
            } finally {
                try {
                    // A failing close is only logged, so it cannot discard the accounts already
                    // read.
                    cursor.close()
                } catch (e: Exception) {
                    DebugLog.log(e.message)
                }
            }
        } catch (e: Exception) {
            DebugLog.log("Error getting account list from database: ${e.message}")
        }
        return list
    }

    /**
     * Returns null when no stored entry exists for qid; otherwise a pair of the reachable devices
     * and whether the account counts as expired.
     */
    suspend fun getServerList(qid: String) = withContext(Dispatchers.IO) {
        val jsonObj = ServerConnectionManager.qidCtrl.getQidInfoFromDB(qid) ?: return@withContext null
        val accessToken = jsonObj.getAsString("access_token")
        val refreshToken = jsonObj.getAsString("refresh_token")
        val deviceList = ArrayList<CloudDeviceInfo>()
        val cloudInfo = QCL_CloudInfo("", qid, "")
        var userAccountExpired = false
        // Owned, shared-to-me and organization devices are appended in that order, each list only
        // if its fetch succeeds, and every device is tagged with the qid and its stored tokens.
        if (vlink.fetchMyDeviceList(cloudInfo)) {
            vlink.myDeviceList.forEach {
                it.qid = qid
                it.accessToken = accessToken
                it.refreshToken = refreshToken
                deviceList.add(it)
            }
        }
        if (vlink.fetchSharedDeviceList(cloudInfo)) {
            vlink.sharedToMeDeviceList.forEach {
                it.qid = qid
                it.accessToken = accessToken
                it.refreshToken = refreshToken
                deviceList.add(it)
            }
        }
        if (vlink.fetchOrganizationDeviceList(cloudInfo)) {
            vlink.organizationDeviceList.forEach {
                it.qid = qid
                it.accessToken = accessToken
                it.refreshToken = refreshToken
                deviceList.add(it)
            }
        }
        // The code is read once, after all three fetches, and only the two values below set the
        // expired flag.
        val errorCode = vlink.errorCode
        if (errorCode == 1013001 || errorCode == 9000001) {
            userAccountExpired = true
        }
        deviceList to userAccountExpired
    }

    /**
     * Queries each stored qid's own info without stopping at a failure; returns false if any call
     * fails, and true when all succeed or no qids are stored.
     */
    suspend fun refreshTokenLife() = withContext(Dispatchers.IO) {
        var success = true
        val qidList = ServerConnectionManager.qidCtrl.getQidListFromDB()
        qidList?.forEach {
            if (!vlink.fetchQidMeInfo(it, null)) {
                success = false
            }
        }
        success
    }


}
