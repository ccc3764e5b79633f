package com.zendavel.mobile.qumagie.fragment.qumagie.share.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.zendavel.mobile.qumagie.R

/**
 * The share link's type spinner: each row shows the type name (tv_link_type); the drop-down arrow
 * shows only on the closed spinner, not in the open list.
 */
class LinkTypeAdapter(
    context: Context,
    private val layoutRes: Int,
    linkTypes: List<String>
) : ArrayAdapter<String>(context, layoutRes, linkTypes) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent, true)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(position, convertView, parent, false)

    private fun bind(position: Int, convertView: View?, parent: ViewGroup, showArrow: Boolean): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutRes, parent, false)
        view.findViewById<TextView>(R.id.tv_link_type)?.text = getItem(position)
        view.findViewById<ImageView>(R.id.iv_dropdown)?.visibility = if (showArrow) View.VISIBLE else View.GONE
        return view
    }
}
