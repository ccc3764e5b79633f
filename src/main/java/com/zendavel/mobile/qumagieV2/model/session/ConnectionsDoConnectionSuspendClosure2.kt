/*
 * Performs one HTTP request as a suspend function object that a coroutine invokes with its own
 * scope, giving back a ConnectResult holding the reply text. It opens the connection, applies SSL
 * setup to HTTPS connections when a server id is given, sets request properties and timeouts,
 * writes an optional UTF-8 body, then reads the reply line by line. Blocking steps run inside
 * runInterruptible so that cancelling the coroutine can interrupt them, and a callback on the
 * controller cancels the scope. The finally block releases the reader and connection and, once the
 * scope is no longer active, runs the cancel handler under NonCancellable.
 */
package com.zendavel.mobile.qumagieV2.model.session

import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagieV2.util.DebugLogHelper
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController
import com.lanmetro.common.library.definevalue.QCL_LoginResult
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.util.HttpRequestSSLUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

/** 执行单次 HTTP 连线并读取回应的协程区块 */
internal class ConnectionsDoConnectionSuspendClosure2(

	private val method: String,
	private val url: String,
	private val cancelCtr: QBW_CommandResultController?,
	private val serverId: String?,
	private val data: String?,
	private val failOnNotSuccess: Boolean,
	private val keepSslCertInAsWhiteList: Boolean,
	private val overwriteProperty: Map<String, String>?,
	private val appendProperty: Map<String, String>?,
	private val timeoutMs: Int,
	private val runOnCancelled: (() -> Unit)?,
) : suspend (CoroutineScope) -> ConnectResult<String> {

	/**
	 * Outcomes are Fail(LOGIN_CANCELLED) on cancel, Error when opening or reading throws,
	 * Fail(LOGIN_SSL_REDIRECT_ERROR) on a found redirect, Fail with the status code and body for a
	 * non-200 reply under failOnNotSuccess, and otherwise Success with the body.
	 */
	override suspend fun invoke(scope: CoroutineScope): ConnectResult<String> {
		DebugLog.log("Connection.$method[$url] start!")

		// Checked before the callback is registered, so a request that is already cancelled does
		// no network work.
		if (cancelCtr?.isCancelled == true) {
			return ConnectResult.Fail(QCL_LoginResult.LOGIN_CANCELLED)
		}
		// 这边协程本身也有Cancel功能
		// 为了保持Cancel仓库的CancellCallback机制
		// 创建此callback和协程的cancel连动
		cancelCtr?.addCancelCallback { scope.cancel("Cancel By QBW_CommandResultController") }

		// Each line read gets a trailing newline, so a body with lines "a" and "b" becomes
		// "a\nb\n".
		val sb = StringBuilder()

		val startTime = System.currentTimeMillis()
		// Declared outside try so that finally can release them whichever path returns.
		var openedConnection: HttpURLConnection? = null
		var openedReader: BufferedReader? = null

		try {
			var connection: HttpURLConnection?
			var inputStream: InputStream?
			var line: String?
			var exception: Exception?
			var isError = true
			var isHttps = false

			exception = null
			// An opening error is stored in exception rather than thrown, so the null check below
			// can return it as Error.
			connection = runInterruptible {
				try {
					URL(url).openConnection() as HttpURLConnection
				}
				catch (e: Exception) {
					DebugLog.log(e)
					exception = e
					null
				}
			}

			if (connection == null) {
				return ConnectResult.Error(exception!!)
			}
			openedConnection = connection

			if (!serverId.isNullOrEmpty()) {
				if (connection is HttpsURLConnection) {
					isHttps = true
					HttpRequestSSLUtil(
						QuMagieApp.instance.applicationContext,
						serverId,
						keepSslCertInAsWhiteList
					).setConnectionInfo(connection)
				}
			}
			connection.useCaches = false // 禁止URL缓存
			// Only GET leaves output off; any other method enables it even when data is null.
			connection.doOutput = (method != "GET")
			connection.doInput = true
			connection.requestMethod = method
			// setRequestProperty replaces a key's value while addRequestProperty keeps earlier
			// ones, so appendProperty entries add to overwritten values instead of replacing them.
			overwriteProperty?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
			appendProperty?.forEach { (key, value) -> connection.addRequestProperty(key, value) }
			connection.readTimeout = timeoutMs
			connection.connectTimeout = timeoutMs
			// Catches a cancel that arrived during setup, before any bytes are sent.
			if (cancelCtr?.isCancelled == true) {
				return ConnectResult.Fail(QCL_LoginResult.LOGIN_CANCELLED)
			}

			if (data != null) {
				val dataAsBy = data.toByteArray(Charsets.UTF_8)
				// The fixed length is the UTF-8 byte count, not the character count: "é" is 1
				// character but 2 bytes.
				connection.setFixedLengthStreamingMode(dataAsBy.size)

				// Write output stream
				runInterruptible {
					val out = DataOutputStream(connection.outputStream)
					out.write(dataAsBy)
					try {
						out.close()
					}
					catch (e2: IOException) {
						DebugLog.log(e2)
					}

				}
			}

			// Reading responseCode or a stream sends the request and waits for the reply, so it
			// runs interruptibly.
			inputStream = runInterruptible {
				try {
					// With failOnNotSuccess, a non-200 reply is read from errorStream so its body
					// can be returned; isError stays true. A reply with no body has no errorStream, so
					// an empty stream stands in for it.
					if (failOnNotSuccess) {
						if (connection.responseCode == HttpURLConnection.HTTP_OK) {
							isError = false
							connection.inputStream
						}
						else {
							connection.errorStream ?: "".byteInputStream()
						}

					}
					else {
						connection.inputStream
					}
				}
				catch (e5: Exception) {
					DebugLog.log(e5)
					exception = e5
					null
				}
			}

			if (inputStream == null) {
				cancelCtr?.setHttpUrlConnection(null)
				return ConnectResult.Error(exception!!)
			}

			val reader = BufferedReader(InputStreamReader(inputStream))
			openedReader = reader

			/** Network with proxy redirect check part, skipped for HttpsURLConnection. */
			if (!isHttps && cancelCtr != null && !cancelCtr.isCancelled) {
				val redirectAddress = QCL_HelperUtil.getRedirectAddress(connection, url)
				if (null != redirectAddress) {
					cancelCtr.redirectIpAddress = redirectAddress.redirectIp
					cancelCtr.redirectPort = redirectAddress.redirectPort
					cancelCtr.errorCode = QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR
					return ConnectResult.Fail(QCL_LoginResult.LOGIN_SSL_REDIRECT_ERROR)
				}
			}

			while (true) {
				line = reader.readLine()
				if (line != null) {
					sb.append(line).append("\n")
				}
				else {
					break
				}
			}
			reader.close()

			// isError becomes false only for a 200 reply under failOnNotSuccess, so this branch
			// means a non-200 status.
			if (failOnNotSuccess && isError) {
				DebugLog.log(
					"HttpError:${connection.responseCode} Connection.$method[$url] ,\n data:[$data],Time pass:" + (System.currentTimeMillis() - startTime)
				)

				DebugLog.log("Response:")
				DebugLogHelper.logLong(sb.toString())
				// The reply body read from errorStream is passed back with the status code.
				return ConnectResult.Fail(-1, connection.responseCode, sb.toString())
			}

			DebugLog.log("Connection.$method[$url] ,\n postData:[$data],\nTime pass:" + (System.currentTimeMillis() - startTime))
			DebugLog.log("Response:")
			DebugLogHelper.logLong(sb.toString())

			return ConnectResult.Success(sb.toString())
		}
		catch (e: Exception) {
			// Any exception thrown by the steps above, outside the two captured ones, ends up here
			// as Error.
			DebugLog.log(e)
			return ConnectResult.Error(e)
		}
		finally {
			// 清除连线
			cancelCtr?.setHttpUrlConnection(null)
			try {
				openedReader?.close()
			} catch (e: IOException) {
				DebugLog.log(e)
			}
			openedConnection?.disconnect()

			// After the controller callback cancels the scope, NonCancellable lets this suspend
			// call still run the block built from runOnCancelled.
			if (scope.isActive.not()) {
				withContext(NonCancellable, ConnectionsDoConnectionSuspendClosure2x9(runOnCancelled))
			}
		}
	}
}
