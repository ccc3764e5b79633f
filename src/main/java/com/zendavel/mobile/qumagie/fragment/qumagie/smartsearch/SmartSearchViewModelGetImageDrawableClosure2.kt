/*
 * Loads a media entry's image as a BitmapDrawable when called as a suspend function; the coroutine
 * scope argument is not used. Remote entries are fetched through the shared PhotoDisplayUtil
 * instance with the argument "1", and local entries by their path. A null entry, a missing
 * PhotoDisplayUtil instance, a null bitmap or any thrown Exception all give null.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.smartsearch

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * Get Image Drawable
 *
 * @param entry
 * @param resources
 * @return Drawable image
 */
internal class SmartSearchViewModelGetImageDrawableClosure2(
    private val entry: QCL_MediaEntry?,
    private val resources: Resources?
) : suspend (CoroutineScope) -> BitmapDrawable? {

    override suspend fun invoke(scope: CoroutineScope): BitmapDrawable? {
        try {
            return if (entry == null) {
                null
            } else {
                    val bitmap: Bitmap?
                    bitmap = if (!entry.isLocalFile) {
                        // This returns null from the whole invoke call, not just from this branch,
                        // when no shared instance exists.
                        val photoDisplayUtil = PhotoDisplayUtil.instance?:return null
                        val url = photoDisplayUtil.getImageBitmap(entry, "1")
                        url
                    } else {
                        val photoDisplayUtil = PhotoDisplayUtil.instance?:return null
                        photoDisplayUtil.getLocalImageBitmap(entry.path)
                    }
                if (bitmap != null) {
                    return BitmapDrawable(resources, bitmap)
                }
                null
            }
        } catch (e: Exception) {
            // After logging, execution falls through to the final return of null.
            DebugLog.log(e)
        }
        return null
    }
}
