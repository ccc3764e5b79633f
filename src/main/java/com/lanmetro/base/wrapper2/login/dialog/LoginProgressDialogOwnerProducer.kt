/*
 * Wraps an owner-producing function as a class and calls it again on each invoke, without caching
 * the result.
 */
package com.lanmetro.base.wrapper2.login.dialog

import androidx.lifecycle.ViewModelStoreOwner

class LoginProgressDialogOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
