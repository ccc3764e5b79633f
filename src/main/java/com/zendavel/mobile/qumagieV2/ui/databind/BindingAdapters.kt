/*
 * Lets layouts fill a Spinner with strings and two-way bind its selected string. The selection
 * setter can only match once the entries adapter is set; choosing an item calls the binding's
 * listener, which then reads the choice back through the inverse getter.
 */
package com.zendavel.mobile.qumagieV2.ui.databind

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener

@BindingAdapter("entries")
fun setSpinnerEntries(spinner: Spinner, entries: List<String>?) {
    // A null list returns early and leaves any earlier adapter in place.
    if (entries == null)
        return
    val adapter = ArrayAdapter(spinner.context, android.R.layout.simple_spinner_item, entries)
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    spinner.adapter = adapter
}

@BindingAdapter(value = ["selectedValue", "selectedValueAttrChanged"], requireAll = false)
fun setSpinnerSelectedValue(spinner: Spinner, value: String?, listener: InverseBindingListener?) {
    if (spinner.adapter != null && value != null) {
        // Items are compared by equality; e.g. entries [A, B, C] with value B gives 1, and a value
        // not in the list falls back to position 0.
        val selectedPos = (0 until spinner.adapter.count)
            .firstOrNull { spinner.adapter.getItem(it) == value } ?: 0
        if (spinner.selectedItemPosition != selectedPos) {
            spinner.setSelection(selectedPos)

        }
        // The listener is only installed when an adapter and a non-null value are both present.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                pos: Int,
                id: Long
            ) {
                listener?.onChange()
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }
    }
}

/**
 * A selected item that is not a String reads back as null.
 */
@InverseBindingAdapter(attribute = "selectedValue", event = "selectedValueAttrChanged")
fun getSpinnerSelectedValue(spinner: Spinner): String? = spinner.selectedItem as? String
