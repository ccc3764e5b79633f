/*
 * Seven kinds of background file task (extract, delete, encrypt, decrypt, compress, move, copy)
 * are described here as JSON-serialisable records. Each record reports a name string for storage,
 * a numeric code from FileAction and an icon resource. fromJson uses a stored name to pick the
 * record type and parses the JSON with Jackson, and toJson writes any record back out; a failure
 * in either is logged and gives null or an empty string. toTaskInfo builds these records from a
 * live FileTask, storing each path twice: a display form passed through ApiConst.refineRemotePath,
 * and a "real" form built from parent path segments plus the item's own path.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import androidx.annotation.DrawableRes
import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.action.FileAction
import com.zendavel.mobile.qumagieV2.data.file.action.compress.CompressFormat
import com.zendavel.mobile.qumagieV2.data.file.action.compress.CompressLevel
import com.zendavel.mobile.qumagieV2.data.file.action.compress.CompressUpdateMode
import com.zendavel.mobile.qumagieV2.data.file.action.extract.ExtractModePolicy
import com.zendavel.mobile.qumagieV2.data.file.action.extract.ExtractPathPolicy
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.debugtools.DebugLog
import com.zendavel.mobile.qumagieV2.common.ext.parentPath
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst

/**
 * Being sealed, every subtype is declared here. Each one pairs one companion name constant with
 * one FileAction code, and fromJson and getFileActionFrom depend on that pairing.
 */
sealed class FileTaskInfo {

    /**
     * The returned string is the key that fromJson and getFileActionFrom switch on, so it must
     * equal one of the companion constants.
     */
    abstract fun actionNameForDatabase(): String

    abstract fun actionCode(): Long

    /**
     * The annotation is placed on the generated getter so lint can check that overrides return a
     * drawable resource id.
     */
    @get:DrawableRes
    abstract val taskIcon: Int

    /**
     * Field visibility ANY lets Jackson detect the backing fields directly. In records built by
     * toTaskInfo, isFolder, files and filesReal are mapped from the same task file list, so they
     * share one order and length.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    data class Extract(
        val isFolder: List<Boolean>?,
        val compressFile: String,
        val files: List<String>?,
        val filesReal: List<String>?,
        val target: String?,
        val targetReal: String?,
        val password: String,
        val duplicatedRule: DuplicatedRule,
        val mode: ExtractModePolicy?,
        val pathMode: ExtractPathPolicy,
    ) : FileTaskInfo() {

        /**
         * The bare name resolves to the companion's "Extract" string, not the class, because this
         * data class has no companion object of its own.
         */
        override fun actionNameForDatabase(): String {
            return Extract
        }

        override fun actionCode(): Long {
            // Keep this in step with getFileActionFrom.
            return FileAction.extract
        }

        override val taskIcon: Int
            get() = R.drawable.icon_extract
    }

    /**
     * Delete is the only record with no target or destination, so it carries only the three
     * parallel file lists.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    data class Delete(
        val isFolder: List<Boolean>?,
        val files: List<String>,
        val filesReal: List<String>,
    ) : FileTaskInfo() {

        override fun actionNameForDatabase(): String {
            return Delete
        }

        override fun actionCode(): Long {
            return FileAction.delete
        }

        override val taskIcon: Int
            get() = R.drawable.icon_delete
    }

    /**
     * keepFile is copied straight from the task. target and targetReal default to null, so JSON
     * without them still parses.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    data class Encrypt(
        val isFolder: List<Boolean>?,
        val files: List<String>,
        val filesReal: List<String>,
        val target: String? = null,
        val targetReal: String? = null,
        val password: String,
        val duplicatedRule: DuplicatedRule,
        val keepFile: Boolean,
    ) : FileTaskInfo() {

        override fun actionNameForDatabase(): String {
            return Encrypt
        }

        override fun actionCode(): Long {
            return FileAction.encrypt
        }

        override val taskIcon: Int
            get() = R.drawable.icon_encrypt
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    data class Decrypt(
        val isFolder: List<Boolean>?,
        val files: List<String>,
        val filesReal: List<String>,
        val target: String? = null,
        val targetReal: String? = null,
        val password: String,
        val duplicatedRule: DuplicatedRule,
    ) : FileTaskInfo() {

        override fun actionNameForDatabase(): String {
            return Decrypt
        }

        override fun actionCode(): Long {
            return FileAction.decrypt
        }

        override val taskIcon: Int
            get() = R.drawable.icon_decrypt
    }

    /**
     * target is nullable in the type, but toTaskInfo always fills it, either from the destination
     * or from a path derived from the first file.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    data class Compress(
        val isFolder: List<Boolean>?,
        val files: List<String>,
        val filesReal: List<String>,
        val target: String?,
        val targetReal: String?,
        val compressName: String,
        val password: String,
        val level: CompressLevel,
        val format: CompressFormat,
        val mode: CompressUpdateMode,
    ) : FileTaskInfo() {

        override fun actionNameForDatabase(): String {
            return Compress
        }

        override fun actionCode(): Long {
            return FileAction.compress
        }

        override val taskIcon: Int
            get() = R.drawable.icon_compress
    }

    /**
     * Move and Copy have identical fields. destination and its real form are required, so a task
     * without a destination cannot be converted.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    data class Move(
        val isFolder: List<Boolean>?,
        val files: List<String>,
        val filesReal: List<String>,
        val destination: String,
        val destinationReal: String,
        val duplicatedRule: DuplicatedRule,
    ) : FileTaskInfo() {

        override fun actionNameForDatabase(): String {
            return Move
        }

        override fun actionCode(): Long {
            return FileAction.move
        }

        override val taskIcon: Int
            get() = R.drawable.icon_move
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    data class Copy(
        val isFolder: List<Boolean>?,
        val files: List<String>,
        val filesReal: List<String>,
        val destination: String,
        val destinationReal: String,
        val duplicatedRule: DuplicatedRule,
    ) : FileTaskInfo() {

        override fun actionNameForDatabase(): String {
            return Copy
        }

        override fun actionCode(): Long {
            return FileAction.copy
        }

        override val taskIcon: Int
            get() = R.drawable.icon_copy
    }

    /**
     * These strings are the stored action names. A stored name that matches none of them falls to
     * the else branch in both fromJson and getFileActionFrom.
     */
    companion object {
        const val Delete = "Delete"
        const val Extract = "Extract"
        const val Encrypt = "Encrypt"
        const val Decrypt = "Decrypt"
        const val Compress = "Compress"
        const val Move = "Move"
        const val Copy = "Copy"

        /**
         * For example, ("Move", json) parses json as a Move record. An unknown name returns null
         * without parsing.
         */
        fun fromJson(actionDbType: String, json: String): FileTaskInfo? {
            return try {
                when (actionDbType) {
                    // In each branch the condition uses the string constant and the type argument
                    // uses the class of the same name.
                    Delete -> JacksonUtil.getJsonMapper().readValue<Delete>(json)
                    Extract -> JacksonUtil.getJsonMapper().readValue<Extract>(json)
                    Encrypt -> JacksonUtil.getJsonMapper().readValue<Encrypt>(json)
                    Decrypt -> JacksonUtil.getJsonMapper().readValue<Decrypt>(json)
                    Compress -> JacksonUtil.getJsonMapper().readValue<Compress>(json)
                    Move -> JacksonUtil.getJsonMapper().readValue<Move>(json)
                    Copy -> JacksonUtil.getJsonMapper().readValue<Copy>(json)
                    else -> null
                }
            } catch (e: Exception) {
                // Any exception, such as malformed JSON or a missing non-null field, is logged and
                // turned into null, so callers must handle null.
                DebugLog.log(e)
                null
            }
        }


        /**
         * Must return the same value as actionCode() of the subclass named by actionDbType. For
         * example, "Extract" gives FileAction.extract. Any other string gives -1.
         */
        fun getFileActionFrom(actionDbType: String): Long {
            return when (actionDbType) {
                Delete -> FileAction.delete
                Extract -> FileAction.extract
                Encrypt -> FileAction.encrypt
                Decrypt -> FileAction.decrypt
                Compress -> FileAction.compress
                Move -> FileAction.move
                Copy -> FileAction.copy
                else -> -1L
            }
        }
    }
}


/**
 * Only the record's fields are written, with no type marker. The caller must store
 * actionNameForDatabase() next to the JSON so that fromJson can choose the class again.
 */
fun FileTaskInfo.toJson(): String {
    return try {
        JacksonUtil.getJsonMapper().writeValueAsString(this)!!
    } catch (e: Exception) {
        // On failure the error is logged and an empty string is returned instead of throwing.
        DebugLog.log(e)
        ""
    }
}

/**
 * Any `!!` on a null task field (destination, duplicatedRule, level, format, mode, pathMode)
 * throws out of this function, because nothing here catches it.
 */
fun FileTask.toTaskInfo(remoteNameMap: Map<String, String>?): FileTaskInfo? {
    // The regex is fetched once and reused for every refineRemotePath call below.
    val remotePathRegex = ApiConst.getRemotePathRegex()
    return when (this) {
        is FileTask.Copy -> {
            // Each real path copies parentPath with toMutableList, so the task's own list is never
            // changed. It then appends the item's path, so parent segments [a, b] with path c give
            // [a, b, c] for toPathString; a null parentPath gives just [c].
            FileTaskInfo.Copy(
                isFolder = this.files.map { it.isFolder },
                files = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                filesReal = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                destination = ApiConst.refineRemotePath(this.destination!!.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex),
                destinationReal = (this.destination!!.parentPath?.toMutableList() ?: mutableListOf()).apply { add(this@toTaskInfo.destination!!.path) }.toPathString(),
                duplicatedRule = this.duplicatedRule!!
            )
        }

        is FileTask.Move -> {
            // Built exactly like Copy, from the same destination and duplicatedRule fields.
            FileTaskInfo.Move(
                isFolder = this.files.map { it.isFolder },
                files = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                filesReal = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                destination = ApiConst.refineRemotePath(this.destination!!.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex),
                destinationReal = (this.destination!!.parentPath?.toMutableList() ?: mutableListOf()).apply { add(this@toTaskInfo.destination!!.path) }.toPathString(),
                duplicatedRule = this.duplicatedRule!!
            )
        }

        is FileTask.Delete -> {
            // Only the three file lists are needed, so a task with no files gives three empty
            // lists.
            FileTaskInfo.Delete(
                isFolder = this.files.map { it.isFolder },
                files = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                filesReal = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
            )
        }

        is FileTask.Compress -> {
            // The archive path is built only when there is no destination: the first file's parent
            // folder, a slash, then the name and the format's CGI tag as extension. With a
            // destination, its display path is used as is. With no files and no
            // destination, the result starts with "/".
            val targetName = this.destination?.fullDisplayPathStringWithRealPathInfo
                ?: "${files.firstOrNull()?.fullDisplayPathStringWithRealPathInfo?.parentPath() ?: ""}/" +
                "$compressName.${CompressFormat.cgiTag(this.format!!)}"

            // targetReal uses the destination's full real path when there is one. Otherwise it is
            // the parent of the first file's real path, with no archive name added, unlike target;
            // with neither it is empty.
            FileTaskInfo.Compress(
                isFolder = this.files.map { it.isFolder },
                files = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                filesReal = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                target = ApiConst.refineRemotePath(targetName, remoteNameMap, remotePathRegex),
                targetReal = this.destination?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                } ?: (files.firstOrNull()?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()?.parentPath()
                }) ?: "",

                compressName = this.compressName,
                password = this.password,
                level = this.level!!,
                format = this.format!!,
                mode = this.mode!!
            )
        }


        is FileTask.Extract -> {
            // compressFile is refined like the file paths. target and targetReal stay null when
            // the task has no target, and mode may be null, which the Extract record allows.
            FileTaskInfo.Extract(
                isFolder = this.files.map { it.isFolder },
                compressFile = ApiConst.refineRemotePath(this.compressFile.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex),
                files = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                filesReal = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                target = this.target?.fullDisplayPathStringWithRealPathInfo,
                targetReal = this.target?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                },
                password = this.password,
                duplicatedRule = this.duplicatedRule!!,
                mode = this.mode,
                pathMode = this.pathMode!!
            )
        }

        is FileTask.Encrypt -> {
            // With no target, let skips refineRemotePath and both target fields stay null.
            // keepFile is copied as is.
            FileTaskInfo.Encrypt(
                isFolder = this.files.map { it.isFolder },
                files = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                filesReal = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                target = this.target?.fullDisplayPathStringWithRealPathInfo?.let { ApiConst.refineRemotePath(it, remoteNameMap, remotePathRegex) },
                targetReal = this.target?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                },
                password = this.password,
                duplicatedRule = this.duplicatedRule!!,
                keepFile = this.keepFile,
            )
        }

        is FileTask.Decrypt -> {
            // Follows Encrypt except for keepFile, which Decrypt does not have.
            FileTaskInfo.Decrypt(
                isFolder = this.files.map { it.isFolder },
                files = this.files.map { ApiConst.refineRemotePath(it.fullDisplayPathStringWithRealPathInfo, remoteNameMap, remotePathRegex) },
                filesReal = this.files.map { (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString() },
                target = this.target?.fullDisplayPathStringWithRealPathInfo?.let { ApiConst.refineRemotePath(it, remoteNameMap, remotePathRegex) },
                targetReal = this.target?.let {
                    (it.parentPath?.toMutableList() ?: mutableListOf()).apply { add(it.path) }.toPathString()
                },
                password = this.password,
                duplicatedRule = this.duplicatedRule!!,
            )
        }

        else -> {
            // Any other FileTask kind has no matching record and gives null.
            null
        }
    }
}
