package com.zendavel.mobile.qumagieV2.model.backgroundtask

import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.data.file.action.compress.CompressFormat
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.debugtools.DebugLog

/**
 * Serialization failures are logged and turned into an empty string, so callers get "" instead of
 * an exception and must treat it as "no data".
 */
fun FileTaskInfo.toJson(): String {
    return try {
        JacksonUtil.getJsonMapper().writeValueAsString(this)!!
    } catch (e: Exception) {
        DebugLog.log(e)
        ""
    }
}

/**
 * Maps each supported FileTask into a FileTaskInfo for serialization; any other task type yields
 * null. Display names go through refineRemotePath with remoteNameMap. Raw paths are the item's
 * parent path plus its own path segment. Null !! fields such as destination, duplicatedRule,
 * format, level, mode or pathMode throw NullPointerException rather than returning null.
 */
fun FileTask.toTaskInfo(remoteNameMap: Map<String, String>?): FileTaskInfo? {
    // The regex is read once and shared by every refineRemotePath call below.
    val remotePathRegex = ApiConst.remotePathRegex
    return when (this) {
        is FileTask.Copy -> {
            // Each list below is mapped from files in the same order, so index i in every list
            // refers to the same source item.
            FileTaskInfo.Copy(
                sourceIsFolder = this.files.map { it.isFolder },
                sourcePathName = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                sourcePath = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                destinationPathName = ApiConst.refineRemotePath(this.destination!!.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex),
                destinationPath = (this.destination!!.parentPath?.toMutableList() ?: mutableListOf()).apply { add(this@toTaskInfo.destination!!.path) }.toPathString(),
                duplicatedRule = this.duplicatedRule!!
            )
        }

        is FileTask.Move -> {
            FileTaskInfo.Move(
                sourceIsFolder = this.files.map { it.isFolder },
                sourcePathName = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                sourcePath = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                destinationPathName = ApiConst.refineRemotePath(this.destination!!.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex),
                destinationPath = (this.destination!!.parentPath?.toMutableList() ?: mutableListOf()).apply { add(this@toTaskInfo.destination!!.path) }.toPathString(),
                duplicatedRule = this.duplicatedRule!!
            )
        }

        is FileTask.Delete -> {
            FileTaskInfo.Delete(
                sourceIsFolder = this.files.map { it.isFolder },
                sourcePathName = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                sourcePath = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
            )
        }

        is FileTask.Compress -> {
            // The archive path is built only when there is no destination: the first file's parent
            // folder, a slash, then the name and the format's CGI tag as extension. With a
            // destination, its display path's parent is used as is. With no files and no
            // destination, the result starts with "/".
            val targetName = this.destination?.fullDisplayPathStringWithRealPathInfo?.parentPath()
                ?: "${files.firstOrNull()?.fullDisplayPathStringWithRealPathInfo?.parentPath() ?: ""}/" +
                "$compressName.${CompressFormat.cgiTag(this.format!!)}"

            // targetPath uses the destination's full path when one is set. Otherwise it uses the
            // parent of the first file's full path, and "" when there are no files.
            FileTaskInfo.Compress(
                sourceIsFolder = this.files.map { it.isFolder },
                sourcePathName = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                sourcePath = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                targetPathName = ApiConst.refineRemotePath(targetName, remoteNameMap, remotePathRegex),
                targetPath = this.destination?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                } ?: (files.firstOrNull()?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()?.parentPath()
                }) ?: "",

                compressName = this.compressName,
                password = this.password,
                compressLevel = this.level!!,
                compressFormat = this.format!!,
                compressUpdateMode = this.mode!!
            )
        }


        is FileTask.Extract -> {
            // Unlike Encrypt and Decrypt, destinationPathName here is the target's display path
            // without refineRemotePath. Both destination fields are null when target is null, and
            // transcodeEnable is taken from mode.
            FileTaskInfo.Extract(
                sourceIsFolder = this.files.map { it.isFolder },
                compressedFileSourcePathName = ApiConst.refineRemotePath(this.compressFile.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex),
                sourcePathName = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                sourcePath = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                destinationPathName = this.target?.fullDisplayPathStringWithRealPathInfo,
                destinationPath = this.target?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                },
                password = this.password,
                duplicatedRule = this.duplicatedRule!!,
                transcodeEnable = this.mode,
                pathMode = this.pathMode!!
            )
        }

        is FileTask.Encrypt -> {
            // Destination fields stay null when target is null; only duplicatedRule is required to
            // be non-null.
            FileTaskInfo.Encrypt(
                sourceIsFolder = this.files.map { it.isFolder },
                sourcePathName = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                sourcePath = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                destinationPathName = this.target?.fullDisplayPathStringWithRealPathInfo?.let { ApiConst.refineRemotePath(it, remoteNameMap, remotePathRegex) },
                destinationPath = this.target?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                },
                password = this.password,
                duplicatedRule = this.duplicatedRule!!,
                keepFile = this.keepFile,
            )
        }

        is FileTask.Decrypt -> {
            FileTaskInfo.Decrypt(
                sourceIsFolder = this.files.map { it.isFolder },
                sourcePathName = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                sourcePath = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                destinationPathName = this.target?.fullDisplayPathStringWithRealPathInfo?.let { ApiConst.refineRemotePath(it, remoteNameMap, remotePathRegex) },
                destinationPath = this.target?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                },
                password = this.password,
                duplicatedRule = this.duplicatedRule!!,
            )
        }

        else -> {
            // Task types not listed above have no serialized form, so null is returned.
            null
        }
    }
}
