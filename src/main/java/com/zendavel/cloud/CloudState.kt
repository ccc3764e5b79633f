/*
 * Names the states a cloud entry can be in; each subclass passes its qid up to the sealed base, so
 * every state exposes qid.
 */
package com.zendavel.cloud

sealed class CloudState(val qid: String) {
    class Valid(qid: String, lastVerifiedDate: Long = -1L) : CloudState(qid)
    class NotVerified(qid: String) : CloudState(qid)
    class Verifying(qid: String) : CloudState(qid)
    class Error(qid: String) : CloudState(qid)
    class NoNetwork(qid: String) : CloudState(qid)
    class InvalidToken(qid: String) : CloudState(qid)
    class TokenExpired(qid: String) : CloudState(qid)
}
