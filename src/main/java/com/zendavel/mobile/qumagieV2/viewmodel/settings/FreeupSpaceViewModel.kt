/*
 * Scans two upload-record tables, auto-upload and backup, for local files that still exist, and
 * publishes the deletable list, its total size and an item count through LiveData.
 * getReadyToDeletedFiles runs the scan under a mutex on the IO dispatcher, filling the shared
 * mTmpDeleteEntries and freeupSize. Records whose local file is missing are deleted from the
 * database during the scan. deleteFiles hands the published list to QPhotoOperationManager, and
 * completeMediaStoreDelete rescans afterwards. With continueDelete set, each rescan chains
 * straight into another deleteFiles with the stored callback.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.database.FileTransferDB
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManager
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManagerCallback
import com.zendavel.mobile.qumagie.model.Event
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.util.QCL_AndroidVersion
import com.lanmetro.debugtools.DebugLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class FreeupSpaceViewModel : ViewModel() {
    private val context = QuMagieApp.instance.applicationContext
    val TAG = "FreeupSpaceViewModel"

    val isLoading = MutableLiveData<Boolean>()
    val readyDeleteMediaEntries = MutableLiveData<ArrayList<QCL_MediaEntry>>()


    val backupItemString = MutableLiveData<String>("")
    val freeupSpaceSize = MutableLiveData<String>("")
    val toastMsg = MutableLiveData<Event<String>>(Event(""))
    /**
     * When true, every scan ends by calling deleteFiles again, and completeMediaStoreDelete skips
     * its done toast.
     */
    var continueDelete = false
    /**
     * Byte total added up by queryDBByUploadType and reset to 0 at the start of each scan.
     */
    var freeupSize: Long = 0
    /**
     * Filled by both queries, and this same list object is what gets posted to
     * readyDeleteMediaEntries.
     */
    val mTmpDeleteEntries = ArrayList<QCL_MediaEntry>()
    val description2 = MutableLiveData<String>("")
    /**
     * Stored by deleteFiles so that a scan with continueDelete can restart deletion without the
     * caller.
     */
    var qPhotoOperationManagerCallback: QPhotoOperationManagerCallback? = null

    var freeupBtnEnable = MutableLiveData<Boolean>(true)
    /**
     * Cleared by checkDeleteThreadAlive once the manager reports no delete thread running.
     */
    var deletingLocalFiles = false
    /**
     * Serializes scans so two launched coroutines never clear and refill mTmpDeleteEntries and
     * freeupSize at the same time.
     */
    var DBMutexLock: Mutex = Mutex()

    companion object {
        private const val MSG_DELETE_COMPLETE = 0
        const val TYPE_AUTO_UPLOAD = 0
        const val TYPE_UPLOAD = 1
    }

    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun refreshDescription(context: Context){
        description2.value = context.getString(descriptionRes())
    }

    fun descriptionRes():Int{
        return if(QCL_AndroidVersion.isROrLatter()){
            R.string.str_freeup_space_description2_after_android_10
        }else{
            R.string.str_freeup_space_description2_before_android_10
        }
    }

    /**
     * Sends readyDeleteMediaEntries.value, which is null until a scan has posted. The
     * continueDelete parameter defaults to false and is passed through without changing the
     * property of the same name.
     */
    fun deleteFiles(mQPhotoOperationManagerCallback: QPhotoOperationManagerCallback,continueDelete:Boolean = false) {
        qPhotoOperationManagerCallback = mQPhotoOperationManagerCallback
        QPhotoOperationManager.getInstance(context).deleteLocalFile(QPhotoOperationManager.ArrayListItemType.QCL_MediaEntry,
            readyDeleteMediaEntries.value,
            QPhotoOperationManager.DeleteType.TYPE_NORMAL,
            mQPhotoOperationManagerCallback,
            continueDelete)
    }

    fun getReadyToDeletedFiles() {
        viewModelScope.launch {
            DBMutexLock.withLock {
                // The list posted after a scan is mTmpDeleteEntries itself, so clearing it empties
                // both before the new queries, even while the last post is still pending.
                mTmpDeleteEntries.clear()
                isLoading.postValue(true)
                withContext(Dispatchers.IO) {
                    try {
                        freeupSize = 0

                        // Both tables append to one list and total, so a path recorded in both is
                        // listed twice and its size counted twice.
                        queryDBByUploadType(TYPE_AUTO_UPLOAD)
                        queryDBByUploadType(TYPE_UPLOAD)

                        readyDeleteMediaEntries.postValue(mTmpDeleteEntries)
                        freeupSpaceSize.postValue(convertBytesToString(freeupSize))
                        backupItemString.postValue(String.format(context.getString(R.string.str_free_up_items_can_be_deleted), mTmpDeleteEntries.size.toString()))
                    } catch (e: Exception) {
                        DebugLog.log(e)
                    }
                }

                // Runs back on the main dispatcher after the IO scan, still holding the lock.
                if(continueDelete){
                    qPhotoOperationManagerCallback?.let { deleteFiles(it,continueDelete)
                    }
                }
                isLoading.postValue(false)
            }
        }
    }

    /**
     * Reads every row, since selection is null. A missing from_path column yields an empty path,
     * and File("") does not exist, so that row is deleted.
     */
    private fun queryDBByUploadType(type: Int) {
        var cursor: Cursor? = null
        try {
            val projection =
                arrayOf("from_path", "file_id", "file_size")
            cursor = if (type == TYPE_AUTO_UPLOAD) {
                FileTransferDB.getInstance(context).autoUploadToNas().query(null, null, projection)
            }else {
                FileTransferDB.getInstance(context).backUpToNas().query(null, null, projection)
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val mediaIndex = cursor.getColumnIndex("from_path")
                    val idIndex = cursor.getColumnIndex("file_id")
                    val path = if (mediaIndex != -1) cursor.getString(mediaIndex) else ""
                    // Records whose local file is gone are dropped from the database
                    if (!File(path).exists()) {
                        val fileID    = if (idIndex != -1) cursor.getString(idIndex) else ""
                        if (type == TYPE_AUTO_UPLOAD) {
                            FileTransferDB.getInstance(context).autoUploadToNas().delete(fileID)
                        } else {
                            FileTransferDB.getInstance(context).backUpToNas().delete(fileID)
                        }
                    } else {
                        val fileSizeIndex = cursor.getColumnIndex("file_size")
                        val fileSize    = if (fileSizeIndex != -1) cursor.getString(fileSizeIndex) else ""
                        val entry = QCL_MediaEntry()
                        entry.setPath(path)
                        mTmpDeleteEntries.add(entry)
                        // Size is stored as text. An empty or non-numeric value throws here after
                        // the entry was already added, and the catch then stops reading the rest
                        // of this table.
                        freeupSize += fileSize.toLong()
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }finally {
            // Runs on success or failure, so the cursor is never left open.
            cursor?.let { it.close() }
        }

    }
    /**
     * Below 1 GiB the size is shown in MB, otherwise in GB, both with two decimals. For example,
     * 536,870,912 bytes gives 512.00 MB and 1,610,612,736 gives 1.50 GB.
     */
    fun convertBytesToString(bytes:Long):String {
        return if(bytes < 1024 * 1024 * 1024 ){
            String.format(context.getString(R.string.str_freeup_space_size_in_mb), String.format("%.2f", bytes.toDouble() / (1024 * 1024)))
        }else{
            String.format(context.getString(R.string.str_freeup_space_size_in_gb), String.format("%.2f", bytes.toDouble() / (1024 * 1024 * 1024)))
        }
    }

    fun completeMediaStoreDelete() {
        // This only launches a coroutine, so the loading flag and toast below are set before the
        // rescan finishes, and the rescan later posts true and then false.
        getReadyToDeletedFiles()
        if(!continueDelete) {
            isLoading.value = false
            toastMsg.value = Event(context.getString(com.zendavel.media.R.string.deleteDone))
        }
    }


    fun checkDeleteThreadAlive() {
        if (!QPhotoOperationManager.getInstance(context).isDeleteThreadRunning) {
            deletingLocalFiles = false
        }
    }


    /**
     * Removes the records for this server ID from both tables on IO, without taking DBMutexLock.
     */
    fun deleteBackupRecordByServerID(uid: String){
        viewModelScope.launch {
            withContext(Dispatchers.IO){
                FileTransferDB.getInstance(context).backUpToNas().deleteByServerID(uid)
                FileTransferDB.getInstance(context).autoUploadToNas().deleteByServerID(uid)
            }
        }
    }

}
