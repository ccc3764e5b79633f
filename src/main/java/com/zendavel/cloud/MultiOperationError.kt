/*
 * Describes one per-item failure carried in an error result's multiOpErrors list.
 */
package com.zendavel.cloud

data class MultiOperationError(val id: String, val code: String, val message: String)
