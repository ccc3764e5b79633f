/*
 * Runs IMediaLibAPI calls in viewModelScope on Dispatchers.Default and reports their outcome to
 * the UI. The query methods are suspend functions that start an async job, await it and turn any
 * exception into an empty list. The command methods return at once and later post true or false to
 * a LiveData, where false covers both an error status and a thrown exception. The remaining fields
 * hold the page's selection state and Event-wrapped LiveData for progress dialogs, closing the
 * page and refreshing the folder list.
 */
package com.lanmetro.base.uiv2.fragment.mmc.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_SetSourceContent
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolder
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolderDataList
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfoItem
import com.lanmetro.debugtools.DebugLog
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class QBW_MediaLibViewModel(private val mediaLibAPI: IMediaLibAPI) : ViewModel() {

    var selectedDiskInfo: QBU_VolumeInfoItem? = null
    var selectedPoolInfo: QBU_PoolInfoItem? = null
    var mDiskVolumeValue: Int = 0
    var setSourceContentSuccess: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Both share-folder creation methods post to this, so an observer cannot tell which call
     * produced the value.
     */
    var createShareFolderSuccess: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Only this LiveData starts with a value, so a new observer at once receives a not-showing
     * event; the others emit nothing until something is posted.
     */
    var showProgressDlg: MutableLiveData<Event<Boolean>> = MutableLiveData(Event(false))
    var showProgressDlgWithMsg: MutableLiveData<Event<String>> = MutableLiveData()
    var closePageEvent: MutableLiveData<Event<Int>> = MutableLiveData()
    var updateFolderListEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * A concurrent map lets entries be changed from several threads; the property itself is
     * nullable and can be set to null.
     */
    var mSelectFileMap: ConcurrentHashMap<String, QBU_ShareFolder>? = ConcurrentHashMap<String, QBU_ShareFolder>()
    var newCreateShareFolderName = ""

    suspend fun getSharedFolderList(): List<QBU_ShareFolderDataList> {
        // The async job runs in viewModelScope and is awaited at once, so the caller suspends
        // until the API call finishes; clearing the view model cancels the job, and await then
        // throws CancellationException.
        val deferred: Deferred<List<QBU_ShareFolderDataList>> = viewModelScope.async(Dispatchers.Default) {
            try {
                mediaLibAPI.getSharedFolderList()
            } catch (e: Exception) {
                // The failure is logged and mapped to an empty list, so callers cannot tell an
                // error from having no shared folders.
                DebugLog.log(e.message)
                emptyList()
            }
        }
        val result = deferred.await()
        return result
    }

    fun setSourceContent(pathList: ArrayList<String>) {
        // This runs on a background thread, which is why results go through postValue; setValue
        // called off the main thread would throw.
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                mediaLibAPI.setSourceContent(pathList)
            }.onSuccess {
                if (it.status == QBU_SetSourceContent.NO_ERROR) {
                    setSourceContentSuccess.postValue(true)
                } else {
                    setSourceContentSuccess.postValue(false)
                }
            }.onFailure {
                DebugLog.log(it.message)
                setSourceContentSuccess.postValue(false)
            }
        }
    }

    fun createShareFolder(folderName: String, volumeValue: String) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                mediaLibAPI.createShareFolder(folderName, volumeValue)
            }.onSuccess {
                if (it.status == QBU_SetSourceContent.NO_ERROR) {
                    createShareFolderSuccess.postValue(true)
                } else {
                    createShareFolderSuccess.postValue(false)
                }

            }.onFailure {
                DebugLog.log(it.message)
                createShareFolderSuccess.postValue(false)
            }
        }
    }

    fun createQTSHeroShareFolder(folderName: String, poolID: String) {
        viewModelScope.launch(Dispatchers.Default) {
            runCatching {
                mediaLibAPI.createQTSHeroShareFolder(folderName, poolID)
            }.onSuccess {
                if (it.status == QBU_SetSourceContent.NO_ERROR) {
                    createShareFolderSuccess.postValue(true)
                } else {
                    createShareFolderSuccess.postValue(false)
                }

            }.onFailure {
                DebugLog.log(it.message)
                createShareFolderSuccess.postValue(false)
            }
        }
    }

    suspend fun getVolumeInfo(): List<QBU_VolumeInfoItem> {
        val deferred: Deferred<List<QBU_VolumeInfoItem>> = viewModelScope.async(Dispatchers.Default) {
            try {
                mediaLibAPI.getVolumeInfo()
            } catch (e: Exception) {
                // Unlike getSharedFolderList, the exception is dropped without being logged.
                emptyList()
            }
        }
        val result = deferred.await()
        return result
    }

    suspend fun getQTSHeroPoolInfo(): List<QBU_PoolInfoItem> {
        val deferred: Deferred<List<QBU_PoolInfoItem>> = viewModelScope.async(Dispatchers.Default) {
            try {
                mediaLibAPI.getPoolInfo()
            } catch (e: Exception) {
                emptyList()
            }
        }
        val result = deferred.await()
        return result
    }

    fun convertBytesToGB(bytes: Long):Double {
        // 1024 * 1024 * 1024 is 1073741824, which still fits in Int; 2684354560 bytes give 2.5,
        // formatted as "2.50" and parsed back to 2.5.
        val gb = bytes.toDouble() / (1024 * 1024 * 1024)
        // Fixed locale so the formatted text always parses back as a double
        return ("%.2f".format(Locale.US, gb)).toDouble()
    }
}
