/*
 * Immutable value carrying a progress update's title, message and status text; every field can be
 * omitted when constructing it.
 */
package com.lanmetro.base.wrapper.loginmanager.datastruct

data class QBW_ProgressUpdateInfo(
    val title: String = "",
    val message: String = "",
    val status: String = ""
)
