/*
 * Immutable value grouping a path with nullable cuid and mac0 strings.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

data class AutoUploadDestinationSnapshot(
    val path: String,
    val cuid: String?,
    val mac0: String?
)
