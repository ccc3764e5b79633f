/*
 * Named kinds of transient failure: socket timeout, network error, server error.
 */
package com.zendavel.mobile.qumagie.network

enum class TransientText {
    SOCKET_TIMEOUT,
    NETWORK_ERROR,
    SERVER_ERROR,
}
