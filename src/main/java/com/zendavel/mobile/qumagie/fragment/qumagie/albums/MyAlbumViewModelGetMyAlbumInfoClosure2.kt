package com.zendavel.mobile.qumagie.fragment.qumagie.albums

import android.view.View.GONE
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.network.RequestFuture
import com.zendavel.mobile.qumagie.network.api.GetAlbumAPI
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumInfo
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches the album info; on failure shows the error and hides the progress bar.
 *
 * @return [MyAlbumInfo] if successful, or null if it failed.
 */
internal class MyAlbumViewModelGetMyAlbumInfoClosure2(
    private val albumId: String,
    private val model: MyAlbumViewModel
) : suspend (CoroutineScope) -> MyAlbumInfo? {
    override suspend fun invoke(scope: CoroutineScope): MyAlbumInfo? {
        var result: MyAlbumInfo? = null

        try {
            // get() blocks the calling coroutine's thread until the request completes, so this
            // should run on a dispatcher that may block.
            result = RequestFuture.newFuture<MyAlbumInfo>()
                .also { GetAlbumAPI.getMyAlbumInfo(albumId, it) }.get()
        } catch (e: Throwable) {
            DebugLog.log(e)
            model.mSnackBar.postValue(Event(e))
            // The progress bar is hidden only on failure; on success the caller must hide it.
            model.mProgressBar.postValue(Event(GONE))
        }

        return result
    }
}
