/*
 * Works out whether background file transfers or auto uploads exist and exposes the results as
 * flags for the background-task badge and the upload and download tab indicators.
 * checkBGTaskStatus runs a chain of queries for the main server on the IO dispatcher and returns
 * at the first match, so earlier checks take priority over later ones. The badge and tab methods
 * count transfer rows by group and status, then publish booleans through LiveData with postValue,
 * which lets them run off the main thread. A separate StateFlow follows the auto-upload active
 * count from Room while something collects it.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.filetransfer.TaskStatus
import com.zendavel.mobile.qumagieV2.repository.filetransfer.autoupload.AutoUploadDao
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CheckBackgroundsTaskVm : ViewModel() {

    /**
     * Fetched once at construction and used only by the StateFlow; the other methods reach the
     * auto-upload table through QuMagieApp.roomDb instead.
     */
    private val autoUploadDao: AutoUploadDao =
        QuMagieDatabase.getBackgroundThreadInstance(QuMagieApp.context).autoUploads()

    /**
     * Emits true while the active count is above zero, and distinctUntilChanged drops repeats, so
     * counts 0, 3, 2 yield false then true only. Collection starts with the first subscriber and
     * stops 5000 ms after the last one leaves; readers see false until the first count arrives.
     */
    private val _isAutoUploadActive: StateFlow<Boolean> = autoUploadDao
        .activeCountFlow()
        .map { it > 0 }
        .distinctUntilChanged()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )

    val isAutoUploadActive: StateFlow<Boolean> get() = _isAutoUploadActive

    private val mBackgroundTaskBadgeVisible = MutableLiveData<Boolean>()
    val backgroundTaskBadgeVisible: LiveData<Boolean> = mBackgroundTaskBadgeVisible

    private val mShowUploadTabItemNotify = MutableLiveData<Boolean>()
    val showUploadTabItemNotify: LiveData<Boolean> = mShowUploadTabItemNotify

    private val mShowDownloadTabItemNotify = MutableLiveData<Boolean>()
    val showDownloadTabItemNotify: LiveData<Boolean> = mShowDownloadTabItemNotify

    /**
     * Returns a code from the companion object paired with a Boolean that every branch sets to
     * true. Only one branch yields isEnableAutoUpload: no transfer or auto-upload task is found,
     * but album auto upload is enabled and targets the main server.
     */
    suspend fun checkBGTaskStatus(): Pair<Int, Boolean>{
        return withContext(Dispatchers.IO) {
            val mainServerId = Settings().session.mainServerID!!
            var taskInList = 0
            //check upload server background tasks
            val uploadServerId = ServerConnectionManager.legacyDB.openInUploadServer?.uniqueID
            // When the upload server is the main server, background tasks are reported without
            // querying anything.
            if(uploadServerId != null && mainServerId == uploadServerId){
                //upload server is the same as main server
                return@withContext Pair(hasBackgroundTasks, true)
            }else {
                //check active file transfer tasks of group 2
                val uploadTasks = FileTransferDB.getInstance(QuMagieApp.instance).queryListByServerID(
                    intArrayOf(
                        2
                    ), intArrayOf(
                        1
                    ), false, "create_time ASC, group_id DESC", mainServerId
                )
                taskInList = uploadTasks.size
                if(taskInList > 0){
                    return@withContext Pair(hasBackgroundTasks, true)
                }
            }
            //check active file transfer tasks of groups 1 and 6
            val taskCountWithRoom = FileTransferDB.getInstance(QuMagieApp.instance).queryListByServerID(
                intArrayOf(
                    1, 6
                ), intArrayOf(
                    1
                ), false, "create_time ASC, group_id DESC", mainServerId
            ).size + taskInList
            if(taskCountWithRoom > 0){
                return@withContext Pair(hasBackgroundTasks, true)
            }
            //check auto upload tasks

            val statusList = arrayOf(
                TaskStatus.Running,
                TaskStatus.Waiting,
                TaskStatus.Paused,
                TaskStatus.Stopped,
                TaskStatus.Failed
            )

            // Entries in any of the five statuses count, so paused, stopped and failed auto
            // uploads still report background tasks.
            val autoUpDoadCount = QuMagieApp.roomDb.autoUploads().getStatusItemCountByServer(statusList, mainServerId)
            // taskCountWithRoom is always 0 here, so only autoUpDoadCount decides this branch.
            if(taskCountWithRoom + autoUpDoadCount > 0){
                return@withContext Pair(hasBackgroundTasks, true)
            }
            // Reached only when no task of any kind was found.
            val albumAutoUpload = AlbumAutoUploadConfig.loadSetting()
            if(albumAutoUpload != null && albumAutoUpload.targetServerId == mainServerId && albumAutoUpload.isEnable){
                return@withContext Pair(isEnableAutoUpload, true)
            }
            return@withContext Pair(noBGTask, true)
        }
    }

    /**
     * -1 means the count is read from the database; any other value, including 0, is used as
     * given. For example, passing 0 makes visibility depend only on the upload and download tab
     * counts.
     */
    fun updateBackgroundTaskBadgeIcon(autoUploadNotifyShownCount: Int = -1) {
        viewModelScope.launch(Dispatchers.IO) {
            val autoUploadNotifyShownCountInternal = if (autoUploadNotifyShownCount != -1) {
                autoUploadNotifyShownCount
            } else {
                QuMagieApp.roomDb.autoUploads().notifyShownTaskCount()
            }
            val uploadTaskNotifyShownCount = getNotifyShownTaskCount(0)
            val downloadTaskNotifyShownCount = getNotifyShownTaskCount(1)
            DebugLog.log("[updateBgTaskBadgeIcon] autoUploadNotifyShownCountInternal= $autoUploadNotifyShownCountInternal,uploadTaskNotifyShownCount= $uploadTaskNotifyShownCount,downloadTaskNotifyShownCount= $downloadTaskNotifyShownCount")
            // The badge shows if any one of the three counts is above zero.
            val isVisible = (autoUploadNotifyShownCountInternal > 0) || (uploadTaskNotifyShownCount > 0) || (downloadTaskNotifyShownCount > 0)
            mBackgroundTaskBadgeVisible.postValue(isVisible)
        }
    }
    // taskGroup 0 is the upload tab, 1 the download tab
    private fun getNotifyShownTaskCount(taskGroup: Int): Int{
        // Any other group returns -1, which callers treat as no notification because it is not
        // above zero.
        val groupArray = when(taskGroup){
            0 -> {
                intArrayOf(1, 6)
            }
            1 -> {
                intArrayOf(2)
            }
            else -> { return -1 }
        }
        // No server ID is passed here, unlike the queryListByServerID calls in checkBGTaskStatus,
        // and the status filter is 1, 4 and 5 rather than 1.
        return FileTransferDB.getInstance(QuMagieApp.context).queryList(groupArray,
            intArrayOf(1, 4, 5),
            false,
            "create_time ASC, group_id DESC").size
    }
    /**
     * Queries synchronously on the caller's thread; postValue allows that thread to be a
     * background one. Group values other than 0 and 1 post nothing.
     */
    fun updateBackgroundTabNotifyIcon(taskGroup: Int) {
        val notifyShownTaskCount = getNotifyShownTaskCount(taskGroup)
        DebugLog.log("updateBackgroundTabNotifyIcon taskGroup= $taskGroup, notifyShownTaskCount= $notifyShownTaskCount")
        when(taskGroup){
            0 -> {
                mShowUploadTabItemNotify.postValue( notifyShownTaskCount > 0 )
            }
            1 -> {
                mShowDownloadTabItemNotify.postValue( notifyShownTaskCount > 0 )
            }
            else -> { }
        }
    }

    /**
     * Result codes for the first element of the checkBGTaskStatus pair.
     */
    companion object {
        val noBGTask = 0
        val isEnableAutoUpload = 1
        val hasBackgroundTasks = 2
    }
}
