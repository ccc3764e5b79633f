/*
 * Connectivity as sampled by the worker: none, mobile, or Wi-Fi/Ethernet.
 */
package com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.worker

enum class RealNetworkState {
    None,
    Mobile,
    WifiOrEthernet
}
