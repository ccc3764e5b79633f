/*
 * Sealed sign-in outcomes: Authenticated carries a qid, and BiometricAuthenticated carries an
 * access and refresh token pair.
 */
package com.lanmetro.base.wrapper.qid

sealed class QidState {
    object Success : QidState()
    class Authenticated(val qid: String) : QidState()
    object WaitForWebViewResult : QidState()
    class BiometricAuthenticated(val accessToken: String, val refreshToken: String) : QidState()

}
