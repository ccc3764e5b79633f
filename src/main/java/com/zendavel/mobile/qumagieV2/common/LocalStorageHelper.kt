/*
 * Answers storage questions for the app, always through the app-wide context. It decides whether a
 * path needs the storage permission flow. It finds the external storage root, the default download
 * folder and the app's tmp folder. It also checks whether a path lies inside the app's own
 * external files or cache folders. Lookups that can fail return null, an empty string or the path
 * separator instead.
 */
package com.zendavel.mobile.qumagieV2.common

import android.content.Context
import android.os.Build
import android.os.Environment

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.common.ext.isParenPathOf
import com.zendavel.mobile.qumagieV2.common.ext.parsePath
import com.lanmetro.base.wrapper.utility.QBW_ChooseFolderWithPermission
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.debugtools.DebugLog

import java.io.File

object LocalStorageHelper {
    const val REQUEST_MANAGE_ALL_FILE = false
    const val APP_FOLDER_NAME = "QuMagie"

    /**
     * 是否需要進入 storage 權限流程
     *
     * @param path 路徑
     * @param onlyRead 是否為僅讀取
     * @param includeMediaLocation 是否包含媒體位置
     * @return true: 需要進入流程; false: 不需要進入流程
     */
    fun isNeedToEnterStoragePermissionFlow(
        path: String = "",
        onlyRead: Boolean = false,
        includeMediaLocation: Boolean = false
    ): Boolean {
        // Without the base storage permission the flow is always needed, whatever the path. With
        // the permission and no path, there is nothing more to check.
        if (DynamicPermissionManager.hasStoragePermission(QuMagieApp.context, includeMediaLocation) == false) return true
        if (path.isEmpty()) return false

        val qclFile = QCL_File(QuMagieApp.context, path)
        return if (onlyRead) {
            when {
                // For read-only access on releases newer than API 32, no SAF read grant is
                // required. Older releases ask QCL_File whether one is missing.
                Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 -> false
                qclFile.needGrantSafReadPermission() -> true
                else -> false
            }
        } else {
            // For write access, QCL_File decides whether a SAF grant is missing, on every OS
            // version.
            when {
                qclFile.needGrantSafPermission() -> true
                else -> false
            }
        }
    }

    /**
     * 取得內部儲存空間根目錄
     *
     * @return 內部儲存空間根目錄路徑, null 表示無法取得
     */
    fun getExternalStorageRoot(): String? {
        return QuMagieApp.context.let {
            try {
                Environment.getExternalStorageDirectory().absolutePath
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * 取得預設下載路徑
     */
    fun getDefaultDownloadPath(): String {
        return try {
            QBW_ChooseFolderWithPermission.getDefaultDownloadPath(
                QuMagieApp.instance.applicationContext, APP_FOLDER_NAME
            )
        } catch (e: Exception) {
            DebugLog.log(e)
            ""
        }
    }

    /**
     * 是否為 App 擁有的資料夾
     * @param ctx: Context - 上下文
     * @param path: String - 識別資料夾路徑
     * @return true: 在 App 擁有的資料夾內; false: 不在 App 擁有的資料夾內
     */
    fun isInAppOwnFolders(ctx: Context, path: String): Boolean {
        // A missing directory becomes an empty string, and the filter below drops it so it can
        // never count as a parent.
        val appFolder1 = ctx.getExternalFilesDir(null)?.absolutePath ?: ""
        val appFolder2 = ctx.externalCacheDir?.absolutePath ?: ""

        val p = path.parsePath()

        return listOf(appFolder1, appFolder2)
            .filter(String::isNotEmpty).any { f -> f.isParenPathOf(p) }
    }

    /**
     * 檢查 STORAGE 權限
     */
    fun hasStoragePermission(): Boolean {
        return DynamicPermissionManager.hasStoragePermission(QuMagieApp.context)
    }

    /**
     * 是否擁有所有檔案權限，固定回傳 true
     */
    fun hasManageAllFilePermission() = true

    fun getAppTempFolderPath(): String {
        // When the external files directory is unavailable, this falls back to the separator,
        // which is the filesystem root on Android.
        return getAppTempFolder()?.absolutePath ?: "${File.separator}"
    }

    /**
     * 寫入到 tmp 資料夾，該資料夾可以被卸載，且生命週期與 App 存亡有關
     */
    fun getAppTempFolder(): File? {
        val externalFilePath = QuMagieApp.context.getExternalFilesDir(null)
        return externalFilePath?.let {
            val tmpFolder = File(externalFilePath, "tmp")
            // The tmp folder is created on first use under the external files directory. Later
            // calls find it already there.
            if (tmpFolder.exists().not())
                tmpFolder.mkdirs()

            tmpFolder
        }
    }
}
