/*
 * Creates an album named by the caller and then applies the user's custom read and manage grants
 * to it. createAlbum checks the network and the session, fetches user info, creates the album and
 * then runs the grants, all in that order. Each request waits on a blocking RequestFuture inside
 * the IO dispatcher, so the suspend callers never block their own thread. Failures come back as
 * one of three result values instead of being thrown, and connectivity errors are told apart by
 * walking the exception's cause chain.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.user.CustomPermission
import com.zendavel.mobile.qumagie.network.model.user.DefaultPermission
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import com.zendavel.mobile.qumagie.network.model.user.Users
import com.lanmetro.debugtools.DebugLog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * "Get user info → build params → create album → grant permissions" flow.
 *
 * The album is created with the scope of the user's default permission. Permission granting
 * iterates `Utils.toUsers(userInfo.defaultPermission.customPermission)` and skips any field
 * that came back empty.
 */
class AlbumCreateHelper(context: Context) {

    private val context = context.applicationContext

    /**
     * The caller gets exactly one of these: the new album id, a NAS disconnect (no network, no
     * session or a connectivity error) or a general failure.
     */
    sealed class CreateAlbumResult {
        data class Success(val albumId: String) : CreateAlbumResult()
        object Failed : CreateAlbumResult()
        object NasDisconnected : CreateAlbumResult()
    }

    suspend fun createAlbum(name: String): CreateAlbumResult {
        // These checks run before any request is made, so a missing session never reaches the
        // network APIs.
        if (!Utils.isNetworkAvailable(context) || CommonResource.getSelectedSession() == null) {
            return CreateAlbumResult.NasDisconnected
        }
        // This is the qumagieV2 Utils, not the imported one, and it suspends until the session is
        // confirmed valid.
        if (!com.zendavel.mobile.qumagieV2.util.Utils.checkIsValidSessionAwait()) return CreateAlbumResult.NasDisconnected
        return try {
            // Missing user info or a missing default permission ends the flow before the album is
            // created.
            val userInfo = fetchUserInfo() ?: return CreateAlbumResult.Failed
            val defaultPermission = userInfo.defaultPermission ?: return CreateAlbumResult.Failed

            val response = createAlbumApi(name, defaultPermission) ?: return CreateAlbumResult.Failed
            // Only status "0" counts as success; any other status is logged and reported as
            // Failed.
            if (response.status != "0") {
                DebugLog.log("$TAG: createAlbum status=${response.status}")
                return CreateAlbumResult.Failed
            }

            // The response output is read as the new album id, and a blank output is treated as a
            // failure.
            val albumId = response.output.takeIf { it.isNotBlank() }
                ?: return CreateAlbumResult.Failed

            grantConfiguredPermissions(albumId, defaultPermission.customPermission)
            CreateAlbumResult.Success(albumId)
        } catch (e: Exception) {
            if (isConnectivityException(e)) {
                DebugLog.log("$TAG: createAlbum NAS-disconnect: ${e.message}")
                CreateAlbumResult.NasDisconnected
            } else {
                DebugLog.log("$TAG: createAlbum failed: ${e.message}")
                CreateAlbumResult.Failed
            }
        }
    }

    /**
     * future.get() blocks until the request completes, which is why it runs on Dispatchers.IO.
     */
    private suspend fun fetchUserInfo(): UserInfo? = withContext(Dispatchers.IO) {
        val future = RequestFuture.newFuture<UserInfo>()
        GetPhotoAPI.getUserInfo(CommonResource.getSelectedSession(), future)
        future.get()
    }

    private suspend fun createAlbumApi(
        name: String,
        defaultPermission: DefaultPermission
    ): Generic? = withContext(Dispatchers.IO) {
        // The scope string must be numeric. For example, "abc" throws NumberFormatException, which
        // is not a connectivity error, so createAlbum returns Failed.
        val params = Utils.toAlbumParams(
            false,
            name,
            null,
            Integer.parseInt(defaultPermission.scope)
        )
        val future = RequestFuture.newFuture<Generic>()
        GetAlbumAPI.createAlbum(params, future)
        future.get()
    }

    private suspend fun grantConfiguredPermissions(
        albumId: String,
        customPermission: CustomPermission?
    ) {
        // A null custom permission means no grants are made at all.
        val customMap = customPermission?.let { Utils.toUsers(it) } ?: return

        // Each of the four keys is granted separately, and a missing or empty list skips only that
        // grant.
        customMap["userRead"]?.takeIf { it.isNotEmpty() }
            ?.let { grantUserPermission(albumId, it, "read") }
        customMap["userManage"]?.takeIf { it.isNotEmpty() }
            ?.let { grantUserPermission(albumId, it, "manage") }
        customMap["groupRead"]?.takeIf { it.isNotEmpty() }
            ?.let { grantGroupPermission(albumId, it, "read") }
        customMap["groupManage"]?.takeIf { it.isNotEmpty() }
            ?.let { grantGroupPermission(albumId, it, "manage") }
    }

    private suspend fun grantUserPermission(albumId: String, users: List<Users>, action: String): Any? =
        withContext(Dispatchers.IO, AlbumCreateHelperGrantUserPermissionClosure2(action, albumId, users))

    private suspend fun grantGroupPermission(albumId: String, groups: List<Users>, action: String): Any? =
        withContext(Dispatchers.IO) {
            try {
                val future = RequestFuture.newFuture<Generic>()
                GetAlbumAPI.grantGroupPermission(
                    action,
                    albumId,
                    groups.map { "${it.id}|${it.name}" },
                    future
                )
                future.get()
            } catch (e: Exception) {
                DebugLog.log("$TAG: grantGroupPermission($action) failed: ${e.message}")
                Unit
            }
        }

    /**
     * This walks at most six links of the cause chain. For example, a wrapper whose cause is a
     * ConnectException matches at depth 1, but a match nested deeper than depth 5 is not checked.
     */
    private fun isConnectivityException(e: Throwable?): Boolean {
        var current = e
        var depth = 0
        while (current != null && depth < 6) {
            when (current) {
                is UnknownHostException,
                is ConnectException,
                is SocketTimeoutException,
                is SSLException -> return true
            }
            current = current.cause
            depth++
        }
        return false
    }

    companion object {
        private const val TAG = "AlbumCreateHelper"
    }
}
