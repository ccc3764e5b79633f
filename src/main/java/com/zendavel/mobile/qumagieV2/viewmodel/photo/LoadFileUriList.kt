/*
 * Makes sure every given media entry has a local copy in the download temp folder, then returns
 * read-granted URIs for those copies. Photos keep their own file name, while every other media
 * type is renamed through Utils.changeVideoFileName. The whole call returns an empty list if any
 * path falls outside the temp folder or any download fails. A URI conversion failure only drops
 * that one file.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.photo

import android.content.Intent
import android.net.Uri
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.sdcard.QCL_Uri
import com.lanmetro.debugtools.DebugLog
import java.io.File

suspend fun QuMagiePhotoViewModelV2.loadFileUriList(mediaEntryList: List<QCL_MediaEntry>): List<Uri> {
    val tempFileList = mutableListOf<String>()
    var tempFileName: String
    for (i in mediaEntryList.indices) {
        val mediaEntry = mediaEntryList[i]
        val fileName = mediaEntry.fileName
        tempFileName = if ("photo" == mediaEntry.mediaType) {
            Utils.getDownloadTempFolder(mContext) + mediaEntry.fileName
        } else {
            val videoFileName = Utils.changeVideoFileName(fileName)
            Utils.getDownloadTempFolder(mContext) + videoFileName
        }
        // A file name containing segments such as "../" resolves to a path outside the temp
        // folder. The check compares canonical paths, so such a name ends the whole batch with an
        // empty list.
        if (!isInsideFolder(Utils.getDownloadTempFolder(mContext), tempFileName)) {
            DebugLog.log("$fileName is not a valid file name")
            return emptyList()
        }
        tempFileList.add(tempFileName)
        val tempFile = File(tempFileName)
        // An existing file is reused as it is, with no check of its content, so only missing files
        // are downloaded.
        if (tempFile.exists()) {
            DebugLog.log(tempFile.absolutePath + "exists")
        } else {
            val isImageSuccess = downloadImage(mediaEntry, tempFileName)
            if (!isImageSuccess) {
                return emptyList()
            }
        }
    }
    val selectedList: MutableList<Uri> = ArrayList()
    for (index in tempFileList.indices) {
        tempFileName = tempFileList[index]
        try {
            val fileUri = QCL_Uri.fromFile(File(tempFileName), mContext, null)
            // Read permission on each URI is granted to the package named "android".
            mContext.grantUriPermission("android", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            selectedList.add(fileUri)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }
    return selectedList
}

/**
 * Walks up from the canonical parent of path and returns true at the first ancestor equal to the
 * canonical folder. For example, folder /t and path /t/a.jpg match at /t. The folder itself never
 * counts as inside. Any exception yields false.
 */
private fun isInsideFolder(folder: String, path: String): Boolean {
    return try {
        val base = File(folder).canonicalFile
        var parent = File(path).canonicalFile.parentFile
        while (parent != null) {
            if (parent == base) return true
            parent = parent.parentFile
        }
        false
    } catch (e: Exception) {
        DebugLog.log(e)
        false
    }
}
