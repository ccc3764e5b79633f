/*
 * Holds the editable state of a folder auto-upload settings screen as LiveData fields, plus text
 * formatting for the screen's summaries. State comes in through applyValues, applyDefaultValue or
 * restoreState. It changes through addSource, removeSource, changeServerAndUploadDestination and
 * changeConflictRule, which post SettingChange lists on settingChangeEvent. saveSetting and
 * saveDestination write the fields to the monitor-folder helper, the legacy server database and
 * Settings on the IO dispatcher. Most save and export methods unwrap fields with !!, so the fields
 * must be filled before those methods are called.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.autoupload.AutoUploadMonitorFolderSelectHelper
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagieV2.common.ext.combineAndCompute
import com.zendavel.mobile.qumagieV2.common.ext.toDeviceAlbumItem
import com.zendavel.mobile.qumagieV2.common.ext.supportRename
import com.zendavel.mobile.qumagieV2.common.ext.isParenPathOf
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.FolderAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize

/**
 * This class will host parameters for Setting screen.
 */
class FolderAutoUploadSetting {
    /**
     * Taken once from the application instance; saveSetting passes it to the monitor-folder
     * helper.
     */
    val ctx = QuMagieApp.instance.applicationContext

    /**
     * Starts true; saveSetting stores its inverse as pauseFolderAutoUpload.
     */
    val isEnable = MutableLiveData(true)

    val sourceList = MutableLiveData<List<QCL_DeviceAlbumItem>>()
    /**
     * Enables saving only while at least one source folder is listed; emits nothing until
     * sourceList gets its first value.
     */
    val isSaveBtnEnable = sourceList.map { it.isNotEmpty() }
    val sourceClickHandler = EventClickHandler()

    // DestinationSetting
    val targetId = MutableLiveData<String>()
    /**
     * Resolves the selected server id to its name, or an empty string when no server matches, such
     * as after applyDefaultValue sets the id to "".
     */
    val nasNickName = targetId.map { ServerConnectionManager.getServer(it)?.name ?: "" }
    val destinationPath = MutableLiveData<String>() // Virtual Path
    val destinationDisplayPath = MutableLiveData<String>()    // Display Path
    val destinationClickHandler = EventClickHandler()
    /**
     * Recomputed whenever the server name or the display path changes, yielding two lines: the
     * server name, then the path or a coloured missing-destination notice.
     */
    val destinationDisplayColorString = nasNickName.combineAndCompute(destinationDisplayPath) { conn, path ->
        getColoredDestinationString(ctx, conn, path)
    }

    /**
     * The initial value 2 differs from the 1 that applyDefaultValue assigns, so the value shown
     * depends on which initializer ran last.
     */
    val uploadRule = MutableLiveData(2)
    val uploadFromDate = MutableLiveData<String>()
    val uploadRuleClickHandler = EventClickHandler()
    val conflictRule = MutableLiveData<Int>()
    val conflictRuleEventClickHandler = EventClickHandler()
    val conflictRuleSting = conflictRule.map {
        DuplicatedRule.getRuleStringResByPreference(it)
    }
    val removeSettingHandler = EventClickHandler()

    /**
     * renameNotSupportEvent and settingChangeEvent are plain LiveData holding Event wrappers,
     * while enableAutoUploadErrorEvent is a LiveEvent.
     */
    val renameNotSupportEvent = MutableLiveData<Event<Unit>>()
    val settingChangeEvent = MutableLiveData<Event<List<SettingChange>>>()
    val enableAutoUploadErrorEvent = LiveEvent<Unit>()

    /**
     * Returns true only when a display path has been set and is empty; an unset (null) path counts
     * as no error.
     */
    fun hasAutoUploadSettingError() : Boolean {
        return destinationDisplayPath.value?.isEmpty() ?: false
    }

    fun getUploadRuleString(ctx: Context, rule: Int, date: String?):String {
        return FolderAutoUploadConfig.formatUploadUploadRuleString(ctx, rule, date)
    }

    /**
     * Plain-text form of the destination: the connection name, a newline, then the virtual path
     * after ApiConst.refineVirtualPath, with null inputs treated as empty.
     */
    fun getDestinationString(ctx: Context, conn : String?, path: String?) : String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(conn ?: "").append("\n").append(ApiConst.refineVirtualPath(ctx, path ?: ""))
        return stringBuilder.toString()
    }

    /**
     * A null path does not count as empty here, because null?.isEmpty() == true is false, so it
     * goes to the else branch and is refined as "". Only a path that is exactly "" shows the
     * missing-destination string, coloured across its whole length.
     */
    fun getColoredDestinationString(ctx: Context, conn : String?, path: String?) : SpannableStringBuilder {
        val displayPath = if (path?.isEmpty() == true) {
            val str = ctx.getString(R.string.auto_upload_setting_missing_destination)
            SpannableString(str).apply {
                setSpan(ForegroundColorSpan(ctx.resources.getColor(R.color.dn_btn_remove)), 0,
                    str.length, 0)
            }
        } else {
            SpannableString(
                ApiConst.refineVirtualPath(
                    ctx,
                    path ?: ""
                )
            )
        }
        // The connection name stays uncoloured; only the path line may carry the colour span.
        return SpannableStringBuilder().append(conn ?: "").append("\n").append(displayPath)
    }

    /**
     * Joins the upload-rule text (a null date becomes "") and the source listing with a newline.
     */
    fun getSummarySourceString(ctx: Context, rule: Int, date: String?, source: List<QCL_DeviceAlbumItem>?) : String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(FolderAutoUploadConfig.formatUploadUploadRuleString(ctx, rule, date ?: "")).
                        append("\n").
                        append(getSettingSourceString(ctx, source))
        return stringBuilder.toString()
    }

    fun getSettingSourceString(ctx: Context, source: List<QCL_DeviceAlbumItem>?) : String {
        return source?.let { formatSourceStrings(ctx, it) }?: ""
    }

    /**
     * Begins with a count line, then lists folders by full path under a storage heading, each
     * indented four spaces. Example: items "/x" (folderType 0) and "/y" (folderType 1) give the
     * count line, the internal heading with "    /x", then the external heading with "    /y". An
     * empty list yields only the count line.
     */
    private fun formatSourceStrings(ctx: Context, source: List<QCL_DeviceAlbumItem>) :String {
        val stringBuilder = StringBuilder()
        stringBuilder.append(ctx.getString(R.string.str_monitor_source_count, source.size))

        var internalList = mutableListOf<QCL_DeviceAlbumItem>()
        var externalList = mutableListOf<QCL_DeviceAlbumItem>()
        source.forEach {
            // Only folderType 0 goes under the internal-storage heading; every other value goes
            // under the external one.
            if (it.folderType == 0) {
                internalList.add(it)
            } else {
                externalList.add(it)
            }
        }
        if (internalList.isNotEmpty()) {
            stringBuilder.append("\n")
            stringBuilder.append(ctx.getString(R.string.str_internal_storage))
            internalList.forEach {
                stringBuilder.append("\n    ").append(it.fullPath)
            }
        }
        if (externalList.isNotEmpty()) {
            stringBuilder.append("\n")
            stringBuilder.append(ctx.getString(R.string.str_external_storage_space))
            externalList.forEach {
                stringBuilder.append("\n    ").append(it.fullPath)
            }
        }
        return stringBuilder.toString()
    }

    /**
     * Returns a fixed placeholder text after the source label, independent of any field.
     */
    fun getDummySourceString(ctx: Context) : String {
        var summary = ""
        summary += ctx.getString(com.zendavel.media.R.string.auto_upload_source) + ": Show Source List here"
        return summary
    }

    /**
     * Apply folder's config to Setting.
     */
    suspend fun applyValues(config: FolderAutoUploadConfig) {
        // Assignments use .value, so they are made on the main dispatcher. A null source list
        // becomes an empty list so that isSaveBtnEnable gets a value.
        withContext(Dispatchers.Main) {
            sourceList.value = config.source ?: listOf()
            targetId.value = config.targetServerId
            destinationPath.value = config.destinationPath
            destinationDisplayPath.value = config.destinationDisplayPath
            uploadRule.value = config.uploadRule
            uploadFromDate.value = config.fromDate
            conflictRule.value = config.conflictRule
            isEnable.value = config.isEnable
        }
    }

    /**
     * Copies the selected server id and both destination paths into the legacy database's
     * monitor-folder server record and returns the result of updateServer. Throws if targetId or
     * either path is null.
     */
    suspend fun saveDestination() : Boolean {
        return withContext(Dispatchers.IO) {
            // Server
            ServerConnectionManager.legacyDB.setMonitorFolderUploadServerByServerID(targetId.value!!)
            val destinationServer = ServerConnectionManager.legacyDB.monitorFolderAutoUploadServer
            destinationServer.monitorFolderUploadPath = destinationPath.value!!
            destinationServer.monitorFolderUploadDisplayPath = destinationDisplayPath.value!!
            return@withContext ServerConnectionManager.legacyDB.updateServer(destinationServer.uniqueID, destinationServer)
        }
    }

    /**
     * Fills every field with a concrete value, so later !! reads in the save and export methods do
     * not throw.
     */
    fun applyDefaultValue() {
        sourceList.value = emptyList()
        isEnable.value = true
        targetId.value = ""
        destinationPath.value = ""
        destinationDisplayPath.value = ""
        uploadRule.value = 1
        uploadFromDate.value = ""
        conflictRule.value = 2
    }

    /**
     * Runs entirely on IO, so the sourceList, isEnable, uploadRule and conflictRule values read
     * here must already be set.
     */
    suspend fun saveSetting() {
        withContext(Dispatchers.IO){
            val settings = Settings()
            // Source
            AutoUploadMonitorFolderSelectHelper.removeAllMonitorFolder(ctx, 51)
            AutoUploadMonitorFolderSelectHelper.addMonitorFolderList(ArrayList(sourceList.value!!), ctx, 51)

            // Its boolean result is not checked here; the Settings fields below are assigned
            // either way.
            saveDestination()

            // Other
            settings.pauseFolderAutoUpload = !isEnable.value!!

            settings.folderAutoUploadRule = uploadRule.value!!
            settings.folderAutoUploadFromDate = uploadFromDate.value ?: ""
            settings.folderAutoUploadConflictRule = conflictRule.value!!
        }
    }

    /**
     * Removes every entry whose fullPath equals the path, duplicates included. postValue is used
     * because this runs off the main thread, so the new list reaches observers later.
     */
    suspend fun removeSource(path: String) {
        withContext(Dispatchers.IO) {
            var newList = mutableListOf<QCL_DeviceAlbumItem>()
            sourceList.value?.let { newList.addAll(it) }
            val iterator = newList.iterator()
            // An explicit iterator lets items be removed while the list is walked without a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                if (iterator.next().fullPath == path) {
                    iterator.remove()
                }
            }
            sourceList.postValue(newList)
        }
    }

    /**
     * Returns false without changing the list when isParenPathOf holds between the new path and
     * any existing entry, in either direction. Otherwise it appends the item and returns true.
     */
    suspend fun addSource(path: String) : Boolean {
        return withContext(Dispatchers.IO) {
            // Check parents
            val newList = mutableListOf<QCL_DeviceAlbumItem>()
            sourceList.value?.let { newList.addAll(it) }

            // Returning from withContext inside forEach ends the whole lookup at the first related
            // entry.
            newList.forEach {
                if (it.fullPath.isParenPathOf(path)) {
                    // We already have his parent, do not add
                    return@withContext false
                }

                if (path.isParenPathOf(it.fullPath)) {
                    // We already have his child, do not add
                    return@withContext false
                }
            }

            // The new list is posted, so sourceList.value may still be the old list just after
            // this returns true.
            newList.add(path.toDeviceAlbumItem(QuMagieApp.instance.applicationContext))
            sourceList.postValue(newList)
            return@withContext true
        }
    }

    /**
     * Builds a resume record from the current fields; host and account become empty when no server
     * matches targetId. Throws if targetId, either destination path, conflictRule or uploadRule is
     * null.
     */
    fun toResumeData(): AutoUploadResumeData {
        return AutoUploadResumeData().also {
            it.setDataType(3)
            it.setServerUUID(targetId.value!!)

            val server = ServerConnectionManager.getServer(it.serverUUID)
            val host = server?.host ?: ""
            val account = server?.username ?: ""
            it.setServerHost(host)
            it.setServerAccount(account)

            it.setConflictRule(conflictRule.value!!)
            it.setUploadRule(uploadRule.value!!)
            it.setSpecificDate(uploadFromDate.value ?: "")
            it.setTargetPath(destinationPath.value!!)
            it.setTargetDisplayPath(destinationDisplayPath.value!!)
        }
    }

    /**
     * Change server and destination folder
     * @param serverId    New server's id
     * @param destPath    New folder's path
     * @param destDisplay New folder's display path
     * @param apply       Whether to save the destination immediately
     */
    fun changeServerAndUploadDestination(serverId: String, destPath: String, destDisplay: String, apply: Boolean) {
        // Does nothing at all when the id matches no server: no fields change and no event is
        // posted.
        val server=ServerConnectionManager.getServer(serverId)
        if(server!=null){

            val oldServerId = targetId.value.orEmpty()
            // A previous non-empty id marks a server change; an empty or unset id marks the first
            // setup.
            val isChangeServer = oldServerId.isNotEmpty()
            var settingChange = mutableListOf<SettingChange>()

            targetId.value=serverId
            destinationPath.value=destPath
            destinationDisplayPath.value=destDisplay

            if (apply) {
                // saveDestination runs on IO without blocking the calling thread; it is started
                // after the three LiveData fields are set because saveDestination reads them.
                QuMagieApp.appScope.launch { saveDestination() }
            }

            // On a server change, a conflict rule of 2 is switched to 1 only when the new server
            // lacks rename support, and that switch is recorded and signalled. On first setup the
            // rule is simply set to 1 or 2 from rename support, without being recorded as a
            // change.
            if(isChangeServer) {
                // Is change server
                if (!server.supportRename()) {
                    if (conflictRule.value != null) {
                        if (conflictRule.value == 2) {
                            val oldValue = conflictRule.value!!
                            val newValue = 1
                            conflictRule.value = newValue
                            Settings().folderAutoUploadConflictRule = newValue
                            settingChange.add(SettingChange.ConflictRule(oldValue, newValue))

                            renameNotSupportEvent.postValue(Event(Unit))
                        }
                    }
                }
            }else {
                // Is enable this source for first time
                conflictRule.value = if (!server.supportRename()) {
                    1
                } else {
                    2
                }
            }

            // The server/destination change is always appended last, after any conflict-rule
            // change, and the whole list is posted as one event.
            settingChange.add(SettingChange.ServerAndDestination(oldServerId, serverId, destPath, destDisplay))
            settingChangeEvent.postValue(Event(settingChange))
        }
    }

    /**
     * An unset rule is treated as 1, so a request for 1 while unset returns early and leaves the
     * field null. Otherwise the rule is set, assigned on Settings and posted as a single change.
     */
    fun changeConflictRule(newValue: Int) {
        var settingChange = mutableListOf<SettingChange>()
        val rule = conflictRule.value?: 1

        if (rule == newValue) {
            return
        } else {
            conflictRule.value = newValue
            Settings().folderAutoUploadConflictRule = newValue
            settingChange.add(SettingChange.ConflictRule(rule, newValue))
        }
        settingChangeEvent.postValue(Event(settingChange))
    }

    @Parcelize
    data class FolderAutoUploadSaveInstanceArg (
        var sourceList : List<QCL_DeviceAlbumItem>,
        var targetServerId : String,
        var destinationPath : String,
        var destinationDisplayPath : String,
        var uploadRule : Int,
        var fromDate : String,
        var conflictRule : Int
    ) : Parcelable

    /**
     * Every field except isEnable is unwrapped with !!, including uploadFromDate, so all of them
     * must be non-null before calling.
     */
    fun saveInstanceState(saveBundle: Bundle) {
        val arg = FolderAutoUploadSaveInstanceArg(
            sourceList.value!!,
            targetId.value!!,
            destinationPath.value!!,
            destinationDisplayPath.value!!,
            uploadRule.value!!,
            uploadFromDate.value!!,
            conflictRule.value!!
        )

        // restoreState reads these same two keys, so the key strings must stay in step between the
        // two methods.
        saveBundle.putParcelable("FolderTempSetting", arg)
        saveBundle.putBoolean("FolderTempEnable", isEnable.value ?: true)
    }

    /**
     * Throws if the bundle holds no FolderTempSetting entry; a missing enable flag defaults to
     * true.
     */
    fun restoreState(saveBundle: Bundle) {
        val arg = saveBundle.getParcelable<FolderAutoUploadSaveInstanceArg>("FolderTempSetting")!!

        sourceList.value = arg.sourceList
        targetId.value = arg.targetServerId
        destinationPath.value = arg.destinationPath
        destinationDisplayPath.value = arg.destinationDisplayPath
        uploadRule.value = arg.uploadRule
        uploadFromDate.value = arg.fromDate
        conflictRule.value = arg.conflictRule
        isEnable.value = saveBundle.getBoolean("FolderTempEnable", true)
    }

    /**
     * Has an empty body, so calling it changes no field.
     */
    fun reset(){
    }
}
