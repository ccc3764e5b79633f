/*
 * Jackson maps a recent-files response into this class, with the JSON key "data" going to datas
 * and the other keys matching property names.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every constructor parameter has a default, so Kotlin generates a no-arg constructor for Jackson,
 * and keys missing from the JSON keep these defaults.
 */
data class recent_list(
    @JsonProperty("data")
    var datas: List<Data> = listOf(),
    var tz: String = "",
    var utc: String = "",
    var error: Int = 0,
    var cause: String = ""

){
    /**
     * st_size and the three st_*time fields are Long, so values above the Int range still fit.
     */
    data class Data(
        var id: Int = 0,
        var ip: String = "",
        var app: String = "",
        var user: Int = 0,
        var type: Int = 0,
        var path: String = "",
        var time: String = "",  //Datetime
        var action: Int = 0,
        var client_id: String = "",
        var client_app: String = "",
        var client_agent: String = "",
        var st_uid: Int = 0,
        var st_gid: Int = 0,
        var st_size: Long = 0,
        var st_mode: Int = 0,
        var st_atime: Long = 0,
        var st_ctime: Long = 0,
        var st_mtime: Long = 0,
        var is_remote: Int = 0,
        var exist: Int = 0,
        var display_path: String = "",
        var original_path: String = "",
    ){
        companion object {
            /**
             * Quoted 'T' is a literal, and Z parses a numeric zone offset such as +0800.
             */
            const val SIMPLE_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssZ"
        }
    }
}
