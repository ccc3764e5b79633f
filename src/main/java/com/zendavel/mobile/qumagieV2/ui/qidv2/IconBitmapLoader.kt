/*
 * Decodes a QID account's thumbnail into a bitmap.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.zendavel.mobile.qumagieV2.model.qid.QidAccount
import kotlinx.coroutines.coroutineScope

internal suspend fun loadIconBitmap(qid: QidAccount): Bitmap? = coroutineScope {
    val thumbFile = qid.thumbFile
    // Runs on the caller's dispatcher, since coroutineScope switches no thread; null means the
    // file could not be decoded.
    return@coroutineScope BitmapFactory.decodeFile(thumbFile?.absolutePath)
}
