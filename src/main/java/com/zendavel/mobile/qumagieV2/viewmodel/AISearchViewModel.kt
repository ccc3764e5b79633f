/*
 * Provides an image-search view model. extractImageVector runs on the Default dispatcher, logs,
 * and returns an empty string. getImageBitmap loads a bitmap on the IO dispatcher through
 * PhotoDisplayUtil. removeCacheImageModel delegates cache removal to AssetUtils.
 */
package com.zendavel.mobile.qumagieV2.viewmodel

import android.graphics.Bitmap

import androidx.lifecycle.ViewModel

import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.util.onnxutil.AssetUtils
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AISearchViewModel : ViewModel() {

    /**
     * The entry argument is not read, so every call yields an empty string, whatever the entry is.
     */
    suspend fun extractImageVector(entry: QCL_MediaEntry?): String {
        return withContext(Dispatchers.Default) {
            DebugLog.log("[extractImageVector] image search disabled, return empty vector")
            ""
        }
    }

    private suspend fun getImageBitmap(entry: QCL_MediaEntry?): Bitmap? {
        return withContext(Dispatchers.IO) {
            try {
                if (entry == null) {
                    return@withContext null
                }
                // Non-local entries are loaded from the entry itself. Local ones are loaded by
                // path plus integer width and height.
                if (!entry.isLocalFile()) {
                    return@withContext PhotoDisplayUtil.instance?.getImageBitmap(entry, "1")
                } else {
                    // A missing width or height becomes 0. A non-numeric string makes toInt throw,
                    // and the catch below turns that into null.
                    return@withContext PhotoDisplayUtil.instance?.getLocalImageBitmapForImageSearch(entry.getPath(), (entry.getWidth() ?: "0").toInt(), (entry.getHeight() ?: "0").toInt())
                }
            } catch (e: Exception) {
                // Every exception ends as a null bitmap. When the exception has no message, an
                // empty line is logged.
                DebugLog.log(e.message ?: "")
                return@withContext null
            }
        }
    }

    fun removeCacheImageModel() {
        AssetUtils.removeLegacyAssetCache()
    }

}
