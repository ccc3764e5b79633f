package com.zendavel.media.vlc

import android.content.Context
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.interfaces.ILibVLC

/**
 * The one LibVLC instance that every player of the app creates its MediaPlayer on.
 */
object VLCInstance {
    private var libVLC: ILibVLC? = null
    private var appContext: Context? = null

    /**
     * Creates the instance on first use and hands back the same one afterwards. Callers catch the
     * IllegalStateException thrown when LibVLC cannot start.
     */
    @Synchronized
    @Throws(IllegalStateException::class)
    fun init(context: Context): ILibVLC {
        val ctx = context.applicationContext ?: context
        appContext = ctx
        return libVLC ?: try {
            LibVLC(ctx, VLCOptions.libOptions).also { libVLC = it }
        } catch (e: UnsatisfiedLinkError) {
            throw IllegalStateException("LibVLC initialisation failed: " + e.message)
        }
    }

    /**
     * Releases the instance and starts a new one on the same context, so changed options apply.
     */
    @Synchronized
    fun restart() {
        libVLC?.release()
        libVLC = null
        appContext?.let { init(it) }
    }
}
