package com.zendavel.mobile.qumagie.login

import android.content.Context
import android.content.Intent

/**
 * The NAS list under the name the older screens start it by: the same screen as QuMagieLoginV2.
 */
class QPhotoLogin : QuMagieLoginV2() {
    companion object {
        /** Whether the splash asked for logging in to the last server by itself. */
        @JvmField
        var useAutoLogin = false

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, QPhotoLogin::class.java)
    }
}
