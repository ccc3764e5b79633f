/*
 * Implements the storage API of a cloud service over HTTPS, on port 443 of the domain that
 * QnapCloud.getStorageDomain returns. Each method builds a URL, and a JSON body where one is
 * needed, takes its headers from defaultHeaderMap and calls ConnectUtil.request inside
 * Dispatchers.IO. handleRequestResult (or toCloudResult, for supportRegion) then turns the
 * transport result into a CloudResult. Success bodies are read with the shared Jackson mapper as a
 * CloudStorageResponse, and the objects or spaces it yields are tagged with this account's qid
 * before they are returned. Several methods give their whole body to a closure object that is
 * passed this instance.
 */
package com.zendavel.cloud.impl

import android.content.Context
import com.fasterxml.jackson.databind.RuntimeJsonMappingException
import com.zendavel.cloud.CloudLayer
import com.zendavel.cloud.CloudResult
import com.zendavel.cloud.MultiOperationError
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.QnapCloudApi
import com.zendavel.cloud.QnapCloudCredentialModel
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudObjectPath
import com.zendavel.cloud.data.CloudSort
import com.zendavel.cloud.data.CloudSpace
import com.zendavel.cloud.data.CloudStorageResponse
import com.zendavel.cloud.data.CloudSupportRegion
import com.zendavel.cloud.toCloudLayer
import com.zendavel.cloud.util.ConnectUtil
import com.zendavel.cloud.util.RequestResult
import com.zendavel.cloud.util.toCloudResult
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo
import com.lanmetro.common.library.util.QCL_JacksonUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds one account's qid, the header properties added to every request and the credential model
 * that supplies the bearer token. The credential model defaults to the one QnapCloud returns for
 * the same context.
 */
class QnapCloudStorageImpl internal constructor(
    internal val context: Context,
    internal val qid: String,
    private val cloudCommonHeaderProperties: Map<String, String>,
    private val deviceInfo: QCL_VlinkInfo,
    private val credentialModel: QnapCloudCredentialModel = QnapCloud.getCredentialModel(context)
): QnapCloudApi.Storage {
    /**
     * Creates an object with a single POST to /v1/object. Optional fields go into the body only
     * when they are set: an empty parentId or mime is left out, as is a negative modifiedDate or
     * size, and the multipart pair needs both isMultiPart and a positive multiPartSize. For
     * example, size 0 is sent as "size":0, size -1 omits the field, and isMultiPart true with
     * multiPartSize 0 sends no multipart fields.
     */
    override suspend fun createObject(
        spaceId: String,
        parentId: String,
        name: String,
        kind: CloudObject.Kind,
        size: Long,
        mime: String,
        modifiedDate: Long,
        isMultiPart: Boolean,
        multiPartSize: Long
    ): CloudResult<CloudObject> = withContext(Dispatchers.IO) {
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/object")
        val objectJson = JSONObject().apply {
            put("name", String(name.toByteArray(), Charsets.UTF_8))
            put("space_id", spaceId)
            put("kind", kind.value)
            if (parentId.isNotEmpty()) {
                put("parent_id", parentId)
            }
            if (mime.isNotEmpty()) {
                put("mime_type", mime)
            }
            if (modifiedDate >= 0) {
                // Formats epoch milliseconds as ISO 8601 with an offset, in the device's default
                // time zone; Locale.US keeps the digits Western. For example, 0 in a UTC zone
                // gives 1970-01-01T00:00:00Z, because XXX prints Z for a zero offset.
                put("client_modified_time", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date(modifiedDate)))
            }
            if (size >= 0) {
                put("size", size)
            }
            if (isMultiPart && multiPartSize > 0) {
                put("multipart", true)
                put("multipart_size", multiPartSize)
            }
        }
        val objectString = objectJson.toString()
        DebugLog.log("createObject url: $urlString")
        // Adding maps with plus lets the right-hand pairs win, so these content headers replace
        // any key of the same name that came from the common header properties, while
        // Authorization from defaultHeaderMap is kept.
        val headerMap = defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json; charset=UTF-8",
            "Accept" to "application/json, text/plain, */*",
            "Accept-Encoding" to "identity",
            "Accept-Language" to "zh-TW,zh;q=0.9,en-US;q=0.8,en;q=0.7"
        )
        val response = ConnectUtil.request(urlString.toString(), headerMap, objectString, "POST")
        return@withContext handleRequestResult(response) { data ->
            val result = QCL_JacksonUtil.getJsonMapper().readValue(data, QnapCloudStorageImplCreateObjectInvokeSuspendLambdaInlinedReadValueClosure2x2x1())
            // The mapper returns an untyped value, so this check turns a body of the wrong shape
            // into a RuntimeJsonMappingException instead of a failed cast later on.
            if (result !is CloudStorageResponse<*>) {
                throw RuntimeJsonMappingException("Deserialized value did not match the specified type; specified ${CloudStorageResponse::class.qualifiedName}(non-null) but was ${result?.let { it::class.qualifiedName }}")
            }
            // A response with null data makes the lambda return null, which handleRequestResult
            // reports as an Exception result. Otherwise the created object is tagged with this qid
            // and the space it was created in.
            return@handleRequestResult (result.data)?.also {
                it.qid = qid
                it.spaceId = spaceId
            }?.let {
                CloudResult.Success(it)
            }
        }
    }

    /**
     * The upload step is run by the closure object on the IO dispatcher; it gets this instance
     * together with the size, time and multipart arguments.
     */
    override suspend fun postObjectContent(
        objectId: String,
        size: Long,
        modifiedDate: Long,
        isMultiPart: Boolean,
        multiPartSize: Long
    ): CloudResult<CloudObject> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplPostObjectContentClosure2(objectId, this, modifiedDate, size, isMultiPart, multiPartSize)
    )
    /**
     * Deletes several objects in one DELETE, sending the ids comma-joined in the query. For
     * example, ids [a, b] in space s give /v1/object?space_id=s&object_ids=a,b. An empty list
     * returns an Exception result before any network call is made.
     */
    override suspend fun deleteObjects(
        spaceId: String,
        objectIdList: List<String>
    ): CloudResult<Boolean> = withContext(Dispatchers.IO){
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/object?")
        urlString.append("space_id=$spaceId")
        if (objectIdList.isEmpty().not()) {
            urlString.append("&object_ids=${objectIdList.joinToString(",")}")
        }else{
            return@withContext CloudResult.Exception(IllegalArgumentException("objectIdList must not be empty"))
        }
        DebugLog.log("deleteObjects url:$urlString")
        val headerMap = defaultHeaderMap()
        val response = ConnectUtil.request(urlString.toString(), headerMap, method = "DELETE")
        // The response body is not read: any transport success counts as true, and every failure
        // goes through the shared error mapping.
        return@withContext handleRequestResult(response) {data -> CloudResult.Success(true)}
    }
    override suspend fun deleteObject(objectId: String, verId: String): CloudResult<Boolean> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplDeleteObjectClosure2(objectId, this, verId)
    )
    /**
     * Moves objects with a PATCH on /v1/object. The body nests the new parent under "data" and
     * sends toSpaceId as space_id, e.g.
     * {"data":{"parent_id":"p"},"object_ids":["a"],"space_id":"s"}. Success carries no parsed
     * object, only true.
     */
    override suspend fun moveObjects(
        objectIdList: List<String>,
        toParentId: String,
        toSpaceId: String
    ): CloudResult<Boolean> = withContext(Dispatchers.IO){
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/object")
        val bodyJson = JSONObject().apply {
            put("data", JSONObject().apply {
                put("parent_id", toParentId)
            })
            put("object_ids", JSONArray(objectIdList))
            put("space_id", toSpaceId)
        }
        val bodyData = bodyJson.toString()
        DebugLog.log("patchObjects url:$urlString")
        val headerMap = defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json"
        )
        val response = ConnectUtil.request(urlString.toString(), headerMap, bodyData, "PATCH")
        return@withContext handleRequestResult(response) {data -> CloudResult.Success(true)}
    }
    /**
     * Renaming, reparenting and metadata changes for one object are run by the closure object,
     * which also receives this instance and the spaceId.
     */
    override suspend fun updateObject( objectId: String, spaceId: String, newName: String, toParentId: String, mimeType: String, metaData: Map<String, String>): CloudResult<CloudObject> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplUpdateObjectClosure2(objectId, this, newName, toParentId, mimeType, metaData, spaceId)
    )
    /**
     * Copies objects with a POST on /v1/object/copy. Unlike moveObjects, the body names both the
     * source space (space_id) and the target space (to_space_id) next to the target parent. The
     * response body is ignored and success maps to true.
     */
    override suspend fun copyObjects(
        objectIdList: List<String>,
        fromSpaceId: String,
        toParentId: String,
        toSpaceId: String
    ): CloudResult<Boolean> = withContext(Dispatchers.IO){
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/object/copy")
        val bodyJson = JSONObject().apply {
            put("object_ids", JSONArray(objectIdList))
            put("space_id", fromSpaceId)
            put("to_parent_id", toParentId)
            put("to_space_id", toSpaceId)
        }
        val bodyData = bodyJson.toString()
        DebugLog.log("copyObjects url:$urlString")
        val headerMap = defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json"
        )
        val response = ConnectUtil.request(urlString.toString(), headerMap, bodyData, "POST")
        return@withContext handleRequestResult(response) {data -> CloudResult.Success(true)}
    }
    override suspend fun copyObject(objectId: String, newName: String, toParentId: String, toSpaceId: String): CloudResult<CloudObject> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplCopyObjectClosure2(objectId, this, newName, toParentId, toSpaceId)
    )
    /**
     * Moves objects to the recycle bin with a PUT on /v1/object/recycle. The body holds only the
     * id array and the space, and success maps to true without the body being read.
     */
    override suspend fun recycleObjects(objectIdList: List<String>, spaceId: String): CloudResult<Boolean> = withContext(Dispatchers.IO){
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/object/recycle")
        val bodyJson = JSONObject().apply {
            put("object_ids", JSONArray(objectIdList))
            put("space_id", spaceId)
        }
        val bodyData = bodyJson.toString()
        DebugLog.log("recycleObjects url:$urlString")
        val headerMap = defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json"
        )
        val response = ConnectUtil.request(urlString.toString(), headerMap, bodyData, "PUT")
        return@withContext handleRequestResult(response) {data -> CloudResult.Success(true)}
    }
    override suspend fun recycleObject(objectId: String): CloudResult<Boolean> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplRecycleObjectClosure2(objectId, this)
    )
    /**
     * Restores recycled objects. The request matches recycleObjects in method and body and differs
     * only in the /recover path.
     */
    override suspend fun recoverObjects(objectIdList: List<String>, spaceId: String): CloudResult<Boolean> = withContext(Dispatchers.IO){
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/object/recover")
        val bodyJson = JSONObject().apply {
            put("object_ids", JSONArray(objectIdList))
            put("space_id", spaceId)
        }
        val bodyData = bodyJson.toString()
        DebugLog.log("recoverObjects url:$urlString")
        val headerMap = defaultHeaderMap() + mapOf(
            "Content-Type" to "application/json"
        )
        val response = ConnectUtil.request(urlString.toString(), headerMap, bodyData, "PUT")
        return@withContext handleRequestResult(response) {data -> CloudResult.Success(true)}
    }
    override suspend fun recoverObject(objectId: String): CloudResult<Boolean> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplRecoverObjectClosure2(objectId, this)
    )
    /**
     * The path lookup is run by the closure object, which is given the object id and this
     * instance.
     */
    override suspend fun getPath(objectId: String): CloudResult<CloudObjectPath> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplGetPathClosure2(objectId, this)
    )
    override suspend fun clearRecycleBin(spaceId: String): CloudResult<Boolean> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplClearRecycleBinClosure2(spaceId, this)
    )
    /**
     * Finishing a multipart upload is run by the closure object with the upload id and the list of
     * part etags, in the order the caller gives them.
     */
    override suspend fun completeUpload(objectId: String, uploadId: String, etagList: List<String>): CloudResult<CloudObject> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplCompleteUploadClosure2(objectId, this, uploadId, etagList)
    )
    override suspend fun abortUpload(objectId: String): CloudResult<Boolean> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplAbortUploadClosure2(objectId, this)
    )
    /**
     * Lists spaces one page at a time. A non-empty cursor replaces offset and limit, so the two
     * paging modes are never sent together. For example, cursor "" with offset 0 and limit 20 and
     * no sorts gives /v1/space?&offset=0&limit=20, while cursor c gives /v1/space?&cursor=c.
     */
    override suspend fun getSpaceLayer(
        cursor: String,
        offset: Int,
        limit: Int,
        sortList: List<CloudSort>
    ): CloudResult<CloudLayer<CloudSpace>> = withContext(Dispatchers.IO) {
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/space?")
        // sorts without a CGI argument are left out of the query
        val validSortList = ArrayList(sortList)
        // Copying into an ArrayList lets removeIf filter the list without changing the caller's
        // list, which may be read-only.
        validSortList.removeIf { it.toCgiArgument().isEmpty() }
        if (cursor.isNotEmpty()) {
            urlString.append("&cursor=$cursor")
        }else {
            urlString.append("&offset=$offset")
            urlString.append("&limit=$limit")
        }
        if (validSortList.isNotEmpty()) {
            urlString.append("&sort=${validSortList.joinToString(",") { it.toCgiArgument() }}")
        }
        DebugLog.log("getSpaceLayer url:$urlString")
        val headerMap = defaultHeaderMap()
        val response = ConnectUtil.request(urlString.toString(), headerMap)
        return@withContext handleRequestResult(response) { data ->
            val result = QCL_JacksonUtil.getJsonMapper().readValue(data, QnapCloudStorageImplGetSpaceLayerInvokeSuspendLambdaInlinedReadValueClosure2x6x1())
            if (result !is CloudStorageResponse<*>) {
                throw RuntimeJsonMappingException("Deserialized value did not match the specified type; specified ${CloudStorageResponse::class.qualifiedName}(non-null) but was ${result?.let { it::class.qualifiedName }}")
            }
            // The layer is built from the returned list, the response cursor and the negation of
            // hasMore. Each space is tagged with this qid; spaces are given no spaceId here.
            return@handleRequestResult (result.data)?.toCloudLayer(result.cursor, result.hasMore.not())?.also {
                it.data.map { space -> space.qid = qid }
            }?.let {
                CloudResult.Success(it)
            }
        }
    }
    override suspend fun getObject(objectId: String, spaceId: String, verId: String, isShowVer: Boolean): CloudResult<CloudObject> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplGetObjectClosure2(objectId, this, verId, isShowVer, spaceId)
    )
    override suspend fun getSpace(spaceId: String): CloudResult<CloudSpace> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplGetSpaceClosure2(spaceId, this)
    )
    override suspend fun updateSpace(spaceId: String, newName: String): CloudResult<CloudSpace> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplUpdateSpaceClosure2(spaceId, this, newName)
    )
    /**
     * Converts the kinds to their wire values and hands off to getObjects. The limit is not passed
     * on, so a request without a cursor uses the getObjects default of 100.
     */
    override suspend fun getObjectLayer(
        spaceId: String,
        parentId: String,
        cursor: String,
        offset: Int,
        sortList: List<CloudSort>,
        kindList: List<CloudObject.Kind>
    ): CloudResult<CloudLayer<CloudObject>> = withContext(Dispatchers.IO) {
        CloudObject().status
        val kindValues = kindList.map { it.value }

        return@withContext getObjects(spaceId, parentId, cursor, offset, sortList = sortList, kinds = kindValues)
    }
    /**
     * Search is run by the closure object, which receives the recycled flag, the kinds, this
     * instance and the paging, sort and keyword arguments.
     */
    override suspend fun searchObjects(
        spaceId: String,
        keywords: List<String>,
        parentId: String,
        cursor: String,
        offset: Int,
        limit: Int,
        isRecycled: Boolean,
        sortList: List<CloudSort>,
        kindList: List<CloudObject.Kind>
    ): CloudResult<CloudLayer<CloudObject>> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplSearchObjectsClosure2(isRecycled, kindList, this, spaceId, parentId, cursor, offset, limit, sortList, keywords)
    )

    override suspend fun getRecycleBin(
        spaceId: String,
        cursor: String,
        offset: Int,
        sortList: List<CloudSort>,
        kindList: List<CloudObject.Kind>
    ): CloudResult<CloudLayer<CloudObject>> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplGetRecycleBinClosure2(kindList, this, spaceId, cursor, offset, sortList)
    )

    /**
     * Builds the shared object query. Boolean flags are added only when true, and lists only when
     * non-empty, joined with commas and not encoded. As in getSpaceLayer, a non-empty cursor
     * replaces offset and limit. For example, spaceId s and parentId p with every other argument
     * left at its default give /v1/object?space_id=s&parent_id=p&offset=0&limit=100.
     */
    internal suspend fun getObjects(
        spaceId: String,
        parentId: String = "",
        cursor: String = "",
        offset: Int = 0,
        limit: Int = 100,
        sortList: List<CloudSort> = emptyList(),
        isAllParents: Boolean = false,
        isRecursive: Boolean = false,
        names: List<String> = emptyList(),
        isMatchPartial: Boolean = false,
        kinds: List<String> = emptyList(),
        status: List<String> = emptyList(),
        showVer: Boolean = false,
        showSharingInfo: Boolean = false
    ): CloudResult<CloudLayer<CloudObject>> = withContext(Dispatchers.IO) {
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/object?")
        urlString.append("space_id=$spaceId")
        if (parentId.isNotEmpty()) {
            urlString.append("&parent_id=$parentId")
        }
        if (isAllParents) {
            urlString.append("&all_parents=true")
        }
        if (isRecursive) {
            urlString.append("&recursive=true")
        }
        if (isMatchPartial) {
            urlString.append("&match_partial=true")
        }
        if (showVer) {
            urlString.append("&show_ver=true")
        }
        if (showSharingInfo) {
            urlString.append("&show_sharing_info=true")
        }
        if (sortList.isNotEmpty()) {
            urlString.append("&sort=${sortList.joinToString(",") { it.toCgiArgument() }}")
        }
        if (names.isNotEmpty()) {
            urlString.append("&names=${names.joinToString(",")}")
        }
        if (kinds.isNotEmpty()) {
            urlString.append("&kinds=${kinds.joinToString(",")}")
        }
        if (status.isNotEmpty()) {
            urlString.append("&status=${status.joinToString(",")}")
        }
        if (cursor.isNotEmpty()) {
            urlString.append("&cursor=$cursor")
        }else {
            urlString.append("&offset=$offset")
            urlString.append("&limit=$limit")
        }
        DebugLog.log("getObjects url:$urlString")
        val headerMap = defaultHeaderMap()
        val response = ConnectUtil.request(urlString.toString(), headerMap)
        return@withContext  handleRequestResult(response) { data ->
            val result = QCL_JacksonUtil.getJsonMapper().readValue(data, QnapCloudStorageImplGetObjectsInvokeSuspendLambdaInlinedReadValueClosure2x4x1())
            if (result !is CloudStorageResponse<*>) {
                throw RuntimeJsonMappingException("Deserialized value did not match the specified type; specified ${CloudStorageResponse::class.qualifiedName}(non-null) but was ${result?.let { it::class.qualifiedName }}")
            }
            // Every object in the page is tagged with this qid and with the spaceId that was
            // queried, whatever space the server reports, so callers can route later calls for it.
            return@handleRequestResult (result.data)?.toCloudLayer(result.cursor, result.hasMore.not())?.also {
                it.data.map { f ->
                    f.qid = qid
                    f.spaceId = spaceId
                }
            }?.let {
                CloudResult.Success(it)
            }
        }
    }

    /**
     * Maps a transport result to a CloudResult. A success whose onSuccess returns null becomes an
     * Exception, not a Success, and its message names getPath whatever the caller was. An Error
     * body is parsed as a CloudStorageResponse before the status code is checked; a body that
     * fails to parse gives InvalidToken for 401 and an Exception otherwise.
     */
    internal fun <T> handleRequestResult(result: RequestResult, onSuccess: (data: String) -> CloudResult<T>?): CloudResult<T> {
        return when (result) {
            is RequestResult.Success -> {
                // A non-null result from onSuccess is returned as it is, so the caller decides
                // whether it is a Success or some other CloudResult.
                return onSuccess(result.data) ?: run {
                    DebugLog.log("Request success but no data")
                    CloudResult.Exception(Exception("getPath request success but no data"))
                }
            }
            is RequestResult.Error -> {
                // A null error message is parsed as an empty string, which Jackson does not read
                // as a CloudStorageResponse, so it is handled like any other unparsable body.
                val response = try {
                    // The error body is read with the same response type as success bodies, so its
                    // code, message and errors fields can be passed on to the caller.
                    val parsed = QCL_JacksonUtil.getJsonMapper().readValue(result.errorMsg ?: "", QnapCloudStorageImplHandleRequestResultInlinedReadValueClosure())
                    if (parsed !is CloudStorageResponse<*>) {
                        throw RuntimeJsonMappingException("Deserialized value did not match the specified type; specified ${CloudStorageResponse::class.qualifiedName}(non-null) but was ${parsed?.let { it::class.qualifiedName }}")
                    }
                    parsed
                } catch (e: Exception) {
                    DebugLog.log("error response not parsed: ${result.httpCode}")
                    // A 401 is reported as InvalidToken for this qid even when its body cannot be
                    // read, so the token handling does not depend on what the server put in the
                    // body.
                    return if (result.httpCode == 401) CloudResult.InvalidToken(qid) else CloudResult.Exception(e)
                }
                DebugLog.log("error response: $response")
                // The 401 branch comes first, so a 401 never reaches the range branch. Codes
                // outside both error ranges, and not 401, become an Exception whose message
                // includes the whole transport result.
                when(result.httpCode) {
                    401 -> CloudResult.InvalidToken(qid)
                    in QnapCloud.CLOUD_4XX_ERROR_RANGE, in QnapCloud.CLOUD_5XX_ERROR_RANGE -> {
                        // Only an array of errors is expanded; any other form gives null. Each
                        // entry becomes a MultiOperationError, and a missing or non-text field
                        // becomes an empty string. For example, [{"id":"a","code":"E1"}] gives
                        // MultiOperationError("a", "E1", "").
                        val errors = if(response.errors?.isArray ?: false) {
                            val error = mutableListOf<MultiOperationError>()
                            response.errors?.forEach {
                                val id = it.get("id")?.textValue() ?: ""
                                val code = it.get("code")?.textValue() ?: ""
                                val message = it.get("message")?.textValue() ?: ""
                                error.add(MultiOperationError(id, code, message))
                            }
                            error
                        }else null
                        CloudResult.Error(result.httpCode, response.code, response.message, errors)
                    }
                    else -> CloudResult.Exception(Exception("Unexpected error:$result"))
                }
            }
            is RequestResult.Exception -> CloudResult.Exception(result.exception)
        }
    }

    /**
     * Thumbnail creation is run by the closure object with the resolution and the byte size.
     */
    override suspend fun createThumbnail(objectId: String, resolution: String, size: Long): CloudResult<CloudObject.ContentInfo> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplCreateThumbnailClosure2(objectId, this, resolution, size)
    )

    override suspend fun completeThumbnailUpload(objectId: String, resolution: String): CloudResult<Unit> = withContext(
        Dispatchers.IO,
        QnapCloudStorageImplCompleteThumbnailUploadClosure2(objectId, this, resolution)
    )

    /**
     * Fetches the supported regions. Unlike the other listed calls, it parses the body straight
     * into CloudSupportRegion rather than a CloudStorageResponse wrapper, and it maps results with
     * toCloudResult(qid) instead of handleRequestResult.
     */
    override suspend fun supportRegion(): CloudResult<CloudSupportRegion> = withContext(Dispatchers.IO) {
        val urlString = StringBuilder("https://${QnapCloud.getStorageDomain(context)}:443")
        urlString.append("/v1/vendor/supported_regions")
        val headerMap = defaultHeaderMap()
        val response = ConnectUtil.request(urlString.toString(), headerMap)
        DebugLog.log("supportRegion $response")
        return@withContext response.toCloudResult(qid) { data ->
            val result = QCL_JacksonUtil.getJsonMapper().readValue(data, QnapCloudStorageImplSupportRegionInvokeSuspendLambdaInlinedReadValueClosure2x1x1())
            if (result !is CloudSupportRegion) {
                throw RuntimeJsonMappingException("Deserialized value did not match the specified type; specified ${CloudSupportRegion::class.qualifiedName}(non-null) but was ${result?.let { it::class.qualifiedName }}")
            }
            result
        }
    }

    /**
     * An explicit credential wins. Otherwise the stored credential for qid is read again on each
     * call, so a token saved between requests is used by the next one. Authorization is added
     * after the common properties, so it replaces any key of that name in them.
     */
    internal fun defaultHeaderMap(credential: QnapCloud.Credential? = null) = cloudCommonHeaderProperties + mapOf("Authorization" to "Bearer ${credential?.accessToken ?: credentialModel.getCredential(qid).accessToken}")
}
