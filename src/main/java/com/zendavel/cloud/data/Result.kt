/*
 * One region entry; its snake_case property names match the JSON keys unchanged.
 */
package com.zendavel.cloud.data

data class Result(
        val is_default: Boolean = false,
        val is_preview: Boolean = false,
        val region: String = "",
        val region_category: String = ""
)
