/*
 * Computes MD5 digests as lowercase hex strings on the IO dispatcher. The file overload opens a
 * stream and hands it to the stream overload. That overload digests through a DigestInputStream
 * and closes the stream itself. An empty string is the failure result.
 */
package com.zendavel.mobile.qumagieV2.common

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.security.DigestInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

object MD5Util {
    suspend fun getMD5(content: String): String = withContext(Dispatchers.IO) {
        val digest: ByteArray? = try {
            MessageDigest.getInstance("MD5").digest(content.toByteArray())
        } catch (ex: NoSuchAlgorithmException) {
            null
        }

        digest?.joinToString(separator = "") { byte ->
            if (isActive.not()) return@joinToString ""
            // toUByte keeps negative bytes unsigned, and padding gives two digits each: byte -1
            // becomes 255, written "ff", and byte 10 becomes "a", padded to "0a".
            byte.toUByte().toString(16).padStart(2, '0')
        } ?: ""
    }

    suspend fun getMD5(inStream: InputStream): String =
        withContext(Dispatchers.IO) {
            MessageDigest.getInstance("MD5").let { md ->
                DigestInputStream(inStream, md).let { dis ->
                    val bs = ByteArray(1024)
                    // The body is empty because DigestInputStream feeds md on every read. The loop
                    // stops at end of stream or on cancellation.
                    while (dis.read(bs) > 0 && isActive) {
                    }

                    if (isActive.not()) return@withContext ""

                    val digest = md.digest()
                    try {
                        // runInterruptible lets cancellation interrupt a blocking close, and close
                        // errors are ignored because the digest is already computed.
                        runInterruptible { inStream.close() }
                    } catch (e: Exception) {
                    }
                    return@withContext digest.joinToString(separator = "") { byte ->
                        if (isActive.not()) return@joinToString ""
                        byte.toUByte().toString(16).padStart(2, '0')
                    }
                }
            }
        }

    suspend fun getMD5(file: File): String = withContext(Dispatchers.IO) {
        try {
            // Any exception, such as a missing file, yields an empty string.
            runInterruptible { FileInputStream(file) }.use { getMD5(it) }
        } catch (e: Exception) {
            ""
        }
    }
}
