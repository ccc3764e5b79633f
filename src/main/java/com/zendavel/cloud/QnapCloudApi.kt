/*
 * Declares a suspend-based contract for a cloud service in three groups: token and biometric
 * credential calls, account-level profile and device listings, and storage operations on spaces
 * and objects. Every call wraps its payload in CloudResult. All combines the three groups and also
 * exposes each one as a property, while AllWithoutCredential leaves out Credential. Omitted
 * arguments arrive as empty strings, empty collections, 0, 100 or -1L, and implementations decide
 * what those values mean.
 */
package com.zendavel.cloud

import com.zendavel.cloud.data.CloudAccessTokenInfo
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudObjectPath
import com.zendavel.cloud.data.CloudSort
import com.zendavel.cloud.data.CloudSpace
import com.zendavel.cloud.data.CloudSupportRegion
import com.zendavel.cloud.data.QidUserProfile
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo

interface QnapCloudApi {
    /**
     * Extends Storage and Common and also exposes them as properties. Nothing here requires those
     * properties to return this same object.
     */
    interface AllWithoutCredential : QnapCloudApi.Storage, QnapCloudApi.Common {
        val common: QnapCloudApi.Common
        val storage: QnapCloudApi.Storage
    }

    /**
     * Same pattern as AllWithoutCredential, plus Credential.
     */
    interface All : QnapCloudApi.Credential, QnapCloudApi.Storage, QnapCloudApi.Common {
        val credential: QnapCloudApi.Credential
        val common: QnapCloudApi.Common
        val storage: QnapCloudApi.Storage
    }

    interface Credential {
        /**
         * The type does not name the two strings in the returned pair, so their order is fixed
         * only by implementations.
         */
        suspend fun refreshToken(refreshToken: String): CloudResult<Pair<String, String>>

        suspend fun tokenInfo(accessToken: String): CloudResult<CloudAccessTokenInfo>

        suspend fun getPublicToken():  CloudResult<String>

        /**
         * Takes the registration ID as a plain String, the same type that
         * getDeviceBiometricsRegistrationId returns for an access token and biometric ID.
         */
        suspend fun exchangeBiometricToken(
            accessToken: String,
            biometricID: String,
            deviceBiometricRegistrationID: String
        ):  CloudResult<Pair<String, String>>
        suspend fun getDeviceBiometricsRegistrationId(
            accessToken: String,
            biometricID: String
        ): CloudResult<String>
    }

    /**
     * None of these methods takes a token, so any credential they use must come from the
     * implementing object.
     */
    interface Common {
        suspend fun getUserProfile(): CloudResult<QidUserProfile>

        suspend fun myDevices(): CloudResult<List<CloudDeviceInfo>>

        suspend fun organizationDevices(): CloudResult<List<CloudDeviceInfo>>

        suspend fun sharedDevices(): CloudResult<List<CloudDeviceInfo>>
    }

    interface Storage {
        suspend fun supportRegion(): CloudResult<CloudSupportRegion>

        /**
         * Pages by cursor, offset and limit (default 100). getObjectLayer and getRecycleBin take
         * no limit.
         */
        suspend fun getSpaceLayer(
            cursor: String = "",
            offset: Int = 0,
            limit: Int = 100,
            sortList: List<CloudSort> = emptyList(),
        ): CloudResult<CloudLayer<CloudSpace>>

        suspend fun getSpace(spaceId: String): CloudResult<CloudSpace>

        suspend fun updateSpace(
            spaceId: String,
            newName: String = "",
        ): CloudResult<CloudSpace>

        suspend fun clearRecycleBin(spaceId: String): CloudResult<Boolean>

        suspend fun getObjectLayer(
            spaceId: String,
            parentId: String = "",
            cursor: String = "",
            offset: Int = 0,
            sortList: List<CloudSort> = emptyList(),
            kindList: List<CloudObject.Kind> = emptyList(),
        ): CloudResult<CloudLayer<CloudObject>>

        /**
         * size, modifiedDate and multiPartSize default to -1L. Callers that leave them out pass
         * that value rather than a real size or date.
         */
        suspend fun createObject(
            spaceId: String,
            parentId: String = "",
            name: String,
            kind: CloudObject.Kind,
            size: Long = -1L,
            mime: String ="",
            modifiedDate: Long = -1L,
            isMultiPart: Boolean = false,
            multiPartSize: Long = -1L
        ): CloudResult<CloudObject>

        suspend fun postObjectContent(
            objectId: String,
            size: Long = -1L,
            modifiedDate: Long = -1L,
            isMultiPart: Boolean = false,
            multiPartSize: Long = -1L
        ): CloudResult<CloudObject>

        /**
         * uploadId and etagList default to empty. Callers must pass both explicitly when their
         * values matter.
         */
        suspend fun completeUpload(
            objectId: String,
            uploadId: String = "",
            etagList: List<String> = emptyList()
        ): CloudResult<CloudObject>

        suspend fun abortUpload(objectId: String): CloudResult<Boolean>

        /**
         * Requires spaceId, unlike deleteObject, recycleObject and recoverObject, which take only
         * the object ID.
         */
        suspend fun getObject(
            objectId: String,
            spaceId: String,
            verId: String = "",
            isShowVer: Boolean = false
        ): CloudResult<CloudObject>

        suspend fun updateObject(
            objectId: String,
            spaceId: String,
            newName: String = "",
            toParentId: String = "",
            mimeType: String = "",
            metaData: Map<String, String> = emptyMap()
        ): CloudResult<CloudObject>

        suspend fun deleteObject(
            objectId: String,
            verId: String = "",
        ): CloudResult<Boolean>

        /**
         * Takes spaceId first, while recycleObjects and recoverObjects take the list first. The
         * types differ, so a swap fails to compile.
         */
        suspend fun deleteObjects(
            spaceId: String,
            objectIdList: List<String>,
        ): CloudResult<Boolean>

        suspend fun recycleObject(objectId: String): CloudResult<Boolean>

        suspend fun recycleObjects(
            objectIdList: List<String>,
            spaceId: String
        ): CloudResult<Boolean>

        suspend fun recoverObject(objectId: String): CloudResult<Boolean>

        suspend fun recoverObjects(
            objectIdList: List<String>,
            spaceId: String
        ): CloudResult<Boolean>

        /**
         * toParentId and toSpaceId are both Strings, so swapping them still compiles. Named
         * arguments guard against this.
         */
        suspend fun moveObjects(
            objectIdList: List<String>,
            toParentId: String,
            toSpaceId: String
        ): CloudResult<Boolean>

        /**
         * fromSpaceId, toParentId and toSpaceId are all Strings, and positional order is the only
         * thing that tells them apart.
         */
        suspend fun copyObjects(
            objectIdList: List<String>,
            fromSpaceId: String,
            toParentId: String,
            toSpaceId: String
        ): CloudResult<Boolean>

        suspend fun copyObject(
            objectId: String,
            newName: String,
            toParentId: String,
            toSpaceId: String
        ): CloudResult<CloudObject>

        suspend fun getPath(objectId: String): CloudResult<CloudObjectPath>

        /**
         * isRecycled defaults to false. This is the only listing here with both a limit and a
         * keyword filter.
         */
        suspend fun searchObjects(
            spaceId: String,
            keywords: List<String>,
            parentId: String = "",
            cursor: String = "",
            offset: Int = 0,
            limit: Int = 100,
            isRecycled: Boolean = false,
            sortList: List<CloudSort> = emptyList(),
            kindList: List<CloudObject.Kind> = emptyList(),
        ): CloudResult<CloudLayer<CloudObject>>

        suspend fun getRecycleBin(
            spaceId: String,
            cursor: String = "",
            offset: Int = 0,
            sortList: List<CloudSort> = emptyList(),
            kindList: List<CloudObject.Kind> = emptyList(),
        ): CloudResult<CloudLayer<CloudObject>>

        /**
         * Returns a ContentInfo rather than a CloudObject.
         */
        suspend fun createThumbnail(
            objectId: String,
            resolution: String,
            size: Long
        ): CloudResult<CloudObject.ContentInfo>

        /**
         * Takes the same objectId and resolution as createThumbnail and returns only success or
         * failure.
         */
        suspend fun completeThumbnailUpload(
            objectId: String,
            resolution: String
        ): CloudResult<Unit>
    }
}
