/*
 * Turns an AI-chat search command into a navigation to search results. It first checks the
 * connection and session, then fills a field map with the media type, a time range and the album
 * scope. Next it resolves the people, thing, location and album_scope names, and passes each
 * outcome to the bubble helper. The bubble helper can stop the run with a chip or picker result.
 * Choices the user confirmed through applyBubbleConfirm are kept in the volatile pending fields,
 * read by the next execute, and stay there until clearBubblePending runs.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import com.lanmetro.debugtools.DebugLog

/**
 * Runs the `search` action: resolves the requested fields through [SearchResolveHelper] and
 * navigates to the search results, or returns a bubble/picker result when a field needs confirming.
 */
class SearchActionHandler(
    private val context: Context,
    scopeType: String,
    scopeValue: String?
) {
    /**
     * The scope given to the constructor is fixed into the resolver, so every execute on this
     * instance searches inside the same scope.
     */
    private val resolveHelper = SearchResolveHelper(context, scopeType, scopeValue)
    private val bubbleHelper = TypedFieldBubbleHelper(context)

    // Set by bubble confirmations and read by execute().
    @Volatile private var pendingResolvedPeople: TypedFieldBubbleHelper.PreResolved? = null
    @Volatile private var pendingResolvedThing: TypedFieldBubbleHelper.PreResolved? = null
    /**
     * Unlike the other three pending picks, a location pick also records whether it covers a whole
     * country and which district ids it includes.
     */
    @Volatile private var pendingResolvedLocation: TypedFieldBubbleHelper.PreResolvedLocation? = null
    @Volatile private var pendingResolvedAlbumScope: TypedFieldBubbleHelper.PreResolved? = null

    /**
     * The steps run in a fixed order: connectivity, session, base fields, typed resolution, then
     * people, thing, location and album_scope. Any step can return early with a text or bubble
     * result, and only a run that passes all of them navigates.
     */
    suspend fun execute(params: Map<String, String>): QBU_CommandResult {
        DebugLog.log("$TAG: execute params=$params")

        // Having no selected session and having no network both give the same disconnected
        // message. No resolution is attempted in either case.
        if (CommonResource.getSelectedSession() == null ||
            !Utils.isNetworkAvailable(context)) {
            return QBU_CommandResult.Text(context.getString(R.string.aichat_error_nas_disconnected))
        }
        // This check uses the Utils from the qumagieV2 package, not the imported one. It suspends
        // until the session check finishes.
        val sessionReady = com.zendavel.mobile.qumagieV2.util.Utils.checkIsValidSessionAwait()
        if (!sessionReady) {
            return QBU_CommandResult.Text(context.getString(R.string.aichat_error_nas_disconnected))
        }

        // Each volatile field is read once into a local. That way a confirmation arriving mid-run
        // cannot change a field between its uses below.
        val preResolvedPeople = pendingResolvedPeople
        val preResolvedThing = pendingResolvedThing
        val preResolvedLocation = pendingResolvedLocation
        val preResolvedAlbumScope = pendingResolvedAlbumScope

        val fieldMap = HashMap<String, String>()
        // Any type other than photo or video leaves the "type" key unset.
        when (params["type"]) {
            "photo" -> fieldMap["type"] = "photo"
            "video" -> fieldMap["type"] = "video"
        }

        // A blank or missing time adds nothing. Otherwise key "r" holds the converted date range.
        params["time"]?.takeIf { it.isNotBlank() }?.let { fieldMap["r"] = resolveHelper.convertTimeToDateRange(it) }

        // Album scope is applied before the tag/location branches.
        resolveHelper.applyScope(fieldMap, params["album_scope"])

        val resolution = resolveHelper.resolveTypedFields(params)

        // A single unsupported field aborts the whole search, even if the other fields resolved.
        if (resolution.unsupportedFields.isNotEmpty()) {
            DebugLog.log("$TAG: unsupported fields: ${resolution.unsupportedFields}")
            return QBU_CommandResult.Text(context.getString(R.string.aichat_search_folder_version_required))
        }

        // Only names the user actually gave are counted; blanks and "?" are skipped. For example,
        // people="dog-walker", thing="?", album_scope="Trip" gives a count of 2. If both people
        // and album_scope Failed, 2 == 2 and the disconnected text is returned. One failure alone
        // lets the run go on, and a count of 0 never triggers this.
        val resolvedNameCount = listOf(params["people"], params["thing"], params["location"], params["album_scope"])
            .count { !it.isNullOrBlank() && it != "?" }
        val totalFailures = listOf(
            resolution.people, resolution.thing, resolution.location, resolution.albumScope
        ).count { it is SearchResolveHelper.FieldOutcome.Failed }
        if (resolvedNameCount > 0 && totalFailures == resolvedNameCount) {
            return QBU_CommandResult.Text(context.getString(R.string.aichat_error_nas_disconnected))
        }

        // A non-null result, such as a bubble or picker, ends execute here. A null result means
        // the field was written into fieldMap. Because people is handled first, its question is
        // asked before those of the later fields.
        bubbleHelper.applyResolvedOrOutcome(fieldMap, preResolvedPeople, { fieldMap["face"] = it.id },
            resolution.people, params["people"], "people", params, "search",
            onResolved = { resolveHelper.applyPeopleResolved(fieldMap, it.partialMatches) },
            onNasEmpty = { resolveHelper.applyMtFallback(fieldMap, it) },
            buildChips = bubbleHelper::buildPeopleChips,
            buildPickerFullList = bubbleHelper::buildPeoplePickerList,
            bubbleTitleRes = R.string.aichat_search_candidate_title_people
        )?.let { return it }

        bubbleHelper.applyResolvedOrOutcome(fieldMap, preResolvedThing, { fieldMap["object"] = it.id },
            resolution.thing, params["thing"], "thing", params, "search",
            onResolved = { resolveHelper.applyThingResolved(fieldMap, it.partialMatches) },
            onNasEmpty = { resolveHelper.applyMtFallback(fieldMap, it) },
            buildChips = bubbleHelper::buildThingChips,
            buildPickerFullList = bubbleHelper::buildThingPickerList,
            bubbleTitleRes = R.string.aichat_search_candidate_title_thing
        )?.let { return it }

        // Location goes through its own helper method, which takes no chip or picker builders.
        bubbleHelper.applyLocationFieldOutcome(fieldMap, preResolvedLocation, resolution.location,
            params["location"], params, "search",
            onResolved = { resolveHelper.applyLocationResolved(fieldMap, it.partialMatches) },
            onNasEmpty = { resolveHelper.applyMtFallback(fieldMap, it) }
        )?.let { return it }

        bubbleHelper.applyResolvedOrOutcome(fieldMap, preResolvedAlbumScope, { fieldMap["a"] = it.id },
            resolution.albumScope, params["album_scope"], "album_scope", params, "search",
            onResolved = { resolveHelper.applyAlbumScopeResolved(fieldMap, it.partialMatches) },
            onNasEmpty = { resolveHelper.applyMtFallback(fieldMap, it) },
            buildChips = bubbleHelper::buildAlbumScopeChips,
            buildPickerFullList = bubbleHelper::buildAlbumScopePickerList,
            bubbleTitleRes = R.string.aichat_search_candidate_title_album_search_only
        )?.let { return it }

        DebugLog.log("$TAG: resolved fieldMap=$fieldMap")
        // The accumulated fieldMap is turned into a condition search request and passed under the
        // "searchRequest" extra.
        return QBU_CommandResult.SilentNavigation(
            action = "SEARCH_RESULTS",
            extras = mapOf("searchRequest" to resolveHelper.toConditionSearchRequest(fieldMap))
        )
    }

    /** Bubble-tap callback; for location, kind "country" marks the whole country. */
    fun applyBubbleConfirm(
        field: String,
        id: String,
        label: String,
        locationKind: String? = null,
        districtIds: List<String> = emptyList()
    ) {
        // An unknown field is only logged. isCountry is true only when locationKind is exactly
        // "country".
        when (field) {
            "people" -> pendingResolvedPeople = TypedFieldBubbleHelper.PreResolved(id, label)
            "album_scope" -> pendingResolvedAlbumScope = TypedFieldBubbleHelper.PreResolved(id, label)
            "thing" -> pendingResolvedThing = TypedFieldBubbleHelper.PreResolved(id, label)
            "location" -> pendingResolvedLocation = TypedFieldBubbleHelper.PreResolvedLocation(
                id = id,
                label = label,
                isCountry = locationKind == "country",
                districtIds = districtIds
            )
            else -> DebugLog.log("$TAG: applyBubbleConfirm — unknown field=$field")
        }
    }

    /**
     * execute never clears these fields, so confirmed picks carry over into later runs until this
     * is called.
     */
    fun clearBubblePending() {
        pendingResolvedPeople = null
        pendingResolvedThing = null
        pendingResolvedLocation = null
        pendingResolvedAlbumScope = null
    }

    companion object {
        private const val TAG = "SearchActionHandler"
    }
}
