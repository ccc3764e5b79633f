/*
 * Backs a storage settings screen by measuring the download folder and the app's cache
 * directories, saving a download-folder size limit and clearing the cache. Each measurement or
 * clear runs on a new background thread, and results go back through the view's setters. The limit
 * is saved as a string under "local_folder_size" in private preferences and copied into
 * SystemConfig.SETTING_LOCALFOLDER_SIZE. Its index comes from matching that string in
 * R.array.limit_value, and the label shown is the entry at the same index in
 * R.array.limit_droplist, so the two arrays must list their entries in the same order.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.storage

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.CacheParse
import com.lanmetro.base.ui.widget.dialog.QBU_MessageDialog
import com.lanmetro.common.library.util.QCL_FileSizeConvert
import com.lanmetro.debugtools.DebugLog
import java.io.File

class StorageSettingPresenter(val mView: StorageSettingContract.View, mActivity: Activity) : StorageSettingContract.Presenter {
    /**
     * Reassigned on every run of the download-size thread to the path from
     * SystemConfig.getDownloadPath.
     */
    lateinit var f_local: File
    lateinit var mCacheSize: String
    val mActivity: Activity = mActivity
    val mSharedPreferences: SharedPreferences

    init {
        mSharedPreferences = mActivity.getSharedPreferences("qumagie_preferences",Context.MODE_PRIVATE)
    }
    override fun startGetDownloadFolderUsedSizeThread() {
        Thread(object : Runnable {
            // Keeps "0KB" when the folder does not exist or measuring it throws, so the view still
            // gets a value.
            var localSize: String = "0KB"
            override fun run() {
                var sizeLong: Long
                f_local = File(SystemConfig.getDownloadPath(mActivity))
                if (f_local != null && f_local.exists()) {
                    try {
                        sizeLong = QCL_FileSizeConvert.getFileListSize(f_local)
                        localSize = QCL_FileSizeConvert.convertToStringRepresentation(mActivity, sizeLong)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                mView.setDownloadFolderSize(getDownloadFolderLimitSize())
                mView.setDownloadFolderUsedSize(localSize)
                if (!mActivity.isFinishing) {
                    // The warning dialog is built on the UI thread and hands the current limit
                    // selection to its listener.
                    if (!CommonResource.checkDownloadFolderAvailableSize(mActivity, 0)) {
                        mActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                QBU_MessageDialog.show(mActivity, R.string.warning, R.string.str_out_of_space, R.string.confirm, OutOfSpaceClickPositiveButtonListener(downloadFolderLimitSelection))
                            }
                        })
                    }
                }
            }
        }).start()
    }

    override fun startGetCahceSizeThread() {
        Thread(object : Runnable {

            override fun run() {
                // Stored in the field so the last measured text stays on the presenter after the
                // thread ends.
                mCacheSize = QCL_FileSizeConvert.convertToStringRepresentation(mActivity, getCacheSize())
                mView.setCacheSize(mCacheSize)
            }
        }).start()
    }

    /**
     * Adds File.length of the entries listed directly in the internal and external cache dirs, for
     * example 100+200 bytes internal and 50 external gives 350.
     */
    internal fun getCacheSize(): Long {
        var cacheSize = 0L
        var cacheDir: File? = mActivity.getCacheDir()
        if (cacheDir != null) {
            for (f in cacheDir!!.listFiles()) {
                cacheSize += f.length()
            }
        }
        cacheDir = mActivity.getExternalCacheDir()
        if (cacheDir != null) {
            for (f in cacheDir!!.listFiles()) {
                cacheSize += f.length()
            }
        }
        return cacheSize
    }

    internal fun getDownloadFolderLimitSize(): String {
        // Picks the label at the same index as the stored value in limit_value.
        val droplistArray = mActivity.getResources().getStringArray(R.array.limit_droplist)
        return droplistArray[downloadFolderLimitSelection]
    }

    /**
     * A missing preference counts as "0", for example a stored value equal to the third
     * limit_value entry yields 2, and each read also overwrites
     * SystemConfig.SETTING_LOCALFOLDER_SIZE.
     */
    override val downloadFolderLimitSelection: Int get() {
        val limitSize = mSharedPreferences.getString("local_folder_size", "0")
        DebugLog.log("[Qphoto]---limitSize:"+limitSize)
        SystemConfig.SETTING_LOCALFOLDER_SIZE = limitSize
        val limitArray = mActivity.getResources().getTextArray(R.array.limit_value).toMutableList()
        return limitArray.indexOf(limitSize.toString())
    }

    /**
     * select is an index into limit_value, and after saving, the size thread runs again so the
     * view shows the new limit and usage.
     */
    override fun setDownloadFolderLimit(select: Int) {
        val limitValueList = mActivity.getResources().getStringArray(R.array.limit_value)
        val size = limitValueList[select]
        mSharedPreferences.edit().putString("local_folder_size", size).apply()
        SystemConfig.SETTING_LOCALFOLDER_SIZE = size
        startGetDownloadFolderUsedSizeThread()
    }

    override fun clearCache() {
        Thread(object : Runnable {
            override fun run() {
                CacheParse.deleteCache(mActivity.getApplicationContext())
                // Measured after deleting, so the view gets what is left in the cache dirs.
                val mCacheSize = QCL_FileSizeConvert.convertToStringRepresentation(mActivity, getCacheSize())
                if(!mActivity.isFinishing) {
                    mActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            mView.setCacheSize(mCacheSize)
                        }
                    })
                }
            }
        }).start()
    }

    /**
     * mPreviousSelection holds the limit selection from when the dialog was shown.
     */
    class OutOfSpaceClickPositiveButtonListener(var mPreviousSelection: Int) : QBU_MessageDialog.onClickPositiveButtonListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
        }
    }
}
