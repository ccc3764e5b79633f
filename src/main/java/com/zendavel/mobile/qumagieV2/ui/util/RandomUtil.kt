/*
 * Builds random strings: letter-only text, an https URL on a random dotted-quad host and port, and
 * multipart boundaries from a 64-character set.
 */
package com.zendavel.mobile.qumagieV2.ui.util

import kotlin.random.Random

object RandomUtil {
    private const val MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"

    fun string(length: Int): String {
        val charPool =
            ('A'..'Z') + ('a'..'z')
        val result = (1..length)
            .map { charPool.random() }
            .joinToString("")
        return result
    }

    fun randomIpUrl(): String {
        // Upper bounds are exclusive, so each octet is 0 to 254 and the port is 0 to 9998.
        val ip = (1..4).map {
            Random.nextInt(0, 255)
        }.joinToString(".")
        return "https://$ip:${Random.nextInt(0, 9999)}"
    }

    fun generateBoundary(size: Int = 0): String {
        val boundaryChars = MULTIPART_CHARS
        // Size 0 means a random length: nextInt(0, 11) gives 0 to 10, so the boundary has 30 to 40
        // characters.
        val finalSize = if (size == 0) {
            kotlin.random.Random.nextInt(0, 11) + 30
        } else {
            size
        }

        val sb = StringBuilder()
        for (i in 0..<finalSize) {
            sb.append(boundaryChars[kotlin.random.Random.nextInt(boundaryChars.length)])
        }

        return sb.toString()
    }
}
