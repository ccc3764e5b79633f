/*
 * Holds a file check result as strings, with every field except utc defaulting to "0" rather than
 * empty.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo

data class fileCheck(
    var status: String = "0",
    var md5: String = "0",
    var utc: String = "",
    var id: String = "0",
    var timestamp: String = "0"

)
