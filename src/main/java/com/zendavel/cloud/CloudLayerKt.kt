/*
 * Copies a list into a new CloudLayer, so the layer does not share the source list.
 */
package com.zendavel.cloud

inline fun <reified T> List<T>.toCloudLayer(cursor: String, isEndReached: Boolean): CloudLayer<T> {
    return CloudLayer(cursor, isEndReached, this.toMutableList())
}
