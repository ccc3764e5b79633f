/*
 * Holds the editable state of the album auto-upload setting screen as LiveData fields and moves
 * that state between a stored config, defaults, saved-instance bundles, Settings preferences and
 * the legacy server database. The fields are filled by applyValues, applyDefaultValue or
 * restoreState. After that, UI handlers and the change* methods edit single values; several of
 * these write straight to Settings and post a list of SettingChange on settingChangeEvent. Derived
 * LiveData such as nasNickName, destinationDisplayColorString and the rule strings recompute
 * whenever their source field changes. saveSetting, toResumeData and saveInstanceState read many
 * fields with !!, so the fields they touch must be filled first.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.viewmodel

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map

import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.common.util.autoupload.ServerAutoUploadAlbumSelectHelper
import com.zendavel.mobile.qumagie.qsync.resume.AutoUploadResumeData
import com.zendavel.mobile.qumagieV2.common.ext.combineAndCompute
import com.zendavel.mobile.qumagieV2.common.ext.supportRename
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.SettingChange
import com.zendavel.mobile.qumagieV2.model.filetransfer.naming.NamingRuleLabsApply
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import com.lanmetro.common.library.datastruct.QCL_Server

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class AlbumAutoUploadSetting {

    /**
     * Parcelable snapshot of the screen fields, written by saveInstanceState and read back by
     * restoreState. The field order in writeToParcel must match the read order in createFromParcel
     * exactly, or every later value is read into the wrong field.
     */
    data class AlbumAutoUploadSaveInstanceArg(
        var source: Int,
        var targetServerId: String,
        var destinationPath: String,
        var destinationDisplayPath: String,
        var customAlbum: List<QCL_DeviceAlbumItem>? = null,
        var uploadRule: Int,
        var fromDate: String,
        var folderStruct: Int,
        var namingRule: Int,
        var conflictRule: Int,
        var generateThumbnailForRemote: Boolean,
        var useCreateTimeAsModifiedDate: Boolean,
        var faceDetect : Boolean = false, //Face detection
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the fields in a fixed order and stores Booleans as ints (1 or 0). The optional
         * album list is preceded by a presence flag so the reader can tell a null list from an
         * empty one.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeInt(source)
                writeString(targetServerId)
                writeString(destinationPath)
                writeString(destinationDisplayPath)
                // Example: a list of two albums writes 1, then 2, then the two parcelables; a null
                // list writes only 0, and an empty list writes 1 then 0.
                customAlbum?.let {
                    dest.writeInt(1)
                    writeInt(it.size)
                    it.forEach { item ->
                        writeParcelable(item, flags)
                    }
                } ?: run {
                    dest.writeInt(0)
                }
                writeInt(uploadRule)
                writeString(fromDate)
                writeInt(folderStruct)
                writeInt(namingRule)
                writeInt(conflictRule)
                writeInt(if(generateThumbnailForRemote) 1 else 0)
                writeInt(if(useCreateTimeAsModifiedDate) 1 else 0)
                //Face detect for AI CORE
                writeInt(if(faceDetect) 1 else 0)
            }

        }

        companion object CREATOR : Parcelable.Creator<AlbumAutoUploadSaveInstanceArg> {
            /**
             * Reads values in the same order writeToParcel wrote them. String reads are asserted
             * non-null, matching the non-null String fields that were written.
             */
            override fun createFromParcel(parcel: Parcel): AlbumAutoUploadSaveInstanceArg {
                parcel.apply {
                    return AlbumAutoUploadSaveInstanceArg(
                        readInt(),
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        if(readInt() == 0) null else ArrayList<QCL_DeviceAlbumItem>().apply {
                            // Reads the stored size and then that many parcelable items, each
                            // loaded with this class's class loader.
                            repeat(readInt()) {
                                add(readParcelable<QCL_DeviceAlbumItem>(AlbumAutoUploadSaveInstanceArg::class.java.classLoader)!!)
                            }
                        },
                        readInt(),
                        readString()!!,
                        readInt(),
                        readInt(),
                        readInt(),
                        readInt() != 0,
                        readInt() != 0,
                     //Face detect for AI CORE
                        readInt()!= 0
                    )
                }
            }

            override fun newArray(size: Int): Array<AlbumAutoUploadSaveInstanceArg?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * True means auto-upload runs; saveSetting stores its negation as pauseAlbumAutoUpload.
     */
    val isEnable = MutableLiveData(true)
    /**
     * Application context from the app singleton, used for string resources and album helper
     * calls, so no Activity is held.
     */
    val ctx = QuMagieApp.instance.applicationContext
    /**
     * Source type; the value 3 is the one that makes applyValues and saveSetting use customAlbum.
     */
    val sourceType = MutableLiveData( 1)
    val customAlbum = MutableLiveData<List<QCL_DeviceAlbumItem>>()

    val sourceClickHandler = EventClickHandler()
    val targetId: MutableLiveData<String> = MutableLiveData()
    /**
     * Resolves the target server id to that server's name, or an empty string when
     * ServerConnectionManager knows no such server.
     */
    val nasNickName = targetId.map { uuid ->
        val server = ServerConnectionManager.getServer(uuid)
        server?.name ?: ""
    }
    val destinationPath: MutableLiveData<String> = MutableLiveData()
    val destinationDisplayPath: MutableLiveData<String> = MutableLiveData()
    val destinationClickHandler: EventClickHandler = EventClickHandler()
    /**
     * Rebuilds the two-line colored destination text whenever either the nickname or the display
     * path changes.
     */
    val destinationDisplayColorString = nasNickName.combineAndCompute(destinationDisplayPath) { nickName, path ->
        getColoredDestinationString(ctx,nickName,path as String?)
    }

    //ruleA
    val uploadRule: MutableLiveData<Int> = MutableLiveData(1)
    /**
     * Stays null until applied; saveSetting and toResumeData substitute an empty string for null.
     */
    val uploadFromDate: MutableLiveData<String> = MutableLiveData()
    val uploadRuleClickHandler : EventClickHandler = EventClickHandler()

    //ruleB
    val namingRule: MutableLiveData<Int> = MutableLiveData(1)
    val namingRuleClickHandler : EventClickHandler = EventClickHandler()
    /**
     * Turns the numeric naming rule into its display string through AlbumAutoUploadConfig.
     */
    val namingRuleString = namingRule.map {
        AlbumAutoUploadConfig.getNamingRuleString(it)
    }

    //ruleC
    val folderStructure : MutableLiveData<Int> = MutableLiveData(4)
    val folderStructureClickHandler : EventClickHandler = EventClickHandler()
    /**
     * Turns the numeric folder structure value into its display string.
     */
    val folderStructureString = folderStructure.map {
        AlbumAutoUploadConfig.getFolderReconstructTypeString(it)
    }

    //ruleD
    val conflictRule: MutableLiveData<Int> = MutableLiveData(1)
    val conflictRuleEventClickHandler = EventClickHandler()
    /**
     * Turns the numeric conflict rule into its display string resource.
     */
    val conflictRuleSting = conflictRule.map {
        DuplicatedRule.getRuleStringResByPreference(it)
    }

    //save
    val removeSettingHandler = EventClickHandler()
    val renameNotSupportEvent = MutableLiveData<Event<Unit>>()
    val uploadDestChangeEvent = MutableLiveData<Event<Unit>>()
    val resumePauseEvent = LiveEvent<Boolean>()
    /**
     * Carries the list of SettingChange built by the change* methods. It is posted with postValue,
     * so several posts made before the main thread runs can reach observers as only the last list.
     */
    val settingChangeEvent = MutableLiveData<Event<List<SettingChange>>>()

    //other
    val generateThumbnailForRemote = MutableLiveData<Boolean>()
    /**
     * When the switch fires, stores the negation of the value the handler passes in to Settings
     * and returns true.
     */
    val generateThumbnailForRemoteSwitch = SwitchHandler(generateThumbnailForRemote) {
        Settings().autoUploadGenerateThumbnailForRemote = !it
        true
    }
    val useCreateDateInsteadOfModifiedDate = MutableLiveData<Boolean>(false)
    /**
     * Same pattern as the thumbnail switch, applied to the create-date preference.
     */
    val useCreateDateInsteadOfModifiedDateSwitch = SwitchHandler(useCreateDateInsteadOfModifiedDate) {
        Settings().autoUploadUseCreateDateAsUploadModifiedDate = !it
        true
    }

    var isIntentSetupMode : Boolean = false


    /**
     * for face detection AI Core
     */
    val isSupportAICoreFaceParsing : Boolean get() {
        // Returns false when no target server is resolved. The NAS info may be null when the photo
        // manager or its helper is unavailable, and it is handed to Utils in that state.
        val server = getTargetServer() ?: return false
        val info by lazy {
            QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(server.uniqueID)
        }
        return Utils.supportAICoreFaceParsing(server,info)
    }
    fun getTargetServer() : QCL_Server? {
        // Looks the server up by the current target id and returns null when it is unknown.
        return ServerConnectionManager.getServer(targetId.value.toString())
    }

    fun hasAutoUploadSettingError() : Boolean {
        // Reports an error only for an empty display path; a null path counts as no error. For
        // example, "" returns true and null returns false.
        return destinationDisplayPath.value?.isEmpty() ?: false
    }


    /**
     * Produces "nickname\nrefined path", with a null nickname or null path replaced by an empty
     * string before refining.
     */
    fun getDestinationString(ctx: Context,nasNickName : String?,destinationPath : String?) : String {
        return "${nasNickName ?: ""}\n${ApiConst.refineVirtualPath(ctx,destinationPath ?: "")}"
    }

    fun getColoredDestinationString(ctx: Context,nasNickName : String?,destinationPath : String?) : SpannableStringBuilder {
         // Only an empty path shows the missing-destination text, tinted with the remove-button
         // color. A null path takes the else branch and refines an empty string.
         val path = when {
             destinationPath?.isEmpty() ?: false -> {
                val missingDestination = ctx.getString(R.string.auto_upload_setting_missing_destination)
                SpannableString(missingDestination).apply {
                    setSpan(ForegroundColorSpan(ctx.resources.getColor(R.color.dn_btn_remove)), 0, missingDestination.length, 0)
                }
            }
            else -> {
                SpannableString(ApiConst.refineVirtualPath(ctx,destinationPath ?: ""))
            }
        }
        // Nickname on the first line and the (possibly red) path on the second; the spans of path
        // are kept by SpannableStringBuilder.
        return SpannableStringBuilder().append("${nasNickName ?: ""}").append("\n").append(path)
    }


    fun getSummarySourceString(ctx: Context,sourceType : Int,uploadRule : Int, date : String?) : String {
        // Combines the localized source label with the formatted upload-rule line, separated by a
        // newline; a null date is formatted as "".
        val src = ctx.getString(com.zendavel.media.R.string.auto_upload_source) + ": " + ctx.getString(AlbumAutoUploadConfig.sourceStringRes(sourceType))
        return StringBuilder().append(src).append("\n").append(AlbumAutoUploadConfig.formatUploadUploadRuleString(ctx,uploadRule, date ?: "")).toString()
    }

    fun getUploadRuleString(ctx: Context,uploadRule: Int,date : String?) : String {
        // Delegates to the same formatter as the summary, with null date mapped to "".
        return AlbumAutoUploadConfig.formatUploadUploadRuleString(ctx, uploadRule, date ?: "")
    }

    fun getSettingSourceString(ctx: Context, sourceType: Int,customAlbum: List<QCL_DeviceAlbumItem>?) : String {
        // Builds only the "source: type" line from the source string resource.
        val src = ctx.getString(com.zendavel.media.R.string.auto_upload_source) + ": " + ctx.getString(AlbumAutoUploadConfig.sourceStringRes(sourceType))
        val builder = StringBuilder().append(src)

        return builder.toString()
    }

    suspend fun applyValues(config: AlbumAutoUploadConfig) {
        // Switches to the main thread because LiveData.value may only be set there. Callers must
        // invoke this from a coroutine.
        withContext(Dispatchers.Main) {
            sourceType.value = config.source
            // source 3 uses the custom album list
            if (config.source == 3) {
                customAlbum.value = config.customAlbums ?: emptyList()
            }

            targetId.value = config.targetServerId
            destinationPath.value = config.destinationPath
            destinationDisplayPath.value = config.destinationDisplayPath
            uploadRule.value = config.uploadRule
            uploadFromDate.value = config.fromDate
            folderStructure.value = config.folderStruct
            namingRule.value = config.namingRule
            conflictRule.value = config.conflictRule
            isEnable.value = config.isEnable
            generateThumbnailForRemote.value = config.generateThumbnailForRemote
            useCreateDateInsteadOfModifiedDate.value = config.useCreateDateAsUploadModifiedDate
        }
    }

    /**
     * Sets every field to its starting value; it uses value assignment, so it must be called on
     * the main thread.
     */
    fun applyDefaultValue() {
        sourceType.value = 1
        isEnable.value = true
        targetId.value = ""
        destinationPath.value = ""
        destinationDisplayPath.value = ""
        customAlbum.value = emptyList()
        uploadRule.value = 1
        uploadFromDate.value = ""
        folderStructure.value = 4
        // The initial naming rule depends on whether the labs feature is on and on the naming rule
        // already stored in Settings.
        namingRule.value = NamingRuleLabsApply.initialRuleForWizard(
            NamingRuleLabsApply.isLabsOn(ctx),
            Settings().albumAutoUploadNamingRule,
        )
        conflictRule.value = 1
        generateThumbnailForRemote.value = false
        useCreateDateInsteadOfModifiedDate.value = false
    }

    fun reset() {
    }

    suspend fun saveDestination() {
        // Selects the target server as the legacy DB's current Qsync server before reading it
        // back. That order makes getQsyncServer return the target's record, which then gets the
        // new paths and is written back under its uniqueID.
        ServerConnectionManager.legacyDB.setQsyncServerByServerID(targetId.value!!)
        val server = ServerConnectionManager.legacyDB.getQsyncServer()
        server.setPhotoAutoUploadPath(destinationPath.value!!)
        server.setPhotoAutoUploadDisplayPath(destinationDisplayPath.value!!)
        ServerConnectionManager.legacyDB.updateServer(server.uniqueID, server)
    }

    suspend fun saveSetting() {
        // Runs on the IO dispatcher; it only reads LiveData values here and never sets them.
        // sourceType, isEnable, targetId, the destination paths and all the rule fields must be
        // non-null.
        withContext(Dispatchers.IO) {
            val settings = Settings()
            settings.albumAutoUploadSource = sourceType.value!!
            settings.pauseAlbumAutoUpload = !isEnable.value!!

            // For the custom source, clears all albums stored under group 11 and then adds the
            // current list, so the stored list is replaced instead of merged; customAlbum must be
            // non-null in this case.
            if(sourceType.value!! == 3) {
                ServerAutoUploadAlbumSelectHelper.removeAllAlbum(ctx, 11)
                ServerAutoUploadAlbumSelectHelper.addAlbumList(ArrayList(customAlbum.value!!), ctx, 11)
            }
            // Writes the server and destination to the legacy DB between the preference updates;
            // saveDestination is a suspend call made in the same IO context.
            saveDestination()
            settings.albumAutoUploadRule = uploadRule.value!!
            settings.albumAutoUploadFromDate = uploadFromDate.value ?: ""
            settings.albumAutoUploadFolderStructureReconstructType = folderStructure.value!!
            settings.albumAutoUploadConflictRule = conflictRule.value!!
            settings.albumAutoUploadNamingRule = namingRule.value!!
            settings.autoUploadGenerateThumbnailForRemote = generateThumbnailForRemote.value!!
            settings.autoUploadUseCreateDateAsUploadModifiedDate = useCreateDateInsteadOfModifiedDate.value ?: false
        }
    }

    /**
     * Builds resume data of type 1 from the current fields; the folder structure value is stored
     * as the create-subfolder setting.
     */
    fun toResumeData() : AutoUploadResumeData {
        val data = AutoUploadResumeData()
        data.setDataType(1)
        data.setServerUUID(targetId.value!!)
        val server = ServerConnectionManager.getServer(data.getServerUUID())
        // Host and account fall back to empty strings when the target server cannot be resolved.
        val host = server?.getHost() ?: ""
        val account = server?.getUsername() ?: ""
        data.setServerHost(host)
        data.setServerAccount(account)
        data.setConflictRule(conflictRule.value!!)
        data.setCreateSubfolder(folderStructure.value!!)
        data.setSourceSelectType(sourceType.value!!)
        data.setUploadRule(uploadRule.value!!)
        data.setSpecificDate(uploadFromDate.value ?: "")
        data.setTargetPath(destinationPath.value!!)
        data.setTargetDisplayPath(destinationDisplayPath.value!!)
        data.setNamingRule(namingRule.value!!)
        return data
    }

    /**
     * Switches the target server and destination, optionally persists them, and posts the
     * resulting changes.
     */
    fun changeServerAndUploadDestination(serverId: String, destPath: String, destDisplay: String,needSave : Boolean) {
        // Returns with no change and no event when the new server id is unknown.
        val server = ServerConnectionManager.getServer(serverId) ?: return
        val currentServerId = targetId.value ?: ""
        // Counts as a change of server only when an earlier server id existed. For example, a
        // first-time setup with targetId "" skips the rename check below.
        val isChange = currentServerId.isNotEmpty()
        val changes = mutableListOf<SettingChange>()
        // reset value after server changed
        targetId.value = serverId
        destinationPath.value = destPath
        destinationDisplayPath.value = destDisplay

        if (needSave) {
            // Blocks the calling thread until the legacy DB update finishes, so the destination is
            // stored before any event is posted.
            runBlocking {
                saveDestination()
            }
        }
        //Rule 1 : RENAME if server not support reset rename setting
        if(isChange && server.supportRename().not() && (conflictRule.value ?: 1) == 2) {
            renameNotSupportEvent.postValue(Event(Unit))
            conflictRule.value = 1
            Settings().albumAutoUploadConflictRule = 1
            changes.add(SettingChange.ConflictRule(2, 1))
        }

        // The server and destination change is added to every list posted by this method, after
        // any conflict-rule reset.
        changes.add(SettingChange.ServerAndDestination(currentServerId,serverId,destPath,destDisplay))
        settingChangeEvent.postValue(Event(changes))
    }

    /**
     * Treats a null current rule as 1 and returns without an event when the rule is unchanged. For
     * example, null current with newRule 1 does nothing, while 1 to 2 posts ConflictRule(1, 2).
     */
    fun changeConflictRule(newRule : Int) {
        val changes = mutableListOf<SettingChange>()
        val currentRule = conflictRule.value ?: 1
        if(currentRule == newRule) {
            return
        }
        conflictRule.value = newRule
        Settings().albumAutoUploadConflictRule = newRule
        changes.add(SettingChange.ConflictRule(currentRule,newRule))
        settingChangeEvent.postValue(Event(changes))
    }

    /**
     * Has no equality check, so it writes Settings and posts an event even when the value is
     * unchanged.
     */
    fun changeUploadFolderStructure(newValue : Int) {
        val changes = mutableListOf<SettingChange>()
        folderStructure.value = newValue
        Settings().albumAutoUploadFolderStructureReconstructType = newValue
        changes.add(SettingChange.UploadFolderStructureChange(newValue))
        settingChangeEvent.postValue(Event(changes))
    }

    /**
     * Same flow as changeConflictRule: a null current rule counts as 1, the method skips equal
     * rules, and otherwise it stores the rule and posts NamingRule(old, new).
     */
    fun changeNamingRule(newRule : Int) {
        val changes = mutableListOf<SettingChange>()
        val currentRule = namingRule.value ?: 1
        if(currentRule == newRule) {
            return
        }
        namingRule.value = newRule
        Settings().albumAutoUploadNamingRule = newRule
        changes.add(SettingChange.NamingRule(currentRule,newRule))
        settingChangeEvent.postValue(Event(changes))
    }

    fun saveInstanceState(saveBundle: Bundle) {
        // Requires every non-list field to be set, including generateThumbnailForRemote, which has
        // no initial value until applied. faceDetect is left at its default false.
        val albumTempData = AlbumAutoUploadSaveInstanceArg(
            sourceType.value!!,
            targetId.value!!,
            destinationPath.value!!,
            destinationDisplayPath.value!!,
            customAlbum.value,
            uploadRule.value!!,
            uploadFromDate.value!!,
            folderStructure.value!!,
            namingRule.value!!,
            conflictRule.value!!,
            generateThumbnailForRemote.value!!,
            useCreateDateInsteadOfModifiedDate.value!!
        )
        // The key must match the one read in restoreState.
        saveBundle.putParcelable("AlbumTempSetting", albumTempData)
    }


    fun restoreState(saveBundle: Bundle) {
        // Throws if the bundle holds no entry under the key or holds a different Parcelable type.
        val albumTempData = saveBundle.getParcelable<Parcelable>("AlbumTempSetting")!! as AlbumAutoUploadSaveInstanceArg
        sourceType.value = albumTempData.source
        targetId.value = albumTempData.targetServerId
        destinationPath.value = albumTempData.destinationPath
        destinationDisplayPath.value = albumTempData.destinationDisplayPath
        // A null saved list leaves the current customAlbum value in place; the saved faceDetect
        // flag is not copied to any field.
        if(albumTempData.customAlbum != null)
            customAlbum.value = albumTempData.customAlbum!!
        uploadRule.value = albumTempData.uploadRule
        uploadFromDate.value = albumTempData.fromDate
        folderStructure.value = albumTempData.folderStruct
        namingRule.value = albumTempData.namingRule
        conflictRule.value = albumTempData.conflictRule
        generateThumbnailForRemote.value = albumTempData.generateThumbnailForRemote
        useCreateDateInsteadOfModifiedDate.value = albumTempData.useCreateTimeAsModifiedDate
    }
}
