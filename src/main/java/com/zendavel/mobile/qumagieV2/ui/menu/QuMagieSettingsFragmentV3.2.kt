package com.zendavel.mobile.qumagieV2.ui.menu

import android.view.View
import android.widget.TextView
import com.zendavel.mobile.qumagie.R

fun applyNavigationRowWithoutValue(row: View, title: String) {
    // Hiding the value view leaves only the title; a row lacking either view is skipped silently
    // by the safe calls.
    row.findViewById<View?>(R.id.tv_value)?.visibility = View.GONE
    row.findViewById<TextView?>(R.id.tv_title)?.text = title
}
