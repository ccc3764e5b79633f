/*
 * Single-choice list adapter that shows each map's label in a TextView row and highlights at most
 * one selected row through its selected state and text color. The selection lives only in
 * selectedIndex, which starts at the row whose id matches initialSelectedId. A click moves the
 * selection, rebinds the old and new rows, and reports the new item through onSelectionChanged.
 * Rows are flexbox items that neither grow nor shrink.
 */
package com.zendavel.mobile.qumagieV2.ui.aichat.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.zendavel.mobile.qumagie.R

/**
 * [AiChatPickerDialogFragment] 內部使用的單選列表 adapter。
 *
 * 每列為一個 [TextView]（`qumagie_search_select_tag_text.xml`），透過 selected state 切換顏色。
 * - Selected：`R.color.primary_color` + `setSelected(true)`
 * - Unselected：[com.zendavel.media.R.color.qbu_text_color_primary]
 *
 * 資料格式：`List<Map<String, String>>`，以 `KEY_ID` 與 `KEY_LABEL` 取值。
 *
 * @param items 完整清單
 * @param initialSelectedId 初始 highlight 的 id（對應 `KEY_ID`）
 * @param onSelectionChanged 點選變更時 invoke，回傳新選中的 item（或 null）
 */
class AiChatPickerAdapter(
    private val items: List<Map<String, String>>,
    initialSelectedId: String?,
    private val onSelectionChanged: (Map<String, String>?) -> Unit
) : RecyclerView.Adapter<AiChatPickerAdapter.VH>() {

    companion object {
        const val KEY_ID    = "id"
        const val KEY_LABEL = "label"
    }

    /**
     * This is -1 when no row matches, which equals RecyclerView.NO_POSITION, so the first click
     * has no old row to rebind.
     */
    private var selectedIndex: Int = items.indexOfFirst { it[KEY_ID] == initialSelectedId }

    /** 回目前 highlight 的 item；若無則回 null。 */
    fun selectedItem(): Map<String, String>? =
        if (selectedIndex in items.indices) items[selectedIndex] else null

    class VH(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val tv = LayoutInflater.from(parent.context)
            .inflate(R.layout.qumagie_search_select_tag_text, parent, false) as TextView
        // 取用 TextView 的 FlexboxLayoutManager.LayoutParams（若不是則以原寬高建立新的），
        // 並把 flexGrow / flexShrink 歸零。
        var params = tv.layoutParams as? FlexboxLayoutManager.LayoutParams
        /**
         * When the inflated params are not flexbox params, new ones are built with the same width
         * and height.
         */
        if (params == null) {
            params = FlexboxLayoutManager.LayoutParams(tv.layoutParams.width, tv.layoutParams.height)
            tv.layoutParams = params
        }
        /**
         * With zero grow and shrink, each chip keeps its own size instead of stretching or
         * squeezing to fill a flex line.
         */
        params.flexGrow   = 0f
        params.flexShrink = 0f
        return VH(tv)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        val label = item[KEY_LABEL].orEmpty()
        val isSelected = position == selectedIndex
        holder.text.text = label
        holder.text.isSelected = isSelected
        // Selected 用 primary_color；unselected 用 qbu_text_color_primary。
        val ctx = holder.text.context
        holder.text.setTextColor(
            if (isSelected) ContextCompat.getColor(ctx, R.color.primary_color)
            else           ContextCompat.getColor(ctx, com.zendavel.media.R.color.qbu_text_color_primary)
        )
        holder.text.setOnClickListener {
            val prev = selectedIndex
            // A click on the already selected row does nothing, so clicks can never clear the
            // selection.
            if (prev == position) return@setOnClickListener
            selectedIndex = position
            // For example, moving from row 2 to row 5 rebinds row 2 to drop its highlight and row
            // 5 to gain it.
            if (prev != RecyclerView.NO_POSITION) notifyItemChanged(prev)
            notifyItemChanged(selectedIndex)
            onSelectionChanged(selectedItem())
        }
    }
}
