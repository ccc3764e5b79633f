/*
 * Shared login state codes; state starts at 0, which matches none of them.
 */
package com.zendavel.mobile.qumagieV2.util

object LoginState {
    const val Unknown = -1
    const val NoNetwork = 1
    const val Logining = 2
    const val Logined = 3
    const val NotLogined = 4
    var state = 0
}
