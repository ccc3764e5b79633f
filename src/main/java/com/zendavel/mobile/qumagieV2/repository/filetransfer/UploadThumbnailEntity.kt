/*
 * Streams one slice of an input stream as an OkHttp multipart body: a form-data part header naming
 * the file, content bytes up to a computed limit, then the closing boundary. The limit comes from
 * the file size, offset and optional blobSize, and contentLength declares the header, limit and
 * tail sizes. writeTo copies the stream in 4096-byte chunks from its current position, because the
 * offset only shrinks the limit. It checks the isStopped callback before each read.
 */
package com.zendavel.mobile.qumagieV2.repository.filetransfer

import com.zendavel.mobile.qumagieV2.common.ext.extension
import com.lanmetro.debugtools.DebugLog

import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import kotlin.math.max
import kotlin.math.min

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

import okio.BufferedSink

class UploadThumbnailEntity(
    private val inputStream: InputStream,
    private val args: UploadThumbnailArgs,
    private val isStopped: () -> Boolean,
) : RequestBody() {
    /**
     * The part's image subtype is whatever extension() returns for the file name.
     */
    private var mRequestHeader = "--*****\r\nContent-Disposition: form-data;name=\"files[]\";filename=\"${args.fileName}\"\r\nContent-Type: image/${args.fileName.extension()}\r\n\r\n"
    private var mRequestTail = "\r\n--*****--\r\n"
    /**
     * Counts bytes sent and is never reset, so each instance sends its slice once.
     */
    private var mTransferFileLengthInBytes = 0L
    private var mTotalFileLengthInBytes = args.fileSize
    /**
     * Example: fileSize 10000 and offset 4000 give min(2048, 6000) = 2048 with blobSize 2048, and
     * max(6000, 0) = 6000 with blobSize -1.
     */
    private var mTransferLengthLimit: Long = if (args.blobSize != -1L) {
        min(args.blobSize, mTotalFileLengthInBytes - args.offset)
    } else {
        max(mTotalFileLengthInBytes - args.offset, 0L)
    }

    override fun contentType() = args.contentType.toMediaType()

    override fun contentLength(): Long {
        return try {
            // The header is measured in UTF-8 bytes because file names may hold non-ASCII
            // characters; the tail is all ASCII, so its 13 characters are 13 bytes.
            mRequestHeader.toByteArray(StandardCharsets.UTF_8).size + mTransferLengthLimit + mRequestTail.length
        } catch (e: Exception) {
            DebugLog.log(e)
            -1L
        }
    }

    override fun writeTo(sink: BufferedSink) {
        try {
            DebugLog.log("upload thumbnail writeTo start")
            val bytes = ByteArray(4096)

            // Write header
            sink.write(mRequestHeader.toByteArray(StandardCharsets.UTF_8))

            // Write body
            while (true) {
                // A stop request ends the content within one chunk, but the tail is still written.
                if (isStopped()) {
                    break
                }
                var length = inputStream.read(bytes)
                if (length == -1) {
                    DebugLog.log("read end")
                    break
                }
                // Clamps the last chunk. Example: with a limit of 6000 and 4096 bytes already
                // sent, a full read is cut to 1904.
                if (mTransferFileLengthInBytes + length > mTransferLengthLimit) {
                    length = (mTransferLengthLimit - mTransferFileLengthInBytes).toInt()
                }
                sink.write(bytes, 0, length)
                mTransferFileLengthInBytes += length
                if (mTransferFileLengthInBytes >= mTransferLengthLimit) {
                    DebugLog.log("reach maximum size")
                    break
                }
            }

            // Write tail
            sink.write(mRequestTail.toByteArray())

            sink.emit()
            sink.flush()
            DebugLog.log("upload thumbnail writeTo end")
        } catch (e: Exception) {
            DebugLog.log(e)
            // Non-IO exceptions are wrapped so that callers see only IOException.
            throw if (e is IOException) e else IOException(e)
        } finally {
            // The sink is closed whether writing succeeds or fails.
            sink.close()
        }
    }
}
