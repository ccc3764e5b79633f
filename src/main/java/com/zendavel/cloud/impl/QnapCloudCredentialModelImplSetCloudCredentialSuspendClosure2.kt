/*
 * Stores a new access and refresh token pair for one qid by copying the cached credential when its
 * soft reference still holds one, or else one loaded through QnapCloud.getCredentialInfo. The
 * cache update and the persistence step both run under the model's access mutex.
 */
package com.zendavel.cloud.impl

import com.zendavel.cloud.QnapCloud
import com.lanmetro.common.library.login.QCL_CloudUtil
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock
import java.lang.ref.SoftReference

internal class QnapCloudCredentialModelImplSetCloudCredentialSuspendClosure2(
    private val qid: String,
    private val accessToken: String,
    private val refreshToken: String,
    private val model: QnapCloudCredentialModelImpl
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DebugLog.log("1128 - setCloudCredentialSuspend - qid: $qid")
        // Holding the lock across read, copy, store and persist keeps concurrent calls from
        // interleaving their updates to the map.
        model.accessMutex.withLock {
            // get() returns null once the softly held credential is collected, which falls through
            // to reloading it.
            val credential = model.qidToCredentialMap[qid]?.get()?.let {
                DebugLog.log("1128 - setCloudCredentialSuspend: update existing credential in map")
                it.copy(accessToken = accessToken, refreshToken = refreshToken)
            } ?: QnapCloud.getCredentialInfo(model.ctx, qid).let {
                DebugLog.log("1128 - setCloudCredentialSuspend: create new credential in map")
                it.copy(accessToken = accessToken, refreshToken = refreshToken)
            }
            model.qidToCredentialMap[qid] = SoftReference(credential)
            // an empty qid holds the public access token
            if(qid.isEmpty()) {
                QCL_CloudUtil.setPublicAccessToken(model.ctx, credential.accessToken)
            }else{
                // Saved under the credential's own qid rather than the parameter.
                QCL_CloudUtil.updateQidInfoIntoDB(model.ctx, credential.qid, credential.accessToken, credential.refreshToken)
            }
        }
    }
}
