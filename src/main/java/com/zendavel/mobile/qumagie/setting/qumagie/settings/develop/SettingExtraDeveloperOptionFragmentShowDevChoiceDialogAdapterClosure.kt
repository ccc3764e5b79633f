/*
 * Backs a single-choice dialog list in which each row shows the title and summary of one option
 * pair, and only the row whose position equals checked has its radio button checked.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.TextView

import com.zendavel.mobile.qumagie.R

class SettingExtraDeveloperOptionFragmentShowDevChoiceDialogAdapterClosure internal constructor(
    private val options: List<Pair<String, String>>,
    private val inflater: LayoutInflater,
    private val checked: Int,
    context: Context,
) : ArrayAdapter<Pair<String, String>>(context, 0, options) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given, and otherwise inflates a new row without
        // attaching it to parent.
        val view = convertView ?: inflater.inflate(
            R.layout.item_dev_single_choice_with_summary, parent, false
        )
        val (title, summary) = options[position]
        view.findViewById<RadioButton>(R.id.rb_dev_choice).apply {
            text = title
            // This is set on every bind so that a reused row loses a stale check; with checked 2,
            // only row 2 ends up checked.
            isChecked = position == checked
        }
        view.findViewById<TextView>(R.id.tv_dev_choice_summary).text = summary
        return view
    }
}
