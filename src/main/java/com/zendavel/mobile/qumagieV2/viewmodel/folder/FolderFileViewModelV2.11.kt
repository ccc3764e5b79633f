package com.zendavel.mobile.qumagieV2.viewmodel.folder

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.model.folder.CreateFolderResponse
import com.zendavel.mobile.qumagie.network.model.folder.RenameFolderResponse
import com.zendavel.mobile.qumagieV2.model.folder.FolderOperationError
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FolderFileViewModelV2(application: Application) : AndroidViewModel(application) {
    internal lateinit var mSnackBarInfo: MutableLiveData<Event<Any>>
    private lateinit var mShowProgressDialog: MutableLiveData<Event<Int>>
    private lateinit var mDismissProgressDialog: MutableLiveData<Event<Unit>>
    private lateinit var mShowFolderOperationFailDialog: MutableLiveData<Event<FolderOperationError>>
    private lateinit var mShowMessageDialog: MutableLiveData<Event<Pair<Int, String>>>
    private lateinit var mRenameFolderSuccess: MutableLiveData<Event<String>>
    private lateinit var mCreateFolderSuccess: MutableLiveData<Event<Pair<String, String>>>

    fun renameFolder(folderId: String, newFolderName: String) {
        viewModelScope.launch {
            try {
                // The progress dialog is shown before validation, so each early return must
                // dismiss it again.
                mShowProgressDialog.value = Event(R.string.str_applying)
                // 1 = rename operation
                if (!validateFolderName(1, newFolderName)) {
                    mDismissProgressDialog.value = Event(Unit)
                    return@launch
                }
                val response = renameFolderInternal(folderId, newFolderName)
                // The progress dialog is dismissed before the status is checked, so each result
                // dialog or snackbar appears on its own.
                mDismissProgressDialog.value = Event(Unit)
                when (response?.status) {
                    "0" -> mRenameFolderSuccess.value = Event(newFolderName)
                    "-3" -> mShowFolderOperationFailDialog.value = Event(FolderOperationError(1,
                                    R.string.do_not_have_permission_to_perform_this_action, newFolderName))
                    "-4" -> mShowFolderOperationFailDialog.value = Event(FolderOperationError(1,
                                    R.string.str_name_already_exists, newFolderName))
                    else -> {
                        DebugLog.log("renameFolder unknown error: ${response?.msg}")
                        mSnackBarInfo.value = Event(com.zendavel.media.R.string.str_unknown_error)
                    }
                }
            } catch (e: Exception) {
                mDismissProgressDialog.value = Event(Unit)
                // The exception itself is posted, unlike the string resource id used for unknown
                // status codes, so observers of mSnackBarInfo must handle both types.
                mSnackBarInfo.value = Event(e)
                DebugLog.log(e)
            }
        }
    }

    /**
     * The operation code is passed through into the error so the dialog can tell rename (1) from
     * create (0). Names starting with "." are rejected before any network call.
     */
    private fun validateFolderName(folderOperation: Int, folderName: String): Boolean {
        if (folderName.startsWith(".")) {
            mShowFolderOperationFailDialog.value = Event(FolderOperationError(folderOperation,
                com.zendavel.media.R.string.qcl_cannot_support_beginning_char, folderName))
            return false
        }
        return true
    }

    private suspend fun renameFolderInternal(folderId: String, newFolderName: String): RenameFolderResponse? = withContext(Dispatchers.IO) {
        authRepository.getNasApiClient()?.fileExplorer()?.renameFolder(folderId, newFolderName)
    }

    fun createFolder(folderPath: String, folderName: String) {
        viewModelScope.launch {
            try {
                mShowProgressDialog.value = Event(R.string.str_creating)
                // 0 = create operation
                if (!validateFolderName(0, folderName)) {
                    mDismissProgressDialog.value = Event(Unit)
                    return@launch
                }
                val response = createFolderInternal(folderPath, folderName)
                // A null response, for example when no NAS client is available, falls through to
                // the unknown-error snackbar rather than throwing.
                when (response?.status) {
                    "0" -> {
                        // Status "0" alone does not mean a new folder was made; duplicate == 1
                        // marks an existing name and is reported as a name clash.
                        if (response.duplicate == 1) {
                            mShowFolderOperationFailDialog.value = Event(FolderOperationError(0,
                                    R.string.str_name_already_exists, folderName))
                        } else {
                            val folderId = response.output
                            // Without an id there is nothing to post to the success event, so only
                            // a log is written and the user sees no message.
                            if (folderId == null) DebugLog.log("createFolder() folder id is null")
                            else {
                                // A null result means the album lookup gave no usable answer, so
                                // the list is reloaded instead of reporting success or failure.
                                val isSource = verifyCreatedFolderIsSource(folderPath, folderName)
                                when (isSource) {
                                    true -> mCreateFolderSuccess.value = Event(Pair(folderId, folderName))
                                    false -> mShowMessageDialog.value = Event(Pair(R.string.str_create_folder_fail_with_need_content_source, folderName))
                                    null -> refreshFolders()
                                }
                            }
                        }
                    }
                    "-3" -> mShowFolderOperationFailDialog.value = Event(FolderOperationError(0,
                            R.string.do_not_have_permission_to_perform_this_action, folderName))
                    else -> {
                        DebugLog.log("createFolder unknown error: ${response?.msg}")
                        mSnackBarInfo.value = Event(com.zendavel.media.R.string.str_unknown_error)
                    }
                }
                // Dismissal comes after the result is posted, including after any launched
                // refresh; the catch block dismisses separately because an exception skips this
                // line.
                mDismissProgressDialog.value = Event(Unit)
            } catch (e: Exception) {
                mDismissProgressDialog.value = Event(Unit)
                mSnackBarInfo.value = Event(e)
                DebugLog.log(e)
            }
        }
    }

    private suspend fun createFolderInternal(folderPath: String, folderName: String): CreateFolderResponse? = withContext(Dispatchers.IO) {
        authRepository.getNasApiClient()?.fileExplorer()?.createFolder(folderPath, folderName)
    }

    private suspend fun verifyCreatedFolderIsSource(folderPath: String, folderName: String): Boolean? = withContext(Dispatchers.IO) {
        val albumInfo = authRepository.getNasApiClient()?.lookupAlbumV2Repository()?.getAlbumInfoByPath(folderPath, folderName)
        // Only values that convert to an Int and then to a Boolean produce true or false; any null
        // along the chain yields null.
        albumInfo?.video?.enable?.toInt()?.toBoolean()
    }

    fun refreshFolders() {
        viewModelScope.launch {
            try {
                setLoadingProgress(View.VISIBLE)
                // The first page is requested only when the server reports status "0" and a
                // positive count; null or any other status is logged and the list is left as it
                // is.
                val countAndFolderList = getFolderCount(true)
                val folderCount = countAndFolderList.first
                if (folderCount == null) DebugLog.log("refreshFolders() getFolderCount is null")
                else if (folderCount.status != "0") DebugLog.log("refreshFolders() getFolderCount status=${folderCount.status}")
                else {
                    if (folderCount.folderCount > 0)
                        appendFoldersInFirstPage(folderCount, 2)
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            } finally {
                // The loading indicator is hidden in finally so that it clears on every path,
                // including exceptions.
                setLoadingProgress(View.GONE)
            }
        }
    }
}
