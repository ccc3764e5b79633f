/*
 * Decides when a load may borrow the last valid session, how a failed load is classified, and
 * whether a recorded failure blocks a new load. standInFor builds on canStandIn, which builds on
 * isUsable. failMark creates the FailMark that skipsLoad later checks against a uid and the
 * current recovery value.
 */
package com.zendavel.mobile.qumagie.mediaplayback

import com.bumptech.glide.load.HttpException
import com.lanmetro.common.library.datastruct.QCL_Session
import java.io.InterruptedIOException
import java.net.SocketException
import java.net.UnknownHostException

object ThumbnailConnectionRules {
    fun isUsable(session: QCL_Session?): Boolean {
        // A session is usable only when both its sid and its server uniqueID are non-empty. A null
        // session is unusable.
        return !session?.sid.isNullOrEmpty() && !session?.server?.uniqueID.isNullOrEmpty()
    }

    fun canStandIn(
        lastValid: QCL_Session?,
        selected: QCL_Session?,
        currentServerId: String?,
        loggedOut: Boolean
    ): Boolean {
        // Only a usable last session on the current server can stand in, and not after logout. A
        // selected session with no server id does not block it, but one naming another server
        // does.
        if (loggedOut || lastValid == null || !isUsable(lastValid)) return false
        val serverId = lastValid.server.uniqueID
        val selectedServerId = selected?.server?.uniqueID
        return serverId == currentServerId &&
            (selectedServerId.isNullOrEmpty() || selectedServerId == serverId)
    }

    fun standInFor(
        passed: QCL_Session?,
        lastValid: QCL_Session?,
        currentServerId: String?,
        loggedOut: Boolean
    ): QCL_Session? {
        if (isUsable(passed)) return null
        return lastValid.takeIf { canStandIn(it, passed, currentServerId, loggedOut) }
    }

    fun failMark(
        uid: String,
        rootCauses: List<Throwable>,
        cacheOnlyStandIn: Boolean,
        recovery: Int
    ): FailMark {
        val isConnectionFailure = (cacheOnlyStandIn && rootCauses.isEmpty()) ||
            rootCauses.any(::isConnectionCause)
        return if (isConnectionFailure) {
            FailMark.Connection(uid, recovery)
        } else {
            FailMark.Decode(uid)
        }
    }

    /**
     * A decode mark blocks its uid until it is replaced. A connection mark blocks only while
     * recovery is unchanged, so moving recovery from 2 to 3 lets that uid load again.
     */
    fun skipsLoad(mark: FailMark?, uid: String, recovery: Int): Boolean {
        return when (mark) {
            is FailMark.Decode -> mark.uid == uid
            is FailMark.Connection -> mark.uid == uid && mark.recovery == recovery
            null -> false
        }
    }

    private fun isConnectionCause(cause: Throwable): Boolean {
        return cause is HttpException ||
            cause is UnknownHostException ||
            cause is SocketException ||
            cause is InterruptedIOException
    }
}
