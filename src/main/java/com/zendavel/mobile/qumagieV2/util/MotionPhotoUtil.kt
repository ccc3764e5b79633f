/*
 * Finds the video embedded in a motion photo. For HEIC it walks the top-level boxes looking for an
 * mpvd box and returns its size and offset. For JPEG it reads XMP through ExifInterface and
 * returns the Item:Length or MicroVideoOffset value. Both return zeros instead of throwing when
 * nothing is found or reading fails.
 */
package com.zendavel.mobile.qumagieV2.util

import android.net.Uri

import androidx.exifinterface.media.ExifInterface
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.FileDataSource
import androidx.media3.extractor.DefaultExtractorInput
import androidx.media3.extractor.ExtractorInput

import com.lanmetro.debugtools.DebugLog

import java.io.EOFException
import java.io.File
import java.io.IOException

import kotlin.text.Charsets

object MotionPhotoUtil {
    private const val TAG = "MotionPhotoExtractor"
    /**
     * Returns (size, offset): size covers the whole mpvd box including its 8-byte header, and
     * offset is where that header starts.
     */
    fun getHeicVideoSize(file: File): Pair<Long, Long> {
        val dataSource = FileDataSource()
        try {
            dataSource.open(DataSpec(Uri.fromFile(file)))
            val extractorInput: ExtractorInput =
                DefaultExtractorInput(dataSource, 0, file.length())
            var position: Long = 0
            while (true) {
                val buffer = ByteArray(8)
                try {
                    extractorInput.readFully(buffer, 0, 8)
                } catch (e: EOFException) {
                    break // EOF，结束
                }

                // Big-endian 32-bit box size: bytes 00 00 00 18 give 24, so the next header is
                // read 24 bytes further on.
                val size = ((buffer[0].toLong() and 0xFF shl 24)
                        or (buffer[1].toLong() and 0xFF shl 16)
                        or (buffer[2].toLong() and 0xFF shl 8)
                        or (buffer[3].toLong() and 0xFF))

                val type = String(buffer, 4, 4, Charsets.US_ASCII)
                // This is checked before the size test, so an mpvd header is returned even if its
                // size field is below 8.
                if (type == "mpvd") {
                    DebugLog.log("[getHeicVideoSize] Found mpvd box, path: ${file.path}, size: $size, offset: $position")
                    return Pair(size, position)
                }

                // Sizes 0 and 1, which cannot cover the 8-byte header that is already read, also
                // end the walk here.
                if (size < 8) {
                    break // 无效的box大小
                }

                // 跳过当前box内容
                extractorInput.skipFully((size - 8).toInt())
                position += size
            }
        } catch (e: IOException) {
            // A truncated box makes skipFully throw, which lands here and yields (0, 0).
            e.printStackTrace()
        } finally {
            dataSource.close()
        }
        return Pair(0L, 0L)
    }

    fun getJpgVideoSize(file: File): Long {
        try {
            file.inputStream().use { inputStream ->
                val exifInterface = ExifInterface(inputStream)
                val xmp = exifInterface.getAttribute("Xmp")?:""
                if (xmp.contains("GCamera:MotionPhoto=\"1\"")) {
                    // new motion photo format
                    val semanticIndex = xmp.indexOf("Item:Semantic=\"MotionPhoto\"", 0)

                    if (semanticIndex != -1) {
                        // look for Item:Length after Item:Semantic
                        val lengthStart = xmp.indexOf("Item:Length=\"", semanticIndex)
                        if (lengthStart != -1) {
                            // 13 is the length of Item:Length=", so Item:Length="123456" yields
                            // 123456, and a non-number gives 0.
                            val lengthEnd = xmp.indexOf("\"", lengthStart + 13)
                            if (lengthEnd != -1) {
                                val lengthStr = xmp.substring(lengthStart + 13, lengthEnd)
                                return lengthStr.toLongOrNull() ?: 0
                            }
                        }
                    }
                }
                // Also reached when the new-format marker is present but its length attribute is
                // not found.
                if (xmp.contains("GCamera:MicroVideo=\"1\"")) {
                    // old motion photo format
                    val offsetStart = xmp.indexOf("GCamera:MicroVideoOffset=\"", 0)
                    if (offsetStart != -1) {
                        // 26 is the length of GCamera:MicroVideoOffset=", so the quoted digits are
                        // parsed the same way.
                        val offsetEnd = xmp.indexOf("\"", offsetStart + 26)
                        if (offsetEnd != -1) {
                            val offsetStr = xmp.substring(offsetStart + 26, offsetEnd)
                            return offsetStr.toLongOrNull() ?: 0
                        }
                    }
                }
                return  0
            }
        } catch (e: Exception) {
            DebugLog.log(e.message)
            return 0
        }
    }
}
