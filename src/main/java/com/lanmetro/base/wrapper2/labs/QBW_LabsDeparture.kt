package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsChangelogType

/**
 * 功能離開 Labs 時的結構化訊號。
 */
data class QBW_LabsDeparture(
    val featureId: String,
    val type: QBU_LabsChangelogType
)
