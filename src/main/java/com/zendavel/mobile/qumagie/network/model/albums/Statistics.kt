/*
 * Holds the done and total counts of one ResultInfo task.
 */
package com.zendavel.mobile.qumagie.network.model.albums

data class Statistics(
    val done: Int,
    val total: Int,
)
