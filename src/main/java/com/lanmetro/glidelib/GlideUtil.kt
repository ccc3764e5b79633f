package com.lanmetro.glidelib

import android.content.Context
import java.io.File

object GlideUtil {
    /**
     * Deletes the cached files whose names start with [prefix] (e.g. a server's uid), anywhere
     * under the app's cache folder.
     */
    fun clearCacheFileByPrefix(context: Context, prefix: String) {
        if (prefix.isEmpty()) return
        context.cacheDir.walkBottomUp()
            .filter { it.isFile && it.name.startsWith(prefix) }
            .forEach(File::delete)
    }
}
