/*
 * Builds and caches one OkHttpClient per server id. Each client uses that server's
 * HttpRequestSSLUtil as both its TLS trust manager and its hostname verifier. getClient is
 * synchronized, so concurrent loads for the same server get the same client and no two threads
 * write the map at once.
 */
package com.lanmetro.glidelib.ssl

import android.content.Context
import com.lanmetro.util.HttpRequestSSLUtil
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

object ServerOkhttpClientHelper {
    private var internalClientMap: MutableMap<String, OkHttpClient> = mutableMapOf()
    @Synchronized
    fun getClient(serverId : String,applicationContext: Context, hostCount:Int) : OkHttpClient{
        // Only the first call for a serverId uses applicationContext and hostCount; later calls
        // return the cached client even if hostCount differs.
        return internalClientMap.getOrPut(serverId) {
        val httpRequestSSLUtil = HttpRequestSSLUtil(applicationContext, serverId, true)
        val trustManagerList = arrayOf<TrustManager>(httpRequestSSLUtil)
        val sslContext: SSLContext = SSLContext.getInstance("TLS")
        sslContext.init(null, trustManagerList, SecureRandom())
        val sslSocketFactory = sslContext.socketFactory
        val dispatcher = Dispatcher()
        // This caps concurrent requests to one host for this server's client.
        dispatcher.maxRequestsPerHost = hostCount
        OkHttpClient.Builder()
            .sslSocketFactory(sslSocketFactory, httpRequestSSLUtil)
            .hostnameVerifier(httpRequestSSLUtil.createHostNameVerifier())
            .dispatcher(dispatcher)
            .build()
        }
    }
}
