/*
 * Counts transfer items that remain, failed and completed.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer

data class TransferItemCount(
    val remainCount: Long,
    val failedCount: Long,
    val completeCount: Long
)
