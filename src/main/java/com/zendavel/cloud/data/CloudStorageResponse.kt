/*
 * Reply envelope for Jackson: status fields, a paging cursor with a has_more flag, and a generic
 * payload read from the result key.
 */
package com.zendavel.cloud.data

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

data class CloudStorageResponse<out T>(
    val code: String = "",
    val message: String = "",
    val errors: JsonNode? = null,
    val cursor: String = "",
    @JsonProperty("has_more")
    val hasMore: Boolean = false,
    @JsonProperty("result")
    val data: T?
)
