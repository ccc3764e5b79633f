/*
 * Keeps an in-memory cache of cloud credentials keyed by qid, loaded from
 * QnapCloud.getCredentialInfo on a miss, and writes token changes through to storage via
 * QCL_CloudUtil. Each suspend method switches to Dispatchers.IO and takes one Mutex around its map
 * reads and writes, so lookups, invalidations, updates and removals run one at a time. Each
 * blocking method wraps its suspend twin in runBlocking and holds the calling thread until that
 * work ends. An empty qid sends an invalidation to the public access token preference instead of a
 * per-qid DB row.
 */
package com.zendavel.cloud.impl

import android.content.ContentValues
import android.content.Context
import com.zendavel.cloud.QnapCloud
import com.zendavel.cloud.QnapCloudCredentialModel
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.debugtools.DebugLog
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class QnapCloudCredentialModelImpl(internal val ctx: Context) : QnapCloudCredentialModel {
    /**
     * Guards qidToCredentialMap. A kotlinx Mutex is not reentrant, so code holding it must not
     * call another method here that also locks it.
     */
    internal val accessMutex = Mutex()
    /**
     * Soft references let the garbage collector drop cached credentials under memory pressure. A
     * cleared entry reads as null and is loaded again on the next lookup.
     */
    internal val qidToCredentialMap = mutableMapOf<String, SoftReference<QnapCloud.Credential>>()

    override fun getCredential(qid: String): QnapCloud.Credential = runBlocking {
        getCredentialSuspend(qid)
    }

    override suspend fun getCredentialSuspend(qid: String): QnapCloud.Credential = withContext(Dispatchers.IO) {
        accessMutex.withLock {
            // get() returns null both for a missing key and for a reference the collector has
            // cleared. In either case the credential is loaded from storage and cached again.
            var cred = qidToCredentialMap[qid]?.get()
            if(cred == null) {
                cred = QnapCloud.getCredentialInfo(ctx, qid)
                qidToCredentialMap[qid] = SoftReference(cred)
            }
            return@withContext cred
        }
    }

    override fun invalidateAccessToken(qid: String) {
        runBlocking {
            DebugLog.log("1128 - invalidateAccessToken")
            invalidateAccessTokenSuspend(qid)
        }
    }

    override fun invalidateCloudCredential(qid: String) {
        runBlocking {
            invalidateCloudCredentialSuspend(qid)
        }
    }

    override suspend fun invalidateAccessTokenSuspend(qid: String) = withContext(Dispatchers.IO) {
        accessMutex.withLock {
            val cred = qidToCredentialMap[qid]?.get() ?: QnapCloud.getCredentialInfo(ctx, qid)
            if(cred != null) {
                // Acts only while an access token is present, so a second invalidation of the same
                // qid writes nothing.
                if(cred.accessToken.isNotEmpty()) {
                    if (qid.isEmpty()) {
                        DebugLog.log("1128 - invalidateAccessTokenSuspend: set empty PublicAccessToken into preference")
                        QCL_CloudUtil.setPublicAccessToken(ctx, "")
                    } else {
                        DebugLog.log("1128 - invalidateAccessTokenSuspend: set empty PrivateAccessToken into DB")
                        val cv = ContentValues()
                        cv.put("access_token", "")
                        // The current refresh token is written together with the emptied access
                        // token.
                        cv.put(
                            "refresh_token",
                            cred.refreshToken
                        )
                        QCL_CloudUtil.updateQidInfoIntoDB(ctx, qid, cv, false)
                    }
                    DebugLog.log("1128 - invalidateAccessTokenSuspend: set empty accessToken into qidToCredentialMap")
                    // The cache gets a copy with only the access token cleared, matching what was
                    // just stored.
                    qidToCredentialMap[qid] = SoftReference(cred.copy(accessToken = ""))
                }
            }
        }
    }

    override suspend fun invalidateCloudCredentialSuspend(qid: String) = withContext(Dispatchers.IO) {
        DebugLog.log("1128 - invalidateCloudCredentialSuspend")
        accessMutex.withLock {
            val cred = qidToCredentialMap[qid]?.get() ?: QnapCloud.getCredentialInfo(ctx, qid)
            if(cred != null) {
                // Runs when either token is non-empty. A credential whose tokens are both already
                // empty is left as it is.
                if(cred.accessToken.isNotEmpty() || cred.refreshToken.isNotEmpty()) {
                    if(qid.isEmpty()) {
                        DebugLog.log("1128 - invalidateCloudCredentialSuspend: set empty PublicAccessToken into preference")
                        QCL_CloudUtil.setPublicAccessToken(ctx, "")
                    } else {
                        DebugLog.log("1128 - invalidateCloudCredentialSuspend: set empty PrivateAccessToken and PrivateRefreshToken into DB")
                        val cv = ContentValues()
                        cv.put("access_token", "")
                        cv.put("refresh_token", "")
                        QCL_CloudUtil.updateQidInfoIntoDB(ctx, qid, cv, false)
                    }
                    DebugLog.log("1128 - invalidateCloudCredentialSuspend: set empty accessToken and refreshToken into DB")
                    // Replaces the cache entry with both tokens cleared and keeps the other
                    // credential fields.
                    qidToCredentialMap[qid] = SoftReference(cred.copy(accessToken = "", refreshToken = ""))
                }
            }
        }
    }

    override fun setCloudCredential(qid: String, accessToken: String, refreshToken: String) {
        runBlocking {
            setCloudCredentialSuspend(qid, accessToken, refreshToken)
        }
    }

    override suspend fun setCloudCredentialSuspend(qid: String, accessToken: String, refreshToken: String) {
        // Runs the work held by a closure object, built from the three arguments and this model,
        // on Dispatchers.IO and returns no result.
        withContext(Dispatchers.IO, QnapCloudCredentialModelImplSetCloudCredentialSuspendClosure2(qid, accessToken, refreshToken, this))
    }

    override fun setCloudCredential(qid: String, accessToken: String, refreshToken: String, tokenRefreshBehavior: String): Boolean = runBlocking {
        setCloudCredentialSuspend(qid, accessToken, refreshToken, tokenRefreshBehavior)
    }

    override suspend fun setCloudCredentialSuspend(qid: String, accessToken: String, refreshToken: String, tokenRefreshBehavior: String): Boolean = withContext(Dispatchers.IO) {
        accessMutex.withLock {
            // An empty qid is rejected with false before any cache or storage change, so this
            // overload never sets the public token.
            if (qid.isEmpty()) {
                return@withContext false
            }
            // A cached credential is reused. On a miss the stored one is loaded, so every field
            // except the two tokens and the refresh behavior comes from storage.
            var mapCredential = qidToCredentialMap[qid]?.get()
            mapCredential = if (mapCredential != null) {
                DebugLog.log("1128 - setCloudCredentialSuspend: update existing credential in map")
                mapCredential.copy(accessToken = accessToken, refreshToken = refreshToken, refreshBehavior = tokenRefreshBehavior)
            } else {
                val cred = QnapCloud.getCredentialInfo(ctx, qid)
                DebugLog.log("1128 - setCloudCredentialSuspend: create new credential in map")
                cred.copy(accessToken = accessToken, refreshToken = refreshToken, refreshBehavior = tokenRefreshBehavior)
            }
            qidToCredentialMap[qid] = SoftReference(mapCredential)
            // The DB row is updated from the merged credential, so the cache and storage hold the
            // same tokens and refresh behavior.
            QCL_CloudUtil.updateQidInfoIntoDB(ctx, mapCredential.qid, mapCredential.accessToken, mapCredential.refreshToken, null, null, null, null, null, null, mapCredential.refreshBehavior, false)
            return@withContext true
        }
    }

    override fun removeCredential(qid: String): Boolean = runBlocking {
        removeCredentialSuspend(qid)
    }

    override suspend fun removeCredentialSuspend(qid: String): Boolean = withContext(Dispatchers.IO) {
        // True whenever a key existed, even if its reference had been cleared. Storage is not
        // touched, so a later lookup loads the credential again from it.
        val result = accessMutex.withLock { qidToCredentialMap.remove(qid) != null }
        DebugLog.log("1128 - removeCredential $qid: $result")
        return@withContext result
    }
}
