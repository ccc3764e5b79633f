/*
 * Holds the full_path and recovery_path strings read from JSON, each defaulting to empty.
 */
package com.zendavel.cloud.data

import com.fasterxml.jackson.annotation.JsonProperty

class CloudObjectPath {
    @JsonProperty("full_path")
    val fullPath: String = ""

    @JsonProperty("recovery_path")
    val recoveryPath: String = ""
}
