/*
 * Backs a storage settings screen by reading the download-folder limit from shared preferences,
 * measuring the download folder and cache on plain background threads, and publishing display
 * strings through LiveData with postValue so observers receive them on the main thread.
 * setDownloadFolderLimit stores a new limit and reruns the folder measurement, and clearCache
 * deletes the cache and then re-measures it. A stored limit maps to its label by position: its
 * index in R.array.limit_value picks the entry from R.array.limit_droplist, so those two arrays
 * must stay aligned.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.storage

import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.CacheParse
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.debugtools.DebugLog

import java.io.File

class StorageSettingViewModel : ViewModel() {
    /**
     * The application context lets the ViewModel outlive any Activity without holding it.
     */
    private val mContext: Context = QuMagieApp.instance.applicationContext
    lateinit var mSharedPreferences : SharedPreferences
    /**
     * Assigned only inside the measuring thread; reading it before that thread has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var f_local : File
    lateinit var mCacheSize : String
    val setDownloadFolderSize = MutableLiveData<String>()

    val setDownloadFolderUsedSize = MutableLiveData<String>()

    val setCacheSize = MutableLiveData<String>()

    /**
     * Only ever posted true here, so observers react to the value arriving rather than to a later
     * false.
     */
    val showDownloadFolderUsedSizeDlg = MutableLiveData<Boolean>()

    init {
        mSharedPreferences = mContext.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
    }

    fun startGetDownloadFolderUsedSizeThread() {
        Thread {
            f_local = File(Utils.getDownloadFolder(mContext))
            val downloadFolderUsedSize = if(f_local.exists()) {
                try {
                    val folderSize: Long = QCL_FileSizeConvert.getFileListSize(f_local)
                    val folderSizeDisplay: String =
                        QCL_FileSizeConvert.convertToStringRepresentation(mContext,folderSize)
                    folderSizeDisplay
                } catch (e: Exception) {
                    DebugLog.log(e)
                    "0KB"
                }
            }else{
                "0KB"
            }

            setDownloadFolderSize.postValue(getDownloadFolderLimitSize())
            setDownloadFolderUsedSize.postValue(downloadFolderUsedSize)

            // Check if the download folder used size exceeds the limit or storage is full
           if(f_local.exists() && !CommonResource.checkDownloadFolderAvailableSize(mContext, 0)){
                showDownloadFolderUsedSizeDlg.postValue(true)
            }
        }.start()
    }

    fun startGetCahceSizeThread() {
        Thread {
            mCacheSize = QCL_FileSizeConvert.convertToStringRepresentation(mContext, getCacheSize())
            setCacheSize.postValue(mCacheSize)
        }.start()
    }

    class OutOfSpaceClickPositiveButtonListener(prev: Int) : QBU_MessageDialog.onClickPositiveButtonListener {
        var mPreviousSelection = 0
        override fun onClick(dialog: DialogInterface, which: Int) {

        }

        init {
            mPreviousSelection = prev
        }
    }

    private fun getCacheSize(): Long{
        var size: Long = 0
        // Only the top-level entries of each cache directory are summed; files nested inside
        // subfolders are not added.
        mContext.cacheDir?.let {
            for (file in it.listFiles()) {
                size += file.length()
            }
        }

        // externalCacheDir is null when external storage is unavailable, and then only the
        // internal cache counts.
        mContext.externalCacheDir?.let{
            for (file in it.listFiles()) {
                size += file.length()
            }
        }
        return size
    }

    private fun getDownloadFolderLimitSize(): String{
        val select = getDownloadFolderLimitSelection()
        val limitSizeList = mContext.resources.getStringArray(R.array.limit_droplist)
        // A stored value not found in limit_value gives index -1, which makes this lookup throw
        // ArrayIndexOutOfBoundsException.
        return limitSizeList[select]
    }

    fun getDownloadFolderLimitSelection(): Int{
        // Falls back to "0" when no limit has been saved yet.
        val limitSize = mSharedPreferences.getString("local_folder_size", "0")
        DebugLog.log("[Qphoto]---limitSize:$limitSize")
        // Reading the preference also refreshes the shared SystemConfig copy as a side effect.
        SystemConfig.SETTING_LOCALFOLDER_SIZE = limitSize
        // toString on the nullable result turns null into "null", which matches no entry and
        // yields -1.
        return mContext.resources.getTextArray(R.array.limit_value).toMutableList().indexOf(limitSize.toString())
    }

    fun setDownloadFolderLimit(select: Int){
        val limitSizeList = mContext.resources.getStringArray(R.array.limit_value)
        // select must be a valid index into limit_value, the same order the display array uses.
        val limitSize = limitSizeList[select]

        val editor = mSharedPreferences.edit()
        editor.putString("local_folder_size", limitSize)
        editor.apply()
        // apply writes to disk asynchronously, so the global is set directly to make the new limit
        // visible at once.
        SystemConfig.SETTING_LOCALFOLDER_SIZE = limitSize

        // Re-measuring refreshes both labels and re-runs the limit check against the new value.
        startGetDownloadFolderUsedSizeThread()
    }

    fun clearCache() {
        Thread {
            // Deletion finishes before the size is measured, so the posted value reflects the
            // cleared cache.
            CacheParse.deleteCache(mContext.applicationContext)

            //Refresh the cache size value
            val mCacheSize = QCL_FileSizeConvert.convertToStringRepresentation(mContext, getCacheSize())
            setCacheSize.postValue(mCacheSize)
        }.start()
    }
}
