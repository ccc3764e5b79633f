package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Default permission return by API.
 *
 * @property scope what type of file access policy.
 * @property customPermission custom permission information.
 * @constructor Creates a DefaultPermission.
 */
data class DefaultPermission(
    val scope: String,
    @SerializedName("customPermission")
    val customPermission: CustomPermission
)
