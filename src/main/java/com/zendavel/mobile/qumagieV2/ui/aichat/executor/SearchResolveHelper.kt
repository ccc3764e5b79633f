package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.RetrofitCallback
import com.zendavel.mobile.qumagie.network.RetrofitManager
import com.zendavel.mobile.qumagie.network.api.BaseApi
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumList
import com.zendavel.mobile.qumagie.network.model.photos.search.RegionsTree
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchPeople
import com.zendavel.mobile.qumagie.network.model.photos.search.SearchThing
import com.zendavel.mobile.qumagieV2.api.ConditionSearchRequest
import com.zendavel.mobile.qumagieV2.util.MatchUtils
import com.lanmetro.common.library.datastruct.QCL_Session
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONException

/**
 * Resolves loose field values of a condition search (people, thing, location,
 * album scope) against the lists on the NAS, and converts the field map into a
 * [ConditionSearchRequest].
 *
 * Matching outcome per field:
 *   1. NAS list empty → NasEmpty
 *   2. 0 matches → NoMatch, with the full NAS list
 *   3. Matches → Resolved, with the matches and the full NAS list
 */
@Suppress("TooManyFunctions")
class SearchResolveHelper(
    private val context: Context,
    private val scopeType: String,
    private val scopeValue: String?
) {

    companion object {
        private const val TAG = "SearchResolveHelper"
        // NAS API status code for success
        const val API_STATUS_SUCCESS_INT = 0
        const val API_STATUS_SUCCESS = "0"
    }

    /**
     * Convert a time value to a range string "yyyy/MM/dd - yyyy/MM/dd".
     * Input is either "start/end" or a single date such as "2024-03-10" or "2024-03".
     */
    fun convertTimeToDateRange(time: String): String {
        // Convert "2024-03-01/2024-03-31" → "2024/03/01 - 2024/03/31"
        return if (time.contains("/")) {
            // Only the first two parts are used. "2024-03-01/2024-03-31" gives "2024/03/01 -
            // 2024/03/31"; any extra "/" segments are ignored.
            val parts = time.split("/")
            if (parts.size >= 2) {
                "${parts[0].replace("-", "/")} - ${parts[1].replace("-", "/")}"
            } else {
                val v = parts[0].replace("-", "/")
                "$v - $v"
            }
        } else {
            // A single date becomes a same-day range: "2024-03" gives "2024/03 - 2024/03". The
            // input is not checked as a date.
            val v = time.replace("-", "/")
            "$v - $v"
        }
    }

    /**
     * Apply automatic scope constraint.
     * Only applies when scopeType is album or folder.
     * A non-blank [aiScope] from the AI leaves the field map untouched.
     *
     * album → "a" key with the album id
     * folder → "dir_all" key with a JSON array holding the folder path
     */
    fun applyScope(fieldMap: HashMap<String, String>, aiScope: String?) {
        // AI already gave a scope this round → do not force override
        if (!aiScope.isNullOrBlank()) return
        // Any scope type other than album or folder, or a blank scopeValue, leaves fieldMap
        // unchanged.
        when (scopeType) {
            "album" -> {
                if (!scopeValue.isNullOrBlank()) {
                    fieldMap["a"] = scopeValue
                }
            }
            "folder" -> {
                if (!scopeValue.isNullOrBlank()) {
                    // The folder path is wrapped as a one-element JSON array because
                    // toConditionSearchRequest reads dir_all through parseJsonArray; a bare path
                    // would not parse and would give an empty list.
                    fieldMap["dir_all"] = JSONArray().apply { put(scopeValue) }.toString()
                }
            }
            // other scope types: no constraint
        }
    }

    /**
     * Convert fieldMap directly to [ConditionSearchRequest] typed model.
     * "object" and "face" are combined with OR logic between items.
     * "region_id", "location" and "dir_all" hold JSON array strings.
     */
    fun toConditionSearchRequest(fieldMap: HashMap<String, String>): ConditionSearchRequest {
        val builder = ConditionSearchRequest.Builder()

        fieldMap["type"]?.let { builder.type(it) }
        fieldMap["r"]?.let { builder.dateRange(it) }

        fieldMap["object"]?.let {
            builder.objectIds(it)
            builder.objectRel("OR")
        }
        // people: field value is comma-separated face_ids; split to a list + OR.
        fieldMap["face"]?.let { faceIdsCsv ->
            val ids = faceIdsCsv.split(",").map { it.trim() }
            // Items are trimmed but not filtered, so a trailing comma yields an empty id.
            builder.faceIds(ids)
            builder.faceRel("OR")
        }
        // "a" and "albums" both feed builder.albums; when both are present, "albums" is applied
        // second.
        fieldMap["a"]?.let {
            builder.albums(it)
        }
        fieldMap["albums"]?.let { builder.albums(it) }
        fieldMap["k"]?.let { builder.keywords(it) }
        fieldMap["km"]?.let { builder.keywordMode(it) }
        fieldMap["maker"]?.let { builder.maker(it) }
        fieldMap["mt"]?.let { builder.title(it) }
        // Invalid JSON here gives an empty list rather than an exception, so a malformed field
        // value still builds a request.
        fieldMap["region_id"]?.let { builder.regionId(parseJsonArray(it)) }
        fieldMap["location"]?.let { builder.location(parseJsonArray(it)) }
        // dir_all = folder path: field stores JSON array string; ConditionSearchRequest takes List<String>
        fieldMap["dir_all"]?.let { builder.dirAll(parseJsonArray(it)) }

        return builder.build()
    }

    /** Parse JSON array string (e.g. `["uuid1","uuid2"]`) back to List<String>; blanks dropped, invalid JSON gives an empty list */
    private fun parseJsonArray(jsonStr: String): List<String> = try {
        val arr = JSONArray(jsonStr)
        (0 until arr.length()).map { arr.getString(it) }
            .filter { it.isNotBlank() }
    } catch (e: JSONException) { emptyList() }

    // ===== Loose field resolution =====

    /**
     * Per-field resolution outcome.
     *
     * - [Resolved]: at least one match against the full NAS list —
     *   [partialMatches] holds the matches, [nasFullList] the whole list.
     * - [NoMatch]: NAS returned entities but none matched the user's term.
     * - [NasEmpty]: NAS returned 0 entities — nothing to match against.
     * - [Failed]: the lookup failed (no session, exception, error status or
     *   missing data list).
     * - [Omit]: AI did not request this field.
     */
    sealed class FieldOutcome<out T> {
        data class Resolved<T>(val partialMatches: List<T>, val nasFullList: List<T>) : FieldOutcome<T>()
        data class NoMatch<T>(val nasFullList: List<T>) : FieldOutcome<T>()
        data class NasEmpty(val rawValue: String) : FieldOutcome<Nothing>()
        object Failed : FieldOutcome<Nothing>()
        object Omit : FieldOutcome<Nothing>()
    }

    /**
     * Field the NAS does not support, with the minimum version that supports it.
     */
    data class UnsupportedField(val name: String, val minVersion: String)

    data class PeopleCandidate(val faceId: String, val name: String)
    data class ThingCandidate(val albumId: String, val name: String)
    data class AlbumScopeCandidate(val albumId: String, val name: String)
    sealed class LocationCandidate {
        abstract val name: String
        data class Country(val regionId: String, override val name: String, val districtCount: Int) : LocationCandidate()
        data class District(val albumId: String, override val name: String, val parentRegionId: String, val parentCountryName: String) : LocationCandidate()
    }

    data class TypedFieldResolution(
        val people: FieldOutcome<PeopleCandidate>,
        val thing: FieldOutcome<ThingCandidate>,
        val location: FieldOutcome<LocationCandidate>,
        val albumScope: FieldOutcome<AlbumScopeCandidate>,
        val unsupportedFields: List<UnsupportedField>
    )

    /**
     * Match the people / thing / location / album_scope values of [params]
     * against the NAS candidate lists.
     *
     * A requested location on a NAS without location support is listed in
     * unsupportedFields and not fetched.
     *
     * Concurrency: all lookups are launched as async on IO and then awaited.
     */
    @Suppress("LongMethod", "CyclomaticComplexMethod")
    suspend fun resolveTypedFields(
        params: Map<String, String>
    ): TypedFieldResolution = coroutineScope {
        val rawPeople = sanitizeFieldValue(params["people"])
        val rawThing = sanitizeFieldValue(params["thing"])
        val rawLocation = sanitizeFieldValue(params["location"])
        val rawAlbumScope = sanitizeFieldValue(params["album_scope"])

        // 1. version gate: location needs NAS support
        val supportLocationFolder = Utils.isSupportSearchLocationAndFolderScope(context)
        val unsupported = mutableListOf<UnsupportedField>()
        if (rawLocation != null && !supportLocationFolder) {
            unsupported += UnsupportedField("location", "2.9.0")
        }

        // 2. session required; without one every requested field fails
        val session = CommonResource.getSelectedSession()
        if (session == null) {
            DebugLog.log("SearchResolveHelper: resolveTypedFields \u2014 no session, all fields fail")
            // Early return keeps the Omit/Failed split: fields the AI never asked for stay Omit
            // even when there is no session, so callers can tell "not requested" from "could not
            // look up".
            return@coroutineScope TypedFieldResolution(
                people = if (rawPeople == null) FieldOutcome.Omit else FieldOutcome.Failed,
                thing = if (rawThing == null) FieldOutcome.Omit else FieldOutcome.Failed,
                location = if (rawLocation == null) FieldOutcome.Omit else FieldOutcome.Failed,
                albumScope = if (rawAlbumScope == null) FieldOutcome.Omit else FieldOutcome.Failed,
                unsupportedFields = unsupported
            )
        }

        // 3. launch async lookups for fields the AI actually requested
        val peopleJob = rawPeople?.let {
            async(Dispatchers.IO) { resolvePeopleField(session.sid, it) }
        }
        val thingJob = rawThing?.let {
            async(Dispatchers.IO) { resolveThingField(session.sid, it) }
        }
        // Location is only fetched when the NAS supports it.
        val locationJob = rawLocation?.takeIf { supportLocationFolder }?.let {
            async(Dispatchers.IO) { resolveLocationField(session.sid, it) }
        }
        // Album scope has no version gate
        val albumScopeJob = rawAlbumScope?.let {
            async(Dispatchers.IO) { resolveAlbumScopeField(session, it) }
        }

        /**
         * Location is decided here rather than only by awaiting its job: a requested location on a
         * NAS without support is Failed (and listed as unsupported), which differs from Omit when
         * it was never requested.
         */
        val locationResult: FieldOutcome<LocationCandidate> = when {
            rawLocation == null -> FieldOutcome.Omit
            !supportLocationFolder -> FieldOutcome.Failed
            else -> locationJob?.await() ?: FieldOutcome.Failed
        }

        /**
         * Each job is awaited only here, so the four lookups run in parallel; the total wait is
         * the slowest lookup, not their sum. A null job means the field was not requested, hence
         * Omit.
         */
        TypedFieldResolution(
            people = peopleJob?.await() ?: FieldOutcome.Omit,
            thing = thingJob?.await() ?: FieldOutcome.Omit,
            location = locationResult,
            albumScope = albumScopeJob?.await() ?: FieldOutcome.Omit,
            unsupportedFields = unsupported
        )
    }

    /**
     * Treat blank/null/`?` values as Omit (AI did not request this field).
     * Avoids accidentally fuzzy-matching against a literal `?` placeholder.
     */
    private fun sanitizeFieldValue(raw: String?): String? {
        // "?" is dropped so that it never reaches fuzzy matching as a real term.
        if (raw.isNullOrBlank() || raw == "?") return null
        return raw
    }

    /**
     * Per-type loose person name resolution — fetches NAS people list and
     * partially matches the user term against the names.
     *
     * Returns:
     * - [FieldOutcome.Resolved]: API success, ≥1 entity, ≥1 match.
     * - [FieldOutcome.NoMatch]: API success, ≥1 entity, 0 matches.
     * - [FieldOutcome.NasEmpty]: API success but no usable `FileItem`.
     * - [FieldOutcome.Failed]: API call threw, returned an error status or no data list.
     *
     * `face_id` and display name both come from the parsed `FileItem`.
     */
    @Suppress("CyclomaticComplexMethod")
    internal fun resolvePeopleField(
        sid: String,
        userTerm: String
    ): FieldOutcome<PeopleCandidate> = runLookupCatching("resolvePeopleField") {
        val future = RequestFuture.newFuture<SearchPeople>()
        RetrofitManager.getInstance().searchAPI.getPeopleFace(sid)
            .enqueue(RetrofitCallback(future))
        future.get()
            ?.takeIf { it.status == API_STATUS_SUCCESS }
            ?.dataList
            ?.mapNotNull { it["FileItem"] }
            ?.mapNotNull { item ->
                val faceId = item.getiPhotoAlbumId()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val name = item.getcAlbumTitle()?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                PeopleCandidate(faceId, name)
            }
            ?.let { classifyOutcome(userTerm, it, nameOf = { c -> c.name }) }
    }

    /**
     * Per-type loose thing name resolution — fetches NAS photo_things list
     * and partially matches the user term. `object_id` and display name both
     * come from the parsed `item` block of the API response.
     *
     * Branch contract matches [resolvePeopleField] — see that kdoc.
     */
    @Suppress("CyclomaticComplexMethod")
    internal fun resolveThingField(
        sid: String,
        userTerm: String
    ): FieldOutcome<ThingCandidate> = runLookupCatching("resolveThingField") {
        val future = RequestFuture.newFuture<SearchThing>()
        RetrofitManager.getInstance().searchAPI
            .getPhotoThings(BaseApi.mapAlbumTitleLanguage(), sid)
            .enqueue(RetrofitCallback(future))
        future.get()
            ?.takeIf { it.status == API_STATUS_SUCCESS }
            ?.dataList
            ?.mapNotNull { it["item"] }
            ?.mapNotNull { item ->
                val albumId = item.photoAlbumId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val name = item.albumTitle?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                ThingCandidate(albumId, name)
            }
            ?.let { classifyOutcome(userTerm, it, nameOf = { c -> c.name }) }
    }

    /**
     * Per-type loose location resolution — fetches NAS regions tree and
     * matches against both regions (countries) and their districts.
     * Country → region_id, district → location.
     *
     * Branch contract: see [resolvePeopleField].
     */
    @Suppress("CyclomaticComplexMethod")
    internal fun resolveLocationField(
        sid: String,
        userTerm: String
    ): FieldOutcome<LocationCandidate> = runLookupCatching("resolveLocationField") {
        val future = RequestFuture.newFuture<RegionsTree>()
        RetrofitManager.getInstance().searchAPI
            .getRegionsTree(BaseApi.mapAlbumTitleLanguage(), sid)
            .enqueue(RetrofitCallback(future))
        future.get()
            ?.takeIf { it.status == API_STATUS_SUCCESS }
            ?.dataList
            ?.let { dataList ->
                buildList {
                    // A region with a blank name or id is skipped along with all its districts,
                    // because each District needs the parent region id and country name.
                    for ((_, region) in dataList) {
                        // Countries and districts go into one list, so a single term can match
                        // both kinds; applyLocationResolved then splits them into region_id and
                        // location.
                        val countryName = region.name?.takeIf { it.isNotBlank() } ?: continue
                        val regionId = region.regionId?.takeIf { it.isNotBlank() } ?: continue
                        val items = region.items ?: emptyList()
                        // districtCount counts every raw item, including districts dropped below
                        // for a blank id or title, so it can be larger than the number of District
                        // candidates added.
                        val districtCount = items.size
                        add(LocationCandidate.Country(regionId, countryName, districtCount))
                        items.forEach { item ->
                            val albumId = item.iPhotoAlbumId?.takeIf { it.isNotBlank() } ?: return@forEach
                            val districtName = item.cAlbumTitle?.takeIf { it.isNotBlank() } ?: return@forEach
                            add(LocationCandidate.District(albumId, districtName, regionId, countryName))
                        }
                    }
                }.let { classifyOutcome(userTerm, it, nameOf = { c -> c.name }) }
            }
    }

    /**
     * Per-type album_scope resolution — fetches NAS my-album list and
     * loosely matches the user term against the album names.
     *
     * Branch contract: see [resolvePeopleField]; matching here uses the
     * loose variant instead of the partial one.
     */
    @Suppress("CyclomaticComplexMethod")
    internal fun resolveAlbumScopeField(
        session: QCL_Session,
        userTerm: String
    ): FieldOutcome<AlbumScopeCandidate> = runLookupCatching("resolveAlbumScopeField") {
        val future = RequestFuture.newFuture<MyAlbumList>()
        GetAlbumAPI.getMyAlbumCount(session, future)
        // Status here is compared as the integer 0, unlike the string "0" the other lookups use,
        // since MyAlbumList carries a numeric status.
        future.get()
            ?.takeIf { it.status == 0 }
            ?.dataList
            ?.mapNotNull { it.albumItem }
            ?.mapNotNull { item ->
                val albumId = item.iPhotoAlbumId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                val name = item.cAlbumTitle?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                AlbumScopeCandidate(albumId, name)
            }
            ?.let { classifyOutcome(userTerm, it, loose = true, nameOf = { c -> c.name }) }
    }

    /**
     * Wraps a per-field lookup body so that any thrown exception inside
     * a `resolve*Field` becomes [FieldOutcome.Failed] after a single
     * DebugLog line tagged with [tag]. The body lambda should
     * return a ready [FieldOutcome]; returning `null` is treated as
     * [FieldOutcome.Failed].
     */
    private inline fun <T> runLookupCatching(
        tag: String,
        body: () -> FieldOutcome<T>?
    ): FieldOutcome<T> = try {
        // A null body result covers every broken link of the safe-call chain in the resolvers:
        // null response, non-success status or missing dataList. All of them become Failed, never
        // NasEmpty.
        body() ?: FieldOutcome.Failed
    } catch (ex: Exception) {
        DebugLog.log("SearchResolveHelper: $tag failed: ${ex.message}")
        FieldOutcome.Failed
    }

    /**
     * Folds a successful API result into the matching [FieldOutcome] variant
     * by matching [userTerm] against the candidate names, with
     * `MatchUtils.matchesLoose` when [loose] is set, else
     * `MatchUtils.matchesPartial`.
     *
     * Empty NAS → [FieldOutcome.NasEmpty].
     * Match hit → [FieldOutcome.Resolved]: matched subset plus full list.
     * No hit → [FieldOutcome.NoMatch]: full list.
     */
    private fun <T> classifyOutcome(
        userTerm: String,
        nasAll: List<T>,
        loose: Boolean = false,
        nameOf: (T) -> String
    ): FieldOutcome<T> = when {
        // The raw term is kept in NasEmpty so a caller can still fall back to it, for example
        // through applyMtFallback, when the NAS has nothing to match against.
        nasAll.isEmpty() -> FieldOutcome.NasEmpty(userTerm)
        else -> {
            val matches = nasAll.filter {
                val name = nameOf(it)
                if (loose) MatchUtils.matchesLoose(userTerm, name) else MatchUtils.matchesPartial(userTerm, name)
            }
            // Resolved carries the full list as well as the matches, so a caller can offer the
            // other candidates without fetching again.
            if (matches.isNotEmpty()) FieldOutcome.Resolved(matches, nasAll)
            else FieldOutcome.NoMatch(nasAll)
        }
    }

    /**
     * Apply [FieldOutcome.Resolved] result to fieldMap — replace AI's loose
     * term with NAS-canonical IDs. Used by `people`.
     */
    fun applyPeopleResolved(fieldMap: HashMap<String, String>, candidates: List<PeopleCandidate>) {
        if (candidates.isEmpty()) return
        // Comma-joined ids match the split(",") in toConditionSearchRequest. Example: faces 3 and
        // 7 give "3,7", which comes back as ["3","7"] with OR.
        fieldMap["face"] = candidates.joinToString(",") { it.faceId }
    }

    fun applyThingResolved(fieldMap: HashMap<String, String>, candidates: List<ThingCandidate>) {
        if (candidates.isEmpty()) return
        fieldMap["object"] = candidates.joinToString(",") { it.albumId }
    }

    fun applyAlbumScopeResolved(fieldMap: HashMap<String, String>, candidates: List<AlbumScopeCandidate>) {
        if (candidates.isEmpty()) return
        // Several matched albums are written comma-joined into "a", the same key applyScope uses
        // for the album scope, so this replaces any forced album id.
        fieldMap["a"] = candidates.joinToString(",") { it.albumId }
    }

    fun applyLocationResolved(fieldMap: HashMap<String, String>, candidates: List<LocationCandidate>) {
        if (candidates.isEmpty()) return
        val countries = candidates.filterIsInstance<LocationCandidate.Country>()
        val districts = candidates.filterIsInstance<LocationCandidate.District>()
        // Country matches → region_id as JSON array.
        if (countries.isNotEmpty()) {
            // The JSON array is built by hand and ids are not escaped. Example: ids r1 and r2 give
            // ["r1","r2"], which parseJsonArray in toConditionSearchRequest turns back into a
            // list.
            fieldMap["region_id"] = countries.joinToString(",", "[", "]") { "\"${it.regionId}\"" }
        }
        // District matches → location as JSON array of album ids.
        if (districts.isNotEmpty()) {
            fieldMap["location"] = districts.joinToString(",", "[", "]") { "\"${it.albumId}\"" }
        }
    }

    /** Write the raw user term into `mt`, unless it is blank or `mt` is already set. */
    fun applyMtFallback(fieldMap: HashMap<String, String>, rawValue: String) {
        if (rawValue.isBlank()) return
        // An existing mt wins, so calling this twice keeps the first term.
        if (fieldMap.containsKey("mt")) return
        fieldMap["mt"] = rawValue
    }
}
