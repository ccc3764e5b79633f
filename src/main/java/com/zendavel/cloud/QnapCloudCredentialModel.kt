/*
 * Declares the store of cloud credentials keyed by qid, giving each operation in a blocking form
 * and a suspending form. The token verifier calls invalidateAccessToken and then getCredential to
 * decide whether to refresh.
 */
package com.zendavel.cloud

interface QnapCloudCredentialModel {
    fun setCloudCredential(
        qid: String,
        accessToken: String,
        refreshToken: String,
        tokenRefreshBehavior: String
    ): Boolean

    suspend fun setCloudCredentialSuspend(
        qid: String,
        accessToken: String,
        refreshToken: String,
        tokenRefreshBehavior: String
    ): Boolean

    /**
     * Unlike the overloads that take tokenRefreshBehavior, these three-argument forms return
     * nothing.
     */
    fun setCloudCredential(
        qid: String,
        accessToken: String,
        refreshToken: String
    )

    suspend fun setCloudCredentialSuspend(
        qid: String,
        accessToken: String,
        refreshToken: String
    )

    /**
     * The token verifier refreshes only when forced or when the returned credential's
     * canDirectlyRefreshToken() is true.
     */
    fun getCredential(qid: String): QnapCloud.Credential

    suspend fun getCredentialSuspend(qid: String): QnapCloud.Credential

    /**
     * The token verifier calls this whenever verification reports InvalidToken, before it reads
     * the credential.
     */
    fun invalidateAccessToken(qid: String)

    suspend fun invalidateAccessTokenSuspend(qid: String)

    fun removeCredential(qid: String): Boolean

    suspend fun removeCredentialSuspend(qid: String): Boolean

    fun invalidateCloudCredential(qid: String)

    suspend fun invalidateCloudCredentialSuspend(qid: String)
}
