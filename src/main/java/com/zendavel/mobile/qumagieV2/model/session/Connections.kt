/*
 * Sends HTTP requests over HttpURLConnection and wraps each outcome in a ConnectResult: Success
 * with the body text, Fail with an error code, or Error with the thrown exception. doGet and
 * doQneGet build header maps and pass them on. doGet goes to doConnectionBlocking, which runs on
 * the caller's thread. doQneGet goes to doConnectionSuspend, which, like doPostSuspend, moves its
 * work onto Dispatchers.IO. An optional QBW_CommandResultController is shared with a request: it
 * is polled for cancellation, holds the live connection while the request runs, and receives any
 * redirect details.
 */
package com.zendavel.mobile.qumagieV2.model.session

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.util.DebugLogHelper
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.definevalue.QCL_LoginResult
import com.lanmetro.common.library.startupwizard.QCL_RegionUtil
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.util.HttpRequestSSLUtil

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import javax.net.ssl.HttpsURLConnection

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object Connections{

	/**
	 * Milliseconds. The same value is used for both the connect timeout and the read timeout.
	 */
	const val DEFAULT_TIMEOUT = 30000

	private const val UTF_8 = "UTF-8"

	/**
	 * Inside China the ports are fixed at 5001 with SSL and 5000 without it. Everywhere else the
	 * port comes from the library's SSL-on and SSL-off constants.
	 */
	fun getDefaultPort(useSsl: Boolean): Int {
		return if (QCL_RegionUtil.isInChina(QuMagieApp.instance))  {
			if (useSsl) {
				5001
			} else {
				5000
			}
		} else {
			if (useSsl) {
				QCL_QNAPCommonResource.SYSTEM_PORT_SSL_ON_INT
			} else {
				QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF_INT
			}
		}
	}

	/**
	 * Methods 5 and 6 get 60000 ms. Every other value falls back to DEFAULT_TIMEOUT.
	 */
	fun getTimeoutFromLoginMethod(method: Int): Int{
		return when(method){
			5, 6 -> 60000
			else -> DEFAULT_TIMEOUT
		}
	}


	/**
	 * URLEncoder turns a space into "+", so the replace changes it to "%20". A literal "+" has
	 * already become "%2B" and is left alone, so "a b+c" becomes "a%20b%2Bc".
	 */
	fun encodeString(rawString: String): String {
		return URLEncoder.encode(rawString, UTF_8).replace("+", "%20")
	}

	@JvmStatic
	fun doGet(url: String
			  ,keepSslCertInAsWhiteList: Boolean = false
			  ,timeoutMs : Int = DEFAULT_TIMEOUT
			  ,serverId: String? = null
			  ,userAgent: String? = null
			  ,ipForward: String? = null
			  ,cancelCtr: QBW_CommandResultController? = null
	): ConnectResult<String> {

		val properties = mutableMapOf<String, String>()
		// Null and empty values are both skipped, so the connection's default header is kept.
		userAgent?.let { if (it.isNotEmpty()) properties["User-Agent"] = it }
		ipForward?.let { if (it.isNotEmpty()) properties["X-Forwarded-For"] = it }

		return doConnectionBlocking(
			method = "GET",
			url = url,
			overwriteProperty = properties,
			timeoutMs = timeoutMs,
			keepSslCertInAsWhiteList = keepSslCertInAsWhiteList,
			serverId = serverId,
			failOnNotSuccess = false,
			cancelCtr = cancelCtr
		)
	}

	/**
	 * Performs the whole request on the calling thread, so it must not run on the main thread.
	 * runOnCancelled is accepted but not called here.
	 */
	fun doConnectionBlocking(
		method: String,
		url: String,
		data: String? = null,
		overwriteProperty: Map<String, String>? = null,
		appendProperty: Map<String, String>? = null,
		timeoutMs: Int = DEFAULT_TIMEOUT,
		keepSslCertInAsWhiteList: Boolean = false,
		serverId: String? = null,
		failOnNotSuccess: Boolean = false,
		cancelCtr: QBW_CommandResultController? = null,
		runOnCancelled: (()->Unit)? = null,
	): ConnectResult<String> {

		DebugLog.log("Connection.$method[$url] blocking start!")

		// Cancellation is checked before the connection is opened, so nothing reaches the network.
		if (cancelCtr?.isCancelled == true) {
			return ConnectResult.Fail(
				errorCode = QCL_LoginResult.LOGIN_CANCELLED
			)
		}

		val responseStringBuilder = StringBuilder()
		val startTime = System.currentTimeMillis()
		var openedConnection: HttpURLConnection? = null
		var openedReader: BufferedReader? = null

		try {
			var sslConnection = false
			val urlObject = URL(url)
			val connection = urlObject.openConnection() as HttpURLConnection
			openedConnection = connection
			// The controller holds the live connection until the finally block sets it back to
			// null.
			cancelCtr?.setHttpUrlConnection(connection)

			// A per-server SSL setup is applied only to HTTPS connections that have a non-empty
			// serverId. Only then is sslConnection true, which later skips both the status check
			// and the redirect check.
			if(!serverId.isNullOrEmpty() && connection is HttpsURLConnection){
				sslConnection = true
				val sslUtil = HttpRequestSSLUtil(QuMagieApp.instance, serverId, keepSslCertInAsWhiteList)
				sslUtil.setConnectionInfo(connection)
			}

			connection?.apply {
				useCaches = false
				// Any method other than GET enables output, even when data is null.
				doOutput = if (method == "GET") false else true
				doInput = true
				requestMethod = method
				// setRequestProperty replaces an existing header, while addRequestProperty adds
				// another value next to it.
				overwriteProperty?.forEach { (key, value) -> setRequestProperty(key, value) }
				appendProperty?.forEach { (key, value) -> addRequestProperty(key, value) }
				readTimeout = timeoutMs
				connectTimeout = timeoutMs
			}

			// This second check comes after setup but before any body is sent. Returning here
			// still runs the finally block.
			if (cancelCtr?.isCancelled == true) {
				return ConnectResult.Fail(
					errorCode = QCL_LoginResult.LOGIN_CANCELLED
				)
			}

			if (data != null) {
				// send data until done
				val dataBytes = data.toByteArray()
				// The fixed length has to be set before outputStream is fetched, and it counts
				// bytes, not characters.
				connection.setFixedLengthStreamingMode(dataBytes.size)
				val outputStream = connection.outputStream
				val out = DataOutputStream(outputStream)
				out.write(dataBytes)
				try {
					out.close()
				} catch (e: IOException) {
					DebugLog.log(e)
				}
			}

			var markedFailed = false
			// When no status check is made, a non-2xx reply makes inputStream throw. The catch
			// block then returns Error. Only a 200 status counts as success, so with
			// failOnNotSuccess and a non-SSL request, a 404 or a 201 reads the error body and ends
			// as Fail.
			val inputStream = if(sslConnection || !failOnNotSuccess){
				markedFailed = false
				connection.inputStream
			}else if(connection.responseCode == HttpURLConnection.HTTP_OK){
				connection.inputStream
			}else{
				markedFailed = true
				// errorStream is null for a reply with no body; an empty stream stands in for it.
				connection.errorStream ?: "".byteInputStream()
			}
			val reader = BufferedReader(InputStreamReader(inputStream))
			openedReader = reader

			// This is false when cancelCtr is null, so the redirect check runs only for non-SSL
			// requests that have a controller that is not cancelled.
			val waitingNotCancel = cancelCtr?.isCancelled == false
			if (!sslConnection) {
				if (waitingNotCancel) {
					//check if error code is redirect after sending request, not immediately after received redirect command.
					val address = QCL_HelperUtil.getRedirectAddress(connection, url)
					// The redirect target and the error code are written into the controller
					// before the Fail is returned, so the caller can read them from either place.
					address?.let {
						cancelCtr?.apply {
							redirectIpAddress = address.redirectIp
							redirectPort = address.redirectPort
							errorCode = QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR
						}
						return ConnectResult.Fail(
							errorCode = QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR
						)
					}
				}
			}

			var line: String? = null
			// Every line, including the last one, gets a "\n" added, so a body "a\r\nb" becomes
			// "a\nb\n". An empty body gives "".
			do {
				line = reader.readLine()
				line?.let {
					responseStringBuilder.append(it).append("\n")
				}
			} while (line != null)

			reader.close()

			// markedFailed can only be true when failOnNotSuccess is also true. The Fail carries
			// the status code and the body of the error stream.
			if(failOnNotSuccess && markedFailed){
				DebugLog.log("HttpError:${connection.responseCode} Connection.$method[$url] ,\n data:[$data],Time pass:${System.currentTimeMillis() - startTime}")
				DebugLog.log("Response:")
				DebugLogHelper.logLong(responseStringBuilder.toString())
				return ConnectResult.Fail(
					errorCode = -1,
					httpCode = connection.responseCode,
					errorData = responseStringBuilder.toString()
				)
			}
		} catch (exception: Exception) {
			// Any exception becomes Error, including a malformed URL, a timeout, an SSL failure or
			// a throwing inputStream.
			DebugLog.log(exception)
			return ConnectResult.Error(exception)
		}finally {
			// The controller is cleared, the reader is closed (it may already be closed) and the
			// connection is disconnected on every exit path.
			cancelCtr?.setHttpUrlConnection(null)
			try {
				openedReader?.close()
			} catch (e: IOException) {
				DebugLog.log(e)
			}
			openedConnection?.disconnect()
		}
		DebugLog.log("Connection.$method[$url] ,\n postData:[$data],\nTime pass:${System.currentTimeMillis() - startTime}")
		DebugLog.log("Response:")
		DebugLogHelper.logLong(responseStringBuilder.toString())
		return ConnectResult.Success(responseStringBuilder.toString())
	}

	suspend fun doGetSuspend(
		url: String,
		keepSslCertInAsWhiteList: Boolean = false,
		timeoutMs: Int = DEFAULT_TIMEOUT,
		serverId: String? = null,
		userAgent: String? = null,
		ipForward: String? = null,
		cancelCtr: QBW_CommandResultController? = null
	): ConnectResult<String> = withContext(Dispatchers.IO){
		val properties = mutableMapOf<String, String>()
		userAgent?.let { if (it.isNotEmpty()) properties["User-Agent"] = it }
		ipForward?.let { if (it.isNotEmpty()) properties["X-Forwarded-For"] = it }
		// failOnNotSuccess is not passed here, so it keeps its default of false.
		doConnectionSuspend(
			method = "GET",
			url = url,
			overwriteProperty = properties,
			timeoutMs = timeoutMs,
			keepSslCertInAsWhiteList = keepSslCertInAsWhiteList,
			serverId = serverId,
			cancelCtr = cancelCtr
		)
	}

	/**
	 * The block handed to withContext is an object built from all of these arguments, and it runs
	 * on Dispatchers.IO.
	 */
	suspend fun doConnectionSuspend(method: String,
							url: String,
							data: String? = null,
							overwriteProperty: Map<String, String>? = null,
							appendProperty: Map<String, String>? = null,
							timeoutMs: Int = DEFAULT_TIMEOUT,
							keepSslCertInAsWhiteList: Boolean = false,
							serverId: String? = null,
							failOnNotSuccess: Boolean = false,
							cancelCtr: QBW_CommandResultController? = null,
							runOnCancelled: (()->Unit)? = null,
	): ConnectResult<String> = withContext(Dispatchers.IO, ConnectionsDoConnectionSuspendClosure2(
			method,
			url,
			cancelCtr,
			serverId,
			data,
			failOnNotSuccess,
			keepSslCertInAsWhiteList,
			overwriteProperty,
			appendProperty,
			timeoutMs,
			runOnCancelled,
		))

	suspend fun doQneGet(
		authSid : String,
		url : String,
		isJson : Boolean,
		timeoutMs : Int,
		serverId : String? = null,
		userAgent : String? = null,
		resultCtrl: QBW_CommandResultController?= null,
		runOnCancelled: (()->Unit)? = null,
	) : ConnectResult<String> {
		val properties = mutableMapOf<String, String>()
		// Unlike doGet, this uses the userAgent even when it is empty.
		userAgent?.let { properties["User-Agent"] = it }
		properties["Content-Type"] = if (isJson) "application/json;charset=utf-8" else "application/x-www-form-urlencoded;charset=${StandardCharsets.UTF_8.name()}"
		// authSid is sent as the Authorization value exactly as given, with no prefix added.
		properties["Authorization"] = authSid

		// failOnNotSuccess is true, so for non-SSL requests a status other than 200 comes back as
		// Fail with the status code and the body.
		return doConnectionSuspend(
			method = "GET",
			url = url,
			failOnNotSuccess = true,
			appendProperty = properties,
			timeoutMs = timeoutMs,
			serverId = serverId,
			cancelCtr = resultCtrl,
			runOnCancelled = runOnCancelled,
		)
	}

	/**
	 * The request is built inside the object passed to withContext, which runs on Dispatchers.IO
	 * with these arguments.
	 */
	suspend fun doPostSuspend(url: String,
					postData:String? = null,
					keepSslCertInAsWhiteList: Boolean = false,
					timeoutMs : Int = DEFAULT_TIMEOUT,
					serverId:String? = null,
					userAgent: String? = null,
					ipForward: String? = null,
					cancelCtr: QBW_CommandResultController? = null,
					runOnCancelled: (()->Unit)? = null
	): ConnectResult<String> = withContext(Dispatchers.IO, ConnectionsDoPostSuspendClosure2(
			userAgent,
			ipForward,
			url,
			postData,
			timeoutMs,
			keepSslCertInAsWhiteList,
			serverId,
			cancelCtr,
			runOnCancelled,
		))

}
