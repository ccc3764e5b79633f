/*
 * Sends one HTTP request on the IO dispatcher and turns the outcome into a RequestResult. request
 * asks open to build the connection and send the body, then reads the status. A 200 body becomes
 * Success, and a 4xx reads the error stream into Error. A 5xx is retried after a growing pause on
 * a fresh connection from open. A thrown exception becomes RequestResult.Exception, and the last
 * opened connection is disconnected in finally.
 */
package com.zendavel.cloud.util

import com.zendavel.cloud.QnapCloud
import com.lanmetro.debugtools.DebugLog
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal object ConnectUtil {

    /**
     * Used as both the connect and the read timeout, in milliseconds (30 s).
     */
    private const val CONNECT_TIMEOUT = 30_000
    /**
     * The loop runs indices 0..MAX_API_RETRY, so there are up to four status checks: the first
     * attempt plus three reopened connections.
     */
    private const val MAX_API_RETRY = 3

    suspend fun request(
        url: String,
        headerProperty: Map<String, String>? = null,
        data: String = "",
        method: String = "GET",
    ): RequestResult = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            // A null from open means the URL did not yield an HttpURLConnection. That is reported
            // as an Exception result without any network status.
            connection = open(url, headerProperty, data, method) ?: run {
                DebugLog.log("ConnectUtil.request: Invalid URL or connection type")
                return@withContext RequestResult.Exception(
                    IllegalArgumentException("Invalid URL or connection type"),
                )
            }

            val respondString = StringBuilder()
            // The connection a retry opens replaces this one; connection keeps the latest for
            // the disconnect in finally.
            var current: HttpURLConnection = connection
            // retry for 5xx error cases
            for (i in 0..MAX_API_RETRY) {
                // Stops checking and retrying once the coroutine is no longer active.
                if (!isActive) break
                val code = current.responseCode
                if (code == HttpURLConnection.HTTP_OK) {
                    // Each line gets a "\n" appended, so a non-empty body ends with a newline.
                    current.inputStream.bufferedReader().forEachLine {
                        respondString.append("$it\n")
                    }
                    break
                }
                // read the error body for 4xx error cases
                if (code in QnapCloud.CLOUD_4XX_ERROR_RANGE) {
                    current.errorStream.bufferedReader().forEachLine {
                        respondString.append("$it\n")
                    }
                    break
                }
                // stop for any code other than 5xx
                if (code !in QnapCloud.CLOUD_5XX_ERROR_RANGE) {
                    break
                }
                // for 5xx error cases, we try to retry.
                delay((i + 1) * 1000L)
                // On the last index no new connection is opened, so the final 5xx stays on current
                // and the loop ends.
                if (i < MAX_API_RETRY) {
                    current.disconnect()
                    current = open(url, headerProperty, data, method) ?: break
                    connection = current
                }
            }

            // Only 200 counts as success. A 5xx that outlasts the retries ends as Error with an
            // empty message, because its body is never read.
            return@withContext if (current.responseCode == HttpURLConnection.HTTP_OK) {
                RequestResult.Success(respondString.toString())
            } else {
                RequestResult.Error(current.responseCode, respondString.toString())
            }
        } catch (e: Exception) {
            DebugLog.log(e)
            return@withContext RequestResult.Exception(e)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Opens the connection and sends the request with its body; a retry opens a new one the same
     * way.
     */
    private fun open(
        url: String,
        headerProperty: Map<String, String>?,
        data: String,
        method: String,
    ): HttpURLConnection? {
        val connection = URL(url).openConnection() as? HttpURLConnection ?: return null

        connection.requestMethod = method
        headerProperty?.forEach { (key, value) ->
            connection.addRequestProperty(key, value)
        }

        when (method) {
            "GET", "DELETE" -> {
                connection.useCaches = false
                connection.doInput = true
                connection.doOutput = false
                connection.readTimeout = CONNECT_TIMEOUT
                connection.connectTimeout = CONNECT_TIMEOUT
            }

            "PUT", "POST", "PATCH" -> {
                connection.useCaches = false
                connection.doInput = true
                connection.doOutput = true
                connection.readTimeout = CONNECT_TIMEOUT
                connection.connectTimeout = CONNECT_TIMEOUT
                val bytes = data.toByteArray()
                // Fixed-length mode streams the body with its exact byte count, taken from the
                // UTF-8 bytes that toByteArray produces.
                connection.setFixedLengthStreamingMode(bytes.size)
                // The body is written here, before request reads the status, so each retry has to
                // go through open again instead of reusing a connection.
                DataOutputStream(connection.outputStream).write(bytes)
            }

            else -> TODO("Not Implemented")
        }
        return connection
    }
}
