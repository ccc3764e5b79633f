/*
 * Holds three integer conflict strategies for one server: copy/move, upload and download.
 */
package com.zendavel.mobile.qumagieV2.repository.servers

data class ServerExtraData(
    val conflictStrategy: Int,
    val uploadConflictStrategy: Int,
    val downloadConflictStrategy: Int
)
