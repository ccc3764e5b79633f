/*
 * Asks the server for the user info tied to the current session id and waits on the future for the
 * reply. It returns true for any status other than "98", and false for that status or any
 * exception.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.model.user.UserInfo
import kotlinx.coroutines.CoroutineScope

class GlobalViewModelCheckSIDValidJobClosure : suspend (CoroutineScope) -> Boolean {
    // status "98" means the sid is no longer valid
    override suspend operator fun invoke(scope: CoroutineScope): Boolean = try {
        val future = RequestFuture.newFuture<UserInfo>()
        GetPhotoAPI.getUserInfoBySid(future)
        (future.get().status != "98")
    } catch (e: Exception) {
        // A failed or interrupted wait on the future counts as an invalid sid, so callers cannot
        // tell a network error from an expired session.
        false
    }
}
