package com.lanmetro.base.wrapper2.labs

import com.lanmetro.base.uiv2.labs.QBU_LabsRetention

/**
 * Wire mapping for the retention answer: [QBU_LabsRetention] ↔ DCS value string.
 *
 * An unmapped or null value maps to null.
 */
object QBW_LabsRetentionCodec {

    const val VALUE_YES = "yes"
    const val VALUE_NO = "no"
    const val VALUE_UNDECIDED = "undecided"

    fun dcsValueOf(retention: QBU_LabsRetention): String = when (retention) {
        QBU_LabsRetention.YES -> VALUE_YES
        QBU_LabsRetention.NO -> VALUE_NO
        QBU_LabsRetention.UNDECIDED -> VALUE_UNDECIDED
    }

    /**
     * Matching goes through dcsValueOf, so the two directions cannot drift apart; the match is
     * case-sensitive, so "YES" gives null.
     */
    fun fromDcsValue(value: String?): QBU_LabsRetention? =
        QBU_LabsRetention.entries.find { dcsValueOf(it) == value }
}
