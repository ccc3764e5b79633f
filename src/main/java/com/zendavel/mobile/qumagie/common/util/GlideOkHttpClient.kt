package com.zendavel.mobile.qumagie.common.util

import android.content.Context
import com.lanmetro.util.HttpRequestSSLUtil
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Protocol

object GlideOkHttpClient {

    /**
     * Default for the connect, read and write timeouts, in seconds.
     */
    private const val DEFAULT_TIMEOUT = 30L

    /**
     * Build an OkHttpClient whose SSL setup is done by HttpRequestSSLUtil.
     * HTTP/1.1-only, with a limited connection pool and the given timeout.
     */
    fun getUnsafeOkHttpClient(context: Context, timeout: Long = DEFAULT_TIMEOUT): OkHttpClient {
        return try {
            val builder = OkHttpClient.Builder()
            // Force HTTP/1.1
            builder.protocols(listOf(Protocol.HTTP_1_1))
            // Keeps at most 5 idle connections and evicts each one after it has been idle for 30
            // seconds.
            builder.connectionPool(ConnectionPool(5, 30, TimeUnit.SECONDS))
            builder.connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
            // Configure SSL/TLS through HttpRequestSSLUtil
            HttpRequestSSLUtil(context).setConnectionInfo(builder)
            builder.build()
        } catch (e: Exception) {
            // Any setup failure, including a checked exception from the SSL configuration, is
            // wrapped so that callers need no checked handling.
            throw RuntimeException(e)
        }
    }

    /**
     * Build an OkHttpClient whose SSL setup is bound to the given server ID.
     */
    fun getSignedOkHttpClient(context: Context, serverID: String?, timeout: Long = DEFAULT_TIMEOUT): OkHttpClient {
        return try {
            val builder = OkHttpClient.Builder()
            // Uses the same protocol, pool and timeout settings as getUnsafeOkHttpClient. The only
            // difference is the SSL setup bound to serverID.
            builder.protocols(listOf(Protocol.HTTP_1_1))
            builder.connectionPool(ConnectionPool(5, 30, TimeUnit.SECONDS))
            builder.connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
            // Configure connection info for the given server
            HttpRequestSSLUtil(context, serverID, true).setConnectionInfo(builder)
            builder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
