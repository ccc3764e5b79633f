/*
 * Adapts a string array for a spinner whose dropdown rows show a check icon only on the row at a
 * stored selected position. That position starts at 0, so the first row is checked until
 * updateSelectedPosition is called.
 */
package com.zendavel.mobile.qumagieV2.ui.base.spinner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.zendavel.mobile.qumagie.databinding.LayoutCustomSpinnerDropdownItemWithCheckBinding

class CustomSpinnerWithCheckIconAdapter constructor(
    context: Context,
    resource: Int,
    items: Array<String>
) : ArrayAdapter<String>(context, resource, items) {

    private var mSelectedItemPosition: Int = 0

    fun updateSelectedPosition(position: Int) {
        // Does not notify the adapter, so the new check mark appears only when rows are next
        // bound.
        mSelectedItemPosition = position
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val ret: View
        val binding: LayoutCustomSpinnerDropdownItemWithCheckBinding

        if (convertView == null) {
            binding = LayoutCustomSpinnerDropdownItemWithCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ret = binding.root
            // The binding is kept in the tag so a recycled convertView can reuse it; the cast at
            // the else branch relies on this.
            ret.tag = binding
        } else {
            ret = convertView
            binding = convertView.tag as LayoutCustomSpinnerDropdownItemWithCheckBinding
        }

        binding.tvSpinnerValue.text = getItem(position)
        // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned whether or
        // not the row is checked.
        binding.ivSpinnerCheck.visibility = if (position != mSelectedItemPosition)
            View.INVISIBLE
        else
            View.VISIBLE

        return ret
    }
}
