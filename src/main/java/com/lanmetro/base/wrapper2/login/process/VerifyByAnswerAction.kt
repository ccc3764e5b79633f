/*
 * Holds either the user's typed answer or a request to return up a level.
 */
package com.lanmetro.base.wrapper2.login.process

sealed class VerifyByAnswerAction {
    data class UserInput(var answer: String): VerifyByAnswerAction()

    object BackToUpLevel: VerifyByAnswerAction()
}
