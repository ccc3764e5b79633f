/*
 * A verification step either submits a code or asks for another way.
 */
package com.lanmetro.base.wrapper2.login.process

sealed class VerifyAction {
    data class ByCode(var code: String): VerifyAction()

    object ByOtherWay: VerifyAction()
}
