/*
 * Wraps one Apache HttpClient that speaks a single scheme, http or https, on one port, and draws
 * connections from a thread-safe pool. The fields are lateinit, so init must run before doPost or
 * release. Every doPost call goes through the same client and the same BasicHttpContext. release
 * shuts the pool down.
 */
package com.zendavel.mobile.qumagieV2.model.session.legacy

import android.content.Context

import com.lanmetro.common.library.util.QCL_EasySSLSocketFactory
import com.lanmetro.debugtools.DebugLog

import org.apache.http.HttpResponse
import org.apache.http.HttpVersion
import org.apache.http.client.methods.HttpPost
import org.apache.http.conn.params.ConnManagerPNames
import org.apache.http.conn.params.ConnPerRouteBean
import org.apache.http.conn.scheme.PlainSocketFactory
import org.apache.http.conn.scheme.Scheme
import org.apache.http.conn.scheme.SchemeRegistry
import org.apache.http.conn.scheme.SocketFactory
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager
import org.apache.http.params.BasicHttpParams
import org.apache.http.params.HttpConnectionParams
import org.apache.http.params.HttpProtocolParams
import org.apache.http.protocol.BasicHttpContext

class HttpClientWrapper {
    private lateinit var mClientConnectionManager : ThreadSafeClientConnManager
    /**
     * One context is reused for every doPost call, so any attributes the client stores in it carry
     * over from one request to the next.
     */
    private lateinit var mHttpContext : BasicHttpContext
    private lateinit var mHttpClient : DefaultHttpClient

    fun init(ctx : Context, serverId : String, useSsl : Boolean, port : Int) {
        val schemeRegistry = SchemeRegistry().apply {
            val schemeStr = if(useSsl) "https" else "http"
            val socketFactory: SocketFactory = when(useSsl) {
                // With SSL on, sockets come from QCL_EasySSLSocketFactory, built from the Android
                // context and serverId.
                true -> QCL_EasySSLSocketFactory(ctx, serverId)
                false -> PlainSocketFactory.getSocketFactory()
            }
            // Only this one scheme is registered, so a request whose URL uses the other scheme has
            // no socket factory to use.
            register(Scheme(schemeStr, socketFactory, port))
        }
        val httpParams = BasicHttpParams().apply {
            setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 10)
            // The pool holds at most 10 connections in total and 3 per route, so a fourth
            // concurrent post to the same host waits for a free connection.
            setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, ConnPerRouteBean(3))
            // Turning off expect-continue sends POST bodies at once, without waiting for a 100
            // Continue reply.
            setParameter("http.protocol.expect-continue", false)
            HttpProtocolParams.setVersion(this, HttpVersion.HTTP_1_1)
            HttpProtocolParams.setContentCharset(this, "utf8")
            // 120000 ms is two minutes, used for both the connect timeout and the socket read
            // timeout.
            HttpConnectionParams.setConnectionTimeout(this, 120000)
            HttpConnectionParams.setSoTimeout(this, 120000)
        }

        mClientConnectionManager = ThreadSafeClientConnManager(httpParams, schemeRegistry)
        mHttpContext = BasicHttpContext()
        mHttpClient = DefaultHttpClient(mClientConnectionManager, httpParams)
    }

    fun release() {
        // If init never ran, the lateinit access throws, and that exception is caught and logged
        // as well.
        try {
            mClientConnectionManager.shutdown()
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    fun doPost(httpPost: HttpPost): HttpResponse {
        // The response entity should be consumed or closed, or its pooled connection stays leased.
        return mHttpClient.execute(httpPost, mHttpContext)
    }
}
