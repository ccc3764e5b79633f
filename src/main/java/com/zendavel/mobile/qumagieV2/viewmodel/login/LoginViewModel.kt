/*
 * View model with a one-shot login success event carrying a String, plus a check for bare host
 * names.
 */
package com.zendavel.mobile.qumagieV2.viewmodel.login

import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent

class LoginViewModel : ViewModel() {
    val loginSuccessEvent = LiveEvent<String>()

    /**
     * For example, "mynas" gives true, "a.b" and "host:8080" give false, and an empty string gives
     * false.
     */
    protected fun canAppendMyQnapCloud(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        val ownDomainPosition = url.indexOf(".")
        val portPosition = url.indexOf(":")
        return ownDomainPosition < 0 && portPosition < 0
    }
}
