/*
 * Pairs a possibly null session with a flag for cache-only loading.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import com.lanmetro.common.library.datastruct.QCL_Session

data class ThumbnailSession(
    val session: QCL_Session?,
    val cacheOnly: Boolean
)
