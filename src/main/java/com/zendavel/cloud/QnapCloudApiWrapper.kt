/*
 * Puts three cloud API implementations (credential, storage and common) behind one object and adds
 * token-validity handling around calls made through it. ensureValidToken reads the stored
 * credential and waits for any running verification or refresh job. It then runs the caller's
 * block against this wrapper. If that block returns InvalidToken, it starts or joins one shared
 * refresh job and retries once when that job reports Valid. verifyToken publishes a separate
 * verification job. Both job fields are cleared by completion handlers, and outcomes are pushed to
 * a state flow for observers. The remaining overrides forward unchanged to one of the three
 * delegates.
 */
package com.zendavel.cloud

import android.content.Context

import com.zendavel.cloud.data.CloudAccessTokenInfo
import com.zendavel.cloud.data.CloudObject
import com.zendavel.cloud.data.CloudObjectPath
import com.zendavel.cloud.data.CloudSort
import com.zendavel.cloud.data.CloudSpace
import com.zendavel.cloud.data.CloudSupportRegion
import com.zendavel.cloud.data.QidUserProfile
import com.zendavel.cloud.impl.QnapCloudCommonApiImpl
import com.zendavel.cloud.impl.QnapCloudCredentialImpl
import com.zendavel.cloud.impl.QnapCloudStorageImpl
import com.zendavel.tutkcontroller.definevalue.CloudDeviceInfo
import com.lanmetro.common.library.datastruct.QCL_VlinkInfo
import com.lanmetro.common.library.util.QCL_NetworkCheck
import com.lanmetro.debugtools.DebugLog

import java.util.concurrent.CancellationException
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.read
import kotlin.concurrent.withLock
import kotlin.concurrent.write

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Implements all four API views, so the same instance can be handed wherever any of them is
 * expected. The qid defaults to an empty string, and the credential model defaults to the one
 * QnapCloud returns for the context.
 */
class QnapCloudApiWrapper(private val context: Context,
                          internal val qid: String = "",
                          private val cloudCommonHeaderProperties: Map<String, String>,
                          private val deviceInfo: QCL_VlinkInfo,
                          internal val credentialModel: QnapCloudCredentialModel = QnapCloud.getCredentialModel(context)) : QnapCloudApi.Credential, QnapCloudApi.Storage, QnapCloudApi.Common,
    QnapCloudApi.AllWithoutCredential, QnapCloudApi.All{
    /**
     * All three view properties point back at this object, so a call such as
     * credential.getPublicToken() inside refreshToken lands on the override below, which forwards
     * to credentialDelegate.
     */
    override val credential: QnapCloudApiWrapper = this
    override val storage: QnapCloudApiWrapper = this
    override val common: QnapCloudApiWrapper = this

    /**
     * Each delegate gets the same context, qid, headers and device info. The credential
     * implementation receives device info before the headers, while the other two receive it
     * after, so keep each argument order as written.
     */
    private val credentialDelegate =
        QnapCloudCredentialImpl(context, qid,
            deviceInfo, cloudCommonHeaderProperties)
    private val storageDelegate =
        QnapCloudStorageImpl(context, qid,
            cloudCommonHeaderProperties, deviceInfo)
    private val commonDelegate =
        QnapCloudCommonApiImpl(context, qid,
            cloudCommonHeaderProperties, deviceInfo)

    // Initial state defaults to "Assuming Valid" until first call validates it
    internal val _state = MutableStateFlow<CloudState>(CloudState.Valid(qid))
    /**
     * Read-only view of the state. It starts as Valid(qid) before any check has run and is written
     * by ensureValidToken, verifyToken and both completion handlers.
     */
    val state: StateFlow<CloudState> = _state

    // Locks guarding the refresh job and the verification job
    internal val refreshLock = ReentrantReadWriteLock()
    /**
     * Serializes the creation of a verification job and the clearing of tokenVerifyDeferred in its
     * completion handler.
     */
    private val verifyLock = ReentrantLock()

    // "Aggressive Invalidate: Assume Valid, Check on Error"
    suspend fun <T> ensureValidToken(call: suspend (QnapCloudApi.AllWithoutCredential) -> CloudResult<T>): CloudResult<T> {
        // The whole sequence runs on the IO dispatcher, and each return@withContext leaves this
        // block with the result shown.
        return withContext(Dispatchers.IO) { // Use IO for network calls
            // The credential is read fresh on every call, so an invalidation made elsewhere is
            // seen at once.
            val credential = credentialModel.getCredentialSuspend(qid)

            // An invalid stored credential short-circuits. The wrapped call is never made, and no
            // refresh is attempted.
            if(credential.isInvalid){
                _state.value = CloudState.TokenExpired(qid)
                return@withContext CloudResult.TokenExpired(qid)
            }

            // Only an active verification job is awaited; a finished one is ignored. Reading the
            // field under refreshLock keeps this lookup from overlapping a refresh-job publish.
            val deferred = refreshLock.read { tokenVerifyDeferred?.takeIf { it.isActive } }
            if(deferred!=null){
                // When verification reports InvalidToken and the credential's refresh behavior is
                // "biometric", the call is abandoned with InvalidToken and no refresh is tried.
                // Any other refresh behavior waits 50 ms and continues. Other verdicts continue
                // without the pause.
                if(deferred.await() is CloudState.InvalidToken){
                    if(credentialModel.getCredentialSuspend(qid).refreshBehavior=="biometric") {
                        _state.value = CloudState.InvalidToken(qid)
                        return@withContext CloudResult.InvalidToken(qid)
                    }
                    delay(50)
                }
            }

            // Waits for an active refresh job so the wrapped call is not issued while a refresh is
            // in flight. The job's result is ignored here because the call's own outcome decides
            // what happens next.
            val refreshDeferred = refreshLock.read { tokenRefreshDeferred?.takeIf { it.isActive } }
            if(refreshDeferred!=null)
            {
                refreshDeferred.await()
            }
            // The caller's block gets this wrapper as AllWithoutCredential, so it reaches storage
            // and common operations through the forwards below.
            val result = call(this@QnapCloudApiWrapper)

            // Only InvalidToken triggers recovery. Every other result, including TokenExpired or
            // Exception, is returned unchanged.
            when (result) {
                is CloudResult.InvalidToken -> {
                    // The credential is re-read here because the earlier read may be stale after
                    // the wrapped call.
                    if(credentialModel.getCredentialSuspend(qid).refreshBehavior=="biometric"){
                        _state.value = CloudState.InvalidToken(qid)
                        return@withContext CloudResult.InvalidToken(qid)
                    }
                    // The call failed because of bad token -> This confirms our "Assume Valid" failed.
                    // Joins a refresh that is already running rather than starting a second one.
                    // The lookup and the start share one write lock, so concurrent callers that
                    // all hit InvalidToken share one refresh job and all wait on the same outcome.
                    val deferred = refreshLock.write {
                        tokenRefreshDeferred?.takeIf { it.isActive } ?: run {
                            _state.value = CloudState.Verifying(qid)
                            // The async runs in this caller's withContext scope, so the shared job
                            // is a child of the first caller. Cancelling that caller cancels the
                            // job for every waiter, and the handler below then maps that
                            // cancellation to Error.
                            val d = async(block = QnapCloudApiWrapperEnsureValidTokenDeferredClosure2x2x1(this@QnapCloudApiWrapper))
                            tokenRefreshDeferred = d
                            // When the job finishes, the field is cleared so the next InvalidToken
                            // starts a fresh job instead of awaiting a finished one; a newer job
                            // published meanwhile stays. On cancellation, state becomes Error
                            // unless it already is one, so an earlier Error value is not replaced.
                            d.invokeOnCompletion { error ->
                                if (error is CancellationException) {
                                    if (_state.value !is CloudState.Error) {
                                        _state.value = CloudState.Error(qid)
                                    }
                                }
                                refreshLock.write { if (tokenRefreshDeferred === d) tokenRefreshDeferred = null }
                            }
                            // The newly published job is the value of run and of the write-lock
                            // block, so the starter and any joiner both await a deferred.
                            d
                        }
                    }
                   // Retries exactly once. If refresh yields Valid but the second call still
                   // returns InvalidToken, that second result is returned with no further attempt.
                   // Refresh outcomes such as NoNetwork, TokenExpired or Error return the first
                   // result.
                   if(deferred.await() is CloudState.Valid){
                        //Retry
                        call(this@QnapCloudApiWrapper)
                    }else{
                        // The original InvalidToken result is handed back, and this code does not
                        // update the state flow for it.
                        result
                    }
                }
                else -> {
                    // Any other result is returned as is
                    result
                }
            }
        }
    }

    //The verification job
    @Volatile
    private var tokenVerifyDeferred: Deferred<CloudState>? = null
    /**
     * Returns a deferred rather than a verdict, so callers must await it. If a refresh job is
     * active, that job is returned instead and its CloudState serves as the verdict; in that case
     * the state is not set to Verifying. forceRefresh is passed to the verification job unchanged.
     */
    suspend fun verifyToken(forceRefresh:Boolean = false): Deferred<out CloudState> {
        return withContext(Dispatchers.IO) {
            // 1. Join a running token refresh
            val existingJob = refreshLock.read { tokenRefreshDeferred?.takeIf { it.isActive } }
            // isActive is checked again because the job may have completed between the lookup and
            // this test.
            if (existingJob != null && existingJob.isActive) {
                return@withContext existingJob
            }

            // 2. Create the Verification Job
            verifyLock.withLock {
                // The job runs on its own, so the state turns Verifying before it is handed back;
                // a caller collecting the state at once never reads the previous verdict.
                _state.value = CloudState.Verifying(qid)
                // The job runs in a fresh standalone IO scope, not the caller's, so cancelling the
                // caller of verifyToken does not cancel it.
                val deferred = CoroutineScope(Dispatchers.IO).async(block = QnapCloudApiWrapperVerifyTokenClosure2x1x1(this@QnapCloudApiWrapper, forceRefresh))

                // Replaces any earlier verification job reference without cancelling it. The
                // identity check in the handler below keeps an older job's completion from
                // clearing this newer one.
                tokenVerifyDeferred = deferred
                // 3. Auto-Cleanup: When done, set to null
                deferred.invokeOnCompletion { error ->

                    if (error != null) {
                        // Any failure, including cancellation, sets Error unconditionally. The
                        // refresh handler, by contrast, only replaces a state that is not already
                        // an Error.
                        _state.value = CloudState.Error(qid)
                    }

                    verifyLock.withLock {
                        if (tokenVerifyDeferred === deferred) {
                            tokenVerifyDeferred = null
                        }
                    }
                }
                return@withContext deferred
            }
        }
    }

    /**
     * Either null or the one shared refresh job. It is written only under refreshLock.write and
     * read under refreshLock.read, so joiners and starters agree on a single job.
     */
    @Volatile
    internal var tokenRefreshDeferred: Deferred<CloudState>? = null

    // Checks the stored access token against the server
    internal suspend fun verifyTokenInternal(): CloudState {
        // 1. Check Network
        if (!QCL_NetworkCheck.isNetworkAvailable(context)) {
            // The network check comes first, so with no connection the credential is not even
            // read.
            return CloudState.NoNetwork(qid)
        }

        // 2. Check Credential State
        val cred = credentialModel.getCredentialSuspend(qid)
        // A locally invalid credential is reported as TokenExpired without contacting the server.
        if (cred.isInvalid) {
            return CloudState.TokenExpired(qid)
        }
        //3. check token info
        val tokenInfoResult = tokenInfo(cred.accessToken)
        // A successful token-info lookup alone marks the token Valid; the returned info itself is
        // not examined.
        if (tokenInfoResult is CloudResult.Success) {
            //Token is still Valid to use
            return CloudState.Valid(qid)
        }
        //Token is invalid
        if(tokenInfoResult is CloudResult.InvalidToken) {
            // Only an explicit InvalidToken from the server maps to InvalidToken here.
            return CloudState.InvalidToken(qid)
        }
        // Every other result, including a TokenExpired or Exception from tokenInfo, becomes Error.
        return CloudState.Error(qid)
    }

    // The "Renewal Strategy" because we assume credential Valid
    internal suspend fun refreshToken(): CloudState {
        // Logs each refresh attempt so it can be seen in debug output.
        DebugLog.log("QnapCloudApiWrapper refreshToken")
        if(!QCL_NetworkCheck.isNetworkAvailable(context))
        {
            return CloudState.NoNetwork(qid)
        }
        // Uses the non-suspending getCredential, unlike the suspending reads elsewhere in this
        // class.
        val cred = credentialModel.getCredential(qid)
        if(cred.isInvalid)
        {
            return CloudState.TokenExpired(qid)
        }
        // Public credentials are renewed by fetching a new public token; account credentials use
        // their stored refresh token.
        if (cred.isPublic) {
            // Fetch a new public token
            when(val result = credential.getPublicToken()){
                is CloudResult.Success -> {
                    val publicToken = result.data
                    //Set Credentials
                    credentialModel.setCloudCredentialSuspend("", publicToken, "")
                    // A Valid result carries the current time in milliseconds as its second
                    // argument.
                    return CloudState.Valid(qid, System.currentTimeMillis())
                }
                is CloudResult.Exception -> {
                    // Both the Exception case and any other non-success result collapse to Error
                    // for a public token.
                    return  CloudState.Error(qid)
                }
                else -> {
                    return  CloudState.Error(qid)
                }
            }
        }else{
            //for cloud account
            when(val result = credential.refreshToken(cred.refreshToken))
            {
                is CloudResult.Success -> {
                    // The refresh result pair is ordered as access token first and refresh token
                    // second, and both are stored under this qid.
                    val accessToken = result.data.first
                    val refreshToken = result.data.second
                    credentialModel.setCloudCredentialSuspend(qid,accessToken, refreshToken)
                    return CloudState.Valid(qid, System.currentTimeMillis())
                }
                is CloudResult.InvalidToken ->{
                    // InvalidToken leaves the stored credential untouched, unlike the TokenExpired
                    // case below.
                    return CloudState.InvalidToken(qid)
                }
                is CloudResult.TokenExpired ->{
                    // The stored credential is invalidated before TokenExpired is reported.
                    credentialModel.invalidateCloudCredentialSuspend(qid)
                    return CloudState.TokenExpired(qid)
                }
                is CloudResult.Exception ->{
                    // Exception and every unlisted result map to Error without changing the stored
                    // credential.
                    return  CloudState.Error(qid)
                }
                else ->{
                    return CloudState.Error(qid)
                }
            }
        }
    }

    /**
     * The credential operations from here on forward directly to credentialDelegate. Like every
     * forward below, they do no token checking of their own; that happens only when they are
     * called inside ensureValidToken.
     */
    override suspend fun exchangeBiometricToken(
        accessToken: String,
        biometricID: String,
        deviceBiometricRegistrationID: String
    ): CloudResult<Pair<String, String>> = credentialDelegate.exchangeBiometricToken(accessToken, biometricID, deviceBiometricRegistrationID)

    override suspend fun getDeviceBiometricsRegistrationId(
        accessToken: String,
        biometricID: String
    ): CloudResult<String> = credentialDelegate.getDeviceBiometricsRegistrationId(accessToken, biometricID)

    /**
     * refreshToken() reaches this through the credential property to obtain a new public token.
     */
    override suspend fun getPublicToken(): CloudResult<String> = credentialDelegate.getPublicToken()

    /**
     * The refreshToken(String) overload forwards to the delegate and returns the new access and
     * refresh token pair. It is distinct from the no-argument refreshToken() above, which calls
     * it.
     */
    override suspend fun refreshToken(refreshToken: String): CloudResult<Pair<String, String>> = credentialDelegate.refreshToken(refreshToken)

    /**
     * verifyTokenInternal relies on this lookup to judge whether the stored access token is still
     * accepted.
     */
    override suspend fun tokenInfo(accessToken: String): CloudResult<CloudAccessTokenInfo> = credentialDelegate.tokenInfo(accessToken)

    /**
     * The storage operations from here on forward to storageDelegate with their arguments in the
     * same order.
     */
    override suspend fun clearRecycleBin(spaceId: String): CloudResult<Boolean> = storageDelegate.clearRecycleBin(spaceId)

    override suspend fun completeThumbnailUpload(objectId: String, resolution: String): CloudResult<Unit> = storageDelegate.completeThumbnailUpload(objectId, resolution)

    override suspend fun completeUpload(objectId: String, uploadId: String, etagList: List<String>): CloudResult<CloudObject> = storageDelegate.completeUpload(objectId, uploadId, etagList)

    override suspend fun copyObject(
        objectId: String,
        newName: String,
        toParentId: String,
        toSpaceId: String
    ): CloudResult<CloudObject> = storageDelegate.copyObject(objectId, newName, toParentId, toSpaceId)

    override suspend fun copyObjects(
        objectIdList: List<String>,
        fromSpaceId: String,
        toParentId: String,
        toSpaceId: String
    ): CloudResult<Boolean> = storageDelegate.copyObjects(objectIdList, fromSpaceId, toParentId, toSpaceId)
    /**
     * All nine arguments pass through in declaration order, so a signature change must be matched
     * in the storage implementation.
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
    ): CloudResult<CloudObject> = storageDelegate.createObject(spaceId, parentId, name, kind, size, mime, modifiedDate, isMultiPart, multiPartSize)


    override suspend fun createThumbnail(
        objectId: String,
        resolution: String,
        size: Long
    ): CloudResult<CloudObject.ContentInfo> = storageDelegate.createThumbnail(objectId, resolution, size)


    /**
     * Region support is answered by the storage delegate, not the common one.
     */
    override suspend fun supportRegion(): CloudResult<CloudSupportRegion> = storageDelegate.supportRegion()

    override suspend fun deleteObject(
        objectId: String,
        verId: String
    ): CloudResult<Boolean> = storageDelegate.deleteObject(objectId, verId)

    override suspend fun deleteObjects(
        spaceId: String,
        objectIdList: List<String>
    ): CloudResult<Boolean> = storageDelegate.deleteObjects(spaceId, objectIdList)

    override suspend fun getObject(
        objectId: String,
        spaceId: String,
        verId: String,
        isShowVer: Boolean
    ): CloudResult<CloudObject> = storageDelegate.getObject(objectId, spaceId, verId, isShowVer)

    /**
     * Paging cursor, offset, sort and kind filters pass through unchanged; the same holds for
     * getRecycleBin and searchObjects.
     */
    override suspend fun getObjectLayer(
        spaceId: String,
        parentId: String,
        cursor: String,
        offset: Int,
        sortList: List<CloudSort>,
        kindList: List<CloudObject.Kind>
    ): CloudResult<out CloudLayer<CloudObject>> = storageDelegate.getObjectLayer(spaceId, parentId, cursor, offset, sortList, kindList)

    override suspend fun getPath(objectId: String): CloudResult<CloudObjectPath> = storageDelegate.getPath(objectId)

    override suspend fun getRecycleBin(
        spaceId: String,
        cursor: String,
        offset: Int,
        sortList: List<CloudSort>,
        kindList: List<CloudObject.Kind>
    ): CloudResult<out CloudLayer<CloudObject>> = storageDelegate.getRecycleBin(spaceId, cursor, offset, sortList, kindList)

    override suspend fun getSpace(spaceId: String): CloudResult<CloudSpace> = storageDelegate.getSpace(spaceId)

    override suspend fun getSpaceLayer(
        cursor: String,
        offset: Int,
        limit: Int,
        sortList: List<CloudSort>
    ): CloudResult<out CloudLayer<CloudSpace>> = storageDelegate.getSpaceLayer(cursor, offset, limit, sortList)

    override suspend fun moveObjects(
        objectIdList: List<String>,
        toParentId: String,
        toSpaceId: String
    ): CloudResult<Boolean> = storageDelegate.moveObjects(objectIdList, toParentId, toSpaceId)

    override suspend fun postObjectContent(
        objectId: String,
        size: Long,
        modifiedDate: Long,
        isMultiPart: Boolean,
        multiPartSize: Long
    ): CloudResult<CloudObject> = storageDelegate.postObjectContent(objectId, size, modifiedDate, isMultiPart, multiPartSize)

    override suspend fun recoverObject(objectId: String): CloudResult<Boolean> = storageDelegate.recoverObject(objectId)

    override suspend fun recoverObjects(
        objectIdList: List<String>,
        spaceId: String
    ): CloudResult<Boolean> = storageDelegate.recoverObjects(objectIdList, spaceId)

    override suspend fun recycleObject(objectId: String): CloudResult<Boolean> = storageDelegate.recycleObject(objectId)

    override suspend fun recycleObjects(
        objectIdList: List<String>,
        spaceId: String
    ): CloudResult<Boolean> = storageDelegate.recycleObjects(objectIdList, spaceId)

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
    ): CloudResult<out CloudLayer<CloudObject>> = storageDelegate.searchObjects(spaceId, keywords, parentId, cursor, offset, limit, isRecycled, sortList, kindList)

    override suspend fun updateObject(
        objectId: String,
        spaceId: String,
        newName: String,
        toParentId: String,
        mimeType: String,
        metaData: Map<String, String>
    ): CloudResult<CloudObject> = storageDelegate.updateObject(objectId, spaceId, newName, toParentId, mimeType, metaData)

    override suspend fun updateSpace(spaceId: String, newName: String): CloudResult<CloudSpace> = storageDelegate.updateSpace(spaceId, newName)

    /**
     * abortUpload is the last storage forward before the common-group delegations begin.
     */
    override suspend fun abortUpload(objectId: String): CloudResult<Boolean> = storageDelegate.abortUpload(objectId)

    /**
     * Profile and device listings from here to the end forward to commonDelegate.
     */
    override suspend fun getUserProfile(): CloudResult<QidUserProfile> = commonDelegate.getUserProfile()

    override suspend fun myDevices(): CloudResult<out List<CloudDeviceInfo>> = commonDelegate.myDevices()

    override suspend fun organizationDevices(): CloudResult<out List<CloudDeviceInfo>>  = commonDelegate.organizationDevices()

    /**
     * Like myDevices and organizationDevices, this returns the delegate's result as is, with no
     * token handling in this class.
     */
    override suspend fun sharedDevices(): CloudResult<out List<CloudDeviceInfo>> = commonDelegate.sharedDevices()
}
