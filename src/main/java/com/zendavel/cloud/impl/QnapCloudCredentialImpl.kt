/*
 * Wraps the credential endpoints of a cloud OAuth service in suspend calls. Each method switches
 * to Dispatchers.IO, builds a URL-encoded form or a header map, sends it through
 * ConnectUtil.request, and maps the RequestResult into a CloudResult. Client id and secret come
 * from deviceInfo, and cloudCommonHeaderProperties goes into every request, with a token header
 * added where a token is passed in. The biometric flow needs an access token first, then a
 * registration id from getDeviceBiometricsRegistrationId, which exchangeBiometricToken sends back
 * with the biometric id. Failures become HTTP errors, exceptions, or, for the OAuth codes
 * invalid_grant and invalid_access_token, token-state results tagged with qid.
 */
package com.zendavel.cloud.impl

import android.content.Context

import com.fasterxml.jackson.module.kotlin.readValue
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.QnapCloudApi
import com.zendavel.cloud.data.CloudAccessTokenInfo
import com.zendavel.cloud.util.ConnectUtil
import com.zendavel.cloud.util.RequestResult
import com.zendavel.cloud.util.toCloudResult
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

import java.net.URLEncoder

/**
 * qid is never sent in a request; it only tags TokenExpired and InvalidToken results and is handed
 * to toCloudResult. context is used only to resolve the cloud domain for each URL.
 */
class QnapCloudCredentialImpl(
    private val context: Context,
    private val qid: String = "",
    private val deviceInfo: QCL_VlinkInfo,
    private val cloudCommonHeaderProperties: Map<String, String>
) :
    QnapCloudApi.Credential {
    /**
     * Requests a token with the client_credentials grant, authenticated only by the app id and
     * key, and returns just the access_token field. Only the common headers are sent, since no
     * user token exists yet.
     */
    override suspend fun getPublicToken(): CloudResult<String> {
        return withContext(Dispatchers.IO) {
            val url = "https://${QnapCloud.getCloudDomain(context)}:443/oauth/token"
            val params = mapOf(
                "client_id" to deviceInfo.mAppId,
                "client_secret" to deviceInfo.mAppKey,
                "grant_type" to "client_credentials"
            )
            // Builds the form body as key=value pairs joined by "&", in map order, values
            // URL-encoded, e.g. "client_id=A&client_secret=K&grant_type=client_credentials".
            val urlEncodedForm = params.entries.joinToString("&") {
                "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}"
            }
            // The argument order is url, headers, body, method. The form body is passed as a plain
            // string.
            when (val result = ConnectUtil.request(
                url,
                cloudCommonHeaderProperties,
                urlEncodedForm,
                "POST"
            )) {
                is RequestResult.Success -> {
                    // A success body that is not JSON, or has no access_token key, makes
                    // JSONObject or getString throw. That is caught here and returned as
                    // CloudResult.Exception rather than escaping the coroutine.
                    return@withContext try {
                        val json = JSONObject(result.data)
                        val accessToken = json.getString("access_token")
                        CloudResult.Success(accessToken)
                    } catch (e: Exception) {
                        CloudResult.Exception(e)
                    }
                }

                is RequestResult.Error -> {
                    // The code argument is left empty, and the raw error body is passed through
                    // unparsed as the message.
                    return@withContext CloudResult.Error(
                        result.httpCode,
                        "",
                        result.errorMsg
                    )
                }

                is RequestResult.Exception -> {
                    return@withContext CloudResult.Exception(result.exception)
                }
            }
        }
    }

    /**
     * Trades a refresh token for new tokens with the refresh_token grant. The pair is
     * (access_token, refresh_token) from the response, so the second element is the newly issued
     * refresh token, not the argument.
     */
    override suspend fun refreshToken(refreshToken: String): CloudResult<Pair<String, String>> {
        return withContext(Dispatchers.IO) {
            val url = "https://${QnapCloud.getCloudDomain(context)}:443/oauth/token"
            val params = mapOf(
                "client_id" to deviceInfo.mAppId,
                "client_secret" to deviceInfo.mAppKey,
                "grant_type" to "refresh_token",
                "refresh_token" to refreshToken
            )
            val urlEncodedForm = params.entries.joinToString("&") {
                "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}"
            }

            when (val result = ConnectUtil.request(
                url,
                cloudCommonHeaderProperties,
                urlEncodedForm,
                "POST"
            )) {
                is RequestResult.Success -> {
                    DebugLog.log("refreshToken result received")
                    return@withContext try {
                        val json = JSONObject(result.data)
                        val accessToken = json.getString("access_token")
                        val newRefreshToken = json.getString("refresh_token")
                        CloudResult.Success(accessToken to newRefreshToken)
                    } catch (e: Exception) {
                        CloudResult.Exception(e)
                    }
                }

                is RequestResult.Error -> {
                    // Only a 400 is inspected. For example, 400 with body
                    // {"error":"invalid_grant"} gives TokenExpired(qid), while the same body with
                    // 401, or a 400 with another error code, gives Error(code, "", body).
                    if (result.httpCode == 400) {
                        // An error body that is not JSON becomes an empty object, so optString
                        // yields an empty code and the request falls through to the generic Error.
                        val json = try { JSONObject(result.errorMsg) } catch (e: Exception) { JSONObject() }
                        val errorCode = json.optString("error")
                        val errorDesc = json.optString("error_description")
                        if (errorCode == "invalid_grant") {
                            return@withContext CloudResult.TokenExpired(qid)
                        }
                    }
                    return@withContext CloudResult.Error(
                        result.httpCode,
                        "",
                        result.errorMsg
                    )
                }

                is RequestResult.Exception -> {
                    return@withContext CloudResult.Exception(result.exception)
                }
            }
        }
    }

    /**
     * Posts the biometric id with a bearer token to /oauth/biometrics and returns
     * result.bio_device_reg_id from the response. Only the success body is parsed in the lambda;
     * other outcomes are mapped by toCloudResult with qid.
     */
    override suspend fun getDeviceBiometricsRegistrationId(
        accessToken: String,
        biometricID: String
    ): CloudResult<String> {
        return withContext(Dispatchers.IO) {
            val url = "https://${QnapCloud.getCloudDomain(context)}:443/oauth/biometrics"
            val params = mapOf(
                "biometrics_id" to biometricID
            )
            val urlEncodedForm = params.entries.joinToString("&") {
                "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}"
            }
            // Map plus keeps the right-hand value on a duplicate key, so this Authorization header
            // overrides any Authorization entry in the common headers.
            val headerProperties =
                cloudCommonHeaderProperties + mapOf("Authorization" to "Bearer $accessToken")
            val result =
                ConnectUtil.request(url, headerProperties, urlEncodedForm, "POST")
            return@withContext result.toCloudResult(qid) {
                val json = JSONObject(it)
                json.getJSONObject("result").getString("bio_device_reg_id")
            }
        }
    }

    /**
     * Exchanges an access token plus the biometric and registration ids for a new (access_token,
     * refresh_token) pair with the biometrics_token grant. The access token travels both in the
     * form and as a bearer header.
     */
    override suspend fun exchangeBiometricToken(
        accessToken: String,
        biometricID: String,
        deviceBiometricRegistrationID: String
    ): CloudResult<Pair<String, String>> {
        return withContext(Dispatchers.IO) {
            val url = "https://${QnapCloud.getCloudDomain(context)}:443/oauth/token"
            val params = mapOf(
                "client_id" to deviceInfo.mAppId,
                "client_secret" to deviceInfo.mAppKey,
                "grant_type" to "biometrics_token",
                "access_token" to accessToken,
                "biometrics_id" to biometricID,
                "bio_device_reg_id" to deviceBiometricRegistrationID
            )
            val urlEncodedForm = params.entries.joinToString("&") {
                "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}"
            }
            val headerProperties =
                cloudCommonHeaderProperties + mapOf("Authorization" to "Bearer $accessToken")
            when (val result =
                ConnectUtil.request(url, headerProperties, urlEncodedForm, "POST")) {
                is RequestResult.Success -> {
                    val json = JSONObject(result.data)
                    val accessToken = json.getString("access_token")
                    val refreshToken = json.getString("refresh_token")
                    return@withContext CloudResult.Success(
                        accessToken to refreshToken
                    )
                }

                is RequestResult.Error -> {
                    // Unlike getPublicToken, the error body is parsed here. The error field
                    // becomes code and error_description becomes errorMsg, each empty when absent.
                    // A non-JSON error body yields CloudResult.Exception instead of Error.
                    return@withContext try {
                        DebugLog.log(result.toString())
                        val json = JSONObject(result.errorMsg)
                        val error = json.optString("error", "")
                        val errorDescription = json.optString("error_description")
                        CloudResult.Error(
                            result.httpCode,
                            code = error,
                            errorMsg = errorDescription
                        )
                    } catch (e: Exception) {
                        DebugLog.log("Error parsing response: ${e.message}")
                        CloudResult.Exception(e)
                    }
                }

                is RequestResult.Exception -> {
                    CloudResult.Exception(result.exception)
                }
            }
        }
    }

    /**
     * Reads metadata for an access token with a GET and an empty body. The token is sent in a
     * custom header rather than as a bearer Authorization header.
     */
    override suspend fun tokenInfo(accessToken: String): CloudResult<CloudAccessTokenInfo> {
        return withContext(Dispatchers.IO) {
            val url = "https://${QnapCloud.getCloudDomain(context)}:443/oauth/tokeninfo"
            val headerProperties =
                cloudCommonHeaderProperties + mapOf("X-QNAP-ACCESS-TOKEN" to accessToken)
            when (val result = ConnectUtil.request(url, headerProperties, "", "GET")) {
                is RequestResult.Success -> {
                    // Jackson maps the whole response body onto CloudAccessTokenInfo using the
                    // shared mapper from QCL_JacksonUtil.
                    val cloudAccessTokenInfo: CloudAccessTokenInfo =
                        QCL_JacksonUtil.getJsonMapper().readValue<CloudAccessTokenInfo>(result.data)
                    return@withContext CloudResult.Success(cloudAccessTokenInfo)
                }

                is RequestResult.Error -> {
                    return@withContext try {
                        DebugLog.log(result.toString())
                        val json = JSONObject(result.errorMsg)
                        val error = json.optString("error", "")
                        val errorDescription = json.optString("error_description")
                        // Error body {"error":"invalid_access_token"} gives InvalidToken(qid)
                        // whatever the HTTP code. Any other code, including an empty one, gives
                        // Error carrying the HTTP code, error and description.
                        if (error == "invalid_access_token") {
                            CloudResult.InvalidToken(qid)
                        } else {
                            CloudResult.Error(
                                result.httpCode,
                                code = error,
                                errorMsg = errorDescription
                            )
                        }
                    } catch (e: Exception) {
                        DebugLog.log("Error parsing response: ${e.message}")
                        CloudResult.Exception(e)
                    }
                }

                is RequestResult.Exception -> {
                    CloudResult.Exception(result.exception)
                }
            }
        }
    }
}
