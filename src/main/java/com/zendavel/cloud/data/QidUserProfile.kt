/*
 * User profile keyed by qid; the email and phone lists can still change after construction.
 */
package com.zendavel.cloud.data

data class QidUserProfile(
        val qid: String,
        val qidDisplayName: String,
        val emails:MutableList<String>,
        val phones:MutableList<String>,
        val userID:String = "",
        val site :String =  ""
){}
