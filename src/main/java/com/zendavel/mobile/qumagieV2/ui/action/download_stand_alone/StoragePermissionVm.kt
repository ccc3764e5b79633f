/*
 * Runs a storage permission check for one target path as a chain of suspending steps, started as
 * soon as the ViewModel is created. Each step that needs the user posts a PermissionStage to
 * checkStage that carries a Continuation. The coroutine then waits until the observer resumes that
 * continuation with true or false. The chain ends by posting Granted or NotGranted. The nested
 * factory lets a ViewModelProvider build the ViewModel with its four constructor options.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.common.LocalStorageHelper
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.common.library.sdcard.QCL_File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

class StoragePermissionVm(
    private val targetPath: String,
    private val isDownloadFolder: Boolean = false,
    private val checkWriteAbility: Boolean = false,
    private val includeMediaLocation: Boolean = false
) : ViewModel() {
    val ctx: Context = QuMagieApp.instance.applicationContext
    private val settings: Settings by lazy { Settings() }

    /**
     * Holds Default until the background coroutine posts its first stage.
     */
    private val _checkStage = MutableLiveData<PermissionStage>(PermissionStage.Default)
    val checkStage: LiveData<PermissionStage> = _checkStage.toLiveData()
    // Launched once the stage holders exist: the work on the IO thread posts to them.
    private var mainPermissionJob: Job = viewModelScope.launch { doStoragePermission() }

    private suspend fun doStoragePermission() {
        withContext(Dispatchers.IO) {
            // Download folders follow their own path. Every other target goes through the general
            // check with its SAF step turned off.
            val isGranted = if (isDownloadFolder) handleDownloadFolderPermission()
            else handleStoragePermission(false)
            // postValue is needed because this runs on the IO dispatcher and not on the main
            // thread.
            if (isGranted) _checkStage.postValue(PermissionStage.Granted)
            else _checkStage.postValue(PermissionStage.NotGranted)
        }
    }

    private suspend fun handleDownloadFolderPermission(): Boolean = withContext(Dispatchers.IO) {
        // On API level Q or lower, download folders take the general path with
        // handleDownloadFolder set to true, so the SAF check can still apply.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) handleStoragePermission(true)
        else {
            val file = QCL_File(ctx, targetPath)
            // Any result other than -1 means access is already there and ends the check with true,
            // without asking the user anything.
            if (file.existsAndPermission() != -1) return@withContext true
            // Asks the observer to create or grant the folder, waits for a further result, and
            // then requests storage permission only if it is still missing.
            if (!checkDownloadFolderPermission()) return@withContext false
            if (!waitResult()) return@withContext false
            if (DynamicPermissionManager.hasStoragePermission(ctx)) return@withContext true
            checkStoragePermission()
        }
    }

    private suspend fun handleStoragePermission(handleDownloadFolder: Boolean): Boolean =
        withContext(Dispatchers.IO) {
            // A path inside the app's own folders needs no permission. An empty path skips this
            // shortcut and goes on to the permission check.
            if (targetPath.isNotEmpty() && LocalStorageHelper.isInAppOwnFolders(
                    QuMagieApp.instance.applicationContext, targetPath
                )
            ) return@withContext true
            // request storage permission if not yet granted
            if (!DynamicPermissionManager.hasStoragePermission(ctx, includeMediaLocation)) {
                if (!checkStoragePermission()) return@withContext false
            }

            // check storage access framework permission
            if (targetPath.isEmpty()) return@withContext true
            if (!handleDownloadFolder) return@withContext true
            val targetFile = QCL_File(ctx, targetPath)
            // With checkWriteAbility the write grant decides. Otherwise, above S_V2 no SAF check
            // is made. For example, a read-only check on API 33 gives false and returns true.
            val isNecessaryCheckSAF = if (checkWriteAbility) targetFile.needGrantSafPermission()
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) false
            else targetFile.needGrantSafReadPermission()
            if (isNecessaryCheckSAF) {
                // After the SAF request is confirmed, the result of a further wait decides the
                // outcome.
                if (!checkSafPermission(targetPath)) return@withContext false
                return@withContext waitResult()
            }
            true
        }

    /**
     * Suspends until the observer resumes the continuation carried by CreateOrGrantDownloadFolder.
     * The waiting ends early if viewModelScope is cancelled.
     */
    private suspend fun checkDownloadFolderPermission(): Boolean =
        suspendCancellableCoroutine { continuation ->
            _checkStage.postValue(PermissionStage.CreateOrGrantDownloadFolder(targetPath, continuation))
        }

    private suspend fun checkStoragePermission(): Boolean =
        suspendCancellableCoroutine { continuation ->
            val manager = DynamicPermissionManager
            // The permission list depends on includeMediaLocation, matching the
            // hasStoragePermission call that led to this request.
            val permissions = manager.getStoragePermissionList(includeMediaLocation)
            _checkStage.postValue(
                PermissionStage.CheckStoragePermission(
                    permissions,
                    continuation
                )
            )
        }

    private suspend fun checkSafPermission(path: String): Boolean =
        suspendCancellableCoroutine { continuation ->
            _checkStage.postValue(PermissionStage.CheckSafPermission(path, continuation))
        }

    private suspend fun requestAllFileManage(): Boolean =
        suspendCancellableCoroutine { continuation ->
            _checkStage.postValue(PermissionStage.GrantAllAccess(continuation))
        }

    /**
     * Used after a request whose outcome the observer reports later, so the chain pauses until
     * that result arrives.
     */
    private suspend fun waitResult(): Boolean =
        suspendCancellableCoroutine { continuation ->
            _checkStage.postValue(PermissionStage.WaitingResult(continuation))
        }


    /**
     * Needed because the default NewInstanceFactory can only call a constructor with no arguments.
     */
    class StoragePermissionFactory constructor(
        val targetPath: String,
        private val isDownloadFolder: Boolean,
        private val checkWriteAbility: Boolean,
        private val includeMediaLocation: Boolean
    ) : ViewModelProvider.NewInstanceFactory() {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return StoragePermissionVm(
                targetPath,
                isDownloadFolder,
                checkWriteAbility,
                includeMediaLocation
            ) as T
        }
    }

    /**
     * Each data stage hands the observer a continuation, which must be resumed once to continue
     * the chain. Default is the starting stage, and Granted and NotGranted are the final ones.
     */
    sealed class PermissionStage {
        data class CheckStoragePermission(
            val permissions: List<Int>,
            val suspendIsGranted: Continuation<Boolean>
        ) : PermissionStage()

        data class CheckSafPermission(
            val path: String,
            val suspendConfirm: Continuation<Boolean>
        ) : PermissionStage()

        data class CreateOrGrantDownloadFolder(
            val download: String,
            val suspendConfirm: Continuation<Boolean>
        ) : PermissionStage()

        data class GrantAllAccess(
            val suspendConfirm: Continuation<Boolean>
        ) : PermissionStage()

        data class WaitingResult(val continuation: Continuation<Boolean>) : PermissionStage()

        object Default : PermissionStage()
        object Granted : PermissionStage()
        object NotGranted : PermissionStage()
    }
}
