/*
 * Pairs a status string with the ProgressResult that holds progress for each indexing task.
 */
package com.zendavel.mobile.qumagie.network.model.albums

data class AlbumIndexProgress(
    val status: String,
    val result: ProgressResult
)
