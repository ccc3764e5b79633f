/*
 * Immutable value bundling a qid, display name, emails and phones, with optional userID and site.
 */
package com.zendavel.cloud.data

data class TokenInfo(
        val qid: String,
        val qidDisplayName: String,
        val emails: List<String>,
        val phones: List<String>,
        val userID: String = "",
        val site: String = ""
)
