/*
 * Wraps one grantUserPermission call as a suspending function of a coroutine scope, waiting on a
 * request future for the Generic response. Any exception is logged and turned into Unit, so
 * callers get either the response or Unit and must tell them apart.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.user.Users
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * Calls the grantUserPermission API with the given action.
 * Returns the API response, or Unit when the call failed.
 */
internal class AlbumCreateHelperGrantUserPermissionClosure2(
    private val action: String,
    private val albumId: String,
    private val users: List<Users>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        try {
            val future = RequestFuture.newFuture<Generic>()
            // Each user is sent as its id and name joined by a pipe, so id 7 and name Ann become
            // "7|Ann".
            GetAlbumAPI.grantUserPermission(action, albumId, users.map { "${it.id}|${it.name}" }, future)
            return future.get()
        } catch (e: Exception) {
            DebugLog.log("AlbumCreateHelper: grantUserPermission($action) failed: ${e.message}")
            return Unit
        }
    }
}
