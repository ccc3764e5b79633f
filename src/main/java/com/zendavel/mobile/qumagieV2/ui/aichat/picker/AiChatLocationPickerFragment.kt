/*
 * Builds a two-level country and district picker from the flat rows in fullList and turns the
 * user's choice into a result Bundle. The rows are grouped once, lazily, into countries.
 * setupRecycler restores any earlier choice from the arguments before it attaches CountryAdapter,
 * so the first bind already shows that state. Clicks in CountryVH go to toggleExpand,
 * setActiveCountry or toggleDistrict. Each of these changes the shared expanded, activeRegionId or
 * selectedDistrictIds state and then refreshes only the affected rows. buildResultBundle reads
 * that same state to report either a whole country or a subset of its districts.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendavel.mobile.qumagie.R

/**
 * Two-level location picker: countries with expandable district lists.
 *
 * Clicking a country label selects the whole country; the chevron toggles expand.
 * Clicking a district row toggles that district inside its country. Selection is
 * exclusive across countries; several districts of the same country may be checked.
 *
 * fullList items have the form `{locationKind, id, label, parentRegionId?}`.
 */
class AiChatLocationPickerFragment : AiChatPickerDialogFragment() {

    /**
     * albumId is the district's id from its row and is the value stored in selectedDistrictIds and
     * written to result_district_ids.
     */
    private data class District(val albumId: String, val name: String)
    /**
     * Districts keep the order in which their rows appeared in fullList, and that order also sets
     * the order of result_district_ids.
     */
    private data class Country(val regionId: String, val name: String, val districts: List<District>)

    // fullList grouped by country.
    private val countries: List<Country> by lazy { buildCountryList() }

    // Currently-expanded countries; collapsed by default.
    private val expanded: MutableSet<String> = mutableSetOf()

    // At most one country active at a time (mutual exclusion). null = nothing selected yet.
    private var activeRegionId: String? = null

    /**
     * Ids checked inside the active country. setActiveCountry clears this set whenever the country
     * changes. Ids restored from the arguments are not checked against the country, but
     * buildResultBundle filters by the active country's districts, so unmatched ids never reach
     * the result.
     */
    private val selectedDistrictIds: MutableSet<String> = mutableSetOf()

    /**
     * This stays null until setupRecycler attaches the adapter, and it stays null when the list is
     * empty, so the notify calls below are skipped in those cases.
     */
    private var adapter: CountryAdapter? = null

    /**
     * With no countries the empty view is shown and the method returns early, so no state is
     * restored and the confirm button is never updated.
     */
    override fun setupRecycler() {
        if (countries.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            return
        }
        seedFromArguments()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val countryAdapter = CountryAdapter()
        recyclerView.adapter = countryAdapter
        adapter = countryAdapter
        updateConfirmEnabled(isConfirmEnabled())
    }

    /**
     * LinkedHashMap keeps countries in the order of their first appearance, and a repeated country
     * id keeps the first entry. A district that arrives before its country is held in
     * pendingDistricts and adopted once that country appears. Districts whose country never
     * appears are dropped. For example, rows [district a (parent X), country X, district b (parent
     * X)] give X with districts [a, b].
     */
    private fun buildCountryList(): List<Country> {
        val byId = LinkedHashMap<String, Country>()
        // Districts listed before their parent country, keyed by parent id.
        val pendingDistricts = LinkedHashMap<String, MutableList<District>>()
        for (item in fullList) {
            when (item["locationKind"]) {
                "country" -> {
                    val id = item["id"].orEmpty()
                    val label = item["label"].orEmpty()
                    if (id.isNotEmpty() && byId[id] == null) {
                        byId[id] = Country(id, label, pendingDistricts.remove(id) ?: ArrayList())
                    }
                }
                "district" -> {
                    val id = item["id"].orEmpty()
                    val label = item["label"].orEmpty()
                    val parentId = item["parentRegionId"].orEmpty()
                    // Rows without an id or a parent cannot be placed or selected, so they are
                    // skipped, just as a country with an empty id is.
                    if (id.isEmpty() || parentId.isEmpty()) continue
                    val district = District(id, label)
                    val country = byId[parentId]
                    if (country != null) {
                        // Country is an immutable data class, so adding a district replaces the
                        // map entry with a copy that holds a longer list.
                        byId[parentId] = country.copy(districts = country.districts + district)
                    } else {
                        pendingDistricts.getOrPut(parentId) { ArrayList() }.add(district)
                    }
                }
                else -> Unit
            }
        }
        return byId.values.toList()
    }

    /**
     * Restores the previous selection from `currentSelectedId` /
     * `currentLocationKind` / `currentDistrictIds`.
     */
    private fun seedFromArguments() {
        // Without a previous id there is nothing to restore, and confirm stays disabled.
        val selectedId = currentSelectedId ?: return
        val seedKind = arguments?.getString(
            "aichat_picker_current_location_kind",
        )
        // For "country" the country is made active without expanding it or checking any district,
        // which reads as the whole country. If the id matches no country, nothing is restored.
        when (seedKind) {
            "country" -> {
                val target = countries.firstOrNull { it.regionId == selectedId } ?: return
                activeRegionId = target.regionId
            }
            "district" -> {
                // For "district" the parent is found by scanning every country's districts, and it
                // is expanded so the checked row is visible.
                val parent = countries.firstOrNull { c ->
                    c.districts.any { it.albumId == selectedId }
                } ?: return
                activeRegionId = parent.regionId
                expanded.add(parent.regionId)
                selectedDistrictIds.add(selectedId)
            }
            "district_aggregate" -> {
                val target = countries.firstOrNull { it.regionId == selectedId } ?: return
                activeRegionId = target.regionId
                expanded.add(target.regionId)
                val csv = arguments?.getString(
                    "aichat_picker_current_district_ids",
                ).orEmpty()
                if (csv.isNotEmpty()) {
                    // Blank entries are dropped, so "a,,b" restores {a, b}.
                    csv.split(",").filter { it.isNotBlank() }.forEach { selectedDistrictIds.add(it) }
                }
            }
            else -> Unit
        }
    }

    override fun isConfirmEnabled(): Boolean = activeRegionId != null

    /**
     * Returns null when nothing is active or the active id is no longer in the list. If a country
     * has 4 districts and 2 are checked, the result is kind district_aggregate, label "Name (2/4)"
     * and the two ids joined in district order. With 0 or 4 checked, the result is kind country. A
     * country with no districts always counts as the whole country.
     */
    override fun buildResultBundle(): Bundle? {
        val regionId = activeRegionId ?: return null
        val active = countries.firstOrNull { it.regionId == regionId } ?: return null
        val checked = active.districts.filter { selectedDistrictIds.contains(it.albumId) }
        // No district checked, or all of them checked, means the whole country.
        val wholeCountry = checked.isEmpty() ||
            (active.districts.isNotEmpty() && checked.size == active.districts.size)
        return if (wholeCountry) {
            Bundle().apply {
                putString("result_id", active.regionId)
                putString("result_label", active.name)
                putString("result_location_kind", "country")
            }
        } else {
            Bundle().apply {
                putString("result_id", active.regionId)
                putString(
                    "result_label",
                    "${active.name} (${checked.size}/${active.districts.size})",
                )
                putString("result_location_kind", "district_aggregate")
                putString("result_district_ids", checked.joinToString(",") { it.albumId })
            }
        }
    }

    private fun toggleExpand(regionId: String) {
        // remove returns false when the id is absent, and in that case the id is added, which
        // makes this a toggle.
        if (!expanded.remove(regionId)) {
            expanded.add(regionId)
        }
        val idx = countries.indexOfFirst { it.regionId == regionId }
        if (idx >= 0) adapter?.notifyItemChanged(idx)
    }

    private fun setActiveCountry(regionId: String) {
        // Clicking the active country while some of its districts are checked does not return
        // here. It goes on and clears them, which returns the choice to the whole country.
        if (activeRegionId == regionId && selectedDistrictIds.isEmpty()) return  // already country-level: no-op
        var previous = activeRegionId
        // When the same country is clicked again, previous is set to null so that row is notified
        // only once below.
        if (previous == null || previous == regionId) {
            previous = null
        }
        activeRegionId = regionId
        // Mutual exclusion: drop ALL district selections.
        selectedDistrictIds.clear()
        val oldIdx = if (previous != null) countries.indexOfFirst { it.regionId == previous } else -1
        val newIdx = countries.indexOfFirst { it.regionId == regionId }
        if (oldIdx >= 0) adapter?.notifyItemChanged(oldIdx)
        if (newIdx >= 0 && newIdx != oldIdx) adapter?.notifyItemChanged(newIdx)
        updateConfirmEnabled(isConfirmEnabled())
    }

    /**
     * The radio shows as checked when no district is checked or when all districts of the active
     * country are checked. Both cases mean the whole country, matching buildResultBundle.
     */
    private fun isCountryFullySelected(country: Country): Boolean {
        if (country.regionId != activeRegionId) return false
        if (selectedDistrictIds.isEmpty()) return true
        return country.districts.all { selectedDistrictIds.contains(it.albumId) }
    }

    /**
     * The adapter refreshes the row of activeRegionId, so callers that change country first call
     * setActiveCountry. Unchecking the last district leaves the set empty, which reads as the
     * whole country again, and confirm stays enabled.
     */
    private fun toggleDistrict(districtId: String) {
        if (selectedDistrictIds.contains(districtId)) selectedDistrictIds.remove(districtId)
        else selectedDistrictIds.add(districtId)
        val regionId = activeRegionId
        val idx = if (regionId != null) countries.indexOfFirst { it.regionId == regionId } else -1
        if (idx >= 0) adapter?.notifyItemChanged(idx)
        updateConfirmEnabled(isConfirmEnabled())
    }

    private inner class CountryAdapter : RecyclerView.Adapter<CountryVH>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryVH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.aichat_picker_location_section, parent, false)
            return CountryVH(v)
        }
        override fun getItemCount(): Int = countries.size
        override fun onBindViewHolder(holder: CountryVH, position: Int) {
            holder.bind(countries[position])
        }
    }

    private inner class CountryVH(v: View) : RecyclerView.ViewHolder(v) {
        private val expand: ImageView = v.findViewById(R.id.iv_aichat_country_expand)
        private val countrySelect: LinearLayout = v.findViewById(R.id.ll_aichat_country_select)
        private val countryRadio: RadioButton = v.findViewById(R.id.rb_aichat_country)
        private val countryTitle: TextView = v.findViewById(R.id.tv_aichat_country_title)
        private val districts: LinearLayout = v.findViewById(R.id.ll_aichat_districts)

        /**
         * Holders are recycled across countries, so the listeners are set again on every bind and
         * capture this country's id.
         */
        fun bind(country: Country) {
            countryTitle.text = country.name
            // Country row "selected" when the entire country is picked.
            countryRadio.isChecked = isCountryFullySelected(country)
            // Expand chevron: rotated 270° when collapsed.
            expand.rotation = if (expanded.contains(country.regionId)) 0f else 270f
            expand.setOnClickListener { toggleExpand(country.regionId) }
            countrySelect.setOnClickListener { setActiveCountry(country.regionId) }
            // Render districts only when expanded.
            districts.removeAllViews()
            if (expanded.contains(country.regionId)) {
                districts.visibility = View.VISIBLE
                val inflater = LayoutInflater.from(districts.context)
                country.districts.forEach { d ->
                    val row = inflater.inflate(
                        R.layout.aichat_picker_location_district, districts, false,
                    )
                    val cb = row.findViewById<CheckBox>(R.id.cb_aichat_district)
                    row.findViewById<TextView>(R.id.tv_aichat_district).text = d.name
                    cb.isChecked = selectedDistrictIds.contains(d.albumId)
                    row.setOnClickListener {
                        // A click in another country first clears all other selections and makes
                        // this country active, and only then toggles the district. Within the
                        // active country it only toggles.
                        if (activeRegionId != country.regionId) {
                            // Switching country → reset others
                            setActiveCountry(country.regionId)
                        }
                        toggleDistrict(d.albumId)
                    }
                    districts.addView(row)
                }
            } else {
                districts.visibility = View.GONE
            }
        }
    }

    companion object {
        const val TAG: String = "AiChatLocationPicker"

        /**
         * The optional values are written only when they are non-null, so a missing key reads back
         * as null and seedFromArguments skips restoring. The field is fixed to "location", and
         * fullList is stored with putSerializable.
         */
        fun newInstance(
            requestKey: String,
            title: String,
            fullList: ArrayList<HashMap<String, String>>,
            currentSelectedId: String?,
            currentLocationKind: String?,
            currentDistrictIds: String?,
        ): AiChatLocationPickerFragment {
            val frag = AiChatLocationPickerFragment()
            frag.arguments = Bundle().apply {
                putString("aichat_picker_request_key", requestKey)
                putString("aichat_picker_field", "location")
                putString("aichat_picker_title", title)
                putSerializable("aichat_picker_full_list", fullList)
                if (currentSelectedId != null) {
                    putString("aichat_picker_current_selected_id", currentSelectedId)
                }
                if (currentLocationKind != null) {
                    putString("aichat_picker_current_location_kind", currentLocationKind)
                }
                if (currentDistrictIds != null) {
                    putString("aichat_picker_current_district_ids", currentDistrictIds)
                }
            }
            return frag
        }
    }
}
