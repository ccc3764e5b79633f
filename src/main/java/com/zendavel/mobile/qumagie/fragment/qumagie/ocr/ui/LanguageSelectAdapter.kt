/*
 * Backs a single-choice list of language names with one row checked. The checked index lives in
 * the adapter, and setSelectedIndex stores a new one and redraws the rows. getView reuses recycled
 * rows, so it sets the check state on every call. An index outside the list, such as -1, leaves no
 * row checked.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.ocr.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView

/** The OCR language list: one checkable row per language, the chosen one checked. */
class LanguageSelectAdapter(
    private val context: Context,
    private val languages: List<String>,
    private var selectedIndex: Int
) : BaseAdapter() {

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
        notifyDataSetChanged()
    }

    override fun getCount(): Int = languages.size

    override fun getItem(position: Int): String = languages[position]

    /**
     * The id is simply the row position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = (convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false)) as CheckedTextView
        view.text = languages[position]
        // Set on every call, so a recycled row doesn't keep the previous row's check.
        view.isChecked = position == selectedIndex
        return view
    }
}
