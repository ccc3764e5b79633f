/*
 * Holds an id, name and permission as strings, with no Gson name mappings.
 */
package com.zendavel.mobile.qumagie.network.model.user

data class Users(
    val id: String,
    val name: String,
    val permission: String
)
