/*
 * Sealed parent of media grid items with stable IDs and date keys.
 */
package com.zendavel.mobile.qumagieV2.model.photo

sealed class BaseMediaData : GridViewData() {
    abstract val stableID: String

    abstract val yearMonth: String?
    abstract val yearMonthDay: String?
}
