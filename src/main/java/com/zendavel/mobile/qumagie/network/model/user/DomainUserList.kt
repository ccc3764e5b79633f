package com.zendavel.mobile.qumagie.network.model.user

import com.google.gson.annotations.SerializedName

/**
 * Domain user information returned by API.
 *
 * @property status administrator validation information.
 * @property timestamp server query time.
 * @property total total count of domain user and group.
 * @property trustedDomain trust domain information.
 * @property users users information.
 * @constructor Creates a DomainUserList.
 */
data class DomainUserList(
    @SerializedName("status")
    val status: String = "",
    @SerializedName("timestamp")
    val timestamp: String = "",
    @SerializedName("total")
    val total: Int = 0,
    @SerializedName("trustedDomain")
    val trustedDomain: TrustedDomain? = null,
    @SerializedName("users")
    val users: List<User>? = null
)
