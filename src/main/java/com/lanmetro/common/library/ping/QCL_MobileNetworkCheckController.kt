/*
 * Singleton that starts pings on background threads, one new thread per call, to a fixed host or a
 * given address.
 */
package com.lanmetro.common.library.ping

import java.net.InetAddress

class QCL_MobileNetworkCheckController {
    companion object {
        @Volatile
        private var instance: QCL_MobileNetworkCheckController? = null

        @JvmStatic
        fun getInstance(): QCL_MobileNetworkCheckController {
            // Locks on every call, so concurrent first callers still create only one instance.
            synchronized(this){
                    if(instance == null){
                        instance = QCL_MobileNetworkCheckController()
                    }
                    return instance as QCL_MobileNetworkCheckController
                }
            }
    }

    private val HOST_GOOGLE : String = "google.com"

    fun startPingGoogle(){
        startPing(HOST_GOOGLE)
    }

    fun startPing(address: String){
        // Returns at once, because the ping runs on its own new thread rather than a pool.
        Thread(QCL_PingRunnable(address, InetAddress::class.java)).start()
    }
}
