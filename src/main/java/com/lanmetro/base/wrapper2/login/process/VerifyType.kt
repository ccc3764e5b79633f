/*
 * Says which kind of verification was used and carries its answer or code.
 */
package com.lanmetro.base.wrapper2.login.process

sealed class VerifyType {
    data class ByAnswer(var answer: String): VerifyType()

    data class ByCode(var code: String): VerifyType()
}
