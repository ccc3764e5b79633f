/*
 * Sets the edited server's cloud access permission to true in the server list database and returns
 * the Int result of that call.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager
import kotlinx.coroutines.CoroutineScope

internal class EditServerViewModelCheckUserInputClosure2x1(
    private val model: EditServerViewModel
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return QCL_ServerListDatabaseManager(model.ctx).setCloudAccessPermission(model.editServer?.uniqueID, true)
    }
}
