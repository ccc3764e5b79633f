/*
 * Holds one process-wide Context that initContext sets; get throws if it is called before
 * initContext.
 */
package com.zendavel.media.vlc.util

import android.content.Context

object VLC_ContextHelper {
    private lateinit var ctx: Context
    @JvmStatic
    fun initContext (ctx:Context) {
        this.ctx = ctx
    }

    @JvmStatic
    fun get (): Context {
        return ctx
    }
}
