package com.lanmetro.base.uiv2.labs

import com.lanmetro.base.uiv2.R

/**
 * Presentation model for one optional-destination row: its key, label,
 * status tag, optional setup action and subtitle colour.
 */
data class QBU_LabsDestinationRow(
    val key: String,
    val labelRes: Int,
    val tagRes: Int,
    val setupActionRes: Int = 0,
    val subtitleColorRes: Int = R.color.qbu_labs_destination_subtitle
)
