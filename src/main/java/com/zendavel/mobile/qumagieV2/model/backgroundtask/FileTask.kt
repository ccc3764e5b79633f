/*
 * Models each file operation as a Parcelable value, so a task can be written into a Parcel and
 * carried between Android components. Each subclass holds the inputs its operation needs, and
 * isDataPrepare reports whether enough of them are set to run it. Many fields are var with null or
 * empty defaults, so a task can be built with partial data and then filled in, for example a
 * destination or a duplicate rule, until its check passes. No state is shared between instances:
 * each task holds only its own fields.
 */
package com.zendavel.mobile.qumagieV2.model.backgroundtask

import android.os.Parcelable
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.action.compress.CompressFormat
import com.zendavel.mobile.qumagieV2.data.file.action.compress.CompressLevel
import com.zendavel.mobile.qumagieV2.data.file.action.compress.CompressUpdateMode
import com.zendavel.mobile.qumagieV2.data.file.action.extract.ExtractModePolicy
import com.zendavel.mobile.qumagieV2.data.file.action.extract.ExtractPathPolicy
import com.zendavel.mobile.qumagieV2.data.file.action.recover.RecoverRule
import com.zendavel.qfile.model.media.multizone.RenderDevice
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, with every subclass nested here, a when over FileTask can list every case and
 * needs no else branch.
 */
sealed class FileTask : Parcelable {

    /**
     * Returns true once the fields this task needs are set; tasks whose required inputs are
     * non-null constructor parameters simply return true.
     */
    abstract fun isDataPrepare(): Boolean

    /**
     * Ready at once, since the file is non-null by type; checkExistOnly plays no part in the
     * check.
     */
    @Parcelize
    data class Open(
        val file: FileItem, val checkExistOnly: Boolean = false
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    @Parcelize
    data class OpenParentFolder(
        val file: FileItem
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    /**
     * Only the list is checked, so a Download with a null duplicatedRule still counts as ready; a
     * default instance has an empty list and stays unready until files is assigned.
     */
    @Parcelize
    data class Download(
        var files: List<FileItem> = listOf(),
        val duplicatedRule: DuplicatedRule? = null
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty()
        }
    }

    @Parcelize
    data class DownloadThenOpenWithOther(
        val file: FileItem
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    @Parcelize
    data class Send(
        val file: FileItem
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    /**
     * With the empty default, SendMultiple() is not ready, while SendMultiple(listOf(a)) is.
     */
    @Parcelize
    data class SendMultiple(
        val files: List<FileItem> = emptyList()
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty()
        }
    }

    /**
     * oldName defaults to file.name read at construction, so it keeps that name even after newName
     * changes. Only emptiness of newName is checked, so a newName equal to oldName still counts as
     * ready.
     */
    @Parcelize
    data class Rename(
        val file: FileItem,
        var newName: String = "",
        val oldName: String = file.name
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return newName.isNotEmpty()
        }
    }

    @Parcelize
    data class Delete(
        var files: List<FileItem>
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty()
        }
    }

    /**
     * Copy and Move use the same check: with files = [a] but destination still null the result is
     * false, and it turns true only after destination and duplicatedRule are both assigned.
     */
    @Parcelize
    data class Copy(
        var files: List<FileItem> = listOf(),
        var destination: FileItem? = null,
        var duplicatedRule: DuplicatedRule? = null
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty() && destination != null && duplicatedRule != null
        }
    }

    @Parcelize
    data class Move(
        var files: List<FileItem> = listOf(),
        var destination: FileItem? = null,
        var duplicatedRule: DuplicatedRule? = null
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty() && destination != null && duplicatedRule != null
        }
    }

    /**
     * files defaults to empty, but target has no default and must be passed even when null.
     */
    @Parcelize
    data class Extract(
        var compressFile: FileItem,
        var files: List<FileItem> = listOf(),
        var target: FileItem?,
        var password: String = "",
        var duplicatedRule: DuplicatedRule? = null,
        var mode: ExtractModePolicy? = null,
        var pathMode: ExtractPathPolicy? = null
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            // The password may be empty, so an archive without a password can be prepared, and
            // mode is not checked here even though pathMode is.
            return files.isNotEmpty() && target != null && duplicatedRule != null && pathMode != null
        }
    }

    /**
     * Unlike Decrypt, target is not part of this check, so a null target still counts as ready
     * once files, password and duplicatedRule are set.
     */
    @Parcelize
    data class Encrypt(
        var files: List<FileItem> = listOf(),
        var target: FileItem? = null,
        var password: String = "",
        var duplicatedRule: DuplicatedRule? = null,
        var keepFile: Boolean = true
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty() && password.isNotEmpty() && duplicatedRule != null
        }
    }

    /**
     * All four inputs are required here, including a non-empty password, so an empty password
     * always leaves the task unready.
     */
    @Parcelize
    data class Decrypt(
        var files: List<FileItem>,
        var target: FileItem? = null,
        var password: String = "",
        var duplicatedRule: DuplicatedRule? = null
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty() && target != null && password.isNotEmpty() && duplicatedRule != null
        }
    }

    /**
     * Only the name is checked; fileItem is non-null by type.
     */
    @Parcelize
    data class CreateFolder(
        var fileItem: FileItem,
        val fileName: String
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return fileName.isNotEmpty()
        }
    }

    /**
     * Needs both files and a recoverRule; the empty default list alone makes a fresh instance
     * unready.
     */
    @Parcelize
    data class Recover(
        var files: List<FileItem> = listOf(),
        var recoverRule: RecoverRule? = null
    ) : FileTask() {

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty() && recoverRule != null
        }
    }

    /**
     * Counts as ready even with an empty decryptKey, because the check looks at no field.
     */
    @Parcelize
    data class UnlockShareFolder(
        val shareFolder: FileItem,
        var decryptKey: String = "",
        var saveKey: Boolean = false
    ) : FileTask(){

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    @Parcelize
    data class LockShareFolder(
        val shareFolder: FileItem
    ) : FileTask(){

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    /**
     * files has no default and must always be passed, while the other fields start unset and must
     * be filled before the check passes.
     */
    @Parcelize
    data class Compress(
        var files: List<FileItem>,
        var destination: FileItem? = null,
        var compressName: String = "",
        var password: String = "",
        var level: CompressLevel? = null,
        var format: CompressFormat? = null,
        var mode: CompressUpdateMode? = null
    ) : FileTask(){

        override fun isDataPrepare(): Boolean {
            // The password may be empty, so a compress task with no password can still be
            // prepared.
            return files.isNotEmpty() && destination!= null && compressName.isNotEmpty() && level != null && format != null && mode != null
        }
    }

    /**
     * Returns true even for an empty folders list; the same holds for RemoveMyFavorite.
     */
    @Parcelize
    data class AddMyFavorite (val folders:List<FileItem>):FileTask(){

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    @Parcelize
    data class RemoveMyFavorite (val folders:List<FileItem>):FileTask(){

        override fun isDataPrepare(): Boolean {
            return true
        }
    }

    /**
     * Eject and EmptyRecycle each take one non-null item and are always ready.
     */
    @Parcelize
    data class Eject(val volume: FileItem) : FileTask(){
        override fun isDataPrepare(): Boolean = true
    }

    @Parcelize
    data class EmptyRecycle(val recycleBin: FileItem): FileTask(){
        override fun isDataPrepare(): Boolean = true
    }

    /**
     * accessCode, doCreateSslLink and uploadToFolder are not checked, so a link with no access
     * code can be prepared.
     */
    @Parcelize
    data class CreateShareLink(
        var files:List<FileItem> = listOf(),
        var day :Int = 0,
        var hour :Int = 0,
        var domainName:String="",
        var doCreateSslLink :Boolean = false,
        var accessCode:String = "",
        var uploadToFolder:Boolean = false,
        var linkName:String=""
    ):FileTask(){

        override fun isDataPrepare(): Boolean {
            // At least one of day and hour must be above zero, so a link may last whole days,
            // only hours, or both.
            return files.isNotEmpty() && (day >0 || hour > 0) && domainName.isNotEmpty() && linkName.isNotEmpty()
        }
    }

    /**
     * device comes first and has a default while files does not, so callers passing only files
     * must name the argument.
     */
    @Parcelize
    data class StreamTo(
        var device: RenderDevice? = null,
        var files: List<FileItem>
    ):FileTask(){

        override fun isDataPrepare(): Boolean {
                return files.isNotEmpty() && device != null
            }
    }

    /**
     * resolutionLong is not checked, so any value, zero included, passes as long as files is
     * non-empty.
     */
    @Parcelize
    data class AddTranscode(
        var files: List<FileItem>,
        var resolutionLong: Long,
    ):FileTask(){

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty()
        }
    }

    @Parcelize
    data class DeleteTranscode(
        var files: List<FileItem>
    ):FileTask(){

        override fun isDataPrepare(): Boolean {
            return files.isNotEmpty()
        }
    }

    /**
     * A single shared instance with no fields that always reports ready.
     */
    @Parcelize
    object EmptyTask : FileTask() {

        override fun isDataPrepare(): Boolean {
            return true
        }
    }
}
