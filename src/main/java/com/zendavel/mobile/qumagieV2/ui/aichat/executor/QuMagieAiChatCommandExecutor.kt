/*
 * Implements the chat core's executor contract for the photo app. The model works in up to three
 * prompts: it classifies the request, extracts that action's parameters, and, for time-based
 * actions, turns dates into absolute ones. The resulting map is sent by its action key to one of
 * four handlers, which are built once with the chat's scope. For confirmable actions the detail,
 * extras and prefix calls run before execute(). Upload depends on that order:
 * buildConfirmationDetail records a refused storage permission in a volatile flag, and the next
 * upload execute() reads it. Bubble picks go to the matching handler and are merged into a copy of
 * the resume params.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_ADD_TAG
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_ADD_TO_ALBUM
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_ADD_TO_FAVORITES
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_ENABLE_SLEEP_MODE
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_FREE_UP_SPACE
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_PAUSE_AUTO_UPLOAD
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_RESUME_AUTO_UPLOAD
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_SEARCH
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_SHARE
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.ACTION_UPLOAD
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.CHAIN_INTENTS
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_ACTION
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_ALBUM
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_ALBUM_SCOPE
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_ENABLE_SLEEP_MODE
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_LOCATION
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_PEOPLE
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_TAG
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_TARGET
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_THING
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_TIME
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_TYPE
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.PARAM_UNSPECIFIED
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.SYSTEM_COMMANDS
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.TARGET_SEARCH_RESULTS
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.ActionConstants.TIME_BASED_ACTIONS
import com.lanmetro.base.uiv2.aichat.core.ChatItemPrefix
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatCommandExecutor
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult

/**
 * The photo app's command set for the AI chat: the model's action map is routed to the search,
 * upload, chain (share / tag / favorites / album) and system handlers, which act through the NAS
 * search, album and upload APIs and the phone's media store.
 *
 * Upload and the chain actions go through the confirmation card; search and the system commands
 * run at once.
 */
class QuMagieAiChatCommandExecutor(
    private val context: Context,
    private val scopeType: String,
    private val scopeValue: String?,
    private val scopeName: String?
) : QBU_AiChatCommandExecutor {

    /**
     * The handlers are built once per executor, so any state they hold lasts across the turns of
     * one chat. The three that act on media get the same scope type and value.
     */
    private val searchHandler = SearchActionHandler(context, scopeType, scopeValue)
    private val uploadHandler = UploadActionHandler(context, scopeType, scopeValue, scopeName)
    private val chainHandler = ChainActionHandler(context, scopeType, scopeValue)
    private val systemHandler = SystemActionHandler(context)

    /** Told when a share action created its share album; forwarded to the chain handler. */
    var onShareLinkCreated: ((albumId: String, photoCount: Int, videoCount: Int, coverFileName: String, coverType: String) -> Unit)?
        get() = chainHandler.onShareLinkCreated
        set(value) {
            // The property has no backing field. Get and set go straight to the chain handler, so
            // reading it returns whatever the chain handler holds at that moment.
            chainHandler.onShareLinkCreated = value
        }

    /** Asks for the phone's storage permission before an upload scans local files; null allows. */
    var storagePermissionChecker: (suspend () -> Boolean)? = null

    /** Set when the permission was refused while building the upload confirmation; execute() reports it. */
    @Volatile private var storagePermissionDenied = false

    /**
     * Stage 1 only classifies. The model must answer with a JSON object holding one key, whose
     * value is a listed action name or unknown. execute() later routes on that same key.
     */
    override fun getStage1Prompt(): String = buildString {
        append("Classify the user's request to a photo app on a NAS into one action.\n")
        append("【Actions】\n")
        append("- $ACTION_SEARCH: find or show photos or videos (by time, place, people, things, album)\n")
        append("- $ACTION_UPLOAD: upload or back up photos or videos from this phone to the NAS\n")
        append("- $ACTION_SHARE: share photos or videos through a share link\n")
        append("- $ACTION_ADD_TAG: add a tag to photos or videos\n")
        append("- $ACTION_ADD_TO_FAVORITES: add photos or videos to favorites\n")
        append("- $ACTION_ADD_TO_ALBUM: add photos or videos to an album\n")
        append("- $ACTION_PAUSE_AUTO_UPLOAD: pause the automatic backup\n")
        append("- $ACTION_RESUME_AUTO_UPLOAD: resume the automatic backup\n")
        append("- $ACTION_ENABLE_SLEEP_MODE: turn on sleep mode\n")
        append("- $ACTION_FREE_UP_SPACE: free up space on this phone\n")
        append("- unknown: anything else\n")
        append("【Output】{\"$PARAM_ACTION\":\"<action>\"}")
    }

    /**
     * Stage 2 lists the keys from paramDescriptions and ends with a JSON template holding the
     * action and one placeholder per key. For ACTION_ADD_TAG that is the six search fields plus
     * the tag and target keys, eight in all. For an action outside search, upload and the chain
     * set, the template holds only the action.
     */
    override fun getStage2Prompt(action: String): String = buildString {
        val keys = paramDescriptions(action)
        append("Extract the parameters of the \"$action\" action from the user's words.\n")
        if (keys.isEmpty()) {
            append("This action takes no parameters.\n")
        } else {
            append("【Parameters】leave out a parameter the user does not give; ")
            // The prompt separates two cases. A missing key means the user never mentioned that
            // parameter, while PARAM_UNSPECIFIED marks one the user wants but gave no value for.
            append("write \"$PARAM_UNSPECIFIED\" when the user wants one but names no value.\n")
            for ((key, description) in keys) {
                append("- $key: $description\n")
            }
        }
        append("【Output】{\"$PARAM_ACTION\":\"$action\"")
        for ((key, _) in keys) append(", \"$key\":\"...\"")
        append("}")
    }

    /**
     * Stage 3 is offered only for TIME_BASED_ACTIONS, and every other action gets null. It asks
     * for the time parameter as a single day or as an inclusive range, so a whole month becomes
     * its first and last day joined by a slash.
     */
    override fun getStage3Prompt(action: String): String? {
        if (action !in TIME_BASED_ACTIONS) return null
        return "Turn each date or period below into absolute dates, counted from the current date.\n" +
            "One day is YYYY-MM-DD; a period is YYYY-MM-DD/YYYY-MM-DD (its first and last day).\n" +
            "【Output】{\"$PARAM_TIME\":\"...\"}"
    }

    /** Parameter keys and what they hold, for the Stage 2 prompt of [action]. */
    private fun paramDescriptions(action: String): List<Pair<String, String>> {
        // media holds the three keys shared by search, upload and the chain actions, and
        // searchFields adds three more. Search therefore gets six keys and upload five: media plus
        // album and sleep mode.
        val media = listOf(
            PARAM_TIME to "the date or period, in the user's words",
            PARAM_LOCATION to "the place where the photos were taken",
            PARAM_TYPE to "\"photo\" or \"video\" when the user names one"
        )
        val searchFields = media + listOf(
            PARAM_PEOPLE to "the name of a person in the photos",
            PARAM_THING to "a thing shown in the photos",
            PARAM_ALBUM_SCOPE to "the album to search in"
        )
        // In the chain branch, listOfNotNull drops the entry that does not fit the action.
        // Add-to-album keeps the album key, add-tag keeps the tag key, and other chain actions
        // keep neither. The target key is always added.
        return when (action) {
            ACTION_SEARCH -> searchFields
            ACTION_UPLOAD -> media + listOf(
                PARAM_ALBUM to "the album to upload into",
                PARAM_ENABLE_SLEEP_MODE to "\"true\" when the user wants sleep mode during the upload"
            )
            in CHAIN_INTENTS -> searchFields + listOfNotNull(
                (PARAM_ALBUM to "the album to add to").takeIf { action == ACTION_ADD_TO_ALBUM },
                (PARAM_TAG to "the tag to add").takeIf { action == ACTION_ADD_TAG },
                PARAM_TARGET to "\"$TARGET_SEARCH_RESULTS\" when the user means the results already shown"
            )
            else -> emptyList()
        }
    }

    /**
     * Routing uses the action key alone, and the whole map is passed unchanged to the handler. A
     * missing key, or a name outside the four groups, gives an Error with the unknown-command
     * text.
     */
    override suspend fun execute(action: Map<String, String>): QBU_CommandResult {
        return when (action[PARAM_ACTION]) {
            ACTION_SEARCH -> searchHandler.execute(action)
            ACTION_UPLOAD -> {
                // buildConfirmationDetail writes this flag, so the check relies on the
                // confirmation step running before execute for an upload. The flag is cleared when
                // read, so one refusal blocks only the next upload.
                if (storagePermissionDenied) {
                    storagePermissionDenied = false
                    QBU_CommandResult.Text(context.getString(R.string.aichat_upload_permission_denied))
                } else {
                    uploadHandler.execute(action)
                }
            }
            in CHAIN_INTENTS -> chainHandler.execute(action)
            in SYSTEM_COMMANDS -> systemHandler.execute(action)
            else -> QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
        }
    }

    /**
     * These are the same groups execute() routes on, so an action reported here never falls into
     * its Error branch.
     */
    override fun getSupportedActions(): Set<String> =
        setOf(ACTION_SEARCH, ACTION_UPLOAD) + CHAIN_INTENTS + SYSTEM_COMMANDS

    override suspend fun buildConfirmationDetail(action: Map<String, String>): String {
        return when (action[PARAM_ACTION]) {
            ACTION_UPLOAD -> {
                // The local scan needs the storage permission; a refusal skips the card and
                // execute() reports it.
                val checker = storagePermissionChecker
                // A null checker counts as granted. If the checker returns false, the flag turns
                // true and the card gets an empty detail; the refusal message then appears when
                // execute() runs.
                storagePermissionDenied = checker != null && !checker()
                if (storagePermissionDenied) "" else uploadHandler.buildConfirmationDetail(action)
            }
            in CHAIN_INTENTS -> chainHandler.buildConfirmationDetail(action)
            else -> ""
        }
    }

    /**
     * Upload extras are built from the action map, while chain extras take no map at all.
     */
    override suspend fun getConfirmationExtras(action: Map<String, String>): Map<String, Any> {
        return when (action[PARAM_ACTION]) {
            ACTION_UPLOAD -> uploadHandler.buildConfirmationExtras(action)
            in CHAIN_INTENTS -> chainHandler.buildConfirmationExtras()
            else -> emptyMap()
        }
    }

    override suspend fun getConfirmationPrefix(action: Map<String, String>): ChatItemPrefix? {
        return when (action[PARAM_ACTION]) {
            // The album-write warning wins. The home warning is asked for only when the
            // album-write one is null, so an upload confirmation gets at most one prefix.
            ACTION_UPLOAD -> uploadHandler.takeAndClearAlbumWriteWarningPrefix()
                ?: uploadHandler.takeAndClearHomeWarningPrefix()
            in CHAIN_INTENTS -> chainHandler.takeAndClearHomeWarningPrefix()
            else -> null
        }
    }

    /**
     * Each action here has a branch in the three confirmation methods above; search and the system
     * commands are left out.
     */
    override fun getConfirmableActions(): Set<String> = setOf(ACTION_UPLOAD) + CHAIN_INTENTS

    /** The confirm button keeps its default label. */
    override fun getConfirmableActionName(actionType: String): String? = null

    /**
     * Only the time key is treated as a date parameter, and only for TIME_BASED_ACTIONS. This
     * matches the cases where getStage3Prompt returns a prompt.
     */
    override fun getDateTimeParams(action: String): List<String> =
        if (action in TIME_BASED_ACTIONS) listOf(PARAM_TIME) else emptyList()

    /**
     * Only the tag parameter has its own question text; every other parameter gets null.
     */
    override fun getParamQuestion(action: String, param: String): String? =
        if (param == PARAM_TAG) context.getString(R.string.aichat_question_tag) else null

    /**
     * Applies the chip picked in a candidate bubble (or a newly created album) to the handler of
     * [action], and returns the params to resume it with, the picked label in the bubble's field.
     */
    fun applyBubbleConfirm(
        action: String,
        field: String,
        selectedChipId: String,
        selectedChipLabel: String,
        locationKind: String?,
        resumeParams: Map<String, String>,
        districtIds: List<String> = emptyList(),
        albumOwner: String = ""
    ): Map<String, String> {
        // Works on a copy, so the caller's resumeParams stay as they were, and the copy is what
        // the action resumes with.
        val params = resumeParams.toMutableMap()
        // The two destination fields write the picked label under the album key; any other field
        // is written under its own name. Example: picking the chip labelled Trip in a
        // destination_upload bubble passes the chip id, label and albumOwner to the upload handler
        // and sets the album key to Trip.
        when (field) {
            FIELD_DESTINATION_UPLOAD -> {
                uploadHandler.applyBubbleConfirm(selectedChipId, selectedChipLabel, albumOwner)
                params[PARAM_ALBUM] = selectedChipLabel
            }
            FIELD_DESTINATION_CHAIN -> {
                chainHandler.applyBubbleConfirm(field, selectedChipId, selectedChipLabel)
                params[PARAM_ALBUM] = selectedChipLabel
            }
            else -> {
                // For other fields only search has its own handler; every other action's pick goes
                // to the chain handler.
                if (action == ACTION_SEARCH) {
                    searchHandler.applyBubbleConfirm(field, selectedChipId, selectedChipLabel, locationKind, districtIds)
                } else {
                    chainHandler.applyBubbleConfirm(field, selectedChipId, selectedChipLabel, locationKind, districtIds)
                }
                params[field] = selectedChipLabel
            }
        }
        return params
    }

    /** Drops every pending bubble pick, so the next action resolves its fields again. */
    fun clearAllBubblePending() {
        // The system handler has no clear call here; only these three handlers are reset.
        searchHandler.clearBubblePending()
        uploadHandler.clearBubblePending()
        chainHandler.clearBubblePending()
    }

    companion object {
        /**
         * Both destination fields write PARAM_ALBUM, so separate field names are what decide
         * whether the upload or the chain handler takes the pick.
         */
        private const val FIELD_DESTINATION_UPLOAD = "destination_upload"
        private const val FIELD_DESTINATION_CHAIN = "destination_chain"
    }
}
