/*
 * Adds helpers over ConnectResult that check for usable data, parse a Success body or Fail
 * errorData from JSON or XML, and turn an exception into an Int result code.
 */
@file:JvmName("ConnectResultKt")

package com.zendavel.mobile.qumagieV2.model.session

import com.fasterxml.jackson.core.type.TypeReference
import com.zendavel.mobile.qumagieV2.util.JacksonUtil
import com.lanmetro.debugtools.DebugLog
import java.io.EOFException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

/**
 * True only for a Success whose data is non-null; every Fail and Error gives false.
 */
val ConnectResult<*>.succeeded get() = this is ConnectResult.Success && data!= null
/**
 * Delegates to getLoginResultCodeByException, so the same exception mapping applies.
 */
fun ConnectResult.Error.toLoginResultCode(): Int = getLoginResultCodeByException(exception)


/**
 * Being inline and reified lets the anonymous TypeReference keep T's full generic type, such as a
 * List with its element type, for Jackson; any parse exception is logged and turns into null.
 */
inline fun <reified T>ConnectResult.Success<String>.parseJson() : T? {
    return try {
        JacksonUtil.getJsonMapper().readValue(data, object: TypeReference<T>() {})
    } catch (e: Exception) {
        DebugLog.log(e)
        null
    }
}

inline fun <reified T>ConnectResult.Success<String>.parseXml() : T? {
    return try {
        JacksonUtil.getXmlMapper().readValue(data, object: TypeReference<T>() {})
    } catch (e: Exception) {
        DebugLog.log(e)
        null
    }
}

/**
 * Same as the Success version, but reads errorData, which may be null.
 */
inline fun <reified T>ConnectResult.Fail<String>.parseJson() : T? {
    return try {
        JacksonUtil.getJsonMapper().readValue(errorData, object: TypeReference<T>() {})
    } catch (e: Exception) {
        DebugLog.log(e)
        null
    }
}

inline fun <reified T>ConnectResult.Fail<String>.parseXml() : T? {
    return try {
        JacksonUtil.getXmlMapper().readValue(errorData, object: TypeReference<T>() {})
    } catch (e: Exception) {
        DebugLog.log(e)
        null
    }
}

/**
 * Checks run in order: timeout gives 48, EOF gives 4, SSL errors give 2 when the message has
 * "Connection closed by peer" and 41 otherwise, an IOException mentioning "not verified" gives 41,
 * and anything else gives 2.
 */
fun getLoginResultCodeByException(e: Exception): Int {
    return when (e) {
        is SocketTimeoutException -> {
            48
        }
        is EOFException -> {
            4
        }
        is SSLException, is SSLHandshakeException -> {
            if (e.message?.contains("Connection closed by peer") == true) {
                2
            } else {
                41
            }
        }
        else -> {
            if (e is IOException && e.message?.contains("not verified") == true) {
                41
            } else {
                2
            }
        }
    }
}
