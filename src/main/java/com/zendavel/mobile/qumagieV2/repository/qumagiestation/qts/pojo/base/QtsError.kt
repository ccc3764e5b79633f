/*
 * Shared status fields of a QTS response: version, build, numeric status and success flag.
 */
package com.zendavel.mobile.qumagieV2.repository.qumagiestation.qts.pojo.base

interface QtsError {
    var version: String
    var build: String
    var status: Int
    var success: String
}
