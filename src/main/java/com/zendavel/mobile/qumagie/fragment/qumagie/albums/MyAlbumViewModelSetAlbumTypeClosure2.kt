/*
 * Turns an integer permission level into a pair of group and user flag strings, then sets the
 * album's type with them. It returns the server's Generic reply, or null on any Throwable.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.Generic
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

internal class MyAlbumViewModelSetAlbumTypeClosure2(
    private val permissionType: Int,
    private val albumId: String,
    private val albumType: String
) : suspend (CoroutineScope) -> Generic? {

    override suspend fun invoke(scope: CoroutineScope): Generic? {
        // 0 -> "0"/"0", 1 -> "1"/"0", any other value -> "1"/"1"
        val groupType: String
        val userType: String
        // Example: permissionType 2 and permissionType -1 both fall to the else branch, giving
        // groupType "1" and userType "1".
        when (permissionType) {
            0 -> {
                groupType = "0"
                userType = "0"
            }

            1 -> {
                groupType = "1"
                userType = "0"
            }

            else -> {
                groupType = "1"
                userType = "1"
            }
        }
        // Both flags are fixed before the try block, so only the request and get() can reach the
        // logging catch. The fifth argument is always the literal "0".
        return try {
            val future: RequestFuture<Generic> = RequestFuture.newFuture()
            GetAlbumAPI.setAlbumType(
                albumId,
                albumType,
                groupType,
                userType,
                "0",
                future
            )
            future.get()
        } catch (e: Throwable) {
            DebugLog.log(e)
            null
        }
    }
}
