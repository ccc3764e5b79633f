package com.zendavel.mobile.qumagieV2.ui.aichat.executor

import android.content.Context
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.aichat.core.QBU_CommandResult

/**
 * Shared helpers for the typed candidate fields (people, thing, album scope, location).
 * Each field follows the same lifecycle: a pre-resolved value takes the fast path,
 * otherwise the resolve outcome decides whether the field is applied, a candidate
 * bubble is shown, or the field is omitted.
 */
class TypedFieldBubbleHelper(private val context: Context) {

    /** Pre-resolved fast path for the string-id fields. */
    data class PreResolved(val id: String, val label: String)

    /**
     * `preResolved` (fast path) takes priority over `outcome`. Returns the candidate
     * bubble for the NoMatch outcome, null otherwise.
     */
    fun <T> applyResolvedOrOutcome(
        fieldMap: HashMap<String, String>,
        preResolved: PreResolved?,
        applyPreResolved: (PreResolved) -> Unit,
        outcome: SearchResolveHelper.FieldOutcome<T>,
        rawValue: String?,
        field: String,
        params: Map<String, String>,
        resumeAction: String,
        onResolved: (SearchResolveHelper.FieldOutcome.Resolved<T>) -> Unit,
        onNasEmpty: (rawValue: String) -> Unit,
        buildChips: (List<T>) -> ArrayList<HashMap<String, String>>,
        buildPickerFullList: (List<T>) -> ArrayList<HashMap<String, String>>,
        bubbleTitleRes: Int
    ): QBU_CommandResult? {
        /**
         * A pre-resolved value wins even when the outcome is NoMatch, so no bubble is shown when
         * the fast path already has an answer.
         */
        if (preResolved != null) {
            applyPreResolved(preResolved)
            return null
        }
        return when (outcome) {
            is SearchResolveHelper.FieldOutcome.Resolved -> {
                // Resolved outcomes are applied by the caller's callback; this helper writes
                // nothing into fieldMap itself.
                onResolved(outcome)
                null
            }
            is SearchResolveHelper.FieldOutcome.NoMatch ->
                buildCandidateBubble(
                    field            = field,
                    chips            = buildChips(outcome.nasFullList),
                    pickerFullList   = buildPickerFullList(outcome.nasFullList),
                    titleRes         = bubbleTitleRes,
                    resumeAction     = resumeAction,
                    params           = params
                )
            is SearchResolveHelper.FieldOutcome.NasEmpty -> {
                // NasEmpty leaves handling to the caller with the raw value, and no bubble is
                // returned.
                onNasEmpty(outcome.rawValue)
                null
            }
            is SearchResolveHelper.FieldOutcome.Omit -> null
            // Failed: the field is omitted silently.
            is SearchResolveHelper.FieldOutcome.Failed -> null
        }
    }

    /**
     * Location variant of [applyResolvedOrOutcome]. A pre-resolved location writes its
     * predicate directly; a NoMatch outcome shows the location candidate bubble with
     * country chips and the full country/district picker list.
     */
    fun applyLocationFieldOutcome(
        fieldMap: HashMap<String, String>,
        preResolved: PreResolvedLocation?,
        outcome: SearchResolveHelper.FieldOutcome<SearchResolveHelper.LocationCandidate>,
        rawValue: String?,
        params: Map<String, String>,
        resumeAction: String,
        onResolved: (SearchResolveHelper.FieldOutcome.Resolved<SearchResolveHelper.LocationCandidate>) -> Unit,
        onNasEmpty: (rawValue: String) -> Unit
    ): QBU_CommandResult? {
        // Same priority rule as the generic variant: the pre-resolved location is written straight
        // into fieldMap and the outcome is not consulted.
        if (preResolved != null) {
            applyLocationPreResolved(fieldMap, preResolved)
            return null
        }
        return when (outcome) {
            is SearchResolveHelper.FieldOutcome.Resolved -> {
                onResolved(outcome)
                null
            }
            is SearchResolveHelper.FieldOutcome.NoMatch -> {
                // Chips hold countries only, but the picker holds countries and districts, so
                // districts can be reached only through the forced picker.
                buildCandidateBubble(
                    field             = "location",
                    chips             = buildLocationChips(outcome.nasFullList),
                    pickerFullList    = buildLocationPickerList(outcome.nasFullList),
                    titleRes          = R.string.aichat_search_candidate_title_location,
                    resumeAction      = resumeAction,
                    params            = params,
                    forceShowPicker   = true  // location always shows the picker
                )
            }
            is SearchResolveHelper.FieldOutcome.NasEmpty -> {
                onNasEmpty(outcome.rawValue)
                null
            }
            is SearchResolveHelper.FieldOutcome.Omit -> null
            is SearchResolveHelper.FieldOutcome.Failed -> null
        }
    }

    /**
     * Writes the pre-resolved location predicate. Three shapes:
     * - country: `region_id=["<id>"]`.
     * - district list present: `location=["<district_id>",...]`.
     * - otherwise: `location=["<id>"]`.
     */
    fun applyLocationPreResolved(fieldMap: HashMap<String, String>, preResolved: PreResolvedLocation) {
        // Country is checked first: a country with district ids still writes only region_id, and
        // its district ids are ignored.
        if (preResolved.isCountry) {
            fieldMap["region_id"] = "[\"${preResolved.id}\"]"
        } else if (preResolved.districtIds.isNotEmpty()) {
            // Each district id is quoted and joined, e.g. ids a and b give ["a","b"] as a
            // JSON-style string array.
            fieldMap["location"] = preResolved.districtIds.joinToString(",", "[", "]") { "\"$it\"" }
        } else {
            fieldMap["location"] = "[\"${preResolved.id}\"]"
        }
    }

    /** Pre-resolved fast-path data for a location: either a country or a district,
     *  optionally carrying a list of district ids. */
    data class PreResolvedLocation(
        val id: String,
        val label: String,
        val isCountry: Boolean,
        val districtIds: List<String> = emptyList()
    )

    /**
     * Builds the custom "candidate_bubble" result with the chips, the picker list and
     * the action/params to resume with once a candidate is chosen.
     */
    fun buildCandidateBubble(
        field: String,
        chips: ArrayList<HashMap<String, String>>,
        pickerFullList: ArrayList<HashMap<String, String>>,
        titleRes: Int,
        resumeAction: String,
        params: Map<String, String>,
        forceShowPicker: Boolean = false
    ): QBU_CommandResult {
        return QBU_CommandResult.Custom(
            "candidate_bubble",
            buildMap<String, Any> {
                put("customType", "candidate_bubble")
                // The text summary is left empty, and the bubble's content travels in the
                // candidate keys.
                put("textSummary", "")
                put("candidateTitle", context.getString(titleRes))
                put(
                    "candidateConfirmLabel",
                    context.getString(com.zendavel.media.R.string.search_menu)
                )
                put(
                    "candidateCancelLabel",
                    context.getString(R.string.str_btn_cancel)
                )
                put("candidateField", field)
                put("candidateChips", chips)
                // The same list goes in as both current and initial chips, so the bubble can
                // restore the starting set after the user edits the chips.
                put("candidateInitialChips", chips)
                put("candidatePickerFullList", pickerFullList)
                // The picker stays hidden unless forced; only the location path passes true, so
                // other fields open with chips alone.
                put("candidateShowPicker", forceShowPicker)
                put("candidateResumeAction", resumeAction)
                // The resume params are copied into a new HashMap, so later changes to the
                // caller's map do not alter what the bubble resumes with.
                put(
                    "candidateResumeParams",
                    HashMap<String, String>(params)
                )
            }
        )
    }

    /**
     * Chip and picker builders give identical rows for people, things and album scopes; only
     * location tells the two lists apart.
     */
    fun buildPeopleChips(list: List<SearchResolveHelper.PeopleCandidate>): ArrayList<HashMap<String, String>> =
        ArrayList(list.map { hashMapOf("id" to it.faceId, "label" to it.name) })

    fun buildThingChips(list: List<SearchResolveHelper.ThingCandidate>): ArrayList<HashMap<String, String>> =
        ArrayList(list.map { hashMapOf("id" to it.albumId, "label" to it.name) })

    fun buildAlbumScopeChips(list: List<SearchResolveHelper.AlbumScopeCandidate>): ArrayList<HashMap<String, String>> =
        ArrayList(list.map { hashMapOf("id" to it.albumId, "label" to it.name) })

    fun buildPeoplePickerList(list: List<SearchResolveHelper.PeopleCandidate>): ArrayList<HashMap<String, String>> =
        ArrayList(list.map { hashMapOf("id" to it.faceId, "label" to it.name) })

    fun buildThingPickerList(list: List<SearchResolveHelper.ThingCandidate>): ArrayList<HashMap<String, String>> =
        ArrayList(list.map { hashMapOf("id" to it.albumId, "label" to it.name) })

    fun buildAlbumScopePickerList(list: List<SearchResolveHelper.AlbumScopeCandidate>): ArrayList<HashMap<String, String>> =
        ArrayList(list.map { hashMapOf("id" to it.albumId, "label" to it.name) })

    /**
     * Initial location chips: country candidates only; districts are left out.
     */
    fun buildLocationChips(list: List<SearchResolveHelper.LocationCandidate>): ArrayList<HashMap<String, String>> =
        ArrayList(list.filterIsInstance<SearchResolveHelper.LocationCandidate.Country>().map {
            hashMapOf<String, String>(
                "id"           to it.regionId,
                "label"        to it.name,
                "locationKind" to "country"
            )
        })

    /**
     * Picker full list: every country and district candidate in input order. District
     * rows also carry their parent region id and country name.
     */
    fun buildLocationPickerList(list: List<SearchResolveHelper.LocationCandidate>): ArrayList<HashMap<String, String>> {
        // Presized to the input, since every candidate gives exactly one row.
        val out = ArrayList<HashMap<String, String>>(list.size)
        for (cand in list) {
            // The when covers Country and District only; any other LocationCandidate subtype would
            // produce no row.
            when (cand) {
                is SearchResolveHelper.LocationCandidate.Country -> out.add(
                    hashMapOf(
                        "id"           to cand.regionId,
                        "label"        to cand.name,
                        "locationKind" to "country"
                    )
                )
                is SearchResolveHelper.LocationCandidate.District -> out.add(
                    hashMapOf(
                        "id"                 to cand.albumId,
                        "label"              to cand.name,
                        "locationKind"       to "district",
                        "parentRegionId"     to cand.parentRegionId,
                        "parentCountryName"  to cand.parentCountryName
                    )
                )
            }
        }
        return out
    }
}
