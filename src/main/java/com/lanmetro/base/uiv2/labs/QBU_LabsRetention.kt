/*
 * Three possible retention answers; a null retention in the UI state means none chosen yet.
 */
package com.lanmetro.base.uiv2.labs

enum class QBU_LabsRetention {
    YES,
    NO,
    UNDECIDED,
}
