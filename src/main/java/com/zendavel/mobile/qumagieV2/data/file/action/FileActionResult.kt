/*
 * Pairs an item id with its action Status and keeps the raw code behind it, which defaults to 0.
 */
package com.zendavel.mobile.qumagieV2.data.file.action

data class FileActionResult(
    val id: String,
    val status: FileAction.Status,
    val orgErrorCode: Int = 0
)
