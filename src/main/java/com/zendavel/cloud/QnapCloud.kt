package com.zendavel.cloud

import android.content.Context
import com.lanmetro.common.library.database.QCL_QidInfoDatabase
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.common.library.util.QCL_VlinkInfoHelper
import com.zendavel.cloud.impl.QnapCloudCredentialModelImpl
import com.zendavel.tutkcontroller.VlinkController

/**
 * Entry point of the cloud library: hands out API wrappers per qid (an empty qid is the public,
 * client-credentials account) and the one credential model of the process.
 */
class QnapCloud(context: Context) {
    private val context: Context = context.applicationContext

    fun getApi(qid: String = ""): QnapCloudApiWrapper {
        val deviceInfo = QCL_VlinkInfoHelper.loadDataFromAsset(context)
        val appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        val headers = mapOf("X-QNAP-APP-ID" to deviceInfo.mAppId, "X-QNAP-APP-VER" to appVersion)
        return QnapCloudApiWrapper(context, qid, headers, deviceInfo, getCredentialModel(context))
    }

    /**
     * Tokens of one account. The public account (empty qid) has no refresh token: a new public
     * token is fetched instead, so it is never invalid. A signed-in account is invalid once its
     * refresh token is gone; "biometric" accounts are not refreshed without the user.
     */
    data class Credential(
        val qid: String,
        val accessToken: String = "",
        val refreshToken: String = "",
        val refreshBehavior: String? = null
    ) {
        val isPublic: Boolean get() = qid.isEmpty()

        val isInvalid: Boolean get() = !isPublic && refreshToken.isEmpty()

        fun canDirectlyRefreshToken(): Boolean =
            isPublic || (refreshToken.isNotEmpty() && refreshBehavior != "biometric")
    }

    companion object {
        val CLOUD_4XX_ERROR_RANGE = 400..499
        val CLOUD_5XX_ERROR_RANGE = 500..599

        @Volatile
        private var credentialModel: QnapCloudCredentialModelImpl? = null

        /** The application's one credential model, whose cache every wrapper shares. */
        fun getCredentialModel(context: Context): QnapCloudCredentialModel {
            val app = context.applicationContext
            return credentialModel?.takeIf { it.ctx === app } ?: synchronized(this) {
                credentialModel?.takeIf { it.ctx === app }
                    ?: QnapCloudCredentialModelImpl(app).also { credentialModel = it }
            }
        }

        /** The stored tokens of [qid]; an account never signed in has empty ones. */
        fun getCredentialInfo(context: Context, qid: String): Credential {
            if (qid.isEmpty()) {
                return Credential("", QCL_CloudUtil.getPublicAccessToken(context) ?: "")
            }
            val values = QCL_CloudUtil.getQidInfoFromDB(context, qid)
            return Credential(
                qid,
                values?.getAsString(QCL_QidInfoDatabase.COLUMNNAME_ACCESS_TOKEN) ?: "",
                values?.getAsString(QCL_QidInfoDatabase.COLUMNNAME_REFRESH_TOKEN) ?: "",
                values?.getAsString(QCL_QidInfoDatabase.COLUMNNAME_TOKEN_REFRESH_BEHAVIOR)
            )
        }

        /** The cloud API host for the current region (and site), as the vlink API uses. */
        fun getCloudDomain(context: Context): String = VlinkController(context).getVlinkConnectDomain()

        /** Storage calls go to the same cloud API host. */
        fun getStorageDomain(context: Context): String = getCloudDomain(context)
    }
}
