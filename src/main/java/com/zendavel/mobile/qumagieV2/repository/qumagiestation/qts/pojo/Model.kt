/*
 * Holds four model-name strings, a platform string and two integer flags, all defaulting to empty
 * or zero.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

data class Model(
    var modelName: String = "",
    var internalModelName: String = "",
    var customModelName: String = "",
    var displayModelName: String = "",
    var platform: String = "",
    var encryptfsSupported: Int = 0,
    var storage_v2: Int = 0,

    )
