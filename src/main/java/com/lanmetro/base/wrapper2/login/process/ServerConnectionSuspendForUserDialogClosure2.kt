/*
 * A no-argument function object that always returns null when invoked.
 */
package com.lanmetro.base.wrapper2.login.process

internal object ServerConnectionSuspendForUserDialogClosure2 : () -> Nothing? {
    override fun invoke(): Nothing? = null
}
