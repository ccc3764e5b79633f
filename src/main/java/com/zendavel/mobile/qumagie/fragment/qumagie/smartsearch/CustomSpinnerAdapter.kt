package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zendavel.mobile.qumagie.R

/**
 * A custom adapter for the spinner to display items with check icons and hide specific dividers.
 */
class CustomSpinnerAdapter(context: Context, private val items: Array<String>) :
    ArrayAdapter<String>(context, 0, items) {
    /**
     * Index into items of the row that gets the checkmark; starts at 0 so the first source is
     * checked before any selection arrives.
     */
    private var selectedPosition = 0

    /**
     * Sets the current selection for the spinner.
     *
     * @param position The new selected position.
     */
    fun setSelection(position: Int) {
        // Only stores the index; the dropdown rows pick it up the next time getDropDownView binds
        // them, no notify call is made here.
        selectedPosition = position
    }

    /**
     * Provides the view for the spinner's closed state (i.e., the part that is always visible).
     *
     * @param position The position in the data set.
     * @param convertView The recycled view to reuse, if available.
     * @param parent The parent ViewGroup.
     * @return The view to display the item.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_toolbar_item, parent, false)
        }
        // Both layouts must contain a TextView with id android.R.id.text1, or this throws on a
        // null result.
        val itemNameTextView = view!!.findViewById<TextView>(android.R.id.text1)
        itemNameTextView.text = items[position]
        return view
    }

    /**
     * Provides the view for an item in the spinner's dropdown list.
     *
     * @param position The position in the data set.
     * @param convertView The recycled view to reuse, if available.
     * @param parent The parent ViewGroup.
     * @return The view to display the item in the dropdown.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_spinner_dropdown_item, parent, false)
        }

        val itemNameTextView = view!!.findViewById<TextView>(android.R.id.text1)
        val checkmarkImageView = view.findViewById<ImageView>(R.id.checkmark)
        val divider = view.findViewById<View>(R.id.divider)

        itemNameTextView.text = items[position]

        // Show or hide the checkmark based on whether the item is selected.
        if (position == selectedPosition) {
            checkmarkImageView.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the checkmark's space, so item text stays aligned
            // whether or not the row is selected.
            checkmarkImageView.visibility = View.INVISIBLE
        }

        // Hide the divider for the last item in the list.
        if (position == items.size - 1) {
            divider.visibility = View.GONE
        } else {
            // Recycled rows may come from the last position with the divider hidden, so it has to
            // be set back to VISIBLE explicitly.
            divider.visibility = View.VISIBLE
        }

        return view
    }
}
