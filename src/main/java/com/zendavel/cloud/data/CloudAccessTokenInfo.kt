/*
 * Holds token metadata parsed from JSON (client, scopes, expires_in lifetime, user), skipping
 * unknown JSON fields instead of failing.
 */
package com.zendavel.cloud.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class CloudAccessTokenInfo
constructor(@JsonProperty("client_id") val clientId: String = "",
            val scope: List<String> = emptyList(),
            @JsonProperty("expires_in") val expiresIn: Long = 0,
            @JsonProperty("user_id") val userId: String = "")
