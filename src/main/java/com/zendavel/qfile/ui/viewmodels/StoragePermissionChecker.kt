/*
 * Decides whether storage access to a path is already available and, when it is not, posts an
 * event telling observers which kind of grant to request. Paths in the app's own folders and SDK
 * levels above Q pass at once. Below that, the runtime storage permission is checked first, then
 * per-path SAF access through QCL_File. Each false result is preceded by a posted event carrying
 * the grant type and the path.
 */
package com.zendavel.qfile.ui.viewmodels

import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.common.LocalStorageHelper
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.common.library.sdcard.QCL_File

class StoragePermissionChecker: StoragePermission {
    override val needToGrantPermissionEvent = MutableLiveData<Event<Pair<StoragePermission.GrantType, String>>>()
    override fun hasStoragePermission(
        path: String,
        checkReadOnly: Boolean
    ): Boolean {
        if (path.isNotEmpty() && LocalStorageHelper.isInAppOwnFolders(QuMagieApp.context, path)) { return true }

        // SDK levels above Q (API 30 and later) return true without any further check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return true
        } else if (!DynamicPermissionManager.hasStoragePermission(QuMagieApp.context)) {
            // postValue allows calls from background threads and delivers the event on the main
            // thread.
            needToGrantPermissionEvent.postValue(
                Event(
                    Pair(
                        StoragePermission.GrantType.Storage,
                        path
                    )
                )
            )
            return false
        } else {
            // An empty path means only the general storage permission was being checked.
            if (path.isEmpty()) {
                return true
            } else {
                val qclFile = QCL_File(QuMagieApp.context, path)
                // Read-only checks ask only for SAF read access; writable checks need full SAF
                // permission for the path.
                if (checkReadOnly) {
                    //For older API, this check is needed
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        return true
                    } else if (qclFile.needGrantSafReadPermission()) {
                        needToGrantPermissionEvent.postValue(
                            Event(
                                Pair(
                                    StoragePermission.GrantType.SAF,
                                    path
                                )
                            )
                        )
                        return false
                    }
                } else {
                    if (qclFile.needGrantSafPermission()) {
                        needToGrantPermissionEvent.postValue(
                            Event(
                                Pair(
                                    StoragePermission.GrantType.SAF,
                                    path
                                )
                            )
                        )
                        return false
                    }
                }
                return true
            }
        }
    }
}
