/*
 * Fetches the signed-in user's profile for one qid from the cloud's v1.2 me endpoint, running on
 * the IO dispatcher. getUserProfile builds the HTTPS URL from the cloud domain, merges the shared
 * headers with a bearer token read from the credential model, and sends the request through
 * ConnectUtil. A successful body goes to parseV1_2MeInfoJson, which returns the response code and
 * an optional profile, and that pair is mapped to a CloudResult. The three device listing calls
 * throw when invoked.
 */
package com.zendavel.cloud.impl

import android.content.Context
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.QnapCloudApi
import com.zendavel.cloud.QnapCloudCredentialModel
import com.zendavel.cloud.data.QidUserProfile
import com.zendavel.cloud.util.ConnectUtil
import com.zendavel.cloud.util.RequestResult
import com.zendavel.cloud.util.toCloudResult
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.zendavel.tutkcontroller.definevalue.CloudErrorCode
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class QnapCloudCommonApiImpl(
    private val context: Context,
    private val qid: String,
    private val cloudCommonHeaderProperties: Map<String, String>,
    private val deviceInfo: QCL_VlinkInfo,
    private val credentialModel: QnapCloudCredentialModel = QnapCloud.getCredentialModel(context),
) : QnapCloudApi.Common {

    override suspend fun getUserProfile(): CloudResult<QidUserProfile> = withContext(Dispatchers.IO) {
        val url = "https://${QnapCloud.getCloudDomain(context)}:443/v1.2/me"

        // Kotlin map plus lets right-hand keys win, so this Authorization entry replaces any one
        // already present in the common headers.
        val headerProperties: Map<String, String> =
            cloudCommonHeaderProperties + mapOf(
                "Authorization" to "Bearer ${credentialModel.getCredential(qid).accessToken}"
            )

        val requestResult = ConnectUtil.request(url = url, headerProperty = headerProperties)

        when (requestResult) {
            is RequestResult.Success -> {
                try {
                    DebugLog.log(requestResult.data)

                    // Malformed JSON or a missing code throws JSONException here, which the catch
                    // below returns as CloudResult.Exception.
                    val parseResult = parseV1_2MeInfoJson(requestResult.data)
                    // Only code 0 carries a profile; the invalid access token code maps to an
                    // invalid token for this qid, and any other code becomes an error with status
                    // 200.
                    return@withContext when (parseResult.first) {
                        // Code 0 with an empty user_id leaves the profile null, so the non-null
                        // assertion throws and that case also ends as CloudResult.Exception.
                        0 -> CloudResult.Success(
                            data = parseResult.second!!
                        )

                        CloudErrorCode.CLOUDAPI_RESULT_INVALID_ACCESS_TOKEN -> CloudResult.InvalidToken(qid)
                        else -> CloudResult.Error(200, "Error unhandled")
                    }
                } catch (e: Exception) {
                    return@withContext CloudResult.Exception(e)
                }
            }

            is RequestResult.Error -> {
                // Error responses are converted by toCloudResult with this qid and then cast to
                // this call's result type.
                @Suppress("UNCHECKED_CAST")
                return@withContext requestResult.toCloudResult(qid) as CloudResult<QidUserProfile>
            }

            is RequestResult.Exception -> {
                return@withContext CloudResult.Exception(requestResult.exception)
            }
        }
    }

    override suspend fun myDevices(): CloudResult<List<CloudDeviceInfo>> {
        TODO("Not yet implemented")
    }

    override suspend fun sharedDevices(): CloudResult<List<CloudDeviceInfo>> {
        TODO("Not yet implemented")
    }

    override suspend fun organizationDevices(): CloudResult<List<CloudDeviceInfo>> {
        TODO("Not yet implemented")
    }

    //region private functions

    /**
     *  {
     *      "code": int,
     *      "result": {
     *          "display_name": str,
     *          "user_id": str,
     *          "emails": str,
     *          "phones": str,
     *          "site": str
     *      }
     *  }
     */
    private fun parseV1_2MeInfoJson(jsonString: String): Pair<Int, QidUserProfile?> {
        val jsonObject = JSONObject(jsonString)

        // getInt throws when "code" is absent, so every parsed body must carry it.
        val errorCode = jsonObject.getInt("code")

        var userProfile: QidUserProfile? = null

        val emails: MutableList<String> = mutableListOf()
        val phones: MutableList<String> = mutableListOf()

        if (errorCode == 0) {
            jsonObject.getJSONObject("result").let { result ->
                if (result.has("emails")) {
                    // The value is read with getString and reparsed, so it works whether the field
                    // holds JSON array text or an array; for example [{"email":"a@x"},{}] yields
                    // ["a@x", ""].
                    val array = JSONArray(result.getString("emails"))
                    for (i in 0 until array.length()) {
                        val obj = array.getJSONObject(i)
                        // An entry without the key still adds an empty string, so the list length
                        // always matches the array length.
                        emails.add(if (obj.has("email")) obj.getString("email") else "")
                    }
                }

                if (result.has("phones")) {
                    val array = JSONArray(result.getString("phones"))
                    for (i in 0 until array.length()) {
                        val obj = array.getJSONObject(i)
                        phones.add(if (obj.has("number")) obj.getString("number") else "")
                    }
                }
                userProfile = QidUserProfile(
                    qid = qid,
                    qidDisplayName = if (result.has("display_name")) result.getString("display_name") else "",
                    emails = emails,
                    phones = phones,
                    userID = if (result.has("user_id")) result.getString("user_id") else "",
                    site = if (result.has("site")) result.getString("site") else ""
                )
                // A profile without a user id is dropped, so callers can see code 0 paired with a
                // null profile.
                if (userProfile?.userID.isNullOrEmpty())
                    userProfile = null
            }
        }

        return Pair(errorCode, userProfile)
    }
    //endregion

}
