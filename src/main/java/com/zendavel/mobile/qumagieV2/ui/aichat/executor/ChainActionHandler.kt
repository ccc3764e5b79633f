/*
 * Runs a chat-issued chain action in two phases. The confirmation pass calls
 * buildConfirmationDetail, then buildConfirmationExtras and takeAndClearHomeWarningPrefix. The
 * execution pass goes through execute. Both phases get their entries from obtainSearchResults,
 * which either reuses cachedResults for target=search_results or turns the remaining params into a
 * field map, resolves typed fields, and runs a condition search on the IO dispatcher. Picks the
 * user makes in candidate bubbles come back through applyBubbleConfirm and stay in the pending*
 * fields until clearBubblePending, so later passes skip re-resolving those fields. Each action
 * handler splits entries by mediaType into photo and video batches, blocks on one RequestFuture
 * per batch, clears cachedResults on success, and maps failures through handleException.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import android.net.Uri
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.APICancelException
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.api.GetPhotoAPI
import com.zendavel.mobile.qumagie.network.api.GetSearchAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.zendavel.mobile.qumagie.network.model.photos.gridview.StatusData
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import com.zendavel.mobile.qumagieV2.api.GetAlbumAPIV3
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.zendavel.mobile.qumagieV2.util.HomePathPolicy
import com.zendavel.mobile.qumagieV2.util.MatchUtils
import com.lanmetro.base.uiv2.aichat.core.ChatItemPrefix
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles chain actions (add_to_album, add_to_favorites, add_tag, share): builds an
 * inline search from the params, then performs the action on the results.
 */
class ChainActionHandler(
    private val context: Context,
    private val scopeType: String,
    private val scopeValue: String?
) {
    /**
     * Last search results for this handler. Set by execute and buildConfirmationDetail on a
     * successful search, narrowed by album filtering in the confirmation pass, read by
     * buildConfirmationExtras and by target=search_results, and nulled after a successful write.
     * It is public, so a caller can also seed it before issuing a target=search_results action.
     */
    var cachedResults: List<QCL_MediaEntry>? = null
    /**
     * Invoked only by handleShare, after the shared album was created and filled. It receives the
     * new album id as shareLabel, the photo and video counts, and the first result's id and type
     * as the cover. It runs on the Dispatchers.IO thread that handleShare switched to.
     */
    var onShareLinkCreated: ((shareLabel: String, detailPhotoCount: Int, detailVideoCount: Int, coverMediaId: String, coverMediaType: String) -> Unit)? = null

    /**
     * Built with the same scopeType/scopeValue that postDestinationAlbumInvalidation compares
     * against, so search scoping and change events refer to the same scope.
     */
    private val resolveHelper = SearchResolveHelper(context, scopeType, scopeValue)
    /**
     * Its apply* calls return null when a field can be used as is, and a non-null result when the
     * user must pick; obtainSearchResults wraps that result as a Bubble.
     */
    private val bubbleHelper = TypedFieldBubbleHelper(context)

    // Pending extraInfo/extraInfoBold from confirmation step, consumed by buildConfirmationExtras().
    private var pendingExtraInfo: String? = null
    /**
     * Both values are set only by buildConfirmationDetail, for add_to_album with a single album
     * match and for add_tag with a real tag.
     */
    private var pendingExtraInfoBold: String? = null

    // Pending home-path warning, consumed by takeAndClearHomeWarningPrefix().
    private var pendingHomeWarning: Boolean = false

    // Pre-resolved typed field values from bubble confirm.
    @Volatile private var pendingResolvedPeople: TypedFieldBubbleHelper.PreResolved? = null
    @Volatile private var pendingResolvedThing: TypedFieldBubbleHelper.PreResolved? = null
    @Volatile private var pendingResolvedLocation: TypedFieldBubbleHelper.PreResolvedLocation? = null
    @Volatile private var pendingResolvedAlbumScope: TypedFieldBubbleHelper.PreResolved? = null
    /**
     * handleAddToAlbum consumes pendingResolvedAlbum (sets it to null) when its title matches,
     * while buildConfirmationDetail only reads it. The other four fields are read but never
     * cleared by obtainSearchResults, so they apply to every later search from this handler until
     * clearBubblePending.
     */
    @Volatile private var pendingResolvedAlbum: AlbumMatch? = null

    /**
     * These keys are stripped before the search field map is built. Only type, time, album_scope
     * and the typed fields are then read from what remains.
     */
    private val ACTION_SPECIFIC_PARAMS = setOf("action", "album", "tag", "target")

    companion object {
        // Follow-up tag used when asking the user for a missing tag name.
        private const val FOLLOW_UP_TAG = "chain_tag_resolution"
        private const val TAG = "ChainActionHandler"
    }

    /**
     * Order matters: session preflight, action lookup, search, then dispatch by action. Example:
     * for {action=add_tag, tag=?, thing=dog}, a successful search caches the hits, and
     * handleAddTag returns a NeedFollowUp asking for the tag name.
     */
    suspend fun execute(params: Map<String, String>): QBU_CommandResult {
        // Session preflight: needs a selected session, network and a valid session.
        val isSessionValid = CommonResource.getSelectedSession() != null &&
            Utils.isNetworkAvailable(context) &&
            com.zendavel.mobile.qumagieV2.util.Utils.checkIsValidSessionAwait()
        // Fails before any search is attempted, and is returned as Text rather than Error.
        if (!isSessionValid) {
            return QBU_CommandResult.Text(context.getString(R.string.aichat_error_nas_disconnected))
        }

        // A missing action is the only case that fails before searching. An unknown action still
        // runs the full search and only then hits the else branch below.
        val action = params["action"]
            ?: return QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
        DebugLog.log("$TAG: execute action=$action params=$params")

        val fetchResult = obtainSearchResults(params)
        // Empty and Unsupported give the same no-matching-files text. Bubble returns the candidate
        // bubble unchanged, so no action runs until the user picks and the action is issued again.
        return when (fetchResult) {
            is SearchFetchResult.Success -> {
                val results = fetchResult.entries
                // Cached before dispatch, so a later target=search_results action can reuse these
                // entries. Each handler nulls the cache only after its writes succeed.
                cachedResults = results
                DebugLog.log("$TAG: obtained ${results.size} results for $action")
                when (action) {
                    "add_to_album" -> handleAddToAlbum(params, results)
                    "add_to_favorites" -> handleAddToFavorites(results)
                    "add_tag" -> handleAddTag(params, results)
                    "share" -> handleShare(results)
                    else -> QBU_CommandResult.Error(context.getString(R.string.aichat_unknown_command))
                }
            }
            is SearchFetchResult.Bubble -> fetchResult.custom
            is SearchFetchResult.Error -> handleException(fetchResult.exception)
            is SearchFetchResult.Empty -> QBU_CommandResult.Text(context.getString(R.string.aichat_no_matching_files))
            is SearchFetchResult.Unsupported -> QBU_CommandResult.Text(context.getString(R.string.aichat_no_matching_files))
        }
    }

    /**
     * Builds the bold detail line for the chain-action confirmation bubble.
     */
    suspend fun buildConfirmationDetail(params: Map<String, String>): String {
        // Same preflight as execute. Every failure path in this method returns an empty string
        // rather than an error result.
        val isSessionValid = CommonResource.getSelectedSession() != null &&
            Utils.isNetworkAvailable(context) &&
            com.zendavel.mobile.qumagieV2.util.Utils.checkIsValidSessionAwait()
        if (!isSessionValid) return ""
        val action = params["action"] ?: return ""
        val fetchResult = obtainSearchResults(params)
        // The confirmation pass runs the real search too. Its entries populate cachedResults and
        // become the previews in buildConfirmationExtras.
        if (fetchResult !is SearchFetchResult.Success) return ""

        val results = fetchResult.entries
        cachedResults = results
        // Reset so a warning from an earlier confirmation cannot carry over. Only the add_to_album
        // branch below may set it again.
        pendingHomeWarning = false

        return when (action) {
            "add_to_album" -> {
                val albumName = params["album"] ?: return ""
                // Use the album pre-resolved by bubble confirm when available.
                val singleAlbum = pendingResolvedAlbum?.takeIf {
                    it.albumTitle.equals(albumName, ignoreCase = true)
                }?.let { listOf(withAlbumOwner(it)) } ?: queryAllMatchingAlbums(albumName)
                when {
                    // Zero or several matching albums give no detail here. In execution, these
                    // cases lead to the not-found or multi-match candidate bubble.
                    singleAlbum.size == 1 -> {
                        // Filtering is applied in this pass as well as in handleAddToAlbum, so the
                        // shown count matches what will be written. Example: 10 entries, 3 under a
                        // home path, album owned by another user: the detail shows 7 and the
                        // warning flag is set. If all 10 were removed, the detail would be empty.
                        val filtered = filterResultsForAlbum(results, singleAlbum[0])
                        if (filtered.items.isEmpty()) return ""
                        // The narrowed list replaces the cache, so the previews show only the
                        // entries that will be added.
                        cachedResults = filtered.items
                        pendingExtraInfo = context.getString(R.string.aichat_confirm_album_name)
                        pendingExtraInfoBold = singleAlbum[0].albumTitle
                        val detail = context.getString(
                            R.string.aichat_chain_add_album_detail,
                            filtered.items.size, singleAlbum[0].albumTitle
                        )
                        pendingHomeWarning = filtered.showWarning
                        detail
                    }
                    else -> ""
                }
            }
            "add_to_favorites" -> context.getString(
                R.string.aichat_chain_add_favorites_detail, results.size
            )
            "add_tag" -> {
                val tag = params["tag"] ?: return ""
                if (tag == "?") return "" // needs follow-up
                pendingExtraInfo = context.getString(R.string.aichat_chain_tag_name)
                pendingExtraInfoBold = tag
                context.getString(R.string.aichat_chain_add_tag_detail, results.size, tag)
            }
            "share" -> context.getString(R.string.aichat_chain_share_detail, results.size)
            else -> ""
        }
    }

    /**
     * False for both a null cache and an empty list.
     */
    fun hasCachedResults(): Boolean = !cachedResults.isNullOrEmpty()

    /** Returns extra data for the confirmation bubble (media previews, extraInfo, extraInfoBold). Clears pending values. */
    fun buildConfirmationExtras(): Map<String, Any> {
        // Uses whatever cachedResults holds, so call this after buildConfirmationDetail. On any
        // early return here, the pending extraInfo values are left uncleared.
        val results = cachedResults ?: return emptyMap()
        if (results.isEmpty()) return emptyMap()

        val session = CommonResource.getSelectedSession() ?: return emptyMap()
        val mediaPaths = mutableListOf<String>()
        val isVideoFlags = mutableListOf<Boolean>()
        val mediaDurations = mutableListOf<String>()
        for (entry in results) {
            // Index 0 of the returned array is used as the base URL and index 1 as the sid value.
            // The sid goes on with '&' if the base already has a query string, otherwise with '?'.
            val urlInfo = GetPhotoAPI.getPhotoUrlToken(session, entry, "1")
            val baseUrl = urlInfo[0]
            val sidValue = urlInfo[1]
            val separator = if (baseUrl.contains("?")) "&" else "?"
            mediaPaths.add("${baseUrl}${separator}sid=${sidValue}")
            // The three lists stay index-aligned with results. Non-video entries get an empty
            // duration string so positions still match.
            val isVideo = entry.mediaType == "video"
            isVideoFlags.add(isVideo)
            mediaDurations.add(if (isVideo) formatDuration(entry.duration) else "")
        }

        val extras = mutableMapOf<String, Any>(
            "mediaPaths" to mediaPaths,
            "isVideoFlags" to isVideoFlags,
            "mediaDurations" to mediaDurations
        )
        // Pending values are added only when set, then cleared. A second call therefore returns
        // only the media lists.
        pendingExtraInfo?.let { extras["extraInfo"] = it }
        pendingExtraInfoBold?.let { extras["extraInfoBold"] = it }
        pendingExtraInfo = null
        pendingExtraInfoBold = null
        return extras
    }

    /** Returns the home-path warning prefix if one is pending. Clears the flag. */
    fun takeAndClearHomeWarningPrefix(): ChatItemPrefix? {
        // Read-then-reset makes the prefix one-shot. A second call returns null until
        // buildConfirmationDetail or handleAddToAlbum sets the flag again.
        val show = pendingHomeWarning
        pendingHomeWarning = false
        return if (show) HomePathPolicy.buildHomeWarningPrefix(context) else null
    }

    private fun formatDuration(durationStr: String?): String {
        // The value is parsed as whole seconds; null or non-numeric text gives an empty string.
        // Example: '125' gives 2 minutes and 5 seconds, '02:05'. '3725' gives '62:05', since hours
        // are not split out.
        val seconds = durationStr?.toLongOrNull() ?: return ""
        val minutes = seconds / 60
        val secs = seconds % 60
        return String.format("%02d:%02d", minutes, secs)
    }

    // -- Inline search --

    /**
     * Obtains search results for a chain action.
     *
     * **`target=search_results`**: reuse the cached entries from a prior search; no API
     * call is issued.
     *
     * **Standalone chain**: build the search field map from params and run a condition
     * search. Returns a bubble when a typed search field is unresolved and has not been
     * pre-resolved through [applyBubbleConfirm].
     */
    private suspend fun obtainSearchResults(params: Map<String, String>): SearchFetchResult {
        // The cache is returned as is; type, time and the other search params in this call are not
        // applied to it.
        if (params["target"] == "search_results") {
            val cached = cachedResults
            return if (!cached.isNullOrEmpty()) SearchFetchResult.Success(cached) else SearchFetchResult.Empty
        }

        // Forward only search keys; ACTION_SPECIFIC_PARAMS belong to the chain action itself.
        val searchParams = params.filterKeys { it !in ACTION_SPECIFIC_PARAMS }
        // Gets type, r for the date range, and face, object or a from the setters below, plus
        // whatever applyScope and the resolve callbacks add. At the end it is turned into a
        // ConditionSearchRequest.
        val fieldMap = HashMap<String, String>()

        // Any other value, including an absent one, leaves type unset in the field map.
        when (searchParams["type"]) {
            "photo" -> fieldMap["type"] = "photo"
            "video" -> fieldMap["type"] = "video"
        }

        // A blank time is skipped. Otherwise resolveHelper converts the text, and the result is
        // stored under 'r'.
        searchParams["time"]?.takeIf { it.isNotBlank() }?.let {
            fieldMap["r"] = resolveHelper.convertTimeToDateRange(it)
        }

        // Apply scope
        resolveHelper.applyScope(fieldMap, searchParams["album_scope"])

        // Resolution runs once for all typed fields. Each field is then checked in a fixed order:
        // people, thing, location, album_scope. The first field that needs a bubble stops the
        // search.
        val resolved = resolveHelper.resolveTypedFields(searchParams)

        // Unsupported fields end the chain instead of silently dropping the constraint.
        if (resolved.unsupportedFields.isNotEmpty()) {
            return SearchFetchResult.Unsupported
        }

        // If bubble-confirm already set a pre-resolved ID, skip re-querying the field.
        val preResolvedPeople = pendingResolvedPeople
        val preResolvedThing = pendingResolvedThing
        val preResolvedLocation = pendingResolvedLocation
        val preResolvedAlbumScope = pendingResolvedAlbumScope
        // Defaults to add_to_album when params carry no action. The value is passed to each bubble
        // helper call along with the full params.
        val chainAction = params["action"] ?: "add_to_album"

        // The arguments are, in order: the field map; the confirmed value with a setter that
        // writes its id under 'face'; the resolver outcome; the raw people text; the field name,
        // params and action; callbacks for partial matches and for the fallback;
        // ChainActionHandlerObtainSearchResultsClosure7 and
        // ChainActionHandlerObtainSearchResultsClosure8; and the candidate title.
        val checkPeople = bubbleHelper.applyResolvedOrOutcome(
            fieldMap, preResolvedPeople, { fieldMap["face"] = it.id }, resolved.people,
            searchParams["people"], "people", params, chainAction,
            { r -> resolveHelper.applyPeopleResolved(fieldMap, r.partialMatches) },
            { a -> resolveHelper.applyMtFallback(fieldMap, a) },
            ChainActionHandlerObtainSearchResultsClosure7(bubbleHelper),
            ChainActionHandlerObtainSearchResultsClosure8(bubbleHelper),
            R.string.aichat_search_candidate_title_people
        )
        // A non-null outcome ends the search here. The condition search never runs with the people
        // constraint left undecided.
        if (checkPeople != null) return SearchFetchResult.Bubble(checkPeople as QBU_CommandResult.Custom)

        val checkThing = bubbleHelper.applyResolvedOrOutcome(
            fieldMap, preResolvedThing, { fieldMap["object"] = it.id }, resolved.thing,
            searchParams["thing"], "thing", params, chainAction,
            { r -> resolveHelper.applyThingResolved(fieldMap, r.partialMatches) },
            { a -> resolveHelper.applyMtFallback(fieldMap, a) },
            ChainActionHandlerObtainSearchResultsClosure13(bubbleHelper),
            ChainActionHandlerObtainSearchResultsClosure14(bubbleHelper),
            R.string.aichat_search_candidate_title_thing
        )
        if (checkThing != null) return SearchFetchResult.Bubble(checkThing as QBU_CommandResult.Custom)

        // Location has its own helper with no setter or closure arguments. Its confirmed value
        // carries the country flag and the district ids that applyBubbleConfirm recorded.
        val checkLocation = bubbleHelper.applyLocationFieldOutcome(
            fieldMap, preResolvedLocation, resolved.location, searchParams["location"],
            params, chainAction,
            { r -> resolveHelper.applyLocationResolved(fieldMap, r.partialMatches) },
            { a -> resolveHelper.applyMtFallback(fieldMap, a) }
        )
        if (checkLocation != null) return SearchFetchResult.Bubble(checkLocation as QBU_CommandResult.Custom)

        // The confirmed id is written under 'a' after applyScope has already run with the raw
        // album_scope text, so it replaces any 'a' value present at that point.
        val checkAlbumScope = bubbleHelper.applyResolvedOrOutcome(
            fieldMap, preResolvedAlbumScope, { fieldMap["a"] = it.id }, resolved.albumScope,
            searchParams["album_scope"], "album_scope", params, chainAction,
            { r -> resolveHelper.applyAlbumScopeResolved(fieldMap, r.partialMatches) },
            { a -> resolveHelper.applyMtFallback(fieldMap, a) },
            ChainActionHandlerObtainSearchResultsClosure22(bubbleHelper),
            ChainActionHandlerObtainSearchResultsClosure23(bubbleHelper),
            R.string.aichat_search_candidate_title_album_search_only
        )
        if (checkAlbumScope != null) return SearchFetchResult.Bubble(checkAlbumScope as QBU_CommandResult.Custom)

        DebugLog.log("$TAG: chain inline search fieldMap=$fieldMap")
        // Reached only when no typed field needed a bubble and no field was unsupported.
        val request = resolveHelper.toConditionSearchRequest(fieldMap)
        return callConditionSearchApi(request)
    }

    /**
     * Result of the inline field-map search.
     */
    internal sealed class SearchFetchResult {
        data class Success(val entries: List<QCL_MediaEntry>) : SearchFetchResult()
        data class Bubble(val custom: QBU_CommandResult.Custom) : SearchFetchResult()
        data class Error(val exception: Exception) : SearchFetchResult()
        /**
         * Returned here for target=search_results with an empty or null cache. Unsupported is
         * returned when resolveTypedFields reports fields it cannot search. Both become
         * no-matching-files text in execute and an empty detail in buildConfirmationDetail.
         */
        object Empty : SearchFetchResult()
        object Unsupported : SearchFetchResult()
    }

    /** Runs the condition search on the IO dispatcher. */
    private suspend fun callConditionSearchApi(
        request: ConditionSearchRequest
    ): SearchFetchResult = withContext(Dispatchers.IO, ChainActionHandlerCallConditionSearchApiClosure2(request))

    // -- Sub-action handlers --

    private suspend fun handleAddToAlbum(params: Map<String, String>, results: List<QCL_MediaEntry>): QBU_CommandResult {
        // Show the album picker bubble when the album param is missing.
        val albumName = params["album"]
        // A blank, absent or '?' album goes straight to a picker listing every album, under the
        // not-found title.
        if (albumName.isNullOrBlank() || albumName == "?") {
            val allAlbums = queryAllAlbums()
            val chips = buildAlbumChips(allAlbums)
            return buildCandidateBubble(chips, buildAlbumChips(allAlbums), R.string.aichat_album_destination_not_found, params)
        }
        // Reuse the album already confirmed via bubble.
        val preResolvedAlbum = pendingResolvedAlbum
        // The confirmed album is used and consumed only when its title matches the album param,
        // ignoring case. Otherwise the name lookup runs, and the pending album stays for a later
        // call.
        val matchingAlbums = if (preResolvedAlbum != null && preResolvedAlbum.albumTitle.equals(albumName, ignoreCase = true)) {
            pendingResolvedAlbum = null
            // The owner is looked up by id, because the bubble recorded an empty owner. If the id
            // is not in the album list, the album is used as confirmed.
            listOf(withAlbumOwner(preResolvedAlbum))
        } else {
            queryAllMatchingAlbums(albumName)
        }
        when {
            matchingAlbums.size == 1 -> {
                // Step 1: permission check.
                if (!GetAlbumAPIV3.hasAlbumWritePermission(matchingAlbums[0].albumId)) {
                    return QBU_CommandResult.Text(context.getString(R.string.aichat_error_no_permission, matchingAlbums[0].albumTitle))
                }
                // Step 2: Home path filtering via shared helper
                val filtered = filterResultsForAlbum(results, matchingAlbums[0])
                // When filtering removes every entry, the cache is dropped and the warning flag is
                // set. takeAndClearHomeWarningPrefix can then still add the home-path prefix to
                // the no-files reply.
                if (filtered.items.isEmpty()) {
                    cachedResults = null
                    if (filtered.showWarning) pendingHomeWarning = true
                    return QBU_CommandResult.Text(context.getString(R.string.aichat_no_matching_files))
                }
                return executeAddToAlbum(filtered.items, matchingAlbums[0])
            }
            matchingAlbums.size > 1 -> {
                val chips = buildAlbumChips(matchingAlbums)
                // Several loose matches list only those albums, under the multi-match title, for
                // the user to choose from.
                return buildCandidateBubble(chips, buildAlbumChips(matchingAlbums), R.string.aichat_album_destination_multi_match, params)
            }
            else -> {
                // No match falls back to listing every album under the not-found title.
                val allAlbums = queryAllAlbums()
                val chips = buildAlbumChips(allAlbums)
                return buildCandidateBubble(chips, buildAlbumChips(allAlbums), R.string.aichat_album_destination_not_found, params)
            }
        }
    }

    /**
     * Builds the album destination `candidate_bubble`. Shared by the missing-param,
     * multi-match and no-match paths.
     */
    private fun buildCandidateBubble(
        initialChips: ArrayList<HashMap<String, String>>,
        fullList: ArrayList<HashMap<String, String>>,
        titleRes: Int,
        params: Map<String, String>
    ): QBU_CommandResult {
        // candidateField destination_chain is the field name that applyBubbleConfirm handles for
        // albums. The same chip list is sent as both candidateChips and candidateInitialChips.
        // params are copied into a new HashMap, so later changes to the caller's map do not reach
        // the bubble.
        return QBU_CommandResult.Custom(
            "candidate_bubble",
            mapOf(
                "customType" to "candidate_bubble",
                "textSummary" to "",
                "candidateTitle" to context.getString(titleRes),
                "candidateConfirmLabel" to context.getString(com.zendavel.media.R.string.confirm),
                "candidateCancelLabel" to context.getString(R.string.str_btn_cancel),
                "candidateField" to "destination_chain",
                "candidateChips" to initialChips,
                "candidateInitialChips" to initialChips,
                "candidatePickerFullList" to fullList,
                "candidateShowPicker" to false,
                "candidateResumeAction" to "add_to_album",
                "candidateResumeParams" to HashMap(params),
                "candidateShowAddAlbum" to true
            )
        )
    }

    /** Converts the album match list into the `{id, label}` chip shape expected by the UI. */
    private fun buildAlbumChips(albums: List<AlbumMatch>): ArrayList<HashMap<String, String>> =
        ArrayList(albums.map { hashMapOf<String, String>("id" to it.albumId, "label" to it.albumTitle) })

    /**
     * Apply bubble confirm selection to the pending state.
     *
     * - `destination_chain`: stores [AlbumMatch] in [pendingResolvedAlbum] so
     *   [handleAddToAlbum] can skip the album lookup.
     * - `people` / `thing` / `location` / `album_scope`: stores the pre-resolved entity so
     *   [obtainSearchResults] skips re-resolving the field.
     *
     * Pending state is cleared by [clearBubblePending].
     */
    fun applyBubbleConfirm(
        field: String, id: String, label: String,
        locationKind: String? = null, districtIds: List<String> = emptyList()
    ) {
        // Each call overwrites only the field it names; an unknown field is logged and changes
        // nothing. For location, any locationKind other than 'country', including null, is stored
        // as not a country.
        when (field) {
            "destination_chain" -> {
                // An album picked in the bubble is recorded with an empty owner. The real owner is
                // looked up by id when the album is used; if it cannot be found, filtering applies.
                pendingResolvedAlbum = AlbumMatch(
                    albumId = id,
                    albumTitle = label,
                    albumOwner = ""
                )
            }
            "people" -> {
                pendingResolvedPeople = TypedFieldBubbleHelper.PreResolved(id, label)
            }
            "thing" -> {
                pendingResolvedThing = TypedFieldBubbleHelper.PreResolved(id, label)
            }
            "location" -> {
                val isCountry = locationKind == "country"
                pendingResolvedLocation = TypedFieldBubbleHelper.PreResolvedLocation(
                    id, label, isCountry, districtIds
                )
            }
            "album_scope" -> {
                pendingResolvedAlbumScope = TypedFieldBubbleHelper.PreResolved(id, label)
            }
            else -> DebugLog.log("$TAG: applyBubbleConfirm — unknown field=$field")
        }
    }

    /** Clear all pending bubble state. */
    fun clearBubblePending() {
        // Leaves cachedResults, the confirmation extras and the home warning flag untouched.
        pendingResolvedAlbum = null
        pendingResolvedPeople = null
        pendingResolvedThing = null
        pendingResolvedLocation = null
        pendingResolvedAlbumScope = null
    }

    /**
     * Photos and videos are sent as separate comma-joined id lists, photos first, and each request
     * blocks until it completes. Example: 3 photos and 2 videos give two requests and a success
     * text counting 5.
     */
    private suspend fun executeAddToAlbum(
        results: List<QCL_MediaEntry>, album: AlbumMatch
    ): QBU_CommandResult = withContext(Dispatchers.IO) {
        // Set once at least one write was issued, so change events are still published on a later failure.
        var postWriteTriggered = false
        try {
            val session = CommonResource.getSelectedSession()
                ?: return@withContext QBU_CommandResult.Error(context.getString(R.string.aichat_error_nas_disconnected))
            val photoIds = results.filter { it.mediaType == "photo" }.map { it.id }
            val videoIds = results.filter { it.mediaType == "video" }.map { it.id }
            if (photoIds.isNotEmpty()) {
                addToMyAlbumSync(session, album.albumId, "photo", photoIds.joinToString(","))
                postWriteTriggered = true
            }
            if (videoIds.isNotEmpty()) {
                addToMyAlbumSync(session, album.albumId, "video", videoIds.joinToString(","))
                postWriteTriggered = true
            }
            // Reached only after every request returned, so a failure keeps the results cached.
            cachedResults = null
            postDestinationAlbumInvalidation(album)
            QBU_CommandResult.Text(context.getString(R.string.aichat_chain_add_album_success, results.size, album.albumTitle))
        } catch (e: Exception) {
            // A write may already have landed; publish change events anyway.
            if (postWriteTriggered) {
                postDestinationAlbumInvalidation(album)
            }
            handleException(e)
        }
    }

    /**
     * Publishes ListChanged, plus ContentChanged when this handler is scoped to the
     * destination album.
     */
    private fun postDestinationAlbumInvalidation(album: AlbumMatch) {
        AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
        if (scopeType == "album" && scopeValue == album.albumId) {
            AlbumChangeNotifier.publish(AlbumChangeEvent.ContentChanged(album.albumId))
        }
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    private fun addToMyAlbumSync(session: QCL_Session, albumId: String, type: String, ids: String) {
        // The media type is part of the endpoint path, and the ids travel in the f option.
        // future.get() blocks the calling thread, declaring InterruptedException and
        // ExecutionException. Both callers run inside withContext(Dispatchers.IO) and catch these
        // as Exception.
        val url = "${BaseApi.getQuMagieBaseUrl(session)}/$type.php?&a=addToAlbum&album=$albumId"
        val options = HashMap<String, String>().apply { this["f"] = ids }
        val future = RequestFuture.newFuture<StatusData>()
        RetrofitManager.getInstance().albumAPI.addToMyAlbum(url, options, session.sid).enqueue(RetrofitCallback(future))
        future.get()
    }

    /**
     * Unlike the album and tag calls, ids are sent as repeated '&f[]=id' pairs. Example: ids 4 and
     * 9 give '&f[]=4&f[]=9'. Photos and videos go as separate blocking requests.
     */
    private suspend fun handleAddToFavorites(results: List<QCL_MediaEntry>): QBU_CommandResult = withContext(Dispatchers.IO) {
        try {
            val session = CommonResource.getSelectedSession()
                ?: return@withContext QBU_CommandResult.Error(context.getString(R.string.aichat_error_nas_disconnected))
            val photoIds = results.filter { it.mediaType == "photo" }.map { it.id }
            val videoIds = results.filter { it.mediaType == "video" }.map { it.id }
            if (photoIds.isNotEmpty()) {
                val formatted = photoIds.joinToString("") { "&f[]=$it" }
                val future = RequestFuture.newFuture<StatusData>()
                GetPhotoAPI.setMediasFavorite(session, "1", formatted, "photo", future)
                future.get()
            }
            if (videoIds.isNotEmpty()) {
                val formatted = videoIds.joinToString("") { "&f[]=$it" }
                val future = RequestFuture.newFuture<StatusData>()
                GetPhotoAPI.setMediasFavorite(session, "1", formatted, "video", future)
                future.get()
            }
            cachedResults = null
            QBU_CommandResult.Text(context.getString(R.string.aichat_chain_add_favorites_success, results.size))
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * A blank, absent or '?' tag returns NeedFollowUp, with a callback bound to these exact
     * results. Otherwise the tag is written right away.
     */
    private suspend fun handleAddTag(params: Map<String, String>, results: List<QCL_MediaEntry>): QBU_CommandResult {
        val tag = params["tag"]
        return if (tag.isNullOrBlank() || tag == "?") {
            // Ask for the tag name; the answer re-issues add_tag on the same results.
            val followUp: suspend (String) -> QBU_CommandResult = { tagInput ->
                handleTagFollowUp(tagInput, results)
            }
            QBU_CommandResult.NeedFollowUp(
                context.getString(R.string.aichat_question_tag),
                FOLLOW_UP_TAG,
                followUp
            )
        } else {
            executeAddTag(results, tag)
        }
    }

    /** Follow-up callback: user entered a tag name when addTag params lacked one. */
    private suspend fun handleTagFollowUp(userInput: String, results: List<QCL_MediaEntry>): QBU_CommandResult {
        // The input is only trimmed. The returned StartNewAction carries add_tag with
        // target=search_results, which reads the cache set on the next line. If the trimmed tag is
        // blank and the action reaches handleAddTag again, the tag is asked for again.
        val tag = userInput.trim()
        // Keep the results cached so the re-issued action can use target=search_results.
        cachedResults = results
        return QBU_CommandResult.StartNewAction(
            "add_tag",
            mapOf("tag" to tag, "target" to "search_results")
        )
    }

    /**
     * Photos and videos go to different endpoints, setPhotoTags and setVideoTags, with the same
     * keyword option. Here f is a comma-separated list, unlike the favorites format.
     */
    private suspend fun executeAddTag(results: List<QCL_MediaEntry>, tag: String): QBU_CommandResult = withContext(Dispatchers.IO) {
        try {
            val session = CommonResource.getSelectedSession()
                ?: return@withContext QBU_CommandResult.Error(context.getString(R.string.aichat_error_nas_disconnected))
            val photoIds = results.filter { it.mediaType == "photo" }.map { it.id }
            val videoIds = results.filter { it.mediaType == "video" }.map { it.id }
            if (photoIds.isNotEmpty()) {
                val opt = HashMap<String, String>().apply {
                    this["keyword"] = tag
                    this["f"] = photoIds.joinToString(",")
                }
                val future = RequestFuture.newFuture<Generic>()
                GetSearchAPI.setPhotoTags(session, opt, future)
                future.get()
            }
            if (videoIds.isNotEmpty()) {
                val opt = HashMap<String, String>().apply {
                    this["keyword"] = tag
                    this["f"] = videoIds.joinToString(",")
                }
                val future = RequestFuture.newFuture<Generic>()
                GetSearchAPI.setVideoTags(session, opt, future)
                future.get()
            }
            cachedResults = null
            QBU_CommandResult.Text(context.getString(R.string.aichat_chain_add_tag_success, results.size, tag))
        } catch (e: Exception) {
            handleException(e)
        }
    }

    /**
     * Creates a shared-link album, fills it with the results, then reports it through
     * onShareLinkCreated. No album is created if the session is missing.
     */
    private suspend fun handleShare(results: List<QCL_MediaEntry>): QBU_CommandResult = withContext(Dispatchers.IO) {
        try {
            val session = CommonResource.getSelectedSession()
                ?: return@withContext QBU_CommandResult.Error(context.getString(R.string.aichat_error_nas_disconnected))
            // The title is the current local time as yyyy/MM/dd HH:mm:ss, then URI-encoded, so
            // slashes, spaces and colons are percent-escaped.
            val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
            val encodedTitle = Uri.encode(sdf.format(Date()))
            // Expiry is 23:59:59 local time on the day seven days from now. It is sent as whole
            // Unix seconds; dividing by 1000 drops the milliseconds.
            val calendar = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_YEAR, 7)
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
            }
            val endTime = (calendar.timeInMillis / 1000).toString()
            val future = RequestFuture.newFuture<StatusData>()
            RetrofitManager.getInstance().albumAPI.createSharedLinkAlbum(encodedTitle, endTime, null, session.sid).enqueue(RetrofitCallback(future))
            val statusData = future.get()
            val albumId = statusData?.output
            // A null or blank output is treated as a creation failure, and nothing is added.
            if (albumId != null && !albumId.isBlank()) {
                val photoIds = results.filter { it.mediaType == "photo" }.map { it.id }
                val videoIds = results.filter { it.mediaType == "video" }.map { it.id }
                if (photoIds.isNotEmpty()) addToMyAlbumSync(session, albumId, "photo", photoIds.joinToString(","))
                if (videoIds.isNotEmpty()) addToMyAlbumSync(session, albumId, "video", videoIds.joinToString(","))
                cachedResults = null
                // Notify the listener with the created share album and its cover media.
                val firstMedia = results.first()
                val coverType = if (firstMedia.mediaType == "photo") "photo" else "video"
                // The counts are per media type; entries of any other type are not counted.
                onShareLinkCreated?.invoke(albumId, photoIds.size, videoIds.size, firstMedia.id, coverType)
                QBU_CommandResult.Text(context.getString(R.string.aichat_chain_share_success))
            } else {
                QBU_CommandResult.Error(context.getString(R.string.aichat_chain_share_failed))
            }
        } catch (e: Exception) {
            handleException(e)
        }
    }

    // -- Helpers --

    /** Fetches all albums on the IO dispatcher. */
    private suspend fun queryAllAlbums(): List<AlbumMatch> =
        withContext(Dispatchers.IO, ChainActionHandlerQueryAllAlbumsClosure2())

    /**
     * Titles are compared with MatchUtils.matchesLoose, so several albums can match one name. The
     * size of the returned list picks single, multi-match or not-found handling. Each call fetches
     * the full album list again.
     */
    private suspend fun queryAllMatchingAlbums(name: String): List<AlbumMatch> =
        queryAllAlbums().filter { MatchUtils.matchesLoose(name, it.albumTitle) }

    /** Fills in the album owner by looking the album up by id; keeps the given album if not found. */
    private suspend fun withAlbumOwner(album: AlbumMatch): AlbumMatch =
        queryAllAlbums().firstOrNull { it.albumId == album.albumId }
            ?.let { album.copy(albumOwner = it.albumOwner) } ?: album

    /** Rethrows cancellation; otherwise maps the first known cause in the chain to a user-facing message. */
    private fun handleException(e: Exception): QBU_CommandResult {
        // Cancellation is rethrown so the coroutine is cancelled instead of producing a chat
        // message.
        if (e is CancellationException) throw e
        // Walks e, then e.cause and so on, until the chain ends, and takes the first recognised
        // type. Example: an ExecutionException wrapping SocketTimeoutException gives the timeout
        // text. An exception with no matching cause gives the connection-failed text.
        val cause = generateSequence<Throwable>(e) { it.cause }.firstOrNull {
            it is APICancelException || it is ConnectException || it is SocketTimeoutException
        } ?: e
        val message = when (cause) {
            is APICancelException -> context.getString(R.string.aichat_error_nas_disconnected)
            is ConnectException -> context.getString(R.string.str_network_error)
            is SocketTimeoutException -> context.getString(R.string.str_socket_timeout)
            else -> context.getString(com.zendavel.media.R.string.str_connection_failed)
        }
        // Every mapped failure is returned as Text, not Error.
        return QBU_CommandResult.Text(message)
    }

    // -- Album filtering (shared between confirmation and execution) --

    private data class AlbumFilterResult(val items: List<QCL_MediaEntry>, val showWarning: Boolean)

    /**
     * showWarning is true only when filtering removed at least one entry. Example: 5 entries, 2
     * under home paths, another user's album: 3 items with the warning. With the user's own album,
     * all 5 pass and there is no warning.
     */
    private fun filterResultsForAlbum(results: List<QCL_MediaEntry>, album: AlbumMatch): AlbumFilterResult {
        val shouldFilter = shouldFilterHomePathForAlbum(album.albumOwner)
        if (!shouldFilter) return AlbumFilterResult(results, showWarning = false)
        val filtered = results.filter { !HomePathPolicy.isHomePath(it.prefix) }
        return AlbumFilterResult(filtered, showWarning = filtered.size != results.size)
    }

    private fun shouldFilterHomePathForAlbum(albumOwner: String): Boolean {
        // When the current user id is unknown, filtering is always applied. Otherwise, only albums
        // whose owner differs from the current user are filtered.
        val currentUserId = HomePathPolicy.currentUserId() ?: return true
        return albumOwner != currentUserId
    }

    /** An album candidate; the owner decides whether home-path entries are filtered out. */
    internal data class AlbumMatch(val albumId: String, val albumTitle: String, val albumOwner: String)
}
